/*
 * Shows the detail screen for one interactive class item and sends the user on to payment, a web
 * page, a live room or a full-screen player. startInteractiveClassDetail packs the class and a
 * video type string into the Intent. initViewData hands that Intent to the presenter, and
 * initView's autoRefresh starts the detail request, whose results arrive through
 * setInteractiveClassDetailInfo and setRefreshFinish. The button click, the payment dialog
 * callbacks and the payment events all read the detail data and video type held by the presenter;
 * the click does nothing until a fetch has stored that data. The static JZVideoPlayer is resumed,
 * paused and released in step with the activity lifecycle.
 */
package com.dalrerio.hitechzone.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.InteractiveClassDetailEntity;
import com.dalrerio.hitechzone.model.InteractiveClassEntity;
import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.dalrerio.hitechzone.presenter.InteractiveClassDetailPresenter;
import com.dalrerio.hitechzone.util.PayResult;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.StatusBarUtil;
import com.dalrerio.hitechzone.util.TextViewUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.adapter.AppBarLayoutOffsetChangedListener;
import com.dalrerio.hitechzone.view.dialog.OrderPayDialog;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;
import com.dalrerio.hitechzone.view.widget.AppVideoPlayer;
import com.dalrerio.hitechzone.view.widget.TitleBar;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zzhoujay.richtext.RichText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the listener of its own payment dialog, so the chosen payment method goes
 * straight to the presenter as a channel code.
 */
public class InteractiveClassDetailActivity extends BaseActivity<InteractiveClassDetailPresenter> implements OrderPayDialog.OnPayOrderListener {

