/*
 * Takes problem feedback made of typed text and picked pictures. Tapping the title bar's right
 * text sends the trimmed text to UserFeedbackPresenter, and getImages returns the picture paths
 * the previewer currently holds. Pictures picked on another screen come back through
 * onActivityResult and are loaded into the previewer.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.UserFeedbackPresenter;
import com.dalrerio.hitechzone.view.publishview.PublishPicturePreviewer;

import java.util.ArrayList;

/**
 * Problem feedback: text plus picked pictures, sent by the title bar's "提交".
 */
public class UserFeedbackActivity extends BaseActivity<UserFeedbackPresenter> {
    @BindView(R.id.edit_content)
    EditText etContent;
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPicturePreviewer;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("问题反馈");
        titleBar.setRightText("提交");
    }

    @Override
    public UserFeedbackPresenter newPresenter() {
        return new UserFeedbackPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        // The base listeners are kept before the title bar's right-hand click is added.
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before it is sent, so input made only of spaces arrives as
                // an empty string.
                persenter.userFeedback(etContent.getText().toString().trim());
            }
        });
    }

    /**
     * Returns whatever paths the previewer holds at the moment of the call. Nothing is cached
     * here.
     */
    public String[] getImages() {
        return publishPicturePreviewer.getPaths();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 0x1111 is used. A cancelled pick or any other
        // request leaves the previewer unchanged.
        if (resultCode == RESULT_OK && requestCode == 0x1111) {
            // The list is read under the key "media_picker_result_list" and handed on unchanged as
            // a raw ArrayList.
            ArrayList dataList = data.getParcelableArrayListExtra("media_picker_result_list");
            publishPicturePreviewer.setMediaData(dataList);
        }
    }
}
