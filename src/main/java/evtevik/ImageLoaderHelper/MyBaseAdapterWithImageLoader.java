/*
 * Base for adapters that load row images through Universal Image Loader. Two shared
 * DisplayImageOptions are built lazily, one with a small placeholder and one with a big
 * placeholder; both cache in memory and on disk, scale EXACTLY and honour EXIF orientation.
 * Subclasses call displayImage or displayImageBigHolder, which pass the path, view, options and
 * the instance's listener to ImageLoaderHelper. The listener fades an image in only the first time
 * its URI finishes loading, and the record of URIs already shown is static, so every adapter
 * shares it until onDestroy clears it.
 */
package evtevik.ImageLoaderHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evtevik.kodsv1.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class MyBaseAdapterWithImageLoader extends MyBaseAdapter{

	/**
	 * Built on the first call and reused afterwards; the same drawable is shown while loading, for
	 * an empty URI and when loading fails.
	 */
	public static DisplayImageOptions getOptionDefault() {
		if (optionDefault == null) {
			int resourceIdOnLoading = R.drawable.ic_loading_small;
			int resourceIdOnEmpty = R.drawable.ic_loading_small;
			int resourceIdOnFail = R.drawable.ic_loading_small;
			optionDefault = new DisplayImageOptions.Builder().showImageOnLoading(resourceIdOnLoading)
					.showImageForEmptyUri(resourceIdOnEmpty).showImageOnFail(resourceIdOnFail).cacheInMemory(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
		}
		return optionDefault;
	}
	
	public static DisplayImageOptions getOptionDefaultBigHolder() {
		if (optionDefaultBigHolder == null) {
			int resourceIdOnLoading = R.drawable.ic_loading_big;
			int resourceIdOnEmpty = R.drawable.ic_loading_big;
			int resourceIdOnFail = R.drawable.ic_loading_big;
			optionDefaultBigHolder = new DisplayImageOptions.Builder().showImageOnLoading(resourceIdOnLoading)
					.showImageForEmptyUri(resourceIdOnEmpty).showImageOnFail(resourceIdOnFail).cacheInMemory(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
		}
		return optionDefaultBigHolder;
	}
	


	/**
	 * Static, so every adapter subclass shares the same two option objects.
	 */
	private static DisplayImageOptions optionDefault;
	private static DisplayImageOptions optionDefaultBigHolder;
	/**
	 * Each adapter has its own listener object, but all of them read and write the same static
	 * displayedImages list.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


	public MyBaseAdapterWithImageLoader(Context context) {
		super(context);
	}


	/**
	 * set image to image view
	 * 
	 * @param path image view path or url
	 * @param iv target image view
	 */
	protected void displayImage(String path, ImageView iv) {
		ImageLoaderHelper.diaplayImage(path, iv, getOptionDefault(), animateFirstListener);
	}
	
	protected void displayImageBigHolder(String path, ImageView iv) {
		ImageLoaderHelper.diaplayImage(path, iv, getOptionDefaultBigHolder(), animateFirstListener);
	}

	/**
	 * call on destroy
	 */
	public void onDestroy() {
		// The list is static, so clearing it affects every adapter: any URI that loads after this
		// call fades in again, even in adapters that are still on screen.
		AnimateFirstDisplayListener.displayedImages.clear();
	}


	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Holds each URI that has already faded in; it grows by one entry per distinct URI until
		 * onDestroy, and contains() scans it linearly.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// For example, the first completed load of "a.jpg" fades in over 500 ms and is
				// recorded, so later loads of "a.jpg", such as when a row is rebound, appear
				// without the fade. A null bitmap is neither animated nor recorded, so a later
				// successful load still fades in.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
