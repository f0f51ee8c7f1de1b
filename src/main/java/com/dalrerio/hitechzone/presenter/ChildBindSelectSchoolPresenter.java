/*
 * Handles the school-search step of binding a child. It checks the keyword, sends a search with
 * request code 1 while a loading dialog shows on the host activity, and fills the fragment's
 * school list from the reply. Choosing a school hands it to the host activity and switches that
 * activity to fragment index 1. The presenter is its own ResponseCallback, so both network
 * outcomes return through onSuccess and onFail.
 */
package com.dalrerio.hitechzone.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.model.SchoolEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.ChildBindActivity;
import com.dalrerio.hitechzone.view.fragment.ChildBindSelectSchoolFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ChildBindSelectSchoolPresenter extends BasePresenter<ChildBindSelectSchoolFragment> implements ResponseCallback {

    public void searchSchool(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入搜索关键字");
            return;
        }

        // The cast assumes the fragment sits in ChildBindActivity; the dialog opened here is
        // closed in onSuccess or onFail for request code 1.
        ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
        KeyboardUtils.hideSoftInput(activity);
        activity.showLoadingDialog("搜索中...");
        HttpApi.searchSchool(this, 1, name, this);
    }

    public void goToSelectClass(SchoolEntity schoolEntity) {
        if (schoolEntity == null) {
            ToastUtils.showShort("请选择学校");
            return;
        }

        FragmentActivity activity = getV().getActivity();

        // Unlike searchSchool, this checks the host type first, so in any other activity the
        // selection is dropped without a message.
        if (activity instanceof ChildBindActivity) {
            ChildBindActivity childBindActivity = (ChildBindActivity) activity;
            childBindActivity.setSelectedSchool(schoolEntity);
            childBindActivity.setCurrentFragment(1);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == 1) {
            ChildBindActivity childBindActivity = (ChildBindActivity) getV().getActivity();
            childBindActivity.dismissLoadingDialog();
            SchoolEntity.ResponseEntity responseEntity = (SchoolEntity.ResponseEntity) data;
            // The list is filled before SUCCESS is read; a failed reply then clears it again and
            // shows DESC, or a fallback text when DESC is empty.
            getV().setSchoolList(responseEntity.getDATA());

            if (!responseEntity.isSUCCESS()) {
                getV().clearSchoolList();
                String desc = responseEntity.getDESC();
                ToastUtils.showShort(TextUtils.isEmpty(desc) ? "搜索失败" : desc);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);

        if (requestCode == 1) {
            ChildBindActivity childBindActivity = (ChildBindActivity) getV().getActivity();
            childBindActivity.dismissLoadingDialog();
        }
    }


}
