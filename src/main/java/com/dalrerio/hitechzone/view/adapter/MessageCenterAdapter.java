/*
 * Binds message-center categories into rows of the shared BaseAdapter, each showing a cover image,
 * title, description, time and an unread badge. Tapping a row hides its badge and opens
 * MessageListActivity with the category's name and message id. A typed copy of the list is kept
 * here next to the inherited list, and setSlist updates both.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.MessCenterListEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.MessageListActivity;

import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {
    /**
     * Intent extra keys for the title and the message id handed to the message list screen.
     */
    public static final String KEY_TOP_TITLE = "title";
    public static final String KEY_MESS_ID = "messid";
    private List<MessCenterListEntity.DATABean> slist;

    public List<MessCenterListEntity.DATABean> getSlist() {
        return slist;
    }

    /**
     * Sets both this typed list and the inherited one, so the row count and binding use the same
     * entries; it does not refresh the view itself.
     */
    public void setSlist(List<MessCenterListEntity.DATABean> slist) {
        this.slist = slist;
        this.list = slist;
    }

    public MessageCenterAdapter(Context context, List slist, int layoutId) {
        super(context, slist, layoutId);
        this.slist=slist;
    }

    @Override
    public void onBind(BaseHolder holder, Object o, int position) {
        // Each entry is read from slist by position; the object passed in by the base class is not
        // used.
        final MessCenterListEntity.DATABean dataBean = slist.get(position);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        final TextView tvCount = (TextView) holder.getView(R.id.tv_count);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        ImageView ivCover= (ImageView) holder.getView(R.id.iv_cover);
        RelativeLayout rl_item= (RelativeLayout) holder.getView(R.id.rl_item);
        tvTitle.setText(dataBean.getName());
        Glide.with((Context) context).load(dataBean.getIco()).into(ivCover);
        tvTitle.setText(dataBean.getName());
        tvContent.setText(dataBean.getDesc());
        tvTime.setText(dataBean.getTime());
        // For example, 0 hides the badge, 5 shows "5" and 150 shows "99+".
        if(dataBean.getUnread()==0){
            tvCount.setVisibility(View.GONE);
        }else if(dataBean.getUnread()>99){
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("99+");
        } else {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(""+dataBean.getUnread());
        }

        RxClickUtil.handleViewClick(rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge is hidden right away, but it comes back from the entity's unread count
                // whenever the row is bound again.
                tvCount.setVisibility(View.GONE);
                Intent intent=new Intent(context, MessageListActivity.class);
                intent.putExtra(KEY_TOP_TITLE,dataBean.getName());//标题头
                // The message id is passed as a String extra, built by string concatenation.
                intent.putExtra(KEY_MESS_ID,""+dataBean.getMsgId());//消息id
                ActivityUtils.startActivity(intent);
            }
        });
    }
}
