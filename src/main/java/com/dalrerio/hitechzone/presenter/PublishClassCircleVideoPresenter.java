/*
 * Publishes a class-circle post made of text, linked users or groups, a thumbnail and a video.
 * `publishClassCircleVideo` checks the inputs, joins the link ids and uploads the original file
 * with its duration. A separate path, `startTransCode`, compresses the video to 540P first. It
 * then uploads from `onGenerateComplete`, or falls back to the original file when reading or
 * compressing fails. Upload replies and circle-type list replies are told apart by their request
 * codes. `detachV` cancels any running compression before the view is released.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ClassListTypeEntity;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.PublishClassCircleVideoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishClassCircleVideoPresenter extends BasePresenter<PublishClassCircleVideoActivity> implements ResponseCallback, TXVideoEditer.TXVideoGenerateListener {

    /**
     * The request codes route replies in `onSuccess` and `onFail`: 1 for the upload and 18 for the
     * circle-type list.
     */
    private final int REQUEST_PUBLISH_VIDEO = 1;
    private final int REQUEST_CIRCLE_TYPE_LIST = 18;

    private String videoThumbPath;
    private String videoPath;
    /**
     * Set by `publishClassCircleVideo` and reused by the uploads that follow compression.
     */
    private String linkIds = null;
    private String contentStr = null;

    private HandlerThread handlerThread;
    private Handler handler;

    private TXVideoEditer txVideoEditer;
    private TXVideoInfoReader txVideoInfoReader;
    private TXVideoEditConstants.TXVideoInfo txVideoInfo = null;
    /**
     * Holds the compressed file's path between `startTransCode` and `onGenerateComplete`.
     */
    private String outputVideoPath;

    public PublishClassCircleVideoPresenter() {

    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        this.videoThumbPath = videoThumbPath;
    }

    public void previewVideo() {
        KLog.i("videoPath:" + videoPath);
        if(!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);

            Uri fileUri;
            //SDK 24 及以上使用 FileProvider 共享视频文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // On API 24 and above a content URI with a read grant is needed, because a plain
                // file URI cannot be passed to another app.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                fileUri = FileProvider.getUriForFile(getV(), "com.dalrerio.hitechzone.provider", file);
            }else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fileUri = Uri.fromFile(file);
            }

            intent.setDataAndType(fileUri, "video/*");

            getV().startActivity(intent);
        }
    }

    /**
     * The unit id of the cached user selects which circle types are returned (request code 18).
     */
    public void getCircleTypeList() {
        HttpApi.getClassCircleTypeList(this, REQUEST_CIRCLE_TYPE_LIST, "" + AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    /**
     * The checks run in order: content, then at least one linked user or group, then a chosen
     * video. The first one that fails shows a toast and stops.
     */
    public void publishClassCircleVideo(String content, long videoDuration) {
        if(TextUtils.isEmpty(content)) {
            ToastUtils.showShort("内容不能为空");
            getV().contentEditRequestFocus();
            return;
        }

        List<LinkUserEntity> linkUserEntityList = getV().getSelectedLinkUserList();
        if(linkUserEntityList.isEmpty()) {
            ToastUtils.showShort("请选择关联的人员或班级");
            return;
        }

        if(TextUtils.isEmpty(videoPath)) {
            ToastUtils.showShort("请选择需要发布的视频");
            return;
        }

        // Ids are joined with ";", and each entry uses its ID or, when that is 0, its GID. For
        // example, IDs 5 and 0 with a GID of 7 give "5;7".
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for(LinkUserEntity linkUserEntity : linkUserEntityList) {
            if (i == 0) {
                builder.append(linkUserEntity.getID() != 0 ? linkUserEntity.getID() : linkUserEntity.getGID());
            } else {
                builder.append(";");
                builder.append(linkUserEntity.getID() != 0 ? linkUserEntity.getID() : linkUserEntity.getGID());
            }
            i ++;
        }
        String linkStr = builder.toString();
        KLog.i("linkStr:" + linkStr);
        linkIds = linkStr;

        File videoFile = new File(videoPath);

        getV().showLoadingDialog("提交中...");
        // This path uploads the uncompressed file together with the duration the caller passes in.
        HttpApi.publishVideoClassCircle(this, REQUEST_PUBLISH_VIDEO,
                AppUserCacheInfo.getUserInfo(), content, linkStr,
                videoThumbPath, videoPath, videoDuration, this);
    }

    /**
     * Compression runs only when the video's info can be read. Otherwise the file at `path` is
     * uploaded directly with duration 0, and any exception also falls back to a direct upload.
     */
    private void startTransCode(String path) {
        try {
            if (txVideoEditer == null) {
                txVideoEditer = new TXVideoEditer(getV());
            }

            if(txVideoInfoReader == null) {
                txVideoInfoReader = TXVideoInfoReader.getInstance();
            }

            txVideoInfo = txVideoInfoReader.getVideoFileInfo(path);
            if(txVideoInfo != null) {
                // 开始转码
                getV().showProgressDialog();
                // Cutting from 0 to the full duration keeps the whole clip, so the output is only
                // re-encoded.
                txVideoEditer.setCutFromTime(0, txVideoInfo.duration);

                // 输出
                File dkDir = new File(AppConfigInfo.APP_VIDEO_DIR_PATH);
                long timeStamp = System.currentTimeMillis();
                String sdf= "yyyyMMdd_HHmmss";
                SimpleDateFormat simleDateFormat = new SimpleDateFormat(sdf);  //时间戳格式
                String dDate = simleDateFormat.format(new Date(timeStamp));
                // Each run gets its own folder named after the current time to the second, under
                // the app's video directory.
                String videoOutputPath = dkDir.getAbsolutePath() + File.separator + dDate;
                File outputDir = new File(videoOutputPath);
                if(!outputDir.exists()) {
                    outputDir.mkdirs();
                }

                // Truncates the time to whole seconds and appends "000", e.g. 1234567 ms becomes
                // "1234000". The file name is formatted with the same pattern as its folder.
                String currCameraTime = String.valueOf(System.currentTimeMillis() / 1000) + "000";
                outputVideoPath = videoOutputPath + "/" + String.format("%s.mp4", simleDateFormat.format(new Date(Long.valueOf(currCameraTime))));
                // The listener must be set before generating, or progress and completion are not
                // reported here.
                txVideoEditer.setVideoGenerateListener(this);
                txVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_540P, outputVideoPath);
            } else {
                getV().showLoadingDialog("提交中...");
                HttpApi.publishVideoClassCircle(this, REQUEST_PUBLISH_VIDEO,
                        AppUserCacheInfo.getUserInfo(), contentStr, linkIds,
                        videoThumbPath, path, 0, this);
            }
        } catch (Exception e) {
            getV().dismissLoadingDialog();
            e.printStackTrace();
            Toast.makeText(getV(), "压缩视频失败，直接上传视频", Toast.LENGTH_SHORT).show();

            getV().showLoadingDialog("提交中...");
            HttpApi.publishVideoClassCircle(this, REQUEST_PUBLISH_VIDEO,
                    AppUserCacheInfo.getUserInfo(), contentStr, linkIds,
                    videoThumbPath, path, 0, this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if(requestCode == REQUEST_PUBLISH_VIDEO) {
            getV().dismissLoadingDialog();
            // Unlike the other replies, this one arrives as a raw string and is parsed into JSON
            // here.
            JsonObject responseJsonObj = new Gson().fromJson((String) data, JsonObject.class);
            boolean isSuccess = responseJsonObj.get("SUCCESS").getAsBoolean();
            if(isSuccess) {
                ToastUtil.toastMessage(getV(), "发布成功");

                // Notifies other screens that a post was published before this one closes.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "12"));

                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), responseJsonObj.get("DESC").getAsString());
            }
        } else if(requestCode == REQUEST_CIRCLE_TYPE_LIST) {
            // The type list is passed to the view only when the reply reports success; a failure
            // is silently ignored.
            ClassListTypeEntity classListTypeEntity = (ClassListTypeEntity) data;
            if(classListTypeEntity.isSUCCESS()) {
                List<ClassListTypeEntity.LISTBean> classListTypeList = classListTypeEntity.getLIST();
                getV().setClassCircleTypeList(classListTypeList);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Every failure is logged and toasted, but only the upload has a loading dialog to close.
        KLog.i("errorCode:" + responseThrowable.code);
        KLog.i("errorMsg:" + responseThrowable.message);

        ToastUtil.toastMessage(getV(), responseThrowable.message);

        if(requestCode == REQUEST_PUBLISH_VIDEO) {
            getV().dismissLoadingDialog();
        }
    }

    @Override
    public void onGenerateProgress(float progress) {
        // Forwards the editor's progress value unchanged to the view's progress dialog.
        getV().setProgressDialog(progress);
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        getV().dismissProgressDialog();
        KLog.i("转码完成。。。");
        KLog.i("result_code:" + result.retCode);
        // On success the output file is announced to the media scanner, then the compressed file
        // is uploaded with duration 0.
        if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
            //成功
            //刷新图库
            Uri localUri = Uri.fromFile((new File(outputVideoPath)));
            KLog.i("localUri:" + localUri.getPath());
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            getV().sendBroadcast(localIntent);

            ToastUtil.toastMessage(getV(), "压缩视频成功，将上传视频");

            getV().showLoadingDialog("提交中...");
            HttpApi.publishVideoClassCircle(this, REQUEST_PUBLISH_VIDEO,
                    AppUserCacheInfo.getUserInfo(), contentStr, linkIds,
                    videoThumbPath, outputVideoPath, 0, this);
        } else {
            KLog.i("error:" + result.descMsg);

            Toast.makeText(getV(), "压缩视频失败，将直接上传视频", Toast.LENGTH_SHORT).show();

            // 压缩失败时直接上传原视频
            getV().showLoadingDialog("提交中...");
            // Falls back to the original `videoPath`, not the `path` argument given to
            // `startTransCode`.
            HttpApi.publishVideoClassCircle(this, REQUEST_PUBLISH_VIDEO,
                    AppUserCacheInfo.getUserInfo(), contentStr, linkIds,
                    videoThumbPath, videoPath, 0, this);
        }
    }

    @Override
    public void detachV() {
        // Cancelling and clearing the listeners before `super.detachV()` stops compression
        // callbacks from reaching a view that is going away.
        if (txVideoInfoReader != null) {
            txVideoInfoReader.cancel();
        }

        // 取消转码并解除监听器
        if (txVideoEditer != null) {
            txVideoEditer.cancel();
            txVideoEditer.setTXVideoPreviewListener(null);
            txVideoEditer.setVideoGenerateListener(null);
        }

        super.detachV();
    }
}
