/*
 * Starts an audio or video call to a user. startCall waits for PermissionHelper to run its
 * callback, then asks VideoService for joinVideo or joinAudio depending on the call type. A
 * JoinInfo reply that carries a product means the caller must charge, so a tip is toasted and the
 * charge screen opens. Otherwise the call activity starts with the uid and the type name as
 * extras. Errors are toasted.
 */
package app.main.nav.call;

import android.app.Activity;
import android.content.Intent;

import com.drarerix.modellib.data.model.JoinInfo;
import com.drarerix.modellib.net.ApiGenerator;
import com.netease.nim.demo.avchat.activity.AVChatActivity;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import app.api.response.ResponseTransformer;
import app.base.common.util.ToastUtil;
import app.base.lib.utils.PermissionHelper;
import app.net.api.VideoService;
import app.nav.Navigator;
import core.app.data.net.callback.ApiCallback2;

/**
 * Calls a user: with camera and microphone allowed, asks the server to join (video/join.php or
 * joinaudio.php for the fee); a caller short of coins is sent to charge, else the call screen opens
 * with the extras "account" and "type".
 */
public final class CallLauncher {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";

    private CallLauncher() {
    }

    public static void startCall(final Activity from, final String uid, final AVChatType type) {
        PermissionHelper.requestPermission(from, () -> {
            VideoService service = ApiGenerator.createService(VideoService.class);
            (type == AVChatType.VIDEO ? service.joinVideo(uid) : service.joinAudio(uid))
                    .compose(ResponseTransformer.forClass(JoinInfo.class))
                    .subscribe(new ApiCallback2<JoinInfo>() {
                        @Override
                        public void onSuccess(JoinInfo info) {
                            // The reply can arrive after the activity has begun finishing; in that
                            // case nothing is shown or started.
                            if (from.isFinishing()) return;
                            if (info.product != null) {
                                // The toast uses the last entry of tips when there is one, so tips
                                // [a, b] shows b; when tips is null or empty, it falls back to
                                // feeRateText.
                                ToastUtil.show(info.tips != null && !info.tips.isEmpty()
                                        ? info.tips.get(info.tips.size() - 1) : info.feeRateText);
                                Navigator.openChargeCoin(from);
                                return;
                            }
                            // type.name() sends the enum constant's name, for example VIDEO.
                            from.startActivity(new Intent(from, AVChatActivity.class)
                                    .putExtra(EXTRA_ACCOUNT, uid).putExtra(EXTRA_TYPE, type.name()));
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtil.show(message);
                        }
                    });
        });
    }
}
