/*
 * Maps view ID names to values with type byte 0x0b, across 397 entries with indexes from 0x0000
 * (desktop) to 0x018c (shortno_delete_btn). The lines are in name order, but unlike most classes
 * here the indexes are not: address is 0x00c6, while ani_lottery_area, on the next line, is
 * 0x005b. Views with related names often have nearby indexes, and the comments below trace the
 * groups where a fixed formula holds and show where it stops.
 */
package talritia.easymajiang.fivegames;

/**
 * Like the other resource classes, this class holds inlined int constants only. arrow_left here
 * (0x7f0b00bc) and R$drawable.arrow_left (0x7f020035) share a name but differ in the type byte;
 * both are int, so passing the drawable constant where a view ID is meant still compiles.
 */
public final class R$id {
    public static final int address = 0x7f0b00c6;
    public static final int ani_lottery_area = 0x7f0b005b;
    public static final int animation_waterflower_img = 0x7f0b00a7;
    public static final int animation_win_img = 0x7f0b00a6;
    /**
     * arrow_left (0xbc) and arrow_right (0xbe) are not adjacent, because edittext takes 0xbd
     * between them.
     */
    public static final int arrow_left = 0x7f0b00bc;
    public static final int arrow_right = 0x7f0b00be;
    /**
     * bottom_center (0x1e) is the entry that breaks the 8-step spacing of the desktop_ groups; see
     * desktop_left.
     */
    public static final int bottom_center = 0x7f0b001e;
    public static final int bottom_flee = 0x7f0b0024;
    public static final int bottom_imageview = 0x7f0b0020;
    public static final int bottom_level = 0x7f0b0025;
    public static final int bottom_nickname = 0x7f0b0021;
    public static final int bottom_shortnb = 0x7f0b0022;
    public static final int bottom_wealth = 0x7f0b0023;
    public static final int btns_iv = 0x7f0b011f;
    public static final int buyProps_content_layout = 0x7f0b00b4;
    public static final int buy_prop_dialog_description = 0x7f0b00bb;
    public static final int buy_prop_dialog_title = 0x7f0b00b9;
    public static final int calendar_gridView = 0x7f0b00d2;
    public static final int center = 0x7f0b0002;
    public static final int chat_lv = 0x7f0b012d;
    public static final int chat_lv_ll = 0x7f0b013b;
    public static final int chattoast_bottom = 0x7f0b00cd;
    public static final int chattoast_iv = 0x7f0b00d0;
    public static final int chattoast_iv2 = 0x7f0b00d1;
    public static final int chattoast_right = 0x7f0b00cf;
    public static final int chattoast_top = 0x7f0b00ce;
    /**
     * The checkin_ bonus IDs are today 0xd3, tomorrow 0xd4, 7days 0xd5. By name, 7days comes
     * first, because '7' sorts before letters.
     */
    public static final int checkin_7days_bonus = 0x7f0b00d5;
    public static final int checkin_close_btn = 0x7f0b00d6;
    public static final int checkin_today_bonus = 0x7f0b00d3;
    public static final int checkin_tomorrow_bonus = 0x7f0b00d4;
    public static final int circle_button_bg = 0x7f0b0092;
    public static final int coin_or_gold_img = 0x7f0b0118;
    public static final int coin_tv = 0x7f0b0061;
    public static final int contact = 0x7f0b00c5;
    public static final int countdown = 0x7f0b0121;
    public static final int day_checkin_image = 0x7f0b00d8;
    public static final int day_image = 0x7f0b00d7;
    public static final int desChange = 0x7f0b0087;
    public static final int desChange_ll = 0x7f0b0085;
    public static final int designation = 0x7f0b0086;
    /**
     * desktop (0x00), desktop_time (0x01), center (0x02), desktop_start (0x03), desktop_changeroom
     * (0x04) and desktop_leave (0x05) occupy the lowest indexes, ahead of the desktop_left group
     * at 0x06.
     */
    public static final int desktop = 0x7f0b0000;
    public static final int desktop_bottom = 0x7f0b001f;
    public static final int desktop_changeroom = 0x7f0b0004;
    public static final int desktop_leave = 0x7f0b0005;
    /**
     * The left, right, top and bottom groups share one field layout. Counting from the desktop_
     * entry, imageview is +1, nickname +2, shortnb +3, wealth +4, flee +5, level +6 and ready +7.
     * desktop_left is 0x06, desktop_right 0x0e and desktop_top 0x16, 8 apart each, but
     * desktop_bottom is 0x1f because bottom_center takes 0x1e. So 0x7f0b0006 + 8 × 3 gives
     * bottom_center, not desktop_bottom, while the field offsets still hold: bottom_level is 0x1f
     * + 6 = 0x25.
     */
    public static final int desktop_left = 0x7f0b0006;
    public static final int desktop_marquee = 0x7f0b0028;
    public static final int desktop_quick_pay = 0x7f0b0029;
    public static final int desktop_right = 0x7f0b000e;
    public static final int desktop_start = 0x7f0b0003;
    public static final int desktop_time = 0x7f0b0001;
    public static final int desktop_top = 0x7f0b0016;
    /**
     * destance (0x27) comes right after ready_bottom, followed by desktop_marquee (0x28) and
     * desktop_quick_pay (0x29). IDs in this range therefore follow neither name order nor the
     * desktop_ prefix.
     */
    public static final int destance = 0x7f0b0027;
    public static final int dialog_horn_tv1 = 0x7f0b00d9;
    public static final int diglog_edittext = 0x7f0b00da;
    public static final int diglog_gridview_iamge = 0x7f0b00e2;
    public static final int diglog_gridview_text = 0x7f0b00e1;
    public static final int diglog_image_item = 0x7f0b00e4;
    public static final int diglog_text_item = 0x7f0b00e5;
    public static final int drawpropsimage = 0x7f0b00ba;
    public static final int edittext = 0x7f0b00bd;
    public static final int event_wv = 0x7f0b002a;
    public static final int exit_btn = 0x7f0b006a;
    public static final int expression_close_btn = 0x7f0b00e3;
    public static final int expression_top = 0x7f0b00dd;
    /**
     * faceN is 0x7f0b00e6 + N for N from 1 to 8. Index 0xe6 is ll, and face_close follows at 0xef.
     */
    public static final int face1 = 0x7f0b00e7;
    public static final int face2 = 0x7f0b00e8;
    public static final int face3 = 0x7f0b00e9;
    public static final int face4 = 0x7f0b00ea;
    public static final int face5 = 0x7f0b00eb;
    public static final int face6 = 0x7f0b00ec;
    public static final int face7 = 0x7f0b00ed;
    public static final int face8 = 0x7f0b00ee;
    public static final int face_close = 0x7f0b00ef;
    public static final int fan_bg = 0x7f0b00f5;
    public static final int fan_gridview = 0x7f0b0106;
    public static final int fan_iv = 0x7f0b00fe;
    public static final int fast_pay_ll = 0x7f0b00f0;
    public static final int favicon_ImgBtn = 0x7f0b0066;
    public static final int fight = 0x7f0b008a;
    public static final int footer_lyt = 0x7f0b006d;
    public static final int gallery_ante = 0x7f0b00fa;
    public static final int gallery_coin = 0x7f0b00fb;
    public static final int gallery_his = 0x7f0b00f6;
    public static final int galleryitem_eventname = 0x7f0b00fc;
    public static final int galleryitemlock = 0x7f0b00fd;
    public static final int galleryll = 0x7f0b00f4;
    /**
     * The game views are not a regular series: game1_rl is 0x2f and gameView 0x30, ivDrawTile
     * (0x31) and ivDiscardTile (0x32) come next, and game2View, game3View, game5View and game6View
     * are 0x33 to 0x36. Because the numbered names skip 4, game5View is game2View + 2, not + 3.
     */
    public static final int game1_rl = 0x7f0b002f;
    public static final int game2View = 0x7f0b0033;
    public static final int game3View = 0x7f0b0034;
    public static final int game5View = 0x7f0b0035;
    public static final int game6View = 0x7f0b0036;
    public static final int gameView = 0x7f0b0030;
    /**
     * game_result_continue (0x120) and game_result_exit (0x122) have countdown (0x121) between
     * them. game_result_user, _user_name, _user_coin and _user_experience are consecutive from
     * 0x124 to 0x127.
     */
    public static final int game_result_continue = 0x7f0b0120;
    public static final int game_result_exit = 0x7f0b0122;
    public static final int game_result_fan_text = 0x7f0b0123;
    public static final int game_result_quick = 0x7f0b011d;
    public static final int game_result_user = 0x7f0b0124;
    public static final int game_result_user_coin = 0x7f0b0126;
    public static final int game_result_user_experience = 0x7f0b0127;
    public static final int game_result_user_name = 0x7f0b0125;
    public static final int gameresult_dj_info = 0x7f0b011c;
    public static final int gameresult_lottery_info = 0x7f0b011e;
    public static final int gameresult_lottery_result_rl = 0x7f0b0117;
    public static final int gold_tv = 0x7f0b0063;
    public static final int goldbk = 0x7f0b00f9;
    public static final int goto_recharge = 0x7f0b002b;
    /**
     * guide_stepN_rl is 0x7f0b0036 + N for N from 1 to 3. Index 0x36 is game6View.
     */
    public static final int guide_step1_rl = 0x7f0b0037;
    public static final int guide_step2_rl = 0x7f0b0038;
    public static final int guide_step3_rl = 0x7f0b0039;
    /**
     * The hall_btn_ IDs are spread from 0x60 to 0x77 with other views between them. hall_btn_shop,
     * _task, _rank, _guaguale, _bag and _event run 0x6e to 0x73 in that order, but hall_btn_help
     * is 0x69 and hall_btn_pay is 0x77.
     */
    public static final int hall_btn_addcoin = 0x7f0b0062;
    public static final int hall_btn_bag = 0x7f0b0072;
    public static final int hall_btn_buyshortno = 0x7f0b0060;
    public static final int hall_btn_event = 0x7f0b0073;
    public static final int hall_btn_guaguale = 0x7f0b0071;
    public static final int hall_btn_help = 0x7f0b0069;
    public static final int hall_btn_more = 0x7f0b006c;
    public static final int hall_btn_pay = 0x7f0b0077;
    public static final int hall_btn_quick = 0x7f0b0076;
    public static final int hall_btn_rank = 0x7f0b0070;
    public static final int hall_btn_settings = 0x7f0b006b;
    public static final int hall_btn_shop = 0x7f0b006e;
    public static final int hall_btn_task = 0x7f0b006f;
    /**
     * hall_top (0x5d) and hall_top_center (0x5e) are adjacent, but hall_top_right is 0x68, with
     * nine other views between.
     */
    public static final int hall_top = 0x7f0b005d;
    public static final int hall_top_center = 0x7f0b005e;
    public static final int hall_top_right = 0x7f0b0068;
    public static final int handtiles_iv = 0x7f0b0105;
    /**
     * By index the help_ entries run newbie 0x3a, primary 0x3b, middle 0x3c, expert 0x3d,
     * introduce 0x3e, feedback 0x3f, then help_content_scrollview 0x40. This order differs from
     * the order of these lines.
     */
    public static final int help_content_scrollview = 0x7f0b0040;
    public static final int help_expert_btn = 0x7f0b003d;
    public static final int help_feedback_btn = 0x7f0b003f;
    public static final int help_introduce_btn = 0x7f0b003e;
    public static final int help_middle_btn = 0x7f0b003c;
    public static final int help_newbie_btn = 0x7f0b003a;
    public static final int help_primary_btn = 0x7f0b003b;
    public static final int horn_close_btn = 0x7f0b00dc;
    public static final int huangzhuang = 0x7f0b0128;
    public static final int hz_continue = 0x7f0b0129;
    public static final int hz_exit = 0x7f0b012a;
    /**
     * iamge (0x155) and image (0x15d) are separate constants, so writing one name for the other
     * refers to a different view.
     */
    public static final int iamge = 0x7f0b0155;
    public static final int icon_btn = 0x7f0b007b;
    public static final int image = 0x7f0b015d;
    public static final int imageview_chat = 0x7f0b00de;
    public static final int imageview_face = 0x7f0b00df;
    /**
     * The info_ entries run from info_photo (0x13c) to info_winned (0x143) in the order photo,
     * nickname, shortnb, coin, gold, lv, run, winned. indo_mood takes the next index, 0x144.
     */
    public static final int indo_mood = 0x7f0b0144;
    public static final int info_coin = 0x7f0b013f;
    public static final int info_gold = 0x7f0b0140;
    public static final int info_lv = 0x7f0b0141;
    public static final int info_nickname = 0x7f0b013d;
    public static final int info_photo = 0x7f0b013c;
    public static final int info_run = 0x7f0b0142;
    public static final int info_shortnb = 0x7f0b013e;
    public static final int info_winned = 0x7f0b0143;
    public static final int input_msg_edit = 0x7f0b012e;
    public static final int ivDiscardTile = 0x7f0b0032;
    public static final int ivDrawTile = 0x7f0b0031;
    public static final int iv_toast = 0x7f0b00af;
    public static final int left_flee = 0x7f0b000b;
    public static final int left_imageview = 0x7f0b0007;
    public static final int left_level = 0x7f0b000c;
    public static final int left_nickname = 0x7f0b0008;
    public static final int left_shortnb = 0x7f0b0009;
    public static final int left_wealth = 0x7f0b000a;
    public static final int linlay_edtext = 0x7f0b00e0;
    public static final int ll = 0x7f0b00e6;
    /**
     * The unnumbered lottery_area (0x56), lottery_result_area (0x57), lottery_zi (0x58) and
     * lottery_num (0x59) come right after rl_lottery (0x55). lottery_mask_img (0x5a),
     * ani_lottery_area (0x5b) and lottery_btn_again (0x5c) follow.
     */
    public static final int lottery_area = 0x7f0b0056;
    /**
     * The numbered areas are out of numeric order: lottery_area_1 is 0x41, lottery_area_3 is 0x42,
     * and lottery_area_2 is 0x44, after lottery_content (0x43). So lottery_area_N cannot be
     * computed from lottery_area_1.
     */
    public static final int lottery_area_1 = 0x7f0b0041;
    public static final int lottery_area_2 = 0x7f0b0044;
    public static final int lottery_area_3 = 0x7f0b0042;
    /**
     * For N from 0 to 3, lottery_btn_N, lottery_result_area_N, lottery_zi_N and lottery_num_N form
     * a run of four consecutive IDs. btn is 0x7f0b0045 + 4N, result_area is btn + 1, zi is btn +
     * 2, and num is btn + 3. For N = 2 these are 0x4d, 0x4e, 0x4f and 0x50.
     */
    public static final int lottery_btn_0 = 0x7f0b0045;
    public static final int lottery_btn_1 = 0x7f0b0049;
    public static final int lottery_btn_2 = 0x7f0b004d;
    public static final int lottery_btn_3 = 0x7f0b0051;
    public static final int lottery_btn_again = 0x7f0b005c;
    public static final int lottery_content = 0x7f0b0043;
    public static final int lottery_mask_img = 0x7f0b005a;
    public static final int lottery_num = 0x7f0b0059;
    public static final int lottery_num_0 = 0x7f0b0048;
    public static final int lottery_num_1 = 0x7f0b004c;
    public static final int lottery_num_2 = 0x7f0b0050;
    public static final int lottery_num_3 = 0x7f0b0054;
    public static final int lottery_result_area = 0x7f0b0057;
    public static final int lottery_result_area_0 = 0x7f0b0046;
    public static final int lottery_result_area_1 = 0x7f0b004a;
    public static final int lottery_result_area_2 = 0x7f0b004e;
    public static final int lottery_result_area_3 = 0x7f0b0052;
    public static final int lottery_result_img = 0x7f0b011b;
    public static final int lottery_title = 0x7f0b0119;
    public static final int lottery_win_type_img = 0x7f0b011a;
    public static final int lottery_zi = 0x7f0b0058;
    public static final int lottery_zi_0 = 0x7f0b0047;
    public static final int lottery_zi_1 = 0x7f0b004b;
    public static final int lottery_zi_2 = 0x7f0b004f;
    public static final int lottery_zi_3 = 0x7f0b0053;
    public static final int lvShortno = 0x7f0b00a1;
    public static final int main_gallery = 0x7f0b0074;
    public static final int main_horn = 0x7f0b0065;
    /**
     * message is 0xab, and the image views take the next three indexes in the order positiveImagev
     * 0xac, neutralImagev 0xad, negativeImagev 0xae. iv_toast (0xaf) and tv_toast (0xb0) follow.
     */
    public static final int message = 0x7f0b00ab;
    public static final int message_close = 0x7f0b0130;
    public static final int msg_tv = 0x7f0b0064;
    public static final int my_ranking_tv = 0x7f0b014a;
    public static final int negativeImagev = 0x7f0b00ae;
    public static final int neutralImagev = 0x7f0b00ad;
    public static final int notice_dialog_close = 0x7f0b0133;
    public static final int notice_dialog_ll = 0x7f0b0131;
    public static final int notice_wv1 = 0x7f0b0132;
    public static final int nowPrice = 0x7f0b00b1;
    public static final int oldPrice = 0x7f0b00b2;
    public static final int online = 0x7f0b00f7;
    public static final int online_tv = 0x7f0b0075;
    public static final int otheruser_lyt = 0x7f0b0108;
    public static final int payAmount = 0x7f0b0134;
    public static final int payCoinNum = 0x7f0b0136;
    public static final int payDiscount = 0x7f0b0138;
    public static final int payGoldNum = 0x7f0b0137;
    public static final int payItem_ll = 0x7f0b0135;
    public static final int payTipsInfo = 0x7f0b0139;
    public static final int pay_amount = 0x7f0b00f2;
    public static final int pay_cancel = 0x7f0b00c8;
    public static final int pay_close = 0x7f0b00f3;
    public static final int pay_shouchong_piece = 0x7f0b00f1;
    public static final int pay_sub = 0x7f0b00c7;
    public static final int pay_viewpager = 0x7f0b0079;
    public static final int pay_viewpager_ll = 0x7f0b0078;
    public static final int per_ll = 0x7f0b007a;
    public static final int person_back_btn = 0x7f0b008c;
    public static final int person_coin_tv = 0x7f0b0083;
    public static final int person_gold_tv = 0x7f0b0088;
    public static final int person_level_tv = 0x7f0b0082;
    public static final int person_mood_edit = 0x7f0b008b;
    public static final int person_nickname_edit = 0x7f0b007e;
    public static final int person_runaway_tv = 0x7f0b0089;
    public static final int person_submit_btn = 0x7f0b007c;
    public static final int personicon_gv = 0x7f0b013a;
    public static final int personinfo_shortnb = 0x7f0b007f;
    public static final int playerinfodialog_close = 0x7f0b0145;
    public static final int pop_gridview = 0x7f0b0156;
    public static final int positiveImagev = 0x7f0b00ac;
    public static final int primarybk = 0x7f0b00f8;
    public static final int progress_loading = 0x7f0b012b;
    public static final int progress_txt = 0x7f0b012c;
    public static final int propBuyDialog = 0x7f0b00b8;
    public static final int propItemDescription = 0x7f0b0189;
    /**
     * The propItem IDs are split into two places: ImageView 0xb3, ID 0xb6 and Name 0xb7 are near
     * the start, and NumView 0x187, NumText 0x188, Description 0x189 and Price 0x18a are near the
     * end. The ticketItem entries, by contrast, are consecutive: ImageView 0xca, ID 0xcb, Name
     * 0xcc.
     */
    public static final int propItemID = 0x7f0b00b6;
    public static final int propItemImageView = 0x7f0b00b3;
    public static final int propItemName = 0x7f0b00b7;
    public static final int propItemNumText = 0x7f0b0188;
    public static final int propItemNumView = 0x7f0b0187;
    public static final int propItemPrice = 0x7f0b018a;
    public static final int prop_gridview = 0x7f0b0147;
    public static final int propdialog_close_btn = 0x7f0b0148;
    public static final int propdialog_tv_bg = 0x7f0b0146;
    /**
     * props_btn, recharge_btn, theticket_btn and shortno_btn are 0x99 to 0x9c, and
     * props_viewpager, recharge_viewpager, tickets_viewpager and shortno_layout are 0x9d to 0xa0.
     * So each of the second four is its matching _btn + 4; for example, 0x9b + 4 gives
     * tickets_viewpager.
     */
    public static final int props_btn = 0x7f0b0099;
    public static final int props_viewpager = 0x7f0b009d;
    public static final int rank_dialog_close_btn = 0x7f0b014f;
    /**
     * By index the rank_dialog ranking views run money 0x8e, level 0x8f, luck 0x90, which is not
     * the order of these lines.
     */
    public static final int rank_dialog_level_ranking_iv = 0x7f0b008f;
    public static final int rank_dialog_luck_ranking_iv = 0x7f0b0090;
    public static final int rank_dialog_money_ranking_iv = 0x7f0b008e;
    public static final int rank_dialog_titleimg = 0x7f0b0149;
    /**
     * The ranking_dialog_listitem_ IDs are split: coin 0x14b, shortno 0x14c and name 0x14d come
     * first, then num 0x150 and photo 0x151 come after ranking_dialog_lv and
     * rank_dialog_close_btn.
     */
    public static final int ranking_dialog_listitem_coin = 0x7f0b014b;
    public static final int ranking_dialog_listitem_name = 0x7f0b014d;
    public static final int ranking_dialog_listitem_num = 0x7f0b0150;
    public static final int ranking_dialog_listitem_photo = 0x7f0b0151;
    public static final int ranking_dialog_listitem_shortno = 0x7f0b014c;
    public static final int ranking_dialog_lv = 0x7f0b014e;
    public static final int ready_bottom = 0x7f0b0026;
    public static final int ready_left = 0x7f0b000d;
    public static final int ready_right = 0x7f0b0015;
    public static final int ready_top = 0x7f0b001d;
    public static final int realname = 0x7f0b00c4;
    public static final int recharge_btn = 0x7f0b009a;
    public static final int recharge_viewpager = 0x7f0b009e;
    public static final int return_hall = 0x7f0b002e;
    public static final int right_flee = 0x7f0b0013;
    public static final int right_imageview = 0x7f0b000f;
    public static final int right_level = 0x7f0b0014;
    public static final int right_nickname = 0x7f0b0010;
    public static final int right_shortnb = 0x7f0b0011;
    public static final int right_wealth = 0x7f0b0012;
    public static final int rl_lottery = 0x7f0b0055;
    public static final int send_msg = 0x7f0b00db;
    public static final int send_msg_btn = 0x7f0b012f;
    public static final int setting_close_btn = 0x7f0b0096;
    public static final int setting_effect_seekbar = 0x7f0b0094;
    /**
     * The settings views are consecutive from setting_tv_bg (0x91) through circle_button_bg,
     * setting_volume_seekbar, setting_effect_seekbar and vibrate_tg to setting_close_btn (0x96).
     */
    public static final int setting_tv_bg = 0x7f0b0091;
    public static final int setting_volume_seekbar = 0x7f0b0093;
    public static final int shortno_btn = 0x7f0b009c;
    public static final int shortno_buy_time = 0x7f0b00c1;
    /**
     * shortno_use_or_drop_btn (0x18b) and shortno_delete_btn (0x18c) hold the two highest indexes,
     * just after propItemPrice (0x18a).
     */
    public static final int shortno_delete_btn = 0x7f0b018c;
    public static final int shortno_layout = 0x7f0b00a0;
    public static final int shortno_num = 0x7f0b00c0;
    public static final int shortno_period = 0x7f0b00c2;
    public static final int shortno_search_btn = 0x7f0b0098;
    public static final int shortno_search_text = 0x7f0b0097;
    public static final int shortno_use_or_drop_btn = 0x7f0b018b;
    public static final int sliding_tv1 = 0x7f0b0152;
    public static final int slidingdrawer_edittext = 0x7f0b0153;
    public static final int slidingdrawer_sendmsg = 0x7f0b0154;
    /**
     * By index the slidingdrawerdialog_ entries run triangle 0x157, bao 0x158, set 0x159, msg
     * 0x15a, naba 0x15b, tuo 0x15c.
     */
    public static final int slidingdrawerdialog_bao = 0x7f0b0158;
    public static final int slidingdrawerdialog_msg = 0x7f0b015a;
    public static final int slidingdrawerdialog_naba = 0x7f0b015b;
    public static final int slidingdrawerdialog_set = 0x7f0b0159;
    public static final int slidingdrawerdialog_triangle = 0x7f0b0157;
    public static final int slidingdrawerdialog_tuo = 0x7f0b015c;
    public static final int specialnum_tv = 0x7f0b005f;
    public static final int splashScreen = 0x7f0b00a2;
    public static final int splash_marquee = 0x7f0b00a3;
    /**
     * tableRow1 (0x7d), tableRow2 (0x80) and tableRow3 (0x84) are first 3 and then 4 apart, with
     * person_ fields between them, so no fixed step reaches the next row.
     */
    public static final int tableRow1 = 0x7f0b007d;
    public static final int tableRow2 = 0x7f0b0080;
    public static final int tableRow3 = 0x7f0b0084;
    public static final int taskContent = 0x7f0b0162;
    public static final int taskGroupContent = 0x7f0b0161;
    public static final int taskGroupStatus = 0x7f0b015f;
    public static final int taskGroupTitle = 0x7f0b0160;
    public static final int taskGroup_rl = 0x7f0b015e;
    public static final int taskHaveDone = 0x7f0b0164;
    public static final int taskReward = 0x7f0b0163;
    public static final int taskStatus = 0x7f0b0165;
    public static final int task_elv = 0x7f0b00a5;
    public static final int task_title_image = 0x7f0b00a4;
    public static final int textView2 = 0x7f0b0081;
    public static final int theticket_btn = 0x7f0b009b;
    public static final int ticketItemID = 0x7f0b00cb;
    public static final int ticketItemImageView = 0x7f0b00ca;
    public static final int ticketItemName = 0x7f0b00cc;
    public static final int ticketPrice = 0x7f0b00c9;
    public static final int tickets_viewpager = 0x7f0b009f;
    public static final int title_close_btn = 0x7f0b0166;
    public static final int title_gridview_iamge = 0x7f0b008d;
    public static final int title_image_item = 0x7f0b0167;
    public static final int title_text_item = 0x7f0b0168;
    public static final int top_flee = 0x7f0b001b;
    public static final int top_imageview = 0x7f0b0017;
    public static final int top_level = 0x7f0b001c;
    public static final int top_nickname = 0x7f0b0018;
    public static final int top_shortnb = 0x7f0b0019;
    public static final int top_wealth = 0x7f0b001a;
    public static final int total_fan = 0x7f0b0107;
    public static final int tv_toast = 0x7f0b00b0;
    public static final int txtDescription = 0x7f0b00b5;
    public static final int txt_coin_num = 0x7f0b002c;
    public static final int txt_gold_num = 0x7f0b002d;
    /**
     * The u0_ to u3_ groups are not evenly spaced. u0 has six IDs: headimg 0xff, ll 0x100,
     * nickname 0x101, exp 0x102, coin 0x103, winorlost 0x104. u1, u2 and u3 have four each, in the
     * order headimg, nickname, coin, winorlost, starting at 0x10a, 0x10e and 0x113. u3 starts 5
     * after u2 instead of 4 because userinfo_right (0x112) lies between them. Within u1 to u3 the
     * offsets are the same: nickname +1, coin +2, winorlost +3.
     */
    public static final int u0_coin = 0x7f0b0103;
    public static final int u0_exp = 0x7f0b0102;
    public static final int u0_headimg = 0x7f0b00ff;
    public static final int u0_ll = 0x7f0b0100;
    public static final int u0_nickname = 0x7f0b0101;
    public static final int u0_winorlost = 0x7f0b0104;
    public static final int u1_coin = 0x7f0b010c;
    public static final int u1_headimg = 0x7f0b010a;
    public static final int u1_nickname = 0x7f0b010b;
    public static final int u1_winorlost = 0x7f0b010d;
    public static final int u2_coin = 0x7f0b0110;
    public static final int u2_headimg = 0x7f0b010e;
    public static final int u2_nickname = 0x7f0b010f;
    public static final int u2_winorlost = 0x7f0b0111;
    public static final int u3_coin = 0x7f0b0115;
    public static final int u3_headimg = 0x7f0b0113;
    public static final int u3_nickname = 0x7f0b0114;
    public static final int u3_winorlost = 0x7f0b0116;
    /**
     * The umeng_ IDs form three runs: umeng_common_ 0x169 to 0x170, umeng_fb_ 0x171 to 0x17f and
     * umeng_update_ 0x180 to 0x186. Within each run the index order differs from the order of
     * these lines.
     */
    public static final int umeng_common_icon_view = 0x7f0b0169;
    public static final int umeng_common_notification = 0x7f0b016d;
    public static final int umeng_common_notification_controller = 0x7f0b016a;
    public static final int umeng_common_progress_bar = 0x7f0b0170;
    public static final int umeng_common_progress_text = 0x7f0b016f;
    public static final int umeng_common_rich_notification_cancel = 0x7f0b016c;
    public static final int umeng_common_rich_notification_continue = 0x7f0b016b;
    public static final int umeng_common_title = 0x7f0b016e;
    public static final int umeng_fb_back = 0x7f0b0172;
    public static final int umeng_fb_contact_header = 0x7f0b0171;
    public static final int umeng_fb_contact_info = 0x7f0b0174;
    public static final int umeng_fb_contact_update_at = 0x7f0b0175;
    public static final int umeng_fb_conversation_contact_entry = 0x7f0b0177;
    public static final int umeng_fb_conversation_header = 0x7f0b0176;
    public static final int umeng_fb_conversation_list_wrapper = 0x7f0b0178;
    public static final int umeng_fb_conversation_umeng_logo = 0x7f0b017d;
    public static final int umeng_fb_list_reply_header = 0x7f0b017e;
    public static final int umeng_fb_reply_content = 0x7f0b017c;
    public static final int umeng_fb_reply_content_wrapper = 0x7f0b017a;
    public static final int umeng_fb_reply_date = 0x7f0b017f;
    public static final int umeng_fb_reply_list = 0x7f0b0179;
    public static final int umeng_fb_save = 0x7f0b0173;
    public static final int umeng_fb_send = 0x7f0b017b;
    public static final int umeng_update_content = 0x7f0b0182;
    public static final int umeng_update_id_cancel = 0x7f0b0185;
    public static final int umeng_update_id_check = 0x7f0b0183;
    public static final int umeng_update_id_close = 0x7f0b0181;
    public static final int umeng_update_id_ignore = 0x7f0b0186;
    public static final int umeng_update_id_ok = 0x7f0b0184;
    public static final int umeng_update_wifi_indicator = 0x7f0b0180;
    public static final int userName_tv = 0x7f0b0067;
    public static final int userbag_props_btn = 0x7f0b00a8;
    public static final int userbag_props_gridview = 0x7f0b00aa;
    public static final int userbag_shortno_btn = 0x7f0b00a9;
    public static final int userinfo_left = 0x7f0b0109;
    public static final int userinfo_right = 0x7f0b0112;
    public static final int vibrate_tg = 0x7f0b0095;
    public static final int wing = 0x7f0b00bf;
    public static final int wintitle = 0x7f0b00c3;
}
