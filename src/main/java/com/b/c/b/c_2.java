package com.b.c.b;

// Obfuscated singleton that MyApplication starts at app start; what its init() does is unknown.
public class c_2 {

	private static c_2 instance = new c_2();

	public static c_2 getInstance() {
		return instance;
	}

	public void init() {
	}
}
