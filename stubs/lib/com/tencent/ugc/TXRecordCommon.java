// Stand-in for the Tencent LiteAV UGC SDK (not served by any registry): recording constants, config, result and listener.
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {

    public static final int START_RECORD_OK = 0;

    public interface ITXVideoRecordListener {

        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public static class TXUGCCustomConfig {
        public int videoResolution;
        public int minDuration;
        public int maxDuration;
        public int videoBitrate;
        public int videoGop;
        public int videoFps;
        public boolean isFront;
        public int mHomeOriention;
    }

    public static class TXRecordResult {
        /** Negative on failure. */
        public int retCode;
        public String descMsg;
        public String videoPath;
    }
}
