/*
 * Opens the plane and company qualification detail screens with a record id in the intent and
 * checks what they show from the stub server. Each screen shows the record's own fields, the
 * linked plane, brand or company, and links that start further screens. Further tests cover an
 * unknown id, no network, a tap before anything has loaded, a company with no address, and
 * unparsable replies. Linked names are read from the server's data, while record fields are
 * compared with fixed texts.
 */
package xsj.com.tonghanghulian.ui.zizhi;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.server.StubServer;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails.AircraftTypeDetailsActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails.CompanyDetailsActivity;
import xsj.com.tonghanghulian.ui.zizhi.conpanyaptitudedetails.CompanyAptitudeDetailsActivity;
import xsj.com.tonghanghulian.ui.zizhi.planeaptitudedetails.PlaneAptitudeDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AptitudeDetailsTest extends ScreenTest {

    @Test
    public void planeRecordShowsTheAircraftWithItsTypeAndCompanyEachOpeningItsDetails() {
        // Plane record 8505 links plane 4003 and company 2005.
        PlaneAptitudeDetailsActivity activity = Robolectric.buildActivity(PlaneAptitudeDetailsActivity.class,
                new Intent().putExtra("grab_data_id", "8505")).setup().get();
        // The machine number appearing marks the reply as shown, so the other fields are read at
        // once after it.
        waitFor(() -> text(activity, R.id.text_planeAptitudeMachineNo).equals("B-7351"));
        assertEquals("长空CK-300直升机", text(activity, R.id.text_planeAptitudeMachineType));
        assertEquals("CK-T400涡轴发动机", text(activity, R.id.text_planeAptitudeEngine));
        assertEquals("东方直升机救援服务有限公司", text(activity, R.id.text_planeAptitudeAirlineCompany));
        assertEquals("2017-08-08", text(activity, R.id.text_planeAptitudeIntroducedTime));
        assertEquals("在役", text(activity, R.id.text_planeAptitudeStatus));
        assertEquals("医疗救护构型", text(activity, R.id.text_planeAptitudeRemark));
        assertEquals(server.find("aircraft", "planes", "PLANE_ID", "4003").get("PLANE_CN_NAME").getAsString(),
                text(activity, R.id.text_LinkPlaneName));
        // The brand takes two lookups: first the plane's BRAND_ID, then the brand record with that
        // id.
        assertEquals(server.find("aircraft", "brands", "BRAND_ID",
                server.find("aircraft", "planes", "PLANE_ID", "4003").get("BRAND_ID").getAsString()).get("CN_NAME").getAsString(),
                text(activity, R.id.text_LinkPlaneBrand));
        assertEquals(server.find("companies", "company_list", "ID", "2005").get("NAME").getAsString(),
                text(activity, R.id.text_LinkPlaneCompanyName));
        assertEquals(server.find("companies", "company_list", "ID", "2005").get("ADDR").getAsString(),
                text(activity, R.id.text_LinkPlaneCompanyAddress));

        // Each link passes the linked id as an extra: company_id for the company and plane_id for
        // the plane.
        activity.findViewById(R.id.link_planeCompany_info).performClick();
        Intent company = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("2005", company.getStringExtra("company_id"));
        activity.findViewById(R.id.link_plane_info).performClick();
        Intent plane = shadowOf(activity).getNextStartedActivity();
        assertEquals(AircraftTypeDetailsActivity.class.getName(), plane.getComponent().getClassName());
        assertEquals("4003", plane.getStringExtra("plane_id"));
    }

    @Test
    public void companyRecordShowsTheQualificationAndTheCompanyRowOpensTheCompany() {
        // Company record 8603 links company 2003.
        CompanyAptitudeDetailsActivity activity = Robolectric.buildActivity(CompanyAptitudeDetailsActivity.class,
                new Intent().putExtra("companydata_id", "8603")).setup().get();
        waitFor(() -> text(activity, R.id.text_companyAptitudeName_text).equals("蓝天航空科技股份有限公司"));
        assertEquals("甲类通用航空经营许可", text(activity, R.id.text_companyAptitudeGuanli_text));
        assertEquals("陈思远", text(activity, R.id.text_companyAptitudePerson_text));
        assertEquals("2029-03-15", text(activity, R.id.text_companyAptitudeDataLong_text));
        assertEquals(server.find("companies", "company_list", "ID", "2003").get("NAME").getAsString(),
                text(activity, R.id.text_LinkCompanyName));
        assertEquals(server.find("companies", "company_list", "ID", "2003").get("ADDR").getAsString(),
                text(activity, R.id.text_LinkCompanyAddress));
        activity.findViewById(R.id.link_company_info).performClick();
        Intent company = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("2003", company.getStringExtra("company_id"));
    }

    @Test
    public void anUnknownRecordSaysThereIsNoneAndOfflineTheScreensSaySo() {
        // Record 8599 is unknown, so the screen answers with the no-record toast.
        Robolectric.buildActivity(PlaneAptitudeDetailsActivity.class, new Intent().putExtra("grab_data_id", "8599")).setup();
        waitForToast("暂时没有数据记录");
        // Offline, both screens toast the network error without calling; the one recorded call is
        // the lookup for 8599.
        offline();
        Robolectric.buildActivity(PlaneAptitudeDetailsActivity.class, new Intent().putExtra("grab_data_id", "8501")).setup();
        assertEquals("网络连接异常", lastToast());
        Robolectric.buildActivity(CompanyAptitudeDetailsActivity.class, new Intent().putExtra("companydata_id", "8601")).setup();
        assertEquals("网络连接异常", lastToast());
        assertEquals(1, server.calls.size());
    }

    @Test
    public void theCompanyRowDoesNothingUntilACompanyHasLoaded() {
        // Record 8699 does not exist, so no company ever loads.
        CompanyAptitudeDetailsActivity activity = Robolectric.buildActivity(CompanyAptitudeDetailsActivity.class,
                new Intent().putExtra("companydata_id", "8699")).setup().get();
        // The row is tapped once before any reply and once after the no-record toast. The single
        // null check covers both taps, since any intent started by either tap would still be
        // waiting in the shadow.
        activity.findViewById(R.id.link_company_info).performClick();
        waitForToast("暂时没有数据记录");
        activity.findViewById(R.id.link_company_info).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCompanyWithoutAddressShowsThePlaceholder() {
        // Replaces the reply of 10214, the company record lookup, with a linked company that has a
        // name but no ADDR.
        server.method("10214", r -> {
            JsonObject record = new JsonObject();
            record.addProperty("COMPANY_NAME", "蓝天航空科技股份有限公司");
            JsonObject company = new JsonObject();
            company.addProperty("ID", "2003");
            company.addProperty("NAME", "蓝天航空科技股份有限公司");
            JsonObject fields = new JsonObject();
            fields.add("companydata_detail", record);
            fields.add("enterprise_detail", company);
            return StubServer.ok(fields);
        });
        CompanyAptitudeDetailsActivity activity = Robolectric.buildActivity(CompanyAptitudeDetailsActivity.class,
                new Intent().putExtra("companydata_id", "8603")).setup().get();
        // The linked name being filled marks the reply as shown.
        waitFor(() -> text(activity, R.id.text_LinkCompanyName).length() > 0);
        assertEquals("暂无地址信息", text(activity, R.id.text_LinkCompanyAddress));
    }

    @Test
    public void anUnreadableReplySaysThereIsNoRecord() {
        // Both detail lookups get unparsable replies: 10214 for companies and 10212 for planes.
        malformed("10214");
        malformed("10212");
        Robolectric.buildActivity(CompanyAptitudeDetailsActivity.class, new Intent().putExtra("companydata_id", "8603")).setup();
        waitForToast("暂时没有数据记录");
        // Clearing the toasts makes the second wait need a new toast from the plane screen.
        ShadowToast.reset();
        Robolectric.buildActivity(PlaneAptitudeDetailsActivity.class, new Intent().putExtra("grab_data_id", "8505")).setup();
        waitForToast("暂时没有数据记录");
    }
}
