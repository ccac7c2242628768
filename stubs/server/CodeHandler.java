/*
 * Part of the server stand-in (see Server): answers a code that service_get or service_profile posts.
 * The payload (form field "107") is "n<n fillers><key hash>,<device id>,<app version>,<6 fillers><code hash>,<texts>".
 */
package server;

import java.util.Map;

class CodeHandler implements Server.Handler {
	public Server.Answer handle(String path, Map<String, String> form, Server.Data data) throws Exception {
		String payload = form.get("107");
		String[] fields = payload == null ? new String[0] : payload.split(",", -1);
		if (fields.length < 4 || fields[3].length() < 6 + 32)
			return new Server.Answer(400, "Bad Request");
		if (Integer.parseInt(fields[2]) < Integer.parseInt(data.value("setting", "min_version")))
			return new Server.Answer(200, "<up>");
		String codeHash = fields[3].substring(6, 6 + 32);
		for (String[] row : data.rows("code"))
			if (Server.hex("MD5", row[1]).equals(codeHash))
				return new Server.Answer(200, Server.base64(row[2]));
		return new Server.Answer(200, "<error>," + data.value("setting", "unknown_code"));
	}
}
