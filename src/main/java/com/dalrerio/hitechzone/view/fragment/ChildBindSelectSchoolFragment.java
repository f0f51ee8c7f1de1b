/*
 * Lets the user look up a school by typed text, pick one from a list and move on with the chosen
 * entry. Taps on the search area and on the next button both go to onClick, which gives persenter
 * either the search text or the adapter's selected item. setSchoolList and clearSchoolList fill or
 * empty the single adapter that initViewData creates, so initViewData must run before any of them.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.SchoolEntity;
import com.dalrerio.hitechzone.presenter.ChildBindSelectSchoolPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.ChildBindSchoolAdapter;

import java.util.List;

public class ChildBindSelectSchoolFragment extends BaseFragment<ChildBindSelectSchoolPresenter> implements View.OnClickListener {

    /**
     * These view fields are filled from the layout ids by
     * ChildBindSelectSchoolFragment_ViewBinding. They are null before binding and after unbind.
     */
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;

    @BindView(R.id.rv_school)
    RecyclerView rvSchool;

    @BindView(R.id.btn_next_step)
    Button btnNext;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_child_bind_select_school;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        rvSchool.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created here, not at its declaration, so it is null until initViewData
        // runs. onClick, setSchoolList and clearSchoolList all depend on it existing.
        adapter = new ChildBindSchoolAdapter();
        rvSchool.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing text starts no search; the user has to tap the search area. Only an
                // emptied field causes work: backspacing "ab" down to "" clears the shown results
                // without calling the presenter.
                if (TextUtils.isEmpty(s.toString())) {
                    adapter.clearData();
                }
            }
        });
    }

    @Override
    public ChildBindSelectSchoolPresenter newPresenter() {
        return new ChildBindSelectSchoolPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Both views share this fragment's onClick, which tells them apart by view id.
        RxClickUtil.handleViewClick(layoutSearch, this);
        RxClickUtil.handleViewClick(btnNext, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search:
                // The raw text is passed on, even when it is empty; nothing is trimmed or checked
                // here.
                persenter.searchSchool(etSearch.getText().toString());
                break;

            case R.id.btn_next_step:
                // Whatever getSelectedItem returns when nothing is picked goes straight to the
                // presenter.
                persenter.goToSelectClass(adapter.getSelectedItem());
                break;
        }
    }

    private ChildBindSchoolAdapter adapter;

    public void setSchoolList(List<SchoolEntity> data) {
        adapter.setSchoolList(data);
    }

    public void clearSchoolList() {
        adapter.clearData();
    }
}
