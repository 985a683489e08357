/*
 * Checks the followed-items screen, whose six tabs each list one kind of followed item in its own
 * fragment: aircraft types, airports, companies, services, demands and talents. The three arrays
 * are indexed by tab position, so LISTS[i], NO_DATA[i] and TABS[i] belong to the same tab. Helpers
 * find a tab's fragment by its class, then its inner ListView. Follows are made through the signed
 * 10110 request, whose follow_type matches the tab position, and the 10112 list requests are read
 * back from the test server. Tests cover opening rows, paging, recreation, network loss and
 * malformed replies.
 */
package xsj.com.tonghanghulian.ui.wode.myfollowed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.ui.shouye.finddemand.finddemanddetails.FindDemandDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.findservice.findservicedetails.FindServiceDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails.AircraftTypeDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails.AirportDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.CompanyDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.searchtalents.talentsdetails.TalentsDetailsActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFollowedActivityTest extends ScreenTest {

    /**
     * Pull-to-refresh list of each tab, in tab order.
     */
    private static final int[] LISTS = {R.id.refresh_list_myFollowedAircraftType, R.id.refresh_list_myFollowedAirport,
            R.id.refresh_list_myFollowedCompany, R.id.refresh_list_myFollowedService, R.id.refresh_list_myFollowedDemand,
            R.id.refresh_list_myFollowedTalents};
    /**
     * No-data layout of each tab, in the same order.
     */
    private static final int[] NO_DATA = {R.id.layout_nodatalistPager, R.id.layout_nodatalistPagerAirport,
            R.id.layout_nodatalistPagerCompany, R.id.layout_nodatalistPagerService, R.id.layout_nodatalistPagerDemand,
            R.id.layout_nodatalistPagerTalent};
    /**
     * Fragment class of each tab. fragment() looks a tab up by this class rather than by index
     * into the manager's list.
     */
    private static final Class<?>[] TABS = {MyFollowedAircraftTypeFragment.class, MyFollowedAirportFragment.class,
            MyFollowedCompanyFragment.class, MyFollowedServiceFragment.class, MyFollowedDemandFragment.class,
            MyFollowedTalentFragment.class};

    /** Follows an item as its details screen does (10110, type "0"). */
    private static void follow(String userId, String kind, String id) throws Exception {
        // follow_type is the tab position of the item's kind, for example 3 for a service shown on
        // tab 3.
        Md5Sign sign = new Md5Sign();
        sign.setMethodId("10110");
        sign.getBodyParams().put("follow_id", id).put("follow_type", kind).put("user_id", userId).put("type", "0");
        assertTrue(OkHttpClientUtils.postKeyValuePair(context(), "http://api.service.example:9393/saas_api/api/common",
                sign.getParamMap(), null).contains("请求成功"));
    }

    /** A field of an item of another area's data. */
    private String name(String file, String list, String key, String id, String field) {
        // Reads the name as the other area stores it, so rows are compared with server data.
        return server.find(file, list, key, id).get(field).getAsString();
    }

    private MyFollowedActivity open() {
        login("13800000001", "123456", "9001");
        // Passes the user id as an extra as well as logging in.
        return Robolectric.buildActivity(MyFollowedActivity.class, new Intent().putExtra("user_id", "9001")).setup().get();
    }

    /** Shows the tab and returns its fragment's view once made. */
    private static View tab(MyFollowedActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayout_myFollowed)).getTabAt(position).select();
        // A tab's fragment and its view may exist only after selection, so the wait covers both.
        waitFor(() -> fragment(activity, position) != null && fragment(activity, position).getView() != null);
        return fragment(activity, position).getView();
    }

    private static Fragment fragment(MyFollowedActivity activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (TABS[position].isInstance(fragment)) {
                return fragment;
            }
        }
        // Null when no fragment of that tab's class has been added yet.
        return null;
    }

    private static ListView listView(View tab, int position) {
        // The pull-to-refresh widget wraps a plain ListView with the android list id.
        return (ListView) tab.findViewById(LISTS[position]).findViewById(android.R.id.list);
    }

    private static int rows(View tab, int position) {
        ListView listView = listView(tab, position);
        // With no adapter set yet, the count is no rows. Otherwise header views are subtracted.
        return listView.getAdapter() == null ? 0 : listView.getAdapter().getCount() - listView.getHeaderViewsCount();
    }

    private static String rowText(View tab, int position, int row) {
        ListView listView = listView(tab, position);
        // Only the first text of the row, its name, is returned.
        return texts(listView.getAdapter().getView(row + listView.getHeaderViewsCount(), null, listView)).get(0);
    }

    /** Taps the row (from 0) and returns the screen it starts. */
    private static Intent tap(MyFollowedActivity activity, View tab, int position, int row) {
        // The +1 skips one header row before the data, so row 0 is adapter position 1.
        listView(tab, position).performItemClick(null, row + 1, row + 1);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachTabListsTheUsersFollowsOfItsKindAndARowOpensTheItem() throws Exception {
        // One follow of each kind for 9001. The 9002 follow must not appear, so each tab holds
        // exactly one row.
        follow("9001", "0", "4002");
        follow("9001", "1", "3001");
        follow("9001", "2", "2003");
        follow("9001", "3", "6004");
        follow("9001", "4", "7003");
        follow("9001", "5", "5002");
        follow("9002", "0", "4001");
        MyFollowedActivity activity = open();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout_myFollowed);
        // There are six tabs, with talents last at position 5.
        assertEquals(6, tabs.getTabCount());
        assertEquals("人才", tabs.getTabAt(5).getText().toString());

        String[] names = {name("aircraft", "planes", "PLANE_ID", "4002", "PLANE_CN_NAME"),
                name("airports", "airport_list", "AIRPORT_ID", "3001", "AIRPORT_NAME"), name("companies", "company_list", "ID", "2003", "NAME"),
                name("services", "service_detail_list", "SERVICE_DETAIL_ID", "6004", "SERVICE_NAME"),
                name("demands", "demand_list", "DEMAND_ID", "7003", "DEMAND_NAME"), name("talents", "person_list", "PERSON_ID", "5002", "NAME")};
        Class<?>[] screens = {AircraftTypeDetailsActivity.class, AirportDetailsActivity.class, CompanyDetailsActivity.class,
                FindServiceDetailsActivity.class, FindDemandDetailsActivity.class, TalentsDetailsActivity.class};
        String[] extras = {"plane_id", "airport_id", "company_id", "service_detail_id", "demand_id", "person_id"};
        String[] ids = {"4002", "3001", "2003", "6004", "7003", "5002"};
        // For each tab, the row shows the item's name, and a tap opens that kind's details screen
        // with the item id under the extra at the same index.
        for (int i = 0; i < 6; i++) {
            final int position = i;
            View tab = tab(activity, position);
            waitFor(() -> rows(tab, position) > 0);
            assertEquals(1, rows(tab, position));
            assertEquals(names[i], rowText(tab, position, 0));
            Intent intent = tap(activity, tab, position, 0);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(ids[i], intent.getStringExtra(extras[i]));
            // The service screen also gets the service name as an extra.
            if (i == 3) {
                assertEquals(names[3], intent.getStringExtra("SERVICE_NAME"));
            }
        }
    }

    @Test
    public void pullUpAppendsTheNextFollowsAndNothingFollowedShowsNoData() throws Exception {
        // Seven service follows, 6001 to 6007, while a page holds five.
        for (int id = 6001; id <= 6007; id++) {
            follow("9001", "3", String.valueOf(id));
        }
        MyFollowedActivity activity = open();
        View services = tab(activity, 3);
        waitFor(() -> rows(services, 3) == 5);
        // The newest follow, 6007, comes first.
        assertEquals(name("services", "service_detail_list", "SERVICE_DETAIL_ID", "6007", "SERVICE_NAME"), rowText(services, 3, 0));
        // Scrolls to the end before loading more, so the check below can tell whether the position
        // is kept.
        listView(services, 3).setSelection(5);
        settle();
        ((PullToRefreshListView) services.findViewById(LISTS[3])).pullUp();
        // The second page adds the remaining 2 follows to the same list.
        waitFor(() -> rows(services, 3) == 7);
        settle();
        // The rows stay where the user scrolled them (the same adapter gets the next follows).
        assertTrue(listView(services, 3).getFirstVisiblePosition() > 0);
        // The oldest follow, 6001, is the last row at index 6, and its tap carries its id.
        assertEquals(name("services", "service_detail_list", "SERVICE_DETAIL_ID", "6001", "SERVICE_NAME"), rowText(services, 3, 6));
        assertEquals("6001", tap(activity, services, 3, 6).getStringExtra("service_detail_id"));
        // Past the last follow the rows stay.
        ((PullToRefreshListView) services.findViewById(LISTS[3])).pullUp();
        // Page 2 holds nothing past the seven follows, so the rows and the list's visibility stay.
        waitFor(() -> server.lastCall("10112").get("currentPage").getAsInt() == 2);
        settle();
        assertEquals(7, rows(services, 3));
        assertEquals(View.VISIBLE, services.findViewById(LISTS[3]).getVisibility());

        View talents = tab(activity, 5);
        // No talent was followed, so tab 5 shows its no-data view in place of the list.
        waitFor(() -> talents.findViewById(NO_DATA[5]).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, talents.findViewById(LISTS[5]).getVisibility());
    }

    @Test
    public void aTabRecreatedByTheSystemStillAsksForItsKind() throws Exception {
        follow("9001", "3", "6004");
        login("13800000001", "123456", "9001");
        // Built without the user_id extra that open passes.
        ActivityController<MyFollowedActivity> controller = Robolectric.buildActivity(MyFollowedActivity.class).setup();
        View services = tab(controller.get(), 3);
        waitFor(() -> rows(services, 3) == 1);
        // Recreation rebuilds the activity and its fragments. The restored services tab must still
        // request services and get the one follow.
        controller.recreate();
        View again = tab(controller.get(), 3);
        waitFor(() -> rows(again, 3) == 1);
    }

    @Test
    public void aPullUpWithoutNetworkEndsSoALaterPullLoadsTheNextFollows() throws Exception {
        for (int id = 6001; id <= 6007; id++) {
            follow("9001", "3", String.valueOf(id));
        }
        MyFollowedActivity activity = open();
        View services = tab(activity, 3);
        waitFor(() -> rows(services, 3) == 5);
        PullToRefreshListView list = (PullToRefreshListView) services.findViewById(LISTS[3]);
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be put back after going offline.
        NetworkInfo network = manager.getActiveNetworkInfo();
        offline();
        // Offline, the pull-up toasts instead of loading.
        list.pullUp();
        assertEquals("网络连接异常", lastToast());
        shadowOf(manager).setActiveNetworkInfo(network);
        // A true return shows a new pull could start after the failed one, and this pull brings
        // the last 2 follows.
        assertTrue(list.pullUp());
        waitFor(() -> rows(services, 3) == 7);
    }

    @Test
    public void aMalformedReplyShowsTheTabsNoDataView() {
        // A malformed 10112 reply is treated like an empty list.
        malformed("10112");
        View services = tab(open(), 3);
        waitFor(() -> services.findViewById(NO_DATA[3]).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutNetworkTheTabsSaySo() {
        offline();
        MyFollowedActivity activity = open();
        tab(activity, 0);
        assertEquals("网络连接异常", lastToast());
        // Offline, nothing reaches the server, not even the first tab's list request.
        assertEquals(0, server.calls.size());
    }
}
