/*
 * Turns a group tips element into one line of text, such as who joined or left, and shows it in
 * the row's centred tip view with both chat panels hidden. The text is built in two ways.
 * getSummary() names users by their ids straight away, while getSummary(callback) asks
 * TIMFriendshipManager for their profiles and calls back with nicknames. showMessage shows the id
 * version first and swaps in the nickname version later, with a check in case the row was reused
 * in between.
 */
package com.dalrerio.hitechzone.view.chatview.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalrerio.hitechzone.view.chatview.ChatMessageAdapter;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 群提示消息 (someone joined, left, was removed ...), shown centred in the chat.
 */
public class GroupTipMessage extends Message {

    public GroupTipMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * The summary with user ids as names.
     */
    @Override
    public String getSummary() {
        // Users come from the element's user list joined with 、, or from the operating user when
        // that list is null or empty.
        TIMGroupTipsElem elem = (TIMGroupTipsElem) message.getElement(0);
        return buildSummary(elem, elem.getUserList() == null || elem.getUserList().isEmpty()
                ? elem.getOpUser() : TextUtils.join("、", elem.getUserList()));
    }

    /**
     * The summary with the users' nicknames, looked up first; falls back to the ids.
     */
    public void getSummary(final OnGetSummaryCallback callback) {
        final TIMGroupTipsElem elem = (TIMGroupTipsElem) message.getElement(0);
        // Same choice of users as the synchronous summary, except that an empty operating user
        // leaves the list empty.
        final List<String> users = new ArrayList<>();
        if (elem.getUserList() != null && !elem.getUserList().isEmpty()) {
            users.addAll(elem.getUserList());
        } else if (!TextUtils.isEmpty(elem.getOpUser())) {
            users.add(elem.getOpUser());
        }
        // With nothing to look up, the callback gets the id summary without a profile lookup.
        if (users.isEmpty()) {
            callback.onGetSummary(getSummary());
            return;
        }
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                // A failed lookup still calls back with the id summary, so every call to this
                // method answers its callback exactly once.
                callback.onGetSummary(getSummary());
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                List<String> names = new ArrayList<>(profiles.size());
                for (TIMUserProfile profile : profiles) {
                    // Uses the nickname when set and the user id otherwise; for example, profiles
                    // with nickname A and with an empty nickname and id u2 give "A、u2".
                    names.add(TextUtils.isEmpty(profile.getNickName()) ? profile.getIdentifier() : profile.getNickName());
                }
                callback.onGetSummary(buildSummary(elem, TextUtils.join("、", names)));
            }
        });
    }

    private String buildSummary(TIMGroupTipsElem elem, String names) {
        // Each listed tip type puts the names before its action, and any other type gives a
        // generic group-message text with no names.
        TIMGroupTipsType type = elem.getTipsType();
        if (type == TIMGroupTipsType.Join) {
            return names + " 加入群聊";
        } else if (type == TIMGroupTipsType.Quit) {
            return names + " 退出群聊";
        } else if (type == TIMGroupTipsType.Kick) {
            return names + " 被移出群聊";
        } else if (type == TIMGroupTipsType.SetAdmin) {
            return names + " 被设置为管理员";
        } else if (type == TIMGroupTipsType.CancelAdmin) {
            return names + " 被取消管理员";
        } else if (type == TIMGroupTipsType.ModifyGroupInfo) {
            return names + " 修改了群资料";
        }
        return "群消息";
    }

    @Override
    public void showMessage(final ChatMessageAdapter.ViewHolder holder, Context context) {
        holder.leftPanel.setVisibility(View.GONE);
        holder.rightPanel.setVisibility(View.GONE);
        holder.tvTip.setVisibility(View.VISIBLE);
        holder.tvTip.setText(getSummary());
        // Tagging the view with this message records which message the view currently shows.
        holder.tvTip.setTag(this);
        getSummary(new OnGetSummaryCallback() {
            @Override
            public void onGetSummary(String summary) {
                // The holder may have been rebound to another message before the lookup returns,
                // and the tag check stops a late answer from overwriting that row.
                if (holder.tvTip.getTag() == GroupTipMessage.this) {
                    holder.tvTip.setText(summary);
                }
            }
        });
    }

    public interface OnGetSummaryCallback {
        void onGetSummary(String summary);
    }
}
