/*
 * Renders one class-circle post and handles the actions on it. initViewData wires the comment
 * input and passes the launch intent to the presenter. setClassCircleInfo fills in the header, the
 * text or link card, a video player or a nine-image grid, the like names and the comment rows.
 * Clicks, confirmations, the favourite target picker and sent comments all call presenter methods.
 * updateThumbsUpInfo, updateCommentInfo, setFavoriteState and the loading-dialog methods refresh
 * parts of the screen afterwards. The shared video player is paused, resumed and released with the
 * activity lifecycle, and it gets the first chance to handle back presses.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.ClassCircleEntity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.presenter.MyClassCircleDetailPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.RxTextUtils;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;
import com.dalrerio.hitechzone.view.widget.AppVideoPlayer;
import com.dalrerio.hitechzone.view.widget.UserCommentInputView;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiDisplay;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnClickListener so that every RxClickUtil-registered view, plus the favourite layout,
 * goes through one onClick switch. Implements OnSendTextListener so that text sent from the
 * comment input reaches the presenter.
 */
public class MyClassCircleDetailActivity extends BaseActivity<MyClassCircleDetailPresenter> implements
        View.OnClickListener, UserCommentInputView.OnSendTextListener {

    @BindView(R.id.iv_head) ImageView iv_head;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_class_circle_time) TextView tvCircleTime;
    @BindView(R.id.iv_delete) ImageView ivDelete;
    @BindView(R.id.tv_community_content) TextView tvCircleContent;
    @BindView(R.id.tv_web_link_title) TextView tvLinkTitle;
    @BindView(R.id.layout_web_link)LinearLayout layoutWebLink;
    @BindView(R.id.grid_image_view) NineGridImageView nineGridImageView;
    @BindView(R.id.tv_community_like_count) TextView tvLikeCount;
    @BindView(R.id.tv_community_comment_count) TextView tvCommentCount;
    @BindView(R.id.tv_thumbs_up_users) TextView tvLikeUsers;
    @BindView(R.id.layout_comment_content) LinearLayout layoutCommentContent;
    @BindView(R.id.layout_favorite)LinearLayout layoutFavorite;
    @BindView(R.id.iv_favorite)ImageView ivFavorite;

    /**
     * Used only for video posts. Its width and height are set in code, and the cast there assumes
     * its parent lays it out with FrameLayout params.
     */
    @BindView(R.id.video_player)AppVideoPlayer videoPlayer;
    @BindView(R.id.iv_line)View ivLine;
    @BindView(R.id.iv_like_state)ImageView ivLikeState;
    @BindView(R.id.lay_comment)LinearLayout layoutCommentInfo;

    /** 评论编辑和发送布局 */
    @BindView(R.id.comment_input) UserCommentInputView inputView;
    /**
     * Overlay whose touch listener closes the comment input when the user touches outside it.
     */
    @BindView(R.id.layout_cover) View layoutCover;

    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog loadingDialog;
    /**
     * Target picker built on the first showSelectDialog call that has data. After that it is
     * reused, so its items stay as they were at that first build.
     */
    private AlertDialog selectedDialog;

    /**
     * Starts the detail screen with the post and an action id as extras. The keys "class_circle"
     * and "actionid" must match whatever reads them from the intent given to getData. Because
     * putExtra takes the entity as an object extra, ClassCircleEntity must be Serializable or
     * Parcelable.
     */
    public static void startMyClassCircleDetailActivity(Context context, ClassCircleEntity classCircle,String actionID){
        Intent intent=new Intent(context,MyClassCircleDetailActivity.class);
        intent.putExtra("class_circle",classCircle);
        intent.putExtra("actionid",actionID);
        context.startActivity(intent);
    }
    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_class_circle_detail;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The input listener and the cover touch handler are wired first. The presenter then
        // receives the whole launch intent to extract the post from.
        initCommentInputView();
        persenter.getData(intent);

    }

    @Override
    public MyClassCircleDetailPresenter newPresenter() {
        return new MyClassCircleDetailPresenter();
    }

    private void initCommentInputView(){
        inputView.setOnSendTextListener(this);
        // On ACTION_DOWN the input is closed and the event is consumed. Every other action returns
        // false and passes through untouched.
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Does nothing for a null entity. Otherwise it sets every section from scratch, so it can be
     * called again with fresh data. Click handlers are registered again on each call.
     */
    public void setClassCircleInfo(ClassCircleEntity entity) {

        if(entity!=null){
            // Posts whose publisher id equals the cached user's id get the "mine" title and a
            // visible delete icon. All other posts hide the delete icon.
            if(entity.getPUBLISHERID()==AppUserCacheInfo.getUserInfo().getID()){
                titleBar.setTitleText("我的圈子");
                ivDelete.setVisibility(View.VISIBLE);
            }else {
                titleBar.setTitleText("好友圈子");
                ivDelete.setVisibility(View.GONE);
            }


            // This only hides the body when CONTENT is empty. The HYPERTEXT check below then sets
            // the final visibility of the body text either way.
            if(!TextUtils.isEmpty(entity.getCONTENT())){
                tvCircleContent.setText(entity.getCONTENT());
            }else {
                tvCircleContent.setVisibility(View.GONE);
            }

            // Date and time are shown joined by a single space, for example "2020-01-02 08:30".
            tvCircleTime.setText(entity.getPUBLISHDATE()+" "+entity.getPUBLISHTIME());

            tvLikeCount.setText(String.valueOf(entity.getUPCOUNT()));
            tvCommentCount.setText(String.valueOf(entity.getCOMMENTCOUNT()));
            // The like icon is selected only when ISUP is exactly 1. Any other value shows it as
            // not liked.
            ivLikeState.setSelected(entity.getISUP()==1);
            GlideImageLoader.loadImage(Glide.with(this),entity.getPUBLISHERICON(), R.mipmap.ic_nav_me_actived, iv_head);
            // Builds the name line as the publisher name, two spaces, then the kind name in square
            // brackets, styled through RxTextUtils and written into tv_name.
            RxTextUtils.getBuilder("")
                    .setBold()
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .append(entity.getPUBLISHERNAME()+"  ")
                    .append("[ "+entity.getKINDNAME()+" ]")
                    .setForegroundColor(Color.parseColor("#ff5400"))
                    .into(tv_name);
            // A non-empty HYPERTEXT turns the post into a link card. CONTENT becomes the link
            // title and the plain body text is hidden. Tapping the card calls openWebLink.
            if(!TextUtils.isEmpty(entity.getHYPERTEXT())){
                tvCircleContent.setVisibility(View.GONE);
                layoutWebLink.setVisibility(View.VISIBLE);
                tvLinkTitle.setText(entity.getCONTENT());
            }else {
                tvCircleContent.setVisibility(View.VISIBLE);
                layoutWebLink.setVisibility(View.GONE);
            }


            RxClickUtil.handleViewClick(ivDelete,this);
            RxClickUtil.handleViewClick(ivLikeState,this);
            RxClickUtil.handleViewClick(tvLikeCount,this);
            RxClickUtil.handleViewClick(findViewById(R.id.iv_comment),this);
            RxClickUtil.handleViewClick(tvCommentCount,this);
            RxClickUtil.handleViewClick(layoutWebLink,this);

            // Media precedence: VIDEOINFO wins over PICTLIST, and a post with neither shows no
            // media. The favourite button is only offered for picture posts.
            if(!TextUtils.isEmpty(entity.getVIDEOINFO())){
                nineGridImageView.setVisibility(View.GONE);
                layoutFavorite.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);

                FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
                // Width is the screen width minus 30dp, and height keeps a 16:9 ratio with integer
                // division. Example: a 1080px screen at density 3 gives 1080 - 90 = 990px wide and
                // 990*9/16 = 556px high.
                layoutParams.width=ScreenUtils.getScreenWidth()- SizeUtils.dp2px(30);
                layoutParams. height=layoutParams.width*9/16;

                videoPlayer.setLayoutParams(layoutParams);
                final ClassCircleEntity.VideoInfoEntity videoInfo=entity.getVideoInfo();
                videoPlayer.setUp(videoInfo.getPlayUrl(),0);
                // The thumbnail shows before playback starts, with colorLine as the placeholder
                // while it loads.
                GlideImageLoader.loadImage(Glide.with(videoPlayer.thumbImageView),
                        videoInfo.getImgUrl(),
                        R.color.colorLine,
                        videoPlayer.thumbImageView);
                // The share button opens a ShareDialog. Its message embeds the current user's unit
                // name, and the video thumbnail is used as the share icon.
                videoPlayer.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
                    @Override
                    public void onClickShare() {
                        ShareDialog dialog=new ShareDialog(MyClassCircleDetailActivity.this);
                        String content="我正在"+AppUserCacheInfo.getUserInfo().getUNITNAME()
                                +"里面看班级圈子视频，赶紧下载注册进来观看";
                        dialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                .setContent(content)
                                .setIcon(videoInfo.getImgUrl())
                                .setLink("http://download.example/app/index.html");
                        dialog.show();
                    }
                });
            }else if(!TextUtils.isEmpty(entity.getPICTLIST())){
                videoPlayer.setVisibility(View.GONE);
                nineGridImageView.setVisibility(View.VISIBLE);
                layoutFavorite.setVisibility(View.VISIBLE);
                // This layout uses a plain setOnClickListener rather than RxClickUtil, but it
                // still ends up in this activity's onClick under layout_favorite.
                layoutFavorite.setOnClickListener(this);
                // The favourite icon starts selected only when FAVORITES is 1. setFavoriteState
                // changes it later.
                ivFavorite.setSelected(entity.getFAVORITES()==1);
                NineGridImageViewAdapter<ClassCircleEntity.ImageEntity> adapter
                        = new NineGridImageViewAdapter<ClassCircleEntity.ImageEntity>() {
                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, ClassCircleEntity.ImageEntity imageInfo) {

                        // The grid loads the small th_url thumbnails, with ic_default_load as the
                        // placeholder.
                        GlideImageLoader.loadImage(Glide.with(nineGridImageView), imageInfo.getTh_url(),
                                R.mipmap.ic_default_load, imageView);
                    }



                    @Override
                    protected void onItemImageClick(Context context, ImageView imageView, int index, List<ClassCircleEntity.ImageEntity> list) {
                        // Collects the full-size url of every image, in grid order. The tapped
                        // index is passed along so the gallery opens on the same picture. Example:
                        // tapping the third of four images opens the gallery at index 2 of a 4-url
                        // array.
                        super.onItemImageClick(context, imageView, index, list);
                        String[] strings=new String[list.size()];
                        int i=0;
                        for(ClassCircleEntity.ImageEntity imageEntity:list){
                            strings[i]=imageEntity.getUrl();
                            i++;
                        }
                        ImageGalleryActivity.startImageGallery(context,strings,index,true);
                    }

                    @Override
                    protected ImageView generateImageView(Context context) {

                            // Each grid cell is a centre-cropped ImageView, so pictures of any
                            // aspect ratio fill their square.
                            ImageView imageView = new ImageView(context);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return imageView;

                    }
                };
                nineGridImageView.setAdapter(adapter);
                nineGridImageView.setImagesData(entity.getImageList());
            }else {
                nineGridImageView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.GONE);
                layoutFavorite.setVisibility(View.GONE);
            }

            // The whole like/comment area is hidden only when both UPLIST and COMMENTLIST are
            // empty. The divider line between likes and comments appears only when both are
            // non-empty.
            if(TextUtils.isEmpty(entity.getUPLIST())
                    &&TextUtils.isEmpty(entity.getCOMMENTLIST())){
                layoutCommentInfo.setVisibility(View.GONE);
            }else {
                layoutCommentInfo.setVisibility(View.VISIBLE);
                addThumbsUpUsers(entity);
                addCommentList(entity.getCommentList());

                if(!TextUtils.isEmpty(entity.getUPLIST())&&!TextUtils.isEmpty(entity.getCOMMENTLIST())){
                    ivLine.setVisibility(View.VISIBLE);
                }else {
                    ivLine.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * When UPLIST is non-empty, shows a 15dp like icon followed by the liker names joined by
     * commas with no spaces. Example: likers Ann, Bo and Cy give [icon]Ann,Bo,Cy. The names come
     * from getThumbUpList, while visibility is decided by the UPLIST string.
     */
    private void addThumbsUpUsers(ClassCircleEntity entity){
        if(!TextUtils.isEmpty(entity.getUPLIST())){
            tvLikeUsers.setVisibility(View.VISIBLE);
            Drawable d = getResources().getDrawable(R.mipmap.ic_voteup);
            d.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));// 设置边界
            ImageSpan span = new ImageSpan(d);
            // The four-character placeholder "icon" is fully covered by the ImageSpan, so only the
            // drawable is drawn. The names are then appended after it.
            SpannableString spn = new SpannableString("icon");
            spn.setSpan(span,0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvLikeUsers.setText(spn);
            List<ClassCircleEntity.ThumbUpEntity> thumbUpList=entity.getThumbUpList();
            StringBuilder builder=new StringBuilder();
            for(int i=0,size=thumbUpList.size();i<size;i++){
                if(i==0){
                    builder.append(thumbUpList.get(i).getUsername());
                }else {
                    builder.append(",");
                    builder.append(thumbUpList.get(i).getUsername());
                }
            }
            tvLikeUsers.append(builder.toString());
        }else {
            tvLikeUsers.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the comment rows: existing rows are removed first, so repeated calls replace the
     * list instead of duplicating it. A null or empty list hides the container.
     */
    private void addCommentList(List<ClassCircleEntity.CommentEntity> list){
        if(list!=null&&!list.isEmpty()){
            layoutCommentContent.setVisibility(View.VISIBLE);
            if(layoutCommentContent.getChildCount()>0){
                layoutCommentContent.removeAllViews();
            }
            long userid= AppUserCacheInfo.getUserId();
            for(ClassCircleEntity.CommentEntity commentEntity:list){
                TextView textView=new TextView(this);
                textView.setTextColor(getResources().getColor(R.color.colorContentGray));
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin= SizeUtils.dp2px(3);
                // The "username: " prefix is passed as the search text so setCommentContent
                // colours every occurrence of it.
                setCommentContent(this,textView,
                        commentEntity.getUsername()+": "+commentEntity.getContent(),
                        commentEntity.getUsername()+": ");
                // The comment id is stored in the row's tag. onDeleteListener later reads it back
                // and expects a Long.
                textView.setTag(commentEntity.getId());
                layoutCommentContent.addView(textView,layoutParams);
                // Only comments whose user id matches the cached user id become clickable for
                // deletion. Other users' comments get no click handler.
                if(commentEntity.getUserid()==userid){
                    RxClickUtil.handleViewClick(textView,onDeleteListener);
                }

            }
        }else {
            layoutCommentContent.setVisibility(View.GONE);
        }
    }

    /**
     * Sets text on textView and styles it in two passes. When text is empty, the view's current
     * text is used instead. When findText is empty, the method returns after the plain setText and
     * no styling is applied.
     */
    private void setCommentContent(Context context, TextView textView, String text,String findText) {

        if(TextUtils.isEmpty(text)){
            text = textView.getText().toString();
        }else {
            textView.setText(text);
        }
        if(TextUtils.isEmpty(findText))
            return;
        // Colours each non-overlapping occurrence of findText, since each search resumes after the
        // previous match. Example: "Tom: Tom: hi" with "Tom: " colours positions 0-5 and 5-10. The
        // 1.0 RelativeSizeSpan leaves the size unchanged.
        int findTextEnd=text.indexOf(findText);
        SpannableStringBuilder styledText = new SpannableStringBuilder(text);
        int findLength=findText.length();
        while(findTextEnd>=0){
            styledText.setSpan(new RelativeSizeSpan(1.0f), findTextEnd, findTextEnd + findLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),findTextEnd,
                    findTextEnd + findLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            findTextEnd=text.indexOf(findText,findTextEnd+findLength);
        }

        // The emoji pass runs only when the text contains ':' or '['. Every comment row starts
        // with "name: ", so in practice it runs for all of them.
        if (text.contains(":") || text.contains("[")) {
            // Matches either [token] or :token:, where the token has no whitespace, colons or
            // square brackets. Example: "Tom: hi :smile:" matches only ":smile:", because the
            // colon after Tom is followed by a space.
            Pattern pattern = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
            Matcher matcher = pattern.matcher(text);
            // 根据字体高度决定表情大小
            int size = SoftKeyboardUtil.getFontHeight(textView);
            while (matcher.find()) {
                String key = matcher.group();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // Tokens that EmojiDisplay has no drawable for are skipped and stay as plain text.
                Drawable drawable = EmojiDisplay.getDrawable(this, key);
                if (drawable == null) {
                    continue;
                }
                // Emoji are sized to the font height, so they stay square and the same height as a
                // text line, and are bottom-aligned with the text.
                drawable.setBounds(0, 0, size, size);
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                styledText.setSpan(span, matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(styledText);
    }

    /**
     * Refreshes only the like count, the like state and the liker names. Comment rows are left as
     * they are. It applies the same visibility rules for the like/comment area and the divider as
     * setClassCircleInfo.
     */
    public void updateThumbsUpInfo(ClassCircleEntity entity){
        tvLikeCount.setText(String.valueOf(entity.getUPCOUNT()));
        ivLikeState.setSelected(entity.getISUP()==1);
        if(TextUtils.isEmpty(entity.getUPLIST())
                &&TextUtils.isEmpty(entity.getCOMMENTLIST())){
            layoutCommentInfo.setVisibility(View.GONE);
        }else {
            layoutCommentInfo.setVisibility(View.VISIBLE);
            addThumbsUpUsers(entity);
            if(!TextUtils.isEmpty(entity.getUPLIST())&&!TextUtils.isEmpty(entity.getCOMMENTLIST())){
                ivLine.setVisibility(View.VISIBLE);
            }else {
                ivLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes only the comment count and rebuilds the comment rows. The liker names are left
     * untouched. It uses the same visibility rules for the whole area and the divider.
     */
    public void updateCommentInfo(ClassCircleEntity entity){
        tvCommentCount.setText(String.valueOf(entity.getCOMMENTCOUNT()));
        if(TextUtils.isEmpty(entity.getUPLIST())
                &&TextUtils.isEmpty(entity.getCOMMENTLIST())){
            layoutCommentInfo.setVisibility(View.GONE);
        }else {
            layoutCommentInfo.setVisibility(View.VISIBLE);
            addCommentList(entity.getCommentList());
            if(!TextUtils.isEmpty(entity.getUPLIST())&&!TextUtils.isEmpty(entity.getCOMMENTLIST())){
                ivLine.setVisibility(View.VISIBLE);
            }else {
                ivLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The video library gets the back press first. It returns true when it consumed the press,
        // for example to leave full screen, and then nothing else happens.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Looks under the activity's content root for a player carrying the full-screen id. If one
        // is found it is cleared instead of leaving the screen. Otherwise the activity goes back.
        ViewGroup vp = (ViewGroup) (JZUtils.scanForActivity(this)).findViewById(Window.ID_ANDROID_CONTENT);
        final JZVideoPlayer jzvd = (JZVideoPlayer) vp.findViewById(R.id.jz_fullscreen_id);
        if (jzvd != null) {
            jzvd.clearFloatScreen();
        }else {
            back();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whatever the static player manager is playing while the activity is hidden.
        // onResume lets it continue.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // All players are released before the base class tears down, so playback does not continue
        // after the screen is gone.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The comment icon and the comment count both open the input, and the like icon and the
        // like count both toggle a vote. Delete asks for confirmation first. Favourite and link
        // taps go straight to the presenter.
        switch (v.getId()){
            case R.id.iv_comment:
            case R.id.tv_community_comment_count:
                inputView.showCommentInputView();
                break;
            case R.id.iv_like_state:

            case R.id.tv_community_like_count:
                persenter.voteUpClassCircle();
                break;
            case R.id.iv_delete:
                DialogHelper.getConfirmDialog(this, "是否删除?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                persenter.deleteClassCircle();
                            }
                        }).show();
                break;
            case R.id.layout_favorite:
                persenter.handleCollectClassCircle();
                break;
            case R.id.layout_web_link:
                persenter.openWebLink();
                break;

        }
    }

    /**
     * Creates the dialog on first use, then shows it with the given text.
     */
    public void showLoadingDialog(String text) {
        if(loadingDialog==null){
            loadingDialog=new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(text);
    }

    /**
     * Does nothing if a loading dialog was never shown.
     */
    public void dismissLoadingDialog() {
        if(loadingDialog!=null){
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void onSendText(String content) {
        // The typed text goes to the presenter unchanged. This method does no trimming or empty
        // check.
        persenter.addClassCircleComment(content);
    }

    /**
     * Shared by the current user's comment rows. It only acts when the row's tag is a Long comment
     * id, and deletes only after the user confirms.
     */
    private View.OnClickListener onDeleteListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Object obj=v.getTag();
            if(obj!=null&&obj instanceof Long){
                DialogHelper.getConfirmDialog(MyClassCircleDetailActivity.this, "是否删除该评论?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                persenter.deleteClassCircleComment((Long) obj);
                            }
                        }).show();
            }
        }
    };

    /**
     * A LOGINTYPE of 2 picks from the presenter's class list and sends the chosen class GID. Any
     * other type picks from the member list and sends EMPID. If the needed list is null or empty,
     * it only asks the presenter to load it and shows no dialog, so this method has to run again
     * once the data arrives.
     */
    public void showSelectDialog(){
        int type= AppUserCacheInfo.getUserInfo().getLOGINTYPE();
        if(type==2){
            final List<ClassEntity> classList = persenter.getClassList();
            if (classList == null || classList.isEmpty()) {
                persenter.getTeacherClassList();
            } else {
                if (selectedDialog == null) {
                    int size = classList.size();
                    int j=0;
                    String[] items = new String[size];
                    for (ClassEntity classEntity : classList) {
                        items[j] = classEntity.getGNAME();
                        j++;
                    }
                    // -1 means no item is preselected. Each item's index maps straight back to the
                    // captured list, because the items were built from it in the same order.
                    // Choosing an item starts the collect request and closes the dialog.
                    selectedDialog = new AlertDialog.Builder(this)
                            .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    persenter.collectClassCircle(classList.get(which).getGID());
                                    dialog.dismiss();
                                }
                            }).setTitle("选择班级")
                            .create();
                }
                selectedDialog.show();
            }
        }else {
            final List<ChildEntity> childList = persenter.getChildList();
            if (childList == null || childList.isEmpty()) {
                persenter.getParentChildList();
            } else {
                if (selectedDialog == null) {
                    int size = childList.size();
                    int j=0;
                    String[] items = new String[size];
                    for (ChildEntity childEntity : childList) {
                        items[j] =childEntity.getEMPNAME();
                        j++;
                    }
                    // Same picker as the class branch, but it lists members by EMPNAME and
                    // collects for the chosen EMPID. It is stored in the same selectedDialog
                    // field.
                    selectedDialog = new AlertDialog.Builder(this)
                            .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    persenter.collectClassCircle(childList.get(which).getEMPID());
                                    dialog.dismiss();
                                }
                            }).setTitle("选择成员")
                            .create();
                }
                selectedDialog.show();
            }
        }
    }

    /**
     * Sets the favourite icon's selected state after a collect action.
     */
    public void setFavoriteState(boolean isCollected){
        ivFavorite.setSelected(isCollected);
    }
}
