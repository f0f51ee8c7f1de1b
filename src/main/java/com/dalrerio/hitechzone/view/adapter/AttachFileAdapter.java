/*
 * Lists homework attachments in a vlayout linear section. Each row shows the file name and opens
 * the document in BDocViewActivity when tapped. When a share listener has been set, the row's
 * share area goes to that listener, with the attachment as its tag. The list passed to the
 * constructor is kept by reference, not copied, so the caller's later changes show up after the
 * adapter is notified.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.BDocViewActivity;

import java.util.List;

public class AttachFileAdapter extends DelegateAdapter.Adapter<AttachFileAdapter.AttachFileViewHolder> {
    private List<HomeworkEntity.AttachFileEntity> fileList;
    private View.OnClickListener onClickShareListener;

    public void setOnClickShareListener(View.OnClickListener onClickShareListener) {
        this.onClickShareListener = onClickShareListener;
    }

    public AttachFileAdapter(List<HomeworkEntity.AttachFileEntity> fileList) {
        this.fileList = fileList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Rows are 10dp apart, with 10dp above and below the whole block.
        LinearLayoutHelper helper = new LinearLayoutHelper();
        int space = SizeUtils.dp2px(10);
        helper.setDividerHeight(space);
        helper.setMarginTop(space);
        helper.setMarginBottom(space);
        return helper;
    }

    @NonNull
    @Override
    public AttachFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_attach_file_item, parent, false);
        return new AttachFileViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachFileViewHolder holder, int position) {
        final HomeworkEntity.AttachFileEntity info = fileList.get(position);
        holder.tvFileName.setText(info.getNAME());

        //预览
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are positional, so their order must match startDocViewActivity's
                // parameters; the file name is passed twice.
                BDocViewActivity.startDocViewActivity(v.getContext(), info.getHOST(), info.getDOCID(), "doc", info.getTOKEN(), AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, info.getNAME(), "附件", info.getSHAREURL(), info.getNAME());
            }
        });

        //分享
        if (onClickShareListener != null) {
            holder.layoutAttachShare.setTag(info);
            RxClickUtil.handleViewClick(holder.layoutAttachShare, onClickShareListener);
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, because its size is read without a
        // check.
        return fileList.size();
    }

    public static final class AttachFileViewHolder extends RecyclerView.ViewHolder {
        TextView tvFileName, tvFileShare;
        LinearLayout layoutAttachShare;

        public AttachFileViewHolder(View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            layoutAttachShare = itemView.findViewById(R.id.layout_attach_share);
            tvFileShare = itemView.findViewById(R.id.tv_attach_share);
            // setFlags replaces all the paint flags, which is why anti-aliasing is switched back
            // on in the next line.
            tvFileShare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            tvFileShare.getPaint().setAntiAlias(true);//抗锯齿
        }
    }
}
