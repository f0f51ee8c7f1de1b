/*
 * Shows the main campus screen as a four-page tabbed pager and keeps an unread-chat dot on the
 * first tab in step with chat events. initViewData sets the title from the cached user's unit name
 * and builds the pager. The first tab gets a custom view holding the dot, seeded from
 * MainActivity's flag when the fragment is hosted there. Chat events from the event bus then
 * toggle the dot and pass the same flag to the first page. newPresenter returns null, so there is
 * no presenter.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.event.ChatMessageEvent;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.adapter.ViewPagerAdapter;
import com.htt.framelibrary.log.KLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainCampusFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_campus;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.hideBack();
        String title = AppUserCacheInfo.getUserInfo().getUNITNAME();
        titleBar.setTitleText(title);
        addCampusFragments();
    }

    private void addCampusFragments() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // The first and third pages are both CampusFunctionFragment and differ only in their
        // function_type argument: 1 for the first page, 0 for the third.
        BaseFragment f1 = new CampusFunctionFragment();
        Bundle b1 = new Bundle();
        b1.putInt("function_type", 1);
        f1.setArguments(b1);
        adapter.addFragment("畅联", f1);

        BaseFragment f2 = new CampusNewsFragment();
        adapter.addFragment("新闻", f2);

        BaseFragment f3 = new CampusFunctionFragment();
        Bundle b3 = new Bundle();
        b3.putInt("function_type", 0);
        f3.setArguments(b3);
        adapter.addFragment("服务", f3);

        BaseFragment f4 = new CampusLiveFragment();
        adapter.addFragment("直播", f4);

        viewPager.setAdapter(adapter);
        // The limit equals the page count of 4, so pages are kept once created rather than rebuilt
        // as the user swipes.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        // Only tab 0 gets a custom view, and setupWithViewPager must have run first so that this
        // tab exists. showUnReadMessage finds the dot through this view.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        View view = View.inflate(getActivity(), R.layout.layout_campus_tablayout_item, null);
        TextView title = view.findViewById(R.id.tv_menu_name);
        title.setText("畅联");
        tab.setCustomView(view);

        if (getActivity() instanceof MainActivity) {
            boolean hasNewChatMessage = ((MainActivity) getActivity()).hasNewChatMessage();
            showUnReadMessage(hasNewChatMessage);
        }
    }

    public void showUnReadMessage(boolean visible) {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        View customView = tab.getCustomView();
        // With no custom view there is no dot to update, so the call does nothing.
        if (customView != null) {
            TextView dot = customView.findViewById(R.id.tv_tab_dot);
            dot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedChatEvent(ChatMessageEvent event) {
        // Only the chat-notify action is handled. Data "add" shows the dot and "clear" hides it;
        // any other value changes nothing.
        if ("event_chat_notify_message".equals(event.getAction())) {
            KLog.i("data:" + event.getData());
            if ("add".equals(event.getData())) {
                showUnReadMessage(true);
                setHasChatMessage(true);
            } else if ("clear".equals(event.getData())) {
                showUnReadMessage(false);
                setHasChatMessage(false);
            }
        }
    }

    public void setHasChatMessage(boolean hasChatMessage) {
        if (viewPager.getAdapter() != null && viewPager.getAdapter() instanceof FragmentStatePagerAdapter) {
            FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
            // Page 0 comes from the adapter's getItem. The flag is passed only if that page is a
            // CampusFunctionFragment, which addCampusFragments places first.
            Fragment f = adapter.getItem(0);
            if (f != null && f instanceof CampusFunctionFragment) {
                ((CampusFunctionFragment)f).setHasNewChatMessage(hasChatMessage);
            }
        }
    }

}
