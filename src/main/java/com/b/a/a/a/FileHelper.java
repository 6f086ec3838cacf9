package com.b.a.a.a;

import java.io.File;

/**
 * File helper: delete removes the file at a path, e.g. a download that failed part
 * way.
 */
public class FileHelper {

	public static void delete(String path) {
		new File(path).delete();
	}
}
