/*
 * Tests the aircraft-type error reports against the stub server, signed in as user 9001. `choose`
 * opens the report menu for type 4001 and taps one choice. The intent that tap started is then
 * passed unchanged to `buildActivity`, so the report screen receives the menu's extras. Each test
 * checks the toast and the report last stored under `error_reports`. The cases cover the info,
 * duplicate and not-exist screens, a submit with nothing changed, an unreachable server, malformed
 * replies and a search whose reply is malformed. Because reports are read back from `server.data`,
 * the assertions on `ERROR_CONTENT` depend on the order in which the server appended them.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Error reports on an aircraft type, from the report menu of its details screen. */
@RunWith(RobolectricTestRunner.class)
public class AircraftTypeReportTest extends ScreenTest {

    @Before
    public void signIn() {
        // The third argument is the user id the stored reports are expected to carry, as the
        // `USER_ID` assertion in the info test shows.
        login("13800000001", "123456", "9001");
    }

    /** Opens the report menu as the details screen does and taps one of its choices. */
    private Intent choose(int buttonId) {
        // The menu receives only the type's id and name, and each report's `ERROR_CONTENT`
        // asserted below begins with these two values.
        Intent menu = new Intent().putExtra("plane_id", "4001").putExtra("plane_name", "安翔AX-20");
        Activity activity = Robolectric.buildActivity(AircraftErrorRecoveryActivity.class, menu).setup().get();
        activity.findViewById(buttonId).performClick();
        // Gives the intent started by the tapped button; the tests build the report screen from it
        // so that screen sees the menu's extras.
        return shadowOf(activity).getNextStartedActivity();
    }

    private JsonObject lastReport() {
        JsonArray reports = server.data.get("error_reports").getAsJsonArray("report_list");
        // Gives null when nothing is stored yet; otherwise gives the last appended entry, which is
        // the report of the latest successful submit.
        return reports.size() == 0 ? null : reports.get(reports.size() - 1).getAsJsonObject();
    }

    @Test
    public void infoWrongSendsOnlyTheChangedParameters() {
        Intent intent = choose(R.id.button_ErrorAircraftInfo);
        Activity activity = Robolectric.buildActivity(AircraftTypeInfoErrorActivity.class, intent).setup().get();
        // The fields fill only after the type's parameters arrive, so the name is polled before
        // the other fields are read.
        waitFor(() -> text(activity, R.id.aircraft_name_error).equals("安翔AX-20"));
        assertEquals("268万元", text(activity, R.id.aircraft_edit001));
        assertEquals("4", text(activity, R.id.aircraft_edit014));
        assertEquals("290", text(activity, R.id.aircraft_edit028));

        // Submitting the prefilled values unchanged shows the nothing-changed toast and leaves
        // method 10063 uncalled.
        activity.findViewById(R.id.button_finish_aircraft).performClick();
        assertEquals("您没有修改任何内容", lastToast());
        assertNull(server.lastCall("10063"));

        ((EditText) activity.findViewById(R.id.aircraft_edit014)).setText("5");
        // Only the capacity changed, from 4 to 5, so the content names just that change; untouched
        // fields such as the price stay out.
        activity.findViewById(R.id.button_finish_aircraft).performClick();
        waitForToast("机型信息纠错提交成功");
        // A successful report closes the screen.
        assertTrue(activity.isFinishing());
        JsonObject report = lastReport();
        assertEquals("9001", report.get("USER_ID").getAsString());
        assertEquals("机型纠错-机型信息有误", report.get("ERROR_TITLE").getAsString());
        assertEquals("机型名称：安翔AX-20，机型ID：4001。载客量由4修改为5,", report.get("ERROR_CONTENT").getAsString());
    }

