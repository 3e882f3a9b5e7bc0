package com.zallador.a3pos;

public final class R {

	private R() {
	}

	public static final class anim {
		private anim() {
		}
		public static int fade_in = 2130772003;
		public static int fast_fade_in = 2130772004;
		public static int fast_fade_out = 2130772005;
		public static int horizontal_shake = 2130772007;
		public static int left_slide_in = 2130772008;
		public static int left_slide_out = 2130772009;
		public static int right_slide_in = 2130772025;
		public static int right_slide_out = 2130772026;
		public static int slide_in_right = 2130772027;
		public static int slide_out_left = 2130772028;
	}

	public static final class array {
		private array() {
		}
		public static int endpoint_chooser = 2130903041;
		public static int product_VAT_indexes = 2130903042;
		public static int product_units = 2130903043;
		public static int set_levels = 2130903044;
	}

	public static final class bool {
		private bool() {
		}
		public static int isTablet = 2131034117;
	}

	public static final class color {
		private color() {
		}
		public static int a3pos_background = 2131099648;
		public static int a3pos_black = 2131099649;
		public static int a3pos_blue_brightest = 2131099650;
		public static int a3pos_blue_dark = 2131099651;
		public static int a3pos_blue_light = 2131099652;
		public static int a3pos_blue_light_tint = 2131099653;
		public static int a3pos_blue_lighter = 2131099654;
		public static int a3pos_blue_lightest = 2131099655;
		public static int a3pos_blue_midnight = 2131099656;
		public static int a3pos_blue_prompt = 2131099657;
		public static int a3pos_bright_red = 2131099658;
		public static int a3pos_brown = 2131099659;
		public static int a3pos_cashdesk_gray = 2131099660;
		public static int a3pos_cashdesk_gray_dark = 2131099661;
		public static int a3pos_cashdesk_gray_light = 2131099662;
		public static int a3pos_cashdesk_selected_line = 2131099663;
		public static int a3pos_dark_orange = 2131099664;
		public static int a3pos_fab_disabled = 2131099665;
		public static int a3pos_gray = 2131099666;
		public static int a3pos_green_dark = 2131099667;
		public static int a3pos_green_darker = 2131099668;
		public static int a3pos_green_light = 2131099669;
		public static int a3pos_hot_pink = 2131099670;
		public static int a3pos_keyboard_del = 2131099671;
		public static int a3pos_keyboard_del_pressed = 2131099672;
		public static int a3pos_keyboard_enter = 2131099673;
		public static int a3pos_keyboard_enter_pressed = 2131099674;
		public static int a3pos_keyboard_num = 2131099675;
		public static int a3pos_keyboard_num_pressed = 2131099676;
		public static int a3pos_lemon = 2131099677;
		public static int a3pos_medium_violet_red = 2131099678;
		public static int a3pos_orange_red = 2131099679;
		public static int a3pos_pink = 2131099680;
		public static int a3pos_purple = 2131099681;
		public static int a3pos_red = 2131099682;
		public static int a3pos_red_light = 2131099683;
		public static int a3pos_red_pressed = 2131099684;
		public static int a3pos_red_prompt = 2131099685;
		public static int a3pos_snow_white = 2131099686;
		public static int a3pos_transparent = 2131099687;
		public static int a3pos_white = 2131099688;
		public static int black_15_percent_transparent = 2131099722;
		public static int black_35_percent_transparent = 2131099723;
		public static int black_68 = 2131099733;
		public static int black_partially_transparent = 2131099724;
		public static int blue_light_15_percent_transparent = 2131099737;
		public static int blue_light_35_percent_transparent = 2131099738;
		public static int colorStatusFailure = 2131099753;
		public static int colorStatusOk = 2131099754;
		public static int colorStatusWarning = 2131099755;
		// myColors
		public static int myAccentColor = 2131100604;
		public static int myNavigationColor = 2131100605;
		public static int myPrimaryColor = 2131100606;
		public static int myPrimaryDarkColor = 2131100607;
		public static int myTextPrimaryColor = 2131100608;
		public static int myWindowBackground = 2131100609;
		// sb
		public static int sb_bg_priority_high = 2131100627;
		public static int sb_bg_priority_low = 2131100628;
		public static int sb_bg_priority_medium = 2131100629;
		public static int sb_txt_action = 2131100630;
		public static int sb_txt_info = 2131100631;
		public static int status_bar = 2131100636;
		public static int transparentBlackColor = 2131100649;
	}
	public static final class dimen {
		private dimen() {
		}

		public static int action_button_image_height = 2131165265;
		public static int action_button_image_padding = 2131165266;
		public static int action_button_menu_weight = 2131165267;
		public static int activity_horizontal_margin = 2131165268;
		public static int activity_vertical_margin = 2131165269;
		public static int cash_operation_btn_size = 2131165280;
		public static int cash_operation_editText_size = 2131165281;
		public static int cash_operation_txt_size = 2131165282;
		public static int cashdesk_action_button_padding = 2131165283;
		public static int cashdesk_action_button_text_size = 2131165284;
		public static int cashdesk_background_text = 2131165288;
		public static int cashdesk_favorites_height = 2131165289;
		public static int cashdesk_grid_item_txt_size = 2131165285;
		public static int cashdesk_item_amount_margin_right = 2131165290;
		public static int cashdesk_item_unit_price_margin_right = 2131165291;
		public static int cashdesk_keyboard_txt_size = 2131165286;
		public static int cashdesk_payment_txt_size = 2131165287;
		public static int closures_btn_size = 2131165294;
		public static int closures_large_txt = 2131165295;
		public static int closures_small_txt = 2131165296;
		public static int customer_verification_dialog_padding_horizontal = 2131165306;
		public static int dashboard_cashdeskTitle = 2131165307;
		public static int dashboard_dashboadItemSubtitle = 2131165308;
		public static int dashboard_image_padding = 2131165309;
		public static int dashboard_item_marginBottom = 2131165310;
		public static int default_column_header_height = 2131165315;
		public static int default_row_header_width = 2131165316;
		public static int dialog_headline_textSize = 2131165365;
		public static int general_margin_small = 2131165372;
		public static int header_stripe_item_text_size = 2131165373;
		public static int header_stripe_padding = 2131165374;
		public static int header_stripe_total_sum_text_size = 2131165375;
		public static int header_stripe_total_sum_title_text_size = 2131165376;
		public static int identification_number_edit_margin_top = 2131165385;
		public static int identification_number_title_margin_top = 2131165386;
		public static int login_QR_icon = 2131165390;
		public static int login_QR_icon_land = 2131165391;
		public static int login_a3pos_icon_land_size = 2131165392;
		public static int login_a3pos_icon_size = 2131165393;
		public static int login_editText_land_size = 2131165394;
		public static int login_editText_size = 2131165395;
		public static int login_icon = 2131165396;
		public static int login_icon_land = 2131165397;
		public static int login_icon_marginTop = 2131165398;
		public static int login_keyboard_button_padding = 2131165399;
		public static int login_left_margin = 2131165401;
		public static int login_lin_editText_land_width = 2131165400;
		public static int login_right_margin = 2131165402;
		public static int login_user_keyboard_enter_text_size = 2131165403;
		public static int login_user_keyboard_margin = 2131165404;
		public static int login_user_keyboard_text_size = 2131165405;
		public static int login_user_margin_top = 2131165406;
		public static int login_user_padding_left_right = 2131165407;
		public static int login_user_padding_top = 2131165408;
		public static int navigation_drawer_width = 2131165971;
		public static int pager_height = 2131165987;
		public static int parking_grid_counter = 2131165988;
		public static int parking_grid_sub_info = 2131165989;
		public static int parking_grid_text_subtitle = 2131165990;
		public static int parking_grid_text_title = 2131165991;
		public static int payment_action_button_text_size = 2131165992;
		public static int settings_btn_size = 2131165999;
		public static int settings_checkBox_txt_size = 2131166000;
		public static int settings_title_size = 2131166001;
		public static int snackbar_textsize_extra_large = 2131166002;
		public static int snackbar_textsize_large = 2131166003;
		public static int snackbar_textsize_medium = 2131166004;
		public static int table_text_size = 2131166009;
		public static int toolbar_elevation = 2131166017;
	}

	public static final class drawable {
		private drawable() {
		}
		public static int ahead_logo = 2131230839;
		public static int barcode_icon = 2131230843;
		public static int barcode_icon_active = 2131230844;
		public static int bg_favorite_green = 2131230845;
		public static int bg_favorite_green_pressed = 2131230846;
		public static int black_cursor = 2131230847;
		public static int button_background_blue = 2131230856;
		public static int button_background_green = 2131230857;
		public static int button_background_grey = 2131230858;
		public static int button_background_shadow = 2131230859;
		public static int button_background_transparent = 2131230860;
		public static int button_dropdown = 2131230861;
		public static int button_dropup = 2131230862;
		public static int button_edit_price = 2131230863;
		public static int button_red_background = 2131230864;
		public static int button_return_background = 2131230865;
		public static int button_returning_off = 2131230866;
		public static int button_returning_on = 2131230867;
		public static int card_payment_clipart = 2131230868;
		public static int cash_in = 2131230869;
		public static int cash_out = 2131230870;
		public static int closures_daily = 2131230872;
		public static int closures_interval = 2131230873;
		public static int closures_overview = 2131230874;
		public static int delete_icon = 2131230895;
		public static int discount_arrow_white = 2131230901;
		public static int example_picture = 2131230902;
		public static int favorite_payment_background = 2131230903;
		public static int favorite_product_star = 2131230904;
		public static int fiskal_pro_edit_text_selector = 2131230905;
		public static int fiskal_pro_logo = 2131230906;
		public static int folder_white = 2131230907;
		public static int gps_acquire_animation = 2131230910;
	    // ic_action
		public static int ic_action_add = 2131230911;
		public static int ic_action_camera = 2131230912;
		public static int ic_action_delete = 2131230913;
		public static int ic_action_distributing_documents = 2131230914;
		public static int ic_action_done = 2131230915;
		public static int ic_action_save = 2131230916;
		public static int ic_action_stat_reply = 2131230917;
		public static int ic_action_stat_share = 2131230918;
		// ic_arrow
		public static int ic_arrow_left = 2131230920;
		public static int ic_backspace = 2131230922;
	    // ic_cancel
		public static int ic_cancel_red_50dp = 2131230929;
		public static int ic_cancellation = 2131230930;
		public static int ic_cash_register_32_dp = 2131230931;
		public static int ic_check = 2131230932;
	    // ic_close
		public static int ic_close = 2131230938;
		public static int ic_cloud_download = 2131230939;
		public static int ic_coins = 2131230941;
		public static int ic_deleted = 2131230944;
		public static int ic_delivery_new = 2131230945;
		public static int ic_document = 2131230946;
		public static int ic_document_other = 2131230947;
	    // ic_drawer
		public static int ic_drawer_about = 2131230950;
		public static int ic_drawer_cashdesk = 2131230951;
		public static int ic_drawer_categories = 2131230952;
		public static int ic_drawer_closures = 2131230953;
		public static int ic_drawer_finop = 2131230954;
		public static int ic_drawer_parking_24 = 2131230955;
		public static int ic_drawer_products = 2131230956;
		public static int ic_drawer_receipts = 2131230957;
		public static int ic_drawer_returns = 2131230958;
		public static int ic_drawer_settings = 2131230959;
		public static int ic_drawer_users = 2131230960;
		public static int ic_edit_note = 2131230961;
	    // ic_gps
		public static int ic_gps_fixed = 2131230969;
		public static int ic_gps_fixed_1 = 2131230970;
		public static int ic_gps_fixed_2 = 2131230971;
		public static int ic_gps_fixed_3 = 2131230972;
		public static int ic_gps_fixed_4 = 2131230973;
		public static int ic_gps_not_fixed = 2131230974;
		public static int ic_gps_off = 2131230975;
		public static int ic_icon_user_white_60 = 2131230978;
		public static int ic_info_outline_blue = 2131230980;
		public static int ic_keyboard_enter = 2131230985;
		public static int ic_keyboard_num_00_45 = 2131230987;
		public static int ic_keyboard_num_01_45 = 2131230989;
		public static int ic_keyboard_num_02_45 = 2131230991;
		public static int ic_keyboard_num_03_45 = 2131230993;
		public static int ic_keyboard_num_04_45 = 2131230995;
		public static int ic_keyboard_num_05_45 = 2131230997;
		public static int ic_keyboard_num_06_45 = 2131230999;
		public static int ic_keyboard_num_07_45 = 2131231001;
		public static int ic_keyboard_num_08_45 = 2131231003;
		public static int ic_keyboard_num_09_45 = 2131231005;
		public static int ic_keyboard_num_dot_45 = 2131231006;
		public static int ic_local_parking_white_36dp = 2131231007;
		public static int ic_location_on_24_px = 2131231009;
		public static int ic_locked = 2131231010;
		public static int ic_log_out = 2131231011;
	    // ic_non
		public static int ic_non_fiscal = 2131231023;
		public static int ic_non_fiscal_storno = 2131231024;
	    // ic_notif
		public static int ic_notif_cert = 2131231025;
		public static int ic_notif_offline_oneplus = 2131231026;
		public static int ic_notif_offline_zero = 2131231027;
		public static int ic_notif_online_oneplus = 2131231028;
		public static int ic_notif_online_zero = 2131231029;
		public static int ic_notification_zero = 2131231030;
	    // ic_off
		public static int ic_off_one_plus = 2131231031;
		public static int ic_offline_text = 2131231032;
		public static int ic_online_text = 2131231033;
		public static int ic_paid = 2131231036;
		public static int ic_pay_512 = 2131231038;
		public static int ic_pending = 2131231039;
		public static int ic_people = 2131231040;
		// ic_popup
		public static int ic_popup_sync_1 = 2131231042;
		// ic_power
		public static int ic_power_settings = 2131231043;
	    // ic_preliminary
		public static int ic_preliminary_receipt = 2131231044;
		public static int ic_print = 2131231045;
		public static int ic_receipt_24dp = 2131231046;
		public static int ic_receipt_24dp_green = 2131231047;
		public static int ic_receipt_new = 2131231048;
		public static int ic_returning = 2131231049;
	    // ic_search
		public static int ic_search_blue_24dp = 2131231053;
		public static int ic_search_white_48dp = 2131231054;
		public static int ic_send = 2131231055;
	    // ic_super
		public static int ic_super_smart_scan = 2131231060;
	    // ic_table
		public static int ic_table_new = 2131231061;
		public static int ic_takeaway_new = 2131231062;
	    // ic_test
		public static int ic_test_sale = 2131231063;
		public static int ic_test_storno = 2131231064;
	    // ic_tiles
		public static int ic_tiles_group = 2131231065;
		public static int icon_large_cashdesk = 2131231068;
		public static int icon_large_closures = 2131231069;
		public static int icon_large_fin_operations = 2131231070;
		public static int icon_large_receipts = 2131231071;
		public static int icon_large_returns = 2131231072;
		public static int icon_large_settings = 2131231073;
		public static int icon_login = 2131231074;
		public static int icon_menu_deactivate = 2131231075;
		public static int icon_pairing = 2131231076;
	    // icon_qr
		public static int icon_qr = 2131231077;
		public static int icon_qr_active = 2131231078;
		public static int incoming_message = 2131231079;
		public static int invoice_payment = 2131231080;
		public static int invoice_storno = 2131231081;
		public static int is_notif_blocking = 2131231082;
		public static int item_background_shadow = 2131231083;
		public static int keyboard_background = 2131231084;
		public static int keyboard_del_background = 2131231085;
		public static int keyboard_enter_background = 2131231086;
		// keyboard_num
		public static int keyboard_num_00 = 2131231087;
		public static int keyboard_num_01 = 2131231088;
		public static int keyboard_num_02 = 2131231089;
		public static int keyboard_num_03 = 2131231090;
		public static int keyboard_num_04 = 2131231091;
		public static int keyboard_num_05 = 2131231092;
		public static int keyboard_num_06 = 2131231093;
		public static int keyboard_num_07 = 2131231094;
		public static int keyboard_num_08 = 2131231095;
		public static int keyboard_num_09 = 2131231096;
		public static int keyboard_num_dot = 2131231097;
		public static int keyboard_num_times = 2131231098;
		public static int loyalty_card = 2131231099;
		public static int next_export = 2131231174;
		// payment---------------------------------------------------
		public static int payment_method_card = 2131231188;
		public static int payment_method_cash = 2131231189;
		public static int payment_method_cash_cze = 2131231190;
		public static int payment_method_meal_ticket = 2131231191;
		public static int payment_method_voucher = 2131231192;
		// search_keypad---------------------------------------------
		public static int search_keypad_00 = 2131231194;
		public static int search_keypad_01 = 2131231195;
		public static int search_keypad_02 = 2131231196;
		public static int search_keypad_03 = 2131231197;
		public static int search_keypad_04 = 2131231198;
		public static int search_keypad_05 = 2131231199;
		public static int search_keypad_06 = 2131231200;
		public static int search_keypad_07 = 2131231201;
		public static int search_keypad_08 = 2131231202;
		public static int search_keypad_09 = 2131231203;
		public static int search_keypad_ce = 2131231204;
		// shadow_background-----------------------------------------
		public static int shadow_background = 2131231205;
		public static int shadow_background_blue = 2131231206;
		public static int shadow_background_blue_pressed = 2131231207;
		public static int shadow_background_pressed = 2131231208;
		public static int tab_indicator_ab_custom_actionbar_style = 2131231209;
		public static int tab_selected = 2131231210;
		public static int white_cursor = 2131231214;

	}    // public static final class drawable

	public static final class id {
		private id() {
		}

		public static int AllLoggingRadioButton = 2131296257;
		public static int UsbTypeRadioGroup = 2131296274;

		public static int abAmount = 2131296275;
		public static int abDelete = 2131296276;
		public static int abDiscount = 2131296277;
		public static int abLoyaltyCard = 2131296278;
		public static int abMinus = 2131296279;
		public static int abPlus = 2131296280;
		public static int abReturning = 2131296281;
		public static int abScan = 2131296282;
		public static int abSearch = 2131296283;

