/*
 * Feeds one section of a vlayout DelegateAdapter with class circle posts. Each instance is one of
 * two kinds, chosen by its constructor: a single sticky year header (view type 1) or a vertical
 * list of posts (view type 2). Every position in an instance reports the same view type. Binding a
 * post fills its text and a two-line date badge. It then shows exactly one of a video thumbnail, a
 * grid of up to four images, or neither, and wires clicks for the detail page, delete, web link
 * and video. The like and comment update methods change the post entity in place, write its lists
 * back to JSON string fields with Gson, and rebind only that row.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ClassCircleEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.RxTextUtils;
import com.dalrerio.hitechzone.view.activity.ImageGalleryActivity;
import com.dalrerio.hitechzone.view.activity.MyClassCircleDetailActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;
import com.dalrerio.hitechzone.view.widget.AppVideoPlayer;
import com.dalrerio.hitechzone.view.widget.SquareLayout;
import com.google.gson.Gson;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyClassCircleAdapter extends DelegateAdapter.Adapter<MyClassCircleAdapter.MyClassCircleViewHolder> {
    private LayoutHelper layoutHelper;
    private String yearTitle;
    /**
     * Fixed for the life of the instance: 1 for the year header, 2 for the post list.
     */
    private int viewType;
    /**
     * Row count reported to vlayout. It is 1 for the header and the copied list's size for the
     * post list. It stays at the int default 0 when the list constructor gets a null or empty
     * list.
     */
    private int viewCount;
    /**
     * Adapter-owned copy of the posts. It is created only when the list constructor receives a
     * non-empty list, so later changes to the caller's list do not reach it.
     */
    private List<ClassCircleEntity> circleList;
    private int circleType = 1;//1=我的班级圈子,2=我的成长分享圈子

    /**
     * 班级圈子年份标题
     *
     * @param yearTitle
     */
    public MyClassCircleAdapter(String yearTitle) {
        // A header is always exactly one row. The sticky helper keeps it pinned while its section
        // scrolls, drawn on a fixed background color.
        viewType = 1;
        viewCount = 1;
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        stickyLayoutHelper.setBgColor(0xfff0f0f0);
        this.layoutHelper = stickyLayoutHelper;
        this.yearTitle = yearTitle;

    }

    /**
     * 班级圈子列表
     *
     * @param circleList
     */
    public MyClassCircleAdapter(String yearTitle, List<ClassCircleEntity> circleList, int circleType, OnHandleClassCircleListener onHandleClassCircleListener) {
        // The copy holds the same entity objects, so the like and comment updates below change
        // entities the caller also sees.
        viewType = 2;
        if (circleList != null && !circleList.isEmpty()) {
            this.circleList = new ArrayList<>();
            this.circleList.addAll(circleList);
            viewCount = this.circleList.size();
        }
        this.yearTitle = yearTitle;
        this.onHandleClassCircleListener = onHandleClassCircleListener;
        this.circleType = circleType;
        // Lays the posts out one per row, top to bottom.
        layoutHelper = new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MyClassCircleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 1 and 2 have a layout. Any other type produces no view.
        View view = null;
        if (viewType == 1)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_class_circle_year_item,
                    parent, false);
        else if (viewType == 2)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_class_circle_content_item,
                    parent, false);

        if (view != null)
            return new MyClassCircleViewHolder(view, viewType);
        else
            return null;
    }

    @Override
    public void onBindViewHolder(@NonNull MyClassCircleViewHolder holder, int position) {
        // Branches on the instance's own type rather than the holder's. These always agree because
        // getItemViewType returns this same field.
        if (this.viewType == 1) {
            holder.tvYearTitle.setText(yearTitle);
        } else if (this.viewType == 2) {
            setMyClassCircleInfo(holder, position);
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

    public String getYearTitle() {
        return yearTitle;
    }

    /**
     * 添加班级圈子列表数据
     *
     * @param circleList
     */
    public void addClassCircleList(List<ClassCircleEntity> circleList) {
        // Null or empty input is ignored. Otherwise the new posts are appended, the count is
        // recomputed, and every row is refreshed.
        if (circleList != null && !circleList.isEmpty()) {
            this.circleList.addAll(circleList);
            viewCount = this.circleList.size();
            notifyDataSetChanged();
        }
    }

    private void setMyClassCircleInfo(MyClassCircleViewHolder holder, int position) {
        // Does nothing when there is no list or the position is past its end.
        if (this.circleList != null && !this.circleList.isEmpty() && position < this.circleList.size()) {
            final ClassCircleEntity info = circleList.get(position);

            holder.tvCircleContent.setText(info.getCONTENT());
            holder.tvCircleTime.setText(info.getPUBLISHTIME());
            holder.tvTime.setText(info.getPUBLISHTIME());
            holder.tvCommentCount.setText(String.valueOf(info.getCOMMENTCOUNT()));
            holder.tvLikeCount.setText(String.valueOf(info.getUPCOUNT()));
            // The like icon is drawn selected only when ISUP is exactly 1.
            holder.ivLikeState.setSelected(info.getISUP() == 1);

            // Splits PUBLISHDATE on "-" and uses it only when there are exactly three parts. For
            // "X-MM-DD" the badge top line becomes "DD MM月". Any exception, for example from a
            // null date, is swallowed and the badge keeps whatever it showed before.
            try {
                String date = info.getPUBLISHDATE();
                String[] arrayDate = date.split("-");
                if (arrayDate != null && arrayDate.length == 3) {
                    String dateText = arrayDate[2] + " " + arrayDate[1] + "月";
                    setCircleDateText(holder.tvCircleDate, dateText, info.getKINDNAME());
                }
            } catch (Exception e) {
            }

            // Only circle type 1 shows the delete icon. Any other value hides it.
            if (this.circleType == 1) {
                //我的班级圈子列表在右上角显示删除按钮
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                //班级成长分享列表隐藏右上角的删除按钮
                holder.ivDelete.setVisibility(View.GONE);
            }

            //是否显示链接
            if (!TextUtils.isEmpty(info.getHYPERTEXT())) {
                // A post with HYPERTEXT hides its body and shows CONTENT as the link title
                // instead.
                holder.tvCircleContent.setVisibility(View.GONE);
                holder.layoutWebLink.setVisibility(View.VISIBLE);
                holder.tvWebLink.setText(info.getCONTENT());
            } else {
                holder.tvCircleContent.setVisibility(View.VISIBLE);
                holder.layoutWebLink.setVisibility(View.GONE);
            }

            //显示多个图片或圈子视频
            if (!TextUtils.isEmpty(info.getVIDEOINFO())) {
                holder.nineGridImageView.setVisibility(View.GONE);
                holder.layoutVideo.setVisibility(View.VISIBLE);
                holder.tvTime.setVisibility(View.GONE);
                holder.tvCircleTime.setVisibility(View.VISIBLE);

                // The thumbnail URL comes from the parsed video info, not from the raw VIDEOINFO
                // string.
                GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getVideoInfo().getImgUrl(),
                        R.mipmap.ic_default_load, holder.ivVideoThumb);

                //点击视频事件
                RxClickUtil.handleViewClick(holder.layoutVideo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plays the video full screen. The share callback builds a dialog whose
                        // text uses the unit name of the cached logged-in user.
                        AppVideoPlayer.startFullScreenPlayVideo(v.getContext(), info.getVideoInfo().getPlayUrl(), false, new AppVideoPlayer.OnClickShareListener() {
                            @Override
                            public void onClickShare() {
                                ShareDialog shareDialog=new ShareDialog(v.getContext());
                                String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                                shareDialog.setTitle("邀请您使用高新教育云APP观看校园视频").setContent(content)
                                        .setIcon(info.getVideoInfo().getImgUrl()).setLink("http://download.example/app/index.html");
                                shareDialog.show();
                            }
                        });
                    }
                });
            }
            //显示图片列表
            else if (!TextUtils.isEmpty(info.getPICTLIST())) {
                holder.layoutVideo.setVisibility(View.GONE);
                holder.nineGridImageView.setVisibility(View.VISIBLE);
                holder.tvTime.setVisibility(View.GONE);
                holder.tvCircleTime.setVisibility(View.VISIBLE);

                List<ClassCircleEntity.ImageEntity> imageList = info.getImageList();
                // The grid shows at most four thumbnails, and the tag keeps the full list for the
                // gallery. With 7 images, the first 4 are shown, the tag holds all 7, and tapping
                // a thumbnail opens a gallery over 7 URLs.
                if (imageList.size() > 4) {
                    holder.nineGridImageView.setImagesData(imageList.subList(0, 4));
                } else {
                    holder.nineGridImageView.setImagesData(imageList);
                }
                holder.nineGridImageView.setTag(imageList);
            } else {
                // Plain text post: both media views are hidden and the standalone time line is
                // shown.
                holder.nineGridImageView.setVisibility(View.GONE);
                holder.layoutVideo.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvCircleTime.setVisibility(View.GONE);
            }

            //点击事件
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the post detail with the entity and its ACTIONID converted to a
                    // string.
                    MyClassCircleDetailActivity.startMyClassCircleDetailActivity(view.getContext(), info, info.getACTIONID() + "");
                }
            });

            // The delete click is wired only when a listener was given, which only the list
            // constructor can do.
            if (this.onHandleClassCircleListener != null) {
                //点击删除事件
                RxClickUtil.handleViewClick(holder.ivDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position captured when this row was bound, together with
                        // this adapter and the post.
                        onHandleClassCircleListener.onDeletedClassCircle(MyClassCircleAdapter.this, info, position);
                    }
                });
            }

            //点击链接事件
            RxClickUtil.handleViewClick(holder.layoutWebLink, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens HYPERTEXT in the in-app web view.
                    WebViewActivity.startWebViewActivity(view.getContext(), "圈子外链", info.getHYPERTEXT());
                }
            });
        }
    }

    /**
     * Builds a bold, centred two-line label: the top text, a line break, then the bottom text (the
     * post's kind name) in a fixed color.
     */
    private void setCircleDateText(TextView tvDate, String top, String bottom) {
        SpannableString topSpannable = new SpannableString(top);
        topSpannable.setSpan(new RelativeSizeSpan(1.5f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RxTextUtils.getBuilder("").setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append(topSpannable + "\n")
                .append(bottom).setForegroundColor(Color.parseColor("#ff5400"))
                .into(tvDate);
    }

    /**
     * @param index 我的班级圈子列表，删除了，这里删除
     */
    public void removeMyClassAdapterItem(int index) {
        // Indexes outside 0..viewCount-1 are ignored. A valid removal updates the count and
        // animates only that one row out.
        if (index >= 0 && index < viewCount) {
            circleList.remove(index);
            viewCount = circleList.size();
            notifyItemRemoved(index);
        }
    }

    /**
     * Stays null for a header instance.
     */
    private OnHandleClassCircleListener onHandleClassCircleListener;

    public interface OnHandleClassCircleListener {
        /**
         * Passes the adapter itself so the handler can call back into the right section, for
         * example through removeMyClassAdapterItem.
         */
        void onDeletedClassCircle(MyClassCircleAdapter adapter, ClassCircleEntity circleEntity, int index);
    }

    /**
     * 更新点赞列表
     *
     * @param info
     * @param clickPosition
     * @param isThumbUp
     */
    public void updateThumbsUpInfo(ClassCircleEntity info, int clickPosition, boolean isThumbUp) {
        // Both branches act on the current cached user. Liking appends an entry for that user with
        // score 1, sets ISUP to 1 and sets UPCOUNT to the new list size, so 2 likes become 3.
        // Unliking removes the first entry whose user ID matches, sets ISUP to 0 and recounts;
        // when the list is already empty the entity is left unchanged. UPLIST is rewritten as
        // JSON, or as an empty string when no likes remain.
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        //点赞
        if (isThumbUp) {
            List<ClassCircleEntity.ThumbUpEntity> thumbUpList = info.getThumbUpList();
            if (thumbUpList == null)
                thumbUpList = new ArrayList<>();
            ClassCircleEntity.ThumbUpEntity thumbUpEntity = new ClassCircleEntity.ThumbUpEntity();
            thumbUpEntity.setScore(1);
            thumbUpEntity.setUsericon(userInfoEntity.getIMGPATH());
            thumbUpEntity.setUserid(userInfoEntity.getID());
            thumbUpEntity.setUsername(userInfoEntity.getNAME());
            thumbUpEntity.setUsertype(userInfoEntity.getLOGINTYPE());
            thumbUpList.add(thumbUpEntity);
            info.setThumbUpList(thumbUpList);
            info.setUPLIST(new Gson().toJson(thumbUpList));
            info.setISUP(1);
            info.setUPCOUNT(thumbUpList.size());
        }
        //取消赞
        else {
            List<ClassCircleEntity.ThumbUpEntity> thumbUpList = info.getThumbUpList();
            if (!thumbUpList.isEmpty()) {
                for (ClassCircleEntity.ThumbUpEntity item : thumbUpList) {
                    if (item.getUserid() == userInfoEntity.getID()) {
                        thumbUpList.remove(item);
                        break;
                    }
                }
                info.setThumbUpList(thumbUpList);
                if (thumbUpList.isEmpty())
                    info.setUPLIST("");
                else
                    info.setUPLIST(new Gson().toJson(thumbUpList));
                info.setISUP(0);
                info.setUPCOUNT(thumbUpList.size());
            }
        }
        // Rebinding reads ISUP and UPCOUNT back from the entity, so clickPosition must be the
        // row's position within this adapter.
        notifyItemChanged(clickPosition);
    }


    /**
     * 更新评论列表
     *
     * @param info
     * @param clickPosition
     * @param commentInfo
     */
    public void updateCommentInfo(ClassCircleEntity info, int clickPosition, ClassCircleEntity.CommentEntity commentInfo, boolean isAdded) {
        //评论
        if (isAdded) {
            // Adding appends the comment and sets COMMENTCOUNT to the list size.
            List<ClassCircleEntity.CommentEntity> commentList = info.getCommentList();
            if (commentList == null) {
                commentList = new ArrayList<>();
            }
            commentList.add(commentInfo);
            info.setCommentList(commentList);
            info.setCOMMENTCOUNT(commentList.size());
            info.setCOMMENTLIST(new Gson().toJson(commentList));
        }
        //删除评论
        else {
            // Deleting removes the first comment whose id matches. COMMENTLIST is then rewritten
            // as JSON, or as an empty string when no comments remain.
            List<ClassCircleEntity.CommentEntity> commentList = info.getCommentList();
            for (ClassCircleEntity.CommentEntity item : commentList) {
                if (item.getId() == commentInfo.getId()) {
                    commentList.remove(item);
                    break;
                }
            }
            info.setCommentList(commentList);
            info.setCOMMENTCOUNT(commentList.size());
            if (commentList.isEmpty())
                info.setCOMMENTLIST("");
            else
                info.setCOMMENTLIST(new Gson().toJson(commentList));
        }
        notifyItemChanged(clickPosition);
    }

    public List<ClassCircleEntity> getCircleList() {
        // Returns the internal list itself, not a copy.
        return circleList;
    }

    /**
     * Only the fields for the holder's view type are looked up. The other type's fields stay null.
     */
    public static final class MyClassCircleViewHolder extends RecyclerView.ViewHolder {
        //班级圈子标题
        TextView tvYearTitle;
        //班级圈子列表
        TextView tvCircleDate;
        FrameLayout layoutCircleMedia;
        TextView tvCircleContent;
        TextView tvCircleTime;
        ImageView ivLikeState;
        TextView tvLikeCount;
        TextView tvCommentCount;
        ImageView ivDelete;
        TextView tvTime;
        LinearLayout layoutWebLink;
        TextView tvWebLink;
        NineGridImageView nineGridImageView;
        SquareLayout layoutVideo;
        ImageView ivVideoThumb;

        public MyClassCircleViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 1)
                this.tvYearTitle = itemView.findViewById(R.id.tv_class_circle_year);
            else if (viewType == 2) {
                this.tvCircleDate = itemView.findViewById(R.id.tv_circle_date);
                this.layoutCircleMedia = itemView.findViewById(R.id.layout_circle_media);
                this.tvCircleContent = itemView.findViewById(R.id.tv_circle_content);
                this.tvCircleTime = itemView.findViewById(R.id.tv_circle_time);
                this.ivLikeState = itemView.findViewById(R.id.iv_like_state);
                this.tvLikeCount = itemView.findViewById(R.id.tv_community_like_count);
                this.tvCommentCount = itemView.findViewById(R.id.tv_community_comment_count);
                this.ivDelete = itemView.findViewById(R.id.iv_delete);
                this.tvTime = itemView.findViewById(R.id.tv_time);
                this.layoutWebLink = itemView.findViewById(R.id.layout_web_link);
                this.tvWebLink = itemView.findViewById(R.id.tv_web_link_title);
                this.nineGridImageView = itemView.findViewById(R.id.grid_image_view);
                this.layoutVideo = itemView.findViewById(R.id.layout_video);
                this.ivVideoThumb = itemView.findViewById(R.id.iv_video_thumb);

                // The cast requires the grid's parent to be a FrameLayout. The grid gets one third
                // of the screen width, for example 360 px on a 1080 px screen. The same params
                // object is then applied to the video layout, so both are the same size, and a
                // single image is drawn at that width.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.nineGridImageView.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth() / 3;
                this.nineGridImageView.setLayoutParams(layoutParams);
                this.layoutVideo.setLayoutParams(layoutParams);
                nineGridImageView.setSingleImgSize(layoutParams.width);
                // The adapter field initializer has already run when this body executes, because
                // field initializers run right after super(), so the grid receives a non-null
                // adapter.
                nineGridImageView.setAdapter(adapter);
            }
        }

        NineGridImageViewAdapter<ClassCircleEntity.ImageEntity> adapter = new NineGridImageViewAdapter<ClassCircleEntity.ImageEntity>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ClassCircleEntity.ImageEntity t) {
                // Grid cells load the thumbnail URL (th_url), not the full-size URL.
                GlideImageLoader.loadImage(Glide.with(itemView), t.getTh_url(), R.mipmap.ic_default_load, imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<ClassCircleEntity.ImageEntity> list) {
                super.onItemImageClick(context, imageView, index, list);
                // When the bind step has put the full image list in the grid's tag, it replaces
                // the list of at most four shown items. The tapped index still lines up because
                // the shown items are the first entries of the full list.
                Object tag = nineGridImageView.getTag();
                List<ClassCircleEntity.ImageEntity> imageEntityList = list;
                if (tag != null) {
                    try {
                        imageEntityList = (List<ClassCircleEntity.ImageEntity>) tag;
                    } catch (Exception e) {
                    }
                }
                // Collects the full-size URLs for the gallery, in list order.
                String[] imageUrls = new String[imageEntityList.size()];
                int i = 0;
                for (ClassCircleEntity.ImageEntity url : imageEntityList) {
                    imageUrls[i++] = url.getUrl();
                }
                ImageGalleryActivity.startImageGallery(context, imageUrls, index, true);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                ImageView imageView = new ImageView(context);
                // Center crop fills each grid cell without distorting the image.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        };
    }
}
