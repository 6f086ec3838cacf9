package com.soldanix.market;

/**
 * Whether the tech-index panel of the history screens is showing; one flag shared by all of them.
 */
public class TechIndexPanelState {

	private static TechIndexPanelState instance = null;

	private boolean showing = false;

	public static synchronized TechIndexPanelState getInstance() {
		if (instance == null) {
			instance = new TechIndexPanelState();
		}
		return instance;
	}

	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}
}
