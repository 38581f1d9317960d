/*
 * Starts the app's screens through Intents, with one static helper per destination. Each helper
 * stores that screen's arguments as extras under fixed string keys, and the target must read them
 * back with the same names and types. Most helpers call startActivity on the given Context; the
 * for-result ones use an Activity or Fragment with request codes 100 or 101, which the caller's
 * onActivityResult must match. Helpers that add FLAG_ACTIVITY_NEW_TASK can run from a non-Activity
 * context. Several helpers are thin defaults over a full variant, as with the video-record,
 * browser, WX and QQ ones.
 */
package app.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.pingan.baselibs.web.GoBackCustomAction;
import com.drarerix.apppublicmodule.module.mine.ChargeCoinActivity;
import com.drarerix.apppublicmodule.module.mine.SelectChargeWayActivity;
import com.drarerix.apppublicmodule.thirdparty.wx.WXPayEntryActivity;
import com.drarerix.modellib.data.model.Product;
import com.drarerix.modellib.data.model.TPUserInfo;
import com.drarerix.sweetpp.module.MainActivity;
import com.drarerix.sweetpp.module.NameAuthActivity;
import com.drarerix.sweetpp.module.blogs.BlogDetailActivity;
import com.drarerix.sweetpp.module.blogs.BlogVideoPreviewActivity;
import com.drarerix.sweetpp.module.dynamic.PostImgDynamicActivity;
import com.drarerix.sweetpp.module.dynamic.PostVideoDynamicActivity;
import com.drarerix.sweetpp.module.rentania.FastVideoActivity;
import com.drarerix.sweetpp.module.home.FriendDetailsActivity;
import com.drarerix.sweetpp.module.home.SearchActivity;
import com.drarerix.sweetpp.module.login.CompleteInfoActivity;
import com.drarerix.sweetpp.module.login.LoginPhoneActivity;
import com.drarerix.sweetpp.module.login.RedPacketDetailActivity;
import com.drarerix.sweetpp.module.login.TPLoginActivity;
import com.drarerix.sweetpp.module.mine.AboutActivity;
import com.drarerix.sweetpp.module.mine.FeedbackActivity;
import com.drarerix.sweetpp.module.mine.ImageVideoActivity;
import com.drarerix.sweetpp.module.mine.NotifySettingActivity;
import com.drarerix.sweetpp.module.mine.SettingsActivity;
import com.drarerix.sweetpp.module.mine.recordvideo.VideoAuthPlayActivity;
import com.drarerix.sweetpp.module.mine.recordvideo.VideoRecordActivity;
import com.drarerix.sweetpp.thirdparty.qq.QQActionActivity;
import com.drarerix.sweetpp.thirdparty.wx.ShareInfo;
import com.drarerix.sweetpp.thirdparty.wx.WXActionActivity;
import com.drarerix.sweetpp.ui.activity.CoinChargeSsActivity;
import com.drarerix.sweetpp.ui.activity.EditMainActivity;
import com.drarerix.sweetpp.ui.activity.MyInComeActivity;
import com.drarerix.sweetpp.ui.activity.PriceItemActivity;
import com.drarerix.sweetpp.ui.activity.PriceSettingActivity;
import com.drarerix.sweetpp.web.BrowserActivity;
import com.drarerix.sweetpp.nim.NimManager;
import app.data.UserApi;

public final class Navigator {
    /**
     * Generic launch with no extras, used for screens that have no dedicated helper, including two
     * of the tags handled by NavigatorImpl.navigate.
     */
    public static void openActivity(Context from, Class<? extends Activity> clazz) {
        Intent intent = new Intent(from, clazz);
        from.startActivity(intent);
    }

