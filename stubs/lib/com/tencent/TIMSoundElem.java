// Stand-in for the Tencent IM SDK (not served by any registry): a voice element: the recorded file and its length; fetching copies the file.
package com.tencent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;

    public TIMSoundElem() {
        super(TIMElemType.Sound);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Copies the local file on the calling thread, unlike the Tencent IM SDK, which downloads the
     * voice from its server.
     */
    public void getSoundToFile(String target, TIMCallBack callback) {
        try (InputStream in = new FileInputStream(new File(path)); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            TIMManager.postError(callback, TIMManager.ERR_INVALID_PARAMETERS, e.getMessage());
            return;
        }
        TIMManager.postSuccess(callback);
    }
}
