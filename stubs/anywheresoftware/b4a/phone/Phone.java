package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Stand-in for the B4A Phone library (anywheresoftware.b4a.phone.Phone), which no registry serves:
 * the device's SDK version, and ContentChooser, which lets the user pick content through the system
 * chooser. Only the members called in this project.
 */
public class Phone {
	public int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * Opens the system chooser for a MIME type; the pick is raised as
	 * "<event>_result(success, dir, fileName)", with dir File.ContentDir and the content URI as the name.
	 */
	public static class ContentChooser {
		private String eventName;

		public void Initialize(String eventName) {
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		public void Show(final BA ba, String mimeType, String title) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType(mimeType);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			final String event = eventName + "_result";
			ba.startActivityForResult(new BA.IOnActivityResult() {
				public void ResultArrived(int resultCode, Intent data) {
					// Raised once the activity is showing again, after its onResume.
					if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
						ba.raiseEventFromUI(ContentChooser.this, event, true, File.ContentDir, data.getData().toString());
					else
						ba.raiseEventFromUI(ContentChooser.this, event, false, "", "");
				}
			}, Intent.createChooser(intent, title));
		}
	}
}
