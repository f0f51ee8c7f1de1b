/*
 * Shows a class's list of TemperatureMeasuredEntity readings, switching to a no-data text when the
 * list is null or empty, and submits the text typed in the comment box. initViewData prepares the
 * presenter with setData and then loads the list. setClassId and setDate pass new values to the
 * presenter, and getData reloads. The remaining public methods show or hide a loading dialog,
 * empty the comment box and end a hosting TemperatureTeacherActivity's refresh.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.TemperatureMeasuredEntity;
import com.dalrerio.hitechzone.presenter.TemperatureExceptionPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.TemperatureTeacherActivity;
import com.dalrerio.hitechzone.view.adapter.TemperatureExceptionAdapter;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;

import java.util.List;

public class TemperatureExceptionFragment extends BaseFragment<TemperatureExceptionPresenter> {

    @BindView(R.id.et_teacher_comment)
    EditText etTeacherMark;
    @BindView(R.id.lv_measured_result)
    ListView lvMeasuredTemp;
    @BindView(R.id.btn_submit_mark)
    Button btnSubmitMark;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Built on the first showLoadingDialog and reused.
     */
    private LoadingDialog loadingDialog;

    private TemperatureExceptionAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temperature_exception;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setData();
        persenter.getTemperatureExceptionList();
    }

    @Override
    public TemperatureExceptionPresenter newPresenter() {
        return new TemperatureExceptionPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btnSubmitMark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the box text as typed, with no check here for empty text;
                // clearEditTeacherMark is what empties the box.
                persenter.addTeacherMark(etTeacherMark.getText().toString());
            }
        });
    }

    public void setTemperatureExceptionInfo(List<TemperatureMeasuredEntity> temperatureMeasuredList) {
        if (temperatureMeasuredList != null && !temperatureMeasuredList.isEmpty()) {
            lvMeasuredTemp.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            // The adapter is built on the first non-empty list and reused. An empty list only
            // hides the ListView, so its old rows stay in the adapter.
            if (adapter == null) {
                adapter = new TemperatureExceptionAdapter();
                lvMeasuredTemp.setAdapter(adapter);
            }
            adapter.setData(temperatureMeasuredList);
        } else {
            // The list and the no-data text are toggled together, so exactly one of them is
            // visible after each call.
            lvMeasuredTemp.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    public void setRefreshFinish() {
        // Ignored when the host is not a TemperatureTeacherActivity.
        if (getActivity() instanceof TemperatureTeacherActivity) {
            ((TemperatureTeacherActivity) getActivity()).setRefreshFinish();
        }
    }

    public void getData() {
        persenter.getTemperatureExceptionList();
    }

    public void setClassId(long classId) {
        persenter.setClassId(classId);
    }

    public void setDate(String date) {
        persenter.setDate(date);
    }

    public void showLoadingDialog(String msg) {
        // Lazily creates the dialog so every later call shows the same instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void clearEditTeacherMark() {
        etTeacherMark.setText("");
    }
}
