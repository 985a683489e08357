/*
 * Tests the airport details screen against the stub server. `open` builds the screen for an
 * airport id and waits for both the details and the follow-state reply. `launch` first checks that
 * a captured intent targets the expected class, then builds that class from it. `star` reads which
 * resource the follow button's drawable was created from. Tests cover the shown fields, the
 * more-parameters screen, follow and unfollow through `follow_list`, and the intents for the map,
 * the dialer, sharing and the other screens. Offline, malformed, late and failed replies are
 * covered too; `detailsAfter` replaces details method 10021 so a test can block or cut the server
 * before the details are answered.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageButton;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.config.ConstantsValue;
import xsj.com.tonghanghulian.server.StubServer;
import xsj.com.tonghanghulian.ui.main.MapActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.UpLoadPhotoActivity;
import xsj.com.tonghanghulian.utils.umengshare.Defaultcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An airport's details, its follow state on the server, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AirportDetailsTest extends ScreenTest {

    @Before
    public void loginAndLocate() {
        // The details, follow and distance checks below run as user 9001, with a fixed device
        // position in the static `ConstantsValue` fields.
        login("13800000001", "123456", "9001");
        ConstantsValue.latitude = "39.9042";
        ConstantsValue.longitude = "116.4074";
    }

    static AirportDetailsActivity open(String airportId) {
        Intent intent = new Intent().putExtra("airport_id", airportId);
        AirportDetailsActivity activity = Robolectric.buildActivity(AirportDetailsActivity.class, intent).setup().get();
        // The details and the follow state arrive separately, so waiting only on the name could
        // let the star be read too early.
        waitFor(() -> !text(activity, R.id.details_airportName).isEmpty());
        // The follow state's reply is kept in this field just before it is handed to the screen.
        waitFor(() -> ReflectionHelpers.getField(activity, "personalInfoReviseBean") != null);
        // Lets the screen finish applying the follow reply kept in the field.
        settle();
        return activity;
    }

    static <T extends Activity> T launch(Class<T> type, Intent started) {
        // Fails with a class mismatch before building anything from the intent.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static int star(Activity activity) {
        // Compares the drawable's source resource id, so the two star states can be told apart by
        // resource.
        return shadowOf(((ImageButton) activity.findViewById(R.id.followButton_airport)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheAirportAndItsParametersWithTheDistance() {
        AirportDetailsActivity activity = open("3001");
        assertEquals("八达岭通用机场", text(activity, R.id.details_airportName));
        assertEquals("通用机场", text(activity, R.id.details_airportType));
        assertEquals("A1级", text(activity, R.id.details_airportLevel));
        assertEquals("010-69121001", text(activity, R.id.details_phoneNumberAirport));

        activity.findViewById(R.id.moreAirportInfo).performClick();
        // The more-parameters screen is built from the intent the details screen started, and
        // reads its values from those extras.
        MoreAirportParamsActivity more = launch(MoreAirportParamsActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("(115.986,40.438)", text(more, R.id.airport_mapTag));
        // Only the format of the distance is fixed, two decimals and a `Km` suffix.
        assertTrue(text(more, R.id.text_distance_here), text(more, R.id.text_distance_here).matches("69\\.\\d\\dKm"));
        assertEquals("目视", text(more, R.id.text_flight_type));
        assertEquals("否", text(more, R.id.text_flyNight));
        assertEquals("山区", text(more, R.id.text_airport_address));
        assertEquals("2028-06-30", text(more, R.id.text_userData));

        AirportDetailsActivity noPoint = open("3008");
        noPoint.findViewById(R.id.moreAirportInfo).performClick();
        // Airport 3008 has no coordinates, so the distance extra carries the no-distance text.
        assertEquals("暂无距离参数", shadowOf(noPoint).getNextStartedActivity().getStringExtra("DISTANCE"));
        noPoint.findViewById(R.id.map_Button).performClick();
        // Without coordinates the map button toasts instead of starting the map.
        assertEquals("该机场暂无地图坐标信息", lastToast());
    }

    @Test
    public void followAndUnfollowAreKeptByTheServer() {
        AirportDetailsActivity activity = open("3002");
        // Airport 3002 starts out not followed.
        assertEquals(R.mipmap.image_star_details, star(activity));
        activity.findViewById(R.id.followButton_airport).performClick();
        waitForToast("关注机场成功");
        assertEquals(R.mipmap.image_followed, star(activity));
        JsonArray follows = server.data.get("follows").getAsJsonArray("follow_list");
        JsonObject follow = follows.get(0).getAsJsonObject();
        // The server stores one entry: user 9001, airport 3002, follow type 1.
        assertEquals("9001 3002 1", follow.get("USER_ID").getAsString() + " " + follow.get("FOLLOW_ID").getAsString()
                + " " + follow.get("FOLLOW_TYPE").getAsString());

        AirportDetailsActivity again = open("3002");
        // A new screen for the same airport shows the followed star, so the state is read back
        // from the server.
        assertEquals(R.mipmap.image_followed, star(again));
        again.findViewById(R.id.followButton_airport).performClick();
        waitForToast("取消关注机场成功");
        assertEquals(R.mipmap.image_star_details, star(again));
        // `follows` is the array read earlier, now empty after the unfollow.
        assertEquals(0, follows.size());
    }

    @Test
    public void opensTheMapTheDialerTheShareBoardAndTheOtherScreensOfTheAirport() {
        AirportDetailsActivity activity = open("3004");
        activity.findViewById(R.id.map_Button).performClick();
        MapActivity map = launch(MapActivity.class, shadowOf(activity).getNextStartedActivity());
        LatLng target = ((MapView) map.findViewById(R.id.map_view)).getMap().getCameraPosition().target;
        // The map camera centres on airport 3004's stored point, within 0.001 degrees.
        assertEquals(22.242, target.latitude, 0.001);
        assertEquals(113.583, target.longitude, 0.001);

        activity.findViewById(R.id.call_airportPhone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer receives a `tel:` URI of the airport's phone number.
        assertEquals(Uri.parse("tel:0756-3332004"), dial.getData());

        activity.findViewById(R.id.share_airport).performClick();
        assertTrue(ShareAction.choose(SHARE_MEDIA.WEIXIN_FAVORITE));
        waitForToast(" 收藏成功啦");
        // The shared link is the details link with the airport id 3004 appended, and the title is
        // the airport's name.
        assertEquals(Defaultcontent.airportDetailsLink + "3004", ShareAction.lastShared.targetUrl);
        assertEquals("珠海九洲直升机场", ShareAction.lastShared.title);

        Object[][] opens = {{R.id.uploadPhoto_airport, UpLoadPhotoActivity.class, "link_id"},
                {R.id.search_weather_Airport, MapWeatherActivity.class, "CITYID"},
                {R.id.picture_airportStorage, AirportPictureActivity.class, "link_id"},
                {R.id.search_company_buttonAirport, AirportBaseStructureActivity.class, "airport_id"},
                {R.id.search_airstrip, AirportRunWayActivity.class, "airport_id"},
                {R.id.search_hangar, AirportHangarActivity.class, "airport_id"},
                {R.id.error_recovery, AirportErrorRecoveryActivity.class, "AIRPORT_ID"}};
        // `values` is aligned with `opens` by index: the weather screen gets city id 440400, and
        // every other row gets airport id 3004.
        String[] values = {"3004", "440400", "3004", "3004", "3004", "3004", "3004"};
        for (int i = 0; i < opens.length; i++) {
            activity.findViewById((Integer) opens[i][0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) opens[i][1]).getName(), started.getComponent().getClassName());
            // Each row gives the button, the expected screen class and the extra name whose value
            // is checked.
            assertEquals(values[i], started.getStringExtra((String) opens[i][2]));
        }
    }

    @Test
    public void withoutNetworkSaysSo() {
        offline();
        Robolectric.buildActivity(AirportDetailsActivity.class, new Intent().putExtra("airport_id", "3001")).setup();
        assertEquals("网络连接异常", lastToast());
        // The toast is checked right after setup, and no call reaches the server.
        assertTrue(server.calls.isEmpty());
    }

    private static ActivityController<AirportDetailsActivity> build(String airportId) {
        // Builds the screen without any waiting, unlike `open`.
        return Robolectric.buildActivity(AirportDetailsActivity.class, new Intent().putExtra("airport_id", airportId)).setup();
    }

    /** The details come (as the airport's stored fields) after the runnable ran on the server. */
    private void detailsAfter(Runnable first) {
        server.method("10021", r -> {
            // `first` runs on the server side before the reply; the reply is the stored record
            // whose `AIRPORT_ID` matches the request.
            first.run();
            return StubServer.ok("airport_detail", server.find("airports", "airport_list", "AIRPORT_ID", r.str("airport_id")));
        });
    }

    @Test
    public void aFailedOrMalformedDetailsReplyLeavesTheScreenAsItWas() {
        malformed("10021");
        // A malformed details reply lets no exception escape the build.
        assertTrue(escaped(() -> build("3001")).isEmpty());
        unreachable();
        AirportDetailsActivity activity = build("3001").get();
        settle();
        // With the server unreachable, the name stays empty.
        assertEquals("", text(activity, R.id.details_airportName));
    }

    @Test
    public void tapsThatNeedTheDetailsDoNothingBeforeTheyCome() {
        offline();
        AirportDetailsActivity activity = build("3001").get();
        // While offline the details never arrive, so none of these taps starts an activity or
        // opens a share board.
        for (int id : new int[]{R.id.map_Button, R.id.picture_airportStorage, R.id.call_airportPhone, R.id.moreAirportInfo,
                R.id.search_weather_Airport, R.id.error_recovery, R.id.share_airport}) {
            activity.findViewById(id).performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShareAction.choose(SHARE_MEDIA.WEIXIN));
    }

    @Test
    public void aReplyAfterTheScreenWasLeftIsDropped() {
        CountDownLatch left = new CountDownLatch(1);
        detailsAfter(() -> {
            try {
                // The server's reply is held here until the test has destroyed the screen.
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        ActivityController<AirportDetailsActivity> controller = build("3001");
        controller.get().finish();
        controller.pause().stop().destroy();
        left.countDown();
        // The late reply is still parsed into `airportDetailsBean`, yet the destroyed screen's
        // name stays empty.
        waitFor(() -> ReflectionHelpers.getField(controller.get(), "airportDetailsBean") != null);
        settle();
        assertEquals("", text(controller.get(), R.id.details_airportName));
    }

    @Test
    public void aFailedFollowStateLeavesTheStar() {
        // The details are answered normally, but the server is cut right after, so the
        // follow-state request fails.
        detailsAfter(() -> unreachable());
        AirportDetailsActivity activity = build("3002").get();
        waitFor(() -> !text(activity, R.id.details_airportName).isEmpty());
        settle();
        // A failed follow-state request leaves the not-followed star.
        assertEquals(R.mipmap.image_star_details, star(activity));
    }

    @Test
    public void aFailedFollowTapSaysSo() {
        AirportDetailsActivity activity = open("3002");
        unreachable();
        activity.findViewById(R.id.followButton_airport).performClick();
        waitForToast("该机场不存在");
        // A failed follow tap toasts its message and leaves the star unchanged.
        assertEquals(R.mipmap.image_star_details, star(activity));
    }
}
