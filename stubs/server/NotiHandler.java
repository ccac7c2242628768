/*
 * Part of the server stand-in (see Server): answers the notification address that service_noti_coin
 * posts to. The form field "115,119,103,116,123" is "<user id>,<last notification id>,<last like id>";
 * the answer is a JSON array of the user's entries (data file: noti|id|user|type|count|text|date, oldest
 * first) newer than those ids, likes (type 748) against the like id, newest first.
 */
package server;

import java.util.List;
import java.util.Map;

class NotiHandler implements Server.Handler {
	public Server.Answer handle(String path, Map<String, String> form, Server.Data data) {
		String[] posted = String.valueOf(form.get("115,119,103,116,123")).split(",", -1);
		if (posted.length < 3)
			return new Server.Answer(400, "Bad Request");
		List<String[]> rows = data.rows("noti");
		StringBuilder json = new StringBuilder("[");
		for (int i = rows.size() - 1; i >= 0; i--) {
			String[] r = rows.get(i);
			if (!r[2].equals(posted[0]) || Long.parseLong(r[1]) <= id(r[3].equals("748") ? posted[2] : posted[1]))
				continue;
			json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(q(r[1])).append(",\"txt2\":").append(q(r[3]))
					.append(",\"count_sefaresh\":").append(q(r[4])).append(",\"txt\":").append(q(r[5])).append(",\"date\":").append(q(r[6])).append('}');
		}
		return new Server.Answer(200, json.append(']').toString());
	}

	private static long id(String s) {
		return s.isEmpty() ? 0 : Long.parseLong(s);
	}

	private static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