    /**
     * Offers ACTION_GET_CONTENT to any app that can return an image. The picked item comes back to
     * fromActivity's onActivityResult under requestCode, and no chooser wraps the request.
     */
    public static void openImagePicker(Activity fromActivity, int requestCode) {
        Intent intent = new Intent()
                .setType("image/*")
                .setAction(Intent.ACTION_GET_CONTENT);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * ACTION_DIAL only fills in the dialer and places no call. mobile is appended unchanged after
     * "tel:", and any failure to start, such as no dialer being installed, is printed and
     * swallowed.
     */
    public static void dial(Context from, String mobile) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        try {
            from.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openCompleteInfo(Context from) {
        Intent intent = new Intent(from, CompleteInfoActivity.class);
        from.startActivity(intent);
    }

    public static void openEditMain(Context from) {
        Intent intent = new Intent(from, EditMainActivity.class);
        from.startActivity(intent);
    }

    /**
     * Wrapping the send intent in a system chooser titled 分享 makes the user pick a target app each
     * time instead of going to a saved default.
     */
    public static void shareText(Context from, String text) {
        Intent intentShare=new Intent(Intent.ACTION_SEND);
        intentShare.setType("text/plain");
        intentShare.putExtra(Intent.EXTRA_TEXT, text);
        from.startActivity(Intent.createChooser(intentShare, "分享"));
    }

    /**
     * Sends the VIEW action with the parsed URL and lets the system pick the handler; unlike dial,
     * an exception from startActivity reaches the caller.
     */
    public static void openUrl(Context from, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        from.startActivity(intent);
    }

    /**
     * CLEAR_TOP closes any screens stacked above an existing MainActivity, and NEW_TASK lets a
     * service or application context start it.
     */
    public static void openMain(Context from) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    /**
     * Jump tag sent only by openVideoRecordForResult. The startActivity variants send 201 or a
     * caller-chosen tag, so VideoRecordActivity receives a different jump_tag for each entry path.
     */
    public static final int JUMP_TAG_RECORD = 200;
    /**
     * Same as openVideoRecordFull with jump tag 201, type 0 and name_auth false.
     */
    public static void openVideoRecord(Context from) {
        openVideoRecordFull(from, 201, 0, false);
    }

    public static void openMyIncome(Context from) {
        Intent intent = new Intent(from, MyInComeActivity.class);
        from.startActivity(intent);
    }

    public static void openNameAuth(Context from) {
        Intent intent = new Intent(from, NameAuthActivity.class);
        from.startActivity(intent);
    }

    public static void openPriceSetting(Context from) {
        Intent intent = new Intent(from, PriceSettingActivity.class);
        from.startActivity(intent);
    }

    public static void openSearch(Context from) {
        Intent intent = new Intent(from, SearchActivity.class);
        from.startActivity(intent);
    }

    public static void openSettings(Context from) {
        Intent intent = new Intent(from, SettingsActivity.class);
        from.startActivity(intent);
    }

    public static void openTPLogin(Context from) {
        Intent intent = new Intent(from, TPLoginActivity.class);
        from.startActivity(intent);
    }

    /**
     * Carries the logout code like startLogin does, but clears no session and adds no flags, so
     * the earlier screens stay in the back stack.
     */
    public static void openTPLoginLogout(Context from, int logout) {
        from.startActivity(new Intent(from, TPLoginActivity.class).putExtra("logout", logout));
    }

    /**
     * Logs out (the kept session and own profile, the IM login) and opens the login screen on a new
     * task with the logout type (0, or a kick-out's IM status code).
     */
    public static void startLogin(Context from, int logout) {
        UserApi.logout();
        NimManager.logout();
        // NEW_TASK with CLEAR_TASK finishes every activity in the task before the login screen
        // starts, so Back cannot return to the logged-out account's screens.
        from.startActivity(new Intent(from, TPLoginActivity.class).putExtra("logout", logout)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void openRedPacketDetail(Context from, String data) {
        from.startActivity(new Intent(from, RedPacketDetailActivity.class).putExtra("data", data));
    }

    public static void openLoginPhone(Context from) {
        Intent intent = new Intent(from, LoginPhoneActivity.class);
        from.startActivity(intent);
    }

    public static void openVideoAuthPlay(Context from, String data) {
        from.startActivity(new Intent(from, VideoAuthPlayActivity.class).putExtra("video_path", data));
    }

    /**
     * Sets a single String extra; the key must be the one the target reads.
     */
    public static void openActivityWithExtra(Context from, Class<? extends Activity> clazz, String extra, String value) {
        Intent intent = new Intent(from, clazz);
        intent.putExtra(extra, value);
        from.startActivity(intent);
    }

    /**
     * When a ChargeCoinActivity is already in the task, CLEAR_TOP closes the screens above it
     * instead of stacking a second copy on top.
     */
    public static void openChargeCoin(Context from) {
        from.startActivity(new Intent(from, ChargeCoinActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public static void openFriendDetails(Context from, String friendid) {
        from.startActivity(new Intent(from, FriendDetailsActivity.class).putExtra("friendid", friendid));
    }

    /**
     * Only the Product is sent to the payment screen, under the key "product", the same key
     * openSelectChargeWay uses.
     */
    public static void openWxPayEntry(Context from, Product product) {
        from.startActivity(new Intent(from, WXPayEntryActivity.class).putExtra("product", product));
    }

    public static void openPriceItem(Context from, int type) {
        from.startActivity(new Intent(from, PriceItemActivity.class).putExtra("type", type));
    }

    public static void openAbout(Context from) {
        from.startActivity(new Intent(from, AboutActivity.class));
    }

    public static void openFeedback(Context from) {
        from.startActivity(new Intent(from, FeedbackActivity.class));
    }

    /**
     * Both ints are stored as Strings, so the target must call getStringExtra and parse the value;
     * getIntExtra would return its default. For example, value1 7 arrives as "7".
     */
    public static void openActivityWithIntExtras(Context from, Class<? extends Activity> clazz, String extra1, int value1, String extra2, int value2) {
        Intent intent = new Intent(from, clazz);
        intent.putExtra(extra1, String.valueOf(value1));
        intent.putExtra(extra2, String.valueOf(value2));
        from.startActivity(intent);
    }

    /**
     * Stores type under "type", whereas openPostVideoDynamic puts its type under "from_tag".
     */
    public static void openPostImgDynamic(Context from, int type) {
        from.startActivity(new Intent(from, PostImgDynamicActivity.class).putExtra("type", type));
    }

    /**
     * The type argument is stored under "from_tag".
     */
    public static void openPostVideoDynamic(Context from, String videoPath, int type) {
        from.startActivity(new Intent(from, PostVideoDynamicActivity.class).putExtra("video_path", videoPath).putExtra("from_tag", type));
    }

    /**
     * Applies the same String conversion as openActivityWithIntExtras, to five key and value pairs
     * in order.
     */
    public static void openActivityWithFiveIntExtras(Context from, Class<? extends Activity> clazz, String extra1, int value1, String extra2, int value2, String extra3, int value3, String extra4, int value4, String extra5, int value5) {
        Intent intent = new Intent(from, clazz);
        intent.putExtra(extra1, String.valueOf(value1));
        intent.putExtra(extra2, String.valueOf(value2));
        intent.putExtra(extra3, String.valueOf(value3));
        intent.putExtra(extra4, String.valueOf(value4));
        intent.putExtra(extra5, String.valueOf(value5));
        from.startActivity(intent);
    }

    public static void openWxAction(Context from, String appId, ShareInfo shareInfo, int action) {
        from.startActivity(new Intent(from, WXActionActivity.class).putExtra("shareInfo", shareInfo).putExtra("action", action).putExtra("appId", appId));
    }

    /**
     * Passes a null appId, so the key is present but getStringExtra("appId") returns null in
     * WXActionActivity.
     */
    public static void openWxActionDefault(Context from, ShareInfo shareInfo, int action) {
        openWxAction(from, null, shareInfo, action);
    }

    /**
     * NEW_TASK allows a non-Activity context. SINGLE_TOP hands the intent to onNewIntent of a
     * BlogVideoPreviewActivity already on top instead of opening a new instance.
     */
    public static void openBlogVideoPreview(Context from, String data) {
        from.startActivity(new Intent(from, BlogVideoPreviewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("data", data));
    }

    /**
     * Uses the same flags as openMain and adds the tab index under "action".
     */
    public static void openMainWithAction(Context from, int tabIndex) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("action", tabIndex);
        from.startActivity(intent);
    }

    public static void openCompleteInfoWithUser(Context from, TPUserInfo userInfo) {
        from.startActivity(new Intent(from, CompleteInfoActivity.class).putExtra("userInfo", userInfo));
    }

    public static void openSelectChargeWay(Context from, Product product) {
        from.startActivity(new Intent(from, SelectChargeWayActivity.class).putExtra("product", product));
    }

    public static void openNotifySetting(Context from) {
        from.startActivity(new Intent(from, NotifySettingActivity.class));
    }

    /**
     * Delegates with a null goBackCustomAction, so that extra arrives as null.
     */
    public static void openBrowser(Context from, String url, String title, boolean useWebTitle) {
        openBrowserWithAction(from, url, title, useWebTitle, null);
    }

    public static void openBrowserWithAction(Context from, String url, String title, boolean useWebTitle, GoBackCustomAction goBackCustomAction) {
        // NEW_TASK lets this run from any Context; for example, NavigatorImpl.navigate routes http
        // and https links here. All four extras are always set, even when null.
        from.startActivity(new Intent(from, BrowserActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("url", url).putExtra("title", title).putExtra("useWebTitle", useWebTitle).putExtra("goBackCustomAction", goBackCustomAction));
    }

    /**
     * Fixes from_tag to 1 and puts the isFromCustomize flag under name_auth; openVideoAuthPlay
     * sends neither extra.
     */
    public static void openVideoAuthPlayWithName(Context from, String data, boolean isFromCustomize) {
        from.startActivity(new Intent(from, VideoAuthPlayActivity.class).putExtra("video_path", data).putExtra("from_tag", 1).putExtra("name_auth", isFromCustomize));
    }

    public static void openImageVideo(Context from, String data, int type) {
        from.startActivity(new Intent(from, ImageVideoActivity.class).putExtra("video_path", data).putExtra("from_tag", type));
    }

    /**
     * Uses jump tag 201 and type 0 like openVideoRecord, but forwards isFromCustomize as
     * name_auth.
     */
    public static void openVideoRecordWithAuth(Context from, boolean isFromCustomize) {
        openVideoRecordFull(from, 201, 0, isFromCustomize);
    }

    /**
     * The caller chooses the jump tag and type; name_auth is always false.
     */
    public static void openVideoRecordWithType(Context from, int jumpTag, int type) {
        openVideoRecordFull(from, jumpTag, type, false);
    }

    /**
     * Request code 100 and RESULT true mark the returning entry, and the caller's onActivityResult
     * must test for 100. Unlike openVideoRecordFull, no name_auth extra is sent.
     */
    public static void openVideoRecordForResult(Activity from, int type) {
        from.startActivityForResult(new Intent(from, VideoRecordActivity.class).putExtra("jump_tag", JUMP_TAG_RECORD).putExtra("type", type).putExtra("RESULT", true), 100);
    }

    /**
     * Shared builder for the three startActivity video-record helpers, so those paths always set
     * jump_tag, type and name_auth.
     */
    public static void openVideoRecordFull(Context from, int jumpTag, int type, boolean isFromCustomize) {
        from.startActivity(new Intent(from, VideoRecordActivity.class).putExtra("jump_tag", jumpTag).putExtra("type", type).putExtra("name_auth", isFromCustomize));
    }

    public static void openQQAction(Context from, String appId, ShareInfo shareInfo, int action) {
        from.startActivity(new Intent(from, QQActionActivity.class).putExtra("shareInfo", shareInfo).putExtra("action", action).putExtra("appId", appId));
    }

    /**
     * Mirrors openWxActionDefault for QQ: appId arrives as null.
     */
    public static void openQQActionDefault(Context from, ShareInfo shareInfo, int action) {
        openQQAction(from, null, shareInfo, action);
    }

    public static void openCoinChargeSuccess(Context from, String successTip) {
        from.startActivity(new Intent(from, CoinChargeSsActivity.class).putExtra("success_tip", successTip));
    }

    /**
     * Sends the invite message as caller and fixes accepted_state to "1", whereas
     * openFastVideoAccepted sends no caller and other_accepted false. SINGLE_TOP hands the intent
     * to an already-top FastVideoActivity through onNewIntent.
     */
    public static void openFastVideo(Context from, boolean otherAccepted, String roomId, FastVideoInviteMsg caller) {
        from.startActivity(new Intent(from, FastVideoActivity.class).putExtra("other_accepted", otherAccepted).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("accepted_state", "1").putExtra("caller", caller).putExtra("room_id", roomId));
    }

    public static void openFastVideoAccepted(Context from, String roomId, String acceptedState) {
        from.startActivity(new Intent(from, FastVideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("other_accepted", false).putExtra("accepted_state", acceptedState).putExtra("room_id", roomId));
    }

    /**
     * Request code 101 is shared with openBlogDetailFromFragment, so whichever component launched
     * must check for it.
     */
    public static void openBlogDetailForResult(Activity from, String data, int fromTag) {
        from.startActivityForResult(new Intent(from, BlogDetailActivity.class).putExtra("data", data).putExtra("from_tag", fromTag), 101);
    }

    /**
     * Launching through the support Fragment sends the result to that fragment's onActivityResult
     * with code 101. getActivity() must be non-null, so the fragment has to be attached.
     */
    public static void openBlogDetailFromFragment(Fragment from, String data, int fromTag) {
        from.startActivityForResult(new Intent(from.getActivity(), BlogDetailActivity.class).putExtra("data", data).putExtra("from_tag", fromTag), 101);
    }
}
