/*
 * Builds one notice or circle post and hands it to the presenter to publish. The notify_type
 * extra, also stored in the presenter, decides which parts appear: the attachment list only for
 * types 1 and 4, and the circle-type spinner only for 12. The spinner's choices are applied
 * through setClassCircleTypeList. Recipients arrive as an EventBus event and can be swiped away,
 * and files come back through onActivityResult. The public getters expose the pictures, recipients
 * and files; publishing itself passes only the text and the circle type.
 */
package com.dalrerio.hitechzone.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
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
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.ClassListTypeEntity;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.MessageNotifyPublishPresenter;
import com.dalrerio.hitechzone.util.MobileUtil;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.AttachFileAddAdapter;
import com.dalrerio.hitechzone.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.hitechzone.view.adapter.LinkUserSelectedAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.publishview.PublishPicturePreviewer;
import com.dalrerio.hitechzone.view.selectfile.activity.MediaStoreActivity;
import com.dalrerio.hitechzone.view.widget.swipelistview.SwipeDismissListViewTouchListener;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Publishes a notice (通知公告 1, 校内通知 4, 个人通知 6, 通知下发 1024) or a picture class-circle post (12)
 * with text, pictures and recipients; notices of type 1 and 4 may also carry up to nine files, and
 * a circle post picks its circle type.
 */
