/*
 * Keeps one shared HTTP client for a face service. A token request first stores the access token,
 * and verification requests then put it in their query. Both build a URL and hand it to post,
 * which passes it through ApiClient.server, sends it on a background thread, parses the body with
 * the given Parser, and posts the result or a FaceException to the main thread. init must run
 * before any request, since post needs the client and the main-thread handler it creates.
 */
package com.hc.posalliance.baiduface;

import android.content.Context;
import android.os.Handler;

import com.hc.posalliance.retrofit.ApiClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸服务接口: the access token and the check of a live face against the ID number and name on
 * record. Requests run in the background and answer on the main thread. Every URL goes through
 * ApiClient.server, so the posalliance.server setting moves them onto another server.
 */
public class APIService {
    private static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";
    private static final String POLICE_VERIFY_URL = "https://aip.baidubce.com/rest/2.0/face/v3/person/verify";
    // The app's own codes, beside 11000 (JSON parse error) in AccessTokenParser.
    private static final int NETWORK_ERROR = 10000;

    private static APIService instance;
    private OkHttpClient client;
    private Handler mainHandler;
    /**
     * Set only when a token request succeeds, before the caller hears of it. It is null until
     * then, and policeVerify sends whatever is here.
     */
    private String accessToken;

    public static synchronized APIService getInstance() {
        if (instance == null) {
            instance = new APIService();
        }
        return instance;
    }

    /**
     * Calling it again keeps the existing client but replaces the handler with one on the given
     * context's main looper.
     */
    public void init(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Asks for an access token with the API key and secret key; the token is kept for the
     * requests that follow.
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, String ak, String sk) {
        String url = HttpUrl.get(TOKEN_URL).newBuilder()
                .addQueryParameter("grant_type", "client_credentials")
                .addQueryParameter("client_id", ak)
                .addQueryParameter("client_secret", sk)
                .build().toString();
        // An empty body with no content type, since the token request carries everything in its
        // query.
        post(url, RequestBody.create(null, new byte[0]), new AccessTokenParser(), new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // Stored before the caller's listener runs, so that listener may go straight on to
                // policeVerify.
                accessToken = result.getAccessToken();
                listener.onResult(result);
            }

            @Override
            public void onError(FaceException error) {
                listener.onError(error);
            }
        });
    }

    /**
     * 公安验证: compares the face image in params with the photo on record for its name and
     * id_card_number, using the token from initAccessTokenWithAkSk.
     */
    public void policeVerify(DynamicParams params, OnResultListener<LivenessVsIdcardResult> listener) {
        String url = HttpUrl.get(POLICE_VERIFY_URL).newBuilder()
                .addQueryParameter("access_token", accessToken)
                .build().toString();
        post(url, new Base64RequestBody(params), new Parser<LivenessVsIdcardResult>() {
            @Override
            public LivenessVsIdcardResult parse(String json) throws FaceException {
                try {
                    JSONObject answer = new JSONObject(json);
                    // A missing error_code reads as 0 and counts as success. A non-zero one
                    // becomes a FaceException carrying the service's message.
                    int errorCode = answer.optInt("error_code");
                    if (errorCode != 0) {
                        throw new FaceException(errorCode, answer.optString("error_msg"));
                    }
                    LivenessVsIdcardResult result = new LivenessVsIdcardResult();
                    JSONObject data = answer.optJSONObject("result");
                    if (data != null) {
                        // A result without a score gives NaN; with no result object the score
                        // stays 0.0.
                        result.setScore(data.optDouble("score"));
                    }
                    return result;
                } catch (JSONException e) {
                    throw new FaceException(11000, "Json parse error", e);
                }
            }
        }, listener);
    }

    private <T> void post(String url, RequestBody body, final Parser<T> parser, final OnResultListener<T> listener) {
        // The HTTP status is not checked, so any answer body goes to the parser, which decides
        // from its error fields.
        Request request = new Request.Builder().url(ApiClient.server(url)).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new FaceException(NETWORK_ERROR, "Network error", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Parsing runs on the client's background thread; only the delivery moves to
                    // the main thread.
                    final T result = parser.parse(response.body().string());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (FaceException e) {
                    deliverError(listener, e);
                } catch (IOException e) {
                    // Reading the body can fail after the response arrived. That is reported as a
                    // network error, code 10000, like a failed call.
                    deliverError(listener, new FaceException(NETWORK_ERROR, "Network error", e));
                } finally {
                    // Closed on every path, including parse errors, so the connection is released.
                    response.close();
                }
            }
        });
    }

    /**
     * Errors are posted to the main thread just like results, so listeners always run there.
     */
    private void deliverError(final OnResultListener<?> listener, final FaceException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
