/*
 * Callback with one argumentless event method; FriendMultiAdapter keeps one through setListener.
 */
package app.friend.ui;

public interface FriendListCallback {
    void onEvent();
}
