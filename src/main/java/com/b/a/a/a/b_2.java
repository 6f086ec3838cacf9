package com.b.a.a.a;

import java.io.File;

/**
 * File helper (obfuscated name): delete removes the file at a path, e.g. a download that failed part
 * way.
 */
public class b_2 {

	public static void delete(String path) {
		new File(path).delete();
	}
}