		public static int accessRestrictionsSaveB = 2131296285;
		public static int accessRestrictionsSectionTV = 2131296286;

		public static int actionButtons = 2131296321;

		public static int actionStripe = 2131296324;

		public static int action_text_view = 2131296343;

		public static int addNoteB = 2131296347;
		public static int addReasonEditText = 2131296348;
		public static int addressContainer = 2131296349;

		public static int amountEditText = 2131296361;

		public static int androidPosInputConfirmButton = 2131296364;
		public static int androidPosInputIpAddressEditText = 2131296365;
		public static int androidPosInputIpAddressLabelTextView = 2131296366;
		public static int androidPosInputPortEditText = 2131296367;
		public static int androidPosInputPortLabelTextView = 2131296368;
		public static int androidPosInputScanQrImageButton = 2131296369;
		public static int androidPosInputViewGroup = 2131296370;

		public static int applicationMigrationTitleTextView = 2131296377;

		public static int articleGridItems = 2131296379;
		public static int askBeforePrintTheReceiptOptionRadioButton = 2131296381;
		public static int askCopyRB = 2131296382;

		public static int autoDataUpdateRadioGroup = 2131296388;
		public static int autoDataUpdateSectionHeaderTV = 2131296389;
		public static int autoDataUpdateSectionTV = 2131296390;
		public static int automaticCopyRB = 2131296391;
		public static int backB = 2131296392;
		public static int backButton = 2131296393;

		public static int backgroundExtendedViewAnimator = 2131296394;

		public static int bonEpsonPrinterIpAddressEditText = 2131296402;
		public static int bonEpsonPrinterIpAddressTextInputLayout = 2131296403;
		public static int bonFiskalProPrinterIpAddressEditText = 2131296404;
		public static int bonFiskalProPrinterIpAddressTextInputLayout = 2131296405;
		public static int bonPrinterNameTextView = 2131296406;
		public static int bonPrinterPrintOnEventCheckBox = 2131296407;
		public static int bonPrinterPrintOnEventOrderNumberCheckBox = 2131296408;
		public static int bonPrinterSaveButton = 2131296409;
		public static int bonPrinterTypeEpsonRadioButton = 2131296410;
		public static int bonPrinterTypeFiskalProRadioButton = 2131296411;
		public static int bonPrinterTypeRadioGroup = 2131296412;
		public static int bonPrinterUseThisDeviceCheckBox = 2131296413;

		public static int bottomContainerCL = 2131296415;
		public static int bottom_button_cancel = 2131296417;
		public static int bottom_linear_layout = 2131296419;
		public static int btnActivateDevice = 2131296425;
		public static int btnAdminSettings = 2131296426;
		public static int btnApplicationMigration = 2131296427;
		public static int btnApplicationUpdate = 2131296428;
		public static int btnCashdesk = 2131296429;
		public static int btnClose = 2131296430;
		public static int btnClosures = 2131296431;
		public static int btnCoinage = 2131296432;
		public static int btnConfirm = 2131296433;
		public static int btnConfirmData = 2131296434;
		public static int btnDeposit = 2131296435;
		public static int btnFinancialOperations = 2131296436;
		public static int btnGetAuthIdentData = 2131296437;
		public static int btnGetConfiguration = 2131296438;
		public static int btnIntervalClosure = 2131296439;
		public static int btnInvoiceCancellation = 2131296440;
		public static int btnInvoicePayment = 2131296441;
		public static int btnKey00 = 2131296443;
		public static int btnKey01 = 2131296444;
		public static int btnKey02 = 2131296445;
		public static int btnKey03 = 2131296446;
		public static int btnKey04 = 2131296447;
		public static int btnKey05 = 2131296448;
		public static int btnKey06 = 2131296449;
		public static int btnKey07 = 2131296450;
		public static int btnKey08 = 2131296451;
		public static int btnKey09 = 2131296452;
		public static int btnKeyDel = 2131296462;
		public static int btnKeyDot = 2131296463;
		public static int btnKeyEnter = 2131296464;
		public static int btnKeyTimes = 2131296466;
		public static int btnMakeCashierClosure = 2131296467;
		public static int btnMakePluClosure = 2131296468;
		public static int btnMakeZReportClosure = 2131296469;
		public static int btnParagon = 2131296470;
		public static int btnPlu = 2131296471;
		public static int btnPrintLastCopy = 2131296472;
		public static int btnReceiptCopy = 2131296473;
		public static int btnReceiptStorno = 2131296474;
		public static int btnReceipts = 2131296475;
		public static int btnReceiptsNew = 2131296476;
		public static int btnRestoreData = 2131296477;
		public static int btnReturns = 2131296478;
		public static int btnRevertLastDocument = 2131296479;
		public static int btnSaveServerSettings = 2131296480;
		public static int btnSaveTextsAfterTransaction = 2131296481;
		public static int btnScanning = 2131296482;
		public static int btnSearch = 2131296483;
		public static int btnSendLocationTrigger = 2131296484;
		public static int btnSendSms = 2131296485;
		public static int btnSendXReport = 2131296486;
		public static int btnSettings = 2131296487;
		public static int btnStartFullVersion = 2131296488;
		public static int btnSubmit = 2131296489;
		public static int btnSuccess = 2131296490;
		public static int btnSwitchKey = 2131296491;
		public static int btnUnblockFiService = 2131296492;
		public static int btnUpdateData = 2131296493;
		public static int btnWithdraw = 2131296494;
		public static int btn_ok = 2131296495;
		public static int buildingNumberLabel = 2131296496;
		public static int buttonExportLogs = 2131296497;
		public static int buttons = 2131296500;

		public static int buttonsMiddleSeparatorV = 2131296501;
		public static int cancelB = 2131296503;
		public static int cancelButton = 2131296504;
		public static int cancel_button = 2131296506;
		public static int cardData = 2131296507;
		public static int cardDemo = 2131296508;
		public static int cardFullVersion = 2131296509;
		public static int cardPaymentsSectionTV = 2131296510;
		public static int cashDeskCHB = 2131296512;
		public static int cashDeskControlPanelFragmentContainerView = 2131296513;
		public static int cashDiscountCHB = 2131296514;
		public static int cashDrawerStatusTextView = 2131296515;
		public static int cashValue = 2131296516;
		public static int cashdeskContainer = 2131296517;
		public static int cashdeskItems = 2131296518;
		public static int checkBoxAutomaticDrawerWithdrawal = 2131296526;
		public static int checkBoxAutomaticDrawerWithdrawalCards = 2131296527;
		public static int checkBoxAutomaticDrawerWithdrawalCash = 2131296528;
		public static int checkBoxAutomaticDrawerWithdrawalVouchers = 2131296529;
		public static int checkBoxDisplayItems = 2131296530;
		public static int checkFavoriteProduct = 2131296531;
		public static int checkNettoProduct = 2131296532;
		public static int checkPrintInBon = 2131296533;
		public static int checkbox4Max = 2131296535;
		public static int checkboxAllowCardPayments = 2131296536;
		public static int checkboxAllowContacts = 2131296537;
		public static int checkboxAllowPasswordLogin = 2131296538;
		public static int checkboxAutomaticUpdate = 2131296539;
		public static int checkboxCancelOnlyLastDoc = 2131296540;
		public static int checkboxDownloadExtDocs = 2131296541;
		public static int checkboxExtDocsQuickCancel = 2131296542;
		public static int checkboxExtDocsRestrictAll = 2131296543;
		public static int checkboxExternalContacts = 2131296544;
		public static int checkboxExternalPaymentTerminal = 2131296545;
		public static int checkboxPrintCardPaymentCopy = 2131296546;
		public static int checkboxRequirePositionUpdate = 2131296547;
		public static int checkboxSuperSmart = 2131296548;
		public static int cityLabel = 2131296553;
		public static int clearButton = 2131296554;
		public static int close_button = 2131296559;
		public static int closureItemDateTextView = 2131296561;
		public static int closureItemTypeTextView = 2131296562;
		public static int closureTextView = 2131296563;
		public static int closureViewAnimator = 2131296564;
		public static int closuresCHB = 2131296565;
		public static int closuresListView = 2131296566;
		public static int codeScannerSectionHeaderTV = 2131296567;
		public static int code_text_view = 2131296568;
		public static int commonCircularProgressIndicator = 2131296571;
		public static int commonProgressIndicatorText = 2131296572;
		public static int commonProgressIndicatorWithTextContainer = 2131296573;
		public static int confirmB = 2131296576;
		public static int confirm_button = 2131296577;
		public static int connection_error_bar = 2131296578;
		public static int container = 2131296581;
		public static int contentSV = 2131296584;

		public static int content_frame_layout = 2131296585;
		public static int count = 2131296590;
		public static int countLabel = 2131296591;
		public static int criticalLoggingRadioButton = 2131296594;
		public static int currency_1 = 2131296595;
		public static int currency_2 = 2131296596;
		public static int currency_3 = 2131296597;
		public static int customKeyboard = 2131296600;
		public static int customerPrintInfoSectionHeaderTV = 2131296602;
		public static int customerSystemHeaderTV = 2131296603;
		public static int customerSystemSectionTV = 2131296604;
		public static int dailyClosureSectionTV = 2131296606;
		public static int darkStripe1 = 2131296608;
		public static int darkStripe2 = 2131296609;
		public static int darkStripeKeyboard = 2131296610;
		public static int dataUpdateSectionHeaderTextView = 2131296612;
		public static int dataUpdateTitle = 2131296613;
		public static int defaultCamera = 2131296624;
		public static int defaultCashdeskView = 2131296625;
		public static int defaultReceiptsScreenSectionTV = 2131296626;
		public static int defaultScreenSectionTV = 2131296627;
		public static int deleteInfoRowIV = 2131296630;
		public static int depositCHB = 2131296633;
		public static int description_text_view = 2131296634;
		public static int designationConfigurationAutomaticallyCashierId = 2131296640;
		public static int designationConfigurationManually = 2131296641;
		public static int designationConfigurationNotSet = 2131296642;
		public static int designationConfigurationRadioGroup = 2131296643;
		public static int designationConfigurationTitleTextView = 2131296644;
		public static int designationConfigurationViewGroup = 2131296645;
		public static int details_text_view = 2131296646;
		public static int dialog_message = 2131296648;
		public static int difference = 2131296649;
		public static int discountSelection = 2131296656;
		public static int distributionDocumentsTextView = 2131296658;
		public static int distributionDocumentsViewAnimator = 2131296659;
		public static int distributionHeaderTV = 2131296660;
		public static int distributionSectionTV = 2131296661;

		public static int divideReceiptCHB = 2131296662;
		public static int doWithdrawalsTextView = 2131296663;
		public static int doWithdrawalsViewAnimator = 2131296664;
		public static int downloadingCompanyContactsTextView = 2131296665;
		public static int downloadingCompanyContactsViewAnimator = 2131296666;
		public static int downloadingConfigurationTextView = 2131296667;
		public static int downloadingConfigurationViewAnimator = 2131296668;
		public static int downloadingContactsTextView = 2131296669;
		public static int downloadingContactsViewAnimator = 2131296670;
		public static int downloadingOthersTextView = 2131296671;
		public static int downloadingOthersViewAnimator = 2131296672;
		public static int downloadingParkedDocumentsGroup = 2131296673;
		public static int downloadingParkedDocumentsTextView = 2131296674;
		public static int downloadingParkedDocumentsViewAnimator = 2131296675;
		public static int downloadingProductsTextView = 2131296676;
		public static int downloadingProductsViewAnimator = 2131296677;

		public static int drawer_layout = 2131296686;
		public static int drop_icon_image_view = 2131296687;

		public static int editBuildingNrText = 2131296694;
		public static int editCashAmount = 2131296695;
		public static int editCity = 2131296696;
		public static int editDateFrom = 2131296697;
		public static int editDateTo = 2131296698;
		public static int editDefaultAmount = 2131296699;
		public static int editEAN = 2131296700;
		public static int editEANReaderInput = 2131296701;
		public static int editGpsX = 2131296702;
		public static int editGpsY = 2131296703;
		public static int editInput = 2131296704;
		public static int editInvoiceAmount = 2131296705;
		public static int editInvoiceNumber = 2131296706;
		public static int editNote = 2131296707;
		public static int editOther = 2131296708;
		public static int editPLU = 2131296709;
		public static int editPairingNumber = 2131296710;
		public static int editPersonalNumber = 2131296711;
		public static int editPrice = 2131296712;
		public static int editPriceImageButton = 2131296713;
		public static int editPropertyRegistrationNumber = 2131296714;
		public static int editReceiptName = 2131296715;
		public static int editReceiptUniqueNumber = 2131296716;
		public static int editSearchBy = 2131296717;
		public static int editShortName = 2131296718;
		public static int editStreet = 2131296719;
		public static int editTextAfterTransaction1 = 2131296720;
		public static int editTextAfterTransaction2 = 2131296721;
		public static int editZip = 2131296722;

		public static int elv_doc_result_list = 2131296726;
		public static int emptySearchResultTV = 2131296728;
		public static int etCardNumber = 2131296734;
		public static int etLocalServerPort = 2131296735;
		public static int etMobileWaiterAddress = 2131296736;
		public static int etMobileWaiterPassword = 2131296737;
		public static int etMobileWaiterPort = 2131296738;
		public static int etMobileWaiterUsername = 2131296739;
		public static int etRemoteServerAddress = 2131296740;
		public static int etRemoteServerPort = 2131296741;
		public static int et_search_doc = 2131296742;
		public static int existingNoteCHB = 2131296743;

		public static int fabEntered = 2131296747;
		public static int financialOperationsCHB = 2131296754;
		public static int fiskalProAndroidPosRadioButton = 2131296755;
		public static int fiskalProGxRadioButton = 2131296756;
		public static int fiskalProTxRadioButton = 2131296757;
		public static int fiskalProTypeRadioButton = 2131296758;
		public static int fiskalProTypeRadioGroup = 2131296759;
		public static int fiskalProVxRadioButton = 2131296760;
		public static int foreignCurrencyInfoTextView = 2131296769;
		public static int foreignCurrencyLinearLayout = 2131296770;
		public static int foreignCurrencyRow = 2131296771;
		public static int foreignCurrencyValueTextView = 2131296772;
		public static int fragmentKeyboard = 2131296774;
		public static int frame = 2131296776;

		public static int goToSellScreenB = 2131296782;
		public static int gpsImageView = 2131296784;
		public static int gpsXLabel = 2131296785;
		public static int gpsYLabel = 2131296786;

		public static int gridReceiptSubTitle = 2131296789;
		public static int gridReceiptSum = 2131296790;
		public static int gridReceiptTitle = 2131296791;
		public static int grid_item_price = 2131296792;
		public static int grid_item_title = 2131296793;

		public static int header = 2131296797;
		public static int headerFlipper = 2131296798;
		public static int headerTV = 2131296799;
		public static int headline = 2131296801;

		public static int icon = 2131296814;

		public static int imgCashIn = 2131296821;
		public static int imgCashOut = 2131296822;
		public static int imgCashdeskPay = 2131296823;
		public static int imgCashier = 2131296824;
		public static int imgClosures = 2131296825;
		public static int imgCoinage = 2131296826;
		public static int imgDaily = 2131296827;
		public static int imgFavoriteIcon = 2131296828;
		public static int imgFinancialOperations = 2131296829;
		public static int imgFolder = 2131296830;
		public static int imgInterval = 2131296831;
		public static int imgInvoicePay = 2131296832;
		public static int imgInvoiceStorno = 2131296833;
		public static int imgLogin = 2131296834;
		public static int imgLogo = 2131296835;
		public static int imgParagon = 2131296836;
		public static int imgParkedReceipt = 2131296837;
		public static int imgParkedReceiptGreen = 2131296838;
		public static int imgPlu = 2131296839;
		public static int imgQR = 2131296840;
		public static int imgReceipts = 2131296841;
		public static int imgReceiptsNew = 2131296842;
		public static int imgReturns = 2131296843;
		public static int imgSettings = 2131296844;
		public static int imgShutDownApp = 2131296845;
		public static int imgXreport = 2131296846;

		public static int inactivityDisabledRB = 2131296848;
		public static int inactivityEnabledRB = 2131296849;
		public static int inactivityIntervalET = 2131296850;
		public static int inactivityRG = 2131296851;
		public static int inactivitySaveB = 2131296852;

		public static int input = 2131296856;
		public static int inputEditText = 2131296857;
		public static int inputFieldET = 2131296858;
		public static int invoiceCancellationCHB = 2131296861;
		public static int invoicePaymentCHB = 2131296862;
		public static int items = 2131296867;
		public static int itemsRV = 2131296868;
		public static int ivTileIcon1 = 2131296869;
		public static int iv_ca = 2131296870;
		public static int iv_doc_itm_retour_mark = 2131296871;
		public static int iv_document_drop = 2131296872;
		public static int iv_document_pictogram = 2131296873;
		public static int iv_receipt_icon = 2131296874;
		public static int iv_scan_doc_search_param = 2131296875;

		public static int key = 2131296878;
		public static int keyboard = 2131296879;
		public static int keyboardExtendedViewAnimator = 2131296880;
		public static int keyboardFrame = 2131296881;

		public static int labelCash = 2131296883;
		public static int layoutIntervals = 2131296887;

		public static int left_strip_linear_layout = 2131296890;

		public static int lilEnterAddress = 2131296893;
		public static int lilEnterGps = 2131296894;
		public static int lilEnterOther = 2131296895;

		public static int linInputContent = 2131296896;
		public static int linInvoice = 2131296897;

		public static int linKeyboard = 2131296898;

		public static int linearFullVersion = 2131296904;
		public static int linearInvoice = 2131296905;

		public static int linearLayoutPluInfo = 2131296906;

		public static int linearProgress = 2131296907;

		public static int linearRootView = 2131296908;

		public static int listCategories = 2131296911;
		public static int listFinancialOperations = 2131296912;
		public static int listInvoices = 2131296913;
		public static int listItems = 2131296914;
		public static int listProducts = 2131296916;
		public static int listReceiptProducts = 2131296917;
		public static int listReceipts = 2131296918;
		public static int listUsers = 2131296919;
		public static int llDeactivate = 2131296921;
		public static int llDevelopedBy = 2131296922;
		public static int llTileBackground = 2131296923;

