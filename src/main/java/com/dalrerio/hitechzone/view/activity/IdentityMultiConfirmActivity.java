/*
 * Lets a user who holds both teacher and parent identities pick one group and then log in with it.
 * The presenter receives the launching intent and is handed the login click. The public setters
 * give it ways to fill the two lists, set a default group and show or hide a loading dialog.
 * Tapping a group header checks that group, shows its list and hides the other, then asks the
 * presenter to choose a default entry. Back presses never finish the screen directly; they open a
 * confirmation dialog.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.IdentityMultiConfirmPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.UserIdentityAdapter;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;

/**
 * 多身份选择确认页
 */
public class IdentityMultiConfirmActivity extends BaseActivity<IdentityMultiConfirmPresenter> {

    /**
     * Header row, checkbox and list for the teacher group; the parent group below mirrors it, and
     * onSelectUserIdentify keeps the two checkboxes from staying checked together.
     */
    @BindView(R.id.layout_teacher_type)LinearLayout layoutTeacherType;
    @BindView(R.id.check_teacher)CheckBox checkTeacher;
    @BindView(R.id.list_group_teacher)ListView lvTeacher;

    @BindView(R.id.layout_parent_type)LinearLayout layoutParentType;
    @BindView(R.id.check_parent)CheckBox checkParent;
    @BindView(R.id.list_group_parent)ListView lvParent;

    /**
     * Created on the first showLoadingDialog call and reused after that; stays null if no loading
     * dialog was ever requested.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_identity_multi_confirm;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        titleBar.setTitleText("选择身份");

        // The intent is passed on untouched; this activity reads nothing from it itself.
        persenter.handleIntent(intent);

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public IdentityMultiConfirmPresenter newPresenter() {
        return new IdentityMultiConfirmPresenter();
    }


    @Override
    public void setEventListener() {
        super.setEventListener();

        // The login button has no bound field, so it is looked up by id here; its click reads no
        // view state and only forwards to the presenter.
        RxClickUtil.handleViewClick(findViewById(R.id.btn_login), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                persenter.userIdentityLogin();

            }
        });

    }

    public void setTeacherAdapter(UserIdentityAdapter adapter){
        lvTeacher.setAdapter(adapter);
    }


    public void setParentAdapter(UserIdentityAdapter adapter){
        lvParent.setAdapter(adapter);
    }

    @OnClick({R.id.layout_teacher_type,R.id.layout_parent_type})
    public void onSelectUserIdentify(View v){
        switch (v.getId()){

            case R.id.layout_teacher_type:
                // Acts only when the teacher box is not yet checked, so tapping the group that is
                // already selected does not call setDefaultSelectedTeacher again.
                if(!checkTeacher.isChecked()) {
                    checkTeacher.setChecked(true);
                    lvTeacher.setVisibility(View.VISIBLE);

                    lvParent.setVisibility(View.GONE);

                    // Example: parent group selected, user taps the teacher header, so the teacher
                    // box turns on, the teacher list shows, the parent list is gone, the presenter
                    // picks the teacher default, and then the parent box turns off.
                    persenter.setDefaultSelectedTeacher();

                    checkParent.setChecked(false);
                }

                break;

            case R.id.layout_parent_type:
                if(!checkParent.isChecked()) {
                    checkParent.setChecked(true);
                    lvTeacher.setVisibility(View.GONE);

                    lvParent.setVisibility(View.VISIBLE);

                    persenter.setDefaultSelectedParent();

                    checkTeacher.setChecked(false);
                }

                break;

            default:
                break;
        }

    }

    /**
     * Unlike the tap handler, this only checks the teacher box and shows its list; it leaves the
     * parent box, the parent list and the presenter untouched.
     */
    public void setDefaultSelectedTeacher(){
        checkTeacher.setChecked(true);
        lvTeacher.setVisibility(View.VISIBLE);
    }

    public void setDefaultSelectedParent(){
        checkParent.setChecked(true);
        lvParent.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses one dialog instance, so repeated calls only change the tips text shown.
     */
    public void showLoadingDialog(String tips) {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.showLoadingDialog(tips);

    }

    /**
     * Does nothing if no loading dialog was ever shown.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }


    //退出确认提示窗口
    @Override
    protected void back() {
        // A null or empty cached password keeps the give-up-login wording; any non-empty value
        // switches to the give-up-identity-switch wording.
        String tips = "确定退出，放弃登录？";
        if (!TextUtils.isEmpty(AppUserCacheInfo.getUserPassword())) {
            tips = "确定退出，放弃切换身份?";
        }

        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(tips).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button finishes the activity; the cancel listener is empty, so
                // that button just closes the dialog.
                IdentityMultiConfirmActivity.this.finish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
        // Taps outside the dialog do not close it, so the user has to choose a button or cancel
        // with the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Skips super.onBackPressed, so the system back key always goes through the confirmation
        // dialog instead of finishing the screen.
        back();
    }

}
