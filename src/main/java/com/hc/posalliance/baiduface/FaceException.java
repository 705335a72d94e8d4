package com.hc.posalliance.baiduface;

/**
 * 人脸服务错误: a failed face service request, with the service's error code (for example 216600
 * for a malformed ID number) or the app's own (network and parse errors).
 */
public class FaceException extends Exception {
    private final int errorCode;

    public FaceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public FaceException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "FaceException[" + errorCode + "] " + getMessage();
    }
}
