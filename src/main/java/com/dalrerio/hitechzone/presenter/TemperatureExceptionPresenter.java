/*
 * Lists a class's abnormal-temperature registrations for one day and lets the head teacher submit
 * a remark for that class and date. setData seeds the class id from the fragment arguments and
 * today's date as yyyy-MM-dd, and the setters change them before a reload. A successful remark
 * clears the input. When the fragment sits in TemperatureTeacherActivity, it also asks that
 * activity to refresh its basic facts.
 */
package com.dalrerio.hitechzone.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.TemperatureMeasuredEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.TemperatureTeacherActivity;
import com.dalrerio.hitechzone.view.fragment.TemperatureExceptionFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TemperatureExceptionPresenter
        extends BasePresenter<TemperatureExceptionFragment>
        implements ResponseCallback {

    private final int REQUEST_TEMPERATURE_EXCEPTION = 1;  // 获取体温异常登记列表
    private final int REQUEST_ADD_TEACHER_MARK = 2;       // 提交班主任备注

    /**
     * The list request and the remark both use these two values, so a remark goes to whatever
     * class and date are currently set.
     */
    private long classId;
    private String date;

    public void setData() {
        classId = getV().getArguments().getLong("class_id");
        date = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd"));
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     *  @Description 获取教师端体温异常学生登记列表
     */
    public void getTemperatureExceptionList() {
        HttpApi.getTemperatureExceptionList(this, REQUEST_TEMPERATURE_EXCEPTION, classId, date, this);
    }

    /**
     *  @Description 提交班主任备注
     */
    public void addTeacherMark(String markContent) {
        // An empty remark shows a prompt and sends nothing.
        if (TextUtils.isEmpty(markContent)) {
            ToastUtil.toastMessage(getV().getActivity(), "请添加留言信息");
            return;
        }
        // The dialog is closed in both onSuccess and onFail for the remark request.
        getV().showLoadingDialog("提交中...");
        HttpApi.addTeacherRemark(this, REQUEST_ADD_TEACHER_MARK,
                AppUserCacheInfo.getUserInfo(), classId, date, markContent, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_TEMPERATURE_EXCEPTION) {
            getV().setRefreshFinish();
            TemperatureMeasuredEntity.ResponseEntity exception= (TemperatureMeasuredEntity.ResponseEntity) response;
            if (exception.isSuccess()) {
                // The list goes to the fragment without a null or empty check.
                getV().setTemperatureExceptionInfo(exception.getList());
            }
        } else if (requestCode == REQUEST_ADD_TEACHER_MARK) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            // This endpoint's JSON is read through lowercase success and desc keys, unlike the
            // uppercase keys the other presenters read.
            if (jsonObject.get("success").getAsBoolean()) {
                ToastUtil.toastMessage(getV().getActivity(), "提交成功");
                getV().clearEditTeacherMark();
                FragmentActivity activity = getV().getActivity();
                // Only a TemperatureTeacherActivity host gets its summary refreshed; any other
                // host gets no refresh.
                if (activity instanceof TemperatureTeacherActivity) {
                    ((TemperatureTeacherActivity)activity).refreshTemperatureBasicFacts();
                }
            } else {
                ToastUtil.toastMessage(getV().getActivity(), jsonObject.get("desc").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // A failure stops the refresh for the list request or closes the dialog for the remark.
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        if (requestCode == REQUEST_TEMPERATURE_EXCEPTION) {
            getV().setRefreshFinish();
        } else if (requestCode == REQUEST_ADD_TEACHER_MARK) {
            getV().dismissLoadingDialog();
        }
    }
}
