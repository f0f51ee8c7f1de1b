/*
 * Supplies one square ImageView per EmojiEntity to a grid, showing that entity's drawable
 * resource. The list is held by reference and swapped by refresh, which tells the grid to redraw.
 * getItem returns the EmojiEntity itself, which EmojiGridView casts when an item is clicked.
 */
package com.dalrerio.hitechzone.view.widget.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {

    private final Context context;
    private List<EmojiEntity> datas;

    public EmojiGridAdapter(Context context, List<EmojiEntity> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getView never see null.
        this.datas = list == null ? new ArrayList<EmojiEntity>(0) : list;
    }

    /**
     * refresh list data
     *
     * @param list emoticon list
     */
    public void refresh(List<EmojiEntity> list) {
        this.datas = list == null ? new ArrayList<EmojiEntity>(0) : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0; the shown click handling goes by position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Views are created once and then recycled: the holder kept in the tag lets a reused view
        // skip creation, and only the image is rebound.
        if (convertView == null) {
            mHolder = new ViewHolder();
             ImageView  mImageView = new ImageView(context);
            // 49dp cells with 10dp padding on each side leave a 29dp image area.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(SizeUtils.dp2px(49f), SizeUtils.dp2px(49f));
            mImageView.setLayoutParams(params);
            int padding = SizeUtils.dp2px(10);
            mImageView.setPadding(padding, padding, padding, padding);
            mHolder.image = mImageView;
            convertView = mImageView;
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.image.setImageResource(datas.get(position).getResId());
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
    }
}
