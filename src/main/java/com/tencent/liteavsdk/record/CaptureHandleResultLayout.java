/*
 * startAnim shows the bar and fades both buttons in while moving them from the centre to a quarter
 * of the width on each side. stopAnim cancels those animations, puts the buttons back and hides
 * the bar.
 */
package com.tencent.liteavsdk.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.liteavsdk.R;

/**
 * Bottom bar shown after a recording: its cancel (bt_cancel) and confirm (bt_ok) buttons slide
 * out from the centre to either side.
 */
public class CaptureHandleResultLayout extends FrameLayout {

    private static final long DURATION = 250;

    public CaptureHandleResultLayout(Context context) {
        super(context);
    }

    public CaptureHandleResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        setVisibility(VISIBLE);
        // Before the first layout the width is 0, so a quarter of the screen width is used
        // instead.
        float offset = getWidth() > 0 ? getWidth() / 4f : getResources().getDisplayMetrics().widthPixels / 4f;
        slide(findViewById(R.id.bt_cancel), -offset);
        slide(findViewById(R.id.bt_ok), offset);
    }

    public void stopAnim() {
        for (View button : new View[]{findViewById(R.id.bt_cancel), findViewById(R.id.bt_ok)}) {
            if (button != null) {
                button.animate().cancel();
                button.setTranslationX(0);
            }
        }
        setVisibility(GONE);
    }

    private void slide(View button, float toX) {
        if (button == null) {
            return;
        }
        // Starts from the centre and fully transparent on each call, so a repeated start replays
        // the whole slide.
        button.setTranslationX(0);
        button.setAlpha(0f);
        button.animate().translationX(toX).alpha(1f).setDuration(DURATION).start();
    }
}
