/*
 * Backend replacement, talents, services and demands, from data/talents.json, services.json and
 * demands.json (joined to the companies and users): the talent search's filters (10100-10102),
 * the talent search (10103) and details (10104); the service search's filters (10070-10072), the
 * service search (10073), details (10074) and booking (10075, kept in services' order_list); the
 * demand publishing (10090, kept in demands' demand_list), the demand search's filters
 * (10091-10093), the demand search (10094) and details (10095).
 */
package xsj.com.tonghanghulian.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static xsj.com.tonghanghulian.server.StubServer.text;

public class TalentMethods implements StubServer.Area {

    /** The person keys the talent detail parser requires, in person_detail. */
    private static final String[] PERSON_KEYS = {"BIRTHDAY", "NAME", "USER_ID", "AGE", "CURRENT_CITY", "CREATE_TIME",
            "DESCRIPTION", "COMPANY_ID", "COMPANY_NAME", "STATUS", "PERSON_TYPE", "CERT_IMAGE", "PHONE", "HEAD_IMAGE",
            "PERSON_ID", "SEX", "POSITION"};

    private StubServer server;

    @Override
    public void register(final StubServer server) {
        this.server = server;
        // talents
        server.method("10100", r -> StubServer.ok("sex_list", server.data.get("talents").get("sex_list")));
        server.method("10101", r -> StubServer.ok("person_type_list", server.data.get("talents").get("person_type_list")));
        server.method("10102", r -> StubServer.ok("orderby_list", server.data.get("talents").get("orderby_list")));
        server.method("10103", this::searchTalents);
        server.method("10104", this::talentDetails);
        // services
        server.method("10070", r -> StubServer.ok("pattern_list", server.data.get("services").get("pattern_list")));
        server.method("10071", r -> StubServer.ok("service_type_list", server.data.get("services").get("service_type_list")));
        server.method("10072", r -> StubServer.ok("orderby_list", server.data.get("services").get("orderby_list")));
        server.method("10073", this::searchServices);
        server.method("10074", this::serviceDetails);
        server.method("10075", this::bookService);
        // demands
        server.method("10090", this::publishDemand);
        server.method("10091", r -> StubServer.ok("time_list", server.data.get("demands").get("time_list")));
        server.method("10092", r -> StubServer.ok("demand_type_list", demandTypes()));
        server.method("10093", r -> StubServer.ok("orderby_list", server.data.get("demands").get("orderby_list")));
        server.method("10094", this::searchDemands);
        server.method("10095", this::demandDetails);
    }

    // ---- talents

