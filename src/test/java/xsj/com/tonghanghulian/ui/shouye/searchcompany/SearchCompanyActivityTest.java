/*
 * Tests the company search screen, with the user logged in and the device placed in Xi'an before
 * each test. Helpers read list rows past the pull-to-refresh header, tap filter tabs and their
 * popup entries in the DropDownMenu by child index, and read tab titles. Tests cover the first
 * page with distances from AMapUtils, opening details, keyword search, and the cnation, service
 * and orderby values the filters send with method 10204. They also cover paging with pull up and
 * pull down, back closing the menu, malformed or unreachable replies, ScreenListAdapter rows, and
 * making no calls when offline.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.config.ConstantsValue;
import xsj.com.tonghanghulian.ui.shouye.bean.ScreenCompanyBean;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.CompanyDetailsActivity;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.assertBackClosesTheMenuFirst;

@RunWith(RobolectricTestRunner.class)
public class SearchCompanyActivityTest extends ScreenTest {

    @Before
    public void deviceInXian() {
        // Also sets the static location the screen can read, matching the intent extras that open
        // passes.
        login("13800000001", "123456", "9001");
        // The home screen's location fix keeps the device's point here and passes it on.
        ConstantsValue.longitude = "108.94";
        ConstantsValue.latitude = "34.26";
    }

    /**
     * A null keyword leaves the extra out, so the search bar keeps its default word.
     */
    private SearchCompanyActivity open(String keywords) {
        Intent intent = new Intent(context(), SearchCompanyActivity.class)
                .putExtra("longitude", "108.94").putExtra("latitude", "34.26");
        if (keywords != null) {
            intent.putExtra("keywords", keywords);
        }
        return Robolectric.buildActivity(SearchCompanyActivity.class, intent).setup().get();
    }

    private static ListView list(SearchCompanyActivity activity) {
        // The pull-to-refresh view wraps an ordinary ListView with the platform list id; rows and
        // headers are read from that inner list.
        return (ListView) activity.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
    }

    private static PullToRefreshListView pulls(SearchCompanyActivity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list);
    }

    /** The company names the list shows, in order. */
    private static List<String> names(SearchCompanyActivity activity) {
        List<String> names = new ArrayList<>();
        // The list is on the screen once the filters have loaded.
        if (pulls(activity) == null || pulls(activity).getVisibility() != View.VISIBLE) {
            return names;
        }
        ListView list = list(activity);
        // Starts after the header rows; the first text of each row is taken as the company name.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            names.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }

    private static List<String> row(SearchCompanyActivity activity, int index) {
        ListView list = list(activity);
        // index counts companies only; the header count is added to get the adapter position.
        return texts(list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list));
    }

    /** Opens filter tab `tab` and picks its entry `item`, as the user taps them. */
    private static void pick(SearchCompanyActivity activity, int tab, int item) {
        // Child 0 of the menu holds the tab views, and child 2's child 2 holds one popup list per
        // tab in the same order; the popup must be visible after the tab click before an entry is
        // picked.
        DropDownMenu menu = (DropDownMenu) activity.findViewById(R.id.dropDownMenu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        ListView popup = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(tab);
        assertEquals(View.VISIBLE, popup.getVisibility());
        popup.performItemClick(null, item, item);
    }

    private static String tab(SearchCompanyActivity activity, int tab) {
        DropDownMenu menu = (DropDownMenu) activity.findViewById(R.id.dropDownMenu);
        return ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(tab)).getText().toString();
    }

    @Test
    public void opensWithTheFiltersAndTheFirstPageOfCompanies() {
        SearchCompanyActivity activity = open(null);
        // Eight companies on the first page.
        waitFor(() -> names(activity).size() == 8);
        assertEquals(activity.getString(R.string.default_searchWord), text(activity, R.id.search_text_content));
        assertEquals(Arrays.asList("地区", "企业类型", "默认排序", "选择业务"),
                Arrays.asList(tab(activity, 0), tab(activity, 1), tab(activity, 2), tab(activity, 3)));
        // The first request asks for page 0.
        assertEquals(0, server.lastCall("10204").get("currentPage").getAsInt());
        assertEquals(View.GONE, activity.findViewById(R.id.git_loadWait).getVisibility());

        // Distance from the device point to the first company, in metres. It is divided by 1000
        // and formatted with two decimals plus Km, so 47123.4 m would show as 47.12Km.
        float metres = AMapUtils.calculateLineDistance(new LatLng(34.26, 108.94), new LatLng(34.6626, 109.2271));
        assertEquals(Arrays.asList("西部通用航空有限公司", "陕西省西安市阎良区航空城大道88号",
                new DecimalFormat("##0.00").format(metres / 1000) + "Km"), row(activity, 0));
        // Row 5 shows 暂无距离参数 in place of a distance.
        assertEquals("暂无距离参数", row(activity, 5).get(2));

        // This position counts header rows too, unlike row(), and the click starts the details
        // screen with company 2003.
        list(activity).performItemClick(null, 3, 3);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2003", details.getStringExtra("company_id"));

        SearchCompanyActivity byKeyword = open("通航");
        waitFor(() -> names(byKeyword).size() == 2);
        assertEquals("通航", text(byKeyword, R.id.search_text_content));
        assertEquals(Arrays.asList("华北通航飞行学院", "海南通航机场管理有限公司"), names(byKeyword));
        // the top bar opens the search with this screen's location
        activity.findViewById(R.id.search_top).performClick();
        assertEquals("108.94", shadowOf(activity).getNextStartedActivity().getStringExtra("longitude"));
    }

    @Test
    public void filtersReloadTheListAndNoMatchShowsTheNoDataView() {
        SearchCompanyActivity activity = open(null);
        waitFor(() -> names(activity).size() == 8);
        // Region entry 1 sets the tab title to 中国 and leaves six companies.
        pick(activity, 0, 1);
        waitFor(() -> names(activity).size() == 6);
        assertEquals("中国", tab(activity, 0));
        // Business entry 5 narrows the list to two.
        pick(activity, 3, 5);
        waitFor(() -> names(activity).size() == 2);
        assertEquals("医疗救护", tab(activity, 3));
        assertEquals(Arrays.asList("蓝天航空科技股份有限公司", "东方直升机救援服务有限公司"), names(activity));
        // Order entry 2 puts 东方直升机救援服务有限公司 first.
        pick(activity, 2, 2);
        waitFor(() -> names(activity).get(0).equals("东方直升机救援服务有限公司"));
        assertEquals("最新入驻", tab(activity, 2));
        // The last request carries all three chosen filters together.
        JsonObject sent = server.lastCall("10204");
        assertEquals("CN", sent.get("cnation").getAsString());
        assertEquals("105", sent.get("service").getAsString());
        assertEquals("newest", sent.get("orderby").getAsString());

        // Type entry 4 matches nothing, so the no-data view replaces the list.
        pick(activity, 1, 4);
        waitFor(() -> activity.findViewById(R.id.layout_nodatalist).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pull_refresh_list).getVisibility());
    }

    @Test
    public void pullUpAppendsPullDownRefreshesAndAnOrderStartsAfresh() {
        // Six more companies near Xi'an, so that the list has a second page.
        JsonArray companies = server.data.get("companies").getAsJsonArray("company_list");
        for (int i = 1; i <= 6; i++) {
            // Copies of the first company with new ids 2101 to 2106, each 0.01 further north, so
            // the list has 14 entries in all.
            JsonObject more = companies.get(0).getAsJsonObject().deepCopy();
            more.addProperty("ID", String.valueOf(2100 + i));
            more.addProperty("NAME", "西安第" + i + "航空服务公司");
            more.addProperty("LAT", String.valueOf(34.26 + i * 0.01));
            more.addProperty("LNG", "108.94");
            companies.add(more);
        }
        SearchCompanyActivity activity = open(null);
        // The first page holds 10 of the 14.
        waitFor(() -> names(activity).size() == 10);
        pulls(activity).pullUp();
        // Pulling up appends the remaining 4.
        waitFor(() -> names(activity).size() == 14);
        assertEquals("西安第6航空服务公司", names(activity).get(13));

        // An order picked after paging shows the first page of the new order.
        pick(activity, 2, 1);
        // The new order starts again from page 0 with 10 rows, and 西安第1航空服务公司 comes first.
        waitFor(() -> names(activity).size() == 10 && names(activity).get(0).equals("西安第1航空服务公司"));
        assertEquals(0, server.lastCall("10204").get("currentPage").getAsInt());

        pulls(activity).pullUp();
        waitFor(() -> names(activity).size() == 14);
        // Pulling down reloads from page 0 and drops the appended rows.
        pulls(activity).pullDown();
        waitFor(() -> names(activity).size() == 10);
        assertEquals(0, server.lastCall("10204").get("currentPage").getAsInt());
        assertEquals("西安第1航空服务公司", names(activity).get(0));
    }

    @Test
    public void backClosesAnOpenMenuBeforeLeaving() {
        SearchCompanyActivity activity = open(null);
        waitFor(() -> names(activity).size() == 8);
        // Uses the shared check with filter tab 1.
        assertBackClosesTheMenuFirst(activity, R.id.dropDownMenu, 1);
    }

    @Test
    public void aMalformedListOrAnUnreachableServerLeavesTheScreenStanding() {
        malformed("10204");
        SearchCompanyActivity activity = open(null);
        // A single call to method 10204, and the no-data view shows after the malformed reply.
        waitFor(() -> server.count("10204") == 1 && activity.findViewById(R.id.layout_nodatalist).getVisibility() == View.VISIBLE);
        // With the server unreachable, a fresh screen shows the network-check toast.
        unreachable();
        open(null);
        waitForToast("请检查网络是否正常");
    }

    @Test
    public void screenRowsHideMissingOptionsAndReportTheNewlyCheckedOne() {
        // The JSON is written with single quotes that are swapped for double quotes before Gson
        // reads it. It has an empty plane list and three services.
        ScreenCompanyBean.BodyBean body = new Gson().fromJson(("{'company_plane_list':[],'company_service_list':[{'SERVICE_NAME':'航拍','SERVICE_ID':'s1'},"
                + "{'SERVICE_NAME':'培训','SERVICE_ID':'s2'},{'SERVICE_NAME':'救援','SERVICE_ID':'s3'}]}").replace('\'', '"'), ScreenCompanyBean.BodyBean.class);
        List<String> reported = new ArrayList<>();
        // The callback records only the service value it is given.
        ScreenListAdapter adapter = new ScreenListAdapter(context(), body, (service, plane, row, serviceButton, planeButton) -> reported.add(service));
        View row = adapter.getView(0, null, new ListView(context()));
        // Row 0 shows the 服务 label followed by the three service names.
        assertEquals(Arrays.asList("服务", "航拍", "培训", "救援"), texts(row));
        row.findViewById(R.id.radioButton_one).performClick();
        row.findViewById(R.id.radioButton_three).performClick();
        // Checking one and then three reports s1 and then s3, the newly checked one each time.
        assertEquals(Arrays.asList("s1", "s3"), reported);
        // With an empty plane list, row 1 shows only the 机型 label.
        assertEquals(Arrays.asList("机型"), texts(adapter.getView(1, null, new ListView(context()))));
    }

    @Test
    public void withoutNetworkSaysSo() {
        offline();
        open(null);
        // The toast is checked without waiting, and the server receives no calls at all.
        assertEquals("网络连接异常", lastToast());
        assertEquals(0, server.calls.size());
    }
}
