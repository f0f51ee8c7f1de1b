/*
 * Binds the fragment's three view fields by looking up required views of the expected type in the
 * inflated source view; unbind clears them again.
 */
package com.dalrerio.hitechzone.view.chatview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class ChatConversationFragment_ViewBinding implements Unbinder {
  private ChatConversationFragment target;

  @UiThread
  public ChatConversationFragment_ViewBinding(ChatConversationFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so binding fails right away
    // rather than leaving a null field.
    target.chatInputMenuView = Utils.findRequiredViewAsType(source, R.id.chat_input_edit, "field 'chatInputMenuView'", ChatInputMenuView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.voiceRecorderView = Utils.findRequiredViewAsType(source, R.id.voice_recorder_view, "field 'voiceRecorderView'", ChatVoiceRecorderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatConversationFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second call to unbind throws rather
    // than doing the work twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatInputMenuView = null;
    target.refreshRecyclerView = null;
    target.voiceRecorderView = null;
  }
}
