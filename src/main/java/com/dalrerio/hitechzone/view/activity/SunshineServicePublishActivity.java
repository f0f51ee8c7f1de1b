/*
 * Collects a title, a body and pictures for a new topic. When the title bar's right button is
 * tapped, the title and body go to the presenter. getPublishImages returns the previewer's picture
 * paths, and requestFocus moves focus to a field by id. Picked media arrive through
 * onActivityResult and are passed to the previewer.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.SunshineServicePublishPresenter;
import com.dalrerio.hitechzone.view.publishview.PublishPicturePreviewer;

import java.util.ArrayList;

/**
 * 发布阳光服务话题: title, content and pictures.
 */
public class SunshineServicePublishActivity extends BaseActivity<SunshineServicePublishPresenter> {

    @BindView(R.id.edit_title)
    EditText etTitle;
    @BindView(R.id.edit_content)
    EditText etContent;
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPicturePreviewer;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sunshine_service_publish;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public SunshineServicePublishPresenter newPresenter() {
        return new SunshineServicePublishPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("发布话题");
        titleBar.setRightText("发布");
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are trimmed, so whitespace-only input reaches the presenter as an
                // empty string.
                persenter.publishSunshineService(etTitle.getText().toString().trim(), etContent.getText().toString().trim());
            }
        });
    }

    public void requestFocus(int viewId) {
        // The id must exist in this layout, because the found view is used without a null check.
        findViewById(viewId).requestFocus();
    }

    public String[] getPublishImages() {
        return publishPicturePreviewer.getPaths();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 0x1111 is handled; other results are ignored.
        // The picked-media list is then passed to the previewer.
        if (resultCode == RESULT_OK && requestCode == 0x1111) {
            ArrayList dataList = data.getParcelableArrayListExtra("media_picker_result_list");
            publishPicturePreviewer.setMediaData(dataList);
        }
    }
}
