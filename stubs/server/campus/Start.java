/*
 * Stand-in routes for the app's start: the visit ping and the device registration (recorded by
 * CampusServer), the update check and the weather feed.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

class Start {
	/** /app/sendVistInfo.do and /device/registerDevice.do: res tells whether the fields came */
	static JsonElement received(Map<String, String> p, String... keys) {
		JsonObject o = new JsonObject();
		boolean all = true;
		for (String k : keys) {
			all &= p.containsKey(k);
		}
		o.addProperty("res", all);
		return o;
	}

	/** /update/clientUpdate.do?type=: the newest version of that type in versions.json */
	static JsonElement clientUpdate(CampusServer s, Map<String, String> p) throws IOException {
		JsonObject newest = null;
		for (JsonElement e : s.load("versions.json").getAsJsonArray()) {
			JsonObject v = e.getAsJsonObject();
			if (v.get("type").getAsString().equals(p.get("type")) && (newest == null
					|| v.get("bbh").getAsInt() > newest.get("bbh").getAsInt())) {
				newest = v;
			}
		}
		JsonArray list = new JsonArray();
		if (newest != null) {
			JsonObject v = new JsonObject();
			v.add("bbh", newest.get("bbh"));
			v.add("wjlj", newest.get("wjlj"));
			list.add(v);
		}
		return CampusServer.result("version", list);
	}

	/** www.weather.com.cn/adat/sk/<city>.html: that city's entry of weather.json */
	static JsonElement weather(CampusServer s, String route) throws IOException {
		String city = route.replaceAll(".*/(\\w+)\\.html$", "$1");
		JsonObject o = new JsonObject();
		o.add("weatherinfo", s.load("weather.json").getAsJsonObject().get(city));
		return o;
	}
}
