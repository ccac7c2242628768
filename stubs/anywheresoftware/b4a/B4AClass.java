/* Stand-in for the B4A runtime's B4AClass: what every B4A class module is. */
package anywheresoftware.b4a;

public interface B4AClass {
	BA getBA();

	boolean IsInitialized();

	public abstract static class ImplB4AClass implements B4AClass {
		protected BA ba;

		public BA getBA() {
			return ba;
		}

		public boolean IsInitialized() {
			return ba != null;
		}

		/** The BA of the activity that is showing, or the class's own where none is. */
		public BA getActivityBA() {
			BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
			return activityBA != null ? activityBA : ba;
		}
	}
}
