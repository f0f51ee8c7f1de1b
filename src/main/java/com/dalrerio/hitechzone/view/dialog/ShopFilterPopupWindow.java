/*
 * Shows a full-screen popup over a dimmed backdrop that lists a shop's product categories for
 * filtering. Construction builds the list and then calls autoRefresh. The refresh callback
 * requests the categories through HttpApi, with this window as the ResponseCallback. onSuccess
 * puts an all-categories entry first, hands the list to the adapter and resizes the list for three
 * items per row. A tap below the list dismisses the popup. The selection listener from the
 * constructor is given to the adapter during setup.
 */
package com.dalrerio.hitechzone.view.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.ShopFilterMenuEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.adapter.ShopFilterMenuAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ShopFilterPopupWindow extends PopupWindow implements ResponseCallback {
    private Context context;
    private BasePresenter presenter;
    private String shopId;
    private OnFilterMenuCheckedItemListener onFilterMenuCheckedItemListener;
    private RefreshRecyclerView refreshRecyclerView;
    private ShopFilterMenuAdapter adapter;

    /**
     * Request code sent with the category request; both callbacks check it before touching the
     * refresh state or the list.
     */
    private final int REQUEST_GET_DATA = 1;

    public ShopFilterPopupWindow(Context context, BasePresenter presenter, String shopId, OnFilterMenuCheckedItemListener onFilterMenuCheckedItemListener) {
        this.context = context;
        this.presenter = presenter;
        this.shopId = shopId;
        this.onFilterMenuCheckedItemListener = onFilterMenuCheckedItemListener;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_filter_menu, null);
        setContentView(view);
        initView(view);
        this.setAnimationStyle(R.style.popup_anim_style_alpha);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Semi-transparent black fills the area outside the list.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
        //点击列表下方的空白区域时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the touch's y position with the bottom edge of the list inside the root
                // view, and only an ACTION_UP below that edge dismisses. Returning true consumes
                // every touch that reaches the root.
                int height = view.findViewById(R.id.refresh_recycler_view).getBottom();
                int bottom = (int)event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(bottom > height){
                        dismiss();
                    }
                }
                return true;
            }
        });
        // Fires the refresh listener, which starts the first network load; initView must already
        // have run so the listener and adapter exist.
        refreshRecyclerView.autoRefresh();
    }

    public void setOnFilterMenuCheckedItemListener(OnFilterMenuCheckedItemListener onFilterMenuCheckedItemListener) {
        this.onFilterMenuCheckedItemListener = onFilterMenuCheckedItemListener;
    }

    private void initView(View view) {
        refreshRecyclerView = view.findViewById(R.id.refresh_recycler_view);
        // Only pull-to-refresh is used: load-more and overscroll drag are turned off, and
        // onLoadMore is left empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRefreshLayout().setEnableOverScrollDrag(false);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to five recycled views of view type 0 in a pool attached to the inner
        // RecyclerView.
        viewPool.setMaxRecycledViews(0,5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager,true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                getShopFilterMenuLsit();
            }

            @Override
            public void onLoadMore() {

            }
        });
        //-------- 商品筛选菜单 --------
        adapter = new ShopFilterMenuAdapter();
        // The adapter receives the listener captured from the constructor argument at this point.
        adapter.setOnFilterMenuCheckedItemListener(onFilterMenuCheckedItemListener);
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * Requests the category list for shopId; the answer arrives in onSuccess or onFail, tagged
     * with REQUEST_GET_DATA.
     */
    public void getShopFilterMenuLsit() {
        HttpApi.getBrandMallShopTypeInfo(presenter, REQUEST_GET_DATA, shopId, this);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // From API 24 on, the height becomes the screen height minus the anchor's visible bottom
        // edge before the popup shows. For example, a 1920 px screen with the anchor ending at 400
        // px gives 1520 px.
        if (Build.VERSION.SDK_INT >= 24) {
            //7.0及以上版本需手动设置高度为锚点下方的剩余高度
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public interface OnFilterMenuCheckedItemListener {
        /**
         * 选择菜单回调
         * @param scolid 子菜单id
         * @param menuName 子菜单名称
         */
        void onMenuCheckedItem(String scolid, String menuName);

    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if(requestCode == REQUEST_GET_DATA) {
            // Stops the refresh spinner whatever the payload. The cast requires that a response
            // for this code is a ShopFilterMenuEntity.ResponseEntity.
            refreshRecyclerView.setRefreshFinish();
            ShopFilterMenuEntity.ResponseEntity entity = (ShopFilterMenuEntity.ResponseEntity)t;
            if(entity.isSUCCESS() && entity.getDATA() != null) {
                // A null category list becomes an empty one, so the first entry can still be
                // added; the list therefore always has at least one item and one row.
                List<ShopFilterMenuEntity> entities = entity.getDATA().getColList() == null ? new ArrayList<ShopFilterMenuEntity>() : entity.getDATA().getColList();
                ShopFilterMenuEntity filterMenuEntity = new ShopFilterMenuEntity();
                // The added first entry carries id 0.
                filterMenuEntity.setScolid("0");
                filterMenuEntity.setColname("全部分类");
                entities.add(0, filterMenuEntity);
                adapter.setDataList(entities);
                //-- 重新设置界面高度 --
                /**
                 * 按每行3个计算行数得出列表高度，最小150dp
                 */
                int listSize;
                // Computes the row count as the size divided by 3, rounded up, e.g. 7 items give 3
                // rows.
                if(entities.size() % 3 == 0) {
                    listSize = entities.size() / 3;
                } else {
                    listSize = (entities.size() / 3) + 1;
                }
                // Each row counts 36 dp, 30 dp is added once, and 10 dp is added for each gap
                // between rows. Three rows give 108 + 30 + 20 = 158 dp, while one row (66 dp) or
                // two rows (112 dp) are raised to the 150 dp floor.
                int height = listSize * SizeUtils.dp2px(36) + SizeUtils.dp2px(30) + (listSize - 1) * SizeUtils.dp2px(10);
                if(height < SizeUtils.dp2px(150)) {
                    height = SizeUtils.dp2px(150);
                }
                // Replaces the list's layout params with full width and the computed height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                refreshRecyclerView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Toasts the error message for any request code; only the category request also ends the
        // refresh.
        ToastUtil.toastMessage(context, responseThrowable.message);
        if(requestCode == REQUEST_GET_DATA) {
            refreshRecyclerView.setRefreshFinish();
        }
    }
}
