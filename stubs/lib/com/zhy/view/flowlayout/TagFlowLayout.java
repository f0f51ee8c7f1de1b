// Stand-in for com.zhy.view.flowlayout (not served by any registry): a FlowLayout whose children are the views made by a TagAdapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces all children with one view per adapter item, in order. */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Views are added directly, with no TagView wrapper and no tap selection, unlike the
            // library.
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
