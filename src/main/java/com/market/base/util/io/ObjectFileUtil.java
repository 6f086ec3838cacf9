package com.market.base.util.io;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import android.content.Context;

/**
 * Keeps one serialized object in a file of the app's private file folder.
 */
public class ObjectFileUtil {

	/** The object stored under the name, or null when there is none or it can't be read. */
	public static Object readObject(Context context, String name) {
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeObject(Context context, Object object, String name) {
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
			out.writeObject(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