		public static int llTileStrip = 2131296924;
		public static int ll_doc_itm_select = 2131296925;
		public static int ll_doc_left_strip = 2131296926;
		public static int ll_doc_right = 2131296927;
		public static int ll_doc_root = 2131296928;
		public static int loggingLevelRadioGroup = 2131296930;

		public static int loginSectionTV = 2131296931;

		public static int logoutIV = 2131296932;
		public static int logoutSectionHeaderTV = 2131296933;
		public static int logsSectionTV = 2131296934;
		public static int loyaltyCard = 2131296935;
		public static int mainTextTV = 2131296938;
		public static int manageAccountsCHB = 2131296939;
		public static int manageCategoriesCHB = 2131296940;
		public static int manageParkingCHB = 2131296941;
		public static int manageProductsCHB = 2131296942;
		public static int managerDeviceRadioButton = 2131296943;
		public static int maxAmountEditText = 2131296969;
		public static int maxAmountTextView = 2131296970;
		public static int measureUnitCountLinearLayout = 2131296988;
		public static int measureUnitCountTextView = 2131296989;

		// menu------------------------------------------------------
		public static int menu_add_note = 2131296991;
		public static int menu_bulk_printing = 2131296992;
		public static int menu_button_pay = 2131296993;
		public static int menu_button_return = 2131296994;
		public static int menu_discard = 2131296995;
		public static int menu_dividing_documents = 2131296996;
		public static int menu_download = 2131296997;
		public static int menu_open_drawer = 2131296998;
		public static int menu_park = 2131296999;
		public static int menu_pay = 2131297000;
		public static int menu_print_preliminary_receipt = 2131297001;
		public static int menu_return = 2131297002;
		public static int menu_save = 2131297003;
		public static int menu_scan = 2131297004;
		public static int menu_search = 2131297005;
		public static int menu_super_smart_scan = 2131297006;
		public static int name_text_view = 2131297044;

		public static int nav_about = 2131297045;
		public static int nav_cashdesk = 2131297046;
		public static int nav_categories = 2131297047;
		public static int nav_closures = 2131297048;
		public static int nav_coin_report = 2131297049;
		public static int nav_financial = 2131297051;
		public static int nav_paragon = 2131297052;
		public static int nav_parking_objects = 2131297053;
		public static int nav_products = 2131297054;
		public static int nav_receipts = 2131297055;
		public static int nav_receipts_new = 2131297056;
		public static int nav_returns = 2131297057;
		public static int nav_send_location = 2131297058;
		public static int nav_settings = 2131297059;
		public static int nav_users = 2131297060;
		public static int nav_view = 2131297061;
		public static int noCopyRB = 2131297072;

		public static int noPrintingTypeRadioButton = 2131297073;
		public static int noteContainer = 2131297079;
		public static int noteET = 2131297080;

		public static int notePrefixTV = 2131297081;
		public static int noteValueTV = 2131297082;
		public static int notesHeaderTV = 2131297083;
		public static int notesRV = 2131297084;
		public static int offLoggingRadioButton = 2131297090;
		public static int okB = 2131297091;
		public static int orderNumberContainer = 2131297095;
		public static int orderSectionTV = 2131297096;
		public static int otherLabel = 2131297097;

		public static int pager = 2131297104;
		public static int pagerPaymentFrag = 2131297105;
		public static int paragonCHB = 2131297106;
		public static int paragonDateAndTimeET = 2131297107;
		public static int paragonNumberContainerTIL = 2131297108;
		public static int paragonNumberET = 2131297109;

		public static int parkingObjectPanel = 2131297115;
		public static int parkingSectionTV = 2131297116;

		public static int paymentDelayTextView = 2131297120;
		public static int paymentInfoDelayEditText = 2131297121;
		public static int paymentInfoHeader = 2131297122;
		public static int percentageDiscountCHB = 2131297125;

		public static int phoneContainer = 2131297126;

		public static int pictogram_image_view = 2131297127;

		public static int pinPadGxInputSerialNumberLabelTextView = 2131297129;
		public static int pinPadGxInputSnConfirmButton = 2131297130;
		public static int pinPadGxInputSnEditText = 2131297131;
		public static int pinPadGxInputSnScanImageView = 2131297132;
		public static int pinPadGxInputViewGroup = 2131297133;
		public static int pinPadTxInputSerialNumberLabelTextView = 2131297134;
		public static int pinPadTxInputSnConfirmButton = 2131297135;
		public static int pinPadTxInputSnEditText = 2131297136;
		public static int pinPadTxInputSnScanImageView = 2131297137;
		public static int pinPadTxInputViewGroup = 2131297138;
		public static int pinPadVxInputSerialNumberLabelTextView = 2131297139;
		public static int pinPadVxInputSnConfirmButton = 2131297140;
		public static int pinPadVxInputSnEditText = 2131297141;
		public static int pinPadVxInputSnScanImageView = 2131297142;
		public static int pinPadVxInputViewGroup = 2131297143;
		public static int prefixTV = 2131297149;

		public static int priceEditText = 2131297151;
		public static int printButton = 2131297152;
		public static int printLocationB = 2131297153;
		public static int printTheReceiptOptionRadioButton = 2131297154;
		public static int printerAndCommunicationMainRadioGroup = 2131297155;
		public static int printerAndCommunicationTitleTextView = 2131297156;
		public static int printerAndCommunicationTypeRadioGroup = 2131297157;
		public static int printerSectionHeaderTV = 2131297158;
		public static int printerSectionTV = 2131297159;

		public static int productChildItems = 2131297160;
		public static int progressBar = 2131297161;
		public static int progressIndicatorLayout = 2131297162;
		public static int propertyRegistrationNumberLabel = 2131297165;

		public static int quantityRetrictionHeaderTV = 2131297180;
		public static int quantity_text_view = 2131297181;

		public static int radioAddress = 2131297183;
		public static int radioButtonCalculateDrawerForEachClosure = 2131297184;
		public static int radioButtonCumulateDrawerForEachClosure = 2131297185;
		public static int radioCZEBusinessCountry = 2131297186;
		public static int radioCZECompanyCountry = 2131297187;
		public static int radioCameraContinuous = 2131297188;
		public static int radioCameraSingle = 2131297189;
		public static int radioClosureAutomatic = 2131297190;
		public static int radioClosureNotRequired = 2131297191;
		public static int radioClosureRequired = 2131297192;
		public static int radioContactPrintAll = 2131297193;
		public static int radioContactPrintLimited = 2131297194;
		public static int radioContactPrintNone = 2131297195;
		public static int radioDefaultBack = 2131297196;
		public static int radioDefaultFavorites = 2131297197;
		public static int radioDefaultFront = 2131297198;
		public static int radioDefaultKeyboard = 2131297199;

		public static int radioEnterName = 2131297200;
		public static int radioGps = 2131297201;
		public static int radioGroupBusinessCountry = 2131297202;
		public static int radioGroupCalculateDrawerClosure = 2131297203;
		public static int radioGroupClosures = 2131297204;
		public static int radioGroupCompanyCountry = 2131297205;
		public static int radioGroupLocationType = 2131297206;
		public static int radioGroupServerSettings = 2131297207;
		public static int radioItemMobileWaiter = 2131297208;
		public static int radioItemServerLocal = 2131297209;
		public static int radioItemServerNone = 2131297210;
		public static int radioItemServerRemote = 2131297211;
		public static int radioNoName = 2131297212;
		public static int radioNoParking = 2131297213;
		public static int radioNotPrint = 2131297214;
		public static int radioOther = 2131297215;
		public static int radioPrintedOnlyAdded = 2131297216;
		public static int radioPrintedOnlyIssued = 2131297217;
		public static int radioQrDecreaseOnly = 2131297218;
		public static int radioQrIncreaseOnly = 2131297219;
		public static int radioQrNoChanges = 2131297220;
		public static int radioQrNone = 2131297221;
		public static int radioSKBusinessCountry = 2131297222;
		public static int radioSKCompanyCountry = 2131297223;
		public static int radioTableParking = 2131297224;
		public static int rbAutoDataUpdateInInterval = 2131297226;
		public static int rbAutoDataUpdateOnStart = 2131297227;
		public static int rbAutoDataUpdateOnTime = 2131297228;
		public static int rbClosedDocuments = 2131297229;
		public static int rbIncomesExpenses = 2131297230;
		public static int rbInvoices = 2131297231;
		public static int rbNoAutoDataUpdate = 2131297232;
		public static int rbParkedDocuments = 2131297233;
		public static int rbPasswordLoginPrio = 2131297234;
		public static int rbUserNumberLoginPrio = 2131297235;
		public static int reasonLinearLayout = 2131297236;
		public static int reasonRecyclerView = 2131297237;
		public static int reason_radio_button = 2131297238;

		public static int receiptCopyIntervalET = 2131297239;
		public static int receiptCopyRG = 2131297240;
		public static int receiptCopySaveB = 2131297241;
		public static int receiptCopySectionTV = 2131297242;
		public static int receiptDiscountCHB = 2131297243;
		public static int receiptParking = 2131297244;
		public static int receiptsOverviewCHB = 2131297245;

		public static int recyclerItems = 2131297247;
		public static int referenceConstraintLayout = 2131297248;
		public static int referenceEditText = 2131297249;
		public static int refreshDataButtonBehaviorOverrideCheckbox = 2131297250;

		public static int relCashierClosure = 2131297251;
		public static int relCoinageClosure = 2131297252;
		public static int relIntervalClosure = 2131297253;
		public static int relPluClosure = 2131297254;
		public static int relativeFabContainer = 2131297255;

		public static int relativeLayout = 2131297256;

		public static int restrictionsSaveB = 2131297258;
		public static int restrictionsSectionTV = 2131297259;
		public static int returnModeCHB = 2131297260;
		public static int return_mark_image_view = 2131297261;
		public static int returningMark = 2131297262;

		public static int returnsCHB = 2131297263;

		public static int rgContactPrint = 2131297265;
		public static int rgDocumentsOverview = 2131297266;
		public static int rgLoginTypePrio = 2131297267;

		public static int rgQuantityRestriction = 2131297268;
		public static int right_linear_layout = 2131297272;
		public static int rlContent = 2131297274;
		public static int rlSetItemLine = 2131297275;
		public static int rlWholeLine = 2131297276;
		public static int rl_doc_itm_wrap = 2131297277;
		public static int rootView = 2131297278;
		public static int root_view = 2131297279;
		public static int roundingRow = 2131297281;
		public static int rowShortName = 2131297282;
		public static int rv_doc_itm_set_list_items = 2131297285;
		public static int rv_list = 2131297286;
		public static int saveButton = 2131297288;
		public static int saveInfoB = 2131297289;
		public static int scanModeRadioGroup = 2131297294;
		public static int scanModeTitle = 2131297295;
		public static int scannerSectionTV = 2131297296;
		public static int scanningDeviceRadioGroup = 2131297297;
		public static int scanningDeviceTitle = 2131297298;
		public static int scrollView = 2131297303;
		public static int searchContactsInputEditText = 2131297305;
		public static int searchContactsListItemActionButton = 2131297306;
		public static int searchContactsListItemBarrier = 2131297307;
		public static int searchContactsListItemDetailTextView = 2131297308;
		public static int searchContactsListItemDropDownImageView = 2131297309;
		public static int searchContactsListItemTitleTextView = 2131297310;
		public static int searchContactsRecyclerView = 2131297311;
		public static int searchContactsToolbar = 2131297312;
		public static int searchProduct = 2131297313;
		public static int search_documents_toolbar = 2131297319;
		public static int searchedItemsRV = 2131297339;
		public static int secondPanel = 2131297340;
		public static int second_button = 2131297341;
		public static int section4MaxShopNrEditText = 2131297342;
		public static int section4MaxShopNrHeader = 2131297343;
		public static int sectionHeader4Max = 2131297344;

		public static int sectionHeaderTV = 2131297345;
		public static int secureView = 2131297347;
		public static int select_checkbox = 2131297348;
		public static int selectedCustomerLinearLayout = 2131297351;
		public static int selectedCustomerTextView = 2131297352;
		public static int selectedLine = 2131297353;
		public static int sellSectionTV = 2131297355;
		public static int sendTheReceiptToEmailOptionRadioButton = 2131297356;

		public static int serverSectionTV = 2131297358;
		public static int serverSettingsSectionHeaderTV = 2131297359;
		public static int setAutomaticUpdateTimeButton = 2131297360;
		public static int setSelectedLine = 2131297361;
		public static int starTV = 2131297389;
		public static int stornoMark = 2131297398;
		public static int streetLabel = 2131297399;
		public static int strip_mark_linear_layout = 2131297401;
		public static int submit_button = 2131297405;
		public static int subtotal = 2131297406;
		public static int sum = 2131297407;
		public static int sumLabel = 2131297408;
		public static int superSmartSectionTV = 2131297410;
		public static int svScroller = 2131297412;
		public static int tabLayout = 2131297413;
		public static int tableLayout = 2131297415;
		public static int testingModeTypeRadioButton = 2131297429;
		public static int text = 2131297430;
		public static int textAfterTransactionSectionTV = 2131297432;
		public static int textInputLayout = 2131297434;
		public static int textViewPluEan = 2131297439;
		public static int textViewPluName = 2131297440;
		public static int thisDeviceRadioButton = 2131297451;
		public static int throbber = 2131297452;
		public static int timeContainer = 2131297455;
		public static int timeContainerTIL = 2131297456;
		public static int titleTextView = 2131297462;
		public static int toolbar = 2131297465;

		public static int topSeparator = 2131297468;
		public static int topSeparator2 = 2131297469;

		public static int totalPrice = 2131297473;
		public static int total_sum_text_view = 2131297474;
		public static int total_text_view = 2131297475;

		public static int tvLoyaltyCard = 2131297486;
		public static int tvTile1 = 2131297487;
		public static int tvTile2 = 2131297488;
		public static int tv_acc_num = 2131297489;
		public static int tv_counter = 2131297490;
		public static int tv_date = 2131297491;
		public static int tv_doc_action = 2131297492;
		public static int tv_doc_itm_code = 2131297493;
		public static int tv_doc_itm_discount = 2131297494;
		public static int tv_doc_itm_name = 2131297495;
		public static int tv_doc_itm_quantity = 2131297496;
		public static int tv_doc_itm_storno_mark = 2131297497;
		public static int tv_doc_itm_total = 2131297498;
		public static int tv_doc_itm_unit_price = 2131297499;
		public static int tv_document_copy = 2131297500;
		public static int tv_document_description = 2131297501;
		public static int tv_document_details = 2131297502;
		public static int tv_footer = 2131297503;
		public static int tv_info = 2131297504;
		public static int tv_name = 2131297505;
		public static int tv_plu = 2131297506;
		public static int tv_price_to_pay = 2131297507;
		public static int tv_price_total = 2131297508;
		public static int tv_quantity = 2131297509;
		public static int tv_room = 2131297510;
		public static int tv_sub_info = 2131297511;
		public static int tv_total_price = 2131297512;
		public static int tv_total_sum = 2131297513;
		public static int tv_unit_price = 2131297514;
		public static int tv_when_one_receipt_info_1 = 2131297515;
		public static int tv_when_one_receipt_info_2 = 2131297516;
		public static int txtAccount = 2131297517;
		public static int txtActivationConfirmText = 2131297518;
		public static int txtBranch = 2131297519;
		public static int txtCashCurrency = 2131297520;
		public static int txtCashInSubtitle = 2131297521;
		public static int txtCashInTitle = 2131297522;
		public static int txtCashOutSubtitle = 2131297523;
		public static int txtCashOutTitle = 2131297524;
		public static int txtCashdesk = 2131297525;
		public static int txtCashdeskSubtitle = 2131297526;
		public static int txtCashdeskTitle = 2131297527;
		public static int txtCashier = 2131297528;
		public static int txtCategory = 2131297529;
		public static int txtClosuresSubtitle = 2131297530;
		public static int txtClosuresTitle = 2131297531;
		public static int txtCoinage = 2131297532;
		public static int txtDaily = 2131297533;
		public static int txtDevelopedBy = 2131297534;
		public static int txtDeviceID = 2131297535;
		public static int txtDeviceIDSubTitle = 2131297536;
		public static int txtDiscount = 2131297537;
		public static int txtDiscountInfo = 2131297538;
		public static int txtFinOpAmount = 2131297539;
		public static int txtFinOpDate = 2131297540;
		public static int txtFinOpType = 2131297541;
		public static int txtFinancialOperationSubtitle = 2131297542;
		public static int txtFinancialOperationTitle = 2131297543;
		public static int txtForeignCurrencyLabel = 2131297544;
		public static int txtForeignCurrencyValue = 2131297545;
		public static int txtHelp = 2131297546;
		public static int txtICO = 2131297547;
		public static int txtId = 2131297548;
		public static int txtIdText = 2131297549;
		public static int txtIdTitle = 2131297550;
		public static int txtInterval = 2131297551;
		public static int txtInvoiceAmount = 2131297552;
		public static int txtInvoiceCurrency = 2131297553;
		public static int txtInvoiceDate = 2131297554;
		public static int txtInvoiceNumber = 2131297555;
		public static int txtInvoicePaySubtitle = 2131297556;
		public static int txtInvoicePayTitle = 2131297557;
		public static int txtInvoiceStornoSubtitle = 2131297558;
		public static int txtInvoiceStornoTitle = 2131297559;
		public static int txtInvoiceTitle = 2131297560;
		public static int txtInvoiceType = 2131297561;
		public static int txtIp = 2131297562;
		public static int txtItemAmount = 2131297563;
		public static int txtItemCode = 2131297564;
		public static int txtItemDiscount = 2131297565;
		public static int txtItemName = 2131297566;
		public static int txtItemPrice = 2131297567;
		public static int txtItemUnitPrice = 2131297568;
		public static int txtKeyboardInput = 2131297569;
		public static int txtLocation = 2131297570;
		public static int txtLoyaltyCard = 2131297571;
		public static int txtMessage = 2131297572;
		public static int txtName = 2131297573;
		public static int txtPID = 2131297574;
		public static int txtParagonSubtitle = 2131297575;
		public static int txtParagonTitle = 2131297576;
		public static int txtParkingObject = 2131297577;
		public static int txtParkingObjectInfo = 2131297578;
		public static int txtPay = 2131297579;
		public static int txtPayInfo = 2131297580;
		public static int txtPayTitle = 2131297581;
		public static int txtPersonalNumber = 2131297582;
		public static int txtPhoneNumber = 2131297583;
		public static int txtPhoneNumberTitle = 2131297584;
		public static int txtProductName = 2131297585;
		public static int txtProductPrice = 2131297586;
		public static int txtProductsCount = 2131297587;
		public static int txtProductsCountInfo = 2131297588;
		public static int txtProductsDiscount = 2131297589;
		public static int txtProductsDiscountInfo = 2131297590;
		public static int txtProgress = 2131297591;
		public static int txtReceiptBarcode = 2131297592;
		public static int txtReceiptCashierName = 2131297593;
		public static int txtReceiptCashierNumber = 2131297594;
		public static int txtReceiptDate = 2131297595;
		public static int txtReceiptDiscount = 2131297596;
		public static int txtReceiptPaymentType = 2131297597;
		public static int txtReceiptSubTotalSum = 2131297598;
		public static int txtReceiptSubtitle = 2131297599;
		public static int txtReceiptSubtitleNew = 2131297600;
		public static int txtReceiptTotalSum = 2131297601;
		public static int txtReceiptType = 2131297602;
		public static int txtReceiptsTitle = 2131297603;
		public static int txtReceiptsTitleNew = 2131297604;
		public static int txtReceivedSum = 2131297605;
		public static int txtReceivedSumInfo = 2131297606;
		public static int txtReturnsSubtitle = 2131297607;
		public static int txtReturnsTitle = 2131297608;
		public static int txtRoundingLabel = 2131297609;
		public static int txtRoundingValue = 2131297610;
		public static int txtSearchName = 2131297611;
		public static int txtSearchPLU = 2131297612;
		public static int txtSearchPrice = 2131297613;
		public static int txtSetItemAmount = 2131297614;
		public static int txtSetItemName = 2131297615;
		public static int txtSettingsSubtitle = 2131297616;
		public static int txtSettingsTitle = 2131297617;
		public static int txtSubTitle = 2131297618;
		public static int txtSumAfterDiscount = 2131297619;
		public static int txtSumBeforeDiscount = 2131297620;
		public static int txtSumBeforeDiscountInfo = 2131297621;
		public static int txtTitle = 2131297622;
		public static int txtTotalBeforeDiscount = 2131297623;
		public static int txtTotalBeforeDiscountInfo = 2131297624;
		public static int txtTotalSum = 2131297625;
		public static int txtType = 2131297626;
		public static int txtUnit = 2131297627;
		public static int txtVAT = 2131297628;
		public static int txtValidSince = 2131297629;
		public static int txtValidTill = 2131297630;
		public static int txtVersion = 2131297631;
		public static int txtXreport = 2131297632;

