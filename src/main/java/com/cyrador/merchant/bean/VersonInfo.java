/*
 * Holds the newest version's details as plain fields. Five of them are strings, including the
 * force-update flag. The last download id is a primitive long, so it reads 0 until it is set. The
 * accessors store and return values unchanged, with no parsing or checks.
 */
package com.cyrador.merchant.bean;

/**
 * The newest app version: its number, what changed (content), where to get it and its hash.
 * isForceUpdate is "true" when the update cannot be skipped. lastDownLoadId is the local id of
 * the last download started for it.
 */
public class VersonInfo {
    /**
     * The version number is kept as text, so ordering two versions needs parsing, because
     * comparing as text ranks "10" before "9".
     */
    private String version;
    private String content;
    private String downloadUrl;
    /**
     * A String rather than a boolean, so the check must compare text; any value other than the
     * exact text the caller tests for counts as not forced.
     */
    private String isForceUpdate;
    /**
     * Stored as received, with no format check, so comparing it with a computed hash needs the
     * same encoding and letter case on both sides.
     */
    private String newApkHash;
    /**
     * A primitive long, so it is 0 until set, and a caller cannot tell "never set" apart from an
     * id of 0.
     */
    private long lastDownLoadId;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getNewApkHash() {
        return newApkHash;
    }

    public void setNewApkHash(String newApkHash) {
        this.newApkHash = newApkHash;
    }

    public long getLastDownLoadId() {
        return lastDownLoadId;
    }

    public void setLastDownLoadId(long lastDownLoadId) {
        this.lastDownLoadId = lastDownLoadId;
    }

    @Override
    public String toString() {
        return "VersonInfo{" +
                "version='" + version + '\'' +
                ", content='" + content + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", isForceUpdate='" + isForceUpdate + '\'' +
                ", newApkHash='" + newApkHash + '\'' +
                ", lastDownLoadId=" + lastDownLoadId +
                '}';
    }
}
