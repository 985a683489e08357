/*
 * Robolectric tests for the demand list, demand details, demand-type chooser and demand upload
 * screens, run against the test server from ScreenTest, whose seeded JSON a test may edit before a
 * screen opens. Each screen is built with its intent extras. The test then waits for a row count
 * or a rise in a call count, because replies arrive asynchronously and are applied on the main
 * thread. List tests read the filter tabs, paging and the parameters of the last 10094 call.
 * Details tests cover fields, poster links, follow state and offline behaviour, and one test
 * carries a new demand from the service screen through upload into the demand search.
 */
package xsj.com.tonghanghulian.ui.shouye.finddemand;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.shouye.finddemand.finddemanddetails.FindDemandDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.findservice.FindServiceActivity;
import xsj.com.tonghanghulian.ui.shouye.findservice.faxuqiu.ChoseDemandTypeActivity;
import xsj.com.tonghanghulian.ui.shouye.findservice.faxuqiu.UploadDemandActivity;
import xsj.com.tonghanghulian.ui.shouye.searchtalents.talentsdetails.TalentsDetailsActivity;

import static org.junit.Assert.assertEquals;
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
public class FindDemandActivityTest extends ScreenTest {
    /**
     * Every ListScreen helper in this class takes this drop-down menu id; tab index 0 is time, 1
     * is the type grid and 2 is sorting, as the tab texts asserted below show.
     */
    private static final int MENU = R.id.dropDownMenu_findDemand;

    /**
     * The caller passes the row count the list must reach, so the returned screen has already
     * applied its first reply: 8 for the seeded data, and more when a test adds demands first.
     */
    private FindDemandActivity open(int rows) {
        FindDemandActivity activity = Robolectric.buildActivity(FindDemandActivity.class,
                new Intent().putExtra("longitude", "108.94").putExtra("latitude", "34.34")).setup().get();
        // Without this wait, assertions could run before the asynchronous first page is bound and
        // would see an empty list.
        waitFor(() -> rows(activity) == rows);
        return activity;
    }

    private FindDemandDetailsActivity details(String demandId) {
        // The count is taken before the screen is built, so the wait below only passes on a 10111
        // call made by this new screen and not on one left by an earlier details screen in the
        // same test.
        int follows = server.count("10111");
        FindDemandDetailsActivity activity = Robolectric.buildActivity(FindDemandDetailsActivity.class,
                new Intent().putExtra("demand_id", demandId)).setup().get();
        waitFor(() -> server.count("10111") > follows);
        // The follow state's reply is handled on the main thread just after the call arrives.
        settle();
        return activity;
    }

    /**
     * Clicks finish and expects one validation toast; the upload test calls this once for each
     * still-empty field, which fixes the order of checks as type, name, service time, price, then
     * introduction.
     */
    private static void submit(Activity upload, String expected) {
        upload.findViewById(R.id.button_advancePay_finish_uploadDemand).performClick();
        assertEquals(expected, lastToast());
    }

    @Test
    public void opensWithItsFilterTabsAndTheNewestDemandsFirst() {
        FindDemandActivity activity = open(8);
        assertEquals(Arrays.asList("发布时间", "需求类型", "排序"), tabTexts(activity, MENU));
        assertEquals(Arrays.asList("不限", "三天内", "一周内", "一个月内"), items(activity, MENU, 0));
        assertEquals(Arrays.asList("最新发布", "报价从高到低", "服务时间"), items(activity, MENU, 2));
        // A row reads name, price text, type, address and service time, in that order.
        assertEquals(Arrays.asList("航油保障", "报价 ¥3000", "航油加注", "陕西省渭南市蒲城县", "2026-12-01 17:00:00"), row(activity, 0));
        // The first load sorts by create_time and asks for page 0, which matches the default sort
        // tab "最新发布".
        assertEquals("create_time", server.lastCall("10094").get("orderby").getAsString());
        assertEquals(0, server.lastCall("10094").get("currentPage").getAsInt());
        // the top bar opens the search with this screen's location
        activity.findViewById(R.id.search_topFindDemand).performClick();
        // The search screen receives the longitude that open() put in this screen's intent.
        assertEquals("108.94", shadowOf(activity).getNextStartedActivity().getStringExtra("longitude"));
    }

