/*
 * Tests the talent search list and the talent details screen. open passes a fixed longitude and
 * latitude and waits for an exact row count. The list is read through ListScreen's static helpers
 * for the drop-down filter tabs, the rows, the pull list and the no-data view. Paging is checked
 * through the currentPage the server recorded for the last 10103 call. The details screen gets the
 * same follow-star, missing-data and failure checks as the company details.
 */
package xsj.com.tonghanghulian.ui.shouye.searchtalents;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.CompanyDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.searchtalents.talentsdetails.TalentsDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.assertBackClosesTheMenuFirst;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.items;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.label;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.names;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.noData;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.pick;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.pullList;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.row;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.rows;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.tabTexts;
import static xsj.com.tonghanghulian.ui.shouye.ListScreen.tapRow;

@RunWith(RobolectricTestRunner.class)
public class SearchTalentsActivityTest extends ScreenTest {

    private SearchTalentsActivity open(Intent intent, int rows) {
        SearchTalentsActivity activity = Robolectric.buildActivity(SearchTalentsActivity.class,
                intent.putExtra("longitude", "108.94").putExtra("latitude", "34.34")).setup().get();
        // Waits for an exact count, so callers must know how many rows the first page shows: 8
        // from the stock data.
        waitFor(() -> rows(activity) == rows);
        return activity;
    }

    private TalentsDetailsActivity details(String personId) {
        // The count is taken first, so the wait needs a new 10111 call from this screen, even when
        // the same person is opened twice.
        int follows = server.count("10111");
        TalentsDetailsActivity activity = Robolectric.buildActivity(TalentsDetailsActivity.class,
                new Intent().putExtra("person_id", personId)).setup().get();
        waitFor(() -> server.count("10111") > follows);
        // The follow state's reply is handled on the main thread just after the call arrives.
        settle();
        return activity;
    }

    private static int drawn(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Returns the resource the image's drawable was created from, compared with mipmap ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void opensWithItsFilterTabsAndTheFirstPageOfTalents() {
        SearchTalentsActivity activity = open(new Intent(), 8);
        assertEquals(Arrays.asList("性别", "类型", "排序"), tabTexts(activity, R.id.dropDownMenu));
        assertEquals(Arrays.asList("不限", "男", "女"), items(activity, R.id.dropDownMenu, 0));
        assertEquals(Arrays.asList("不限", "飞行员", "机务维修", "签派员", "乘务员", "运行管理"), items(activity, R.id.dropDownMenu, 1));
        assertEquals(Arrays.asList("按姓名", "最新加入", "按年龄"), items(activity, R.id.dropDownMenu, 2));
        assertEquals(Arrays.asList("李云", "机务维修", "华北通航飞行学院", "北京市顺义区"), row(activity, 0));
        // The first page is requested as page 0.
        assertEquals(0, server.lastCall("10103").get("currentPage").getAsInt());
        assertEquals("搜索企业、机场、机型、人才", text(activity, R.id.searchContent_talents));
        // the top bar opens the search with this screen's location
        activity.findViewById(R.id.layout_searchTalentsTop).performClick();
        // The search screen receives the longitude this screen was opened with.
        assertEquals("108.94", shadowOf(activity).getNextStartedActivity().getStringExtra("longitude"));
    }

