/*
 * Checks that requests built by ApiClient reach the local Backend, and that answers pass through
 * ApiCallback to onSuccess, onFailure and onFinish. Backend starts once for the class and is reset
 * after each test. Each test subscribes a Recorder with blockingSubscribe, so the call has
 * finished on the test thread before the asserts read what it recorded. The last test reads the
 * data files under stubs/server/data directly with Gson, without any request.
 */
package com.hc.posalliance.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.Backend;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.posalliance.model.MessageListModel;
import com.hc.posalliance.model.UserInfoModel;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import retrofit2.http.POST;

/**
 * Requests go through ApiClient and ApiCallback to the backend stand-in, and the stand-in's data
 * parses as the models declared in ApiStores.
 */
public class ApiClientTest {
    private static ApiStores api;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
        // Built after Backend.start, so posalliance.server already names Backend's URL when
        // ApiClient.retrofit reads it. The first test checks this.
        api = ApiClient.retrofit().create(ApiStores.class);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void reset() {
        Backend.reset();
    }

    /** Records what the callback hears. */
    static class Recorder<M> extends ApiCallback<M> {
        /**
         * Fields the callback never reached keep their defaults: null model and failure, finished
         * false.
         */
        M model;
        String failure;
        boolean finished;

        @Override
        public void onSuccess(M model) {
            this.model = model;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Test
    public void serverMovesOnlySchemeHostAndPort() {
        String url = Backend.url();
        assertEquals(url + "new-alliance/user/login?a=1", ApiClient.server("https://main.example/new-alliance/user/login?a=1"));
        assertEquals(url + "new-alliance/", ApiClient.retrofit().baseUrl().toString());
    }

    @Test
    public void jsonObjectAnswerReachesOnSuccess() {
        Recorder<JSONObject> callback = new Recorder<>();
        api.loadLogin("13800130001", "1234").blockingSubscribe(callback);

        // Appending "" lets the check pass whether fastjson read the code as a number or a string.
        assertEquals("200", callback.model.get("code") + "");
        assertEquals("stand-in-token", callback.model.getJSONObject("data").getString("token"));
        assertNull(callback.failure);
        assertTrue(callback.finished);
        Backend.Request request = Backend.last("user/login");
        assertEquals("13800130001", request.param("user_phone"));
        assertEquals("1234", request.param("code"));
    }

    @Test
    public void modelAnswerIsParsed() {
        Recorder<UserInfoModel> callback = new Recorder<>();
        api.loadUserInfo("10001", "stand-in-token").blockingSubscribe(callback);

        assertEquals("200", callback.model.getCode() + "");
        assertNotNull(callback.model.getData().getUser_name());
    }

    @Test
    public void listIsPagedByPageAndRows() {
        Recorder<MessageListModel> callback = new Recorder<>();
        // With 2 and 1 as the last two arguments one row comes back. With 9 and 10 the list is
        // empty, yet the call still succeeds.
        api.loadMessageList("10001", "stand-in-token", "1", "2", "2", "1").blockingSubscribe(callback);
        assertEquals(1, callback.model.getData().size());

        Recorder<MessageListModel> beyond = new Recorder<>();
        api.loadMessageList("10001", "stand-in-token", "1", "2", "9", "10").blockingSubscribe(beyond);
        assertEquals(0, beyond.model.getData().size());
    }

    @Test
    public void failedCallReachesOnFailure() {
        // An HTTP 500 becomes an HttpException, so onFailure gets "网络错误 500" and then onFinish
        // runs; onSuccess is never called.
        Backend.answer("user/login", 500, "");
        Recorder<JSONObject> callback = new Recorder<>();
        api.loadLogin("13800130001", "1234").blockingSubscribe(callback);

        assertNull(callback.model);
        assertNotNull(callback.failure);
        assertTrue(callback.finished);
    }

    @Test
    public void replacedAnswerIsServed() {
        // A code of 400 still reaches onSuccess, because ApiCallback leaves testing the code to
        // the caller.
        Backend.answer("user/login", "{\"code\":400,\"msg\":\"验证码错误\"}");
        Recorder<JSONObject> callback = new Recorder<>();
        api.loadLogin("13800130001", "0000").blockingSubscribe(callback);

        assertEquals("验证码错误", callback.model.getString("msg"));
    }

    @Test
    public void scanImageIsPostedToTheGivenUrlAsTheFilePart() {
        Recorder<JSONObject> callback = new Recorder<>();
        // The full URL is passed as an argument, and ServerInterceptor moves it onto Backend like
        // any other request.
        api.uploadFiles(Backend.url() + "scan/upload", RequestBody.create(MediaType.parse("image/jpeg"), new byte[] {1, 2, 3}))
            .blockingSubscribe(callback);

        assertEquals("multipart [file <3 bytes>]", Backend.last("scan/upload").body);
    }

    /** For each model endpoint, some data file of its path (plain or variant) parses as the model. */
    @Test
    public void dataParsesAsTheModels() throws Exception {
        File data = new File("stubs/server/data");
        Gson gson = new Gson();
        List<String> failures = new ArrayList<>();
        for (Method method : ApiStores.class.getMethods()) {
            POST post = method.getAnnotation(POST.class);
            // The cast assumes every ApiStores method returns a parameterized type such as
            // Observable<T>. It runs before the POST check.
            Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            // JSONObject answers are read by fastjson, not into a model, so they are skipped.
            if (post == null || post.value().isEmpty() || type == JSONObject.class) {
                continue;
            }
            String path = post.value().replaceFirst("^https?://[^/]+/", "");
            File plain = new File(data, path + ".json");
            File[] variants = plain.getParentFile().listFiles((dir, name) ->
                    name.startsWith(plain.getName().replace(".json", "@")));
            List<File> candidates = new ArrayList<>();
            if (plain.isFile()) {
                candidates.add(plain);
            }
            if (variants != null) {
                java.util.Collections.addAll(candidates, variants);
            }
            if (candidates.isEmpty()) {
                // An endpoint with no data file is skipped, not counted as a failure.
                continue;
            }
            boolean parsed = false;
            for (File file : candidates) {
                try {
                    // Gson reports bad JSON or a type mismatch as a RuntimeException. One variant
                    // that parses is enough.
                    gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), type);
                    parsed = true;
                } catch (RuntimeException e) {
                    // another variant may fit
                }
            }
            if (!parsed) {
                failures.add(method.getName() + " " + path);
            }
        }
        // All failing endpoints are collected first, so one run lists every mismatch.
        assertTrue("data not parsing as the model: " + failures, failures.isEmpty());
    }
}
