/*
 * Robolectric tests for the service list, service details and booking screens, run against the
 * test server from ScreenTest, whose seeded JSON a test may edit before a screen opens. A fixed
 * location is set before each test, because the details screen computes the distance from it to
 * the service's company. Screens are built with their intent extras, and tests wait for row
 * counts, call counts or toasts, because replies are applied asynchronously on the main thread.
 * The tests check the filter tabs and paging, the parameters of the last 10073 call, details
 * fields, follow state, dialing, phone checks and failed or late replies when booking. Another
 * test checks that the publish-demand button needs talent certification.
 */
package xsj.com.tonghanghulian.ui.shouye.findservice;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.config.ConstantsValue;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.shouye.findservice.faxuqiu.UploadDemandActivity;
import xsj.com.tonghanghulian.ui.shouye.findservice.findservicedetails.AdvancePayActivity;
import xsj.com.tonghanghulian.ui.shouye.findservice.findservicedetails.FindServiceDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.assertBackClosesTheMenuFirst;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.gridTab;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.groups;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.items;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.label;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.names;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.noData;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.pick;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.pullList;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.row;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.rows;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.tabTexts;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.tapGrid;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.tapRow;

@RunWith(RobolectricTestRunner.class)
public class FindServiceActivityTest extends ScreenTest {
    /**
     * Menu tabs: 0 is mode, 1 the grouped type grid, 2 sorting.
     */
    private static final int MENU = R.id.dropDownMenu_findService;

    /**
     * These static fields outlive a single test, so they are reset before each one.
     */
    @Before
    public void locate() {
        // The home screen keeps the device's fix here (Xi'an).
        ConstantsValue.latitude = "34.34";
        ConstantsValue.longitude = "108.94";
    }

    private FindServiceActivity open(int rows) {
        FindServiceActivity activity = Robolectric.buildActivity(FindServiceActivity.class,
                new Intent().putExtra("longitude", "108.94").putExtra("latitude", "34.34")).setup().get();
        waitFor(() -> rows(activity) == rows);
        return activity;
    }

    /**
     * The 10111 count is taken before the build, so the wait only passes on the new screen's own
     * call.
     */
    private FindServiceDetailsActivity details(Intent intent) {
        int follows = server.count("10111");
        FindServiceDetailsActivity activity = Robolectric.buildActivity(FindServiceDetailsActivity.class, intent).setup().get();
        waitFor(() -> server.count("10111") > follows);
        // The follow state's reply is handled on the main thread just after the call arrives.
        settle();
        return activity;
    }

    @Test
    public void opensWithItsFilterTabsAndTheFirstPageOfServices() {
        FindServiceActivity activity = open(8);
        assertEquals(Arrays.asList("模式", "类型", "排序"), tabTexts(activity, MENU));
        assertEquals(Arrays.asList("不限", "预约服务", "现场服务"), items(activity, MENU, 0));
        assertEquals(Arrays.asList(Arrays.asList("地面服务", "航油加注", "机库托管", "地面保障"),
                Arrays.asList("飞行服务", "飞行培训", "空中游览", "航拍测绘", "农林喷洒"),
                Arrays.asList("维修服务", "定期检修", "部件维修")), groups(gridTab(activity, MENU, 1)));
        assertEquals(Arrays.asList("按名称", "预付金额从低到高", "最新发布"), items(activity, MENU, 2));
        // A row reads service name, company name and prepay text.
        assertEquals(Arrays.asList("低空观光游览", "东方直升机救援服务有限公司", "预付 ¥300"), row(activity, 0));
        assertEquals(0, server.lastCall("10073").get("currentPage").getAsInt());
        // the top bar opens the search with this screen's location
        activity.findViewById(R.id.layout_findServiceTop).performClick();
        assertEquals("108.94", shadowOf(activity).getNextStartedActivity().getStringExtra("longitude"));
    }