    private JsonObject searchTalents(StubServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject person : server.list("talents", "person_list")) {
            if (equalsOrAny(person, "SEX", r.str("sex")) && equalsOrAny(person, "PERSON_TYPE", r.str("person_type"))
                    && (StubServer.matches(person, "NAME", r.str("keywords"))
                    || StubServer.matches(person, "DESCRIPTION", r.str("keywords"))
                    || CompanyMethods.companyName(server, text(person, "COMPANY_ID")).contains(r.str("keywords")))) {
                found.add(person);
            }
        }
        switch (r.str("orderby")) {
            case "create_time":
                found.sort(Comparator.comparing((JsonObject p) -> text(p, "CREATE_TIME")).reversed());
                break;
            case "age":
                found.sort(Comparator.comparingInt((JsonObject p) -> Integer.parseInt(text(p, "AGE"))));
                break;
            default:
                found.sort(byName("NAME"));
                break;
        }
        List<JsonObject> page = StubServer.page(found, r, 10);
        if (page.isEmpty()) {
            return StubServer.noData();
        }
        JsonArray rows = new JsonArray();
        for (JsonObject person : page) {
            JsonObject row = new JsonObject();
            row.addProperty("PERSON_ID", text(person, "PERSON_ID"));
            row.addProperty("NAME", text(person, "NAME"));
            row.addProperty("PERSON_TYPE", personTypeName(text(person, "PERSON_TYPE")));
            row.addProperty("COMPANY_NAME", CompanyMethods.companyName(server, text(person, "COMPANY_ID")));
            row.addProperty("CURRENT_CITY", text(person, "CURRENT_CITY"));
            row.addProperty("HEAD_IMAGE", StubServer.picture(r, text(person, "HEAD_IMAGE")));
            rows.add(row);
        }
        return StubServer.ok("person_list", rows);
    }

    private JsonObject talentDetails(StubServer.Request r) {
        JsonObject person = server.find("talents", "person_list", "PERSON_ID", r.str("person_id"));
        if (person == null) {
            return StubServer.noData();
        }
        JsonObject detail = new JsonObject();
        for (String key : PERSON_KEYS) {
            detail.addProperty(key, text(person, key));
        }
        detail.addProperty("HEAD_IMAGE", StubServer.picture(r, text(person, "HEAD_IMAGE")));
        detail.addProperty("CERT_IMAGE", StubServer.picture(r, text(person, "CERT_IMAGE")));
        detail.addProperty("COMPANY_NAME", CompanyMethods.companyName(server, text(person, "COMPANY_ID")));
        detail.addProperty("PERSON_TYPE", personTypeName(text(person, "PERSON_TYPE")));
        JsonObject fields = new JsonObject();
        fields.add("person_detail", detail);
        addCompany(r, fields, text(person, "COMPANY_ID"));
        return StubServer.ok(fields);
    }

    private String personTypeName(String id) {
        JsonObject type = server.find("talents", "person_type_list", "DIC_DETAIL_ID", id);
        return type == null ? "" : text(type, "CN_NAME");
    }

    // ---- services

    private JsonObject searchServices(StubServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject service : server.list("services", "service_detail_list")) {
            if (equalsOrAny(service, "PATTERN", r.str("pattern")) && equalsOrAny(service, "SERVICE_TYPE", r.str("service_type"))
                    && (StubServer.matches(service, "SERVICE_NAME", r.str("keywords"))
                    || StubServer.matches(service, "INTRODUCE", r.str("keywords"))
                    || CompanyMethods.companyName(server, text(service, "COMPANY_ID")).contains(r.str("keywords")))) {
                found.add(service);
            }
        }
        switch (r.str("orderby")) {
            case "front_money":
                found.sort(Comparator.comparingDouble((JsonObject x) -> x.get("FRONT_MONEY").getAsDouble()));
                break;
            case "create_time":
                found.sort(Comparator.comparing((JsonObject x) -> text(x, "CREATE_TIME")).reversed());
                break;
            default:
                found.sort(byName("SERVICE_NAME"));
                break;
        }
        List<JsonObject> page = StubServer.page(found, r, 10);
        if (page.isEmpty()) {
            return StubServer.noData();
        }
        JsonArray rows = new JsonArray();
        for (JsonObject service : page) {
            JsonObject company = CompanyMethods.company(server, text(service, "COMPANY_ID"));
            JsonObject row = new JsonObject();
            row.addProperty("SERVICE_DETAIL_ID", text(service, "SERVICE_DETAIL_ID"));
            row.addProperty("SERVICE_NAME", text(service, "SERVICE_NAME"));
            row.addProperty("COMPANY_NAME", text(company, "NAME"));
            row.add("FRONT_MONEY", service.get("FRONT_MONEY"));
            row.addProperty("LOGO", StubServer.picture(r, text(company, "LOGO")));
            rows.add(row);
        }
        return StubServer.ok("service_detail_list", rows);
    }

    private JsonObject serviceDetails(StubServer.Request r) {
        JsonObject service = server.find("services", "service_detail_list", "SERVICE_DETAIL_ID", r.str("service_detail_id"));
        if (service == null) {
            return StubServer.noData();
        }
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"NOTICE", "INTRODUCE_DETAIL", "SERVICE_DETAIL_ID", "COMPANY_ID", "INTRODUCE", "SERVICE_NAME"}) {
            detail.addProperty(key, text(service, key));
        }
        detail.add("FRONT_MONEY", service.get("FRONT_MONEY"));
        detail.addProperty("SERVICE_TYPE", serviceTypeName(text(service, "SERVICE_TYPE")));
        if (CompanyMethods.company(server, text(service, "COMPANY_ID")) != null) {
            detail.addProperty("COMPANY_NAME", CompanyMethods.companyName(server, text(service, "COMPANY_ID")));
        }
        JsonObject fields = new JsonObject();
        fields.add("service_detail", detail);
        addCompany(r, fields, text(service, "COMPANY_ID"));
        return StubServer.ok(fields);
    }

    /** A booking: kept as an order of the user, with the service's advance payment. */
    private JsonObject bookService(StubServer.Request r) {
        JsonObject service = server.find("services", "service_detail_list", "SERVICE_DETAIL_ID", r.str("service_detail_id"));
        if (service == null || r.str("telephone").isEmpty()) {
            return StubServer.bare(1, "预约失败");
        }
        JsonArray orders = server.data.get("services").getAsJsonArray("order_list");
        int id = 8001;
        for (JsonObject order : server.list("services", "order_list")) {
            id = Math.max(id, Integer.parseInt(text(order, "ORDER_ID")) + 1);
        }
        JsonObject order = new JsonObject();
        order.addProperty("ORDER_ID", String.valueOf(id));
        order.addProperty("SERVICE_DETAIL_ID", text(service, "SERVICE_DETAIL_ID"));
        order.addProperty("USER_ID", r.str("user_id"));
        order.addProperty("TELEPHONE", r.str("telephone"));
        order.addProperty("REMARK", r.str("remark"));
        order.add("PAY_MONEY", service.get("FRONT_MONEY"));
        order.addProperty("ORDER_STATUS", 0);
        order.addProperty("CREATE_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        orders.add(order);
        return StubServer.ok("order_id", new JsonPrimitive(String.valueOf(id)));
    }

    private String serviceTypeName(String id) {
        for (JsonObject group : server.list("services", "service_type_list")) {
            for (JsonElement sub : group.getAsJsonArray("SUBSERVICE")) {
                if (text(sub.getAsJsonObject(), "SERVICE_ID").equals(id)) {
                    return text(sub.getAsJsonObject(), "SERVICE_NAME");
                }
            }
        }
        return "";
    }

    // ---- demands

    /** The demand types are the service types (what the publish screen picks from), under the demand keys. */
    private JsonArray demandTypes() {
        JsonArray groups = new JsonArray();
        for (JsonObject group : server.list("services", "service_type_list")) {
            JsonArray subs = new JsonArray();
            for (JsonElement e : group.getAsJsonArray("SUBSERVICE")) {
                JsonObject sub = new JsonObject();
                sub.addProperty("TYPE_NAME", text(e.getAsJsonObject(), "SERVICE_NAME"));
                sub.addProperty("TYPE_ID", text(e.getAsJsonObject(), "SERVICE_ID"));
                subs.add(sub);
            }
            JsonObject out = new JsonObject();
            out.addProperty("TYPE_NAME", text(group, "SERVICE_NAME"));
            out.add("SUB_TYPE", subs);
            groups.add(out);
        }
        return groups;
    }

    /** A new demand of the person (given, or the user's), kept in the demand list. */
    private JsonObject publishDemand(StubServer.Request r) {
        String personId = r.str("person_id");
        if (personId.isEmpty()) {
            JsonObject user = server.find("users", "users", "USER_ID", r.str("user_id"));
            personId = user == null ? "" : text(user, "PERSON_ID");
        }
        if (server.find("talents", "person_list", "PERSON_ID", personId) == null || r.str("demand_name").isEmpty()
                || serviceTypeName(r.str("demand_type")).isEmpty()) {
            return StubServer.bare(1, "发布失败");
        }
        int id = 7001;
        for (JsonObject demand : server.list("demands", "demand_list")) {
            id = Math.max(id, Integer.parseInt(text(demand, "DEMAND_ID")) + 1);
        }
        JsonObject demand = new JsonObject();
        demand.addProperty("DEMAND_ID", String.valueOf(id));
        demand.addProperty("DEMAND_NAME", r.str("demand_name"));
        demand.addProperty("DEMAND_TYPE", r.str("demand_type"));
        demand.addProperty("PERSON_ID", personId);
        demand.addProperty("USER_ID", r.str("user_id"));
        demand.addProperty("OFFER_PRICE", r.str("offer_price"));
        demand.addProperty("ADDRESS", r.str("address"));
        demand.addProperty("DEMAND_TIME", r.str("demand_time"));
        demand.addProperty("DETAILS", r.str("details"));
        demand.addProperty("DEMAND_STATUS", 0);
        demand.addProperty("CREATE_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        server.data.get("demands").getAsJsonArray("demand_list").add(demand);
        return StubServer.ok("demand_id", new JsonPrimitive(String.valueOf(id)));
    }

    private JsonObject searchDemands(StubServer.Request r) {
        String since = "";
        if (!r.str("time").isEmpty()) {
            since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .format(new Date(System.currentTimeMillis() - Long.parseLong(r.str("time")) * 24 * 3600 * 1000));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject demand : server.list("demands", "demand_list")) {
            if (equalsOrAny(demand, "DEMAND_TYPE", r.str("demand_type")) && text(demand, "CREATE_TIME").compareTo(since) >= 0
                    && (StubServer.matches(demand, "DEMAND_NAME", r.str("keywords"))
                    || StubServer.matches(demand, "DETAILS", r.str("keywords")))) {
                found.add(demand);
            }
        }
        switch (r.str("orderby")) {
            case "offer_price":
                found.sort(Comparator.comparingDouble((JsonObject d) -> number(text(d, "OFFER_PRICE"))).reversed());
                break;
            case "demand_time":
                found.sort(Comparator.comparing((JsonObject d) -> text(d, "DEMAND_TIME")));
                break;
            default:
                found.sort(Comparator.comparing((JsonObject d) -> text(d, "CREATE_TIME")).reversed());
                break;
        }
        List<JsonObject> page = StubServer.page(found, r, 10);
        if (page.isEmpty()) {
            return StubServer.noData();
        }
        JsonArray rows = new JsonArray();
        for (JsonObject demand : page) {
            JsonObject row = new JsonObject();
            row.addProperty("DEMAND_ID", text(demand, "DEMAND_ID"));
            row.addProperty("DEMAND_NAME", text(demand, "DEMAND_NAME"));
            row.addProperty("DEMAND_TYPE", serviceTypeName(text(demand, "DEMAND_TYPE")));
            row.addProperty("OFFER_PRICE", text(demand, "OFFER_PRICE"));
            row.addProperty("ADDRESS", text(demand, "ADDRESS"));
            row.addProperty("CREATE_TIME", text(demand, "CREATE_TIME"));
            rows.add(row);
        }
        return StubServer.ok("demand_list", rows);
    }

    private JsonObject demandDetails(StubServer.Request r) {
        JsonObject demand = server.find("demands", "demand_list", "DEMAND_ID", r.str("demand_id"));
        if (demand == null) {
            return StubServer.noData();
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("DEMAND_TYPE", serviceTypeName(text(demand, "DEMAND_TYPE")));
        detail.addProperty("CREATE_TIME", text(demand, "CREATE_TIME"));
        detail.addProperty("DEMAND_TIME", day(text(demand, "DEMAND_TIME")));
        detail.addProperty("ADDRESS", text(demand, "ADDRESS"));
        detail.addProperty("OFFER_PRICE", text(demand, "OFFER_PRICE"));
        detail.addProperty("DEMAND_NAME", text(demand, "DEMAND_NAME"));
        detail.add("DEMAND_STATUS", demand.get("DEMAND_STATUS"));
        detail.addProperty("DETAILS", text(demand, "DETAILS"));
        JsonObject poster = server.find("talents", "person_list", "PERSON_ID", text(demand, "PERSON_ID"));
        JsonObject person = new JsonObject();
        person.addProperty("STATUS", poster == null ? "1" : text(poster, "STATUS"));
        person.addProperty("PERSON_ID", text(demand, "PERSON_ID"));
        person.addProperty("PHONE", poster == null ? "" : text(poster, "PHONE"));
        JsonObject fields = new JsonObject();
        fields.add("demand_detail", detail);
        fields.add("person_detail", person);
        return StubServer.ok(fields);
    }

    /** "yyyyMMddHHmmss" as the publish screen sends it, shown as "yyyy-MM-dd". */
    static String day(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    // ---- companies



    /** company_detail with the keys the parsers require, when the company is known. */
    private void addCompany(StubServer.Request r, JsonObject fields, String id) {
        JsonObject company = CompanyMethods.company(server, id);
        if (company != null) {
            fields.add("company_detail", CompanyMethods.detail(r, company));
        }
    }

    // ---- helpers


    private static boolean equalsOrAny(JsonObject item, String key, String value) {
        return value.isEmpty() || text(item, key).equals(value);
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Comparator<JsonObject> byName(String key) {
        Collator collator = Collator.getInstance(Locale.CHINA);
        return (a, b) -> collator.compare(text(a, key), text(b, key));
    }
}
