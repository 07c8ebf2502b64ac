package evtevik.tool;

import android.util.Log;

public class Debug {

	/**
	 * Logs the value at the place that the exception's stack trace names.
	 */
	public static void log(Exception e, Object value) {
		StackTraceElement place = e.getStackTrace()[0];
		Log.d(place.getClassName(), place.getMethodName() + ":" + place.getLineNumber() + " " + value);
	}
}
