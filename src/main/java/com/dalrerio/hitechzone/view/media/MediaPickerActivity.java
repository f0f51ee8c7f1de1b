/*
 * Screen for picking media from a four-column grid, switching folders through a drop-down and then
 * previewing or confirming the selection. Callers launch it through the static starters, which
 * pack media type, already-selected list and an optional max count into the intent under request
 * code REQUEST_MEDIA_PICKER. Setup hands that intent to the presenter, builds the grid from the
 * presenter's settings and then starts loading. Public setters update the title, grid, folder list
 * and button states. Item taps and button clicks are forwarded to the presenter, and a returning
 * photo or video capture is announced to the media scanner.
 */
package com.dalrerio.hitechzone.view.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.util.LocalMediaUtil;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.StatusBarUtil;
import com.dalrerio.hitechzone.view.media.adapter.MediaPickerAdapter;
import com.dalrerio.hitechzone.view.media.adapter.MediaPickerFolderAdapter;
import com.dalrerio.hitechzone.view.media.model.MediaEntity;
import com.dalrerio.hitechzone.view.media.model.MediaFolderEntity;
import com.dalrerio.hitechzone.view.widget.OnClickRecyclerViewItemListener;
import com.dalrerio.hitechzone.view.widget.SpaceGridItemDecoration;
import com.htt.framelibrary.log.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaPickerActivity extends BaseActivity<MediaPickerPresenter> implements OnClickRecyclerViewItemListener,
        View.OnClickListener
{

    /**
     * Filled in from the layout by MediaPickerActivity_ViewBinding and set back to null by its
     * unbind().
     */
    @BindView(R.id.status_bar) View statusBar;
    @BindView(R.id.iv_title_select) ImageView ivTitleSelect;
    @BindView(R.id.btn_title_select) Button btnTitleSelect;
    @BindView(R.id.rv_media) RecyclerView rvMedia;
    @BindView(R.id.btn_preview) Button btnPreview;
    @BindView(R.id.btn_done) Button btnDone;
    @BindView(R.id.layout_back)  View layoutBack;

    /**
     * Extra keys written by the startMediaPicker overloads into the launch intent.
     */
    public static final String MEDIA_PICKER_TYPE = "media_picker_type";
    public static final String MEDIA_PICKER_SELECTED_LIST = "media_picker_selected_list";
    public static final String MEDIA_PICKER_MAX_COUNT = "media_picker_max_count";

    public static final String MEDIA_PICKER_RESULT = "media_picker_result_list";//传回的图片结果
    /**
     * Every starter uses this code, so the caller's onActivityResult can tell this picker's result
     * apart.
     */
    public static final int REQUEST_MEDIA_PICKER = 0x1111;
    //拍照的请求码
    public static final int REQUEST_TAKE_PHOTO = 0x1;
    /**
     * Created on the first title tap and reused afterwards, so the folder adapter is attached to
     * it only once.
     */
    private MediaPickerFolderPopupWindow mFolderPopupWindow;

    private MediaPickerAdapter mediaAdapter;
    /**
     * Built with the grid but attached to the popup only when the popup is first created.
     */
    private MediaPickerFolderAdapter mediaFolderAdapter;


    /**
     * 启动媒体选择
     */
    public static void startMediaPicker(Activity activity, int mediaType, ArrayList<MediaEntity> selectedMediaList) {
        // This overload adds no MEDIA_PICKER_MAX_COUNT extra, so that key is absent from the
        // intent.
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(MEDIA_PICKER_TYPE,mediaType);
        intent.putParcelableArrayListExtra(MEDIA_PICKER_SELECTED_LIST,selectedMediaList);
        activity.startActivityForResult(intent,REQUEST_MEDIA_PICKER);
    }

    public static void startMediaPicker(Activity activity,
                                        int mediaType, int maxCount, ArrayList<MediaEntity> selectedMediaList) {
        Intent intent = new Intent(activity,MediaPickerActivity.class);
        intent.putExtra(MEDIA_PICKER_TYPE,mediaType);
        intent.putParcelableArrayListExtra(MEDIA_PICKER_SELECTED_LIST,selectedMediaList);
        intent.putExtra(MEDIA_PICKER_MAX_COUNT,maxCount);
        activity.startActivityForResult(intent,REQUEST_MEDIA_PICKER);
    }

    public static void startMediaPicker(Fragment fragment,
                                        int mediaType, int maxCount, ArrayList<MediaEntity> selectedMediaList) {
        // Uses the fragment's activity as context but starts through the fragment, so the result
        // is delivered to the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getActivity(),MediaPickerActivity.class);
        intent.putExtra(MEDIA_PICKER_TYPE,mediaType);
        intent.putParcelableArrayListExtra(MEDIA_PICKER_SELECTED_LIST,selectedMediaList);
        intent.putExtra(MEDIA_PICKER_MAX_COUNT,maxCount);
        fragment.startActivityForResult(intent,REQUEST_MEDIA_PICKER);
    }

    @Override
    public void initViewData(Intent savedInstanceState, Bundle persistentState) {
        // handleIntent runs before initMediaRecyclerView, which reads the camera flag and media
        // type from the presenter, and loading starts only after mediaAdapter exists.
        initStatusBar();
        persenter.handleIntent(savedInstanceState);
        initMediaRecyclerView();
        persenter.startLoadMedia();
    }

    @Override

    public MediaPickerPresenter newPresenter() {
        return new MediaPickerPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Clicks on all four views reach onClick below through RxClickUtil.
        RxClickUtil.handleViewClick(btnDone,this);
        RxClickUtil.handleViewClick(btnPreview,this);
        RxClickUtil.handleViewClick(btnTitleSelect,this);
        RxClickUtil.handleViewClick(layoutBack,this);
    }


    private void initStatusBar() {
        // On KitKat and later the placeholder view is given the exact status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            // LinearLayout params assume the placeholder's parent is a LinearLayout.
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    statusBarHeight));
        }
    }

    private void initMediaRecyclerView() {
        // Four columns with a 1 dp gap between cells.
        rvMedia.setLayoutManager(new GridLayoutManager(this,4));
        rvMedia.addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(1f)));

        // The camera flag and media type are read once here, so handleIntent must already have
        // run.
        mediaAdapter = new MediaPickerAdapter(persenter.isHasCamera(),persenter.getMediaType());
        mediaAdapter.setOnClickItemListener(this);
        rvMedia.setAdapter(mediaAdapter);

        // Stays detached until showPopupFolderList hands it to the popup.
        mediaFolderAdapter = new MediaPickerFolderAdapter();

    }

    public void setMediaPickerTitle(String title) {
        btnTitleSelect.setText(title);
    }

    public void hidePreviewButton() {
        btnPreview.setVisibility(View.GONE);
    }

    public void addMediasToAdapter(List<MediaEntity> mediaList) {
        // A null or empty list is ignored, so the grid keeps showing its previous items instead of
        // being cleared.
        if (mediaList == null || mediaList.isEmpty()) return;
        mediaAdapter.setMediaList(mediaList);
    }

    public void setMediaFolderList(List<MediaFolderEntity> mediaFolderList) {
        // As above, an empty folder list leaves the adapter's current folders in place.
        if (mediaFolderList == null || mediaFolderList.isEmpty()) return;
        mediaFolderAdapter.setMediaFolder(mediaFolderList);
    }

    public void setSelectedSize(int selectedSize) {
        // Example: 3 selected enables both buttons and labels done as 完成(3); 0 or a negative count
        // disables both and restores the plain label.
        if (selectedSize > 0) {
            btnPreview.setEnabled(true);
            btnDone.setEnabled(true);
            btnDone.setText(String.format("%s(%s)","完成",selectedSize));
        } else {
            btnPreview.setEnabled(false);
            btnDone.setEnabled(false);
            btnDone.setText("完成");
        }
    }

    public MediaPickerAdapter getMediaAdapter() {
        return mediaAdapter;
    }

    @Override
    public void onClickItem(int position) {
        // Passes the raw adapter position on to the presenter unchanged.
        persenter.handleMediaSelected(position);
    }

    protected void showPopupFolderList() {
        if (mFolderPopupWindow == null) {
            mFolderPopupWindow = new MediaPickerFolderPopupWindow(this, new MediaPickerFolderPopupWindow.Callback() {
                @Override
                public void onSelect(MediaPickerFolderPopupWindow window, MediaFolderEntity entity) {
                    // 刷新列表
                    addMediasToAdapter(entity.getMediaList());
                    // Jumps back to the top after the grid content is replaced; if the folder's
                    // list is empty the grid is left unchanged by addMediasToAdapter.
                    rvMedia.scrollToPosition(0);

                    // 关闭标题框，设置选中的值
                    window.dismiss();
                    btnTitleSelect.setText(entity.getFolderName());
                }

                @Override
                public void onDismiss() {
                    ivTitleSelect.setImageResource(R.mipmap.ic_arrow_down);
                }

                @Override
                public void onShow() {
                    ivTitleSelect.setImageResource(R.mipmap.ic_arrow_up);
                }
            });
            // 设置文件夹列表的数据源
            mFolderPopupWindow.setAdapter(mediaFolderAdapter);
        }
        // Anchored below layoutBack; the popup overrides showAsDropDown so that on Android 7.0+ it
        // fills the screen height left below the anchor.
        mFolderPopupWindow.showAsDropDown(layoutBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_select:
                showPopupFolderList();
                break;
            case R.id.btn_preview:
                persenter.previewSelectedPhoto();
                break;
            case R.id.layout_back:
                // Finishing here sets no result, so the caller receives RESULT_CANCELED.
                finish();
                break;
            case R.id.btn_done:
                persenter.selectDone();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KLog.i("拍照回调...");
        // The photo branch needs a non-empty stored photo name, because the file path is rebuilt
        // from the camera directory plus that name.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TAKE_PHOTO
                && !TextUtils.isEmpty(persenter.getTakePhotoName())) {
            //连接到指定路径的文件
            KLog.i("发布文件扫描广播...");
            String cameraPath = LocalMediaUtil.getCameraPath();
            File file = new File(cameraPath, persenter.getTakePhotoName());
            Uri localUri = Uri.fromFile(file);
            KLog.i("localUri:" + localUri.getPath());
            // The scan broadcast asks the media store to index the new file so it shows up in
            // later media queries.
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            sendBroadcast(localIntent);
        } else if (resultCode == RESULT_OK && requestCode == 21845) {
            // 录视频返回
            KLog.i("发布文件扫描广播...");

            // The path comes from the returned intent's video_data extra and is stored in the
            // presenter before the file is scanned.
            String videoPath = data.getStringExtra("video_data");
            persenter.setRecordVideoPath(videoPath);
            File file = new File(videoPath);
            Uri localUri = Uri.fromFile(file);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            sendBroadcast(localIntent);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_media_picker;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

}
