// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), a remote service: an ID card request.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";

    private File imageFile;
    private String idCardSide;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    /** Turning the image upright is the service's work; the stand-in has no service. */
    public void setDetectDirection(boolean detectDirection) {
    }
}
