/*
 * Shows the built-in emoticons in a seven-column grid and reports clicks as EmojiEntity objects.
 * Each constructor sets the column count and installs the item click handler. initData must be
 * called afterwards to load DefaultEmojiData into an EmojiGridAdapter. The click listener can be
 * set at any time, because it is read only when a click happens.
 */
package com.dalrerio.hitechzone.view.widget.emoji;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class EmojiGridView extends GridView {

    private EmojiGridAdapter adapter;
    private List<EmojiEntity> datas;
    private OnEmojiClickListener listener;

    public EmojiGridView(Context context) {
        super(context);
        setNumColumns(7);
        init();
    }

    public EmojiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        init();
    }

    public EmojiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumColumns(7);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EmojiGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setNumColumns(7);
        init();
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    private void init(){
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks made before a listener is set are dropped; the entity is taken from the
                // adapter by position.
                if (listener != null)
                    listener.onEmojiClick((EmojiEntity) parent.getAdapter().getItem(position));
            }
        });
    }

    /**
     * Replaces any existing adapter, so calling it again rebuilds the grid from the table.
     */
    public void initData() {
        datas = new ArrayList<>();
        datas = DefaultEmojiData.getDefaultEmoticons();
        adapter = new EmojiGridAdapter(getContext(), datas);
        setAdapter(adapter);
    }
}
