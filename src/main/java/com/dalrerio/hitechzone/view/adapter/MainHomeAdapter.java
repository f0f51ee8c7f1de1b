/*
 * Binds one section of a vlayout home page. Each instance is fixed to one viewType, a viewCount of
 * rows, a LayoutHelper, and one data object whose runtime type depends on the section: a banner
 * list, a function list, a HomeColumnEntity title, or a list of news or video entries.
 * onCreateViewHolder inflates the layout for the section type, and onBindViewHolder hands each row
 * to a per-type setter. colType chooses between news, interactive-class and plain-video binding,
 * and it also decides whether the news block is visible when holders are created, so setColType
 * must be called before rows are created. updateNewsThumbUp changes the news entities in place and
 * refreshes the matching row.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.CampusNewsEntity;
import com.dalrerio.hitechzone.model.HomeColumnEntity;
import com.dalrerio.hitechzone.model.HomeVideoContentEntity;
import com.dalrerio.hitechzone.model.InteractiveClassEntity;
import com.dalrerio.hitechzone.model.MenuBannerEntity;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.CampusLiveActivity;
import com.dalrerio.hitechzone.view.activity.CampusNewsActivity;
import com.dalrerio.hitechzone.view.activity.CampusNewsDetailActivity;
import com.dalrerio.hitechzone.view.activity.HomeMoreFunctionActivity;
import com.dalrerio.hitechzone.view.activity.InteractiveClassDetailActivity;
import com.dalrerio.hitechzone.view.activity.InteractiveClassHomeActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;
import com.dalrerio.hitechzone.view.widget.AppVideoPlayer;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainHomeAdapter extends DelegateAdapter.Adapter<MainHomeAdapter.MainHomeViewHolder> {

    /**
     * Section types. They are also passed to MainHomeViewHolder to choose which child views it
     * looks up.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_MENU_FUNCTION = 2;
    public static final int TYPE_GROUP_TITLE = 3;
    public static final int TYPE_NEWS = 4;
    public static final int TYPE_DIVIDER_LINE = 5;
    private LayoutHelper layoutHelper;

    /**
     * Fixed for the instance; getItemViewType returns it for every position, so all rows of one
     * section share a single holder type.
     */
    private int viewType;
    /**
     * Returned as the item count regardless of data size. List-backed sections read data by
     * position, so this must not exceed the list length.
     */
    private int viewCount;
    /**
     * Untyped; each binding method casts it to the shape its section expects. Constructing without
     * data leaves it null, so those methods do nothing.
     */
    private Object data;
    private BasePresenter presenter;
    /**
     * Column type string compared against "11" (news rows) and "13" (interactive-class rows); any
     * other value binds plain video rows.
     */
    private String colType = "";
    /**
     * When true and there are more than 8 functions, the eighth slot becomes a "more" entry.
     */
    private boolean isExtra = false;

    public MainHomeAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    public MainHomeAdapter(int viewType, int viewCount, LayoutHelper layoutHelper, Object data) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
        this.data = data;
    }

    public void setExtra(boolean extra) {
        isExtra = extra;
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MainHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MainHomeViewHolder viewHolder = null;
        if (this.viewType == TYPE_BANNER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner_item, parent, false);
            int with = ScreenUtils.getScreenWidth();
            // Keeps a 750:272 aspect ratio with integer division; e.g. a 1080 px wide screen gives
            // 1080*272/750 = 391 px.
            int height = (with * 272) / 750;
            view.setLayoutParams(new ViewGroup.LayoutParams(with, height));
            viewHolder = new MainHomeViewHolder(view, viewType);
        } else if (this.viewType == TYPE_MENU_FUNCTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_meun_function_item, parent, false);
            viewHolder = new MainHomeViewHolder(view, viewType);
        } else if (this.viewType == TYPE_GROUP_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_group_title_item, parent, false);
            viewHolder = new MainHomeViewHolder(view, viewType);
        } else if (this.viewType == TYPE_NEWS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_news_item, parent, false);
            viewHolder = new MainHomeViewHolder(view, viewType);
            // Visibility is fixed when the holder is created, not when it is bound, so colType has
            // to be set before the RecyclerView asks for rows.
            if ("11".equals(colType)) {
                viewHolder.layoutNews.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layoutNews.setVisibility(View.GONE);
            }
        } else if (viewType == TYPE_DIVIDER_LINE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_divider_line, parent, false);
            viewHolder = new MainHomeViewHolder(view, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MainHomeViewHolder holder, int position) {
        // Divider sections have no branch here; their layout carries no data.
        if (viewType == TYPE_BANNER) {
            setHomeBanner(holder);
        } else if (viewType == TYPE_MENU_FUNCTION) {
            setMenuFunction(holder, position);
        } else if (viewType == TYPE_GROUP_TITLE) {
            setColumnGroupTitle(holder);
        } else if (viewType == TYPE_NEWS) {
            setColumnContent(holder, position);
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

    @Override
    public void onViewRecycled(@NonNull MainHomeViewHolder holder) {

        if (holder != null && holder.itemView != null) {
            // Only news holders have a cover view. Clearing its Glide request stops a load that is
            // still pending from landing on a row that is being reused.
            if (viewType == TYPE_NEWS && holder.ivContentCover != null) {
                Glide.with(holder.itemView).clear(holder.ivContentCover);
            }
        }
        super.onViewRecycled(holder);
    }

    /**
     * 设置首页栏目类型
     */
    public void setColType(String colType) {
        this.colType = colType;
    }

    private void setHomeBanner(MainHomeViewHolder holder) {
        // Runs on every bind, before data is checked, so a rebind always starts from a released
        // banner.
        holder.banner.releaseBanner();
        if (data != null) {
            final List<MenuBannerEntity> bannerList = (List<MenuBannerEntity>) data;
            holder.banner.setImages(bannerList);
            holder.banner.isAutoPlay(true);
            // Time between automatic slides, in milliseconds.
            holder.banner.setDelayTime(3000);
            holder.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // The banner hands back the list elements passed to setImages, so each path is
                    // a MenuBannerEntity.
                    if (path instanceof MenuBannerEntity) {
                        GlideImageLoader.loadImage(Glide.with(context), ((MenuBannerEntity) path).getImgUrl(),
                                R.mipmap.ic_default_load, imageView);
                    }
                }
            });
            holder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click position indexes the same list; entries with an empty link ignore
                    // the click.
                    MenuBannerEntity entity = bannerList.get(position);
                    if (!TextUtils.isEmpty(entity.getLinkUrl())) {
                        WebViewActivity.startWebViewActivity(holder.itemView.getContext(), "", entity.getLinkUrl());
                    }

                }
            });
            holder.banner.start();
        }
    }

    /**
     * 显示首页的功能菜单按钮
     */
    private void setMenuFunction(MainHomeViewHolder holder, final int position) {
        if (data != null) {
            final List<MenuFunctionEntity> functions = (List<MenuFunctionEntity>) data;
            final MenuFunctionEntity info = functions.get(position);

            boolean isOpenMore = false;
            // With 8 or fewer functions every slot shows its own icon and name. Example: 12
            // functions with isExtra set gives slots 0 to 6 as normal and slot 7 as "more".
            if (functions.size() <= 8) {
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()),
                        info.getImgUrl(), R.mipmap.ic_more_function, holder.ivFunctionIcon);
                holder.tvFunctionName.setText(info.getName());
            } else {
                if (position == 7 && isExtra) {
                    holder.ivFunctionIcon.setImageResource(R.mipmap.ic_more_function);
                    holder.tvFunctionName.setText("更多");
                    isOpenMore = true;
                } else {
                    GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()),
                            info.getImgUrl(), R.mipmap.ic_more_function, holder.ivFunctionIcon);
                    holder.tvFunctionName.setText(info.getName());
                }
            }

            // The anonymous listener needs a final copy of the flag.
            final boolean finalIsOpenMore = isOpenMore;
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalIsOpenMore) {
                        ArrayList<MenuFunctionEntity> moreFunctions = new ArrayList<>();
                        int size = functions.size();
                        // Copies from index 7 on, so the function that slot 7 replaced is
                        // included. For 12 functions, that is entries 7 to 11, five items.
                        for (int i = 7; i < size; i++) {
                            moreFunctions.add(functions.get(i));
                        }
                        HomeMoreFunctionActivity.startHomeMoreFunctionActivity(v.getContext(), moreFunctions);
                    } else {
                        //跳转到指定界面
                        if (!AppFuncMenuHandler.handleAppFuncMenu(v.getContext(), presenter,
                                info, info.getPageUrl())) {
                            //无法处理时使用web页面
                            final UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                            // When AppFuncMenuHandler cannot handle the entry, the user's unit id,
                            // user id, login name and login type are joined straight onto pageUrl
                            // and opened in a web page.
                            String url = info.getPageUrl() + "orgId="
                                    + userInfo.getUNITID() + "&userId="
                                    + userInfo.getID() + "&loginName="
                                    + userInfo.getLOGINNAME()
                                    + "&loginType="
                                    + userInfo.getLOGINTYPE();
                            WebViewActivity.startWebViewActivity(v.getContext(),
                                    info.getName(), url);
                        }
                    }
                }
            });
        }
    }

    /**
     * 栏目标题
     */
    private void setColumnGroupTitle(MainHomeViewHolder holder) {
        // The instanceof check guards the cast; a null or other data type leaves the title
        // unbound.
        if (data != null && data instanceof HomeColumnEntity) {
            final HomeColumnEntity info = (HomeColumnEntity) data;
            holder.tvColumnTitle.setText(info.getName());
            RxClickUtil.handleViewClick(holder.tvMore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Column types other than the three below make the "more" click do nothing.
                    String columnType = info.getColType();
                    if ("10".equals(columnType)) {
                        //校园直播
                        ActivityUtils.startActivity(CampusLiveActivity.class);
                    } else if ("13".equals(columnType)) {
                        //互动课堂
                        ActivityUtils.startActivity(InteractiveClassHomeActivity.class);
                    } else if ("11".equals(columnType)) {
                        //校园新闻
                        ActivityUtils.startActivity(CampusNewsActivity.class);
                    }
                }
            });
        }
    }

    //10： 校园直播
    //11： 校园新闻
    //13： 互动课堂

    /**
     * 首页栏目点播视频内容
     */
    private void setColumnContent(MainHomeViewHolder holder, int position) {
        if (data != null) {
            // colType decides the element type of the list: "11" reads CampusNewsEntity, and
            // anything else reads HomeVideoContentEntity.
            if ("11".equals(colType)) {
                //校园新闻
                final CampusNewsEntity info = ((List<CampusNewsEntity>) data).get(position);
                // Line count is set on every bind because the same title view serves both the
                // two-line news row and the one-line video row.
                holder.tvContentTitle.setLines(2);
                holder.tvContentTitle.setText(info.getTITLE());
                holder.tvRead.setText(String.valueOf(info.getREADCOUNT()));
                holder.tvCreateTime.setText(info.getPUBLISHDATE());

                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()),
                        info.getICON(), R.mipmap.ic_default_load, holder.ivContentCover);
                RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CampusNewsDetailActivity.startCampusNewsDetailActivity(
                                v.getContext(), 0, "新闻详情", info);
                    }
                });
            } else {
                holder.tvContentTitle.setLines(1);
                final HomeVideoContentEntity info = ((List<HomeVideoContentEntity>) data).get(position);
                holder.tvContentTitle.setText(info.getName());
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()),
                        info.getImgUrl(), R.mipmap.ic_default_load, holder.ivContentCover);

                // Builds a minimal InteractiveClassEntity carrying only the id and image URL, and
                // passes the vod type separately.
                if ("13".equals(colType)) {
                    //互动课堂
                    RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InteractiveClassEntity interactiveEntity = new InteractiveClassEntity();
                            interactiveEntity.setId(info.getId());
                            interactiveEntity.setImgUrl(info.getImgUrl());
                            InteractiveClassDetailActivity.startInteractiveClassDetail(
                                    v.getContext(), interactiveEntity, info.getVodType());
                        }
                    });
                } else {
                    RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Plays the link full screen. The share callback builds its message
                            // from the cached user's unit name and the video name.
                            AppVideoPlayer.startFullScreenPlayVideo(v.getContext(),
                                    info.getLinkUrl(), true, new AppVideoPlayer.OnClickShareListener() {
                                        @Override
                                        public void onClickShare() {
                                            ShareDialog shareDialog = new ShareDialog(v.getContext());
                                            String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME()
                                                    + "里面看" + info.getName() + "视频，赶紧下载注册进来观看";
                                            shareDialog.setTitle("邀请您使用高新教育云APP观看校园视频")
                                                    .setContent(content)
                                                    .setIcon(info.getImgUrl())
                                                    .setLink("http://download.example/app/gxqindex.html");
                                            shareDialog.show();
                                        }
                                    }, info.getName());
                        }
                    });
                }
            }
        }
    }

    /**
     * Finds the first news entity with the given ID, adds count to both its ISUP and UPCOUNT, and
     * refreshes that row. Example: UPCOUNT 5 with count 1 becomes 6. If there is no match, nothing
     * changes.
     */
    public void updateNewsThumbUp(long newsId, int count) {
        // Only a news section bound to column "11" holds CampusNewsEntity data, so every other
        // section returns here.
        if (data == null || viewType != TYPE_NEWS || !"11".equals(colType)) {
            return;
        }

        List<CampusNewsEntity> newsList = (List<CampusNewsEntity>) data;
        if (newsList.isEmpty()) {
            return;
        }

        // index follows the list order, which is the position setColumnContent uses to read data,
        // so it is the row to refresh.
        int index = 0;
        for (CampusNewsEntity entity : newsList) {
            if (entity.getID() == newsId) {
                entity.setISUP(entity.getISUP() + count);
                entity.setUPCOUNT(entity.getUPCOUNT() + count);
                notifyItemChanged(index);
                break;
            }
            ++index;
        }
    }

    public int getViewType() {
        return viewType;
    }

    public String getColType() {
        return colType;
    }

    /**
     * Only the views for its own holderType are looked up; the fields for the other section types
     * stay null.
     */
    public static final class MainHomeViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFunctionIcon;
        TextView tvFunctionName;

        Banner banner;

        TextView tvColumnTitle;
        TextView tvMore;

        ImageView ivContentCover;
        TextView tvContentTitle;
        TextView tvRead;
        TextView tvCreateTime;

        LinearLayout layoutNews;

        public MainHomeViewHolder(View itemView, int holderType) {
            super(itemView);
            if (holderType == TYPE_MENU_FUNCTION) {
                ivFunctionIcon = (ImageView) itemView.findViewById(R.id.iv_function_icon);
                tvFunctionName = (TextView) itemView.findViewById(R.id.tv_function_name);
            } else if (holderType == TYPE_BANNER) {
                banner = (Banner) itemView.findViewById(R.id.banner);
            } else if (holderType == TYPE_GROUP_TITLE) {
                tvColumnTitle = itemView.findViewById(R.id.tv_title);
                tvMore = itemView.findViewById(R.id.tv_more);
            } else if (holderType == TYPE_NEWS) {
                //点播校园新闻 等等
                ivContentCover = itemView.findViewById(R.id.iv_video_cover);
                tvContentTitle = itemView.findViewById(R.id.tv_video_title);
                tvRead = itemView.findViewById(R.id.tv_read);
                tvCreateTime = itemView.findViewById(R.id.tv_time);
                layoutNews = itemView.findViewById(R.id.layout_news);
            }
        }
    }
}
