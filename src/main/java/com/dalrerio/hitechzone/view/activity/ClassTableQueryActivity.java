/*
 * Screen that looks up timetables in one of three modes held in searchClassType: keyword search
 * for a teacher ("1"), keyword search for a student ("2"), or picking a classroom from a spinner
 * ("3"). The title-bar right icon asks the presenter for a mode dialog, and the chosen mode comes
 * back through selectSearchType, which swaps the search row and the spinner. Search clicks and
 * spinner picks send requests through the presenter. Results arrive in setTableData,
 * setClassTableData, setTableEmptyData or setClassList, and setClassList itself requests the first
 * room's timetable. An EventBus subscription can fill the keyword box from elsewhere.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.ClassRoomNameEntity;
import com.dalrerio.hitechzone.model.ClassTableEntity;
import com.dalrerio.hitechzone.model.TeacherTableEntity;
import com.dalrerio.hitechzone.model.event.SetKeywordEvent;
import com.dalrerio.hitechzone.presenter.ClassTableQueryPresenter;
import com.dalrerio.hitechzone.util.UIUtils;
import com.dalrerio.hitechzone.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.SchoolTimetableLayout;
import com.dalrerio.hitechzone.view.widget.TitleBar;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassTableQueryActivity extends BaseActivity<ClassTableQueryPresenter> implements View.OnClickListener {
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_search)
    RelativeLayout llSearch;
    @BindView(R.id.class_time_layout)
    SchoolTimetableLayout classTimeLayout;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;

    /**
     * Starts as "1", so a search before any mode is picked goes to the teacher lookup; onClick
     * reads it to choose the request, and the title-bar handler passes it to the mode dialog.
     */
    private String searchClassType = "1";
    /**
     * Unit id of the cached user, read once in initViewData and sent as a string with every
     * teacher, student and room-list request.
     */
    private int unitid;

    private LoadingDialog loadingDialog;

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.class_table_query;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("课表查询");
        initSpinner();
        initOnclick();
        titleBar.setRightImageResource(R.mipmap.class_icon);
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current mode to the presenter, which owns the mode dialog.
                persenter.getSelectDialg(ClassTableQueryActivity.this, searchClassType);
            }
        });
        unitid = AppUserCacheInfo.getUserInfo().getUNITID();
    }

    /**
     * 搜索按钮事件
     */
    private void initOnclick() {
        // The search text and the icon share onClick, so either one runs the same keyword search.
        tvSearch.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
    }

    private ClassSpinnerAdapter classAdapter;

    /**
     * 切换教室事件
     */
    private void initSpinner() {
        spinner.setGravity(Gravity.CENTER);
        spinner.setBackgroundResource(R.drawable.bg_spinner);
        spinner.setTextColor(getResources().getColor(R.color.colorText));
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // classAdapter is created only in setClassList, so the spinner has items only
                // after a room list has arrived; a null entry sends no request.
                ClassEntity itemEntity = classAdapter.getItemEntity(position);
                if (itemEntity != null) {
                    // Makes the keyword box unfocusable while a room is shown; setGetFouse
                    // restores focusability when a keyword mode is chosen again.
                    etKeyword.setFocusable(false);
                    persenter.getClassTableList(itemEntity.getCode());
                }
            }
        });
    }

    /**
     * Any value other than "1" or "2" falls into room mode and stores "3". Keyword modes clear the
     * box and bring up the keyboard; room mode hides the keyboard and asks for the room list,
     * which comes back through setClassList.
     */
    public void selectSearchType(String searchType) {
        if ("1".equals(searchType)) {
            llSearch.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
            searchClassType = "1";
            etKeyword.setText("");
            etKeyword.setHint("请输入需要搜索的老师课表");
            titleBar.setTitleText("老师课表");
            setGetFouse();
        } else if ("2".equals(searchType)) {
            llSearch.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
            searchClassType = "2";
            etKeyword.setText("");
            etKeyword.setHint("请输入需要搜索的学生课表");
            titleBar.setTitleText("学生课表");
            setGetFouse();
        } else {
            llSearch.setVisibility(View.GONE);
            spinner.setVisibility(View.VISIBLE);
            searchClassType = "3";
            etKeyword.clearFocus();
            hideKeyword();
            etKeyword.setHint("请选择需要查询的教室");
            // The reply goes to setClassList, which also loads the first room's timetable.
            persenter.getClassQueryList(unitid + "");
            titleBar.setTitleText("教室课表");
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyword() {
        etKeyword.clearFocus();
        UIUtils.hideSoftInput(this, etKeyword);
    }

    /**
     * 设置课表数据
     */
    public void setTableData(List<TeacherTableEntity.ListBean> mlist) {
        // Clears the previous grid before adding, so a new teacher or student result replaces the
        // last one instead of stacking on it.
        classTimeLayout.cleanClassTableData();
        etKeyword.clearFocus();

        classTimeLayout.addClassTimetable(mlist);
    }

    /**
     * 设置课表数据
     */
    public void setClassTableData(List<ClassTableEntity.ListBean> mlist) {
        // Uses the layout's room-specific clear and add calls, which are separate from the ones
        // setTableData uses.
        classTimeLayout.cleanClassData();
        classTimeLayout.addClassRoomTimetable(mlist);
    }

    /**
     * 为模板设置空数据
     */
    public void setTableEmptyData() {
        // Empties the keyword so the next search starts blank, then clears the grid so stale
        // results are not left under the toast.
        etKeyword.setText("");
        etKeyword.clearFocus();

        Toast.makeText(this, "抱歉，您搜索的暂无数据", Toast.LENGTH_SHORT).show();
        classTimeLayout.cleanClassTableData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetKeywordEvent(SetKeywordEvent event) {
        // The event's count value becomes the keyword text; it does not start a search by itself.
        String count = event.getCount();
        etKeyword.setText(count);
    }

    @Override
    public ClassTableQueryPresenter newPresenter() {
        return new ClassTableQueryPresenter();
    }

    List<ClassRoomNameEntity.DataBean> classlist;

    /**
     * Turns each room entry into a ClassEntity (code, room name as MARK, class name as GNAME) for
     * the spinner adapter, then requests the first room's timetable. For example, a reply of three
     * rooms shows three items and loads the first one; a one-room reply also removes the spinner's
     * compound drawables. An empty list returns before any spinner change or request.
     */
    public void setClassList(List<ClassRoomNameEntity.DataBean> classlist) {
        this.classlist = classlist;
        List<ClassEntity> list = new ArrayList<>();
        for (int i = 0; i < classlist.size(); i++) {
            ClassEntity classEntity = new ClassEntity();
            classEntity.setCode(classlist.get(i).getCode());
            classEntity.setMARK(classlist.get(i).getRoomName());
            classEntity.setGNAME(classlist.get(i).getClassName());
            list.add(classEntity);
        }
        if (classlist == null || classlist.isEmpty()) return;
        KLog.i("list_size:" + classlist.size());
        if (classlist != null && classlist.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The adapter is built once; later lists reuse it through setDataList after the selection
        // is reset to index 0.
        if (classAdapter == null) {
            classAdapter = new ClassSpinnerAdapter(this, list);
            spinner.setAdapter(classAdapter);
        } else {
            spinner.setSelectedIndex(0);
            classAdapter.setDataList(list);
        }
        // Requests the first room's timetable so a grid shows without the user touching the
        // spinner.
        ClassRoomNameEntity.DataBean dataBean = classlist.get(0);
        persenter.getClassTableList(dataBean.getCode());
    }

    /**
     * 显示Dialog
     *
     * @param msg 显示对话框内容
     */
    public void showLoadingDialog(String msg) {
        // One dialog is created on first use and reused for every later show.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);

    }

    /**
     * 关闭Dialog
     */
    public void dismissLoadingDialog() {
        // Does nothing if showLoadingDialog was never called.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * Undoes the setFocusable(false) left by a room pick, then focuses the box;
     * SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the window to show the keyboard.
     */
    private void setGetFouse() {//设置获得焦点
        etKeyword.setFocusable(true);
        etKeyword.setFocusableInTouchMode(true);
        etKeyword.requestFocus();

        //输入法始终显示：
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden before the empty check, so it closes even when the toast is
        // shown.
        hideKeyword();
        String keysord = etKeyword.getText().toString();// 获取搜索框输入的字符串参数

        // In room mode ("3") a non-empty keyword sends no request; only the focus and text lines
        // below run.
        if (!TextUtils.isEmpty(keysord)) {
            if ("1".equals(searchClassType)) {
                persenter.getTeachTableList("", keysord, unitid + "");
            } else if ("2".equals(searchClassType)) {
                persenter.getStudentTableList("", keysord, unitid + "");
            }
            etKeyword.clearFocus();
            // Writes the same text back after focus is cleared, so the searched keyword stays
            // visible.
            etKeyword.setText(keysord);
        } else {
            Toast.makeText(this, "请输入您需要搜索的关键词", Toast.LENGTH_SHORT).show();
        }

    }
}