    @Test
    public void eachFilterReloadsTheFirstPageAndNoMatchShowsTheNoDataView() {
        FindDemandActivity activity = open(8);
        // Sort item 1 ("报价从高到低") orders by offer price, so the highest-priced demand moves to the
        // top.
        pick(activity, MENU, 2, 1);
        waitFor(() -> names(activity).get(0).equals("景区观光航线合作"));
        // Grid group 0, item 1 is the type "机库托管"; it is combined with the sort already chosen, so
        // one row is left.
        tapGrid(gridTab(activity, MENU, 1), 0, 1);
        waitFor(() -> names(activity).equals(Arrays.asList("机库临时停放")));
        pick(activity, MENU, 0, 1);
        // Adding the time filter "三天内" on top of the other two leaves no match, and the no-data
        // view replaces the list.
        waitFor(() -> noData(activity));
        assertEquals(Arrays.asList("三天内", "机库托管", "报价从高到低"), tabTexts(activity, MENU));
        // The last request carries all three choices at once: time 3 from "三天内", type 102 from the
        // grid pick, orderby offer_price from the sort pick, and page 0, because a filter change
        // always reloads from the first page.
        assertEquals("3/102/offer_price/0", server.lastCall("10094").get("time").getAsString() + "/"
                + server.lastCall("10094").get("demand_type").getAsString() + "/" + server.lastCall("10094").get("orderby").getAsString()
                + "/" + server.lastCall("10094").get("currentPage").getAsInt());
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownRefreshesTheFirst() {
        // Five copies of demand 7007 with new ids give 13 demands, one more page than the 10 rows
        // the first page shows.
        for (int i = 1; i <= 5; i++) {
            JsonObject copy = server.find("demands", "demand_list", "DEMAND_ID", "7007").deepCopy();
            copy.addProperty("DEMAND_ID", "710" + i);
            copy.addProperty("CREATE_TIME", "2026-09-0" + i + " 10:00:00");
            server.data.get("demands").getAsJsonArray("demand_list").add(copy);
        }
        FindDemandActivity activity = open(10);
        pullList(activity).pullUp();
        // Pull-up asks for page 1 and appends its 3 rows to the 10 already shown, so the first row
        // stays the same.
        waitFor(() -> rows(activity) == 13);
        assertEquals(1, server.lastCall("10094").get("currentPage").getAsInt());
        assertEquals("航油保障", names(activity).get(0));
        pullList(activity).pullDown();
        // Pull-down asks for page 0 again and replaces the list, so the count drops back from 13
        // to 10.
        waitFor(() -> rows(activity) == 10);
        assertEquals(0, server.lastCall("10094").get("currentPage").getAsInt());

        tapRow(activity, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindDemandDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // After the refresh, row 2 is demand 7002, and the tap passes its id as the demand_id
        // extra that the details screen reads.
        assertEquals("7002", intent.getStringExtra("demand_id"));
    }

    @Test
    public void backClosesAnOpenMenuBeforeLeavingAndOtherKeysGoOn() {
        assertBackClosesTheMenuFirst(open(8), MENU, 0);
    }

    @Test
    public void aMalformedOrFailedReplyShowsNoDataAndEndsThePull() {
        FindDemandActivity activity = open(8);
        // From here on, 10094 replies cannot be parsed; the screen must show no data and reset the
        // pull header to its idle label instead of staying in the refreshing state.
        malformed("10094");
        pullList(activity).pullDown();
        waitFor(() -> noData(activity));
        assertEquals("下拉刷新...", label(activity));
        // the filters' requests fail: the screen stays as it was
        unreachable();
        // Nothing is asserted here: the step passes only if building the screen and settling its
        // failed request throw nothing.
        Robolectric.buildActivity(FindDemandActivity.class).setup();
        settle();
    }

    @Test
    public void aCertifiedTalentPublishesADemandThatTheDemandSearchFindsByItsType() {
        // The logged-in user id 9001 is the USER_ID expected in the stored demand below.
        login("13800000001", "123456", "9001");
        // The publish button checks talent certification, which the service screen test shows
        // being refused without this flag.
        UserInfo.saveRenZhengStatus(context(), true);
        FindServiceActivity services = Robolectric.buildActivity(FindServiceActivity.class).setup().get();
        waitFor(() -> rows(services) == 8);
        services.findViewById(R.id.faxuqiu_button).performClick();
        // The upload screen is built from the intent that the service screen started, so it gets
        // exactly the extras that button sends.
        UploadDemandActivity upload = Robolectric.buildActivity(UploadDemandActivity.class,
                shadowOf(services).getNextStartedActivity()).setup().get();
        submit(upload, "请选择需求类型");

        upload.findViewById(R.id.aircraft_weatherService_uploadDemand).performClick();
        // The type chooser is opened for a result, so its reply has to be handed back with
        // receiveResult below; Robolectric does not deliver it between separately built
        // activities.
        ShadowActivity.IntentForResult choice = shadowOf(upload).getNextStartedActivityForResult();
        ChoseDemandTypeActivity chose = Robolectric.buildActivity(ChoseDemandTypeActivity.class, choice.intent).setup().get();
        ViewGroup types = (ViewGroup) chose.findViewById(R.id.demandTypeView);
        // Three groups are expected, as in the service screen's type grid; group 1 holds the
        // flight service types.
        waitFor(() -> types.getChildCount() == 3);
        assertEquals(Arrays.asList("飞行服务", "飞行培训", "空中游览", "航拍测绘", "农林喷洒"), groups(types).get(1));
        // Item 3 of group 1 is "农林喷洒"; tapping it finishes the chooser with that type as its
        // result.
        tapGrid(types, 1, 3);
        assertTrue(chose.isFinishing());
        shadowOf(upload).receiveResult(choice.intent, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        assertEquals("农林喷洒", text(upload, R.id.where_produce_uploadDemand));

        submit(upload, "请输入需求名称");
        ((EditText) upload.findViewById(R.id.aircraft_price_uploadDemand)).setText("小麦病虫害飞防");
        submit(upload, "请输入需求服务时间");
        upload.findViewById(R.id.aircraft_level_number_uploadDemand).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 appears as 05 in the field and in the
        // stored DEMAND_TIME.
        dialog.updateDate(2027, 4, 6);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pending main-thread work is run so that the picked date is written to the field before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2027-05-06", text(upload, R.id.aircraft_level_number_uploadDemand));
        submit(upload, "请输入需求报价");
        ((EditText) upload.findViewById(R.id.aircraft_uploadDemand)).setText("26000");
        submit(upload, "请输入需求介绍");
        ((EditText) upload.findViewById(R.id.aircraft_motor_uploadDemand)).setText("河南省周口市");
        ((EditText) upload.findViewById(R.id.serviceRemarkEditText_uploadDemand)).setText("小麦一喷三防，约五万亩。");
        upload.findViewById(R.id.button_advancePay_finish_uploadDemand).performClick();
        waitForToast("需求发送成功");
        assertTrue(upload.isFinishing());
        JsonObject demand = server.find("demands", "demand_list", "DEMAND_ID", "7009");
        // The new demand 7009 stores type 114 for "农林喷洒", the poster's person id 5001, user 9001,
        // the date as yyyyMMddHHmmss with a zero time of day, the price and the address typed into
        // the aircraft_motor field.
        assertEquals("114/5001/9001/20270506000000/26000/河南省周口市", demand.get("DEMAND_TYPE").getAsString() + "/"
                + demand.get("PERSON_ID").getAsString() + "/" + demand.get("USER_ID").getAsString() + "/"
                + demand.get("DEMAND_TIME").getAsString() + "/" + demand.get("OFFER_PRICE").getAsString() + "/"
                + demand.get("ADDRESS").getAsString());

        // Nine rows now: the eight seeded demands and the new one.
        FindDemandActivity search = open(9);
        // The same type pick matches the new demand and one seeded crop-spraying demand, and the
        // time filter then keeps only the new one.
        tapGrid(gridTab(search, MENU, 1), 1, 3);
        waitFor(() -> names(search).equals(Arrays.asList("小麦病虫害飞防", "农田植保喷洒作业")));
        pick(search, MENU, 0, 1);
        waitFor(() -> names(search).equals(Arrays.asList("小麦病虫害飞防")));
    }

    @Test
    public void theDetailsShowTheDemandAndItsPoster() {
        FindDemandDetailsActivity activity = details("7002");
        assertEquals("机库托管", text(activity, R.id.text_demand_type));
        assertEquals("2026-11-25 14:05:00", text(activity, R.id.text_demandPublish_data));
        assertEquals("2026-12-18", text(activity, R.id.text_demand_data));
        assertEquals("陕西省西安市阎良区", text(activity, R.id.text_demand_address));
        assertEquals("1500", text(activity, R.id.text_demand_price));
        assertEquals("机库临时停放", text(activity, R.id.linkPerson_name));
        assertTrue(text(activity, R.id.text_demand_details).startsWith("一架塞斯纳172"));
        ImageView status = (ImageView) activity.findViewById(R.id.demand_status);
        // A certified poster is shown by the image_yirenzheng icon; demand 7007 below shows the
        // uncertified icon.
        assertEquals(R.mipmap.image_yirenzheng, shadowOf(status.getDrawable()).getCreatedFromResId());

        // The status icon links to the poster's talent page, passing person 5001.
        status.performClick();
        Intent talent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TalentsDetailsActivity.class.getName(), talent.getComponent().getClassName());
        assertEquals("5001", talent.getStringExtra("person_id"));
        activity.findViewById(R.id.call_demandPersonPhone).performClick();
        assertEquals("tel:13800000001", shadowOf(activity).getNextStartedActivity().getDataString());

        // Blanking the phone of person 5007, the poster of demand 7007, makes the call button show
        // a toast instead of dialing.
        server.find("talents", "person_list", "PERSON_ID", "5007").addProperty("PHONE", "");
        FindDemandDetailsActivity noPhone = details("7007");
        ImageView status2 = (ImageView) noPhone.findViewById(R.id.demand_status);
        assertEquals(R.mipmap.image_weirenzheng, shadowOf(status2.getDrawable()).getCreatedFromResId());
        noPhone.findViewById(R.id.call_demandPersonPhone).performClick();
        assertEquals("暂无联系电话", lastToast());
        // An id with no record still makes the 10111 call that details() waits for, and then shows
        // the no-details toast.
        details("7999");
        waitForToast("该需求暂无详细信息");
    }

    @Test
    public void followAndUnfollowKeepTheirState() {
        login("13800000001", "123456", "9001");
        FindDemandDetailsActivity activity = details("7003");
        activity.findViewById(R.id.followButton_demand).performClick();
        waitForToast("关注需求成功");
        JsonObject follow = server.data.get("follows").getAsJsonArray("follow_list").get(0).getAsJsonObject();
        // A followed demand is stored with FOLLOW_TYPE 4; followed services use 3.
        assertEquals("7003/4", follow.get("FOLLOW_ID").getAsString() + "/" + follow.get("FOLLOW_TYPE").getAsString());
        FindDemandDetailsActivity again = details("7003");
        ImageView star = (ImageView) again.findViewById(R.id.followButton_demand);
        // A second screen for the same demand must read the follow state back from the server and
        // show the followed star.
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.image_followed);
        star.performClick();
        waitForToast("取消关注需求成功");
        assertEquals(0, server.data.get("follows").getAsJsonArray("follow_list").size());
    }

    @Test
    public void withoutNetworkTheScreensSaySo() {
        offline();
        Robolectric.buildActivity(FindDemandActivity.class).setup();
        assertEquals("网络连接异常", lastToast());
        Robolectric.buildActivity(FindDemandDetailsActivity.class, new Intent().putExtra("demand_id", "7001")).setup();
        assertEquals("网络连接异常", lastToast());
        // The type chooser is built with empty extras; like the other screens it only shows the
        // network toast.
        Robolectric.buildActivity(ChoseDemandTypeActivity.class, new Intent().putExtras(new android.os.Bundle())).setup();
        assertEquals("网络连接异常", lastToast());
        // No call reaches the server: each screen checks the connection before sending any
        // request.
        assertEquals(0, server.calls.size());
    }
}
