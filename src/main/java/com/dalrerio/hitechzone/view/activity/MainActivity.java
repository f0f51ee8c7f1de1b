/*
 * Hosts the five main tabs as fragments inside one container, switched by a bottom RadioGroup. The
 * order of TAB_IDS fixes each tab's index. That index selects the slot in fragments, picks the
 * class in newTabFragment and forms the tag "main_tab_" plus the index. A radio check reaches
 * onCheckedChanged, which finds the index and calls showTab; showTab hides the current fragment,
 * then shows the cached one or creates and adds a new one.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.event.ChatMessageEvent;
import com.dalrerio.hitechzone.view.fragment.MainCampusFragment;
import com.dalrerio.hitechzone.view.fragment.MainHomeFragment;
import com.dalrerio.hitechzone.view.fragment.MainLearnFragment;
import com.dalrerio.hitechzone.view.fragment.MainManageFragment;
import com.dalrerio.hitechzone.view.fragment.MainMeFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * The main shell: five tabs (home, learn, work, campus, me) under one bottom bar. Opened from a
 * chat notification (notify_type 4369) it shows the campus tab, whose first page is the chat.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    public static final int NOTIFY_TYPE_CHAT = 4369;
    private static final int[] TAB_IDS = {R.id.rb_main_home, R.id.rb_main_learn, R.id.rb_main_manage,
            R.id.rb_main_campus, R.id.rb_main_me};

    @BindView(R.id.rg_main_tab)
    RadioGroup rgMainTab;

    /**
     * Tab fragments are cached here and filled lazily; a currentIndex of -1 means no tab has been
     * shown yet.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentIndex = -1;
    private boolean hasNewChatMessage;

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes activities stacked above an existing MainActivity. NEW_TASK is added
        // because starting an activity from a context that is not an Activity requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The listener is set before any check so that the checks below already reach showTab.
        rgMainTab.setOnCheckedChangeListener(this);
        openIntentTab(intent);
        // The home tab opens only when the intent did not already select the campus tab.
        if (currentIndex < 0) {
            rgMainTab.check(TAB_IDS[0]);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent. Without the chat
        // notify_type, the current tab stays as it is.
        setIntent(intent);
        openIntentTab(intent);
    }

    private void openIntentTab(Intent intent) {
        if (intent.getIntExtra("notify_type", 0) == NOTIFY_TYPE_CHAT) {
            hasNewChatMessage = true;
            rgMainTab.check(R.id.rb_main_campus);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Later switches only hide the fragment on screen. The first switch also runs after the
        // activity is recreated. In that case fragments the FragmentManager already restored are
        // found by tag, and all but the target are hidden so restored tabs don't overlap.
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        } else {
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
                if (fragments[i] != null && i != index) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTabFragment(index);
            transaction.add(R.id.layout_main_content, fragments[index], "main_tab_" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // Allowing state loss lets a switch that arrives after state was saved, such as one from
        // onNewIntent, commit instead of throwing.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case 0:
                return new MainHomeFragment();
            case 1:
                return new MainLearnFragment();
            case 2:
                return new MainManageFragment();
            case 3:
                return new MainCampusFragment();
            // Index 4, and any other unmatched index, falls through to the me tab.
            default:
                return new MainMeFragment();
        }
    }

    public boolean hasNewChatMessage() {
        return hasNewChatMessage;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedChatEvent(ChatMessageEvent event) {
        // For this action only "add" and "clear" change the flag; any other data leaves it as it
        // was.
        if ("event_chat_notify_message".equals(event.getAction())) {
            if ("add".equals(event.getData())) {
                hasNewChatMessage = true;
            } else if ("clear".equals(event.getData())) {
                hasNewChatMessage = false;
            }
        }
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public Object newPresenter() {
        return null;
    }
}
