/*
 * Shows a grey cross, drawn in code, as the right compound drawable while the field has focus and
 * text, and clears the text when that area is tapped. Focus and text changes both call
 * updateClearIcon, which adds or removes the cross. Clearing the text triggers it again and hides
 * the cross.
 */
package com.home.renthouse.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 输入框：获得焦点且有内容时右侧显示清除按钮，点击清空内容
 */
public class ClearEditText extends EditText {
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Path cross = new Path();
        // Two strokes from corner to corner of a 10 by 10 box with a 2 unit margin; PathShape
        // scales this box to the drawable bounds.
        cross.moveTo(2, 2);
        cross.lineTo(8, 8);
        cross.moveTo(8, 2);
        cross.lineTo(2, 8);
        ShapeDrawable clear = new ShapeDrawable(new PathShape(cross, 10, 10));
        clear.getPaint().setColor(Color.GRAY);
        clear.getPaint().setStyle(Paint.Style.STROKE);
        clear.getPaint().setStrokeWidth(1.5f);
        int size = (int) getTextSize();
        // setCompoundDrawables uses the bounds already on the drawable, so they must be set here;
        // the cross is a square the size of the text.
        clear.setBounds(0, 0, size, size);
        mClearDrawable = clear;
        updateClearIcon();
    }

    private void updateClearIcon() {
        // The EditText constructor can report text or focus changes before this field is assigned,
        // so the method returns until it exists.
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        Drawable right = isFocused() && length() > 0 ? mClearDrawable : null;
        // Only swaps the drawable when it differs, avoiding a relayout on every keystroke.
        if (d[2] != right) {
            setCompoundDrawables(d[0], d[1], right, d[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is everything right of the width minus the total right padding, covering
        // the icon and the padding beside it. Events there are consumed so the cursor does not
        // move.
        if (getCompoundDrawables()[2] != null && event.getX() >= getWidth() - getTotalPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
