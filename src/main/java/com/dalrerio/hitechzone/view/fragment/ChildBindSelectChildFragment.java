/*
 * Lets the user search for a student by text, pick one from the results and pick a family relation
 * from a grid, then asks the presenter to bind the two. A search runs only when the search area is
 * tapped, and the presenter answers through setChildList or clearChildList. Emptying the search
 * box clears the result list at once. The bind button sends whatever the two adapters currently
 * report as selected, with no check in this class.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.presenter.ChildBindSelectChildPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.ChildBindChildAdapter;
import com.dalrerio.hitechzone.view.adapter.ChildBindFamilyAdapter;

import java.util.List;

public class ChildBindSelectChildFragment extends BaseFragment<ChildBindSelectChildPresenter> implements View.OnClickListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;
    @BindView(R.id.lv_child)
    ListView lvChild;
    @BindView(R.id.gridview)
    GridView gvFamily;
    @BindView(R.id.btn_bind_child)
    Button btBindChild;

    private ChildBindChildAdapter adapter;
    private ChildBindFamilyAdapter familyAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_child_bind_select_child;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public ChildBindSelectChildPresenter newPresenter() {
        return new ChildBindSelectChildPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        adapter = new ChildBindChildAdapter();
        lvChild.setAdapter(adapter);

        familyAdapter = new ChildBindFamilyAdapter(getActivity());
        gvFamily.setAdapter(familyAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an empty box reacts: clearing the text clears the results, while typing
                // does not start a search, which needs a tap on layout_search.
                if (TextUtils.isEmpty(editable.toString())) {
                    adapter.clearData();
                }
            }
        });
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        // Both views go to onClick below, which tells them apart by view id.
        RxClickUtil.handleViewClick(layoutSearch, this);
        RxClickUtil.handleViewClick(btBindChild, this);
    }

    public void setChildList(List<ChildEntity> list) {
        adapter.setChildList(list);
    }

    public void clearChildList() {
        adapter.clearData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search:
                // Sends the raw text as typed, including an empty string.
                persenter.searchStudent(etSearch.getText().toString());
                break;
            case R.id.btn_bind_child:
                // Passes whatever both adapters report as selected; this class does no validation
                // before the call.
                persenter.bindChild(adapter.getSelectedChild(), familyAdapter.getSelectedItem());
                break;
        }
    }
}
