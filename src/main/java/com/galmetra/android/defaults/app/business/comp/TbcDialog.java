/*
 * Dialog built in code through TbcDialog.Builder: a white, padded vertical layout with an optional
 * bold title, optional content text and a row of equal-width buttons. Chained setters collect the
 * settings, and build() turns them into views. Each button click goes to the BtnSelectListener
 * with the button's text, its index and the dialog. No code here dismisses the dialog, so the
 * listener must call dismiss itself. The shadow flag turns background dimming on or off.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用对话框：标题、内容和一排按钮。点击按钮只回调监听，对话框不会自己关闭。
 */
public class TbcDialog extends Dialog {

    public TbcDialog(Context context) {
        super(context);
    }

    /**
     * 按钮点击监听
     */
    public interface BtnSelectListener {
        /**
         * @param text     按钮文字
         * @param position 按钮位置，与setBtnList中的顺序相同
         * @param dialog   当前对话框
         */
        void itemSelected(String text, int position, Dialog dialog);
    }

    public static class Builder {
        /**
         * Must be set first: setContent(int), build and dp2px all read it.
         */
        private Context context;
        /**
         * Stays 0 unless setTitle is called, and 0 means no title is shown.
         */
        private int titleId;
        private String content;
        private boolean shadow;
        private int[] btnList;
        private BtnSelectListener btnSelectListener;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * This overload reads context, so context() must be called before it or it fails on null.
         */
        public Builder setContent(int contentId) {
            this.content = context.getString(contentId);
            return this;
        }

        /**
         * @param shadow 是否显示背景阴影
         */
        public Builder setShadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        /**
         * @param btnList 按钮文字的资源id，按顺序每个一个按钮
         */
        public Builder setBtnList(int[] btnList) {
            this.btnList = btnList;
            return this;
        }

        public Builder setBtnSelectListener(BtnSelectListener btnSelectListener) {
            this.btnSelectListener = btnSelectListener;
            return this;
        }

        public TbcDialog build() {
            final TbcDialog dialog = new TbcDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 16 dp in pixels, used for the outer padding and the gaps between sections; at
            // density 2.0 this is 32 px.
            int padding = dp2px(16);

            LinearLayout rootLayout = new LinearLayout(context);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setBackgroundColor(Color.WHITE);
            rootLayout.setPadding(padding, padding, padding, padding);

            // With the default titleId of 0, no title view is added.
            if (titleId != 0) {
                String title = context.getString(titleId);
                dialog.setTitle(title);
                TextView titleTv = new TextView(context);
                titleTv.setText(title);
                titleTv.setTextSize(18);
                titleTv.setTypeface(Typeface.DEFAULT_BOLD);
                titleTv.setTextColor(Color.BLACK);
                titleTv.setGravity(Gravity.CENTER);
                rootLayout.addView(titleTv);
            }

            // Only null skips the content; an empty string still adds an empty TextView with its
            // top padding.
            if (content != null) {
                TextView contentTv = new TextView(context);
                contentTv.setText(content);
                contentTv.setTextSize(15);
                contentTv.setTextColor(Color.DKGRAY);
                contentTv.setPadding(0, padding, 0, 0);
                rootLayout.addView(contentTv);
            }

            if (btnList != null) {
                LinearLayout btnLayout = new LinearLayout(context);
                btnLayout.setOrientation(LinearLayout.HORIZONTAL);
                btnLayout.setPadding(0, padding, 0, 0);
                for (int i = 0; i < btnList.length; i++) {
                    final String text = context.getString(btnList[i]);
                    // Copied into finals so each click listener keeps its own index; buttons from
                    // {ok, cancel} report positions 0 and 1.
                    final int position = i;
                    Button button = new Button(context);
                    button.setText(text);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no listener set, the buttons do nothing.
                            if (btnSelectListener != null) {
                                btnSelectListener.itemSelected(text, position, dialog);
                            }
                        }
                    });
                    // Width 0 with weight 1 splits the row evenly; three buttons each take a
                    // third.
                    btnLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                rootLayout.addView(btnLayout);
            }

            dialog.setContentView(rootLayout);

            // 背景阴影
            Window window = dialog.getWindow();
            if (shadow) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // 0.5 darkens the content behind the dialog halfway.
                window.setDimAmount(0.5f);
            } else {
                // Clearing the flag removes any dimming the window's theme applied.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return dialog;
        }

        private int dp2px(int dp) {
            // Adding 0.5 rounds to the nearest pixel: 16 dp at density 1.3 gives 20.8 + 0.5 =
            // 21.3, so 21 px.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
