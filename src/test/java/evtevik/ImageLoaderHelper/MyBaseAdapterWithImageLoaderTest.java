/*
 * Robolectric tests of image display through a bare adapter: each test writes PNG files to the
 * cache dir, asks the adapter to show them and checks which bitmap the ImageView holds and whether
 * a fade-in ran. Loading finishes off the main thread, so waits poll by sleeping and draining the
 * main looper until the expected width appears. Bitmaps are told apart only by width.
 */
package evtevik.ImageLoaderHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MyBaseAdapterWithImageLoaderTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** The smallest list adapter, as the app's own adapters extend the helper. */
	static class Adapter extends MyBaseAdapterWithImageLoader {
		Adapter(Context context) {
			super(context);
		}

		/**
		 * The list members return empty values because only the inherited display methods are
		 * exercised.
		 */
		public int getCount() {
			return 0;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}
	}

	private String image(String name) throws Exception {
		File file = new File(context.getCacheDir(), name);
		// A black 40 by 20 PNG, so the loaded image's width, 40, differs from both placeholder
		// widths.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getAbsolutePath();
	}

	/** Width of the shown bitmap: 32 for the small placeholder, 96 for the big one, 40 for the image. */
	private static int shownWidth(ImageView iv) {
		// Fails when the view holds no bitmap drawable yet.
		return ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth();
	}

	private static Animation fadeIn(ImageView iv) {
		// Robolectric records animations started on the view; the first one, if any, is taken as
		// the fade-in.
		List<Animation> animations = shadowOf(iv).getAnimations();
		return animations.isEmpty() ? null : animations.get(0);
	}

	private static void awaitWidth(ImageView iv, int width) throws InterruptedException {
		// Up to 100 rounds of 50 ms, about five seconds, idling the main looper each round so the
		// loader's posted display runs; a timeout shows up as a failed width assert.
		for (int i = 0; i < 100 && shownWidth(iv) != width; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(width, shownWidth(iv));
	}

	@Test
	public void showsImageAfterPlaceholderFadingInOnlyOnFirstDisplay() throws Exception {
		Adapter adapter = new Adapter(context);
		String path = image("a.png");
		ImageView first = new ImageView(context);
		adapter.displayImage(path, first);
		// Checked right after the call, before the file can have loaded.
		assertEquals(32, shownWidth(first));
		awaitWidth(first, 40);
		// A first display of this path is expected to fade in over 500 ms.
		assertEquals(500, fadeIn(first).getDuration());

		ImageView again = new ImageView(context);
		adapter.displayImage("file://" + path, again);
		awaitWidth(again, 40);
		assertNull(fadeIn(again));

		// The test expects onDestroy to forget earlier displays, so the same path fades in again
		// with an AlphaAnimation.
		adapter.onDestroy();
		ImageView afterDestroy = new ImageView(context);
		adapter.displayImage(path, afterDestroy);
		awaitWidth(afterDestroy, 40);
		assertTrue(fadeIn(afterDestroy) instanceof AlphaAnimation);
	}

	@Test
	public void placeholdersForBigHolderEmptyPathAndMissingFile() throws Exception {
		Adapter adapter = new Adapter(context);
		ImageView big = new ImageView(context);
		adapter.displayImageBigHolder(image("b.png"), big);
		assertEquals(96, shownWidth(big));
		awaitWidth(big, 40);

		ImageView empty = new ImageView(context);
		adapter.displayImage("", empty);
		// An empty path is expected to leave the small placeholder.
		assertEquals(32, shownWidth(empty));

		ImageView missing = new ImageView(context);
		adapter.displayImageBigHolder(new File(context.getCacheDir(), "missing.png").getAbsolutePath(), missing);
		// A missing file never changes the width, so a fixed half second of waiting replaces
		// polling before checking the big placeholder stays and no fade-in ran.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(96, shownWidth(missing));
		assertNull(fadeIn(missing));
	}
}
