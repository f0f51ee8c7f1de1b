package com.dalrerio.hitechzone.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MenuResponseEntity;
import com.dalrerio.hitechzone.model.MessSetEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.fragment.MainMeFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.HashMap;

import io.reactivex.functions.Consumer;

/**
 * Me tab: unread message count, the user's menu list (menuCode 1005) and the avatar change
 * (camera or album, crop, upload).
 */
public class MainMePresenter extends BasePresenter<MainMeFragment> implements ResponseCallback {

    private final int REQUEST_UNREAD_MESSAGE = 1, REQUEST_USER_MENU = 2, REQUEST_MODIFY_AVATAR = 3;

    private String takePhotoPath;
    private File tempCropFile;

    public void getfindUnReadMessage() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getfindUnReadMessage(this, REQUEST_UNREAD_MESSAGE, String.valueOf(userInfo.getID()),
                String.valueOf(userInfo.getUNITID()), this);
    }

    public void getUserMenuList() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HashMap<String, String> params = new HashMap<>(5);
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("menuCode", "1005");
        params.put("resultFlag", "3");
        HttpApi.getAppMenuResources(this, REQUEST_USER_MENU, params, this);
    }

    @SuppressLint("CheckResult")
    public void requestCamera() {
        new RxPermissions(getV().getActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            takePhoto();
                        } else {
                            ToastUtils.showShort("没有使用相机的权限");
                        }
                    }
                });
    }

    private void takePhoto() {
        File photoFile = new File(AppConfigInfo.APP_IMAGES_DIR_PATH, System.currentTimeMillis() + ".jpg");
        takePhotoPath = photoFile.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getV().startActivityForResult(intent, getV().REQUEST_CODE_TAKE_PHOTO);
    }

    public String getTakePhotoPath() {
        return takePhotoPath;
    }

    /** Crops the picked or taken photo to a square into tempCropFile. */
    public void startPhotoCrop(File photoFile) {
        tempCropFile = new File(AppConfigInfo.APP_IMAGES_DIR_PATH, "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getFileUri(photoFile), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempCropFile));
        getV().startActivityForResult(intent, getV().REQUEST_CODE_CROP_PHOTO);
    }

    public File getTempCropFile() {
        return tempCropFile;
    }

    public void modifyUserAvatar(String imagePath) {
        getV().showLoadingDialog("上传中...");
        HttpApi.modifyUserInfo(this, REQUEST_MODIFY_AVATAR, AppUserCacheInfo.getUserInfo(), imagePath, this);
    }

    private Uri getFileUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(getV().getActivity(), "com.dalrerio.hitechzone.provider", file);
        }
        return Uri.fromFile(file);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_UNREAD_MESSAGE) {
            MessSetEntity messSetEntity = (MessSetEntity) response;
            if (messSetEntity.isSUCCESS() && messSetEntity.getDATA() != null) {
                getV().setMessageDot(String.valueOf(messSetEntity.getDATA().getCount()));
            }
        } else if (requestCode == REQUEST_USER_MENU) {
            getV().setRefreshFinish();
            MenuResponseEntity menuResponse = (MenuResponseEntity) response;
            if (menuResponse.isSUCCESS() && menuResponse.getDATA() != null) {
                getV().setUserMenuList(menuResponse.getDATA().getFunction());
            }
        } else if (requestCode == REQUEST_MODIFY_AVATAR) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                if (jsonObject.has("IMGPATH") && !jsonObject.get("IMGPATH").isJsonNull()) {
                    UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                    userInfo.setIMGPATH(jsonObject.get("IMGPATH").getAsString());
                    AppUserCacheInfo.saveUserInfo(userInfo);
                }
                ToastUtils.showShort("修改头像成功");
                getV().notifyUserInfo();
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_USER_MENU) {
            getV().setRefreshFinish();
        } else if (requestCode == REQUEST_MODIFY_AVATAR) {
            getV().dismissLoadingDialog();
        }
    }
}
