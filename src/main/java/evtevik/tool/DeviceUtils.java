/*
 * Answers whether the device currently has a connected network, using the system connectivity
 * service.
 */
package evtevik.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils {

	/**
	 * Whether the active network is connected.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which reads as offline.
		return info != null && info.isConnected();
	}
}
