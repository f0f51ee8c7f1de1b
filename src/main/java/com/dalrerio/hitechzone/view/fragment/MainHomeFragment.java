/*
 * Builds the home screen: a pull-to-refresh list assembled from vlayout sub-adapters, a title bar
 * with a QR-scan button and, for some user identities, an identity-switch button, plus an optional
 * draggable advertisement. initViewData wires the views, asks persenter for cached home data and
 * the advertisement, then starts a refresh whose callback calls getHomeInfo. Public methods such
 * as addHomeInfo, setRefreshFinish, the load-state methods, the loading-dialog methods and
 * addFloatAdvertisementView fill or update the screen from outside. addHomeInfo rebuilds the whole
 * DelegateAdapter each time. Event-bus handlers either update a news thumb-up value in place or
 * reload everything after a VIP payment event.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.CampusNewsEntity;
import com.dalrerio.hitechzone.model.HomeColumnEntity;
import com.dalrerio.hitechzone.model.HomeVideoContentEntity;
import com.dalrerio.hitechzone.model.MenuBannerEntity;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.MenuResponseEntity;
import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.MainHomePresenter;
import com.dalrerio.hitechzone.util.MobileUtil;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.adapter.MainHomeAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.FloatDragView;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.qrcode.QRCodeScanActivity;
import com.google.gson.JsonObject;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeFragment extends BaseFragment<MainHomePresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;

    /**
     * This one DelegateAdapter is shared by the build, clear, error-check and thumb-up code. It is
     * set in initRefreshRecyclerView and never replaced.
     */
    private DelegateAdapter adapter;
    /**
     * Created on the first showLoadingDialog call and null until then, which dismissLoadingDialog
     * and getLoadingDialog callers must allow for.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        String title = AppUserCacheInfo.getUserInfo().getUNITNAME();
        titleBar.setTitleText(title);

        // The title bar's back button is reused as the QR-scan entry. It gets a new icon and a
        // centred 20dp square size, and its click opens the scanner instead of going back.
        ImageView backImage = titleBar.getBackButton();
        backImage.setImageResource(R.mipmap.ic_qrcode_scan);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) SizeUtils.dp2px(20), (int) SizeUtils.dp2px(20));
        layoutParams.gravity = Gravity.CENTER;
        backImage.setLayoutParams(layoutParams);
        titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQRCodeScan();
            }
        });

        initRefreshRecyclerView();
        setChangeUserIdentityIcon();

        // Cached data and the advertisement are requested first. autoRefresh then triggers
        // onRefresh, which calls getHomeInfo; initRefreshRecyclerView must already have set that
        // listener.
        persenter.getCachedHomeData();
        persenter.getHomeAdvertisement();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public MainHomePresenter newPresenter() {
        return new MainHomePresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
    }

    public void addFloatAdvertisementView(JsonObject jsonObject) {
        // All three keys are read with getAsString, so each must be present and hold a value
        // convertible to a string before the view is built.
        String imgUrl = jsonObject.get("imgUrl").getAsString();
        String title = jsonObject.get("title").getAsString();
        String linkUrl = jsonObject.get("linkUrl").getAsString();
        View view = View.inflate(getActivity(), R.layout.layout_float_drag_menu, null);
        // The view and layoutRoot are handed to FloatDragView. A tap on the view opens linkUrl in
        // WebViewActivity under the advertisement title.
        FloatDragView.addFloatDragView(getActivity(), layoutRoot, view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startWebViewActivity(getActivity(), title, linkUrl);
            }
        });
        ImageView ivAdvertisementImg = view.findViewById(R.id.iv_advertisement_img);
        TextView tvAdvertisementTitle = view.findViewById(R.id.tv_advertisement_title);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        GlideImageLoader.loadImage(Glide.with(view), imgUrl, R.mipmap.ic_logo, ivAdvertisementImg);
        tvAdvertisementTitle.setText(title);
        // Closing removes the view from layoutRoot. Nothing records that it was closed, so calling
        // this method again adds a new advertisement.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutRoot.removeView(view);
            }
        });
    }

    private void setChangeUserIdentityIcon() {
        int userIdentityType = AppUserCacheInfo.getUserIdentityType();
        // Identity types 1, 2 and 3 get the switch icon, whose click calls
        // persenter.switchUserIdentity. Any other type hides the right image instead.
        if (userIdentityType == 1
                || userIdentityType == 2
                || userIdentityType == 3) {
            titleBar.setRightImageResource(R.mipmap.ic_user_change);
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams((int) SizeUtils.dp2px(20),
                    (int) SizeUtils.dp2px(20)));
            titleBar.setOnClickRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    persenter.switchUserIdentity();
                }
            });
        } else {
            titleBar.getRightImageView().setVisibility(View.GONE);
        }
    }

    private void initRefreshRecyclerView() {

        // Only pull-to-refresh is used. Load-more is turned off, which is why onLoadMore below is
        // empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 5 recycled views of view type 4, the type given to the column content grids
        // built in addHomeColumn.
        viewPool.setMaxRecycledViews(4, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // The true flag marks sub-adapters' item types as consistent, so the several type-4 grids
        // can share views from the pool above.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getHomeInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void addHomeInfo(MenuResponseEntity.DATAEntity data) {
        //再次进入首页刷新时，清空原来的数据重新添加
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }
        // Sections are added in a fixed order: banner, then function grid, then columns. Each
        // section is skipped when its list is null or empty, and notifyDataSetChanged redraws once
        // after all of them are in.
        addHomeBanner(data.getBanner());
        addHomeFunction(data.getFunction());
        addHomeColumn(data.getColumn());
        KLog.i("添加数据...");
        adapter.notifyDataSetChanged();
    }

    private void addHomeBanner(List<MenuBannerEntity> bannerList) {
        if (bannerList != null && !bannerList.isEmpty()) {
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            // The banner is a single row of view type 1 that holds the whole banner list.
            MainHomeAdapter bannerAdapter = new MainHomeAdapter(1, 1, layoutHelper, bannerList);
            adapter.addAdapter(bannerAdapter);
        }
    }

    private void addHomeFunction(List<MenuFunctionEntity> functionList) {
        if (functionList != null && !functionList.isEmpty()) {
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
            gridLayoutHelper.setGap((int)SizeUtils.dp2px(10));
            int margin = (int) SizeUtils.dp2px(12);
            gridLayoutHelper.setMargin(0, margin, 0, margin);
            gridLayoutHelper.setAutoExpand(false);
            // A four-column grid capped at 8 cells: 11 functions show 8 (two rows), while 5
            // functions show 5. Only this adapter gets the presenter and setExtra(true).
            MainHomeAdapter functionAdapter = new MainHomeAdapter(2,
                    functionList.size() <= 8 ? functionList.size() : 8, gridLayoutHelper, functionList);
            functionAdapter.setPresenter(persenter);
            functionAdapter.setExtra(true);
            adapter.addAdapter(functionAdapter);
        }
    }

    private void addHomeColumn(List<HomeColumnEntity> list) {
        if (list != null && !list.isEmpty()) {
            int count = list.size();

            for (int i = 0; i < count; i++) {

                // A single header row of view type 5 is added before the first column only.
                if (i == 0) {
                    LinearLayoutHelper titleHelper = new LinearLayoutHelper();
                    MainHomeAdapter titleAdapter = new MainHomeAdapter(5, 1, titleHelper);
                    adapter.addAdapter(titleAdapter);
                }

                HomeColumnEntity media = list.get(i);

                // Each column then gets its own title row of view type 3 that holds the column
                // entity.
                LinearLayoutHelper titleHelper = new LinearLayoutHelper();
                MainHomeAdapter titleAdapter = new MainHomeAdapter(3, 1, titleHelper, list.get(i));
                adapter.addAdapter(titleAdapter);

                //内容
                List<HomeVideoContentEntity> contentList = media.getContent();

                // Column type "11" takes its cells from getNewsList, and any other type takes them
                // from getContent. Both build the same two-column grid of view type 4, with a 10dp
                // gap and 15dp side margins.
                if ("11".equals(media.getColType())) {//新闻
                    List<CampusNewsEntity> newsList = media.getNewsList();
                    if (newsList != null && !newsList.isEmpty()) {
                        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
                        gridLayoutHelper.setGap((int) SizeUtils.dp2px(10));
                        gridLayoutHelper.setMarginLeft((int) SizeUtils.dp2px(15));
                        gridLayoutHelper.setMarginRight((int) SizeUtils.dp2px(15));
                        // Only the last column gets a 12dp bottom margin; with 3 columns that is i
                        // == 2. If the last column's list is empty, no grid is added, so there is
                        // no bottom margin either.
                        if (i == count - 1) {
                            gridLayoutHelper.setMarginBottom((int) SizeUtils.dp2px(12));
                        }
                        gridLayoutHelper.setAutoExpand(false);
                        MainHomeAdapter marginAdapter = new MainHomeAdapter(4, newsList.size(), gridLayoutHelper, newsList);
                        // The column type is stored so that onReceivedNewsThumbUpEvent can find
                        // the news grid later.
                        marginAdapter.setColType(media.getColType());
                        adapter.addAdapter(marginAdapter);
                    }
                } else {
                    if (contentList != null && !contentList.isEmpty()) {
                        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
                        gridLayoutHelper.setGap((int) SizeUtils.dp2px(10));
                        gridLayoutHelper.setMarginLeft((int) SizeUtils.dp2px(15));
                        gridLayoutHelper.setMarginRight((int) SizeUtils.dp2px(15));
                        if (i == count - 1) {
                            gridLayoutHelper.setMarginBottom((int) SizeUtils.dp2px(12));
                        }
                        gridLayoutHelper.setAutoExpand(false);
                        MainHomeAdapter marginAdapter = new MainHomeAdapter(4, contentList.size(), gridLayoutHelper, contentList);
                        marginAdapter.setColType(media.getColType());
                        adapter.addAdapter(marginAdapter);
                    }
                }
            }
        }
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void  showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String msg) {
        // The error is shown only over an empty list. If items are already on screen, a failed
        // load leaves them visible.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    public void openQRCodeScan() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());

        // The camera permission is requested on every call. If granted, the scanner opens. If
        // denied, a confirm dialog appears whose first listener opens the app's permission page
        // and whose second listener does nothing.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            QRCodeScanActivity.startQRCodeScanActivity(getActivity());
                        } else {
                            DialogHelper.getConfirmDialog(getActivity(), "权限设置",
                                    "没有使用摄像头的权限, 你需要去设置中开启使用摄像头的权限.", "去设置", "取消", false,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            MobileUtil.jumpAppPermissionPage(getActivity());
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedNewsThumbUpEvent(UserEvent event) {
        // Event data has the form "id@value", so "42@1" gives id 42 and value 1. Data that does
        // not split into exactly two parts is ignored.
        if ("event_user_thumb_up".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data:" + data);
            String[] id_value = data.split("@");
            if (id_value != null && id_value.length == 2) {
                long id = Long.parseLong(id_value[0]);
                int value = Integer.parseInt(id_value[1]);
                KLog.i("id:" + id);
                KLog.i("value:" + value);
                // Sub-adapters are scanned in order, and only the first one with view type 4 and
                // column type "11" is updated before returning. Any later news column is left as
                // it is.
                int adapterCount = adapter.getAdaptersCount();
                for (int i = 0; i < adapterCount; i++) {
                    DelegateAdapter.Adapter delegateAdapter = adapter.findAdapterByIndex(i);
                    if (delegateAdapter != null && delegateAdapter instanceof MainHomeAdapter) {
                        if (((MainHomeAdapter) delegateAdapter).getViewType() == 4 &&
                                "11".equals(((MainHomeAdapter) delegateAdapter).getColType())) {
                            ((MainHomeAdapter) delegateAdapter).updateNewsThumbUp(id, value);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOrderPayEvent(OrderPayEvent event) {
        // After the VIP pay-success action, the whole home list is reloaded through autoRefresh
        // and onRefresh.
        if ("event_pay_vip_success".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }
}
