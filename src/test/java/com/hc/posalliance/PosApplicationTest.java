/*
 * Checks under Robolectric that the application starts the push, collection and face SDKs only
 * after the stored agreement, and that the face service's access-token request ends in either a
 * token or a typed error. setUp starts the test backend and clears the flags that those SDK
 * classes expose, so each test begins with nothing started. tearDown resets the backend. Both
 * tests let the main looper run in short steps through StartApp.run until the background request
 * has been seen or answered.
 */
package com.hc.posalliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.Backend;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.hc.posalliance.baiduface.APIService;
import com.hc.posalliance.baiduface.AccessToken;
import com.hc.posalliance.baiduface.Config;
import com.hc.posalliance.baiduface.FaceException;
import com.hc.posalliance.baiduface.OnResultListener;

import app.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-up rules: the SDKs start only after the agreement; the face service's token answer. */
@RunWith(RobolectricTestRunner.class)
public class PosApplicationTest {
    private PosApplication app;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        app = (PosApplication) RuntimeEnvironment.getApplication();
        // These flags are set when the SDKs start; clearing them keeps a start from an earlier
        // test from making this one pass.
        JPushInterface.initialized = false;
        JCollectionAuth.auth = false;
        FaceSDKManager.getInstance().licenseId = null;
    }

    @After
    public void tearDown() {
        Backend.reset();
    }

    @Test
    public void sdksStartOnlyWithTheAgreementStored() throws Exception {
        // The first start has no stored agreement: after 500 ms nothing has started and no token
        // request has reached the backend.
        app.onCreate();
        StartApp.run(500);
        assertFalse(JPushInterface.initialized);
        assertFalse(JCollectionAuth.auth);
        assertNull(FaceSDKManager.getInstance().licenseId);
        assertNull(Backend.last("oauth/2.0/token"));

        // The stored agreement is "yes", and onCreate is then called again, as on the next launch
        // of the app.
        PrefsUtil.put(app, "agreeAgreement", "yes");
        app.onCreate();
        // The token request is sent off the main thread, so this polls up to 200 times at 100 ms
        // each, which is 20 s of app time.
        for (int i = 0; i < 200 && Backend.last("oauth/2.0/token") == null; i++) {
            StartApp.run(100);
        }
        assertTrue(JPushInterface.initialized);
        assertTrue(JCollectionAuth.auth);
        assertEquals(Config.licenseID, FaceSDKManager.getInstance().licenseId);
        // The token request carries the configured key and secret as client_id and client_secret.
        assertEquals(Config.apiKey, Backend.last("oauth/2.0/token").param("client_id"));
        assertEquals(Config.secretKey, Backend.last("oauth/2.0/token").param("client_secret"));
    }

    @Test
    public void accessTokenAnswerIsParsedOrReportedMalformed() throws Exception {
        // A one-element array lets the anonymous listener keep whichever callback fired; the type
        // of the stored object tells which one it was.
        final Object[] heard = new Object[1];
        OnResultListener<AccessToken> listener = new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                heard[0] = result;
            }

            @Override
            public void onError(FaceException error) {
                heard[0] = error;
            }
        };
        // init has to come before initAccessTokenWithAkSk.
        APIService.getInstance().init(app);
        APIService.getInstance().initAccessTokenWithAkSk(listener, "ak", "sk");
        for (int i = 0; i < 200 && heard[0] == null; i++) {
            StartApp.run(100);
        }
        assertEquals("stand-in-token", ((AccessToken) heard[0]).getAccessToken());

        heard[0] = null;
        // A body that is not JSON cannot be parsed, so the listener gets a FaceException with code
        // 11000 instead of a token.
        Backend.answer("oauth/2.0/token", "<html>busy</html>");
        APIService.getInstance().initAccessTokenWithAkSk(listener, "ak", "sk");
        for (int i = 0; i < 200 && heard[0] == null; i++) {
            StartApp.run(100);
        }
        assertEquals(11000, ((FaceException) heard[0]).getErrorCode());
    }
}
