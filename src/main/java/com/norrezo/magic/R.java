package com.norrezo.magic;

public final class R {
  private R() {}

  public static final class anim {
    public static int answers_book_anim = 2130771980;

    public static int answers_book_layout_anim = 2130771981;

    public static int fan_layout_anim = 2130771998;

    public static int fan_layout_anim_stop = 2130771999;

    public static int fortuna_wooden_fish_text_layout_anim = 2130772000;

    public static int more_photo_02_layout_anim = 2130772014;

    public static int more_photo_02_layout_anim_second = 2130772015;

    public static int rap_anim = 2130772019;

    public static int rotate_anim = 2130772020;

    public static int rotate_anim_stop = 2130772021;

    public static int select_wallpaper_dialog_enter_anim = 2130772022;

    public static int select_wallpaper_dialog_exit_anim = 2130772023;

    public static int smaller_disappear_anim = 2130772024;

    public static int translate_anim = 2130772025;

    public static int translate_anim_second = 2130772026;

    public static int translate_disappear_anim = 2130772027;

    public static int wooden_fish_layout_anim = 2130772031;

    public static int wooden_fish_text_layout_anim = 2130772032;

    private anim() {}
  }

  public static final class animator {
    public static int flip_page_in_anim = 2130837507;

    public static int flip_page_out_anim = 2130837508;

    private animator() {}
  }

  public static final class array {
    public static int indicator_string_array = 2130903041;

    public static int npv_lunar_day_with_measure_hint = 2130903042;

    public static int npv_lunar_month_without_measure_hint = 2130903043;

    public static int npv_lunar_year_without_measure_hint = 2130903044;

    private array() {}
  }

  public static final class attr {
    public static int appWidgetInnerRadius = 2130968637;

    public static int appWidgetPadding = 2130968638;

    public static int appWidgetRadius = 2130968639;

    public static int distance_left = 2130968976;

    public static int distance_right = 2130968977;

    public static int glcv_GregorianThemeColor = 2130969124;

    public static int glcv_LunarThemeColor = 2130969125;

    public static int glcv_NormalTextColor = 2130969126;

    public static int glcv_ScrollAnimation = 2130969127;

    public static int isCheck = 2130969175;

    public static int isShowLeftImage = 2130969180;

    public static int isShowLeftText = 2130969181;

    public static int isShowRightImage = 2130969182;

    public static int isShowRightText = 2130969183;

    public static int iv_left = 2130969217;

    public static int iv_right = 2130969218;

    public static int progressBarBackground = 2130969531;

    public static int progressColorEnd = 2130969534;

    public static int progressColorStart = 2130969535;

    public static int progressRadius = 2130969536;

    public static int sBackgroundColorOff = 2130969560;

    public static int sBackgroundColorOn = 2130969561;

    public static int sButtonColor = 2130969562;

    public static int sMargin = 2130969563;

    public static int title = 2130969791;

    public static int tv_color = 2130969842;

    public static int tv_left = 2130969843;

    public static int tv_right = 2130969844;

    private attr() {}
  }

  public static final class color {
    public static int background_color = 2131099685;

    public static int black = 2131099690;

    public static int black_9 = 2131099691;

    public static int black_privacy = 2131099692;

    public static int gray_c = 2131099795;

    public static int gray_e5 = 2131099796;

    public static int gray_f3 = 2131099797;

    public static int green = 2131099798;

    public static int green_00 = 2131099799;

    public static int green_80 = 2131099800;

    public static int light_blue_200 = 2131099803;

    public static int light_blue_50 = 2131099804;

    public static int light_blue_600 = 2131099805;

    public static int light_blue_900 = 2131099806;

    public static int list_item_color_01 = 2131099807;

    public static int list_item_color_02 = 2131099808;

    public static int list_item_color_03 = 2131099809;

    public static int list_item_color_04 = 2131099810;

    public static int list_item_color_05 = 2131099811;

    public static int list_item_color_06 = 2131099812;

    public static int main_black = 2131100226;

    public static int orange = 2131100442;

    public static int purple_200 = 2131100453;

    public static int purple_500 = 2131100454;

    public static int purple_700 = 2131100455;

    public static int red = 2131100456;

    public static int teal_200 = 2131100469;

    public static int teal_700 = 2131100470;

    public static int ucrop_color_default_crop_frame = 2131100474;

    public static int ucrop_color_default_crop_grid = 2131100475;

    public static int ucrop_color_default_dimmed = 2131100476;

    public static int white = 2131100487;

    public static int worker_calendar_un_now = 2131100488;

    private color() {}
  }

  public static final class dimen {
    public static int big_widget_height = 2131165267;

    public static int homeTabItemTextSize = 2131165376;

    public static int hot_city_height = 2131165377;

    public static int item_widget_radius = 2131165381;

    public static int item_widget_vh_big_radius = 2131165382;

    public static int item_widget_vh_radius = 2131165383;

    public static int my_widget_big_item_height = 2131166001;

    public static int my_widget_big_item_width = 2131166002;

    public static int my_widget_small_item_height = 2131166003;

    public static int my_widget_small_item_width = 2131166004;

    public static int ucrop_default_crop_frame_stoke_width = 2131166028;

    public static int ucrop_default_crop_grid_stoke_width = 2131166029;

    public static int week_size01 = 2131166046;

    public static int widget_big_height = 2131166047;

    public static int widget_big_padding = 2131166048;

    public static int widget_big_width = 2131166049;

    public static int widget_item_margin_bottom = 2131166050;

    public static int widget_margin = 2131166051;

    public static int widget_show_radius = 2131166052;

    public static int widget_small_padding = 2131166053;

    public static int widget_small_width = 2131166054;

    public static int worker_calendar_space = 2131166055;

    private dimen() {}
  }

  public static final class drawable {
    public static int app_widget_background = 2131230840;

    public static int app_widget_inner_view_background = 2131230841;

    public static int background_popups = 2131230845;

    public static int bg_progress_splash = 2131230846;

    public static int bg_splash = 2131230847;

    public static int car_preview = 2131230858;

    public static int desktop_shortcuts = 2131230883;

    public static int dial = 2131230884;

    public static int elect_incense_anim_gif = 2131230885;

    public static int elect_incense_runing = 2131230886;

    public static int fortuna_anim_gif = 2131230966;

    public static int hand_hour = 2131230969;

    public static int hand_min = 2131230970;

    public static int ic_launcher_background = 2131230986;

    public static int ic_launcher_foreground = 2131230987;

    public static int location_premission = 2131231001;

    public static int preview_01 = 2131231077;

    public static int preview_02 = 2131231078;

    public static int preview_03 = 2131231079;

    public static int preview_girl = 2131231080;

    public static int progress_02_bg_red = 2131231081;

    public static int progress_02_bg_yellow = 2131231082;

    public static int progress_03_bg_green = 2131231083;

    public static int progress_03_bg_red = 2131231084;

    public static int progress_03_bg_ring = 2131231085;

    public static int progress_05_iv_bg = 2131231086;

    public static int progress_bg_green = 2131231087;

    public static int progress_bg_red = 2131231088;

    public static int seek_bar = 2131231089;

    public static int selector_bg_button = 2131231090;

    public static int selector_caller_hold = 2131231091;

    public static int selector_caller_mute = 2131231092;

    public static int selector_caller_speaker = 2131231093;

    public static int selector_login_check = 2131231094;

    public static int selector_pinyin = 2131231095;

    public static int selector_tab_live_wallpapers = 2131231096;

    public static int selector_tab_mine = 2131231097;

    public static int selector_tab_static_wallpapers = 2131231098;

    public static int selector_tab_widgets = 2131231099;

    public static int selector_tc_caller = 2131231100;

    public static int selector_tc_main = 2131231101;

    public static int shape_bg_10 = 2131231103;

    public static int shape_bg_9 = 2131231104;

    public static int shape_bg_air = 2131231105;

    public static int shape_bg_air_condition = 2131231106;

    public static int shape_bg_air_condition_default = 2131231107;

    public static int shape_bg_air_condition_style = 2131231108;

    public static int shape_bg_air_condition_text = 2131231109;

    public static int shape_bg_air_quality = 2131231110;

    public static int shape_bg_anniversary_02 = 2131231111;

    public static int shape_bg_anniversary_03 = 2131231112;

    public static int shape_bg_anniversary_04 = 2131231113;

    public static int shape_bg_anniversary_05 = 2131231114;

    public static int shape_bg_anniversary_06 = 2131231115;

    public static int shape_bg_anniversary_07 = 2131231116;

    public static int shape_bg_battery_01 = 2131231117;

    public static int shape_bg_battery_02 = 2131231118;

    public static int shape_bg_battery_03 = 2131231119;

    public static int shape_bg_battery_04 = 2131231120;

    public static int shape_bg_battery_05 = 2131231121;

    public static int shape_bg_battery_06 = 2131231122;

    public static int shape_bg_black_12 = 2131231123;

    public static int shape_bg_black_8 = 2131231124;

    public static int shape_bg_button = 2131231125;

    public static int shape_bg_button01 = 2131231126;

    public static int shape_bg_calendar_day_now = 2131231127;

    public static int shape_bg_calendar_widget = 2131231128;

    public static int shape_bg_cc = 2131231129;

    public static int shape_bg_city_name = 2131231130;

    public static int shape_bg_clock = 2131231131;

    public static int shape_bg_copy_edit = 2131231132;

    public static int shape_bg_countdown_days_01 = 2131231133;

    public static int shape_bg_countdown_days_02 = 2131231134;

    public static int shape_bg_countdown_days_03 = 2131231135;

    public static int shape_bg_countdown_days_04 = 2131231136;

