/*
 * Shows a user's class-circle posts in a refreshable list grouped under year headings, and keeps
 * that list in step with changes reported over the event bus. Pull-to-refresh and load-more ask
 * the presenter for pages filtered by kindid, and the public setters here apply the results and
 * the refresh, paging, empty and content states. The list is one DelegateAdapter whose children
 * are year-title adapters, each followed by content adapters for that year. Tapping the title bar
 * loads the type list into a dialog, and picking a type sets kindid and triggers a refresh.
 * Event-bus events find single posts by their ACTIONID and patch them in place.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ClassCircleEntity;
import com.dalrerio.hitechzone.model.ClassListTypeEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.MyClassCirclePresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.MyClassCircleAdapter;
import com.dalrerio.hitechzone.view.dialog.ClassCircleTypeDialog;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyClassCircleActivity extends BaseActivity<MyClassCirclePresenter> implements
        MyClassCircleAdapter.OnHandleClassCircleListener,
        View.OnClickListener,
        ClassCircleTypeDialog.OnClassCirclePublishListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;

    private DelegateAdapter adapter;
    /**
     * Created anew on each showCircleTypeDialog and null until the type list has been shown once;
     * onQueryCircleListType dismisses it.
     */
    private ClassCircleTypeDialog typeDialog = null;
    /**
     * Type filter sent with every list request: 0 until a type is picked in the dialog, then that
     * type's kind id.
     */
    private long kindid = 0;

    /**
     * Puts circle_type 2 and the user id into the extras, which initViewData hands to the
     * presenter; the context only builds the Intent, and ActivityUtils does the starting.
     */
    public static void startMyClassCircleActivity(Context context, long user_id) {
        Intent intent = new Intent(context, MyClassCircleActivity.class);
        intent.putExtra("circle_type", 2);
        intent.putExtra("user_id", user_id);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_class_circle;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The presenter reads the extras first, and the refresh listener is installed before
        // autoRefresh, because autoRefresh fires onRefresh, which asks the presenter for data.
        persenter.handleIntent(intent);
        titleBar.setTitleShowDrow();
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
        // Both the title text and the arrow icon route to onClick, which requests the circle type
        // list.
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.tv_title), this);
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.iv_drow), this);
    }

    @Override
    public MyClassCirclePresenter newPresenter() {
        return new MyClassCirclePresenter();
    }

    public void setTitleText(String title_name){
        titleBar.setTitleText(title_name);
    }

    private void initRefreshRecyclerView() {
        //创建VirtualLayoutManager
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);
        //设置适配器
        adapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh asks with 1 and offset 0; load more passes 2 and the page number kept by
                // RefreshRecyclerView, which addPages and resetPages move.
                persenter.getClassCircleList(1, 0,kindid);
            }

            @Override
            public void onLoadMore() {
                persenter.getClassCircleList(2,
                        refreshRecyclerView.getPageNumber(),kindid);
            }
        });
    }

    public void setCanLoadMore(boolean isCan) {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(isCan);
    }

    public void setLoadFinish(boolean isFinish) {
        // Ends the refresh animation and passes isFinish on to the load-more state.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isFinish);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void showLoadEmpty() {
        // Removes every child adapter before showing the empty state, so no rows from an earlier
        // filter or page stay visible.
        adapter.clear();
        adapter.notifyDataSetChanged();
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void resetPages() {
        // Page numbering restarts at 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * Rebuilds the list on refresh or appends to it on load more, splitting posts into runs of
     * equal PUBLISHDATEYEAR, each shown as a title adapter followed by a content adapter. Entries
     * are expected in year order, since a year that comes back later starts a new run with a
     * second heading.
     */
    public void setMyClassCircleData(List<ClassCircleEntity> classCircleIntroList,
                                     boolean isRefersh) {
        if (isRefersh) {
            if (adapter.getAdaptersCount() > 0) {
                adapter.clear();
            }
            // Refresh needs at least one entry, because the first post's year seeds the first
            // heading. Example with years 2019, 2019, 2018: title 2019, content [a, b], title
            // 2018, content [c].
            String yearTitle = String.valueOf(classCircleIntroList.get(0).getPUBLISHDATEYEAR());
            //设置标题
            MyClassCircleAdapter titleAdapter = new MyClassCircleAdapter(yearTitle);
            adapter.addAdapter(titleAdapter);
            List<ClassCircleEntity> tmpClassCircleList = new ArrayList<>(classCircleIntroList.size());
            for (ClassCircleEntity circleInfo : classCircleIntroList) {
                String tmpYearTitle = String.valueOf(circleInfo.getPUBLISHDATEYEAR());
                // On a year change the finished run is closed into a content adapter before the
                // new year's title is added, keeping the title-then-content order.
                if (!yearTitle.equals(tmpYearTitle)) {
                    KLog.i("year:" + yearTitle);
                    MyClassCircleAdapter myClassCircleAdapter = new MyClassCircleAdapter(yearTitle,
                            tmpClassCircleList,
                            persenter.getCircleType(),
                            this);
                    adapter.addAdapter(myClassCircleAdapter);
                    tmpClassCircleList.clear();

                    titleAdapter = new MyClassCircleAdapter(tmpYearTitle);
                    adapter.addAdapter(titleAdapter);
                    yearTitle = tmpYearTitle;
                    tmpClassCircleList.add(circleInfo);
                } else {
                    tmpClassCircleList.add(circleInfo);
                }
            }
            // The last run is never closed inside the loop, so it is added here.
            if(!tmpClassCircleList.isEmpty()){
                MyClassCircleAdapter myClassCircleAdapter = new MyClassCircleAdapter(yearTitle,
                        tmpClassCircleList,
                        persenter.getCircleType(),
                        this);
                adapter.addAdapter(myClassCircleAdapter);
            }
        } else {
            List<ClassCircleEntity> tmpClassCircleList = new ArrayList<>(classCircleIntroList.size());
            //加载更多
            //取最后一个item的标题
            MyClassCircleAdapter lastAdapter = (MyClassCircleAdapter) adapter.findAdapterByIndex(adapter.getAdaptersCount() - 1);
            String tmpTitle = lastAdapter.getYearTitle();
            //是否已经将tmpClassCircleList添加进最后一个adapter了
            boolean isAddTmpClassCircleList = false;
            for (ClassCircleEntity classCircleEntity : classCircleIntroList) {
                String classYear = String.valueOf(classCircleEntity.getPUBLISHDATEYEAR());
                if (tmpTitle.equals(classYear)) {
                    tmpClassCircleList.add(classCircleEntity);
                } else {
                    // At the first year change, the entries gathered so far belong to the last
                    // shown year and are merged into lastAdapter; later changes close their run
                    // into a new adapter. Example: last year 2018, page 2018, 2017, 2017 gives
                    // lastAdapter plus [d], then title 2017, then content [e, f] added after the
                    // loop.
                    if (!isAddTmpClassCircleList) {
                        lastAdapter.addClassCircleList(tmpClassCircleList);
                        isAddTmpClassCircleList = true;
                    } else {
                        MyClassCircleAdapter myClassCircleAdapter = new MyClassCircleAdapter(tmpTitle,
                                tmpClassCircleList,
                                persenter.getCircleType(),
                                this);
                        adapter.addAdapter(myClassCircleAdapter);
                        tmpClassCircleList.clear();
                    }
                    tmpClassCircleList.clear();
                    MyClassCircleAdapter titleAdapter = new MyClassCircleAdapter(classYear);
                    adapter.addAdapter(titleAdapter);
                    tmpTitle = classYear;
                    tmpClassCircleList.add(classCircleEntity);
                }
            }
            // Entries after the last year change are added here; a page entirely in the last shown
            // year has no change, so it becomes a new content adapter after lastAdapter with no
            // new heading.
            if (!tmpClassCircleList.isEmpty()) {
                MyClassCircleAdapter myClassCircleAdapter = new MyClassCircleAdapter(tmpTitle,
                        tmpClassCircleList,
                        persenter.getCircleType(),
                        this);
                adapter.addAdapter(myClassCircleAdapter);
            }
        }
        // One full notify covers every adapter added or cleared above.
        adapter.notifyDataSetChanged();
    }

    public void setClassTypeList(List<ClassListTypeEntity.LISTBean> type_list) {
        showCircleTypeDialog(type_list);
    }

    private void showCircleTypeDialog(List<ClassListTypeEntity.LISTBean> typeList) {
        typeDialog = new ClassCircleTypeDialog(MyClassCircleActivity.this, typeList);
        typeDialog.setOnClassCirclePublishListener(this);
        typeDialog.show();
    }

    @Override
    public boolean isBindEventBus() {
        // Returning true opts this screen into event-bus delivery, which onReceiveClassCircleEvent
        // relies on.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; when it reports having handled it, nothing
        // else happens.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Otherwise a player view with jz_fullscreen_id under the content root has its float
        // screen cleared, and the screen closes through back() only when no such view exists.
        JZVideoPlayer instance = (JZVideoPlayer) ((ViewGroup) (JZUtils.scanForActivity(this)
                .findViewById(android.R.id.content))).findViewById(R.id.jz_fullscreen_id);
        if (instance != null) {
            instance.clearFloatScreen();
        } else {
            back();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video playback is paused and resumed with the activity, after the super call.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Videos are released before the base class tears down.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onDeletedClassCircle(final MyClassCircleAdapter myClassCircleAdapter,
                                     final ClassCircleEntity info,
                                     final int position) {
        // Deletion happens only after the user confirms; the adapter and position are passed
        // through so the presenter can update that child adapter.
        DialogHelper.getConfirmDialog(this,
                "是否删除?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        persenter.deleteClassCircle(myClassCircleAdapter, info, position);
                    }
                }).show();
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN, so the adapter edits below run on
     * the UI thread. In every branch a payload of the wrong type or a malformed string throws
     * inside the try block and is dropped, leaving the list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveClassCircleEvent(UserEvent event) {
        if ("event_delete_class_circle".equals(event.getAction())) {
            //删除
            Object obj = event.getData();
            try {
                if (obj != null) {
                    // The delete payload must be a boxed Long; any other type throws
                    // ClassCastException, which the catch swallows.
                    long actionid = (long) obj;
                    KLog.i("actionId:" + actionid);
                    removeClassCircleItemById(actionid);
                }
            } catch (Exception e) {

            }

        } else if ("event_thumbs_up_class_circle".equals(event.getAction())) {
            //点赞
            Object obj = event.getData();
            try {
                if (obj != null && obj instanceof String) {
                    String s = (String) obj;
                    // Payload format is id@flag: "42@1" gives id 42 and liked true, and any flag
                    // other than 1 gives false; a missing part or a non-number throws and is
                    // ignored.
                    String[] array = s.split("@");
                    updateThumbsUpInfoById(Long.parseLong(array[0]),
                            Integer.parseInt(array[1]) == 1 ? true : false);
                }
            } catch (Exception e) {

            }
        } else if ("event_add_comment_class_circle".equals(event.getAction())) {
            //评论
            Object obj = event.getData();
            try {
                if (obj != null && obj instanceof ClassCircleEntity.CommentEntity) {
                    ClassCircleEntity.CommentEntity commentEntity = (ClassCircleEntity.CommentEntity) obj;
                    updateCommentInfo(commentEntity, true);
                }
            } catch (Exception e) {

            }
        } else if ("event_delete_comment_class_circle".equals(event.getAction())) {
            //删除评论
            Object obj = event.getData();
            try {
                if (obj != null && obj instanceof ClassCircleEntity.CommentEntity) {
                    ClassCircleEntity.CommentEntity commentEntity = (ClassCircleEntity.CommentEntity) obj;
                    updateCommentInfo(commentEntity, false);
                }
            } catch (Exception e) {

            }
        } else if ("event_collect_class_circle".equals(event.getAction())) {
            //收藏
            Object obj = event.getData();
            try {
                if (obj != null && obj instanceof String) {
                    String s = (String) obj;
                    // Same id@flag format as thumbs up, here for the favourite state.
                    String[] array = s.split("@");
                    updateCollectInfoById(Long.parseLong(array[0]),
                            Integer.parseInt(array[1]) == 1 ? true : false);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 移除我的ClassCircle列表记录
     *
     * @param actionid
     */
    private void removeClassCircleItemById(long actionid) {
        // Children are scanned in order, and position counts within one child's own list, so it is
        // the index that child adapter expects. Children with a null or empty list are skipped,
        // and only the first matching ACTIONID is acted on.
        int childCondition = adapter.getAdaptersCount();
        for (int i = 0; i < childCondition; i++) {
            MyClassCircleAdapter childAdapter = (MyClassCircleAdapter) adapter.findAdapterByIndex(i);
            List<ClassCircleEntity> circleList = childAdapter.getCircleList();
            if (circleList != null && !circleList.isEmpty()) {
                int position = 0;
                for (ClassCircleEntity infoEntity : circleList) {
                    if (infoEntity.getACTIONID() == actionid) {
                        childAdapter.removeMyClassAdapterItem(position);
                        return;
                    }
                    position++;
                }
            }
        }
    }

    //根据actionid对相应item点赞
    private void updateThumbsUpInfoById(long actionid, boolean isUpvote) {
        // Same scan as removeClassCircleItemById; the matched child adapter applies the like state
        // to the entity at that position.
        int childCondition = adapter.getAdaptersCount();
        for (int i = 0; i < childCondition; i++) {
            MyClassCircleAdapter childAdapter = (MyClassCircleAdapter) adapter.findAdapterByIndex(i);
            List<ClassCircleEntity> circleList = childAdapter.getCircleList();
            if (circleList != null && !circleList.isEmpty()) {
                int position = 0;
                for (ClassCircleEntity infoEntity : circleList) {
                    if (infoEntity.getACTIONID() == actionid) {
                        childAdapter.updateThumbsUpInfo(infoEntity, position, isUpvote);
                        return;
                    }
                    position++;
                }
            }
        }
    }

    //根据actionid加评论或者删除评论
    private void updateCommentInfo(ClassCircleEntity.CommentEntity commentEntity, boolean isAdd) {
        // The target post is found by the comment's own action id, and isAdd tells the child
        // adapter whether to add or remove it.
        long actionid = commentEntity.getActionId();
        int childCondition = adapter.getAdaptersCount();
        for (int i = 0; i < childCondition; i++) {
            MyClassCircleAdapter childAdapter = (MyClassCircleAdapter) adapter.findAdapterByIndex(i);
            List<ClassCircleEntity> circleList = childAdapter.getCircleList();
            if (circleList != null && !circleList.isEmpty()) {
                int position = 0;
                for (ClassCircleEntity infoEntity : circleList) {
                    if (infoEntity.getACTIONID() == actionid) {
                        childAdapter.updateCommentInfo(infoEntity, position, commentEntity, isAdd);
                        return;
                    }
                    position++;
                }
            }
        }
    }

    //根据actionid对相应item收藏
    private void updateCollectInfoById(long actionid, boolean isCollect) {
        int childCondition = adapter.getAdaptersCount();
        for (int i = 0; i < childCondition; i++) {
            MyClassCircleAdapter childAdapter = (MyClassCircleAdapter) adapter.findAdapterByIndex(i);
            List<ClassCircleEntity> circleList = childAdapter.getCircleList();
            if (circleList != null && !circleList.isEmpty()) {
                int position = 0;
                for (ClassCircleEntity infoEntity : circleList) {
                    if (infoEntity.getACTIONID() == actionid) {
                        // Unlike the other lookups, the entity is changed here: FAVORITES becomes
                        // 1 or 0 and only that row is redrawn.
                        infoEntity.setFAVORITES(isCollect ? 1 : 0);
                        childAdapter.notifyItemChanged(position);
                        return;
                    }
                    position++;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The view argument is not used, so the title and the arrow both load the type list;
        // setClassTypeList shows it as a dialog once it is delivered.
        persenter.getClassCircleTypeList();
    }

    @Override
    public void onQueryCircleListType(Long kind_id,String typename) {
        // The filter is stored before autoRefresh because the refresh request reads kindid; the
        // dialog that raised this callback is dismissed and its type name becomes the title.
        kindid=kind_id;
        typeDialog.dismiss();
        titleBar.setTitleText(typename);
        refreshRecyclerView.autoRefresh();
    }
}
