// Stand-in for the TBS document reader view of com.tencent.tbs:tbssdk. The served 44286 jar has no reader any more
// (its constructor always throws "Current SDK not support TbsReaderView.") and the real reader is an X5 core
// downloaded at run time, a renderer this machine cannot run. This plain view lets the preview screen run: it knows
// the document types the reader opened and shows the opened file's name and size instead of rendering its pages.
// Compiled with the app, it comes before the served class of the same name; the two static fields are read by the
// served SDK's own classes.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {

    public static String gReaderPackName = "";
    public static String gReaderPackVersion = "";

    private static final List<String> TYPES = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "epub");

    private final TextView page;

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        addView(page);
    }

    /** Whether a file of this extension can be opened. */
    public boolean preOpen(String type, boolean downloadPlugin) {
        return type != null && TYPES.contains(type.toLowerCase(Locale.ROOT));
    }

    /** Opens the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath", ""));
        page.setText(file.isFile() ? file.getName() + "\n" + file.length() + " B" : "文件不存在");
    }

    public void onStop() {
        page.setText("");
    }
}
