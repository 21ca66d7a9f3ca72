package com.galrilor.youtube;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_anonymizeIp=0x7f060002;
        public static final int ga_auto_activity_tracking=0x7f060003;
        public static final int ga_debug=0x7f060000;
        public static final int ga_dryRun=0x7f060001;
    }
    public static final class color {
        public static final int black=0x7f050000;
        public static final int fb_background=0x7f05000c;
        public static final int fb_font=0x7f05000b;
        public static final int fb_line=0x7f05000d;
        public static final int grey=0x7f050005;
        public static final int grey_dark=0x7f050004;
        public static final int grey_light=0x7f050006;
        public static final int orange_dark=0x7f050002;
        public static final int orange_light=0x7f050003;
        public static final int solid_blue=0x7f050008;
        public static final int solid_green=0x7f050009;
        public static final int solid_red=0x7f050007;
        public static final int solid_yellow=0x7f05000a;
        public static final int white=0x7f050001;
    }
    public static final class drawable {
        public static final int blue=0x7f020008;
        public static final int border=0x7f020000;
        public static final int green=0x7f020009;
        public static final int ic_action_search=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int red=0x7f020007;
        public static final int screen_background_black=0x7f02000b;
        public static final int screenshot_unknow_sources_android_2_and_3=0x7f020004;
        public static final int screenshot_unknow_sources_android_4=0x7f020005;
        public static final int splash_screen=0x7f020006;
        public static final int translucent_background=0x7f02000c;
        public static final int transparent_background=0x7f02000d;
        public static final int yellow=0x7f02000a;
    }
    public static final class id {
        public static final int ImageViewSplash=0x7f0a0011;
        public static final int btBack=0x7f0a0005;
        public static final int btCheckSettings=0x7f0a0002;
        public static final int btHelp=0x7f0a0006;
        public static final int btRefresh=0x7f0a0004;
        public static final int btShare=0x7f0a0008;
        public static final int btVote=0x7f0a0007;
        public static final int imageViewUnknow=0x7f0a0003;
        public static final int linearLayout1=0x7f0a000f;
        public static final int linearLayout2=0x7f0a000a;
        public static final int linearLayout3=0x7f0a000d;
        public static final int menu_settings=0x7f0a0012;
        public static final int textView1=0x7f0a0000;
        public static final int textView2=0x7f0a0001;
        public static final int tvAppName=0x7f0a0010;
        public static final int viewVideoButton=0x7f0a000e;
        public static final int wvMain=0x7f0a0009;
        public static final int youtubeIdLabel=0x7f0a000b;
        public static final int youtubeIdText=0x7f0a000c;
    }
    public static final class integer {
        public static final int ga_dispatchPeriod=0x7f070000;
    }
    public static final class layout {
        public static final int activity_flash_player_installer_download_flash=0x7f030000;
        public static final int activity_flash_player_installer_unkonw_sources_check=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_stream=0x7f030003;
        public static final int sample=0x7f030004;
        public static final int splash_screen=0x7f030005;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
    }
    public static final class string {
        public static final int ad_leadbolt_notification_id_on_demand=0x7f040028;
        public static final int ad_leadbolt_notification_id_on_recurring=0x7f040027;
        public static final int activity_main_domain=0x7f040020;
        public static final int activity_main_title=0x7f040007;
        public static final int activity_main_url=0x7f040021;
        public static final int app_name=0x7f040001;
        public static final int button_back=0x7f040015;
        public static final int button_refresh=0x7f040014;
        public static final int defaultYoutubeVideoId=0x7f040004;
        public static final int dialog_loading_web=0x7f040008;
        public static final int dialog_no_network_connection=0x7f04000a;
        public static final int dialog_no_network_connection_title=0x7f040009;
        public static final int dialog_noflash_button_getplayer=0x7f040012;
        public static final int dialog_noflash_text=0x7f040011;
        public static final int dialog_noflash_title=0x7f040010;
        public static final int flash_player_installer_1_button=0x7f04001b;
        public static final int flash_player_installer_1_introduction=0x7f04001a;
        public static final int flash_player_installer_2_button=0x7f04001d;
        public static final int flash_player_installer_2_downloading=0x7f04001e;
        public static final int flash_player_installer_2_introduction=0x7f04001c;
        public static final int flash_player_installer_2_success=0x7f04001f;
        public static final int flash_player_installer_title=0x7f040019;
        public static final int flash_player_local_path=0x7f04002c;
        public static final int ga_api_key=0x7f040029;
        public static final int hello=0x7f040000;
        public static final int hello_world=0x7f040018;
        public static final int help_text=0x7f04000f;
        public static final int help_title=0x7f04000e;
        public static final int loading_error=0x7f040013;
        public static final int menu_settings=0x7f040006;
        public static final int param_main_act_stream=0x7f040026;
        public static final int share_email_context_menu_title=0x7f040017;
        public static final int share_email_subject=0x7f040016;
        public static final int splash_name=0x7f040005;
        public static final int url_flash_player_2_and_3=0x7f04002a;
        public static final int url_flash_player_4=0x7f04002b;
        public static final int url_market_download=0x7f040022;
        public static final int url_market_download_flash_player=0x7f04002d;
        public static final int url_market_download_http=0x7f040023;
        public static final int url_rest_server=0x7f040025;
        public static final int url_test_stream=0x7f040024;
        public static final int viewVideoButton=0x7f040003;
        public static final int vote_message=0x7f04000c;
        public static final int vote_rate=0x7f04000d;
        public static final int vote_title=0x7f04000b;
        public static final int youtubevideoid=0x7f040002;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
    }
}