		public static int unitPriceCHB = 2131297635;
		public static int unit_price_text_view = 2131297636;
		public static int unsentDocumentsTextView = 2131297638;
		public static int unsentDocumentsViewAnimator = 2131297639;
		public static int usbAndroidRadioButton = 2131297641;
		public static int usbTypeRadioButton = 2131297642;
		public static int usbVerifoneRadioButton = 2131297643;
		public static int usernameContainer = 2131297645;
		public static int value = 2131297646;
		public static int valueET = 2131297647;
		public static int valueLabel = 2131297648;
		public static int valueTextView = 2131297649;
		public static int vatRateTextView = 2131297651;
		public static int vatsRecyclerView = 2131297652;
		public static int verboseLoggingRadioButton = 2131297653;
		public static int viewHorizontalLine = 2131297656;

		public static int viewPager = 2131297657;
		public static int viewSeparator = 2131297658;
		public static int viewSetSeparator = 2131297659;

		public static int wifiHotspotSectionTV = 2131297672;
		public static int withdrawCHB = 2131297675;
		public static int withoutPrintingTheReceiptOptionRadioButton = 2131297677;
		public static int zipLabel = 2131297687;

	}

	public static final class integer {
		private integer() {
		}
		public static int cashdesk_favorite_num_columns = 2131361797;
	}

	public static final class layout {
		private layout() {
		}

		public static int activity_about = 2131492892;
		public static int activity_activation_confirmation = 2131492893;
		public static int activity_application_migration = 2131492894;
		public static int activity_base_enter_number = 2131492895;
		public static int activity_card_payment_init = 2131492896;
		public static int activity_data_confirmation = 2131492897;
		public static int activity_fiscal_module_status = 2131492898;
		public static int activity_fiskal_pro_mobile_2_is_available = 2131492899;
		public static int activity_fragment_result = 2131492900;
		public static int activity_hotel_account_detail = 2131492901;
		public static int activity_hotel_accounts = 2131492902;
		public static int activity_launcher = 2131492903;
		public static int activity_login = 2131492904;
		public static int activity_main = 2131492905;
		public static int activity_mode_choice = 2131492906;
		public static int activity_parked_documents = 2131492907;
		public static int activity_postpone_data_update = 2131492908;
		public static int activity_request_activation_success = 2131492909;
		public static int activity_selection_environment = 2131492911;
		public static int activity_time_pick_activity = 2131492912;
		public static int adapter_coinage_item = 2131492913;
		public static int add_paragon__fragment = 2131492914;
		public static int add_receipt_note__dialog_fragment = 2131492915;
		public static int app_update_downloaded__dialog_fragment = 2131492916;
		public static int card_payments__settings_fragment = 2131492918;
		public static int cashdesk_article_set_item = 2131492919;
		public static int cashdesk_favorites = 2131492920;
		public static int cashdesk_grid_item = 2131492921;
		public static int cashdesk_item = 2131492922;
		public static int cashdesk_keyboard = 2131492923;
		public static int cashdesk_payment = 2131492924;
		public static int closures_list_item = 2131492925;
		public static int common_progress_indicator_with_text = 2131492926;
		public static int content_activation_confirmation = 2131492927;
		public static int content_base_enter_number = 2131492928;
		public static int content_data_confirmation = 2131492929;
		public static int content_mode_choice = 2131492930;
		public static int content_selection_environment = 2131492931;
		public static int customer_system__settings_fragment = 2131492934;
		public static int daily_closure__settings_fragment = 2131492935;
		public static int default_receipts_screen__settings_fragment = 2131492936;
		public static int default_sell_screen__settings_fragment = 2131492937;
		public static int dialog = 2131492953;
		public static int dialog_amount = 2131492954;
		public static int dialog_cze_send_ticket = 2131492955;
		public static int dialog_fragment_customer_email = 2131492956;
		public static int dialog_fragment_customer_verification = 2131492957;
		public static int dialog_fragment_plu_closure_interval = 2131492958;
		public static int dialog_input = 2131492959;
		public static int dialog_loyalty_card = 2131492960;
		public static int dialog_merge_parking_object = 2131492961;
		public static int dialog_pairing = 2131492962;
		public static int dialog_parking = 2131492963;
		public static int dialog_payment = 2131492964;
		public static int dialog_price = 2131492965;
		public static int dialog_receipt_search = 2131492966;
		public static int dialog_route_input = 2131492967;
		public static int dialog_select_parking_categories = 2131492968;
		public static int dialog_select_parking_object_item = 2131492969;
		public static int dialog_select_vat = 2131492970;
		public static int dialog_selection_menu = 2131492971;
		public static int discount_selection = 2131492973;
		public static int distribution__settings_fragment = 2131492974;
		public static int document_detail_list_item = 2131492975;
		public static int document_item_list_item = 2131492976;
		public static int document_summary_list_item = 2131492977;
		public static int documents_overview_detail_item = 2131492978;
		public static int documents_overview_list_item = 2131492979;
		public static int error_dialog = 2131492980;
		public static int financial_operation_list_item = 2131492981;
		public static int fragment_access_restrictions_settings = 2131492982;
		public static int fragment_admin_categories = 2131492983;
		public static int fragment_admin_products = 2131492984;
		public static int fragment_admin_users = 2131492985;
		public static int fragment_all_receipts = 2131492986;
		public static int fragment_cash_operation = 2131492987;
		public static int fragment_cashdesk = 2131492988;
		public static int fragment_closures = 2131492989;
		public static int fragment_closures_list = 2131492990;
		public static int fragment_coin_report = 2131492991;
		public static int fragment_coinage_new = 2131492992;
		public static int fragment_customer_account_panel = 2131492993;
		public static int fragment_dashboard = 2131492994;
		public static int fragment_documents_overview = 2131492995;
		public static int fragment_financial_operations = 2131492996;
		public static int fragment_financial_operations_list = 2131492997;
		public static int fragment_invoice = 2131492998;
		public static int fragment_invoices = 2131492999;
		public static int fragment_keyboard = 2131493000;
		public static int fragment_payment = 2131493001;
		public static int fragment_receipt = 2131493002;
		public static int fragment_receipt_processing_dialog = 2131493003;
		public static int fragment_receipts = 2131493004;
		public static int fragment_scanner_settings = 2131493005;
		public static int fragment_search = 2131493006;
		public static int fragment_sell_restrictions_settings = 2131493007;
		public static int fragment_send_location = 2131493008;
		public static int fragment_settings_data_update = 2131493009;
		public static int fragment_show_cashier = 2131493010;
		public static int fragment_show_product = 2131493011;
		public static int fragment_version = 2131493012;
		public static int invoices_list_item = 2131493015;
		public static int item_hotel_account_list = 2131493016;
		public static int item_hotel_accounts_list = 2131493017;
		public static int item_vat = 2131493018;
		public static int layout_activity_data_update = 2131493019;
		public static int layout_activity_search_contacts = 2131493020;
		public static int layout_bon_printer_configuration_item = 2131493021;
		public static int layout_login_fragment = 2131493022;
		public static int layout_order_settings_fragment = 2131493023;
		public static int layout_password_authentication_dialog_fragment = 2131493024;
		public static int layout_payment_action = 2131493025;
		public static int layout_printer_and_communication_settings_general_android = 2131493028;
		public static int layout_printer_and_communication_settings_pos = 2131493029;
		public static int layout_return_action = 2131493030;
		public static int layout_search_contacts_list_item = 2131493031;
		public static int layout_store_status_dialog = 2131493032;
		public static int layout_store_status_table_view_cell = 2131493033;
		public static int layout_store_status_table_view_column_header = 2131493034;
		public static int layout_store_status_table_view_corner = 2131493035;
		public static int layout_store_status_table_view_row_header = 2131493036;
		public static int login__settings_fragment = 2131493040;
		public static int logs__settings_fragment = 2131493041;
		public static int mobile_waiter__settings_fragment = 2131493080;
		public static int nav_drawer_header = 2131493113;
		public static int parking__settings_fragment = 2131493129;
		public static int parking_object_grid_item = 2131493130;
		public static int payment_header = 2131493131;
		public static int payment_values = 2131493132;
		public static int pick_article_note__item_view = 2131493133;
		public static int pick_article_notes__dialog_fragment = 2131493134;
		public static int prefix_value__view = 2131493135;
		public static int products_list_item = 2131493136;
		public static int reason_item = 2131493137;
		public static int receipt_additional_info__item = 2131493138;
		public static int receipt_copy__settings_fragment = 2131493139;
		public static int receipt_grid_item = 2131493140;
		public static int receipts_list_item = 2131493141;
		public static int row_parking_object = 2131493142;
		public static int search_item = 2131493143;
		public static int select_article_grid_item = 2131493144;
		public static int select_article_grid_view = 2131493145;
		public static int sell__settings_fragment = 2131493149;
		public static int settings__fragment = 2131493150;
		public static int super_smart__settings_fragment = 2131493151;
		public static int text_after_transaction__settings_fragment = 2131493153;
		public static int toolbar_default = 2131493155;
	}

	public static final class menu {
		
		private menu() {

		}

		public static int activity_home_drawer = 2131623936;
		public static int bulk_printing = 2131623937;
		public static int cashdesk = 2131623938;
		public static int download = 2131623939;
		public static int empty = 2131623940;
		public static int products = 2131623941;
		public static int receipts = 2131623942;
		public static int returns = 2131623943;
		public static int save = 2131623944;
	}

	public static final class mipmap {
		private mipmap() {
		}
		public static int ic_launcher = 2131689472;
		public static int ic_percentage = 2131689473;
	}

	public static final class raw {
		private raw() {
		}

		public static int repricing = 2131820544;
		public static int scanner_invalid = 2131820545;
		public static int scanner_valid = 2131820546;
	}

	public static final class string {
		private string() {
		}
		public static int aldatra_sk = 2131886080;
		public static int a_copy_of_the_receipt_cannot_be_printed_in_the_without_printing_the_receipt_state = 2131886081;
		// about
		public static int about_client = 2131886109;
		public static int about_developed_by = 2131886110;
		public static int about_mandant = 2131886111;
		public static int about_version = 2131886112;
		public static int access_denied = 2131886114;
		public static int account_deposit = 2131886118;
		public static int account_deposit_was_successful = 2131886119;
		public static int account_withdraw = 2131886120;
		public static int account_withdrawal_was_successful = 2131886121;
		public static int action_quick_storno = 2131886122;
		public static int action_storno = 2131886123;
		// activation
		public static int activation_configuration_ok = 2131886125;
		public static int activation_confirm_finish = 2131886126;
		public static int activation_confirm_message = 2131886133;
		public static int activation_confirm_phone_number_title = 2131886134;
		public static int activation_confirm_progress_c_contacts = 2131886135;
		public static int activation_confirm_progress_contacts = 2131886136;
		public static int activation_confirm_progress_products = 2131886137;
		public static int activation_confirm_progress_sending_sms = 2131886138;
		public static int activation_confirm_send_sms_again = 2131886139;
		public static int activation_confirm_sending_sms_device_is_activated = 2131886140;
		public static int activation_confirm_sending_sms_fail = 2131886141;
		public static int activation_confirm_sending_sms_ok = 2131886142;
		public static int activation_confirm_success = 2131886143;
		public static int activation_confirm_toolbar_title = 2131886144;
		public static int activation_data_ok = 2131886127;
		public static int activation_download_all_data = 2131886128;
		public static int activation_finish_activation = 2131886129;
		public static int activation_not_possible_warning_confirm = 2131886145;
		public static int activation_not_possible_warning_header = 2131886146;
		public static int activation_not_possible_warning_text = 2131886147;
		public static int activation_pin_edit_hint = 2131886148;
		public static int activation_pin_error_already_activated = 2131886149;
		public static int activation_pin_error_deactivate_on_portal = 2131886150;
		public static int activation_pin_error_general = 2131886151;
		public static int activation_pin_error_wron_pin = 2131886152;
		public static int activation_pin_message = 2131886153;
		public static int activation_pin_toolbar_title = 2131886154;
		public static int activation_rewrite_device_id = 2131886130;
		public static int activation_success = 2131886131;
		public static int activation_title = 2131886132;
		// add paragon
		public static int add_paragon_date_and_time_dialog_title = 2131886156;
		public static int add_paragon_empty_number_or_date = 2131886157;
		public static int add_paragon_go_to_articles = 2131886158;
		public static int add_paragon_paragon_date_and_time_hint = 2131886159;
		public static int add_paragon_paragon_number_hint = 2131886160;
		public static int add_paragon_too_early_date = 2131886161;
		public static int add_paragon_wrong_date = 2131886162;
		public static int add_paragon_wrong_paragon_numer = 2131886163;
		public static int administrator_settings = 2131886180;
		public static int alert_based_on_settings = 2131886183;
		public static int amount = 2131886184;
		public static int amount_can_not_be_zero = 2131886185;
		public static int amount_received_for_payment = 2131886186;
		public static int an_error_occurred_during_printing_and_the_correction_document_was_not_printed = 2131886188;
	    // app_name
		public static int app_name = 2131886213;
		public static int app_update_check = 2131886191;
		public static int app_update_check_failed_please_try_again_later = 2131886214;
		public static int app_update_is_available_and_has_been_scheduled_please_try_again_later = 2131886215;
		public static int app_update_not_available = 2131886192;

		public static int application_upgrade = 2131886218;
		public static int application_upgrade_data_will_be_proceed_after_confirm = 2131886219;
		public static int applying_settings_in_progress = 2131886220;
		public static int approved = 2131886221;
		public static int ask_before_printing = 2131886222;
		public static int at_least_one_of_bon_printer_is_not_active_or_invalid_configured = 2131886223;
		public static int at_least_one_option_need_to_be_selected = 2131886224;
		// auto
		public static int auto_data_update = 2131886226;
		public static int auto_data_update_at_specified_time = 2131886227;
		public static int auto_data_update_in_interval = 2131886228;
		public static int auto_data_update_on_start = 2131886229;
		public static int auto_data_update_set_in_interval = 2131886230;
		public static int auto_data_update_set_off = 2131886231;
		public static int auto_data_update_set_on_start = 2131886232;
		public static int auto_data_update_set_specified_time = 2131886233;

		public static int auto_money_out = 2131886234;
		public static int automatic_data_update_fail_no_internet_connection = 2131886235;
		public static int automatic_update = 2131886236;
		// baasbox
		public static int baasbox_downloading = 2131886237;
		public static int baasbox_downloading_authandidentity = 2131886238;
		public static int baasbox_error_authandidentity_unavailable = 2131886239;
		public static int baasbox_error_configuring_authandidentity = 2131886240;
		public static int baasbox_error_downloading_articletypes = 2131886241;
		public static int baasbox_error_downloading_authandidentity = 2131886242;
		public static int baasbox_error_downloading_cashiers = 2131886243;
		public static int baasbox_error_downloading_categories = 2131886244;
		public static int baasbox_error_downloading_customers = 2131886245;
		public static int baasbox_error_downloading_device_info = 2131886246;
		public static int baasbox_error_downloading_parking = 2131886247;
		public static int baasbox_error_downloading_payments = 2131886248;
		public static int baasbox_error_downloading_pid = 2131886249;
		public static int baasbox_error_downloading_products = 2131886250;
		public static int baasbox_error_downloading_text_codes = 2131886251;
		public static int baasbox_error_downloading_units = 2131886252;
		public static int baasbox_error_downloading_vats = 2131886253;
		public static int branch_name_with_value = 2131886265;
		public static int btn_continue = 2131886266;
		public static int bulk_printing = 2131886267;
		public static int cachdesk_need_discount = 2131886268;
	    // cancel
		public static int cancel_document_print = 2131886278;
		public static int cancel_queue_print = 2131886280;
		public static int cancel_scanning = 2131886281;
		public static int cancellation = 2131886283;
		public static int cancellation_slash_return = 2131886284;