    public static int shape_bg_countdown_days_05 = 2131231137;

    public static int shape_bg_dial_clock = 2131231138;

    public static int shape_bg_e6 = 2131231139;

    public static int shape_bg_fan = 2131231140;

    public static int shape_bg_feedback_edit = 2131231141;

    public static int shape_bg_flip_clock = 2131231142;

    public static int shape_bg_fortuna_wooden_fish = 2131231143;

    public static int shape_bg_fortune_charms = 2131231144;

    public static int shape_bg_gray_f2 = 2131231145;

    public static int shape_bg_gray_f7 = 2131231146;

    public static int shape_bg_gray_get_code = 2131231147;

    public static int shape_bg_green = 2131231148;

    public static int shape_bg_green_d = 2131231149;

    public static int shape_bg_home_float = 2131231150;

    public static int shape_bg_home_line = 2131231151;

    public static int shape_bg_incense = 2131231152;

    public static int shape_bg_input_city = 2131231153;

    public static int shape_bg_line = 2131231154;

    public static int shape_bg_loading = 2131231155;

    public static int shape_bg_lottery = 2131231156;

    public static int shape_bg_member_over_due = 2131231157;

    public static int shape_bg_mine_item = 2131231158;

    public static int shape_bg_my_toast = 2131231159;

    public static int shape_bg_my_widget = 2131231160;

    public static int shape_bg_notice = 2131231161;

    public static int shape_bg_page = 2131231162;

    public static int shape_bg_pay_cancel_button = 2131231163;

    public static int shape_bg_pay_selected = 2131231164;

    public static int shape_bg_pay_selected_no = 2131231165;

    public static int shape_bg_pay_success_button = 2131231166;

    public static int shape_bg_power_saving = 2131231167;

    public static int shape_bg_ring = 2131231168;

    public static int shape_bg_rounded_tv = 2131231169;

    public static int shape_bg_select_dialog = 2131231170;

    public static int shape_bg_self_starting = 2131231171;

    public static int shape_bg_setting_item = 2131231172;

    public static int shape_bg_single_photo = 2131231173;

    public static int shape_bg_single_photo_01 = 2131231174;

    public static int shape_bg_single_photo_02 = 2131231175;

    public static int shape_bg_switch = 2131231176;

    public static int shape_bg_timbre_item_selected = 2131231177;

    public static int shape_bg_timbre_item_unselected = 2131231178;

    public static int shape_bg_time_choice = 2131231179;

    public static int shape_bg_time_format = 2131231180;

    public static int shape_bg_timer = 2131231181;

    public static int shape_bg_tip = 2131231182;

    public static int shape_bg_top = 2131231183;

    public static int shape_bg_vip_over_due = 2131231184;

    public static int shape_bg_vip_tips = 2131231185;

    public static int shape_bg_weather_big = 2131231186;

    public static int shape_bg_weather_big_03 = 2131231187;

    public static int shape_bg_weather_big_white = 2131231188;

    public static int shape_bg_weather_small = 2131231189;

    public static int shape_bg_weather_small_8dp = 2131231190;

    public static int shape_bg_white = 2131231191;

    public static int shape_bg_white_12 = 2131231192;

    public static int shape_bg_white_16 = 2131231193;

    public static int shape_bg_white_16_0 = 2131231194;

    public static int shape_bg_white_top = 2131231195;

    public static int shape_bg_white_top_16 = 2131231196;

    public static int shape_bg_widget_open_vip = 2131231197;

    public static int shape_bg_widget_top_item = 2131231198;

    public static int shape_bg_wooden_fish = 2131231199;

    public static int shape_bg_wooden_fish_14 = 2131231200;

    public static int shape_bg_worker_calendar = 2131231201;

    public static int shape_bg_xufei = 2131231202;

    public static int shape_bg_yellow = 2131231203;

    public static int shape_circle = 2131231207;

    public static int shape_double_photo_bg = 2131231209;

    public static int shape_double_photo_bg_02 = 2131231210;

    public static int shape_edittext_cursor = 2131231211;

    public static int shape_photo_bg = 2131231214;

    public static int shape_seek_bar_thumb = 2131231217;

    public static int shape_select_air_condition = 2131231218;

    public static int shape_three_photo_bg = 2131231220;

    public static int shape_widget_bg_worker_calendar = 2131231222;

    public static int shape_widget_tab_selected = 2131231223;

    public static int switch_common_track_selected = 2131231224;

    public static int switch_common_track_unselected = 2131231225;

    public static int switch_thumb = 2131231226;

    public static int switch_track_style = 2131231227;

    public static int weather_04_bg = 2131231243;

    public static int weather_05_bg_01 = 2131231244;

    public static int weather_05_bg_02 = 2131231245;

    public static int weather_05_bg_03 = 2131231246;

    public static int widget_2x2_preview = 2131231247;

    public static int widget_2x4_preview = 2131231248;

    private drawable() {}
  }

  public static final class font {
    public static int day_count_font = 2131296256;

    public static int siyuan = 2131296258;

    public static int temperature_font = 2131296259;

    public static int wawati = 2131296260;

    private font() {}
  }

  public static final class id {
    public static int accountManageTv = 2131361840;

    public static int adapter_view_flipper = 2131361861;

    public static int adapter_view_flipper_1 = 2131361862;

    public static int adapter_view_flipper_10 = 2131361863;

    public static int adapter_view_flipper_20 = 2131361864;

    public static int adapter_view_flipper_30 = 2131361865;

    public static int adapter_view_flipper_5 = 2131361866;

    public static int addTv = 2131361868;

    public static int alipayLayout = 2131361876;

    public static int allContactTv = 2131361878;

    public static int analog_clock = 2131361880;

    public static int appBarLayout = 2131361883;

    public static int appNameIv = 2131361884;

    public static int appNameTv = 2131361885;

    public static int avf_hour = 2131361899;

    public static int avf_min = 2131361900;

    public static int avi = 2131361901;

    public static int aviLoading = 2131361902;

    public static int backIv = 2131361903;

    public static int backgroundView = 2131361904;

    public static int banner = 2131361905;

    public static int banner_widget = 2131361908;

    public static int barLayout = 2131361909;

    public static int beianTv = 2131361914;

    public static int bgImageView = 2131361915;

    public static int bottomButtonLayout = 2131361918;

    public static int bottomLayout = 2131361919;

    public static int bottom_layout = 2131361920;

    public static int buttonLayout = 2131361923;

    public static int buttonLiveWallpapers = 2131361924;

    public static int buttonMine = 2131361925;

    public static int buttonStaticWallpapers = 2131361927;

    public static int buttonTv = 2131361928;

    public static int buttonWidgets = 2131361929;

    public static int calendar_view = 2131361933;

    public static int callAppLayout = 2131361934;

    public static int caller_header_container = 2131361935;

    public static int cancel = 2131361936;

    public static int cancelTv = 2131361937;

    public static int card_view = 2131361940;

    public static int card_view_color = 2131361941;

    public static int cb_hold = 2131361942;

    public static int cb_mute = 2131361943;

    public static int cb_speaker = 2131361944;

    public static int checkIv = 2131361952;

    public static int cl_content = 2131361958;

    public static int cl_cycle_type = 2131361959;

    public static int cl_detail = 2131361960;

    public static int cl_select_time = 2131361961;

    public static int closeFloatIv = 2131361967;

    public static int closeIv = 2131361968;

    public static int codeLoginTv = 2131361969;

    public static int collectIv = 2131361971;

    public static int color_gradient_view = 2131361972;

    public static int color_picker = 2131361973;

    public static int commitTv = 2131361974;

    public static int confirmTv = 2131361977;

    public static int connerIv1 = 2131361979;

    public static int connerIv2 = 2131361980;

    public static int content = 2131361982;

    public static int content2 = 2131361983;

    public static int content_view_text1 = 2131361987;

    public static int coordinatorLayout = 2131361990;

    public static int coverImageView = 2131361993;

    public static int dateText = 2131362001;

    public static int dayPriceTv = 2131362003;

    public static int dayTv = 2131362004;

    public static int delete = 2131362009;

    public static int deleteIv = 2131362010;

    public static int deleteLayout = 2131362011;

    public static int doyin = 2131362026;

    public static int editCode = 2131362038;

    public static int editLayout = 2131362039;

    public static int editReason = 2131362040;

    public static int editText = 2131362041;

    public static int edt_city = 2131362044;

    public static int edt_copy = 2131362045;

    public static int edt_event_name = 2131362046;

    public static int edt_phone = 2131362047;

    public static int edt_verify_code = 2131362048;

    public static int errorLayout = 2131362058;

    public static int errorResultRefreshTv = 2131362059;

    public static int feedbackLayout = 2131362115;

    public static int fl_date_type = 2131362130;

    public static int fl_end = 2131362131;

    public static int fl_image_layout = 2131362132;

    public static int fl_item = 2131362133;

    public static int fl_layout = 2131362134;

    public static int fl_live_wallpaper = 2131362135;

    public static int fl_overdue = 2131362136;

    public static int fl_static_wallpaper = 2131362137;

    public static int fl_widget = 2131362138;

    public static int fl_widget_big = 2131362139;

    public static int fl_widget_small = 2131362140;

    public static int floatLayout = 2131362142;

    public static int frame_layout = 2131362146;

    public static int getVerifyCodeTv = 2131362148;

    public static int gifImageView = 2131362152;

    public static int grid_view = 2131362157;

    public static int group_caller_hide_keyboard = 2131362158;

    public static int group_caller_show_keyboard = 2131362159;

    public static int handIv = 2131362162;

    public static int headIv = 2131362163;

    public static int image = 2131362179;

