/*
 * Tests the airport search screen against the stub server. `open` starts it with Miyun coordinates
 * and waits until the list holds more than the pull label row. The helpers read rows, tab titles,
 * popups and radio buttons out of the view tree by fixed child indexes: tab titles sit in the
 * menu's child 0, and popups in child 2's child 2, in tab order. Each filter change reloads the
 * list through method 10020, and the test checks that call's last arguments. Pulls page the list,
 * and the offline and malformed-reply cases must run through without an escaped exception.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.config.ConstantsValue;
import xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails.AirportDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.assertBackClosesTheMenuFirst;

/** The airport search list, its four filter tabs, paging and no network. */
@RunWith(RobolectricTestRunner.class)
public class SearchAirportTest extends ScreenTest {

    /**
     * Set by `open`; `list` is reassigned on every poll until the first page has arrived.
     */
    private SearchAirportActivity activity;
    private ViewGroup menu;
    private ListView list;

    @Before
    public void locate() {
        // `ConstantsValue` fields are static and would otherwise carry over between tests in the
        // same JVM.
        ConstantsValue.latitude = "39.9042";
        ConstantsValue.longitude = "116.4074";
    }

    /** Opens the search as the home page does, at the device's place (Miyun), and waits for the first page. */
    private void open() {
        // These coordinates are passed on unchanged to the search screen, as the 116.85 assertion
        // checks.
        Intent intent = new Intent().putExtra("longitude", "116.85").putExtra("latitude", "40.38");
        activity = Robolectric.buildActivity(SearchAirportActivity.class, intent).setup().get();
        waitFor(() -> {
            list = (ListView) activity.findViewById(android.R.id.list);
            // The count must exceed 1 because position 0 is the pull label row; the list may not
            // exist yet, hence the null check inside the poll.
            return list != null && list.getAdapter().getCount() > 1;
        });
        menu = (ViewGroup) activity.findViewById(R.id.dropDownMenu);
    }

    /** The names shown in the list's rows, in order (position 0 is the pull label row). */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the label row; a null `convertView` builds a fresh row, so rows
        // outside the visible area are read as well.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            names.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }

    private void waitForRows(String... names) {
        // Order matters: the same rows in a different order keep the poll waiting, which is how a
        // sort change is detected.
        waitFor(() -> names().equals(Arrays.asList(names)));
    }

    /** The pull label row: back at its resting text once a pull's reply is handled. */
    private String pullLabel() {
        // The text is read from a freshly built row at position 0.
        return ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
    }

    /** Lets the main looper run its due work and a few frames (layout of changed views). */
    private static void runFrames() {
        // Advances the paused main looper's clock by 100 ms, running the messages that fall due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens a tab of the drop-down menu and gives its popup view. */
    private View tab(int index) {
        ((ViewGroup) menu.getChildAt(0)).getChildAt(index).performClick();
        runFrames();
        // `index` picks the popup of the tab just opened from the popup container.
        return ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(index);
    }

    private String tabText(int index) {
        // `index` picks the tab title in the menu's child 0.
        return ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(index)).getText().toString();
    }

    private static void touch(View button) {
        long now = SystemClock.uptimeMillis();
        // Sends a raw DOWN then UP pair with equal timestamps instead of `performClick`, so the
        // button's touch handling runs.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The radio button of a filter row (a province's expanded cities, or a screen row) with that text. */
    private static RadioButton radio(View row, String text) {
        ArrayList<View> out = new ArrayList<>();
        // Searches the whole subtree of the row; the `AssertionError` names the missing option's
        // text.
        row.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : out) {
            if (view instanceof RadioButton) {
                return (RadioButton) view;
            }
        }
        throw new AssertionError("no radio button " + text);
    }

    @Test
    public void opensWithTheFilterTabsAndTheFirstPageOfAirports() {
        open();
        // The first page is requested as page 0.
        assertEquals(0, server.lastCall("10020").get("currentPage").getAsInt());
        // Nine adapter entries: the label row plus 8 airports.
        assertEquals(9, list.getAdapter().getCount());
        List<String> first = texts(list.getAdapter().getView(1, null, list));
        assertEquals("八达岭通用机场", first.get(0));
        assertEquals("北京市延庆区八达岭镇岔道村", first.get(1));
        // Only the distance's format is fixed, two decimals and a `Km` suffix; the message of a
        // failure shows the actual text.
        assertTrue(first.get(2), first.get(2).matches("69\\.\\d\\dKm"));
        // The eighth airport has no coordinates, so it shows the no-distance text.
        assertEquals("暂无距离参数", texts(list.getAdapter().getView(8, null, list)).get(2));

        assertEquals(Arrays.asList("城市", "机场类型", "默认排序", "筛选"), Arrays.asList(tabText(0), tabText(1), tabText(2), tabText(3)));
        // The city popup is a `LinearLayout` whose second child is the city list.
        ListView cities = (ListView) ((LinearLayout) tab(0)).getChildAt(1);
        assertEquals(5, cities.getAdapter().getCount());
        assertEquals(3, ((ListView) tab(1)).getAdapter().getCount());
        assertEquals(3, ((ListView) tab(2)).getAdapter().getCount());
        ListView screen = (ListView) tab(3).findViewById(R.id.constellation);
        assertEquals(3, screen.getAdapter().getCount());
        // Row 2 of the screen popup holds the location options.
        assertEquals(Arrays.asList("机场位置", "市区", "郊区", "山区"), texts(screen.getAdapter().getView(2, null, screen)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radioButton_sure).getVisibility());

        // Position 3 is the third airport because of the label row, and its id 3003 is passed on.
        list.performItemClick(null, 3, 3);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirportDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3003", details.getStringExtra("airport_id"));
        activity.findViewById(R.id.layout_searchAirportTop).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen receives the same longitude the intent gave.
        assertEquals("116.85", search.getStringExtra("longitude"));
    }

