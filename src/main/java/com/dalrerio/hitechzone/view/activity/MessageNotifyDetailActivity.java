/*
 * Shows the detail of a notice or homework item: a web fragment for its page, an optional
 * attachment list, a read-statistics entry, sharing and a right-menu action. When started through
 * the static starters, the intent carries "message_type" and an entity, which the presenter reads;
 * otherwise the presenter loads the item from the "msgId", "messname" and "menuid" extras. The
 * presenter's type, id and entities decide the read-statistics menu id and the share text, while
 * the public setters fill in the title, the web page and the attachment list.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dalrerio.hitechzone.model.MessageNotifyEntity;
import com.dalrerio.hitechzone.presenter.MessageNotifyDetailPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.HomeworkAttachFileAdapter;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;
import com.dalrerio.hitechzone.view.fragment.AgentWebViewFragment;
import com.htt.framelibrary.log.KLog;

import java.util.List;

/**
 * @功能描述 :通知消息详情
 */

public class MessageNotifyDetailActivity extends BaseActivity<MessageNotifyDetailPresenter> implements View.OnClickListener {

    /**
     * Made visible only by setAttachFileList, and only when there are attachments.
     */
    @BindView(R.id.layout_files)
    protected LinearLayout layoutFiles;
    @BindView(R.id.lv_files)
    protected ListView lvFiles;

    /**
     * Replaced by a new fragment on each loadWebViewFragment call.
     */
    private AgentWebViewFragment webViewFragment;
    /**
     * Built once by startShare() and then reused; the four-argument startShare clears it after
     * showing.
     */
    private ShareDialog shareDialog = null;

    /**
     * Both starters set "message_type", which sends initViewData down the presenter path; they
     * differ only in the key the entity is stored under.
     */
    public static void startMessageNotifyDetailActivity(Context context, int flag, MessageNotifyEntity entity) {
        Intent intent = new Intent(context, MessageNotifyDetailActivity.class);
        intent.putExtra("message_type", flag);
        intent.putExtra("message_info", entity);
        ActivityUtils.startActivity(intent);
    }

    public static void startMessageNotifyDetailActivity(Context context, int flag, HomeworkEntity entity) {
        Intent intent = new Intent(context, MessageNotifyDetailActivity.class);
        intent.putExtra("message_type", flag);
        intent.putExtra("homework_info", entity);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_information_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * The static starters put "message_type" and the entity; the message list instead puts
     * "msgId", "messname" and "menuid". Both branches below make the same call, so an empty
     * menuid changes nothing.
     */
    @Override
    public void initViewData(Intent bundle, Bundle savedInstanceState) {
        // The presence of "message_type" alone picks the path, and the whole intent goes to the
        // presenter.
        if (bundle.hasExtra("message_type")) {
            persenter.getIntentData(bundle);
            return;
        }
        String msgId = bundle.getStringExtra("msgId");
        String busId = bundle.getStringExtra("messname");

        String messMenuid = bundle.getStringExtra("menuid");
        if (!TextUtils.isEmpty(messMenuid)) {
            persenter.getloadClassNewsInfoAction(msgId, busId, messMenuid);
        } else {
            persenter.getloadClassNewsInfoAction(msgId, busId, messMenuid);
        }
    }

    @Override
    public MessageNotifyDetailPresenter newPresenter() {
        return new MessageNotifyDetailPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The read and share buttons go through RxClickUtil and the right title menu is set
        // directly, all ending in onClick.
        RxClickUtil.handleViewClick(findViewById(R.id.ll_read), this);
        RxClickUtil.handleViewClick(findViewById(R.id.ll_share), this);
        titleBar.setOnClickRightListener(this);
    }


    public void setTitleText(String title) {
        titleBar.setTitleText(title);
    }

    public void setTitleRightMenuText(String menuText) {
        titleBar.setRightText(menuText);
    }

    public void loadWebViewFragment(String url) {
        KLog.i("url:" + url);

        Bundle bundle = new Bundle();
        // Every call builds a new fragment with the URL and is_intercept set to true and replaces
        // the container's content; commitAllowingStateLoss avoids the exception that commit throws
        // once state has been saved.
        bundle.putString("url", url);
        bundle.putBoolean("is_intercept", true);
        webViewFragment = new AgentWebViewFragment();
        webViewFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_web_container, webViewFragment)
                .commitAllowingStateLoss();
    }

