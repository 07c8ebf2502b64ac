package evtevik.tool;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

public class Dialog {

	/**
	 * Shows the text as a toast that stays for the given time in milliseconds.
	 */
	public static void showToastCutomTime(Context context, String text, int ms) {
		final Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
		new CountDownTimer(ms, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				toast.show();
			}

			@Override
			public void onFinish() {
				toast.cancel();
			}
		}.start();
	}
}
