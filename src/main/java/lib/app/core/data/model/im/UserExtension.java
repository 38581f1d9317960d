package lib.app.core.data.model.im;

import java.io.Serializable;

/** The IM profile's extension JSON: top > 0 pins the user's conversation (higher first). */
public class UserExtension implements Serializable {
    public int top;
}
