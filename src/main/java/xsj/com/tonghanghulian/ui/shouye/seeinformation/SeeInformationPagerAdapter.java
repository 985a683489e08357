/*
 * Supplies the pager with a new SeeInformationFragment for each tab, giving it the category id at
 * the same position in list as its news_type. The page count comes from the constructor argument
 * rather than list's size, so list needs at least that many entries.
 */
package xsj.com.tonghanghulian.ui.shouye.seeinformation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class SeeInformationPagerAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;

    private List<String> list;

    public SeeInformationPagerAdapter(FragmentManager fm, int NumOfTabs,List<String> list) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.list = list;

    }
    @Override
    public Fragment getItem(int position) {
        SeeInformationFragment tab = new SeeInformationFragment();
        tab.news_type = list.get(position);
        return tab;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
