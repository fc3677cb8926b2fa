/*
 * A plain TextView with only the constructor used when inflating from layout XML; it adds no
 * behaviour of its own.
 */
package com.galmetra.android.mc.comp.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带图标的文字控件（如返回按钮）
 */
public class TbcDrawableTextView extends TextView {

    public TbcDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
