package lib.app.core.data.model.im;

import java.io.Serializable;

/** A hint the server returns for a room message that was not sent. */
public class MsgHint implements Serializable {
}
