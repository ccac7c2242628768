/*
 * Part of the server stand-in (see Server): answers a page address that service_get_host posts to,
 * with the page kept for the posted code, else the 404 page whose title service_get_host looks for.
 */
package server;

import java.util.Map;

class PageHandler implements Server.Handler {
	public Server.Answer handle(String path, Map<String, String> form, Server.Data data) {
		String code = form.isEmpty() ? "" : form.values().iterator().next();
		String page = data.value("page", code);
		if (page != null)
			return new Server.Answer(200, page);
		return new Server.Answer(404, "<html><head><title>\u062e\u0637\u0627 404 - \u0635\u0641\u062d\u0647 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f | \u0622\u067e\u0627\u0631\u0627\u062a</title></head><body>404</body></html>");
	}
}
