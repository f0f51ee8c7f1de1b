/*
 * Runs the class-circle feed screen. It sends list, like, comment, delete, favorite, class/child
 * lookup and category requests through HttpApi, passing itself as the callback, and onSuccess
 * routes each reply by the integer request code it was sent with. Actions that change one feed
 * item first store that entity and its adapter position in fields. The matching reply handler then
 * edits that stored entity and asks the view's adapter to redraw that position. Each action kind
 * has a single set of fields, so they always describe the latest action of that kind. Favoriting
 * takes two calls: handleCollectClassCircle records the item and may open a dialog, and
 * collectClassCircle later uses that recorded item.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.ClassCircleEntity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.ClassListTypeEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.ClassCircleActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ClassCirclePresenter extends BasePresenter<ClassCircleActivity> implements ResponseCallback {

    /**
     * Request codes are passed to HttpApi as the requestType and come back in onSuccess and
     * onFail, where they select the branch. Refresh and load-more are passed in by the caller of
     * getClassCircleList rather than chosen here.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_DELETE_CLASS_CIRCLE = 3;
    public final int REQUEST_VOTEUP = 4;
    public final int REQUEST_USER_COMMENT = 5;
    public final int REQUEST_DELETE_COMMENT = 6;
    public final int REQUEST_COLLECT = 7;
    public final int REQUEST_GET_CHILD = 8;
    public final int REQUEST_GET_CLASS = 9;
    /**
     * The delete reply reads only deletePosition, which it uses to remove the row from the
     * adapter.
     */
    private ClassCircleEntity deleteEntity;
    private int deletePosition;
    /**
     * Pending-action state: each entity/position pair is written just before its request and read
     * when the reply for that request code arrives.
     */
    private ClassCircleEntity voteUpEntity;
    private int voteUpPosition;
    private ClassCircleEntity commentEntity;
    private int commentPosition;
    private String commentContent;
    private ClassCircleEntity deleteCommentEntity;
    private int deleteCommentPosition;
    /**
     * The delete-comment reply removes the comment whose id equals this value.
     */
    private long commentId;
    /**
     * Both lists stay null until a successful class or child reply with a non-empty list fills
     * them.
     */
    private List<ClassEntity> classList;
    private List<ChildEntity> childList;
    private ClassCircleEntity collectEntity;
    private int collectPosition;

    public List<ClassEntity> getClassList() {
        return classList;
    }
    public List<ChildEntity> getChildList() {
        return childList;
    }

    /**
     * Pages are fixed at 10 rows, with offset pageIndex * 10, so pageIndex 2 asks for rows
     * starting at offset 20. onSuccess relies on the same size: a page with fewer than 10 items is
     * treated as the last one.
     */
    public void getClassCircleList(int requestType,int pageIndex, long kindId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getClassCircleList(this, requestType, userInfo, pageIndex * 10, 10, kindId, this);
    }

    /**
     * The position is saved because the delete reply removes the row by index and gets no position
     * from the server.
     */
    public void deleteClassCircle(ClassCircleEntity deleteEntity,int deletePosition){
        this.deleteEntity = deleteEntity;
        this.deletePosition = deletePosition;
        HttpApi.deleteClassCircle(this,REQUEST_DELETE_CLASS_CIRCLE,AppUserCacheInfo.getUserId(),deleteEntity.getACTIONID(),this);
    }
    public void voteUpClassCircle(ClassCircleEntity voteUpEntity,int position){
        this.voteUpEntity = voteUpEntity;
        this.voteUpPosition = position;
        // ISUP 1 means the user already liked the item, so this sends a cancel; any other value
        // sends a like. ISUP is not changed here, and handleVoteUpResult reads it again to tell
        // which of the two calls the reply belongs to.
        if(voteUpEntity.getISUP()==1){
            //取消点赞
            HttpApi.cancelThumbUpClassCircle(this,REQUEST_VOTEUP,AppUserCacheInfo.getUserId(),voteUpEntity.getACTIONID(),this);
        }else{
            //点赞
            HttpApi.thumbUpClassCircle(this,REQUEST_VOTEUP,AppUserCacheInfo.getUserInfo(),voteUpEntity.getACTIONID(),voteUpEntity.getPUBLISHERID(),voteUpEntity.getKINDID(),this);
        }
    }
    /**
     * The text is kept so that, when the server returns the new comment's id, the comment can be
     * added locally without reloading the item.
     */
    public void addClassCircleComment(String commentContent,ClassCircleEntity commentEntity,int commentPosition){
        this.commentEntity = commentEntity;
        this.commentPosition = commentPosition;
        this.commentContent = commentContent;
        HttpApi.commentClassCircle(this,REQUEST_USER_COMMENT,AppUserCacheInfo.getUserInfo(),commentEntity.getACTIONID(),commentEntity.getPUBLISHERID(),commentEntity.getKINDID(),commentContent,this);
    }

    /**
     * Entity, position and commentId are all needed by handleDeletedCommentResult to find and drop
     * the comment locally.
     */
    public void deleteClassCircleComment(ClassCircleEntity commentEntity,long commentId,int position){
        this.deleteCommentEntity = commentEntity;
        this.deleteCommentPosition = position;
        this.commentId = commentId;
        HttpApi.deleteClassCircleComment(this,REQUEST_DELETE_COMMENT,AppUserCacheInfo.getUserId(),commentEntity.getACTIONID(),commentId,this);
    }

    /**
     * A successful non-empty reply stores childList and opens the select dialog, and a failure
     * shows a toast.
     */
    public void getParentChildList(){
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getParentChildList(this,REQUEST_GET_CHILD,userInfo,this);
    }

    /**
     * Works like getParentChildList, but fills classList.
     */
    public void getTeacherClassList(){
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this,REQUEST_GET_CLASS,userInfo,this);
    }

    /**
     * Saves the item and position first, because both the cancel reply and a later
     * collectClassCircle call read them.
     */
    public void handleCollectClassCircle(ClassCircleEntity collectEntity,int position){
        this.collectEntity = collectEntity;
        this.collectPosition = position;
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        if (collectEntity.getFAVORITES() == 1) {
            //已收藏
            int loginType = userInfo.getLOGINTYPE() == 2 ? 1 : 0;
            HttpApi.cancelCollectClassCircle(this, REQUEST_COLLECT, userInfo.getID(), collectEntity.getACTIONID(), loginType, this);
        } else {
            //未收藏
            getV().showSelectDialog();
        }
    }

    /**
     * Requires handleCollectClassCircle to have run first, since the entity comes from the
     * collectEntity field. If that item is already favorited (FAVORITES 1), nothing is sent.
     */
    public void collectClassCircle(long targetId) {
        ClassCircleEntity  entity = collectEntity;
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        if (entity.getFAVORITES() != 1) {
            //未收藏，进行收藏
            StringBuilder builder = new StringBuilder();
            List<ClassCircleEntity.ImageEntity> imageList = entity.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                int size = imageList.size();
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        builder.append(imageList.get(i).getUrl());
                    } else {
                        builder.append(";");
                        builder.append(imageList.get(i).getUrl());
                    }
                }
            }
            // LOGINTYPE 2 saves to the class album and every other login type saves to the growth
            // record. In both cases null or empty content is sent as "".
            if (userInfo.getLOGINTYPE() == 2) {
                //收藏到班级相册
                HttpApi.collectClassCircleToClassAlbum(this, REQUEST_COLLECT, userInfo, String.valueOf(entity.getACTIONID()), targetId, TextUtils.isEmpty(entity.getCONTENT()) ? "" : entity.getCONTENT(), builder.toString(), this);
            } else {
                //收藏到成长记录
                HttpApi.collectClassCircleToGrowthRecord(this, REQUEST_COLLECT, userInfo, String.valueOf(entity.getACTIONID()), targetId, TextUtils.isEmpty(entity.getCONTENT()) ? "" : entity.getCONTENT(), builder.toString(), this);
            }
        }
    }

    /**
     * Which branch runs depends on ISUP as it was when the request was sent. A successful like
     * ends with ISUP 1, and a successful cancel ends with ISUP 0, so the next voteUpClassCircle
     * call sends the opposite request.
     */
    private void handleVoteUpResult(String response) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        if(voteUpEntity.getISUP()==0) {
            Gson gson = new Gson();
            // A reply without a SUCCESS field makes get return null and getAsBoolean throw.
            JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "点赞成功");
                List<ClassCircleEntity.ThumbUpEntity> thumbUpList = voteUpEntity.getThumbUpList();
                // The entity's list is created when absent so the new like always has somewhere to
                // go.
                if (thumbUpList == null) {
                    thumbUpList = new ArrayList<>();
                }

                ClassCircleEntity.ThumbUpEntity thumbUpEntity = new ClassCircleEntity.ThumbUpEntity();
                thumbUpEntity.setScore(1);
                thumbUpEntity.setUsericon(userInfo.getIMGPATH());
                thumbUpEntity.setUserid(userInfo.getID());
                thumbUpEntity.setUsername(userInfo.getNAME());
                thumbUpEntity.setUsertype(userInfo.getLOGINTYPE());

                // Insert at index 0 so the current user's like is shown first.
                thumbUpList.add(0, thumbUpEntity);

                voteUpEntity.setThumbUpList(thumbUpList);
                // UPLIST keeps the list as JSON alongside the object list, and UPCOUNT is taken
                // from the list size rather than incremented.
                voteUpEntity.setUPLIST(gson.toJson(thumbUpList));
                voteUpEntity.setISUP(1);
                voteUpEntity.setUPCOUNT(thumbUpList.size());
                getV().getAdapter().notifyItemChanged(voteUpPosition);
            } else {
                ToastUtil.toastMessage(getV(), "点赞失败");
            }
        }else{
            Gson gson  = new Gson();
            JsonObject jsonObject = gson.fromJson(response,JsonObject.class);
            if(jsonObject.get("SUCCESS").getAsBoolean()){
                ToastUtil.toastMessage(getV(),"取消点赞成功");
                List<ClassCircleEntity.ThumbUpEntity> thumbUpList = voteUpEntity.getThumbUpList();
                // With an empty list nothing is changed, including ISUP, UPCOUNT and the redraw,
                // even though the server reported success.
                if(!thumbUpList.isEmpty()){
                    // Only the first entry whose userid equals the current user's id is removed.
                    // The break is required because removing from a list inside a for-each and
                    // then continuing would throw ConcurrentModificationException.
                    for(ClassCircleEntity.ThumbUpEntity entity:thumbUpList){
                        if(entity.getUserid() == userInfo.getID()){
                            thumbUpList.remove(entity);
                            break;
                        }
                    }
                    voteUpEntity.setThumbUpList(thumbUpList);
                    // An empty like list is stored as an empty string rather than as the JSON
                    // "[]".
                    if(thumbUpList.isEmpty()){
                        voteUpEntity.setUPLIST("");
                    }else{
                        voteUpEntity.setUPLIST(gson.toJson(thumbUpList));
                    }
                    voteUpEntity.setISUP(0);
                    voteUpEntity.setUPCOUNT(thumbUpList.size());
                    getV().getAdapter().notifyItemChanged(voteUpPosition);
                }
            }else{
                ToastUtil.toastMessage(getV(),"取消点赞失败");
            }
        }
    }

    /**
     * The server's COMMENTID becomes the local comment's id, which is what
     * deleteClassCircleComment later matches on. The new comment is appended at the end of the
     * list, and a failed reply shows the server's DESC text.
     */
    private void handleCommentResult(String response) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(response,JsonObject.class);
        if(jsonObject.get("SUCCESS").getAsBoolean()){
            ToastUtil.toastMessage(getV(),"评论成功");
            long id = jsonObject.get("COMMENTID").getAsLong();
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            ClassCircleEntity.CommentEntity comment = new ClassCircleEntity.CommentEntity();
            comment.setId(id);
            comment.setUserid(userInfo.getID());
            comment.setUsername(userInfo.getNAME());
            comment.setUsericon(userInfo.getIMGPATH());
            comment.setUsertype(userInfo.getLOGINTYPE());
            comment.setContent(commentContent);

            List<ClassCircleEntity.CommentEntity> commentList = commentEntity.getCommentList();
            if(commentList ==null){
                commentList = new ArrayList<>();
            }
            commentList.add(comment);
            commentEntity.setCommentList(commentList);
            // COMMENTLIST mirrors the updated object list as JSON, like UPLIST does for likes.
            commentEntity.setCOMMENTLIST(gson.toJson(commentList));
            int count = getV().getAdapter().getItemCount();

            getV().getAdapter().notifyItemChanged(commentPosition);
        }else{
            ToastUtil.toastMessage(getV(),jsonObject.get("DESC").getAsString());
        }
    }

    /**
     * Removes the comment with the id saved in commentId, then sets COMMENTCOUNT to the remaining
     * size. For example, 3 comments become 2.
     */
    private void handleDeletedCommentResult(String response) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(response,JsonObject.class);
        if(jsonObject.get("SUCCESS").getAsBoolean()){
            ToastUtil.toastMessage(getV(),"删除评论成功");
            List<ClassCircleEntity.CommentEntity> commentList = deleteCommentEntity.getCommentList();
            // Breaking right after remove avoids ConcurrentModificationException from the for-each
            // iterator.
            for(ClassCircleEntity.CommentEntity entity:commentList){
                if(entity.getId() == commentId){
                    commentList.remove(entity);
                    break;
                }
            }
            deleteCommentEntity.setCommentList(commentList);
            deleteCommentEntity.setCOMMENTCOUNT(commentList.size());
            // An empty comment list is stored as "", matching how the like list is handled.
            if(commentList.isEmpty()){
                deleteCommentEntity.setCOMMENTLIST("");
            }else{
                deleteCommentEntity.setCOMMENTLIST(gson.toJson(commentList));
            }
            getV().getAdapter().notifyItemChanged(deleteCommentPosition);
        }else{
            ToastUtil.toastMessage(getV(),"删除评论失败");
        }
    }

    @Override
    public <T> void onSuccess(int requestType, T response) {
        // A refresh replaces the list. A full page of 10 or more calls setLoadFinish(true) and
        // resets paging, while a short page, such as 7 items, calls setLoadFinish(false), which
        // the existing comment marks as everything loaded.
        if (requestType == REQUEST_REFRESH) {
            ClassCircleEntity.ResponseEntity info = (ClassCircleEntity.ResponseEntity) response;
            if(info.isSUCCESS()) {
                List<ClassCircleEntity> list = info.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().showLoadContent();
                    getV().setClassCircleList(list);
                    if (list.size() < 10) {
                        //已经全部加载完毕
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    // The return skips the setLoadFinish(false) below. Only a non-empty page
                    // reaches it, so an empty list or an unsuccessful reply ends in false.
                    return;
                }else{
                    // An empty successful refresh shows the empty state and clears any earlier
                    // items.
                    getV().showLoadEmpty();
                    getV().setClassCircleList(new ArrayList<ClassCircleEntity>());
                }
            }
            getV().setLoadFinish(false);
        } else if (requestType == REQUEST_LOAD_MORE) {
            ClassCircleEntity.ResponseEntity info = (ClassCircleEntity.ResponseEntity) response;
            if(info.isSUCCESS()) {
                List<ClassCircleEntity> list = info.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().addClassCircleList(list);
                    if (list.size() < 10) {
                        //已经全部加载完毕
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        }else if(requestType == REQUEST_VOTEUP){
            String result  =(String) response;
            handleVoteUpResult(result);
        }else if(requestType == REQUEST_DELETE_CLASS_CIRCLE){
            String result = (String) response;
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(result,JsonObject.class);
            if(jsonObject.get("SUCCESS").getAsBoolean()){
                ToastUtil.toastMessage(getV(),"删除成功");
                // The row is removed by the position saved in deleteClassCircle. A failure shows
                // the server's DESC text instead.
                getV().getAdapter().removeData(deletePosition);
            }else{
                ToastUtil.toastMessage(getV(),jsonObject.get("DESC").getAsString());
            }
        }else if(requestType == REQUEST_USER_COMMENT){
            String result  =(String) response;
            handleCommentResult(result);
        }else if(requestType == REQUEST_DELETE_COMMENT){
            String result = (String) response;
            handleDeletedCommentResult(result);
        }else if(requestType == REQUEST_GET_CLASS){
            ClassEntity.ResponseEntity entity = (ClassEntity.ResponseEntity) response;
            // Only a non-empty class list is stored and opens the selection dialog. An
            // unsuccessful reply, a null list or an empty list shows the not-found toast.
            if(entity.isSuccess()){
                List<ClassEntity> list = entity.getList();
                if(list!=null&&!list.isEmpty()){
                    classList = list;
                    getV().showSelectDialog();
                    return;
                }
            }
            ToastUtil.toastMessage(getV(),"没有找到关联的班级信息");
        }else if(requestType == REQUEST_GET_CHILD){
            ChildEntity.ResponseEntity entity = (ChildEntity.ResponseEntity) response;
            if(entity.isSUCCESS()){
                List<ChildEntity> list = entity.getLIST();
                if(list!=null &&!list.isEmpty()){
                    childList = list;
                    getV().showSelectDialog();
                    return;
                }
            }
            ToastUtil.toastMessage(getV(),"没有找到关联的小孩信息");
        }else if(requestType ==REQUEST_COLLECT){
            String collectResult = (String) response;
            Gson gson = new Gson();
            JsonObject object = gson.fromJson(collectResult, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                // Only 0 is read as "was not favorited". Any other value is treated as a
                // cancellation and set to 0.
                if (collectEntity.getFAVORITES() == 0) {
                    ToastUtil.toastMessage(getV(), "收藏成功");
                    collectEntity.setFAVORITES(1);
                } else {
                    ToastUtil.toastMessage(getV(), "取消收藏成功");
                    collectEntity.setFAVORITES(0);
                }
                int count = getV().getAdapter().getItemCount();
                // The second argument of notifyItemRangeChanged is an item count, so the range
                // starts at collectPosition.
                getV().getAdapter().notifyItemRangeChanged(collectPosition, count - 1);
            } else {
                // On failure FAVORITES is left unchanged, and only the message depends on it.
                if (collectEntity.getFAVORITES() == 1) {
                    ToastUtil.toastMessage(getV(), "取消收藏失败");
                } else {
                    ToastUtil.toastMessage(getV(), "收藏失败");
                }
            }
        }else if (requestType==REQUEST_GET_CLASS_TYPE){
            KLog.d("---ddd---"+response.toString());
            ClassListTypeEntity typeListEntity  = (ClassListTypeEntity) response;
            if(typeListEntity.isSUCCESS()){
                List<ClassListTypeEntity.LISTBean> list = typeListEntity.getLIST();
                // A synthetic entry with id 0 is put first so the category choices begin with an
                // "all circles" option before the server's categories. The list returned by
                // getLIST must accept add.
                ClassListTypeEntity.LISTBean bean = new ClassListTypeEntity.LISTBean();
                bean.setId(0L);
                bean.setName("全部圈子");
                list.add(0,bean);
                getV().setClassTypeList(list);
            }
        }
    }

    /**
     * Every failure shows the exception message. For the two list requests, loading is set back to
     * true, the value a full page gives in onSuccess, so a failed page does not leave the list
     * marked as fully loaded.
     */
    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestType == REQUEST_REFRESH||requestType == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
    /**
     * Code 17 is the only code that onSuccess handles for category replies. getClassCircleTypeList
     * takes its code from the caller, so it must be given this value for the reply to be
     * processed.
     */
    public final int REQUEST_GET_CLASS_TYPE = 17;
    public void getClassCircleTypeList(int requestType){
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // The unit id is sent as a string by concatenating it with "".
        HttpApi.getClassCircleTypeList(this,requestType,userInfoEntity.getUNITID()+"",this);
    }
}