    public static int image1 = 2131362180;

    public static int image2 = 2131362181;

    public static int imageView = 2131362182;

    public static int image_01 = 2131362183;

    public static int image_02 = 2131362184;

    public static int image_03 = 2131362185;

    public static int image_04 = 2131362186;

    public static int image_05 = 2131362187;

    public static int image_bg = 2131362188;

    public static int image_week = 2131362191;

    public static int img_view = 2131362192;

    public static int img_vip = 2131362193;

    public static int itemLayout = 2131362200;

    public static int item_layout = 2131362201;

    public static int iv_agree = 2131362203;

    public static int iv_air_open = 2131362204;

    public static int iv_back = 2131362205;

    public static int iv_bg_default = 2131362206;

    public static int iv_bg_img = 2131362207;

    public static int iv_bg_preview = 2131362208;

    public static int iv_butterfly_between = 2131362209;

    public static int iv_butterfly_start = 2131362210;

    public static int iv_charging = 2131362211;

    public static int iv_checked = 2131362212;

    public static int iv_click_lottery = 2131362213;

    public static int iv_close = 2131362214;

    public static int iv_collection = 2131362215;

    public static int iv_default_img = 2131362216;

    public static int iv_default_style = 2131362217;

    public static int iv_diy = 2131362218;

    public static int iv_face = 2131362219;

    public static int iv_fan = 2131362220;

    public static int iv_fire = 2131362221;

    public static int iv_flag = 2131362222;

    public static int iv_foot = 2131362223;

    public static int iv_fortuna = 2131362224;

    public static int iv_get_good_lucky = 2131362225;

    public static int iv_go_look = 2131362226;

    public static int iv_hand_up = 2131362227;

    public static int iv_image = 2131362228;

    public static int iv_image_01 = 2131362229;

    public static int iv_image_02 = 2131362230;

    public static int iv_image_03 = 2131362231;

    public static int iv_image_04 = 2131362232;

    public static int iv_img01 = 2131362233;

    public static int iv_img02 = 2131362234;

    public static int iv_img03 = 2131362235;

    public static int iv_item = 2131362236;

    public static int iv_left = 2131362237;

    public static int iv_live_wallpaper = 2131362238;

    public static int iv_lottery_box = 2131362239;

    public static int iv_no_data = 2131362240;

    public static int iv_notice = 2131362241;

    public static int iv_one_day = 2131362242;

    public static int iv_play = 2131362243;

    public static int iv_power_saving = 2131362244;

    public static int iv_progressBar = 2131362245;

    public static int iv_rain = 2131362246;

    public static int iv_right = 2131362247;

    public static int iv_save = 2131362248;

    public static int iv_select_state = 2131362249;

    public static int iv_self_starting = 2131362250;

    public static int iv_signed = 2131362251;

    public static int iv_sliding_bar = 2131362252;

    public static int iv_small_vip = 2131362253;

    public static int iv_stability = 2131362254;

    public static int iv_star = 2131362255;

    public static int iv_state_img = 2131362256;

    public static int iv_static_wallpaper = 2131362257;

    public static int iv_style_img = 2131362258;

    public static int iv_target_img = 2131362259;

    public static int iv_target_img_01 = 2131362260;

    public static int iv_target_img_02 = 2131362261;

    public static int iv_target_img_03 = 2131362262;

    public static int iv_target_img_04 = 2131362263;

    public static int iv_target_img_05 = 2131362264;

    public static int iv_target_img_06 = 2131362265;

    public static int iv_target_img_07 = 2131362266;

    public static int iv_target_img_08 = 2131362267;

    public static int iv_target_img_09 = 2131362268;

    public static int iv_target_img_10 = 2131362269;

    public static int iv_top_bg = 2131362270;

    public static int iv_vip = 2131362271;

    public static int iv_wave_inner = 2131362272;

    public static int iv_wave_outer = 2131362273;

    public static int iv_weather_img = 2131362274;

    public static int iv_weather_img_01 = 2131362275;

    public static int iv_weather_img_02 = 2131362276;

    public static int iv_weather_img_03 = 2131362277;

    public static int iv_wooden_fish = 2131362278;

    public static int kefuTv = 2131362281;

    public static int layout = 2131362283;

    public static int layout2 = 2131362284;

    public static int layout3 = 2131362285;

    public static int layout4 = 2131362286;

    public static int layout5 = 2131362287;

    public static int layout_between = 2131362288;

    public static int layout_bg = 2131362289;

    public static int layout_end = 2131362290;

    public static int layout_start = 2131362291;

    public static int layout_video_container = 2131362292;

    public static int line = 2131362297;

    public static int line1 = 2131362298;

    public static int line2 = 2131362299;

    public static int line3 = 2131362300;

    public static int list_image = 2131362303;

    public static int ll_action = 2131362305;

    public static int ll_air_condition = 2131362306;

    public static int ll_call_in = 2131362307;

    public static int ll_collection = 2131362308;

    public static int ll_content = 2131362310;

    public static int ll_hot_city = 2131362311;

    public static int ll_item = 2131362312;

    public static int ll_layout = 2131362313;

    public static int ll_left = 2131362314;

    public static int ll_lottery_end = 2131362315;

    public static int ll_no_more_tips = 2131362316;

    public static int ll_null_data = 2131362317;

    public static int ll_open_vip = 2131362318;

    public static int ll_right = 2131362319;

    public static int ll_save = 2131362320;

    public static int ll_save_widget = 2131362321;

    public static int ll_select_now_day = 2131362322;

    public static int ll_set_wallpaper = 2131362323;

    public static int ll_title = 2131362324;

    public static int ll_wind = 2131362325;

    public static int loginOutTv = 2131362326;

    public static int logoIv = 2131362327;

    public static int lottery_img = 2131362328;

    public static int love_text_layout = 2131362329;

    public static int memberAgreementLine = 2131362358;

    public static int memberAgreementTv = 2131362359;

    public static int myCollectLayout = 2131362394;

    public static int myWidgetIv = 2131362395;

    public static int myWidgetsLayout = 2131362396;

    public static int nameLayout = 2131362397;

    public static int nameTv = 2131362398;

    public static int nextTv = 2131362407;

    public static int noResultLayout = 2131362408;

    public static int noResultRefreshTv = 2131362409;

    public static int noResultTv = 2131362410;

    public static int numTv = 2131362417;

    public static int number_picker = 2131362418;

    public static int onlineServiceLayout = 2131362422;

    public static int openVipTv = 2131362423;

    public static int originalPriceTv = 2131362443;

    public static int personalInfoTv = 2131362458;

    public static int phoneBottomTv = 2131362459;

    public static int phoneLayout = 2131362460;

    public static int phoneServiceTv = 2131362461;

    public static int phoneTv = 2131362462;

    public static int photoNumTv = 2131362463;

    public static int picker_day = 2131362464;

    public static int picker_month = 2131362465;

    public static int picker_year = 2131362466;

    public static int playerView = 2131362468;

    public static int player_view = 2131362469;

    public static int previewLayout = 2131362474;

    public static int priceLl = 2131362475;

    public static int priceTv = 2131362476;

    public static int privacyXieyiTv = 2131362477;

    public static int problemLayout = 2131362478;

    public static int progress = 2131362479;

    public static int progressBar = 2131362480;

    public static int progressBar_value = 2131362482;

    public static int progressBar_value_02 = 2131362483;

    public static int progressBar_value_green = 2131362484;

    public static int progressBar_value_red = 2131362485;

    public static int progressBar_value_yellow = 2131362486;

    public static int progressLayout = 2131362487;

    public static int radioGroup = 2131362491;

    public static int reason = 2131362493;

    public static int recyclerView = 2131362495;

    public static int recyclerview = 2131362496;

    public static int recyclerviewRight = 2131362497;

    public static int recyclerviewTitle = 2131362498;

    public static int refreshLayout = 2131362499;

    public static int rl_answer = 2131362506;

    public static int rl_fan_running = 2131362508;

    public static int rl_fan_stop = 2131362509;

    public static int rl_fortuna = 2131362510;

    public static int rl_item = 2131362511;

    public static int rl_love_text = 2131362512;

    public static int rl_wooden_fish = 2131362514;

    public static int rv_background = 2131362518;

    public static int rv_caller_keyboard = 2131362519;

    public static int rv_content = 2131362520;

    public static int rv_custom = 2131362521;

    public static int rv_font_color = 2131362522;

    public static int rv_search_city_list = 2131362523;

    public static int rv_style = 2131362524;

    public static int rv_timbre = 2131362525;

    public static int rv_title = 2131362526;

    public static int scrollView = 2131362535;

    public static int seek_bar = 2131362547;

    public static int selectContractTv = 2131362548;

    public static int selectOneContractTv = 2131362549;

    public static int serviceTv = 2131362554;

    public static int settingLayout = 2131362555;

    public static int settingTv = 2131362556;

    public static int shareTv = 2131362580;

    public static int slideButton1 = 2131362589;

    public static int slideButton2 = 2131362590;

    public static int slideButton3 = 2131362591;

    public static int slideButton4 = 2131362592;

    public static int space = 2131362597;

    public static int switchVipStateTv = 2131362624;

    public static int switch_click_audio = 2131362625;

    public static int switch_transparent_bg = 2131362626;

    public static int tab1 = 2131362627;

    public static int tab1Tv = 2131362628;

    public static int tab2 = 2131362629;

    public static int tab2Tv = 2131362630;

    public static int tab3 = 2131362631;

    public static int tab3Tv = 2131362632;

    public static int tabImage = 2131362633;

    public static int tabLayout = 2131362634;

    public static int tabRecyclerView = 2131362636;

