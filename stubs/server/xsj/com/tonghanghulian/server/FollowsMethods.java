/*
 * Backend replacement, the "mine" lists: a user's follows of one kind (10112, from what 10110
 * keeps in server.data "follows"/"follow_list"), the demands the user published (10116, from
 * demands' demand_list, where 10090 keeps them), the user's orders (10113) and one order (10114),
 * from services' order_list, where the booking 10075 keeps them. Each row is joined to the item
 * it names in the other areas' data: aircraft types (aircraft "planes"), airports (airports
 * "airport_list"), companies (companies "company_list", by ID), services, demands, talents.
 */
package xsj.com.tonghanghulian.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static xsj.com.tonghanghulian.server.StubServer.text;

public class FollowsMethods implements StubServer.Area {

    private StubServer server;

    @Override
    public void register(final StubServer server) {
        this.server = server;
        server.method("10112", this::follows);
        server.method("10116", this::myDemands);
        server.method("10113", this::orders);
        server.method("10114", this::order);
    }

    /** 10112: the user's follows of follow_type, newest first, each joined to the item it names. */
    private JsonObject follows(StubServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject kept = server.data.get("follows");
        JsonArray follows = kept == null ? new JsonArray() : kept.getAsJsonArray("follow_list");
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject follow = follows.get(i).getAsJsonObject();
            if (text(follow, "USER_ID").equals(r.str("user_id")) && text(follow, "FOLLOW_TYPE").equals(r.str("follow_type"))) {
                JsonObject row = followRow(r, text(follow, "FOLLOW_TYPE"), text(follow, "FOLLOW_ID"));
                if (row != null) {
                    rows.add(row);
                }
            }
        }
        List<JsonObject> page = StubServer.page(rows, r, 5);
        return page.isEmpty() ? StubServer.noData() : StubServer.ok("follow_list", StubServer.array(page));
    }

    /** The row of one followed item with the fields its tab shows, or null when the item is unknown. */
    private JsonObject followRow(StubServer.Request r, String type, String id) {
        JsonObject row = new JsonObject();
        switch (type) {
            case "0": {
                JsonObject plane = item("aircraft", "planes", "PLANE_ID", id);
                if (plane == null) return null;
                JsonObject brand = item("aircraft", "brands", "BRAND_ID", text(plane, "BRAND_ID"));
                row.addProperty("PLANE_ID", id);
                row.addProperty("PLANE_CN_NAME", text(plane, "PLANE_CN_NAME"));
                row.addProperty("PLANE_BRAND", brand == null ? "" : text(brand, "CN_NAME"));
                row.addProperty("IMG_URL", StubServer.picture(r, text(plane, "IMG_URL")));
                return row;
            }
            case "1": {
                JsonObject airport = item("airports", "airport_list", "AIRPORT_ID", id);
                if (airport == null) return null;
                row.addProperty("AIRPORT_ID", id);
                row.addProperty("AIRPORT_NAME", text(airport, "AIRPORT_NAME"));
                row.addProperty("ADDRESS", text(airport, "ADDRESS"));
                row.addProperty("IMG_URL", StubServer.picture(r, text(airport, "IMG_URL")));
                return row;
            }
            case "2": {
                JsonObject company = CompanyMethods.company(server, id);
                if (company == null) return null;
                row.addProperty("COMPANY_ID", id);
                row.addProperty("COMPANY_NAME", text(company, "NAME"));
                row.addProperty("ADDRESS", text(company, "ADDR"));
                row.addProperty("IMG_URL", StubServer.picture(r, text(company, "LOGO")));
                return row;
            }
            case "3": {
                JsonObject service = item("services", "service_detail_list", "SERVICE_DETAIL_ID", id);
                if (service == null) return null;
                row.addProperty("SERVICE_DETAIL_ID", id);
                row.addProperty("SERVICE_NAME", text(service, "SERVICE_NAME"));
                row.addProperty("COMPANY_NAME", CompanyMethods.companyName(server, text(service, "COMPANY_ID")));
                row.addProperty("INTRODUCE", text(service, "INTRODUCE"));
                return row;
            }
            case "4": {
                JsonObject demand = item("demands", "demand_list", "DEMAND_ID", id);
                if (demand == null) return null;
                row.addProperty("DEMAND_ID", id);
                row.addProperty("DEMAND_NAME", text(demand, "DEMAND_NAME"));
                row.addProperty("ADDRESS", text(demand, "ADDRESS"));
                row.addProperty("DEMAND_TIME", TalentMethods.day(text(demand, "DEMAND_TIME")));
                return row;
            }
            case "5": {
                JsonObject person = item("talents", "person_list", "PERSON_ID", id);
                if (person == null) return null;
                row.addProperty("PERSON_ID", id);
                row.addProperty("NAME", text(person, "NAME"));
                row.addProperty("POSITION", text(person, "POSITION"));
                row.addProperty("COMPANY_NAME", CompanyMethods.companyName(server, text(person, "COMPANY_ID")));
                row.addProperty("HEAD_IMAGE", StubServer.picture(r, text(person, "HEAD_IMAGE")));
                return row;
            }
            default:
                return null;
        }
    }

    /** 10116: the demands the user published (kept by 10090 with the user's id), newest first. */
    private JsonObject myDemands(StubServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject demand : server.list("demands", "demand_list")) {
            if (!r.str("user_id").isEmpty() && text(demand, "USER_ID").equals(r.str("user_id"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"DEMAND_ID", "DEMAND_NAME", "OFFER_PRICE", "ADDRESS", "CREATE_TIME"}) {
                    row.addProperty(key, text(demand, key));
                }
                row.addProperty("DEMAND_TIME", TalentMethods.day(text(demand, "DEMAND_TIME")));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject d) -> text(d, "CREATE_TIME")).reversed());
        List<JsonObject> page = StubServer.page(rows, r, 20);
        return page.isEmpty() ? StubServer.noData() : StubServer.ok("demand_list", StubServer.array(page));
    }

    /** 10113: the user's orders (kept by the booking 10075), newest first, with the service's name. */
    private JsonObject orders(StubServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : server.list("services", "order_list")) {
            if (!r.str("user_id").isEmpty() && text(order, "USER_ID").equals(r.str("user_id"))) {
                JsonObject service = item("services", "service_detail_list", "SERVICE_DETAIL_ID", text(order, "SERVICE_DETAIL_ID"));
                JsonObject row = new JsonObject();
                row.addProperty("ORDER_ID", text(order, "ORDER_ID"));
                row.addProperty("SERVICE_NAME", service == null ? "" : text(service, "SERVICE_NAME"));
                row.addProperty("CREATE_TIME", text(order, "CREATE_TIME"));
                row.add("PAY_MONEY", order.get("PAY_MONEY"));
                row.add("ORDER_STATUS", order.get("ORDER_STATUS"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> text(o, "CREATE_TIME")).reversed());
        List<JsonObject> page = StubServer.page(rows, r, 5);
        return page.isEmpty() ? StubServer.noData() : StubServer.ok("order_list", StubServer.array(page));
    }

    /** 10114: one order and the service it books, with the service's company. */
    private JsonObject order(StubServer.Request r) {
        JsonObject order = server.find("services", "order_list", "ORDER_ID", r.str("order_id"));
        if (order == null) {
            return StubServer.noData();
        }
        JsonObject service = item("services", "service_detail_list", "SERVICE_DETAIL_ID", text(order, "SERVICE_DETAIL_ID"));
        String serviceName = service == null ? "" : text(service, "SERVICE_NAME");
        JsonObject detail = new JsonObject();
        detail.addProperty("ORDER_ID", text(order, "ORDER_ID"));
        detail.addProperty("SERVICE_NAME", serviceName);
        detail.addProperty("CREATE_TIME", text(order, "CREATE_TIME"));
        detail.add("PAY_MONEY", order.get("PAY_MONEY"));
        detail.add("ORDER_STATUS", order.get("ORDER_STATUS"));
        JsonObject serviceDetail = new JsonObject();
        serviceDetail.addProperty("SERVICE_DETAIL_ID", text(order, "SERVICE_DETAIL_ID"));
        serviceDetail.addProperty("SERVICE_NAME", serviceName);
        serviceDetail.addProperty("COMPANY_ID", service == null ? "" : text(service, "COMPANY_ID"));
        serviceDetail.addProperty("COMPANY_NAME", service == null ? "" : CompanyMethods.companyName(server, text(service, "COMPANY_ID")));
        JsonObject fields = new JsonObject();
        fields.add("order_detail", detail);
        fields.add("service_detail", serviceDetail);
        return StubServer.ok(fields);
    }

    // ---- joins to the other areas' data

    /** The item of another area's list, or null when there is none. */
    private JsonObject item(String file, String list, String key, String id) {
        return item(server, file, list, key, id);
    }

    static JsonObject item(StubServer server, String file, String list, String key, String id) {
        return id.isEmpty() ? null : server.find(file, list, key, id);
    }
}
