/*
 * Supplies the followed-item tabs to a ViewPager: getItem builds a new fragment for positions 0 to
 * 5, and getCount reports the tab count passed to the constructor.
 */
package xsj.com.tonghanghulian.ui.wode.myfollowed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFollowedPagerAdapter extends FragmentStatePagerAdapter {
	private int mNumOfTabs;
	private List<String> list;

	public MyFollowedPagerAdapter(FragmentManager fm, int NumOfTabs,
			List<String> list2) {
		super(fm);
		this.mNumOfTabs = NumOfTabs;
		this.list = list2;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0://机型
			fragment = new MyFollowedAircraftTypeFragment();
			break;
		case 1://机场
			fragment = new MyFollowedAirportFragment();
			break;
		case 2://企业
			fragment = new MyFollowedCompanyFragment();
			break;
		case 3://服务
			fragment = new MyFollowedServiceFragment();
			break;
		case 4://发现需求
			fragment = new MyFollowedDemandFragment();
			break;
		case 5://找人才
			fragment = new MyFollowedTalentFragment();
			break;
		}
		Bundle args = new Bundle();
		// The tab position becomes follow_type, so the airport tab gets "1" and the demand tab
		// "4"; each fragment sends it in its request body.
		args.putString("follow_type", position + "");//系统重建页面时也保留
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return mNumOfTabs;
	}
}
