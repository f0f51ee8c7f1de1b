/*
 * Backs a ListView of one homework's attachments, each row showing the file name and an underlined
 * share link. Rows are recycled through a holder kept in the view's tag. The share layout carries
 * the row's attachment as its tag, so the single share listener can tell which file was tapped.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;

import java.util.List;

public class HomeworkAttachFileAdapter extends BaseAdapter {

    private List<HomeworkEntity.AttachFileEntity> files = null;

    private View.OnClickListener onClickShareListener;

    /**
     * The raw list is stored as given; getCount and getView dereference it, so it must not be
     * null.
     */
    public HomeworkAttachFileAdapter(List files) {
        this.files = files;
    }

    public void setOnClickShareListener(View.OnClickListener onClickShareListener) {
        this.onClickShareListener = onClickShareListener;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachFileViewHolder attachFileViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_attach_file_item, parent, false);
            attachFileViewHolder = new AttachFileViewHolder(convertView);
            convertView.setTag(attachFileViewHolder);
        } else {
            attachFileViewHolder = (AttachFileViewHolder) convertView.getTag();
        }

        HomeworkEntity.AttachFileEntity item = files.get(position);
        attachFileViewHolder.tvFileName.setText(item.getNAME());
        if (onClickShareListener != null) {
            // The tag is set again on every bind, so on a recycled row a share tap reports the
            // attachment now shown rather than the one the row first held.
            attachFileViewHolder.layoutAttachShare.setTag(item);
            RxClickUtil.handleViewClick(attachFileViewHolder.layoutAttachShare, onClickShareListener);
        }

        return convertView;
    }

    public static final class AttachFileViewHolder {

        TextView tvFileName;
        TextView tvFileShare;
        LinearLayout layoutAttachShare;

        public AttachFileViewHolder(View itemView) {
            tvFileName = (TextView) itemView.findViewById(R.id.tv_attach_file);
            tvFileShare = (TextView) itemView.findViewById(R.id.tv_attach_share);
            // setFlags replaces all paint flags, so anti-aliasing is turned back on on the next
            // line.
            tvFileShare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvFileShare.getPaint().setAntiAlias(true);
            layoutAttachShare = (LinearLayout) itemView.findViewById(R.id.layout_attach_share);
        }

    }

}
