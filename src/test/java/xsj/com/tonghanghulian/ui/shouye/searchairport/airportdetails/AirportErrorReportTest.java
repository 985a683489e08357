/*
 * Drives the airport error-correction screens under Robolectric against the stub server from
 * ScreenTest, logged in as user 9001 before each test. Helpers open the recovery screen from an
 * airport's details, click one of its buttons and launch the screen that click started. The last
 * entry of the server's error_reports report_list is then read back to check the title, content
 * and user. Tests cover each report kind, local checks that stop a submit, failed and malformed
 * replies, and a ticked duplicate that is counted only once. Screens built with start always carry
 * AIRPORT_ID 3003 and its name beside the caller's extras.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each kind of error report reaches the server and the screen says it was sent. */
@RunWith(RobolectricTestRunner.class)
public class AirportErrorReportTest extends ScreenTest {

    /**
     * Runs before every test, so each one starts logged in; the user id 9001 given here is what
     * the reports are expected to carry in USER_ID.
     */
    @Before
    public void logIn() {
        login("13800000001", "123456", "9001");
    }

    /** The error recovery screen, opened from the airport's details. */
    private static AirportErrorRecoveryActivity recovery(String airportId) {
        // The recovery screen is not built directly: the details screen's button starts it, and
        // the intent that button produced is launched, so any extras the details screen adds come
        // along.
        AirportDetailsActivity details = AirportDetailsTest.open(airportId);
        details.findViewById(R.id.error_recovery).performClick();
        return AirportDetailsTest.launch(AirportErrorRecoveryActivity.class, shadowOf(details).getNextStartedActivity());
    }

    /** The last report the server keeps: title and text. */
    private JsonObject lastReport() {
        // Reads the stub server's stored data rather than the request, and takes the last list
        // entry; with no report stored, get(-1) throws instead of returning null.
        JsonArray reports = server.data.get("error_reports").getAsJsonArray("report_list");
        return reports.get(reports.size() - 1).getAsJsonObject();
    }

