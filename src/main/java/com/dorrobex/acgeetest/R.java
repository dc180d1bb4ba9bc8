package com.dorrobex.acgeetest;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int gt_one_login_bg = 2131165329;
        public static final int gt_one_login_btn = 2131165330;
        public static final int gt_one_login_btn_normal = 2131165331;
        public static final int gt_one_login_btn_pressed = 2131165332;
        public static final int gt_one_login_btn_unchecked = 2131165333;
        public static final int gt_one_login_btn_unchecked_normal = 2131165334;
        public static final int gt_one_login_btn_unchecked_pressed = 2131165335;
        public static final int gt_one_login_checked = 2131165336;
        public static final int gt_one_login_ic_chevron_left_black = 2131165337;
        public static final int gt_one_login_logo = 2131165338;
        public static final int gt_one_login_unchecked = 2131165339;
        public static final int qq = 2131165456;
        public static final int umcsdk_load_dot_white = 2131165481;
        public static final int weibo = 2131165486;
        public static final int weixin = 2131165487;

        private drawable() {
        }
    }

    public static final class id {
        public static final int gt_one_login_bg_layout = 2131230874;
        public static final int gt_one_login_check = 2131230875;
        public static final int gt_one_login_check_wrapper = 2131230876;
        public static final int gt_one_login_login_tv = 2131230877;
        public static final int gt_one_login_logo = 2131230878;
        public static final int gt_one_login_main_layout = 2131230879;
        public static final int gt_one_login_nav_iv = 2131230880;
        public static final int gt_one_login_nav_layout = 2131230881;
        public static final int gt_one_login_nav_title = 2131230882;
        public static final int gt_one_login_number_tv = 2131230883;
        public static final int gt_one_login_param_tv = 2131230884;
        public static final int gt_one_login_privacy_ll = 2131230885;
        public static final int gt_one_login_scroll_child = 2131230886;
        public static final int gt_one_login_submit_gif = 2131230887;
        public static final int gt_one_login_submit_iv = 2131230888;
        public static final int gt_one_login_submit_layout = 2131230889;
        public static final int gt_one_login_submit_tv = 2131230890;
        public static final int gt_one_login_switch_layout = 2131230891;
        public static final int gt_one_login_switch_tv = 2131230892;
        public static final int gt_one_login_web_bg_layout = 2131230893;
        public static final int gt_one_login_web_nav_layout = 2131230894;

        private id() {
        }

        public static final int qq = 2131231095;
        public static final int relative = 2131231100;
        public static final int title = 2131231167;
        public static final int view = 2131231236;

        public static final int view1 = 2131231237;
        public static final int weibo = 2131231244;
        public static final int weixin = 2131231245;
    }

    public static final class style {
        public static final int GtOneLoginTheme = 2131623938;

        private style() {
        }
    }

    public static final class color {
        public static final int GOPColorBackground = 2131034114;
        public static final int GOPColorLoginBackground = 2131034115;
        public static final int GOPColorLoginText = 2131034116;
        public static final int GOPColorNumberBackground = 2131034117;
        public static final int GOPColorNumberBorder = 2131034118;
        public static final int GOPColorNumberCursor = 2131034119;
        public static final int GOPColorNumberTableBackground = 2131034120;
        public static final int GOPColorNumberTableBorder = 2131034121;
        public static final int GOPColorNumberTableText = 2131034122;
        public static final int GOPColorNumberText = 2131034123;
        public static final int GOPColorReturn = 2131034124;
        public static final int GOPColorSwitchText = 2131034125;
        public static final int colorAccent = 2131034136;
        public static final int colorPrimary = 2131034137;
        public static final int colorPrimaryDark = 2131034138;
        public static final int gt_one_login_bg_color = 2131034149;
        public static final int gt_one_login_btn_normal_color = 2131034150;
        public static final int gt_one_login_btn_pressed_color = 2131034151;
        public static final int gt_one_login_btn_unchecked_normal_color = 2131034152;
        public static final int gt_one_login_btn_unchecked_pressed_color = 2131034153;
        public static final int gt_one_login_nav_color = 2131034154;
        public static final int gt_one_login_nav_text_color = 2131034155;
        public static final int gt_one_login_number_color = 2131034156;
        public static final int gt_one_login_slogan_text_color = 2131034157;
        public static final int gt_one_login_switch_text_color = 2131034158;

        private color() {
        }

        public static final int ACGeet_GOLColorBaseClause = 2131034112;
        public static final int ACGeet_GOLColorClause = 2131034113;
    }

    public static final class xml {
        public static final int network_security_config = 2131755010;

        private xml() {
        }
    }

    public static final class string {
        public static final int app_name = 2131558403;

        private string() {
        }
    }

    public static final class layout {
        public static final int gt_activity_one_login = 2131361833;
        public static final int gt_activity_one_login_scroll = 2131361834;
        public static final int gt_activity_one_login_web = 2131361835;

        public static final int gt_demo_layout_other_login = 2131361836;
        public static final int gt_one_login_nav = 2131361837;

        private layout() {
        }
    }


}
