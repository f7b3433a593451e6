package com.alletia.spushnotifications;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int notifications_fade_in = 2130772018;
        public static int notifications_fade_out = 2130772019;
    }

    public static final class array {
        private array() {}

        public static int stoppo_icons = 2130903046;
    }

    public static final class bool {
        private bool() {}

        public static int smodpushnotifications_autoregister = 2131034116;
        public static int smodpushnotifications_username_auto = 2131034117;
    }

    public static final class color {
        private color() {}

        public static int bright_foreground_holo_light = 2131099694;
        public static int notification_background_new_indicator = 2131100466;
        public static int notification_background_read = 2131100467;
        public static int notification_background_read_pressed = 2131100468;
        public static int notification_background_unread = 2131100469;
        public static int notification_background_unread_pressed = 2131100470;
        public static int smodpushnotifications_refresh_loading_color_1 = 2131100495;
        public static int smodpushnotifications_refresh_loading_color_2 = 2131100496;
        public static int smodpushnotifications_refresh_loading_color_3 = 2131100497;
        public static int smodpushnotifications_refresh_loading_color_4 = 2131100498;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int smodpushnotifications_item_notification_content_margin_right = 2131166012;
        public static int smodpushnotifications_item_notification_content_padding_bottom = 2131166013;
        public static int smodpushnotifications_item_notification_content_padding_left = 2131166014;
        public static int smodpushnotifications_item_notification_content_padding_right = 2131166015;
        public static int smodpushnotifications_item_notification_content_padding_top = 2131166016;
        public static int smodpushnotifications_item_notification_text_content_margin_top = 2131166017;
        public static int smodpushnotifications_item_notification_title_margin_bottom = 2131166018;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_checked = 2131230955;
        public static int ic_launcher = 2131230962;
        public static int ic_notification = 2131230970;
        public static int ic_unchecked = 2131230972;
        public static int icon_attach = 2131230973;
        public static int notification_read = 2131231095;
        public static int notification_unread = 2131231099;
        public static int smodpushnotifications_ic_menu_refresh = 2131231133;
        public static int smodpushnotifications_ic_menu_settings = 2131231134;
    }

    public static final class id {
        private id() {}

        public static int action_refresh = 2131361866;
        public static int action_settings = 2131361867;
        public static int background = 2131361902;
        public static int content = 2131361993;
        public static int content_frame_list_notifications = 2131362004;
        public static int image = 2131362170;
        public static int ivEnabled = 2131362203;
        public static int layoutBaseNotificacio = 2131362211;
        public static int layoutInfoNotificacio = 2131362222;
        public static int layout_content = 2131362229;
        public static int list = 2131362251;
        public static int listNotificacions = 2131362257;
        public static int logo_notificacio = 2131362266;
        public static int pbEnabled = 2131362401;
        public static int pbLoading = 2131362402;
        public static int progress = 2131362413;
        public static int swipe = 2131362517;
        public static int swipe_container = 2131362518;
        public static int title = 2131362557;
        public static int txtDate = 2131362591;
        public static int txtDescription = 2131362592;
        public static int txtLoading = 2131362595;
        public static int txtNoResults = 2131362598;
        public static int txtTitol = 2131362605;
        public static int viewCellSeparator = 2131362625;
        public static int viewNewMessageIndicator = 2131362626;
        public static int webviewContent = 2131362640;
    }

    public static final class layout {
        private layout() {}

        public static int activity_push_notifications_list = 2131558448;
        public static int activity_push_notifications_settings = 2131558449;
        public static int activity_push_notifications_webview = 2131558450;
        public static int fragment_push_notifications_list = 2131558501;
        public static int notification_banner = 2131558564;
        public static int notification_poster = 2131558567;
        public static int smodpushnotifications_item_category_list = 2131558593;
        public static int smodpushnotifications_item_notification_list = 2131558594;
        public static int smodpushnotifications_item_notification_list_base = 2131558595;
    }

    public static final class menu {
        private menu() {}

        public static int activity_push_notifications_list = 2131689476;
    }

    public static final class string {
        private string() {}

        public static int PREFERENCE_INSTALLATION_DATE = 2131951619;
        public static int SMODPUSHNOTIFICATIONS_APP_TOKEN_ID = 2131951620;
        public static int SMODPUSHNOTIFICATIONS_GCM_SENDER_ID = 2131951621;
        public static int SMODPUSHNOTIFICATIONS_RETURN_ACTIVITY = 2131951622;
        public static int app_name = 2131951672;
        public static int default_notification_channel_title = 2131951741;
        public static int dijous = 2131951759;
        public static int dilluns = 2131951760;
        public static int dimarts = 2131951761;
        public static int dimecres = 2131951762;
        public static int dissabte = 2131951763;
        public static int diumenge = 2131951764;
        public static int divendres = 2131951765;
        public static int modpushnotifications_refresh_no_changes = 2131951923;
        public static int smodpushnotifications_action_enable = 2131952052;
        public static int smodpushnotifications_action_refresh = 2131952053;
        public static int smodpushnotifications_action_settings = 2131952054;
        public static int smodpushnotifications_categories_message = 2131952055;
        public static int smodpushnotifications_categories_no = 2131952056;
        public static int smodpushnotifications_categories_title = 2131952057;
        public static int smodpushnotifications_categories_yes = 2131952058;
        public static int smodpushnotifications_list_notifications_title = 2131952059;
        public static int smodpushnotifications_loading_notifications = 2131952060;
        public static int smodpushnotifications_no_connection_available_config = 2131952061;
        public static int smodpushnotifications_no_connection_available_ok = 2131952062;
        public static int smodpushnotifications_no_connection_available_text = 2131952063;
        public static int smodpushnotifications_no_connection_available_title = 2131952064;
        public static int smodpushnotifications_no_notifications_available = 2131952065;
        public static int smodpushnotifications_notificacions_download_error = 2131952066;
        public static int smodpushnotifications_smodwebview_error = 2131952067;
        public static int smodpushnotifications_url_base_webservices = 2131952068;
        public static int smodpushnotifications_url_prefix_ws_1_1_register = 2131952069;
        public static int smodpushnotifications_url_prefix_ws_1_2_count_new_notif = 2131952070;
        public static int smodpushnotifications_url_prefix_ws_1_3_notif_list = 2131952071;
        public static int smodpushnotifications_url_prefix_ws_1_7_unregister_user = 2131952072;
        public static int smodpushnotifications_url_prefix_ws_2_1_categories_list = 2131952073;
        public static int smodpushnotifications_url_prefix_ws_3_1_config = 2131952074;
        public static int smodpushnotifications_url_prefix_ws_4_1_notif_list = 2131952075;
        public static int smodpushnotifications_url_prefix_ws_4_2_count_new_notif = 2131952076;
    }

    public static final class style {
        private style() {}

        public static int AppBaseTheme = 2132017163;
        public static int AppTheme = 2132017164;
        public static int shadowedTextStyle = 2132018317;
        public static int titleTextStyle = 2132018323;
        public static int titleTextStyle_portada = 2132018324;
    }
}