public class MessageNotifyPublishActivity extends BaseActivity<MessageNotifyPublishPresenter> implements
        SwipeDismissListViewTouchListener.DismissCallbacks, View.OnClickListener {

    private static final int REQUEST_CHOOSE_FILE = 3;
    /**
     * Attachment cap; once this many files are attached, the add button is hidden.
     */
    private static final int MAX_FILE_COUNT = 9;

    @BindView(R.id.edit_content)
    EditText etContent;
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPreviewer;
    @BindView(R.id.spinner_type)
    MaterialSpinner typeSpinner;
    @BindView(R.id.tip)
    TextView tvTip;
    @BindView(R.id.lv_link_user)
    ListView lvLinkUser;
    @BindView(R.id.layout_files)
    View layoutFiles;
    @BindView(R.id.lv_files)
    ListView lvFiles;
    @BindView(R.id.iv_add_file)
    ImageView ivAddFile;

    private LinkUserSelectedAdapter selectedAdapter;
    private AttachFileAddAdapter fileAdapter;
    private ClassSpinnerAdapter typeAdapter;
    /**
     * Kind id of the chosen circle type. It stays 0 until a type list is applied and is sent with
     * every publish, whatever the notify type.
     */
    private long classCircleType;

    public static void startMessageNotifyPublish(Activity activity, int notifyType, String title) {
        Intent intent = new Intent(activity, MessageNotifyPublishActivity.class);
        intent.putExtra("notify_type", notifyType);
        intent.putExtra("title", title);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_notify_publish;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public MessageNotifyPublishPresenter newPresenter() {
        return new MessageNotifyPublishPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // A missing extra falls back to type 1, which shows the attachment section.
        int notifyType = intent.getIntExtra("notify_type", 1);
        titleBar.setTitleText(intent.getStringExtra("title"));
        titleBar.setRightText("发布");
        persenter.setNotifyType(notifyType);

        // One touch listener handles swipe-to-dismiss on the rows and also supplies the scroll
        // listener it works with. Dismissed rows come back to onDismiss.
        SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(lvLinkUser, this);
        lvLinkUser.setOnTouchListener(touchListener);
        lvLinkUser.setOnScrollListener(touchListener.makeScrollListener());
        selectedAdapter = new LinkUserSelectedAdapter();
        lvLinkUser.setAdapter(selectedAdapter);

        // For any other type fileAdapter stays null, which getSelectedFile and onActivityResult
        // check for.
        if (notifyType == 1 || notifyType == 4) {
            layoutFiles.setVisibility(View.VISIBLE);
            fileAdapter = new AttachFileAddAdapter();
            fileAdapter.setListener(this);
            lvFiles.setAdapter(fileAdapter);
        }

        if (notifyType == 12) {
            typeSpinner.setVisibility(View.VISIBLE);
            typeSpinner.setGravity(Gravity.CENTER);
            typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
            typeSpinner.setTextColor(getResources().getColor(R.color.colorText));
            typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    // Before a type list has been applied there is no adapter to read. The kind id
                    // is read at the spinner's selected index.
                    if (typeAdapter != null) {
                        classCircleType = typeAdapter.getItemEntity(typeSpinner.getSelectedIndex()).getKindid();
                    }
                }
            });
            persenter.getCircleTypeList();
        }
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // ll_select, the add-file icon and the title bar's right text all lead to onClick below.
        RxClickUtil.handleViewClick(findViewById(R.id.ll_select), this);
        RxClickUtil.handleViewClick(ivAddFile, this);
        titleBar.setOnClickRightListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select:
                persenter.startSelectLinkUser();
                break;
            case R.id.layout_right_menu:
                // Sends the text as typed, without trimming, together with classCircleType.
                persenter.publishMessageNotify(etContent.getText().toString(), classCircleType);
                break;
            case R.id.iv_add_file:
                ActivityUtils.startActivityForResult(this, MediaStoreActivity.class, REQUEST_CHOOSE_FILE);
                break;
            case R.id.tv_delete:
                deleteAttachFile(view);
                break;
            case R.id.bt_preview:
                // The row position travels in the view's tag. A tag that is not an Integer, or an
                // empty slot, does nothing; otherwise the item is opened as a File.
                if (view.getTag() instanceof Integer && fileAdapter.getItem((Integer) view.getTag()) != null) {
                    MobileUtil.openFile((File) fileAdapter.getItem((Integer) view.getTag()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Request 4369 carries a parcelable list under media_picker_result_list, which is handed
        // to the picture previewer.
        if (requestCode == 4369) {
            ArrayList pictureList = data.getParcelableArrayListExtra("media_picker_result_list");
            publishPreviewer.setMediaData(pictureList);
        } else if (requestCode == REQUEST_CHOOSE_FILE && fileAdapter != null) {
            // The chosen Uri must resolve to an existing file before it is added, and the cap is
            // checked again after each add.
            File file = UriUtils.uri2File(data.getData());
            if (file != null && file.exists()) {
                fileAdapter.addFile(file);
                updateAddFileButton();
            }
        }
    }

    private void deleteAttachFile(View view) {
        if (!(view.getTag() instanceof Integer)) {
            return;
        }
        // The index is captured at click time, and the file is removed only inside the confirm
        // listener.
        final int index = (Integer) view.getTag();
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                fileAdapter.deleteFile(index);
                updateAddFileButton();
            }
        }).show();
    }

    private void updateAddFileButton() {
        // With nine or more files the add icon is hidden. For example, adding the ninth file hides
        // it, and deleting one of nine shows it again.
        ivAddFile.setVisibility(fileAdapter.getCount() >= MAX_FILE_COUNT ? View.GONE : View.VISIBLE);
    }

    /**
     * 处理选中的联系人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        // Only this action with a List payload is handled, and its elements are assumed to be
        // LinkUserEntity. An empty list leaves the tip as it is.
        if ("event_select_link_user".equals(event.getAction()) && event.getData() instanceof List) {
            List<LinkUserEntity> linkUserList = (List<LinkUserEntity>) event.getData();
            if (!linkUserList.isEmpty()) {
                selectedAdapter.addLinkUserSelectedList(linkUserList);
                tvTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean canDismiss(int position) {
        // Every recipient row may be swiped away.
        return true;
    }

    @Override
    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        // Positions arrive highest first, so each removal leaves the lower positions still to be
        // removed unchanged. For example, removing 3 and then 1 hits both intended rows.
        for (int position : reverseSortedPositions) {
            selectedAdapter.remove((LinkUserEntity) selectedAdapter.getItem(position));
        }
        // The tip is hidden once no recipient is left.
        tvTip.setVisibility(selectedAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
    }

    public String[] getPublishImages() {
        return publishPreviewer.getPaths();
    }

    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }

    public List<LinkUserEntity> getSelectedLinkUserList() {
        return selectedAdapter.getLinkList();
    }

    public List<File> getSelectedFile() {
        // Returns null, not an empty list, for types without attachments.
        return fileAdapter == null ? null : fileAdapter.getFileList();
    }

    /**
     * 设置班级圈子分类列表; the first type is the default.
     */
    public void setClassCircleTypeList(List<ClassListTypeEntity.LISTBean> classListTypes) {
        // A null or empty list keeps whatever types were shown before.
        if (classListTypes == null || classListTypes.isEmpty()) {
            return;
        }
        // Each type becomes a ClassEntity, with the name as GNAME and the id as kindid, which is
        // the form ClassSpinnerAdapter takes.
        List<ClassEntity> list = new ArrayList<>(classListTypes.size());
        for (ClassListTypeEntity.LISTBean bean : classListTypes) {
            ClassEntity entity = new ClassEntity();
            entity.setGNAME(bean.getName());
            entity.setKindid(bean.getId());
            list.add(entity);
        }
        if (typeAdapter == null) {
            typeAdapter = new ClassSpinnerAdapter(this, list);
            typeSpinner.setAdapter(typeAdapter);
        } else {
            // Later lists reset the selection to the first item before the data is swapped, so the
            // selected index and classCircleType agree.
            typeSpinner.setSelectedIndex(0);
            typeAdapter.setDataList(list);
        }
        // Set directly, so the value is right even if the user never opens the spinner.
        classCircleType = list.get(0).getKindid();
    }
}
