/*
 * A form that adds one measurement (height, weight, left and right eyesight, date) for the child
 * passed in the intent. The presenter reads the child from the "child_info" extra, then sets the
 * name and date through setStudentName and setMeasureDate. On submit, the four raw field texts go
 * to the presenter, which can show and hide the loading dialog. A picked date is written both to
 * the screen and to the presenter.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.presenter.PhysicalHealthAddPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.dialog.DatePickerDialog;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.prolificinteractive.materialcalendarview.CalendarDay;

public class PhysicalHealthAddActivity extends BaseActivity<PhysicalHealthAddPresenter> implements View.OnClickListener, DatePickerDialog.OnSelectedDateListener {
    @BindView(
            R.id.tv_student_name)
    TextView tvStudentName;
    @BindView(
            R.id.et_student_heigh)
    EditText etStudentHeight;
    @BindView(
            R.id.et_student_weight)
    EditText etStudentWeight;
    @BindView(
            R.id.et_student_left_eyesight)
    EditText etStudentLeftEyeSight;
    @BindView(
            R.id.et_student_right_eyesight)
    EditText etStudentRightEyeSight;
    @BindView(
            R.id.tv_measure_date)
    TextView tvMeasureDate;
    @BindView(
            R.id.layout_measure_date)
    View layoutMeasureDate;
    @BindView(
            R.id.btn_submit)
    Button btSubmit;

    private DatePickerDialog datePickerDialog = null;
    private LoadingDialog loadingDialog;

    /**
     * Because it is put into the intent as an extra, the ChildEntity must be Serializable or
     * Parcelable. The extra key must match what the presenter reads in getChildInfo.
     */
    public static void startPhysicalHealthAddActivity(Context context, ChildEntity childEntity) {
        Intent intent = new Intent(context, PhysicalHealthAddActivity.class);
        intent.putExtra("child_info", childEntity);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_student_physical_health_add;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("新增测量记录");
        // The presenter takes the child from the intent.
        persenter.getChildInfo(intent);
    }

    @Override
    public PhysicalHealthAddPresenter newPresenter() {
        return new PhysicalHealthAddPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btSubmit, this);
        RxClickUtil.handleViewClick(layoutMeasureDate, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                // The texts are passed unchecked and may be empty; any parsing or validation is
                // left to the presenter.
                persenter.addPhysicalHealthInfo(
                        etStudentHeight.getText().toString(),
                        etStudentWeight.getText().toString(),
                        etStudentLeftEyeSight.getText().toString(),
                        etStudentRightEyeSight.getText().toString());
                break;
            case R.id.layout_measure_date:
                showDatePickerDialog();
                break;
        }
    }

    public void setStudentName(String studentName) {
        tvStudentName.setText(studentName);
    }

    public void setMeasureDate(String measureDate){
        tvMeasureDate.setText(measureDate);
    }

    /**
     * The picker is created and wired on first use, then reused so it keeps its state between
     * openings.
     */
    public void showDatePickerDialog(){
        if(datePickerDialog == null){
            datePickerDialog = new DatePickerDialog(this);
            datePickerDialog.setOnSelectedDateListener(this);
        }
        datePickerDialog.show();
    }

    @Override
    public void onSelectedDate(CalendarDay datetime) {
        // For example, 5 March 2021 becomes "2021-03-05". The same string goes to the label and
        // the presenter so that both agree.
        String date = DateFormat.format("yyyy-MM-dd", datetime.getDate()).toString();
        tvMeasureDate.setText(date);
        persenter.setMeasureDate(date);
    }

    /**
     * The loading dialog is created on the first call and reused after that.
     */
    public void showLoadingDialog(String loadTitle) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(loadTitle);
    }

    public void dismissLoadingDialog() {
        // Does nothing if the loading dialog was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }
}