    @Test
    public void eachFilterReloadsTheFirstPageAndNoMatchShowsTheNoDataView() {
        SearchTalentsActivity activity = open(new Intent(), 8);
        // Picks the third entry of the first tab, so only the matching people remain: three rows.
        pick(activity, R.id.dropDownMenu, 0, 2);
        waitFor(() -> rows(activity) == 3);
        assertEquals(Arrays.asList("李云", "孙晓燕", "吴佳琪"), names(activity));
        assertEquals("女", tabTexts(activity, R.id.dropDownMenu).get(0));
        pick(activity, R.id.dropDownMenu, 1, 1);
        // Combining that choice with the second entry of the type tab matches nobody, so the
        // no-data view shows.
        waitFor(() -> noData(activity));
        // Resetting the first tab keeps the type choice; three rows return and the no-data view
        // goes.
        pick(activity, R.id.dropDownMenu, 0, 0);
        waitFor(() -> names(activity).equals(Arrays.asList("张飞", "赵明远", "郑凯")) && !noData(activity));
        pick(activity, R.id.dropDownMenu, 2, 2);
        // The third sort entry reorders the same three people.
        waitFor(() -> names(activity).equals(Arrays.asList("郑凯", "张飞", "赵明远")));
        assertEquals(Arrays.asList("不限", "飞行员", "按年龄"), tabTexts(activity, R.id.dropDownMenu));
        // After every filter change the list is asked for page 0 again.
        assertEquals(0, server.lastCall("10103").get("currentPage").getAsInt());

        // A keyword extra narrows the list to one person and is shown in the search box.
        SearchTalentsActivity byKeyword = open(new Intent().putExtra("keywords", "救援"), 1);
        assertEquals("周海峰", row(byKeyword, 0).get(0));
        assertEquals("救援", text(byKeyword, R.id.searchContent_talents));
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownRefreshesTheFirst() {
        // Adds five copies of person 5001 with ids 5101 to 5105, making 13 people, so the first
        // page shows 10 of them.
        for (int i = 1; i <= 5; i++) {
            JsonObject copy = server.find("talents", "person_list", "PERSON_ID", "5001").deepCopy();
            copy.addProperty("PERSON_ID", "510" + i);
            copy.addProperty("NAME", "安" + i);
            server.data.get("talents").getAsJsonArray("person_list").add(copy);
        }
        SearchTalentsActivity activity = open(new Intent(), 10);
        // Under the default order a copy comes first.
        assertEquals("安1", names(activity).get(0));
        pullList(activity).pullUp();
        waitFor(() -> rows(activity) == 13);
        // Pulling up asks for page 1 and appends the remaining three, making 13 rows; the first
        // row is unchanged.
        assertEquals(1, server.lastCall("10103").get("currentPage").getAsInt());
        assertEquals("安1", names(activity).get(0));
        // Past the last page the rows stay and the list can be pulled again.
        int calls = server.calls.size();
        pullList(activity).pullUp();
        // Waits for a further call and for the header label to reset before checking that the rows
        // stayed.
        waitFor(() -> server.calls.size() > calls && label(activity).equals("下拉刷新..."));
        assertEquals(13, rows(activity));
        assertEquals(View.VISIBLE, pullList(activity).getVisibility());
        assertTrue(pullList(activity).pullDown());
        // Pulling down reloads page 0 alone, so the list drops back to 10 rows.
        waitFor(() -> rows(activity) == 10);
        assertEquals(0, server.lastCall("10103").get("currentPage").getAsInt());
    }

    @Test
    public void backClosesAnOpenMenuBeforeLeavingAndOtherKeysGoOn() {
        assertBackClosesTheMenuFirst(open(new Intent(), 8), R.id.dropDownMenu, 1);
    }

    @Test
    public void aMalformedOrFailedReplyShowsNoDataAndEndsThePull() {
        SearchTalentsActivity activity = open(new Intent(), 8);
        malformed("10103");
        // A malformed refresh reply shows the no-data view and still ends the pull, resetting its
        // label.
        pullList(activity).pullDown();
        waitFor(() -> noData(activity));
        assertEquals("下拉刷新...", label(activity));
        // the filters' requests fail: the screen stays as it was
        unreachable();
        Robolectric.buildActivity(SearchTalentsActivity.class).setup();
        // A new screen that gets no replies only has to start without crashing.
        settle();
    }

    @Test
    public void aTalentRowOpensItsDetails() {
        SearchTalentsActivity activity = open(new Intent(), 8);
        // The row at position 4 holds person 5001.
        tapRow(activity, 4);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TalentsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5001", intent.getStringExtra("person_id"));
    }

    @Test
    public void theDetailsShowThePersonHisTypeAndHisCompany() {
        TalentsDetailsActivity activity = details("5001");
        assertEquals("张飞", text(activity, R.id.name_talents));
        assertEquals("男", text(activity, R.id.sex_talents));
        assertEquals("西部通用航空有限公司", text(activity, R.id.name_talentCompany));
        assertEquals("飞行员", text(activity, R.id.name_talentWork));
        assertEquals("13800000001", text(activity, R.id.talent_phoneNumber));
        assertEquals("陕西省西安市", text(activity, R.id.talent_address_text));
        assertEquals("1990-05-12", text(activity, R.id.talent_birthday_number));
        assertEquals("西部通用航空有限公司", text(activity, R.id.talent_linkCompany));
        assertEquals("陕西省西安市阎良区航空城大道88号", text(activity, R.id.talent_linkAddress));
        // The first person shows the identified mark; the second person shows the other drawable.
        assertEquals(R.mipmap.image_yirenzheng, drawn((ImageView) activity.findViewById(R.id.talent_ifIdent)));

        TalentsDetailsActivity woman = details("5002");
        assertEquals("李云", text(woman, R.id.name_talents));
        assertEquals("女", text(woman, R.id.sex_talents));
        assertEquals(R.mipmap.image_weirenzheng, drawn((ImageView) woman.findViewById(R.id.talent_ifIdent)));

        // An unknown id still makes the 10111 call awaited by details(), then shows the no-record
        // toast.
        details("5999");
        waitForToast("暂无人才详细信息");
    }

    @Test
    public void followAndUnfollowKeepTheirState() {
        // Logs in as user 9001 so the stored follow can be checked against that id.
        login("13800000001", "123456", "9001");
        TalentsDetailsActivity activity = details("5003");
        ImageButton star = (ImageButton) activity.findViewById(R.id.followButton_talents);
        assertEquals(R.mipmap.image_star_details, drawn(star));
        star.performClick();
        waitForToast("关注人才成功");
        assertEquals(R.mipmap.image_followed, drawn(star));
        JsonObject follow = server.data.get("follows").getAsJsonArray("follow_list").get(0).getAsJsonObject();
        // User, followed person and type are joined so one assertion covers all three; a talent
        // follow has type 5.
        assertEquals("9001/5003/5", follow.get("USER_ID").getAsString() + "/" + follow.get("FOLLOW_ID").getAsString()
                + "/" + follow.get("FOLLOW_TYPE").getAsString());

        TalentsDetailsActivity again = details("5003");
        ImageButton star2 = (ImageButton) again.findViewById(R.id.followButton_talents);
        // Polled, since the fresh screen's star is set from the server's kept state.
        waitFor(() -> drawn(star2) == R.mipmap.image_followed);
        star2.performClick();
        waitForToast("取消关注人才成功");
        assertEquals(R.mipmap.image_star_details, drawn(star2));
        assertEquals(0, server.data.get("follows").getAsJsonArray("follow_list").size());
    }

    @Test
    public void theCompanyRowOpensThatCompanyOrSaysThereIsNone() {
        TalentsDetailsActivity activity = details("5004");
        activity.findViewById(R.id.talent_companyButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2004", intent.getStringExtra("company_id"));

        // Blanks person 5006's company id in the server data, so that person's details have no
        // linked company.
        server.find("talents", "person_list", "PERSON_ID", "5006").addProperty("COMPANY_ID", "");
        TalentsDetailsActivity alone = details("5006");
        assertEquals("暂无关联企业信息", text(alone, R.id.talent_linkCompany));
        alone.findViewById(R.id.talent_companyButton).performClick();
        assertEquals("该企业暂无更多信息", lastToast());
        // With no company id, the company row starts nothing.
        assertTrue(shadowOf(alone).getNextStartedActivity() == null);
    }

    @Test
    public void failedRepliesLeaveTheDetailsStandingAndALateReplyIsDropped() {
        // Leaving before the details reply must not act on it later.
        leaveBeforeTheReply(TalentsDetailsActivity.class, new Intent().putExtra("person_id", "5002"), "10104");

        login("13800000001", "123456", "9001");
        // The details reply is malformed, so the screen shows the no-record toast but stays open.
        malformed("10104");
        TalentsDetailsActivity activity = details("5001");
        waitForToast("暂无人才详细信息");
        unreachable();
        activity.findViewById(R.id.followButton_talents).performClick();
        // With the server unreachable, following shows its not-found toast.
        waitForToast("该人才不存在");
        // A new details screen under an unreachable server only has to start without crashing.
        Robolectric.buildActivity(TalentsDetailsActivity.class, new Intent().putExtra("person_id", "5001")).setup();
        settle();
    }

    @Test
    public void withoutNetworkTheScreensSaySo() {
        offline();
        Robolectric.buildActivity(SearchTalentsActivity.class).setup();
        assertEquals("网络连接异常", lastToast());
        TalentsDetailsActivity activity = Robolectric.buildActivity(TalentsDetailsActivity.class,
                new Intent().putExtra("person_id", "5001")).setup().get();
        assertEquals("网络连接异常", lastToast());
        activity.findViewById(R.id.followButton_talents).performClick();
        assertEquals("网络连接异常", lastToast());
        // Neither screen, nor the follow button, sent anything to the server while offline.
        assertEquals(0, server.calls.size());
    }
}
