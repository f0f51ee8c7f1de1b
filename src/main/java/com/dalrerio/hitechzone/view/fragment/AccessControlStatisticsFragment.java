/*
 * Hosts two AccessControlStatisticsDataFragment pages in a ViewPager under a two-button segmented
 * control, one page per status. eType, read from the arguments, picks the arrival wording for
 * eType 1 and the departure wording otherwise. Each page gets the class id, eType and its own type
 * 1 or 2. Checking a button moves the pager and selecting a page checks the matching button.
 * Refresh, class id and date calls are passed down to the pages, and the pages report counts back
 * through setStatisticsCount.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.view.adapter.ViewPagerAdapter;

import info.hoang8f.android.segmented.SegmentedGroup;

public class AccessControlStatisticsFragment extends BaseFragment {

    @BindView(R.id.segment_control)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_1)
    RadioButton btn1;
    @BindView(R.id.btn_2)
    RadioButton btn2;

    /**
     * Both are null until initViewData runs addFragments, which is why every public method checks
     * them.
     */
    private AccessControlStatisticsDataFragment dataFragment1;
    private AccessControlStatisticsDataFragment dataFragment2;

    /**
     * Only used to build the page arguments; setClassId does not update it.
     */
    private long classId;
    private int eType;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_access_control_statistics;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The arguments must hold class_id and type before this runs; a missing type reads as 0,
        // which gets the departure tab titles but keeps the layout's own button text.
        classId = bundle.getLong("class_id");
        eType = bundle.getInt("type");
        addFragments();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    private void addFragments() {
        // Only eType 2 relabels the buttons; for eType 1 the labels from the layout are kept.
        if (eType == 2) {
            btn1.setText("已出");
            btn2.setText("未出");
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        Bundle bundle = new Bundle();
        bundle.putLong("class_id", classId);
        bundle.putInt("e_type", eType);
        bundle.putInt("type", 1);
        dataFragment1 = new AccessControlStatisticsDataFragment();
        dataFragment1.setArguments(bundle);
        // Pages are added in order, so pager index 0 is dataFragment1 and index 1 is
        // dataFragment2, the mapping both listeners below rely on.
        adapter.addFragment(eType == 1 ? "已到" : "已出", dataFragment1);
        Bundle bundle2 = new Bundle();
        bundle2.putLong("class_id", classId);
        bundle2.putInt("e_type", eType);
        bundle2.putInt("type", 2);
        dataFragment2 = new AccessControlStatisticsDataFragment();
        dataFragment2.setArguments(bundle2);
        adapter.addFragment(eType == 1 ? "未到" : "未出", dataFragment2);
        viewPager.setAdapter(adapter);
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_1) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.btn_2) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    segmentedGroup.check(R.id.btn_1);
                } else if (position == 1) {
                    segmentedGroup.check(R.id.btn_2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * isAll true reloads both pages; otherwise only the page whose button is checked reloads, and
     * nothing reloads if neither is checked.
     */
    public void refreshData(boolean isAll) {
        if (isAll) {
            if (dataFragment1 != null) {
                dataFragment1.refreshData();
            }
            if (dataFragment2 != null) {
                dataFragment2.refreshData();
            }
        } else {
            if (segmentedGroup.getCheckedRadioButtonId() == R.id.btn_1) {
                if (dataFragment1 != null) {
                    dataFragment1.refreshData();
                }
            } else if (segmentedGroup.getCheckedRadioButtonId() == R.id.btn_2) {
                if (dataFragment2 != null) {
                    dataFragment2.refreshData();
                }
            }
        }
    }

    /**
     * Applied to both pages, not only the visible one.
     */
    public void setClassId(long classId) {
        if (dataFragment1 != null) {
            dataFragment1.setClassId(classId);
        }
        if (dataFragment2 != null) {
            dataFragment2.setClassId(classId);
        }
    }

    public void setDate(String date) {
        if (dataFragment1 != null) {
            dataFragment1.setDate(date);
        }
        if (dataFragment2 != null) {
            dataFragment2.setDate(date);
        }
    }

    /**
     * type 1 updates the first button and any other type the second; eType 1 gives the arrival
     * wording and any other eType the departure wording. For example count 12, type 2, eType 1
     * sets btn2 to 未到(12人).
     */
    public void setStatisticsCount(int count, int type) {
        if (type == 1) {
            if (eType == 1) {
                btn1.setText("已到(" + count + "人)");
            } else {
                btn1.setText("已出(" + count + "人)");
            }
        } else {
            if (eType == 1) {
                btn2.setText("未到(" + count + "人)");
            } else {
                btn2.setText("未出(" + count + "人)");
            }
        }
    }
}
