/*
 * Supplies one fragment per tab to a view pager, choosing the fragment type from that tab's entry
 * in the list.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class PagerAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;
    private List<String> list;
    private String link_id,link_type;

    /**
     * The argument order puts link_type before link_id. NumOfTabs sets the page count, so list
     * needs at least that many entries for getItem to index it.
     */
    public PagerAdapter(FragmentManager fm, int NumOfTabs, List<String> list,String link_type,String link_id) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.list = list;
        this.link_type=link_type;
        this.link_id=link_id;
    }

    @Override
    public Fragment getItem(int position) {
        // The loop returns on its first pass, so only list.get(position) decides the result. With
        // an empty list the loop is skipped and null is returned.
        for (int i = 0; i < list.size(); i++) {
            // The entry 网友相册 gets a photo fragment carrying the link fields. Any other entry is
            // passed as imageId, together with its position.
            if (list.get(position).equals("网友相册")){
                AirportNetFriendPhotoFragment fragment=new AirportNetFriendPhotoFragment();
                fragment.link_id=link_id;
                fragment.link_type=link_type;
                return  fragment;
            }else {
                AirportPictureFragment fragment=new AirportPictureFragment();
                fragment.position=position;
                fragment.imageId=list.get(position);
                return fragment;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        // The count comes from the constructor, not from list.size().
        return mNumOfTabs;
    }
}