    public static int tc_time = 2131362650;

    public static int tc_time_12 = 2131362651;

    public static int tc_time_24 = 2131362652;

    public static int text = 2131362653;

    public static int text1 = 2131362654;

    public static int textView = 2131362661;

    public static int text_01 = 2131362662;

    public static int text_01_alpha = 2131362663;

    public static int text_02 = 2131362664;

    public static int text_02_alpha = 2131362665;

    public static int text_03 = 2131362666;

    public static int text_03_alpha = 2131362667;

    public static int text_04 = 2131362668;

    public static int text_04_alpha = 2131362669;

    public static int text_05 = 2131362670;

    public static int text_05_alpha = 2131362671;

    public static int text_down = 2131362672;

    public static int text_up = 2131362677;

    public static int thirdShareListTv = 2131362685;

    public static int timeText = 2131362687;

    public static int time_date = 2131362688;

    public static int tipIv = 2131362689;

    public static int tipTv = 2131362690;

    public static int tip_layout = 2131362691;

    public static int tipsIv = 2131362692;

    public static int tipsLayout = 2131362693;

    public static int title = 2131362694;

    public static int titleTv = 2131362696;

    public static int toLoginIv = 2131362698;

    public static int toLoginTipsTv = 2131362699;

    public static int toolbar = 2131362701;

    public static int topLayout = 2131362703;

    public static int topRecyclerView = 2131362705;

    public static int topText = 2131362706;

    public static int turnIv = 2131362717;

    public static int tvName = 2131362718;

    public static int tvPhone = 2131362719;

    public static int tvSetCallRing = 2131362720;

    public static int tvTitle = 2131362721;

    public static int tv_air_quality = 2131362722;

    public static int tv_all_city = 2131362723;

    public static int tv_all_wallpaper = 2131362724;

    public static int tv_answer = 2131362725;

    public static int tv_battery_state = 2131362726;

    public static int tv_battery_value = 2131362727;

    public static int tv_beijing = 2131362728;

    public static int tv_call_number = 2131362729;

    public static int tv_cancel = 2131362730;

    public static int tv_charging = 2131362731;

    public static int tv_chengdu = 2131362732;

    public static int tv_city = 2131362733;

    public static int tv_collection = 2131362734;

    public static int tv_confirm = 2131362735;

    public static int tv_copy = 2131362737;

    public static int tv_count = 2131362738;

    public static int tv_count_all = 2131362739;

    public static int tv_count_down_timer = 2131362740;

    public static int tv_current_location = 2131362741;

    public static int tv_cycle_type = 2131362742;

    public static int tv_date = 2131362743;

    public static int tv_date_item = 2131362744;

    public static int tv_date_week = 2131362745;

    public static int tv_day = 2131362746;

    public static int tv_day_count = 2131362747;

    public static int tv_desc = 2131362748;

    public static int tv_desk_wallpaper = 2131362749;

    public static int tv_digit = 2131362750;

    public static int tv_event_date = 2131362751;

    public static int tv_event_date_day = 2131362752;

    public static int tv_event_date_month = 2131362753;

    public static int tv_event_name = 2131362754;

    public static int tv_finish = 2131362755;

    public static int tv_flip_text = 2131362756;

    public static int tv_format_12 = 2131362757;

    public static int tv_format_24 = 2131362758;

    public static int tv_get_verify_code = 2131362759;

    public static int tv_gregorian = 2131362760;

    public static int tv_guangzhou = 2131362761;

    public static int tv_hangzhou = 2131362762;

    public static int tv_hide_keyboard = 2131362763;

    public static int tv_hour = 2131362764;

    public static int tv_info = 2131362765;

    public static int tv_key_input_content = 2131362766;

    public static int tv_know = 2131362767;

    public static int tv_left = 2131362768;

    public static int tv_letter = 2131362769;

    public static int tv_live_wallpaper = 2131362770;

    public static int tv_lock_wallpaper = 2131362771;

    public static int tv_lunar = 2131362772;

    public static int tv_max_value = 2131362773;

    public static int tv_min = 2131362774;

    public static int tv_name = 2131362775;

    public static int tv_nanjing = 2131362776;

    public static int tv_notice = 2131362777;

    public static int tv_open_vip = 2131362778;

    public static int tv_phone_hang_up = 2131362779;

    public static int tv_phone_pick_up = 2131362780;

    public static int tv_photo_name = 2131362781;

    public static int tv_rbt_title = 2131362782;

    public static int tv_re_location = 2131362783;

    public static int tv_right = 2131362784;

    public static int tv_save = 2131362785;

    public static int tv_select_region = 2131362786;

    public static int tv_set = 2131362787;

    public static int tv_shanghai = 2131362788;

    public static int tv_shenzhen = 2131362789;

    public static int tv_show_caller_keyboard = 2131362790;

    public static int tv_signed_result = 2131362791;

    public static int tv_sim_card = 2131362792;

    public static int tv_size_type = 2131362793;

    public static int tv_stability = 2131362794;

    public static int tv_state_info = 2131362795;

    public static int tv_static_wallpaper = 2131362796;

    public static int tv_suzhou = 2131362797;

    public static int tv_temperature = 2131362798;

    public static int tv_temperature_01 = 2131362799;

    public static int tv_temperature_02 = 2131362800;

    public static int tv_temperature_03 = 2131362801;

    public static int tv_temperature_04 = 2131362802;

    public static int tv_temperature_range = 2131362803;

    public static int tv_temperature_range_01 = 2131362804;

    public static int tv_temperature_range_02 = 2131362805;

    public static int tv_temperature_range_03 = 2131362806;

    public static int tv_text_count = 2131362807;

    public static int tv_time = 2131362808;

    public static int tv_time_01 = 2131362809;

    public static int tv_time_02 = 2131362810;

    public static int tv_time_03 = 2131362811;

    public static int tv_time_04 = 2131362812;

    public static int tv_time_12 = 2131362813;

    public static int tv_time_24 = 2131362814;

    public static int tv_tip = 2131362815;

    public static int tv_tip_content = 2131362816;

    public static int tv_title = 2131362817;

    public static int tv_to_desktop = 2131362818;

    public static int tv_toast = 2131362819;

    public static int tv_upload = 2131362820;

    public static int tv_user_login_message = 2131362821;

    public static int tv_verify_code_login = 2131362822;

    public static int tv_weather = 2131362823;

    public static int tv_week = 2131362824;

    public static int tv_week_01 = 2131362825;

    public static int tv_week_02 = 2131362826;

    public static int tv_week_03 = 2131362827;

    public static int tv_wuhan = 2131362828;

    public static int ucrop = 2131362829;

    public static int ucrop_frame = 2131362830;

    public static int ucrop_photobox = 2131362831;

    public static int userServiceXieyiTv = 2131362837;

    public static int userXieyiTv = 2131362838;

    public static int versionLayout = 2131362839;

    public static int versionNameTv = 2131362840;

    public static int view = 2131362846;

    public static int view_choice = 2131362847;

    public static int view_invalid = 2131362849;

    public static int view_line_live = 2131362850;

    public static int view_line_static = 2131362851;

    public static int view_pager = 2131362855;

    public static int view_space = 2131362856;

    public static int vipEndLayout = 2131362863;

    public static int vipEndTimeTv = 2131362864;

    public static int vipIv = 2131362865;

    public static int vipLayout = 2131362866;

    public static int vipNoLayout = 2131362867;

    public static int vipWallpaperLayout = 2131362868;

    public static int vipWidgetLayout = 2131362869;

    public static int vipYesLayout = 2131362870;

    public static int webView = 2131362873;

    public static int webview = 2131362874;

    public static int week = 2131362875;

    public static int welcomeTv = 2131362876;

    public static int wheelView = 2131362877;

    public static int widgetNameTv = 2131362880;

    public static int widget_layout = 2131362881;

    public static int widget_layout_big = 2131362882;

    public static int widget_layout_small = 2131362883;

    public static int widget_stability_Layout = 2131362884;

    public static int wx = 2131362890;

    public static int wxFriends = 2131362891;

    public static int wxPayLayout = 2131362892;

    public static int xufeiButton = 2131362893;

    public static int xufeiButton2 = 2131362894;

    public static int yinsiTv = 2131362895;

    public static int yuanTv = 2131362896;

    private id() {}
  }

  public static final class layout {
    public static int activity_account_manage = 2131558428;

    public static int activity_city_select = 2131558429;

    public static int activity_delete_account = 2131558430;

    public static int activity_delete_account_commit = 2131558431;

    public static int activity_feedback = 2131558432;

    public static int activity_h5_open_vip = 2131558433;

    public static int activity_homepage = 2131558434;

    public static int activity_lottery = 2131558435;

    public static int activity_my_collect = 2131558438;

    public static int activity_my_widgets = 2131558439;

    public static int activity_open_vip_widget = 2131558440;

    public static int activity_phone_call = 2131558441;

    public static int activity_phone_call_setting = 2131558442;

    public static int activity_phone_number_list = 2131558443;

    public static int activity_play_explain = 2131558444;

    public static int activity_setting = 2131558445;

    public static int activity_splash = 2131558446;

    public static int activity_ucrop = 2131558447;

    public static int activity_user_vip = 2131558448;

    public static int activity_verify_code = 2131558449;

    public static int activity_verify_code_dialog = 2131558450;

    public static int activity_wallpaper_detail = 2131558451;

    public static int activity_web = 2131558452;

    public static int activity_widget_custom = 2131558453;

    public static int air_condition_default = 2131558454;

    public static int air_condition_style_item = 2131558455;

    public static int air_condition_widget = 2131558456;

    public static int answers_book_widget = 2131558458;

