// Stand-in for NewbieGuide (com.app.hubert.guide): what a highlighted view does when tapped.
package com.app.hubert.guide.model;

import android.view.View;

public class HighlightOptions {
    private final View.OnClickListener onClickListener;

    private HighlightOptions(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public static class Builder {
        private View.OnClickListener onClickListener;

        public Builder setOnClickListener(View.OnClickListener listener) {
            onClickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return new HighlightOptions(onClickListener);
        }
    }
}
