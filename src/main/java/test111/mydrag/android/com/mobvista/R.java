package test111.mydrag.android.com.mobvista;

public final class R {

    public static final class anim {
        public static final int mintegral_reward_activity_open = 0x7f04000a;
        public static final int mintegral_reward_activity_stay = 0x7f04000b;
    }

    public static final class color {
        public static final int mintegral_reward_black = 0x7f0a0028;
        public static final int mintegral_reward_cta_bg = 0x7f0a0029;
        public static final int mintegral_reward_desc_textcolor = 0x7f0a002a;
        public static final int mintegral_reward_endcard_hor_bg = 0x7f0a002b;
        public static final int mintegral_reward_endcard_land_bg = 0x7f0a002c;
        public static final int mintegral_reward_endcard_line_bg = 0x7f0a002d;
        public static final int mintegral_reward_endcard_vast_bg = 0x7f0a002e;
        public static final int mintegral_reward_minicard_bg = 0x7f0a002f;
        public static final int mintegral_reward_six_black_transparent = 0x7f0a0030;
        public static final int mintegral_reward_title_textcolor = 0x7f0a0031;
        public static final int mintegral_reward_white = 0x7f0a0032;
    }

    public static final class drawable {
        public static final int mintegral_cm_backward = 0x7f020055;
        public static final int mintegral_cm_backward_disabled = 0x7f020056;
        public static final int mintegral_cm_backward_nor = 0x7f020057;
        public static final int mintegral_cm_backward_selected = 0x7f020058;
        public static final int mintegral_cm_end_animation = 0x7f020059;
        public static final int mintegral_cm_exits = 0x7f02005a;
        public static final int mintegral_cm_exits_nor = 0x7f02005b;
        public static final int mintegral_cm_exits_selected = 0x7f02005c;
        public static final int mintegral_cm_forward = 0x7f02005d;
        public static final int mintegral_cm_forward_disabled = 0x7f02005e;
        public static final int mintegral_cm_forward_nor = 0x7f02005f;
        public static final int mintegral_cm_forward_selected = 0x7f020060;
        public static final int mintegral_cm_head = 0x7f020061;
        public static final int mintegral_cm_highlight = 0x7f020062;
        public static final int mintegral_cm_progress = 0x7f020063;
        public static final int mintegral_cm_refresh = 0x7f020064;
        public static final int mintegral_cm_refresh_nor = 0x7f020065;
        public static final int mintegral_cm_refresh_selected = 0x7f020066;
        public static final int mintegral_cm_tail = 0x7f020067;
        public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 0x7f020068;
        public static final int mintegral_reward_close = 0x7f020069;
        public static final int mintegral_reward_end_close_shape_oval = 0x7f02006a;
        public static final int mintegral_reward_end_land_shape = 0x7f02006b;
        public static final int mintegral_reward_end_pager_logo = 0x7f02006c;
        public static final int mintegral_reward_end_shape_oval = 0x7f02006d;
        public static final int mintegral_reward_shape_end_pager = 0x7f02006e;
        public static final int mintegral_reward_shape_progress = 0x7f02006f;
        public static final int mintegral_reward_sound_close = 0x7f020070;
        public static final int mintegral_reward_sound_open = 0x7f020071;
        public static final int mintegral_reward_vast_end_close = 0x7f020072;
        public static final int mintegral_reward_vast_end_ok = 0x7f020073;
        public static final int mintegral_video_common_full_star = 0x7f020074;
        public static final int mintegral_video_common_full_while_star = 0x7f020075;
        public static final int mintegral_video_common_half_star = 0x7f020076;
    }