    public static int app_widget2x2 = 2131558459;

    public static int app_widget2x4 = 2131558460;

    public static int battery_01_100_charging_view = 2131558463;

    public static int battery_01_100_view = 2131558464;

    public static int battery_01_20_charging_view = 2131558465;

    public static int battery_01_20_view = 2131558466;

    public static int battery_01_50_charging_view = 2131558467;

    public static int battery_01_50_view = 2131558468;

    public static int bg_album_item = 2131558469;

    public static int bg_color_item = 2131558470;

    public static int calendar_big_widget = 2131558471;

    public static int calendar_widget_item = 2131558472;

    public static int calendar_widget_item_now = 2131558473;

    public static int clock_big_widget = 2131558474;

    public static int clock_small_widget = 2131558475;

    public static int custom_item_air_condition_theme = 2131558477;

    public static int custom_item_bg_color = 2131558478;

    public static int custom_item_blank = 2131558479;

    public static int custom_item_carousel_time = 2131558480;

    public static int custom_item_city = 2131558481;

    public static int custom_item_click_audio = 2131558482;

    public static int custom_item_copy = 2131558483;

    public static int custom_item_event_cycle = 2131558484;

    public static int custom_item_event_date = 2131558485;

    public static int custom_item_event_name = 2131558486;

    public static int custom_item_font_color = 2131558487;

    public static int custom_item_replace_photo = 2131558488;

    public static int custom_item_select_photo = 2131558489;

    public static int custom_item_temperature = 2131558490;

    public static int custom_item_timbre = 2131558491;

    public static int custom_item_time_format = 2131558492;

    public static int custom_item_transparent_bg = 2131558493;

    public static int custom_toolbar = 2131558494;

    public static int dial_clock_small_widget = 2131558510;

    public static int dialog_add_widget_explain = 2131558511;

    public static int dialog_apply_other_permission = 2131558512;

    public static int dialog_background_popups = 2131558513;

    public static int dialog_cancel_collect = 2131558514;

    public static int dialog_color_picker = 2131558515;

    public static int dialog_desktop_shortcuts = 2131558516;

    public static int dialog_event_cycle_type = 2131558517;

    public static int dialog_from_h5_open_vip = 2131558518;

    public static int dialog_loading = 2131558519;

    public static int dialog_location_premission = 2131558520;

    public static int dialog_login_xieyi = 2131558521;

    public static int dialog_new_version = 2131558522;

    public static int dialog_not_network_connect = 2131558523;

    public static int dialog_permission_no = 2131558524;

    public static int dialog_permission_tips = 2131558525;

    public static int dialog_permission_xfc = 2131558526;

    public static int dialog_phone_service = 2131558527;

    public static int dialog_select_city = 2131558528;

    public static int dialog_select_date = 2131558529;

    public static int dialog_select_wallpaper_type = 2131558530;

    public static int dialog_set_call_video_ring = 2131558531;

    public static int dialog_set_live_wallpapers_tip = 2131558532;

    public static int dialog_share = 2131558533;

    public static int dialog_splash_xieyi = 2131558534;

    public static int dialog_time_picker = 2131558535;

    public static int dialog_tips = 2131558536;

    public static int dialog_update = 2131558537;

    public static int dialog_update_success = 2131558538;

    public static int dialog_vip_pay_cancel = 2131558539;

    public static int dialog_vip_pay_success = 2131558540;

    public static int dialog_widget_stability = 2131558541;

    public static int double_photo_rotate_widget = 2131558542;

    public static int double_photo_widget = 2131558543;

    public static int elect_incense_big_widget = 2131558544;

    public static int elect_incense_widget = 2131558545;

    public static int flip_page_clock_hour_adapter_view = 2131558556;

    public static int flip_page_clock_min_adapter_view = 2131558557;

    public static int flip_page_clock_widget = 2131558558;

    public static int font_color_gradient_item = 2131558559;

    public static int font_color_item = 2131558560;

    public static int fortune_charms_widget = 2131558561;

    public static int fragment_call_show = 2131558562;

    public static int fragment_live_wallpapers = 2131558563;

    public static int fragment_mine = 2131558565;

    public static int fragment_static_wallpapers = 2131558567;

    public static int fragment_wallpaper = 2131558568;

    public static int fragment_widgit = 2131558569;

    public static int home_tab_live_wallpapers = 2131558570;

    public static int home_tab_mine = 2131558571;

    public static int home_tab_static_wallpapers = 2131558572;

    public static int home_tab_widgets = 2131558573;

    public static int item_air_condition_widget = 2131558576;

    public static int item_anniversary_01_widget = 2131558577;

    public static int item_anniversary_02_widget = 2131558578;

    public static int item_anniversary_03_widget = 2131558579;

    public static int item_anniversary_04_widget = 2131558580;

    public static int item_anniversary_05_widget = 2131558581;

    public static int item_anniversary_06_widget = 2131558582;

    public static int item_anniversary_07_widget = 2131558583;

    public static int item_answer_book_widget = 2131558584;

    public static int item_battery_01_widget = 2131558585;

    public static int item_battery_02_widget = 2131558586;

    public static int item_battery_03_widget = 2131558587;

    public static int item_battery_04_widget = 2131558588;

    public static int item_battery_05_widget = 2131558589;

    public static int item_battery_06_widget = 2131558590;

    public static int item_calendar_2x2_widget = 2131558591;

    public static int item_calendar_2x4_widget = 2131558592;

    public static int item_call_show = 2131558593;

    public static int item_caller_keyboard = 2131558594;

    public static int item_clock_2x2_widget = 2131558595;

    public static int item_clock_2x4_widget = 2131558596;

    public static int item_clock_flip_page_big_widget = 2131558597;

    public static int item_contact_pinyin = 2131558598;

    public static int item_countdown_days_01_widget = 2131558599;

    public static int item_countdown_days_02_widget = 2131558600;

    public static int item_countdown_days_03_widget = 2131558601;

    public static int item_countdown_days_04_widget = 2131558602;

    public static int item_countdown_days_05_widget = 2131558603;

    public static int item_dial_clock_2x2_widget = 2131558604;

    public static int item_double_photo_01_widget = 2131558605;

    public static int item_double_photo_02_widget = 2131558606;

    public static int item_elect_incense_big_widget = 2131558607;

    public static int item_elect_incense_small_widget = 2131558608;

    public static int item_fan_widget = 2131558609;

    public static int item_feedback_photo = 2131558610;

    public static int item_flip_clock_2x4_widget = 2131558611;

    public static int item_fortuna_charms_widget = 2131558612;

    public static int item_fortuna_wooden_fish_widget = 2131558613;

    public static int item_live_wallpaper = 2131558614;

    public static int item_lottery_widget = 2131558615;

    public static int item_more_photo_02_carousel_widget = 2131558616;

    public static int item_my_collect = 2131558617;

    public static int item_my_widgets = 2131558618;

    public static int item_section_contact = 2131558619;

    public static int item_section_header = 2131558620;

    public static int item_select_city = 2131558621;

    public static int item_single_photo_01_carousel = 2131558622;

    public static int item_single_photo_01_carousel_widget = 2131558623;

    public static int item_single_photo_01_fixed_widget = 2131558624;

    public static int item_single_photo_02_widget = 2131558625;

    public static int item_small_title_view = 2131558626;

    public static int item_three_photo_01_widget = 2131558627;

    public static int item_three_photo_02_widget = 2131558628;

    public static int item_vip_price = 2131558629;

    public static int item_wallpaper_preview_view = 2131558630;

    public static int item_weather_big_02_widget = 2131558631;

    public static int item_weather_big_03_widget = 2131558632;

    public static int item_weather_big_05_widget = 2131558633;

    public static int item_weather_small_01_widget = 2131558634;

    public static int item_weather_small_04_widget = 2131558635;

    public static int item_widget = 2131558636;

    public static int item_widget_list = 2131558637;

    public static int item_widget_tab = 2131558638;

    public static int item_widget_top = 2131558639;

    public static int item_wooden_fish_widget = 2131558640;

    public static int item_worker_calendar_big_widget = 2131558641;

    public static int item_worker_calendar_small_widget = 2131558642;

    public static int layout_call_notification = 2131558644;

    public static int layout_code_login = 2131558645;

    public static int layout_my_toast = 2131558646;

    public static int lottery_widget = 2131558655;

    public static int more_photo_02_carousel_widget = 2131558677;

    public static int more_photo_02_carousel_widget_anim_first = 2131558678;

    public static int more_photo_02_carousel_widget_anim_second = 2131558679;

    public static int my_widget_item_air_condition_widget = 2131558712;

    public static int my_widget_item_anniversary_01_widget = 2131558713;

    public static int my_widget_item_anniversary_02_widget = 2131558714;

    public static int my_widget_item_anniversary_03_widget = 2131558715;

    public static int my_widget_item_anniversary_04_widget = 2131558716;

    public static int my_widget_item_anniversary_05_widget = 2131558717;

    public static int my_widget_item_anniversary_06_widget = 2131558718;

    public static int my_widget_item_anniversary_07_widget = 2131558719;

    public static int my_widget_item_battery_01_widget = 2131558720;

    public static int my_widget_item_battery_02_widget = 2131558721;

    public static int my_widget_item_battery_03_widget = 2131558722;

    public static int my_widget_item_battery_04_widget = 2131558723;

    public static int my_widget_item_battery_05_widget = 2131558724;

    public static int my_widget_item_battery_06_widget = 2131558725;

    public static int my_widget_item_calendar_2x2_widget = 2131558726;

    public static int my_widget_item_calendar_2x4_widget = 2131558727;

    public static int my_widget_item_clock_2x2_widget = 2131558728;

