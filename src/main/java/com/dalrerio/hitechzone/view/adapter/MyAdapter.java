/*
 * Binds one section of the Me screen inside a vlayout DelegateAdapter, and every row of an
 * instance has the same kind, fixed by the viewType given to the constructor. A TYPE_USER_INFO
 * instance fills the profile header from the cached user info. A TYPE_MENU instance fills one row
 * per menu entry; on tap, AppFuncMenuHandler may open the entry itself, and otherwise a web page
 * opens with the user's ids added to its URL. setPresenter and setOnClickModifyAvatarListener are
 * read at bind or click time, so they should be set before rows are bound.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.AppSettingActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.List;

/**
 * One section of the Me tab: TYPE_USER_INFO is the profile header (avatar, name, unit, settings),
 * TYPE_MENU the user's menu list, opened through AppFuncMenuHandler or else as a web page.
 */
public class MyAdapter extends DelegateAdapter.Adapter<MyAdapter.MyViewHolder> {

    /**
     * Values for the constructor's viewType; any value other than TYPE_USER_INFO is treated as a
     * menu section.
     */
    public static final int TYPE_USER_INFO = 1;
    public static final int TYPE_MENU = 2;

    private int viewType;
    /**
     * Row count reported to the layout. For a menu section it is not derived from menuList, so
     * setData must pass a count no larger than the list size, because each position is used as a
     * list index.
     */
    private int viewCount;
    private LayoutHelper layoutHelper;
    private List<MenuFunctionEntity> menuList;
    private BasePresenter presenter;
    /**
     * Attached as is to the avatar area on each header bind; null leaves that area without a
     * listener.
     */
    private View.OnClickListener onClickModifyAvatarListener;

    public MyAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public void setOnClickModifyAvatarListener(View.OnClickListener listener) {
        this.onClickModifyAvatarListener = listener;
    }

    /**
     * Replaces the list and the count together and redraws the whole section.
     */
    public void setData(List<MenuFunctionEntity> menuList, int count) {
        this.menuList = menuList;
        this.viewCount = count;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // The type argument is ignored and the instance's viewType picks the layout; the two
        // always agree because getItemViewType returns viewType for every position.
        int layoutId = viewType == TYPE_USER_INFO ? R.layout.layout_my_user_info_item : R.layout.layout_my_menu_item;
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Header rows read only the cached user info, while menu rows are left unbound when no
        // list has been set yet.
        if (viewType == TYPE_USER_INFO) {
            setUserInfo(holder);
        } else if (menuList != null) {
            setMenu(holder, menuList.get(position));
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

    private void setUserInfo(MyViewHolder holder) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The default head icon is passed to the image loader as the placeholder for the avatar
        // URL.
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), userInfo.getIMGPATH(),
                R.mipmap.ic_user_head_normal, holder.ivUserHead);
        // Shows NAME, or LOGINNAME when NAME is empty or null.
        holder.tvUserName.setText(TextUtils.isEmpty(userInfo.getNAME()) ? userInfo.getLOGINNAME() : userInfo.getNAME());
        holder.tvUnitName.setText(userInfo.getUNITNAME());
        // Set again on every bind, so a listener changed later takes effect from the next bind.
        holder.iconContainer.setOnClickListener(onClickModifyAvatarListener);
        RxClickUtil.handleViewClick(holder.tvSetting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(AppSettingActivity.class);
            }
        });
    }

    private void setMenu(MyViewHolder holder, final MenuFunctionEntity info) {
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getImgUrl(),
                R.mipmap.ic_more_function, holder.ivMenuIcon);
        holder.tvMenuName.setText(info.getName());
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result means the handler opened the entry itself; otherwise the entry's
                // page URL is opened in WebViewActivity, titled with the menu name.
                if (!AppFuncMenuHandler.handleAppFuncMenu(v.getContext(), presenter, info, info.getPageUrl())) {
                    UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                    // Parameters are appended straight after pageUrl with no separator added. For
                    // example, a page URL ending in "?" with unit 5, id 7 and login name a gives
                    // "...?orgId=5&userId=7&loginName=a".
                    String url = info.getPageUrl() + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                            + "&loginName=" + userInfo.getLOGINNAME();
                    WebViewActivity.startWebViewActivity(v.getContext(), info.getName(), url);
                }
            }
        });
    }

    /**
     * Holds only the views of the layout it was built for, and the fields of the other layout stay
     * null, so bind code must touch only the fields matching the viewType.
     */
    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        View iconContainer;
        ImageView ivUserHead;
        TextView tvUserName;
        TextView tvUnitName;
        TextView tvSetting;

        ImageView ivMenuIcon;
        TextView tvMenuName;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_USER_INFO) {
                iconContainer = itemView.findViewById(R.id.user_info_icon_container);
                ivUserHead = itemView.findViewById(R.id.iv_user_head);
                tvUserName = itemView.findViewById(R.id.tv_user_name);
                tvUnitName = itemView.findViewById(R.id.tv_unit_name);
                tvSetting = itemView.findViewById(R.id.tv_setting);
            } else {
                ivMenuIcon = itemView.findViewById(R.id.iv_menu_icon);
                tvMenuName = itemView.findViewById(R.id.tv_menu_name);
            }
        }
    }
}
