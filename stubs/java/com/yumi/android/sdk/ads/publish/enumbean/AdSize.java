/*
 * Stand-in for the ad SDK's banner sizes (no ad server here): the placeholder banner fills its
 * container whatever the size.
 */
package com.yumi.android.sdk.ads.publish.enumbean;

public enum AdSize {
	BANNER_SIZE_AUTO
}
