/*
 * Drives the aircraft-type search screen under Robolectric against the test server. It checks the
 * list, the four drop-down filter menus, paging, keyword search, row taps and failure handling.
 * Each test opens the screen first. It then reaches into the view tree through helpers that find
 * menu tabs and popups by fixed child positions, and list rows past a single header row.
 * Assertions compare what the screen shows with what the server recorded, reading fields such as
 * currentPage and plane_uses from the last 10030 request.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.assertBackClosesTheMenuFirst;

@RunWith(RobolectricTestRunner.class)
public class SearchAircraftTypeTest extends ScreenTest {

    /**
     * Set by open or by the failure tests; every helper reads views from this instance, so a test
     * must build the activity before calling any of them.
     */
    private SearchAircraftType activity;

    /** Opens the screen as the home page does and waits for the first page. */
    private void open(String keywords) {
        // Longitude and latitude always go in; keywords go in only when given, so open(null) runs
        // the screen without a search term.
        Intent intent = new Intent().putExtra("longitude", "108.94").putExtra("latitude", "34.34");
        if (keywords != null) {
            intent.putExtra("keywords", keywords);
        }
        activity = Robolectric.buildActivity(SearchAircraftType.class, intent).setup().get();
        // The condition counts data rows, so open returns only once the first page is bound, not
        // merely once the layout exists.
        waitFor(() -> rows() > 0);
    }

    private ViewGroup menu() {
        return (ViewGroup) activity.findViewById(R.id.dropDownMenu);
    }

    private TextView tab(int i) {
        // Child 0 of the menu holds the tab labels in order: brand, aircraft type, sort and screen
        // options, as the first test asserts.
        return (TextView) ((ViewGroup) menu().getChildAt(0)).getChildAt(i);
    }

    private View popup(int i) {
        // Popups sit at child 2 of child 2 of the menu and are indexed like the tabs; changing the
        // menu's view tree breaks every helper built on these positions.
        return ((ViewGroup) ((ViewGroup) menu().getChildAt(2)).getChildAt(2)).getChildAt(i);
    }

    private ListView results() {
        return (ListView) activity.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
    }

    private int rows() {
        if (activity.findViewById(R.id.pull_refresh_list) == null) {
            return 0; // the menus and the list are built once the menu lists have come
        }
        ListView list = results();
        // Header views are subtracted so only data rows count: an adapter of 9 with the one
        // pull-label header gives 8.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(); i++) {
            // Position i + 1 skips the pull-label header at position 0; the first text of each row
            // is the aircraft name.
            names.add(texts(results().getAdapter().getView(i + 1, null, results())).get(0));
        }
        return names;
    }

    /** Waits until the list shows these names. */
    private void waitForNames(String names) {
        // Compares against List.toString, so callers write the names as "[first, second]" in
        // display order; the visibility check stops a hidden list from matching stale rows.
        waitFor(() -> activity.findViewById(R.id.pull_refresh_list).getVisibility() == View.VISIBLE
                && names().toString().equals(names));
    }

    /** The text of the list's pull label row. */
    private String label() {
        // Position 0 is the header, whose first text switches between the idle and loading labels.
        return texts(results().getAdapter().getView(0, null, results())).get(0);
    }

    private void pickInList(int tab, int position) {
        tab(tab).performClick();
        ListView list = (ListView) popup(tab);
        // Position and id are both the index and the view is null, so index 1 picks the menu's
        // second entry.
        list.performItemClick(null, position, position);
    }

    private GridView screenGroup(int group) {
        LinearLayout groups = (LinearLayout) popup(3).findViewById(R.id.aircraftScreenLayout);
        // Each child of the screen-options layout is one option group with its own grid; in the
        // test data the groups hold 6, 5 and 4 items.
        return (GridView) groups.getChildAt(group).findViewById(R.id.gridView_screenItem);
    }

    private void touch(int buttonId) {
        View button = popup(3).findViewById(buttonId);
        // A down event and then an up event at (0, 0) go straight to the button instead of
        // performClick, so a listener that reacts to touch events sees the whole gesture.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void opensWithItsFourMenusAndTheFirstPage() {
        open(null);
        assertEquals("搜索企业、机场、机型、人才", ((TextView) activity.findViewById(R.id.search_text_aircraftType)).getText().toString());
        assertEquals("品牌", tab(0).getText().toString());
        assertEquals("飞机类型", tab(1).getText().toString());
        assertEquals("默认排序", tab(2).getText().toString());
        assertEquals("筛选", tab(3).getText().toString());
        // Brands A to Z, one row per first letter.
        ListView brands = (ListView) ((ViewGroup) popup(0)).getChildAt(1);
        // Eight letter rows run from A (row 0) to Z (row 7); each row's first text is the letter
        // and its second is the first brand under it.
        assertEquals(8, brands.getAdapter().getCount());
        List<String> letterRow = texts(brands.getAdapter().getView(0, null, brands));
        assertEquals("A", letterRow.get(0));
        assertEquals("安翔航空", letterRow.get(1));
        assertEquals("Z", texts(brands.getAdapter().getView(7, null, brands)).get(0));
        assertEquals(4, ((ListView) popup(1)).getAdapter().getCount());
        assertEquals(4, ((ListView) popup(2)).getAdapter().getCount());
        assertEquals(6, screenGroup(0).getAdapter().getCount());
        assertEquals(5, screenGroup(1).getAdapter().getCount());
        assertEquals(4, screenGroup(2).getAdapter().getCount());

        // The first page is requested as page 0.
        assertEquals(0, server.lastCall("10030").get("currentPage").getAsInt());
        assertEquals(8, rows());
        assertEquals("安翔AX-20", names().get(0));
        List<String> row = texts(results().getAdapter().getView(1, null, results()));
        // The second text joins the brand and the aircraft type with two spaces.
        assertEquals("安翔航空  固定翼飞机", row.get(1));
        assertEquals("￥268万", row.get(2));
        // the top bar opens the search with this screen's location
        activity.findViewById(R.id.layout_searchAircraftTypeTop).performClick();
        assertEquals("108.94", shadowOf(activity).getNextStartedActivity().getStringExtra("longitude"));
    }

    @Test
    public void eachFilterReloadsTheListAndResetClearsTheScreen() {
        open(null);
        // Index 1 of the type menu renames the tab to the choice and narrows the list to two rows.
        pickInList(1, 1);
        assertEquals("直升机", tab(1).getText().toString());
        waitForNames("[长空CK-300直升机, 翔龙XL-5直升机]");

        // Sort index 1 keeps the type filter and reverses the two rows.
        pickInList(2, 1);
        assertEquals("价格最低", tab(2).getText().toString());
        waitForNames("[翔龙XL-5直升机, 长空CK-300直升机]");

        tab(3).performClick();
        // A screen-option pick takes effect only on the confirm touch, which also closes the menu
        // and sends plane_uses 4205 with the next request.
        screenGroup(0).performItemClick(null, 4, 4);
        touch(R.id.radioButton_sure_aircraft);
        assertFalse(((xsj.com.tonghanghulian.widget.view.DropDownMenu) menu()).isShowing());
        waitForNames("[长空CK-300直升机]");
        assertEquals("4205", server.lastCall("10030").get("plane_uses").getAsString());

        tab(3).performClick();
        // Reset drops plane_uses but keeps the type and sort choices: the same two rows come back
        // in lowest-price order.
        touch(R.id.radioButton_reset_aircraft);
        waitForNames("[翔龙XL-5直升机, 长空CK-300直升机]");
        assertFalse(server.lastCall("10030").has("plane_uses"));

        tab(0).performClick();
        ListView brands = (ListView) ((ViewGroup) popup(0)).getChildAt(1);
        // Row 6 is a letter row; clicking the first brand view inside it sets the brand tab and
        // cuts the list to one row.
        View xRow = brands.getAdapter().getView(6, null, brands);
        ((ViewGroup) xRow.findViewById(R.id.linearLayout_aircraftBrand)).getChildAt(0).performClick();
        assertEquals("翔龙直升机", tab(0).getText().toString());
        waitForNames("[翔龙XL-5直升机]");

        tab(3).performClick();
        // Item 0 of the second group, combined with the chosen brand, matches nothing: the no-data
        // layout shows and the list goes GONE.
        screenGroup(1).performItemClick(null, 0, 0);
        touch(R.id.radioButton_sure_aircraft);
        waitFor(() -> activity.findViewById(R.id.layout_nodatalist).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pull_refresh_list).getVisibility());
    }

    @Test
    public void pullUpPastTheLastPageKeepsTheRowsAndPullDownRefreshesTheFirstPage() {
        open(null);
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list);
        // pullUp asks for the next page, and the header shows the loading label until the reply is
        // handled.
        assertTrue(list.pullUp());
        assertEquals("正在加载...", label());
        waitFor(() -> !label().equals("正在加载..."));
        // Page 1 was requested, yet the list keeps its 8 rows and stays visible, so an empty later
        // page neither clears nor hides what is shown.
        assertEquals(1, server.lastCall("10030").get("currentPage").getAsInt());
        assertEquals(8, rows());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.pullDown());
        waitFor(() -> label().equals("下拉刷新..."));
        // Pulling down asks for page 0 again and replaces the rows rather than appending them, so
        // there are still 8, with the same first row.
        assertEquals(0, server.lastCall("10030").get("currentPage").getAsInt());
        assertEquals(8, rows());
        assertEquals("安翔AX-20", names().get(0));
    }

    @Test
    public void keywordsSearchAndATappedRowOpensItsDetails() {
        open("直升机");
        // The keyword from the intent shows in the search bar and filters the first page to two
        // rows.
        assertEquals("直升机", ((TextView) activity.findViewById(R.id.search_text_aircraftType)).getText().toString());
        assertEquals("[长空CK-300直升机, 翔龙XL-5直升机]", names().toString());
        // Position 2 is the second data row because of the header at 0; its plane_id is passed to
        // the details screen.
        results().performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails.AircraftTypeDetailsActivity",
                intent.getComponent().getClassName());
        assertEquals("4007", intent.getStringExtra("plane_id"));
        // The tapped row is the one marked.
        assertEquals(activity.getResources().getColor(R.color.aircraft_checked_row),
                ((ColorDrawable) results().getAdapter().getView(2, null, results()).getBackground()).getColor());
    }

    @Test
    public void backWithAMenuOpenClosesTheMenu() {
        open(null);
        assertBackClosesTheMenuFirst(activity, R.id.dropDownMenu, 1);
    }

    @Test
    public void resetWithoutScreenOptionsReloadsTheList() {
        // With an empty 10029 reply there are no screen options, yet reset must still start a list
        // request.
        server.method("10029", r -> StubServer.noData());
        open(null);
        // The count is taken after open, so the wait needs a 10030 call made after the reset
        // touch.
        int searches = server.count("10030");
        tab(3).performClick();
        touch(R.id.radioButton_reset_aircraft);
        waitFor(() -> server.count("10030") > searches);
    }

    @Test
    public void aFailedOrUnreadableReplySaysSo() {
        unreachable();
        // With the server unreachable the screen shows the network-check toast; this activity is
        // not kept.
        Robolectric.buildActivity(SearchAircraftType.class).setup();
        waitForToast("请检查网络是否正常");
        startServer();
        // After the restart, only 10030 replies are unreadable.
        malformed("10030");
        activity = Robolectric.buildActivity(SearchAircraftType.class).setup().get();
        // findViewById can return null before the layout holding the no-data view is built, so it
        // is checked first.
        waitFor(() -> activity.findViewById(R.id.layout_nodatalist) != null
                && activity.findViewById(R.id.layout_nodatalist).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutNetworkSaysSoAndAsksNothing() {
        offline();
        activity = Robolectric.buildActivity(SearchAircraftType.class).setup().get();
        assertEquals("网络连接异常", lastToast());
        // Offline, the connection toast shows at once and the server records no call at all.
        assertEquals(0, server.calls.size());
    }
}
