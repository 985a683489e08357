/*
 * Hosts two child fragments in one container and switches between them by radio button: the first
 * button shows PlaneAptitudeFragment, the second CompanyAptitudeFragment. Each tab is added under
 * a tag on first selection and afterwards only hidden or shown, so it keeps its views and loaded
 * rows while the other tab is on screen. Every view creation selects the first tab.
 */
package xsj.com.tonghanghulian.ui.zizhi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import xsj.com.tonghanghulian.R;

public class FragmentAptitude extends Fragment{
    private PlaneAptitudeFragment planeAptitudeFragment;
    private CompanyAptitudeFragment companyAptitudeFragment;
    private RadioGroup rg;
    /**
     * The child manager, so the tabs belong to this fragment rather than to the activity.
     */
    FragmentManager manager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zizhi, null);
        initView(view);
        initdata();
        return view;
    }
    public void initView(View view){
        rg = (RadioGroup) view.findViewById(R.id.radioGroup_seeInformation);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radio_FirstPager_seeInformation:
                        Setselection(0);
                        break;
                    case  R.id.radio_ZiZhi_seeInformation:
                        Setselection(1);
                        break;
                }
            }
        });
        manager = getChildFragmentManager();
        // After a recreation the manager has already restored the tabs: take them up again
        // instead of adding new ones over them.
        planeAptitudeFragment = (PlaneAptitudeFragment) manager.findFragmentByTag("plane");
        companyAptitudeFragment = (CompanyAptitudeFragment) manager.findFragmentByTag("company");
    }
    public void initdata() {
        Setselection(0);
    }
    /**
     * Each transaction first hides both known tabs, then adds the chosen one if it does not exist
     * yet or shows it; e.g. id 1 the first time adds the company tab, and later only shows it.
     */
    public void Setselection(int id) {
        FragmentTransaction ft = manager.beginTransaction();
        hindFragment(ft);
        switch (id) {
            case 0:
                if (planeAptitudeFragment == null) {
                    planeAptitudeFragment = new PlaneAptitudeFragment();
                    ft.add(R.id.fragment_content_seeInformation, planeAptitudeFragment, "plane");
                } else {
                    ft.show(planeAptitudeFragment);
                }
                break;
            case 1:
                if (companyAptitudeFragment == null) {
                    companyAptitudeFragment = new CompanyAptitudeFragment();
                    ft.add(R.id.fragment_content_seeInformation, companyAptitudeFragment, "company");
                } else {
                    ft.show(companyAptitudeFragment);
                }
                break;
        }
        ft.commit();
    }
    /**
     * Skips null fields, since a tab exists only after it was first selected or restored by tag.
     */
    private void hindFragment(FragmentTransaction ft) {
        if (planeAptitudeFragment != null) {
            ft.hide(planeAptitudeFragment);
        }
        if (companyAptitudeFragment != null) {
            ft.hide(companyAptitudeFragment);
        }
    }
}
