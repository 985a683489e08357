/*
 * Backend replacement, aircraft types: the search screen's lists (brands 10026, kinds 10027, sort
 * orders 10028, uses/nation/price 10029), the search (10030), a type's details (10031), its
 * parameters (10032), its dealers (10033), price inquiries to a dealer (10034, kept in the data
 * under "price_asks"), its news (10041, from data/news.json by PLANE_ID) and videos (10042, with
 * the video page), all from data/aircraft.json.
 */
package xsj.com.tonghanghulian.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves the aircraft part of the backend replacement: register keeps the server and installs one
 * handler per method code, plus the video page. Every handler reads the "aircraft" (or "news")
 * data through the server's list and find lookups, and answers through StubServer.ok, noData or
 * bare. The helpers data, plane and name read the server field, so no handler works until register
 * has run. Only 10034 writes: it appends to the stored aircraft object, so later calls see the
 * inquiries it kept.
 */
public class AircraftMethods implements StubServer.Area {

    /**
     * Set by register and read by every handler and helper; it is null before register runs.
     */
    private StubServer server;

    @Override
    public void register(final StubServer server) {
        this.server = server;
        // Brands are grouped by FIRST_NAME in a TreeMap, so groups come out in ascending key order
        // while brands keep their data order inside a group: FIRST_NAME values "B", "A", "B" give
        // group "A" with one brand, then group "B" with two.
        server.method("10026", r -> {
            Map<String, JsonArray> byLetter = new TreeMap<>();
            for (JsonObject brand : server.list("aircraft", "brands")) {
                JsonObject item = new JsonObject();
                item.addProperty("BRAND_ID", brand.get("BRAND_ID").getAsString());
                item.addProperty("CN_NAME", brand.get("CN_NAME").getAsString());
                item.addProperty("LOGO_IMG", StubServer.picture(r, brand.get("LOGO_IMG").getAsString()));
                // The first brand with a new letter creates that letter's array.
                byLetter.computeIfAbsent(brand.get("FIRST_NAME").getAsString(), k -> new JsonArray()).add(item);
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("first_name", e.getKey());
                group.add("brand_list", e.getValue());
                groups.add(group);
            }
            return StubServer.ok("plane_brand_list", groups);
        });
        server.method("10027", r -> StubServer.ok("plane_type_list", data().get("plane_types")));
        server.method("10028", r -> StubServer.ok("orderby_list", data().get("orders")));
        // The three lists go out as separate fields of one reply, not under a single list name.
        server.method("10029", r -> {
            JsonObject fields = new JsonObject();
            fields.add("plane_uses_list", data().get("uses"));
            fields.add("plane_nation_list", data().get("nations"));
            fields.add("plane_price_list", data().get("prices"));
            return StubServer.ok(fields);
        });
        server.method("10030", this::search);
        // An unknown plane_id gives noData; otherwise the reply carries both the detail and the
        // parameters of the same plane.
        server.method("10031", r -> {
            JsonObject plane = plane(r.str("plane_id"));
            if (plane == null) {
                return StubServer.noData();
            }
            JsonObject fields = new JsonObject();
            fields.add("plane_detail", detail(r, plane));
            fields.add("plane_param", param(plane));
            return StubServer.ok(fields);
        });
        server.method("10032", r -> {
            JsonObject plane = plane(r.str("plane_id"));
            return plane == null ? StubServer.noData() : StubServer.ok("plane_param", param(plane));
        });
        // Dealers match when their PLANE_ID string equals plane_id; the whole match list is sent,
        // unpaged, and an empty list gives noData.
        server.method("10033", r -> {
            List<JsonObject> dealers = new ArrayList<>();
            for (JsonObject dealer : server.list("aircraft", "dealers")) {
                if (dealer.get("PLANE_ID").getAsString().equals(r.str("plane_id"))) {
                    dealers.add(dealer);
                }
            }
            return dealers.isEmpty() ? StubServer.noData() : StubServer.ok("plane_dealerList", StubServer.array(dealers));
        });
        // The checks run in order: the dealer must exist and belong to plane_id (code 2), then
        // user_name and telephone must be non-empty (code 3); only then is the inquiry stored.
        // Each accepted call appends, so repeats are kept as duplicates.
        server.method("10034", r -> {
            JsonObject dealer = server.find("aircraft", "dealers", "DEALER_ID", r.str("dealer_id"));
            if (dealer == null || !dealer.get("PLANE_ID").getAsString().equals(r.str("plane_id"))) {
                return StubServer.bare(2, "经销商不存在");
            }
            if (r.str("user_name").isEmpty() || r.str("telephone").isEmpty()) {
                return StubServer.bare(3, "缺少联系人");
            }
            JsonObject ask = new JsonObject();
            for (String key : new String[]{"user_id", "plane_id", "dealer_id", "user_name", "telephone"}) {
                ask.addProperty(key, r.str(key));
            }
            // The "price_asks" array is created on the first accepted inquiry.
            if (!data().has("price_asks")) {
                data().add("price_asks", new JsonArray());
            }
            data().getAsJsonArray("price_asks").add(ask);
            return StubServer.ok(new JsonObject());
        });
        // News matches when its PLANE_ID equals relation_id, and each match is passed through
        // NewsMethods.served. Ten go to a page, and an empty page, whether there are no matches or
        // the page lies past the end, gives noData.
        server.method("10041", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject news : server.list("news", "news_list")) {
                if (news.get("PLANE_ID").getAsString().equals(r.str("relation_id"))) {
                    found.add(NewsMethods.served(r, news));
                }
            }
            List<JsonObject> page = StubServer.page(found, r, 10);
            return page.isEmpty() ? StubServer.noData() : StubServer.ok("news_list", StubServer.array(page));
        });
        server.method("10042", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject video : server.list("aircraft", "videos")) {
                if (video.get("PLANE_ID").getAsString().equals(r.str("relation_id"))) {
                    // The copy takes the rewritten VIDEO_URL and IMG_URL, so the stored video
                    // keeps its own values for later calls.
                    JsonObject item = video.deepCopy();
                    // The address points at the /video/play page registered below, built on the
                    // request's base.
                    item.addProperty("VIDEO_URL", r.base + "/video/play?id=" + video.get("VIDEO_ID").getAsString());
                    item.addProperty("IMG_URL", StubServer.picture(r, video.get("IMG_URL").getAsString()));
                    found.add(item);
                }
            }
            List<JsonObject> page = StubServer.page(found, r, 10);
            return page.isEmpty() ? StubServer.noData() : StubServer.ok("video_list", StubServer.array(page));
        });
        // An id that finds no video returns null from the page handler.
        server.page("/video/play", (query, base) -> {
            JsonObject video = server.find("aircraft", "videos", "VIDEO_ID", String.valueOf(query.get("id")));
            return video == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + video.get("VIDEO_TITLE").getAsString()
                    + "</title></head><body><video controls src=\"" + base + "/video/" + video.get("VIDEO_ID").getAsString()
                    + ".mp4\"></video></body></html>";
        });
    }

    /**
     * Returns the stored object itself, not a copy, which is why the inquiries added in 10034
     * persist.
     */
    private JsonObject data() {
        return server.data.get("aircraft");
    }

    private JsonObject plane(String planeId) {
        return server.find("aircraft", "planes", "PLANE_ID", planeId);
    }

    /**
     * Brands are looked up by BRAND_ID, every other list by DIC_DETAIL_ID. A missing entry gives
     * "", so a plane whose nation id is not in "nations" shows an empty PLANE_NATION.
     */
    private String name(String list, String id) {
        JsonObject item = server.find("aircraft", list, list.equals("brands") ? "BRAND_ID" : "DIC_DETAIL_ID", id);
        return item == null ? "" : item.get("CN_NAME").getAsString();
    }

    /** 10030: keywords (name or brand), brand, kind, uses, nation and price range; sorted; paged. */
    private JsonObject search(StubServer.Request r) {
        // The price range is looked up once, before the loop. An unknown plane_price leaves it
        // null, and then no plane passes the price test.
        JsonObject price = server.find("aircraft", "prices", "DIC_DETAIL_ID", r.str("plane_price"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject plane : server.list("aircraft", "planes")) {
            String brand = name("brands", plane.get("BRAND_ID").getAsString());
            int wan = plane.get("PRICE_WAN").getAsInt();
            // An empty filter passes every plane; empty keywords also pass, because
            // brand.contains("") is true. The price test keeps MIN <= PRICE_WAN < MAX: with MIN
            // 100 and MAX 500, a plane at 100 is kept and one at 500 is not. Because && binds
            // tighter than ||, an empty plane_price skips the range test entirely.
            if ((StubServer.matches(plane, "PLANE_CN_NAME", r.str("keywords")) || brand.contains(r.str("keywords")))
                    && same(plane, "BRAND_ID", r.str("plane_brand")) && same(plane, "TYPE_ID", r.str("plane_type"))
                    && same(plane, "USES_ID", r.str("plane_uses")) && same(plane, "NATION_ID", r.str("plane_nation"))
                    && (r.str("plane_price").isEmpty() || price != null
                    && wan >= price.get("MIN").getAsInt() && wan < price.get("MAX").getAsInt())) {
                JsonObject item = new JsonObject();
                item.addProperty("PLANE_ID", plane.get("PLANE_ID").getAsString());
                item.addProperty("PLANE_CN_NAME", plane.get("PLANE_CN_NAME").getAsString());
                item.addProperty("PLANE_BRAND", brand);
                item.addProperty("PLANE_TYPE", name("plane_types", plane.get("TYPE_ID").getAsString()));
                item.addProperty("PLANE_PRICE", plane.get("PLANE_PRICE").getAsString());
                item.addProperty("IMG_URL", StubServer.picture(r, plane.get("IMG_URL").getAsString()));
                item.addProperty("PRICE_WAN", wan);
                // PASSENGER_NUM is stored as text and must parse as an integer; SEATS keeps that
                // integer for the seat_desc sort.
                item.addProperty("SEATS", Integer.parseInt(plane.getAsJsonObject("PARAM").get("PASSENGER_NUM").getAsString()));
                found.add(item);
            }
        }
        // Any other orderby keeps the data order. List.sort is stable, so ties keep data order
        // too, including under the reversed comparators.
        switch (r.str("orderby")) {
            case "price_asc":
                found.sort(Comparator.comparingInt(p -> p.get("PRICE_WAN").getAsInt()));
                break;
            case "price_desc":
                found.sort(Comparator.comparingInt((JsonObject p) -> p.get("PRICE_WAN").getAsInt()).reversed());
                break;
            case "seat_desc":
                found.sort(Comparator.comparingInt((JsonObject p) -> p.get("SEATS").getAsInt()).reversed());
                break;
            default:
                break;
        }
        // Paging comes after sorting, so each page of ten is a slice of the sorted list.
        List<JsonObject> page = StubServer.page(found, r, 10);
        return page.isEmpty() ? StubServer.noData() : StubServer.ok("plane_list", StubServer.array(page));
    }

    /**
     * Compares as strings; an empty wanted value matches any plane.
     */
    private static boolean same(JsonObject plane, String field, String wanted) {
        return wanted.isEmpty() || plane.get(field).getAsString().equals(wanted);
    }

    /**
     * The six fields are copied as JSON elements. A field missing from the plane becomes JSON
     * null, because Gson's add stores null that way.
     */
    private JsonObject detail(StubServer.Request r, JsonObject plane) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"PLANE_ID", "PLANE_CN_NAME", "PLANE_CN_PINYIN", "DESCRIPTION_CN", "PLANE_PRICE", "STATUS"}) {
            detail.add(key, plane.get(key));
        }
        detail.addProperty("IMG_URL", StubServer.picture(r, plane.get("IMG_URL").getAsString()));
        // With a single PRICE_WAN per plane, the minimum and maximum are the same value, sent as
        // text.
        detail.addProperty("PLANE_PRICE_MIN", plane.get("PRICE_WAN").getAsString());
        detail.addProperty("PLANE_PRICE_MAX", plane.get("PRICE_WAN").getAsString());
        detail.addProperty("PLANE_BRAND", name("brands", plane.get("BRAND_ID").getAsString()));
        detail.addProperty("PLANE_TYPE", name("plane_types", plane.get("TYPE_ID").getAsString()));
        detail.addProperty("PLANE_USES", name("uses", plane.get("USES_ID").getAsString()));
        detail.addProperty("PLANE_NATION", name("nations", plane.get("NATION_ID").getAsString()));
        return detail;
    }

    private JsonObject param(JsonObject plane) {
        // Deep-copied, so the added fields never land in the stored plane's PARAM.
        JsonObject param = plane.getAsJsonObject("PARAM").deepCopy();
        param.add("PLANE_ID", plane.get("PLANE_ID"));
        param.add("PLANE_CN_NAME", plane.get("PLANE_CN_NAME"));
        param.addProperty("PLANE_NATION", name("nations", plane.get("NATION_ID").getAsString()));
        return param;
    }
}