		public static int cannot_continue_with_other_documents = 2131886288;
		public static int card_number_with_value = 2131886293;
		public static int card_payment_component_not_found = 2131886294;
		public static int card_payment_failed = 2131886296;
		public static int card_payment_operation_aborted = 2131886299;
		public static int card_payment_was_not_accepted_repeat = 2131886300;
		// card payments
		public static int card_payments_activated_info = 2131886301;
		public static int card_payments_activation = 2131886302;

		public static int card_type = 2131886304;
		public static int cash_drawer_counting_settings = 2131886309;
		public static int cash_in_currency = 2131886311;
		public static int cash_in_the_drawer_with_value = 2131886312;
		// cashdesk
		public static int cashdesk_adding_failed = 2131886314;
		public static int cashdesk_back = 2131886315;
		public static int cashdesk_before_discount = 2131886316;
		public static int cashdesk_changeAmountDiscount = 2131886317;
		public static int cashdesk_changeDiscount = 2131886318;
		public static int cashdesk_check_terminal = 2131886319;
		public static int cashdesk_choose_item = 2131886422;
		public static int cashdesk_clear_receipt_question = 2131886320;
		public static int cashdesk_clear_waiterreceipt_question = 2131886321;
		public static int cashdesk_commands_enter_PLU_EAN_search = 2131886322;
		public static int cashdesk_commands_enter_amount = 2131886323;
		public static int cashdesk_commands_enter_amount_PLU_EAN = 2131886324;
		public static int cashdesk_commands_enter_amount_discount = 2131886325;
		public static int cashdesk_commands_enter_discount = 2131886326;
		public static int cashdesk_commands_enter_price = 2131886327;
		public static int cashdesk_contact_selected = 2131886423;
		public static int cashdesk_delete_payment = 2131886328;
		public static int cashdesk_delete_payments_back_text = 2131886329;
		public static int cashdesk_delete_payments_text = 2131886330;
		public static int cashdesk_delete_payments_title = 2131886331;
		public static int cashdesk_delete_product = 2131886332;
		public static int cashdesk_delete_product_name = 2131886333;
		public static int cashdesk_delete_question = 2131886334;
		public static int cashdesk_discount = 2131886335;
		public static int cashdesk_discount_cancel = 2131886336;
		public static int cashdesk_discount_dialog = 2131886342;
		public static int cashdesk_discount_item_price_change = 2131886337;
		public static int cashdesk_discount_percent = 2131886338;
		public static int cashdesk_discount_percent_discount_change = 2131886339;
		public static int cashdesk_discount_value = 2131886340;
		public static int cashdesk_discount_value_discount_change = 2131886341;
		public static int cashdesk_document_no_items = 2131886343;
		public static int cashdesk_enter_plu_or_contact = 2131886424;
		public static int cashdesk_enter_receipt_name = 2131886344;
		public static int cashdesk_enter_received_amount = 2131886345;
		public static int cashdesk_enter_value = 2131886346;
		public static int cashdesk_enter_value_card = 2131886347;
		public static int cashdesk_enter_value_cheque = 2131886348;
		public static int cashdesk_enter_value_meal_ticket = 2131886349;
		public static int cashdesk_error_creating_receipt = 2131886350;
		public static int cashdesk_error_discount_amount_out_of_bounds = 2131886425;
		public static int cashdesk_error_discount_amount_too_large = 2131886351;
		public static int cashdesk_error_discount_range = 2131886352;
		public static int cashdesk_error_no_discount_on_netto = 2131886353;
		public static int cashdesk_error_no_parking_objects = 2131886354;
		public static int cashdesk_error_parsing_xml = 2131886355;
		public static int cashdesk_errors_wrong_amount_discount = 2131886356;
		public static int cashdesk_is_receipt_printed = 2131886357;
		public static int cashdesk_items_count = 2131886358;
		public static int cashdesk_leave_not_possible_message = 2131886426;
		public static int cashdesk_non_fiscal_and_fiscal_operations_cannot_be_combined = 2131886359;
		public static int cashdesk_option_add_product_note = 2131886360;
		public static int cashdesk_option_add_product_note_header = 2131886361;
		public static int cashdesk_option_product_note_headline = 2131886362;
		public static int cashdesk_option_product_notelist = 2131886363;
		public static int cashdesk_option_product_serial = 2131886364;
		public static int cashdesk_option_product_serial_headline = 2131886365;
		public static int cashdesk_parking_choose_object = 2131886366;
		public static int cashdesk_parking_choose_receipt = 2131886367;
		public static int cashdesk_payment = 2131886368;
		public static int cashdesk_payment_method_card = 2131886369;
		public static int cashdesk_payment_method_cash = 2131886370;
		public static int cashdesk_payment_method_cheque = 2131886371;
		public static int cashdesk_payment_method_combi = 2131886372;
		public static int cashdesk_payment_method_no_tax = 2131886373;
		public static int cashdesk_payment_method_tickets = 2131886374;
		public static int cashdesk_price_check = 2131886375;
		public static int cashdesk_price_check_text_cze = 2131886376;
		public static int cashdesk_price_check_text_sk = 2131886377;

		public static int cashdesk_product_discount = 2131886378;
		public static int cashdesk_receipt_note_hint = 2131886427;
		public static int cashdesk_reference_get_hint = 2131886379;
		public static int cashdesk_reference_get_text = 2131886380;
		public static int cashdesk_remaing_amount_cze = 2131886381;
		public static int cashdesk_remaing_amount_sk = 2131886382;
		public static int cashdesk_restore_parkings = 2131886383;
		public static int cashdesk_restore_receipts = 2131886384;
		public static int cashdesk_returning_off = 2131886385;
		public static int cashdesk_returning_on = 2131886386;
		public static int cashdesk_scale_error_empty = 2131886387;
		public static int cashdesk_scale_error_general = 2131886388;
		public static int cashdesk_scale_error_not_connected = 2131886389;
		public static int cashdesk_scale_error_not_ready = 2131886390;
		public static int cashdesk_scale_error_not_responding = 2131886391;
		public static int cashdesk_scale_error_port = 2131886392;
		public static int cashdesk_scale_error_response_error = 2131886393;
		public static int cashdesk_scale_error_scale_error = 2131886394;
		public static int cashdesk_scale_error_scale_not_steady = 2131886395;
		public static int cashdesk_select_product = 2131886396;
		public static int cashdesk_summary_caps = 2131886397;
		public static int cashdesk_table = 2131886398;
		public static int cashdesk_total_discount = 2131886399;
		public static int cashdesk_total_sum = 2131886400;
		public static int cashdesk_txt_discard_all_card_payments_before_delete = 2131886401;
		public static int cashdesk_waiting_for_payment = 2131886402;
		public static int cashdesk_waiting_for_status = 2131886403;
		public static int cashdesk_warning_all_products_must_have_price = 2131886404;
		public static int cashdesk_warning_delete_receipt = 2131886405;
		public static int cashdesk_warning_discount_disabled = 2131886406;
		public static int cashdesk_warning_doc_discount_not_possible = 2131886428;
		public static int cashdesk_warning_empty_cashdesk = 2131886407;
		public static int cashdesk_warning_error_loading_temp_receipts = 2131886408;
		public static int cashdesk_warning_finish_product = 2131886409;
		public static int cashdesk_warning_missing_IP_printer = 2131886410;
		public static int cashdesk_warning_missing_configuration = 2131886411;
		public static int cashdesk_warning_missing_price = 2131886412;
		public static int cashdesk_warning_negative_amount = 2131886413;
		public static int cashdesk_warning_negative_price = 2131886414;
		public static int cashdesk_warning_no_ean = 2131886415;
		public static int cashdesk_warning_no_product_ean = 2131886416;
		public static int cashdesk_warning_no_product_plu_ean = 2131886417;
		public static int cashdesk_warning_ordered_product = 2131886418;
		public static int cashdesk_warning_receipt_used = 2131886419;
		public static int cashdesk_warning_unfinished_choice_set = 2131886420;
		public static int cashdesk_warning_wrong_number = 2131886421;
		public static int cashier = 2131886429;
		public static int cashier_create = 2131886430;
		public static int cashier_created = 2131886431;
		public static int cashier_created_error = 2131886432;
		public static int cashier_delete_question_name = 2131886433;
		public static int cashier_name = 2131886434;
		public static int cashier_personalNumber = 2131886435;
		public static int cashier_personalNumber_error = 2131886436;
		public static int cashier_save = 2131886437;
		public static int cashier_saved = 2131886438;
		public static int cashier_saved_error = 2131886439;
		public static int cashiers_closure = 2131886444;
		public static int category_created = 2131886448;
		public static int category_created_error = 2131886449;
		public static int category_delete_question_name = 2131886450;
		public static int category_name = 2131886451;
		public static int category_saved = 2131886452;
		public static int category_saved_error = 2131886453;
		public static int change_vat = 2131886454;
		public static int change_vat_to_value_percent = 2131886455;
		public static int changed_notes = 2131886456;
		public static int check_account_status = 2131886460;
		public static int choose_a_payment_method = 2131886464;
		public static int choose_new_vat_rate = 2131886465;
		public static int city_with_value = 2131886468;

		// closure
		public static int closure = 2131886474;
		public static int closure_closure_progress_print = 2131886475;
		public static int closure_daily_cannot_do_only_one = 2131886476;
		public static int closure_print_closure_turnovers = 2131886477;
		public static int closure_required = 2131886478;
		public static int closure_test = 2131886479;
		public static int closure_update_db_error = 2131886480;
		public static int closure_was_not_completed_do_it_again = 2131886487;
		public static int closures_cashier = 2131886488;
		public static int closures_confirm_fiscal = 2131886489;
		public static int closures_create = 2131886490;
		public static int closures_cze_ticket_title_daily_cz = 2131886491;
		public static int closures_cze_ticket_title_daily_sk = 2131886492;
		public static int closures_cze_ticket_title_report_cz = 2131886493;
		public static int closures_cze_ticket_title_report_sk = 2131886494;
		public static int closures_error_missing_interval = 2131886495;
		public static int closures_error_not_existing_data = 2131886496;
		public static int closures_error_wrong_interval = 2131886497;
		public static int closures_error_wrong_interval_title = 2131886498;
		public static int closures_fiscal = 2131886499;
		public static int closures_from = 2131886500;
		public static int closures_interval = 2131886501;
		public static int closures_plu = 2131886519;
		public static int closures_to = 2131886502;
		public static int closures_xreport = 2131886503;
		public static int coinage_cash = 2131886520;
		public static int coinage_confirmation = 2131886521;
		public static int coinage_confirmation_question = 2131886522;
		public static int coinage_count = 2131886523;
		public static int coinage_sum = 2131886524;
		public static int coinage_value = 2131886525;
		public static int com_google_firebase_crashlytics_mapping_file_id = 2131886527;
		public static int command_for_customer_verification_failed = 2131886528;
		// common
		public static int common_add_info_row = 2131886600;
		public static int common_appname = 2131886529;
		public static int common_cancel = 2131886530;
		public static int common_cash = 2131886531;
		public static int common_choose_endpoint = 2131886532;
		public static int common_clear = 2131886533;
		public static int common_close = 2131886534;
		public static int common_continue = 2131886535;
		public static int common_currency = 2131886536;
		public static int common_currency_cze = 2131886537;
		public static int common_currency_sk = 2131886538;
		public static int common_delete_document = 2131886539;
		public static int common_discount_document = 2131886541;
		public static int common_discount_required_field_error = 2131886540;
		public static int common_distributing_documents = 2131886542;
		public static int common_done = 2131886601;
		public static int common_download = 2131886543;
		public static int common_enter_manually = 2131886544;
		public static int common_error = 2131886545;
		public static int common_error_amount_maximum_value_exceeded = 2131886546;
		public static int common_error_document_status = 2131886547;
		public static int common_error_drawer = 2131886548;
		public static int common_error_fiscal_error_text = 2131886549;
		public static int common_error_fiscal_error_title = 2131886550;
		public static int common_error_loading_product = 2131886551;
		public static int common_error_missing_cze_printer_SN_text = 2131886552;
		public static int common_error_missing_cze_printer_SN_title = 2131886553;
		public static int common_error_missing_printer_SN_text = 2131886554;
		public static int common_error_missing_printer_SN_title = 2131886555;
		public static int common_error_number_format = 2131886556;
		public static int common_error_required_field = 2131886557;
		public static int common_fill_in = 2131886602;
		// keys
		public static int common_key_0 = 2131886558;
		public static int common_key_1 = 2131886559;
		public static int common_key_2 = 2131886560;
		public static int common_key_3 = 2131886561;
		public static int common_key_4 = 2131886562;
		public static int common_key_5 = 2131886563;
		public static int common_key_6 = 2131886564;
		public static int common_key_7 = 2131886565;
		public static int common_key_8 = 2131886566;
		public static int common_key_9 = 2131886567;
		public static int common_key_CE = 2131886568;
		public static int common_key_dot = 2131886569;
		public static int common_key_enter = 2131886570;
		public static int common_leave = 2131886571;
		public static int common_loading = 2131886572;
		public static int common_master_communication = 2131886573;
		public static int common_master_connection_error = 2131886574;
		public static int common_master_parking_sync = 2131886575;
		public static int common_master_receipts_sync = 2131886576;
		public static int common_master_unparking_sync = 2131886577;
		public static int common_menu_add_note = 2131886618;
		public static int common_merge = 2131886578;
		public static int common_no = 2131886579;
		public static int common_ok = 2131886580;
		public static int common_open_drawer = 2131886581;
		public static int common_options = 2131886582;
		public static int common_park_document = 2131886583;
		public static int common_park_elsewhere = 2131886584;
		public static int common_pay = 2131886585;
		public static int common_percentage = 2131886586;
		public static int common_repeat = 2131886587;
		public static int common_replace = 2131886588;
		public static int common_return = 2131886589;
		// save
		public static int common_save = 2131886590;
		public static int common_save_info = 2131886620;
		public static int common_scan_EAN = 2131886591;
		public static int common_search = 2131886592;
		public static int common_send_order = 2131886593;
		public static int common_send_ticket = 2131886594;
		public static int common_submit = 2131886595;
		public static int common_super_smart_scan = 2131886623;
		public static int common_switch_keyboard = 2131886596;
		public static int common_switch_keyboard_num = 2131886597;
		public static int common_warning = 2131886598;
		public static int common_yes = 2131886599;
		public static int company_contacts = 2131886624;
		public static int configuration = 2131886625;
		public static int configuration_is_ok = 2131886626;
		public static int configuration_progress_text = 2131886627;
		public static int configuration_warning_text = 2131886628;
		public static int confirm = 2131886629;
		public static int confirmAutonomy_warning_text = 2131886630;
		public static int confirmAutonomy_warning_title = 2131886631;
		public static int connected_usb_device_is_not_compatible_or_does_not_respond = 2131886632;
		public static int connected_usb_device_is_recognized_as_terminal = 2131886633;
		public static int connected_usb_device_is_recognized_as_weight_scale = 2131886634;

		public static int contacts = 2131886636;