    public static int my_widget_item_clock_2x4_widget = 2131558729;

    public static int my_widget_item_countdown_01_widget = 2131558730;

    public static int my_widget_item_countdown_02_widget = 2131558731;

    public static int my_widget_item_countdown_03_widget = 2131558732;

    public static int my_widget_item_countdown_04_widget = 2131558733;

    public static int my_widget_item_countdown_05_widget = 2131558734;

    public static int my_widget_item_double_photo_01_widget = 2131558735;

    public static int my_widget_item_double_photo_02_widget = 2131558736;

    public static int my_widget_item_elect_incense_big_widget = 2131558737;

    public static int my_widget_item_flip_page_clock_2x4_widget = 2131558738;

    public static int my_widget_item_fortuna_wooden_fish_widget = 2131558739;

    public static int my_widget_item_more_photo_02_carousel_widget = 2131558740;

    public static int my_widget_item_single_photo_01_carousel_widget = 2131558741;

    public static int my_widget_item_single_photo_01_fixed_widget = 2131558742;

    public static int my_widget_item_three_photo_01_widget = 2131558743;

    public static int my_widget_item_three_photo_02_widget = 2131558744;

    public static int my_widget_item_weather_big_02_widget = 2131558745;

    public static int my_widget_item_weather_big_03_widget = 2131558746;

    public static int my_widget_item_weather_big_05_widget = 2131558747;

    public static int my_widget_item_weather_small_01_widget = 2131558748;

    public static int my_widget_item_weather_small_04_widget = 2131558749;

    public static int my_widget_item_worker_calendar_big_widget = 2131558750;

    public static int my_widget_item_worker_calendar_small_widget = 2131558751;

    public static int no_timbre_item = 2131558752;

    public static int over_due_view = 2131558769;

    public static int select_photo_item = 2131558774;

    public static int single_photo_01_carousel_widget = 2131558775;

    public static int single_photo_01_fixed_widget = 2131558776;

    public static int single_photo_02_widget = 2131558777;

    public static int three_photo_rotate_widget = 2131558779;

    public static int three_photo_widget = 2131558780;

    public static int timbre_item = 2131558781;

    public static int view_gregorian_lunar_calendar = 2131558784;

    public static int view_phone_operation = 2131558785;

    public static int widget_anniversary_01 = 2131558786;

    public static int widget_anniversary_02 = 2131558787;

    public static int widget_anniversary_03 = 2131558788;

    public static int widget_anniversary_04 = 2131558789;

    public static int widget_anniversary_05 = 2131558790;

    public static int widget_anniversary_06 = 2131558791;

    public static int widget_anniversary_07 = 2131558792;

    public static int widget_answers_book_anim = 2131558793;

    public static int widget_battery_01 = 2131558794;

    public static int widget_battery_02 = 2131558795;

    public static int widget_battery_03 = 2131558796;

    public static int widget_battery_04 = 2131558797;

    public static int widget_battery_05 = 2131558798;

    public static int widget_battery_06 = 2131558799;

    public static int widget_calendar_small = 2131558800;

    public static int widget_countdown_days_01 = 2131558801;

    public static int widget_countdown_days_02 = 2131558802;

    public static int widget_countdown_days_03 = 2131558803;

    public static int widget_countdown_days_04 = 2131558804;

    public static int widget_countdown_days_05 = 2131558805;

    public static int widget_fan = 2131558806;

    public static int widget_fan_stop_anim = 2131558807;

    public static int widget_fortuna_wooden_fish = 2131558808;

    public static int widget_fortuna_wooden_fish_text_anim = 2131558809;

    public static int widget_over_due_layout = 2131558810;

    public static int widget_weather_big_02 = 2131558811;

    public static int widget_weather_big_03 = 2131558812;

    public static int widget_weather_big_05 = 2131558813;

    public static int widget_weather_small_01 = 2131558814;

    public static int widget_weather_small_04 = 2131558815;

    public static int widget_wooden_fish = 2131558816;

    public static int widget_wooden_fish_anim = 2131558817;

    public static int widget_wooden_fish_text_anim = 2131558818;

    public static int worker_calendar_big_widget = 2131558819;

    public static int worker_calendar_small_widget = 2131558820;

    private layout() {}
  }

  public static final class mipmap {
    public static int add = 2131689472;

    public static int add_to_desktop = 2131689473;

    public static int add_widget = 2131689474;

    public static int agree_login = 2131689475;

    public static int air_outlets = 2131689476;

    public static int air_style_01_close = 2131689477;

    public static int air_style_01_face = 2131689478;

    public static int air_style_01_foot = 2131689479;

    public static int air_style_02_close = 2131689480;

    public static int air_style_02_face = 2131689481;

    public static int air_style_02_foot = 2131689482;

    public static int air_style_03_close = 2131689483;

    public static int air_style_03_face = 2131689484;

    public static int air_style_04_close = 2131689485;

    public static int air_style_04_face = 2131689486;

    public static int air_style_05_close = 2131689487;

    public static int air_style_05_face = 2131689488;

    public static int air_style_06_close = 2131689489;

    public static int air_style_06_face = 2131689490;

    public static int air_style_07_close = 2131689491;

    public static int air_style_07_face = 2131689492;

    public static int air_style_08_close = 2131689493;

    public static int air_style_08_face = 2131689494;

    public static int air_style_default_close = 2131689495;

    public static int air_wind = 2131689496;

    public static int album = 2131689497;

    public static int all_city_to_right = 2131689498;

    public static int anniversary_05_img = 2131689499;

    public static int anniversary_06_img = 2131689500;

    public static int anniversary_07_img = 2131689501;

    public static int answer_book_transparent = 2131689502;

    public static int back = 2131689503;

    public static int battery_01 = 2131689504;

    public static int battery_01_100 = 2131689505;

    public static int battery_01_100_charging = 2131689506;

    public static int battery_01_100_hand = 2131689507;

    public static int battery_01_20 = 2131689508;

    public static int battery_01_20_charging = 2131689509;

    public static int battery_01_50 = 2131689510;

    public static int battery_01_foot = 2131689511;

    public static int battery_01_hand = 2131689512;

    public static int battery_02 = 2131689513;

    public static int battery_02_img = 2131689514;

    public static int battery_03_charging = 2131689515;

    public static int battery_03_img = 2131689516;

    public static int battery_04_charging = 2131689517;

    public static int battery_04_img = 2131689518;

    public static int battery_05_charging = 2131689519;

    public static int battery_05_img = 2131689520;

    public static int battery_06_100_img = 2131689521;

    public static int battery_06_50_img = 2131689522;

    public static int battery_06_charging = 2131689523;

    public static int battery_06_charging_img = 2131689524;

    public static int battery_06_diy = 2131689525;

    public static int battery_charging = 2131689526;

    public static int bg_btn_enable = 2131689527;

    public static int bg_btn_un_enable = 2131689528;

    public static int bg_call_show_preview = 2131689529;

    public static int bg_dialog_new_version = 2131689530;

    public static int bg_dialog_pay_cancel = 2131689531;

    public static int bg_dialog_splash_xieyi = 2131689532;

    public static int bg_dialog_vip_open_success = 2131689533;

    public static int bg_fitness = 2131689534;

    public static int bg_marry_01 = 2131689535;

    public static int bg_marry_02 = 2131689536;

    public static int bg_marry_03 = 2131689537;

    public static int bg_mine = 2131689538;

    public static int bg_mine_open_vip = 2131689539;

    public static int bg_mine_vip = 2131689540;

    public static int bg_mine_vip_end = 2131689541;

    public static int bg_not_network = 2131689542;

    public static int bg_preview = 2131689543;

    public static int bg_text = 2131689544;

    public static int bg_vip_bottom = 2131689545;

    public static int bg_vip_price_select_no = 2131689546;

    public static int bg_vip_price_selected = 2131689547;

    public static int bg_week = 2131689548;

    public static int btn_no_open = 2131689549;

    public static int btn_open = 2131689550;

    public static int btn_opened = 2131689551;

    public static int btn_play = 2131689552;

    public static int btn_xieyi_red = 2131689553;

    public static int butterfly_between = 2131689554;

    public static int butterfly_end = 2131689555;

    public static int butterfly_start = 2131689556;

    public static int calendar4x2 = 2131689557;

    public static int calendar_small = 2131689558;

    public static int checked = 2131689559;

    public static int checked_ring = 2131689560;

    public static int click_lottery = 2131689561;

    public static int clock_frame = 2131689562;

    public static int clock_small = 2131689563;

    public static int close = 2131689564;

    public static int collected_success = 2131689565;

    public static int collection = 2131689566;

    public static int content_bg = 2131689567;

    public static int countdown_03 = 2131689568;

    public static int countdown_04 = 2131689569;

    public static int countdown_05_bg_02 = 2131689570;

    public static int countdown_05_bg_03 = 2131689571;

    public static int default_bg_color = 2131689572;

    public static int default_font_color = 2131689573;

    public static int delete = 2131689574;

    public static int dis_vip = 2131689575;

    public static int diy_01 = 2131689576;

    public static int diy_02 = 2131689577;

    public static int diy_03 = 2131689578;

    public static int diy_04 = 2131689579;

    public static int double_photo_bg = 2131689580;

    public static int double_photo_bg_02 = 2131689581;

    public static int every_passed = 2131689582;

    public static int fan = 2131689583;

    public static int flip_clock_frame = 2131689584;

    public static int fortuna = 2131689585;

    public static int fortuna_wooden_fish = 2131689586;

    public static int fortune_charms = 2131689587;

    public static int frame_01 = 2131689588;

    public static int frame_02 = 2131689589;

