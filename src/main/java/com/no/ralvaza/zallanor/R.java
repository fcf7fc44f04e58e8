package com.no.ralvaza.zallanor;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static int foreground = 0x7f030227;
	}

	public static final class color {
		private color() {
		}

		public static int actionBarColor = 0x7f05001b;
		public static int actionBarColorDark = 0x7f05001c;
		public static int actionBarMenuTextColor = 0x7f05001d;
		public static int backgroundColor = 0x7f050020;
		public static int black = 0x7f050025;
		public static int colorAccent = 0x7f050038;
		public static int colorPrimary = 0x7f050039;
		public static int colorPrimaryDark = 0x7f05003a;
		public static int featureColor = 0x7f050072;
		public static int featurePressedColor = 0x7f050073;
		public static int featureTitleColor = 0x7f050074;
		public static int headerBackgroundColor = 0x7f050077;
		public static int headerTextColor = 0x7f050078;
		public static int lightGray = 0x7f05007b;
		public static int nordicBackground = 0x7f0502ec;
		public static int nordicBlue = 0x7f0502ed;
		public static int nordicBlueDark = 0x7f0502ee;
		public static int nordicFall = 0x7f0502ef;
		public static int nordicLake = 0x7f0502f0;
		public static int nordicLightGray = 0x7f0502f1;
		public static int nordicMediumGray = 0x7f0502f2;
		public static int orange = 0x7f0502f6;
		public static int verticalTitleColor = 0x7f05030e;
		public static int white = 0x7f05030f;
	}

	public static final class dimen {
		private dimen() {
		}

		public static int activity_horizontal_margin = 0x7f060051;
		public static int activity_vertical_margin_bottom = 0x7f060053;
		public static int activity_vertical_margin_bottom_narrow = 0x7f060054;
		public static int alert_dialog_padding = 0x7f060055;
		public static int alert_dialog_padding_bottom = 0x7f060056;
		public static int alert_dialog_padding_top = 0x7f060057;
		public static int feature_device_name_margin_top = 0x7f06009c;
		public static int feature_grid_margin_top = 0x7f06009d;
		public static int feature_horizontal_margin = 0x7f06009e;
		public static int feature_section_padding = 0x7f06009f;
		public static int feature_uart_buttons_pane_height = 0x7f0600a0;
		public static int feature_uart_buttons_pane_width = 0x7f0600a1;
		public static int feature_vertical_margin_top = 0x7f0600a2;
		public static int feature_vertical_margin_top_narrow = 0x7f0600a3;
		public static int navdrawer_padding_horiz = 0x7f060315;
		public static int navdrawer_padding_top = 0x7f060316;
		public static int navdrawer_width = 0x7f060317;
		public static int proximity_feature_title_long_margin = 0x7f06032e;
	}

	public static final class drawable {
		private drawable() {
		}

		public static int action_bar_shadow = 0x7f070077;
		public static int app_drive = 0x7f070078;
		public static int app_file_manager = 0x7f070079;
		public static int app_google_play = 0x7f07007a;
		public static int app_total_commander = 0x7f07007b;
		public static int btn_default_focused_holo_light = 0x7f070082;
		public static int drawer_shadow = 0x7f07009f;
		public static int ic_action_add_normal = 0x7f0700a2;
		public static int ic_action_add_pressed = 0x7f0700a3;
		public static int ic_action_bluetooth = 0x7f0700a4;
		public static int ic_action_clear_normal = 0x7f0700a5;
		public static int ic_action_clear_pressed = 0x7f0700a6;
		public static int ic_action_disconnect = 0x7f0700a7;
		public static int ic_action_download_normal = 0x7f0700a8;
		public static int ic_action_download_pressed = 0x7f0700a9;
		public static int ic_action_notify_cancel = 0x7f0700aa;
		public static int ic_battery_alert = 0x7f0700ad;
		public static int ic_battery_full = 0x7f0700ae;
		public static int ic_bpm_feature = 0x7f0700af;
		public static int ic_cgms_feature = 0x7f0700b6;
		public static int ic_csc_feature = 0x7f0700b9;
		public static int ic_dfu_feature = 0x7f0700ba;
		public static int ic_glucose_feature = 0x7f0700bb;
		public static int ic_help = 0x7f0700bc;
		public static int ic_hrs_feature = 0x7f0700bd;
		public static int ic_hts_feature = 0x7f0700be;
		public static int ic_nrf_connect_feature_fg = 0x7f0700c7;
		public static int ic_proximity_feature = 0x7f0700ca;
		public static int ic_rsc_feature = 0x7f0700cb;
		public static int ic_rssi_0_bar = 0x7f0700cc;
		public static int ic_rssi_1_bar = 0x7f0700cd;
		public static int ic_rssi_2_bars = 0x7f0700ce;
		public static int ic_rssi_3_bars = 0x7f0700cf;
		public static int ic_stat_notify_cgms = 0x7f0700d5;
		public static int ic_stat_notify_csc = 0x7f0700d6;
		public static int ic_stat_notify_dfu = 0x7f0700d7;
		public static int ic_stat_notify_hts = 0x7f0700d8;
		public static int ic_stat_notify_proximity = 0x7f0700d9;
		public static int ic_stat_notify_proximity_find = 0x7f0700da;
		public static int ic_stat_notify_proximity_silent = 0x7f0700db;
		public static int ic_stat_notify_rsc = 0x7f0700dc;
		public static int ic_stat_notify_template = 0x7f0700dd;
		public static int ic_stat_notify_uart = 0x7f0700de;
		public static int ic_template_feature = 0x7f0700df;
		public static int ic_uart_1 = 0x7f0700e0;
		public static int ic_uart_1_small = 0x7f0700e1;
		public static int ic_uart_2 = 0x7f0700e2;
		public static int ic_uart_2_small = 0x7f0700e3;
		public static int ic_uart_3 = 0x7f0700e4;
		public static int ic_uart_3_small = 0x7f0700e5;
		public static int ic_uart_4 = 0x7f0700e6;
		public static int ic_uart_4_small = 0x7f0700e7;
		public static int ic_uart_5 = 0x7f0700e8;
		public static int ic_uart_5_small = 0x7f0700e9;
		public static int ic_uart_6 = 0x7f0700ea;
		public static int ic_uart_6_small = 0x7f0700eb;
		public static int ic_uart_7 = 0x7f0700ec;
		public static int ic_uart_7_small = 0x7f0700ed;
		public static int ic_uart_8 = 0x7f0700ee;
		public static int ic_uart_8_small = 0x7f0700ef;
		public static int ic_uart_9 = 0x7f0700f0;
		public static int ic_uart_9_small = 0x7f0700f1;
		public static int ic_uart_about = 0x7f0700f2;
		public static int ic_uart_about_small = 0x7f0700f3;
		public static int ic_uart_down = 0x7f0700f4;
		public static int ic_uart_down_small = 0x7f0700f5;
		public static int ic_uart_feature = 0x7f0700f6;
		public static int ic_uart_forward = 0x7f0700f7;
		public static int ic_uart_forward_small = 0x7f0700f8;
		public static int ic_uart_left = 0x7f0700f9;
		public static int ic_uart_left_small = 0x7f0700fa;
		public static int ic_uart_pause = 0x7f0700fb;
		public static int ic_uart_pause_small = 0x7f0700fc;
		public static int ic_uart_play = 0x7f0700fd;
		public static int ic_uart_play_small = 0x7f0700fe;
		public static int ic_uart_rewind = 0x7f0700ff;
		public static int ic_uart_rewind_small = 0x7f070100;
		public static int ic_uart_right = 0x7f070101;
		public static int ic_uart_right_small = 0x7f070102;
		public static int ic_uart_settings = 0x7f070103;
		public static int ic_uart_settings_small = 0x7f070104;
		public static int ic_uart_stop = 0x7f070105;
		public static int ic_uart_stop_small = 0x7f070106;
		public static int ic_uart_up = 0x7f070107;
		public static int ic_uart_up_small = 0x7f070108;
		public static int shadow_l = 0x7f070154;
		public static int shadow_r = 0x7f070155;
		public static int zip = 0x7f07015a;
	}

	public static final class string {
		private string() {
		}

		public static int about_title = 0x7f10001b;
		public static int about_version = 0x7f10001c;
		public static int action_about = 0x7f10001d;
		public static int action_add_device = 0x7f10001e;
		public static int action_connect = 0x7f10001f;
		public static int action_connecting = 0x7f100020;
		public static int action_disconnect = 0x7f100021;
		public static int action_disconnecting = 0x7f100022;
		public static int action_settings = 0x7f100023;
		public static int activity_cgm_connect_bt_condition = 0x7f100026;
		public static int activity_cgm_connect_bt_stop_title = 0x7f100027;
		public static int activity_cgm_connect_bt_title = 0x7f100028;
		public static int battery = 0x7f10002d;
		public static int blebluetoothtool_init = 0x7f10002e;
		public static int bonded = 0x7f10002f;
		public static int bonding = 0x7f100030;
		public static int bonding_failed = 0x7f100031;
		public static int cancel = 0x7f10003f;
		public static int cgms_feature_title = 0x7f100040;
		public static int dialog_cgm_action_bt_connect = 0x7f10005a;
		public static int dialog_cgm_action_bt_connect_no_show_detail = 0x7f10005b;
		public static int dialog_cgm_action_bt_connect_show_detail = 0x7f10005c;
		public static int dialog_cgm_action_bt_disconnect = 0x7f10005d;
		public static int dialog_scan_condition_bt_title_cancle = 0x7f10005e;
		public static int dialog_scan_condition_bt_title_determine = 0x7f10005f;
		public static int dialog_scan_condition_tx_address_title = 0x7f100060;
		public static int dialog_scan_condition_tx_name_title = 0x7f100061;
		public static int fragment_action_bt_connect = 0x7f10006b;
		public static int fragment_action_bt_disconnect = 0x7f10006c;
		public static int fragment_action_text_sugar_empty = 0x7f10006d;
		public static int fragment_connect_ex_bt_connect = 0x7f10006e;
		public static int fragment_connect_ex_bt_sugar = 0x7f10006f;
		public static int fragment_connect_ex_bt_switch = 0x7f100070;
		public static int gls_action_clear = 0x7f100071;
		public static int gls_action_delete_all = 0x7f100072;
		public static int gls_action_first = 0x7f100073;
		public static int gls_action_refresh = 0x7f100074;
		public static int no = 0x7f1000e8;
		public static int no_ble = 0x7f1000e9;
		public static int no_required_permission = 0x7f1000ea;
		public static int not_available = 0x7f1000eb;
		public static int not_supported = 0x7f1000ed;
		public static int ok = 0x7f1000ee;
		public static int proximity_about_text = 0x7f1000f7;
		public static int proximity_action_disconnect = 0x7f1000f8;
		public static int proximity_action_find = 0x7f1000f9;
		public static int proximity_action_silent = 0x7f1000fa;
		public static int proximity_default_device_name = 0x7f1000fb;
		public static int proximity_devices_title = 0x7f1000fc;
		public static int proximity_feature_title = 0x7f1000fd;
		public static int proximity_feature_title_long = 0x7f1000fe;
		public static int proximity_notification_link_loss_alert = 0x7f1000ff;
		public static int proximity_notification_summary_text_name = 0x7f100100;
		public static int proximity_notification_summary_text_number = 0x7f100101;
		public static int proximity_notification_text = 0x7f100102;
		public static int proximity_notification_text_nothing_connected_number_disconnected = 0x7f100103;
		public static int proximity_notification_text_nothing_connected_one_disconnected = 0x7f100104;
		public static int proximity_server_error = 0x7f100105;
		public static int scanner_action_cancel = 0x7f100106;
		public static int scanner_action_scan = 0x7f100107;
		public static int scanner_empty = 0x7f100108;
		public static int scanner_permission_rationale = 0x7f100109;
		public static int scanner_subtitle_bonded = 0x7f10010a;
		public static int scanner_subtitle_not_bonded = 0x7f10010b;
		public static int scanner_title = 0x7f10010c;
		public static int uart_action_configure = 0x7f100116;
		public static int uart_action_duplicate = 0x7f100117;
		public static int uart_action_end = 0x7f100118;
		public static int uart_action_export = 0x7f100119;
		public static int uart_action_remove = 0x7f10011a;
		public static int uart_action_rename = 0x7f10011b;
		public static int uart_action_share = 0x7f10011c;
		public static int yes = 0x7f100120;
	}

	public static final class style {
		private style() {
		}

		public static int ActionBarPopupThemeOverlay = 0x7f110002;

		public static int ActionBarThemeOverlay = 0x7f110003;
		public static int ActionBar_SpinnerTitle = 0x7f110000;
		public static int ActionBar_TitleText = 0x7f110001;

		public static int AppTheme = 0x7f110010;
		public static int AppTheme_DialogTheme = 0x7f110011;

		public static int ConnectTheme = 0x7f11012a;
		public static int HeaderBar = 0x7f11012b;

		public static int Widget = 0x7f110313;
		public static int Widget_Button = 0x7f11035d;
		public static int Widget_Connect = 0x7f110360;
		public static int Widget_List = 0x7f11036c;
		public static int Widget_ListTitle = 0x7f11036d;
		public static int Widget_ScannerSubtitle = 0x7f11048f;
	}

	public static final class styleable {
		private styleable() {
		}

		public static int[] ForegroundRelativeLayout = { 0x7f030227 };
		public static int ForegroundRelativeLayout_foreground = 0;
	}
}
