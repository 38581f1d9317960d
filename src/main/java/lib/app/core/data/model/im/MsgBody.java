package lib.app.core.data.model.im;

import com.drarerix.modellib.data.model.msg.ComMsgExtData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The body of a chat message: text, its extension data and kind.
 */
public class MsgBody implements Serializable {
    public String msg;
    public ComMsgExtData datas;
    @SerializedName(value = "text_ext", alternate = {"textExt"})
    public String textExt;
}