    public static int frame_03 = 2131689590;

    public static int frame_04 = 2131689591;

    public static int frame_05 = 2131689592;

    public static int frame_06 = 2131689593;

    public static int frame_07 = 2131689594;

    public static int frame_08 = 2131689595;

    public static int frame_09 = 2131689596;

    public static int frame_10 = 2131689597;

    public static int frame_city = 2131689598;

    public static int frame_daily = 2131689599;

    public static int frame_date = 2131689600;

    public static int frame_weather = 2131689601;

    public static int get_good_lucky = 2131689602;

    public static int go_look = 2131689603;

    public static int home_live_wallpaper = 2131689604;

    public static int home_static_wallpaper = 2131689605;

    public static int ic_add_photo = 2131689606;

    public static int ic_back = 2131689607;

    public static int ic_back_vip = 2131689608;

    public static int ic_back_white = 2131689609;

    public static int ic_check_no = 2131689610;

    public static int ic_checked = 2131689611;

    public static int ic_close_dialog = 2131689612;

    public static int ic_close_float = 2131689613;

    public static int ic_close_login = 2131689614;

    public static int ic_delete_account_tips = 2131689615;

    public static int ic_delete_photo = 2131689616;

    public static int ic_delete_widget = 2131689617;

    public static int ic_dengdai = 2131689618;

    public static int ic_hand2 = 2131689619;

    public static int ic_head_default = 2131689620;

    public static int ic_head_no_login = 2131689621;

    public static int ic_home_logo = 2131689622;

    public static int ic_home_my_widget = 2131689623;

    public static int ic_jinyin = 2131689624;

    public static int ic_kefu_details = 2131689625;

    public static int ic_launcher = 2131689626;

    public static int ic_logo = 2131689627;

    public static int ic_logo_login = 2131689628;

    public static int ic_logo_onekey = 2131689629;

    public static int ic_logo_xfc = 2131689630;

    public static int ic_mianti = 2131689631;

    public static int ic_mine_setting = 2131689632;

    public static int ic_mine_tequan1 = 2131689633;

    public static int ic_mine_tequan2 = 2131689634;

    public static int ic_mine_tequan3 = 2131689635;

    public static int ic_mine_tequan4 = 2131689636;

    public static int ic_mine_to_login = 2131689637;

    public static int ic_more = 2131689638;

    public static int ic_more_black = 2131689639;

    public static int ic_no_result = 2131689640;

    public static int ic_pay_alipay = 2131689641;

    public static int ic_pay_wx = 2131689642;

    public static int ic_phone_hang_up = 2131689643;

    public static int ic_phone_pick_up = 2131689644;

    public static int ic_problem = 2131689645;

    public static int ic_right_vip = 2131689646;

    public static int ic_share_douyin = 2131689647;

    public static int ic_share_wx = 2131689648;

    public static int ic_share_wxfriend = 2131689649;

    public static int ic_splash_app_name = 2131689650;

    public static int ic_switch_vip = 2131689651;

    public static int ic_tab_live_wallpapers = 2131689652;

    public static int ic_tab_live_wallpapers_no = 2131689653;

    public static int ic_tab_mine = 2131689654;

    public static int ic_tab_mine_no = 2131689655;

    public static int ic_tab_static_wallpapers = 2131689656;

    public static int ic_tab_static_wallpapers_no = 2131689657;

    public static int ic_tab_widgets = 2131689658;

    public static int ic_tab_widgets_no = 2131689659;

    public static int ic_turn_green = 2131689660;

    public static int ic_user_feedback = 2131689661;

    public static int ic_user_online_service = 2131689662;

    public static int ic_user_phone_service = 2131689663;

    public static int ic_user_vip = 2131689664;

    public static int ic_vip_tab1 = 2131689665;

    public static int ic_vip_tab2 = 2131689666;

    public static int ic_vip_tab3 = 2131689667;

    public static int ic_widget_tab_hot = 2131689668;

    public static int ic_xin = 2131689669;

    public static int icon_01 = 2131689670;

    public static int icon_02 = 2131689671;

    public static int img_01 = 2131689672;

    public static int img_02 = 2131689673;

    public static int img_06 = 2131689674;

    public static int img_08 = 2131689675;

    public static int img_09 = 2131689676;

    public static int img_login = 2131689677;

    public static int img_login_bg = 2131689678;

    public static int img_network_error = 2131689679;

    public static int img_network_info = 2131689680;

    public static int img_no_collect = 2131689681;

    public static int img_preview = 2131689682;

    public static int img_splash = 2131689683;

    public static int img_un_login = 2131689684;

    public static int img_updating = 2131689685;

    public static int img_vip_tip = 2131689686;

    public static int img_xufei = 2131689687;

    public static int incense = 2131689688;

    public static int incense_big = 2131689689;

    public static int item_vip = 2131689690;

    public static int light = 2131689691;

    public static int light_between = 2131689692;

    public static int line_02 = 2131689693;

    public static int location = 2131689694;

    public static int lottery = 2131689695;

    public static int lottery_box = 2131689696;

    public static int maks = 2131689697;

    public static int my_collection = 2131689698;

    public static int my_widget = 2131689699;

    public static int new_flag = 2131689700;

    public static int no_check_ring = 2131689701;

    public static int notice = 2131689702;

    public static int now_open = 2131689703;

    public static int null_collect_data = 2131689704;

    public static int null_widget_data = 2131689705;

    public static int one_day = 2131689706;

    public static int photo_bg = 2131689707;

    public static int power_saving = 2131689708;

    public static int re_location = 2131689709;

    public static int ring_close = 2131689710;

    public static int save_local = 2131689711;

    public static int search = 2131689712;

    public static int select_now_day = 2131689713;

    public static int self_starting = 2131689714;

    public static int shadow = 2131689715;

    public static int share = 2131689716;

    public static int signed = 2131689717;

    public static int signed_result = 2131689718;

    public static int simple_question = 2131689719;

    public static int single_fixed_preview = 2131689720;

    public static int small_vip = 2131689721;

    public static int star = 2131689722;

    public static int style_01_hour = 2131689723;

    public static int style_01_min = 2131689724;

    public static int style_01_sec = 2131689725;

    public static int style_02_hour = 2131689726;

    public static int style_02_min = 2131689727;

    public static int style_02_ring = 2131689728;

    public static int style_02_sec = 2131689729;

    public static int style_03_min = 2131689730;

    public static int style_03_sec = 2131689731;

    public static int style_05_center = 2131689732;

    public static int style_05_hour = 2131689733;

    public static int style_05_min = 2131689734;

    public static int style_05_sec = 2131689735;

    public static int style_06_center = 2131689736;

    public static int style_06_hour = 2131689737;

    public static int style_06_min = 2131689738;

    public static int style_06_sec = 2131689739;

    public static int style_07_diy = 2131689740;

    public static int style_07_hour = 2131689741;

    public static int style_07_min = 2131689742;

    public static int style_07_sec = 2131689743;

    public static int style_08_center = 2131689744;

    public static int style_08_diy = 2131689745;

    public static int style_08_hour = 2131689746;

    public static int style_08_min = 2131689747;

    public static int style_08_sec = 2131689748;

    public static int style_09_center = 2131689749;

    public static int style_09_hour = 2131689750;

    public static int style_09_min = 2131689751;

    public static int style_09_sec = 2131689752;

    public static int style_10_center = 2131689753;

    public static int style_10_diy = 2131689754;

    public static int style_10_hour = 2131689755;

    public static int style_10_min = 2131689756;

    public static int style_10_sec = 2131689757;

    public static int style_11_center = 2131689758;

    public static int style_11_hour = 2131689759;

    public static int style_11_min = 2131689760;

    public static int style_11_sec = 2131689761;

    public static int style_12_hour = 2131689762;

    public static int style_12_min = 2131689763;

    public static int style_12_sec = 2131689764;

    public static int style_13_center = 2131689765;

    public static int style_13_hour = 2131689766;

    public static int style_13_min = 2131689767;

    public static int style_13_sec = 2131689768;

    public static int style_14_center = 2131689769;

    public static int style_14_hour = 2131689770;

    public static int style_14_min = 2131689771;

    public static int style_14_sec = 2131689772;

    public static int style_15_center = 2131689773;

    public static int style_15_hour = 2131689774;

    public static int style_15_min = 2131689775;

    public static int style_15_sec = 2131689776;

    public static int style_16_center = 2131689777;

    public static int style_16_hour = 2131689778;

    public static int style_16_min = 2131689779;

    public static int style_16_sec = 2131689780;

    public static int style_18_center = 2131689781;

    public static int style_18_hour = 2131689782;

    public static int style_18_min = 2131689783;

    public static int style_18_sec = 2131689784;

    public static int style_19_center = 2131689785;

    public static int style_19_hour = 2131689786;

    public static int style_19_min = 2131689787;

    public static int style_19_sec = 2131689788;

    public static int style_20_hour = 2131689789;

    public static int style_20_min = 2131689790;

    public static int style_20_sec = 2131689791;

    public static int style_21_center = 2131689792;

    public static int style_21_hour = 2131689793;

    public static int style_21_min = 2131689794;

    public static int style_21_sec = 2131689795;

    public static int three_photo_bg = 2131689796;

    public static int three_photo_bg_01 = 2131689797;

    public static int three_photo_shadow = 2131689798;

    public static int time_img = 2131689799;

    public static int tip_close = 2131689800;

    public static int to_right = 2131689801;

    public static int un_select_now_day = 2131689802;

    public static int weather_0 = 2131689803;

    public static int weather_03_diy = 2131689804;

    public static int weather_04_img_01 = 2131689805;