    /**
     * getNextStartedActivity hands back the intent the click started and consumes it, so each
     * click here is paired with exactly one launch.
     */
    private static <T extends android.app.Activity> T choose(AirportErrorRecoveryActivity recovery, int button, Class<T> screen) {
        recovery.findViewById(button).performClick();
        return AirportDetailsTest.launch(screen, shadowOf(recovery).getNextStartedActivity());
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void wrongInfoIsCheckedThenSent() {
        Intent intent = new Intent().putExtra("airport_id", "3008");
        AirportInfoErrorActivity form = Robolectric.buildActivity(AirportInfoErrorActivity.class, intent).setup().get();
        // The form fills its fields from the load reply, so the test waits until the name field is
        // no longer empty.
        waitFor(() -> !text(form, R.id.airport_name_).isEmpty());
        assertEquals("目视", text(form, R.id.airport_canFlyType_));
        assertEquals("无", text(form, R.id.airport_qixian_));
        // Submitting the loaded values unchanged is refused with a toast.
        form.findViewById(R.id.button_finish_airport).performClick();
        assertEquals("您没有修改任何内容", lastToast());

        // Each row holds a field id, a value the form must reject, and the toast expected for it.
        Object[][] checks = {{R.id.airport_canFlyType_, "直升机", "允许飞行种类请输入“目视”或“仪表”"},
                {R.id.airport_yehang_, "可以", "夜航请输入“是”或“否”"}, {R.id.airport_person_, "", "修改内容不能为空"}};
        // The field's old value is put back after each check, so that only one bad field is
        // present per submit and the toast can come from that field alone.
        for (Object[] check : checks) {
            String before = text(form, (Integer) check[0]);
            type(form, (Integer) check[0], (String) check[1]);
            form.findViewById(R.id.button_finish_airport).performClick();
            assertEquals(check[2], lastToast());
            type(form, (Integer) check[0], before);
        }
        // None of the refused submits made a call to method 10063.
        assertTrue(server.lastCall("10063") == null);

        // Two valid changes; the expected content lists them as "old to new" pairs, and the empty
        // old height shows up as "由修改为260米".
        type(form, R.id.airport_biaogao_, "260米");
        type(form, R.id.airport_yehang_, "是");
        form.findViewById(R.id.button_finish_airport).performClick();
        waitForToast("机场信息纠错提交成功");
        // A successful submit closes the form.
        assertTrue(form.isFinishing());
        assertEquals("机场纠错-机场信息有误", lastReport().get("ERROR_TITLE").getAsString());
        assertEquals("机场名称：建德千岛湖通用机场，机场ID：3008。标高由修改为260米,夜航由否修改为是,",
                lastReport().get("ERROR_CONTENT").getAsString());
        assertEquals("9001", lastReport().get("USER_ID").getAsString());

        // Opening the form through the recovery screen of airport 3001 passes 3001 on as
        // airport_id.
        assertEquals("3001", choose(recovery("3001"), R.id.button_infoErrorAirport, AirportInfoErrorActivity.class).getIntent().getStringExtra("airport_id"));
    }

    @Test
    public void aMovedMapPointIsSentAndAnUnmovedOneIsNot() {
        // The address shown comes from airport 3003's data.
        MapWrongActivity map = choose(recovery("3003"), R.id.mapPositionWrong, MapWrongActivity.class);
        assertEquals("上海市浦东新区高东镇光明路", text(map, R.id.text_airportCityAddress));
        // The map centres on the airport (and gives that centre back rounded): nothing moved yet.
        waitFor(() -> true);
        // Submitting straight away, before the camera is moved, is refused as unchanged and makes
        // no call to method 10063.
        map.findViewById(R.id.button_tijiaozuobiao).performClick();
        assertEquals("纠正经纬度与原经纬度相同！", lastToast());
        assertTrue(server.lastCall("10063") == null);

        AMap aMap = ((MapView) map.findViewById(R.id.mapWrong)).getMap();
        // Moves the camera to a nearby point at zoom 18 so that the submitted centre differs from
        // the airport's.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.3321, 121.6352), 18));
        waitFor(() -> true);
        // The centre is read back from the camera rather than taken from the requested point, and
        // the expected content is built from that value.
        LatLng moved = aMap.getCameraPosition().target;
        map.findViewById(R.id.button_tijiaozuobiao).performClick();
        waitForToast("地理位置纠错信息已提交成功");
        assertEquals("机场纠错-地图位置错误", lastReport().get("ERROR_TITLE").getAsString());
        // The old point appears as longitude then latitude (121.633,31.330), and so does the new
        // one.
        assertEquals("机场名称：上海高东直升机场机场ID:3003经纬度由121.633,31.330,修改为" + moved.longitude + "," + moved.latitude,
                lastReport().get("ERROR_CONTENT").getAsString());
        // The latitude read back must still match the requested 31.3321 to within 0.00001.
        assertEquals(31.3321, moved.latitude, 0.00001);
    }

    @Test
    public void aDuplicateFoundBySearchIsSent() {
        AirportRepeatActivity repeat = choose(recovery("3001"), R.id.button_airportRepeat, AirportRepeatActivity.class);
        EditText search = (EditText) repeat.findViewById(R.id.editRepeat_search_airport);
        search.setText("北京");
        // Simulates the keyboard's search key on the field.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) repeat.findViewById(R.id.airportRepeatError_listView);
        waitFor(() -> list.getAdapter() != null);
        // The search for 北京 finds two airports.
        assertEquals(2, list.getAdapter().getCount());
        // Ticks the row at position 1, which the expected content shows is 3002.
        list.performItemClick(null, 1, 1);
        // Runs the work the click posted to the main looper, so the tick is recorded before the
        // submit button is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        repeat.findViewById(R.id.Repeattijiao_airport).performClick();
        waitForToast("机场重复纠错提交成功");
        assertEquals("机场纠错-机场重复", lastReport().get("ERROR_TITLE").getAsString());
        assertEquals("机场名称：八达岭通用机场，机场ID：3001。重复机场：名称：密云穆家峪通用机场，ID为：3002；",
                lastReport().get("ERROR_CONTENT").getAsString());

        // A new search replaces the list: 上海 leaves one row, and 拉萨 finds none, which shows the
        // no-data view.
        search.setText("上海");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 1);
        search.setText("拉萨");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> repeat.findViewById(R.id.layout_nodataView_airport).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void aMissingAirportIsSent() {
        AirportNotExistActivity notExist = choose(recovery("3001"), R.id.airport_notExist, AirportNotExistActivity.class);
        // The name shown comes from what the recovery screen passed on for 3001.
        assertEquals("八达岭通用机场", text(notExist, R.id.text_notExistAirportName));
        notExist.findViewById(R.id.button_notExistSubmit).performClick();
        waitForToast("机场不存在纠错提交成功");
        assertEquals("机场纠错-机场不存在", lastReport().get("ERROR_TITLE").getAsString());
        assertEquals("机场名称：八达岭通用机场，机场ID：3001。该机场不存在", lastReport().get("ERROR_CONTENT").getAsString());
    }

    private static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        // putExtra changes and returns the caller's intent, so the caller's extras stay and the
        // two 3003 extras are added alongside them.
        return Robolectric.buildActivity(screen, intent.putExtra("AIRPORT_ID", "3003").putExtra("AIRPORT_NAME", "上海高东直升机场")).setup().get();
    }

