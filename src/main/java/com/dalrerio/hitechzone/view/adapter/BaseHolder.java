/*
 * Wraps an inflated item view in a RecyclerView holder that caches child views by id. getView
 * calls findViewById only the first time an id is asked for and returns the stored view on later
 * calls. setOnClickListener looks its view up through getView and returns the holder, so calls can
 * be chained.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseHolder  extends RecyclerView.ViewHolder {

    /**
     * Lookup cache keyed by view id. getView fills it lazily, and it lasts as long as the holder.
     */
    SparseArray<View> views;
    View  itemView;
    public BaseHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        views = new SparseArray<>();
    }


    /**
     * Inflates the layout without attaching it to parent, so the RecyclerView can add it later,
     * and wraps it in a new holder on every call.
     */
    public static <T extends BaseHolder> T getHolder(Context context, ViewGroup parent, int layoutId){
        //视图 每次创建
       View itemView = LayoutInflater.from(context).inflate(layoutId,parent,false);
        return (T)new BaseHolder(itemView);
    }


    public <T extends  View> T getView(int viewId){

        View view = views.get(viewId);
        if (view==null){
            //重新查找
            view = itemView.findViewById(viewId);
            views.put(viewId,view);
        }

        return (T)view;
    }

    /**
     * 链式编程
     * @param viewId vid
     * @param listener 监听事件
     * @return BaseHolder 的类型
     */
    public BaseHolder setOnClickListener(int viewId, View.OnClickListener listener){
        getView(viewId).setOnClickListener(   listener );
        return this;
    }

}
