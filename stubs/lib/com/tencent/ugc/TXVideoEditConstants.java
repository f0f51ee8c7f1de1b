// Stand-in for the Tencent LiteAV UGC SDK (not served by any registry): video editing constants, preview parameters and results.
package com.tencent.ugc;

import android.widget.FrameLayout;

public class TXVideoEditConstants {

    public static final int PREVIEW_RENDER_MODE_FILL_EDGE = 2;
    public static final int VIDEO_COMPRESSED_540P = 2;
    public static final int GENERATE_RESULT_OK = 0;

    public static class TXVideoInfo {
        /** Milliseconds. */
        public long duration;
    }

    public static class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }

    public static class TXGenerateResult {
        /** GENERATE_RESULT_OK or negative. */
        public int retCode;
        public String descMsg;
    }
}
