/*
 * Hosts three CampusLiveListFragment pages in a ViewPager, with live_type 1, 2 and 3 passed as
 * arguments, and keeps a three-button segmented control in step with the pager. Tapping btn_1,
 * btn_2 or btn_3 moves the pager to page 0, 1 or 2. Swiping to a page checks the matching button.
 * This fragment has no presenter.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.view.adapter.ViewPagerAdapter;

import info.hoang8f.android.segmented.SegmentedGroup;

public class CampusLiveFragment extends BaseFragment {
	@BindView(R.id.live_view_pager)
	protected ViewPager viewPager;
	@BindView(R.id.segment_control)
	protected SegmentedGroup segmentedGroup;
	
	@Override
	public void initViewData(Intent intent, Bundle savedInstanceState) {
		addCampusLiveFragments();
		segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				if(checkedId == R.id.btn_1){
					viewPager.setCurrentItem(0);
				} else if(checkedId == R.id.btn_2){
					viewPager.setCurrentItem(1);
				} else if(checkedId == R.id.btn_3){
					viewPager.setCurrentItem(2);
				}
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			}
			
			@Override
			public void onPageSelected(int position) {
				// Calling check here can fire onCheckedChanged, which then asks for the page that
				// is already showing.
				if(position == 0){
					segmentedGroup.check(R.id.btn_1);
				}else if(position ==1){
					segmentedGroup.check(R.id.btn_2);
				} else if(position == 2){
					segmentedGroup.check(R.id.btn_3);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			
			}
		});
	}
	
	private void addCampusLiveFragments() {
		// Uses the child fragment manager because the pages are nested inside this fragment.
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
		Bundle bundle1 = new Bundle();
		bundle1.putInt("live_type", 1);
		CampusLiveListFragment campusLiveFragment = new CampusLiveListFragment();
		campusLiveFragment.setArguments(bundle1);
		// The order of the addFragment calls fixes the page positions at 0, 1 and 2, and both
		// listeners above rely on that mapping.
		pagerAdapter.addFragment("直播",campusLiveFragment);
		
		CampusLiveListFragment campusVodFragment = new CampusLiveListFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("live_type", 2);
		campusVodFragment.setArguments(bundle2);
		pagerAdapter.addFragment("点播",campusVodFragment);
		
		CampusLiveListFragment campusMonitorFragment = new CampusLiveListFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putInt("live_type", 3);
		campusMonitorFragment.setArguments(bundle3);
		pagerAdapter.addFragment("监控",campusMonitorFragment);
		
		viewPager.setAdapter(pagerAdapter);
		// The offscreen limit equals the page count of 3, so the other two pages stay alive while
		// one is shown, and each list keeps what it loaded.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_campus_live;
	}
	
	@Override
	public boolean isBindEventBus() {
		return false;
	}
	
	@Override
	public Object newPresenter() {
		// Returns null because this fragment has no presenter.
		return null;
	}
}
