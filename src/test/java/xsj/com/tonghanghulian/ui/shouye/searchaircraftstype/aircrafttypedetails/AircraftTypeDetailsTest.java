/*
 * Checks the aircraft-type details screen and the screens it opens, against the test server. It
 * covers the shown fields and dealers, following and unfollowing, sharing, photo upload, the
 * buttons' intents, calling dealers and asking a price. It also covers replies that are empty,
 * unreadable, late or impossible. open builds the details activity from a plane_id and returns
 * only after a new 10111 request is recorded and settle has run, so repeated opens in one test
 * each wait for their own request. Follow records, price asks and uploaded objects are read back
 * from the server's data to confirm what the screens sent.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.server.StubServer;
import xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails.AirportPictureActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.UpLoadPhotoActivity;
import xsj.com.tonghanghulian.utils.umengshare.Defaultcontent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AircraftTypeDetailsTest extends ScreenTest {

    /** Opens the details as the search list does and waits until the follow state has come. */
    private AircraftTypeDetailsActivity open(String planeId) {
        // Counting first lets the wait require a 10111 call made by this activity, even when
        // earlier opens in the same test already made some.
        int follows = server.count("10111");
        AircraftTypeDetailsActivity activity = Robolectric.buildActivity(AircraftTypeDetailsActivity.class,
                new Intent().putExtra("plane_id", planeId)).setup().get();
        waitFor(() -> server.count("10111") > follows);
        settle();
        return activity;
    }

    private static ListView dealers(Activity activity) {
        return (ListView) activity.findViewById(R.id.agency_listView);
    }

    private static View dealer(Activity activity, int row) {
        ListView list = dealers(activity);
        return list.getAdapter().getView(row, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View view) {
        // The shadow reports the resource id the drawable was created from, so icons are compared
        // by id.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private JsonArray follows() {
        // The server keeps follow records here; a follow adds one and an unfollow removes it.
        return server.data.get("follows").getAsJsonArray("follow_list");
    }

    @Test
    public void showsTheTypeWithAllItsDealers() {
        AircraftTypeDetailsActivity activity = open("4001");
        // The name can arrive after the follow reply that open waits for, so tests that read
        // details wait for it separately.
        waitFor(() -> text(activity, R.id.text_aircraftName).length() > 0);
        assertEquals("安翔AX-20", text(activity, R.id.text_aircraftName));
        assertEquals("￥268万", text(activity, R.id.text_aircraftPrice));
        assertEquals("4", text(activity, R.id.aircraftType_seatNumber));
        // Range, speed and ceiling are shown as the number with a unit appended.
        assertEquals("1185Km", text(activity, R.id.airRange_number));
        assertEquals("226Km/h", text(activity, R.id.aircraftSpeed_number));
        assertEquals("4300m", text(activity, R.id.flyHeight_number));
        assertTrue(text(activity, R.id.text_introduceContent).startsWith("安翔AX-20是一款单发四座"));
        waitFor(() -> dealers(activity).getAdapter() != null);
        assertEquals(3, dealers(activity).getAdapter().getCount());
        assertEquals("安翔航空中国总代理", text(dealer(activity, 0), R.id.aircraft_companyName));
        assertEquals("北京市朝阳区望京街10号", text(dealer(activity, 0), R.id.aircraft_companyAddress));
        // Each dealer row's icon depends on its kind; the three rows here use three different
        // mipmaps.
        assertEquals(R.mipmap.image_zongdaili, icon(dealer(activity, 0).findViewById(R.id.agency_type)));
        assertEquals(R.mipmap.image_4sdian, icon(dealer(activity, 1).findViewById(R.id.agency_type)));
        assertEquals("成都蓝天综合航空店", text(dealer(activity, 2), R.id.aircraft_companyName));
        assertEquals(R.mipmap.image_zonghedian, icon(dealer(activity, 2).findViewById(R.id.agency_type)));
    }

    @Test
    public void aTypeWithoutDescriptionOrDealersHidesThoseParts() {
        // Logs in so the follow-state request carries this user's id, which is checked at the end.
        login("13800000001", "123456", "9001");
        AircraftTypeDetailsActivity activity = open("4008");
        assertEquals("中翼ZY-12农用飞机", text(activity, R.id.text_aircraftName));
        // Type 4008 has no description and no dealers, so both sections are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.jixingjieshao_layout1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.jingxiaoshang_layout2).getVisibility());
        assertEquals("9001", server.lastCall("10111").get("user_id").getAsString());
    }

    @Test
    public void followAndUnfollowKeepTheirState() {
        login("13800000001", "123456", "9001");
        AircraftTypeDetailsActivity activity = open("4001");
        ImageView star = (ImageView) activity.findViewById(R.id.followButton_aircraftType);
        // An unfollowed type shows the plain star; a successful follow swaps in the followed icon.
        assertEquals(R.mipmap.image_star_details, icon(star));
        star.performClick();
        waitForToast("关注机型成功");
        assertEquals(R.mipmap.image_followed, icon(star));
        JsonObject follow = follows().get(0).getAsJsonObject();
        assertEquals("9001", follow.get("USER_ID").getAsString());
        assertEquals("4001", follow.get("FOLLOW_ID").getAsString());
        // The stored record holds the user id, the plane id and follow type 0.
        assertEquals("0", follow.get("FOLLOW_TYPE").getAsString());

        // A fresh screen for the same type reads the followed state from the server, so its star
        // starts as followed and one click unfollows.
        AircraftTypeDetailsActivity again = open("4001");
        ImageView star2 = (ImageView) again.findViewById(R.id.followButton_aircraftType);
        waitFor(() -> icon(star2) == R.mipmap.image_followed);
        star2.performClick();
        waitForToast("取消关注机型成功");
        assertEquals(R.mipmap.image_star_details, icon(star2));
        // Unfollowing deletes the record, which leaves the list empty.
        assertEquals(0, follows().size());
    }

    @Test
    public void sharesTheTypesLink() {
        AircraftTypeDetailsActivity activity = open("4001");
        waitFor(() -> text(activity, R.id.text_aircraftName).length() > 0);
        activity.findViewById(R.id.share_Button_aircraftType).performClick();
        // Choosing a platform in the opened panel completes the share; the link is the
        // type-details link constant followed by the plane id.
        assertTrue(ShareAction.choose(SHARE_MEDIA.WEIXIN_CIRCLE));
        waitForToast(" 分享成功啦");
        assertEquals(Defaultcontent.aircraftTypeDetailsLink + "4001", ShareAction.lastShared.targetUrl);
        assertEquals("安翔AX-20", ShareAction.lastShared.title);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShared.platform);
    }

    @Test
    public void withoutDetailsTheDealersShowAndTheButtonsNeedingTheTypeWait() {
        // With an empty 10031 reply, the type's details are never loaded.
        server.method("10031", r -> StubServer.noData());
        AircraftTypeDetailsActivity activity = open("4001");
        // The screen says it has no details, but the dealers come from a separate reply and still
        // show.
        assertTrue(ShadowToast.showedToast("该机型暂无详细信息"));
        assertEquals(3, dealers(activity).getAdapter().getCount());
        int[] buttons = {R.id.picture_AircraftTypeStorage, R.id.aircraft_news, R.id.aircraft_video, R.id.error_recoveryAircraftType};
        for (int button : buttons) {
            activity.findViewById(button).performClick();
        }
        // Buttons that need the type's details start nothing while those details are missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.share_Button_aircraftType).performClick();
        // lastShared is cleared first, so a null afterwards proves that no share was made without
        // details.
        ShareAction.lastShared = null;
        assertTrue(ShareAction.choose(SHARE_MEDIA.WEIXIN));
        assertNull(ShareAction.lastShared);
        // Asking a price needs only the plane_id from the intent, so it still opens the form.
        dealer(activity, 0).findViewById(R.id.image_agencyAskPrice).performClick();
        assertEquals("4001", shadowOf(activity).getNextStartedActivity().getStringExtra("plane_id"));
    }

    @Test
    public void failedOrUnreadableRepliesLeaveTheScreenUsable() {
        malformed("10031");
        // An unreadable details reply gives the same no-details toast as an empty one.
        open("4001");
        assertTrue(ShadowToast.showedToast("该机型暂无详细信息"));
        unreachable();
        // Built directly instead of through open, which would require a recorded 10111 call.
        AircraftTypeDetailsActivity activity = Robolectric.buildActivity(AircraftTypeDetailsActivity.class,
                new Intent().putExtra("plane_id", "4001")).setup().get();
        settle();
        activity.findViewById(R.id.followButton_aircraftType).performClick();
        // With nothing loaded, a follow attempt tells the user the type does not exist.
        waitForToast("该机型不存在");
    }

    @Test
    public void aReplyAfterTheScreenWasLeftIsDropped() {
        // The first activity is left before its 10031 reply comes; that late reply must not
        // disturb the next screen, which still shows the name.
        leaveBeforeTheReply(AircraftTypeDetailsActivity.class, new Intent().putExtra("plane_id", "4001"), "10031");
        AircraftTypeDetailsActivity next = open("4001");
        assertEquals("安翔AX-20", text(next, R.id.text_aircraftName));
    }

    @Test
    public void uploadsAPhotoOfTheTypeThatItsPicturesThenShow() throws Exception {
        AircraftTypeDetailsActivity activity = open("4001");
        activity.findViewById(R.id.uploadPhoto_aircraftType).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Upload receives link_type 0, the same value the pictures screen gets below.
        assertEquals("0", intent.getStringExtra("link_type"));
        UpLoadPhotoActivity upload = Robolectric.buildActivity(UpLoadPhotoActivity.class, intent).setup().get();
        upload.findViewById(R.id.button_choosePhoto).performClick();
        // The chooser is started for a result, which the test answers with a file URI in place of
        // a user's pick.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        // A temporary file gets a few known bytes so the stored object can be compared byte for
        // byte.
        File picture = File.createTempFile("plane", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 4, 0, 0, 1};
        Files.write(picture.toPath(), bytes);
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        upload.findViewById(R.id.button_upLoadPhoto).performClick();
        waitForToast("图片上传成功");
        // Only one object is uploaded here, so the first key is it; its path holds link type 0 and
        // plane id 4001.
        String key = server.objects.keySet().iterator().next();
        assertTrue(key, key.startsWith("/pic-bucket/photo/0/4001/"));
        assertArrayEquals(bytes, server.objects.get(key));

        activity.findViewById(R.id.picture_AircraftTypeStorage).performClick();
        AirportPictureActivity pictures = Robolectric.buildActivity(AirportPictureActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TabLayout tabs = (TabLayout) pictures.findViewById(R.id.tabLayout_top);
        // The pictures screen fills two tabs and titles itself with the type name plus a suffix.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("安翔AX-20图片", text(pictures, R.id.title_top_picture));
        assertEquals("外观", tabs.getTabAt(0).getText().toString());
        assertEquals("网友相册", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void theButtonsOpenTheTypesPagesWithItsIdAndName() {
        AircraftTypeDetailsActivity activity = open("4001");
        waitFor(() -> text(activity, R.id.text_aircraftName).length() > 0);
        activity.findViewById(R.id.picture_AircraftTypeStorage).performClick();
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirportPictureActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("4001", pictures.getStringExtra("link_id"));
        // The pictures intent carries both an int type of 0 and a string link_type of "0".
        assertEquals(0, pictures.getIntExtra("type", -1));
        assertEquals("安翔AX-20", pictures.getStringExtra("title"));
        assertEquals("0", pictures.getStringExtra("link_type"));

        int[] buttons = {R.id.moreAircraftTypeInfo, R.id.aircraft_news, R.id.aircraft_video, R.id.error_recoveryAircraftType};
        Class<?>[] screens = {MoreAircraftParamsActivity.class, AircraftTypeNewsActivity.class,
                AircraftTypeVideoActivity.class, AircraftErrorRecoveryActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals("4001", intent.getStringExtra("plane_id"));
            // plane_name goes to every screen except the first, the parameter screen, which gets
            // only plane_id.
            if (i > 0) {
                assertEquals("安翔AX-20", intent.getStringExtra("plane_name"));
            }
        }
    }

    @Test
    public void dealersCanBeCalledAndAskedForAPrice() {
        login("13800000001", "123456", "9001");
        AircraftTypeDetailsActivity activity = open("4001");
        waitFor(() -> dealers(activity).getAdapter() != null);
        dealer(activity, 0).findViewById(R.id.agency_callAgency).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // A dealer with a phone opens the dialer on a tel: URI of its number, without placing the
        // call.
        assertEquals("tel:010-64001001", dial.getData().toString());
        dealer(activity, 2).findViewById(R.id.agency_callAgency).performClick();
        // Dealer 2 has no phone, so only a toast shows and no activity starts.
        assertEquals("暂无联系电话", lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Dealer 1's price button passes both the dealer and the type, so the form shows both
        // names.
        dealer(activity, 1).findViewById(R.id.image_agencyAskPrice).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AgencyAskPriceActivity form = Robolectric.buildActivity(AgencyAskPriceActivity.class, intent).setup().get();
        assertEquals("安翔AX-20", text(form, R.id.plane_type));
        assertEquals("西安安翔飞机4S店", text(form, R.id.text_agencyName));
        ((EditText) form.findViewById(R.id.edit_userName)).setText("张飞");
        ((EditText) form.findViewById(R.id.edit_userPhone)).setText("13800000001");
        form.findViewById(R.id.button_finishInput).performClick();
        waitForToast("提交询价成功");
        assertTrue(form.isFinishing());
        JsonObject ask = server.data.get("aircraft").getAsJsonArray("price_asks").get(0).getAsJsonObject();
        // The stored ask is compared as a JSON string, so field order matters: user, plane,
        // dealer, name, phone.
        assertEquals("{\"user_id\":\"9001\",\"plane_id\":\"4001\",\"dealer_id\":\"4602\",\"user_name\":\"张飞\",\"telephone\":\"13800000001\"}",
                ask.toString());
    }

    @Test
    public void askingAPriceChecksTheNameAndPhoneFirst() {
        // The form is built from a hand-made intent that carries the dealer and type extras.
        Intent intent = new Intent().putExtra("DEALER_ID", "4601").putExtra("aircraftTypeName", "安翔AX-20")
                .putExtra("plane_id", "4001").putExtra("DEALER_NAME", "安翔航空中国总代理");
        AgencyAskPriceActivity form = Robolectric.buildActivity(AgencyAskPriceActivity.class, intent).setup().get();
        View finish = form.findViewById(R.id.button_finishInput);
        finish.performClick();
        // The checks run in order, and each stops the submit with its own toast: empty name, then
        // empty phone, then phone format.
        assertEquals("请输入姓名", lastToast());
        ((EditText) form.findViewById(R.id.edit_userName)).setText("李云");
        finish.performClick();
        assertEquals("请输入手机号", lastToast());
        ((EditText) form.findViewById(R.id.edit_userPhone)).setText("1380000000");
        // Ten digits fail the format check.
        finish.performClick();
        assertEquals("请检查手机号是否正确", lastToast());
        // None of the failed checks reached the server.
        assertNull(server.lastCall("10034"));
    }

    @Test
    public void askingAPriceTakesNewerNumbersAndSaysWhenItFails() {
        Intent intent = new Intent().putExtra("DEALER_ID", "4601").putExtra("plane_id", "4001");
        AgencyAskPriceActivity form = Robolectric.buildActivity(AgencyAskPriceActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.edit_userName)).setText("李云");
        ((EditText) form.findViewById(R.id.edit_userPhone)).setText("17712345678");
        // A number starting 177 passes the checks, so each failure below comes from the reply:
        // unreadable, empty body, then unreachable.
        malformed("10034");
        form.findViewById(R.id.button_finishInput).performClick();
        waitForToast("提交询价未成功");
        emptyBody("10034");
        // Toasts are reset before each submit, so the failure toast that is checked comes from
        // that submit.
        ShadowToast.reset();
        form.findViewById(R.id.button_finishInput).performClick();
        waitForToast("提交询价未成功");
        unreachable();
        ShadowToast.reset();
        form.findViewById(R.id.button_finishInput).performClick();
        waitForToast("提交询价未成功");
        // After all three failures, the form stays open for another try.
        assertFalse(form.isFinishing());
    }

    @Test
    public void withoutNetworkEachScreenSaysSo() {
        offline();
        Intent plane = new Intent().putExtra("plane_id", "4001").putExtra("plane_name", "安翔AX-20");
        Class<?>[] screens = {AircraftTypeDetailsActivity.class, MoreAircraftParamsActivity.class,
                AircraftTypeNewsActivity.class, AircraftTypeVideoActivity.class, AircraftTypeInfoErrorActivity.class};
        for (Class<?> screen : screens) {
            // Each screen is built with plane_id and plane_name and must show the connection toast
            // itself.
            org.robolectric.shadows.ShadowToast.reset();
            Robolectric.buildActivity(screen.asSubclass(Activity.class), plane).setup();
            assertEquals(screen.getSimpleName(), "网络连接异常", lastToast());
        }
        AgencyAskPriceActivity form = Robolectric.buildActivity(AgencyAskPriceActivity.class, plane).setup().get();
        ((EditText) form.findViewById(R.id.edit_userName)).setText("李云");
        ((EditText) form.findViewById(R.id.edit_userPhone)).setText("13800000002");
        form.findViewById(R.id.button_finishInput).performClick();
        assertEquals("网络连接异常", lastToast());
        // Neither the screens nor the submitted form made any server call.
        assertEquals(0, server.calls.size());
    }
}
