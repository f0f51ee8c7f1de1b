/*
 * Renders one section of a points-mall page as a vlayout sub-adapter: either a single header row
 * with a group title and a "more" link, or a three-column grid of points products. The constructor
 * used picks the mode by setting viewType, viewCount and the LayoutHelper. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all dispatch on that same viewType, so one instance only
 * ever produces one kind of row. In grid mode viewCount mirrors the product list size and is
 * refreshed with it by setDataList and addDataList. Header taps open the product list screen for
 * the group, and product taps open that product's detail screen.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.UserPointsProductEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.UserPointsProductActivity;
import com.dalrerio.hitechzone.view.activity.UserPointsProductDetailActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * description : 积分商城
 */

public class UserPointsProductAdapter extends DelegateAdapter.Adapter<UserPointsProductAdapter.UserPointsProductViewHolder> {

    //布局对象
    private LayoutHelper layoutHelper;
    //控制器位置数量
    private int viewCount;
    //布局类型
    private int viewType;
    //布局标题
    private String groupTitle;
    /**
     * Group identifier sent as the "gift_type" extra when the header's more link is tapped; only
     * the header constructor sets it.
     */
    private int groupType;
    //积分商品列表
    private List<UserPointsProductEntity> productList;

    /**
     * Header mode: one row (viewCount 1) of type 1 in a plain linear layout; productList stays
     * null in this mode.
     */
    public UserPointsProductAdapter(int type, String title) {
        this.groupType = type;
        this.groupTitle = title;
        this.viewType = 1;
        this.viewCount = 1;
        this.layoutHelper = new LinearLayoutHelper();
    }

    /**
     * Grid mode keeps the given list by reference, so later setDataList and addDataList calls
     * clear and extend the caller's own list object. A null list leaves viewCount at its default
     * 0, so no rows are shown.
     */
    public UserPointsProductAdapter(List<UserPointsProductEntity> dataList,boolean isBanner){
        this.productList = dataList;
        this.viewType = 2;
        if(dataList != null){
            this.viewCount = productList.size();
        }
        GridLayoutHelper helper = new GridLayoutHelper(3);
        helper.setGap(SizeUtils.dp2px(10));
        // With auto-expand off, a short last row keeps the column width instead of stretching its
        // items.
        helper.setAutoExpand(false);
        helper.setMarginLeft(SizeUtils.dp2px(15));
        helper.setMarginRight(SizeUtils.dp2px(15));
        helper.setMarginBottom(SizeUtils.dp2px(5));

        // Banner placement only changes margins: top becomes 12dp and bottom 12dp instead of 5dp.
        if(isBanner) {
            helper.setMarginTop(SizeUtils.dp2px(12));
            helper.setMarginBottom(SizeUtils.dp2px(12));
        }

        this.layoutHelper = helper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public UserPointsProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        UserPointsProductViewHolder holder = null;
        // Types 1 and 2 are the values getItemViewType returns, and the holder looks up only the
        // views of the matching layout.
        if (type == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_user_points_product_group_title_item, viewGroup, false);
            holder = new UserPointsProductViewHolder(view, type);
        }else if(type == 2){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_user_points_product_item, viewGroup, false);
            holder = new UserPointsProductViewHolder(view, type);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull UserPointsProductViewHolder holder, int position) {
        // The adapter's mode always equals the type its holders were created with, so the matching
        // views are present.
        if (viewType == 1) {
            //设置分组信息
            setUserPointsProductGroupInfo(holder);
        }else if(viewType == 2){
            setUserPointsProductInfo(holder,position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    private void setUserPointsProductGroupInfo(UserPointsProductViewHolder holder) {
        // With an empty title the row keeps the layout's default text and the more link gets no
        // click handler.
        if (!TextUtils.isEmpty(groupTitle)) {
            holder.tvGroupTitle.setText(groupTitle);
            RxClickUtil.handleViewClick(holder.tvMore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group type and title travel as the "gift_type" and "type_title" extras.
                    Intent intent = new Intent(v.getContext(), UserPointsProductActivity.class);
                    intent.putExtra("gift_type",groupType);
                    intent.putExtra("type_title",groupTitle);
                    ActivityUtils.startActivity(intent);
                }
            });
        }
    }

    private void setUserPointsProductInfo(UserPointsProductViewHolder holder, int position){
        // position stays in range because viewCount is set to productList.size() whenever the list
        // changes.
        if(productList == null || productList.isEmpty()){
            return;
        }
        final UserPointsProductEntity info = productList.get(position);
        holder.tvName.setText(info.getGIFTNAME());
        // SCORE is shown with a points suffix, e.g. 200 becomes "200积分".
        holder.tvPointsValue.setText(String.valueOf(info.getSCORE())+"积分");
        GlideImageLoader.loadImage(Glide.with(holder.itemView),info.getIMGURL(),R.color.colorLine,holder.ivIcon);

        // info is final, so the listener opens the product bound here; each bind hands over a new
        // listener for the row's current product.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), UserPointsProductDetailActivity.class);
                intent.putExtra("data",info);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    /**
     * 设置数据
     * @param dataList
     */
    public void setDataList(List<UserPointsProductEntity> dataList){
        // A null list is ignored, so the old items stay on screen; an empty one clears them.
        if(dataList != null){
            // Clearing and refilling keeps the same list object the adapter was built with.
            if(productList != null && !productList.isEmpty()){
                productList.clear();
            }
            productList.addAll(dataList);
            // getItemCount returns viewCount rather than the list size, so it must follow every
            // change to the list.
            viewCount = productList.size();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a further page of products; null or empty input changes nothing and triggers no
     * refresh.
     */
    public void addDataList(List<UserPointsProductEntity> dataList){
        if(dataList != null && !dataList.isEmpty()){
            productList.addAll(dataList);
            viewCount = productList.size();
            notifyDataSetChanged();
        }
    }


    /**
     * Holds one row's views; only the fields for its own type are looked up, the rest stay null.
     */
    public static final class UserPointsProductViewHolder extends RecyclerView.ViewHolder {
        //组布局
        TextView tvGroupTitle;
        TextView tvMore;
        //子项布局
        ImageView ivIcon;
        TextView tvName;
        TextView tvPointsValue;

        public UserPointsProductViewHolder(View itemView,int type) {
            super(itemView);
            if (type == 1) {
                tvGroupTitle = itemView.findViewById(R.id.tv_title);
                tvMore = itemView.findViewById(R.id.tv_more);
            }else if(type == 2){
                ivIcon = itemView.findViewById(R.id.iv_icon);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPointsValue = itemView.findViewById(R.id.tv_value);
            }
        }
    }

}
