/*
 * Drives a list screen of class-circle posts that belong to the current user or to another user.
 * It also loads the category filter and deletes single items. handleIntent must run first, because
 * it fixes circleType, userId and unitId, which every list request uses. List requests use their
 * flag as the request code: 1 for a refresh and 2 for the next page. Deletion uses code 3 and the
 * category list uses REQUEST_GET_CLASS_TYPE. onSuccess turns each reply into view calls that set
 * content and the load-more state.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ClassCircleEntity;
import com.dalrerio.hitechzone.model.ClassListTypeEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.MyClassCircleActivity;
import com.dalrerio.hitechzone.view.adapter.MyClassCircleAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyClassCirclePresenter extends BasePresenter<MyClassCircleActivity> implements ResponseCallback {

    private List<ClassCircleEntity> circleList = null;
    private UserInfoEntity user; //用户信息
    private int unitId = 0;          //单位id
    private long userId = 0;         //用户id
    private ClassCircleEntity deleteObject = null;//被删除对象
    private MyClassCircleAdapter deleteAdapter; //被删除item所在的adapter
    private int deletePosition;     //被删除item的位置
    /**
     * 1 means paged posts of the current user. 2 means another user's posts fetched in one
     * request. handleIntent keeps 2 only for another user.
     */
    private int circleType = 1; //圈子类型
    public final int REQUEST_GET_CLASS_TYPE = 0x14; //请求班级分类

    /*接收页面传递过来的数据*/
    public void handleIntent(Intent intent) {
        // Type 2 with another user's id keeps type 2 and turns off load-more. If the id is the
        // current user's, or the type is anything else, it falls back to 1 with the title "我的全部".
        circleType = intent.getIntExtra("circle_type", 1);
        user = AppUserCacheInfo.getUserInfo();
        if (circleType == 2) {
            userId = intent.getLongExtra("user_id",user.getID());
            getV().setTitleText(userId==user.getID()?"我的全部":"好友全部");
            if(userId==user.getID())
                circleType = 1;
        } else {
            userId = user.getID();
            circleType = 1;
            getV().setTitleText("我的全部");
        }
        unitId = user.getUNITID();
        if (circleType == 2)    //圈子类型是用户圈子,不用上拉加载
            getV().setCanLoadMore(false);
    }

    public int getCircleType() {
        return circleType;
    }

    /*获取圈子列表 flag : 2 上拉加载下一页   1 下拉刷新或者第一次进入页面  page : 页码*/
    public void getClassCircleList(int flag, int page, long uid) {
        // For type 1 the offset is page*10 with 10 rows, so page 2 asks for rows from offset 20.
        // Type 2 asks for up to 100 rows from offset 0. flag is passed as the request code, so
        // refresh and next-page replies are told apart.
        HttpApi.getUserClassCircleList(this, flag, uid, userId, unitId, circleType, circleType == 1 ? (page * 10) : 0, circleType == 1 ? 10 : 100, this);
    }

    /*获取班级分类列表信息*/
    public void getClassCircleTypeList() {
        HttpApi.getClassCircleTypeList(this, REQUEST_GET_CLASS_TYPE, AppUserCacheInfo.getUserInfo().getUNITID() + "", this);
    }

    /*删除圈子*/
    public void deleteClassCircle(MyClassCircleAdapter adapter, ClassCircleEntity object, int position) {
        // Adapter, position and item are saved because the code 3 reply carries none of them.
        deleteAdapter = adapter;
        deletePosition = position;
        deleteObject = object;
        HttpApi.deleteClassCircle(this, 3, AppUserCacheInfo.getUserId(), object.getACTIONID(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // A refresh with no rows shows the empty state. A full page of 10 leaves load-more on and
        // resets the page counter. Fewer than 10 rows, or any type 2 reply, ends loading.
        if (requestCode == 1) {
            ClassCircleEntity.ResponseEntity rep = (ClassCircleEntity.ResponseEntity)response;
            if(rep.isSUCCESS()){
                List<ClassCircleEntity> list = rep.getLIST();
                if (null == list || list.isEmpty()){ //没数据
                    getV().showLoadEmpty();
                } else {    //有数据
                    getV().showLoadContent();
                    getV().setMyClassCircleData(list, true);
                    if (circleType == 2) {  //用户的圈子不能上拉加载
                        getV().setLoadFinish(false);
                        return;
                    }
                    if (list.size() < 10) { //数据少于一页,不能上拉加载
                        getV().setLoadFinish(false);
                    } else {    //数据大于一页,可以上拉加载
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (requestCode == 2) {
            // A next-page reply appends rows and advances the page counter only when a full page
            // of 10 arrives.
            ClassCircleEntity.ResponseEntity rep = (ClassCircleEntity.ResponseEntity)response;
            if(rep.isSUCCESS()){
                List<ClassCircleEntity> list = rep.getLIST();
                if (null != list && !list.isEmpty()){
                    getV().setMyClassCircleData(list,false);
                    if (list.size() < 10) { //数据少于一页,不能上拉加载
                        getV().setLoadFinish(false);
                    } else { //数据大于一页,可以上拉加载
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        }else if (requestCode == 3) {  //删除圈子
            JsonObject object = new Gson().fromJson((String)response, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(),"删除成功");
                if(deleteAdapter!=null) {
                    // Removes the item from the adapter that asked for the delete, and broadcasts
                    // the same event that the detail screen posts.
                    deleteAdapter.removeMyClassAdapterItem(deletePosition);
                    EventBus.getDefault().post(new UserEvent("event_delete_class_circle", deleteObject.getACTIONID()));
                }
            } else {
                ToastUtil.toastMessage(getV(),object.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_GET_CLASS_TYPE){  //获取班级分类列表
            ClassListTypeEntity rep = (ClassListTypeEntity)response;
            if(rep.isSUCCESS()){
                List<ClassListTypeEntity.LISTBean> typeList = rep.getLIST();
                // Puts a synthetic category with id 0 at the front of the server's list, titled
                // for own or friend posts.
                ClassListTypeEntity.LISTBean type = new ClassListTypeEntity.LISTBean();
                type.setId(0L);
                type.setName(userId==user.getID()?"我的全部":"好友全部");
                typeList.add(0,type);
                getV().setClassTypeList(typeList);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(),throwable.message);
        // A failed list load calls setLoadFinish(true), the same state a full page sets, not false
        // as for empty results.
        if (requestCode == 1 || requestCode == 2) { //请求数据失败
            getV().setLoadFinish(true);
        }
    }

}
