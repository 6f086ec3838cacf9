package com.b.c.b;

// Obfuscated singleton that MyApplication starts at app start; d() stands for its unknown init.
public class c_2 {

	private static c_2 instance = new c_2();

	public static c_2 c() {
		return instance;
	}

	public void d() {
	}
}
