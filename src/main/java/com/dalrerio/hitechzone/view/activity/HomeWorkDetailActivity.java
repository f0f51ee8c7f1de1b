/*
 * Shows one homework: its web page in an embedded AgentWebViewFragment and, when there are any, a
 * list of attachments that open in BDocViewActivity. initViewData hands the launch intent to the
 * presenter, and setHomeWorkInfo is the hook that loads the page and fills the attachment list
 * from a HomeworkEntity. A single onClick handles read statistics, sharing the homework, the title
 * bar's right button and per-attachment share buttons, and it reads the current entity back
 * through the presenter's getHomeworkEntity. Every share goes through one ShareDialog that is
 * created lazily and refilled each time.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.presenter.HomeWorkDetailPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.HomeworkAttachFileAdapter;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;
import com.dalrerio.hitechzone.view.fragment.AgentWebViewFragment;
import com.htt.framelibrary.log.KLog;

import java.util.List;

public class HomeWorkDetailActivity extends BaseActivity<HomeWorkDetailPresenter> implements View.OnClickListener {

    /**
     * A new instance is created each time loadWebViewFragment runs; this field points to the
     * latest one.
     */
    private AgentWebViewFragment webViewFragment;

    /**
     * Created on the first share and kept for later ones.
     */
    private ShareDialog shareDialog = null;

    @BindView(R.id.layout_files)
    protected LinearLayout layoutFiles;

    @BindView(R.id.lv_files)
    protected ListView lvFiles;

    /**
     * 跳转信息详情
     *
     * @param contxt
     * @param info   作业信息
     */
    public static void startHomeWorkDetailActivity(Context contxt, HomeworkEntity info) {
        // The entity travels under the key homework_info; this same intent is what initViewData
        // later hands to the presenter's getHomeWorkInfo.
        Intent intent = new Intent(contxt, HomeWorkDetailActivity.class);
        intent.putExtra("homework_info", info);//传递的数据

        //跳转APP
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("家庭作业详情");
        titleBar.setRightText("反馈");

        //加载作业内容
        persenter.getHomeWorkInfo(intent);
    }

    @Override
    public HomeWorkDetailPresenter newPresenter() {
        return new HomeWorkDetailPresenter();
    }

    /**
     * 设置控件点击事件
     */
    @Override
    public void setEventListener() {
        // Base listeners come first. The read and share panels go through RxClickUtil and the
        // title bar's right button is registered directly, and all of them land in onClick.
        super.setEventListener();

        RxClickUtil.handleViewClick(findViewById(R.id.ll_read), this);
        RxClickUtil.handleViewClick(findViewById(R.id.ll_share), this);

        titleBar.setOnClickRightListener(this);
    }

    /**
     * 加载作业网页内容
     *
     * @param assignUrl 作业网页链接
     */
    public void loadWebViewFragment(String assignUrl) {
        KLog.i("url:" + assignUrl);

        // The fragment gets the page address plus two flags, is_intercept and is_custom_indicator,
        // both true, through its arguments bundle.
        Bundle bundlePlan = new Bundle();
        bundlePlan.putString("url", assignUrl);
        bundlePlan.putBoolean("is_intercept", true);
        bundlePlan.putBoolean("is_custom_indicator", true);

        // The transaction uses replace into layout_web_container, so a second call swaps out the
        // earlier fragment instead of stacking. commitAllowingStateLoss lets the commit run even
        // after state was saved, at the cost of that change not being restored.
        webViewFragment = new AgentWebViewFragment();
        webViewFragment.setArguments(bundlePlan);

        //添加家庭作业网页
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_web_container, webViewFragment).commitAllowingStateLoss();
    }

    /**
     * 设置作业附件列表
     *
     * @param attachFiles 作业附件列表
     */
    public void setAttachFileList(List<HomeworkEntity.AttachFileEntity> attachFiles) {
        // A null or empty list leaves layoutFiles as the layout declared it; only a non-empty list
        // makes it visible and builds the adapter.
        if (attachFiles != null && !attachFiles.isEmpty()) {
            layoutFiles.setVisibility(View.VISIBLE);

            final HomeworkAttachFileAdapter adapter = new HomeworkAttachFileAdapter(attachFiles);
            // The activity is the share listener; onClick's layout_attach_share case expects the
            // attachment as the clicked view's tag.
            adapter.setOnClickShareListener(this);
            lvFiles.setAdapter(adapter);
            lvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // adapter is final so this listener can read the tapped row by index i; the
                    // cast assumes the adapter holds AttachFileEntity items.
                    HomeworkEntity.AttachFileEntity attachFile = (HomeworkEntity.AttachFileEntity) adapter.getItem(i);

                    KLog.i("token:" + attachFile.getTOKEN());
                    //跳转文档浏览界面
                    BDocViewActivity.startDocViewActivity(HomeWorkDetailActivity.this,
                            attachFile.getHOST(),
                            attachFile.getDOCID(),
                            "doc",
                            attachFile.getTOKEN(),
                            AppConfigInfo.APP_DOWNLOAD_DIR_PATH,
                            50,
                            attachFile.getNAME(),
                            "作业附件",
                            attachFile.getSHAREURL(),//分享链接
                            attachFile.getNAME()//分享标题
                    );
                }
            });
        }
    }


    /**
     * 设置作业详情
     *
     * @param homeworkEntity 作业详情
     */
    public void setHomeWorkInfo(HomeworkEntity homeworkEntity) {
        // A null entity does nothing, so neither the web page nor the attachment list gets filled.
        if (homeworkEntity != null) {
            //设置作业网页内容
            loadWebViewFragment(homeworkEntity.getURL());
            //设置作业附件
            setAttachFileList(homeworkEntity.getATTACHS());
        }
    }

    /**
     * 开始分享
     *
     * @param title   分享标题
     * @param link    分享链接
     * @param content 分享内容
     * @param icon    分享图标
     */
    private void startShare(String title, String link, String content, String icon) {
        // The one dialog is reused; title, content and link are set again on every call, so values
        // from a previous share are overwritten.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setTitle(title)
                .setContent(content)
                .setLink(link)
                .setIcon("");
        shareDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_read://阅读统计
                // Sends the homework id and the number 3 to the statistics screen;
                // getHomeworkEntity() is dereferenced without a null check.
                UserReadStatisticsActivity.startUserReadStatisticsActivity(HomeWorkDetailActivity.this,
                        persenter.getHomeworkEntity().getID(),
                        3);
                break;
            case R.id.ll_share://分享
                // The fixed label becomes the share title, the homework URL the link and the
                // homework title the content.
                HomeworkEntity homeworkEntity = persenter.getHomeworkEntity();
                //开始分享
                startShare("家庭作业",
                        homeworkEntity.getURL(),
                        homeworkEntity.getTITLE(),
                        "");
                break;
            case R.id.layout_right_menu://反馈
                //跳转作业反馈界面
                persenter.startHomeworkReplay();
                break;
            case R.id.layout_attach_share:
                Object tag = view.getTag();
                // instanceof already rejects null, so this passes only when an attachment was
                // placed on the view as its tag.
                if (tag != null && tag instanceof HomeworkEntity.AttachFileEntity) {
                    HomeworkEntity.AttachFileEntity attachFile = (HomeworkEntity.AttachFileEntity) tag;
                    //开始分享
                    startShare("作业附件",
                            attachFile.getSHAREURL(),
                            attachFile.getNAME(),
                            "");
                }
                break;
            default:
                break;
        }
    }

}
