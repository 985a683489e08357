/*
 * Backend replacement, companies (data/companies.json, news from data/news.json by ENTERPRISE_ID):
 * the search filters (10200 nations, 10201 types, 10202 orders, 10203 businesses), the company
 * search (10204: keywords in the name or address, cnation, type, service, orderby "default" (by id),
 * "distance" (from the request's longitude/latitude, companies without coordinates last) or
 * "newest", paged), the company details with its news (10205) and the company record of the
 * correction form (10006). Logos are served from data/objects under this server's address.
 */
package xsj.com.tonghanghulian.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CompanyMethods implements StubServer.Area {

    private static final String[] DETAIL_KEYS = {"IATA", "NAME", "ICAO", "SERVICE", "LNG", "WEIXIN", "WEBSITE", "LAT",
            "LOGO", "CONTENT", "TEL", "WEIBO", "ID", "NATION", "CITY", "ADDR", "TYPE"};
    private static final String[] NEWS_KEYS = {"LINK_URL", "SOURCE", "IMG_URL", "CREATE_TIME", "DESCRIPTION", "CREATE_USER",
            "NEWS_ID", "IS_LINK", "TITLE"};

    @Override
    public void register(final StubServer server) {
        server.method("10200", r -> StubServer.ok("nation_list", server.data.get("companies").get("nation_list")));
        server.method("10201", r -> StubServer.ok("type_list", server.data.get("companies").get("type_list")));
        server.method("10202", r -> StubServer.ok("orderby_list", server.data.get("companies").get("orderby_list")));
        server.method("10203", r -> StubServer.ok("service_list", server.data.get("companies").get("service_list")));

        server.method("10204", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject company : server.list("companies", "company_list")) {
                if ((StubServer.matches(company, "NAME", r.str("keywords")) || StubServer.matches(company, "ADDR", r.str("keywords")))
                        && (r.str("cnation").isEmpty() || r.str("cnation").equals(company.get("NATION").getAsString()))
                        && (r.str("type").isEmpty() || r.str("type").equals(company.get("TYPE").getAsString()))
                        && (r.str("service").isEmpty() || hasService(company, r.str("service")))) {
                    found.add(company);
                }
            }
            if (r.str("orderby").equals("distance")) {
                final double lng = r.str("longitude").isEmpty() ? 0 : Double.parseDouble(r.str("longitude"));
                final double lat = r.str("latitude").isEmpty() ? 0 : Double.parseDouble(r.str("latitude"));
                found.sort(Comparator.comparingDouble(c -> distance(c, lng, lat)));
            } else if (r.str("orderby").equals("newest")) {
                found.sort(Comparator.comparing((JsonObject c) -> c.get("CREATE_TIME").getAsString()).reversed());
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject company : StubServer.page(found, r, 10)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"ID", "NAME", "ADDR", "LAT", "LNG"}) {
                    row.add(key, company.get(key));
                }
                row.addProperty("LOGO", StubServer.picture(r, company.get("LOGO").getAsString()));
                rows.add(row);
            }
            return rows.isEmpty() ? StubServer.noData() : StubServer.ok("enterprise_list", StubServer.array(rows));
        });

        server.method("10205", r -> {
            JsonObject company = server.find("companies", "company_list", "ID", r.str("enterprise_id"));
            if (company == null) {
                return StubServer.noData();
            }
            JsonObject detail = detail(r, company);
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject item : server.list("news", "news_list")) {
                if (item.get("ENTERPRISE_ID").getAsString().equals(company.get("ID").getAsString())) {
                    JsonObject row = new JsonObject();
                    for (String key : NEWS_KEYS) {
                        row.add(key, item.get(key));
                    }
                    row.addProperty("IMG_URL", StubServer.picture(r, item.get("IMG_URL").getAsString()));
                    news.add(row);
                }
            }
            news.sort(Comparator.comparing((JsonObject n) -> n.get("CREATE_TIME").getAsString()).reversed());
            JsonObject fields = new JsonObject();
            fields.add("enterprise_detail", detail);
            fields.add("news_list", StubServer.array(news));
            return StubServer.ok(fields);
        });

        server.method("10006", r -> {
            JsonObject company = server.find("companies", "company_list", "ID", r.str("company_id"));
            if (company == null) {
                return StubServer.noData();
            }
            JsonObject detail = new JsonObject();
            detail.add("COMPANY_ID", company.get("ID"));
            detail.add("COMPANY_NAME", company.get("NAME"));
            detail.add("CONTACTS", company.get("CONTACTS"));
            detail.add("TELEPHONE", company.get("TEL"));
            detail.add("EMAIL", company.get("EMAIL"));
            detail.add("LINK_URL", company.get("WEBSITE"));
            detail.add("ADDRESS", company.get("ADDR"));
            detail.add("LATITUDE", company.get("LAT"));
            detail.add("LONGITUDE", company.get("LNG"));
            detail.add("COMPANY_TYPE", company.get("TYPE"));
            detail.addProperty("IMG_URL", StubServer.picture(r, company.get("LOGO").getAsString()));
            detail.add("DESCRIPTION", company.get("CONTENT"));
            return StubServer.ok("company_detail", detail);
        });
    }

    private static boolean hasService(JsonObject company, String service) {
        for (JsonElement value : company.getAsJsonArray("SERVICE_VALUES")) {
            if (value.getAsString().equals(service)) {
                return true;
            }
        }
        return false;
    }

    /** Plain degree distance from the point; a company without coordinates sorts last. */
    private static double distance(JsonObject company, double lng, double lat) {
        String clng = company.get("LNG").getAsString(), clat = company.get("LAT").getAsString();
        if (clng.isEmpty() || clat.isEmpty()) {
            return Double.MAX_VALUE;
        }
        double dx = (Double.parseDouble(clng) - lng) * Math.cos(Math.toRadians(lat)), dy = Double.parseDouble(clat) - lat;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** The company's detail fields as text (all "" for no company), its logo on this server. */
    static JsonObject detail(StubServer.Request r, JsonObject company) {
        JsonObject detail = new JsonObject();
        for (String key : DETAIL_KEYS) {
            detail.addProperty(key, StubServer.text(company, key));
        }
        detail.addProperty("LOGO", StubServer.picture(r, StubServer.text(company, "LOGO")));
        return detail;
    }

    /** A company of data/companies.json, or null. */
    static JsonObject company(StubServer server, String id) {
        return id.isEmpty() ? null : server.find("companies", "company_list", "ID", id);
    }

    static String companyName(StubServer server, String id) {
        return StubServer.text(company(server, id), "NAME");
    }
}
