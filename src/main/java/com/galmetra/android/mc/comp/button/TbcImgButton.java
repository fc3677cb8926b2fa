/*
 * ImageButton subclass with only the constructor used for inflation from XML; it adds no behavior.
 */
package com.galmetra.android.mc.comp.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 图片按钮
 */
public class TbcImgButton extends ImageButton {

    public TbcImgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
