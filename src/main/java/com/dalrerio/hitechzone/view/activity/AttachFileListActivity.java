/*
 * Lists the attachments of a HomeworkEntity passed in the intent under "data", and opens a share
 * dialog for an attachment whose share button is tapped. startAttachFileListActivity packs the
 * entity, and initViewData reads it back before building the list, so the entity is available when
 * initRecyclerView runs. The adapter gets this activity as its share listener, and onClick reads
 * the attachment from the clicked view's tag.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.view.adapter.AttachFileAdapter;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;

/***
 * 显示附件列表
 */
public class AttachFileListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private AttachFileAdapter adapter;
    private HomeworkEntity homeworkEntity;
    /**
     * Created on the first share and reused afterwards.
     */
    private ShareDialog shareDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_attach_file_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }


    /**
     * Starts through ActivityUtils, so the context argument is only used to build the intent.
     */
    public static void startAttachFileListActivity(Context context, HomeworkEntity entity) {
        Intent intent = new Intent(context, AttachFileListActivity.class);
        intent.putExtra("data", entity);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("附件列表");
        // The key must match the one used in startAttachFileListActivity.
        homeworkEntity = intent.getParcelableExtra("data");
        initRecyclerView();
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets up to 5 views of view type 0 be kept for reuse, in a pool owned by this list alone.
        viewPool.setMaxRecycledViews(0, 5);
        recyclerView.setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        // The adapter shows the attachment list taken from the homework entity, and it is the only
        // sub-adapter added to the DelegateAdapter.
        adapter = new AttachFileAdapter(homeworkEntity.getATTACHS());
        adapter.setOnClickShareListener(this);
        delegateAdapter.addAdapter(adapter);
    }



    private void startShare(String title, String shareLink, String content, String icon) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        // The setters are applied again on every call, so a reused dialog always carries the
        // latest title, content and link.
        shareDialog.setTitle(title).setContent(content).setLink(shareLink).setIcon("");
        shareDialog.show();
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.layout_attach_share) {
            Object obj = v.getTag();
            // Only a tag holding an AttachFileEntity leads to a share. The fixed title is used,
            // the attachment name becomes the content and its share URL becomes the link.
            if (obj != null && obj instanceof HomeworkEntity.AttachFileEntity) {
                HomeworkEntity.AttachFileEntity bean = (HomeworkEntity.AttachFileEntity) obj;
                startShare("附件",bean.getSHAREURL(),bean.getNAME(),"");
            }
        }
    }
}
