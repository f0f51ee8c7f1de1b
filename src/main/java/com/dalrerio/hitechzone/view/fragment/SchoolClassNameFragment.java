/*
 * Lists class-name entries in a vlayout-managed RecyclerView, in a mode set by the "type"
 * argument. Mode 0 fills the adapter from getHavetoStudent and any other mode from
 * getNottoStudent, and mode 1 also shows the submit button. On submit, adapter.getReachUserIds()
 * and getReachUserNames() go to the presenter of the hosting SchoolClassNameActivity; this
 * fragment creates no presenter of its own.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.SchoolClassNameEntity;
import com.dalrerio.hitechzone.presenter.SchoolClassNamePresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.SchoolClassNameActivity;
import com.dalrerio.hitechzone.view.adapter.SchoolClassNameAdapter;

public class SchoolClassNameFragment extends BaseFragment {

    @BindView(R.id.rv_class_name)
    RecyclerView rvClassName;
    @BindView(R.id.btn_submit)
    Button btSubmit;

    /**
     * Defaults to 0 when the argument is absent. It is read before initRecyclerView because the
     * adapter is constructed with it.
     */
    private int type = 0;
    private SchoolClassNameAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_school_class_name;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public Object newPresenter() {
        // Returns no presenter; submitting goes through the host activity's presenter instead.
        return null;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        type = getArguments().getInt("type", 0);
        initRecyclerView();
        if (type == 1) {
            btSubmit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btSubmit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   FragmentActivity activity=getActivity();
                   // On any other host activity, a click does nothing.
                   if(activity instanceof SchoolClassNameActivity){
                     SchoolClassNameActivity schoolClassNameActivity= (SchoolClassNameActivity) activity;
                     SchoolClassNamePresenter presenter=  schoolClassNameActivity.getPresenter();
                     presenter.submitClassName(adapter.getReachUserIds(),adapter.getReachUserNames());
                   }
            }
        });


    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        rvClassName.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rvClassName.setRecycledViewPool(viewPool);
        // The pool belongs to this list alone and keeps up to 5 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 5);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        rvClassName.setAdapter(delegateAdapter);
        adapter = new SchoolClassNameAdapter(type);
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * Needs initViewData to have run first, since it sets both adapter and type.
     */
    public void setSchoolClassNameInfo(SchoolClassNameEntity.DATAEntity classNameInfo) {
        if (type == 0) {
            adapter.setSchoolClassNameList(classNameInfo.getHavetoStudent());
        } else {
            adapter.setSchoolClassNameList(classNameInfo.getNottoStudent());
        }
    }

    public void clearSelectedList(){
          adapter.clearSelectedList();
    }
}
