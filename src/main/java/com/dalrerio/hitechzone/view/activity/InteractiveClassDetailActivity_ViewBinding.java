/*
 * Binds the detail activity's view fields to layout views by id with Butter Knife and clears them
 * again on unbind. The one-argument constructor binds against the window's decor view, so it needs
 * the content layout to be set already. Each lookup uses findRequiredViewAsType, which throws an
 * exception naming the quoted field when a view is missing or has a different type.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InteractiveClassDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only between binding and unbind; null means the bindings have been cleared.
     */
    private InteractiveClassDetailActivity target;

    @UiThread
    public InteractiveClassDetailActivity_ViewBinding(InteractiveClassDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InteractiveClassDetailActivity_ViewBinding(InteractiveClassDetailActivity target, View source) {
        // The activity's fields are assigned directly, which works only because they are not
        // private.
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.ivHeadView = Utils.findRequiredViewAsType(source, R.id.iv_headview, "field 'ivHeadView'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_class_title, "field 'tvTitle'", TextView.class);
        target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_nowprice, "field 'tvNowPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_oldprice, "field 'tvOldPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvClassBrief = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'tvClassBrief'", TextView.class);
        target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvTeacherBrief = Utils.findRequiredViewAsType(source, R.id.tv_teacher_brief, "field 'tvTeacherBrief'", TextView.class);
        target.tvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'tvVideoCount'", TextView.class);
        target.tvGoodCount = Utils.findRequiredViewAsType(source, R.id.tv_good_count, "field 'tvGoodCount'", TextView.class);
        target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
        target.btLiveState = Utils.findRequiredViewAsType(source, R.id.btn_join_live, "field 'btLiveState'", Button.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    /**
     * May be called only once: a second call finds target null and throws. After this call, the
     * activity's view fields are all null, so any later use of them in the activity fails.
     */
    @Override
    @CallSuper
    public void unbind() {
        InteractiveClassDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.appBarLayout = null;
        target.ivHeadView = null;
        target.tvTitle = null;
        target.tvNowPrice = null;
        target.tvOldPrice = null;
        target.tvTime = null;
        target.tvState = null;
        target.tvClassBrief = null;
        target.ivUserHeader = null;
        target.tvUserName = null;
        target.tvTeacherBrief = null;
        target.tvVideoCount = null;
        target.tvGoodCount = null;
        target.tvFollowCount = null;
        target.btLiveState = null;
        target.refreshLayout = null;
    }
}
