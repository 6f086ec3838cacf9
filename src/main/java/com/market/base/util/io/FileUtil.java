/*
 * Wraps Context's private-file streams: readFile collects the whole file through an 8 KB buffer,
 * writeFile replaces the contents in MODE_PRIVATE rather than appending, and exists and deleteFile
 * go by name alone.
 */
package com.market.base.util.io;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;

/**
 * Reads and writes whole files in the app's private file folder.
 */
public class FileUtil {

	public static boolean exists(Context context, String name) {
		return context.getFileStreamPath(name).exists();
	}

	/** The file's bytes, or null when it can't be read. */
	public static byte[] readFile(Context context, String name) {
		try (FileInputStream in = context.openFileInput(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			// A missing file also ends here, because openFileInput throws FileNotFoundException,
			// which is an IOException.
			return null;
		}
	}

	public static void writeFile(Context context, byte[] data, String name) {
		try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(data);
		} catch (IOException e) {
			// Write failures are only logged, so callers get no signal.
			e.printStackTrace();
		}
	}

	public static void deleteFile(Context context, String name) {
		context.deleteFile(name);
	}
}
