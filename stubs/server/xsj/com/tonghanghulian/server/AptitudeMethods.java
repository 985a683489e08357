/*
 * Backend replacement, the qualifications tab: plane qualification search (10211) and details
 * (10212), company qualification search (10213) and details (10214), from data/aptitudes.json
 * (plane records 8501-, company records 8601-), joined to the companies (2001-2008) and the
 * aircraft types (4001-4008) of the other areas' data.
 */
package xsj.com.tonghanghulian.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class AptitudeMethods implements StubServer.Area {

    /** The keys ParserPlaneAptitudeJson reads from each part of the plane details. */
    static final String[] GRAB_DATA_KEYS = {"AIRLINE_COMPANY", "SERIAL_NUMBER", "REMARK", "STATUS", "ENGINE",
            "MACHINE_TYPE_EXPAND", "AIRLINE_COMPANY_EXPAND", "ASCRIPTION", "MACHINE_NO", "FIRST_DELIVERY",
            "INTRODUCED_TIME", "MACHINE_TYPE", "GRAB_DATA_ID"};
    static final String[] PLANE_KEYS = {"PLANE_NATION", "PLANE_USES", "PLANE_CN_NAME", "IMG_URL", "PLANE_ID",
            "PLANE_PRICE_MAX", "PLANE_PRICE_MIN", "STATUS", "PLANE_TYPE", "PLANE_CN_PINYIN", "DESCRIPTION_CN",
            "PLANE_PRICE", "PLANE_BRAND"};
    static final String[] COMPANYDATA_KEYS = {"CERTIFICATION", "PERSON", "ADDRESS", "COMPANY_NAME", "LINK_COMPANYID",
            "BUSINESS_SCOPE", "COMPANYID", "LICENCE", "VALIDITYDATE"};

    @Override
    public void register(final StubServer server) {
        server.method("10211", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : server.list("aptitudes", "plane_aptitude_list")) {
                String keywords = r.str("keywords");
                if (StubServer.matches(item, "MACHINE_NO", keywords) || StubServer.matches(item, "MACHINE_TYPE", keywords)
                        || StubServer.matches(item, "AIRLINE_COMPANY", keywords)) {
                    found.add(pick(item, "GRAB_DATA_ID", "MACHINE_NO", "MACHINE_TYPE", "AIRLINE_COMPANY"));
                }
            }
            List<JsonObject> page = StubServer.page(found, r, 10);
            return page.isEmpty() ? StubServer.noData() : StubServer.ok("list", StubServer.array(page));
        });
        server.method("10212", r -> {
            JsonObject item = server.find("aptitudes", "plane_aptitude_list", "GRAB_DATA_ID", r.str("grab_data_id"));
            if (item == null) {
                return StubServer.noData();
            }
            JsonObject fields = new JsonObject();
            fields.add("grab_data_detail", pick(item, GRAB_DATA_KEYS));
            fields.add("plane_detail", pick(plane(r, server, item.get("PLANE_ID").getAsString()), PLANE_KEYS));
            fields.add("enterprise_detail", CompanyMethods.detail(r, CompanyMethods.company(server, item.get("COMPANY_ID").getAsString())));
            return StubServer.ok(fields);
        });
        server.method("10213", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : server.list("aptitudes", "company_aptitude_list")) {
                String keywords = r.str("keywords");
                if (StubServer.matches(item, "COMPANY_NAME", keywords) || StubServer.matches(item, "CERTIFICATION", keywords)) {
                    found.add(pick(item, "COMPANYID", "COMPANY_NAME", "CERTIFICATION", "VALIDITYDATE"));
                }
            }
            List<JsonObject> page = StubServer.page(found, r, 5);
            return page.isEmpty() ? StubServer.noData() : StubServer.ok("list", StubServer.array(page));
        });
        server.method("10214", r -> {
            JsonObject item = server.find("aptitudes", "company_aptitude_list", "COMPANYID", r.str("companydata_id"));
            if (item == null) {
                return StubServer.noData();
            }
            JsonObject fields = new JsonObject();
            fields.add("companydata_detail", pick(item, COMPANYDATA_KEYS));
            fields.add("enterprise_detail", CompanyMethods.detail(r, CompanyMethods.company(server, item.get("LINK_COMPANYID").getAsString())));
            return StubServer.ok(fields);
        });
    }

    /** The aircraft type (4001-4008) of the aircraft area's data, with its brand, kind, uses and nation by name. */
    static JsonObject plane(StubServer.Request r, StubServer server, String id) {
        JsonObject plane = FollowsMethods.item(server, "aircraft", "planes", "PLANE_ID", id);
        if (plane == null) {
            return null;
        }
        JsonObject out = pick(plane, "PLANE_ID", "PLANE_CN_NAME", "PLANE_CN_PINYIN", "DESCRIPTION_CN", "PLANE_PRICE", "STATUS");
        out.addProperty("IMG_URL", StubServer.picture(r, StubServer.text(plane, "IMG_URL")));
        out.addProperty("PLANE_PRICE_MIN", StubServer.text(plane, "PRICE_WAN"));
        out.addProperty("PLANE_PRICE_MAX", StubServer.text(plane, "PRICE_WAN"));
        out.addProperty("PLANE_BRAND", StubServer.text(FollowsMethods.item(server, "aircraft", "brands", "BRAND_ID", StubServer.text(plane, "BRAND_ID")), "CN_NAME"));
        out.addProperty("PLANE_TYPE", StubServer.text(FollowsMethods.item(server, "aircraft", "plane_types", "DIC_DETAIL_ID", StubServer.text(plane, "TYPE_ID")), "CN_NAME"));
        out.addProperty("PLANE_USES", StubServer.text(FollowsMethods.item(server, "aircraft", "uses", "DIC_DETAIL_ID", StubServer.text(plane, "USES_ID")), "CN_NAME"));
        out.addProperty("PLANE_NATION", StubServer.text(FollowsMethods.item(server, "aircraft", "nations", "DIC_DETAIL_ID", StubServer.text(plane, "NATION_ID")), "CN_NAME"));
        return out;
    }

    /** A copy of the item with just these keys, each a string ("" when the item lacks it). */
    static JsonObject pick(JsonObject item, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.addProperty(key, item != null && item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "");
        }
        return out;
    }
}
