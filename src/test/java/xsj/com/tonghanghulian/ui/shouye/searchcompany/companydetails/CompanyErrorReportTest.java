/*
 * Covers the company error reports: the menu opened from CompanyDetailsActivity and its forms for
 * wrong info, a wrong map point, a duplicate company and a company that does not exist. Each form
 * submits to the server, and the tests read the report back from server.data as USER_ID,
 * ERROR_TITLE and ERROR_CONTENT. The exact content text each form builds is pinned this way. The
 * adapter behind the duplicate list is also driven directly. Failures are tried with unreachable,
 * malformed and empty-body replies.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import xsj.com.tonghanghulian.ui.shouye.bean.SearchCompanyResultBean;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.photoupload.CompanyNotExistActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyErrorReportTest extends ScreenTest {

    @Before
    public void loginFirst() {
        // The info-error test expects this third argument as the report's USER_ID.
        login("13800000002", "654321", "9002");
    }

    /** The error-report menu, opened from the company's details as the user does. */
    private CompanyErrorRecoveryActivity recovery(String companyId) {
        Intent intent = new Intent(context(), CompanyDetailsActivity.class).putExtra("company_id", companyId);
        CompanyDetailsActivity details = Robolectric.buildActivity(CompanyDetailsActivity.class, intent).setup().get();
        // Unlike the details test's open, this only needs some 10111 call to have been recorded,
        // not a new one, before the menu is clicked.
        waitFor(() -> server.lastCall("10111") != null);
        details.findViewById(R.id.error_recovery).performClick();
        return launch(CompanyErrorRecoveryActivity.class, shadowOf(details).getNextStartedActivity());
    }

    private static <T extends Activity> T launch(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static int tick(ListView list, int row) {
        // getChildAt only finds laid-out rows, so callers first wait until the list has as many
        // children as they read.
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.imageButton_companyRepeat)).getDrawable()).getCreatedFromResId();
    }

    private JsonArray reports() {
        // This is the array inside server.data, so each call sees reports added since.
        return server.data.get("error_reports").getAsJsonArray("report_list");
    }

    private JsonObject lastReport() {
        // Reports are appended, so the last entry is the newest submission.
        return reports().get(reports().size() - 1).getAsJsonObject();
    }

    @Test
    public void infoWrongChecksTheFormAndSendsTheChanges() {
        CompanyErrorRecoveryActivity menu = recovery("2001");
        menu.findViewById(R.id.button_infoError).performClick();
        CompanyInfoErrorActivity form = launch(CompanyInfoErrorActivity.class, shadowOf(menu).getNextStartedActivity());
        // The form fills itself from the server, so its fields are awaited before being read.
        waitFor(() -> !text(form, R.id.company_name_jiucuo).isEmpty());
        assertEquals("西部通用航空有限公司", text(form, R.id.company_name_jiucuo));
        assertEquals("刘明", text(form, R.id.company_person_jiucuo));
        assertEquals("029-86001234", text(form, R.id.company_phone_jiucuo));
        assertEquals("service@xbty.example", text(form, R.id.company_email_jiucuo));
        assertEquals("http://www.xbty.example", text(form, R.id.company_netAddress_jiucuo));

        form.findViewById(R.id.button_finish).performClick();
        // Submitting unchanged values is refused with a toast.
        assertEquals("您没有修改任何内容", lastToast());
        ((EditText) form.findViewById(R.id.company_name_jiucuo)).setText("");
        form.findViewById(R.id.button_finish).performClick();
        // An emptied field is refused even though something changed.
        assertEquals("修改内容不能为空", lastToast());

        // Only the phone and the address changed: a combination the first six patterns miss.
        ((EditText) form.findViewById(R.id.company_name_jiucuo)).setText("西部通用航空有限公司");
        ((EditText) form.findViewById(R.id.company_phone_jiucuo)).setText("029-86009999");
        ((EditText) form.findViewById(R.id.company_Address_jiucuo)).setText("");
        form.findViewById(R.id.button_finish).performClick();
        // The address is now empty, so this submit is refused as well.
        assertEquals("修改内容不能为空", lastToast());
        ((EditText) form.findViewById(R.id.company_Address_jiucuo)).setText("陕西省西安市阎良区航空城大道99号");
        form.findViewById(R.id.button_finish).performClick();
        waitForToast("企业信息纠错提交成功");
        assertTrue(form.isFinishing());
        // Three refused presses stored nothing; only the final submit made a report.
        assertEquals(1, reports().size());
        assertEquals("9002", lastReport().get("USER_ID").getAsString());
        assertEquals("企业纠错-企业信息有误", lastReport().get("ERROR_TITLE").getAsString());
        // The content names the company and its id, then lists only the changed fields, each with
        // its old and new value, phone before address.
        assertEquals("企业名称：西部通用航空有限公司，企业ID：2001。联系电话由029-86001234修改为029-86009999，"
                        + "企业地址由陕西省西安市阎良区航空城大道88号修改为陕西省西安市阎良区航空城大道99号。",
                lastReport().get("ERROR_CONTENT").getAsString());
    }

    @Test
    public void mapPointWrongSendsTheNewPoint() {
        CompanyErrorRecoveryActivity menu = recovery("2005");
        menu.findViewById(R.id.mapPointWrongButton).performClick();
        CompanyMapWrongActivity map = launch(CompanyMapWrongActivity.class, shadowOf(menu).getNextStartedActivity());
        assertEquals("上海市浦东新区川沙路1188号", text(map, R.id.text_airportCityAddress_company));
        waitFor(() -> true); // the map settles on the company's point
        map.findViewById(R.id.button_tijiaozuobiao_company).performClick();
        // Submitting while the map still shows the stored point is refused as unchanged.
        assertEquals("纠正经纬度与原经纬度相同！", lastToast());
        // The user pans the map to the right point.
        ((MapView) map.findViewById(R.id.mapWrong_company)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.15, 121.81), 18));
        waitFor(() -> true);
        map.findViewById(R.id.button_tijiaozuobiao_company).performClick();
        waitForToast("地理位置纠错信息已提交成功");
        assertEquals("企业纠错-地图位置错误", lastReport().get("ERROR_TITLE").getAsString());
        String content = lastReport().get("ERROR_CONTENT").getAsString();
        // The stored point is written as longitude then latitude, 121.8052 then 31.1434, and the
        // new point follows in the same order.
        String prefix = "企业名称：东方直升机救援服务有限公司企业ID:2005经纬度由121.8052,31.1434,修改为";
        assertTrue(content, content.startsWith(prefix));
        String[] point = content.substring(prefix.length()).split(",");
        // Parsed with a 0.0001 tolerance, since the values are read back from the map camera after
        // the move.
        assertEquals(121.81, Double.parseDouble(point[0]), 0.0001);
        assertEquals(31.15, Double.parseDouble(point[1]), 0.0001);
        // The refused first submit stored nothing.
        assertEquals(1, reports().size());

        // Company 2006 has no coordinates, so the menu shows a toast and starts no form.
        CompanyErrorRecoveryActivity noPoint = recovery("2006");
        noPoint.findViewById(R.id.mapPointWrongButton).performClick();
        assertEquals("该企业暂无地图坐标信息", lastToast());
        assertNull(shadowOf(noPoint).getNextStartedActivity());
    }

    @Test
    public void duplicateReportsTheTickedCompanies() {
        CompanyErrorRecoveryActivity menu = recovery("2003");
        menu.findViewById(R.id.button_companyRepeat).performClick();
        CompanyRepeatActivity repeat = launch(CompanyRepeatActivity.class, shadowOf(menu).getNextStartedActivity());
        EditText search = (EditText) repeat.findViewById(R.id.editRepeat_search);
        search.setText("飞行");
        // The Enter key on the search field starts the duplicate search.
        search.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView list = (ListView) repeat.findViewById(R.id.companyRepeatError_listView);
        waitFor(() -> list.getAdapter() != null);
        // The keyword matches two companies.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        // Waits for both rows to be laid out and the second to show the accepted tick; the first
        // keeps the unchosen drawable.
        waitFor(() -> list.getChildCount() == 2 && tick(list, 1) == R.mipmap.image_accept);
        assertEquals(R.mipmap.item_chosestatus_no, tick(list, 0));
        repeat.findViewById(R.id.companyRepeattijiao).performClick();
        waitForToast("企业信息纠错提交成功");
        assertEquals("企业纠错-企业重复", lastReport().get("ERROR_TITLE").getAsString());
        // Only the ticked company is listed as a duplicate, after the reporting company's name and
        // id.
        assertEquals("企业名称：蓝天航空科技股份有限公司，企业ID：2003。重复企业：名称：法兰西飞行培训中心，ID为：2007；",
                lastReport().get("ERROR_CONTENT").getAsString());
    }

    @Test
    public void theKeyboardsSearchKeySearchesForDuplicates() {
        Intent intent = new Intent(context(), CompanyRepeatActivity.class).putExtra("company_id", "2003");
        CompanyRepeatActivity repeat = Robolectric.buildActivity(CompanyRepeatActivity.class, intent).setup().get();
        EditText search = (EditText) repeat.findViewById(R.id.editRepeat_search);
        search.setText("飞行");
        // The keyboard's search action alone also starts the search, without Enter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) repeat.findViewById(R.id.companyRepeatError_listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void eachTickedCompanyCountsOnceHoweverOftenItIsDrawn() {
        SearchCompanyResultBean found = new Gson().fromJson("{\"body\":{\"enterprise_list\":[{\"ID\":\"2002\",\"NAME\":\"华北通航飞行学院\"},"
                + "{\"ID\":\"2007\",\"NAME\":\"法兰西飞行培训中心\"}]}}", SearchCompanyResultBean.class);
        String[] reported = new String[1];
        // Starts with neither row chosen; the callback keeps the last content the adapter reports.
        CompanyRepeatAdapter adapter = new CompanyRepeatAdapter(context(), found.getBody().getEnterprise_list(),
                Arrays.asList("0", "0"), content -> reported[0] = content);
        // Marks only the second company, 2007, as chosen.
        adapter.fillChoseStatus(Arrays.asList("0", "1"));
        ListView parent = new ListView(context());
        // Both rows are drawn three times. The expected text still names 2007 exactly once, so
        // repeated getView calls must not add the chosen company again.
        for (int pass = 0; pass < 3; pass++) {
            adapter.getView(0, null, parent);
            adapter.getView(1, null, parent);
        }
        assertEquals("名称：法兰西飞行培训中心，ID为：2007；", reported[0]);
    }

    @Test
    public void aFailedReportSaysSo() {
        // The form is opened directly with the company id, without the menu.
        Intent intent = new Intent(context(), CompanyInfoErrorActivity.class).putExtra("company_id", "2001");
        CompanyInfoErrorActivity form = Robolectric.buildActivity(CompanyInfoErrorActivity.class, intent).setup().get();
        waitFor(() -> !text(form, R.id.company_name_jiucuo).isEmpty());
        ((EditText) form.findViewById(R.id.company_phone_jiucuo)).setText("029-86009999");
        // The server stops answering, so the submit below fails.
        unreachable();
        form.findViewById(R.id.button_finish).performClick();
        waitForToast("企业信息纠错提交失败");

        // The server answers again, with an error page in place of the reply.
        malformed("10063");
        ShadowToast.reset();
        // Points the app back at the server, so the malformed reply is what arrives.
        System.setProperty("saas.server", server.url());
        CompanyNotExistActivity notExist = Robolectric.buildActivity(CompanyNotExistActivity.class).setup().get();
        ((EditText) notExist.findViewById(R.id.edit_companyNotExist)).setText("该公司已于去年注销");
        notExist.findViewById(R.id.button_notExistSubmit).performClick();
        waitForToast("企业信息纠错提交失败");
        // The request reached the server once, yet nothing was stored.
        assertEquals(1, server.count("10063"));
        assertEquals(0, reports().size());

        // and with a reply that has no message
        emptyBody("10063");
        ShadowToast.reset();
        CompanyErrorRecoveryActivity menu = recovery("2005");
        menu.findViewById(R.id.mapPointWrongButton).performClick();
        CompanyMapWrongActivity map = launch(CompanyMapWrongActivity.class, shadowOf(menu).getNextStartedActivity());
        ((MapView) map.findViewById(R.id.mapWrong_company)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.15, 121.81), 18));
        waitFor(() -> true);
        map.findViewById(R.id.button_tijiaozuobiao_company).performClick();
        // The map form uses its own failure toast, distinct from the other forms'.
        waitForToast("地理位置纠错信息提交未成功");
    }

    @Test
    public void notExistSendsTheUsersText() {
        CompanyErrorRecoveryActivity menu = recovery("2004");
        menu.findViewById(R.id.company_notExist).performClick();
        CompanyNotExistActivity notExist = launch(CompanyNotExistActivity.class, shadowOf(menu).getNextStartedActivity());
        ((EditText) notExist.findViewById(R.id.edit_companyNotExist)).setText("该公司已于去年注销");
        notExist.findViewById(R.id.button_notExistSubmit).performClick();
        waitForToast("企业信息纠错提交成功");
        assertEquals("企业纠错-企业不存在", lastReport().get("ERROR_TITLE").getAsString());
        // The user's text is sent unchanged as the report content.
        assertEquals("该公司已于去年注销", lastReport().get("ERROR_CONTENT").getAsString());
    }
}
