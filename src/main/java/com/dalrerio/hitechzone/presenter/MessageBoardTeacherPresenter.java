/*
 * Loads the signed-in teacher's classes and then the student messages for one selected class, and
 * feeds both to the message-board activity. Request code 1 fetches the classes. When that reply is
 * a non-empty success, the first class becomes selected and request code 2 fetches its messages.
 * `selectedClass` decides which of the two requests `refreshMessageBoard` starts. Every reply path
 * ends the view's refresh except a class reply that goes on to fetch messages, which leaves that
 * to the message reply.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.StudentMessageEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.MessageBoardTeacherActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class MessageBoardTeacherPresenter extends BasePresenter<MessageBoardTeacherActivity> implements ResponseCallback{

    /**
     * Null until a class reply arrives or the view sets one; while null, a refresh reloads the
     * class list instead of messages.
     */
    private ClassEntity selectedClass;
    /**
     * Only stored and returned here; it starts at 0, matching the class picked at index 0 when
     * classes load.
     */
    private int selectedClassIndex=0;

    public MessageBoardTeacherPresenter() {
        super();
    }

    public ClassEntity getSelectedClass() {
        return selectedClass;
    }

    public void setSelectedClassIndex(int selectedClassIndex) {
        this.selectedClassIndex = selectedClassIndex;
    }

    public int getSelectedClassIndex() {
        return selectedClassIndex;
    }

    /**
     * 设置当前的班级
     */
    public void setSelectedClass(ClassEntity selectedClass) {
        this.selectedClass = selectedClass;
    }

    /**
     * 重新加载当前的留言板
     */
    public void refreshMessageBoard() {
        // A refresh with no class selected restarts the whole chain, so the view can call this
        // before any class is known.
        if(selectedClass==null) {
            getTeacherClassList();
        }else {
            getClassStudentMessageList();
        }
    }

    public void getClassStudentMessageList() {
        if(selectedClass!=null) {
            // Request code 2 sends the reply to the message branch of onSuccess.
            HttpApi.getClassStudentMessageList(this,2,selectedClass.getGID(), AppUserCacheInfo.getUserId(),this);
        }
    }

    /**
     * 获取当前老师的班级信息
     */
    public void getTeacherClassList() {
        HttpApi.getTeacherClassList(this,1,AppUserCacheInfo.getUserInfo(),this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {

        if(requestCode==1) {

            //获取到老师的班级信息
            ClassEntity.ResponseEntity entity= (ClassEntity.ResponseEntity) response;

            if(entity.isSuccess()) {

                List<ClassEntity> classList = entity.getList();

                if(classList!=null&&!classList.isEmpty()) {

                    //设置到页面上面去
                    getV().setClassData(classList);

                    // Each class reload selects the first class again, replacing any earlier
                    // choice, but does not touch selectedClassIndex.
                    selectedClass = classList.get(0);

                    //获取当前班级的第一个班级的留言板信息
                    getClassStudentMessageList();

                }else {
                    getV().setRefreshComplete();
                }
            }else {
                getV().setRefreshComplete();
            }

        }else if(requestCode==2) {

            StudentMessageEntity.ResponseEntity entity  = (StudentMessageEntity.ResponseEntity)response;

            if(entity.isSUCCESS()) {

                List<StudentMessageEntity> messageList = entity.getDATA();

                // An empty message list leaves whatever the view already shows.
                if(messageList!=null&&!messageList.isEmpty()) {
                    getV().setStudentMessageList(messageList);
                }
            }
            getV().setRefreshComplete();
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtil.toastMessage(getV(),error.message);

        // Every failure shows a toast, but only codes 1 and 2 stop the refresh indicator.
        if(requestCode==1||requestCode==2) {
            getV().setRefreshComplete();
        }
    }
}
