/*
 * Hosts the qualifications fragment in a bare FragmentActivity and drives its two child tabs,
 * plane and company, through their search boxes and pull-to-refresh lists. The tests check the
 * login and certification gates, paging, row taps into the detail screens, and empty, unknown,
 * offline and unparsable searches. They also cover rebuilding the fragment's view and replies that
 * arrive after the host is destroyed. The helpers find whichever child fragment is visible and
 * read its inner ListView without header views.
 */
package xsj.com.tonghanghulian.ui.zizhi;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.zizhi.conpanyaptitudedetails.CompanyAptitudeDetailsActivity;
import xsj.com.tonghanghulian.ui.zizhi.planeaptitudedetails.PlaneAptitudeDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentAptitudeTest extends ScreenTest {

    /**
     * Kept so that a test can take the host through pause, stop and destroy after open().
     */
    private ActivityController<FragmentActivity> host;

    /** The qualifications tab as the main screen shows it, in a plain host activity. */
    private FragmentActivity open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        // commitNow adds the fragment at once, so its child tabs can be looked for right away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentAptitude()).commitNow();
        // Waits until the plane tab, the one shown first, has a view.
        waitFor(() -> shown(activity, PlaneAptitudeFragment.class) != null);
        return activity;
    }

    private static Fragment aptitude(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The plane or company tab's view when that tab is shown, from the qualifications tab's own fragments. */
    private static View shown(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : aptitude(activity).getChildFragmentManager().getFragments()) {
            // A tab counts as shown only when it has a view and is not hidden.
            if (type.isInstance(fragment) && fragment.getView() != null && !fragment.isHidden()) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static ListView listView(View tab, int list) {
        // The list id names the pull-to-refresh widget; its inner ListView carries the platform
        // list id.
        return (ListView) tab.findViewById(list).findViewById(android.R.id.list);
    }

    private static int rows(View tab, int list) {
        // Unlike the order list test, this expects an adapter to be set already.
        return listView(tab, list).getAdapter().getCount() - listView(tab, list).getHeaderViewsCount();
    }

    private static String rowText(View tab, int list, int row) {
        ListView listView = listView(tab, list);
        return String.join(" ", texts(listView.getAdapter().getView(row + listView.getHeaderViewsCount(), null, listView)));
    }

    private static void search(View tab, int edit, int button, String keywords) {
        ((EditText) tab.findViewById(edit)).setText(keywords);
        tab.findViewById(button).performClick();
    }

    private static void certified() {
        login("13800000001", "123456", "9001");
        // Logging in alone does not allow a search; the saved certification flag is also needed.
        UserInfo.saveRenZhengStatus(context(), true);
    }

    @Test
    public void searchNeedsALoginAndTheTalentCertification() {
        // The first search is made while logged out and the second while logged in but not
        // certified. Each stops at a toast, and no call reaches the server.
        View plane = shown(open(), PlaneAptitudeFragment.class);
        search(plane, R.id.plane_searchKeywords, R.id.search_button_planeInformation, "B-");
        assertEquals("您还未登录", lastToast());
        login("13800000001", "123456", "9001");
        search(plane, R.id.plane_searchKeywords, R.id.search_button_planeInformation, "B-");
        assertEquals("您还未通过人才认证", lastToast());
        assertEquals(0, server.calls.size());
    }

    @Test
    public void planeSearchPagesItsResultsAndARowOpensTheRecord() {
        certified();
        FragmentActivity activity = open();
        View plane = shown(activity, PlaneAptitudeFragment.class);
        int list = R.id.pull_refresh_list_planAptitude;
        search(plane, R.id.plane_searchKeywords, R.id.search_button_planeInformation, "B-");
        // The first page holds 10 of the matches for B-.
        waitFor(() -> rows(plane, list) == 10);
        assertEquals("B-7101 安翔AX-20 西部通用航空有限公司", rowText(plane, list, 0));
        ((PullToRefreshListView) plane.findViewById(list)).pullUp();
        waitFor(() -> rows(plane, list) == 12);
        assertEquals("B-8236", rowText(plane, list, 11).split(" ")[0]);
        ((PullToRefreshListView) plane.findViewById(list)).pullUp();
        // A further pull finds nothing more, so the none-found toast shows and the 12 rows stay.
        waitForToast("未检索到您要查找的内容");
        assertEquals(12, rows(plane, list));
        ((PullToRefreshListView) plane.findViewById(list)).pullDown();
        waitFor(() -> rows(plane, list) == 10);
        assertEquals(0, server.lastCall("10211").get("currentPage").getAsInt());

        // Position 5, counted with the header views, opens record 8505.
        listView(plane, list).performItemClick(null, 5, 5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaneAptitudeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8505", intent.getStringExtra("grab_data_id"));

        // A new keyword replaces the rows with its own results.
        search(plane, R.id.plane_searchKeywords, R.id.search_button_planeInformation, "东方直升机");
        waitFor(() -> rows(plane, list) == 2);
        // Toasts are cleared so the wait below needs a fresh one. With no match, the list is
        // emptied rather than left with the last results.
        ShadowToast.reset();
        search(plane, R.id.plane_searchKeywords, R.id.search_button_planeInformation, "不存在的飞机");
        waitForToast("未检索到您要查找的内容");
        assertEquals(0, rows(plane, list));
    }

    @Test
    public void companyTabSearchesTheCompanyQualificationsAndARowOpensTheRecord() {
        certified();
        FragmentActivity activity = open();
        // The radio button switches to the company tab, after which the plane tab no longer counts
        // as shown.
        activity.findViewById(R.id.radio_ZiZhi_seeInformation).performClick();
        waitFor(() -> shown(activity, CompanyAptitudeFragment.class) != null);
        assertTrue(shown(activity, PlaneAptitudeFragment.class) == null);
        View company = shown(activity, CompanyAptitudeFragment.class);
        int list = R.id.pull_refresh_list_companyAptitude;
        search(company, R.id.company_searchKeywords, R.id.search_button_companyInformation, "通用航空");
        waitFor(() -> rows(company, list) == 4);
        assertEquals("西部通用航空有限公司 甲类通用航空经营许可 2028-06-30", rowText(company, list, 0));
        // Position 3 opens company record 8605.
        listView(company, list).performItemClick(null, 3, 3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyAptitudeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8605", intent.getStringExtra("companydata_id"));

        // An empty keyword shows the empty-keyword toast, yet the list still loads 5 rows
        // afterwards, and pulling up brings it to 8.
        search(company, R.id.company_searchKeywords, R.id.search_button_companyInformation, "");
        assertEquals("关键字不能为空", lastToast());
        waitFor(() -> rows(company, list) == 5);
        ((PullToRefreshListView) company.findViewById(list)).pullUp();
        waitFor(() -> rows(company, list) == 8);
        ShadowToast.reset();
        search(company, R.id.company_searchKeywords, R.id.search_button_companyInformation, "不存在的公司");
        waitForToast("未检索到您要查找的内容");
        assertEquals(0, rows(company, list));
    }

    @Test
    public void withoutNetworkTheSearchSaysSo() {
        certified();
        // The network is turned off before the tab opens, so the search toasts the error and sends
        // nothing.
        offline();
        View plane = shown(open(), PlaneAptitudeFragment.class);
        search(plane, R.id.plane_searchKeywords, R.id.search_button_planeInformation, "B-");
        assertEquals("网络连接异常", lastToast());
        assertFalse(server.calls.size() > 0);
    }

    @Test
    public void theTabsComeBackWhenTheQualificationsViewIsBuiltAgain() {
        FragmentActivity activity = open();
        // Detaching and then attaching the fragment tears down and rebuilds its view. Both tabs'
        // search fields must then be found in the new view, the company field once its tab is
        // picked again.
        activity.getSupportFragmentManager().beginTransaction().detach(aptitude(activity)).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(aptitude(activity)).commitNow();
        assertNotNull(aptitude(activity).getView().findViewById(R.id.plane_searchKeywords));
        activity.findViewById(R.id.radio_ZiZhi_seeInformation).performClick();
        waitFor(() -> shown(activity, CompanyAptitudeFragment.class) != null);
        assertNotNull(aptitude(activity).getView().findViewById(R.id.company_searchKeywords));
    }

    @Test
    public void anUnreadableReplySaysNothingWasFound() {
        certified();
        // 10211 (plane search) and 10213 (company search) get unparsable replies. A search, a
        // pull-down refresh and a company search must each still show the none-found toast.
        malformed("10211");
        malformed("10213");
        FragmentActivity activity = open();
        View plane = shown(activity, PlaneAptitudeFragment.class);
        search(plane, R.id.plane_searchKeywords, R.id.search_button_planeInformation, "B-");
        waitForToast("未检索到您要查找的内容");
        ShadowToast.reset();
        ((PullToRefreshListView) plane.findViewById(R.id.pull_refresh_list_planAptitude)).pullDown();
        waitForToast("未检索到您要查找的内容");
        activity.findViewById(R.id.radio_ZiZhi_seeInformation).performClick();
        waitFor(() -> shown(activity, CompanyAptitudeFragment.class) != null);
        ShadowToast.reset();
        search(shown(activity, CompanyAptitudeFragment.class), R.id.company_searchKeywords, R.id.search_button_companyInformation, "通用航空");
        waitForToast("未检索到您要查找的内容");
    }

    @Test
    public void aReplyAfterTheScreenWasLeftIsDropped() {
        certified();
        FragmentActivity activity = open();
        View plane = shown(activity, PlaneAptitudeFragment.class);
        // Both tabs exist after the switch, so a search is sent from each, for keywords that would
        // each give the none-found toast.
        activity.findViewById(R.id.radio_ZiZhi_seeInformation).performClick();
        waitFor(() -> shown(activity, CompanyAptitudeFragment.class) != null);
        search(plane, R.id.plane_searchKeywords, R.id.search_button_planeInformation, "不存在的飞机");
        search(shown(activity, CompanyAptitudeFragment.class), R.id.company_searchKeywords, R.id.search_button_companyInformation, "不存在的公司");
        ShadowToast.reset();
        // With earlier toasts cleared, the host is destroyed before the replies are handled.
        host.pause().stop().destroy();
        // The test waits until both requests have reached the server and their replies have run;
        // no toast may appear.
        waitFor(() -> server.count("10211") == 1 && server.count("10213") == 1);
        settle();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
