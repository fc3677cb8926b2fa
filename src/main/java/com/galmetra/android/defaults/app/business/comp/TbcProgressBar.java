/*
 * Loading dialog that holds only a spinning ProgressBar with 16 dp padding. It is built through
 * Builder after createOn supplies the context, and touching outside it does not close it.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 加载中的进度框：new TbcProgressBar.Builder().createOn(context).build()
 */
public class TbcProgressBar extends Dialog {

    public TbcProgressBar(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;

        public Builder createOn(Context context) {
            this.context = context;
            return this;
        }

        public TbcProgressBar build() {
            TbcProgressBar progressBar = new TbcProgressBar(context);
            progressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            // The cast truncates, so at density 1.3 the padding is 20.8, which becomes 20 px.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            progressBar.setContentView(layout);
            // Only outside touches are blocked; cancelability is left unchanged, so the back key
            // can still close it.
            progressBar.setCanceledOnTouchOutside(false);
            return progressBar;
        }
    }
}
