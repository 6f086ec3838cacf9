// Stand-in for the QQ connect SDK's error value.
package com.tencent.tauth;

/** A failed QQ request, with its detail text. */
public class UiError {

	public String errorDetail;

	public UiError(String errorDetail) {
		this.errorDetail = errorDetail;
	}
}