    public static int weather_04_img_02 = 2131689806;

    public static int weather_04_img_03 = 2131689807;

    public static int weather_04_img_04 = 2131689808;

    public static int weather_04_rain = 2131689809;

    public static int weather_05_city = 2131689810;

    public static int weather_1 = 2131689811;

    public static int weather_10 = 2131689812;

    public static int weather_14 = 2131689813;

    public static int weather_15 = 2131689814;

    public static int weather_16 = 2131689815;

    public static int weather_17 = 2131689816;

    public static int weather_18 = 2131689817;

    public static int weather_2 = 2131689818;

    public static int weather_20 = 2131689819;

    public static int weather_3 = 2131689820;

    public static int weather_30 = 2131689821;

    public static int weather_4 = 2131689822;

    public static int weather_53 = 2131689823;

    public static int weather_6 = 2131689824;

    public static int weather_7 = 2131689825;

    public static int weather_8 = 2131689826;

    public static int weather_shadow_01 = 2131689827;

    public static int weather_shadow_02 = 2131689828;

    public static int weather_shadow_03 = 2131689829;

    public static int weather_shadow_04 = 2131689830;

    public static int weather_shadow_05 = 2131689831;

    public static int widget_over_due_right = 2131689832;

    public static int widget_stability = 2131689833;

    public static int widget_vip_01 = 2131689834;

    public static int widget_vip_02 = 2131689835;

    public static int widget_vip_03 = 2131689836;

    public static int wooden_fish = 2131689837;

    public static int worker_friday = 2131689838;

    public static int worker_monday = 2131689839;

    public static int worker_saturday = 2131689840;

    public static int worker_sunday = 2131689841;

    public static int worker_thursday = 2131689842;

    public static int worker_tuesday = 2131689843;

    public static int worker_wednesday = 2131689844;

    private mipmap() {}
  }

  public static final class raw {
    public static int air_condition_audio = 2131820544;

    public static int pay_show = 2131820545;

    public static int video_login = 2131820546;

    public static int woodenfish_classic = 2131820547;

    public static int woodenfish_crisp = 2131820548;

    public static int woodenfish_pure = 2131820549;

    private raw() {}
  }

  public static final class string {
    public static int _0 = 2131886080;

    public static int _0_6 = 2131886081;

    public static int _10 = 2131886082;

    public static int _12 = 2131886083;

    public static int _24 = 2131886084;

    public static int account_manage = 2131886112;

    public static int add_widget = 2131886113;

    public static int all_wallpaper = 2131886115;

    public static int answer_book = 2131886117;

    public static int app_name = 2131886118;

    public static int app_widget_description = 2131886119;

    public static int appwidget_text = 2131886121;

    public static int back = 2131886142;

    public static int bg = 2131886144;

    public static int cancel = 2131886166;

    public static int cancel_account = 2131886167;

    public static int cancel_account_tip = 2131886168;

    public static int carousel_time = 2131886169;

    public static int check_update = 2131886173;

    public static int click_audio = 2131886175;

    public static int click_upload = 2131886176;

    public static int collection = 2131886177;

    public static int common_problem = 2131886193;

    public static int confirm = 2131886196;

    public static int confirm_cancel_account = 2131886197;

    public static int day = 2131886198;

    public static int desk_wallpaper = 2131886199;

    public static int diy = 2131886200;

    public static int event_cycle = 2131886213;

    public static int event_name = 2131886214;

    public static int event_time = 2131886215;

    public static int finish = 2131886272;

    public static int font_color = 2131886273;

    public static int get_code = 2131886274;

    public static int go_look = 2131886275;

    public static int ic_delete_account_tips = 2131886277;

    public static int live_wallpapers = 2131886281;

    public static int live_wallpapers_vip = 2131886282;

    public static int lock_wallpaper = 2131886286;

    public static int login_tip = 2131886287;

    public static int login_xieyi_text = 2131886288;

    public static int love_plus = 2131886289;

    public static int marry_day = 2131886306;

    public static int mine = 2131886329;

    public static int mine_text1 = 2131886330;

    public static int mine_text2 = 2131886331;

    public static int month = 2131886332;

    public static int my_collect = 2131886395;

    public static int my_widgets = 2131886396;

    public static int next = 2131886397;

    public static int no_collect_go_look = 2131886398;

    public static int open_vip = 2131886399;

    public static int personal_information = 2131886405;

    public static int phone_number = 2131886406;

    public static int previewBg = 2131886408;

    public static int privacy_policy = 2131886409;

    public static int problem_feedback = 2131886410;

    public static int replace_photo = 2131886411;

    public static int save_local = 2131886412;

    public static int save_widget = 2131886413;

    public static int select_photo = 2131886418;

    public static int setting = 2131886419;

    public static int share = 2131886420;

    public static int sliding_bar = 2131886423;

    public static int small_widgets = 2131886424;

    public static int static_wallpapers = 2131886425;

    public static int switch_text = 2131886427;

    public static int tap_copy = 2131886428;

    public static int tequan1 = 2131886429;

    public static int tequan2 = 2131886430;

    public static int tequan3 = 2131886431;

    public static int tequan4 = 2131886432;

    public static int third_share_agreement = 2131886433;

    public static int timbre = 2131886434;

    public static int time_format = 2131886435;

    public static int tip01 = 2131886436;

    public static int tip02 = 2131886437;

    public static int transparent_bg = 2131886438;

    public static int tv_other = 2131886439;

    public static int tv_set_wallpaper = 2131886440;

    public static int tv_stability = 2131886441;

    public static int tv_stability_info = 2131886442;

    public static int user_agreement = 2131886443;

    public static int vip_service_agreement = 2131886444;

    public static int wallpaper_service = 2131886445;

    public static int week_image = 2131886446;

    public static int welcome_text = 2131886447;

    public static int widget_bg = 2131886448;

    public static int year = 2131886449;

    private string() {}
  }

  public static final class style {
    public static int AVLoadingIndicatorView = 2131951616;

    public static int LotteryActivityTheme = 2131951941;

    public static int Matisse_Dracula = 2131951962;

    public static int RoundedCorner = 2131951980;

    public static int SplashTheme = 2131952060;

    public static int Theme_ActivityDialogStyle = 2131952186;

    public static int Theme_FunDesktopComponent = 2131952215;

    public static int Theme_FunDesktopComponent_AppWidgetContainer = 2131952216;

    public static int Theme_FunDesktopComponent_AppWidgetContainerParent = 2131952217;

    public static int VerifyCodeLoginTheme = 2131952409;

    public static int Widget_FunDesktopComponent_AppWidget_Container = 2131952496;

    public static int Widget_FunDesktopComponent_AppWidget_InnerView = 2131952497;

    public static int dialogWindowAnim = 2131952789;

    public static int tab_text_style = 2131952790;

    private style() {}
  }

  public static final class styleable {
    public static int AppWidgetAttrs_appWidgetInnerRadius = 0;

    public static int AppWidgetAttrs_appWidgetPadding = 1;

    public static int AppWidgetAttrs_appWidgetRadius = 2;

    public static int CustomToolBar_distance_left = 0;

    public static int CustomToolBar_distance_right = 1;

    public static int CustomToolBar_isShowLeftImage = 2;

    public static int CustomToolBar_isShowLeftText = 3;

    public static int CustomToolBar_isShowRightImage = 4;

    public static int CustomToolBar_isShowRightText = 5;

    public static int CustomToolBar_iv_left = 6;

    public static int CustomToolBar_iv_right = 7;

    public static int CustomToolBar_title = 8;

    public static int CustomToolBar_tv_color = 9;

    public static int CustomToolBar_tv_left = 10;

    public static int CustomToolBar_tv_right = 11;

    public static int GregorianLunarCalendarView_glcv_GregorianThemeColor = 0;

    public static int GregorianLunarCalendarView_glcv_LunarThemeColor = 1;

    public static int GregorianLunarCalendarView_glcv_NormalTextColor = 2;

    public static int GregorianLunarCalendarView_glcv_ScrollAnimation = 3;

    public static int RoundedCornerProgressBar_progressBarBackground = 0;

    public static int RoundedCornerProgressBar_progressColorEnd = 1;

    public static int RoundedCornerProgressBar_progressColorStart = 2;

    public static int RoundedCornerProgressBar_progressRadius = 3;

    public static int SlideButton_isCheck = 0;

    public static int SlideButton_sBackgroundColorOff = 1;

    public static int SlideButton_sBackgroundColorOn = 2;

    public static int SlideButton_sButtonColor = 3;

    public static int SlideButton_sMargin = 4;

    public static int[] AppWidgetAttrs = new int[]{
      2130968637, 2130968638, 2130968639
    };

    public static int[] CustomToolBar = new int[]{
      2130968976, 2130968977, 2130969180, 2130969181, 2130969182, 2130969183, 2130969217, 2130969218, 2130969791,
      2130969842, 2130969843, 2130969844
    };

    public static int[] GregorianLunarCalendarView = new int[]{
      2130969124, 2130969125, 2130969126, 2130969127
    };

    public static int[] RoundedCornerProgressBar = new int[]{
      2130969531, 2130969534, 2130969535, 2130969536
    };

    public static int[] SlideButton = new int[]{
      2130969175, 2130969560, 2130969561, 2130969562, 2130969563
    };

    private styleable() {}
  }

  public static final class xml {
    public static int app_widget2x2_info = 2132082688;

    public static int app_widget2x4_info = 2132082689;

    public static int backup_rules = 2132082690;

    public static int data_extraction_rules = 2132082691;

    public static int file_paths = 2132082692;

    public static int wallpaper_info = 2132082693;

    private xml() {}
  }
}
