/*
 * Message center: the item marked as pinned in the loaded list is shown in a fixed header above
 * the list, and the remaining items go to a MessageCenterAdapter. Each pull-down or automatic
 * refresh asks MessageQueryPresenter for the list, which arrives in setMessList. setLoadFinish,
 * showLoadEmpty and showLoadContent report the load state. The pinned item and its position are
 * kept in fields so a tap on the header can open MessageListActivity for that message. The title
 * bar's right icon opens MessageSetActivity.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.MessCenterListEntity;
import com.dalrerio.hitechzone.presenter.MessageQueryPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.MessageCenterAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class MessageCenterActivity extends BaseActivity<MessageQueryPresenter> implements View.OnClickListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    boolean isRefresh;
    @BindView(R.id.my_title)
    TextView my_title;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    private MessageCenterAdapter adapter;
    /**
     * Position of the pinned item in the last list passed to setMessList; used to remove that item
     * from the list.
     */
    private int index;
    /**
     * The pinned item shown in the header. It is null when the last list had none, which also
     * makes header taps do nothing.
     */
    private MessCenterListEntity.DATABean dataBean;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("消息中心");
        titleBar.setRightImageResource(R.mipmap.ic_my_setting);
        // Sizes the right-hand icon to 22dp by 22dp.
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(22f), SizeUtils.dp2px(22f)));
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(new Intent(MessageCenterActivity.this, MessageSetActivity.class));
            }
        });
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();

        // Header taps come back to onClick below.
        RxClickUtil.handleViewClick(llRoot, this);
    }

    @Override
    public MessageQueryPresenter newPresenter() {
        return new MessageQueryPresenter();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);//重置页码
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Every refresh requests page 1; onLoadMore is empty, so no further pages are
                // requested from here.
                persenter.getMessQueryList(1);//新消息
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * 设置加载完成
     *
     * @param isLoadMore 是否显示加载更多
     */
    public void setLoadFinish(boolean isLoadMore) {
        //关闭加载
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isLoadMore);
    }

    /**
     * 增加页数
     */
    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void setMessList(List<MessCenterListEntity.DATABean> slist) {
        // 置顶项每次重新查找，避免沿用上次的结果
        dataBean = null;
        // The loop does not stop at the first match, so if several items are marked "1" the last
        // one wins. For example, with pinned items at positions 1 and 3, the header shows item 3
        // and index becomes 3.
        for (int i = 0; i < slist.size(); i++) {
            if ("1".equals(slist.get(i).getIsTop())) {
                dataBean = slist.get(i);
                index = i;
            }
        }

        if (dataBean == null) {
            rl_content.setVisibility(View.GONE);
        } else {
            rl_content.setVisibility(View.VISIBLE);
            String picUrl = dataBean.getIco();
            Glide.with(this).load(picUrl).into(ivCover);
            my_title.setText(dataBean.getName());
            tvContent.setText(dataBean.getDesc());
            tvTime.setText(dataBean.getTime());
            // Unread badge: 0 hides it, a count above 99 shows "...", and any other count shows
            // the number itself. For example, 150 gives "..." and 7 gives "7".
            if (dataBean.getUnread() == 0) {
                tvCount.setVisibility(View.GONE);
            } else {
                if (dataBean.getUnread() > 99) {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText("...");
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(dataBean.getUnread() + "");
                }
            }
            // The pinned item is removed from the caller's list so it is not shown twice; a list
            // of four with one pinned item leaves three for the adapter.
            slist.remove(index);
        }
        // The adapter is built once and is given the new list on later calls. It is set on the
        // view again and notified on every call.
        if (adapter == null) {
            adapter = new MessageCenterAdapter(this, slist, R.layout.activity_mess_center_items);
        } else {
            adapter.setSlist(slist);
        }
        refreshRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载空白
     */
    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    /**
     * 展示内容
     */
    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * 加载失败
     *
     * @param msg
     */
    public void showLoadError(String msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mess_center;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only ll_root is handled, and with no pinned item the click is dropped.
        switch (v.getId()) {
            case R.id.ll_root:
                if (dataBean == null) {
                    break;
                }
                Intent intent = new Intent(this, MessageListActivity.class);
                intent.putExtra("title", dataBean.getName());
                // The message id is sent as a String.
                intent.putExtra("messid", dataBean.getMsgId() + "");
                ActivityUtils.startActivity(intent);
                break;
        }

    }
}