    /** The duplicate report of 3003 with the second airport found for 北京 (3002) ticked. */
    private static AirportRepeatActivity repeatTicked() {
        // The same search and tick at position 1 as in the duplicate test, but on a screen built
        // directly for 3003.
        AirportRepeatActivity repeat = start(AirportRepeatActivity.class, new Intent().putExtra("airport_id", "3003").putExtra("airport_name", "上海高东直升机场"));
        EditText search = (EditText) repeat.findViewById(R.id.editRepeat_search_airport);
        search.setText("北京");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) repeat.findViewById(R.id.airportRepeatError_listView);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return repeat;
    }

    /** The map report of 3003 with the map moved off the airport. */
    private static MapWrongActivity mapMoved() {
        // The original point is passed as strings, and the camera is moved off it so that a submit
        // is not refused as unchanged.
        MapWrongActivity map = start(MapWrongActivity.class, new Intent().putExtra("longitude", "121.633").putExtra("latitude", "31.330"));
        ((MapView) map.findViewById(R.id.mapWrong)).getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.3321, 121.6352), 18));
        waitFor(() -> true);
        return map;
    }

    @Test
    public void failedReportsSaySoAndStay() {
        AirportInfoErrorActivity form = Robolectric.buildActivity(AirportInfoErrorActivity.class, new Intent().putExtra("airport_id", "3008")).setup().get();
        waitFor(() -> !text(form, R.id.airport_name_).isEmpty());
        type(form, R.id.airport_biaogao_, "260米");
        AirportRepeatActivity repeat = repeatTicked();
        MapWrongActivity map = mapMoved();
        // The server is made unreachable only after all three screens have loaded and been filled
        // in, so that only the submits fail.
        unreachable();
        // Each row holds a screen, its submit button, and the failure toast it should show.
        Object[][] submits = {{form, R.id.button_finish_airport, "机场信息纠错提交失败"}, {repeat, R.id.Repeattijiao_airport, "机场重复纠错提交失败"},
                {map, R.id.button_tijiaozuobiao, "地理位置纠错信息提交未成功"}};
        for (Object[] submit : submits) {
            ((android.app.Activity) submit[0]).findViewById((Integer) submit[1]).performClick();
            waitForToast((String) submit[2]);
            // After a failed submit the screen stays open.
            assertFalse(((android.app.Activity) submit[0]).isFinishing());
        }
    }

    @Test
    public void theTickedAirportsCountOnceHoweverOftenTheRowsAreDrawn() {
        AirportRepeatActivity repeat = repeatTicked();
        ListView list = (ListView) repeat.findViewById(R.id.airportRepeatError_listView);
        // Draws row 1 twice; if drawing appended again, the reflected field would hold 3002 twice.
        list.getAdapter().getView(1, null, list);
        list.getAdapter().getView(1, null, list);
        assertEquals("名称：密云穆家峪通用机场，ID为：3002；", ReflectionHelpers.getField(repeat, "error_content_string"));
    }

    @Test
    public void malformedRepliesSayTheyFailed() {
        malformed("10020");
        malformed("10021");
        malformed("10063");
        // An intent with no extras of its own, so the screen has only the 3003 extras added by
        // start.
        AirportRepeatActivity repeat = start(AirportRepeatActivity.class, new Intent());
        EditText search = (EditText) repeat.findViewById(R.id.editRepeat_search_airport);
        search.setText("北京");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A malformed search reply ends with the no-data view.
        waitFor(() -> repeat.findViewById(R.id.layout_nodataView_airport).getVisibility() == android.view.View.VISIBLE);
        Robolectric.buildActivity(AirportInfoErrorActivity.class, new Intent().putExtra("airport_id", "3008")).setup();
        // With a malformed load reply, the info form says the airport has no record.
        waitForToast("该机场在数据库中暂无记录");
        start(AirportNotExistActivity.class, new Intent()).findViewById(R.id.button_notExistSubmit).performClick();
        waitForToast("机场不存在纠错提交失败");
        mapMoved().findViewById(R.id.button_tijiaozuobiao).performClick();
        waitForToast("地理位置纠错信息提交未成功");
        // The map submit is repeated with an empty reply body. Earlier toasts are cleared first,
        // because the expected text is the same as before and an old toast would otherwise satisfy
        // the wait.
        emptyBody("10063");
        ShadowToast.reset();
        mapMoved().findViewById(R.id.button_tijiaozuobiao).performClick();
        waitForToast("地理位置纠错信息提交未成功");
    }
}
