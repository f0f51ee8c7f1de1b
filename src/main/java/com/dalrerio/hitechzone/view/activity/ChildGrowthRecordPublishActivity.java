/*
 * Publish screen for a growth record: the user types text into an EditText and picks media that a
 * preview widget shows. On start it reads the "empId" extra and hands it to the presenter. Tapping
 * the title bar's right action sends the typed text to the presenter's publish call. The presenter
 * calls back into the public helpers to show or hide a loading dialog, focus the text box and read
 * the chosen image paths. Picked media come back through onActivityResult.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.ChildGrowthRecordPublishPresenter;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.publishview.PublishPicturePreviewer;

import java.util.ArrayList;

public class ChildGrowthRecordPublishActivity extends BaseActivity<ChildGrowthRecordPublishPresenter> {

    @BindView(R.id.edit_content)
    EditText etContent;

    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPicturePreviewer;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_child_growth_record_publish;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        titleBar.setTitleText("发布档案");
        titleBar.setRightText("发布");

        // The value is -1 when the intent carries no "empId" extra. It is passed to the presenter
        // unchanged.
        long empId = intent.getLongExtra("empId", -1L);
        persenter.setEmpId(empId);

    }

    @Override
    public ChildGrowthRecordPublishPresenter newPresenter() {
        return new ChildGrowthRecordPublishPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        // Publishing starts only from the title bar's right action. The text is read at tap time,
        // so edits made up to the tap are included.
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认发布
                persenter.publishChildGrowthRecord(etContent.getText().toString());
            }
        });

    }

    /**
     * Created on first use by showLoadingDialog and then reused for later calls.
     */
    private LoadingDialog loadingDialog;

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        // Guarded so that a dismiss before any show does nothing, rather than failing on a null
        // dialog.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void editContentRequestFocus() {
        etContent.requestFocus();
    }

    public String[] getPublishImages() {
        // The presenter reads the paths here when publishing. Which paths come back depends on
        // what setMediaData last received.
        return publishPicturePreviewer.getPaths();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择图片、视频返回操作
        if (resultCode == RESULT_OK && requestCode == 0x1111) {
            // Only an OK result for request code 0x1111 reaches here. The picked list is read
            // under "media_picker_result_list" and replaces what the previewer shows; any other
            // result leaves it unchanged.
            ArrayList dataList = data.getParcelableArrayListExtra("media_picker_result_list");
            publishPicturePreviewer.setMediaData(dataList);
        }
    }

}
