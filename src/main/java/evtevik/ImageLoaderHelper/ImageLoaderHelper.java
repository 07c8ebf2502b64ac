package evtevik.ImageLoaderHelper;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderHelper {

	/**
	 * Shows the image at path (a plain file path or a URI) in iv; the loader is set up on first use.
	 */
	public static void diaplayImage(String path, ImageView iv, DisplayImageOptions options, ImageLoadingListener listener) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(iv.getContext().getApplicationContext()));
		}
		if (path != null && path.startsWith("/")) {
			path = Scheme.FILE.wrap(path);
		}
		loader.displayImage(path, iv, options, listener);
	}
}
