/*
 * Looks up a child view by id once per convertView and caches it in a SparseArray stored as the
 * view's tag. Later calls for the same row then skip findViewById.
 */
package com.home.renthouse.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项ViewHolder工具：子View缓存在convertView的tag里
 */
public class ViewHolderUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The tag must be unset or this SparseArray; any other tag object makes this cast throw.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        // A missing id stays null in the cache, so it is looked up again on each call.
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
