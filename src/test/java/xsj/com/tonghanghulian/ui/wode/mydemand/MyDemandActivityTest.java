/*
 * Checks the list of demands the logged-in user published: the first page, pull-down refresh,
 * pull-up paging, the empty and offline states, and a malformed reply. Demands are added through
 * the same signed 10090 request the publish screen sends. The list's 10116 requests are read back
 * from the test server to check the user id and page number sent.
 */
package xsj.com.tonghanghulian.ui.wode.mydemand;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyDemandActivityTest extends ScreenTest {

    /** Publishes a demand as the publish screen does (10090). */
    private static void publish(String name) throws Exception {
        // The signed parameters are posted to the common API address, and the reply must contain
        // 请求成功.
        Md5Sign sign = new Md5Sign();
        sign.setMethodId("10090");
        // demand_time 20270110000000 is shown on the row as 2027-01-10, and offer_price 1500 as
        // 1500.
        sign.getBodyParams().put("demand_type", "102").put("demand_name", name).put("user_id", "9001")
                .put("offer_price", "1500").put("demand_time", "20270110000000").put("details", "两架固定翼飞机过夜停放")
                .put("person_id", "5001").put("address", "陕西省西安市");
        assertTrue(OkHttpClientUtils.postKeyValuePair(context(), "http://api.service.example:9393/saas_api/api/common",
                sign.getParamMap(), null).contains("请求成功"));
    }

    private MyDemandActivity open(String userId) {
        login("13800000001", "123456", userId);
        return Robolectric.buildActivity(MyDemandActivity.class).setup().get();
    }

    private static PullToRefreshListView list(MyDemandActivity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list_mydemand);
    }

    private static int rows(MyDemandActivity activity) {
        ListView listView = (ListView) list(activity).findViewById(android.R.id.list);
        // The pull-to-refresh list adds header views to the adapter count, so they are taken off
        // here. rowText adds them back to reach a data row.
        return listView.getAdapter().getCount() - listView.getHeaderViewsCount();
    }

    private static String rowText(MyDemandActivity activity, int row) {
        ListView listView = (ListView) list(activity).findViewById(android.R.id.list);
        return String.join(" ", texts(listView.getAdapter().getView(row + listView.getHeaderViewsCount(), null, listView)));
    }

    @Test
    public void listsTheDemandsTheUserPublishedAndPullDownShowsANewOne() throws Exception {
        MyDemandActivity activity = open("9001");
        // User 9001 starts with two published demands.
        waitFor(() -> rows(activity) == 2);
        assertEquals("航油保障 3000 2026-12-30 陕西省渭南市蒲城县", rowText(activity, 0));
        assertEquals("机库临时停放", rowText(activity, 1).split(" ")[0]);
        assertEquals("9001", server.lastCall("10116").get("user_id").getAsString());

        publish("临时停机位租用");
        list(activity).pullDown();
        // The new demand comes first, and a pull-down asks for page 0 again.
        waitFor(() -> rows(activity) == 3);
        assertEquals("临时停机位租用 1500 2027-01-10 陕西省西安市", rowText(activity, 0));
        assertEquals(0, server.lastCall("10116").get("currentPage").getAsInt());
    }

    @Test
    public void pullUpAppendsTheNextPageAndPastTheEndTheRowsStay() throws Exception {
        for (int i = 1; i <= 20; i++) {
            publish("停放需求" + i);
        }
        MyDemandActivity activity = open("9001");
        // A page holds 20 rows, so the first load shows 20 of the 22 demands.
        waitFor(() -> rows(activity) == 20);
        list(activity).pullUp();
        // The second page brings the last 2, and the older seeded demand ends up last at row 21.
        waitFor(() -> rows(activity) == 22);
        assertEquals("机库临时停放", rowText(activity, 21).split(" ")[0]);
        list(activity).pullUp();
        // The next pull asks for page 2, which has nothing, so the count stays 22 and the list
        // stays visible.
        waitFor(() -> server.lastCall("10116").get("currentPage").getAsInt() == 2);
        settle();
        assertEquals(22, rows(activity));
        assertEquals(View.VISIBLE, list(activity).getVisibility());
        // The refresh is over, so a pull down starts again from the first page.
        assertTrue(list(activity).pullDown());
        waitFor(() -> rows(activity) == 20);
    }

    @Test
    public void aUserWithoutDemandsSeesTheNoDataViewAndOfflineTheScreenSaysSo() {
        MyDemandActivity activity = open("9003");
        waitFor(() -> activity.findViewById(R.id.noData_mydemand).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(activity).getVisibility());

        offline();
        open("9001");
        assertEquals("网络连接异常", lastToast());
        // Only the 9003 request reached the server. Offline, opening the screen sends nothing and
        // just toasts.
        assertEquals(1, server.calls.size());
    }

    @Test
    public void aMalformedReplyShowsTheNoDataView() {
        // A malformed 10116 reply is treated like an empty list.
        malformed("10116");
        MyDemandActivity activity = open("9001");
        waitFor(() -> activity.findViewById(R.id.noData_mydemand).getVisibility() == View.VISIBLE);
    }
}
