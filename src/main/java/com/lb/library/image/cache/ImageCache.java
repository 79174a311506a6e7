/*
 * Two-level bitmap cache: an in-memory LRU limited by bytes and a folder of PNG files named by a
 * hash of the key. init must run before any get or put, because it creates the memory cache and
 * the folder. put writes both levels, while getFromMemory reads only memory and getFromDisk only
 * decodes the file. clear empties memory but leaves the files, and close stops disk use without
 * touching memory.
 */
package com.lb.library.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.lb.library.IoUtils;
import com.lb.library.image.ImageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 图片缓存：内存中的LRU缓存加一个文件夹
 * 
 */
public final class ImageCache {
	/**
	 * One shared instance, created on the first getInstance call.
	 */
	private static ImageCache instance;

	private LruCache memory;
	private String dir;

	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * The memory cache takes an eighth of the heap; the files go to getCacheDir.
	 */
	public final void init(Context context, ImageConfig config) {
		// The limit is in bytes because sizeOf returns each bitmap's byte count: with a 256 MB
		// heap the cache holds up to 32 MB of bitmaps before evicting the least recently used.
		memory = new LruCache((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(Object key, Object bitmap) {
				return ((Bitmap) bitmap).getByteCount();
			}
		};
		dir = getCacheDir(context);
		// Creates the folder and any missing parents now, so put can open files in it directly.
		new File(dir).mkdirs();
	}

	public static String getCacheDir(Context context) {
		// Ends with a separator, so file names from toFileName can be appended directly.
		return context.getCacheDir().getAbsolutePath() + File.separator + "images" + File.separator;
	}

	/**
	 * The MD5 of the key in hex, so that any key, a URL included, gives a valid file name.
	 */
	public static String toFileName(String key) {
		try {
			// Signum 1 reads the digest as a positive number; toString(16) drops leading zeros, so
			// names can be shorter than 32 characters, but a key always gives the same name.
			return new BigInteger(1, MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")))
					.toString(16);
		} catch (Exception ex) {
			// If MD5 or UTF-8 is unavailable, the key's hash code is used; it can be negative,
			// giving a name with a leading minus sign.
			return String.valueOf(key.hashCode());
		}
	}

	public final Bitmap getFromMemory(String key) {
		return (Bitmap) memory.get(key);
	}

	/**
	 * The key's file in the folder, or null after close.
	 */
	private File file(String key) {
		return dir == null ? null : new File(dir + toFileName(key));
	}

	public final Bitmap getFromDisk(String key) {
		File file = file(key);
		// Decodes the whole file without scaling; a missing file, or a cache after close, gives
		// null.
		return file != null && file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	/**
	 * Keeps the bitmap in memory and, until close, as a PNG file; a null bitmap is ignored.
	 */
	public final void put(String key, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		memory.put(key, bitmap);
		File file = file(key);
		// An existing file is never rewritten, so the disk keeps a key's first image even when
		// memory gets a newer one.
		if (file != null && !file.exists()) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Runs even when compress throws, and accepts a null stream when opening the file
				// failed.
				IoUtils.closeQuietly(out);
			}
		}
	}

	public final void clear() {
		memory.evictAll();
	}

	/**
	 * Stops the use of the folder until the next init.
	 */
	public final void close() {
		dir = null;
	}
}
