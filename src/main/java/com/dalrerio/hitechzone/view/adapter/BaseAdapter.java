/*
 * Gives adapters one shared row layout and hands each element to the subclass's onBind together
 * with its holder and position. The nested holder keeps the views it has looked up, so rebinding a
 * recycled row avoids fresh searches.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a plain list with one item layout; subclasses fill a row in onBind.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.BaseHolder> {

    protected Context context;
    /**
     * The list is raw and held by reference, so changes the caller makes to it show after a notify
     * call. A null list counts as empty.
     */
    protected List list;
    private int layoutId;

    public BaseAdapter(Context context, List list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public abstract void onBind(BaseHolder holder, Object obj, int position);

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot as false gives the row the parent's layout params but leaves adding
        // it to the RecyclerView.
        return new BaseHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        onBind(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /** Finds a row's views by id once and keeps them. */
    public static class BaseHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> views = new SparseArray<>();

        public BaseHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                // A missing id stores null, so that id is searched again on every later call.
                views.put(id, view);
            }
            return view;
        }
    }
}
