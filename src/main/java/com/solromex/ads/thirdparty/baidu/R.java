package com.solromex.ads.thirdparty.baidu;

/**
 * 资源文件管理
 */
public final class R {

    public static final class string {
        public static final int app_name = 0x7f060021;
    }
}