    @Test
    public void filtersReloadTheListAndPullsPageIt() {
        open();
        View cityPopup = tab(0);
        ListView cities = (ListView) ((LinearLayout) cityPopup).getChildAt(1);
        // Tapping the first province retitles the tab; ticking the city's radio button then
        // reloads the list with city id 110100.
        cities.performItemClick(cities.getChildAt(0), 0, 0);
        runFrames();
        assertEquals("北京市", tabText(0));
        radio(cities, "北京市").performClick();
        waitForRows("八达岭通用机场", "密云穆家峪通用机场");
        assertEquals("110100", server.lastCall("10020").get("cityid").getAsString());

        ((ListView) tab(1)).performItemClick(null, 2, 2);
        // Airport type 1103, at position 2, matches nothing here, so the no-data layout shows.
        View noData = activity.findViewById(R.id.layout_nodatalist);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("直升机场", tabText(1));
        assertEquals("1103", server.lastCall("10020").get("airport_type").getAsString());
        ((ListView) tab(1)).performItemClick(null, 0, 0);
        // Position 0 drops the type filter, and the rows come back.
        waitFor(() -> noData.getVisibility() == View.GONE);

        ((ListView) tab(2)).performItemClick(null, 1, 1);
        // The distance sort reverses the two rows.
        waitForRows("密云穆家峪通用机场", "八达岭通用机场");
        assertEquals("离我最近", tabText(2));
        assertEquals("distance", server.lastCall("10020").get("orderby").getAsString());

        View screenPopup = tab(3);
        ListView screen = (ListView) screenPopup.findViewById(R.id.constellation);
        radio(screen, "A2级").performClick();
        // Confirming with A2 level selected leaves one airport.
        touch(activity.findViewById(R.id.radioButton_sure));
        waitForRows("密云穆家峪通用机场");
        assertEquals("1202", server.lastCall("10020").get("airport_level").getAsString());
        tab(3);
        touch(activity.findViewById(R.id.radioButton_reset));
        waitForRows("密云穆家峪通用机场", "八达岭通用机场");
        // Reset removes the level argument from the request instead of sending it empty.
        assertFalse(server.lastCall("10020").has("airport_level"));

        // The first page holds every match: a pull up finds no further page and keeps the rows.
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list);
        // A pull up asks for page 1; the label returning to its resting text marks the reply as
        // handled.
        assertTrue(pull.pullUp());
        waitFor(() -> pullLabel().equals("下拉刷新..."));
        assertEquals(1, server.lastCall("10020").get("currentPage").getAsInt());
        assertEquals(View.VISIBLE, pull.getVisibility());
        assertEquals(2, names().size());
        // A pull down reloads page 0 and keeps the same two rows.
        assertTrue(pull.pullDown());
        waitFor(() -> pullLabel().equals("下拉刷新..."));
        assertEquals(0, server.lastCall("10020").get("currentPage").getAsInt());
        assertEquals(2, names().size());
    }

    @Test
    public void withoutNetworkSaysSo() {
        offline();
        Robolectric.buildActivity(SearchAirportActivity.class, new Intent()).setup();
        // The toast is checked right after setup without waiting, and no call reaches the server.
        assertEquals("网络连接异常", lastToast());
        assertTrue(server.calls.isEmpty());
    }

    @Test
    public void backClosesAnOpenMenuFirst() {
        open();
        assertBackClosesTheMenuFirst(activity, R.id.dropDownMenu, 1);
    }

    @Test
    public void failedOrMalformedRepliesLeaveTheScreen() {
        // Each of these methods is made malformed in turn; the reset makes `count` start from zero
        // for each one.
        for (String method : new String[]{"10014", "10015", "10016", "10017"}) {
            server.reset();
            malformed(method);
            // The method name labels the failing assertion.
            assertTrue(method, escaped(() -> {
                Robolectric.buildActivity(SearchAirportActivity.class, new Intent()).setup();
                waitFor(() -> server.count(method) == 1);
            }).isEmpty());
        }
        server.reset();
        open();
        malformed("10020");
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list);
        assertTrue(pull.pullUp());
        waitFor(() -> pullLabel().equals("下拉刷新..."));
        assertEquals(View.VISIBLE, pull.getVisibility());
        // A malformed reply to the pull up keeps the first page's 8 rows.
        assertEquals(8, names().size());
        assertTrue(pull.pullDown());
        // A malformed reply to the pull down instead leaves the no-data layout showing.
        waitFor(() -> activity.findViewById(R.id.layout_nodatalist).getVisibility() == View.VISIBLE);
        unreachable();
        Robolectric.buildActivity(SearchAirportActivity.class, new Intent()).setup();
        // With the server unreachable, opening only needs to run through `settle`.
        settle();
    }
}
