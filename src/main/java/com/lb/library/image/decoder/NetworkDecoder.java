/*
 * Downloads an image over HTTP into a file in the image cache directory, named from the URL, and
 * then decodes that file as a local image. A file that already exists with content is decoded
 * without downloading.
 */
package com.lb.library.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lb.library.FileUtils;
import com.lb.library.IoUtils;
import com.lb.library.image.ImageRequest;
import com.lb.library.image.cache.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片的类
 * 
 */
public final class NetworkDecoder extends BitmapDecoder {
	/**
	 * Works on a copy for the file path; the EXIF rotation is also added to the caller's request,
	 * as FileDecoder does, so scaleAndRotate turns the image.
	 */
	private static Bitmap decodeFile(String path, ImageRequest request) {
		ImageRequest r = request.copy();
		r.scheme = "file";
		r.path = path;
		r.rotation += getExifRotation(r.path);
		request.rotation = r.rotation;
		Bitmap bt = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(r.path, options);
			configureOptions(options, r);
			bt = BitmapFactory.decodeFile(r.path, options);
		} catch (Exception ex) {
			if (debug) {
				ex.printStackTrace();
			}
		}
		return bt;

	}

	@Override
	public final Bitmap decode(Context context, ImageRequest request) {
		String filePath = ImageCache.getCacheDir(context) + ImageCache.toFileName(request.path);
		File file = new File(filePath);
		// A missing or zero-length file counts as not yet downloaded, which includes an empty file
		// left behind by createFile.
		if (!file.exists() || file.length() <= 0L) {
			FileUtils.createFile(filePath, true);
			InputStream stream = null;
			FileOutputStream outputStream = null;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(
						request.path).openConnection();
				connection.setRequestMethod("GET");
				connection.setConnectTimeout(5000);
				connection.connect();

				stream = connection.getInputStream();
				outputStream = new FileOutputStream(file);
				IoUtils.copy(stream, outputStream);

				return decodeFile(filePath, request);
			} catch (Exception exception) {
				// A failed download deletes the file so the next request tries again, prints the
				// error whatever the debug setting, and returns null.
				exception.printStackTrace();
				FileUtils.delete(file);
			} finally {
				IoUtils.closeQuietly(stream);
				IoUtils.closeQuietly(outputStream);
			}
			return null;
		}
		return decodeFile(filePath, request);
	}
}
