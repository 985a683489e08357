/*
 * Backend replacement, the main screen: 10059 answers the home banner's images (on this server)
 * and the version check in one reply: body.code 9996 when the version in the request's head is
 * older than the latest version in data/main.json.
 */
package xsj.com.tonghanghulian.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MainMethods implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        server.method("10059", r -> {
            JsonArray banners = new JsonArray();
            for (JsonObject banner : server.list("main", "pos_list")) {
                JsonObject item = banner.deepCopy();
                item.addProperty("IMG_URL", StubServer.picture(r, banner.get("IMG_URL").getAsString()));
                banners.add(item);
            }
            JsonObject fields = new JsonObject();
            fields.add("pos_list", banners);
            if (older(r.head.get("version"), server.data.get("main").get("latest_version").getAsString())) {
                fields.addProperty("code", 9996);
                fields.addProperty("msg", "有新版本");
            }
            return StubServer.ok(fields);
        });
    }

    /** True when the dotted version a is older than b. */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }
}
