/*
 * loadImage, and its alias load, share a URL-keyed bitmap map, a three-thread download pool and a
 * main-thread handler. The lock on the cache map also guards the view-to-URL map.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads campaign images off the UI thread into image views, keeping each image once fetched. A
 * view shows the image of the URL it was asked for last.
 */
public class ImageLoader {
	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	/**
	 * At most three downloads run at once; the rest wait in the pool's queue.
	 */
	private static final ExecutorService workers = Executors.newFixedThreadPool(3);
	private static final Handler main = new Handler(Looper.getMainLooper());
	/** The URL each view was asked for last. */
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public static void init(Context context) {
	}

	public static void getInstance(Context context) {
	}

	public static void load(String url, ImageView view, boolean unused) {
		loadImage(url, view, unused);
	}

	public static void loadImage(final String url, final ImageView view, boolean unused) {
		// A null or empty URL or a null view is ignored; the view keeps what it shows.
		if (url == null || url.length() == 0 || view == null) return;
		Bitmap known;
		synchronized (cache) {
			// Recording the URL even on a cache hit stops an older pending download from replacing
			// this image.
			wanted.put(view, url);
			known = cache.get(url);
		}
		if (known != null) {
			view.setImageBitmap(known);
			return;
		}
		workers.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				// A failed or undecodable fetch is not cached, so a later call tries again.
				if (bitmap == null) return;
				synchronized (cache) {
					cache.put(url, bitmap);
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						synchronized (cache) {
							// Example: the view is asked for A, then B; if A arrives last, this
							// check drops it, though A stays cached.
							if (!url.equals(wanted.get(view))) return;
						}
						view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/**
	 * Drops only the cached bitmaps; views keep what they show and the view-to-URL map is
	 * unchanged.
	 */
	public static void clearCache() {
		synchronized (cache) {
			cache.clear();
		}
	}

	private static Bitmap fetch(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read give up after 5000 ms; any exception yields null.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
