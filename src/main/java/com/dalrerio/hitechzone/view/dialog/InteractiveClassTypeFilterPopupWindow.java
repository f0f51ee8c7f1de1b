/*
 * Shows a full-screen filter popup that lists brand-mall product type groups, each as a header
 * plus a three-column grid, and reports the chosen type, class and subject ids when OK is pressed.
 * A refresh fetches the groups for the pending type id through HttpApi; onSuccess commits that id
 * and rebuilds the list through setBrandMallProductTypeInfo. A tap in group "1" sets the pending
 * type and reloads when it differs from the committed one, while taps in groups "2" and "3" only
 * record classId or subjectId. searchId holds the committed type, tempSearchId the pending one and
 * requestedSearchId the id of the latest request, and together they let stale responses be
 * dropped.
 */
package com.dalrerio.hitechzone.view.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.BrandMallProductTypeEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.adapter.BrandMallProductTypeAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class InteractiveClassTypeFilterPopupWindow extends PopupWindow implements ResponseCallback, BrandMallProductTypeAdapter.OnClickItemListener, View.OnClickListener {

    private RefreshRecyclerView refreshRecyclerView;

    private Context context;

    private BasePresenter presenter;

    /**
     * Request code shared by the fetch, onSuccess and onFail, so responses to the type request can
     * be told apart.
     */
    private final int REQUEST_DATA = 1;

    private DelegateAdapter adapter;

    /**
     * Committed type id. It changes only after a successful response, or when group "1" has to
     * pick its first subtype, and it is the value handed to the listener on OK.
     */
    private String searchId = "0";

    /**
     * Class and subject picks from groups "2" and "3". "0" means none is chosen, and both go back
     * to "0" when the type changes.
     */
    private String classId = "0";

    private String subjectId = "0";

    /**
     * Pending type id picked in group "1". Every refresh requests this id, and it is copied into
     * searchId only when a matching response succeeds.
     */
    private String tempSearchId = "0";

    /**
     * Type id sent with the latest request.
     */
    private String requestedSearchId = "0";

    private Button btOk;

    private OnSelectedTypeListener onSelectedTypeListener;

    public interface OnSelectedTypeListener {
        void onSelectedType(String type, String classId, String subjectId);
    }

    public InteractiveClassTypeFilterPopupWindow(Context context, BasePresenter presenter, OnSelectedTypeListener onSelectedTypeListener) {
        super();
        this.context = context;
        this.presenter = presenter;
        this.onSelectedTypeListener = onSelectedTypeListener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_filter_interactive_class_type, null);
        setContentView(contentView);
        setAnimationStyle(R.style.popup_anim_style_alpha);
        // Full-screen by default; from API 24 showAsDropDown replaces this height.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // initView must run first, so that the adapter and the refresh listener exist when the
        // first load starts; that load requests "0".
        initView(contentView);
        // 刷新品牌馆商品类型信息
        refreshRecyclerView.autoRefresh();
    }

    public void setOnSelectedTypeListener(OnSelectedTypeListener onSelectedTypeListener) {
        this.onSelectedTypeListener = onSelectedTypeListener;
    }

    private void initView(View contentView) {

        btOk = contentView.findViewById(R.id.btn_ok);
        btOk.setOnClickListener(this);

        refreshRecyclerView = contentView.findViewById(R.id.refresh_recycler_view);
        // The whole list comes in one request, so load-more and overscroll are off and only
        // pull-to-refresh remains.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRefreshLayout().setEnableOverScrollDrag(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(2, 10);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // Holds the per-group sub-adapters; setBrandMallProductTypeInfo clears and refills it on
        // each successful load.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        // Refreshes always request the pending tempSearchId, not the committed searchId.
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 获取品牌馆商品类型
                getBrandMallProductType(tempSearchId);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    public void getBrandMallProductType(String searchId) {
        // Recorded before sending, so onSuccess can tell whether the pending type moved on while
        // this request was out.
        requestedSearchId = searchId;
        HttpApi.getBrandMallProductType(presenter, REQUEST_DATA, searchId, this);
    }

    /**
     * 品牌馆商品类型
     *
     * @param datas 类型列表
     */
    public void setBrandMallProductTypeInfo(List<BrandMallProductTypeEntity> datas) {
        // A null or empty list leaves the current list and all ids untouched.
        if (datas != null && !datas.isEmpty()) {
            if (adapter.getItemCount() > 0) {
                adapter.clear();
            }
            // When called from onSuccess, this is true only if tempSearchId is empty, because
            // onSuccess first copies any non-empty pending id into searchId. Class and subject
            // picks are then cleared.
            if (!tempSearchId.equals(searchId)) {
                classId = "0";
                subjectId = "0";
            }
            for (int i = 0, count = datas.size(); i < count; i++) {
                BrandMallProductTypeEntity entity = datas.get(i);
                // Each group gets a header adapter and, if it has subtypes, a grid adapter after
                // it; the DelegateAdapter lays them out in the order added.
                BrandMallProductTypeAdapter typeAdapter = new BrandMallProductTypeAdapter(entity.getId(), entity.getName(), new LinearLayoutHelper());
                adapter.addAdapter(typeAdapter);
                List<BrandMallProductTypeEntity.SubjectTypeEntity> typeEntities = entity.getContent();
                if (typeEntities != null && !typeEntities.isEmpty()) {
                    // Three columns, with 15dp side margins and a 10dp gap and bottom margin.
                    GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                    int horizontalMargin = SizeUtils.dp2px(15);
                    int space = SizeUtils.dp2px(10);
                    gridLayoutHelper.setMargin(horizontalMargin, 0, horizontalMargin, space);
                    gridLayoutHelper.setGap(space);
                    gridLayoutHelper.setAutoExpand(false);
                    // This local shadows the field of the same name and holds only the id passed
                    // to this grid as selected.
                    String tempSearchId;
                    // Group "1" is the type group. Its selected id is the committed searchId or,
                    // when searchId is empty, the first subtype, which is then also committed.
                    if ("1".equals(entity.getId())) {
                        if (TextUtils.isEmpty(searchId)) {
                            tempSearchId = typeEntities.get(0).getId();
                            searchId = tempSearchId;
                        } else {
                            tempSearchId = searchId;
                        }
                        // 默认型
                        BrandMallProductTypeEntity.SubjectTypeEntity defaultEntity = new BrandMallProductTypeEntity.SubjectTypeEntity();
                        // The item is inserted after the default was read, so an empty searchId
                        // picks the first real subtype. Id "0" is the value searchId starts with.
                        defaultEntity.setId("0");
                        defaultEntity.setName("全部分类");
                        typeEntities.add(0, defaultEntity);
                    } else {
                        // Other groups get an empty selected id.
                        tempSearchId = "";
                    }
                    BrandMallProductTypeAdapter typeContentAdapter = new BrandMallProductTypeAdapter(entity.getId(), typeEntities, this, tempSearchId, gridLayoutHelper);
                    adapter.addAdapter(typeContentAdapter);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        switch (requestCode) {
            case REQUEST_DATA:
                // Stopped for every response to this request, including one that is then dropped.
                refreshRecyclerView.setRefreshFinish();
                BrandMallProductTypeEntity.ResponseEntity responseEntity = (BrandMallProductTypeEntity.ResponseEntity) data;
                // A response for a type that is no longer pending is dropped, and the pending type
                // is requested instead.
                if (!tempSearchId.equals(requestedSearchId)) {
                    // Example: with searchId "5", tapping "7" requests "7". Tapping "5" again
                    // before that response arrives only sets tempSearchId back to "5". The "7"
                    // response then fails this check, and "5" is requested instead.
                    getBrandMallProductType(tempSearchId);
                    break;
                }
                // An unsuccessful response changes nothing: no commit, no rebuild and no message.
                if (responseEntity.isSUCCESS()) {
                    KLog.i("tempSearchId:" + tempSearchId);
                    // An empty pending id is never committed, so searchId keeps its earlier value.
                    if (!TextUtils.isEmpty(tempSearchId)) {
                        searchId = tempSearchId;
                    }
                    setBrandMallProductTypeInfo(responseEntity.getDATA());
                }
                break;
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable handler) {
        // The message is shown for any request code, but only REQUEST_DATA also stops the refresh.
        // searchId and the list stay as they were.
        ToastUtil.toastMessage(context, handler.message);
        if (requestCode == REQUEST_DATA) {
            refreshRecyclerView.setRefreshFinish();
        }
    }

    @Override
    public void onClickItem(String groupId, String id) {
        KLog.i("groupId:" + groupId);
        KLog.i("id:" + id);
        if ("1".equals(groupId)) {
            // Picking the type that is already committed only drops any pending type, which avoids a reload. The
            // ids are reset here as well as in setBrandMallProductTypeInfo, because that method
            // skips the reset once searchId has caught up.
            if (!id.equals(searchId)) {
                KLog.i("searchId:" + searchId);
                classId = "0";
                subjectId = "0";
                tempSearchId = id;
                // 刷新品牌馆商品类型信息
                refreshRecyclerView.autoRefresh();
            } else {
                tempSearchId = id;
            }
        } else if ("2".equals(groupId)) {
            // Class and subject picks are only stored; they reach the listener when OK is pressed.
            classId = id;
        } else if ("3".equals(groupId)) {
            subjectId = id;
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // From API 24 the height becomes the space below the anchor. With a 1920px screen and an
        // anchor whose visible bottom is 300, the popup is 1620px tall. This height also stays set
        // for later shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int anchorHeight = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(anchorHeight);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if (onSelectedTypeListener != null) {
                    // Delivers the committed searchId, not a pending type that is still loading,
                    // with classId and subjectId. The popup closes even without a listener.
                    onSelectedTypeListener.onSelectedType(searchId, classId, subjectId);
                }
                dismiss();
                break;
        }
    }

}
