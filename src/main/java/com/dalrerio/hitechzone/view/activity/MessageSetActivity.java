/*
 * Shows and changes the do-not-disturb setting and offers clearing all messages, both through the
 * presenter. On start the presenter fetches the current status, and getMessStatus is the entry
 * point for showing one. Flipping the switch sends the new setting, and tapping tv_clean asks the
 * presenter for its clear dialog. The result methods toast the presenter's messages, and a
 * finished clear sets RESULT_OK for the caller.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.MessageSetPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.ToastUtil;

/**
 * 消息设置: do-not-disturb switch and clearing all received messages.
 */
public class MessageSetActivity extends BaseActivity<MessageSetPresenter> implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.sw_disturb)
    Switch swDisturb;
    @BindView(R.id.tv_clean)
    TextView tvClean;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_set;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public MessageSetPresenter newPresenter() {
        return new MessageSetPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("消息设置");
        swDisturb.setOnCheckedChangeListener(this);
        RxClickUtil.handleViewClick(tvClean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.cleanDialog();
            }
        });
        persenter.getMessSetStatus();
    }

    /**
     * 免打扰状态, "1" meaning do-not-disturb is on; shown without sending a request back.
     */
    public void getMessStatus(String status) {
        // Removing and then restoring the listener is what keeps the displayed state silent. Any
        // status other than "1", null included, shows the switch off.
        swDisturb.setOnCheckedChangeListener(null);
        swDisturb.setChecked("1".equals(status));
        swDisturb.setOnCheckedChangeListener(this);
    }

    public void setSwSelectData(String msg) {
        ToastUtil.toastMessage(this, msg);
    }

    public void CleanMessData(String desc) {
        ToastUtil.toastMessage(this, desc);
        // RESULT_OK lets the starting screen know, once this one finishes, that messages were
        // cleared.
        setResult(RESULT_OK);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking calls setMessSetOFF, and unchecking calls setMessSetOn.
        if (isChecked) {
            persenter.setMessSetOFF();
        } else {
            persenter.setMessSetOn();
        }
    }
}
