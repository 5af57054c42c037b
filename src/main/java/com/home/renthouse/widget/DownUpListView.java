/*
 * A ListView subclass with no behavior of its own; both constructors just pass through to
 * ListView.
 */
package com.home.renthouse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉筛选列表
 */
public class DownUpListView extends ListView {

    public DownUpListView(Context context) {
        super(context);
    }

    public DownUpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