    @BindView(R.id.title_bar)
    protected TitleBar titleBar;
    @BindView(R.id.layout_appbar)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.iv_headview)
    protected ImageView ivHeadView;
    @BindView(R.id.tv_live_class_title)
    protected TextView tvTitle;
    @BindView(R.id.tv_nowprice)
    protected TextView tvNowPrice;
    @BindView(R.id.tv_oldprice)
    protected TextView tvOldPrice;
    @BindView(R.id.tv_time)
    protected TextView tvTime;
    @BindView(R.id.tv_state)
    protected TextView tvState;
    @BindView(R.id.text_view)
    protected TextView tvClassBrief;
    @BindView(R.id.iv_user_header)
    protected ImageView ivUserHeader;
    @BindView(R.id.tv_user_name)
    protected TextView tvUserName;
    @BindView(R.id.tv_teacher_brief)
    protected TextView tvTeacherBrief;//教师简介TextView
    @BindView(R.id.tv_video_count)
    protected TextView tvVideoCount;
    @BindView(R.id.tv_good_count)
    protected TextView tvGoodCount;
    @BindView(R.id.tv_follow_count)
    protected TextView tvFollowCount;
    /**
     * The label is set by setPlayState from the video type and play state. Clicks go to
     * openInteractiveClass, whose branches test the same pairs.
     */
    @BindView(R.id.btn_join_live)
    protected Button btLiveState;
    /**
     * Load-more is disabled in initView, so this only refreshes. Each refresh, whether manual,
     * initial or after a payment, asks the presenter for the detail again.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    //支付弹框
    private OrderPayDialog orderPayDialog;


    /**
     * The presenter must read the Intent before initView runs, because initView ends with
     * autoRefresh, whose refresh callback asks the presenter for detail data based on that Intent.
     */
    @Override
    public void initViewData(Intent intent, Bundle instance) {
        persenter.handleIntent(intent);
        initView();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_interactive_class_detail;
    }

    /**
     * Opts in to EventBus binding; onReceivedPayEvent is the subscriber that depends on it.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public InteractiveClassDetailPresenter newPresenter() {
        return new InteractiveClassDetailPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The base listeners are set up first; then presses on the action button are routed
        // through RxClickUtil to openInteractiveClass.
        RxClickUtil.handleViewClick(btLiveState, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInteractiveClass();
            }
        });
    }

    /**
     * function:跳转互动课堂详情
     *
     * @param context
     * @param classEntity
     * @param videoType
     */
    public static void startInteractiveClassDetail(Context context, InteractiveClassEntity classEntity, String videoType) {
        // The list entity and video type go under the keys video_info and video_type, and that
        // Intent reaches the presenter's handleIntent. The start itself goes through
        // ActivityUtils, so the context is used only to build the Intent.
        Intent intent = new Intent(context, InteractiveClassDetailActivity.class);
        intent.putExtra("video_info", classEntity);
        intent.putExtra("video_type", videoType);
        ActivityUtils.startActivity(intent);
    }


    private void initView() {
        // The title text starts hidden, and the app bar offset listener shows or hides it as the
        // header scrolls, so it appears only when the listener reports the collapsed state.
        titleBar.setTitleText("互动课堂详情");
        titleBar.hideHorizontalPadding();
        titleBar.setTitleVisiblity(false);
        titleBar.hideBackIconPadding();
        titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InteractiveClassDetailActivity.this.finish();
            }
        });
        // The title bar is padded by the status bar height only from KitKat on; older versions
        // keep the default padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleBar.setStatusBarHeight(StatusBarUtil.getStatusBarHeight(this));
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayoutOffsetChangedListener() {
            @Override
            public void onAppBarLayoutVisibility(boolean isShowTitleLayout, int disSlideDistance) {
                titleBar.setTitleVisiblity(isShowTitleLayout);
            }
        });

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getInteractiveClassLiveDetailInfo();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        // Calls onRefresh without a user pull, which makes the first detail fetch;
        // setRefreshFinish is what later stops the spinner.
        refreshLayout.autoRefresh();
    }


    /**
     * function:设置信息
     *
     * @param classEntity
     */
    public void setInteractiveClassDetailInfo(InteractiveClassEntity classEntity, String videoType) {
        // Fills the header from the list entity alone, for example before detail data arrives. A
        // null entity changes nothing, and the title falls back to getTITLE when the vod title is
        // empty.
        if (classEntity != null) {
            GlideImageLoader.loadImage(Glide.with(this), classEntity.getImgUrl(), R.mipmap.ic_default_load, ivHeadView);
            tvTitle.setText(TextUtils.isEmpty(classEntity.getVodTitle()) ? classEntity.getTITLE() : classEntity.getVodTitle());
            // Only isFree equal to 1 counts as free here, whereas the detail overload also treats
            // a zero fee as free. A paid fee of 12.5 shows "￥ 12.5", and TextViewUtil restyles the
            // "12.5" part in red with the 1.5f factor.
            if (classEntity.getIsFree() == 1) {
                tvNowPrice.setText("免费");
                tvNowPrice.setTextColor(Color.parseColor("#36b51f"));
                tvNowPrice.setTextSize(14.0f);
            } else {
                tvNowPrice.setText("￥ " + String.valueOf(classEntity.getFee()));
                int color = Color.parseColor("#fe0100");
                TextViewUtil.setTextViewFormatString(tvNowPrice, tvNowPrice.getText().toString(), String.valueOf(classEntity.getFee()), color, 1.5f, null);
            }
        }
    }

    /**
     * function:设置信息
     *
     * @param entity
     * @param videoType
     */
    @SuppressLint("SetTextI18n")
    public void setInteractiveClassDetailInfo(InteractiveClassDetailEntity.DATAObject entity, String videoType) {
        // Renders the full detail. entity and its vod object must be non-null, while teacher may
        // be null. The image, title, price, time, count and button label are rewritten on every
        // call, so calling it again after a payment relabels the button from the updated play
        // state.
        InteractiveClassDetailEntity classEntity = entity.getVod();
        int playState = entity.getPlayStauts();
        InteractiveClassDetailEntity.TeacherEntity teacherEntity = entity.getTeacher();
        GlideImageLoader.loadImage(Glide.with(this), classEntity.getImgUrl(), R.mipmap.ic_default_load, ivHeadView);
        if (!TextUtils.isEmpty(classEntity.getVodTitle())) {
            tvTitle.setText(classEntity.getVodTitle());
        } else {
            tvTitle.setText(classEntity.getRoomName());
        }
        // A fee of exactly 0 is also free even when isFree is not 1. For example, isFree 0 with
        // fee 0.0 shows 免费 in green, while fee 9.9 shows "￥ 9.9" with the amount colored red.
        if (classEntity.getIsFree() == 1 || classEntity.getFee() == 0.00f) {
            tvNowPrice.setText("免费");
            tvNowPrice.setTextColor(Color.parseColor("#36b51f"));
            tvNowPrice.setTextSize(14.0f);
        } else {
            tvNowPrice.setText("￥ " + String.valueOf(classEntity.getFee()));
            int color = Color.parseColor("#fe0100");
            TextViewUtil.setTextViewFormatString(tvNowPrice, tvNowPrice.getText().toString(), String.valueOf(classEntity.getFee()), color, 1.5f, null);
        }
        if ("3".equals(videoType)) {//栏目视频
            // INVISIBLE rather than GONE, so the time row still keeps its space in the layout.
            tvTime.setVisibility(View.INVISIBLE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            // If either time is empty, only the begin time is appended after the label; with both
            // present, the text reads the begin time, 至, then the end time.
            if (TextUtils.isEmpty(classEntity.getBeginTime()) || TextUtils.isEmpty(classEntity.getEndTime())) {
                tvTime.setText("直播时间: " + classEntity.getBeginTime());
            } else {
                tvTime.setText("直播时间：" + classEntity.getBeginTime() + "至" + classEntity.getEndTime());
            }
        }
        // Type "1" shows the sign-up count; types "2" and "3", and any other value, show the watch
        // count.
        if (!"1".equals(videoType)) {//互动视频/视频课堂视频
            tvState.setText(classEntity.getStudyCounts() + "人已观看");
        } else {//互动课堂直播
            tvState.setText(classEntity.getBuyCounts() + "人已报名");
        }
        if (!TextUtils.isEmpty(classEntity.getIntroduce())) {
            RichText.from(classEntity.getIntroduce()).into(tvClassBrief);
        } else {
            tvClassBrief.setText("暂无简介信息");
        }
        // The vod alias is written first as a fallback and is replaced by the teacher name when
        // teacher data exists. The teacher brief is set only when it is non-empty, so otherwise
        // the earlier text stays.
        tvUserName.setText(classEntity.getAlias());
        if (teacherEntity != null) {
            tvUserName.setText(teacherEntity.getUserName());
            GlideImageLoader.loadImage(Glide.with(this), teacherEntity.getImageUrl(), R.mipmap.ic_user_head, ivUserHeader);
            if (!TextUtils.isEmpty(teacherEntity.getIntroduce())) {
                RichText.from(teacherEntity.getIntroduce()).into(tvTeacherBrief);
            }
        }
        setPlayState(videoType, playState);
    }

    /**
     * Maps video type and play state to the button label, using the same pairs that pick the
     * action in openInteractiveClass. For example, type "2" with state 2 reads 付费播放 and opens the
     * pay dialog, and type "1" with state 1 reads 等待直播开始 and only shows a toast. An unknown type
     * leaves the label unchanged.
     */
    private void setPlayState(String videoType, int playStates) {
        //设置按钮状态
        if ("1".equals(videoType)) {//互动课堂直播
            if (playStates == 1) {
                btLiveState.setText("等待直播开始");
            } else {
                btLiveState.setText("立即报名");
            }
        } else if ("2".equals(videoType)) {
            if (playStates == 2) {
                btLiveState.setText("付费播放");
            } else {
                btLiveState.setText("播放直播");
            }
        } else if ("3".equals(videoType)) {
            if (playStates == 2) {
                btLiveState.setText("付费播放");
            } else {
                btLiveState.setText("播放视频");
            }
        }
    }

    /**
     * function:打开互动课堂直播
     */
    public void openInteractiveClass() {
        // Reads the detail, play state and type from the presenter, so a press before the first
        // fetch has stored data does nothing. The pay dialog is created once, with this activity
        // as its listener, and every branch reuses that same instance.
        if (persenter.getDataInfo() != null) {
            final InteractiveClassDetailEntity classEntity = persenter.getDataInfo().getVod();
            int playState = persenter.getDataInfo().getPlayStauts();
            String videoType = persenter.getVideoType();
            if (classEntity != null) {
                if ("1".equals(videoType)) {//互动课堂直播
                    // For type "1", any state other than 1 opens the pay dialog, which matches the
                    // 立即报名 label.
                    if (playState == 1) {
                        ToastUtil.toastMessage(this, "直播尚未开始，请耐心等待");
                    } else {
                        if (orderPayDialog == null){
                            orderPayDialog = new OrderPayDialog(this);
                            orderPayDialog.setOnPayOrderListener(this);
                        }
                        orderPayDialog.show();
                    }
                } else if ("2".equals(videoType)) {//互动课堂视频
                    if (playState == 2) {
                        //弹出支付弹框
                        if (orderPayDialog == null){
                            orderPayDialog = new OrderPayDialog(this);
                            orderPayDialog.setOnPayOrderListener(this);
                        }
                        orderPayDialog.show();
                    } else {
                        // Support type 2 opens the play URL in WebViewActivity; any other value
                        // opens the in-app live room.
                        if (classEntity.getSupportType() == 2) {
                            //打开直播WEB页面
                            WebViewActivity.startWebViewActivity(this, classEntity.getVodTitle(), classEntity.getPlayUrl());
                        } else {
                            // Teacher data is optional, as in setInteractiveClassDetailInfo; the
                            // vod alias is the fallback name when it is absent.
                            InteractiveClassDetailEntity.TeacherEntity teacher = persenter.getDataInfo().getTeacher();
                            String teacherName = teacher != null ? teacher.getUserName() : classEntity.getAlias();
                            String teacherImage = teacher != null ? teacher.getImageUrl() : null;
                            // The live room gets the id, vid, type, user id and play URL from the
                            // vod, plus the teacher name and image resolved above; teacherImage is
                            // null when there is no teacher.
                            InteractiveClassLiveActivity.startInteractiveClassLive(this, classEntity.getId(), classEntity.getVid(), videoType, classEntity.getUserId(), teacherName, teacherImage, classEntity.getPlayUrl());
                        }
                    }
                } else if ("3".equals(videoType)) {//栏目视频/视频课堂
                    if (playState == 2) {
                        //弹出支付弹框
                        if (orderPayDialog == null){
                            orderPayDialog = new OrderPayDialog(this);
                            orderPayDialog.setOnPayOrderListener(this);
                        }
                        orderPayDialog.show();
                    } else {
                        if (classEntity.getSupportType() == 2) {
                            //打开直播WEB页面
                            WebViewActivity.startWebViewActivity(this, classEntity.getVodTitle(), classEntity.getPlayUrl());
                        } else {
                            // Plays the URL full screen through AppVideoPlayer. The share callback
                            // builds its text only when share is pressed, reading the cached
                            // user's unit name and the vod title at that moment.
                            AppVideoPlayer.startFullScreenPlayVideo(this, classEntity.getPlayUrl(), true, new AppVideoPlayer.OnClickShareListener() {
                                @Override
                                public void onClickShare() {
                                    ShareDialog shareDialog = new ShareDialog(InteractiveClassDetailActivity.this);
                                    String shareContent = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看" + classEntity.getVodTitle() + "视频，赶紧下载注册进来观看";
                                    shareDialog.setTitle("邀请您使用高新教育云APP观看校园视频").setContent(shareContent).setIcon(classEntity.getImgUrl()).setLink("http://app-download.example/app/gxqindex.html");
                                    shareDialog.show();
                                }
                            }, classEntity.getVodTitle());
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends the refresh started in initView, by a pull or after a payment; without this call the
     * spinner keeps running.
     */
    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    /**
     * Channel code 2 is WeChat here and 1 is Alipay in onAliPay. onReceivedPayEvent handles the
     * matching event_pay_weixin and event_pay_alipay actions.
     */
    @Override
    public void onWeChatPay() {
        persenter.getInteractiveClassPayInfo(2);
    }

    @Override
    public void onAliPay() {
        persenter.getInteractiveClassPayInfo(1);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, for example by leaving full
        // screen; the activity then stays open, and otherwise back() runs.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded to the shared player so that a playing video follows the
        // activity.
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player once the activity is gone.
        JZVideoPlayer.releaseAllVideos();
    }


    /**
     * Runs on the main thread because it updates views. For Alipay, the event data is the raw
     * result string, which PayResult parses. Status 8000 leaves the play state as it is, and any
     * other non-success status shows 支付失败.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        if ("event_pay_alipay".equals(event.getAction())) {//订单支付宝支付状态回调
            String result = (String) event.getData();
            KLog.i("result:" + result);
            PayResult payResult = new PayResult(result);
            // 同步返回需要验证的信息
            final String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            KLog.i("resultInfo:" + resultInfo);
            KLog.i("resultStatus:" + resultStatus);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                // Setting state 1 before redrawing gives the button the state-1 label for the
                // current type at once, for example 播放视频 for type "3" or 等待直播开始 for type "1". The
                // refresh then replaces it with server data.
                persenter.getDataInfo().setPlayStauts(1);
                setInteractiveClassDetailInfo(persenter.getDataInfo(), persenter.getVideoType());
                refreshLayout.autoRefresh();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                Toast.makeText(this, "支付结果确认中，请稍后在我的订单中查看结果。", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        } else if ("event_pay_weixin".equals(event.getAction())) {
            // The WeChat action takes the same path as Alipay success without reading the event
            // data.
            persenter.getDataInfo().setPlayStauts(1);
            setInteractiveClassDetailInfo(persenter.getDataInfo(), persenter.getVideoType());
            refreshLayout.autoRefresh();
        }
    }
}
