/*
 * Callback receiving a selected picture's path as a string.
 */
package d.u.d.j.widget;

public interface PicSelectListener {
    void onPicSelected(String path);
}
