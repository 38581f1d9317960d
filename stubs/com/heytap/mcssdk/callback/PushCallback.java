// Stand-in for the HeyTap push SDK's PushCallback: the registration result.
package com.heytap.mcssdk.callback;

public interface PushCallback {
    void onRegister(int responseCode, String registerID);
}
