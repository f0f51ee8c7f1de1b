package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Load-more footer of {@link RefreshRecyclerView}: a line of text that tells when everything is loaded
 * (SmartRefreshLayout needs a footer that supports the no-more-data state).
 */
public class RefreshFooterView extends SimpleComponent implements RefreshFooter {

    private final TextView tvText;

    public RefreshFooterView(Context context, AttributeSet attrs) {
        // Created from XML with no default style.
        super(context, attrs, 0);
        tvText = new TextView(context);
        tvText.setGravity(Gravity.CENTER);
        // A fixed height of 48dp.
        addView(tvText, new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The text is empty while more data can load, so only the final state shows text.
        tvText.setText(noMoreData ? "没有更多数据了" : "");
        // Returning true tells SmartRefreshLayout that this footer handles the no-more-data state.
        return true;
    }
}
