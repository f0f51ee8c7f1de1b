/*
 * Binds each view field of MyClassCircleDetailActivity to the view with the matching id under a
 * root view, and clears those fields again on unbind. Construction must happen after the
 * activity's layout is in place, because every lookup is required and fails if its id is absent.
 * The binding keeps the activity in target until unbind, which nulls all twenty fields and then
 * refuses a second call.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.AppVideoPlayer;
import com.dalrerio.hitechzone.view.widget.UserCommentInputView;
import com.jaeger.ninegridimageview.NineGridImageView;

public class MyClassCircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it is null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private MyClassCircleDetailActivity target;

  @UiThread
  public MyClassCircleDetailActivity_ViewBinding(MyClassCircleDetailActivity target) {
    // Uses the activity window's decor view as the search root, so every id below is looked up
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClassCircleDetailActivity_ViewBinding(MyClassCircleDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException naming the quoted field if the
    // id is not found, or if the view found is not of the given class; the description string only
    // feeds that message.
    target.tvCircleContent = Utils.findRequiredViewAsType(source, R.id.tv_community_content, "field 'tvCircleContent'", TextView.class);
    target.nineGridImageView = Utils.findRequiredViewAsType(source, R.id.grid_image_view, "field 'nineGridImageView'", NineGridImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", AppVideoPlayer.class);
    target.tvCircleTime = Utils.findRequiredViewAsType(source, R.id.tv_class_circle_time, "field 'tvCircleTime'", TextView.class);
    target.ivLikeState = Utils.findRequiredViewAsType(source, R.id.iv_like_state, "field 'ivLikeState'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_community_like_count, "field 'tvLikeCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_community_comment_count, "field 'tvCommentCount'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.layoutCommentInfo = Utils.findRequiredViewAsType(source, R.id.lay_comment, "field 'layoutCommentInfo'", LinearLayout.class);
    target.tvLikeUsers = Utils.findRequiredViewAsType(source, R.id.tv_thumbs_up_users, "field 'tvLikeUsers'", TextView.class);
    target.layoutCommentContent = Utils.findRequiredViewAsType(source, R.id.layout_comment_content, "field 'layoutCommentContent'", LinearLayout.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentInputView.class);
    // findRequiredView does no type cast, so layoutCover here and ivLine below are held as plain
    // View.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    target.layoutFavorite = Utils.findRequiredViewAsType(source, R.id.layout_favorite, "field 'layoutFavorite'", LinearLayout.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    target.layoutWebLink = Utils.findRequiredViewAsType(source, R.id.layout_web_link, "field 'layoutWebLink'", LinearLayout.class);
    target.tvLinkTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_link_title, "field 'tvLinkTitle'", TextView.class);
    target.ivLine = Utils.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassCircleDetailActivity target = this.target;
    // Copying target into a local first lets the fields be cleared after the binding itself has
    // dropped its reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCircleContent = null;
    target.nineGridImageView = null;
    target.videoPlayer = null;
    target.tvCircleTime = null;
    target.ivLikeState = null;
    target.tvLikeCount = null;
    target.tvCommentCount = null;
    target.ivDelete = null;
    target.layoutCommentInfo = null;
    target.tvLikeUsers = null;
    target.layoutCommentContent = null;
    target.inputView = null;
    target.layoutCover = null;
    target.layoutFavorite = null;
    target.ivFavorite = null;
    target.layoutWebLink = null;
    target.tvLinkTitle = null;
    target.ivLine = null;
    target.iv_head = null;
    target.tv_name = null;
  }
}
