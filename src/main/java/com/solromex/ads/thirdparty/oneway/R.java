package com.solromex.ads.thirdparty.oneway;

/**
 * 资源文件管理
 */
public final class R {

	/**
	 * 字符资源
	 */
	public static final class string {
		public static final int app_name 										= 0x7f060021;
	}
}
