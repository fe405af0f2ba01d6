/*
 * Stand-in routes for the notices (one category of data/notices.json at a time) and the lectures
 * (data/lectures.json), both paged by pageNo/pageSize.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.Map;

class Notices {
	/** GET category, pageNo, pageSize: {"res", "News":[...]} */
	static JsonElement byCategory(CampusServer s, Map<String, String> p) throws IOException {
		JsonElement all = s.load("notices.json").getAsJsonObject().get(p.getOrDefault("category", ""));
		return CampusServer.result("News", CampusServer.page(all == null ? new JsonArray() : all.getAsJsonArray(), p));
	}

	/** GET pageNo, pageSize: {"res", "Lecture":[...]} */
	static JsonElement lectures(CampusServer s, Map<String, String> p) throws IOException {
		return CampusServer.result("Lecture", CampusServer.page(s.load("lectures.json").getAsJsonArray(), p));
	}
}
