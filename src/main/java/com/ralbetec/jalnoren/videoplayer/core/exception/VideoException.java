/*
 * An unchecked exception that carries an error message and, optionally, video context: an error
 * code, a video id, an album id, a definition and an extra text. Each constructor overload sets a
 * growing subset of these fields, and setters can fill the rest later. Fields a constructor does
 * not take keep the Java defaults of 0 or null. policyId is set only through its setter.
 */
package com.ralbetec.jalnoren.videoplayer.core.exception;

public class VideoException extends RuntimeException {

    private String policyId;
    private int videoId;
    private int errorCode;
    private String extra;
    private String albumId;
    private int definition;

    /**
     * Leaves every numeric field at 0 and every String field null, so a reader cannot tell an
     * unset errorCode from a real code of 0.
     */
    public VideoException(String errorMsg) {
        super(errorMsg);
    }

    public VideoException(String errorMsg, int errorCode) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public VideoException(String errorMsg, int errorCode, int videoId) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.videoId = videoId;
    }

    public VideoException(String errorMsg, int errorCode, int videoId, int definition) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.videoId = videoId;
        this.definition = definition;
    }

    /**
     * The fullest overload, and the only constructor that sets albumId and extra.
     */
    public VideoException(String errorMsg, int errorCode, int videoId, String albumId, int definition, String extra) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.videoId = videoId;
        this.albumId = albumId;
        this.definition = definition;
        this.extra = extra;
    }

    public String getAlbumId() {
        return albumId;
    }

    public int getDefinition() {
        return definition;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExtra() {
        return extra;
    }

    public String getPolicyId() {
        return policyId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
