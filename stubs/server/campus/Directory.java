/*
 * Stand-in for the staff and student directories of the api host (/org/...): one directory in its
 * data (data/directory.json): organisations with their category code lbdm and their staff, and
 * colleges with their enrolment years, each year's classes and each class's students.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

class Directory {
	/** the staff fields a member entry carries (ContactsParser reads all of them, in this order) */
	private static final String[] STAFF = { "housePhone", "unicom", "cmcc", "rybh", "xzzw", "xm", "zzmc",
			"cmccShort", "chinanetShort", "chinaNet", "officePhone2", "unicomShort", "jgdm", "officePhone" };
	/** the student fields StuContactsParser reads */
	private static final String[] STUDENT = { "classCode", "userid", "username", "sex", "photourl", "orgname",
			"startyear", "classname", "mobile", "email" };

	/** /org/getOrgCategory.do: the organisations */
	static JsonObject orgCategory(CampusServer server, Map<String, String> p) throws IOException {
		JsonArray list = new JsonArray();
		for (JsonElement e : data(server).getAsJsonArray("orgs")) {
			list.add(org(e.getAsJsonObject()));
		}
		return CampusServer.result("orgcategory", list);
	}

	/** /org/getMembersByOrgId.do: the staff of the organisation whose code (lbdm, as the app sends it) is orgId */
	static JsonObject members(CampusServer server, Map<String, String> p) throws IOException {
		String orgId = p.getOrDefault("orgId", "");
		JsonArray list = new JsonArray();
		for (JsonElement e : data(server).getAsJsonArray("orgs")) {
			JsonObject org = e.getAsJsonObject();
			if (orgId.equals(org.get("lbdm").getAsString())) {
				for (JsonElement m : org.getAsJsonArray("members")) {
					list.add(member(org, m.getAsJsonObject()));
				}
			}
		}
		return CampusServer.result("members", list);
	}

	/** /org/queryMembersInfo.do: the staff whose name or number holds the text param */
	static JsonObject queryMembers(CampusServer server, Map<String, String> p) throws IOException {
		String param = p.getOrDefault("param", "").trim();
		JsonArray list = new JsonArray();
		for (JsonElement e : data(server).getAsJsonArray("orgs")) {
			JsonObject org = e.getAsJsonObject();
			for (JsonElement m : org.getAsJsonArray("members")) {
				JsonObject member = m.getAsJsonObject();
				if (matches(param, member, "xm", "rybh")) {
					list.add(member(org, member));
				}
			}
		}
		return CampusServer.result("membersInfo", list);
	}

	/** /org/getCollCategory.do: the colleges */
	static JsonObject collCategory(CampusServer server, Map<String, String> p) throws IOException {
		JsonArray list = new JsonArray();
		for (JsonElement e : data(server).getAsJsonArray("colleges")) {
			list.add(org(e.getAsJsonObject()));
		}
		return CampusServer.result("collcategory", list);
	}

	/** /org/getCollYear.do: the enrolment years of college orgId */
	static JsonObject collYear(CampusServer server, Map<String, String> p) throws IOException {
		JsonArray list = new JsonArray();
		for (JsonElement c : data(server).getAsJsonArray("colleges")) {
			JsonObject college = c.getAsJsonObject();
			if (!p.getOrDefault("orgId", "").equals(college.get("zzbh").getAsString())) {
				continue;
			}
			for (JsonElement y : college.getAsJsonArray("years")) {
				JsonObject year = y.getAsJsonObject();
				JsonObject o = new JsonObject();
				o.addProperty("xnname", year.get("xnname").getAsString());
				o.addProperty("xncode", year.get("xncode").getAsString());
				list.add(o);
			}
		}
		return CampusServer.result("collyear", list);
	}

	/** /org/getClassInfo.do: the classes of college orgId enrolled in year xn */
	static JsonObject classInfo(CampusServer server, Map<String, String> p) throws IOException {
		JsonArray list = new JsonArray();
		for (JsonElement c : data(server).getAsJsonArray("colleges")) {
			JsonObject college = c.getAsJsonObject();
			for (JsonElement y : college.getAsJsonArray("years")) {
				JsonObject year = y.getAsJsonObject();
				if (!p.getOrDefault("orgId", "").equals(college.get("zzbh").getAsString())
						|| !p.getOrDefault("xn", "").equals(year.get("xncode").getAsString())) {
					continue;
				}
				for (JsonElement k : year.getAsJsonArray("classes")) {
					JsonObject klass = k.getAsJsonObject();
					JsonObject o = new JsonObject();
					o.addProperty("classname", klass.get("classname").getAsString());
					o.addProperty("classcode", klass.get("classcode").getAsString());
					list.add(o);
				}
			}
		}
		return CampusServer.result("classinfo", list);
	}

	/** /org/getStuBasicInfo.do: the students of class classCode (year xn, college orgId) */
	static JsonObject students(CampusServer server, Map<String, String> p) throws IOException {
		return stuinfo(server, p, null);
	}

	/** /org/getStuBasicInfoByParam.do: the students whose name or number holds the text param */
	static JsonObject queryStudents(CampusServer server, Map<String, String> p) throws IOException {
		return stuinfo(server, p, p.getOrDefault("param", "").trim());
	}

	/** {"stuinfo":[...]} of the students of the class asked for, or of those matching param */
	private static JsonObject stuinfo(CampusServer server, Map<String, String> p, String param) throws IOException {
		JsonArray list = new JsonArray();
		for (JsonElement c : data(server).getAsJsonArray("colleges")) {
			JsonObject college = c.getAsJsonObject();
			for (JsonElement y : college.getAsJsonArray("years")) {
				JsonObject year = y.getAsJsonObject();
				for (JsonElement k : year.getAsJsonArray("classes")) {
					JsonObject klass = k.getAsJsonObject();
					boolean inClass = p.getOrDefault("orgId", "").equals(college.get("zzbh").getAsString())
							&& p.getOrDefault("xn", "").equals(year.get("xncode").getAsString())
							&& p.getOrDefault("classCode", "").equals(klass.get("classcode").getAsString());
					for (JsonElement s : klass.getAsJsonArray("students")) {
						JsonObject student = s.getAsJsonObject();
						if (param == null ? inClass : matches(param, student, "username", "userid")) {
							list.add(student(college, year, klass, student));
						}
					}
				}
			}
		}
		JsonObject o = new JsonObject();
		o.add("stuinfo", list);
		return o;
	}

	private static JsonObject data(CampusServer server) throws IOException {
		return server.load("directory.json").getAsJsonObject();
	}

	/** an organisation or college as OrganizationParser reads it */
	private static JsonObject org(JsonObject org) {
		JsonObject o = new JsonObject();
		o.addProperty("zzbh", org.get("zzbh").getAsString());
		o.addProperty("zzmc", org.get("zzmc").getAsString());
		o.addProperty("lbdm", org.get("lbdm").getAsString());
		return o;
	}

	/** a staff entry with every field (empty when the data has none) and its organisation */
	private static JsonObject member(JsonObject org, JsonObject member) {
		JsonObject o = new JsonObject();
		for (String key : STAFF) {
			o.addProperty(key, member.has(key) ? member.get(key).getAsString() : "");
		}
		o.addProperty("zzmc", org.get("zzmc").getAsString());
		o.addProperty("jgdm", org.get("zzbh").getAsString());
		return o;
	}

	/** a student entry with every field, its class, year and college filled in */
	private static JsonObject student(JsonObject college, JsonObject year, JsonObject klass, JsonObject student) {
		JsonObject o = new JsonObject();
		for (String key : STUDENT) {
			o.addProperty(key, student.has(key) ? student.get(key).getAsString() : "");
		}
		o.addProperty("classCode", klass.get("classcode").getAsString());
		o.addProperty("orgname", college.get("zzmc").getAsString());
		o.addProperty("startyear", year.get("xncode").getAsString());
		o.addProperty("classname", klass.get("classname").getAsString());
		return o;
	}

	/** a non-empty text found in one of the fields */
	private static boolean matches(String text, JsonObject o, String... keys) {
		if (text.isEmpty()) {
			return false;
		}
		for (String key : keys) {
			if (o.has(key) && o.get(key).getAsString().contains(text)) {
				return true;
			}
		}
		return false;
	}
}
