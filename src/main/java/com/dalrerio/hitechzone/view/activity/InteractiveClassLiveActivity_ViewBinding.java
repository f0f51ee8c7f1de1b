/*
 * Binds each view field of the live class activity from its layout id, casting to the field's
 * declared type, and nulls the same fields again on unbind. A binding targets one activity and can
 * be unbound only once: unbind clears the stored target before touching the fields and throws if
 * called again.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.InputLiveMessageView;

public class InteractiveClassLiveActivity_ViewBinding implements Unbinder {
  private InteractiveClassLiveActivity target;

  @UiThread
  public InteractiveClassLiveActivity_ViewBinding(InteractiveClassLiveActivity target) {
    // The decor view is the search root, so the activity's content layout must already be inflated
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractiveClassLiveActivity_ViewBinding(InteractiveClassLiveActivity target, View source
      ) {
    this.target = target;

    // statusBar and layoutContentCover are bound as plain View, and the other fields are cast to
    // their widget types; the field-name text is used to describe the missing view in the error.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageButton.class);
    target.layoutLivePlayer = Utils.findRequiredViewAsType(source, R.id.layout_live_player, "field 'layoutLivePlayer'", FrameLayout.class);
    target.layoutLivePlayerContent = Utils.findRequiredViewAsType(source, R.id.layout_live_player_content, "field 'layoutLivePlayerContent'", RelativeLayout.class);
    target.ivHeaderIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'ivHeaderIcon'", ImageView.class);
    target.tvLivePusherName = Utils.findRequiredViewAsType(source, R.id.tv_live_pusher_name, "field 'tvLivePusherName'", TextView.class);
    target.tvLiveerCounts = Utils.findRequiredViewAsType(source, R.id.tv_live_looker_counts, "field 'tvLiveerCounts'", TextView.class);
    target.rvUserAvatar = Utils.findRequiredViewAsType(source, R.id.rv_user_avatar, "field 'rvUserAvatar'", RecyclerView.class);
    target.lvLiveMsg = Utils.findRequiredViewAsType(source, R.id.lv_live_msg, "field 'lvLiveMsg'", ListView.class);
    target.layoutVideoView = Utils.findRequiredViewAsType(source, R.id.layout_video_view, "field 'layoutVideoView'", FrameLayout.class);
    target.inputMessage = Utils.findRequiredViewAsType(source, R.id.input_message, "field 'inputMessage'", InputLiveMessageView.class);
    target.layoutContentCover = Utils.findRequiredView(source, R.id.layout_content_cover, "field 'layoutContentCover'");
    target.btInputMessage = Utils.findRequiredViewAsType(source, R.id.btn_message_input, "field 'btInputMessage'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractiveClassLiveActivity target = this.target;
    // Clearing target before the field writes means a repeated unbind throws here and does not
    // touch the activity a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the binding no longer refers to the views after unbind.
    target.statusBar = null;
    target.ivClose = null;
    target.layoutLivePlayer = null;
    target.layoutLivePlayerContent = null;
    target.ivHeaderIcon = null;
    target.tvLivePusherName = null;
    target.tvLiveerCounts = null;
    target.rvUserAvatar = null;
    target.lvLiveMsg = null;
    target.layoutVideoView = null;
    target.inputMessage = null;
    target.layoutContentCover = null;
    target.btInputMessage = null;
  }
}