    public static final class id {
        public static final int linescroll = 0x7f0b0067;
        public static final int mintegral_iv_adbanner = 0x7f0b007a;
        public static final int mintegral_iv_appicon = 0x7f0b0074;
        public static final int mintegral_iv_close = 0x7f0b007c;
        public static final int mintegral_iv_hottag = 0x7f0b0081;
        public static final int mintegral_iv_icon = 0x7f0b0083;
        public static final int mintegral_iv_iconbg = 0x7f0b0082;
        public static final int mintegral_iv_vastclose = 0x7f0b008c;
        public static final int mintegral_iv_vastok = 0x7f0b008d;
        public static final int mintegral_jscommon_checkBox = 0x7f0b006a;
        public static final int mintegral_jscommon_okbutton = 0x7f0b0068;
        public static final int mintegral_jscommon_webcontent = 0x7f0b0069;
        public static final int mintegral_ll_bottomlayout = 0x7f0b0088;
        public static final int mintegral_playercommon_ll_loading = 0x7f0b006d;
        public static final int mintegral_playercommon_ll_sur_container = 0x7f0b006c;
        public static final int mintegral_playercommon_rl_root = 0x7f0b006b;
        public static final int mintegral_rl_bodycontainer = 0x7f0b0080;
        public static final int mintegral_rl_bottomcontainer = 0x7f0b007d;
        public static final int mintegral_rl_content = 0x7f0b0089;
        public static final int mintegral_rl_playing_close = 0x7f0b0091;
        public static final int mintegral_rl_topcontainer = 0x7f0b0079;
        public static final int mintegral_sound_switch = 0x7f0b0090;
        public static final int mintegral_sv_starlevel = 0x7f0b0085;
        public static final int mintegral_tv_adtag = 0x7f0b007b;
        public static final int mintegral_tv_appdesc = 0x7f0b0086;
        public static final int mintegral_tv_apptitle = 0x7f0b0084;
        public static final int mintegral_tv_cta = 0x7f0b007f;
        public static final int mintegral_tv_desc = 0x7f0b0075;
        public static final int mintegral_tv_install = 0x7f0b0076;
        public static final int mintegral_tv_sound = 0x7f0b008f;
        public static final int mintegral_tv_vasttag = 0x7f0b008b;
        public static final int mintegral_tv_vasttitle = 0x7f0b008a;
        public static final int mintegral_vfpv = 0x7f0b008e;
        public static final int mintegral_video_templete_container = 0x7f0b0071;
        public static final int mintegral_video_templete_progressbar = 0x7f0b0072;
        public static final int mintegral_video_templete_videoview = 0x7f0b0070;
        public static final int mintegral_video_templete_webview_parent = 0x7f0b006f;
        public static final int mintegral_view_bottomline = 0x7f0b007e;
        public static final int mintegral_view_shadow = 0x7f0b0087;
        public static final int mintegral_viewgroup_ctaroot = 0x7f0b0073;
        public static final int mintegral_windwv_close = 0x7f0b0078;
        public static final int mintegral_windwv_content = 0x7f0b0077;
        public static final int progressBar = 0x7f0b006e;
        public static final int progressBar1 = 0x7f0b0065;
        public static final int textView = 0x7f0b0066;
    }

    public static final class layout {
        public static final int loading_alert = 0x7f03001b;
        public static final int mintegral_jscommon_authoritylayout = 0x7f03001c;
        public static final int mintegral_playercommon_player_view = 0x7f03001d;
        public static final int mintegral_reward_activity_video_templete = 0x7f03001e;
        public static final int mintegral_reward_clickable_cta = 0x7f03001f;
        public static final int mintegral_reward_endcard_h5 = 0x7f030020;
        public static final int mintegral_reward_endcard_native_hor = 0x7f030021;
        public static final int mintegral_reward_endcard_native_land = 0x7f030022;
        public static final int mintegral_reward_endcard_vast = 0x7f030023;
        public static final int mintegral_reward_videoview_item = 0x7f030024;
    }

    public static final class string {
        public static final int app_name = 0x7f060021;
        public static final int mintegral_reward_appdesc = 0x7f060022;
        public static final int mintegral_reward_apptitle = 0x7f060023;
        public static final int mintegral_reward_clickable_cta_btntext = 0x7f060024;
        public static final int mintegral_reward_endcard_ad = 0x7f060025;
        public static final int mintegral_reward_endcard_vast_notice = 0x7f060026;
        public static final int mintegral_reward_install = 0x7f060027;
    }
}
