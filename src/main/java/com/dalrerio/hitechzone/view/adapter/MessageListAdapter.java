/*
 * Shows the messages of one message-centre category as rows of title, text, time and icon. A tap
 * goes one of three ways, depending on the item's menu id and busId.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.MessCenterListEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.MessageListDetailActivity;
import com.dalrerio.hitechzone.view.activity.MessageNotifyDetailActivity;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.List;

/**
 * Messages of one message-centre category. A home-school item (menu 10020412) is handed to the
 * listener, an item that points to a notice or homework (busId) opens its detail, any other shows
 * its text.
 */
public class MessageListAdapter extends BaseAdapter {

    private static final String MENU_HOME_SCHOOL = "10020412";
    private List<MessCenterListEntity.DATABean> slist;
    private homeschoolListerner homeSchoolListerner;

    public MessageListAdapter(Context context, List slist, int layoutId, BasePresenter presenter) {
        super(context, slist, layoutId);
        this.slist = slist;
    }

    public List<MessCenterListEntity.DATABean> getSlist() {
        return slist;
    }

    public void setSlist(List<MessCenterListEntity.DATABean> slist) {
        this.slist = slist;
        // Assigning both fields keeps getItemCount, which reads list, in step with onBind, which
        // reads slist. Setting only one would let the count and the rows diverge.
        this.list = slist;
    }

    public void setHomeSchoolListerner(homeschoolListerner listerner) {
        this.homeSchoolListerner = listerner;
    }

    @Override
    public void onBind(BaseHolder holder, Object o, final int position) {
        // Rows read slist rather than the obj argument; both give the same element as long as the
        // two lists are the same object.
        final MessCenterListEntity.DATABean dataBean = slist.get(position);
        ((TextView) holder.getView(R.id.tv_title)).setText(dataBean.getName());
        ((TextView) holder.getView(R.id.tv_content)).setText(dataBean.getDesc());
        ((TextView) holder.getView(R.id.tv_time)).setText(dataBean.getTime());
        // Glide loads the icon into the cover, and a new request on a recycled row's ImageView
        // replaces the old one.
        Glide.with(context).load(dataBean.getIco()).into((ImageView) holder.getView(R.id.iv_cover));

        // A new click handler is set at every bind, so a recycled row acts on its current item;
        // position is captured at bind time.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MENU_HOME_SCHOOL.equals(dataBean.getMenuId())) {
                    // With no listener set, a home-school tap does nothing.
                    if (homeSchoolListerner != null) {
                        homeSchoolListerner.setListerner(position);
                    }
                } else if (!TextUtils.isEmpty(dataBean.getBusId())) {
                    // The detail screen gets the busId as msgId, along with the item's name and
                    // menu id.
                    Intent intent = new Intent(context, MessageNotifyDetailActivity.class);
                    intent.putExtra("msgId", dataBean.getBusId());
                    intent.putExtra("messname", dataBean.getName());
                    intent.putExtra("menuid", dataBean.getMenuId());
                    ActivityUtils.startActivity(intent);
                } else {
                    // Items that fit neither case only carry their desc text to a plain detail
                    // screen.
                    Intent intent = new Intent(context, MessageListDetailActivity.class);
                    intent.putExtra("content", dataBean.getDesc());
                    ActivityUtils.startActivity(intent);
                }
            }
        });
    }

    /**
     * 家校通消息点击
     */
    public interface homeschoolListerner {
        /**
         * Receives the adapter position of the tapped home-school item.
         */
        void setListerner(int pos);
    }
}
