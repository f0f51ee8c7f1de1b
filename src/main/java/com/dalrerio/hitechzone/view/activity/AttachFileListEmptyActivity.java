/*
 * Shows an attachment-detail screen that carries no data: the start helper sends no extras, and
 * setup only sets the title. It has no presenter. Its empty setEventListener skips the base
 * class's listener setup.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;

/***
 * 单个附件显示
 *
 */
public class AttachFileListEmptyActivity extends BaseActivity {


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_attach_file_list_empty;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }


    public static void startAttachFileListEmptyActivity(Context context){
        Intent intent=new Intent(context, AttachFileListEmptyActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("附件详情");
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void setEventListener() {

    }
}
