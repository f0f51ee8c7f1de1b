// Stand-in for com.zhy.view.flowlayout (not served by any registry): holds the tag data and makes one view per tag.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> tagData;

    public TagAdapter(List<T> data) {
        tagData = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return tagData.size();
    }

    public T getItem(int position) {
        return tagData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
