/*
 * Backs a list-view list of files picked for attaching. addFile creates the list on first use and
 * appends to it, deleteFile removes a file by position, and getView shows each name with delete
 * and preview controls. Both controls share one outside listener and carry the row position as
 * their tag, so the listener tells rows apart by the tag and by which view was clicked.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.htt.framelibrary.log.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachFileAddAdapter extends BaseAdapter {
    private List<File> fileList;
    private View.OnClickListener listener;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public List<File> getFileList() {
        return fileList;
    }

    @Override
    public int getCount() {
        // Before the first addFile the list is null, and the adapter then counts as empty.
        if (fileList != null) {
            return fileList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or beyond the size gives null instead of throwing.
        if (fileList != null && position < fileList.size()) {
            return fileList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addFile(File file) {
        if (fileList == null) {
            // Created on the first add with room for nine, although more files can still be added.
            fileList = new ArrayList<>(9);
        }
        fileList.add(file);
        notifyDataSetChanged();
        KLog.i("添加文件...");
    }

    public void deleteFile(int pos) {
        // Removing a file moves later files down one place; the full refresh rebinds the tags so
        // each row's position stays current.
        if (fileList != null && pos < fileList.size()) {
            fileList.remove(pos);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachFileAddViewHolder holder;
        // The list hands back a recycled row when it has one; its holder is then taken from the
        // view's tag instead of being built again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_attach_file_add_item, parent, false);
            holder = new AttachFileAddViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AttachFileAddViewHolder) convertView.getTag();
        }

        File file = fileList.get(position);
        holder.tvFileName.setText(file.getName());
        // The position is stored as an Integer tag so the shared listener knows which file to
        // delete or preview.
        holder.tvDelete.setTag(position);
        holder.btPreview.setTag(position);
        holder.tvDelete.setOnClickListener(listener);
        holder.btPreview.setOnClickListener(listener);
        return convertView;
    }

    public static final class AttachFileAddViewHolder {
        TextView tvFileName, tvDelete;

        Button btPreview;

        public AttachFileAddViewHolder(View itemView) {
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            btPreview = itemView.findViewById(R.id.bt_preview);
        }
    }
}
