package com.mibero;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Waits for Picasso and reads the colours that tell the shirts apart (tests run with NATIVE
 * graphics).
 */
final class Pictures {

	/** Picasso decodes on its own threads, hands over on the main looper and fades in. */
	static void deliver(ImageView view) throws InterruptedException {
		for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** The colour in the middle of a shirt, as its drawable holds it. */
	static int colourOf(int drawable) {
		return middle(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable));
	}

	/** The colour in the middle of what the view shows. */
	static int shown(ImageView view) {
		return middle(((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	private static int middle(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}
}
