/*
 * A vlayout DelegateAdapter section for the message board screen that draws a single kind of row
 * per instance. A sticky spinner header selects a child (CHILD) or a class (CLASS). A list shows
 * board messages, each rendered as a sent or a received bubble. Another list shows student
 * conversations with unread badges. Each setter stores its list in the shared data field, resets
 * the row count and redraws; binding casts data by the adapter's type, so the list must match that
 * type. Spinner picks and conversation taps reach callers through the three listener interfaces,
 * which are read at bind time, so a listener set afterwards only applies from the next bind.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.MessageBoardEntity;
import com.dalrerio.hitechzone.model.StudentMessageEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiDisplay;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

public class MessageBoardAdapter extends DelegateAdapter.Adapter<MessageBoardAdapter
        .MessageBoardViewHolder> {

    public static final int TYPE_MESSAGE_BOARD_CHILD = 1;
    public static final int TYPE_MESSAGE_BOARD_INFO = 2;
    public static final int TYPE_MESSAGE_BOARD_CLASS = 3;
    public static final int TYPE_MESSAGE_BOARD_CONVERSATION = 4;

    /**
     * Fixed at construction and reported for every position, so onCreateLayoutHelper,
     * onCreateViewHolder and binding all follow this one value.
     */
    private int viewType;
    private int viewCount;
    private Object data;
    /**
     * Selected spinner positions, applied on each header bind; they must lie within the current
     * child or class list.
     */
    private int selectedChildIndex = 0;
    private int selectedClassIndex = 0;
    /**
     * Read from the user cache once, at construction, and compared with each message's PUBLISHID
     * to pick the sent or received bubble.
     */
    private long userId;

    /**
     * Recreated on every header bind; the selection listeners read entities from whichever
     * instance the latest bind made.
     */
    private ChildSpinnerAdapter childAdapter;
    private ClassSpinnerAdapter classAdapter;

    private OnSelectedChildListener onSelectedChildListener;
    private OnSelectedClassListener onSelectedClassListener;
    private OnClickStudentItemListener onClickStudentItemListener;

    public MessageBoardAdapter(int viewType, int viewCount) {
        this.userId = AppUserCacheInfo.getUserId();
        this.viewType = viewType;
        this.viewCount = viewCount;
    }

    public void setOnSelectedChildListener(OnSelectedChildListener onSelectedChildListener) {
        this.onSelectedChildListener = onSelectedChildListener;
    }

    public void setOnSelectedClassListener(OnSelectedClassListener onSelectedClassListener) {
        this.onSelectedClassListener = onSelectedClassListener;
    }

    public void setOnClickStudentItemListener(OnClickStudentItemListener onClickStudentItemListener) {
        this.onClickStudentItemListener = onClickStudentItemListener;
    }

    /**
     * The header is a single row holding the spinner with every entry, so the count is 1 whatever
     * the list size.
     */
    public void setChildData(List<ChildEntity> entities, int selectedIndex) {
        this.data = entities;
        this.selectedChildIndex = selectedIndex;
        viewCount = 1;
        notifyDataSetChanged();
    }

    public void setClassData(List<ClassEntity> entities, int selectedIndex) {
        this.data = entities;
        this.selectedClassIndex = selectedIndex;
        KLog.i("selectedIndex:" + selectedIndex);
        viewCount = 1;
        notifyDataSetChanged();
    }

    /**
     * One row per message, so the count tracks the list size.
     */
    public void setMessageBoardMessageList(List<MessageBoardEntity> entities) {
        this.data = entities;
        this.viewCount = entities.size();
        notifyDataSetChanged();
    }

    public void setStudentMessageList(List<StudentMessageEntity> entities) {
        this.data = entities;
        this.viewCount = entities.size();
        notifyDataSetChanged();
    }

    /**
     * Only the count drops to 0; data keeps its list, so the rows disappear until a setter
     * supplies a new count.
     */
    public void clearMessageBoardMessage(){
        viewCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Header types get a sticky helper, which pins the spinner row while the content scrolls, with
     * an opaque white background; list types stack rows linearly.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        if (viewType == TYPE_MESSAGE_BOARD_CHILD || viewType == TYPE_MESSAGE_BOARD_CLASS) {
            StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
            layoutHelper.setBgColor(Color.WHITE);
            return layoutHelper;
        } else {
            return new LinearLayoutHelper();
        }
    }

    @NonNull
    @Override
    public MessageBoardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Child and class headers share one spinner layout; the holder's setup for both types is
        // identical too.
        MessageBoardViewHolder holder = null;
        if (viewType == TYPE_MESSAGE_BOARD_CHILD || viewType == TYPE_MESSAGE_BOARD_CLASS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                            .layout_message_board_child_info_item, parent,
                    false);
            holder = new MessageBoardViewHolder(view, viewType);
        } else if (viewType == TYPE_MESSAGE_BOARD_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                            .layout_message_board_content_item, parent,
                    false);
            holder = new MessageBoardViewHolder(view, viewType);
        } else if (viewType == TYPE_MESSAGE_BOARD_CONVERSATION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                            .layout_chat_conversation_item, parent,
                    false);
            holder = new MessageBoardViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageBoardViewHolder holder, int position) {
        // Child and class headers differ only in entity type, listener and stored index.
        if (viewType == TYPE_MESSAGE_BOARD_CHILD) {
            setParentChildInfo(holder);
        } else if (viewType == TYPE_MESSAGE_BOARD_INFO) {
            setMessageBoardInfo(holder, position);
        } else if (viewType == TYPE_MESSAGE_BOARD_CLASS) {
            setTeacherClassInfo(holder);
        } else if (viewType == TYPE_MESSAGE_BOARD_CONVERSATION) {
            setStudentMessageInfo(holder, position);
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
     * Builds a fresh spinner adapter from the child list, restores the stored selection and
     * attaches the listener; an empty list leaves the spinner untouched.
     */
    private void setParentChildInfo(MessageBoardViewHolder holder) {
        if (data != null) {
            Context context = holder.itemView.getContext();
            List<ChildEntity> childEntities = (List<ChildEntity>) data;
            if (!childEntities.isEmpty()) {
                childAdapter = new ChildSpinnerAdapter(context, childEntities);
                holder.spinner.setAdapter(childAdapter);
                holder.spinner.setSelectedIndex(selectedChildIndex);
                // A single entry needs no dropdown arrow
                if (childEntities.size() == 1) {
                    holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // Without a listener at bind time, picks in the spinner still change the selection
                // but nothing is reported.
                if (onSelectedChildListener != null) {
                    holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                            // Both the index and the entity come from the spinner's current
                            // selection, resolved through the adapter created on the latest bind.
                            ChildEntity childEntity = childAdapter.getItemEntity(holder.spinner.getSelectedIndex());
                            onSelectedChildListener.onSelectedChild(holder.spinner.getSelectedIndex(), childEntity);
                        }
                    });
                }
            }
        }
    }

    /**
     * Each row shows exactly one of its two bubbles: the sending side when the current user
     * published the message, otherwise the receiving side.
     */
    private void setMessageBoardInfo(MessageBoardViewHolder holder, int position) {
        if (data != null) {
            Context context = holder.itemView.getContext();
            MessageBoardEntity info = ((List<MessageBoardEntity>) data).get(position);
            info.getUSERTYPE();
            // Own messages are shown on the sending side
            if (userId == info.getPUBLISHID()) {
                holder.layoutSendMessage.setVisibility(View.VISIBLE);
                holder.layoutReceivedMessage.setVisibility(View.GONE);
                holder.tvSendUserName.setText(info.getPUBLISHNAME());
                // Date and time are joined with a single space, e.g. a date and 10:30 become
                // "<date> 10:30".
                holder.tvSendTime.setText(info.getPUBLISHDATE() + " " + info.getPUBLISHTIME());
                // Null or empty content becomes an empty string before the SpannableString is
                // built, and EmojiDisplay then renders the text into the bubble.
                SpannableString spannableString = new SpannableString(TextUtils.isEmpty(info.getCONTENT()) ? "" :
                        info.getCONTENT());
                EmojiDisplay.displayEmoji(context, spannableString, holder.tvSendMessage);
                GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getPUBLISHICO(),
                        R.mipmap.ic_user_head, holder.ivSendUserHead);
            } else {
                holder.layoutSendMessage.setVisibility(View.GONE);
                holder.layoutReceivedMessage.setVisibility(View.VISIBLE);
                holder.tvReceivedUserName.setText(info.getPUBLISHNAME());
                holder.tvReceivedTime.setText(info.getPUBLISHDATE() + " " + info.getPUBLISHTIME());
                SpannableString spannableString = new SpannableString(TextUtils.isEmpty(info.getCONTENT()) ? "" :
                        info.getCONTENT());
                EmojiDisplay.displayEmoji(context, spannableString, holder.tvReceivedMessage);
                KLog.i("url:" + info.getPUBLISHICO());
                GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getPUBLISHICO(),
                        R.mipmap.ic_user_head, holder.ivReceivedUserHead);
            }
        }
    }

    /**
     * Mirrors the child header for teachers: a new spinner adapter over the classes, the stored
     * class index and an optional selection listener.
     */
    private void setTeacherClassInfo(MessageBoardViewHolder holder) {
        if (data != null) {
            Context context = holder.itemView.getContext();
            List<ClassEntity> classEntities = (List<ClassEntity>) data;
            if (!classEntities.isEmpty()) {
                classAdapter = new ClassSpinnerAdapter(context, classEntities);
                holder.spinner.setAdapter(classAdapter);
                KLog.i("selectedClassIndex:" + selectedClassIndex);
                holder.spinner.setSelectedIndex(selectedClassIndex);
                // With a single class there is nothing to choose from, so the dropdown arrow
                // drawable is cleared.
                if (classEntities.size() == 1) {
                    holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                if (onSelectedClassListener != null) {
                    holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                            // As with children, the reported index and entity come from the
                            // spinner's current selection.
                            ClassEntity classEntity = classAdapter.getItemEntity(holder.spinner.getSelectedIndex());
                            onSelectedClassListener.onSelectedClass(holder.spinner.getSelectedIndex(), classEntity);
                        }
                    });
                }
            }
        }
    }

    /**
     * Fills one conversation row with avatar, name, last message and time, plus an unread badge.
     */
    private void setStudentMessageInfo(MessageBoardViewHolder holder, int position) {
        if (data != null) {
            final StudentMessageEntity info = ((List<StudentMessageEntity>) data).get(position);
            // The badge shows the raw unread number only when it is above zero; otherwise it is
            // hidden, so a recycled row never keeps an old count.
            if (info.getUnread() > 0) {
                holder.tvChatMsgCount.setVisibility(View.VISIBLE);
                holder.tvChatMsgCount.setText(String.valueOf(info.getUnread()));
            } else {
                holder.tvChatMsgCount.setVisibility(View.GONE);
            }
            GlideImageLoader.loadBitmap(Glide.with(holder.itemView), info.getImgPath(), R.mipmap.ic_user_head,
                    holder.ivChatHeader);
            holder.tvChatName.setText(info.getUserName());
            holder.tvChatMsg.setText(info.getContent());
            holder.tvChatTime.setText(info.getLastTime());
            // With no listener set at bind time, tapping the row does nothing.
            if (onClickStudentItemListener != null) {
                RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is the one captured at bind time and is passed along with
                        // the entity.
                        onClickStudentItemListener.onClickStudentItem(position, info);
                    }
                });
            }
        }
    }

    /**
     * These setters do not redraw; the new index applies the next time the header is bound.
     */
    public void setSelectedClassIndex(int selectedClassIndex) {
        this.selectedClassIndex = selectedClassIndex;
    }

    public void setSelectedChildIndex(int selectedChildIndex) {
        this.selectedChildIndex = selectedChildIndex;
    }

    /**
     * Views are looked up only for the holder's own type; the rest stay null.
     */
    public static final class MessageBoardViewHolder extends RecyclerView.ViewHolder {

        MaterialSpinner spinner;

        LinearLayout layoutReceivedMessage;
        ImageView ivReceivedUserHead;
        TextView tvReceivedUserName;
        TextView tvReceivedTime;
        TextView tvReceivedMessage;

        RelativeLayout layoutSendMessage;
        ImageView ivSendUserHead;
        TextView tvSendUserName;
        TextView tvSendTime;
        TextView tvSendMessage;

        ImageView ivChatHeader;
        TextView tvChatMsgCount;
        TextView tvChatName;
        TextView tvChatMsg;
        TextView tvChatTime;

        /**
         * Message rows look up both bubble layouts, because each bind shows one and hides the
         * other.
         */
        public MessageBoardViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_MESSAGE_BOARD_CHILD || viewType == TYPE_MESSAGE_BOARD_CLASS) {
                spinner = itemView.findViewById(R.id.spinner);
                spinner.setGravity(Gravity.CENTER);
                spinner.setBackgroundResource(R.drawable.bg_spinner);
                spinner.setTextColor(itemView.getContext().getResources().getColor(R.color.colorText));
            } else if (viewType == TYPE_MESSAGE_BOARD_INFO) {
                layoutReceivedMessage = itemView.findViewById(R.id.layout_received_message);
                ivReceivedUserHead = itemView.findViewById(R.id.iv_user_header);
                tvReceivedUserName = itemView.findViewById(R.id.tv_user_name);
                tvReceivedTime = itemView.findViewById(R.id.tv_create_time);
                tvReceivedMessage =itemView.findViewById(R.id.tv_message);

                layoutSendMessage = itemView.findViewById(R.id.layout_send_message);
                ivSendUserHead = itemView.findViewById(R.id.iv_send_user_header);
                tvSendUserName = itemView.findViewById(R.id.tv_send_user_name);
                tvSendTime = itemView.findViewById(R.id.tv_send_create_time);
                tvSendMessage =itemView.findViewById(R.id.tv_send_message);
            } else if (viewType == TYPE_MESSAGE_BOARD_CONVERSATION) {
                ivChatHeader = itemView.findViewById(R.id.iv_chat_header);
                tvChatMsgCount = itemView.findViewById(R.id.tv_msg_count);
                tvChatName = itemView.findViewById(R.id.tv_chat_name);
                tvChatMsg = itemView.findViewById(R.id.tv_chat_msg);
                tvChatTime = itemView.findViewById(R.id.tv_chat_time);
            }
        }
    }

    /**
     * Receives the spinner's selected position and the child entity at that position.
     */
    public interface OnSelectedChildListener {
        void onSelectedChild(int selectedIndex, ChildEntity entity);
    }

    /**
     * Receives the spinner's selected position and the class entity at that position.
     */
    public interface OnSelectedClassListener {
        void onSelectedClass(int selectedIndex, ClassEntity entity);
    }

    /**
     * Receives the row position captured at bind time and that row's conversation entity.
     */
    public interface OnClickStudentItemListener {
        void onClickStudentItem(int position, StudentMessageEntity entity);
    }
}
