/*
 * Backend replacement, airports: the city, type, order and screen lists (10014-10017), the
 * airport search (10020), an airport's details (10021), base structure (10022), runways and
 * taxiways (10023), hangars and stands (10024), its albums (10035) and their pictures (10036), all
 * from data/airports.json; the users' album of an airport or aircraft type (10060): the pictures
 * that the upload screen put into the OSS store under photo/{link_type}/{link_id}/, newest first.
 * Also the page that stands in for the map service's live weather (/v3/weather/weatherInfo?city=
 * <adcode or name>, asked by the weather search stand-in in stubs/java), from the same file's
 * weather_list. The pictures the data names are served from data/objects under this server's
 * address.
 */
package xsj.com.tonghanghulian.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import xsj.com.tonghanghulian.config.UserInfo;

public class AirportMethods implements StubServer.Area {

    private static final String FILE = "airports";
    /** The fields of a search result row. */
    private static final String[] ROW = {"AIRPORT_ID", "AIRPORT_NAME", "ADDRESS", "LATITUDE", "LONGITUDE", "IMG_URL"};
    /** The fields of the details that the data keeps as they are sent. */
    private static final String[] DETAIL = {"AIRPORT_ID", "AIRPORT_NAME", "ADDRESS", "CITYID", "PROVINCEID", "COUNTRYID",
            "LONGITUDE", "LATITUDE", "MEAN_SEA_LEVEL", "FLIGHT_TYPE", "ISNIGHT_FLIGHT", "CITY_COORDS", "AIRPORT_OWNER",
            "AIRPORT_ORGANIZATION", "TELEPHONE", "EMAIL", "LICENCE_VALIDITY", "IMG_URL", "URL", "FOUR_CODE_NAME", "THREE_CODE_NAME"};

    private StubServer server;

    @Override
    public void register(final StubServer server) {
        this.server = server;
        server.method("10014", r -> StubServer.ok("province_list", data().get("province_list")));
        server.method("10015", r -> StubServer.ok("airport_type_list", data().get("airport_type_list")));
        server.method("10016", r -> StubServer.ok("orderby_list", data().get("orderby_list")));
        server.method("10017", r -> {
            JsonObject fields = new JsonObject();
            for (String key : new String[]{"airport_level_list", "airport_region_list", "airport_position_list"}) {
                fields.add(key, data().get(key));
            }
            return StubServer.ok(fields);
        });
        server.method("10020", this::search);
        server.method("10021", r -> {
            JsonObject airport = airport(r);
            if (airport == null) {
                return StubServer.noData();
            }
            JsonObject detail = new JsonObject();
            for (String key : DETAIL) {
                detail.add(key, airport.get(key));
            }
            detail.addProperty("IMG_URL", StubServer.picture(r, airport.get("IMG_URL").getAsString()));
            detail.addProperty("AIRPORT_TYPE", name("airport_type_list", airport, "TYPE_ID"));
            detail.addProperty("AIRPORT_LEVEL", name("airport_level_list", airport, "LEVEL_ID"));
            detail.addProperty("REGION", name("airport_region_list", airport, "REGION_ID"));
            detail.addProperty("POSITION", name("airport_position_list", airport, "POSITION_ID"));
            return StubServer.ok("airport_detail", detail);
        });
        server.method("10022", r -> {
            JsonObject airport = airport(r);
            return airport == null ? StubServer.noData() : StubServer.ok("airport_basics", airport.get("airport_basics"));
        });
        server.method("10023", r -> lists(r, "airport_runway_list", "airport_glide_list"));
        server.method("10024", r -> lists(r, "airport_hangar_list", "airport_stop_list"));
        server.method("10035", r -> {
            List<JsonObject> albums = new ArrayList<>();
            for (JsonObject album : server.list(FILE, "img_list")) {
                if (album.get("LINK_ID").getAsString().equals(r.str("link_id")) && album.get("TYPE").getAsString().equals(r.str("type"))) {
                    JsonObject title = new JsonObject();
                    title.add("TITLE", album.get("TITLE"));
                    title.add("IMG_ID", album.get("IMG_ID"));
                    albums.add(title);
                }
            }
            return albums.isEmpty() ? StubServer.noData() : StubServer.ok("img_list", StubServer.array(albums));
        });
        server.method("10036", r -> {
            JsonObject album = server.find(FILE, "img_list", "IMG_ID", r.str("img_id"));
            if (album == null || album.getAsJsonArray("img_detail_list").size() == 0) {
                return StubServer.noData();
            }
            JsonArray pictures = new JsonArray();
            for (JsonElement picture : album.getAsJsonArray("img_detail_list")) {
                JsonObject served = new JsonObject();
                served.addProperty("IMG_URL", StubServer.picture(r, picture.getAsJsonObject().get("IMG_URL").getAsString()));
                pictures.add(served);
            }
            return StubServer.ok("img_detail_list", pictures);
        });
        server.method("10060", r -> {
            String prefix = "/" + UserInfo.TESTBUCKET + "/photo/" + r.str("link_type") + "/" + r.str("link_id") + "/";
            List<String> keys = new ArrayList<>();
            for (String key : server.objects.keySet()) {
                if (key.startsWith(prefix)) {
                    keys.add(key);
                }
            }
            keys.sort(Comparator.reverseOrder());
            List<JsonObject> pictures = new ArrayList<>();
            for (String key : keys) {
                JsonObject picture = new JsonObject();
                picture.addProperty("IMG_URL", StubServer.picture(r, key));
                pictures.add(picture);
            }
            return pictures.isEmpty() || r.str("link_id").isEmpty() ? StubServer.noData() : StubServer.ok("img_detail_list", StubServer.array(pictures));
        });
        // Only the city parameter is read here. The map service's own live weather also needs a
        // key and takes other options, and this page ignores them all.
        server.page("/v3/weather/weatherInfo", (query, base) -> weather(String.valueOf(query.get("city"))));
    }

