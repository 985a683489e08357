/*
 * Backend replacement, news: categories (10037), the news list (10038), the base URL of the news
 * pages (10055) and the news page itself, all from data/news.json.
 */
package xsj.com.tonghanghulian.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class NewsMethods implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        server.method("10037", r -> StubServer.ok("news_type_list", server.data.get("news").get("news_type_list")));
        server.method("10038", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject news : server.list("news", "news_list")) {
                if ((r.str("news_type").isEmpty() || r.str("news_type").equals(news.get("NEWS_TYPE").getAsString()))
                        && StubServer.matches(news, "TITLE", r.str("keywords"))) {
                    found.add(served(r, news));
                }
            }
            List<JsonObject> page = StubServer.page(found, r, 10);
            return page.isEmpty() ? StubServer.noData() : StubServer.ok("news_list", StubServer.array(page));
        });
        server.method("10055", r -> {
            JsonObject fields = new JsonObject();
            fields.addProperty("url", r.base);
            fields.addProperty("remark", "新闻详情页面的地址");
            return StubServer.ok(fields);
        });
        server.page("/index.php/App_new/index/new_details", (query, base) -> {
            JsonObject news = server.find("news", "news_list", "NEWS_ID", String.valueOf(query.get("id")));
            return news == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + news.get("TITLE").getAsString()
                    + "</title></head><body><h1>" + news.get("TITLE").getAsString() + "</h1><p>"
                    + news.get("CONTENT").getAsString() + "</p></body></html>";
        });
    }

    /** A news item as answered: its picture on this server. */
    static JsonObject served(StubServer.Request r, JsonObject news) {
        JsonObject item = news.deepCopy();
        item.addProperty("IMG_URL", StubServer.picture(r, news.get("IMG_URL").getAsString()));
        return item;
    }
}
