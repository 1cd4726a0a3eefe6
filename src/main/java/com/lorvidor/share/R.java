package com.lorvidor.share;

public final class R {
    public static final class anim {
        public static final int umeng_socialize_fade_in = 2130772012;
        public static final int umeng_socialize_fade_out = 2130772013;
        public static final int umeng_socialize_shareboard_animation_in = 2130772014;
        public static final int umeng_socialize_shareboard_animation_out = 2130772015;
        public static final int umeng_socialize_slide_in_from_bottom = 2130772016;
        public static final int umeng_socialize_slide_out_from_bottom = 2130772017;
    }

    public static final class color {
        public static final int umeng_socialize_color_group = 2131099820;
        public static final int umeng_socialize_comments_bg = 2131099821;
        public static final int umeng_socialize_divider = 2131099822;
        public static final int umeng_socialize_edit_bg = 2131099823;
        public static final int umeng_socialize_grid_divider_line = 2131099824;
        public static final int umeng_socialize_list_item_bgcolor = 2131099825;
        public static final int umeng_socialize_list_item_textcolor = 2131099826;
        public static final int umeng_socialize_shareactivity = 2131099827;
        public static final int umeng_socialize_shareactivitydefault = 2131099828;
        public static final int umeng_socialize_text_friends_list = 2131099829;
        public static final int umeng_socialize_text_share_content = 2131099830;
        public static final int umeng_socialize_text_time = 2131099831;
        public static final int umeng_socialize_text_title = 2131099832;
        public static final int umeng_socialize_text_ucenter = 2131099833;
        public static final int umeng_socialize_ucenter_bg = 2131099834;
        public static final int umeng_socialize_web_bg = 2131099835;
    }

    public static final class dimen {
        public static final int alphabet_size = 2131165258;
        public static final int umeng_socialize_pad_window_height = 2131165388;
        public static final int umeng_socialize_pad_window_width = 2131165389;
    }

    public static final class drawable {
        public static final int ic_launcher_jbd = 2131230858;
        public static final int ic_launcher_msyq = 2131230859;
        public static final int ic_launcher_xjfl = 2131230860;
        public static final int retry_btn_default = 2131230920;
        public static final int retry_btn_press = 2131230921;
        public static final int retry_btn_selector = 2131230922;
        public static final int umeng_socialize_back_icon = 2131230955;
        public static final int umeng_socialize_btn_bg = 2131230956;
        public static final int umeng_socialize_copy = 2131230957;
        public static final int umeng_socialize_copyurl = 2131230958;
        public static final int umeng_socialize_delete = 2131230959;
        public static final int umeng_socialize_edit_bg = 2131230960;
        public static final int umeng_socialize_fav = 2131230961;
        public static final int umeng_socialize_menu_default = 2131230962;
        public static final int umeng_socialize_more = 2131230963;
        public static final int umeng_socialize_qq = 2131230964;
        public static final int umeng_socialize_qzone = 2131230965;
        public static final int umeng_socialize_share_music = 2131230966;
        public static final int umeng_socialize_share_video = 2131230967;
        public static final int umeng_socialize_share_web = 2131230968;
        public static final int umeng_socialize_sina = 2131230969;
        public static final int umeng_socialize_sms = 2131230970;
        public static final int umeng_socialize_wechat = 2131230971;
        public static final int umeng_socialize_wxcircle = 2131230972;
        public static final int weibosdk_common_shadow_top = 2131230975;
    }

    public static final class id {
        public static final int progress_bar_parent = 2131296621;
        public static final int root = 2131296651;
        public static final int socialize_image_view = 2131296698;
        public static final int socialize_text_view = 2131296699;
        public static final int umeng_back = 2131296817;
        public static final int umeng_del = 2131296818;
        public static final int umeng_image_edge = 2131296819;
        public static final int umeng_share_btn = 2131296820;
        public static final int umeng_share_icon = 2131296821;
        public static final int umeng_socialize_follow = 2131296822;
        public static final int umeng_socialize_follow_check = 2131296823;
        public static final int umeng_socialize_share_bottom_area = 2131296824;
        public static final int umeng_socialize_share_edittext = 2131296825;
        public static final int umeng_socialize_share_titlebar = 2131296826;
        public static final int umeng_socialize_share_word_num = 2131296827;
        public static final int umeng_socialize_titlebar = 2131296828;
        public static final int umeng_title = 2131296829;
        public static final int umeng_web_title = 2131296830;
        public static final int webView = 2131296843;
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131427472;
        public static final int umeng_socialize_oauth_dialog = 2131427509;
        public static final int umeng_socialize_share = 2131427510;
    }

