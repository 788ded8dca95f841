package com.garrovik.tmp_red;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int slideinfg = 2130772000;
    }

    public static final class color {
        private color() {
        }

        public static final int black = 2131034145;
        public static final int purple_200 = 2131034327;
        public static final int purple_500 = 2131034328;
        public static final int purple_700 = 2131034329;
        public static final int teal_200 = 2131034343;
        public static final int teal_700 = 2131034344;
        public static final int white = 2131034349;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int actionbar_curve = 2131165270;
        public static final int actionbar_curve_button = 2131165271;
        public static final int border = 2131165276;
        public static final int border_left = 2131165277;
        public static final int border_right = 2131165278;
        public static final int catch_image = 2131165287;
        public static final int ic_launcher_background = 2131165318;
        public static final int ic_launcher_foreground = 2131165319;
        public static final int ic_launcher_tmp_red_background = 2131165320;
        public static final int ic_otp = 2131165325;
        public static final int ic_plane = 2131165326;
        public static final int lock = 2131165327;
        public static final int numbers = 2131165361;
        public static final int white = 2131165365;
        public static final int white_tansparent = 2131165366;
        public static final int writing = 2131165367;
    }

    public static final class id {
        private id() {
        }

        public static final int aadhar_card_name = 2131230734;
        public static final int aadnhar_card_no = 2131230735;
        public static final int actionbar = 2131230790;
        public static final int adView = 2131230793;
        public static final int adView_ = 2131230794;
        public static final int addrees = 2131230797;
        public static final int adhar_name = 2131230798;
        public static final int adhar_no = 2131230799;
        public static final int adhar_no_lost = 2131230800;
        public static final int btnSend = 2131230837;
        public static final int btnVerify = 2131230838;
        public static final int card_view_join = 2131230843;
        public static final int card_view_match_info = 2131230844;
        public static final int cardview = 2131230845;
        public static final int cardview_name_login = 2131230846;
        public static final int checkBox = 2131230854;
        public static final int contact_us = 2131230872;
        public static final int create_account_linear = 2131230881;
        public static final int date_register = 2131230889;
        public static final int date_total = 2131230890;
        public static final int email_login = 2131230925;
        public static final int etC1 = 2131230930;
        public static final int etPhone = 2131230931;
        public static final int finish_text = 2131230940;
        public static final int finish_text_ = 2131230941;
        public static final int finish_text_Search_IMEI = 2131230942;
        public static final int firstCamera = 2131230943;
        public static final int full_name = 2131230951;
        public static final int full_name_lost = 2131230952;
        public static final int grab_price_button = 2131230956;
        public static final int imageView = 2131230977;
        public static final int imageView2 = 2131230978;
        public static final int imei_fill = 2131230979;
        public static final int imei_no = 2131230980;
        public static final int imei_no_ = 2131230981;
        public static final int linear_1 = 2131231000;
        public static final int linear_2 = 2131231001;
        public static final int login_button = 2131231004;
        public static final int login_cardview = 2131231005;
        public static final int logo = 2131231006;
        public static final int lost_phone_details = 2131231007;
        public static final int match_join_details_image = 2131231010;
        public static final int match_name = 2131231011;
        public static final int mobile_name = 2131231036;
        public static final int mobile_no = 2131231037;
        public static final int model_name = 2131231038;
        public static final int model_name_lost = 2131231039;
        public static final int name = 2131231071;
        public static final int name_mobile = 2131231072;
        public static final int native_ads_imei = 2131231074;
        public static final int native_ads_imei_ = 2131231075;
        public static final int no_mobile = 2131231086;
        public static final int otp_ver = 2131231096;
        public static final int password_login = 2131231106;
        public static final int password_user = 2131231108;
        public static final int password_user_conform = 2131231109;
        public static final int price_lost = 2131231117;
        public static final int prize_amount = 2131231119;
        public static final int progressBarVerify = 2131231120;
        public static final int progressBar_Search_IMEI = 2131231121;
        public static final int progressBar_registration_activity = 2131231122;
        public static final int progressBarlost_phone_details = 2131231123;
        public static final int progressBarregister = 2131231124;
        public static final int progressBarregister_IMEI = 2131231125;
        public static final int progressBarsave_button = 2131231126;
        public static final int progressBarsave_imei = 2131231127;
        public static final int progressBarsend = 2131231128;
        public static final int progressBarsend_button = 2131231129;
        public static final int progressBartotal_registration = 2131231130;
        public static final int progressBartotal_registration_activity = 2131231131;
        public static final int progressBarverify_button = 2131231132;
        public static final int progressBaryour_phone_details = 2131231133;
        public static final int progress_bar = 2131231134;
        public static final int progress_grab_price = 2131231136;
        public static final int progress_version_check = 2131231138;
        public static final int recycleview_match_join_by_user = 2131231143;
        public static final int register_IMEI_NO = 2131231144;
        public static final int register_IMEI_details = 2131231145;
        public static final int register_imei_details_adapter = 2131231146;
        public static final int register_textview = 2131231147;
        public static final int resend = 2131231148;
        public static final int save_button = 2131231157;
        public static final int save_button_ = 2131231158;
        public static final int search_IMEI_button = 2131231169;
        public static final int search_IMEI_edittext = 2131231170;
        public static final int send_button = 2131231185;
        public static final int shop_name = 2131231188;
        public static final int splash_screen_icon = 2131231204;
        public static final int splash_screen_layout = 2131231205;
        public static final int successfull_store = 2131231226;
        public static final int textView = 2131231253;
        public static final int textView2 = 2131231254;
        public static final int textView3 = 2131231255;
        public static final int textView4 = 2131231256;
        public static final int textView5 = 2131231257;
        public static final int textView7 = 2131231258;
        public static final int textViewLink = 2131231259;
        public static final int tez = 2131231269;
        public static final int total_registration = 2131231277;
        public static final int tvMobile = 2131231287;
        public static final int tvResendBtn = 2131231288;
        public static final int verify_button = 2131231294;
        public static final int version_check_image = 2131231295;
        public static final int warring_textview = 2131231304;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_aadhar_varification = 2131427356;
        public static final int activity_enter_lost_phone = 2131427357;
        public static final int activity_login_activity = 2131427358;
        public static final int activity_main = 2131427359;
        public static final int activity_otp_send = 2131427360;
        public static final int activity_otp_verify = 2131427361;
        public static final int activity_register_imei_details = 2131427362;
        public static final int activity_search_imei = 2131427363;
        public static final int activity_splesh_screen = 2131427364;
        public static final int activity_total_registration = 2131427365;
        public static final int activity_total_registration_adapter = 2131427366;
        public static final int activity_user_data = 2131427367;
        public static final int activity_version_check = 2131427368;
        public static final int activity_your_phone_details = 2131427369;
        public static final int register_imei_details_adapter = 2131427440;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131492864;
        public static final int ic_launcher_round = 2131492865;
        public static final int ic_launcher_tmp_red = 2131492866;
        public static final int ic_launcher_tmp_red_background = 2131492867;
        public static final int ic_launcher_tmp_red_foreground = 2131492868;
        public static final int ic_launcher_tmp_red_round = 2131492869;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689500;
        public static final int default_web_client_id = 2131689528;
        public static final int firebase_database_url = 2131689536;
        public static final int gcm_defaultSenderId = 2131689537;
        public static final int google_api_key = 2131689538;
        public static final int google_app_id = 2131689539;
        public static final int google_crash_reporting_api_key = 2131689540;
        public static final int google_storage_bucket = 2131689541;
        public static final int project_id = 2131689615;
    }

    public static final class style {
        private style() {
        }

        public static final int Theme_TMPRed = 2131755475;
    }
}
