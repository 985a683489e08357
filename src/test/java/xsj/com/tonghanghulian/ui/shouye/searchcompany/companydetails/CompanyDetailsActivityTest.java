/*
 * Drives CompanyDetailsActivity under Robolectric against the server the base class holds. Each
 * test logs in, opens the details screen with a company id in the Intent extra and waits for the
 * server's replies to be applied. It then clicks views and checks texts, drawable ids, toasts, the
 * next started Intent and what the server stored. Screens reached from the details are started
 * from the captured Intent by launch, so each navigation is proven by running its target. Failure
 * paths switch the server to unreachable, malformed or offline part way through a test.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonArray;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.main.MapActivity;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails.AircraftTypeNewsDetails;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.UpLoadPhotoActivity;
import xsj.com.tonghanghulian.utils.umengshare.Defaultcontent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyDetailsActivityTest extends ScreenTest {

    /**
     * Runs before every test, so each one starts logged in. The third argument is the id that
     * followAndUnfollowAreKeptByTheServer later finds as USER_ID in the stored follow.
     */
    @Before
    public void loginAndPointTheStore() {
        login("13800000001", "123456", "9001");
        // UserInfo is loaded before ScreenTest sets oss.endpoint, so its ENDPOINT is set here.
        UserInfo.ENDPOINT = server.url();
    }

    /** Opens a company's details as the search list, the follows list, ... do, and waits for them. */
    private CompanyDetailsActivity open(String companyId) {
        Intent intent = new Intent(context(), CompanyDetailsActivity.class).putExtra("company_id", companyId);
        // The count is taken before the launch, so the wait below needs a new 10111 call from this
        // screen. A call left by an earlier open in the same test, such as the second open of
        // 2003, cannot satisfy it.
        int follows = server.count("10111");
        CompanyDetailsActivity activity = Robolectric.buildActivity(CompanyDetailsActivity.class, intent).setup().get();
        waitFor(() -> server.count("10111") > follows);
        // The name is filled in only once the details reply is handled. The 10111 wait alone does
        // not show that, so both waits are needed before returning.
        waitFor(() -> !text(activity, R.id.details_companyName).isEmpty());
        settle();
        return activity;
    }

    /**
     * Returns the resource the follow button's drawable was created from. Tests compare it with
     * image_star_details before following and image_followed after.
     */
    private static int star(Activity activity) {
        return shadowOf(((ImageButton) activity.findViewById(R.id.follow_companyButton)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Checks that the captured Intent targets the expected class, then really builds that activity
     * from it. The extras the details screen put in must therefore be enough for the target to
     * load.
     */
    private static <T extends Activity> T launch(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void showsTheCompanyWithItsNews() {
        CompanyDetailsActivity activity = open("2001");
        assertEquals("西部通用航空有限公司", text(activity, R.id.details_companyName));
        assertEquals("陕西省西安市阎良区航空城大道88号", text(activity, R.id.text_address));
        assertEquals("029-86001234", text(activity, R.id.details_phoneNumber));
        assertEquals("短途运输、航空旅游、航空摄影", text(activity, R.id.text_summaryContent_serviceRanger));
        assertTrue(text(activity, R.id.text_summaryContent).startsWith("西部通用航空有限公司成立于2009年"));
        ListView news = (ListView) activity.findViewById(R.id.list_list);
        // Company 2001 has four related news rows in the server data.
        assertEquals(4, news.getAdapter().getCount());
        assertEquals("通用航空产业园在西安开工建设", texts(news.getAdapter().getView(0, null, news)).get(0));
        // Position 1 is the second row. Its news_id 1013 comes from the server data, so both the
        // row order and the id passed on are pinned.
        news.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AircraftTypeNewsDetails.class.getName(), started.getComponent().getClassName());
        assertEquals("1013", started.getStringExtra("news_id"));
    }

    @Test
    public void hidesEmptyRowsAndTheNewsOfACompanyWithoutThemAndTellsOfAnUnknownOne() {
        CompanyDetailsActivity activity = open("2002");
        // The empty weibo row is hidden while the filled weixin row stays visible.
        assertEquals(View.GONE, activity.findViewById(R.id.company__layout_weibo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.company__layout_weixin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.company__moreNews).getVisibility());
        // With the news section hidden, the more-news link only shows a toast instead of starting
        // a screen.
        activity.findViewById(R.id.more_realtiveNews).performClick();
        assertEquals("暂无更多相关新闻", lastToast());

        // Id 2999 has no record. open() cannot be used here because its wait for a non-empty
        // company name would never end.
        Intent intent = new Intent(context(), CompanyDetailsActivity.class).putExtra("company_id", "2999");
        Robolectric.buildActivity(CompanyDetailsActivity.class, intent).setup();
        waitForToast("该企业在数据库中暂无记录");
    }

    @Test
    public void followAndUnfollowAreKeptByTheServer() {
        CompanyDetailsActivity activity = open("2003");
        assertEquals(R.mipmap.image_star_details, star(activity));
        activity.findViewById(R.id.follow_companyButton).performClick();
        waitForToast("关注企业成功");
        assertEquals(R.mipmap.image_followed, star(activity));
        // Gson returns the array held inside server.data, so the unfollow below can be checked on
        // this same object, where the size must fall from 1 to 0.
        JsonArray follows = server.data.get("follows").getAsJsonArray("follow_list");
        assertEquals(1, follows.size());
        assertEquals("9001", follows.get(0).getAsJsonObject().get("USER_ID").getAsString());
        assertEquals("2003", follows.get(0).getAsJsonObject().get("FOLLOW_ID").getAsString());
        // A company follow is stored with type 2; the talent follow in SearchTalentsActivityTest
        // expects 5.
        assertEquals("2", follows.get(0).getAsJsonObject().get("FOLLOW_TYPE").getAsString());

        // The next opening shows the kept state; unfollowing there clears it.
        CompanyDetailsActivity again = open("2003");
        // Polled rather than asserted, since the followed star on a fresh screen is set from the
        // server's kept state, not from the earlier activity.
        waitFor(() -> star(again) == R.mipmap.image_followed);
        again.findViewById(R.id.follow_companyButton).performClick();
        waitForToast("取消关注企业成功");
        assertEquals(R.mipmap.image_star_details, star(again));
        assertEquals(0, follows.size());
    }

    @Test
    public void opensTheMapOnTheCompanysPointOrSaysItHasNone() {
        CompanyDetailsActivity activity = open("2001");
        activity.findViewById(R.id.imageButton_companyMap).performClick();
        MapActivity map = launch(MapActivity.class, shadowOf(activity).getNextStartedActivity());
        // The point is read back from the map camera of the started MapActivity. This proves the
        // coordinates went through the Intent and were applied; the 0.001 tolerance absorbs float
        // rounding.
        LatLng target = ((MapView) map.findViewById(R.id.map_view)).getMap().getCameraPosition().target;
        assertEquals(34.6626, target.latitude, 0.001);
        assertEquals(109.2271, target.longitude, 0.001);

        // Company 2006 has no coordinates, so the same button shows a toast and opens no map.
        CompanyDetailsActivity noPoint = open("2006");
        noPoint.findViewById(R.id.imageButton_companyMap).performClick();
        assertEquals("该企业暂无地图坐标信息", lastToast());
    }

    @Test
    public void moreInfoMoreNewsAndCall() {
        CompanyDetailsActivity activity = open("2003");
        activity.findViewById(R.id.moreCompanyInfo_layout).performClick();
        MoreCompanyInfoActivity info = launch(MoreCompanyInfoActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("蓝天航空科技股份有限公司", text(info, R.id.details_companyName_More));
        assertEquals("ICAO:LTA", text(info, R.id.details_companyICAO_More));
        assertEquals("028-85201314", text(info, R.id.details_phoneNumber_More));

        activity.findViewById(R.id.more_realtiveNews).performClick();
        MoreNewsActivity more = launch(MoreNewsActivity.class, shadowOf(activity).getNextStartedActivity());
        ListView list = (ListView) more.findViewById(R.id.list_list_);
        // MoreNewsActivity fetches its own list, so its adapter is awaited before counting the
        // three rows.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // The third row of that list carries news id 1007.
        list.performItemClick(null, 2, 2);
        Intent news = shadowOf(more).getNextStartedActivity();
        assertEquals(AircraftTypeNewsDetails.class.getName(), news.getComponent().getClassName());
        assertEquals("1007", news.getStringExtra("news_id"));

        activity.findViewById(R.id.call_theCompanyPhone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:028-85201314"), dial.getData());
    }

    @Test
    public void sharesTheCompanysLink() {
        CompanyDetailsActivity activity = open("2001");
        activity.findViewById(R.id.share_relativeLayout).performClick();
        // The share completes only after a platform is chosen. lastShared then holds what was
        // sent: both the link and the text are the company link with the id appended.
        assertTrue(ShareAction.choose(SHARE_MEDIA.WEIXIN));
        // The expected toast begins with a space and is matched exactly.
        waitForToast(" 分享成功啦");
        assertEquals(Defaultcontent.companyDetailsLink + "2001", ShareAction.lastShared.targetUrl);
        assertEquals(Defaultcontent.companyDetailsLink + "2001", ShareAction.lastShared.text);
        assertEquals("西部通用航空有限公司", ShareAction.lastShared.title);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.platform);
    }

    @Test
    public void uploadsAPictureOfTheCompanyToTheStore() throws Exception {
        CompanyDetailsActivity activity = open("2001");
        activity.findViewById(R.id.layout_upLoadPhoto_company).performClick();
        UpLoadPhotoActivity upload = launch(UpLoadPhotoActivity.class, shadowOf(activity).getNextStartedActivity());
        upload.findViewById(R.id.button_upLoadPhoto).performClick();
        // Uploading before a picture is chosen only shows a prompt.
        assertEquals("请选择一张图片上传！", lastToast());

        upload.findViewById(R.id.button_choosePhoto).performClick();
        // The started request is kept so that receiveResult can hand the picked file back to the
        // same pick request.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("picture", ".png");
        // These exact bytes are compared, byte for byte, with what the store holds after the
        // upload.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        upload.findViewById(R.id.button_upLoadPhoto).performClick();
        waitForToast("图片上传成功");
        // After a successful upload the upload screen finishes itself.
        assertTrue(upload.isFinishing());
        assertEquals(1, server.objects.size());
        String key = server.objects.keySet().iterator().next();
        // The rest of the key after the company id is not fixed, so only the prefix is checked;
        // the key doubles as the failure message.
        assertTrue(key, key.startsWith("/pic-bucket/photo/2/2001/"));
        assertArrayEquals(bytes, server.objects.get(key));
    }

    @Test
    public void withoutDetailsTheButtonsWaitAndBackStillLeaves() {
        Intent intent = new Intent(context(), CompanyDetailsActivity.class).putExtra("company_id", "2999");
        CompanyDetailsActivity activity = Robolectric.buildActivity(CompanyDetailsActivity.class, intent).setup().get();
        waitForToast("该企业在数据库中暂无记录");
        // Every listed control depends on loaded details. With none loaded, no click may start an
        // activity, which the one null check below covers for all six.
        for (int id : new int[]{R.id.error_recovery, R.id.call_theCompanyPhone, R.id.moreCompanyInfo_layout,
                R.id.more_realtiveNews, R.id.layout_upLoadPhoto_company, R.id.share_relativeLayout}) {
            activity.findViewById(id).performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The back button still closes the screen without details.
        activity.findViewById(R.id.imageButton_companyDetails).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMalformedReplyTellsOfNoRecordAndAFailedFollowSaysSo() {
        CompanyDetailsActivity activity = open("2001");
        // From here the server no longer answers, so following fails.
        unreachable();
        activity.findViewById(R.id.follow_companyButton).performClick();
        waitForToast("网络连接异常");
        // A failed follow leaves the star unfollowed.
        assertEquals(R.mipmap.image_star_details, star(activity));

        // The server answers again, with an error page in place of the details.
        malformed("10205");
        // Points the app back at the server, so the malformed reply is what arrives next.
        System.setProperty("saas.server", server.url());
        Intent intent = new Intent(context(), CompanyDetailsActivity.class).putExtra("company_id", "2001");
        Robolectric.buildActivity(CompanyDetailsActivity.class, intent).setup();
        waitForToast("该企业在数据库中暂无记录");
        // The details and the more-news screens both use the 10205 call. The second screen must
        // make a further one, and its malformed reply only has to be handled without crashing.
        int calls = server.count("10205");
        intent = new Intent(context(), MoreNewsActivity.class).putExtra("enterprise_id", "2001");
        Robolectric.buildActivity(MoreNewsActivity.class, intent).setup();
        waitFor(() -> server.count("10205") > calls);
        settle();
    }

    @Test
    public void aReplyAfterLeavingIsDropped() {
        // No 10111 call may follow, so nothing prompted by the late reply reaches the server.
        leaveBeforeTheReply(CompanyDetailsActivity.class, new Intent().putExtra("company_id", "2001"), "10205");
        assertEquals(0, server.count("10111"));
    }

    @Test
    public void withoutNetworkSaysSo() {
        CompanyDetailsActivity activity = open("2001");
        offline();
        activity.findViewById(R.id.follow_companyButton).performClick();
        // The offline check happens before any request, so the toast is already there without
        // waiting.
        assertEquals("网络连接异常", lastToast());
        activity.findViewById(R.id.moreCompanyInfo_layout).performClick();
        assertEquals("网络连接异常", lastToast());
        // Clears earlier toasts, so the next check sees the new screen's own toast.
        ShadowToast.reset();
        int calls = server.calls.size();
        Intent intent = new Intent(context(), CompanyDetailsActivity.class).putExtra("company_id", "2001");
        Robolectric.buildActivity(CompanyDetailsActivity.class, intent).setup();
        assertEquals("网络连接异常", lastToast());
        // Opening the details while offline sends nothing to the server.
        assertEquals(calls, server.calls.size());
    }
}
