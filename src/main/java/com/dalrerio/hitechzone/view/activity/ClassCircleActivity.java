/*
 * Shows a paginated, pull-to-refresh list of class-circle posts filtered by a selected kind id,
 * and forwards each row action (delete, vote up, collect, comment, delete comment) to the
 * presenter, which calls back into the public setters here to fill the adapter and settle the
 * refresh and load-more state. The title bar's right icons open the user's own list or the publish
 * dialog, and tapping the title asks the presenter for the type list, which returns through
 * setClassTypeList and opens a type dialog whose choice sets kindid and reloads. The comment
 * input's tags carry the target post and its position from onUserComment to onSendText. EventBus
 * events from other screens patch adapter rows in place, and inline video playback is paused,
 * resumed and released along with the lifecycle and row recycling.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.ClassCircleEntity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.ClassListTypeEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.ClassCirclePresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.view.adapter.ClassCircleAdapter;
import com.dalrerio.hitechzone.view.dialog.ClassCirclePublishDialog;
import com.dalrerio.hitechzone.view.dialog.ClassCircleTypeDialog;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.UserCommentInputView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级圈
 * 用于实现：
 *  1,展示：全部圈子列表
 */
public class ClassCircleActivity extends BaseActivity<ClassCirclePresenter> implements ClassCircleAdapter.OnHandleClassCircleListener ,UserCommentInputView.OnSendTextListener , ClassCirclePublishDialog.OnClassCirclePublishListener, View.OnClickListener, ClassCircleTypeDialog.OnClassCirclePublishListener{
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.comment_input)
    UserCommentInputView inputView;
    @BindView(R.id.layout_cover)
    View layoutCover;
    private ClassCircleAdapter adapter;
    boolean isClick=false;
    /**
     * Built on the first showSelectDialog call that has a non-empty list, then reused, so its
     * items stay as they were when it was first built.
     */
    private AlertDialog selectedDialog;
    /**
     * Created lazily on the first publish click and reused after that.
     */
    private ClassCirclePublishDialog publishDialog=null;
    /**
     * Replaced on every showCircleTypeDialog call; onQueryCircleListType dismisses it, so that
     * callback expects a dialog to have been shown first.
     */
    private ClassCircleTypeDialog typeDialog = null;
    /**
     * Category filter sent with every list request; it stays 0 until a type is chosen in the type
     * dialog.
     */
    private long kindid =0;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_circle;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("全部圈子");
        // Adds the drop-down marker next to the title, which is clickable and opens the type list.
        titleBar.setTitleShowDrow();
        ImageView rightImg = titleBar.getRightImageView();
        rightImg.setImageResource(R.mipmap.ic_class_circle_my);
        // The "my content" icon is forced to a 22dp square.
        rightImg.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(22),SizeUtils.dp2px(22)));

        TextView rightTextView = titleBar.getRightTextView();
        rightTextView.setBackgroundResource(R.mipmap.ic_class_circle_publish);
        LinearLayout.LayoutParams publishParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(22),SizeUtils.dp2px(22));
        // The publish icon is also 22dp square, with a 15dp gap to the screen edge.
        publishParams.rightMargin = SizeUtils.dp2px(15);
        rightTextView.setLayoutParams(publishParams);
        initCommentInputView();
        initRefreshRecyclerView();
        // Called last, after the input view, adapter and refresh listener are set up, so the first
        // load has everything it needs.
        autoRefresh();
    }

    @Override
    public ClassCirclePresenter newPresenter() {
        return new ClassCirclePresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Clicks from all four title-bar views are routed to onClick in this class; the title and
        // its drop-down marker lead to the same action.
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.titlebar_right_image_item),this);
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.titlebar_right_text_item),this);
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.tv_title),this);
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.iv_drow),this);

    }

    public void autoRefresh(){
        refreshRecyclerView.autoRefresh();
    }

    private void initCommentInputView(){
        inputView.setOnSendTextListener(this);
        // The cover closes the comment input on the first touch-down and consumes that event;
        // other actions pass through.
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_DOWN){
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    private void initRefreshRecyclerView(){

        // The page counter starts at 0 here, while resetPages later sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(
                new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL,
                        SizeUtils.dp2px(0.5f),getResources().getColor(R.color.colorLine)));
        adapter = new ClassCircleAdapter(this);
        adapter.setOnHandleClassCircleListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh uses mode 1 and always asks for page 0; load-more uses mode 2 with the
                // current page counter. Both pass the current kindid.
                persenter.getClassCircleList(1, 0,kindid);
            }

            @Override
            public void onLoadMore() {
                persenter.getClassCircleList(2, refreshRecyclerView.getPageNumber(),kindid);
            }
        });

        // Only detach matters: it is where an off-screen video row is handled.
        refreshRecyclerView.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                // Rows without a video player return null here and skip the release logic.
                JZVideoPlayer jzVideoPlayer = view.findViewById(R.id.video_player);

                // When a row holding the currently playing video scrolls off screen, playback is
                // released unless that player is in fullscreen, so a fullscreen video survives its
                // row being recycled. A picture or text row's player was never set up (JZUtils of
                // jiaozivideoplayer 6.2.12 reads dataSourceObjects[0] without a null check).
                if (jzVideoPlayer != null && jzVideoPlayer.dataSourceObjects != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        // This releases every player, not only the one in the detached row.
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

    }

    /**
     * 设置完成结果,用于上提加载
     */
    public void setLoadFinish(boolean isNext){
        // Both the refresh and load-more indicators are closed; isNext is passed on to tell the
        // view whether more pages exist.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isNext);
    }

    public void showLoadEmpty(){
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void addPages(){
        refreshRecyclerView.addPageNumber();
    }

    /**
     * 将页码重置为1
     * */
    public void resetPages(){
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setClassCircleList(List<ClassCircleEntity>list){
        // Replaces the adapter's data; addClassCircleList below appends a further page instead.
        adapter.setDataList(list);
    }

    public void addClassCircleList(List<ClassCircleEntity>list){
        adapter.addDataList(list);
    }

    public void showLoadContent(){
        refreshRecyclerView.setShowLoadContent();
    }

    public ClassCircleAdapter getAdapter(){
        return adapter;
    }

    @Override
    public void onDeletedClassCircle(final ClassCircleEntity info, final int position) {
        // Deletion is sent to the presenter only from the dialog's click listener, so nothing is
        // removed when the dialog is merely shown.
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface Idialogs, int which) {
                persenter.deleteClassCircle(info,position);
            }
        }).show();
    }

    @Override
    public void onHandleVoteUp(ClassCircleEntity entity,int position) {
        persenter.voteUpClassCircle(entity,position);
    }

    @Override
    public void onUserComment(ClassCircleEntity entity,int position) {
        // Stores the target post and its row position on the input view, where onSendText reads
        // them back.
        inputView.setTag(R.id.data,entity);
        inputView.setTag(R.id.data_position,position);
        inputView.showCommentInputView();
    }

    @Override
    public void onHandleCollect(ClassCircleEntity info,int position) {
        KLog.i("处理收藏...");
        persenter.handleCollectClassCircle(info,position);
    }

    @Override
    public void onDeleteComment(final ClassCircleEntity info,final long commentId, final int position) {
        DialogHelper.getConfirmDialog(this, "是否删除该评论?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface Idialogs, int which) {
                persenter.deleteClassCircleComment(info,commentId,position);
            }
        }).show();
    }

    @Override
    public void onSendText(String text) {
        // Depends on onUserComment having set both tags before the text is sent.
        persenter.addClassCircleComment(text, (ClassCircleEntity) inputView.getTag(R.id.data),
                (Integer) inputView.getTag(R.id.data_position));
    }

    @Override
    protected void back() {
        // A back press first hides the keyboard, then closes the input, and only finishes the
        // screen once the input is gone.
        if (inputView.getVisibility() == View.GONE) {
            ClassCircleActivity.this.finish();
        } else if (inputView.isSoftKeyboardPop()) {
            SoftKeyboardUtil.closeSoftKeyboard(this);
        } else {
            inputView.closeCommentInputView();
        }
    }

    /**
     * 显示选择Dialog
     */
    public void showSelectDialog() {
        // A login type of 2 selects from the teacher's classes; any other type selects from the
        // children list.
        int loginType = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
        if (loginType == 2) {
            final List<ClassEntity> classList = persenter.getClassList();
            if (classList == null || classList.isEmpty()) {
                // With no classes loaded yet, the list is requested and no dialog opens on this
                // call.
                persenter.getTeacherClassList();
            } else {
                if (selectedDialog == null) {
                    // Item labels keep the list order, so which in the click handler indexes the
                    // same entry in classList.
                    String[] items = new String[classList.size()];
                    int index = 0;
                    for (ClassEntity entity : classList) {
                        items[index] = entity.getGNAME();
                        index++;
                    }
                    selectedDialog = new AlertDialog.Builder(this)
                            .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The chosen class id is passed to the presenter and the
                                    // dialog closes straight away.
                                    persenter.collectClassCircle(classList.get(which).getGID());
                                    dialog.dismiss();
                                }
                            })
                            .setTitle("选择成员").create();
                }
                selectedDialog.show();
            }
        } else {
            final List<ChildEntity> classList = persenter.getChildList();
            if (classList == null || classList.isEmpty()) {
                // With no children loaded yet, the list is requested and no dialog opens on this
                // call.
                persenter.getParentChildList();
            } else {
                if (selectedDialog == null) {
                    String[] items = new String[classList.size()];
                    int index = 0;
                    for (ChildEntity entity : classList) {
                        items[index] = entity.getEMPNAME();
                        index++;
                    }
                    selectedDialog = new AlertDialog.Builder(this)
                            .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The chosen child id is passed to the presenter and the
                                    // dialog closes straight away.
                                    persenter.collectClassCircle(classList.get(which).getEMPID());
                                    dialog.dismiss();
                                }
                            })
                            .setTitle("选择成员").create();
                }
                selectedDialog.show();
            }
        }
    }

    private void showPublishDialog(){

        if(publishDialog==null){
            publishDialog = new ClassCirclePublishDialog(this);
            publishDialog.setOnClassCirclePublishListener(this);

        }
        publishDialog.show();

    }

    private void showCircleTypeDialog(List<ClassListTypeEntity.LISTBean> list){
            // A new dialog is built for each list, so the choices always match the latest type
            // list.
            typeDialog = new ClassCircleTypeDialog(this,list);
            typeDialog.setOnClassCirclePublishListener(this);
            typeDialog.show();

    }
    @Override
    public void onPublishVideoCircle() {
        ActivityUtils.startActivity(PublishClassCircleVideoActivity.class);
    }

    @Override
    public void onPublishPictureTextCircle() {
        // The 12 passed here matches the "12" that onReceivedClassCircleEvent checks before
        // auto-refreshing.
        MessageNotifyPublishActivity.startMessageNotifyPublish(this,12,"发布圈子");
    }


    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, such as when it leaves fullscreen, the
        // screen's own back handling is skipped.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        back();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses inline playback while the screen is in the background; onResume continues it.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }


    @Override
    protected void onDestroy() {
        // Videos are released before super.onDestroy so no player outlives the screen.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();

    }


    /**
     * 班级圈事件接收
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent event) {
        // Dispatches on the event's action string; actions that match none of these are ignored.
        if ("event_user_publish".equals(event.getAction())) {
            /**
             * 用户发布成功，根据用户标识
             * */
            if("12".equals(event.getData())){
                refreshRecyclerView.autoRefresh();
            }
        }else if ("event_delete_class_circle".equals(event.getAction())) {
            Object obj = event.getData();
            if (obj != null) {
                try {
                    // The data must box a long id; any cast failure is caught and the list is left
                    // as it is.
                    long actionId = (long) obj;
                    KLog.i("actionId:" + actionId);
                    adapter.removeClassCircleItemById(actionId);
                } catch (Exception e) {
                }
            }
        } else if ("event_thumbs_up_class_circle".equals(event.getAction())) {
            Object obj = event.getData();
            if (obj != null&&obj instanceof String) {
                try {
                    String dataInfo = (String) obj;
                    // Data has the form "id@type"; for example "42@1" gives actionId 42 and type
                    // 1, which turns the thumbs-up state for post 42 on, while any other type
                    // turns it off.
                    String[] infos = dataInfo.split("@");
                    long actionId = Long.parseLong(infos[0]);
                    int type = Integer.parseInt(infos[1]);
                    adapter.updateThumbsUpInfoById(actionId,type == 1);
                } catch (Exception e) {
                }
            }
        } else if ("event_add_comment_class_circle".equals(event.getAction())) {
            Object obj = event.getData();
            if (obj != null&& obj instanceof ClassCircleEntity.CommentEntity) {
                try {
                    ClassCircleEntity.CommentEntity info = (ClassCircleEntity.CommentEntity) obj;
                    // Add events pass true and delete events below pass false, so the adapter can
                    // add or remove the comment on its post.
                    adapter.updateCommentInfo(info,true);
                } catch (Exception e) {
                }
            }
        } else if ("event_delete_comment_class_circle".equals(event.getAction())) {
            Object obj = event.getData();
            if (obj != null&& obj instanceof ClassCircleEntity.CommentEntity) {
                try {
                    ClassCircleEntity.CommentEntity info = (ClassCircleEntity.CommentEntity) obj;
                    adapter.updateCommentInfo(info,false);
                } catch (Exception e) {
                }
            }
        } else if ("event_collect_class_circle".equals(event.getAction())) {
            Object obj = event.getData();
            if (obj != null&&obj instanceof String) {
                try {
                    String dataInfo = (String) obj;
                    // Same "id@type" format as thumbs-up; for example "7@0" marks post 7 as not
                    // collected.
                    String[] infos = dataInfo.split("@");
                    long actionId = Long.parseLong(infos[0]);
                    int type = Integer.parseInt(infos[1]);
                    adapter.updateCollectInfoById(actionId,type == 1);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebar_right_image_item:
                /*我的内容*/
                ActivityUtils.startActivity(MyClassCircleActivity.class);
                break;
            case R.id.titlebar_right_text_item:
                /*发布内容*/
                showPublishDialog();
                break;
            case R.id.tv_title:
            case R.id.iv_drow:
                // The presenter returns the type list through setClassTypeList, which opens the
                // type dialog.
                persenter.getClassCircleTypeList(17);
                break;

        }
    }

    @Override
    public void onQueryCircleListType(Long kindid,String name) {

        // Stores the new filter before reloading so that both refresh and later load-more requests
        // use it, then scrolls the list back to the top.
        this.kindid =kindid;
        typeDialog.dismiss();
        titleBar.setTitleText(name);
        refreshRecyclerView.autoRefresh();
        refreshRecyclerView.setTopPosition();

    }

    /**
     * Opens the type dialog for the given list each time the presenter supplies one.
     */
    public void setClassTypeList(List<ClassListTypeEntity.LISTBean> list){
         showCircleTypeDialog(list);

    }
}
