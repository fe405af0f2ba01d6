/*
 * Stand-in for the employment service of the jobs host (jobs.campus.example/edu/getEmploymentInfo.do
 * and /edu/getEmploymentDetail): the employers, their postings (recruitment "zp", internships "sx")
 * and the job fairs "zph" and career talks "xjh" of its data (data/employment.json).
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

class Employment {
	/**
	 * One page (pageNo, pageSize) of the postings or events of that type, numbered by RN within
	 * the type, in "ListOrderedMap": postings as employer, address and closing date, events with
	 * all their fields.
	 */
	static JsonObject info(CampusServer server, Map<String, String> p) throws IOException {
		JsonObject data = server.load("employment.json").getAsJsonObject();
		String type = p.getOrDefault("type", "");
		JsonArray all = new JsonArray();
		if ("zp".equals(type) || "sx".equals(type)) {
			for (JsonElement e : data.getAsJsonArray("postings")) {
				JsonObject posting = e.getAsJsonObject();
				if (type.equals(posting.get("type").getAsString())) {
					String name = posting.get("employer").getAsString();
					JsonObject row = new JsonObject();
					row.addProperty("RN", all.size() + 1);
					row.addProperty("YRDWMC", name);
					row.addProperty("DWDZ", employer(data, name).get("dwdz").getAsString());
					row.addProperty("JZSJ", posting.get("JZSJ").getAsString());
					all.add(row);
				}
			}
		} else {
			for (JsonElement e : data.getAsJsonArray("events")) {
				JsonObject event = e.getAsJsonObject();
				if (type.equals(event.get("type").getAsString())) {
					JsonObject row = new JsonObject();
					row.addProperty("RN", all.size() + 1);
					for (Map.Entry<String, JsonElement> field : event.entrySet()) {
						if (!"type".equals(field.getKey())) {
							row.add(field.getKey(), field.getValue());
						}
					}
					all.add(row);
				}
			}
		}
		JsonObject o = new JsonObject();
		o.add("ListOrderedMap", CampusServer.page(all, p));
		return o;
	}

	/**
	 * The facts of the employer named by company and the positions of its posting of that type in
	 * "employDetailList"; an empty list when it has no such posting.
	 */
	static JsonObject detail(CampusServer server, Map<String, String> p) throws IOException {
		JsonObject data = server.load("employment.json").getAsJsonObject();
		String type = p.getOrDefault("type", "");
		String company = p.getOrDefault("company", "");
		JsonObject o = new JsonObject();
		for (JsonElement e : data.getAsJsonArray("postings")) {
			JsonObject posting = e.getAsJsonObject();
			if (type.equals(posting.get("type").getAsString())
					&& company.equals(posting.get("employer").getAsString())) {
				o = employer(data, company).deepCopy();
				o.add("employDetailList", posting.getAsJsonArray("positions"));
				return o;
			}
		}
		o.add("employDetailList", new JsonArray());
		return o;
	}

	private static JsonObject employer(JsonObject data, String name) {
		for (JsonElement e : data.getAsJsonArray("employers")) {
			if (name.equals(e.getAsJsonObject().get("yrdwmc").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		throw new IllegalStateException("no employer " + name + " in employment.json");
	}
}
