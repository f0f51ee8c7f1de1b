/*
 * Builds the screen for publishing a video post to a class circle: emoji-capable text, one
 * recorded or picked video, a circle category chosen in a spinner, and a swipe-to-remove list of
 * linked users. The presenter holds the video and thumbnail paths and does the fetching,
 * publishing and previewing, while the activity keeps the view state and the chosen category id
 * kindid. initViewData asks the presenter for the category list, and setClassCircleTypeList fills
 * the spinner and picks a default kindid. A chosen video comes back through onActivityResult, and
 * linked users arrive as a UserEvent on the event bus. The Publish button sends the text and
 * kindid to the presenter, and the public dialog, focus and list methods are there for the
 * presenter to call.
 */
package com.dalrerio.hitechzone.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.ClassListTypeEntity;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.PublishClassCircleVideoPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.util.UIUtils;
import com.dalrerio.hitechzone.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.hitechzone.view.adapter.LinkUserSelectedAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.dialog.VideoSelectDialog;
import com.dalrerio.hitechzone.view.media.MediaPickerActivity;
import com.dalrerio.hitechzone.view.media.model.MediaEntity;
import com.dalrerio.hitechzone.view.widget.CustomerEnjoyView;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiEditText;
import com.dalrerio.hitechzone.view.widget.swipelistview.SwipeDismissListViewTouchListener;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.maning.mndialoglibrary.MProgressDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteavsdk.record.VideoRecordActivity;
import com.tencent.liteavsdk.util.ToolUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布视频圈子
 */

