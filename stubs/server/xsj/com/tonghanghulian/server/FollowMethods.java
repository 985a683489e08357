/*
 * Backend replacement, methods shared by several areas: follow and unfollow (10110), follow state
 * (10111) and error reports (10063). What they keep lives in server.data, where other areas read it:
 *
 * - server.data.get("follows").getAsJsonArray("follow_list"): the follows, oldest first, each
 *   {"USER_ID", "FOLLOW_ID", "FOLLOW_TYPE", "CREATE_TIME" ("yyyy-MM-dd HH:mm:ss")}; one entry per
 *   user, item and type. FOLLOW_TYPE as the screens send it: "0" aircraft type, "1" airport,
 *   "2" company, "3" service, "4" demand, "5" talent; FOLLOW_ID is that item's id. A data file
 *   data/follows.json with a "follow_list" of such entries seeds it; else it starts empty.
 * - server.data.get("error_reports").getAsJsonArray("report_list"): the error reports, in order,
 *   each {"USER_ID", "ERROR_TITLE", "ERROR_CONTENT", "CREATE_TIME"} with the texts as sent.
 */
package xsj.com.tonghanghulian.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class FollowMethods implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final JsonArray follows = keep(server, "follows", "follow_list");
        final JsonArray reports = keep(server, "error_reports", "report_list");

        // Follow (type "0") or unfollow (type "1") an item for a user.
        server.method("10110", r -> {
            String user = r.str("user_id"), id = r.str("follow_id"), kind = r.str("follow_type"), type = r.str("type");
            if (user.isEmpty() || id.isEmpty() || kind.isEmpty() || !(type.equals("0") || type.equals("1"))) {
                return StubServer.bare(1, "关注失败");
            }
            JsonObject found = findFollow(follows, user, id, kind);
            if (type.equals("0") && found == null) {
                JsonObject follow = new JsonObject();
                follow.addProperty("USER_ID", user);
                follow.addProperty("FOLLOW_ID", id);
                follow.addProperty("FOLLOW_TYPE", kind);
                follow.addProperty("CREATE_TIME", now());
                follows.add(follow);
            } else if (type.equals("1") && found != null) {
                follows.remove(found);
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("follow_id", id);
            fields.addProperty("follow_type", kind);
            return StubServer.ok(fields);
        });

        // Follow state: code 0 followed, 1 not followed.
        server.method("10111", r -> {
            if (findFollow(follows, r.str("user_id"), r.str("follow_id"), r.str("follow_type")) == null) {
                return StubServer.bare(1, "未关注");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("follow_id", r.str("follow_id"));
            fields.addProperty("follow_type", r.str("follow_type"));
            return StubServer.ok(fields);
        });

        // An error report (纠错): kept with its title and text.
        server.method("10063", r -> {
            if (r.str("error_title").isEmpty() || r.str("error_content").isEmpty()) {
                return StubServer.bare(1, "纠错内容不能为空");
            }
            JsonObject report = new JsonObject();
            report.addProperty("USER_ID", r.str("user_id"));
            report.addProperty("ERROR_TITLE", r.str("error_title"));
            report.addProperty("ERROR_CONTENT", r.str("error_content"));
            report.addProperty("CREATE_TIME", now());
            reports.add(report);
            JsonObject fields = new JsonObject();
            fields.addProperty("error_title", r.str("error_title"));
            fields.addProperty("remark", "纠错信息已收到，我们会尽快核实");
            return StubServer.ok(fields);
        });
    }

    /** The list kept under server.data[file][key], made when absent. */
    private static JsonArray keep(StubServer server, String file, String key) {
        JsonObject holder = server.data.get(file);
        if (holder == null) {
            holder = new JsonObject();
            server.data.put(file, holder);
        }
        if (!holder.has(key)) {
            holder.add(key, new JsonArray());
        }
        return holder.getAsJsonArray(key);
    }

    private static JsonObject findFollow(JsonArray follows, String user, String id, String kind) {
        for (Iterator<JsonElement> it = follows.iterator(); it.hasNext(); ) {
            JsonObject follow = it.next().getAsJsonObject();
            if (follow.get("USER_ID").getAsString().equals(user) && follow.get("FOLLOW_ID").getAsString().equals(id)
                    && follow.get("FOLLOW_TYPE").getAsString().equals(kind)) {
                return follow;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
