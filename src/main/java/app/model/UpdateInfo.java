/*
 * Update offer that Gson reads from snake or camel field names, with value equality. Two offers
 * are equal when all five fields match, a null matching only a null. The hash mixes only version
 * and updateType, so equal offers always hash alike.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The app update offer; update type 2 is forced. All defaults mean no update.
 */
public class UpdateInfo implements Serializable {
    public String title;
    public String content;
    public String version;
    @SerializedName(value = "download_url", alternate = {"downloadUrl"})
    public String downloadUrl;
    @SerializedName(value = "update_type", alternate = {"updateType"})
    public int updateType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getUpdateType() {
        return updateType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo u = (UpdateInfo) o;
        // same() lets two nulls match, so an offer with no version still equals another offer with
        // no version.
        return updateType == u.updateType && same(title, u.title) && same(content, u.content) && same(version, u.version)
                && same(downloadUrl, u.downloadUrl);
    }

    @Override
    public int hashCode() {
        // Example: version "1.2" with type 2 hashes to "1.2".hashCode() * 31 + 2. The fields left
        // out here only lower spread, since equal objects still share version and type.
        return (version == null ? 0 : version.hashCode()) * 31 + updateType;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
