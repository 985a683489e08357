/*
 * Drives the news screen under Robolectric against the stub server. Each test builds the activity
 * and waits for the first tab's list to fill. It then works the tabs, pull gestures, the search
 * box or a row, and checks rows, toasts, view visibility and the parameters the server received.
 * The helpers chain together: open() waits on rows(), rows() and rowText() reach the list through
 * list(), and list() reaches it through tab(), which indexes the activity's support fragments by
 * tab position. rows() leaves out header views, so counts and row indexes refer to news items
 * only, and rowText() adds the headers back when it asks the adapter for a view.
 */
package xsj.com.tonghanghulian.ui.shouye.seeinformation;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.server.StubServer;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails.AircraftTypeNewsDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeeInformationActivityTest extends ScreenTest {

    /**
     * Builds and sets up the activity, then waits until the first tab's adapter holds at least one
     * news row, so each caller starts from a loaded first page.
     */
    private SeeInformationActivity open() {
        SeeInformationActivity activity = Robolectric.buildActivity(SeeInformationActivity.class).setup().get();
        waitFor(() -> rows(activity, 0) > 0);
        return activity;
    }

    /** The fragment of the tab at that position. */
    private static SeeInformationFragment tab(SeeInformationActivity activity, int position) {
        // Relies on the fragment manager's order matching the tab order, so index 0 is the first
        // tab. The cast throws if a fragment of another type sits at that index.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return (SeeInformationFragment) fragments.get(position);
    }

    private static PullToRefreshListView list(SeeInformationActivity activity, int position) {
        // getView() is null until the fragment has built its view, so callers reach this only
        // after rows() has seen the fragment laid out.
        return (PullToRefreshListView) tab(activity, position).getView().findViewById(R.id.pull_refresh_list_seeInformation);
    }

    /** The news rows the tab's list holds (the list's header row aside). */
    private static int rows(SeeInformationActivity activity, int position) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Returns 0 instead of throwing while fragments are still being added, so wait conditions
        // can poll this before the tabs exist.
        if (fragments == null || fragments.size() <= position) {
            return 0;
        }
        // android.R.id.list is the inner ListView that the pull-to-refresh view wraps.
        ListView listView = (ListView) list(activity, position).findViewById(android.R.id.list);
        // Example: an adapter count of 6 with one header view gives 5 news rows. A null adapter
        // counts as 0.
        return listView.getAdapter() == null ? 0 : listView.getAdapter().getCount() - listView.getHeaderViewsCount();
    }

    private static String rowText(SeeInformationActivity activity, int position, int row) {
        ListView listView = (ListView) list(activity, position).findViewById(android.R.id.list);
        // Shifts the row index by the header count, so row 0 with one header asks the adapter for
        // position 1. The first text found in the returned row view is taken as the title.
        View view = listView.getAdapter().getView(row + listView.getHeaderViewsCount(), null, listView);
        return texts(view).get(0);
    }

    @Test
    public void opensOneTabPerCategoryEachListingItsNews() {
        SeeInformationActivity activity = open();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout_top_seeInformation);
        // Three tabs are expected, but only the first two titles are checked.
        assertEquals(3, tabs.getTabCount());
        assertEquals("行业动态", tabs.getTabAt(0).getText().toString());
        assertEquals("政策法规", tabs.getTabAt(1).getText().toString());
        assertEquals(5, rows(activity, 0));
        assertEquals("通用航空产业园在西安开工建设", rowText(activity, 0, 0));
        // The second tab fills its list with its own request, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> rows(activity, 1) > 0);
        assertEquals(4, rows(activity, 1));
        assertEquals("低空空域管理改革指导意见发布", rowText(activity, 1, 0));
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownRefreshesTheFirst() {
        SeeInformationActivity activity = open();
        // pullUp asks for the next page. The stub's second page adds two rows to the first page's
        // five, giving 7.
        list(activity, 0).pullUp();
        waitFor(() -> rows(activity, 0) == 7);
        assertEquals("直升机医疗救护网络覆盖新城市", rowText(activity, 0, 6));
        // Past the last page the rows stay.
        list(activity, 0).pullUp();
        // Waits until the request from the second pull-up has been counted, and settle() lets its
        // reply finish, so the row count checked next is the final one.
        waitFor(() -> server.calls.size() >= 5);
        settle();
        assertEquals(7, rows(activity, 0));
        // The list stays visible, because a page past the end does not switch the tab to its
        // no-data view.
        assertEquals(View.VISIBLE, list(activity, 0).getVisibility());
        list(activity, 0).pullDown();
        // pullDown replaces the seven rows with the first page. The last news request carried
        // currentPage 0, which shows that pages are counted from zero.
        waitFor(() -> rows(activity, 0) == 5);
        assertEquals("通用航空产业园在西安开工建设", rowText(activity, 0, 0));
        assertEquals(0, server.lastCall("10038").get("currentPage").getAsInt());
    }

    @Test
    public void searchesByKeywordOnEnterAndAsksForOne() {
        SeeInformationActivity activity = open();
        EditText search = (EditText) tab(activity, 0).getView().findViewById(R.id.editRepeat_searchZiXun);
        // Enter with an empty box only shows the keyword prompt toast.
        search.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入关键字", lastToast());
        search.setText("无人机");
        search.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The stub answers this keyword with one matching row, and that row replaces the list.
        waitFor(() -> rows(activity, 0) == 1);
        assertEquals("无人机物流配送试点扩大", rowText(activity, 0, 0));
        search.setText("没有这样的新闻");
        search.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A keyword with no match shows the tab's no-data layout.
        waitFor(() -> tab(activity, 0).getView().findViewById(R.id.layout_nodatalistnews).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchesFromTheKeyboardsSearchKey() {
        SeeInformationActivity activity = open();
        EditText search = (EditText) tab(activity, 0).getView().findViewById(R.id.editRepeat_searchZiXun);
        search.setText("无人机");
        // The keyboard's search action starts the same search as Enter, and the keyword reaches
        // the server as the keywords parameter of the news request.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(activity, 0) == 1);
        assertEquals("无人机", server.lastCall("10038").get("keywords").getAsString());
    }

    @Test
    public void anEmptyRefreshShowsNoDataAndEndsThePull() {
        SeeInformationActivity activity = open();
        // From here on, every news request gets the stub's no-data reply.
        server.method("10038", request -> StubServer.noData());
        assertTrue(list(activity, 0).pullDown());
        waitFor(() -> tab(activity, 0).getView().findViewById(R.id.layout_nodatalistnews).getVisibility() == View.VISIBLE);
        // The second pullDown must also return true: the empty reply has to end the earlier pull
        // before another one can start.
        assertTrue(list(activity, 0).pullDown());
    }

    @Test
    public void aMalformedNewsReplyShowsNoData() {
        // The news reply is broken before the activity is built, so even the first page fails. The
        // condition checks each step in turn because the fragments and their views may not exist
        // yet when it is first polled.
        malformed("10038");
        SeeInformationActivity activity = Robolectric.buildActivity(SeeInformationActivity.class).setup().get();
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty() && tab(activity, 0).getView() != null
                && tab(activity, 0).getView().findViewById(R.id.layout_nodatalistnews).getVisibility() == View.VISIBLE);
    }

    @Test
    public void noCategoriesOrAFailedRequestLeaveTheScreenWithoutTabs() {
        // In the first run the categories request gets a no-data reply. settle() lets that reply
        // finish before unreachable() takes the server away from the second activity.
        server.method("10037", request -> StubServer.noData());
        SeeInformationActivity activity = Robolectric.buildActivity(SeeInformationActivity.class).setup().get();
        waitFor(() -> server.count("10037") > 0);
        settle();
        unreachable();
        SeeInformationActivity failed = Robolectric.buildActivity(SeeInformationActivity.class).setup().get();
        settle();
        // Neither the empty reply nor the failed request adds any tab.
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabLayout_top_seeInformation)).getTabCount());
        assertEquals(0, ((TabLayout) failed.findViewById(R.id.tabLayout_top_seeInformation)).getTabCount());
    }

    @Test
    public void aNewsRowOpensItsPageFromTheServer() throws Exception {
        SeeInformationActivity activity = open();
        ListView listView = (ListView) list(activity, 0).findViewById(android.R.id.list);
        // Position 2 counts the list's header views too, so it names a news row after them. That
        // row's id reaches the detail screen as the news_id extra.
        listView.performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AircraftTypeNewsDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("1002", intent.getStringExtra("news_id"));

        AircraftTypeNewsDetails details = Robolectric.buildActivity(AircraftTypeNewsDetails.class, intent).setup().get();
        WebView webView = (WebView) details.findViewById(R.id.aircraftType_newsDetails);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The detail page loads straight into the WebView from the server's new_details path, with
        // the news id as the query.
        assertEquals(server.url() + "/index.php/App_new/index/new_details?id=1002", url);
        // Fetches the loaded URL directly to check the page the stub serves. The \A delimiter
        // makes Scanner return the whole stream as one token.
        try (InputStream in = new URL(url).openStream()) {
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page.contains("低空旅游航线新增三条"));
        }
    }

    @Test
    public void withoutNetworkEachScreenSaysSo() {
        // Offline, each screen shows the network error toast at setup and sends nothing, which the
        // empty call list confirms.
        offline();
        Robolectric.buildActivity(SeeInformationActivity.class).setup();
        assertEquals("网络连接异常", lastToast());
        Robolectric.buildActivity(AircraftTypeNewsDetails.class, new Intent().putExtra("news_id", "1001")).setup();
        assertEquals("网络连接异常", lastToast());
        assertFalse(server.calls.size() > 0);
    }
}
