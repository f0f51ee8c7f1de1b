/*
 * Opens an attached file in a TbsReaderView that fills the rl_content layout. The file path comes
 * from the "filepath" intent extra and is passed to TbsHandler for display. The page uses no
 * presenter, because newPresenter returns null. The reader is stopped when the activity is
 * destroyed.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.TbsHandler;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.htt.framelibrary.log.KLog;
import com.tencent.smtt.sdk.TbsReaderView;

/**
 * 附件预览页面
 */
public class PreviewsFileActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Added to rlContent in code rather than taken from the layout, so it is null until initData
     * runs.
     */
    TbsReaderView mTbsReaderView;

    @Override
    public int getContentLayoutId() {
        return R.layout.previews_file;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("附件预览");
        initData();
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    private void initData() {
        // The activity is passed as the reader callback, so reader events arrive in
        // onCallBackAction.
        mTbsReaderView = new TbsReaderView(this, this);
        rlContent.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        String filepath = getIntent().getStringExtra("filepath");
        KLog.i("filepath" + filepath);
        // A null or empty path leaves the reader blank.
        if (!TextUtils.isEmpty(filepath)) {
            TbsHandler.getInstance().displayFile(filepath, mTbsReaderView);
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
        KLog.i("integer" + integer + "o" + o + "o1" + o1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("FileDisplayActivity-->onDestroy");
        // Guards against onDestroy running before initData created the reader.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }
}
