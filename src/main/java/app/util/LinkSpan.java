/*
 * Turns a clickable text span into in-app navigation by treating the span's url string as a key. A
 * tap opens AgreementActivity for "url_register", PrivacyTxtActivity for "url_privacy", and
 * WebPageActivity with a fixed title and page address for any other value. The link is drawn
 * without an underline in a fixed colour.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hc.posalliance.activity.AgreementActivity;
import com.hc.posalliance.activity.PrivacyTxtActivity;
import com.hc.posalliance.activity.WebPageActivity;

public class LinkSpan extends URLSpan {

    private Context context;
    private String linkType;

    /**
     * The url also serves as the key checked in onClick; a null url makes onClick throw, since
     * equals is called on it.
     */
    public LinkSpan(Context context, @Nullable String url) {
        super(url);
        this.context = context;
        this.linkType = url;
    }


    @Override
    public void onClick(@NonNull View widget) {
        if (linkType.equals("url_register")) {
            Bundle data = new Bundle();
            // AgreementActivity receives img_type "1" and an empty read_rules.
            data.putString("img_type", "1");
            data.putString("read_rules", "");
            Intent intent = new Intent(context, AgreementActivity.class);
            intent.putExtras(data);
            context.startActivity(intent);
        } else if (linkType.equals("url_privacy")) {
            Intent intent = new Intent(context, PrivacyTxtActivity.class);
            context.startActivity(intent);
        } else {
            Bundle data = new Bundle();
            data.putString("title", "极光SDK隐私政策");
            data.putString("url", "https://www.jiguang.cn/license/privacy");
            Intent intent = new Intent(context, WebPageActivity.class);
            intent.putExtras(data);
            context.startActivity(intent);
        }

    }


    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link colour and underline first, so the two calls after it
        // must follow it to override both.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#305ED2"));
    }
}
