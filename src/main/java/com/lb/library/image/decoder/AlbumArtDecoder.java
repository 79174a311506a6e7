/*
 * Loads album cover art from the media store. The request path is either a numeric album id or an
 * audio file path that is resolved to its album id. The art is then read through the albumart
 * content URI, first with a bounds pass and then with a sampled decode.
 */
package com.lb.library.image.decoder;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.lb.library.CursorUtils;
import com.lb.library.image.ImageRequest;

import java.io.IOException;

/**
 * 读取专辑图的类
 * 
 */
public final class AlbumArtDecoder extends BitmapDecoder {
	private static final Uri albumArtUri = Uri
			.parse("content://media/external/audio/albumart");

	@Override
	public final Bitmap decode(Context context, ImageRequest request) {
		Bitmap bt = null;
		int albumId = 0;
		try {
			albumId = Integer.parseInt(request.path);
		} catch (Exception exception) {
			ContentResolver resolver = context.getContentResolver();
			String filePath = request.path;

			// 根据音频文件路径获取专辑ID
			Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Audio.AudioColumns.ALBUM_ID, },
					String.format("[%s] = ?", "_data"), new String[] { filePath }, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					albumId = cursor.getInt(0);
				}
				CursorUtils.close(cursor, null);
			}
		} 
		// An id of 0, whether from no match or from a null cursor, skips decoding and returns
		// null.
		if (albumId > 0) {
			AssetFileDescriptor descriptor = null;
			try {
				Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
				descriptor = context.getContentResolver().openAssetFileDescriptor(
						uri, "r");
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, opt);
				this.configureOptions(opt, request);
				bt = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, opt);
			} catch (Exception exception) {
				if (debug) {
					exception.printStackTrace();
				}
			} finally {
				if (descriptor != null) {
					try {
						descriptor.close();
					} catch (IOException exception) {
						if(BitmapDecoder.debug){
							exception.printStackTrace();
						}
					}
				}
			}
		}
		return bt;
	}
}
