package lib.app.core.data.model.im;

import java.io.Serializable;

/**
 * The content of a chat message.
 */
public class ChatContent implements Serializable {
    public MsgBody body;
}
