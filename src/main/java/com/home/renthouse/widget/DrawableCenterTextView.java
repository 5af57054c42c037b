/*
 * Centers a TextView's left drawable and its text together, as one block, by measuring the block
 * and shifting the canvas before normal drawing.
 */
package com.home.renthouse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 左侧图标与文字一起水平居中显示的TextView
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 内容靠左绘制，再在onDraw中整体平移到中间
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        // The block width is the text width, plus the drawable's intrinsic width and drawable
        // padding when a left drawable exists.
        float bodyWidth = getPaint().measureText(getText().toString());
        if (left != null) {
            bodyWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
        // Shifts by half the free space, floored at zero so content wider than the view stays at
        // its left edge.
        canvas.translate(Math.max(0, free / 2), 0);
        super.onDraw(canvas);
    }
}
