/*
 * Shows the learning-ability analysis as a web page. initViewData asks
 * UserLearnAbilityAnalysisPresenter for the data, and loadWebViewFragment places an
 * AgentWebViewFragment for the given URL into the web container. Back presses first go to the
 * fragment's goBack and finish the activity only when that returns false.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.UserLearnAbilityAnalysisPresenter;
import com.dalrerio.hitechzone.view.fragment.AgentWebViewFragment;

/**
 * 学习能力分析: the user's activity counts shown as the analysis web page.
 */
public class UserLearnAbilityAnalysisActivity extends BaseActivity<UserLearnAbilityAnalysisPresenter> {

    /**
     * Stays null until loadWebViewFragment runs. Until then back() just finishes the activity.
     */
    private AgentWebViewFragment webViewFragment;

    @Override
    public int getContentLayoutId() {
        // Reuses the questionnaire-detail layout, which must contain layout_web_container.
        return R.layout.activity_questionnaire_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UserLearnAbilityAnalysisPresenter newPresenter() {
        return new UserLearnAbilityAnalysisPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("学习能力分析");
        persenter.getUserLearnAbilityAnalysisInfo();
    }

    public void loadWebViewFragment(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        webViewFragment = new AgentWebViewFragment();
        webViewFragment.setArguments(args);
        // replace removes any page shown before, so a second call leaves only the newest URL.
        // commitAllowingStateLoss lets the swap happen even after the state is saved, but then the
        // swap is not part of the saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_web_container, webViewFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void back() {
        // With no fragment, or when goBack returns false, the activity closes.
        if (webViewFragment == null || !webViewFragment.goBack()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same web-first rule as back().
        back();
    }
}