		public static int continuous_terminal_closure_cashier_cz = 2131886638;
		public static int continuous_terminal_closure_cashier_sk = 2131886639;
		public static int copy = 2131886640;
		public static int could_not_find_the_right_item_please_update_application_data = 2131886644;
		public static int credits_amount = 2131886651;
		public static int credits_count = 2131886655;
		public static int cumulate = 2131886659;
		public static int customer_card = 2131886660;
		public static int customer_cards = 2131886661;
		public static int customer_information = 2131886662;
		public static int customer_number_with_value = 2131886663;
		public static int customer_verification = 2131886664;
		// cze
		public static int cze_check_not_selected_communication = 2131886665;
		public static int cze_confirm_daily_closure_message = 2131886666;
		public static int cze_payment_method_card = 2131886667;
		public static int cze_payment_method_cash = 2131886668;
		public static int cze_payment_method_cheque = 2131886669;
		public static int cze_payment_method_meal_ticket = 2131886670;
		public static int cze_send_copy_document_dialog_message = 2131886671;
		public static int cze_send_ticket_dialog_message = 2131886672;
		// daily closure
		public static int daily_closure_was_found_that_not_successfully_printed = 2131886676;
		public static int daily_terminal_closure_cashier_cz = 2131886680;
		public static int daily_terminal_closure_cashier_sk = 2131886681;
		// dashboard
		public static int dashboard_cashdesk_subtitle = 2131886682;
		public static int dashboard_cashdesk_title = 2131886683;
		public static int dashboard_closures_subtitle = 2131886684;
		public static int dashboard_closures_title = 2131886685;
		public static int dashboard_cze_financial_operations_subtitle = 2131886686;
		public static int dashboard_financial_operations_subtitle = 2131886687;
		public static int dashboard_financial_operations_title = 2131886688;
		public static int dashboard_receipts_subtitle = 2131886689;
		public static int dashboard_receipts_subtitle_cz = 2131886690;
		public static int dashboard_receipts_title = 2131886691;
		public static int dashboard_receipts_title_new = 2131886692;
		public static int dashboard_returns_subtitle = 2131886693;
		public static int dashboard_returns_title = 2131886694;
		public static int dashboard_settings_subtitle = 2131886695;
		public static int dashboard_settings_title = 2131886696;
		// data confirmation
		public static int data_confirmation_button_confirm = 2131886697;
		public static int data_confirmation_id_text = 2131886698;
		public static int data_confirmation_id_title = 2131886699;
		public static int data_confirmation_requests_dialog_text = 2131886700;
		public static int data_confirmation_requests_dialog_title = 2131886701;
		public static int data_confirmation_toolbar_title = 2131886702;
		// data
		public static int data_has_been_updated = 2131886703;
		public static int data_recovery = 2131886705;
		public static int data_synchronization = 2131886706;
		public static int data_update = 2131886708;
		public static int data_update_has_been_postponed = 2131886709;
		public static int date = 2131886710;
		public static int debits_amount = 2131886711;
		public static int debits_count = 2131886715;
		public static int default_printer = 2131886721;
		public static int default_web_client_id = 2131886722;
		public static int delete = 2131886724;
		public static int delivery_note = 2131886726;
		public static int designation = 2131886727;
		public static int device_does_not_have_purchased_license_with_possibility_of_rounding = 2131886728;
		public static int device_table_licences_downloaded_failure = 2131886729;
		public static int device_table_licences_downloaded_success = 2131886730;
		// dialog
		public static int dialog_message_force_data_update_please_restart = 2131886732;
		public static int dialog_message_payment_warning_limit = 2131886733;
		public static int dialog_message_problem_with_data_stored_in_app = 2131886734;
		public static int dialog_message_receipt_cancellation_error_invalid_uid = 2131886735;
		public static int dialog_message_receipt_cancellation_error_vat_rate = 2131886736;
		public static int dialog_title_force_data_update = 2131886738;
		public static int dialog_title_receipt_cancellation_error = 2131886739;
		public static int different = 2131886740;
		public static int disable_change_of_unit_price = 2131886741;
		public static int disable_document_settlement_button = 2131886742;
		public static int disable_entering_document_discount = 2131886743;
		public static int disable_percentage_discount = 2131886744;
		public static int disable_return_mode_button = 2131886745;
		public static int disable_value_discount = 2131886746;
		public static int discount = 2131886747;
		public static int display_items = 2131886759;
		public static int distribution_documents = 2131886760;
		// dividing document
		public static int dividing_document_message_dialog = 2131886761;
		public static int dividing_document_only_one_document = 2131886762;
		public static int dividing_document_park_dialog_content = 2131886763;
		public static int do_not_enter = 2131886764;
		public static int do_not_print_receipt = 2131886765;
		public static int do_you_really_want_to_set_the_price_at_zero = 2131886766;
		public static int do_you_want_to_print_a_receipt = 2131886767;
		// doc caption
		public static int doc_caption_later_cancelled = 2131886768;
		public static int doc_caption_locked = 2131886769;
		public static int doc_caption_non_fiscal_cancellation = 2131886770;
		public static int doc_caption_parked = 2131886771;
		public static int doc_caption_parked_return = 2131886772;
		public static int doc_caption_prepared = 2131886773;
		public static int doc_caption_prepared_return = 2131886774;
		public static int doc_caption_return = 2131886775;
		public static int doc_caption_sales_cancellation = 2131886776;
		public static int doc_caption_sales_receipt = 2131886777;
		public static int doc_caption_training_cancellation = 2131886778;
		public static int doc_caption_training_receipt = 2131886779;
		public static int doc_caption_unknown = 2131886780;
		// doc
		public static int doc_open = 2131886781;
		// doc overview
		public static int doc_overview_caption_closed = 2131886782;
		public static int doc_overview_caption_financial = 2131886783;
		public static int doc_overview_caption_invoices = 2131886784;
		public static int doc_overview_caption_parked = 2131886785;
		public static int doc_overview_config_header = 2131886786;
		public static int document_discount = 2131886787;
		public static int document_parking_cancel = 2131886788;
		// document parking
		public static int document_parking_cancel_queue = 2131886789;
		public static int document_parking_error_conflicting = 2131886790;
		public static int document_parking_error_get_all_title = 2131886791;
		public static int document_parking_error_get_title = 2131886792;
		public static int document_parking_error_not_found = 2131886793;
		public static int document_parking_error_not_supported = 2131886794;
		public static int document_parking_error_timeout = 2131886795;
		public static int document_parking_error_title = 2131886796;
		public static int document_parking_error_with_message = 2131886797;
		public static int document_parking_repeat = 2131886798;
		public static int document_parking_success = 2131886799;
		public static int document_parking_success_get_alike = 2131886800;
		public static int document_print_error = 2131886801;
		public static int document_printed_successfuly = 2131886802;
		public static int document_printing_failed_with_error_message = 2131886803;
		public static int document_transfer_to_hotel_account = 2131886805;
		// downloading docs
		public static int documents_download = 2131886809;
		public static int donation_amount = 2131886810;
		public static int download_in_progress_please_try_again_later = 2131886811;
		public static int download_parked_errors = 2131886812;
		public static int downloaded_documents_conflict_question = 2131886813;
		public static int downloaded_parked_documents = 2131886814;
		public static int downloading_documents = 2131886815;
		public static int downloading_documents_error = 2131886816;
		// drawer
		public static int drawer_about = 2131886817;
		public static int drawer_cashdesk = 2131886818;
		public static int drawer_cashier_number = 2131886819;
		public static int drawer_categories = 2131886820;
		public static int drawer_close = 2131886821;
		public static int drawer_closures = 2131886822;
		public static int drawer_coin_report = 2131886823;
		public static int drawer_dashboard = 2131886824;
		public static int drawer_financialOp = 2131886825;
		public static int drawer_inouts = 2131886826;
		public static int drawer_invoice = 2131886827;
		public static int drawer_invoice_dashboard = 2131886828;
		public static int drawer_invoice_storno = 2131886829;
		public static int drawer_invoices = 2131886830;
		public static int drawer_open = 2131886831;
		public static int drawer_parking = 2131886832;
		public static int drawer_products = 2131886833;
		public static int drawer_receipts = 2131886834;
		public static int drawer_receipts_new = 2131886835;
		public static int drawer_returns = 2131886836;
		public static int drawer_send_location = 2131886837;
		public static int drawer_settings = 2131886838;
		public static int drawer_users = 2131886839;
		// ean
		public static int ean_contact_cashier_lottery_ticket_not_found = 2131886844;
		public static int ean_contact_cashier_not_found = 2131886845;
		public static int ean_contact_not_found = 2131886846;
		public static int ean_not_found = 2131886847;
		// ekasa
		public static int ekasa_blocking_situtation_header = 2131886850;
		public static int ekasa_certificate_expire_in_days = 2131886851;
		public static int ekasa_certificate_expire_soon = 2131886852;
		public static int ekasa_chdu_near_end = 2131886853;
		public static int ekasa_unexpected_result_chdu_certificate = 2131886854;
		public static int ekasa_warning = 2131886855;
		public static int email = 2131886860;

		public static int enter_a_custom_note_here = 2131886862;
		public static int enter_amount = 2131886863;
		public static int enter_correct_zip_code_format = 2131886864;
		public static int enter_email = 2131886865;
		public static int enter_ip_address = 2131886866;
		public static int enter_password = 2131886867;
		public static int enter_search_doc_string = 2131886868;
		public static int enter_search_string = 2131886869;
		public static int enter_terminal_serial_number = 2131886870;
		public static int enter_the_date_and_time = 2131886871;
		public static int enter_the_label = 2131886872;
		public static int enter_the_label_by_user_number = 2131886873;
		public static int enter_valid_ip_address = 2131886874;
		public static int enter_valid_port_number = 2131886875;

		public static int enter_variable_symbol = 2131886876;
		public static int enter_voucher_number = 2131886877;
		public static int enter_your_own_reason_here = 2131886878;
		public static int enter_your_personal_number = 2131886879;
		public static int entered_email_is_not_valid = 2131886880;
		public static int entered_value_must_have_max_characters = 2131886881;
		public static int epson_protocol = 2131886882;
		public static int erase_and_redownload_data = 2131886883;
		// error
		public static int error_network_not_available = 2131886884;
		public static int error_parsing_amount = 2131886885;

		public static int exchange_rate_between_currencies = 2131886890;

		public static int existing_documents = 2131886891;
		public static int extend_time_of_cash_refund_displayed = 2131886897;
		public static int external_storage_access_permission_request = 2131886898;
		public static int failed_to_change_settings = 2131886901;
		public static int favorites_label = 2131886902;

		// financial operations
		public static int finOperations_enter_invoice_number = 2131886914;
		public static int finOperations_moneyIn = 2131886915;
		public static int finOperations_moneyIn_action = 2131886916;
		public static int finOperations_moneyOut = 2131886917;
		public static int finOperations_moneyOut_action = 2131886918;
		public static int finOperations_paragon = 2131886919;
		public static int finOperations_paragon_subtitle = 2131886920;
		public static int finOperations_success = 2131886921;
		public static int finOperations_summary = 2131886922;
		public static int finOperations_type_in = 2131886923;
		public static int finOperations_type_out = 2131886924;

		public static int financial_operations_were_found_that_not_successfully_printed = 2131886925;
		public static int firebase_database_url = 2131886926;
		// fiscal
		public static int fiscal_amount_to_pay = 2131886927;
		public static int fiscal_cash_payment = 2131886928;
		public static int fiscal_connection_test = 2131886929;
		public static int fiscal_error_sending = 2131886930;
		public static int fiscal_finishing = 2131886931;
		public static int fiscal_finishing_card_payment = 2131886941;
		public static int fiscal_order_sending = 2131886932;
		public static int fiscal_pairing = 2131886933;
		public static int fiscal_printer_wait = 2131886934;
		public static int fiscal_printing_location = 2131886955;
		public static int fiscal_sending = 2131886935;
		public static int fiscal_summaries = 2131886936;
		public static int fiscal_totalExclVAT = 2131886937;
		public static int fiscal_totalWithVAT = 2131886938;
		public static int fiscal_vat = 2131886939;
		public static int fiscal_vat_value = 2131886940;
		// fiskal pro
		public static int fiskal_pro = 2131886956;
		public static int fiskal_pro_android_pos_interpreter = 2131886957;
		public static int fiskal_pro_gx = 2131886958;
		public static int fiskal_pro_local_printer = 2131886959;
		public static int fiskal_pro_tx = 2131886960;
		public static int fiskal_pro_verifone = 2131886961;
		public static int fiskalpro_mobile_2_is_available_dialog_text = 2131886962;
		public static int fiskalpro_mobile_2_is_available_dialog_title = 2131886963;
		public static int for_each_closure = 2131886964;
		public static int from_sales_received = 2131886965;
		public static int from_sales_received_on = 2131886968;
		public static int function_access_pin_required_info_text = 2131886970;
		public static int function_not_supported = 2131886971;

		public static int gcm_defaultSenderId = 2131886973;
		public static int general_auth_init_error = 2131886974;
		// general document error
		public static int general_document_error_busy_message = 2131886975;
		public static int general_document_error_busy_resend = 2131886976;
		public static int general_document_error_creating = 2131886984;
		public static int general_document_error_printing_message = 2131886977;
		public static int general_document_error_printing_printer_error = 2131886978;
		public static int general_document_error_timeout_message = 2131886979;
		public static int general_error = 2131886980;
		public static int general_fiscal_unblock_done = 2131886981;
		public static int general_identity_init_error = 2131886982;
		public static int general_no_connection = 2131886983;
		public static int global_alert = 2131886985;
		public static int google_api_key = 2131886986;
		public static int google_app_id = 2131886987;
		public static int google_crash_reporting_api_key = 2131886988;
		public static int google_storage_bucket = 2131886989;

		public static int hint_enter_the_route = 2131886991;

		// hotel account
		public static int hotel_account_number_of_items = 2131886992;
		public static int hotel_account_price_to_pay = 2131886993;
		public static int hotel_account_price_total = 2131886994;

		public static int i_acknowledge = 2131886997;
		public static int i_am_checking_the_drawer_status = 2131886998;
		public static int i_am_processing_an_account_check_request = 2131886999;

		// identification number
		public static int identification_number_edit_hint = 2131887002;
		public static int identification_number_error_unknown_company = 2131887003;
		public static int identification_number_text = 2131887004;
		public static int identification_number_toolbar_title = 2131887005;

		public static int incorrect_period_for_plu_closure = 2131887011;
		public static int inspection_mode = 2131887014;
		public static int invalid_barcode = 2131887016;
		public static int invalid_payment_type = 2131887018;
		public static int invalid_personal_number = 2131887019;
		public static int invalid_vat_index = 2131887021;
		// invoice
		public static int invoice = 2131887022;
		public static int invoice_enter_number_amount = 2131887023;
		public static int invoice_number_storno = 2131887024;
		public static int invoice_pay = 2131887025;
		public static int invoice_storno = 2131887026;
		public static int invoice_summary = 2131887027;
		public static int invoice_title_payment = 2131887028;
		public static int invoice_title_storno = 2131887029;
		public static int invoice_type_sale = 2131887030;
		public static int invoice_type_storno = 2131887031;
		public static int invoices_were_found_that_not_successfully_printed = 2131887040;
		public static int is_the_entered_email_correct = 2131887042;
		public static int it_is_not_possible_to_clearly_identify_the_user = 2131887043;
		public static int it_is_not_possible_to_print_a_preliminary_receipt_with_no_items = 2131887044;
		public static int just_one_card_payment_is_available = 2131887047;

		// CANCEL LAST CARD PAYMENT
		public static int last_card_payment_cancel_aborted = 2131887054;
		public static int last_card_payment_cancel_done = 2131887055;
		public static int last_card_payment_cancel_failed = 2131887056;
		public static int last_card_payment_storno_error_info = 2131887057;
		public static int last_card_payment_storno_info = 2131887058;

		public static int lastname_with_value = 2131887060;
		public static int leave_unchanged = 2131887061;
		public static int loading_printer_configurations = 2131887073;
		public static int local = 2131887074;
		public static int location_data_actual_location = 2131887075;
		public static int location_data_set = 2131887076;
		public static int location_fragment__settting_location_in_progress = 2131887077;
		public static int location_fragment__setup_location_fail = 2131887078;
		public static int location_fragment__setup_location_success = 2131887079;
		public static int location_required = 2131887081;
		public static int logging_all = 2131887083;
		public static int logging_critical = 2131887084;
		public static int logging_export = 2131887082;
		public static int logging_in = 2131887085;
		public static int logging_off = 2131887086;
		public static int logging_verbose = 2131887087;
		public static int login = 2131887088;
		public static int login_enter_one_hundred = 2131887089;
		public static int login_scan_fail = 2131887090;
		// lottery
		public static int lottery_ticket_has_been_already_paid_out = 2131887091;
		public static int lottery_ticket_has_been_successfully_verified_do_you_want_to_redeem_it_with_value = 2131887092;
		public static int lottery_ticket_is_not_valid = 2131887093;
		public static int lottery_ticket_verification = 2131887094;
		public static int mass_printing_is_underway = 2131887163;
		public static int maximum_amount_exceeded_error = 2131887186;
		// merge dialog
		public static int merge_dialog_create_new_receipt_button = 2131887187;
		public static int merge_dialog_merge_button = 2131887188;
		public static int merge_dialog_note_hint = 2131887189;
		public static int merge_dialog_title = 2131887190;
		public static int merge_dialog_title_with_reparking = 2131887191;
		public static int minus = 2131887193;
		// mode choice
		public static int mode_choice_demo_message = 2131887195;
		public static int mode_choice_demo_title = 2131887196;
		public static int mode_choice_full_version_button = 2131887197;
		public static int mode_choice_full_version_message = 2131887198;
		public static int mode_choice_full_version_title = 2131887199;
		public static int mode_choice_toolbar_title = 2131887200;
		public static int mode_choice_wrong_business_country_code = 2131887201;
		// mode selection
		public static int mode_selection_demo_version_subtitle = 2131887202;
		public static int mode_selection_demo_version_title = 2131887203;
		public static int mode_selection_device_id = 2131887204;
		public static int mode_selection_full_version_title = 2131887205;
		public static int mode_selection_help_text = 2131887206;
		public static int mode_selection_settings_help_text = 2131887207;
		public static int mode_selection_start_demo = 2131887208;
		public static int mode_selection_start_full_version = 2131887209;
		public static int mode_selection_title = 2131887210;
		public static int move_back = 2131887212;
		public static int name = 2131887275;
		public static int name_with_value = 2131887276;
		// native print
		public static int native_print_fm_error = 2131887277;
		public static int native_print_interrupted_error = 2131887278;

		public static int native_print_interrupted_error_with_action = 2131887279;
		public static int navigation_drawer_close = 2131887280;
		public static int navigation_drawer_open = 2131887281;
		public static int new_order = 2131887288;
		public static int new_user_has_been_logged_in = 2131887289;

		public static int no_authentification_data_and_ekasa_certificate = 2131887292;
		public static int no_auto_data_update = 2131887293;
		public static int no_card_payment_operation_response = 2131887294;
		public static int no_last_card_payment_cancel = 2131887295;

		// NETWORK / INTERNET
		public static int no_network_data = 2131887296;
		public static int no_network_wifi = 2131887297;

		public static int no_new_external_documents = 2131887298;
		public static int no_payment_features_use_external_terminal = 2131887299;
		public static int no_product_change_detected = 2131887300;
		public static int non_tax_document = 2131887302;
		public static int non_zero_item_amount_warning = 2131887303;

		public static int not_enough_cash_in_drawer = 2131887304;
		public static int note = 2131887310;
		public static int note_change = 2131887311;
		// notif
		public static int notif_blocking_situation = 2131887312;
		public static int notif_cert_end = 2131887313;
		public static int notif_cert_help = 2131887314;
		public static int notif_cert_near_end = 2131887315;
		public static int notif_cert_not_yet = 2131887316;
		public static int notif_cert_problem = 2131887317;
		public static int notify_off_info_long = 2131887323;
		public static int notify_off_info_long_plus = 2131887324;
		public static int notify_off_info_not_send_docs = 2131887325;
		public static int notify_off_info_refresh = 2131887326;
		public static int notify_off_info_send = 2131887327;
		public static int notify_off_info_short_plus = 2131887328;
		public static int notify_off_info_touch_send = 2131887329;
		public static int number_label = 2131887330;
		// oberon
		public static int oberon_bill_no_longer_exists = 2131887342;
		public static int oberon_communication = 2131887334;
		public static int oberon_error_connection = 2131887335;
		public static int oberon_error_main = 2131887336;
		public static int oberon_error_payment_type_not_found = 2131887337;
		public static int oberon_error_repeat_compute_bill = 2131887338;
		public static int oberon_info_disabled = 2131887339;
		public static int oberon_info_main = 2131887340;
		public static int oberon_info_payments = 2131887341;
		public static int oberon_outcome_orders = 2131887343;
		public static int oberon_outcome_orders_warning_info = 2131887344;
		public static int oberon_print_orders = 2131887345;
		public static int oberon_products = 2131887346;
		public static int oberon_skip_orders = 2131887347;

