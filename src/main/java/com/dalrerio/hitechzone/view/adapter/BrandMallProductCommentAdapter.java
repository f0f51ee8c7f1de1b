/*
 * Shows a product's comment section in a vlayout DelegateAdapter. Each instance is either a
 * one-row header or a list of comment rows, and the constructor used decides which. The viewType
 * field then answers getItemViewType for every position and picks the branch in onBindViewHolder.
 * Clicking the header opens BrandMallProductPublishCommentActivity with the product id when isBuy
 * is true; otherwise it shows a toast. In list mode, setCommentList and addCommentList keep
 * commentList and viewCount in step and redraw everything.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.BrandMallProductCommentEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallProductPublishCommentActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

public class BrandMallProductCommentAdapter extends DelegateAdapter.Adapter<BrandMallProductCommentAdapter.BrandMallProductCommentViewHolder> {

    /**
     * Fixed for the life of the instance: the header value unless the list constructor ran. Every
     * position reports this same type.
     */
    private int viewType = TYPE_COMMENT_HEADER;
    public static final int TYPE_COMMENT_HEADER = 1;
    public static final int TYPE_COMMENT_ITEM = 2;

    private LayoutHelper layoutHelper;
    private List<BrandMallProductCommentEntity> commentList = null;
    /**
     * Row count: 1 for the header, otherwise the comment list size, updated by the set and add
     * methods.
     */
    private int viewCount = 1;
    private String productId;
    /**
     * Defaults to true, so the header opens the publish screen unless setBuy(false) was called.
     */
    private boolean isBuy = true;

    /**
     * Leaves commentList null, so this instance only supports the header paths.
     */
    public BrandMallProductCommentAdapter(String productId, LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
        this.productId = productId;
    }

    /**
     * Keeps the caller's list itself, so later set and add calls change that same list. A null
     * list throws on size().
     */
    public BrandMallProductCommentAdapter(List<BrandMallProductCommentEntity> commentList, LayoutHelper layoutHelper) {
        this.viewType = TYPE_COMMENT_ITEM;
        this.viewCount = commentList.size();
        this.layoutHelper = layoutHelper;
        this.commentList = commentList;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BrandMallProductCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        BrandMallProductCommentViewHolder viewHolder = null;
        // Picks the layout from the type parameter; any other type leaves the holder null.
        if (viewType == TYPE_COMMENT_HEADER) {
            //header
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_brand_mall_comment_header_item, parent, false);
            viewHolder = new BrandMallProductCommentViewHolder(headerView, viewType);
        } else if (viewType == TYPE_COMMENT_ITEM) {
            //content item
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_brand_mall_comment_content_item, parent, false);
            viewHolder = new BrandMallProductCommentViewHolder(itemView, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BrandMallProductCommentViewHolder holder, int position) {

        // Branches on the instance field rather than the holder, which works because every
        // position has this type.
        if (this.viewType == TYPE_COMMENT_HEADER) {
            RxClickUtil.handleViewClick(holder.layoutComment, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isBuy is read when the click happens, not when the row is bound, so a setBuy
                    // call after binding still takes effect.
                    if (isBuy) {
                        Intent intent = new Intent(holder.itemView.getContext(), BrandMallProductPublishCommentActivity.class);
                        // The product id given to the header constructor goes to the publish
                        // screen under the key "product_id".
                        intent.putExtra("product_id", productId);
                        ActivityUtils.startActivity(intent);
                    } else {
                        ToastUtil.toastMessage(holder.itemView.getContext(), "请先购买商品后再评价");
                    }

                }
            });
        } else if (this.viewType == TYPE_COMMENT_ITEM) {
            setBrandMallProductCommentInfo(holder, position);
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

    /**
     * Null input is ignored; an empty list clears the comments. Needs the list constructor: in
     * header mode commentList is null and this throws.
     */
    public void setCommentList(List<BrandMallProductCommentEntity> commentList) {
        if (commentList == null) {
            return;
        }

        if (!this.commentList.isEmpty()) {
            this.commentList.clear();
        }
        this.commentList.addAll(commentList);
        this.viewCount = this.commentList.size();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and ignores null or empty input. Like setCommentList, it needs
     * the list constructor.
     */
    public void addCommentList(List<BrandMallProductCommentEntity> commentList) {
        if (commentList == null || commentList.isEmpty()) {
            return;
        }

        this.commentList.addAll(commentList);
        this.viewCount = this.commentList.size();
        notifyDataSetChanged();
    }

    public void setBrandMallProductCommentInfo(BrandMallProductCommentViewHolder viewHolder, int position) {

        // Returns early when commentList is null, so a header-mode instance binds nothing here
        // instead of throwing.
        if (this.commentList == null) {
            return;
        }
        BrandMallProductCommentEntity commentEntity = this.commentList.get(position);

        GlideImageLoader.loadImage(Glide.with(viewHolder.itemView),
                commentEntity.getCommentUserIco(),
                R.mipmap.ic_user_head, viewHolder.ivUserHeader);

        viewHolder.tvUserName.setText(commentEntity.getCommentUserName());

        // Date and time are joined with a single space: a date d and a time t show as "d t".
        viewHolder.tvTime.setText(commentEntity.getCommentDate() + " " +
                commentEntity.getCommentTime());

        viewHolder.tvContent.setText(commentEntity.getContent());

        // The star rating comes from getCreditIntegral.
        viewHolder.ratingBar.setRating(commentEntity.getCreditIntegral());
    }

    /**
     * Only the views for its own view type are looked up; the other type's fields stay null.
     */
    public static final class BrandMallProductCommentViewHolder extends RecyclerView.ViewHolder {

        ImageView ivUserHeader;
        TextView tvUserName;
        TextView tvTime;
        TextView tvSchoolName;
        AppCompatRatingBar ratingBar;
        TextView tvContent;
        LinearLayout layoutComment;

        public BrandMallProductCommentViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == TYPE_COMMENT_HEADER) {
                layoutComment = itemView.findViewById(R.id.ll_comment);
            } else if (viewType == TYPE_COMMENT_ITEM) {
                ivUserHeader = itemView.findViewById(R.id.iv_head);
                tvUserName = itemView.findViewById(R.id.tv_name);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvSchoolName = itemView.findViewById(R.id.tv_schoolname);
                ratingBar = itemView.findViewById(R.id.ratingbar);
                tvContent = itemView.findViewById(R.id.tv_content);
            }

        }
    }
}
