/*
 * Runs one WeChat login or share request in a screen with no layout of its own, then finishes.
 * onCreate reads the action, app id and ShareInfo from the Intent, registers an IWXAPI and, unless
 * the Intent is already an SDK callback, starts login() or shareContent(). Results arrive through
 * handleIntent into onResp. A successful login passes its code to requestAccessToken, which
 * exchanges it for a token, fetches the profile and returns it as the "userInfo" extra with
 * RESULT_OK. Other outcomes end the activity, most of them with a toast.
 */
package com.drarerix.sweetpp.thirdparty.wx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.modellib.data.model.WXUserInfo;
import com.drarerix.modellib.net.ApiError;
import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.thirdparty.wx.ShareInfo.ShareContentType;
import com.drarerix.sweetpp.thirdparty.wx.ShareInfo.ShareScene;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import android.util.Log;
import app.base.common.util.ToastUtil;
import app.core.model.data.bean.WxTokenInfo;

import app.net.api.InitApi;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class WXActionActivity extends BaseActivity implements IWXAPIEventHandler {

    public static final String KEY_ACTION = "action";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_SHARE_INFO = "shareInfo";
    public static final String SCOPE_USER_INFO = "snsapi_userinfo";

    public interface ActionType {

        int ACTION_SHARE = 0;
        int ACTION_LOGIN = 1;
    }

    /**
     * Falls back to login when the Intent has no action extra; read again in onResp to choose how
     * a response is handled.
     */
    public int action = ActionType.ACTION_LOGIN;
    public String appId = "YOUR_WX_APP_ID";

    public IWXAPI api;
    public SendMessageToWX.Req sendRequest;
    public Bitmap image;
    public ShareInfo shareInfo;
    /**
     * Stays null unless shareContent builds an image or webpage message; the null check after
     * building relies on this.
     */
    public WXMediaMessage mediaMessage = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (null != intent) {
            action = intent.getIntExtra(KEY_ACTION, ActionType.ACTION_LOGIN);
            appId = intent.getStringExtra(KEY_APP_ID);

            shareInfo = (ShareInfo) intent.getSerializableExtra(KEY_SHARE_INFO);
        }

        // getStringExtra gives null when the extra is absent, so a missing or empty id is replaced
        // and createWXAPI always gets a non-empty id.
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_WX_APP_ID";
        }

        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        // A true result means this Intent carried an SDK response that has already gone to onResp,
        // so no new request is started.
        if (api.handleIntent(getIntent(), this)) {
            return;
        }

        if (ActionType.ACTION_LOGIN == action) {
            setTitle(R.string.login_wenxin);
            login();
        } else {
            setTitle(R.string.share_weixin);
            // Refuses a missing payload, or a type equal to TYPE_IMAGE with no image path,
            // before anything is sent.
            if (null == shareInfo || (ShareContentType.TYPE_IMAGE == shareInfo.type
                    && TextUtils.isEmpty(shareInfo.imageUrl))) {
                ToastUtil.show(R.string.param_error);
                finish();
                return;
            }

            shareContent();
        }
    }

    /**
     * Builds a transaction id from the prefix and the current millisecond count, e.g. "img"
     * followed by the digits; a null prefix yields the digits alone.
     */
    private String appendTimestamp(String prefix) {
        if (null == prefix) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }

    private void login() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USER_INFO;
        // If the request cannot be handed over, no onResp is expected, so the activity toasts and
        // closes at once.
        if (!api.sendReq(req)) {
            ToastUtil.show(R.string.login_failed);
            finish();
        }
    }

    /**
     * Chains two calls: the token request, then the profile request made with its access token and
     * openId. A nonzero errCode in the token throws ApiError, which ends the chain in onError with
     * the auth-failed toast. Network work runs on the io scheduler and results come back on the
     * main thread.
     */
    private void requestAccessToken(String code) {
        InitApi initApi = ApiGenerator.createService(InitApi.class);
        initApi.getWxAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code")
                .flatMap(new Function<WxTokenInfo, SingleSource<WXUserInfo>>() {
                    @Override
                    public SingleSource<WXUserInfo> apply(WxTokenInfo wxTokenInfo)
                            throws Exception {
                        if (0 != wxTokenInfo.errCode) {
                            throw new ApiError(wxTokenInfo.errCode, wxTokenInfo.errMsg);
                        }
                        return initApi.getWxUserInfo(wxTokenInfo.accessToken, wxTokenInfo.openId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<WXUserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(WXUserInfo wxUserInfo) {
                        // Only errCode 0 sets RESULT_OK with the profile. On a nonzero code
                        // nothing is set, so the caller gets RESULT_CANCELED; both paths finish.
                        if (0 == wxUserInfo.errCode) {
                            setResult(Activity.RESULT_OK, new Intent().putExtra("userInfo", wxUserInfo));
                        } else {
                            Log.e("WXActionActivity", String.format("wx auth error, errorCode: %s, msg: %s",
                                    wxUserInfo.errCode, wxUserInfo.errMsg));
                            ToastUtil.show(R.string.auth_failed);
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(R.string.auth_failed);
                        finish();
                    }
                });
    }

    /**
     * Decodes the local image, builds a message for TYPE_IMAGE or TYPE_WEBPAGE, then sends it to
     * the scene picked from shareType. decodeFile gives null when the file can't be decoded, and
     * then no thumbnail is attached.
     */
    private void shareContent() {
        sendRequest = new SendMessageToWX.Req();
        image = BitmapFactory.decodeFile(shareInfo.imageUrl);
        Bitmap thumb = null;
        if (image != null) {
            int width = image.getWidth();
            int height = image.getHeight();
            // The thumbnail is a quarter of each side with integer division, e.g. 800x600 becomes
            // 200x150.
            thumb = Bitmap.createScaledBitmap(image, width / 4, height / 4, false);
        }

        if (ShareContentType.TYPE_IMAGE == shareInfo.type) {
            mediaMessage = new WXMediaMessage();
            // The image object is attached only when decoding worked; title and description are
            // always the share string.
            if(null != thumb) {
                mediaMessage.setThumbImage(thumb);
                mediaMessage.mediaObject = new WXImageObject(image);
            }
            mediaMessage.title = getString(R.string.share);
            mediaMessage.description = getString(R.string.share);

            sendRequest.transaction = appendTimestamp("img");
        } else if (ShareContentType.TYPE_WEBPAGE == shareInfo.type) {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = shareInfo.targetUrl;

            byte[] thumbData = null;
            if (null != thumb) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // The thumbnail is sent as JPEG bytes at quality 100 because the webpage message
                // carries thumbData rather than a Bitmap.
                thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
                thumbData = output.toByteArray();
            }

            mediaMessage = new WXMediaMessage(webPage);
            if (null != thumbData) {
                mediaMessage.thumbData = thumbData;
            }
            mediaMessage.title = shareInfo.title;
            mediaMessage.description = shareInfo.content;

            sendRequest.transaction = appendTimestamp("webpage");
        }

        // Reached with null for any type other than image or webpage, including TYPE_TEXT, the
        // ShareInfo default.
        if (null == mediaMessage) {
            ToastUtil.show(R.string.share_failed);
            finish();
            return;
        }

        sendRequest.message = mediaMessage;
        // Only SCENE_TIMELINE posts to the timeline; SCENE_SESSION, SCENE_FAVORITE and any other
        // value go to a chat session.
        sendRequest.scene = (shareInfo.shareType == ShareScene.SCENE_TIMELINE)
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(sendRequest)) {
            ToastUtil.show(R.string.share_failed);
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Responses delivered to an already running instance arrive here and are routed to onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

        Log.d("WXActionActivity", String.valueOf(req));
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cleared only for a successful login, which stays open until requestAccessToken finishes
        // it.
        boolean finish = true;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (ActionType.ACTION_LOGIN == action) {
                    // The cast holds because a login sends SendAuth.Req, whose response is a
                    // SendAuth.Resp carrying the auth code.
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    requestAccessToken(authResp.code);
                    finish = false;
                } else {
                    ToastUtil.show(R.string.share_success);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (ActionType.ACTION_LOGIN == action) {
                    ToastUtil.show(R.string.auth_cancel);
                } else {
                    ToastUtil.show(R.string.cancel_share);
                }
                break;
            // A denied share shows no toast but still finishes.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (ActionType.ACTION_LOGIN == action) {
                    ToastUtil.show(R.string.auth_denied);
                }
                break;
            default:
                if (ActionType.ACTION_LOGIN == action) {
                    ToastUtil.show(R.string.login_failed);
                } else {
                    ToastUtil.show(R.string.share_failed);
                }
                break;
        }

        if (finish) {
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        // No layout id and no view; the activity only brokers SDK calls.
        return 0;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void init() {

    }


    @Override
    public void initView() {
        setBack();
    }

}
