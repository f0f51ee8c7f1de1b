/*
 * A vlayout DelegateAdapter section that draws a single kind of row, chosen at construction: a
 * banner, a function-menu cell, a group title or a backlog entry. getItemViewType reports that
 * same type for every position, so onCreateViewHolder inflates one layout and the holder looks up
 * only the views that layout uses. setData swaps in an untyped list and a row count. Binding casts
 * that list to MenuFunctionEntity or UserBacklogEntity by type, so callers must pass the list that
 * matches. Function clicks go through AppFuncMenuHandler with the presenter set by setPresenter,
 * and fall back to WebViewActivity.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.UserBacklogEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.HomeMoreFunctionActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class MainManageAdapter extends DelegateAdapter.Adapter<MainManageAdapter.MainManageViewHolder> {

    public static final int TYPE_MANAGE_BANNER = 1;
    public static final int TYPE_MANAGE_FUNCTION = 2;
    public static final int TYPE_MANAGE_GROUP_TITLE = 3;
    public static final int TYPE_MANAGE_EVENT_ITEM = 4;

    /**
     * Fixed for the adapter's lifetime; it picks the layout, the holder's views and the bind path
     * for every row.
     */
    private int viewType;
    /**
     * Number of rows shown; since binding indexes data by position, it must not exceed the size of
     * the list held in data.
     */
    private int viewCount;
    /**
     * A List whose element type depends on viewType; while null, rows are still counted but left
     * unfilled.
     */
    private Object data;
    private LayoutHelper layoutHelper;
    private BasePresenter presenter;

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Taking a count up front lets banner and title sections show their rows without ever calling
     * setData.
     */
    public MainManageAdapter(int viewType, int viewCount, LayoutHelper layoutHelper){
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MainManageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MainManageViewHolder holder = null;
        if (viewType == TYPE_MANAGE_BANNER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner_item,
                    parent, false);
            holder = new MainManageViewHolder(view, viewType);
        } else if (viewType == TYPE_MANAGE_FUNCTION){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_meun_function_item,
                    parent, false);
            holder = new MainManageViewHolder(view, viewType);
        } else if (viewType == TYPE_MANAGE_GROUP_TITLE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_manage_group_title,
                    parent, false);
            holder = new MainManageViewHolder(view, viewType);
        } else if (viewType == TYPE_MANAGE_EVENT_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_manage_backlog_item,
                    parent, false);
            holder = new MainManageViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MainManageViewHolder holder, int position) {
        // Dispatch uses the adapter's own type, not the holder's; banner and group-title rows are
        // only inflated and get no binding here.
        if (viewType == TYPE_MANAGE_FUNCTION){
            setMenuFunction(holder, position);
        } else if (viewType == TYPE_MANAGE_EVENT_ITEM){
            setUserBacklog(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Replaces both the list and the row count, then redraws the whole section; for example 12
     * functions with a count of 8 show positions 0 to 7.
     */
    public void setData(Object data, int count){
        this.data = data;
        this.viewCount = count;
        notifyDataSetChanged();
    }

    /**
     * Fills one menu cell and wires its click; the click either opens the overflow screen or
     * launches the function itself.
     */
    private void setMenuFunction(MainManageViewHolder holder, int position){
        if (data != null){
            boolean isOpenMore = false;
            final List<MenuFunctionEntity> functions = (List<MenuFunctionEntity>) data;
            final MenuFunctionEntity function = functions.get(position);
            // With up to 8 functions every cell shows its own icon and name, with ic_more_function
            // as the loading placeholder.
            if (functions.size() <= 8){
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), function.getImgUrl(),
                        R.mipmap.ic_more_function, holder.ivFunctionIcon);
                holder.tvFunctionName.setText(function.getName());
            } else {
                // With more than 8 entries the eighth slot opens the full list
                if (position == 7){
                    holder.ivFunctionIcon.setImageResource(R.mipmap.ic_more_function);
                    holder.tvFunctionName.setText("更多");
                    isOpenMore = true;
                } else {
                    GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), function.getImgUrl(),
                            R.mipmap.ic_more_function, holder.ivFunctionIcon);
                    holder.tvFunctionName.setText(function.getName());
                }
            }
            // The anonymous listener can only capture effectively final locals, so the flag is
            // copied once it is settled.
            final boolean finalIsOpenMore = isOpenMore;
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalIsOpenMore){
                        ArrayList<MenuFunctionEntity> moreFunctions = new ArrayList<>();
                        int count = functions.size();
                        // Starting at index 7 includes the function hidden behind the More cell:
                        // with 12 functions, indices 7 to 11 (five entries) are passed on.
                        for (int i = 7; i < count; i++){
                            moreFunctions.add(functions.get(i));
                        }
                        HomeMoreFunctionActivity.startHomeMoreFunctionActivity(view.getContext(), moreFunctions);
                    } else {
                        // When the handler returns false, the function opens as a web page with
                        // the cached user's unit id, id and login name appended.
                        boolean isActive = AppFuncMenuHandler.handleAppFuncMenu(view.getContext(), presenter, function,
                                function.getPageUrl());
                        if (!isActive){
                            UserInfoEntity entity = AppUserCacheInfo.getUserInfo();
                            // The parameters are appended with no separator, so the page URL must
                            // already end with its own ? or &.
                            String url = function.getPageUrl() + "orgId=" + entity.getUNITID() + "&userId=" + entity.getID()
                                    + "&loginName=" + entity.getLOGINNAME();
                            WebViewActivity.startWebViewActivity(view.getContext(), function.getName(), url);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the backlog item's content and creation date; tapping opens its URL in the web view
     * under a fixed title.
     */
    private void setUserBacklog(MainManageViewHolder holder, int position){
        if (data != null){
            List<UserBacklogEntity> events = (List<UserBacklogEntity>) data;
            final UserBacklogEntity info = events.get(position);
            holder.tvBacklogName.setText(info.getContent());
            holder.tvBacklogTime.setText(info.getCreateDateStr());
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.startWebViewActivity(view.getContext(), "工作内容", info.getUrl());
                }
            });
        }
    }

    /**
     * Only the fields for the holder's type are looked up; the others stay null, so a holder must
     * only be bound as the type it was built for.
     */
    public static final class MainManageViewHolder extends RecyclerView.ViewHolder{

        Banner banner;
        ImageView ivFunctionIcon;
        TextView tvFunctionName;
        TextView tvBacklogName;
        TextView tvBacklogTime;

        public MainManageViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_MANAGE_BANNER){
                banner = itemView.findViewById(R.id.banner);
                // The banner's background image is set once, when the holder is created, not on
                // each bind.
                banner.setBackgroundResource(R.mipmap.ic_manage_work_img);
            } else if (viewType == TYPE_MANAGE_FUNCTION){
                ivFunctionIcon = itemView.findViewById(R.id.iv_function_icon);
                tvFunctionName = itemView.findViewById(R.id.tv_function_name);
            } else if (viewType == TYPE_MANAGE_EVENT_ITEM){
                tvBacklogName = itemView.findViewById(R.id.tv_backlog_name);
                tvBacklogTime = itemView.findViewById(R.id.tv_backlog_time);
            }
        }
    }
}