    private void startShare() {
        if (shareDialog == null) {
            String content="";
            String title="";
            // Type 3 with a homework entity shares the homework's title and URL; otherwise the
            // message entity's are used, and with neither both stay empty. The values are read
            // only when the dialog is first built.
            int type = persenter.getType();
            if (type == 3 && persenter.getHomeworkEntity() != null) {
                content = persenter.getHomeworkEntity().getURL();
                title=persenter.getHomeworkEntity().getTITLE();
            } else if (persenter.getMessageEntity() != null) {
                content = persenter.getMessageEntity().getURL();
                title=persenter.getMessageEntity().getTITLE();
            }
            shareDialog = new ShareDialog(this);
            // The dialog title is the title bar's current text.
            shareDialog.setTitle(titleBar.getTitleText()).setContent(title).setLink(content).setIcon("");
        }
        shareDialog.show();
    }

    /**
     * Reuses the one shared dialog, overwrites its title, content and link, then drops it so a
     * later startShare() builds its own from the message.
     */
    private void startShare(String urlTitle, String url, String urlContent, String imgUrl) {
        if (shareDialog == null) shareDialog = new ShareDialog(this);
        KLog.i("分享链接:" + url);
        shareDialog.setTitle(urlTitle).setContent(urlContent).setLink(url).setIcon("");
        shareDialog.show();
        shareDialog = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_attach_share: {
                // The attachment share button carries its AttachFileEntity in the view tag, and
                // any other tag is ignored.
                Object obj = v.getTag();
                if (obj != null && obj instanceof HomeworkEntity.AttachFileEntity) {
                    HomeworkEntity.AttachFileEntity fileEntity = (HomeworkEntity.AttachFileEntity) obj;
                    startShare("通知附件", fileEntity.getSHAREURL(), fileEntity.getNAME(), "");
                }
                break;
            }
            case R.id.ll_read: {
                // Type 1024 is sent as menu id 4 and any other type is sent as is, so type 3 stays
                // 3.
                int menuId = (persenter.getType() == 1024 ? 4 : persenter.getType());
                UserReadStatisticsActivity.startUserReadStatisticsActivity(this, persenter.getId(), menuId);
                break;
            }
            case R.id.ll_share: {
                startShare();
                break;
            }
            case R.id.layout_right_menu: {
                // The right title menu hands off to the presenter's startHomeworkReplay.
                persenter.startHomeworkReplay();
                break;
            }
        }
    }

    public void setAttachFileList(List<HomeworkEntity.AttachFileEntity> attachFiles) {
        // Null or empty leaves the file area untouched.
        if (attachFiles == null || attachFiles.isEmpty()) {
            return;
        }
        layoutFiles.setVisibility(View.VISIBLE);

        HomeworkAttachFileAdapter adapter = new HomeworkAttachFileAdapter(attachFiles);
        // Share taps inside rows are sent to this activity's onClick.
        adapter.setOnClickShareListener(this);
        lvFiles.setAdapter(adapter);
        lvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap opens the file in the document viewer and also passes the same share
                // title, share URL and name that the share button uses.
                HomeworkEntity.AttachFileEntity attachFile = (HomeworkEntity.AttachFileEntity) adapter.getItem(position);
                BDocViewActivity.startDocViewActivity(MessageNotifyDetailActivity.this, attachFile.getHOST(), attachFile.getDOCID(), "doc",
                        attachFile.getTOKEN(), AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, attachFile.getNAME(), "通知附件", attachFile.getSHAREURL(), attachFile.getNAME());
            }
        });
    }
}
