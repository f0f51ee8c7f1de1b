/*
 * Shows one message's text from the "content" extra under a fixed title, and the back button
 * finishes the activity.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.MessageListPresenter;

/**
 * @功能描述 :消息详情
 */

public class MessageListDetailActivity extends BaseActivity implements  View.OnClickListener {

    @BindView(R.id.tv_content)
    TextView tv_content;



    @Override
    public int getContentLayoutId() {

        return R.layout.activity_mess_list_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent bundle, Bundle savedInstanceState) {
        // A missing "content" extra gives null, which TextView shows as empty text.
        String content = bundle.getStringExtra("content");

        titleBar.setTitleText("消息详情");
        tv_content.setText(content);
        // This activity is registered only for the back button, so onClick needs no id check.
        titleBar.setOnClickBackListener(this);
    }


    @Override
    public MessageListPresenter newPresenter() {

        return new MessageListPresenter();

    }

    @Override
    public void onClick(View v) {
        finish();
    }

}
