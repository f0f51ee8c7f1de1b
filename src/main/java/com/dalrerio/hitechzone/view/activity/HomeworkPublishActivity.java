/*
 * Form for publishing homework, with subject and type spinners, a due-time field, a text body,
 * attached pictures and a swipe-dismissable list of linked users. On start the spinners and list
 * are set up and the presenter is asked for the subject and type lists. setProjectAndType then
 * fills the spinners and preselects their first entries, while showErrorDialog offers a retry.
 * Linked users arrive as an event-bus UserEvent, and pictures come back through onActivityResult.
 * The title's right button sends the body and time text to the presenter; selected users and image
 * paths are exposed through getters.
 */
package com.dalrerio.hitechzone.view.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.ProjectTypeEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.HomeworkPublishPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.LinkUserSelectedAdapter;
import com.dalrerio.hitechzone.view.adapter.ProjectAndTypeSpinnerAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.publishview.PublishPicturePreviewer;
import com.dalrerio.hitechzone.view.widget.swipelistview.SwipeDismissListViewTouchListener;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业发布界面
 */
public class HomeworkPublishActivity extends BaseActivity<HomeworkPublishPresenter>
        implements SwipeDismissListViewTouchListener.DismissCallbacks, View.OnClickListener,View.OnTouchListener {

    @BindView(R.id.spinner_subject)
    MaterialSpinner subjectSpinner;
    @BindView(R.id.spinner_type)
    MaterialSpinner typeSpinner;
    @BindView(R.id.et_homework_time)
    EditText etTime;
    @BindView(R.id.edit_content)
    EditText etContent;
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPreviewer;
    @BindView(R.id.tip)
    TextView tvTip;
    @BindView(R.id.lv_link_user)
    ListView lvLinkUser;
    /**
     * Both spinner adapters stay null until setProjectAndType receives a non-empty list, which is
     * why the selection listeners check them.
     */
    private LoadingDialog loadingDialog;
    private ProjectAndTypeSpinnerAdapter projectAdapter;
    private ProjectAndTypeSpinnerAdapter typeAdapter;
    private LinkUserSelectedAdapter selectedAdapter;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("发布作业");
        titleBar.setRightText("发布");
        initSpinner();
        // The swipe listener gets the list and this activity, so canDismiss and onDismiss below
        // decide and apply removals.
        SwipeDismissListViewTouchListener swipeDismissListViewTouchListener = new SwipeDismissListViewTouchListener(
                lvLinkUser,  this);
        lvLinkUser.setOnTouchListener(swipeDismissListViewTouchListener);
        // Setting this scroll listener is required to ensure that during ListView scrolling,
        // we don't look for swipes.
        lvLinkUser.setOnScrollListener(swipeDismissListViewTouchListener.makeScrollListener());
        selectedAdapter = new LinkUserSelectedAdapter();
        lvLinkUser.setAdapter(selectedAdapter);
        // Touches on the body are routed to onTouch so long text can scroll inside the page.
        etContent.setOnTouchListener(this);
        persenter.getProjectAndTypeList();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_publish;
    }

    @Override
    public HomeworkPublishPresenter newPresenter() {
        return new HomeworkPublishPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        // Returning true pairs with the @Subscribe handler below that receives the selected linked
        // users.
        return true;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        //选择关联人
        RxClickUtil.handleViewClick(findViewById(R.id.ll_select), this);

        titleBar.setOnClickRightListener(this);
    }

    @Override
    public boolean canDismiss(int position) {
        // Every row may be swiped away.
        return true;
    }

    @Override
    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        // Positions arrive highest first, so removing, say, [3, 1] drops row 3 before row 1 and
        // the lower index is still valid.
        for (int position : reverseSortedPositions) {
            LinkUserEntity item = (LinkUserEntity) selectedAdapter.getItem(position);
            //移除选中的关联用户
            selectedAdapter.remove(item);
            // The tip is hidden once no linked users remain and shown while any remain.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select:
                persenter.startSelectLinkUser();
                break;
            case R.id.layout_right_menu:
                // Body and time are passed as raw text; any checks on them are left to the
                // presenter.
                persenter.publishHomeWork(etContent.getText().toString(), etTime.getText().toString());
                break;
            default:
                break;
        }
    }

    /************************************* 事件总线 *****************************************/

    /**
     * 处理事件信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent userEvent) {
        // Only the "event_select_link_user" action with non-null data is handled; other events are
        // ignored.
        if("event_select_link_user".equals(userEvent.getAction()) && userEvent.getData()!=null) {
            try {
                // Any exception while reading or adding the list is caught, and the event is
                // dropped.
                List<LinkUserEntity> linkUserList = (List<LinkUserEntity>) userEvent.getData();
                // An empty selection leaves the list and the tip as they are.
                if(!linkUserList.isEmpty()) {
                    KLog.i("linkUserList:" + linkUserList.size());
                    selectedAdapter.addLinkUserSelectedList(linkUserList);
                    tvTip.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果是选择图片
        if (resultCode == RESULT_OK && requestCode == 4369) {
            ArrayList mediaDataArrayList = data
                    .getParcelableArrayListExtra("media_picker_result_list");
            publishPreviewer.setMediaData(mediaDataArrayList);
        }
    }

    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }

    public void timeEditRequestFocus() {
        etTime.requestFocus();
    }


    /**
     * 获取选中的关联用户
     */
    public List<LinkUserEntity> getSelectedLinkUserList() {
        return selectedAdapter.getLinkList();
    }


    /**
     * 显示加载对话框
     *
     * @param loadingTxt 加载文本
     */
    public void showLoadingDialog(String loadingTxt) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(loadingTxt);
    }

    /**
     * 取消加载对话框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public String[] getPublishImages() {
        return publishPreviewer.getPaths();
    }

    /**
     * Returns true when the text can scroll and is not at both ends at once. With a layout 500
     * high and a view 220 high with 10 padding top and bottom, extent is 200 and the difference is
     * 300; scrollY 0 gives 0 < 299, so true. If the content is shorter, for example a difference
     * of -50 at scrollY 0, both tests fail and it returns false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText
                .getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the body can scroll, the parent is stopped from taking the gesture, so the text
        // scrolls instead of the page; ACTION_UP lets the parent intercept again.
        if (v.getId() == R.id.edit_content) {
            if (canVerticalScroll(etContent)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the EditText still handle the touch itself.
        return false;
    }

    private void initSpinner() {
        //科目
        subjectSpinner.setGravity(Gravity.CENTER);
        subjectSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        subjectSpinner.setTextColor(getResources().getColor(R.color.colorText));
        // The listener ignores its position argument and reads getSelectedIndex instead; it does
        // nothing until an adapter is set.
        subjectSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (projectAdapter != null) {
                    ProjectTypeEntity itemEntity = projectAdapter.getItemEntity(subjectSpinner
                            .getSelectedIndex());
                    persenter.setSubjectId(itemEntity.getId());
                }
            }
        });
        //类型
        typeSpinner.setGravity(Gravity.CENTER);
        typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        typeSpinner.setTextColor(getResources().getColor(R.color.colorText));
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (typeAdapter != null) {
                    ProjectTypeEntity itemEntity = typeAdapter.getItemEntity(typeSpinner
                            .getSelectedIndex());
                    persenter.setTypeId(itemEntity.getId());
                }
            }
        });
    }

    /**
     * Either list may be null or empty, and that spinner is then left without an adapter and no id
     * is sent for it. Otherwise the first entry's id goes to the presenter, so a value is set
     * before the user picks anything.
     */
    public void setProjectAndType(ProjectTypeEntity.DATAEntity resultEntity) {
        List<ProjectTypeEntity> projectList = resultEntity.getCourse();
        if(projectList!=null && !projectList.isEmpty()) {
            projectAdapter = new ProjectAndTypeSpinnerAdapter(this,projectList);
            subjectSpinner.setAdapter(projectAdapter);
            persenter.setSubjectId(projectList.get(0).getId());
        }
        List<ProjectTypeEntity> typeList = resultEntity.getType();
        if(typeList!=null && !typeList.isEmpty()) {
            typeAdapter = new ProjectAndTypeSpinnerAdapter(this,typeList);
            typeSpinner.setAdapter(typeAdapter);
            persenter.setTypeId(typeList.get(0).getId());
        }
    }

    public void showErrorDialog(String error) {
        // Retry asks again for the spinner lists, and exit closes the screen.
        DialogHelper.getConfirmDialog(this, "提示", error, "重试", "退出",false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.getProjectAndTypeList();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }
}
