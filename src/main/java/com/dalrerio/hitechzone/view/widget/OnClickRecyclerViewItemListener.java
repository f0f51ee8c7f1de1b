package com.dalrerio.hitechzone.view.widget;

/**
 * Item tap callback of the project's RecyclerView adapters.
 */
public interface OnClickRecyclerViewItemListener {
    /**
     * Receives the position of the tapped item.
     */
    void onClickItem(int position);
}
