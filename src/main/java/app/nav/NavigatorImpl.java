package app.nav;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.web.GoBackCustomAction;
import com.drarerix.modellib.data.model.ErrorDialogInfo;
import com.drarerix.sweetpp.dialog.ErrorCode207Dialog;
import com.drarerix.sweetpp.module.MainActivity;
import app.core.base.router.AppNavigator;
import app.core.main.call.CallLauncher;
import app.core.main.util.ActivityHelper;
import app.core.main.util.EmojiTextUtil;

/**
 * Implements AppNavigator by forwarding each call to Navigator or app helpers. The added behaviour
 * sits in the argument mapping and the dialog handling.
 */
public class NavigatorImpl implements AppNavigator {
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
        // The call type is always audio.
        CallLauncher.startCall(from, uid, AVChatType.AUDIO);
    }

    @Override
    public void openBrowser(Context from, String url, String title, boolean isBack, GoBackCustomAction goBackCustomAction) {
        // isBack is passed on as Navigator's useWebTitle argument.
        Navigator.openBrowserWithAction(from, url, title, isBack, goBackCustomAction);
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

    @Override
    public void showErrorDialog(FragmentActivity from, ErrorDialogInfo errorDialogInfo) {
        ErrorCode207Dialog dialog = null;
        // A null info shows nothing. Any exception while showing, including from a null activity,
        // is caught and printed. The fragment is added with no tag.
        if(errorDialogInfo != null) {
            try {
                dialog = new ErrorCode207Dialog();
                dialog.setDialogInfo(errorDialogInfo).show(from.getSupportFragmentManager(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
