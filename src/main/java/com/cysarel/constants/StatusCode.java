package com.cysarel.constants;

/**
 * Status codes reported through EventReporter and kept as an ad session's state.
 */
public class StatusCode {
    /**
     * 0 is an int field's default, so a session whose state was never set reads as UNKNOWN.
     */
    public static final int UNKNOWN = 0;
    public static final int PRESENT_VIDEO_START = 1;
    public static final int PRESENT_VIDEO_FINISHED = 2;
    public static final int PRESENT_LANDING_PAGE_INSTALL_BTN_CLICKED = 3;
    public static final int PRESENT_SUCCESSFUL = 4;
    public static final int PRESENT_AD_CLOSED = 5;
}
