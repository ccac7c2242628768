package ir.dorlalio.msg;

import anywheresoftware.b4a.BA;

public class main {
	private static boolean processGlobalsRun = false;

	public static Class<?> getObject() {
		return main.class;
	}

	/** Runs every module's process globals, once per process. */
	public static void initializeProcessGlobals() {
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				datetimes._process_globals();
				selectimage._process_globals();
				service_get._process_globals();
				service_get_host._process_globals();
				service_profile._process_globals();
				service_noti_coin._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
