/*
 * Collects a student's height, weight and eye readings and submits them as one physical-health
 * record. The flow depends on call order: `getChildInfo` must run first to load the student from
 * the launching intent and fill the name and date fields. Only after that can
 * `addPhysicalHealthInfo` validate the four inputs, build the request map and send it as request
 * code 1. The server reply arrives in `onSuccess` or `onFail`, which close the loading dialog. On
 * success it also posts an event and finishes the screen.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.PhysicalHealthAddActivity;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PhysicalHealthAddPresenter extends BasePresenter<PhysicalHealthAddActivity> implements ResponseCallback {

    private ChildEntity childEntity;
    /**
     * Defaults to today's date in yyyy-MM-dd form, so a record submitted without picking a date is
     * stamped with the current day.
     */
    private String measureDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();

    public PhysicalHealthAddPresenter() {

    }

    /**
     * Replaces the date sent as `surveyDate`; the string is sent as given, with no format check
     * here.
     */
    public void setMeasureDate(String measureDate) {
        this.measureDate = measureDate;
    }

    /**
     * 获取由前一个界面传来的学生信息
     * @param intent
     */
    public void getChildInfo(Intent intent) {
        // Reads the parcelable stored under "child_info"; when it is absent the view fields are
        // left untouched and `childEntity` stays null.
        childEntity = intent.getParcelableExtra("child_info");
        if(childEntity != null) {
            getV().setStudentName(childEntity.getEMPNAME());
            getV().setMeasureDate(measureDate);
        }
    }

    /**
     * 提交体质健康信息
     * @param height
     * @param weight
     * @param leftEye
     * @param rightEye
     */
    public void addPhysicalHealthInfo(String height, String weight, String leftEye, String rightEye) {
        // Height must be present and parse; a parse failure shows a toast and stops the
        // submit.
        float fHeight = 0f;
        if(TextUtils.isEmpty(height)) {
            ToastUtils.showShort("请输入身高数据");
            return;
        } else {
            try {
                fHeight = Float.parseFloat(height);
            } catch (Exception e) {
                ToastUtils.showShort("解析身高数据异常");
                return;
            }
        }

        // Same as height: an unparsable weight is toasted and stops the submit.
        float fWeight = 0f;
        if(TextUtils.isEmpty(weight)) {
            ToastUtils.showShort("请输入体重数据");
            return;
        } else {
            try {
                fWeight = Float.parseFloat(weight);
            } catch (Exception e) {
                ToastUtils.showShort("解析体重数据异常");
                return;
            }
        }

        float fLeftEye = 0f;
        if(TextUtils.isEmpty(leftEye)) {
            ToastUtils.showShort("请输入左眼视力");
            return;
        } else {
            try {
                // As with height and weight, a bad eye value stops the submit.
                fLeftEye = Float.parseFloat(leftEye);
            } catch (Exception e) {
                ToastUtils.showShort("解析左眼视力数据异常");
                return;
            }
        }

        // The range is inclusive on both ends: "4.0" and "5.3" pass, "3.9" or "5.4" shows a toast
        // and stops the submit.
        if(fLeftEye < 4.0f || fLeftEye > 5.3f) {
            ToastUtils.showShort("左眼视力数据必须在4.0~5.3之间");
            return;
        }

        float fRightEye = 0f ;
        if(TextUtils.isEmpty(rightEye)) {
            ToastUtils.showShort("请输入右眼视力");
            return;
        } else {
            try {
                fRightEye = Float.parseFloat(rightEye);
            } catch (Exception e) {
                ToastUtils.showShort("解析右眼视力数据异常");
                return;
            }
        }

        if(fRightEye < 4.0f || fRightEye > 5.3f) {
            ToastUtils.showShort("右眼视力数据必须在4.0~5.3之间");
            return;
        }

        // Student fields come from the intent's child, while organisation and submitter fields
        // come from the cached logged-in user.
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("studId", String.valueOf(childEntity.getEMPID()));
        params.put("studName", childEntity.getEMPNAME());
        params.put("orgId", String.valueOf(userInfoEntity.getUNITID()));
        // Numbers are sent in their float string form, so an input of "170" goes out as "170.0".
        params.put("height", String.valueOf(fHeight));
        params.put("weight", String.valueOf(fWeight));
        params.put("leftEye", String.valueOf(fLeftEye));
        params.put("rightEye", String.valueOf(fRightEye));
        params.put("surveyDate", measureDate);
        params.put("subId", String.valueOf(userInfoEntity.getID()));
        // Falls back to the user's mobile number when the name is empty, so `subName` always
        // carries some identifier.
        params.put("subName", TextUtils.isEmpty(userInfoEntity.getNAME()) ? userInfoEntity.getMOBILENO() : userInfoEntity.getNAME());
        params.put("studCode", childEntity.getEMPCODE());

        // The dialog stays up until `onSuccess` or `onFail` handles request code 1.
        getV().showLoadingDialog("提交中...");
        HttpApi.addPhysicalHealth(this, 1, params, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if(requestCode == 1) {
            getV().dismissLoadingDialog();
            JsonObject responseJsonObj = (JsonObject) data;
            // The reply is read as a JSON object whose boolean "SUCCESS" field decides the branch.
            boolean isSuccess = responseJsonObj.get("SUCCESS").getAsBoolean();
            if(isSuccess) {
                ToastUtils.showShort("提交成功");

                // Posts an event so other screens can react to the new record before this one
                // closes.
                EventBus.getDefault().post(new UserEvent("event_submit_plysical_health", "ok"));

                getV().finish();
            } else {
                String desc = responseJsonObj.get("DESC").getAsString();
                // Shows the server's "DESC" text, or a generic failure message when it is empty.
                ToastUtils.showShort(TextUtils.isEmpty(desc) ? "提交失败" : desc);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The error is toasted for every request code, but only code 1 has a dialog to dismiss.
        ToastUtils.showShort(responseThrowable.message);
        if(requestCode == 1) {
            getV().dismissLoadingDialog();
        }
    }
}