		public static int offline_card_payment = 2131887348;
		public static int operation_is_not_allowed = 2131887351;
		public static int order = 2131887352;
		public static int order_cancellation = 2131887353;
		public static int order_change = 2131887354;
		public static int order_in_progress = 2131887355;
		public static int orders_cannot_close_receipts = 2131887356;

		public static int original_notes = 2131887357;
		public static int others = 2131887359;
		// pair dialog
		public static int pair_dialog_go_to_settings = 2131887361;
		public static int pair_dialog_message = 2131887362;
		public static int pair_dialog_toast_device_may_not_be_paired_correctly = 2131887363;
		public static int park = 2131887365;
		public static int parked_documents = 2131887366;
		public static int parking_name = 2131887367;
		public static int parkings_already_created = 2131887368;
		public static int parkings_created = 2131887369;
		public static int pay_in_foreign_currency = 2131887384;
		public static int payment_blocking_info_native_fpro = 2131887393;
		public static int payment_cards = 2131887394;
		public static int payment_confirmation = 2131887398;
		public static int payment_dialog_blocking_detail_text = 2131887399;
		public static int payment_dialog_blocking_info = 2131887400;
		public static int payment_dialog_blocking_unblock_later = 2131887401;
		public static int payment_dialog_blocking_unblock_now = 2131887402;
		public static int payment_end_with_invalid_status_exception = 2131887403;
		public static int payment_functions = 2131887404;
		public static int payment_give = 2131887405;
		public static int payment_in_progress_please_wait = 2131887406;
		public static int payment_loyalty_card_added = 2131887385;
		public static int payment_loyalty_card_allow_input_method = 2131887386;
		public static int payment_loyalty_card_headline = 2131887387;
		public static int payment_method_banknotes = 2131887407;
		public static int payment_method_card = 2131887408;
		public static int payment_method_cash = 2131887409;
		public static int payment_method_cheque = 2131887410;
		public static int payment_method_foreign_currency = 2131887411;
		public static int payment_method_meal_ticket = 2131887412;
		public static int payment_pay = 2131887414;
		public static int payment_received_sum = 2131887388;
		public static int payment_report_card_payment_is_not_accepted = 2131887389;
		public static int payment_save_test = 2131887415;
		public static int payment_test = 2131887416;
		public static int payment_type = 2131887417;
		// payment warning
		public static int payment_warning_card_payment_amount = 2131887390;
		public static int payment_warning_card_payment_overflow = 2131887391;
		public static int payment_warning_invalid_input = 2131887392;
		public static int pcs = 2131887421;
		public static int permissions_warning = 2131887423;
		public static int permissions_warning_mandatory = 2131887424;
		public static int personal_number = 2131887425;
		public static int pipe = 2131887427;
		public static int please_enter_the_verification_code = 2131887428;
		public static int please_wait_for_completion = 2131887430;
		public static int plus = 2131887434;
		public static int portal_document_upload_succeded = 2131887435;
		// portal
		public static int portal_download_cashiers = 2131887436;
		public static int portal_download_products_categories = 2131887437;
		public static int portal_error_uploading = 2131887438;
		public static int postpone = 2131887440;
		public static int preliminary_receipt = 2131887443;
		// print
		public static int print_an_preliminary_receipt = 2131887464;
		public static int print_bon_change_from = 2131887445;
		public static int print_bon_change_to = 2131887446;
		public static int print_common_company_id = 2131887447;
		public static int print_common_company_vat_id = 2131887448;
		public static int print_common_including_vat = 2131887449;
		public static int print_common_phe = 2131887450;
		public static int print_common_rate = 2131887451;
		public static int print_common_return = 2131887452;
		public static int print_common_vat = 2131887453;
		public static int print_common_vat_recapitulation = 2131887454;
		public static int print_common_vat_summary = 2131887455;
		public static int print_common_without_vat = 2131887456;
		public static int print_contact_c_name = 2131887465;
		public static int print_contact_loyalty_card = 2131887466;
		public static int print_contact_name = 2131887467;
		public static int print_location = 2131887468;
		public static int print_order_without_parking = 2131887474;
		// print receipt
		public static int print_receipt_cash_receive = 2131887457;
		public static int print_receipt_cashier_number = 2131887458;
		public static int print_receipt_date_time = 2131887459;
		public static int print_receipt_document_discount = 2131887460;
		public static int print_receipt_document_name = 2131887461;
		public static int print_receipt_document_total = 2131887462;
		public static int print_receipt_option_has_been_changed = 2131887475;
		public static int print_receipt_subtotal = 2131887463;
		public static int print_the_order_number = 2131887476;
		public static int print_the_receipt = 2131887477;
		public static int print_the_receipt_alternative = 2131887478;
		public static int print_was_not_successfully_finished = 2131887479;
		public static int printer_communication = 2131887480;
		public static int printer_scanner = 2131887481;
		public static int printing_failed_title = 2131887482;
		public static int printing_of_document_no_x_of_y = 2131887483;
		public static int printing_out_of_paper_info = 2131887484;
		public static int printing_the_preliminary_receipt_please_wait = 2131887485;
		public static int probably_has_been_entered_wrong_verification_code_please_send_it_again = 2131887486;
		public static int processing_the_correction_document = 2131887487;
		// product
		public static int product_EAN = 2131887488;
		public static int product_ID = 2131887489;
		public static int product_PLU = 2131887490;
		public static int product_VAT = 2131887491;
		public static int product_category = 2131887492;
		public static int product_category_not_categorized = 2131887493;
		public static int product_create = 2131887494;
		public static int product_created = 2131887495;
		public static int product_created_error = 2131887496;
		public static int product_default_amount = 2131887497;
		public static int product_delete_question_name = 2131887498;
		public static int product_favorite = 2131887499;
		public static int product_netto = 2131887500;
		public static int product_priceIncVAT = 2131887501;
		public static int product_save = 2131887502;
		public static int product_saved = 2131887503;
		public static int product_shortName = 2131887504;
		public static int product_total = 2131887505;
		public static int product_unit = 2131887506;
		public static int product_unitPrice = 2131887508;
		public static int product_unit_short = 2131887507;

		public static int products = 2131887509;
		public static int products_error_ean_not_found = 2131887510;
		public static int products_loading = 2131887511;
		public static int products_print_in_bon = 2131887512;
		public static int products_search = 2131887513;
		public static int products_search_by = 2131887514;

		public static int products_valid_since = 2131887515;
		public static int products_valid_till = 2131887516;
		public static int project_id = 2131887517;

		public static int really_transfer_document_to_hotel_account = 2131887536;
		public static int reason = 2131887537;
		public static int receipt_add_dynamic_info_header = 2131887569;
		public static int receipt_add_info_header = 2131887570;
		public static int receipt_add_info_name = 2131887571;
		public static int receipt_add_info_value = 2131887572;
		public static int receipt_cash = 2131887538;
		public static int receipt_cashier_number = 2131887539;
		public static int receipt_combined_payment = 2131887540;

		public static int receipt_copy = 2131887541;
		public static int receipt_copy_error = 2131887542;
		public static int receipt_discount = 2131887543;
		public static int receipt_enter_receipt_number = 2131887544;
		public static int receipt_info_empty_field = 2131887576;
		public static int receipt_info_prefix_address = 2131887577;
		public static int receipt_info_prefix_name = 2131887578;
		public static int receipt_info_prefix_order_number = 2131887579;
		public static int receipt_info_prefix_phone = 2131887580;
		public static int receipt_info_prefix_time = 2131887581;
		public static int receipt_invoices = 2131887545;
		public static int receipt_item_storno = 2131887546;
		public static int receipt_item_storno_question = 2131887547;

		public static int receipt_payment_type = 2131887548;
		public static int receipt_printing_options = 2131887582;
		public static int receipt_producet_quantity_input_error = 2131887583;
		public static int receipt_producet_quantity_too_much = 2131887584;
		public static int receipt_producet_storno_confirm = 2131887585;
		public static int receipt_producet_storno_hint = 2131887586;
		public static int receipt_producet_storno_max_is = 2131887587;
		public static int receipt_product_storno_zero_error = 2131887588;

		public static int receipt_receipt_id = 2131887549;
		public static int receipt_sales = 2131887550;
		public static int receipt_search = 2131887551;
		public static int receipt_search_failed = 2131887552;

		public static int receipt_storno = 2131887553;
		public static int receipt_storno_already_done_error = 2131887556;
		public static int receipt_storno_confirm = 2131887554;
		public static int receipt_storno_real_error = 2131887557;
		public static int receipt_storno_success = 2131887555;
		public static int receipt_storno_test = 2131887558;
		public static int receipt_storno_test_error = 2131887559;
		public static int receipt_sum_before_discount = 2131887560;
		public static int receipt_test_print_last_document = 2131887561;
		public static int receipt_total_sum = 2131887562;
		public static int receipt_type_notax = 2131887563;
		public static int receipt_type_notax_storno = 2131887564;
		public static int receipt_type_return = 2131887565;
		public static int receipt_type_sale = 2131887566;
		public static int receipt_type_storno = 2131887567;
		public static int receipt_type_test = 2131887568;
		// receipts
		public static int receipts_print_last_copy = 2131887589;
		public static int receipts_print_last_copy_no_previous_item = 2131887590;
		public static int receipts_revert_last_document = 2131887591;
		public static int receipts_were_found_that_not_successfully_printed = 2131887592;
		public static int recreate_last_document = 2131887593;
		public static int redeeming = 2131887594;

		public static int reference_number = 2131887595;
		public static int rejected = 2131887597;

		public static int repeat_print = 2131887599;
		public static int repricing_confirmation_dialog_cancel = 2131887600;
		public static int repricing_confirmation_dialog_text = 2131887601;
		public static int repricing_confirmation_dialog_title = 2131887602;
		public static int reselect_other_options = 2131887603;
		public static int reselect_parking_object = 2131887605;
		public static int reselect_title = 2131887604;
		public static int restriction_settings_saved = 2131887606;
		public static int restrictions_all_forbiden = 2131887607;
		public static int rounding = 2131887612;
		// sales
		public static int sales_acess_rights = 2131887617;
		public static int save = 2131887619;
		// scan
		public static int scanned_code_does_not_contain_supported_ip_address = 2131887622;
		public static int scanned_code_does_not_contain_supported_serial_number_format = 2131887623;
		public static int scanning_device = 2131887624;
		public static int scanning_failed = 2131887625;
		public static int scanning_in_progress = 2131887626;
		public static int scanning_mode = 2131887627;
		public static int scanning_not_available = 2131887628;
		public static int scanning_not_supported = 2131887629;
		// search fragment
		public static int search_fragment_no_results = 2131887631;
		public static int search_fragment_searching = 2131887632;
		public static int select = 2131887637;
		public static int select_business_country = 2131887638;
		public static int select_company_country = 2131887639;
		public static int selected_customer = 2131887644;
		public static int selected_date_interval_must_not_be_longer_than_30_days = 2131887645;
		// selection environment
		public static int selection_environment_confirm_environment = 2131887646;
		public static int selection_environment_cze_environment = 2131887647;
		public static int selection_environment_dialog_message = 2131887648;
		public static int selection_environment_dialog_title = 2131887649;
		public static int selection_environment_info = 2131887650;
		public static int selection_environment_sk_environment = 2131887651;
		public static int send_again = 2131887673;
		public static int send_again_seconds = 2131887674;
		// send location
		public static int send_location_acquired_gps = 2131887653;
		public static int send_location_acquiring_gps_label = 2131887654;
		public static int send_location_buildingnr_label = 2131887655;
		public static int send_location_city_label = 2131887656;
		public static int send_location_gpsx_e = 2131887657;
		public static int send_location_gpsx_label = 2131887658;
		public static int send_location_gpsy_label = 2131887659;
		public static int send_location_gpsy_n = 2131887660;
		public static int send_location_m_mark = 2131887661;
		public static int send_location_other_label = 2131887662;
		public static int send_location_propregnr_label = 2131887663;
		public static int send_location_radio_address = 2131887664;
		public static int send_location_radio_gps = 2131887665;
		public static int send_location_radio_other = 2131887666;
		public static int send_location_sending = 2131887667;
		public static int send_location_sending_error = 2131887668;
		public static int send_location_sending_ok = 2131887669;
		public static int send_location_star_waring = 2131887670;
		public static int send_location_street_label = 2131887671;
		public static int send_location_zip_label = 2131887672;

		public static int send_to_email = 2131887675;
		public static int sending_the_receipt_to_email = 2131887676;
		public static int serial_number_is_not_valid = 2131887680;
		public static int setting_4max_demo = 2131887682;
		public static int setting_4max_header = 2131887683;
		public static int setting_4max_shop_nr_header = 2131887684;
		public static int setting_doc_cancel_allow_only_last = 2131887685;
		public static int setting_sales = 2131887686;
		public static int setting_sales_max_amount_limit_nonzero_value_warning = 2131887687;
		public static int setting_sales_obey_limits = 2131887688;
		public static int setting_specials_demo_header = 2131887689;
		public static int setting_super_smart_demo = 2131887690;
		public static int setting_super_smart_header = 2131887691;

		public static int settings_access_restrictions = 2131887807;
		public static int settings_access_restrictions_saved = 2131887808;
		public static int settings_automatic_copy_saved = 2131887809;
		public static int settings_automatic_send_order = 2131887810;
		public static int settings_bon_receipt_checkbox_text = 2131887811;
		public static int settings_bon_receipt_print_header = 2131887812;
		public static int settings_camera_back = 2131887692;
		public static int settings_camera_front = 2131887693;
		public static int settings_camera_saved = 2131887694;
		public static int settings_camera_title = 2131887695;
		public static int settings_closure_automatic = 2131887813;
		public static int settings_closure_not_required = 2131887814;
		public static int settings_closure_required = 2131887815;
		public static int settings_closure_saved = 2131887696;
		public static int settings_configuration_IP = 2131887697;
		public static int settings_configuration_PID = 2131887698;
		public static int settings_configuration_branch = 2131887699;
		public static int settings_configuration_cashdesk = 2131887700;
		public static int settings_configuration_deviceID = 2131887701;
		public static int settings_configuration_download = 2131887702;
		public static int settings_configuration_download_ai = 2131887703;
		public static int settings_configuration_ico = 2131887704;
		public static int settings_configuration_ico_empty = 2131887705;
		public static int settings_configuration_ico_with_address = 2131887706;
		public static int settings_configuration_redownload = 2131887707;
		public static int settings_configuration_title = 2131887708;
		public static int settings_configuration_unblock_ekasa = 2131887709;
		public static int settings_configuration_update_application = 2131887710;

		public static int settings_copy_document_saved = 2131887711;
		public static int settings_cpayment_copy_document_title = 2131887714;
		public static int settings_cpayment_is_alowed = 2131887715;
		public static int settings_cpayment_is_external = 2131887716;
		public static int settings_cpayment_saved = 2131887712;

		public static int settings_cpayment_title = 2131887713;
		public static int settings_customer_system = 2131887816;
		public static int settings_customer_system_enable = 2131887817;
		public static int settings_customer_system_external = 2131887818;
		public static int settings_customer_system_print = 2131887819;
		public static int settings_customer_system_print_complete = 2131887820;
		public static int settings_customer_system_print_limited = 2131887821;
		public static int settings_customer_system_print_none = 2131887822;
		public static int settings_customer_system_sending = 2131887823;
		public static int settings_cze_printer_not_saved = 2131887717;
		public static int settings_cze_printer_saved = 2131887718;
		public static int settings_distribution = 2131887824;
		public static int settings_download_external_documents = 2131887825;

		public static int settings_error_configuration_vat_error = 2131887719;
		public static int settings_error_unable_process_payments = 2131887720;
		public static int settings_error_unable_process_units = 2131887721;
		public static int settings_error_unable_process_vats = 2131887722;

		public static int settings_home_screen_favorite = 2131887723;
		public static int settings_home_screen_keyboard = 2131887724;
		public static int settings_home_screen_saved = 2131887725;
		public static int settings_home_screen_title = 2131887726;
		public static int settings_inactivity_disabled = 2131887727;
		public static int settings_inactivity_enabled = 2131887728;
		public static int settings_inactivity_header = 2131887729;
		public static int settings_inactivity_save_error = 2131887730;
		public static int settings_inactivity_saved = 2131887731;
		public static int settings_ip_address = 2131887732;
		public static int settings_item_print = 2131887733;
		public static int settings_item_print_advanced = 2131887734;
		public static int settings_item_print_basic = 2131887735;
		public static int settings_logging = 2131887736;
		public static int settings_logging_detailed = 2131887737;
		public static int settings_logging_export = 2131887738;

