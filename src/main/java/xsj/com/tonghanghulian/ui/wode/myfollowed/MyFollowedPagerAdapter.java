package xsj.com.tonghanghulian.ui.wode.myfollowed;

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
			((MyFollowedAircraftTypeFragment)(fragment)).follow_type = position + "";
			break;
		case 1://机场
			fragment = new MyFollowedAirportFragment();
			((MyFollowedAirportFragment)(fragment)).follow_type = position + "";
			break;
		case 2://企业
			fragment = new MyFollowedCompanyFragment();
			((MyFollowedCompanyFragment)(fragment)).follow_type = position + "";
			break;
		case 3://服务
			fragment = new MyFollowedServiceFragment();
			((MyFollowedServiceFragment)(fragment)).follow_type = position + "";
			break;
		case 4://发现需求
			fragment = new MyFollowedDemandFragment();
			((MyFollowedDemandFragment)(fragment)).follow_type = position + "";
			break;
		case 5://找人才
			fragment = new MyFollowedTalentFragment();
			((MyFollowedTalentFragment)(fragment)).follow_type = position + "";
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return mNumOfTabs;
	}
}
