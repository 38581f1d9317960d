/*
 * Serializable holder for a share payload: a type code from QQShareType, a content string and an
 * enabled flag. All three are set by the only constructor and can be read or replaced through
 * plain accessors, so the TYPE_IMAGE field initializer is always overwritten by the type passed
 * in.
 */
package com.drarerix.sweetpp.thirdparty.wx;

import java.io.Serializable;

public class QQShareInfo implements Serializable {

    public interface QQShareType {
        int TYPE_TEXT = 0;
        int TYPE_IMAGE = 1;
    }

    public int type = QQShareType.TYPE_IMAGE;
    public String content;
    public boolean enabled;

    public QQShareInfo(int type, String content, boolean enabled) {
        this.type = type;
        this.content = content;
        this.enabled = enabled;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
