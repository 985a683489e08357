/*
 * Supplies the qualification tabs to a ViewPager, creating a new fragment for each page it asks
 * for.
 */
package xsj.com.tonghanghulian.ui.zizhi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Tab count is fixed at construction and returned by getCount; every position above zero maps
     * to the company fragment.
     */
    private int mNumOfTabs;
    public ViewPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;

    }
    // 第一页为机型资质，其余为公司资质
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PlaneAptitudeFragment();
            default:
                return new CompanyAptitudeFragment();
        }
    }
    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
