/*
 * Callers ask loadDrawable for a url; a cache hit returns at once, while a miss starts a new
 * thread per call that fetches the url, caches it under the lock on imageCache and posts the
 * callback through a handler on the main looper.
 */
package com.talbetix.zn.gallery_view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads images from urls off the main thread and keeps them in a soft cache, so each url is
 * fetched once while memory allows.
 */
public class AsyncImageLoader {
	/**
	 * Guarded by synchronizing on the map itself; the garbage collector may clear a value while
	 * its key stays in place.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/**
	 * Returns the drawable when it is cached. Otherwise returns null, loads it on a worker thread
	 * and hands it to callback on the main thread; a failed load leaves the callback uncalled.
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
		synchronized (imageCache) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			// A cleared reference counts as a miss, so the url is fetched again.
			if (softReference != null && softReference.get() != null) {
				return softReference.get();
			}
		}
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream inStream = new URL(imageUrl).openStream();
					final Drawable drawable = Drawable.createFromStream(inStream, "src");
					inStream.close();
					// A stream that does not decode gives null, which is neither cached nor
					// reported to the callback.
					if (drawable == null)
						return;
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					}
					handler.post(new Runnable() {
						public void run() {
							callback.imageLoaded(drawable, imageUrl);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return null;
	}
}
