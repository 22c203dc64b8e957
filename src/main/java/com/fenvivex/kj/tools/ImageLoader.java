/*
 * Shows remote images in ImageViews. DisplayImage first notes the view's original drawable and the
 * address it should show. A cache hit is shown at once. Otherwise the placeholder goes back in and
 * a pool thread downloads and decodes the image. The thread adds the bitmap to the shared cache
 * and posts it to the main thread. There it is applied only if the view still wants that address.
 * All state is static, so every instance shares it. DisplayImage must run on the main thread
 * because it reads and writes the two unsynchronised maps.
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.commons.io.IOUtils;

/**
 * 异步加载网络图片：后台线程下载、解码，主线程显示。缓存、线程池和“控件要显示哪个地址”
 * 都是共享的，所以每次 new 一个也没关系；构造时不用 Context。
 * 地址为空或加载失败时，控件保留它原来的占位图。
 */
public class ImageLoader {

	/**
	 * The limit is an eighth of the heap ceiling, counted in bytes through sizeOf. With a 256 MB
	 * ceiling, about 32 MB of bitmaps stay before the least recently used ones are evicted.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * There are three worker threads, so up to three downloads run at once and the rest queue.
	 * They are daemon threads and do not keep the process alive.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "ImageLoader");
					t.setDaemon(true);
					return t;
				}
			});
	// 每个控件最后要显示的地址和它最初的占位图（只在主线程读写）
	private static final Map<ImageView, String> views = new WeakHashMap<ImageView, String>();
	/**
	 * Weak keys let views that are gone drop out of both maps without explicit removal.
	 */
	private static final Map<ImageView, Drawable> holders = new WeakHashMap<ImageView, Drawable>();

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// The drawable is recorded only on the first call for a view. A later call would find a
		// loaded bitmap in the view and store that as the placeholder.
		if (!holders.containsKey(imageView)) {
			holders.put(imageView, imageView.getDrawable());
		}
		views.put(imageView, url);
		// A null address skips the cache lookup, since LruCache rejects null keys.
		Bitmap bitmap = url == null ? null : cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// 复用的控件先换回占位图，不显示上一行的图
		imageView.setImageDrawable(holders.get(imageView));
		// An empty or null address stops after the placeholder is restored, so the view shows
		// nothing stale.
		if (url == null || url.length() == 0) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(url);
				if (loaded == null) {
					return;
				}
				// Caching happens on the worker thread. LruCache synchronises its own access, and
				// a later request for the same address then skips the download.
				cache.put(url, loaded);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// A reused view may have asked for another address while this download
						// ran. Comparing with the latest recorded address stops a late result from
						// overwriting the newer image.
						if (url.equals(views.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	// 下载并解码，大图按2的倍数缩小到1024像素以内
	private static Bitmap load(String url) {
		try {
			URLConnection conn = new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			byte[] data;
			try {
				data = IOUtils.toByteArray(in);
			} finally {
				in.close();
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions, so no pixel memory is allocated before the
			// scale is known.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int scale = 1;
			// The factor doubles until both sides fit. A 3000x2000 image goes 1 (3000 > 1024),
			// then 2 (1500 > 1024), then 4 (750 and 500), and decodes at about 750x500.
			while (options.outWidth / scale > 1024 || options.outHeight / scale > 1024) {
				scale *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
