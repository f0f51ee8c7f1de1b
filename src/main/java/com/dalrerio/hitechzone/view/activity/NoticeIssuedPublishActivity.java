/*
 * Screen for composing a notice from typed text, picked images, attached files and a list of
 * chosen contacts that can be swiped away. Contacts arrive as a UserEvent with action
 * event_select_link_user. Files come back from MediaStoreActivity through onActivityResult under
 * request code 3, and images arrive under request code 4369. Clicks from the layout, the title bar
 * and the file adapter's rows all land in onClick. Publishing passes only the text to the
 * presenter, while public getters expose the selected users, image paths and files.
 */
package com.dalrerio.hitechzone.view.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.UriUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.NoticeIssuedPublishPresenter;
import com.dalrerio.hitechzone.util.MobileUtil;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.AttachFileAddAdapter;
import com.dalrerio.hitechzone.view.adapter.LinkUserSelectedAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.publishview.PublishPicturePreviewer;
import com.dalrerio.hitechzone.view.selectfile.activity.MediaStoreActivity;
import com.dalrerio.hitechzone.view.widget.swipelistview.SwipeDismissListViewTouchListener;
import com.htt.framelibrary.log.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeIssuedPublishActivity extends BaseActivity<NoticeIssuedPublishPresenter> implements
        SwipeDismissListViewTouchListener.DismissCallbacks, View.OnClickListener {
    @BindView(R.id.edit_content)
    EditText etContent;
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPreviewer;
    @BindView(R.id.tip)
    TextView tvTip;
    @BindView(R.id.lv_link_user)
    ListView lvLinkUser;
    @BindView(R.id.lv_files)
    ListView lvFiles;
    @BindView(R.id.iv_add_file)
    ImageView ivAddFile;
    /**
     * Holds the chosen contacts shown in lvLinkUser; swipe dismissal and getSelectedLinkUserList
     * both read it.
     */
    private LinkUserSelectedAdapter selectedAdapter;

    /**
     * Created on the first showLoadingDialog and reused afterwards; it stays null until then,
     * which dismissLoadingDialog checks.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the attached files; handleAddFile hides the add button when its count reaches 9.
     */
    private AttachFileAddAdapter fileAdapter;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        titleBar.setTitleText("通知下发");
        titleBar.setRightText("发布");

        // One listener handles both touch swipes and ListView scrolling through its scroll
        // listener, and calls back canDismiss and onDismiss on this activity.
        SwipeDismissListViewTouchListener touchListener =
                new SwipeDismissListViewTouchListener(lvLinkUser, this);
        lvLinkUser.setOnTouchListener(touchListener);
        lvLinkUser.setOnScrollListener(touchListener.makeScrollListener());

        selectedAdapter = new LinkUserSelectedAdapter();
        lvLinkUser.setAdapter(selectedAdapter);

        fileAdapter = new AttachFileAddAdapter();
        // Passing this activity as the listener routes the rows' tv_delete and bt_preview clicks
        // into onClick.
        fileAdapter.setListener(this);
        lvFiles.setAdapter(fileAdapter);
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // ll_select is looked up directly because it has no bound field.
        RxClickUtil.handleViewClick(findViewById(R.id.ll_select), this);
        RxClickUtil.handleViewClick(ivAddFile, this);
        titleBar.setOnClickRightListener(this);
    }

    @Override
    public NoticeIssuedPublishPresenter newPresenter() {
        return new NoticeIssuedPublishPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4369) {
                // A 4369 result carries the picked media as a parcelable list under the
                // media_picker_result_list extra, which is handed to the previewer.
                ArrayList pictureList = data.getParcelableArrayListExtra("media_picker_result_list");
                publishPreviewer.setMediaData(pictureList);
            } else if (requestCode == 3) {
                Uri uri = data.getData();
                KLog.i("选择文件...");
                // uri2File returns null when the URI cannot be resolved to a file, and in that
                // case nothing is added.
                File file = UriUtils.uri2File(uri);
                if (file == null) {
                    return;
                }
                KLog.i("path:" + file.getAbsolutePath());
                // A fresh File built from the absolute path is checked for existence before it is
                // added, so a file that is not there is only logged.
                File selectFile = new File(file.getAbsolutePath());
                if (selectFile.exists()) {
                    //文件存在
                    fileAdapter.addFile(selectFile);
                    handleAddFile();
                } else {
                    KLog.i("文件不存在:" + selectFile.getName());
                }
            }
        }
    }

    /**
     * 处理选中的联系人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        // Other UserEvent actions are ignored; only a non-null, non-empty list is appended to the
        // adapter and reveals the tip.
        if ("event_select_link_user".equals(event.getAction())) {
            if (event.getData() != null) {
                try {
                    List<LinkUserEntity> linkUserList = (List<LinkUserEntity>) event.getData();
                    if (!linkUserList.isEmpty()) {
                        KLog.i("linkUserList:" + linkUserList.size());
                        selectedAdapter.addLinkUserSelectedList(linkUserList);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public boolean canDismiss(int position) {
        // Every contact row may be swiped away.
        return true;
    }

    @Override
    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        // Each dismissed position is looked up and removed by entity, and the tip is rechecked
        // after every removal: with two contacts, one swipe leaves a count of 1 and keeps the tip
        // visible, and a second swipe leaves 0 and hides it.
        for (int position : reverseSortedPositions) {
            LinkUserEntity entity = (LinkUserEntity) selectedAdapter.getItem(position);
            selectedAdapter.remove(entity);
            if (selectedAdapter.getCount() == 0) {
                if (tvTip.getVisibility() != View.GONE) {
                    tvTip.setVisibility(View.GONE);
                }
            } else {
                if (tvTip.getVisibility() != View.VISIBLE) {
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notice_issued_publish;
    }

    @Override
    public boolean isBindEventBus() {
        // Returning true opts this screen into the base class's event bus handling, which
        // handleSelectLinkEvent depends on.
        return true;
    }

    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }

    public List<LinkUserEntity> getSelectedLinkUserList() {
        return selectedAdapter.getLinkList();
    }

    /**
     * Lazily creates one LoadingDialog and shows it with the given message; repeated calls reuse
     * the same dialog.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public String[] getPublishImages() {
        return publishPreviewer.getPaths();
    }

    private void chooseFile() {
        // Request code 3 matches the branch in onActivityResult that reads the picked file's URI.
        ActivityUtils.startActivityForResult(this, MediaStoreActivity.class,
                3);
    }

    private void deleteAddAttachFile(View view) {
        KLog.i("点击删除...");
        Object obj = view.getTag();
        KLog.i("obj:" + obj);
        // Only views carrying an Integer tag are handled; the tag is read as the file's index in
        // fileAdapter.
        if (obj instanceof Integer) {
            int index = Integer.parseInt(String.valueOf(obj));
            // The index is captured now, but the file is deleted only when the user confirms, and
            // the add button is refreshed after that.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    fileAdapter.deleteFile(index);
                    handleAddFile();
                }
            };
            DialogHelper.getConfirmDialog(this, "是否删除?", listener).show();
        }
    }

    private void previewFile(View view) {
        Object obj = view.getTag();
        if (obj instanceof Integer) {
            int index = Integer.parseInt(String.valueOf(obj));
            // A null item at that index is skipped; otherwise the item is cast to File and opened
            // through MobileUtil.
            if (fileAdapter.getItem(index) != null) {
                //打开附件
                MobileUtil.openFile((File) fileAdapter.getItem(index));
            }
        }
    }

    public List<File> getSelectedFile() {
        return fileAdapter.getFileList();
    }

    private void handleAddFile() {
        int count = fileAdapter.getCount();
        // Only an exact count of 9 hides the add button: adding the ninth file hides it, and
        // deleting one back to 8 shows it again.
        if (count == 9) {
            if (ivAddFile.getVisibility() == View.VISIBLE) {
                ivAddFile.setVisibility(View.GONE);
            }
        } else {
            if (ivAddFile.getVisibility() == View.GONE) {
                ivAddFile.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select:
                ActivityUtils.startActivity(NoticeIssuedSelectGroupActivity.class);
                break;
            case R.id.layout_right_menu:
                // Publishing sends only the typed text; the other parts are reachable through the
                // public getters.
                persenter.publishNoticeIssued(etContent.getText().toString());
                break;
            case R.id.iv_add_file:
                chooseFile();
                break;
            case R.id.tv_delete:
                //删除
                deleteAddAttachFile(view);
                break;
            case R.id.bt_preview:
                previewFile(view);
                break;
            default:
                break;
        }
    }
}
