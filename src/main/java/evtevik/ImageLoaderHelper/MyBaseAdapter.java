package evtevik.ImageLoaderHelper;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Base of the app's list adapters: keeps the context.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
	protected Context context;

	public MyBaseAdapter(Context context) {
		this.context = context;
	}
}