		public static int settings_logging_export_done = 2131887739;
		public static int settings_logging_export_failed = 2131887740;
		public static int settings_logging_export_started = 2131887741;
		public static int settings_login_allow_by_password = 2131887826;
		public static int settings_login_header = 2131887827;
		public static int settings_login_priority_password = 2131887828;
		public static int settings_login_priority_user = 2131887829;
		public static int settings_network_communication_epson = 2131887742;
		public static int settings_non_fiscal_btn_save_address = 2131887743;
		public static int settings_non_fiscal_document_not_print = 2131887745;
		public static int settings_non_fiscal_document_print_only_added_items = 2131887746;
		public static int settings_non_fiscal_document_print_only_issued_items = 2131887747;
		public static int settings_non_fiscal_print_to = 2131887744;
		public static int settings_order_saved = 2131887748;
		public static int settings_pairing_enter_6digit_pin = 2131887749;
		public static int settings_pairing_enter_pin_from_terminal = 2131887750;
		public static int settings_pairing_error = 2131887751;
		public static int settings_pairing_error_no_response = 2131887752;
		public static int settings_pairing_error_terminal_not_found = 2131887753;
		public static int settings_pairing_ip = 2131887754;
		public static int settings_pairing_pin_missmatch = 2131887755;
		public static int settings_pairing_port = 2131887756;
		public static int settings_pairing_run = 2131887757;
		public static int settings_pairing_serial_number_required = 2131887758;
		public static int settings_pairing_success = 2131887759;
		public static int settings_pairing_type = 2131887760;
		public static int settings_parking_from_list = 2131887761;
		public static int settings_parking_name = 2131887762;
		public static int settings_parking_no_name = 2131887763;
		public static int settings_parking_no_parking = 2131887764;
		public static int settings_parking_saved = 2131887765;
		public static int settings_parking_title = 2131887766;
		public static int settings_port = 2131887767;
		public static int settings_print_document_according_to_the_reference_quantity = 2131887830;
		public static int settings_printer_settings_saved = 2131887768;
		public static int settings_quantity_restriction_decrease_only = 2131887831;
		public static int settings_quantity_restriction_increase_only = 2131887832;
		public static int settings_quantity_restriction_max_amount_dialog_warning = 2131887833;
		public static int settings_quantity_restriction_max_amount_limit_title = 2131887834;
		public static int settings_quantity_restriction_max_amount_warning = 2131887835;
		public static int settings_quantity_restriction_no_changes = 2131887836;
		public static int settings_quantity_restriction_none = 2131887837;
		public static int settings_quantity_restriction_title = 2131887838;
		public static int settings_quick_cancel = 2131887839;
		public static int settings_receipt_copy_ask = 2131887769;
		public static int settings_receipt_copy_automatic = 2131887770;
		public static int settings_receipt_copy_header = 2131887771;
		public static int settings_receipt_copy_input_hint = 2131887772;
		public static int settings_receipt_copy_save_error = 2131887773;
		public static int settings_receipt_copy_saved = 2131887774;
		public static int settings_receipt_copy_without = 2131887775;
		public static int settings_require_position_update = 2131887840;
		public static int settings_restarting_app = 2131887776;
		public static int settings_restrict_all_on_downloaded_docs = 2131887841;
		public static int settings_save_cze_terminal = 2131887777;
		public static int settings_saved = 2131887778;
		public static int settings_scanner_continuous = 2131887779;
		public static int settings_scanner_single = 2131887780;
		public static int settings_select_network_communication = 2131887781;
		public static int settings_send_order_after_pay_click = 2131887842;
		public static int settings_server_error_invalid_local_server_port = 2131887782;
		public static int settings_server_error_invalid_master_server_ip = 2131887783;
		public static int settings_server_error_invalid_master_server_port = 2131887784;
		public static int settings_server_error_invalid_port_range = 2131887785;
		public static int settings_server_error_port_used = 2131887786;
		public static int settings_server_headline = 2131887787;

		public static int settings_server_local = 2131887788;
		public static int settings_server_none = 2131887789;
		public static int settings_server_port = 2131887790;
		public static int settings_server_remote = 2131887791;
		public static int settings_server_username = 2131887792;
		public static int settings_server_waiter = 2131887793;
		public static int settings_summaries_dialog_dph = 2131887794;
		public static int settings_summaries_dialog_dph_error = 2131887795;
		public static int settings_summaries_dialog_dph_hide = 2131887796;
		public static int settings_summaries_dialog_dph_not_show = 2131887797;
		public static int settings_summaries_dialog_dph_save = 2131887798;
		public static int settings_summaries_dialog_dph_seconds = 2131887799;

		public static int settings_test_mode_saved = 2131887800;

		public static int settings_text_after_transaction = 2131887801;
		public static int settings_text_after_transaction_line1 = 2131887802;
		public static int settings_text_after_transaction_line2 = 2131887803;
		public static int settings_usb_communication_epson = 2131887804;
		public static int settings_wrong_ip_address = 2131887805;
		public static int settings_wrong_port = 2131887806;
		public static int show_less = 2131887843;
		public static int show_more = 2131887844;
		public static int signature = 2131887847;
		public static int signature_check_dialog_cancel_payment = 2131887848;
		public static int signature_check_dialog_confirm_signature = 2131887849;
		public static int signature_check_dialog_text = 2131887850;
		public static int signature_check_dialog_title = 2131887851;
		public static int since = 2131887854;
		public static int sn = 2131887859;

		public static int some_documents_can_not_be_processed_with_value = 2131887860;
		public static int something_went_wrong_please_try_again = 2131887862;
		public static int start_application_upgrade = 2131887864;

		public static int start_date_time_must_be_earlier_than_end_date_time = 2131887865;
		public static int start_fiskal_pro_mobile = 2131887866;
		public static int status_fm_cannot_be_read = 2131887870;
		public static int status_invalid_fm_status = 2131887871;
		public static int status_one_closure = 2131887872;
		public static int status_out_of_paper = 2131887873;
		public static int status_required_closure = 2131887874;
		public static int status_service_interval = 2131887875;
		public static int stock_status = 2131887877;
		public static int stock_status_plu_with_value = 2131887878;
		public static int store_status_error_204_no_content = 2131887879;
		public static int store_status_error_400_bad_request = 2131887880;
		public static int street_with_value = 2131887881;
		public static int successfully_parked = 2131887883;
		public static int sync_in_progress = 2131887886;

		public static int tear_off_the_confirmation_of_payment_transaction = 2131887890;
		public static int telephone_number_edit_hint = 2131887891;
		public static int telephone_number_message = 2131887892;
		public static int telephone_number_toolbar_title = 2131887893;
		public static int terminal_communication_error = 2131887896;
		public static int terminal_fiscal_pro_payment_in_progress = 2131887898;
		public static int testing_mode = 2131887902;
		public static int the_application_is_being_upgraded = 2131887907;
		public static int the_data_update_is_ready_would_you_like_to_download_it_now = 2131887908;
		public static int the_lottery_ticket_redemption_failed = 2131887909;
		public static int the_lottery_ticket_verification_failed = 2131887910;
		public static int the_plu_closure_does_not_contain_any_entries_for_the_period = 2131887911;
		public static int the_printer_is_unavailable_check_that = 2131887912;
		public static int the_refresh_data_button_will_start_a_full_data_refresh = 2131887913;
		public static int the_request_timed_out = 2131887914;
		public static int the_time_cannot_be_less_than_5_minutes = 2131887915;
		public static int the_value_you_enter_must_be_a_number = 2131887916;
		public static int there_are_insufficient_funds_in_the_customers_account_to_make_a_withdrawal = 2131887917;
		public static int there_is_a_communication_error_the_service_for_processing_the_request_is_probably_not_available = 2131887918;
		public static int there_was_a_communication_error_with_the_printer_while_creating_the_document = 2131887919;
		public static int this_action_requires_internet_connection = 2131887920;
		public static int this_configuration_already_exists = 2131887921;

		public static int this_device = 2131887922;

		public static int this_dialog_is_displayed_based_on_the_print_settings = 2131887923;
		public static int this_operation_is_not_supported_because_of_version_incompatibility = 2131887924;

		public static int till = 2131887926;

		public static int tip_amount = 2131887932;
		public static int tips_amount = 2131887933;

		public static int tips_count = 2131887937;
		// title
		public static int title_cash_in = 2131887944;
		public static int title_cash_out = 2131887945;
		public static int title_cashdesk = 2131887946;
		public static int title_categories = 2131887947;
		public static int title_categories_edit = 2131887948;
		public static int title_categories_new = 2131887949;
		public static int title_closures = 2131887950;
		public static int title_dashboard = 2131887951;
		public static int title_documents_overview = 2131887952;
		public static int title_financialOperations = 2131887953;
		public static int title_hotel_account_detail = 2131887976;
		public static int title_hotel_accounts = 2131887977;
		public static int title_inouts = 2131887954;
		public static int title_invoice = 2131887955;
		public static int title_invoice_payment = 2131887956;
		public static int title_invoice_storno = 2131887957;
		public static int title_invoices = 2131887958;
		public static int title_parking = 2131887959;
		public static int title_parking_edit = 2131887960;
		public static int title_parking_new = 2131887961;
		public static int title_payment = 2131887962;
		public static int title_print = 2131887978;
		public static int title_products = 2131887963;
		public static int title_products_edit = 2131887964;
		public static int title_products_new = 2131887965;
		public static int title_receipt = 2131887966;
		public static int title_receipts = 2131887967;
		public static int title_returns = 2131887968;
		public static int title_search = 2131887969;
		public static int title_selection_environment = 2131887970;
		public static int title_settings = 2131887971;
		public static int title_storno_invoice = 2131887972;
		public static int title_users = 2131887973;
		public static int title_users_edit = 2131887974;
		public static int title_users_new = 2131887975;

		public static int to_be_paid_out = 2131887979;
		public static int total_in_foreign_currency = 2131887985;
		public static int total_sum_with_value = 2131887987;
		public static int unauthorized_quantity_the_value_must_be_an_integer = 2131888008;
		public static int unblocking_failed_error_info_text = 2131888009;
		public static int unfortunately_request_could_not_be_processed = 2131888010;
		public static int unknown_error = 2131888012;
		public static int unsent_documents = 2131888013;
		// update
		public static int update_documents_status_error = 2131888016;
		public static int update_headline = 2131888014;
		public static int update_text = 2131888015;
		public static int usb = 2131888017;
		public static int usb_android = 2131888018;
		public static int usb_communication_disconnected = 2131888019;
		public static int usb_communication_fail = 2131888020;
		public static int usb_communication_is_ready = 2131888021;
		public static int usb_communication_no_usb_connected = 2131888022;
		public static int usb_communication_not_connected = 2131888023;
		public static int usb_communication_not_supported = 2131888024;
		public static int usb_communication_permission_not_granted = 2131888025;
		public static int usb_verifone = 2131888026;
		public static int use_this_device = 2131888027;
		public static int user_is_already_logged_in = 2131888028;
		public static int value_must_be_filled = 2131888029;
		public static int value_with_percent = 2131888030;
		public static int variable_symbol_long = 2131888032;
		public static int variable_symbol_short = 2131888033;
		// verification
		public static int verification_code = 2131888037;
		public static int verification_code_can_not_be_empty = 2131888038;
		public static int verifying = 2131888039;
		public static int verifying_printer_status = 2131888040;
		public static int voucher_number = 2131888041;
		public static int warning_has_other_mode_parked_receipts = 2131888045;
		public static int warning_has_other_mode_receipts_without_closure = 2131888046;
		public static int warning_not_possible_without_closure = 2131888047;
		public static int warning_receipt_unlock = 2131888048;
		public static int was_external_terminal_payment_successful = 2131888049;
		public static int welcome = 2131888050;
		public static int what_action_do_you_want_to_take = 2131888051;
		public static int while_working_with_under_inspection_document_you_can_not_use_this_function = 2131888052;
		public static int widthdraw_header = 2131888053;
		public static int withdrawals = 2131888058;
		public static int without_group = 2131888059;
		public static int without_printing_the_receipt = 2131888063;
		public static int without_printing_the_receipt_email_is_required = 2131888064;
		public static int work_in_progress_please_wait = 2131888065;
		public static int would_you_like_to_turn_on_return_mode = 2131888066;

		public static int wrong_password = 2131888068;
		public static int yes_with_number_value = 2131888076;
		public static int you_do_not_have_a_valid_license_error_message = 2131888078;
		public static int you_have_exceeded_the_allowed_limit_for_payment_type = 2131888079;
		public static int you_must_fill_in_the_reason = 2131888080;
		public static int you_must_select_a_customer_to_continue = 2131888081;
		public static int you_probably_dont_have_internet_available = 2131888082;

		public static int zip_with_value = 2131888089;
		public static int zrep_cash = 2131888090;
		public static int zrep_closure_in = 2131888091;
		public static int zrep_cor_tax = 2131888092;
		public static int zrep_counters = 2131888093;
		public static int zrep_created = 2131888094;
		public static int zrep_customer_expense = 2131888095;
		public static int zrep_customer_income = 2131888096;
		public static int zrep_czk = 2131888097;
		public static int zrep_daily_overview = 2131888098;
		public static int zrep_discounts = 2131888099;
		public static int zrep_drawer = 2131888100;
		public static int zrep_eur = 2131888101;
		public static int zrep_expense = 2131888102;
		public static int zrep_header_portable_pos = 2131888103;
		public static int zrep_header_shop_place = 2131888104;
		public static int zrep_income = 2131888105;
		public static int zrep_invoice_payments = 2131888106;
		public static int zrep_invoice_stornos = 2131888107;
		public static int zrep_negative_turnover = 2131888108;
		public static int zrep_non_payer = 2131888109;
		public static int zrep_not_vat_payer = 2131888110;
		public static int zrep_pay_cards = 2131888111;
		public static int zrep_pay_cards_offline = 2131888112;
		public static int zrep_payment_type = 2131888113;
		public static int zrep_place_of_sale = 2131888114;
		public static int zrep_portable_cr = 2131888115;
		public static int zrep_receipt_count = 2131888116;
		public static int zrep_retours = 2131888117;
		public static int zrep_rounding = 2131888118;
		public static int zrep_stornos = 2131888119;
		public static int zrep_tax_base = 2131888120;
		public static int zrep_tips = 2131888121;
		public static int zrep_total_tax = 2131888122;
		public static int zrep_total_tax_base = 2131888123;
		public static int zrep_total_turnover = 2131888124;
		public static int zrep_turnover = 2131888125;
		public static int zrep_vat = 2131888126;
		public static int zrep_vouchers = 2131888127;
		public static int zrep_without_vat = 2131888128;
		public static int zrep_zrep_number = 2131888129;
	}

	public static final class style {
		private style() {
		}

		public static int AlertDialogTheme = 2131951618;
		// AppTheme
		public static int AppTheme_AppBarOverlay = 2131951626;
		public static int AppTheme_PopupOverlay = 2131951627;
		// application migration progress templates
		public static int ApplicationMigrationProgressBarStyle = 2131951628;
		public static int ApplicationMigrationProgressContainerStyle = 2131951629;
		public static int ApplicationMigrationProgressFailedStyle = 2131951630;
		public static int ApplicationMigrationProgressSuccessStyle = 2131951631;
		public static int ApplicationMigrationProgressTitleStyle = 2131951632;
		public static int BonPrinterItemIpAddressEditTextStyle = 2131951905;
		public static int ClosureIntervalDatePickerStyle = 2131951909;
		public static int CoinageItemText = 2131951910;
		// Customer Panel
		public static int CustomerPanelActionButtonStyle = 2131951912;
		public static int CustomerPanelBackButtonStyle = 2131951913;
		public static int CustomerPanelCommonTextViewStyle = 2131951914;
		public static int CustomerPanelTitleTextViewStyle = 2131951915;
		// dashboard
		public static int DashboadItem = 2131951916;
		public static int DashboadItemImage = 2131951917;
		public static int DashboadItemSubtitle = 2131951918;
		public static int DashboadItemTitle = 2131951919;
		// data update templates
		public static int DataUpdateProgressBarStyle = 2131951920;
		public static int DataUpdateProgressContainerStyle = 2131951921;
		public static int DataUpdateProgressFailedStyle = 2131951922;
		public static int DataUpdateProgressSuccessStyle = 2131951923;
		public static int DataUpdateProgressTitleStyle = 2131951924;
		public static int DefaultProgressBarStyle = 2131951925;
		public static int DialogActivityTheme = 2131951926;
		// doc overview
		public static int DocumentOverviewItemTextView = 2131951928;
		public static int DocumentOverviewItemTextViewGray = 2131951929;
		public static int DocumentVerificationBackground = 2131951930;
		public static int DrawerArrowStyle = 2131951931;
		public static int ErrorAlertDialogStyle = 2131951932;
		public static int FiskalProMobileAppTheme = 2131951933;
		public static int MyAlertDialogStyle = 2131951963;
		public static int MyButtonStyle = 2131951964;
		public static int MyEditText = 2131951965;
		public static int MyTextView = 2131951966;
		public static int MyTimePickerDialogTheme = 2131951967;
		// buttons
		public static int NegativeButtonStyle = 2131951968;
		public static int NeutralButtonStyle = 2131951969;
		public static int NoToolbarTheme = 2131951970;
		public static int PipeTextStyle = 2131951971;
		public static int PositiveButtonStyle = 2131951986;
		public static int PrinterAndCommunicationMainRadioButtonStyle = 2131951987;
		public static int PrinterAndCommunicationMainRadioGroupStyle = 2131951988;
		public static int PrinterAndCommunicationPinPadConfirmButtonStyle = 2131951989;
		public static int PrinterAndCommunicationPinPadScanImageViewStyle = 2131951990;
		public static int PrinterAndCommunicationPinPadSnInputStyle = 2131951991;
		public static int PrinterAndCommunicationPinPadSnLabelStyle = 2131951992;

		public static int PrinterAndCommunicationTitleTextViewStyle = 2131951993;
		public static int TableColumnHeaderTextStyle = 2131952064;
		public static int TableColumnHeaderTextStyle_Characteristics = 2131952065;

		public static int TableLayoutStyle = 2131952066;
		public static int TaskStateProgressBarStyle = 2131952067;
		public static int TaskStateProgressContainerStyle = 2131952068;
		public static int TaskStateProgressFailedStyle = 2131952069;
		public static int TaskStateProgressSuccessStyle = 2131952070;
		public static int TaskStateProgressTitleStyle = 2131952071;
		// TextInputLayoutStyle
		public static int TextInputLayoutStyle = 2131952200;
		public static int Theme_SwitchDateTime_DateLabelYear = 2131952307;
		public static int Theme_Transparent = 2131952315;
		public static int ToolBarStyle = 2131952427;
		public static int askBeforePrintIsNoPrintAllowedAlertDialogTheme = 2131952810;

	}

	public static final class xml {
		private xml() {
		}

		public static int network_security_config = 2132082688;
		public static int providers_paths = 2132082689;
	}
}
