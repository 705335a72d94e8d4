// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), a remote service that is not rebuilt: it
// answers with what a test or run gave it through the static setters below, and with an OCRError
// otherwise. Answers arrive on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OCR {
    private static final OCR INSTANCE = new OCR();
    private static volatile String givenToken;
    private static final Map<String, IDCardResult> idCardResults = new HashMap<>();
    private static volatile BankCardResult bankCardResult;

    private volatile AccessToken accessToken;

    /** The token that initAccessToken hands out; null (the default) makes it fail. */
    public static void setAccessToken(String token) {
        givenToken = token;
    }

    /** What recognizeIDCard reads from the given side (IDCardParams.ID_CARD_SIDE_*); null: an error. */
    public static void setIDCardResult(String side, IDCardResult result) {
        synchronized (idCardResults) {
            idCardResults.put(side, result);
        }
    }

    /** What recognizeBankCard reads; null: an error. */
    public static void setBankCardResult(BankCardResult result) {
        bankCardResult = result;
    }

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        final String token = givenToken;
        if (token == null) {
            accessToken = null;
            answer(listener, null, "OCR service not reachable: no access token");
        } else {
            accessToken = new AccessToken(token);
            answer(listener, accessToken, null);
        }
    }

    /** The token from the last successful initAccessToken, else null. */
    public AccessToken getAccessToken() {
        return accessToken;
    }

    /** The licence the camera screen's local checks take: the access token's text. */
    public String getLicense() {
        AccessToken token = accessToken;
        return token == null ? null : token.getAccessToken();
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        IDCardResult result;
        synchronized (idCardResults) {
            result = idCardResults.get(params.getIdCardSide());
        }
        answer(listener, result, problem(params.getImageFile(), result));
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        BankCardResult result = bankCardResult;
        answer(listener, result, problem(params.getImageFile(), result));
    }

    private String problem(File image, Object result) {
        if (accessToken == null) {
            return "OCR not initialised: no access token";
        }
        if (image == null || !image.isFile()) {
            return "image file not found: " + image;
        }
        if (result == null) {
            return "OCR service not reachable: nothing recognised";
        }
        return null;
    }

    private <T> void answer(final OnResultListener<T> listener, final T result, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(new OCRError(error));
                } else {
                    listener.onResult(result);
                }
            }
        });
    }
}
