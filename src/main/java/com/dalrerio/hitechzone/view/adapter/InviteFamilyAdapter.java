/*
 * Shows the names from the family string-array resource in a ListView-style list and lets the user
 * pick one. getView recycles row views through a holder kept in the view tag. The tick icon shows
 * only on the row whose name equals selectedUser. A tap stores that name and redraws every row so
 * the previous tick disappears, and callers read the choice through getSelectedUser.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;

public class InviteFamilyAdapter extends android.widget.BaseAdapter {
    private Context context;
    private String[] inviteFamilys;
    /**
     * Null until the first tap, so getSelectedUser returns null when nothing was chosen. Rows
     * match it by string equality, so two equal names in the array would both show the tick.
     */
    private String selectedUser = null;

    public InviteFamilyAdapter(Context context) {
        this.context = context;
        inviteFamilys = context.getResources().getStringArray(R.array.family);
    }

    @Override
    public int getCount() {
        return inviteFamilys.length;
    }

    @Override
    public Object getItem(int position) {
        return inviteFamilys[position];
    }

    public String getSelectedUser() {
        return selectedUser;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InviteFamilyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_invite_family_item, parent, false);
            holder = new InviteFamilyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InviteFamilyViewHolder) convertView.getTag();
        }

        holder.tvName.setText(inviteFamilys[position]);
        if (inviteFamilys[position].equals(selectedUser)) {
            holder.ivTip.setVisibility(View.VISIBLE);
        } else {
            holder.ivTip.setVisibility(View.GONE);
        }

        // The listener is replaced on each getView, so a recycled row reports the position it now
        // shows, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedUser = inviteFamilys[position];
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public static final class InviteFamilyViewHolder {
        ImageView ivTip;
        TextView tvName;

        public InviteFamilyViewHolder(View itemView) {
            ivTip = itemView.findViewById(R.id.tipselected);
            tvName = itemView.findViewById(R.id.subjectname);
        }
    }

}
