/*
 * Shows a short toast naming the sender of an incoming message, followed by a one-line digest.
 * handleMessage looks up the sender through NimUIKit's user info provider and falls back to the
 * account id. It then builds the text with the session_notice format string. The static digest
 * takes any Context, so other code can reuse it without an instance: custom text messages yield
 * their msg field, gifts yield a fixed string, and anything else yields the message content.
 */
package shared.app.ui.notify;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.drarerix.sweetpp.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RichTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/** The in-app notice of a message that arrives while its chat is not open: sender and a digest. */
public class SessionHelper2 {
    private final Context context;

    public SessionHelper2(Context context) {
        this.context = context;
    }

    public void handleMessage(IMMessage message) {
        // Nothing is shown for a null message or a null context.
        if (message == null || context == null) {
            return;
        }
        NimUserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        // For example, a sender whose user info is missing or whose name is empty appears under
        // their account id.
        String name = user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : message.getFromAccount();
        Toast.makeText(context, context.getString(R.string.session_notice, name, digest(message)), Toast.LENGTH_SHORT).show();
    }

    private String digest(IMMessage message) {
        return digest(context, message.getAttachment(), message.getContent());
    }

    /** The one-line digest of a message: its text, the custom message's text, or its kind. */
    public static String digest(Context context, MsgAttachment attachment, String content) {
        // The instanceof checks run in order. A null attachment matches none of them and falls
        // through to the content.
        if (attachment instanceof CommonTextMsg) {
            return ((CommonTextMsg) attachment).msg;
        } else if (attachment instanceof RichTextMsg) {
            return ((RichTextMsg) attachment).msg;
        } else if (attachment instanceof TipsTextMsg) {
            return ((TipsTextMsg) attachment).msg;
        } else if (attachment instanceof GiftChatMsg) {
            return context.getString(R.string.session_digest_gift);
        }
        // A message with no handled attachment and empty content gets the nim_unknown_message
        // string.
        return TextUtils.isEmpty(content) ? context.getString(R.string.nim_unknown_message) : content;
    }
}
