/*
 * Lazily picks and caches, in static fields shared by all callers, a base folder for the app's
 * files and a "cache" subfolder inside it.
 */
package kr.co.quametor.android.spenglish;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Cache {
	public static final String BASE_FOLDER = "QuameTor/SPEnglish";

	private static File sBaseDir = null;
	private static File sCacheDir = null;

	public static File getBaseDir(Context context) {
		if (sBaseDir == null) {
			try {
				// Uses QuameTor/SPEnglish on external storage when mounted, else the app's
				// internal cache directory.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					sBaseDir = new File(Environment.getExternalStorageDirectory(), BASE_FOLDER);
				} else {
					sBaseDir = context.getCacheDir();
				}
				if (!sBaseDir.exists()) {
					sBaseDir.mkdirs();
				}
				// A .nomedia file keeps media scanners out of the folder.
				File nomedia = new File(sBaseDir, ".nomedia");
				nomedia.createNewFile();
			} catch (Exception e) {
			}
		}
		return sBaseDir;
	}

	public static File getCacheDir(Context context) {
		if (sCacheDir == null) {
			File base = getBaseDir(context);
			if (base == null) {
				return null;
			} else {
				try {
					sCacheDir = new File(base, "cache");
					if (!sCacheDir.exists()) {
						sCacheDir.mkdirs();
					}
				} catch (Exception e) {
				}
			}
		}
		return sCacheDir;
	}
}
