package com.soldanix.market;

/**
 * Whether the quote screen is in keyboard mode, so that back first leaves that mode.
 */
public class KeyboardModeManager {

	private static KeyboardModeManager instance = null;

	private boolean keyboardMode = false;

	public static synchronized KeyboardModeManager getInstance() {
		if (instance == null) {
			instance = new KeyboardModeManager();
		}
		return instance;
	}

	public boolean isKeyboardMode() {
		return keyboardMode;
	}

	public void setKeyboardMode(boolean keyboardMode) {
		this.keyboardMode = keyboardMode;
	}
}
