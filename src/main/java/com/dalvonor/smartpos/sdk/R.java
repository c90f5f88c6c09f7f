package com.dalvonor.smartpos.sdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int bill99_popwindow_enter = 2130771978;
        public static final int bill99_popwindow_exit = 2130771979;
        public static final int bill99_push_bottom_in = 2130771980;
        public static final int bill99_push_bottom_out = 2130771981;

        private anim() {
        }
    }

    public static final class array {
        public static final int free_pw_b_table = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static final int bill99_activity_scan_csb_amount = 2131099709;
        public static final int bill99_black = 2131099710;
        public static final int bill99_btn_red_txt_color = 2131099711;
        public static final int bill99_colorPrimary = 2131099712;
        public static final int bill99_colorPrimaryDark = 2131099713;
        public static final int bill99_common_bg = 2131099714;
        public static final int bill99_dialog_text_color = 2131099715;
        public static final int bill99_nl_btn_red_click_normal = 2131099716;
        public static final int bill99_nl_btn_red_click_true = 2131099717;
        public static final int bill99_nl_disable_btn_bg = 2131099718;
        public static final int bill99_read_card_bg_color = 2131099719;
        public static final int bill99_red = 2131099720;
        public static final int bill99_scan_csb_bg_color = 2131099721;
        public static final int bill99_scan_csb_qr_code_bg = 2131099722;
        public static final int bill99_white = 2131099723;
        public static final int bill_scan_csb_qr_code_tips = 2131099724;

        private color() {
        }
    }

    public static final class dimen {
        public static final int bill99_activity_scan_csb_amount_margintop = 2131165275;
        public static final int bill99_activity_scan_csb_amount_size = 2131165276;
        public static final int bill99_activity_scan_csb_amount_text_size = 2131165277;
        public static final int bill99_activity_scan_csb_margintop = 2131165278;
        public static final int bill99_button_scan = 2131165279;
        public static final int bill99_qrcode_layout_size_height = 2131165280;
        public static final int bill99_qrcode_layout_size_width = 2131165281;
        public static final int bill99_qrcode_size_height = 2131165282;
        public static final int bill99_qrcode_size_width = 2131165283;
        public static final int bill99_title_height = 2131165284;
        public static final int bill99_title_text_size = 2131165285;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bill99_button_cancel = 2131230873;
        public static final int bill99_button_not_pressed = 2131230874;
        public static final int bill99_button_pressed = 2131230875;
        public static final int bill99_chip_card_tips = 2131230876;
        public static final int bill99_common_dialog_bg = 2131230877;
        public static final int bill99_csb_alipay_logo = 2131230878;
        public static final int bill99_csb_baidu_logo = 2131230879;
        public static final int bill99_csb_jd_logo = 2131230880;
        public static final int bill99_csb_kuaiqian_logo = 2131230881;
        public static final int bill99_csb_wechat_logo = 2131230882;
        public static final int bill99_csb_yinlian_logo = 2131230883;
        public static final int bill99_ic_arrow_left = 2131230884;
        public static final int bill99_insert_card_img = 2131230885;
        public static final int bill99_logo = 2131230886;
        public static final int bill99_magnetic_card_tips = 2131230887;
        public static final int bill99_qrcode_bg = 2131230888;
        public static final int bill99_scan_btn_99bill = 2131230889;
        public static final int bill99_selector_red_edge = 2131230890;
        public static final int bill99_sign_view_grid = 2131230891;
        public static final int bill99_signature = 2131230892;
        public static final int bill99_swipe_card_img = 2131230893;
        public static final int bill99_tap_insert_card_img = 2131230894;
        public static final int bill99_title_back_btn_normal = 2131230895;
        public static final int bill99_title_back_btn_pressed = 2131230896;
        public static final int bill99_title_back_btn_selector = 2131230897;
        public static final int bill99_toast_bg = 2131230898;
        public static final int bill99_warning_icon = 2131230899;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back_btn = 2131296301;
        public static final int base_container = 2131296303;
        public static final int bill99_amount = 2131296306;
        public static final int bill99_card_view = 2131296307;
        public static final int bill99_countdown_progress = 2131296308;
        public static final int bill99_dialog_cancel = 2131296309;
        public static final int bill99_dialog_content = 2131296310;
        public static final int bill99_dialog_msg = 2131296311;
        public static final int bill99_dialog_sure = 2131296312;
        public static final int bill99_dialog_title = 2131296313;
        public static final int bill99_loading_progress = 2131296314;
        public static final int bill99_loading_text = 2131296315;
        public static final int bill99_qr_code = 2131296316;
        public static final int bill99_qr_code_type = 2131296317;
        public static final int bill99_timer_text = 2131296318;
        public static final int bill99_warning_text = 2131296319;
        public static final int cp_container = 2131296360;
        public static final int erase_btn = 2131296381;
        public static final int fragment_container = 2131296456;
        public static final int scan_csb_container = 2131296781;
        public static final int signature_view = 2131296805;
        public static final int sure_btn = 2131296824;
        public static final int title = 2131296841;

        private id() {
        }
    }

    public static final class layout {
        public static final int bill99_activity_base = 2131427436;
        public static final int bill99_activity_cp_consume = 2131427437;
        public static final int bill99_activity_scan_csb = 2131427438;
        public static final int bill99_activity_scan_csb_container = 2131427439;
        public static final int bill99_custom_dialog = 2131427440;
        public static final int bill99_fragment_read_card = 2131427441;
        public static final int bill99_fragment_scan_csb = 2131427442;
        public static final int bill99_fragment_signature = 2131427443;
        public static final int bill99_loading_dialog = 2131427444;
        public static final int bill99_timer_dialog = 2131427445;
        public static final int bill99_title_bar = 2131427446;
        public static final int bill99_warning_dialog = 2131427447;

        private layout() {
        }
    }

    public static final class string {
        public static final int bill99_activity_csb_dialog_title = 2131689551;
        public static final int bill99_activity_scan_amount_unit = 2131689552;
        public static final int bill99_activity_scan_button_cancel = 2131689553;
        public static final int bill99_activity_scan_csb_amount = 2131689554;
        public static final int bill99_activity_scan_tips = 2131689555;
        public static final int bill99_activity_scan_toast_back = 2131689556;
        public static final int bill99_activity_scan_toast_cancel = 2131689557;
        public static final int bill99_cp_countdown_dialog_text = 2131689558;
        public static final int bill99_cp_countdown_query_dialog_text = 2131689559;
        public static final int bill99_cp_insert_card_tips = 2131689560;
        public static final int bill99_cp_loading_dialog_text = 2131689561;
        public static final int bill99_cp_reading_card_dialog_text = 2131689562;
        public static final int bill99_cp_signature_tips = 2131689563;
        public static final int bill99_cp_tap_card = 2131689564;
        public static final int bill99_cp_title = 2131689565;
        public static final int bill99_dialog_cancel = 2131689566;
        public static final int bill99_dialog_error_title = 2131689567;
        public static final int bill99_dialog_print_error_msg = 2131689568;
        public static final int bill99_dialog_printing_msg = 2131689569;
        public static final int bill99_dialog_read_card_fail_msg = 2131689570;
        public static final int bill99_dialog_read_card_timeout_msg = 2131689571;
        public static final int bill99_dialog_sure = 2131689572;
        public static final int bill99_dialog_text_loading = 2131689573;
        public static final int bill99_dialog_trans_warning_msg = 2131689574;
        public static final int bill99_print_error = 2131689575;
        public static final int bill99_print_error_busying = 2131689576;
        public static final int bill99_print_error_out_of_paper = 2131689577;
        public static final int bill99_print_error_overheated = 2131689578;
        public static final int bill99_scan_bsc_timeout_cancel = 2131689579;
        public static final int bill99_signature_empty_tips = 2131689580;
        public static final int bill99_signature_erase = 2131689581;
        public static final int bill99_signature_sure = 2131689582;
        public static final int bill99_signature_tips = 2131689583;
        public static final int bill99_signature_title = 2131689584;
        public static final int bill99_signature_wait = 2131689585;
        public static final int bill99_title_scan_csb = 2131689586;
        public static final int bill99_toast_countdown = 2131689587;
        public static final int spos_sdk_name = 2131689883;

        private string() {
        }
    }

    public static final class style {
        public static final int bill99_AppTheme = 2131755459;
        public static final int bill99_Transparent = 2131755460;
        public static final int bill99_btn_red_edge_style = 2131755461;
        public static final int bill99_custom_dialog_style = 2131755462;
        public static final int bill99_popWindow_animation = 2131755463;
        public static final int bill99_scan_csb_button = 2131755464;
        public static final int bill99_transparent = 2131755465;

        private style() {
        }
    }
}
