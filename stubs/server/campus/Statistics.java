/*
 * Stand-in for the new-student statistics of the jobs host (jobs.campus.example/edu/getNewStudentStat):
 * the enrolment counts of its data (data/enrolment.json: colleges, their majors, their classes with
 * admitted LQ, reported BD and paid CW) summed up to the level asked for.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

class Statistics {
	/** the code that asks for all colleges */
	static final String ALL = "00000000";

	/**
	 * type xytj: the colleges (code 00000000, or that one college), zytj: the majors of the college
	 * with that code, bjtj: the classes of the major with that code. The totals of that level in
	 * "info", its rows in "xytj".
	 */
	static JsonObject newStudentStat(CampusServer server, Map<String, String> p) throws IOException {
		JsonObject data = server.load("enrolment.json").getAsJsonObject();
		String type = p.getOrDefault("type", "");
		String code = p.getOrDefault("code", "");
		JsonArray rows = new JsonArray();
		int[] total = new int[3];
		for (JsonElement c : data.getAsJsonArray("colleges")) {
			JsonObject college = c.getAsJsonObject();
			if ("xytj".equals(type) && (ALL.equals(code) || code.equals(str(college, "YXSH")))) {
				JsonObject row = row(college, total);
				row.addProperty("YXSH", str(college, "YXSH"));
				row.addProperty("XY", str(college, "XY"));
				rows.add(row);
			}
			for (JsonElement m : college.getAsJsonArray("majors")) {
				JsonObject major = m.getAsJsonObject();
				if ("zytj".equals(type) && code.equals(str(college, "YXSH"))) {
					JsonObject row = row(major, total);
					row.addProperty("LQZYDM", str(major, "LQZYDM"));
					row.addProperty("LQZYMC", str(major, "LQZYMC"));
					rows.add(row);
				}
				for (JsonElement k : major.getAsJsonArray("classes")) {
					JsonObject klass = k.getAsJsonObject();
					if ("bjtj".equals(type) && code.equals(str(major, "LQZYDM"))) {
						JsonObject row = row(klass, total);
						row.addProperty("BJ", str(klass, "BJ"));
						rows.add(row);
					}
				}
			}
		}
		JsonObject info = new JsonObject();
		info.addProperty("DQNF", str(data, "year"));
		info.addProperty("ZSZRS", total[0]);
		info.addProperty("BDZRS", total[1]);
		info.addProperty("CWJFZRS", total[2]);
		info.addProperty("WDRS", total[0] - total[1]);
		JsonArray infos = new JsonArray();
		infos.add(info);
		JsonObject o = new JsonObject();
		o.add("info", infos);
		o.add("xytj", rows);
		return o;
	}

	/** the counts of a college, major or class (summed over its classes), added to the totals */
	private static JsonObject row(JsonObject unit, int[] total) {
		int[] n = new int[3];
		count(unit, n);
		for (int i = 0; i < 3; i++) {
			total[i] += n[i];
		}
		JsonObject row = new JsonObject();
		row.addProperty("LQ", n[0]);
		row.addProperty("BD", n[1]);
		row.addProperty("BDBFB", percent(n[1], n[0]));
		row.addProperty("CW", n[2]);
		row.addProperty("CWBFB", percent(n[2], n[0]));
		return row;
	}

	private static void count(JsonObject unit, int[] n) {
		if (unit.has("classes")) {
			for (JsonElement k : unit.getAsJsonArray("classes")) {
				count(k.getAsJsonObject(), n);
			}
		} else if (unit.has("majors")) {
			for (JsonElement m : unit.getAsJsonArray("majors")) {
				count(m.getAsJsonObject(), n);
			}
		} else {
			n[0] += unit.get("LQ").getAsInt();
			n[1] += unit.get("BD").getAsInt();
			n[2] += unit.get("CW").getAsInt();
		}
	}

	private static String percent(int part, int whole) {
		return String.format(Locale.ROOT, "%.1f%%", whole == 0 ? 0.0 : 100.0 * part / whole);
	}

	private static String str(JsonObject o, String key) {
		return o.get(key).getAsString();
	}
}
