/*
 * Builds the base structure, runway and hangar screens directly from an airport_id and checks what
 * the stub server's data puts on them. Airport 3008 supplies the empty and no-data cases. An
 * unreachable server must leave the screens untouched, and malformed replies must let nothing
 * escape through escaped.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The base structure, runway and hangar screens of one airport, or their no-data views. */
@RunWith(RobolectricTestRunner.class)
public class AirportStructureTest extends ScreenTest {

    /**
     * Every screen here reads only airport_id from its intent.
     */
    private static <T extends Activity> T open(Class<T> screen, String airportId) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("airport_id", airportId)).setup().get();
    }

    @Test
    public void baseStructureShowsTheAirportsFacilitiesOrNone() {
        AirportBaseStructureActivity activity = open(AirportBaseStructureActivity.class, "3001");
        // The tower text is used as the sign that the reply has been applied.
        waitFor(() -> text(activity, R.id.text_tower).length() > 0);
        assertEquals("跑道边灯、PAPI", text(activity, R.id.airport_navigation));
        assertEquals("航空汽油、航空煤油", text(activity, R.id.text_oilService));

        // For 3008 the fields fall back to 暂无信息 or 无.
        AirportBaseStructureActivity empty = open(AirportBaseStructureActivity.class, "3008");
        waitFor(() -> text(empty, R.id.text_tower).length() > 0);
        assertEquals("暂无信息", text(empty, R.id.airport_weather));
        assertEquals("无", text(empty, R.id.text_rescue));
    }

    @Test
    public void runwaysShowRunwayAndTaxiwayRows() {
        AirportRunWayActivity activity = open(AirportRunWayActivity.class, "3006");
        ListView runways = activity.findViewById(R.id.runWay_listView);
        ListView taxiways = activity.findViewById(R.id.taxiWay_listView);
        // Only the taxiway adapter is waited on; the runway adapter is then read as already set.
        waitFor(() -> taxiways.getAdapter() != null);
        assertEquals(2, runways.getAdapter().getCount());
        View first = runways.getAdapter().getView(0, null, runways);
        List<String> row = texts(first);
        // A row holds labels and values together, so containsAll is used rather than an exact
        // list.
        assertTrue(row.containsAll(Arrays.asList("跑道号码", "02/20", "可用起飞滑跑距离", "1200米", "空中国王350")));
        assertEquals(2, taxiways.getAdapter().getCount());
        assertEquals(Arrays.asList("A：长500米，宽18米"), texts(taxiways.getAdapter().getView(0, null, taxiways)));
        // The runway list is given an explicit positive height.
        assertTrue(runways.getLayoutParams().height > 0);
    }

    @Test
    public void hangarsShowHangarAndStandRowsOrTheNoDataView() {
        AirportHangarActivity activity = open(AirportHangarActivity.class, "3001");
        ListView hangars = activity.findViewById(R.id.hangar_listView);
        ListView stands = activity.findViewById(R.id.hangarStop_listView);
        waitFor(() -> stands.getAdapter() != null);
        assertEquals(1, hangars.getAdapter().getCount());
        assertEquals(3, stands.getAdapter().getCount());
        // Row 1 is the second stand, and its text is joined into a single line.
        assertEquals(Arrays.asList("2号机位：固定翼，25米×25米"), texts(stands.getAdapter().getView(1, null, stands)));

        AirportHangarActivity empty = open(AirportHangarActivity.class, "3008");
        // For 3008 the no-data view shows and the scroll view with the lists is hidden.
        waitFor(() -> empty.findViewById(R.id.layout_nodatalistPager_hangar).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.scrollView_airport_hangar).getVisibility());
    }

    @Test
    public void failedRepliesLeaveTheScreensAsTheyWere() {
        // The server is made unreachable before either screen is opened, so every load fails.
        unreachable();
        AirportRunWayActivity runway = open(AirportRunWayActivity.class, "3006");
        AirportBaseStructureActivity base = open(AirportBaseStructureActivity.class, "3001");
        // settle lets the pending work finish before the screens are checked.
        settle();
        assertNull(((ListView) runway.findViewById(R.id.runWay_listView)).getAdapter());
        assertEquals("", text(base, R.id.text_tower));
    }

    @Test
    public void malformedRepliesEndNoWorkerThread() {
        malformed("10022");
        malformed("10023");
        malformed("10024");
        // The block opens all three screens with malformed replies; escaped must return an empty
        // list for it.
        assertEquals(Arrays.asList(), escaped(() -> {
            open(AirportRunWayActivity.class, "3006");
            open(AirportBaseStructureActivity.class, "3001");
            open(AirportHangarActivity.class, "3001");
            waitForToast("没有数据记录");
        }));
    }
}
