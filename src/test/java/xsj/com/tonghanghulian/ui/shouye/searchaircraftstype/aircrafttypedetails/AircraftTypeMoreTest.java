/*
 * Checks the screens reached from the type details: the parameter sheet, the news list and news
 * page, and the video list and player, including their failure cases. The static helpers read and
 * click rows of a pull-to-refresh list by data index, adding the header count, so callers never
 * deal with header positions. PARAMS pairs each label with a PARAM field, so one loop can compare
 * every shown value with the server's record.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The aircraft type's parameters, news and videos. */
@RunWith(RobolectricTestRunner.class)
public class AircraftTypeMoreTest extends ScreenTest {

    /** The labels of the parameter screen and the parameter each must show. */
    private static final String[][] PARAMS = {
            {"厂商指导价", "PLANE_MSRP"}, {"级别", "PLANE_LEVEL"}, {"发动机类型", "ENGINE_TYPE"},
            {"发动机型号", "ENGINE_MODEL"}, {"发动机制造商", "ENGINE_MAKER"}, {"发动机马力", "ENGINE_HP"},
            {"燃油类型", "FUEL_TYPE"}, {"汽缸数", "CYLINDER_NUM"}, {"桨叶数量", "BLADE_NUM"}, {"TBO", "TBO"},
            {"机身长度", "PLANE_LENGTH"}, {"机身翼展", "PLANE_WIDTH"}, {"机身高度", "PLANE_HEIGHT"},
            {"客舱长度", "CABIN_LENGTH"}, {"客舱宽度", "CABIN_WIDTH"}, {"客舱高度", "CABIN_HEIGHT"},
            {"行李舱", "BAGGAGE_NUM"}, {"载客量", "PASSENGER_NUM"}, {"最大起飞重量", "MAX_TAKEOFF_WEIGHT"},
            {"最大着陆重量", "MAX_LANDING_WEIGHT"}, {"空重", "EMPTY_WEIGHT"}, {"标准燃油量", "STANDARD_FUEL_AMOUNT"},
            {"起飞距离", "TAKEOFF_DISTANCE"}, {"着陆距离", "LANDING_DISTANCE"}, {"使用升限", "CEILING"},
            {"爬升率", "CLIMB_RATE"}, {"最大巡航速度", "MAX_CRUISING_SPEED"}, {"巡航速度", "CRUISING_SPEED"},
            {"航程", "VOYAGE"}, {"失速速度", "STALL_SPEED"}};

    /**
     * plane_name may be null; the parameter screen is opened without it.
     */
    private static Intent forPlane(String planeId, String name) {
        return new Intent().putExtra("plane_id", planeId).putExtra("plane_name", name);
    }

    /** The rows of a pull-to-refresh list (its header row aside). */
    static int rows(Activity activity, int listId) {
        // The inner ListView is found by android.R.id.list, and a list with no adapter yet counts
        // as zero rows.
        ListView list = (ListView) activity.findViewById(listId).findViewById(android.R.id.list);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    static List<String> rowTexts(Activity activity, int listId, int row) {
        ListView list = (ListView) activity.findViewById(listId).findViewById(android.R.id.list);
        // Rows are data indexes: with one header, row 0 is adapter position 1.
        return texts(list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list));
    }

    static void clickRow(Activity activity, int listId, int row) {
        ListView list = (ListView) activity.findViewById(listId).findViewById(android.R.id.list);
        int position = row + list.getHeaderViewsCount();
        // The row's own view is built and passed with the click; position and id are both the
        // adapter position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void everyParameterShowsUnderItsLabel() {
        Activity activity = Robolectric.buildActivity(MoreAircraftParamsActivity.class, forPlane("4001", null)).setup().get();
        waitFor(() -> text(activity, R.id.aircraft_name).length() > 0);
        JsonObject param = server.find("aircraft", "planes", "PLANE_ID", "4001").getAsJsonObject("PARAM");
        // All texts on the screen are collected in view order, and each value is expected as the
        // text just after its label.
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertEquals("安翔AX-20", shown.get(shown.indexOf("机型名称") + 1));
        assertEquals("中国", shown.get(shown.indexOf("产地属性") + 1));
        for (String[] p : PARAMS) {
            // The label is the failure message; a missing label makes indexOf return -1, so
            // shown.get(0) is compared and the assertion fails.
            assertEquals(p[0], param.get(p[1]).getAsString(), shown.get(shown.indexOf(p[0]) + 1));
        }
    }

