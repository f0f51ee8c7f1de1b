package com.dalrerio.hitechzone.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.event.UnreadMessageEvent;
import com.dalrerio.hitechzone.presenter.MainMePresenter;
import com.dalrerio.hitechzone.view.activity.MessageCenterActivity;
import com.dalrerio.hitechzone.view.adapter.MyAdapter;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.media.MediaPickerActivity;
import com.dalrerio.hitechzone.view.media.model.MediaEntity;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMeFragment extends BaseFragment<MainMePresenter> implements View.OnClickListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.rl_mess)
    RelativeLayout rl_mess;
    @BindView(R.id.tv_tab_dot)
    TextView tv_tab_dot;
    public static String unreadCont;
    private DelegateAdapter adapter;
    private List<DelegateAdapter.Adapter> adapterList;
    public final int REQUEST_CODE_TAKE_PHOTO = 38;
    public final int REQUEST_CODE_CROP_PHOTO = 39;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_me;
    }

    @Override
    public void initViewData(Intent intentArgs, Bundle savedInstanceState) {
        initRefreshRecyclerView();
        initAdapterList();
        refreshRecyclerView.getRefreshLayout().autoRefresh();
        initOnclick();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden)
            refreshRecyclerView.getRefreshLayout().autoRefresh();
    }

    /**
     * 初始化控件点击事件
     */
    private void initOnclick() {
        rl_mess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(MessageCenterActivity.class);
            }
        });
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public MainMePresenter newPresenter() {
        return new MainMePresenter();
    }


    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);//本页面不显示加载更多
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));

        //设置复用池大小
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(2, 5);

        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getfindUnReadMessage();//获取当前未读消息
                persenter.getUserMenuList();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    private void initAdapterList() {
        adapterList = new ArrayList<>(2);


        //第1个：个人信息
        LinearLayoutHelper linearLayoutHelper0 = new LinearLayoutHelper();
        MyAdapter myAdapter0 = new MyAdapter(1, 1, linearLayoutHelper0);
        myAdapter0.setOnClickModifyAvatarListener(this);
        adapterList.add(myAdapter0);

        //第2个：菜单列表
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        MyAdapter myAdapter = new MyAdapter(2, 0, linearLayoutHelper);
        myAdapter.setPresenter(persenter);
        adapterList.add(myAdapter);


        //添加适配器
        adapter.addAdapters(adapterList);
    }


    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setUserMenuList(List<MenuFunctionEntity> menuNameList) {
        if (menuNameList != null && !menuNameList.isEmpty()) {
            MyAdapter myAdapter = (MyAdapter) adapterList.get(1);
            myAdapter.setData(menuNameList, menuNameList.size());
        }
    }

    /**
     * 修改头像
     */
    public void modifyUserAvatar() {
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"相册", "相机"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            MediaPickerActivity.startMediaPicker(MainMeFragment.this,
                                    0,
                                    1,
                                    null);
                        } else if (which == 1) {
                            persenter.requestCamera();

                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();

    }

    public void setMessageDot(String unreadEntity) {
        if (!TextUtils.isEmpty(unreadEntity)) {
            if ("0".equals(unreadEntity)) {
                tv_tab_dot.setVisibility(View.GONE);
            } else {
                tv_tab_dot.setVisibility(View.VISIBLE);
                if (Integer.parseInt(unreadEntity) >= 99) {
                    tv_tab_dot.setText("99+");
                } else {
                    tv_tab_dot.setText(unreadEntity);
                }
            }
        } else {
            tv_tab_dot.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeReceivedUnreadCountEvent(UnreadMessageEvent event) {
        String mUnreadCountEvent = event.getCount();
        if (!TextUtils.isEmpty(mUnreadCountEvent)) {
            if ("0".equals(mUnreadCountEvent)) {
                tv_tab_dot.setVisibility(View.GONE);
            } else {
                tv_tab_dot.setVisibility(View.VISIBLE);
                if (Integer.parseInt(mUnreadCountEvent) >= 99) {
                    tv_tab_dot.setText("99+");
                } else {
                    tv_tab_dot.setText(mUnreadCountEvent);
                }
            }
        } else {
            tv_tab_dot.setVisibility(View.GONE);
        }
    }

    public void notifyUserInfo() {
        if (adapterList != null && !adapterList.isEmpty()) {
            MyAdapter myAdapter = (MyAdapter) adapterList.get(0);
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.user_info_icon_container:
                modifyUserAvatar();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                KLog.i("拍照回调...");
                String takePhotoPath = persenter.getTakePhotoPath();
                if (!TextUtils.isEmpty(takePhotoPath)) {
                    persenter.startPhotoCrop(new File(takePhotoPath));
                }

            } else if (requestCode == 4369) {


                ArrayList<MediaEntity> mediaEntityArrayList = data.getParcelableArrayListExtra("media_picker_result_list");


                if (mediaEntityArrayList != null && !mediaEntityArrayList.isEmpty()) {

                    String mediaPath = mediaEntityArrayList.get(0).getMediaPath();

                    File photoFile = new File(mediaPath);
                    if (photoFile.exists()) {
                        persenter.startPhotoCrop(photoFile);
                    }


                }


            } else if (requestCode == REQUEST_CODE_CROP_PHOTO) {


                File tempCropFile = persenter.getTempCropFile();
                if (tempCropFile != null && tempCropFile.exists()) {
                    persenter.modifyUserAvatar(tempCropFile.getAbsolutePath());
                }
            }

        }


    }


    /**
     * 显示提示对话框
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * 隐藏提示对话框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismissLoadingDialog();
    }
}
