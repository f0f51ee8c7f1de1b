/*
 * Binds a list of class-circle posts to RecyclerView rows. Each row shows the publisher, the post
 * text with inline emoji images or a web-link block, a video player or a nine-image grid, and a
 * likes-and-comments panel. Rows share one click listener that reads the post and its list
 * position back from view tags set during binding, then starts an activity or calls the registered
 * OnHandleClassCircleListener. After a server action, the caller uses an update or remove method,
 * which finds the post by its action id, edits the cached entity in place and notifies only that
 * row. Recycling cancels Glide loads on the video thumbnail and grid images.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ClassCircleEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.RxTextUtils;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.view.activity.ImageGalleryActivity;
import com.dalrerio.hitechzone.view.activity.MyClassCircleActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;
import com.dalrerio.hitechzone.view.widget.AppVideoPlayer;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiDisplay;
import com.google.gson.Gson;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * desc: 班级圈子列表数据适配器
 */
public class ClassCircleAdapter extends RecyclerView.Adapter<ClassCircleAdapter.ClassCircleViewHolder> {

    /**
     * Backing list owned by the adapter; every mutator edits this instance and then notifies, so
     * positions passed to the listener index into it.
     */
    private List<ClassCircleEntity> circleList = new ArrayList<>();
    /**
     * Context given by the caller; only used to resolve emoji drawables for post content, while
     * other lookups use the row's own context.
     */
    private Context context;
    /**
     * Optional callback; while it is null every click in every row is ignored, because the shared
     * listener returns early.
     */
    private OnHandleClassCircleListener onHandleClassCircleListener;

    public ClassCircleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Can be set after rows exist, since the shared click listener reads this field at click time
     * instead of capturing it.
     */
    public void setOnHandleClassCircleListener(OnHandleClassCircleListener onHandleClassCircleListener) {
        this.onHandleClassCircleListener = onHandleClassCircleListener;
    }

    /**
     * A null list is ignored; an empty one clears the current data, so no stale items stay on
     * screen.
     */
    public void setDataList(List<ClassCircleEntity> dataList) {
        if (dataList == null) {
            return;
        }
        if (!circleList.isEmpty()) {
            circleList.clear();
        }
        // Element references are copied into the owned list, so later changes to the caller's list
        // object don't alter what the adapter shows.
        circleList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of posts; null or empty input returns without triggering a refresh.
     */
    public void addDataList(List<ClassCircleEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        circleList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ClassCircleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_class_circle_item, viewGroup, false);
        ClassCircleViewHolder holder = new ClassCircleViewHolder(itemView);
        // The click listener is attached once per holder, not on each bind; the per-post data it
        // needs travels through view tags set in onBindViewHolder.
        holder.setOnClickListener(onClickListener);
        return holder;
    }

