/*
 * Maps view-id names to int ids, all as public static final int constants in one nested holder
 * with no behaviour. Most entries are fixed literals. The rest read the generated R.id of the vivo
 * package, so only those follow the ids the build actually assigns. The literal entries are
 * compile-time constants, so javac copies their values into every class that reads them.
 */
package com.zx.loansupermarket;

import com.zx.loansupermarket.vivo.R;

/**
 * Holds no state of its own; callers reach the values as ResourceIds.Id.name.
 */
public final class ResourceIds {
    /**
     * Static nested class, so its constants are read without creating any ResourceIds or Id
     * object.
     */
    public static class Id {
        /**
         * A literal entry only finds its view if the packaged resources still give that name this
         * exact number; if the numbering changes, a view lookup with the old value misses.
         */
        public static final int ALT = 2131689568;
        /**
         * The BaseQuickAdapter_ entries are literals like their neighbours and follow the same
         * numbering rule.
         */
        public static final int BaseQuickAdapter_databinding_support = 2131689472;
        public static final int BaseQuickAdapter_dragging_support = 2131689473;
        public static final int BaseQuickAdapter_swiping_support = 2131689474;
        public static final int BaseQuickAdapter_viewholder_support = 2131689475;
        public static final int CTRL = 2131689569;
        public static final int FUNCTION = 2131689570;
        public static final int META = 2131689571;
        public static final int ProgressBar = 2131689789;
        public static final int SHIFT = 2131689572;
        public static final int SYM = 2131689573;
        public static final int action0 = 2131689750;
        public static final int action_bar = 2131689615;
        public static final int action_bar_activity_content = 2131689476;
        public static final int action_bar_container = 2131689614;
        public static final int action_bar_root = 2131689610;
        public static final int action_bar_spinner = 2131689477;
        public static final int action_bar_subtitle = 2131689582;
        public static final int action_bar_title = 2131689581;
        public static final int action_comment_count = 2131689693;
        public static final int action_commont_layout = 2131689692;
        public static final int action_container = 2131689747;
        public static final int action_context_bar = 2131689616;
        public static final int action_divider = 2131689754;
        public static final int action_favor = 2131689695;
        public static final int action_image = 2131689748;
        public static final int action_menu_divider = 2131689478;
        public static final int action_menu_presenter = 2131689479;
        public static final int action_mode_bar = 2131689612;
        public static final int action_mode_bar_stub = 2131689611;
        public static final int action_mode_close_button = 2131689583;
        public static final int action_repost = 2131689696;
        public static final int action_text = 2131689749;
        public static final int action_view_comment = 2131689694;
        public static final int action_view_up = 2131689691;
        public static final int actions = 2131689763;
        public static final int activity_chooser_view_content = 2131689584;
        public static final int activity_content_ad = 2131689782;
        public static final int activity_content_full_ad = 2131689772;
        public static final int ad_adviertisement = 2131689798;
        public static final int add = 2131689539;
        public static final int alertTitle = 2131689603;
        public static final int all = 2131689512;
        public static final int always = 2131689574;
        public static final int async = 2131689562;
        public static final int auto = 2131689547;
        public static final int basic = 2131689513;
        public static final int beginning = 2131689566;
        public static final int bevel = 2131689523;
        public static final int blocking = 2131689563;
        public static final int bottom = 2131689548;
        public static final int btn_camera_pop_album = 2131689809;
        public static final int btn_camera_pop_cancel = 2131689810;
        public static final int butt = 2131689520;
        public static final int buttonPanel = 2131689590;
        public static final int cal_header_container = 2131689724;
        public static final int cal_interest = 2131689683;
        public static final int cal_interest_count = 2131689723;
        public static final int cal_repay_count = 2131689682;
        public static final int cal_repay_num = 2131689681;
        public static final int cancel_action = 2131689751;
        public static final int center = 2131689549;
        public static final int center_horizontal = 2131689550;
        public static final int center_vertical = 2131689551;
        public static final int chains = 2131689514;
        public static final int checkbox = 2131689606;
        public static final int chronometer = 2131689759;
        public static final int clip_horizontal = 2131689558;
        public static final int clip_vertical = 2131689559;
        public static final int collapseActionView = 2131689575;
        public static final int container = 2131689699;
        public static final int content0 = 2131689776;
        public static final int contentPanel = 2131689593;
        public static final int content_web = 2131689790;
        public static final int coordinator = 2131689700;
        public static final int custom = 2131689600;
        public static final int customPanel = 2131689599;
        public static final int decor_content_parent = 2131689613;
        public static final int default_activity_button = 2131689587;
        public static final int design_bottom_sheet = 2131689702;
        public static final int design_menu_item_action_area = 2131689709;
        public static final int design_menu_item_action_area_stub = 2131689708;
        public static final int design_menu_item_text = 2131689707;
        public static final int design_navigation_view = 2131689706;
        public static final int details = 2131689646;
        /**
         * The first entry taken from R.id. The eleven details_loan_ entries resolve through the
         * generated class, so they stay in step with the build's numbering, unlike the literals
         * around them.
         */
        public static final int details_loan_condition = R.id.details_loan_condition;
        public static final int details_loan_deadline = R.id.details_loan_deadline;
        public static final int details_loan_des = R.id.details_loan_des;
        public static final int details_loan_icon = R.id.details_loan_icon;
        public static final int details_loan_introduce = R.id.details_loan_introduce;
        public static final int details_loan_name = R.id.details_loan_name;
        public static final int details_loan_phone = R.id.details_loan_phone;
        public static final int details_loan_range = R.id.details_loan_range;
        public static final int details_loan_rate = R.id.details_loan_rate;
        public static final int details_loan_repay_type = R.id.details_loan_repay_type;
        public static final int details_loan_time = R.id.details_loan_time;
        public static final int dialog_comment_content = 2131689686;
        public static final int dialog_comment_send = 2131689685;
        public static final int disableHome = 2131689528;
        public static final int edit_query = 2131689617;
        public static final int empty_img = 2131689819;
        public static final int empty_text = 2131689820;
        public static final int end = 2131689552;
        public static final int end_padder = 2131689765;
        public static final int enterAlways = 2131689534;
        public static final int enterAlwaysCollapsed = 2131689535;
        public static final int error_img = 2131689821;
        public static final int error_reload_btn = 2131689823;
        public static final int error_text = 2131689822;
        public static final int exitUntilCollapsed = 2131689536;
        public static final int expand_activities_button = 2131689585;
        public static final int expanded_menu = 2131689605;
        /**
         * Both feedback_ entries come from R.id.
         */
        public static final int feedback_commit = R.id.feedback_commit;
        public static final int feedback_content = R.id.feedback_content;
        /**
         * Literal entry, used under the name as it stands.
         */
        public static final int fff = 2131689814;
        public static final int fill = 2131689518;
        public static final int fill_horizontal = 2131689560;
        public static final int fill_vertical = 2131689553;
        public static final int fixed = 2131689579;
        public static final int forever = 2131689564;
        /**
         * All five forget_pwd_ entries come from R.id.
         */
        public static final int forget_pwd_code = R.id.forget_pwd_code;
        public static final int forget_pwd_code_provide = R.id.forget_pwd_code_provide;
        public static final int forget_pwd_confirm = R.id.forget_pwd_confirm;
        public static final int forget_pwd_new = R.id.forget_pwd_new;
        public static final int forget_pwd_phone = R.id.forget_pwd_phone;
        public static final int fragment_layout = 2131689795;
        public static final int fragment_viewpage = 2131689796;
        public static final int fragment_web = 2131689794;
        public static final int ghost_view = 2131689480;
        public static final int home = 2131689481;
        public static final int homeAsUp = 2131689529;
        /**
         * The four home_pager entries come from R.id.
         */
        public static final int home_pager = R.id.home_pager;
        public static final int home_pager_loan = R.id.home_pager_loan;
        public static final int home_pager_personal = R.id.home_pager_personal;
        public static final int home_pager_recomend = R.id.home_pager_recomend;
        public static final int icon = 2131689589;
        public static final int icon_group = 2131689764;
        public static final int ifRoom = 2131689576;
        public static final int image = 2131689586;
        public static final int imageView2 = 2131689660;
        public static final int img_waiting = 2131689786;
        public static final int info = 2131689760;
        public static final int italic = 2131689565;
        public static final int item_touch_helper_previous_elevation = 2131689482;
        public static final int iv_image = 2131689797;
        public static final int iv_image_first = 2131689802;
        public static final int iv_image_second = 2131689803;
        public static final int iv_image_third = 2131689804;
        public static final int iv_imagecontent = 2131689791;
        public static final int iv_searchcontent_back = 2131689779;
        public static final int iv_welcome_image = 2131689818;
        public static final int largeLabel = 2131689698;
        public static final int left = 2131689516;
        public static final int line1 = 2131689483;
        public static final int line3 = 2131689484;
        public static final int linear_share = 2131689780;
        public static final int listMode = 2131689525;
        public static final int list_item = 2131689588;
        public static final int llContainer = 2131689815;
        public static final int ll_linear_image = 2131689801;
        public static final int ll_webview_content = 2131689778;
        public static final int load_more_load_end_view = 2131689771;
        public static final int load_more_load_fail_view = 2131689769;
        public static final int load_more_loading_view = 2131689766;
        public static final int loading_progress = 2131689767;
        public static final int loading_text = 2131689768;
        /**
         * Only loan_apply in the loan_ group reads R.id. loan_calculator_, loan_list, loan_loading
         * and loan_refresh are literals, so regenerated resources can leave this group partly out
         * of step.
         */
        public static final int loan_apply = R.id.loan_apply;
        public static final int loan_calculator_cal = 2131689722;
        public static final int loan_calculator_count = 2131689717;
        public static final int loan_calculator_rate = 2131689721;
        public static final int loan_calculator_rate_container = 2131689720;
        public static final int loan_calculator_result_list = 2131689725;
        public static final int loan_calculator_time = 2131689719;
        public static final int loan_calculator_time_container = 2131689718;
        public static final int loan_list = 2131689713;
        public static final int loan_loading = 2131689712;
        public static final int loan_refresh = 2131689711;
        /**
         * The login group is mixed: login, login_forget_pwd, login_password, login_remember_pwd
         * and login_username come from R.id, while login_password_icon and login_user_icon are
         * literals.
         */
        public static final int login = R.id.login;
        public static final int login_forget_pwd = R.id.login_forget_pwd;
        public static final int login_password = R.id.login_password;
        public static final int login_password_icon = 2131689663;
        public static final int login_remember_pwd = R.id.login_remember_pwd;
        public static final int login_user_icon = 2131689661;
        public static final int login_username = R.id.login_username;
        public static final int lv_listview = 2131689806;
        public static final int masked = 2131689828;
        public static final int media_actions = 2131689753;
        public static final int message = 2131689630;
        public static final int middle = 2131689567;
        public static final int mini = 2131689561;
        public static final int miter = 2131689524;
        /**
         * The three modify_ entries come from R.id.
         */
        public static final int modify_confirm = R.id.modify_confirm;
        public static final int modify_new_pwd = R.id.modify_new_pwd;
        public static final int modify_old_pwd = R.id.modify_old_pwd;
        public static final int multiply = 2131689540;
        public static final int navigation_header_container = 2131689705;
        public static final int never = 2131689577;
        public static final int no_network_img = 2131689824;
        public static final int no_network_reload_btn = 2131689826;
        public static final int no_network_text = 2131689825;
        public static final int none = 2131689515;
        public static final int normal = 2131689526;
        public static final int notification_background = 2131689761;
        public static final int notification_main_column = 2131689756;
        public static final int notification_main_column_container = 2131689755;
        /**
         * Single-letter entry kept as a literal.
         */
        public static final int p = 2131689788;
        public static final int packed = 2131689510;
        public static final int parallax = 2131689556;
        public static final int parent = 2131689507;
        public static final int parentPanel = 2131689592;
        public static final int parent_matrix = 2131689485;
        /**
         * Every personal_ entry is a literal, none from R.id.
         */
        public static final int personal_contact = 2131689731;
        public static final int personal_exit = 2131689733;
        public static final int personal_help = 2131689730;
        public static final int personal_login = 2131689726;
        public static final int personal_message = 2131689728;
        public static final int personal_modify_pwd = 2131689732;
        public static final int personal_name = 2131689727;
        public static final int personal_suggest = 2131689729;
        public static final int pin = 2131689557;
        public static final int progress_circular = 2131689486;
        public static final int progress_horizontal = 2131689487;
        /**
         * protocol and protocol_text both come from R.id.
         */
        public static final int protocol = R.id.protocol;
        public static final int protocol_text = R.id.protocol_text;
        public static final int radio = 2131689608;
        public static final int recommend_des = 2131689738;
        public static final int recommend_icon = 2131689734;
        public static final int recommend_list = 2131689716;
        public static final int recommend_ll = 2131689735;
        public static final int recommend_loading = 2131689715;
        public static final int recommend_loan = 2131689736;
        public static final int recommend_name = 2131689737;
        public static final int recommend_rate = 2131689740;
        public static final int recommend_refresh = 2131689714;
        public static final int recommend_time = 2131689739;
        /**
         * The register group is mixed: register_code_icon and register_code_line are literals, the
         * other five come from R.id.
         */
        public static final int register = R.id.register;
        public static final int register_code = R.id.register_code;
        public static final int register_code_icon = 2131689673;
        public static final int register_code_line = 2131689675;
        public static final int register_password = R.id.register_password;
        public static final int register_provide_code = R.id.register_provide_code;
        public static final int register_username = R.id.register_username;
        public static final int replay_comment_layout = 2131689787;
        public static final int right = 2131689517;
        public static final int right_icon = 2131689762;
        public static final int right_side = 2131689757;
        public static final int rl_clickback = 2131689773;
        public static final int rl_clickshare = 2131689775;
        public static final int rl_ma_header_bg = 2131689811;
        public static final int rl_main = 2131689808;
        public static final int round = 2131689521;
        public static final int save_image_matrix = 2131689488;
        public static final int save_non_transition_alpha = 2131689489;
        public static final int save_scale_type = 2131689490;
        public static final int screen = 2131689541;
        public static final int scroll = 2131689537;
        public static final int scrollIndicatorDown = 2131689598;
        public static final int scrollIndicatorUp = 2131689594;
        public static final int scrollView = 2131689595;
        public static final int scrollable = 2131689580;
        public static final int search_badge = 2131689619;
        public static final int search_bar = 2131689618;
        public static final int search_button = 2131689620;
        public static final int search_close_btn = 2131689625;
        public static final int search_edit_frame = 2131689621;
        public static final int search_go_btn = 2131689627;
        public static final int search_mag_icon = 2131689622;
        public static final int search_plate = 2131689623;
        public static final int search_src_text = 2131689624;
        public static final int search_voice_btn = 2131689628;
        public static final int section_icon = 2131689741;
        public static final int section_name = 2131689742;
        public static final int select_dialog_listview = 2131689629;
        public static final int shortcut = 2131689607;
        public static final int showCustom = 2131689530;
        public static final int showHome = 2131689531;
        public static final int showTitle = 2131689532;
        public static final int smallLabel = 2131689697;
        public static final int snackbar_action = 2131689704;
        public static final int snackbar_text = 2131689703;
        public static final int snap = 2131689538;
        public static final int spacer = 2131689591;
        public static final int split_action_bar = 2131689491;
        public static final int spread = 2131689508;
        public static final int spread_inside = 2131689511;
        public static final int square = 2131689522;
        public static final int src_atop = 2131689542;
        public static final int src_in = 2131689543;
        public static final int src_over = 2131689544;
        public static final int start = 2131689554;
        public static final int status_bar_latest_event_content = 2131689752;
        public static final int statusbarutil_fake_status_bar_view = 2131689492;
        public static final int statusbarutil_translucent_view = 2131689493;
        /**
         * The belratix entries sit between statusbarutil_ and stroke, out of alphabetical order;
         * where a field is declared has no effect on its value.
         */
        public static final int belratix = 2131689631;
        public static final int belratix_activity_collection = 2131689777;
        public static final int belratix_advert_activity = 2131689784;
        public static final int belratix_iv_loading = 2131689807;
        public static final int belratix_tab = 2131689816;
        public static final int belratix_viewpage = 2131689817;
        public static final int stroke = 2131689519;
        public static final int submenuarrow = 2131689609;
        public static final int submit_area = 2131689626;
        public static final int tabMode = 2131689527;
        /**
         * The three tab_ icon entries come from R.id.
         */
        public static final int tab_loan_icon = R.id.tab_loan_icon;
        public static final int tab_mine_icon = R.id.tab_mine_icon;
        public static final int tab_recommend_icon = R.id.tab_recommend_icon;
        public static final int tag_transition_group = 2131689494;
        public static final int text = 2131689495;
        public static final int text2 = 2131689496;
        public static final int textSpacerNoButtons = 2131689597;
        public static final int textSpacerNoTitle = 2131689596;
        public static final int text_input_password_toggle = 2131689710;
        public static final int textinput_counter = 2131689497;
        public static final int textinput_error = 2131689498;
        public static final int time = 2131689758;
        public static final int title = 2131689499;
        public static final int titleDividerNoCustom = 2131689604;
        /**
         * title_back and title_name read R.id, while title_container and title_template are
         * literals.
         */
        public static final int title_back = R.id.title_back;
        public static final int title_container = 2131689647;
        public static final int title_name = R.id.title_name;
        public static final int title_template = 2131689602;
        public static final int tool_bar = 2131689688;
        public static final int top = 2131689555;
        public static final int topPanel = 2131689601;
        public static final int top_iocn = 2131689743;
        public static final int top_name = 2131689744;
        public static final int touch_outside = 2131689701;
        public static final int transition_current_scene = 2131689500;
        public static final int transition_layout_save = 2131689501;
        public static final int transition_position = 2131689502;
        public static final int transition_scene_layoutid_cache = 2131689503;
        public static final int transition_transform = 2131689504;
        public static final int tv_content_after = 2131689793;
        public static final int tv_content_title = 2131689792;
        public static final int tv_hideinput = 2131689684;
        public static final int tv_ma_back = 2131689812;
        public static final int tv_ma_header_middle = 2131689813;
        public static final int tv_media = 2131689799;
        public static final int tv_media_many = 2131689805;
        public static final int tv_number = 2131689687;
        public static final int tv_prompt = 2131689770;
        public static final int tv_sharesdk = 2131689781;
        public static final int tv_title = 2131689774;
        public static final int tv_title_many = 2131689800;
        public static final int uniform = 2131689545;
        public static final int up = 2131689505;
        public static final int useLogo = 2131689533;
        public static final int view_comment_layout = 2131689690;
        public static final int view_offset_helper = 2131689506;
        public static final int visible = 2131689827;
        /**
         * web reads R.id, whereas wv_advert_activity and wv_webview are literals.
         */
        public static final int web = R.id.web;
        public static final int withText = 2131689578;
        public static final int wrap = 2131689509;
        public static final int wrap_content = 2131689546;
        public static final int write_comment_layout = 2131689689;
        public static final int wv_advert_activity = 2131689785;
        public static final int wv_webview = 2131689783;
    }
}
