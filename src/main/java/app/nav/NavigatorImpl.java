/*
 * Implements AppNavigator by forwarding each request to the app's own helpers: Navigator for
 * screens, CallLauncher for calls, ActivityHelper for profiles and EmojiTextUtil for emoji text.
 * navigate turns a string link into one of these launches, and showErrorDialog shows the error
 * dialog over a FragmentActivity.
 */
package app.nav;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.web.GoBackCustomAction;
import com.drarerix.modellib.data.model.ErrorDialogInfo;
import com.drarerix.sweetpp.dialog.ErrorCode207Dialog;
import com.drarerix.sweetpp.module.MainActivity;
import com.drarerix.sweetpp.module.blogs.BlogMineActivity;
import com.drarerix.sweetpp.module.blogs.BlogNewsActivity;
import app.main.module.router.AppNavigator;
import app.main.nav.call.CallLauncher;
import lib.app.main.link.ActivityHelper;
import lib.ui.widget.text.EmojiTextUtil;

public class NavigatorImpl implements AppNavigator {
    /**
     * Returns the raw Class so that code written only against AppNavigator can build an Intent for
     * the home screen.
     */
    @Override
    public Class getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public void openProfile(Activity from, String uid) {
        ActivityHelper.openProfile(from, uid);
    }

    @Override
    public void startAudioCall(Activity from, String uid) {
        CallLauncher.startCall(from, uid, AVChatType.AUDIO);
    }

    @Override
    public void openBrowser(Context from, String url, String title, boolean useWebTitle, GoBackCustomAction goBackCustomAction) {
        Navigator.openBrowserWithAction(from, url, title, useWebTitle, goBackCustomAction);
    }

    @Override
    public CharSequence formatText(String text, int textSize, String url) {
        return EmojiTextUtil.formatText(text, textSize, url);
    }

    @Override
    public SpannableString formatSpannable(Context from, String content, boolean replaceEmotion, int scaleHeight) {
        return EmojiTextUtil.formatSpannable(from, content, replaceEmotion, scaleHeight);
    }

    @Override
    public void openFriendDetails(Activity from, String friendId) {
        Navigator.openFriendDetails(from, friendId);
    }

    /**
     * A null info shows nothing. show is guarded because committing a dialog after the activity
     * has saved its state throws; that exception is printed and dropped.
     */
    @Override
    public void showErrorDialog(FragmentActivity from, ErrorDialogInfo errorDialogInfo) {
        if(errorDialogInfo != null) {
            try {
                new ErrorCode207Dialog().setDialogInfo(errorDialogInfo).show(from.getSupportFragmentManager(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A web address opens in the browser. Any other link is a tag naming an app screen, with the
     * screen's argument (a user id, a red packet id) as its query value, e.g. "profile?userid=20001";
     * "closepopup" and unknown tags open nothing.
     */
    @Override
    public void navigate(Activity from, String link) {
        // A null activity or empty link opens nothing. The link is trimmed before parsing and
        // again for the browser, so surrounding spaces cannot break the scheme test.
        if (from == null || TextUtils.isEmpty(link)) return;
        Uri uri = Uri.parse(link.trim());
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Navigator.openBrowser(from, link.trim(), null, true);
            return;
        }
        // Trace of "profile?userid=20001": the link has no colon, so scheme is null and the tag is
        // the path "profile". A null path becomes the text "null", which no case matches, and
        // "chat:x" uses "chat" as its tag.
        String tag = scheme != null ? scheme : String.valueOf(uri.getPath());
        // Only the first query name the Uri yields is read, so userid gives "20001". Opaque links
        // such as "chat:x" are excluded first because getQueryParameterNames throws on them, which
        // leaves their arg null.
        String arg = uri.isHierarchical() && !uri.getQueryParameterNames().isEmpty()
                ? uri.getQueryParameter(uri.getQueryParameterNames().iterator().next()) : null;
        switch (tag) {
            case "main": Navigator.openMain(from); break;
            case "charge": case "charge_coin": Navigator.openChargeCoin(from); break;
            case "my_income": Navigator.openMyIncome(from); break;
            // profile and red_packet pass arg even when it is null; only chat and video_call
            // require it to be non-empty.
            case "profile": case "friend_details": Navigator.openFriendDetails(from, arg); break;
            case "chat": if (!TextUtils.isEmpty(arg)) NimUIKit.startP2PSession(from, arg); break;
            case "video_call": if (!TextUtils.isEmpty(arg)) CallLauncher.startCall(from, arg, AVChatType.VIDEO); break;
            case "edit_info": Navigator.openEditMain(from); break;
            case "price_setting": Navigator.openPriceSetting(from); break;
            case "name_auth": Navigator.openNameAuth(from); break;
            case "video_auth": Navigator.openVideoRecord(from); break;
            case "post_dynamic": Navigator.openPostImgDynamic(from, 2); break;
            case "blog_news": Navigator.openActivity(from, BlogNewsActivity.class); break;
            case "my_blogs": Navigator.openActivity(from, BlogMineActivity.class); break;
            case "red_packet": Navigator.openRedPacketDetail(from, arg); break;
            case "search": Navigator.openSearch(from); break;
            case "settings": Navigator.openSettings(from); break;
            case "notify_setting": Navigator.openNotifySetting(from); break;
            case "feedback": Navigator.openFeedback(from); break;
            case "about": Navigator.openAbout(from); break;
            default: break;
        }
    }
}
