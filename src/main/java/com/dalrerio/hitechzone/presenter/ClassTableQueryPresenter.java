/*
 * Drives a timetable query screen: each query method asks the activity to show a loading dialog,
 * sends an HttpApi request tagged with a request code, and onSuccess or onFail routes the reply
 * back to the activity by that code. Two dialogs are built here: one lets the user pick the kind
 * of query and reports it through selectSearchType, and one lets the user pick a single teacher or
 * student when a lookup matches several. The picker stores the chosen id and name in fields, and
 * its confirm button feeds them into a new teacher or student request, so a second onSuccess round
 * follows the first.
 */
package com.dalrerio.hitechzone.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ClassRoomNameEntity;
import com.dalrerio.hitechzone.model.ClassTableEntity;
import com.dalrerio.hitechzone.model.TeacherTableEntity;
import com.dalrerio.hitechzone.model.event.SetKeywordEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.CustomViewUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.util.UIUtils;
import com.dalrerio.hitechzone.view.activity.ClassTableQueryActivity;
import com.dalrerio.hitechzone.view.adapter.RepeaceAdapter;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassTableQueryPresenter extends BasePresenter<ClassTableQueryActivity> implements ResponseCallback {

    public static String url = "http://media.example:9090";

    /**
     * Request codes passed to HttpApi and echoed back to onSuccess, which picks its branch by
     * comparing the code against these values.
     */
    public final int REQUEST_REFRESH =1;
    public final int REQUEST_LOAD_MORE =2;
    public final int REQUEST_CLASS_LIST =3;
    public final int REQUEST_TEACH =4;
    public final int REQUEST_STUDENT =5;
    public final int REQUEST_CLASS =6;


    private PopupWindow mWindow;
    private String selectType;

    /**
     * Requests the classroom name list for the given id, with this presenter as the callback; the
     * reply arrives in onSuccess under REQUEST_CLASS_LIST.
     */
    public void getClassQueryList(String classNameId) {
        getV().showLoadingDialog("数据加载中");
        HttpApi.getClassRoomNameList(this,REQUEST_CLASS_LIST,classNameId,this);
    }

    /**
     * Same pattern as the other query methods: the loading dialog is shown before sending, and
     * onSuccess or onFail dismisses it; the three arguments go to HttpApi in the order received.
     */
    public void getTeachTableList(String teacherName,String teacherId,String unitId) {
        getV().showLoadingDialog("数据加载中");
        HttpApi.getTeachTableList(this,REQUEST_TEACH,teacherName,teacherId,unitId,this);
    }
    /**
     * Class timetable request; its reply has no picker step and goes straight to
     * setClassTableData.
     */
    public void getClassTableList(String classId){
        getV().showLoadingDialog("数据加载中");
        HttpApi.getClassTableList(this,REQUEST_CLASS,classId,this);
    }
    /**
     * Student timetable request; a reply with more than one match opens the picker dialog in
     * student mode.
     */
    public void getStudentTableList(String studentName,String studentId,String unitId){
        getV().showLoadingDialog("数据加载中");
        HttpApi.getStudentTableList(this,REQUEST_STUDENT,studentName,studentId,unitId,this);
    }

    /**
     * 选择查看的类型 班级、老师、学生
     */
    private boolean isOnclick = false;
    /**
     * Builds and shows a dialog of three options, where "1", "2" and "3" map to tv_teach,
     * tv_student and tv_class. Clicking an option only records its code and recolours the three
     * views. Nothing is reported until confirm, which passes the recorded code to selectSearchType
     * and closes the dialog. Example: opened with "3", the class view starts highlighted; tapping
     * the student view and confirming sends "2".
     */
    public void getSelectDialg(Context context,String selectedType){
        Dialog selectclassTableDialg = new Dialog(context, R.style.AlertDialog);
        selectclassTableDialg.setContentView(R.layout.select_class_table_dialog);
        FrameLayout frameLayout = selectclassTableDialg.findViewById(R.id.layout);
        final TextView tv_teach = selectclassTableDialg.findViewById(R.id.tv_teach);
        final TextView tv_student = selectclassTableDialg.findViewById(R.id.tv_student);
        final TextView tv_class = selectclassTableDialg.findViewById(R.id.tv_class);
        TextView tv_confirm = selectclassTableDialg.findViewById(R.id.tv_confirm);
        // This is a one-element array so the click listeners can change it. It starts as the
        // highlighted type, or "1" when no type was given.
        final String[] clickselectType = {"2".equals(selectedType) || "3".equals(selectedType) ? selectedType : "1"};
        // Highlights the entry that matches selectedType. For any other value none of the three is
        // highlighted, while confirm would still report "1".
        if("1".equals(selectedType)){
            setBgColor(tv_teach,tv_student,tv_class);
        }else if("2".equals(selectedType)){
            setBgColor(tv_student,tv_teach,tv_class);
        }else if("3".equals(selectedType)){
            setBgColor(tv_class,tv_student,tv_teach);
        }
        tv_teach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickselectType[0] = "1";
                setBgColor(tv_teach,tv_student,tv_class);
                isOnclick = true;
            }
        });
        tv_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickselectType[0] = "2";
                isOnclick = true;
                setBgColor(tv_student,tv_teach,tv_class);

            }
        });
        tv_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickselectType[0] = "3";
                isOnclick = true;
                setBgColor(tv_class,tv_student,tv_teach);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the last option tapped, or the starting value if none was tapped.
                getV().selectSearchType(clickselectType[0]);
                selectclassTableDialg.dismiss();
            }
        });
        // Sizes the dialog's root layout to nine tenths of the screen width, with integer division
        // rounding down (1080 px gives 972 px). The height wraps the content.
        int width = CustomViewUtil.getScreenWidth(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, CustomViewUtil.computeDimension(context, 0));
        frameLayout.setLayoutParams(layoutParams);
        selectclassTableDialg.getWindow().setGravity(Gravity.CENTER);
        selectclassTableDialg.show();
    }

    /**
     *  教师数据返回多条时 调用 选择其中一条查询数据
     */
    private String studentId;
    private String studentName = "";
    /**
     * Shows a list dialog for a lookup that matched several people. A repeaceType of "teach"
     * selects the teacher fields and hint text; any other value is treated as student. Tapping a
     * row marks it selected in the adapter and copies that row's id and name into studentId and
     * studentName. Confirm uses those fields for a new request with the user's unit id, posts them
     * as a keyword event, closes the dialog and calls hideKeyword. Because the fields outlive the
     * dialog, confirming without tapping a row reuses whatever a previous dialog stored.
     */
    public void getRepeaceTeachDialog(final Context context, final List<TeacherTableEntity.ListBean> datas, final String repeaceType){
        Dialog selectRepeaceTeach = new Dialog(context, R.style.AlertDialog);
        selectRepeaceTeach.setContentView(R.layout.select_repeace_teach_dialog);
        FrameLayout frameLayout = selectRepeaceTeach.findViewById(R.id.layout);
        RecyclerView rv_content = (RecyclerView)selectRepeaceTeach.findViewById(R.id.rv_content);
        ImageView iv_close = (ImageView)selectRepeaceTeach.findViewById(R.id.iv_close);
        TextView tv_hint = (TextView)selectRepeaceTeach.findViewById(R.id.tv_hint);
        if("teach".equals(repeaceType)){
            tv_hint.setText("请选择其中一位老师");
        }else{
            tv_hint.setText("请选择其中一位学生");
        }
        // The activity itself serves as the context for both the layout manager and the adapter.
        rv_content.setLayoutManager(new LinearLayoutManager(getV()));
        final RepeaceAdapter repeaceAdapter = new RepeaceAdapter(getV(),datas,R.layout.add_repeace_item,repeaceType);
        rv_content.setAdapter(repeaceAdapter);
        repeaceAdapter.SetItemListerner(new RepeaceAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                // The adapter is told the new position first, then every row is rebound against
                // it.
                repeaceAdapter.setSelectedPosition(position);
                repeaceAdapter.notifyDataSetChanged();
                if("teach".equals(repeaceType)){
                    studentId = datas.get(position).getTeacherId();
                    studentName = datas.get(position).getTeacherName();
                }else{
                    studentId = datas.get(position).getStudentId();
                    studentName = datas.get(position).getStudentName();
                }
            }
        });
        TextView tv_confirm = (TextView)selectRepeaceTeach.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if("teach".equals(repeaceType)){
                    // The unit id is concatenated with an empty string, so whatever type getUNITID
                    // returns is sent as its text form, for example 12 becomes "12".
                    getTeachTableList(studentId,studentName,""+ AppUserCacheInfo.getUserInfo().getUNITID());
                }else{
                    getStudentTableList(studentId,studentName,""+ AppUserCacheInfo.getUserInfo().getUNITID());
                }
                // The chosen name is posted on the default EventBus before the dialog closes, so
                // any subscriber to SetKeywordEvent receives it.
                EventBus.getDefault().post(new SetKeywordEvent(studentName));
                selectRepeaceTeach.dismiss();
                getV().hideKeyword();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRepeaceTeach.dismiss();
            }
        });
        int width = CustomViewUtil.getScreenWidth(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, CustomViewUtil.computeDimension(context, 0));
        frameLayout.setLayoutParams(layoutParams);
        selectRepeaceTeach.getWindow().setGravity(Gravity.CENTER);
        selectRepeaceTeach.show();
    }
    /**
     * Gives the view passed first a blue background with white text, and the other two white
     * backgrounds with grey text. The order of the last two arguments does not matter.
     */
    private void setBgColor(TextView selectView,TextView unselectOneView,TextView unselectTwoView){
        selectView.setBackgroundColor(Color.parseColor("#00a9f2"));
        unselectOneView.setBackgroundColor(Color.parseColor("#ffffff"));
        unselectTwoView.setBackgroundColor(Color.parseColor("#ffffff"));

        selectView.setTextColor(Color.parseColor("#ffffff"));
        unselectOneView.setTextColor(Color.parseColor("#666666"));
        unselectTwoView.setTextColor(Color.parseColor("#666666"));
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // For the class list, the loading dialog is dismissed here only when the request failed or
        // the list is null or empty. A non-empty list is handed to setClassList and the method
        // returns before the dismiss.
        if(requestCode == REQUEST_CLASS_LIST){
            ClassRoomNameEntity classRoomNameEntity = (ClassRoomNameEntity) response;
            if(classRoomNameEntity.isSuccess()){
                List<ClassRoomNameEntity.DataBean> listData = classRoomNameEntity.getData();
                if(listData != null && listData.isEmpty() == false){
                    getV().setClassList(listData);
                    return;
                }
            }
            getV().dismissLoadingDialog();
        }else if(requestCode == REQUEST_TEACH){
            TeacherTableEntity teacherTableEntity = (TeacherTableEntity) response;
            if(teacherTableEntity.isSuccess()){
                // getData is concatenated into text and compared with "1". Exactly "1" means a
                // single match whose rows are shown directly; anything else, for example "2" or
                // the text "null" from a null value, opens the picker with the returned list.
                String num = teacherTableEntity.getData()+"";
                List<TeacherTableEntity.ListBean> studentTableEntyList = teacherTableEntity.getList();
                if("1".equals(num)){
                // A single match with an empty list leaves the table unchanged; only an
                // unsuccessful response clears it with setTableEmptyData.
                if(UIUtils.isListEmpty(studentTableEntyList) == false){
                    getV().setTableData(studentTableEntyList);
                }
                }else{
                    getRepeaceTeachDialog(getV(),studentTableEntyList,"teach");
                }
            }else{
                getV().setTableEmptyData();
            }
            // Reached on every teacher reply, including after the picker dialog opens.
            getV().dismissLoadingDialog();
        }else if(requestCode == REQUEST_STUDENT){
            // Logs the raw student reply before the same single-or-picker handling as the teacher
            // branch.
            KLog.d(response.toString()+"");
            TeacherTableEntity teacherTableEntity = (TeacherTableEntity) response;
            if(teacherTableEntity.isSuccess()){
                String num = teacherTableEntity.getData()+"";
                List<TeacherTableEntity.ListBean> studentTableEntyList = teacherTableEntity.getList();
                if("1".equals(num)){
                    if(UIUtils.isListEmpty(studentTableEntyList) == false){
                        getV().setTableData(studentTableEntyList);
                    }
                }else{
                    getRepeaceTeachDialog(getV(),studentTableEntyList,"student");
                }

            }else{
                getV().setTableEmptyData();
            }
            getV().dismissLoadingDialog();
        }else if(requestCode == REQUEST_CLASS){
            ClassTableEntity classTableEntity = (ClassTableEntity) response;
            if(classTableEntity.isSuccess()){
                List<ClassTableEntity.ListBean> studentTableEntyList = classTableEntity.getList();
                if(UIUtils.isListEmpty(studentTableEntyList) == false){
                    getV().setClassTableData(studentTableEntyList);
                }
            }else{
                getV().setTableEmptyData();
            }
            getV().dismissLoadingDialog();
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        getV().dismissLoadingDialog();
        ToastUtil.toastMessage(getV(),e.message);
    }

}