    public static final class string {
        public static final int UMAppUpdate = 2131689472;
        public static final int UMBreak_Network = 2131689473;
        public static final int UMDialog_InstallAPK = 2131689474;
        public static final int UMGprsCondition = 2131689475;
        public static final int UMIgnore = 2131689476;
        public static final int UMNewVersion = 2131689477;
        public static final int UMNotNow = 2131689478;
        public static final int UMTargetSize = 2131689479;
        public static final int UMToast_IsUpdating = 2131689480;
        public static final int UMUpdateContent = 2131689481;
        public static final int UMUpdateNow = 2131689482;
        public static final int UMUpdateSize = 2131689483;
        public static final int UMUpdateTitle = 2131689484;
        public static final int facebook_app_id = 2131689529;
        public static final int umeng_auth_title = 2131689616;
        public static final int umeng_check_alipay = 2131689617;
        public static final int umeng_check_fb = 2131689618;
        public static final int umeng_check_qq = 2131689619;
        public static final int umeng_check_sign = 2131689620;
        public static final int umeng_check_sina = 2131689621;
        public static final int umeng_check_title = 2131689622;
        public static final int umeng_check_vk = 2131689623;
        public static final int umeng_check_wx = 2131689624;
        public static final int umeng_choose_style = 2131689625;
        public static final int umeng_common_action_cancel = 2131689626;
        public static final int umeng_common_action_continue = 2131689627;
        public static final int umeng_common_action_info_exist = 2131689628;
        public static final int umeng_common_action_pause = 2131689629;
        public static final int umeng_common_download_failed = 2131689630;
        public static final int umeng_common_download_finish = 2131689631;
        public static final int umeng_common_download_notification_prefix = 2131689632;
        public static final int umeng_common_info_interrupt = 2131689633;
        public static final int umeng_common_network_break_alert = 2131689634;
        public static final int umeng_common_patch_finish = 2131689635;
        public static final int umeng_common_pause_notification_prefix = 2131689636;
        public static final int umeng_common_silent_download_finish = 2131689637;
        public static final int umeng_common_start_download_notification = 2131689638;
        public static final int umeng_common_start_patch_notification = 2131689639;
        public static final int umeng_delauth_title = 2131689640;
        public static final int umeng_example_home_btn_plus = 2131689641;
        public static final int umeng_getinfo_title = 2131689642;
        public static final int umeng_home_title = 2131689643;
        public static final int umeng_home_update = 2131689644;
        public static final int umeng_menu_title = 2131689645;
        public static final int umeng_share_title = 2131689646;
        public static final int umeng_sharebutton_copy = 2131689647;
        public static final int umeng_sharebutton_copyurl = 2131689648;
        public static final int umeng_socialize_cancel_btn_str = 2131689649;
        public static final int umeng_socialize_content_hint = 2131689650;
        public static final int umeng_socialize_female = 2131689651;
        public static final int umeng_socialize_mail = 2131689652;
        public static final int umeng_socialize_male = 2131689653;
        public static final int umeng_socialize_send_btn_str = 2131689654;
        public static final int umeng_socialize_share = 2131689655;
        public static final int umeng_socialize_sharetodouban = 2131689656;
        public static final int umeng_socialize_sharetolinkin = 2131689657;
        public static final int umeng_socialize_sharetorenren = 2131689658;
        public static final int umeng_socialize_sharetosina = 2131689659;
        public static final int umeng_socialize_sharetotencent = 2131689660;
        public static final int umeng_socialize_sharetotwitter = 2131689661;
        public static final int umeng_socialize_sina = 2131689662;
        public static final int umeng_socialize_sms = 2131689663;
        public static final int umeng_socialize_text_add_custom_platform = 2131689664;
        public static final int umeng_socialize_text_alipay_key = 2131689665;
        public static final int umeng_socialize_text_dingding_key = 2131689666;
        public static final int umeng_socialize_text_douban_key = 2131689667;
        public static final int umeng_socialize_text_dropbox_key = 2131689668;
        public static final int umeng_socialize_text_evernote_key = 2131689669;
        public static final int umeng_socialize_text_facebook_key = 2131689670;
        public static final int umeng_socialize_text_facebookmessager_key = 2131689671;
        public static final int umeng_socialize_text_flickr_key = 2131689672;
        public static final int umeng_socialize_text_foursquare_key = 2131689673;
        public static final int umeng_socialize_text_googleplus_key = 2131689674;
        public static final int umeng_socialize_text_instagram_key = 2131689675;
        public static final int umeng_socialize_text_kakao_key = 2131689676;
        public static final int umeng_socialize_text_laiwangdynamic_key = 2131689677;
        public static final int umeng_socialize_text_line_key = 2131689678;
        public static final int umeng_socialize_text_linkedin_key = 2131689679;
        public static final int umeng_socialize_text_more_key = 2131689680;
        public static final int umeng_socialize_text_pinterest_key = 2131689681;
        public static final int umeng_socialize_text_pocket_key = 2131689682;
        public static final int umeng_socialize_text_qq_key = 2131689683;
        public static final int umeng_socialize_text_qq_zone_key = 2131689684;
        public static final int umeng_socialize_text_renren_key = 2131689685;
        public static final int umeng_socialize_text_sina_key = 2131689686;
        public static final int umeng_socialize_text_tencent_key = 2131689687;
        public static final int umeng_socialize_text_tumblr_key = 2131689688;
        public static final int umeng_socialize_text_twitter_key = 2131689689;
        public static final int umeng_socialize_text_vkontakte_key = 2131689690;
        public static final int umeng_socialize_text_waitting_share = 2131689691;
        public static final int umeng_socialize_text_weixin_circle_key = 2131689692;
        public static final int umeng_socialize_text_weixin_fav_key = 2131689693;
        public static final int umeng_socialize_text_weixin_key = 2131689694;
        public static final int umeng_socialize_text_wenxin_fav = 2131689695;
        public static final int umeng_socialize_text_whatsapp_key = 2131689696;
        public static final int umeng_socialize_text_ydnote_key = 2131689697;
        public static final int umeng_socialize_text_yixin_key = 2131689698;
        public static final int umeng_socialize_text_yixincircle_key = 2131689699;
        public static final int umeng_update_content = 2131689700;
    }

    public static final class style {
        public static final int ACPLDialog = 2131755008;
        public static final int Theme_UMDefault = 2131755310;
        public static final int Theme_UMDialog = 2131755311;
        public static final int umeng_socialize_action_bar_item_im = 2131755426;
        public static final int umeng_socialize_action_bar_item_tv = 2131755427;
        public static final int umeng_socialize_action_bar_itemlayout = 2131755428;
        public static final int umeng_socialize_divider = 2131755429;
        public static final int umeng_socialize_edit_padding = 2131755430;
        public static final int umeng_socialize_list_item = 2131755431;
        public static final int umeng_socialize_popup_dialog = 2131755432;
    }
}