    @Test
    public void duplicateSearchesTicksAndSendsTheTickedTypes() {
        Intent intent = choose(R.id.aircraft_infoRepeat);
        Activity activity = Robolectric.buildActivity(AircraftTypeRepeatActivity.class, intent).setup().get();
        EditText search = (EditText) activity.findViewById(R.id.editRepeat_search_aircraft);
        search.setText("直升机");
        // The keyboard's search key reaches the field as an Enter key event.
        search.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView list = (ListView) activity.findViewById(R.id.aircraftTypeRepeatError_listView);
        // Two types match the search text; the list is polled until its adapter exists and both
        // rows are laid out.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("长空CK-300直升机", texts(list.getChildAt(0)).get(0));
        assertEquals("翔龙XL-5直升机", texts(list.getChildAt(1)).get(0));

        // The second row is ticked before the first, yet the content lists 4003 before 4007, i.e.
        // in row order rather than tap order; each wait lets the tick redraw before the next tap.
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor(() -> !list.isLayoutRequested());
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> !list.isLayoutRequested());
        activity.findViewById(R.id.Repeattijiao_aircraftType).performClick();
        waitForToast("机型重复纠错提交成功");
        JsonObject report = lastReport();
        assertEquals("机型纠错-机型重复", report.get("ERROR_TITLE").getAsString());
        assertEquals("机型名称：安翔AX-20，机型ID：4001。重复机型：名称：长空CK-300直升机，ID为：4003；名称：翔龙XL-5直升机，ID为：4007；",
                report.get("ERROR_CONTENT").getAsString());
    }

    @Test
    public void theKeyboardsSearchKeySearchesAndATickedTypeIsSentOnce() {
        Activity activity = Robolectric.buildActivity(AircraftTypeRepeatActivity.class, choose(R.id.aircraft_infoRepeat)).setup().get();
        EditText search = (EditText) activity.findViewById(R.id.editRepeat_search_aircraft);
        search.setText("直升机");
        // This search is started through the IME search action instead of an Enter key event.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) activity.findViewById(R.id.aircraftTypeRepeatError_listView);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> !list.isLayoutRequested());
        list.getAdapter().getView(0, null, list); // drawn once more, as when scrolled back
        // With the server unreachable the submit toasts failure; after `saas.server` is pointed
        // back at the stub, the same tap on the same screen succeeds.
        unreachable();
        activity.findViewById(R.id.Repeattijiao_aircraftType).performClick();
        waitForToast("机型重复纠错提交失败");
        System.setProperty("saas.server", server.url());
        activity.findViewById(R.id.Repeattijiao_aircraftType).performClick();
        waitForToast("机型重复纠错提交成功");
        // The ticked row was drawn once more before submitting, yet its id 4003 appears only once
        // in the content.
        assertEquals("机型名称：安翔AX-20，机型ID：4001。重复机型：名称：长空CK-300直升机，ID为：4003；",
                lastReport().get("ERROR_CONTENT").getAsString());

        // With the search method 10030 answering malformed, a fresh search shows the no-data view
        // instead of rows.
        malformed("10030");
        Activity again = Robolectric.buildActivity(AircraftTypeRepeatActivity.class, choose(R.id.aircraft_infoRepeat)).setup().get();
        ((EditText) again.findViewById(R.id.editRepeat_search_aircraft)).setText("直升机");
        ((EditText) again.findViewById(R.id.editRepeat_search_aircraft)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> again.findViewById(R.id.layout_nodataView_aircraftType).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedOrUnreadableReportSaysSoAndStays() {
        Activity info = Robolectric.buildActivity(AircraftTypeInfoErrorActivity.class, choose(R.id.button_ErrorAircraftInfo)).setup().get();
        waitFor(() -> text(info, R.id.aircraft_name_error).equals("安翔AX-20"));
        ((EditText) info.findViewById(R.id.aircraft_edit014)).setText("5");
        // Two report screens are open at once: the info screen with an edit pending, and the
        // not-exist screen.
        Activity notExist = Robolectric.buildActivity(AircraftTypeNotExistActivity.class, choose(R.id.aircraft_notExist)).setup().get();
        // Only the info method is made malformed, yet the not-exist submit below also toasts
        // failure while the server is in this state.
        malformed("10063");
        info.findViewById(R.id.button_finish_aircraft).performClick();
        waitForToast("机型信息纠错提交失败");
        notExist.findViewById(R.id.button_notExist_aircraft).performClick();
        waitForToast("机型不存在纠错提交失败");
        unreachable();
        // Earlier toasts are cleared, so the failure toast awaited below can only come from this
        // tap.
        ShadowToast.reset();
        info.findViewById(R.id.button_finish_aircraft).performClick();
        waitForToast("机型信息纠错提交失败");
        // Unlike a success, a failed submit keeps the screen open with its edit.
        assertFalse(info.isFinishing());
        Activity empty = Robolectric.buildActivity(AircraftTypeInfoErrorActivity.class, choose(R.id.button_ErrorAircraftInfo)).setup().get();
        settle();
        // Opened while the server is unreachable, the info screen leaves its fields empty.
        assertEquals("", text(empty, R.id.aircraft_edit001));
    }

    @Test
    public void notExistNamesTheType() {
        Intent intent = choose(R.id.aircraft_notExist);
        Activity activity = Robolectric.buildActivity(AircraftTypeNotExistActivity.class, intent).setup().get();
        // The name is read without waiting because it comes from the menu's extras.
        assertEquals("安翔AX-20", text(activity, R.id.aircraft_name_notExist));
        activity.findViewById(R.id.button_notExist_aircraft).performClick();
        waitForToast("机型不存在纠错提交成功");
        assertTrue(activity.isFinishing());
        JsonObject report = lastReport();
        assertEquals("机型纠错-机型不存在", report.get("ERROR_TITLE").getAsString());
        assertEquals("机型名称：安翔AX-20，机型ID：4001。该机型不存在。", report.get("ERROR_CONTENT").getAsString());
    }
}