    /**
     * Shared handler for every clickable view in every row; it tells targets apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This early return also applies to the web-link and avatar branches, so those
            // navigations need a registered listener too.
            if (onHandleClassCircleListener == null) {
                return;
            }
            // The avatar stores its post under the data_position key while the other views use the
            // plain tag, so the keyed tag is tried first.
            Object tagObj = v.getTag(R.id.data_position);
            if (tagObj == null) {
                tagObj = v.getTag();
            }
            // Views that were never bound, or that hold a tag of another type, are ignored.
            if (tagObj == null || !(tagObj instanceof ClassCircleEntity)) {
                return;
            }
            ClassCircleEntity entity = (ClassCircleEntity) tagObj;
            // Only the delete, like, comment and favorite views carry a list position; the
            // web-link and avatar branches never read it.
            Object posObj = v.getTag(R.id.list_position);
            switch (v.getId()) {
                case R.id.layout_web_link:
                    WebViewActivity.startWebViewActivity(v.getContext(), "圈子外链", entity.getHYPERTEXT());
                    break;
                case R.id.layout_like:
                    if (posObj != null) {
                        // The cast unboxes the Integer that onBindViewHolder stored; it is the
                        // adapter position at bind time.
                        onHandleClassCircleListener.onHandleVoteUp(entity, (int) posObj);
                    }
                    break;
                case R.id.layout_comment:
                    if (posObj != null) {
                        onHandleClassCircleListener.onUserComment(entity, (int) posObj);
                    }
                    break;
                case R.id.layout_favorite:
                    if (posObj != null) {
                        onHandleClassCircleListener.onHandleCollect(entity, (int) posObj);
                    }
                    break;
                case R.id.iv_delete:
                    if (posObj != null) {
                        onHandleClassCircleListener.onDeletedClassCircle(entity, (int) posObj);
                    }
                    break;
                case R.id.iv_community_face:
                    MyClassCircleActivity.startMyClassCircleActivity(v.getContext(), entity.getPUBLISHERID());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rebinds every view of the row for the post at position; branches set visibility both ways
     * because a recycled holder keeps whatever state the previous post left.
     */
    @Override
    public void onBindViewHolder(@NonNull ClassCircleViewHolder viewHolder, int position) {
        ClassCircleEntity entity = circleList.get(position);
        // Avatar loads through Glide with the default head image as placeholder.
        GlideImageLoader.loadImage(Glide.with(viewHolder.itemView.getContext()), entity.getPUBLISHERICON(),
                R.mipmap.ic_user_head, viewHolder.ivUserHead);
        // 设置用户姓名
        viewHolder.tvUserName.setText(entity.getPUBLISHERNAME());
        // The plain name set just above is replaced by the styled builder output below.
        String userName = entity.getPUBLISHERNAME();
        String circleKindName = entity.getKINDNAME();
        // A kind such as "Math" becomes "[Math]"; with no kind, nothing follows the two spaces
        // after the name.
        if (TextUtils.isEmpty(circleKindName)) {
            circleKindName = "";
        }else{
            circleKindName = "[" + circleKindName + "]";
        }
        // Builds the bold, centered name-and-kind text and writes it into the name view.
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append(userName + "  ")
                .append(circleKindName)
                .setForegroundColor(Color.parseColor("#ff5400"))
                .into(viewHolder.tvUserName);

        // 设置圈子内容
        if (TextUtils.isEmpty(entity.getCONTENT()) || TextUtils.isEmpty(entity.getCONTENT().trim())) {
            // Empty or whitespace-only text hides the body; the post then shows only its link
            // block, if it has a hyperlink.
            viewHolder.tvContent.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.getHYPERTEXT())) {
                viewHolder.layoutWebLink.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setVisibility(View.GONE);
                // Here content is empty or blank, so whitespace-only content becomes the link
                // title and only an empty string gets the default title.
                String webTitle = TextUtils.isEmpty(entity.getCONTENT()) ? "外部链接" : entity.getCONTENT();
                viewHolder.tvWebLink.setText(webTitle);
            } else {
                viewHolder.layoutWebLink.setVisibility(View.GONE);
            }

        } else {
            // When a post has both text and a hyperlink, the text becomes the link title instead
            // of body text.
            if (!TextUtils.isEmpty(entity.getHYPERTEXT())) {
                viewHolder.layoutWebLink.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setVisibility(View.GONE);
                String webTitle = TextUtils.isEmpty(entity.getCONTENT()) ? "外部链接" : entity.getCONTENT();
                viewHolder.tvWebLink.setText(webTitle);
            } else {
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                String content = entity.getCONTENT();
                // The builder wraps the raw content so image spans can sit over emoji codes
                // without changing the characters.
                SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                // Skips the regex work when no emoji delimiter is present.
                if (content.contains(":") || content.contains("[")) {
                    // Matches a bracketed token like [smile] or a colon-wrapped token like
                    // :smile:, neither containing brackets, colons or whitespace.
                    Pattern pt = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
                    Matcher mc = pt.matcher(content);
                    // Emoji images are sized to the view's font height so they line up with the
                    // text.
                    int height = SoftKeyboardUtil.getFontHeight(viewHolder.tvContent);
                    Drawable emojiDrawable;
                    while (mc.find()) {
                        String matchText = mc.group();
                        if (!TextUtils.isEmpty(matchText)) {
                            // Tokens EmojiDisplay does not recognise give null and stay as plain
                            // text.
                            emojiDrawable = EmojiDisplay.getDrawable(context, matchText);
                            if (emojiDrawable != null) {
                                emojiDrawable.setBounds(0, 0, height, height);
                                ImageSpan imgSpan = new ImageSpan(emojiDrawable, ImageSpan.ALIGN_BOTTOM);
                                // The span covers exactly the matched characters; for "hi [ok]" it
                                // runs from index 3 to 7.
                                ssb.setSpan(imgSpan, mc.start(), mc.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                        }
                    }

                }
                viewHolder.tvContent.setText(ssb);
                viewHolder.layoutWebLink.setVisibility(View.GONE);
            }
        }

        //设置发布时间
        viewHolder.tvCreateTime.setText(entity.getPUBLISHDATE() + " " + entity.getPUBLISHTIME());
        //设置用户点赞状态
        viewHolder.ivLikeState.setSelected(entity.getISUP() == 1);
        // 设置圈子点赞数量
        viewHolder.tvLikeCount.setText(String.valueOf(entity.getUPCOUNT()));
        // 设置用户收藏状态
        viewHolder.ivFavorite.setSelected(entity.getFAVORITES() == 1);

        // 根据资源类型显示不同的布局
        if (!TextUtils.isEmpty(entity.getVIDEOINFO())) { //视频资源
            // Video posts hide the image grid and the favorite button, so favorites are offered
            // only on image posts.
            viewHolder.nineGridImageView.setVisibility(View.GONE);
            viewHolder.layoutFavorite.setVisibility(View.GONE);
            viewHolder.videoPlayer.setVisibility(View.VISIBLE);
            ClassCircleEntity.VideoInfoEntity videoInfo = entity.getVideoInfo();
            viewHolder.videoPlayer.setUp(videoInfo.getPlayUrl(), 1);
            GlideImageLoader.loadImage(Glide.with(viewHolder.itemView), videoInfo.getImgUrl(), R.color.colorLine,
                    viewHolder.videoPlayer.thumbImageView);
            // The share listener is replaced on each bind so it captures the current post's
            // thumbnail.
            viewHolder.videoPlayer.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
                @Override
                public void onClickShare() {
                    ShareDialog shareDialog = new ShareDialog(viewHolder.itemView.getContext());
                    // The share text reads the cached user's unit name when the button is tapped,
                    // not at bind time.
                    String sunTitle = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                    shareDialog.setTitle("邀请您使用高新教育云APP观看校园视频")
                            .setContent(sunTitle)
                            .setIcon(videoInfo.getImgUrl())
                            .setLink("http://app-download.example/app/index.html");
                    shareDialog.show();
                }
            });
        } else {// 图片资源、和不含资源内容
            // Posts with neither a video nor a picture list hide all media and the favorite
            // button.
            if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                viewHolder.nineGridImageView.setVisibility(View.VISIBLE);
                viewHolder.videoPlayer.setVisibility(View.GONE);
                viewHolder.layoutFavorite.setVisibility(View.VISIBLE);
                viewHolder.nineGridImageView.setImagesData(entity.getImageList());
            } else {
                viewHolder.videoPlayer.setVisibility(View.GONE);
                viewHolder.nineGridImageView.setVisibility(View.GONE);
                viewHolder.layoutFavorite.setVisibility(View.GONE);
            }
        }

        KLog.i("up_list:" + entity.getUPLIST());
        KLog.i("comment_list:" + entity.getCOMMENTLIST());
        // 设置评论与点赞的信息
        if (TextUtils.isEmpty(entity.getUPLIST()) && TextUtils.isEmpty(entity.getCOMMENTLIST())) {
            viewHolder.layoutCommentInfo.setVisibility(View.GONE);
        } else {
            viewHolder.layoutCommentInfo.setVisibility(View.VISIBLE);
            //赋值用户点赞信息
            if (!TextUtils.isEmpty(entity.getUPLIST())) {
                viewHolder.tvLikeUsers.setVisibility(View.VISIBLE);
                // The like line starts with a 15dp icon spanned over a four-character placeholder,
                // and the names are appended after it.
                Drawable drawable = viewHolder.itemView.getContext().getResources().getDrawable(R.mipmap.ic_voteup);
                drawable.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
                ImageSpan span = new ImageSpan(drawable);
                SpannableString builder = new SpannableString("icon");
                builder.setSpan(span, 0, "icon".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvLikeUsers.setText(builder);
                List<ClassCircleEntity.ThumbUpEntity> thumbUpList = entity.getThumbUpList();
                StringBuilder thumbUserBuilder = new StringBuilder();
                // Names are comma-joined without spaces; users A, B and C give "A,B,C".
                for (int i = 0, count = thumbUpList.size(); i < count; i++) {
                    if (i == 0) {
                        thumbUserBuilder.append(thumbUpList.get(i).getUsername());
                    } else {
                        thumbUserBuilder.append(",");
                        thumbUserBuilder.append(thumbUpList.get(i).getUsername());
                    }
                }
                // TextView.append adds after the existing text, so the icon span set above stays
                // in front.
                viewHolder.tvLikeUsers.append(thumbUserBuilder.toString());
            } else {
                viewHolder.tvLikeUsers.setVisibility(View.GONE);
            }
            //赋值用户评论信息
            List<ClassCircleEntity.CommentEntity> commentList = entity.getCommentList();
            // Comment rows are rebuilt on every bind from the parsed comment list.
            addCommentList(viewHolder, position, entity, commentList);
            // The divider between likes and comments shows only when both are present.
            if (!TextUtils.isEmpty(entity.getUPLIST()) && !TextUtils.isEmpty(entity.getCOMMENTLIST())) {
                viewHolder.ivLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivLine.setVisibility(View.GONE);
            }
        }
        // 判定删除按钮是否展示
        if (entity.getPUBLISHERID() == AppUserCacheInfo.getUserId()) {
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setTag(entity);
            viewHolder.ivDelete.setTag(R.id.list_position, position);
        } else {
            viewHolder.ivDelete.setVisibility(View.GONE);
        }

        // Tags are reset on every bind, so a recycled row reports its current post and position to
        // the shared click listener.
        viewHolder.layoutLike.setTag(entity);
        viewHolder.layoutLike.setTag(R.id.list_position, position);

        viewHolder.layoutComment.setTag(entity);
        viewHolder.layoutComment.setTag(R.id.list_position, position);


        viewHolder.layoutFavorite.setTag(entity);
        viewHolder.layoutFavorite.setTag(R.id.list_position, position);

        viewHolder.ivUserHead.setTag(R.id.data_position, entity);

        // The web link gets no position because its click branch needs only the post.
        viewHolder.layoutWebLink.setTag(entity);
    }

    /**
     * Rebuilds the comment rows of one post as TextViews inside layoutCommentContent; the current
     * user's own comments become tappable to request deletion.
     */
    private void addCommentList(final ClassCircleViewHolder viewHolder, final int listPosition, final ClassCircleEntity circleEntity,
                                List<ClassCircleEntity.CommentEntity> commentList) {
        // With no comments the container is hidden and returns before its old children are
        // removed; they stay hidden until a later bind with comments clears them.
        if (commentList == null || commentList.isEmpty()) {
            viewHolder.layoutCommentContent.setVisibility(View.GONE);
            return;
        }
        Context context = viewHolder.itemView.getContext();
        viewHolder.layoutCommentContent.setVisibility(View.VISIBLE);
        // Rows left by a recycled holder are cleared first, otherwise comments from earlier posts
        // would pile up.
        if (viewHolder.layoutCommentContent.getChildCount() > 0) {
            viewHolder.layoutCommentContent.removeAllViews();
        }
        long localUserId = AppUserCacheInfo.getUserId();
        for (final ClassCircleEntity.CommentEntity info : commentList) {
            TextView tvCommentContent = new TextView(context);
            tvCommentContent.setTextColor(context.getResources().getColor(R.color.colorContentGray));
            LinearLayout.LayoutParams commentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            commentParams.bottomMargin = SizeUtils.dp2px(3);
            // User "Ann" with content "hi :ok:" gives "Ann: hi :ok:", and the "Ann: " prefix is
            // colored.
            String content = info.getUsername() + ": " + info.getContent();
            String color = info.getUsername() + ": ";
            setCommentContent(context, tvCommentContent, content, color);
            viewHolder.layoutCommentContent.addView(tvCommentContent, commentParams);
            // Only the current user's comments get a handler; it reports the comment id with the
            // post's bind-time position.
            if (info.getUserid() == localUserId) {
                RxClickUtil.handleViewClick(tvCommentContent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHandleClassCircleListener != null) {
                            onHandleClassCircleListener.onDeleteComment(circleEntity, info.getId(), listPosition);
                        }
                    }
                });
            }
        }


    }

    /**
     * 设置文本内容的显示效果
     *
     * @param textView 文本控件
     * @param content  内容
     * @param color    要显示为主题色的文本
     */
    private void setCommentContent(Context context, TextView textView, String content, String color) {
        // Empty content falls back to the view's current text; otherwise the plain text is set
        // first and later replaced by the styled builder.
        if (TextUtils.isEmpty(content)) {
            content = textView.getText().toString();
        } else {
            textView.setText(content);
        }
        if (TextUtils.isEmpty(color)) {
            return;
        }
        // Every occurrence of the prefix is colored, not just the first; "Ann: Ann: x" colors 0–5
        // and 5–10.
        int start = content.indexOf(color);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);

        int offset = color.length();
        while (start >= 0) {
            // A relative size of 1.0 leaves the text size unchanged.
            ssb.setSpan(new RelativeSizeSpan(1.0f), start, start + offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                    start, start + offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching from the end of the last match keeps matches from overlapping, and the
            // loop ends when indexOf returns -1.
            start = content.indexOf(color, start + offset);

        }
        // The colon in every "Name: " prefix passes this check, but ": " itself never matches
        // because tokens cannot contain whitespace.
        if (content.contains(":") || content.contains("[")) {
            Pattern pt = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
            Matcher mc = pt.matcher(content);
            int height = SoftKeyboardUtil.getFontHeight(textView);
            Drawable emojiDrawable;
            while (mc.find()) {
                String matchText = mc.group();
                if (!TextUtils.isEmpty(matchText)) {
                    emojiDrawable = EmojiDisplay.getDrawable(context, matchText);
                    if (emojiDrawable != null) {
                        emojiDrawable.setBounds(0, 0, height, height);
                        ImageSpan imgSpan = new ImageSpan(emojiDrawable, ImageSpan.ALIGN_BOTTOM);
                        ssb.setSpan(imgSpan, mc.start(), mc.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            }

        }
        // Replaces the plain text set above with the colored, emoji-spanned version.
        textView.setText(ssb);

    }

    @Override
    public int getItemCount() {
        return circleList.size();
    }

    /**
     * Ignored on an empty list; otherwise position must be a valid index into circleList, and only
     * that row is notified.
     */
    public void removeData(int position) {
        if (circleList.isEmpty()) {
            return;
        }
        circleList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Finds the first post whose action id equals id, counting its index in i so only that row is
     * notified; does nothing if none matches.
     */
    public void updateThumbsUpInfoById(long id, boolean isUp) {
        int i = 0;
        for (ClassCircleEntity entity : circleList) {
            if (id == entity.getACTIONID()) {
                UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                if (isUp) {//用户点赞
                    // A like inserts the cached user at the head of the list and rewrites the
                    // UPLIST JSON that the bind checks; the count becomes the list size, so 2
                    // likes become 3.
                    List<ClassCircleEntity.ThumbUpEntity> thumbUpList = entity.getThumbUpList();
                    if (thumbUpList == null) {
                        thumbUpList = new ArrayList<>();
                    }
                    ClassCircleEntity.ThumbUpEntity thumbUpEntity = new ClassCircleEntity.ThumbUpEntity();
                    thumbUpEntity.setScore(1);
                    thumbUpEntity.setUsericon(userInfo.getIMGPATH());
                    thumbUpEntity.setUserid(userInfo.getID());
                    thumbUpEntity.setUsername(userInfo.getNAME());
                    thumbUpEntity.setUsertype(userInfo.getLOGINTYPE());
                    thumbUpList.add(0, thumbUpEntity);
                    entity.setThumbUpList(thumbUpList);
                    entity.setUPLIST(new Gson().toJson(thumbUpList));
                    entity.setISUP(1);
                    entity.setUPCOUNT(thumbUpList.size());

                } else {//用户取消点赞
                    // An unlike removes the first entry with the user's id; breaking right after
                    // remove stops the for-each from going on over a modified list.
                    List<ClassCircleEntity.ThumbUpEntity> thumbUpList = entity.getThumbUpList();
                    if (!thumbUpList.isEmpty()) {
                        for (ClassCircleEntity.ThumbUpEntity thumbUpEntity : thumbUpList) {
                            if (thumbUpEntity.getUserid() == userInfo.getID()) {
                                thumbUpList.remove(thumbUpEntity);
                                break;
                            }
                        }
                        entity.setThumbUpList(thumbUpList);
                        // An empty list is stored as an empty string, which makes the bind hide
                        // the like line, and the whole panel too when there are no comments.
                        if (thumbUpList.isEmpty()) {
                            entity.setUPLIST("");
                        }else{
                            entity.setUPLIST(new Gson().toJson(thumbUpList));
                        }
                        // These fields change only when the like list had entries.
                        entity.setISUP(0);
                        entity.setUPCOUNT(thumbUpList.size());
                    }
                }
                notifyItemChanged(i);
                break;
            }
            i++;
        }
    }

    /**
     * Sets the favorite flag to 1 or 0 on the first post with that action id and rebinds that row.
     */
    public void updateCollectInfoById(long id, boolean collect) {
        int i = 0;
        for (ClassCircleEntity entity : circleList) {
            if (id == entity.getACTIONID()) {
                entity.setFAVORITES(collect ? 1 : 0);
                notifyItemChanged(i);
                break;
            }
            i++;
        }
    }

    public void updateCommentInfo(ClassCircleEntity.CommentEntity commentEntity, boolean isAdd) {
        int i = 0;
        // The post is matched by the comment's own action id.
        long id = commentEntity.getActionId();
        for (ClassCircleEntity entity : circleList) {
            if (id == entity.getACTIONID()) {
                List<ClassCircleEntity.CommentEntity> commentList;
                if (isAdd) {
                    commentList = entity.getCommentList();
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                    }
                    // A new comment goes to the end of the list, and COMMENTLIST is rewritten as
                    // JSON so the bind shows the panel.
                    commentList.add(commentEntity);
                    entity.setCommentList(commentList);
                    entity.setCOMMENTLIST(new Gson().toJson(commentList));
                } else {
                    // A deletion removes the first comment with the same id, sets the count to the
                    // remaining size, and stores an empty string when none are left.
                    commentList = entity.getCommentList();
                    for (ClassCircleEntity.CommentEntity oldCEntity : commentList) {
                        if(oldCEntity.getId() == commentEntity.getId()){
                            commentList.remove(oldCEntity);
                            break;
                        }
                    }
                    entity.setCommentList(commentList);
                    entity.setCOMMENTCOUNT(commentList.size());
                    if(commentList.isEmpty()){
                        entity.setCOMMENTLIST("");
                    }else{
                        entity.setCOMMENTLIST(new Gson().toJson(commentList));
                    }

                }
                notifyItemChanged(i);
                break;
            }
            i++;
        }
    }

    /**
     * Removes the first post with that action id; breaking right after removal stops the for-each
     * from going on over the changed list.
     */
    public void removeClassCircleItemById(long id) {
        int i = 0;
        for (ClassCircleEntity entity : circleList) {
            if (id == entity.getACTIONID()) {
                circleList.remove(i);
                notifyItemRemoved(i);
                break;
            }
            i++;
        }
    }

    /**
     * Caches the row's view references and owns a nine-grid adapter whose image taps open the
     * gallery.
     */
    public static final class ClassCircleViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserHead;
        TextView tvUserName;
        TextView tvCreateTime;
        ImageView ivDelete;
        TextView tvContent;
        NineGridImageView nineGridImageView;
        AppVideoPlayer videoPlayer;
        LinearLayout layoutWebLink;
        TextView tvWebLink;
        ImageView ivLikeState;
        TextView tvLikeCount;
        ImageView ivComment;
        ImageView ivFavorite;
        TextView tvLikeUsers;
        LinearLayout layoutFavorite;
        LinearLayout layoutComment;
        LinearLayout layoutLike;
        LinearLayout layoutCommentInfo;
        LinearLayout layoutCommentContent;
        View ivLine;

        NineGridImageViewAdapter<ClassCircleEntity.ImageEntity> adapter = new NineGridImageViewAdapter<ClassCircleEntity.ImageEntity>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ClassCircleEntity.ImageEntity t) {
                // The grid shows th_url images, while a tap opens the gallery with the full url of
                // each image.
                GlideImageLoader.loadImage(Glide.with(itemView), t.getTh_url(), R.mipmap.ic_default_load, imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int position, List<ClassCircleEntity.ImageEntity> list) {
                super.onItemImageClick(context, imageView, position, list);
                // Full urls are gathered in grid order, so the gallery opens at the tapped index.
                String[] strUrl = new String[list.size()];
                int i = 0;
                for (ClassCircleEntity.ImageEntity entity : list) {
                    strUrl[i] = entity.getUrl();
                    i++;
                }
                ImageGalleryActivity.startImageGallery(context, strUrl, position, true);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        };

        public ClassCircleViewHolder(View itemView) {
            super(itemView);
            ivUserHead = itemView.findViewById(R.id.iv_community_face);
            tvUserName = itemView.findViewById(R.id.tv_community_name);
            tvCreateTime = itemView.findViewById(R.id.tv_community_time);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvContent = itemView.findViewById(R.id.tv_community_content);
            nineGridImageView = itemView.findViewById(R.id.grid_image_view);
            videoPlayer = itemView.findViewById(R.id.video_player);
            layoutWebLink = itemView.findViewById(R.id.layout_web_link);
            tvWebLink = itemView.findViewById(R.id.tv_web_link_title);
            ivLikeState = itemView.findViewById(R.id.iv_like_state);
            tvLikeCount = itemView.findViewById(R.id.tv_community_like_count);
            ivComment = itemView.findViewById(R.id.iv_comment);
            ivFavorite = itemView.findViewById(R.id.iv_favorite);
            tvLikeUsers = itemView.findViewById(R.id.tv_thumbs_up_users);
            layoutFavorite = itemView.findViewById(R.id.layout_favorite);
            layoutComment = itemView.findViewById(R.id.layout_comment);
            layoutLike = itemView.findViewById(R.id.layout_like);
            layoutCommentInfo = itemView.findViewById(R.id.lay_comment);
            layoutCommentContent = itemView.findViewById(R.id.layout_comment_content);
            ivLine = itemView.findViewById(R.id.iv_line);
            nineGridImageView.setAdapter(adapter);

            // The player is screen width minus 90dp wide and 16:9 tall; on a 1080px screen at 3x
            // density that is 810 wide and 810*9/16 = 455 high after integer division.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(90);
            layoutParams.height = layoutParams.width * 9 / 16;
            videoPlayer.setLayoutParams(layoutParams);
        }

        /**
         * Registers one listener on six views through RxClickUtil; the listener works out which
         * view was tapped from its id.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            RxClickUtil.handleViewClick(ivDelete, listener);
            RxClickUtil.handleViewClick(layoutLike, listener);
            RxClickUtil.handleViewClick(layoutComment, listener);
            RxClickUtil.handleViewClick(layoutFavorite, listener);
            RxClickUtil.handleViewClick(ivUserHead, listener);
            RxClickUtil.handleViewClick(layoutWebLink, listener);
        }
    }

    /**
     * Cancels Glide requests on visible media so a recycled row does not receive images meant for
     * its previous post.
     */
    @Override
    public void onViewRecycled(@NonNull ClassCircleViewHolder holder) {
        if (holder != null) {
            if (holder.itemView != null && holder.videoPlayer != null && holder.videoPlayer.getVisibility() == View.VISIBLE) {
                Glide.with(holder.itemView).clear(holder.videoPlayer.thumbImageView);
            }
            // Clears every child image of the grid, not only the ones holding data.
            if (holder.itemView != null && holder.nineGridImageView != null && holder.nineGridImageView.getVisibility() == View.VISIBLE) {
                int childCount = holder.nineGridImageView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (holder.nineGridImageView.getChildAt(i) != null) {
                        Glide.with(holder.itemView).clear(holder.nineGridImageView.getChildAt(i));
                    }
                }

            }
        }
        super.onViewRecycled(holder);
    }

    /**
     * 班级圈子数据操作监听
     */
    public interface OnHandleClassCircleListener {
        /**
         * The position is the adapter index stored in the view tag at bind time.
         */
        void onHandleVoteUp(ClassCircleEntity entity, int position);

        void onUserComment(ClassCircleEntity entity, int position);

        void onHandleCollect(ClassCircleEntity entity, int position);

        void onDeletedClassCircle(ClassCircleEntity entity, int position);

        /**
         * commentId comes from the tapped comment, and position from the bind of the post holding
         * it.
         */
        void onDeleteComment(ClassCircleEntity entity, long commentId, int position);
    }
}
