package com.xy.xypay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images from the network once and keeps them in memory, shared by all loaders.
 */
public class AsyncBitmapLoader {
	/**
	 * The map is static and synchronized, so all instances and threads share it. Entries are never
	 * removed here.
	 */
	private static final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());

	public interface ImageCallBack {
		void imageLoad(ImageView imageView, Bitmap bitmap);
	}

	/**
	 * Returns the cached image of url at once. Otherwise returns null, downloads it on a
	 * background thread, caches it and hands it to callback on the main thread. view and
	 * callback may be null (a preload).
	 */
	public Bitmap loadBitmap(final ImageView view, final String url, final ImageCallBack callback) {
		Bitmap cached = cache.get(url);
		if (cached != null) {
			return cached;
		}
		// Two calls for one url before the first finishes both download it, and the later put
		// replaces the earlier.
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				// When a download fails nothing is cached and the callback is not called, so the
				// next call tries again.
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				if (callback != null) {
					// The callback always runs on the main thread, so it may touch the view.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							callback.imageLoad(view, bitmap);
						}
					});
				}
			}
		}.start();
		// null means the image is not ready yet. It arrives later through the callback.
		return null;
	}

	private static Bitmap download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				return BitmapFactory.decodeStream(conn.getInputStream());
			} finally {
				// The connection is closed even when decoding throws.
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
