/*
 * Stand-in for the weekly meetings of the api host (/meeting/fetchCurrentMeeting.do and
 * /meeting/getMeetingWeek.do): the term of its data (data/meetings.json: the Monday the term starts,
 * its number of weeks, and meetings held on a weekday of some weeks) laid on the server's calendar.
 * The stand-in's term repeats every maxWeek weeks from termStart, so that whatever today's date is,
 * it falls in a week of the term.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Map;

class Meetings {
	private static final String[] DAYS = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	/** the week that holds today, with today's date and weekday in currentDate */
	static JsonObject current(CampusServer server, Map<String, String> p) throws IOException {
		JsonObject term = server.load("meetings.json").getAsJsonObject();
		return week(term, currentWeek(term, LocalDate.now()), LocalDate.now());
	}

	/** week N (parameter weeks) of the term; currentDate is today's only when today is in that week */
	static JsonObject oneWeek(CampusServer server, Map<String, String> p) throws IOException {
		JsonObject term = server.load("meetings.json").getAsJsonObject();
		return week(term, Integer.parseInt(p.get("weeks").trim()), LocalDate.now());
	}

	/** the week of the term that holds the day, from 1 */
	private static int currentWeek(JsonObject term, LocalDate day) {
		LocalDate start = LocalDate.parse(term.get("termStart").getAsString()).with(DayOfWeek.MONDAY);
		long weeks = ChronoUnit.WEEKS.between(start, day.with(DayOfWeek.MONDAY));
		return (int) Math.floorMod(weeks, (long) term.get("maxWeek").getAsInt()) + 1;
	}

	private static JsonObject week(JsonObject term, int n, LocalDate today) {
		int current = currentWeek(term, today);
		LocalDate monday = today.with(DayOfWeek.MONDAY).plusWeeks(n - current);
		JsonArray list = new JsonArray();
		for (int day = 1; day <= 7; day++) {
			for (JsonElement e : term.getAsJsonArray("meetings")) {
				JsonObject m = e.getAsJsonObject();
				if (m.get("day").getAsInt() != day || !inWeeks(m.get("weeks").getAsString(), n)) {
					continue;
				}
				JsonObject o = new JsonObject();
				o.addProperty("startTime", m.get("startTime").getAsString());
				o.addProperty("startDate", monday.plusDays(day - 1).toString());
				o.addProperty("compere", m.get("compere").getAsString());
				o.addProperty("subject", m.get("subject").getAsString());
				o.addProperty("attendee", m.get("attendee").getAsString());
				o.addProperty("roomId", m.get("roomId").getAsString());
				o.addProperty("part", m.get("part").getAsString());
				o.addProperty("week", DAYS[day - 1]);
				list.add(o);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("currentDate", n == current ? today + " " + DAYS[today.getDayOfWeek().getValue() - 1] : "");
		o.addProperty("currentWeek", String.valueOf(n));
		o.addProperty("scope", monday + "~" + monday.plusDays(6));
		o.addProperty("maxWeek", term.get("maxWeek").getAsString());
		o.add("Meetings", list);
		return o;
	}

	/** weeks as "1-20", "3" or "2,4,6-8" */
	private static boolean inWeeks(String weeks, int n) {
		for (String part : weeks.split(",")) {
			String[] r = part.trim().split("-");
			int from = Integer.parseInt(r[0].trim());
			int to = r.length > 1 ? Integer.parseInt(r[1].trim()) : from;
			if (n >= from && n <= to) {
				return true;
			}
		}
		return false;
	}
}
