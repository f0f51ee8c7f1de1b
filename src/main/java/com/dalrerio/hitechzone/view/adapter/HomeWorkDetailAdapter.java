/*
 * Shows one homework item as exactly two rows: a header with course name, publish date and time,
 * and a row that hosts a web fragment for the homework URL. The view type equals the position, so
 * row 0 always gets the title layout and row 1 the web container. When row 1 is bound, the
 * FragmentManager passed in places the fragment into that container.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.view.fragment.AgentWebViewFragment;

public class HomeWorkDetailAdapter extends RecyclerView.Adapter<HomeWorkDetailAdapter.HomeWorkDetailViewHolder> {

    private HomeworkEntity homeInfo;
    private FragmentManager fragmentManager;

    public HomeWorkDetailAdapter(HomeworkEntity entity, FragmentManager fm) {
        homeInfo = entity;
        fragmentManager = fm;
    }
    @NonNull
    @Override
    public HomeWorkDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only types 0 and 1 occur, since getItemViewType returns the position and getItemCount is
        // 2.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_detail_title_item, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_detail_web_item, parent, false);
        } else {
            return null;
        }
        return new HomeWorkDetailViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeWorkDetailViewHolder holder, int position) {
        if (position == 0) {
            // Without a course name the title is only the date; otherwise the bracketed name comes
            // first, e.g. a course Math gives 【Math】 then the date.
            if (TextUtils.isEmpty(homeInfo.getCOURSENAME())) {
                holder.tvTitle.setText(homeInfo.getPUBLISHDATE());
            } else {
                holder.tvTitle.setText("【"+homeInfo.getCOURSENAME()+ "】" + homeInfo.getPUBLISHDATE());
            }
            holder.tvTime.setText(homeInfo.getPUBLISHDATE() + " " + homeInfo.getPUBLISHTIME());
        } else if (position == 1) {
            // The arguments give the fragment the homework URL and turn on its is_intercept and
            // is_custom_indicator flags.
            Bundle bundle = new Bundle();
            bundle.putString("url", homeInfo.getURL());
            bundle.putBoolean("is_intercept", true);
            bundle.putBoolean("is_custom_indicator", true);
            AgentWebViewFragment fragment = new AgentWebViewFragment();
            fragment.setArguments(bundle);
            // The container is found by id in the row view; binding again replaces the fragment
            // there instead of adding another, and commitAllowingStateLoss lets the commit run
            // even after state has been saved.
            fragmentManager.beginTransaction().replace(holder.itemView.findViewById(R.id.layout_web_container).getId(), fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static final class HomeWorkDetailViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvTime;

        /**
         * The web row needs no fields, so only the title row looks up views.
         */
        public HomeWorkDetailViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                tvTitle = itemView.findViewById(R.id.tv_homework_title);
                tvTime = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
