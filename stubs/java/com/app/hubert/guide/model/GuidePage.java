// Stand-in for NewbieGuide (com.app.hubert.guide): one guide page, the views it highlights and the
// layout shown over the dimmed screen.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<View> highlights = new ArrayList<>();
    private final List<HighlightOptions> options = new ArrayList<>();
    private int layoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions highlightOptions) {
        highlights.add(view);
        options.add(highlightOptions);
        return this;
    }

    public GuidePage setLayoutRes(int layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    public List<View> getHighlights() {
        return highlights;
    }

    public List<HighlightOptions> getOptions() {
        return options;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
