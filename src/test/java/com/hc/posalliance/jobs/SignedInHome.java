package com.hc.posalliance.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.util.PrefsUtil;
import com.hc.posalliance.SplashActivity;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.MainActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The phone of a signed-in agent for the home, feed, message and invite tests. */
final class SignedInHome {
    private SignedInHome() {
    }

    /** Signs in as the app stores it and runs the start-up chain from SplashActivity to MainActivity. */
    static MainActivity main() throws Exception {
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "userId", "1001");
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "userToken", "tok");
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "agreeAgreement", "yes");
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "isFirst", false);
        Activity splash = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        StartApp.run(2100); // the splash waits two seconds before the version check
        return (MainActivity) StartApp.follow(splash, 20000);
    }

    /** Launches the screen that the app started last. */
    static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : StartApp.launch(intent);
    }

    /** Runs the app until the condition holds (or 10 s pass); returns the condition. */
    static boolean await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            StartApp.run(50);
        }
        return condition.getAsBoolean();
    }

    /** Taps the view that shows the text (or the clickable view that holds it). */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Types the text into the screen's input with this id. */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view of the dialog that shows the text (or the clickable view that holds it). */
    static void tapIn(android.app.Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast (the app's toasts show it in their own view). */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(2131231298)).getText().toString();
    }
}
