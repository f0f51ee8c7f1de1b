/*
 * Feeds a ListView with live-room chat messages and keeps the list sized to its newest rows.
 * notifyMessage appends each message, trimming the oldest first once the list grows past 1000. The
 * overridden notifyDataSetChanged then re-measures up to ITEMCOUNT of the newest rows to set the
 * ListView height, and posts a scroll to the last row. getView shows fixed join or leave text for
 * message types 2 and 3, and renders every other non-empty message body with emoji.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.LiveMessageEntity;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiDisplay;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageAdapter extends BaseAdapter {

    private static final int MAXITEMCOUNT = 50;
    /**
     * Upper bound in pixels, used both as the measuring width and as the cap on the ListView
     * height that redrawListViewHeight sets.
     */
    private static final int MAXLISTVIEWHEIGHT = 600;
    private static final int MAXANIMATORCOUNT = 8;
    private static final int ANIMATORDURING = 8000;
    private Context context;
    private ListView lvMsg;
    private List<LiveMessageEntity> msgList;
    /**
     * How many of the newest messages are measured when sizing the list; setItemCount changes it.
     */
    private int ITEMCOUNT = 12;
    /**
     * Last height that was measured. Once it reaches MAXLISTVIEWHEIGHT, redrawListViewHeight
     * returns early on every later call, so the list keeps that height.
     */
    private int mTotalHeight = 0;

    public LiveMessageAdapter(Context context, ListView listView) {
        this.context = context;
        lvMsg = listView;
        msgList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InteractiveLiveViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_interactive_live_message_item, parent, false);
            holder = new InteractiveLiveViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InteractiveLiveViewHolder) convertView.getTag();
        }

        final LiveMessageEntity entity = msgList.get(position);
        int msgType = entity.getMsgType();
        // Types 2 and 3 show the user name with fixed text instead of the message body; type 3
        // picks the leave text.
        if (msgType == 2 || msgType == 3) {
            holder.tvUserName.setText(entity.getUserName());
            String msgText = entity.getMsg();
            String inOrOut = "进入直播间";
            if (msgType == 3) {
                inOrOut = "退出直播间";
            }
            holder.tvMsg.setText(inOrOut);
        } else {
            if (!TextUtils.isEmpty(entity.getMsg())) {
                holder.tvUserName.setText(entity.getUserName() + "：");
                EmojiDisplay.displayEmoji(context, new SpannableString(entity.getMsg()), holder.tvMsg);
            }
        }

        return convertView;
    }

    /**
     * 通知有消息输出
     */
    public void notifyMessage(final LiveMessageEntity entity) {
        // Trims in one batch rather than per message. For example, at 1001 entries it removes the
        // 101 oldest, and the add below leaves 901.
        if (msgList.size() > 1000) {
            while (msgList.size() > 900) {
                msgList.remove(0);
            }
        }

        msgList.add(entity);
        notifyDataSetChanged();
    }


    private void redrawListViewHeight() {
        if (msgList.size() <= 0) {
            return;
        }
        if (mTotalHeight >= MAXLISTVIEWHEIGHT) {
            return;
        }

        // Walks backwards from the newest message. Example: with 60 px rows and ITEMCOUNT 12, ten
        // rows total exactly 600 (count 10). The eleventh makes 660, so the total is clamped to
        // 600 and the loop breaks with count still 10.
        int index = msgList.size() - 1;
        int count = 0;
        int totalHeight = 0;
        while (index >= 0 && count < ITEMCOUNT) {
            // A null convertView makes getView inflate a fresh row just for measuring.
            View view = getView(index, null, lvMsg);
            view.measure(View.MeasureSpec.makeMeasureSpec(MAXLISTVIEWHEIGHT, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += view.getMeasuredHeight();
            if (totalHeight > MAXLISTVIEWHEIGHT) {
                totalHeight = MAXLISTVIEWHEIGHT;
                break;
            }
            --index;
            ++count;
        }
        mTotalHeight = totalHeight;
        ViewGroup.LayoutParams params = lvMsg.getLayoutParams();
        // Adds the dividers between the counted rows, which number one fewer than the rows. A row
        // that broke the loop is not counted.
        params.height = totalHeight + (lvMsg.getDividerHeight() * (count - 1));
        lvMsg.setLayoutParams(params);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        redrawListViewHeight();
        // Posted so the selection runs after the ListView has taken in the new data and height,
        // scrolling to the last row.
        lvMsg.post(new Runnable() {
            @Override
            public void run() {
                lvMsg.setSelection(lvMsg.getCount() - 1);
            }
        });
    }

    public void setItemCount(int count) {
        ITEMCOUNT = count;
        notifyDataSetChanged();
    }

    public static final class InteractiveLiveViewHolder {
        TextView tvUserName;
        TextView tvMsg;

        public InteractiveLiveViewHolder(View itemView) {
            tvUserName = (TextView) itemView.findViewById(R.id.tv_message_user);
            tvMsg = (TextView) itemView.findViewById(R.id.tv_message_content);
        }
    }
}
