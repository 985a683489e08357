/*
 * Drives the order list and order details screens for a logged-in user against the test's stub
 * server. Orders are made with the same signed booking request the app sends. The list is then
 * opened, and its rows, paging and taps are checked, along with empty, malformed, offline and
 * failed-reply cases. The helpers go through the pull-to-refresh widget's inner ListView and leave
 * out its header views.
 */
package xsj.com.tonghanghulian.ui.wode.orderdetails;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.CompanyDetailsActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest extends ScreenTest {

    /** Books a service as the booking screen does (10075). */
    private static void book(String serviceId) throws Exception {
        Md5Sign sign = new Md5Sign();
        sign.setMethodId("10075");
        // The user id must match the one later passed to open(), so that the new order appears in
        // that user's list.
        sign.getBodyParams().put("service_detail_id", serviceId).put("telephone", "13800000001").put("user_id", "9001");
        // The post returns the reply text directly, and the test fails unless that text holds the
        // success message, so later steps can count on the order existing.
        assertTrue(OkHttpClientUtils.postKeyValuePair(context(), "http://api.service.example:9393/saas_api/api/common",
                sign.getParamMap(), null).contains("请求成功"));
    }

    /** The service's name in the services' data. */
    private String serviceName(String id) {
        // Reads the name from the stub server's service records, so expected row texts follow that
        // data.
        return server.find("services", "service_detail_list", "SERVICE_DETAIL_ID", id).get("SERVICE_NAME").getAsString();
    }

    private OrderListActivity open(String userId) {
        // Logging in comes first, so the activity is created with userId already logged in.
        login("13800000001", "123456", userId);
        return Robolectric.buildActivity(OrderListActivity.class).setup().get();
    }

    private static PullToRefreshListView list(OrderListActivity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.refresh_list_myOrderList);
    }

    private static ListView listView(OrderListActivity activity) {
        // Rows, headers and taps all go through this inner ListView, which carries the platform
        // list id.
        return (ListView) list(activity).findViewById(android.R.id.list);
    }

    private static int rows(OrderListActivity activity) {
        ListView listView = listView(activity);
        // Before the first reply there is no adapter, and that counts as zero rows. Header views
        // are taken off the count, so an adapter count of 4 with one header gives 3.
        return listView.getAdapter() == null ? 0 : listView.getAdapter().getCount() - listView.getHeaderViewsCount();
    }

    private static String rowText(OrderListActivity activity, int row) {
        ListView listView = listView(activity);
        // Builds a fresh view for the row, shifted past the headers, and joins its texts with
        // single spaces.
        return String.join(" ", texts(listView.getAdapter().getView(row + listView.getHeaderViewsCount(), null, listView)));
    }

    private static Intent tap(OrderListActivity activity, int row) {
        // Position and id are row + 1, which assumes exactly one header, whereas rows() asks for
        // the count. The started intent is then popped from the shadow, or null if nothing was
        // started.
        listView(activity).performItemClick(null, row + 1, row + 1);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheBookedOrdersAndARowOpensTheOrderWithItsCompany() throws Exception {
        // After this booking, user 9001 has three orders listed newest first: the new one and two
        // already in the data.
        book("6005");
        OrderListActivity activity = open("9001");
        waitFor(() -> rows(activity) == 3);
        // Only the start and end of row 0 are checked; its middle part is left open.
        assertTrue(rowText(activity, 0).startsWith(serviceName("6005") + " "));
        assertTrue(rowText(activity, 0).endsWith(" 5000.0 待付款"));
        // Each row reads name, time, amount and status.
        assertEquals(serviceName("6004") + " 2026-11-20 15:30:00 300.0 待付款", rowText(activity, 1));
        assertEquals(serviceName("6002") + " 2026-11-02 10:15:00 2000.0 已下单", rowText(activity, 2));

        Intent intent = tap(activity, 0);
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8003", intent.getStringExtra("order_id"));
        // The captured intent builds the details screen, so the extra is read the way the app
        // reads it.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // A non-empty type text marks that the details reply has been shown.
        waitFor(() -> text(details, R.id.orderDetails_Type).length() > 0);
        assertEquals("5000.0", text(details, R.id.orderDetails_Money));
        assertEquals("待付款", text(details, R.id.orderDetails_Status));
        // The linked company is found through the service's COMPANY_ID.
        String companyId = server.find("services", "service_detail_list", "SERVICE_DETAIL_ID", "6005").get("COMPANY_ID").getAsString();
        assertEquals(server.find("companies", "company_list", "ID", companyId).get("NAME").getAsString(),
                text(details, R.id.text_service_company));
        assertEquals(serviceName("6005"), text(details, R.id.lingCompany_service));
        details.findViewById(R.id.orderCompany_button).performClick();
        Intent company = shadowOf(details).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(companyId, company.getStringExtra("company_id"));
    }

    @Test
    public void pullUpAppendsTheNextOrdersAndEachStatusHasItsText() throws Exception {
        // Four bookings plus the two earlier orders make six, one more than the five rows of the
        // first page.
        for (String service : new String[]{"6001", "6003", "6006", "6008"}) {
            book(service);
        }
        // The loop at the end expects list items 2 to 4 to be orders 8003 to 8005, so the two
        // earlier orders sit at items 0 and 1.
        server.list("services", "order_list").get(2).addProperty("ORDER_STATUS", 2);
        server.list("services", "order_list").get(3).addProperty("ORDER_STATUS", 3);
        server.list("services", "order_list").get(4).addProperty("ORDER_STATUS", 4);
        OrderListActivity activity = open("9001");
        waitFor(() -> rows(activity) == 5);
        // Kept to check that the next page goes into the same adapter.
        Object adapter = listView(activity).getAdapter();
        // The next page holds only the sixth and oldest order, on service 6002, which is order
        // 8001.
        list(activity).pullUp();
        waitFor(() -> rows(activity) == 6);
        assertSame(adapter, listView(activity).getAdapter());
        assertTrue(rowText(activity, 5).startsWith(serviceName("6002") + " "));
        assertEquals("8001", tap(activity, 5).getStringExtra("order_id"));
        list(activity).pullUp();
        // Pages count from 0, so page 0 gave 5 rows, page 1 gave 1, and this pull asks for page 2.
        // The test waits for that request and then for its reply.
        waitFor(() -> server.lastCall("10113").get("currentPage").getAsInt() == 2);
        settle();
        // An empty page adds nothing and leaves the list visible instead of showing the no-data
        // view.
        assertEquals(6, rows(activity));
        assertEquals(View.VISIBLE, list(activity).getVisibility());

        String[] statuses = {"已完成", "待退款", "已退款"};
        for (int i = 0; i < 3; i++) {
            // For example, i = 1 gives order 8004, the item set to status 3, and the second status
            // text.
            OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                    new Intent().putExtra("order_id", String.valueOf(8003 + i))).setup().get();
            waitFor(() -> text(details, R.id.orderDetails_Status).length() > 0);
            assertEquals(statuses[i], text(details, R.id.orderDetails_Status));
        }
    }

    @Test
    public void aUserWithoutOrdersSeesTheNoDataViewAndOfflineTheScreensSaySo() {
        // User 9003 has no orders.
        OrderListActivity activity = open("9003");
        waitFor(() -> activity.findViewById(R.id.layout_nodatalistPager_orderInfo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(activity).getVisibility());

        // Offline, both screens toast the network error and send nothing; the single recorded call
        // is the list request for user 9003.
        offline();
        open("9001");
        assertEquals("网络连接异常", lastToast());
        Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("order_id", "8001")).setup();
        assertEquals("网络连接异常", lastToast());
        assertEquals(1, server.calls.size());
    }

    @Test
    public void aMalformedListShowsTheNoDataView() {
        // 10113 is the list method; an unparsable reply must end in the same no-data view as an
        // empty list.
        malformed("10113");
        OrderListActivity activity = open("9001");
        waitFor(() -> activity.findViewById(R.id.layout_nodatalistPager_orderInfo).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anOrderWithoutDetailsOrAFailedReplyLeavesTheDetailsEmptyAndTheCompanyTapDoesNothing() {
        login("13800000001", "123456", "9001");
        OrderDetailsActivity gone = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("order_id", "8999")).setup().get();
        // Order 8999 is not in the data; the test waits until its details request (10114) is
        // counted and then lets the reply be handled.
        waitFor(() -> server.count("10114") == 1);
        settle();
        // From here requests fail, so order 8001, which does exist, gets a failed reply.
        unreachable();
        OrderDetailsActivity failed = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("order_id", "8001")).setup().get();
        settle();
        // In both cases the company button starts nothing and the type field stays empty.
        for (OrderDetailsActivity details : new OrderDetailsActivity[]{gone, failed}) {
            details.findViewById(R.id.orderCompany_button).performClick();
            assertNull(shadowOf(details).getNextStartedActivity());
            assertEquals("", text(details, R.id.orderDetails_Type));
        }
    }
}
