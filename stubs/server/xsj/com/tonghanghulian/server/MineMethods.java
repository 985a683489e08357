/*
 * Backend replacement, the "mine" tab: login (10046), the SMS code of the password reset (10043:
 * sent when the request has no code, checked when it has one), the password reset (10045), a
 * user's profile (10119) and the edit of one of its fields (10120), and the talent ("0") and
 * company ("1") certifications: review state (10064) and submission with the uploaded photo
 * (10065). Users are in data/users.json; every change is kept on the user's object. No SMS
 * gateway exists here: a code sent is kept on the user (SMS_CODE) and printed to the log.
 */
package xsj.com.tonghanghulian.server;

import com.google.gson.JsonObject;

import java.net.URI;
import java.util.Random;

public class MineMethods implements StubServer.Area {
    private final Random random = new Random();

    @Override
    public void register(final StubServer server) {
        server.method("10046", r -> {
            JsonObject user = server.find("users", "users", "PHONE", r.str("mobile"));
            if (user == null) {
                return StubServer.bare(2, "用户不存在");
            }
            if (!user.get("PASSWORD").getAsString().equals(r.str("passwd"))) {
                return StubServer.bare(3, "密码错误");
            }
            JsonObject fields = new JsonObject();
            for (String key : new String[]{"USER_ID", "NICKNAME", "PHONE", "PERSON_ID"}) {
                fields.add(key, user.get(key));
            }
            return StubServer.ok("user", fields);
        });
        server.method("10043", r -> {
            JsonObject user = server.find("users", "users", "PHONE", r.str("phone"));
            if (user == null) {
                return StubServer.bare(4, "该手机号未注册");
            }
            if (!r.body.has("code")) {
                String code = String.format("%06d", random.nextInt(1000000));
                user.addProperty("SMS_CODE", code);
                user.addProperty("SMS_VERIFIED", false);
                System.out.println("[SMS] 验证码 " + code + " 发送至 " + r.str("phone"));
                return StubServer.ok(new JsonObject());
            }
            if (!user.has("SMS_CODE") || !user.get("SMS_CODE").getAsString().equals(r.str("code"))) {
                return StubServer.bare(7, "短信校验失败");
            }
            user.remove("SMS_CODE");
            user.addProperty("SMS_VERIFIED", true);
            return StubServer.ok(new JsonObject());
        });
        server.method("10045", r -> {
            JsonObject user = server.find("users", "users", "PHONE", r.str("phone"));
            if (user == null || !user.has("SMS_VERIFIED") || !user.get("SMS_VERIFIED").getAsBoolean()) {
                return StubServer.bare(7, "短信校验失败");
            }
            if (r.str("passwd").isEmpty()) {
                return StubServer.bare(-4, "缺少参数passwd");
            }
            user.addProperty("PASSWORD", r.str("passwd"));
            user.addProperty("SMS_VERIFIED", false);
            return StubServer.ok(new JsonObject());
        });
        server.method("10119", r -> {
            JsonObject user = server.find("users", "users", "USER_ID", r.str("user_id"));
            if (user == null) {
                return StubServer.noData();
            }
            JsonObject person = user.getAsJsonObject("person_detail").deepCopy();
            person.add("PERSON_ID", user.get("PERSON_ID"));
            return StubServer.ok("person_detail", person);
        });
        server.method("10120", r -> {
            JsonObject user = server.find("users", "users", "USER_ID", r.str("user_id"));
            if (user == null) {
                return StubServer.noData();
            }
            JsonObject person = user.getAsJsonObject("person_detail");
            String[][] fields = {{"name", "NAME"}, {"phone", "PHONE"}, {"sex", "SEX"}, {"birthday", "BIRTHDAY"},
                    {"age", "AGE"}, {"current_city", "CURRENT_CITY"}, {"description", "DESCRIPTION"}};
            boolean changed = false;
            for (String[] field : fields) {
                if (r.body.has(field[0])) {
                    person.addProperty(field[1], r.str(field[0]));
                    changed = true;
                }
            }
            return changed ? StubServer.ok(new JsonObject()) : StubServer.bare(-4, "缺少修改内容");
        });
        server.method("10064", r -> {
            JsonObject user = server.find("users", "users", "USER_ID", r.str("user_id"));
            String prefix = prefix(r.str("check_type"));
            if (user == null || prefix == null || user.get(prefix + "STATUS").getAsString().isEmpty()) {
                return StubServer.noData();
            }
            JsonObject check = new JsonObject();
            check.addProperty("CHECK_TYPE", r.str("check_type"));
            check.add("STATUS", user.get(prefix + "STATUS"));
            check.addProperty("IMG_URL", StubServer.picture(r, user.get(prefix + "IMG_URL").getAsString()));
            return StubServer.ok("check", check);
        });
        server.method("10065", r -> {
            JsonObject user = server.find("users", "users", "USER_ID", r.str("user_id"));
            String prefix = prefix(r.str("check_type"));
            if (user == null || prefix == null) {
                return StubServer.bare(1, "用户不存在");
            }
            String status = user.get(prefix + "STATUS").getAsString();
            if (status.equals("0") || status.equals("1")) {
                return StubServer.bare(8, "已提交认证资料");
            }
            // The photo must be in the store: http://<bucket>.<host>/<key> is the object /<bucket>/<key>.
            URI url = URI.create(r.str("img_url"));
            if (url.getHost() == null || !server.objects.containsKey("/" + url.getHost().split("\\.")[0] + url.getPath())) {
                return StubServer.bare(9, "认证图片不存在");
            }
            user.addProperty(prefix + "STATUS", "0");
            user.addProperty(prefix + "IMG_URL", r.str("img_url"));
            return StubServer.ok(new JsonObject());
        });
    }

    /** The user's fields of a certification type: "0" talent, "1" company. */
    private static String prefix(String checkType) {
        return checkType.equals("0") ? "TALENT_" : checkType.equals("1") ? "COMPANY_" : null;
    }
}