    @Test
    public void newsOfTheTypeListAndARowOpensItsPage() {
        Activity activity = Robolectric.buildActivity(AircraftTypeNewsActivity.class, forPlane("4001", "安翔AX-20")).setup().get();
        assertEquals("安翔AX-20", text(activity, R.id.aircraft_name_news));
        waitFor(() -> rows(activity, R.id.pull_refresh_list_news) == 3);
        assertEquals("通用航空产业园在西安开工建设", rowTexts(activity, R.id.pull_refresh_list_news, 0).get(0));
        assertEquals("西部航校完成年度飞行训练任务", rowTexts(activity, R.id.pull_refresh_list_news, 2).get(0));
        // Row 1 is the second news item; its news_id is passed to the news page.
        clickRow(activity, R.id.pull_refresh_list_news, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AircraftTypeNewsDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("1005", intent.getStringExtra("news_id"));
    }

    @Test
    public void videosOfTheTypeListAndARowPlaysItsPage() throws Exception {
        Activity activity = Robolectric.buildActivity(AircraftTypeVideoActivity.class, forPlane("4001", "安翔AX-20")).setup().get();
        waitFor(() -> rows(activity, R.id.pull_refresh_list_video) == 2);
        assertEquals("安翔AX-20试飞全程", rowTexts(activity, R.id.pull_refresh_list_video, 0).get(0));
        clickRow(activity, R.id.pull_refresh_list_video, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AircraftTypeVideoDetailsActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("video_url");
        // The video URL is built on the server's address, so the player loads it from there.
        assertEquals(server.url() + "/video/play?id=4702", url);

        Activity player = Robolectric.buildActivity(AircraftTypeVideoDetailsActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) player.findViewById(R.id.webView_video)).getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next() return the whole page, which must contain that text.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("安翔AX-20客舱介绍"));
        }
    }

    @Test
    public void parametersThatFailOrAreMissingLeaveTheSheetEmpty() {
        Activity unknown = Robolectric.buildActivity(MoreAircraftParamsActivity.class, forPlane("4099", null)).setup().get();
        // An unknown plane id still makes a 10032 request; waiting for it keeps that request ahead
        // of the server going unreachable.
        waitFor(() -> server.count("10032") > 0);
        unreachable();
        Activity failed = Robolectric.buildActivity(MoreAircraftParamsActivity.class, forPlane("4001", null)).setup().get();
        settle();
        assertEquals("", text(unknown, R.id.aircraft_name));
        // An unknown type and a failed request both leave the name blank.
        assertEquals("", text(failed, R.id.aircraft_name));
    }

    @Test
    public void unreadableNewsOrVideosShowNoDataAndAFailedNewsPageStaysBlank() {
        // With both 10041 and 10042 replies unreadable, the news list shows its no-news toast and
        // the video list shows its no-data layout.
        malformed("10041");
        malformed("10042");
        Robolectric.buildActivity(AircraftTypeNewsActivity.class, forPlane("4001", "安翔AX-20")).setup();
        waitForToast("该机型暂无新闻信息");
        Activity videos = Robolectric.buildActivity(AircraftTypeVideoActivity.class, forPlane("4001", "安翔AX-20")).setup().get();
        waitFor(() -> videos.findViewById(R.id.layout_nodatalist).getVisibility() == View.VISIBLE);
        unreachable();
        Activity page = Robolectric.buildActivity(AircraftTypeNewsDetails.class, new Intent().putExtra("news_id", "1005")).setup().get();
        settle();
        // With the server unreachable, the news page's WebView never loads a URL.
        assertEquals(null, shadowOf((WebView) page.findViewById(R.id.aircraftType_newsDetails)).getLastLoadedUrl());
    }

    @Test
    public void aTypeWithoutNewsOrVideosSaysSo() {
        Robolectric.buildActivity(AircraftTypeNewsActivity.class, forPlane("4008", "中翼ZY-12农用飞机")).setup();
        waitForToast("该机型暂无新闻信息");
        Activity videos = Robolectric.buildActivity(AircraftTypeVideoActivity.class, forPlane("4008", "中翼ZY-12农用飞机")).setup().get();
        waitFor(() -> videos.findViewById(R.id.layout_nodatalist).getVisibility() == View.VISIBLE);
        // With no videos, the list is hidden and only the no-data layout shows.
        assertEquals(View.GONE, videos.findViewById(R.id.pull_refresh_list_video).getVisibility());
    }
}
