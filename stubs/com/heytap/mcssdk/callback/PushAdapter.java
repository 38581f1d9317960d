// Stand-in for the HeyTap push SDK's PushAdapter: a PushCallback whose callers override what they need.
package com.heytap.mcssdk.callback;

public class PushAdapter implements PushCallback {
    @Override
    public void onRegister(int responseCode, String registerID) {
    }
}
