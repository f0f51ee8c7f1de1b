/*
 * Lays out menu entries taken from the intent four per row, each cell showing a Glide-loaded icon
 * and a name. A tap first offers the entry to AppFuncMenuHandler with the activity's presenter.
 * When the handler returns false, the entry opens in WebViewActivity at its page URL with the
 * cached user's ids appended. The static starter and initViewData must use the same
 * "function_list" extra key.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.presenter.HomeMoreFunctionPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多功能: the functions that did not fit the home / work grid ("function_list" extra), opened like
 * the grid's own entries.
 */
public class HomeMoreFunctionActivity extends BaseActivity<HomeMoreFunctionPresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Entries travel as a Parcelable list extra, so MenuFunctionEntity must stay Parcelable for
     * this hand-off to work.
     */
    public static void startHomeMoreFunctionActivity(Context context, ArrayList<MenuFunctionEntity> functions) {
        Intent intent = new Intent(context, HomeMoreFunctionActivity.class);
        intent.putParcelableArrayListExtra("function_list", functions);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_more_function;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("更多功能");
        List<MenuFunctionEntity> functions = intent.getParcelableArrayListExtra("function_list");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // A missing extra becomes an empty list, so the adapter never holds null and the grid
        // simply shows nothing.
        recyclerView.setAdapter(new FunctionAdapter(functions == null ? new ArrayList<MenuFunctionEntity>() : functions));
    }

    @Override
    public HomeMoreFunctionPresenter newPresenter() {
        return new HomeMoreFunctionPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * An inner class rather than a static one, so the click handler can pass the activity's
     * persenter to AppFuncMenuHandler.
     */
    private final class FunctionAdapter extends RecyclerView.Adapter<FunctionViewHolder> {
        private final List<MenuFunctionEntity> functions;

        FunctionAdapter(List<MenuFunctionEntity> functions) {
            this.functions = functions;
        }

        @NonNull
        @Override
        public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FunctionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_meun_function_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
            final MenuFunctionEntity info = functions.get(position);
            // ic_more_function is passed along with the entry's image URL, so each cell has a
            // local icon to show alongside the URL.
            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getImgUrl(),
                    R.mipmap.ic_more_function, holder.ivFunctionIcon);
            holder.tvFunctionName.setText(info.getName());
            // The listener is set again on every bind and captures that position's entry, so a
            // recycled cell opens the entry it now shows.
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A true return means the handler dealt with the entry itself, and no web page
                    // is opened.
                    if (!AppFuncMenuHandler.handleAppFuncMenu(v.getContext(), persenter, info, info.getPageUrl())) {
                        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                        // Parameters are joined straight onto pageUrl, which must already end in
                        // "?" or "&"; e.g. "page?" with UNITID 7, ID 42, LOGINNAME "p01" and
                        // LOGINTYPE 2 gives "page?orgId=7&userId=42&loginName=p01&loginType=2".
                        String url = info.getPageUrl() + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                                + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE();
                        WebViewActivity.startWebViewActivity(v.getContext(), info.getName(), url);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return functions.size();
        }
    }

    /**
     * Static, so holders keep no reference to the activity; both child views are found once when
     * the holder is made and reused on every bind.
     */
    static final class FunctionViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFunctionIcon;
        TextView tvFunctionName;

        FunctionViewHolder(View itemView) {
            super(itemView);
            ivFunctionIcon = itemView.findViewById(R.id.iv_function_icon);
            tvFunctionName = itemView.findViewById(R.id.tv_function_name);
        }
    }
}
