/*
 * Screen that lists document files known to the media store and returns the one the user taps. On
 * start it requests storage read permission. If granted, the query runs on an io thread and the
 * list is shown on the main thread; a denial or a failed query shows an empty list with the empty
 * label. Each subscription goes into one CompositeDisposable, which onDestroy clears.
 */
package com.dalrerio.hitechzone.view.selectfile.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.selectfile.model.FileInfo;
import com.dalrerio.hitechzone.view.selectfile.utils.FileUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Document picker: lists the Office, PDF and text files the media store knows of, newest first.
 * A tap returns the file as the result's data Uri and its path as the "filePath" extra.
 */
public class MediaStoreActivity extends BaseActivity {

    /**
     * Suffixes matched against the end of the stored path; SQLite's LIKE ignores ASCII case, so
     * ".PDF" matches as well.
     */
    private static final String[] EXTENSIONS = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt"};

    @BindView(R.id.rv_files)
    RecyclerView rvFiles;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final FileAdapter adapter = new FileAdapter();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_media_store;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public Object newPresenter() {
        // No presenter; the screen does its own loading.
        return null;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("选择文件");
        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        rvFiles.setAdapter(adapter);
        // The request emits one Boolean for this single permission, and the disposable is kept so
        // onDestroy can drop it.
        disposables.add(new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            loadFiles();
                        } else {
                            ToastUtil.toastMessage(MediaStoreActivity.this, "没有读取存储的权限，无法选择文件");
                            // A denial still calls showFiles so the empty label shows instead of a
                            // blank screen.
                            showFiles(new ArrayList<FileInfo>());
                        }
                    }
                }));
    }

    private void loadFiles() {
        // The query and the file checks touch the disk, so fromCallable defers them onto the io
        // scheduler, and the result comes back on the main thread for the adapter.
        disposables.add(Observable.fromCallable(new Callable<List<FileInfo>>() {
            @Override
            public List<FileInfo> call() {
                return queryDocuments();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FileInfo>>() {
                    @Override
                    public void accept(List<FileInfo> files) {
                        showFiles(files);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error from the query ends in an empty list; the throwable itself is
                        // discarded.
                        showFiles(new ArrayList<FileInfo>());
                    }
                }));
    }

    private List<FileInfo> queryDocuments() {
        List<FileInfo> files = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        String[] args = new String[EXTENSIONS.length];
        for (int i = 0; i < EXTENSIONS.length; i++) {
            // Builds one LIKE clause per extension joined by OR, e.g. "_data LIKE ? OR _data LIKE
            // ?" for two extensions, and each placeholder gets "%" plus the suffix, such as
            // "%.pdf".
            selection.append(i == 0 ? "" : " OR ").append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
            args[i] = "%" + EXTENSIONS[i];
        }
        // Sorting by modification time descending puts the newest files first.
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA}, selection.toString(), args,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // The projection holds only the path column, hence index 0.
                    String path = cursor.getString(0);
                    File file = path == null ? null : new File(path);
                    // Rows with a null path, a path missing from disk, or a directory are skipped,
                    // so stale store entries never reach the list.
                    if (file != null && file.isFile()) {
                        files.add(FileUtil.getFileInfoFromFile(file));
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if building a FileInfo throws.
                cursor.close();
            }
        }
        return files;
    }

    private void showFiles(List<FileInfo> files) {
        // Swaps the adapter's list reference directly; the list passed in becomes the adapter's
        // data.
        adapter.files = files;
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void selectFile(FileInfo info) {
        Intent data = new Intent();
        // The result carries both a file Uri and the raw path, so callers can read either one.
        data.setData(Uri.fromFile(new File(info.getFilePath())));
        data.putExtra("filePath", info.getFilePath());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // clear() disposes pending work, so a query that finishes after the screen closes does not
        // touch destroyed views.
        disposables.clear();
        super.onDestroy();
    }

    private class FileAdapter extends RecyclerView.Adapter<FileViewHolder> {
        private List<FileInfo> files = new ArrayList<>();

        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FileViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_media_store_file_item, parent, false));
        }

        @Override
        public void onBindViewHolder(FileViewHolder holder, int position) {
            // Each row's listener captures its own FileInfo, so a tap selects exactly what that
            // row shows.
            final FileInfo info = files.get(position);
            holder.tvFileName.setText(info.getFileName());
            holder.tvFileInfo.setText(FileUtil.formatFileSize(info.getFileSize()) + "  " + FileUtil.formatTime(info.getTime()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectFile(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }

    private static class FileViewHolder extends RecyclerView.ViewHolder {
        final TextView tvFileName;
        final TextView tvFileInfo;

        FileViewHolder(View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            tvFileInfo = itemView.findViewById(R.id.tv_file_info);
        }
    }
}