    /** The map service's live weather of the city: one item in "lives", none for an unknown city. */
    private String weather(String city) {
        JsonArray lives = new JsonArray();
        for (JsonObject item : server.list(FILE, "weather_list")) {
            if (item.get("adcode").getAsString().equals(city) || item.get("city").getAsString().equals(city)) {
                JsonObject live = item.deepCopy();
                // The map service reports live readings with the time they were published. This
                // page instead returns the fixed reading from weather_list stamped with the
                // current hour, so the report time moves forward while the weather values never
                // change.
                live.addProperty("reporttime", new SimpleDateFormat("yyyy-MM-dd HH:00:00").format(new Date()));
                lives.add(live);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.addProperty("count", String.valueOf(lives.size()));
        reply.addProperty("info", "OK");
        reply.addProperty("infocode", "10000");
        reply.add("lives", lives);
        return reply.toString();
    }

    private JsonObject data() {
        return server.data.get(FILE);
    }

    private JsonObject airport(StubServer.Request r) {
        return server.find(FILE, "airport_list", "AIRPORT_ID", r.str("airport_id"));
    }

    /** The airport's two lists of rows (either may be empty), or no data for an unknown airport. */
    private JsonObject lists(StubServer.Request r, String first, String second) {
        JsonObject airport = airport(r);
        if (airport == null) {
            return StubServer.noData();
        }
        JsonObject fields = new JsonObject();
        fields.add(first, airport.get(first));
        fields.add(second, airport.get(second));
        return StubServer.ok(fields);
    }

    /** The name of the dictionary entry that the airport's field names. */
    private String name(String list, JsonObject airport, String field) {
        JsonObject entry = server.find(FILE, list, "DIC_DETAIL_ID", airport.get(field).getAsString());
        return entry == null ? "" : entry.get("CN_NAME").getAsString();
    }

    /** 10020: keywords in the name or address, city, type, level, region and position; ordered; one page. */
    private JsonObject search(StubServer.Request r) {
        String[][] filters = {{"cityid", "CITYID"}, {"airport_type", "TYPE_ID"}, {"airport_level", "LEVEL_ID"},
                {"region", "REGION_ID"}, {"position", "POSITION_ID"}};
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject airport : server.list(FILE, "airport_list")) {
            boolean match = StubServer.matches(airport, "AIRPORT_NAME", r.str("keywords"))
                    || StubServer.matches(airport, "ADDRESS", r.str("keywords"));
            for (String[] filter : filters) {
                match &= r.str(filter[0]).isEmpty() || r.str(filter[0]).equals(airport.get(filter[1]).getAsString());
            }
            if (match) {
                found.add(airport);
            }
        }
        if (r.str("orderby").equals("name")) {
            final Collator collator = Collator.getInstance(Locale.CHINA);
            found.sort(Comparator.comparing(a -> a.get("AIRPORT_NAME").getAsString(), collator));
        } else if (r.str("orderby").equals("distance") && !r.str("longitude").isEmpty() && !r.str("latitude").isEmpty()) {
            final double lon = Double.parseDouble(r.str("longitude"));
            final double lat = Double.parseDouble(r.str("latitude"));
            found.sort(Comparator.comparingDouble(a -> distance(a, lon, lat)));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject airport : StubServer.page(found, r, 20)) {
            JsonObject row = new JsonObject();
            for (String key : ROW) {
                row.add(key, airport.get(key));
            }
            row.addProperty("IMG_URL", StubServer.picture(r, airport.get("IMG_URL").getAsString()));
            rows.add(row);
        }
        return rows.isEmpty() ? StubServer.noData() : StubServer.ok("airport_list", StubServer.array(rows));
    }

    /** Great-circle distance in km from the point to the airport; airports with no coordinates come last. */
    private static double distance(JsonObject airport, double lon, double lat) {
        String alon = airport.get("LONGITUDE").getAsString();
        String alat = airport.get("LATITUDE").getAsString();
        if (alon.isEmpty() || alat.isEmpty()) {
            return Double.MAX_VALUE;
        }
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(Double.parseDouble(alat));
        double dl = Math.toRadians(Double.parseDouble(alon) - lon);
        double c = Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl);
        return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
    }
}
