/*
 * Drives the detail screen for one class-circle post. It loads the post by the id in the launching
 * intent, then lets the user delete it, toggle a thumbs-up, add or delete comments, and add or
 * remove it as a favorite in a class album or growth record. Each request goes through HttpApi
 * with this presenter as the callback and a small request code, and onSuccess dispatches on that
 * code. The loaded post is kept in circleEntity, and every action reads it, so the detail request
 * must have succeeded first. After a confirmed change the cached entity's lists, counts and JSON
 * string copies are patched, the view is refreshed, and a UserEvent is posted on EventBus.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.ClassCircleEntity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.MyClassCircleDetailActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyClassCircleDetailPresenter extends BasePresenter<MyClassCircleDetailActivity> implements ResponseCallback {

    /**
     * Request code for the detail load. Its value 17 differs from codes 1 to 7 used by the other
     * requests, so onSuccess can tell the replies apart.
     */
    private int REQUEST_DETAIL_CODE = 17;
    /**
     * Post from the last successful detail reply. It is null until then, and every action method
     * dereferences it.
     */
    private ClassCircleEntity circleEntity;
    private List<ClassEntity> classList; //班级列表
    private List<ChildEntity> childList; //小孩子列表
    private String actionid; //动态id
    /**
     * This field and commentId carry data from sending a request to handling its reply, because
     * the add reply only holds the new id and the delete reply holds no id. Only one value of each
     * is kept, so a second call made before the first reply arrives overwrites it.
     */
    private String commentContent;  //评论的内容
    private long commentId;        //评论的id

    public List<ClassEntity> getClassList() {
        return classList;
    }

    public List<ChildEntity> getChildList() {
        return childList;
    }


    /*跳转到该页面需要的数据*/
    public void getData(Intent intent) {
        // Id of the post to show, read from the "actionid" extra.
        actionid = intent.getStringExtra("actionid");
        //获取动态详情
        getCommunityDetail(actionid);
    }

    //打开外链
    public void openWebLink(){
        // Opens the post's HYPERTEXT address in WebViewActivity with page type "circleurl".
        WebViewActivity.startWebViewTypeActivity(getV(),"圈子外链",circleEntity.getHYPERTEXT(),"circleurl");
    }


    //获取动态详情  actionid  :   动态Id
    public void getCommunityDetail(String actionid) {
        getV().showLoadingDialog("圈子加载中...");
        // The user id is joined with "" to send it as a string. The reply arrives as a
        // ClassCircleEntity.ResponseEntity under REQUEST_DETAIL_CODE.
        HttpApi.getCommunityDetail(this, REQUEST_DETAIL_CODE, actionid,AppUserCacheInfo.getUserInfo().getID()+"", this);
    }


    //删除圈子信息
    public void deleteClassCircle() {
        getV().showLoadingDialog("请求中...");
        // Uses code 1, whose success path broadcasts the deletion and finishes the activity.
        HttpApi.deleteClassCircle(this, 1, AppUserCacheInfo.getUserId(), circleEntity.getACTIONID(), this);
    }



    //修改点赞状态
    public void voteUpClassCircle() {
        // ISUP 1 means the current user already liked the post, so a cancel is sent. Both branches
        // use code 2, and handleThumbsUp reads ISUP again to decide the local change; ISUP is not
        // altered until that reply is handled.
        if (circleEntity.getISUP() == 1) {
            HttpApi.cancelThumbUpClassCircle(this, 2, AppUserCacheInfo.getUserId(), circleEntity.getACTIONID(), this);
        } else {
            HttpApi.thumbUpClassCircle(this, 2, AppUserCacheInfo.getUserInfo(), circleEntity.getACTIONID(), circleEntity.getPUBLISHERID(), circleEntity.getKINDID(), this);
        }
    }


    //添加评论
    public void addClassCircleComment(String commentContent) {
        getV().showLoadingDialog("提交中...");
        // Saved before sending because handleCommentResult builds the local comment from it.
        this.commentContent = commentContent;
        HttpApi.commentClassCircle(this, 3, AppUserCacheInfo.getUserInfo(), circleEntity.getACTIONID(), circleEntity.getPUBLISHERID(), circleEntity.getKINDID(), commentContent, this);
    }

    //删除评论
    public void deleteClassCircleComment(long commentId) {
        // Saved so handleDeletedCommentResult can find the matching comment in the list.
        this.commentId = commentId;
        HttpApi.deleteClassCircleComment(this, 4, AppUserCacheInfo.getUserId(), circleEntity.getACTIONID(), commentId, this);
    }

    //获取家长孩子列表
    public void getParentChildList(){
        // Code 6 reply stores a non-empty child list and opens the select dialog; code 5 does the
        // same with the teacher's classes.
        HttpApi.getParentChildList(this,6,AppUserCacheInfo.getUserInfo(),this);
    }
    //获取老师班级列表
    public void getTeacherClassList(){
        HttpApi.getTeacherClassList(this,5,AppUserCacheInfo.getUserInfo(),this);
    }

    //收藏圈子
    public void handleCollectClassCircle(){
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        // A post that is already a favorite is removed directly, with identity 1 for LOGINTYPE 2
        // and 0 otherwise. Otherwise the view shows a dialog to pick a target, which leads to
        // collectClassCircle.
        if(circleEntity.getFAVORITES() == 1){
            int identity = user.getLOGINTYPE()==2 ? 1 : 0;
            HttpApi.cancelCollectClassCircle(this,7,user.getID(),circleEntity.getACTIONID(),identity,this);
        }else{
            getV().showSelectDialog();
        }
    }
    //收藏圈子
    public void collectClassCircle(long targetId){
        // targetId is the class or child chosen in the dialog. The FAVORITES check repeats the
        // guard so an already-favorited post is not sent again.
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        if(circleEntity.getFAVORITES() != 1) {
            // Joins the image URLs with ";". Three images a, b, c give "a;b;c", and no images give
            // "".
            StringBuilder imgSb = new StringBuilder();
            List<ClassCircleEntity.ImageEntity> images = circleEntity.getImageList();
            if (null != images && !images.isEmpty()) {
                int size = images.size();
                for (int index = 0; index < size; index++) {
                    if (index == 0) {
                        imgSb.append(images.get(index).getUrl());
                    } else {
                        imgSb.append(";").append(images.get(index).getUrl());
                    }
                }
            }
            //收藏到班级相册,否则收藏到成长记录
            if (user.getLOGINTYPE() == 2) {
                // LOGINTYPE 2 saves to the class album, any other type to the growth record. Null
                // or empty CONTENT is sent as "". Both calls use code 7, whose reply flips
                // FAVORITES.
                HttpApi.collectClassCircleToClassAlbum(this, 7, user,String.valueOf(circleEntity.getACTIONID()), targetId, TextUtils.isEmpty(circleEntity.getCONTENT()) ? "" : circleEntity.getCONTENT(), imgSb.toString(), this);
            } else {
                HttpApi.collectClassCircleToGrowthRecord(this, 7, user, String.valueOf(circleEntity.getACTIONID()), targetId, TextUtils.isEmpty(circleEntity.getCONTENT()) ? "" : circleEntity.getCONTENT(), imgSb.toString(), this);
            }
        }
    }


    //修改点赞状态
    private void handleThumbsUp() {
        // Applies a confirmed like or unlike locally instead of reloading. It removes or appends
        // the current user's ThumbUpEntity, rewrites UPLIST as JSON, sets ISUP, and sets UPCOUNT
        // from the list size. It then refreshes the view and broadcasts the new state.
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        if (circleEntity.getISUP() == 1) {    //已点赞,取消点赞
            ToastUtil.toastMessage(getV(), "取消点赞成功");
            List<ClassCircleEntity.ThumbUpEntity> upList = circleEntity.getThumbUpList();
            // If the list is empty, nothing below runs, so ISUP and UPCOUNT stay as they were.
            if (!upList.isEmpty()) {
                long id = user.getID();
                for (ClassCircleEntity.ThumbUpEntity item : upList) {    //删除点赞信息
                    if (item.getUserid() == id) {
                        // The break right after remove ends the for-each loop before its iterator
                        // runs again, so the removal does not raise
                        // ConcurrentModificationException.
                        upList.remove(item);
                        break;
                    }
                }
                circleEntity.setThumbUpList(upList);
                if (upList.isEmpty()) {
                    // An empty list is stored as "" rather than "[]". The detail loader skips
                    // parsing an empty UPLIST.
                    circleEntity.setUPLIST("");
                } else {
                    circleEntity.setUPLIST(new Gson().toJson(upList));
                }
                circleEntity.setISUP(0);    //取消点赞
                circleEntity.setUPCOUNT(upList.size());
            }
        } else {
            ToastUtil.toastMessage(getV(), "点赞成功");
            List<ClassCircleEntity.ThumbUpEntity> upList = circleEntity.getThumbUpList();
            if (upList == null) {
                upList = new ArrayList<>();
            }
            // The new entry is built from the cached user with score 1, so it matches the other
            // entries without a reload.
            ClassCircleEntity.ThumbUpEntity item = new ClassCircleEntity.ThumbUpEntity();
            item.setScore(1);
            item.setUsericon(user.getIMGPATH());
            item.setUserid(user.getID());
            item.setUsername(user.getNAME());
            item.setUsertype(user.getLOGINTYPE());
            upList.add(item);
            circleEntity.setThumbUpList(upList);
            circleEntity.setUPLIST(new Gson().toJson(upList));
            circleEntity.setISUP(1);    //点赞
            circleEntity.setUPCOUNT(upList.size());
        }
        getV().updateThumbsUpInfo(circleEntity);
        //发送改变事件
        String actionId = circleEntity.getACTIONID() + "@" + (circleEntity.getISUP() == 1 ? 1 : 0);
        EventBus.getDefault().post(new UserEvent("event_thumbs_up_class_circle", actionId));
    }

    //处理评论结果
    private void handleCommentResult(String response) {
        Gson gson = new Gson();
        // On SUCCESS, a comment is built from the cached user, the saved commentContent and the
        // server's COMMENTID. It is appended, and the count and COMMENTLIST JSON are updated. On
        // failure the server's DESC is shown. The view is refreshed in both cases.
        JsonObject object = gson.fromJson(response, JsonObject.class);
        if (object.get("SUCCESS").getAsBoolean()) {
            ToastUtil.toastMessage(getV(), "评论成功");
            long mCommentId = object.get("COMMENTID").getAsLong();
            UserInfoEntity user = AppUserCacheInfo.getUserInfo();
            ClassCircleEntity.CommentEntity comment = new ClassCircleEntity.CommentEntity();
            comment.setId(mCommentId);
            comment.setUserid(user.getID());
            comment.setUsername(user.getNAME());
            comment.setUsericon(user.getIMGPATH());
            comment.setUsertype(user.getLOGINTYPE());
            comment.setContent(commentContent);
            List<ClassCircleEntity.CommentEntity> comments = circleEntity.getCommentList();
            if (comments == null) {
                comments = new ArrayList<>();
            }
            comments.add(comment);
            circleEntity.setCommentList(comments);
            circleEntity.setCOMMENTCOUNT(comments.size());
            circleEntity.setCOMMENTLIST(gson.toJson(comments));
            // The action id is set after COMMENTLIST was serialized at the line above. It is for
            // the event's receivers.
            comment.setActionId(circleEntity.getACTIONID());
            EventBus.getDefault().post(new UserEvent("event_add_comment_class_circle", comment));
        } else {
            ToastUtil.toastMessage(getV(), object.get("DESC").getAsString());
        }
        getV().updateCommentInfo(circleEntity);
    }

    //处理删除评论结果
    private void handleDeletedCommentResult(String response) {
        Gson gson = new Gson();
        JsonObject object = gson.fromJson(response, JsonObject.class);
        if (object.get("SUCCESS").getAsBoolean()) {
            ToastUtil.toastMessage(getV(), "删除评论成功");
            List<ClassCircleEntity.CommentEntity> comments = circleEntity.getCommentList();
            ClassCircleEntity.CommentEntity comment = null;
            // Removes the first comment whose id equals the saved commentId. The event is posted
            // only if one was found, but the list copy and count are rewritten either way.
            for (ClassCircleEntity.CommentEntity item : comments) {
                if (item.getId() == commentId) {
                    comments.remove(item);
                    comment = item;
                    break;
                }
            }
            circleEntity.setCommentList(comments);
            if (comments.isEmpty()) {
                circleEntity.setCOMMENTLIST("");
            } else {
                circleEntity.setCOMMENTLIST(gson.toJson(comments));
            }
            circleEntity.setCOMMENTCOUNT(comments.size());
            if (comment != null) {
                comment.setActionId(circleEntity.getACTIONID());
                EventBus.getDefault().post(new UserEvent("event_delete_comment_class_circle", comment));
            }
        } else {
            ToastUtil.toastMessage(getV(), "删除评论失败");
        }
        getV().updateCommentInfo(circleEntity);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) { //删除动态
            getV().dismissLoadingDialog();
            JsonObject object = new Gson().fromJson((String) response, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                // Other screens receive the deleted post's id before this screen closes.
                EventBus.getDefault().post(new UserEvent("event_delete_class_circle", circleEntity.getACTIONID()));
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), object.get("DESC").getAsString());
            }
        } else if (requestCode == 2) {
            Gson gson = new Gson();
            JsonObject object = gson.fromJson((String)response, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                handleThumbsUp();
            } else {
                ToastUtil.toastMessage(getV(), "点赞操作失败");
            }
        } else if (requestCode == 3) {  //添加评论
            getV().dismissLoadingDialog();
            handleCommentResult((String) response);
        } else if (requestCode == 4) {  //删除评论
            handleDeletedCommentResult((String) response);
        } else if (requestCode == 5){   //老师班级列表
            ClassEntity.ResponseEntity rep = (ClassEntity.ResponseEntity)response;
            if(rep.isSuccess()){
                List<ClassEntity> list = rep.getList();
                if(null != list && !list.isEmpty()){
                    // Only a non-empty list is stored and opens the dialog. An empty list, or a
                    // failed reply, falls through to the toast below.
                    classList = list;
                    getV().showSelectDialog();
                    return;
                }
            }
            ToastUtil.toastMessage(getV(),"没有找到关联的班级信息");
        } else if(requestCode == 6){    //家长孩子列表
            ChildEntity.ResponseEntity rep = (ChildEntity.ResponseEntity) response;
            if(rep.isSUCCESS()){
                List<ChildEntity> list = rep.getLIST();
                if(null != list && !list.isEmpty()){
                    childList = list;
                    getV().showSelectDialog();
                    return;
                }
            }
            ToastUtil.toastMessage(getV(),"没有找到关联的小孩信息");
        } else if(requestCode == 7){    //收藏圈子相关请求
            JsonObject object = new Gson().fromJson((String) response, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                // FAVORITES still holds the state before the request, so 0 here means this was an
                // add. It is flipped on the next lines.
                if(circleEntity.getFAVORITES()==0)
                    ToastUtil.toastMessage(getV(), "收藏成功");
                else
                    ToastUtil.toastMessage(getV(), "取消收藏成功");
                circleEntity.setFAVORITES(circleEntity.getFAVORITES()==0?1:0);
                getV().setFavoriteState(circleEntity.getFAVORITES()==1);
                // Same "id@state" format as likes. Adding post 42 gives "42@1".
                String actionId = circleEntity.getACTIONID() + "@" + (circleEntity.getFAVORITES() == 1 ? 1 : 0);
                EventBus.getDefault().post(new UserEvent("event_collect_class_circle", actionId));
            } else {
                if(circleEntity.getFAVORITES()==1)
                    ToastUtil.toastMessage(getV(), "取消收藏失败");
                else
                    ToastUtil.toastMessage(getV(), "收藏失败");
            }
        } else if (requestCode == REQUEST_DETAIL_CODE) {    //动态详情
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            ClassCircleEntity.ResponseEntity rep = (ClassCircleEntity.ResponseEntity)response;
            // A failed detail reply only closes the loading dialog, and circleEntity stays null.
            if(rep.isSUCCESS()){
                circleEntity = rep.getDATA();
                // Comments, pictures, likes and video info come as embedded JSON strings. Each
                // non-empty one is parsed into a typed list or object, using TypeToken so the
                // generic element type is kept. An empty string leaves that typed field as DATA
                // delivered it.
                if (!TextUtils.isEmpty(circleEntity.getCOMMENTLIST())) {    //评论列表
                    List<ClassCircleEntity.CommentEntity> comments = gson.fromJson(circleEntity.getCOMMENTLIST(), new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
                    }.getType());
                    circleEntity.setCommentList(comments);
                }
                if (!TextUtils.isEmpty(circleEntity.getPICTLIST())) {   //图片列表
                    List<ClassCircleEntity.ImageEntity> images = gson.fromJson(circleEntity.getPICTLIST(), new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                    }.getType());
                    circleEntity.setImageList(images);
                }
                if (!TextUtils.isEmpty(circleEntity.getUPLIST())) {    //点赞列表
                    List<ClassCircleEntity.ThumbUpEntity> upList = gson.fromJson(circleEntity.getUPLIST(), new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                    }.getType());
                    circleEntity.setThumbUpList(upList);
                }
                if (!TextUtils.isEmpty(circleEntity.getVIDEOINFO())) { //视频基本信息
                    ClassCircleEntity.VideoInfoEntity videoInfo = gson.fromJson(circleEntity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class);
                    circleEntity.setVideoInfo(videoInfo);
                }
                getV().setClassCircleInfo(circleEntity);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Shows the failure message for any request code and closes the loading dialog.
        ToastUtil.toastMessage(getV(),throwable.message);
        if(requestCode==3)
            getV().dismissLoadingDialog();
        getV().dismissLoadingDialog();
    }

}
