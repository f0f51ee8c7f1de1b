/*
 * Drives a media picker screen for either images or videos. It reads the launch options from an
 * Intent, asks for storage permission, then runs a MediaStore cursor loader whose rows become a
 * newest-first list plus per-directory folders, both handed to MediaPickerActivity. Taps go
 * through handleMediaSelected, which either toggles an item in selectedMediaList (capped at
 * maxCount) or starts the camera or the video recorder from cell 0. handleIntent must run first,
 * because it creates selectedMediaList. A photo name or recording path stored before a reload is
 * matched in onLoadFinished so the new capture arrives already selected, and selectDone hands the
 * list back to the caller.
 */
package com.dalrerio.hitechzone.view.media;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.util.LocalMediaUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.ImageGalleryActivity;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.media.model.MediaEntity;
import com.dalrerio.hitechzone.view.media.model.MediaFolderEntity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteavsdk.record.VideoRecordActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The loader id passed to initLoader is mediaType, so the same value selects the query in
 * onCreateLoader and the column handling in onLoadFinished.
 */
public class MediaPickerPresenter extends BasePresenter<MediaPickerActivity> implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Column order matters: onLoadFinished reads columns by array index, and indexes 0 to 7 name
     * the same kind of column in both projections, so one index serves either media type; 8 and 9
     * are width and height here.
     */
    private final String[] IMAGE_PROJECTION = { // 查询图片需要的数据列
            MediaStore.Images.Media.DATA, // 图片的真实路径
            MediaStore.Images.Media.DISPLAY_NAME, // 图片的显示名称
            MediaStore.Images.Media.DATE_ADDED, // 图片的添加日期
            MediaStore.Images.Media._ID, // 图片id
            MediaStore.Images.Media.MINI_THUMB_MAGIC,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // 直接包含该图片文件的文件夹名
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
    };

    /**
     * Index 8 is the duration, read only when mediaType is 1; indexes 0 to 7 must stay aligned
     * with IMAGE_PROJECTION.
     */
    private final String[] VIDEO_PROJECTION = { // 查询视频需要的数据列
            MediaStore.Video.Media.DATA, // 视频的真实路径
            MediaStore.Video.Media.DISPLAY_NAME, // 视频的显示名称
            MediaStore.Video.Media.DATE_ADDED, // 视频的添加时间
            MediaStore.Video.Media._ID, // 视频的id
            MediaStore.Video.Media.MINI_THUMB_MAGIC,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, // 直接包含该视频文件的文件夹名
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Video.Media.DURATION
    };

    /**
     * Holds the picked items in tap order; entries are matched to loaded rows by their path, and
     * the list is what selectDone returns to the caller.
     */
    private ArrayList<MediaEntity> selectedMediaList;

    // 0: 图片, 1: 视频
    private int mediaType = 0;
    /**
     * When true, adapter position 0 is the take-photo or record-video cell rather than a media
     * item.
     */
    private boolean hasCamera = true;
    /**
     * Integer.MAX_VALUE means no practical cap when the caller passes no limit.
     */
    private int maxCount = Integer.MAX_VALUE;

    /**
     * Full file path of a new recording, compared with the DATA column on the next load and
     * cleared after its first match.
     */
    private String recordVideoPath;

    /**
     * Name built by takePhoto and compared with the DISPLAY_NAME column on the next load; reset to
     * null on each takePhoto call and after its first match.
     */
    private String takePhotoName;

    public String getTakePhotoName() {
        return takePhotoName;
    }

    public void setRecordVideoPath(String recordVideoPath) {
        this.recordVideoPath = recordVideoPath;
    }

    /**
     * Replaces selectedMediaList, so calling this again drops any earlier selections. A type other
     * than 0 or 1 leads to a loader id for which onCreateLoader builds no loader.
     */
    public void handleIntent(Intent intent) {
        selectedMediaList = new ArrayList<>();
        mediaType = intent.getIntExtra("media_picker_type", 0);

        if (mediaType == 1) {
            getV().setMediaPickerTitle("选择视频");
            hasCamera = true;
        }

        // A limit of 0 blocks every selection: with the camera, size 0 < 0 fails, so position 0 is
        // refused, while other cells reach setSelectedMediaChange and stop at its size == maxCount
        // check.
        maxCount = intent.getIntExtra("media_picker_max_count", Integer.MAX_VALUE);

        // Pre-selected items are copied in so their paths can mark the matching rows as selected
        // when the load finishes.
        ArrayList<MediaEntity> mediaList = intent.getParcelableArrayListExtra("media_picker_selected_list");
        KLog.i("mediaList:" + mediaList);
        if (mediaList != null && !mediaList.isEmpty()) {
            KLog.i( mediaList.size());
            selectedMediaList.addAll(mediaList);
        }
    }

    /**
     * request() emits one Boolean that is true only when both storage permissions are granted. On
     * refusal, either dialog button closes the picker, since nothing can be listed without storage
     * access.
     */
    @SuppressLint("CheckResult")
    public void startLoadMedia() {
        new RxPermissions(getV()).request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            getV().getLoaderManager().initLoader(mediaType, null, MediaPickerPresenter.this);
                        } else {
                            DialogHelper.getConfirmDialog(getV(), "权限设置", "没有读写sd卡的权限, 你需要去设置中开启使用读写sd卡的权限.", "去设置", "取消", false,  new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityUtils.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                                    getV().finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getV().finish();
                                }
                            }).show();
                        }
                    }
                });
    }

    public int getMediaType() {
        return mediaType;
    }

    public boolean isHasCamera() {
        return hasCamera;
    }

    /**
     * With maxCount 9 and 9 items chosen, a tap on cell 0 shows the limit toast, while a tap on
     * cell 3 still reaches setSelectedMediaChange and can deselect it.
     */
    public void handleMediaSelected(int position) {
        if (hasCamera) {
            // The camera opens only below maxCount; at exactly maxCount other cells still toggle,
            // so items can be deselected.
            if (selectedMediaList.size() < maxCount || (position != 0 && selectedMediaList.size() <= maxCount)) {
                if (position == 0) {
                    if (mediaType == 0) {
                        requestCamera();
                    } else if (mediaType == 1) {
                        recordVideo();
                    }
                } else {
                    setSelectedMediaChange(position);
                }
            } else {
                Toast.makeText(getV(), "最多只能选择 " + maxCount + (mediaType == 0 ? " 张图片" : " 个视频"), Toast.LENGTH_SHORT).show();
            }
        } else {
            setSelectedMediaChange(position);
        }
    }

    /**
     * requestEach emits one Permission with three outcomes: granted opens the camera; denied but
     * still askable does nothing, so the next tap asks again; denied for good offers the settings
     * screen.
     */
    @SuppressLint("CheckResult")
    protected void requestCamera() {
        new RxPermissions(getV()).requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            KLog.i(permission.name + "权限打开");
                            takePhoto();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            KLog.i(permission.name + "显示权限");
                            // permission denied, but still can asked again.
                        } else {
                            KLog.i(permission.name + "权限拒绝");
                            DialogHelper.getConfirmDialog(getV(), "权限设置", "没有相机权限, 你需要去设置中开启使用相机的权限.", "去设置", "取消", false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityUtils.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                                }
                            }, null).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the permission request are swallowed, so a failure simply leaves
                    // the camera closed.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // ignore
                    }
                });
    }

    /**
     * Both the camera and the microphone must be granted before the recorder starts; the recording
     * is written under AppConfigInfo.APP_VIDEO_DIR_PATH.
     */
    @SuppressLint("CheckResult")
    protected void recordVideo() {
        new RxPermissions(getV()).request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    VideoRecordActivity.startVideoRecordActivity(getV(), AppConfigInfo.APP_VIDEO_DIR_PATH);
                } else {
                    ToastUtil.toastMessage(getV(), "没有开启打开摄像头及录制音频的权限");
                    DialogHelper.getConfirmDialog(getV(), "权限设置", "没有打开摄像头及录制音频的权限, 你需要去设置中开启打开摄像头及录制音频.", "去设置", "取消", false, new DialogInterface.OnClickListener() {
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

    /**
     * Prepares a uniquely named JPEG target and launches the system camera to write into it; the
     * stored name is later used to find and preselect the photo.
     */
    protected void takePhoto() {
        takePhotoName = null;
        KLog.i("进入拍照函数...");
        String cameraPath = null;
        // When external storage is not mounted, cameraPath stays null, and the check below shows a
        // toast and returns before any camera launch.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            cameraPath = LocalMediaUtil.getCameraPath();
            File cameraDirPath = new File(cameraPath);
            if (!cameraDirPath.exists()) {
                cameraDirPath.mkdirs();
            }
        }

        if (TextUtils.isEmpty(cameraPath)) {
            Toast.makeText(getV(), "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
            return;
        }

        //以时间作当前相片的文件名
        takePhotoName =  System.currentTimeMillis() + ".jpg";
        KLog.i("imageName:" + takePhotoName);
        // The file is only a target path here; the camera app creates it.
        File imageFile = new File(cameraPath, takePhotoName);//通过路径创建保存文件

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        KLog.i(  "SDK_INT:" + Build.VERSION.SDK_INT);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(getV(), "com.dalrerio.hitechzone.provider", imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        KLog.i("启动相机...");
        // The outcome arrives in the activity's onActivityResult under request code 1.
        getV().startActivityForResult(intent, 1);
    }

    /**
     * Toggles one item, keeping the item's selected flag, selectedMediaList and the adapter row in
     * step, then refreshes the count shown by the activity.
     */
    private void setSelectedMediaChange(int position) {
        MediaEntity media = getV().getMediaAdapter().getMedia(position);
        if (media.isSelected()) {
            media.setSelected(false);
            selectedMediaList.remove(media);

            getV().getMediaAdapter().updateMediaItem(position);
        } else {
            // At the cap, adding another item only shows the toast; deselecting, handled above, is
            // always allowed.
            if (selectedMediaList.size() == maxCount) {
                Toast.makeText(getV(), "最多只能选择 " + maxCount + (mediaType == 0 ? " 张图片" : " 个视频"), Toast.LENGTH_SHORT).show();
            } else {
                media.setSelected(true);
                selectedMediaList.add(media);

                getV().getMediaAdapter().updateMediaItem(position);
            }
        }

        getV().setSelectedSize(selectedMediaList.size());
    }

    /**
     * The result carries the selected items under "media_picker_result_list" with RESULT_OK, then
     * closes the picker.
     */
    public void selectDone() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("media_picker_result_list", selectedMediaList);
        getV().setResult(Activity.RESULT_OK, intent);
        getV().finish();
    }

    /**
     * Images open in the gallery in selection order, starting at the first. For videos only the
     * first selected item plays, so the list must not be empty on this path.
     */
    public void previewSelectedPhoto() {
        if (mediaType == 0) {
            String[] imageUrls = new String[selectedMediaList.size()];
            int i = 0;
            for (MediaEntity media : selectedMediaList) {
                imageUrls[i] = media.getMediaPath();
                i++;
            }
            ImageGalleryActivity.startImageGallery(getV(), imageUrls, 0, false);
        } else { // 点击预览视频, 进入系统视频播放器播放
            File videoFile = new File(selectedMediaList.get(0).getMediaPath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces any flags already set, leaving only the read grant the player
                // needs for the content Uri.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(getV(), "com.dalrerio.hitechzone.provider", videoFile);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(videoFile);
            }

            intent.setDataAndType(uri, "video/*");
            getV().startActivity(intent);

        }
    }

    /**
     * Both queries sort by DATE_ADDED (projection index 2) descending, so the newest media comes
     * first; an id other than 0 or 1 returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;

        if (id == 0) {
            // load images
            cursorLoader = new CursorLoader(
                    getV(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    null,
                    null,
                    IMAGE_PROJECTION[2] + " DESC"
            );
        } else if (id == 1) {
            // load videos
            cursorLoader = new CursorLoader(
                    getV(),
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION,
                    null,
                    null,
                    VIDEO_PROJECTION[2] + " DESC"
            );
        }

        return cursorLoader;
    }

    /**
     * Turns each cursor row into a MediaEntity, skipping missing files and oversized videos, marks
     * selected rows, and groups items into folders by parent directory; nothing is passed to the
     * activity when the cursor is null or empty.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null) {
            ArrayList<MediaEntity> mediaList = new ArrayList<>();
            List<MediaFolderEntity> mediaFolderList = new ArrayList<>();
            // The "all" folder is always first in the folder list and has an empty path.
            MediaFolderEntity allMediaFolderEntity = new MediaFolderEntity();
            allMediaFolderEntity.setFolderName(mediaType == 0 ? "全部照片" : "全部视频");
            allMediaFolderEntity.setFolderPath("");
            mediaFolderList.add(allMediaFolderEntity);

            int count = cursor.getCount();
            KLog.i("count:" + count);
            if (count > 0) {
                cursor.moveToFirst();
                // A continue inside do-while jumps to the moveToNext() condition, so skipped rows
                // still advance the cursor.
                do {
                    // 获取信息
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[0] : VIDEO_PROJECTION[0]));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[1] : VIDEO_PROJECTION[1]));
                    long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[2] : VIDEO_PROJECTION[2]));
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[3] : VIDEO_PROJECTION[3]));
                    String thumbPath = cursor.getString(cursor.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[4] : VIDEO_PROJECTION[4]));
                    String folderName = cursor.getString(cursor.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[5] : VIDEO_PROJECTION[5]));
                    long mediaSize = cursor.getLong(cursor.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[6] : VIDEO_PROJECTION[6]));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[7] : VIDEO_PROJECTION[7]));

                    // 过滤文件
                    File mediaFile = new File(path);

                    // 跳过不存在或不是文件的路径, 以及大于 150MB 的视频
                    if (!mediaFile.exists() || !mediaFile.isFile() || (mediaType != 0 && mediaFile.length() > 150 * 1024 * 1024)) {
                        continue;
                    }

                    // 创建 Media 对象
                    MediaEntity media = new MediaEntity();
                    media.setMediaPath(path);
                    media.setMediaName(name);
                    media.setDate(dateTime);
                    media.setId(id);
                    media.setThumbPath(thumbPath);
                    media.setFolderName(folderName);
                    media.setMediaSize(mediaSize);
                    media.setMediaType(mediaType);
                    media.setMimeType(mimeType);

                    if (mediaType == 0) {
                        // 获取图片宽高
                        int width = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[8]));
                        int height = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[9]));

                        media.setImageWidth(width);
                        media.setImageHeight(height);
                    }
                    if (mediaType == 1) {
                        // 获取视频时长
                        long videoDuration = cursor.getLong(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[8]));

                        media.setVideoDuration(videoDuration);
                    }

                    mediaList.add(media);

                    // 给拍照的图片定位
                    if (takePhotoName != null && takePhotoName.equals(media.getMediaName())) {
                        media.setSelected(true);
                        selectedMediaList.add(media);
                        takePhotoName = null;
                    }

                    // A new recording is matched by its full path rather than by name.
                    if (recordVideoPath != null && recordVideoPath.equals(media.getMediaPath())) {
                        media.setSelected(true);
                        selectedMediaList.add(media);
                        recordVideoPath = null;
                    }

                    // 更新图片选中状态
                    if (selectedMediaList.size() > 0) {
                        for (MediaEntity temp : selectedMediaList) {
                            if (temp.getMediaPath().equals(media.getMediaPath())) {
                                media.setSelected(true);
                            }
                        }
                    }

                    // 加入文件夹列表
                    File parentFile = new File(path).getParentFile();
                    MediaFolderEntity folder = new MediaFolderEntity();
                    folder.setFolderName(parentFile.getName());
                    folder.setFolderPath(parentFile.getAbsolutePath());

                    if (!mediaFolderList.contains(folder)) { // 不包含则需要添加新的文件夹
                        folder.getMediaList().add(media);
                        // Because rows arrive newest first, a folder's thumbnail is the newest
                        // file in it.
                        folder.setThumbPath(media.getMediaPath());

                        mediaFolderList.add(folder);
                    } else { // 包含则添加到文件夹列表
                        MediaFolderEntity tempFolder = mediaFolderList.get(mediaFolderList.indexOf(folder));
                        tempFolder.getMediaList().add(media);
                    }
                } while (cursor.moveToNext());

                // 将查询出来的数据设置给适配器
                ((MediaPickerActivity)getV()).addMediasToAdapter(mediaList);

                // 设置所有图片与视频列表
                allMediaFolderEntity.getMediaList().addAll(mediaList);
                // With the camera cell shown the thumbnail is the second loaded item, and it is
                // null when fewer than two items loaded; otherwise it is the first item, or null
                // when none loaded.
                if (hasCamera) {
                    allMediaFolderEntity.setThumbPath(mediaList.size() > 1 ? mediaList.get(1).getMediaPath() : null);
                } else {
                    allMediaFolderEntity.setThumbPath(mediaList.size() > 0 ? mediaList.get(0).getMediaPath() : null);
                }

                ((MediaPickerActivity)getV()).setMediaFolderList(mediaFolderList);

                // Drops local selections whose files no longer exist; http and https entries are
                // not checked and stay selected.
                if (selectedMediaList.size() > 0) {
                    List<MediaEntity> deletedMediaList = new ArrayList<>();

                    for (MediaEntity item : selectedMediaList) {
                        if (!item.getMediaPath().startsWith("http://") && !item.getMediaPath().startsWith("https://")) {
                            File file = new File(item.getMediaPath());
                            if (!file.exists()) {
                                KLog.i( "图片已被删除:" + file.getAbsolutePath());
                                deletedMediaList.add(item);
                            }
                        }
                    }

                    if (!deletedMediaList.isEmpty()) {
                        selectedMediaList.removeAll(deletedMediaList);
                    }
                }
                getV().setSelectedSize(selectedMediaList.size());
            }
        }
    }

    /**
     * The presenter keeps no reference to the cursor, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Do nothing...
    }
}
