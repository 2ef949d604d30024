// Stand-in for afinal's net.tsz.afinal.FinalBitmap (the afinal library is not served by any
// registry reachable here). Only create, the config setters the app calls and display: the image
// is fetched with HttpURLConnection and decoded off the main thread, with a memory cache.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
	private static final int DEFAULT_MEMORY_CACHE = 4 * 1024 * 1024;
	private static final int TIMEOUT_MS = 10_000;
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "FinalBitmap");
		t.setDaemon(true);
		return t;
	});

	private int loadingImage;
	private int loadfailImage;
	private LruCache<String, Bitmap> memoryCache = newCache(DEFAULT_MEMORY_CACHE);
	// The url each view last asked for (main thread only), so late results for a recycled view are
	// dropped. Kept here rather than in a view tag.
	private final Map<ImageView, String> pending = new WeakHashMap<>();

	private FinalBitmap(Context context) {
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	/** Size in bytes; a size of 0 or less (e.g. an int overflow in the caller) keeps the current one. */
	public FinalBitmap configMemoryCacheSize(int bytes) {
		if (bytes > 0)
			memoryCache = newCache(bytes);
		return this;
	}

	/** No effect: there is no disk cache. */
	public FinalBitmap configDiskCacheSize(int bytes) {
		return this;
	}

	/** No effect: there is no disk cache. */
	public FinalBitmap configDiskCachePath(String path) {
		return this;
	}

	/** Call on the main thread. */
	public void display(final ImageView view, final String url) {
		if (url == null || url.isEmpty()) {
			pending.remove(view);
			if (loadfailImage != 0)
				view.setImageResource(loadfailImage);
			else if (loadingImage != 0)
				view.setImageResource(loadingImage);
			return;
		}
		pending.put(view, url);
		final LruCache<String, Bitmap> cache = memoryCache;
		Bitmap cached = cache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		if (loadingImage != 0)
			view.setImageResource(loadingImage);
		final Handler main = new Handler(Looper.getMainLooper());
		LOADER.execute(() -> {
			final Bitmap bitmap = fetch(url);
			main.post(() -> {
				if (bitmap != null)
					cache.put(url, bitmap);
				if (!url.equals(pending.get(view)))
					return; // the view has since been given another url
				pending.remove(view);
				if (bitmap != null)
					view.setImageBitmap(bitmap);
				else if (loadfailImage != 0)
					view.setImageResource(loadfailImage);
			});
		});
	}

	private static Bitmap fetch(String url) {
		URLConnection conn = null;
		try {
			conn = new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() >= 400)
				return null;
			byte[] data;
			try (InputStream in = conn.getInputStream()) {
				data = in.readAllBytes();
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception | OutOfMemoryError e) {
			return null;
		} finally {
			if (conn instanceof HttpURLConnection)
				((HttpURLConnection) conn).disconnect();
		}
	}

	private static LruCache<String, Bitmap> newCache(int bytes) {
		return new LruCache<String, Bitmap>(bytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}
}
