/*
 * Stand-in for the ad SDK's error codes (no ad server here): the only failure is an empty fill.
 */
package com.yumi.android.sdk.ads.publish.enumbean;

public enum LayerErrorCode {
	ERROR_NO_FILL("No ad to fill");

	private final String msg;

	LayerErrorCode(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
