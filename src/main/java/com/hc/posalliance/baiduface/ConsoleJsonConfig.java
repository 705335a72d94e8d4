/*
 * Loads the face settings from an asset file into one ConsoleConfig, built on the first
 * getInstance call and returned unchanged afterwards.
 */
package com.hc.posalliance.baiduface;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制台配置: the face settings read once from assets/console_config.json. When the file is
 * missing or incomplete, the settings not read keep ConsoleConfig's defaults.
 */
public class ConsoleJsonConfig {
    private static final String FILE_NAME = "console_config.json";
    private static ConsoleJsonConfig instance;
    private final ConsoleConfig config = new ConsoleConfig();

    private ConsoleJsonConfig(Context context) {
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            String json = Okio.buffer(Okio.source(in)).readUtf8();
            config.parseFromJSONObject(new JSONObject(json));
        } catch (IOException | JSONException e) {
            // Errors are only printed and the instance is still created, so getConfig never
            // returns null.
            e.printStackTrace();
        }
    }

    public static synchronized ConsoleJsonConfig getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, because the instance outlives the screen that first
            // asks for it. Contexts passed in later calls are ignored.
            instance = new ConsoleJsonConfig(context.getApplicationContext());
        }
        return instance;
    }

    public ConsoleConfig getConfig() {
        return config;
    }
}
