package com.almevik.cashbook2;

public final class R {
    public static final class anim {
        public static final int slide_down=0x7f040000;
        public static final int slide_up=0x7f040001;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int mapType=0x7f010003;
        public static final int cameraBearing=0x7f010004;
        public static final int cameraTargetLat=0x7f010005;
        public static final int cameraTargetLng=0x7f010006;
        public static final int cameraTilt=0x7f010007;
        public static final int cameraZoom=0x7f010008;
        public static final int uiCompass=0x7f010009;
        public static final int uiRotateGestures=0x7f01000a;
        public static final int uiScrollGestures=0x7f01000b;
        public static final int uiTiltGestures=0x7f01000c;
        public static final int uiZoomControls=0x7f01000d;
        public static final int uiZoomGestures=0x7f01000e;
        public static final int useViewLifecycle=0x7f01000f;
        public static final int zOrderOnTop=0x7f010010;
        public static final int sriv_border_color=0x7f010016;
        public static final int sriv_border_width=0x7f010015;
        public static final int sriv_left_bottom_corner_radius=0x7f010013;
        public static final int sriv_left_top_corner_radius=0x7f010011;
        public static final int sriv_oval=0x7f010017;
        public static final int sriv_right_bottom_corner_radius=0x7f010014;
        public static final int sriv_right_top_corner_radius=0x7f010012;
        public static final int state_date_disabled=0x7f010022;
        public static final int state_date_prev_next_month=0x7f010023;
        public static final int state_date_selected=0x7f010021;
        public static final int state_date_today=0x7f010020;
        public static final int styleCaldroidGridView=0x7f01001e;
        public static final int styleCaldroidLeftArrow=0x7f010019;
        public static final int styleCaldroidMonthName=0x7f01001b;
        public static final int styleCaldroidNormalCell=0x7f01001c;
        public static final int styleCaldroidRightArrow=0x7f01001a;
        public static final int styleCaldroidSquareCell=0x7f01001d;
        public static final int styleCaldroidViewLayout=0x7f010018;
        public static final int styleCaldroidWeekdayView=0x7f01001f;
    }
    public static final class color {
        public static final int app_background_color=0x7f060021;
        public static final int blue=0x7f06001e;
        public static final int caldroid_333=0x7f060018;
        public static final int caldroid_555=0x7f060019;
        public static final int caldroid_black=0x7f06000f;
        public static final int caldroid_darker_gray=0x7f060013;
        public static final int caldroid_gray=0x7f060012;
        public static final int caldroid_holo_blue_dark=0x7f060016;
        public static final int caldroid_holo_blue_light=0x7f060015;
        public static final int caldroid_light_red=0x7f06001a;
        public static final int caldroid_lighter_gray=0x7f060011;
        public static final int caldroid_middle_gray=0x7f060014;
        public static final int caldroid_sky_blue=0x7f060017;
        public static final int caldroid_transparent=0x7f060010;
        public static final int caldroid_white=0x7f06000e;
        public static final int calendar_balance_background=0x7f06003c;
        public static final int calendar_expense_background=0x7f06003b;
        public static final int calendar_income_background=0x7f06003a;
        public static final int cell_text_color=0x7f060046;
        public static final int cell_text_color_dark=0x7f060047;
        public static final int common_action_bar_splitter=0x7f06000d;
        public static final int common_signin_btn_dark_text_disabled=0x7f060006;
        public static final int common_signin_btn_dark_text_focused=0x7f060007;
        public static final int common_signin_btn_dark_text_pressed=0x7f060005;
        public static final int common_signin_btn_default_background=0x7f06000c;
        public static final int common_signin_btn_light_text_default=0x7f060008;
        public static final int common_signin_btn_light_text_disabled=0x7f06000a;
        public static final int common_signin_btn_light_text_focused=0x7f06000b;
        public static final int common_signin_btn_light_text_pressed=0x7f060009;
        public static final int common_signin_btn_text_dark=0x7f060048;
        public static final int common_signin_btn_text_light=0x7f060049;
        public static final int common_signin_btn_dark_text_default=0x7f060004;
        public static final int daidalos_active_file=0x7f060002;
        public static final int daidalos_backgroud=0x7f060001;
        public static final int daidalos_gray=0x7f060000;
        public static final int daidalos_inactive_file=0x7f060003;
        public static final int data_row_balance_textcolor=0x7f060031;
        public static final int data_row_date_textcolor=0x7f06002d;
        public static final int data_row_delete_button_background=0x7f060028;
        public static final int data_row_delete_button_background_active=0x7f060029;
        public static final int data_row_delete_button_textcolor=0x7f060027;
        public static final int data_row_edit_button_background_active=0x7f06002c;
        public static final int data_row_edit_button_border=0x7f06002a;
        public static final int data_row_edit_button_textcolor=0x7f06002b;
        public static final int data_row_expense_textcolor=0x7f060030;
        public static final int data_row_income_textcolor=0x7f06002f;
        public static final int data_row_name_textcolor=0x7f06002e;
        public static final int default_background=0x7f060040;
        public static final int default_background_color=0x7f060020;
        public static final int default_text=0x7f06003f;
        public static final int disable_background=0x7f060041;
        public static final int divider=0x7f060045;
        public static final int even_data_row_background=0x7f060038;
        public static final int footer_background=0x7f060039;
        public static final int green=0x7f06001d;
        public static final int header_background=0x7f060034;
        public static final int input_background=0x7f060035;
        public static final int input_button_background=0x7f060024;
        public static final int input_button_background_active=0x7f060026;
        public static final int input_button_textcolor=0x7f060025;
        public static final int main_theme_color=0x7f060023;
        public static final int odd_data_row_background=0x7f060037;
        public static final int password_background_color=0x7f060022;
        public static final int saturday_background=0x7f060044;
        public static final int saturday_text=0x7f06003e;
        public static final int select_background=0x7f060042;
        public static final int sunday_background=0x7f060043;
        public static final int sunday_text=0x7f06003d;
        public static final int tab_ac_textcolor=0x7f060033;
        public static final int tab_textcolor=0x7f060032;
        public static final int table_border=0x7f060036;
        public static final int text_data=0x7f06001c;
        public static final int text_title=0x7f06001b;
        public static final int white=0x7f06001f;
    }
    public static final class dimen {
        public static final int activity_end_marginLeft=0x7f090002;
        public static final int activity_end_marginRight=0x7f090003;
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
        public static final int cell_day_height=0x7f090030;
        public static final int cell_day_min_heigh=0x7f090029;
        public static final int cell_day_num_size=0x7f09002b;
        public static final int cell_day_textsize=0x7f09002a;
        public static final int cell_max_text_width=0x7f090031;
        public static final int corner_radius=0x7f090005;
        public static final int datatable_data_row_textsize=0x7f090019;
        public static final int datatable_fifth_colunm_weight=0x7f090016;
        public static final int datatable_fifth_colunm_width=0x7f090011;
        public static final int datatable_first_colunm_weight=0x7f090012;
        public static final int datatable_first_colunm_width=0x7f09000d;
        public static final int datatable_footer_textsize=0x7f090018;
        public static final int datatable_fourth_colunm_weight=0x7f090015;
        public static final int datatable_fourth_colunm_width=0x7f090010;
        public static final int datatable_header_textsize=0x7f090017;
        public static final int datatable_row_minheight=0x7f09001a;
        public static final int datatable_second_colunm_weight=0x7f090013;
        public static final int datatable_second_colunm_width=0x7f09000e;
        public static final int datatable_tab_height=0x7f090008;
        public static final int datatable_tab_margin=0x7f090009;
        public static final int datatable_tab_padding=0x7f09000c;
        public static final int datatable_tab_textsize=0x7f09000b;
        public static final int datatable_tab_width=0x7f090007;
        public static final int datatable_third_colunm_weight=0x7f090014;
        public static final int datatable_third_colunm_width=0x7f09000f;
        public static final int dialog_cell_day_minheight=0x7f090026;
        public static final int dialog_cell_day_textsize=0x7f090027;
        public static final int dialog_header_minheight=0x7f090025;
        public static final int dialog_month=0x7f09002f;
        public static final int password_clear_button_margin=0x7f090024;
        public static final int password_close_button_margin=0x7f090023;
        public static final int password_margin=0x7f090020;
        public static final int password_minheight=0x7f09001f;
        public static final int password_minwidth=0x7f09001e;
        public static final int password_padding=0x7f090022;
        public static final int password_textsize=0x7f09001d;
        public static final int password_view_marginTop=0x7f090021;
        public static final int setting_app_name_textsize=0x7f090004;
        public static final int setting_dialog_minwidth=0x7f090028;
        public static final int setting_dialog_padding=0x7f09001b;
        public static final int setting_dialog_seperator_margin=0x7f09001c;
        public static final int tab_margin=0x7f09000a;
        public static final int table_row_padding=0x7f090006;
        public static final int text_total_textsize=0x7f09002d;
        public static final int text_total_title_textsize=0x7f09002c;
        public static final int textsize_7day_week=0x7f09002e;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int addnew_bt=0x7f020001;
        public static final int addnew_bt_ac=0x7f020002;
        public static final int all_bt=0x7f020003;
        public static final int all_bt_ac=0x7f020004;
        public static final int arrow_down=0x7f020005;
        public static final int arrow_next=0x7f020006;
        public static final int arrow_prev=0x7f020007;
        public static final int arrow_up=0x7f020008;
        public static final int backup_data=0x7f020009;
        public static final int calendar_bt=0x7f02000a;
        public static final int calendar_bt_ac=0x7f02000b;
        public static final int calendar_next_arrow=0x7f02000c;
        public static final int calendar_prev_arrow=0x7f02000d;
        public static final int cancel_dialog=0x7f02000e;
        public static final int cell_bg=0x7f02000f;
        public static final int cell_bg_dark=0x7f020010;
        public static final int close_button=0x7f020011;
        public static final int close_button_press=0x7f020012;
        public static final int common_signin_btn_icon_dark=0x7f020013;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020014;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020015;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020016;
        public static final int common_signin_btn_icon_disabled_light=0x7f020017;
        public static final int common_signin_btn_icon_focus_dark=0x7f020018;
        public static final int common_signin_btn_icon_focus_light=0x7f020019;
        public static final int common_signin_btn_icon_light=0x7f02001a;
        public static final int common_signin_btn_icon_normal_dark=0x7f02001b;
        public static final int common_signin_btn_icon_normal_light=0x7f02001c;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02001d;
        public static final int common_signin_btn_icon_pressed_light=0x7f02001e;
        public static final int common_signin_btn_text_dark=0x7f02001f;
        public static final int common_signin_btn_text_disabled_dark=0x7f020020;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020021;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020022;
        public static final int common_signin_btn_text_disabled_light=0x7f020023;
        public static final int common_signin_btn_text_focus_dark=0x7f020024;
        public static final int common_signin_btn_text_focus_light=0x7f020025;
        public static final int common_signin_btn_text_light=0x7f020026;
        public static final int common_signin_btn_text_normal_dark=0x7f020027;
        public static final int common_signin_btn_text_normal_light=0x7f020028;
        public static final int common_signin_btn_text_pressed_dark=0x7f020029;
        public static final int common_signin_btn_text_pressed_light=0x7f02002a;
        public static final int create_password=0x7f02002b;
        public static final int dark_button_text_color_selector=0x7f02002c;
        public static final int database_border=0x7f02002d;
        public static final int delete_data=0x7f02002e;
        public static final int delete_password=0x7f02002f;
        public static final int design_add_mode_selector=0x7f020030;
        public static final int design_all_tab_selector=0x7f020031;
        public static final int design_bottom_left_corner=0x7f020032;
        public static final int design_bottom_right_corner=0x7f020033;
        public static final int design_calendar_balance_background=0x7f020034;
        public static final int design_calendar_expense_background=0x7f020035;
        public static final int design_calendar_income_background=0x7f020036;
        public static final int design_calendar_tab_selector=0x7f020037;
        public static final int design_cell_bg=0x7f020038;
        public static final int design_current_date_caldroid_cell=0x7f020039;
        public static final int design_data_row_delete_button_selector=0x7f02003a;
        public static final int design_data_row_edit_button_selector=0x7f02003b;
        public static final int design_database_background=0x7f02003c;
        public static final int design_database_tab_background=0x7f02003d;
        public static final int design_input_button_selector=0x7f02003e;
        public static final int design_search_mode_selector=0x7f02003f;
        public static final int design_setting_selector=0x7f020040;
        public static final int design_tab_selector=0x7f020041;
        public static final int design_top_left_corner=0x7f020042;
        public static final int design_top_right_corner=0x7f020043;
        public static final int disable_cell=0x7f020044;
        public static final int disabled_cell_dark=0x7f020045;
        public static final int document=0x7f020046;
        public static final int document_gray=0x7f020047;
        public static final int export_data=0x7f020048;
        public static final int folder=0x7f020049;
        public static final int header_border_button=0x7f02004a;
        public static final int header_border_button_press=0x7f02004b;
        public static final int ic_action_next_item=0x7f02004c;
        public static final int ic_action_previous_item=0x7f02004d;
        public static final int ic_launcher=0x7f02004e;
        public static final int ic_plusone_medium_off_client=0x7f02004f;
        public static final int ic_plusone_small_off_client=0x7f020050;
        public static final int ic_plusone_standard_off_client=0x7f020051;
        public static final int ic_plusone_tall_off_client=0x7f020052;
        public static final int import_data=0x7f020053;
        public static final int left_arrow=0x7f020054;
        public static final int light_button_text_color_selector=0x7f020055;
        public static final int no=0x7f020056;
        public static final int no_image=0x7f020057;
        public static final int password_close_button_selector=0x7f020058;
        public static final int password_empty=0x7f020059;
        public static final int password_fill=0x7f02005a;
        public static final int password_selector=0x7f02005b;
        public static final int red_border=0x7f02005c;
        public static final int red_border_dark=0x7f02005d;
        public static final int red_border_gray_bg=0x7f02005e;
        public static final int right_arrow=0x7f02005f;
        public static final int search_bt=0x7f020060;
        public static final int search_bt_ac=0x7f020061;
        public static final int setup_bt=0x7f020062;
        public static final int setup_bt_ac=0x7f020063;
        public static final int splash=0x7f020064;
        public static final int splash_screen=0x7f020065;
        public static final int stroke=0x7f020066;
        public static final int tab=0x7f020067;
        public static final int tab_bt_ac_bg=0x7f020068;
        public static final int tab_bt_bg=0x7f020069;
        public static final int tab_press=0x7f02006a;
        public static final int tab_selector=0x7f02006b;
        public static final int tick=0x7f02006c;
    }
    public static final class id {
        public static final int action_settings=0x7f0b0061;
        public static final int add_button=0x7f0b0039;
        public static final int addnew_mode=0x7f0b0041;
        public static final int buttonAdd=0x7f0b0011;
        public static final int buttonOk=0x7f0b0012;
        public static final int calendar=0x7f0b0019;
        public static final int calendar_date_text=0x7f0b0021;
        public static final int calendar_first_text=0x7f0b0023;
        public static final int calendar_gridview=0x7f0b0016;
        public static final int calendar_left_arrow=0x7f0b0008;
        public static final int calendar_month_year_textview=0x7f0b0009;
        public static final int calendar_right_arrow=0x7f0b000a;
        public static final int calendar_second_text=0x7f0b0024;
        public static final int calendar_symbol_text=0x7f0b0022;
        public static final int calendar_tab=0x7f0b0040;
        public static final int calendar_title=0x7f0b0018;
        public static final int calendar_title_view=0x7f0b0007;
        public static final int calendar_tv=0x7f0b0015;
        public static final int container=0x7f0b0017;
        public static final int crop_image_button=0x7f0b0057;
        public static final int data_date=0x7f0b0026;
        public static final int data_expense=0x7f0b002a;
        public static final int data_income=0x7f0b0029;
        public static final int data_layout=0x7f0b0025;
        public static final int data_name=0x7f0b0027;
        public static final int data_total=0x7f0b002b;
        public static final int date_tab=0x7f0b003c;
        public static final int datepicker=0x7f0b0035;
        public static final int datepicker_footer=0x7f0b002d;
        public static final int default_image_ratio_button=0x7f0b0056;
        public static final int delete_button=0x7f0b002c;
        public static final int display_button=0x7f0b005a;
        public static final int display_dialog_cancel_button=0x7f0b0058;
        public static final int edit_button=0x7f0b0028;
        public static final int expend_financial_list=0x7f0b0045;
        public static final int expense_title=0x7f0b001d;
        public static final int export_dialog_cancel_button=0x7f0b0048;
        public static final int financial_expense_text=0x7f0b0038;
        public static final int financial_income_text=0x7f0b0037;
        public static final int financial_list=0x7f0b0044;
        public static final int financial_name_text=0x7f0b0036;
        public static final int header_container=0x7f0b001a;
        public static final int home_tab=0x7f0b003b;
        public static final int hybrid=0x7f0b0000;
        public static final int imageViewIcon=0x7f0b0013;
        public static final int image_pickker_dialog_cancel_button=0x7f0b005b;
        public static final int imgLogo=0x7f0b005f;
        public static final int img_picker=0x7f0b005e;
        public static final int img_picker_button=0x7f0b0059;
        public static final int income_title=0x7f0b001b;
        public static final int linearLayoutButtons=0x7f0b0010;
        public static final int linearLayoutFiles=0x7f0b000f;
        public static final int mail_export_button=0x7f0b0046;
        public static final int month_tab=0x7f0b003e;
        public static final int months_infinite_pager=0x7f0b000c;
        public static final int next_arrow=0x7f0b005d;
        public static final int none=0x7f0b0001;
        public static final int normal=0x7f0b0002;
        public static final int pager=0x7f0b0005;
        public static final int password=0x7f0b0006;
        public static final int password_clear_button=0x7f0b004f;
        public static final int password_close_button=0x7f0b004e;
        public static final int password_text1=0x7f0b004a;
        public static final int password_text2=0x7f0b004b;
        public static final int password_text3=0x7f0b004c;
        public static final int password_text4=0x7f0b004d;
        public static final int rootLayout=0x7f0b000d;
        public static final int satellite=0x7f0b0003;
        public static final int scrollView1=0x7f0b000e;
        public static final int sd_export_button=0x7f0b0047;
        public static final int search_button=0x7f0b003a;
        public static final int search_mode=0x7f0b0042;
        public static final int setting_backup_button=0x7f0b0052;
        public static final int setting_button=0x7f0b0043;
        public static final int setting_delete_button=0x7f0b0054;
        public static final int setting_dialog_cancel_button=0x7f0b0055;
        public static final int setting_export_button=0x7f0b0051;
        public static final int setting_image=0x7f0b005c;
        public static final int setting_import_button=0x7f0b0053;
        public static final int setting_password_button=0x7f0b0050;
        public static final int setting_view=0x7f0b0049;
        public static final int sort_date=0x7f0b0034;
        public static final int table_footer=0x7f0b0033;
        public static final int table_header=0x7f0b0032;
        public static final int terrain=0x7f0b0004;
        public static final int textView1=0x7f0b0060;
        public static final int textViewLabel=0x7f0b0014;
        public static final int text_expence=0x7f0b001e;
        public static final int text_income=0x7f0b001c;
        public static final int text_total=0x7f0b0020;
        public static final int total_financial_act=0x7f0b002e;
        public static final int total_financial_expense_text=0x7f0b0030;
        public static final int total_financial_income_text=0x7f0b002f;
        public static final int total_financial_text=0x7f0b0031;
        public static final int total_title=0x7f0b001f;
        public static final int week_tab=0x7f0b003d;
        public static final int weekday_gridview=0x7f0b000b;
        public static final int year_tab=0x7f0b003f;
    }
    public static final class integer {
        public static final int custom_match_parent=0x7f070001;
        public static final int custom_wrap_content=0x7f070002;
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int calendar_view=0x7f030001;
        public static final int daidalos_file_chooser=0x7f030002;
        public static final int daidalos_file_item=0x7f030003;
        public static final int date_cell=0x7f030004;
        public static final int date_grid_fragment=0x7f030005;
        public static final int design_caldroid_fragment=0x7f030006;
        public static final int design_caldroid_grid_fragment=0x7f030007;
        public static final int design_calendar_statistic=0x7f030008;
        public static final int design_custom_cell=0x7f030009;
        public static final int design_data_row=0x7f03000a;
        public static final int design_datatable_footer=0x7f03000b;
        public static final int design_datatable_fragment=0x7f03000c;
        public static final int design_datatable_header=0x7f03000d;
        public static final int design_datatable_tab=0x7f03000e;
        public static final int design_datatable_view=0x7f03000f;
        public static final int design_export_dialog=0x7f030010;
        public static final int design_manager_fragment=0x7f030011;
        public static final int design_password_view=0x7f030012;
        public static final int design_setting_dialog=0x7f030013;
        public static final int image_display_dialog=0x7f030014;
        public static final int image_picker_dialog=0x7f030015;
        public static final int normal_date_cell=0x7f030016;
        public static final int setting_dialog=0x7f030017;
        public static final int setting_fragment=0x7f030018;
        public static final int splash_screen=0x7f030019;
        public static final int square_date_cell=0x7f03001a;
        public static final int sugestion_layout=0x7f03001b;
        public static final int weekday_textview=0x7f03001c;
    }
    public static final class menu {
        public static final int manager=0x7f0a0000;
    }
    public static final class string {
        public static final int action_add=0x7f050030;
        public static final int action_backup_data=0x7f05003f;
        public static final int action_cancel=0x7f050035;
        public static final int action_delete=0x7f050033;
        public static final int action_edit=0x7f050031;
        public static final int action_save=0x7f050032;
        public static final int action_search=0x7f050034;
        public static final int action_settings=0x7f05002f;
        public static final int ad_unit_id=0x7f050066;
        public static final int app_name=0x7f05002b;
        public static final int auth_client_needs_enabling_title=0x7f050026;
        public static final int auth_client_needs_installation_title=0x7f050027;
        public static final int auth_client_needs_update_title=0x7f050028;
        public static final int auth_client_play_services_err_notification_msg=0x7f050029;
        public static final int auth_client_requested_by_msg=0x7f05002a;
        public static final int auth_client_using_bad_version_title=0x7f050025;
        public static final int backup_data=0x7f05003e;
        public static final int balance_title=0x7f050063;
        public static final int banner_ad_unit_id=0x7f05002d;
        public static final int calendar_title_format=0x7f050051;
        public static final int change_password=0x7f05003c;
        public static final int change_password_dialog_message=0x7f050043;
        public static final int change_password_dialog_no_button=0x7f050046;
        public static final int change_password_dialog_yes_button=0x7f050045;
        public static final int clear_password_dialog_message=0x7f050044;
        public static final int common_google_play_services_enable_button=0x7f050017;
        public static final int common_google_play_services_enable_text=0x7f050016;
        public static final int common_google_play_services_enable_title=0x7f050015;
        public static final int common_google_play_services_install_button=0x7f050014;
        public static final int common_google_play_services_install_text_phone=0x7f050012;
        public static final int common_google_play_services_install_text_tablet=0x7f050013;
        public static final int common_google_play_services_install_title=0x7f050011;
        public static final int common_google_play_services_invalid_account_text=0x7f05001d;
        public static final int common_google_play_services_invalid_account_title=0x7f05001c;
        public static final int common_google_play_services_network_error_text=0x7f05001b;
        public static final int common_google_play_services_network_error_title=0x7f05001a;
        public static final int common_google_play_services_unknown_issue=0x7f05001e;
        public static final int common_google_play_services_unsupported_date_text=0x7f050021;
        public static final int common_google_play_services_unsupported_text=0x7f050020;
        public static final int common_google_play_services_unsupported_title=0x7f05001f;
        public static final int common_google_play_services_update_button=0x7f050022;
        public static final int common_google_play_services_update_text=0x7f050019;
        public static final int common_google_play_services_update_title=0x7f050018;
        public static final int common_signin_button_text=0x7f050023;
        public static final int common_signin_button_text_long=0x7f050024;
        public static final int create_password=0x7f05003b;
        public static final int create_password_dialog_message=0x7f050042;
        public static final int daidalos_accept=0x7f050008;
        public static final int daidalos_app_name=0x7f050001;
        public static final int daidalos_cancel=0x7f050003;
        public static final int daidalos_confirm_create_file=0x7f05000e;
        public static final int daidalos_confirm_create_folder=0x7f050010;
        public static final int daidalos_confirm_select_file=0x7f05000d;
        public static final int daidalos_confirm_select_folder=0x7f05000f;
        public static final int daidalos_create_file=0x7f050006;
        public static final int daidalos_create_folder=0x7f050007;
        public static final int daidalos_enter_file_name=0x7f050009;
        public static final int daidalos_enter_folder_name=0x7f05000a;
        public static final int daidalos_hello=0x7f050000;
        public static final int daidalos_new_file=0x7f050005;
        public static final int daidalos_no=0x7f05000c;
        public static final int daidalos_ok=0x7f050004;
        public static final int daidalos_select=0x7f050002;
        public static final int daidalos_yes=0x7f05000b;
        public static final int delete_data=0x7f050041;
        public static final int delete_dialog_message=0x7f05004d;
        public static final int delete_dialog_no_button=0x7f05004f;
        public static final int delete_dialog_yes_button=0x7f05004e;
        public static final int display_crop_image=0x7f05003a;
        public static final int display_date_format=0x7f050064;
        public static final int display_default_image=0x7f050039;
        public static final int display_image=0x7f050038;
        public static final int display_month_format=0x7f050065;
        public static final int expense_title=0x7f050062;
        public static final int export_by_mail=0x7f05004a;
        public static final int export_data=0x7f05003d;
        public static final int export_sdcard=0x7f05004b;
        public static final int export_success_message=0x7f05004c;
        public static final int fifth_column_title=0x7f050057;
        public static final int fifth_tab=0x7f05005e;
        public static final int first_column_title=0x7f050053;
        public static final int first_tab=0x7f05005a;
        public static final int fourth_column_title=0x7f050056;
        public static final int fourth_tab=0x7f05005d;
        public static final int full_ad_unit_id=0x7f05002e;
        public static final int hello_world=0x7f05002c;
        public static final int import_data=0x7f050040;
        public static final int import_dialog_message=0x7f050047;
        public static final int import_dialog_no_button=0x7f050049;
        public static final int import_dialog_yes_button=0x7f050048;
        public static final int income_title=0x7f050061;
        public static final int item_name_hint=0x7f050058;
        public static final int money_hint=0x7f050059;
        public static final int notification_message=0x7f050050;
        public static final int pick_image=0x7f050037;
        public static final int second_column_title=0x7f050054;
        public static final int second_tab=0x7f05005b;
        public static final int sixth_tab=0x7f05005f;
        public static final int third_column_title=0x7f050055;
        public static final int third_tab=0x7f05005c;
        public static final int total_default_value=0x7f050052;
        public static final int total_footer_title=0x7f050036;
        public static final int total_title=0x7f050060;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080013;
        /** Application theme.
         */
        public static final int AppTheme=0x7f080014;
        public static final int CaldroidBaseTheme=0x7f080000;
        public static final int CaldroidDefault=0x7f080001;
        public static final int CaldroidDefaultArrowButton=0x7f080003;
        public static final int CaldroidDefaultCalendarViewLayout=0x7f080002;
        public static final int CaldroidDefaultCell=0x7f080008;
        public static final int CaldroidDefaultDark=0x7f08000c;
        public static final int CaldroidDefaultDarkCalendarViewLayout=0x7f08000d;
        public static final int CaldroidDefaultDarkCell=0x7f080010;
        public static final int CaldroidDefaultDarkGridView=0x7f08000f;
        public static final int CaldroidDefaultDarkMonthName=0x7f08000e;
        public static final int CaldroidDefaultDarkNormalCell=0x7f080011;
        public static final int CaldroidDefaultDarkSquareCell=0x7f080012;
        public static final int CaldroidDefaultGridView=0x7f080007;
        public static final int CaldroidDefaultLeftButton=0x7f080004;
        public static final int CaldroidDefaultMonthName=0x7f080006;
        public static final int CaldroidDefaultNormalCell=0x7f080009;
        public static final int CaldroidDefaultRightButton=0x7f080005;
        public static final int CaldroidDefaultSquareCell=0x7f08000a;
        public static final int CaldroidDefaultWeekday=0x7f08000b;
        public static final int DialogAnimation=0x7f080015;
        public static final int DialogSlideAnim=0x7f080016;
    }
    public static final class styleable {
        public static final int[] AdsAttrs={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int[] Cell={
            0x01010098, 0x010100d4
        };
        public static final int[] DateState={
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023
        };
        public static final int[] MapAttrs={
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
        };
        public static final int[] SelectableRoundedImageView={
            0x0101011d, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017
        };
        /**  <p>This symbol is the offset where the {@link android.R.attr#scaleType}
  attribute's value can be found in the {@link #SelectableRoundedImageView}
  array.


  @attr description
         */
        public static final int SelectableRoundedImageView_android_scaleType=0;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#sriv_border_color}
  attribute's value can be found in the {@link #SelectableRoundedImageView}
  array.


  @attr name com.almevik.cashbook2:sriv_border_color
         */
        public static final int SelectableRoundedImageView_sriv_border_color=6;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#sriv_border_width}
  attribute's value can be found in the {@link #SelectableRoundedImageView}
  array.


  @attr name com.almevik.cashbook2:sriv_border_width
         */
        public static final int SelectableRoundedImageView_sriv_border_width=5;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#sriv_left_bottom_corner_radius}
  attribute's value can be found in the {@link #SelectableRoundedImageView}
  array.


  @attr name com.almevik.cashbook2:sriv_left_bottom_corner_radius
         */
        public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius=3;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#sriv_left_top_corner_radius}
  attribute's value can be found in the {@link #SelectableRoundedImageView}
  array.


  @attr name com.almevik.cashbook2:sriv_left_top_corner_radius
         */
        public static final int SelectableRoundedImageView_sriv_left_top_corner_radius=1;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#sriv_oval}
  attribute's value can be found in the {@link #SelectableRoundedImageView}
  array.


  @attr name com.almevik.cashbook2:sriv_oval
         */
        public static final int SelectableRoundedImageView_sriv_oval=7;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#sriv_right_bottom_corner_radius}
  attribute's value can be found in the {@link #SelectableRoundedImageView}
  array.


  @attr name com.almevik.cashbook2:sriv_right_bottom_corner_radius
         */
        public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius=4;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#sriv_right_top_corner_radius}
  attribute's value can be found in the {@link #SelectableRoundedImageView}
  array.


  @attr name com.almevik.cashbook2:sriv_right_top_corner_radius
         */
        public static final int SelectableRoundedImageView_sriv_right_top_corner_radius=2;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#state_date_disabled}
  attribute's value can be found in the {@link #DateState}
  array.


  @attr name com.almevik.cashbook2:state_date_disabled
         */
        public static final int DateState_state_date_disabled=2;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#state_date_prev_next_month}
  attribute's value can be found in the {@link #DateState}
  array.


  @attr name com.almevik.cashbook2:state_date_prev_next_month
         */
        public static final int DateState_state_date_prev_next_month=3;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#state_date_selected}
  attribute's value can be found in the {@link #DateState}
  array.


  @attr name com.almevik.cashbook2:state_date_selected
         */
        public static final int DateState_state_date_selected=1;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#state_date_today}
  attribute's value can be found in the {@link #DateState}
  array.


  @attr name com.almevik.cashbook2:state_date_today
         */
        public static final int DateState_state_date_today=0;
        /**  <p>This symbol is the offset where the {@link android.R.attr#background}
  attribute's value can be found in the {@link #Cell}
  array.


  @attr description
         */
        public static final int Cell_android_background=1;
        /**  <p>This symbol is the offset where the {@link android.R.attr#textColor}
  attribute's value can be found in the {@link #Cell}
  array.


  @attr description
         */
        public static final int Cell_android_textColor=0;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#adSize}
  attribute's value can be found in the {@link #AdsAttrs}
  array.


  @attr description
         */
        public static final int AdsAttrs_adSize=0;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#adSizes}
  attribute's value can be found in the {@link #AdsAttrs}
  array.


  @attr description
         */
        public static final int AdsAttrs_adSizes=1;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#adUnitId}
  attribute's value can be found in the {@link #AdsAttrs}
  array.


  @attr description
         */
        public static final int AdsAttrs_adUnitId=2;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#cameraBearing}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:cameraBearing
         */
        public static final int MapAttrs_cameraBearing=1;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#cameraTargetLat}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:cameraTargetLat
         */
        public static final int MapAttrs_cameraTargetLat=2;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#cameraTargetLng}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:cameraTargetLng
         */
        public static final int MapAttrs_cameraTargetLng=3;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#cameraTilt}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:cameraTilt
         */
        public static final int MapAttrs_cameraTilt=4;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#cameraZoom}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:cameraZoom
         */
        public static final int MapAttrs_cameraZoom=5;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#mapType}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:mapType
         */
        public static final int MapAttrs_mapType=0;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#uiCompass}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:uiCompass
         */
        public static final int MapAttrs_uiCompass=6;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#uiRotateGestures}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:uiRotateGestures
         */
        public static final int MapAttrs_uiRotateGestures=7;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#uiScrollGestures}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:uiScrollGestures
         */
        public static final int MapAttrs_uiScrollGestures=8;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#uiTiltGestures}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:uiTiltGestures
         */
        public static final int MapAttrs_uiTiltGestures=9;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#uiZoomControls}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:uiZoomControls
         */
        public static final int MapAttrs_uiZoomControls=10;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#uiZoomGestures}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:uiZoomGestures
         */
        public static final int MapAttrs_uiZoomGestures=11;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#useViewLifecycle}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:useViewLifecycle
         */
        public static final int MapAttrs_useViewLifecycle=12;
        /** <p>This symbol is the offset where the {@link com.almevik.cashbook2.R.attr#zOrderOnTop}
  attribute's value can be found in the {@link #MapAttrs}
  array.


  @attr name com.almevik.cashbook2:zOrderOnTop
         */
        public static final int MapAttrs_zOrderOnTop=13;
    }
}