    @Test
    public void eachFilterReloadsTheFirstPageAndNoMatchShowsTheNoDataView() {
        FindServiceActivity activity = open(8);
        // Mode item 2 ("现场服务") keeps two of the eight services.
        pick(activity, MENU, 0, 2);
        waitFor(() -> names(activity).equals(Arrays.asList("低空观光游览", "航油加注服务")));
        // Grid group 0, item 0 ("航油加注") narrows to one; the sort tab keeps its title because it
        // was never picked.
        tapGrid(gridTab(activity, MENU, 1), 0, 0);
        waitFor(() -> names(activity).equals(Arrays.asList("航油加注服务")));
        assertEquals(Arrays.asList("现场服务", "航油加注", "排序"), tabTexts(activity, MENU));
        // Group 2, item 0 ("定期检修") has no on-site service, so the no-data view shows.
        tapGrid(gridTab(activity, MENU, 1), 2, 0);
        waitFor(() -> noData(activity));
        pick(activity, MENU, 0, 0);
        // Going back to "不限" mode keeps the type and brings back a row; both conditions are
        // checked so a stale no-data view would fail.
        waitFor(() -> names(activity).equals(Arrays.asList("年度定期检修")) && !noData(activity));
        // The type pick is sent as service_type 121.
        assertEquals("121", server.lastCall("10073").get("service_type").getAsString());

        FindServiceActivity ordered = open(8);
        pick(ordered, MENU, 2, 1);
        // A fresh screen sorted by prepay from low to high puts the fuel service second.
        waitFor(() -> names(ordered).get(1).equals("航油加注服务"));
        assertEquals(0, server.lastCall("10073").get("currentPage").getAsInt());
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownRefreshesTheFirst() {
        // Five copies of service 6002 raise the total to 13, one more page than the 10 shown at
        // first.
        for (int i = 1; i <= 5; i++) {
            JsonObject copy = server.find("services", "service_detail_list", "SERVICE_DETAIL_ID", "6002").deepCopy();
            copy.addProperty("SERVICE_DETAIL_ID", "610" + i);
            copy.addProperty("SERVICE_NAME", "机库托管服务" + i);
            server.data.get("services").getAsJsonArray("service_detail_list").add(copy);
        }
        FindServiceActivity activity = open(10);
        pullList(activity).pullUp();
        // Pull-up fetches page 1 and appends its 3 rows, keeping the first row.
        waitFor(() -> rows(activity) == 13);
        assertEquals(1, server.lastCall("10073").get("currentPage").getAsInt());
        assertEquals("低空观光游览", names(activity).get(0));
        pullList(activity).pullDown();
        waitFor(() -> rows(activity) == 10);
        assertEquals(0, server.lastCall("10073").get("currentPage").getAsInt());
    }

    @Test
    public void backClosesAnOpenMenuBeforeLeavingAndOtherKeysGoOn() {
        // Here the menu under test is the sort tab, index 2.
        assertBackClosesTheMenuFirst(open(8), MENU, 2);
    }

    @Test
    public void aMalformedOrFailedReplyShowsNoDataAndEndsThePull() {
        FindServiceActivity activity = open(8);
        // From here on, 10073 replies cannot be parsed; the pull must end with the idle label and
        // the no-data view.
        malformed("10073");
        pullList(activity).pullDown();
        waitFor(() -> noData(activity));
        assertEquals("下拉刷新...", label(activity));
        // the filters' requests fail: the screen stays as it was
        unreachable();
        // This step only checks that building the screen and settling a request that fails throw
        // nothing.
        Robolectric.buildActivity(FindServiceActivity.class).setup();
        settle();
    }

    @Test
    public void aServiceRowOpensItsDetailsAndDemandsNeedCertification() {
        FindServiceActivity activity = open(8);
        // Row 3 is service 6001, and both its id and its name go into the intent.
        tapRow(activity, 3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindServiceDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6001", intent.getStringExtra("service_detail_id"));
        assertEquals("航油加注服务", intent.getStringExtra("SERVICE_NAME"));

        activity.findViewById(R.id.faxuqiu_button).performClick();
        assertEquals("您还未通过人才认证", lastToast());
        // Without certification the button only shows a toast and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A fresh screen is opened after the status is saved before the button is tried again.
        UserInfo.saveRenZhengStatus(context(), true);
        FindServiceActivity certified = open(8);
        certified.findViewById(R.id.faxuqiu_button).performClick();
        assertEquals(UploadDemandActivity.class.getName(), shadowOf(certified).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDetailsShowTheServiceItsCompanyPriceAndDistance() {
        FindServiceDetailsActivity activity = details(new Intent().putExtra("service_detail_id", "6001").putExtra("SERVICE_NAME", "航油加注服务"));
        assertEquals("航油加注服务", text(activity, R.id.findService_name));
        assertEquals("机坪航油加注，支持航空汽油和航空煤油。", text(activity, R.id.findService_content));
        assertEquals("海南通航机场管理有限公司", text(activity, R.id.findService_companyName));
        assertEquals("海南省三亚市天涯区凤凰路2号", text(activity, R.id.findService_companyAddress));
        assertTrue(text(activity, R.id.service_introduce).startsWith("提供100LL航空汽油"));
        assertEquals("请提前一天预约加注时间并告知机型和加注量。", text(activity, R.id.schedule_mustKnow));
        // The prepay amount is shown as a decimal number, so 500 appears as "500.0".
        assertEquals("500.0", text(activity, R.id.subscribe_moneyNumber));
        String distance = text(activity, R.id.text_distance);
        // The pattern accepts 1700.00 to 1899.99 km from the location set in locate(), with two
        // decimals and a Km suffix.
        assertTrue(distance, distance.matches("1[78]\\d\\d\\.\\d\\dKm"));

        FindServiceDetailsActivity far = details(new Intent().putExtra("service_detail_id", "6007"));
        // Service 6007 gets the no-distance text instead of a number.
        assertEquals("暂无距离参数", text(far, R.id.text_distance));
        // An unknown id still makes the 10111 call, then shows the no-details toast.
        details(new Intent().putExtra("service_detail_id", "6999"));
        waitForToast("该服务暂无详细信息");
    }

    @Test
    public void followAndUnfollowKeepTheirStateAndTheCallDialsTheCompany() {
        login("13800000001", "123456", "9001");
        FindServiceDetailsActivity activity = details(new Intent().putExtra("service_detail_id", "6001"));
        ImageButton star = (ImageButton) activity.findViewById(R.id.followButton_findService);
        star.performClick();
        waitForToast("关注服务成功");
        // The star changes to the followed icon in place once the follow reply arrives.
        assertEquals(R.mipmap.image_followed, shadowOf(star.getDrawable()).getCreatedFromResId());
        JsonObject follow = server.data.get("follows").getAsJsonArray("follow_list").get(0).getAsJsonObject();
        // Services are followed with FOLLOW_TYPE 3, against 4 for demands.
        assertEquals("6001/3", follow.get("FOLLOW_ID").getAsString() + "/" + follow.get("FOLLOW_TYPE").getAsString());
        star.performClick();
        waitForToast("取消关注服务成功");
        assertEquals(0, server.data.get("follows").getAsJsonArray("follow_list").size());

        activity.findViewById(R.id.companyPhoneLayout).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // Calling the company uses ACTION_DIAL with a tel: URI built from the company's TEL.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0898-88290000", dial.getDataString());
        // Service 6001 belongs to company 2008; blanking its TEL makes a newly opened details
        // screen show the no-phone toast.
        server.find("companies", "company_list", "ID", "2008").addProperty("TEL", "");
        FindServiceDetailsActivity noPhone = details(new Intent().putExtra("service_detail_id", "6001"));
        noPhone.findViewById(R.id.companyPhoneLayout).performClick();
        assertEquals("暂无联系电话", lastToast());
    }

    @Test
    public void bookingAheadTakesAPhoneAndTheOrderReachesTheServer() {
        login("13800000001", "123456", "9001");
        // Opened as the follow list opens it: without the service name.
        FindServiceDetailsActivity activity = details(new Intent().putExtra("service_detail_id", "6002"));
        activity.findViewById(R.id.advancePay_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The booking screen still gets the service name and company, loaded from the server, even
        // though the name extra was not passed.
        assertEquals(AdvancePayActivity.class.getName(), intent.getComponent().getClassName());
        AdvancePayActivity pay = Robolectric.buildActivity(AdvancePayActivity.class, intent).setup().get();
        assertEquals("机库托管服务", text(pay, R.id.aircraft_price_advancePay));
        assertEquals("西部通用航空有限公司", text(pay, R.id.where_produce_advancePay));
        // The prepay amount shows as a decimal, as on the details screen.
        assertEquals("2000.0", text(pay, R.id.aircraft_level_number_advancePay));

        pay.findViewById(R.id.button_advancePay_finish).performClick();
        // An empty phone is refused before any format check.
        assertEquals("电话号码不能为空", lastToast());
        EditText phone = (EditText) pay.findViewById(R.id.aircraft_motor_advancePay);
        phone.setText("1380000");
        pay.findViewById(R.id.button_advancePay_finish).performClick();
        // A 7-digit number fails the mobile format check.
        assertEquals("请检查手机号码格式是否正确", lastToast());
        phone.setText("13912345678");
        ((EditText) pay.findViewById(R.id.serviceRemarkEditText)).setText("下周一入库");
        pay.findViewById(R.id.button_advancePay_finish).performClick();
        waitForToast("订单预约成功！");
        assertTrue(pay.isFinishing());
        // The new order 8003 stores service 6002, user 9001, the phone and the remark as typed.
        JsonObject order = server.find("services", "order_list", "ORDER_ID", "8003");
        assertEquals("6002/9001/13912345678/下周一入库", order.get("SERVICE_DETAIL_ID").getAsString() + "/" + order.get("USER_ID").getAsString()
                + "/" + order.get("TELEPHONE").getAsString() + "/" + order.get("REMARK").getAsString());
    }

    @Test
    public void failedRepliesLeaveTheDetailsStandingAndALateReplyIsDropped() {
        // A details screen that is left before its 10074 reply arrives must not fail when the
        // reply comes.
        leaveBeforeTheReply(FindServiceDetailsActivity.class, new Intent().putExtra("service_detail_id", "6002"), "10074");

        login("13800000001", "123456", "9001");
        // With 10074 unparseable, the screen shows the no-details toast and the booking button
        // starts nothing.
        malformed("10074");
        FindServiceDetailsActivity activity = details(new Intent().putExtra("service_detail_id", "6001"));
        waitForToast("该服务暂无详细信息");
        activity.findViewById(R.id.advancePay_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        unreachable();
        // With the server unreachable, following reports that the service does not exist.
        activity.findViewById(R.id.followButton_findService).performClick();
        waitForToast("该服务不存在");
        // No assertion: this step passes if setup and settling a failed request throw nothing.
        Robolectric.buildActivity(FindServiceDetailsActivity.class, new Intent().putExtra("service_detail_id", "6001")).setup();
        settle();
    }

    @Test
    public void aBookingTakesNewerMobilePrefixesAndAFailedReplySaysSo() {
        login("13800000001", "123456", "9001");
        Intent intent = new Intent().putExtra("service_detail_id", "6002");
        AdvancePayActivity pay = Robolectric.buildActivity(AdvancePayActivity.class, intent).setup().get();
        ((EditText) pay.findViewById(R.id.aircraft_motor_advancePay)).setText("19912345678");
        pay.findViewById(R.id.button_advancePay_finish).performClick();
        waitForToast("订单预约成功！");
        unreachable();
        AdvancePayActivity failed = Robolectric.buildActivity(AdvancePayActivity.class, intent).setup().get();
        ((EditText) failed.findViewById(R.id.aircraft_motor_advancePay)).setText("17712345678");
        failed.findViewById(R.id.button_advancePay_finish).performClick();
        waitForToast("订单预约未成功！");
        // A failed booking keeps the screen open so the user can try again.
        assertFalse(failed.isFinishing());
        // The saas.server property is pointed at the test server so the retry reaches it, and
        // emptyBody then makes its 10075 reply empty.
        System.setProperty("saas.server", server.url());
        emptyBody("10075");
        // Clearing earlier toasts keeps waitForToast from passing on the failure toast already
        // shown.
        ShadowToast.reset();
        failed.findViewById(R.id.button_advancePay_finish).performClick();
        waitForToast("订单预约未成功！");
    }

    @Test
    public void withoutNetworkTheScreensSaySo() {
        offline();
        Robolectric.buildActivity(FindServiceActivity.class).setup();
        assertEquals("网络连接异常", lastToast());
        Robolectric.buildActivity(FindServiceDetailsActivity.class, new Intent().putExtra("service_detail_id", "6001")).setup();
        assertEquals("网络连接异常", lastToast());
        AdvancePayActivity pay = Robolectric.buildActivity(AdvancePayActivity.class, new Intent().putExtra("service_detail_id", "6001")).setup().get();
        ((EditText) pay.findViewById(R.id.aircraft_motor_advancePay)).setText("13912345678");
        pay.findViewById(R.id.button_advancePay_finish).performClick();
        assertEquals("网络连接异常", lastToast());
        // No call reaches the server: each screen, including the booking submit, checks the
        // connection first.
        assertEquals(0, server.calls.size());
    }
}
