/*
 * Stand-in routes for the user side of the campus servers: the login check (api host), the
 * profile of a user (dorm host) and the feedback box. Users come from data/users.json.
 */
package campus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

class Login {
	/** the nine profile fields the app reads */
	private static final String[] PROFILE = { "userId", "userName", "orgCode", "orgName", "mobile",
			"gender", "genderStr", "type", "typeStr" };

	/** POST userName, password: res and msg {message, userName, userType} */
	static JsonElement login(CampusServer s, Map<String, String> p) throws IOException {
		JsonObject user = user(s, p.get("userName"));
		JsonObject msg = new JsonObject();
		boolean ok = user != null && user.get("password").getAsString().equals(p.get("password"));
		if (user == null) {
			msg.addProperty("message", "用户不存在");
		} else if (!ok) {
			msg.addProperty("message", "密码错误");
		} else {
			msg.addProperty("message", "登录成功");
		}
		msg.addProperty("userName", ok ? user.get("userName").getAsString() : "");
		msg.addProperty("userType", ok ? user.get("type").getAsString() : "");
		JsonObject o = new JsonObject();
		o.addProperty("res", ok);
		o.add("msg", msg);
		return o;
	}

	/** GET userId: that user's profile, flat; an unknown user is not found */
	static JsonElement profile(CampusServer s, Map<String, String> p) throws IOException {
		JsonObject user = user(s, p.get("userId"));
		if (user == null) {
			return null;
		}
		JsonObject o = new JsonObject();
		for (String key : PROFILE) {
			o.add(key, user.get(key));
		}
		return o;
	}

	/** POST userId, title, contents (recorded with every request): res true when there is text */
	static JsonElement leaveword(Map<String, String> p) {
		JsonObject o = new JsonObject();
		o.addProperty("res", !p.getOrDefault("contents", "").trim().isEmpty());
		return o;
	}

	private static JsonObject user(CampusServer s, String account) throws IOException {
		for (JsonElement e : s.load("users.json").getAsJsonArray()) {
			JsonObject u = e.getAsJsonObject();
			if (u.get("account").getAsString().equals(account)) {
				return u;
			}
		}
		return null;
	}
}