public class PublishClassCircleVideoActivity extends BaseActivity<PublishClassCircleVideoPresenter>
        implements View.OnClickListener,
        SwipeDismissListViewTouchListener.DismissCallbacks,
        VideoSelectDialog.OnSelectVideoListener {

    @BindView(R.id.tip)
    TextView tvTip;

    @BindView(R.id.select_video)
    ImageView selectVideo;

    @BindView(R.id.lv_link_user)
    ListView lvLinkUser;

    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;

    @BindView(R.id.video_img)
    ImageView ivVideoThumb;

    @BindView(R.id.delet_btn)
    ImageView ivDelete;

    @BindView(R.id.spinner_subject)
    MaterialSpinner typeSpinner;

    @BindView(R.id.enjoy_view)
    CustomerEnjoyView inputView;

    @BindView(R.id.edit_content)
    EmojiEditText etContent;

    /**
     * Holds the linked users shown in lvLinkUser; swipe dismissals remove from it and
     * getSelectedLinkUserList reads from it.
     */
    private LinkUserSelectedAdapter selectedAdapter;
    ClassSpinnerAdapter classAdapter;

    /**
     * Stays 0 until setClassCircleTypeList or a spinner selection sets it, and is sent as-is with
     * every publish.
     */
    private long kindid;   // 圈子分类id

    // 视频选择dialog
    private VideoSelectDialog videoSelectDialog = null;

    // loading dialog
    private LoadingDialog loadingDialog;

    // 压缩视频的dialog
    private MProgressDialog progressDialog = null;


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_publish_video_class_circle;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("视频圈子");
        titleBar.setRightText("发布");

        // The selection listener is installed before any data exists, so selections are ignored
        // until classAdapter is created by setClassCircleTypeList.
        initSpinner();

        // The same listener object handles swipe touches on the rows and, through the scroll
        // listener it makes, the list's scrolling; the activity itself supplies canDismiss and
        // onDismiss.
        SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(lvLinkUser, this);
        lvLinkUser.setOnTouchListener(touchListener);
        lvLinkUser.setOnScrollListener(touchListener.makeScrollListener());

        selectedAdapter = new LinkUserSelectedAdapter();
        lvLinkUser.setAdapter(selectedAdapter);

        // get class circle type
        persenter.getCircleTypeList();

        inputView.setEditexView(etContent, inputView);

        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView(etContent);
            }
        });
    }

    /**
     * 圈子分类下拉选框
     */
    private void initSpinner() {
        typeSpinner.setGravity(Gravity.CENTER);
        typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        typeSpinner.setTextColor(getResources().getColor(R.color.colorText));

        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (null != classAdapter) {
                    // Reads the spinner's own selected index rather than the position argument and
                    // maps it through the adapter to the category id.
                    ClassEntity entity = classAdapter.getItemEntity(typeSpinner.getSelectedIndex());
                    kindid = entity.getKindid();
                }
            }
        });
    }

    @Override
    public PublishClassCircleVideoPresenter newPresenter() {
        return new PublishClassCircleVideoPresenter();
    }


    @Override
    public void setEventListener() {
        super.setEventListener();
        // RxClickUtil routes these views' clicks to onClick; the title bar's right-hand Publish
        // button reaches onClick through the listener set below.
        RxClickUtil.handleViewClick(selectVideo, this);
        RxClickUtil.handleViewClick(findViewById(R.id.ll_select), this);
        RxClickUtil.handleViewClick(ivDelete, this);
        RxClickUtil.handleViewClick(layoutVideo, this);

        titleBar.setOnClickRightListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_video: // 选择视频
                showVideoSelectDialog();
                break;
            case R.id.ll_select:     //  选择人
                // Only opens the picker with publish_type 12; handleSelectLinkEvent adds users
                // that arrive in an event_select_link_user UserEvent.
                Intent intent = new Intent(this, PublishSelectLinkUserActivity.class);
                intent.putExtra("publish_type", 12);
                ActivityUtils.startActivity(intent);
                break;
            case R.id.layout_right_menu:    // 发布
                // Closes the emoji/comment input before reading the text, then publishes with the
                // current kindid, which is still 0 if no category list has loaded.
                inputView.closeCommentInputView(etContent);
                String content = etContent.getText().toString();
                persenter.publishClassCircleVideo(content, kindid);
                break;
            case R.id.delet_btn:  // 删除视频
                // Clearing both presenter paths to empty strings removes the video, and swapping
                // the views back shows the add button so another video can be chosen.
                persenter.setVideoPath("");
                persenter.setVideoThumbPath("");
                layoutVideo.setVisibility(View.GONE);
                selectVideo.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_video: // 预览视频
                persenter.previewVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean canDismiss(int position) {
        // Every row may be swiped away.
        return true;
    }

    @Override
    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        // The positions come highest first, so removing a later row never shifts a lower index
        // still to be removed; for [3, 1], row 3 goes first and index 1 still names the same user.
        // The tip is hidden once the count reaches 0 and shown otherwise.
        for (int position : reverseSortedPositions) {
            LinkUserEntity linkUserEntity = (LinkUserEntity) selectedAdapter.getItem(position);
            selectedAdapter.remove(linkUserEntity);
            if (selectedAdapter.getCount() == 0) {
                if (tvTip.getVisibility() != View.GONE) {
                    tvTip.setVisibility(View.GONE);
                }
            } else {
                if (tvTip.getVisibility() != View.VISIBLE) {
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent userEvent) {
        // Events with any other action are ignored, and so is a null payload; the payload is cast
        // unchecked, so a non-list payload throws ClassCastException here.
        String event = "event_select_link_user";
        if (event.equals(userEvent.getAction())) {
            if (null == userEvent.getData()) {
                return;
            }
            List<LinkUserEntity> linkUserList = (List<LinkUserEntity>) userEvent.getData();
            // An empty list changes nothing, so the tip keeps its current visibility.
            if (!linkUserList.isEmpty()) {
                KLog.i("linkUserList:" + linkUserList.size());
                selectedAdapter.addLinkUserSelectedList(linkUserList);

                // 显示底部tips
                tvTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, leaving the current video unchanged.
        if (resultCode == RESULT_OK) {
            // This branch reads the video_data and video_cover_data extras; an empty video path
            // leaves the video area unchanged even if a cover path came back.
            if (requestCode == 21845) {
                String videoPath = intent.getStringExtra("video_data");
                String videoThumbPath = intent.getStringExtra("video_cover_data");

                KLog.i("videoPath:" + videoPath);
                KLog.i("videoThumbPath:" + videoThumbPath);
                if (!TextUtils.isEmpty(videoPath)) {
                    layoutVideo.setVisibility(View.VISIBLE);
                    selectVideo.setVisibility(View.GONE);

                    persenter.setVideoPath(videoPath);
                    persenter.setVideoThumbPath(videoThumbPath);

                    // With an empty cover path, Glide loads the video file itself as the
                    // thumbnail; cover "" with video "v.mp4" loads "v.mp4".
                    String path = videoThumbPath;
                    if (TextUtils.isEmpty(videoThumbPath)) {
                        path = videoPath;
                    }

                    GlideImageLoader.loadImage(Glide.with(this), path, R.color.colorLine, ivVideoThumb);

                }
            } else if (requestCode == 4369) {
                // Only the first picked media entry is used; a null or empty list leaves the
                // screen unchanged.
                ArrayList<MediaEntity> mediaEntities = intent.getParcelableArrayListExtra("media_picker_result_list");

                if (null != mediaEntities && !mediaEntities.isEmpty()) {
                    MediaEntity mediaEntity = mediaEntities.get(0);

                    persenter.setVideoPath(mediaEntity.getMediaPath());
                    persenter.setVideoThumbPath(mediaEntity.getThumbPath());

                    layoutVideo.setVisibility(View.VISIBLE);
                    selectVideo.setVisibility(View.GONE);

                    String thumbPath = mediaEntity.getThumbPath();
                    String path = TextUtils.isEmpty(thumbPath) ? mediaEntity.getMediaPath() : thumbPath;
                    GlideImageLoader.loadImage(Glide.with(this), path, R.color.colorLine, ivVideoThumb);
                }
            }
        }
    }

    // 显示视频选择的dialog
    private void showVideoSelectDialog() {
        // The dialog is created once and reused, so its listener is registered only once.
        if (null == videoSelectDialog) {
            videoSelectDialog = new VideoSelectDialog(this);
            videoSelectDialog.setOnSelectVideoListener(this);
        }
        videoSelectDialog.show();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRecordVideo() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // request emits a single Boolean that is true only when both camera and audio are granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) throws Exception {
                        if (isGranted) {
                            VideoRecordActivity.startVideoRecordActivity(PublishClassCircleVideoActivity.this,
                                    AppConfigInfo.APP_VIDEO_DIR_PATH);
                        } else {
                            ToastUtil.toastMessage(PublishClassCircleVideoActivity.this, "没有开启打开摄像头及录制音频的权限");
                            // On denial a toast is shown and a confirm dialog offers to open the
                            // system application settings; the cancel button does nothing.
                            DialogHelper.getConfirmDialog(PublishClassCircleVideoActivity.this, "权限设置", "没有打开摄像头及录制音频的权限, 你需要去设置中开启打开摄像头及录制音频.", "去设置", "取消", false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityUtils.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        }
                    }
                });
    }


    @Override
    public void onSelectVideo() {
        MediaPickerActivity.startMediaPicker(this, 1,
                1, null);
    }

    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }


    public List<LinkUserEntity> getSelectedLinkUserList() {
        return selectedAdapter.getLinkList();
    }

    public void showLoadingDialog(String text) {
        // The loading dialog is created on first use and reused with new text afterwards.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(text);
    }

    public void dismissLoadingDialog() {
        // This does nothing if the loading dialog was never shown.
        if (null != loadingDialog) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void showProgressDialog() {
        if (null == progressDialog) {
            // The progress dialog is built once with fixed colours and a 1 dp rim; later calls
            // only show it again.
            progressDialog = new MProgressDialog.Builder(this)
                    .setProgressColor(Color.parseColor("#0cc891"))
                    .setProgressRimColor(Color.parseColor("#a9a9a9"))
                    .setProgressRimWidth(ToolUtil.dip2px(this, 1.0F))
                    .build();
        }
        progressDialog.showWithProgress();
    }

    public void dismissProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    public void setProgressDialog(float progress) {
        if (progressDialog != null) {
            // progress is a fraction, truncated to a whole percent: 0.456 shows 45%. This does
            // nothing before showProgressDialog has created the dialog.
            progressDialog.setDialogProgress(progress, "压缩视频中：" + (int) (progress * 100) + "%");
        }
    }

    /**
     * 设置班级圈子分类列表
     */
    public void setClassCircleTypeList(List<ClassListTypeEntity.LISTBean> classListTypes) {
        // Each category's name and id are copied into a ClassEntity for the spinner adapter; a
        // null list throws here.
        List<ClassEntity> list = new ArrayList<>();
        for (int i = 0; i < classListTypes.size(); i++) {
            ClassEntity entity = new ClassEntity();
            entity.setGNAME(classListTypes.get(i).getName());
            entity.setKindid(classListTypes.get(i).getId());

            list.add(entity);
        }

        // An empty category list leaves the spinner, the adapter and kindid unchanged.
        if (!UIUtils.isListEmpty(list)) {
            KLog.i("list_size:" + list.size());
            // With a single category the spinner's compound drawables are cleared.
            if (classListTypes.size() == 1) {
                typeSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // The first call creates and attaches the adapter; later calls reset the selection to
            // 0 before swapping in the new data, so the index never points past the new list.
            if (null == classAdapter) {
                classAdapter = new ClassSpinnerAdapter(this, list);
                typeSpinner.setAdapter(classAdapter);
            } else {
                typeSpinner.setSelectedIndex(0);
                classAdapter.setDataList(list);
            }

            // Setting kindid to the first entry matches index 0, so publishing without touching
            // the spinner uses the first category.
            kindid = list.get(0).getKindid();
        }
    }
}
