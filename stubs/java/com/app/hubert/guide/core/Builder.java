// Stand-in for NewbieGuide (com.app.hubert.guide): collects a guide's label, pages and listener.
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    final List<GuidePage> pages = new ArrayList<>();
    String label = "";
    boolean alwaysShow;
    OnGuideChangedListener listener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** The name under which the guide remembers that it was shown. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** true: shows every time; false: only while it has not been shown under its label. */
    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
