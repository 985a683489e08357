/*
 * Builds the followed-items screen: a TabLayout with six tabs over a ViewPager whose
 * MyFollowedPagerAdapter receives the tab count and the same title list. Tab and page stay in step
 * both ways: swiping moves the tab through TabLayoutOnPageChangeListener, and selecting a tab
 * moves the pager. On Lollipop and later the window draws behind transparent status and navigation
 * bars.
 */
package xsj.com.tonghanghulian.ui.wode.myfollowed;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import xsj.com.tonghanghulian.R;

/**
 * 我的关注: one tab per kind the user can follow (aircraft types, airports, companies, services,
 * demands, talents); each tab's fragment lists that kind (10112).
 */
public class MyFollowedActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyFollowedPagerAdapter pagerAdapter;
    /**
     * Filled once in initView; the list order is the tab order, and the pager adapter gets this
     * list along with a count taken from it.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, which is why it is the first call on the
        // window.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The bar-color calls exist only from API 21, hence the version check; older devices keep
        // their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_FULLSCREEN and LAYOUT_HIDE_NAVIGATION let content extend under both bars, and
            // LAYOUT_STABLE keeps the insets fixed as bars show or hide.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // This flag must be set for the transparent colors set next to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_myfollowed);
        initView();
    }

    public void initView() {
        backButton = (ImageButton) findViewById(R.id.back_button_myFollowed);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_myFollowed);
        viewPager = (ViewPager) findViewById(R.id.viewPager_myFollowed);
        backButton.setOnClickListener(this);

        titleList.add("机型");
        titleList.add("机场");
        titleList.add("企业");
        titleList.add("服务");
        titleList.add("需求");
        titleList.add("人才");
        // Six titles give six tabs. Since the adapter is handed getTabCount, adding or removing a
        // title here also changes the page count.
        for (int i = 0; i < titleList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titleList.get(i)));
        }
        pagerAdapter = new MyFollowedPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), titleList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // setOnTabSelectedListener replaces any listener set before. Only selection moves the
        // pager; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button_myFollowed:
                finish();
                break;
        }
    }
}
