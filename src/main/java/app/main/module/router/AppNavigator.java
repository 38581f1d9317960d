package app.main.module.router;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;

import com.drarerix.modellib.data.model.ErrorDialogInfo;
import com.pingan.baselibs.web.GoBackCustomAction;

/**
 * Navigation the library modules need from the app; the app registers its implementation in
 * NavigatorHolder.
 */
public interface AppNavigator {

    interface SendGiftCallback {
        void onCallBack(String msg);
    }

    Class getMainActivityClass();

    void openProfile(Activity from, String uid);

    void startAudioCall(Activity from, String uid);

    void openBrowser(Context from, String url, String title, boolean useWebTitle, GoBackCustomAction goBackCustomAction);

    CharSequence formatText(String text, int textSize, String url);

    SpannableString formatSpannable(Context from, String content, boolean replaceEmotion, int scaleHeight);

    void openFriendDetails(Activity from, String friendId);

    void showErrorDialog(FragmentActivity from, ErrorDialogInfo errorDialogInfo);

    /**
     * Opens what a server link or button tag names: a web page or one of the app's screens.
     */
    void navigate(Activity from, String link);

    default void openLink(Activity from, String link) {
        navigate(from, link);
    }

    default void openUrl(Context from, String url, String title, boolean useWebTitle, GoBackCustomAction goBackCustomAction) {
        openBrowser(from, url, title, useWebTitle, goBackCustomAction);
    }

    default void openWeb(Context from, String url, String title, boolean useWebTitle, GoBackCustomAction goBackCustomAction) {
        openBrowser(from, url, title, useWebTitle, goBackCustomAction);
    }
}
