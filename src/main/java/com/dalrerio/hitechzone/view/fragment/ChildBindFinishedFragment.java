/*
 * Final screen of child binding, with two buttons and no presenter or event bus. The return button
 * finishes the hosting activity and the invite button opens InviteFamilyActivity, and both
 * listeners are attached in setEventListener after the base setup runs.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.InviteFamilyActivity;

public class ChildBindFinishedFragment extends BaseFragment {

    @BindView(R.id.btn_return)
    Button btReturn;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_child_bind_finished;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Returns null because this screen sends no requests, and nothing here reads persenter.
     */
    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        RxClickUtil.handleViewClick(btReturn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The invite button has no bound field, so it is looked up from rootView, which must
        // already be inflated at this point.
        RxClickUtil.handleViewClick(rootView.findViewById(R.id.btn_invite_family), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(InviteFamilyActivity.class);
            }
        });
    }
}
