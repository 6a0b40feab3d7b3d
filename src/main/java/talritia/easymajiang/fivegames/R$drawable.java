/*
 * Maps drawable resource names to IDs with type byte 0x02. The low 16 bits rise in line order from
 * 0x0000 at a1 to 0x0288 at zimo, across 649 entries. The order is plain string order, not numeric
 * order, so a numeric suffix does not predict an ID: digits sort character by character, which
 * puts a10 to a19 between a1 and a2. Groups of names whose suffixes are single digits or
 * zero-padded do get consecutive IDs; the comments below give the base and step for each such
 * group and show where a step breaks.
 */
package talritia.easymajiang.fivegames;

/**
 * The final class holds only static int constants and no state, and javac inlines each value where
 * it is used. Because every field is a plain int, the compiler also accepts a drawable ID where a
 * layout, string or view ID is expected, and the mix-up shows only at run time.
 */
public final class R$drawable {
    /**
     * a1 to a31 are in string order: a1 is 0x7f020000, a10 to a19 are 0x01 to 0x0a, a2 is 0x0b,
     * a20 to a29 are 0x0c to 0x15, a3 is 0x16, a30 and a31 are 0x17 and 0x18, and a4 to a9 are
     * 0x19 to 0x1e. So aN is not a1 + N − 1: for N = 2 that sum gives 0x7f020001, which is a10.
     */
    public static final int a1 = 0x7f020000;
    public static final int a10 = 0x7f020001;
    public static final int a11 = 0x7f020002;
    public static final int a12 = 0x7f020003;
    public static final int a13 = 0x7f020004;
    public static final int a14 = 0x7f020005;
    public static final int a15 = 0x7f020006;
    public static final int a16 = 0x7f020007;
    public static final int a17 = 0x7f020008;
    public static final int a18 = 0x7f020009;
    public static final int a19 = 0x7f02000a;
    public static final int a2 = 0x7f02000b;
    public static final int a20 = 0x7f02000c;
    public static final int a21 = 0x7f02000d;
    public static final int a22 = 0x7f02000e;
    public static final int a23 = 0x7f02000f;
    public static final int a24 = 0x7f020010;
    public static final int a25 = 0x7f020011;
    public static final int a26 = 0x7f020012;
    public static final int a27 = 0x7f020013;
    public static final int a28 = 0x7f020014;
    public static final int a29 = 0x7f020015;
    public static final int a3 = 0x7f020016;
    public static final int a30 = 0x7f020017;
    public static final int a31 = 0x7f020018;
    public static final int a4 = 0x7f020019;
    public static final int a5 = 0x7f02001a;
    public static final int a6 = 0x7f02001b;
    public static final int a7 = 0x7f02001c;
    public static final int a8 = 0x7f02001d;
    public static final int a9 = 0x7f02001e;
    public static final int activity_bg = 0x7f02001f;
    public static final int activity_bottom_bg = 0x7f020020;
    public static final int activity_content_bg = 0x7f020021;
    public static final int activity_item_content_bg = 0x7f020022;
    /**
     * angang1 to angang6 have one-digit suffixes, so they are consecutive: angangN is 0x7f020022 +
     * N, which gives 0x7f020023 for N = 1 and 0x7f020028 for N = 6.
     */
    public static final int angang1 = 0x7f020023;
    public static final int angang2 = 0x7f020024;
    public static final int angang3 = 0x7f020025;
    public static final int angang4 = 0x7f020026;
    public static final int angang5 = 0x7f020027;
    public static final int angang6 = 0x7f020028;
    /**
     * anim_quan_N is 0x7f020028 + N for N from 1 to 4, so the four entries span 0x29 to 0x2c.
     */
    public static final int anim_quan_1 = 0x7f020029;
    public static final int anim_quan_2 = 0x7f02002a;
    public static final int anim_quan_3 = 0x7f02002b;
    public static final int anim_quan_4 = 0x7f02002c;
    /**
     * animation_coin_got_N is 0x7f02002c + N for N from 1 to 8; N = 8 gives 0x7f020034.
     */
    public static final int animation_coin_got_1 = 0x7f02002d;
    public static final int animation_coin_got_2 = 0x7f02002e;
    public static final int animation_coin_got_3 = 0x7f02002f;
    public static final int animation_coin_got_4 = 0x7f020030;
    public static final int animation_coin_got_5 = 0x7f020031;
    public static final int animation_coin_got_6 = 0x7f020032;
    public static final int animation_coin_got_7 = 0x7f020033;
    public static final int animation_coin_got_8 = 0x7f020034;
    public static final int arrow_left = 0x7f020035;
    public static final int arrow_right = 0x7f020036;
    public static final int back_close = 0x7f020037;
    public static final int back_open = 0x7f020038;
    public static final int back_pay_btn_bg = 0x7f020039;
    public static final int badge_bg = 0x7f02003a;
    public static final int bag_press = 0x7f02003b;
    public static final int bag_unpress = 0x7f02003c;
    public static final int base_dialog_bg = 0x7f02003d;
    public static final int base_toast_bg = 0x7f02003e;
    public static final int bg = 0x7f02003f;
    public static final int bg_loading_txt = 0x7f020040;
    public static final int bg_login_mask = 0x7f020041;
    public static final int btn_bg = 0x7f020042;
    public static final int btn_ready = 0x7f020043;
    public static final int btn_ready_cancle = 0x7f020044;
    public static final int bugle_unpress = 0x7f020045;
    public static final int button_changetable = 0x7f020046;
    public static final int button_leave = 0x7f020047;
    public static final int buy_btn = 0x7f020048;
    public static final int buy_ok = 0x7f020049;
    /**
     * cN is 0x7f02004a + N, from c0 at 0x7f02004a to c9 at 0x7f020053. The formula holds because
     * every suffix here is one digit, from 0 to 9.
     */
    public static final int c0 = 0x7f02004a;
    public static final int c1 = 0x7f02004b;
    public static final int c2 = 0x7f02004c;
    public static final int c3 = 0x7f02004d;
    public static final int c4 = 0x7f02004e;
    public static final int c5 = 0x7f02004f;
    public static final int c6 = 0x7f020050;
    public static final int c7 = 0x7f020051;
    public static final int c8 = 0x7f020052;
    public static final int c9 = 0x7f020053;
    public static final int camera = 0x7f020054;
    public static final int cancel = 0x7f020055;
    public static final int chat_lv_bg = 0x7f020056;
    public static final int chatdialog_bottom = 0x7f020057;
    public static final int chatdialog_right = 0x7f020058;
    public static final int chatdialog_top = 0x7f020059;
    public static final int checkin_bg = 0x7f02005a;
    /**
     * chiN is 0x7f02005a + N for N from 1 to 5, ending at 0x7f02005f.
     */
    public static final int chi1 = 0x7f02005b;
    public static final int chi2 = 0x7f02005c;
    public static final int chi3 = 0x7f02005d;
    public static final int chi4 = 0x7f02005e;
    public static final int chi5 = 0x7f02005f;
    public static final int child_background = 0x7f020060;
    public static final int circular_bead = 0x7f020061;
    /**
     * This clock is a drawable, 0x7f020062; R$color.clock is a separate resource with the value
     * 0x7f060009. Both are int, so code that uses one in place of the other still compiles.
     */
    public static final int clock = 0x7f020062;
    public static final int coin = 0x7f020063;
    /**
     * coin10000, coin2000 and coin40000 are in string order, so 10000 (0x64) comes before 2000
     * (0x65) and 40000 (0x66). Their ID order therefore does not follow the size of the amounts.
     */
    public static final int coin10000 = 0x7f020064;
    public static final int coin2000 = 0x7f020065;
    public static final int coin40000 = 0x7f020066;
    public static final int coin_icon = 0x7f020067;
    public static final int coin_zi = 0x7f020068;
    public static final int confirm = 0x7f020069;
    public static final int delete_shortno_ok = 0x7f02006a;
    /**
     * The unsuffixed desktop_quick_pay (0x6b) sorts before desktop_quick_pay_press (0x6c) and
     * desktop_quick_pay_unpress (0x6d) because it is a prefix of both.
     */
    public static final int desktop_quick_pay = 0x7f02006b;
    public static final int desktop_quick_pay_press = 0x7f02006c;
    public static final int desktop_quick_pay_unpress = 0x7f02006d;
    /**
     * dialog_girl_01 to dialog_girl_32 are zero-padded, so string order and numeric order agree.
     * dialog_girl_NN is 0x7f02006d + NN: 01 gives 0x7f02006e and 32 gives 0x7f02008d.
     */
    public static final int dialog_girl_01 = 0x7f02006e;
    public static final int dialog_girl_02 = 0x7f02006f;
    public static final int dialog_girl_03 = 0x7f020070;
    public static final int dialog_girl_04 = 0x7f020071;
    public static final int dialog_girl_05 = 0x7f020072;
    public static final int dialog_girl_06 = 0x7f020073;
    public static final int dialog_girl_07 = 0x7f020074;
    public static final int dialog_girl_08 = 0x7f020075;
    public static final int dialog_girl_09 = 0x7f020076;
    public static final int dialog_girl_10 = 0x7f020077;
    public static final int dialog_girl_11 = 0x7f020078;
    public static final int dialog_girl_12 = 0x7f020079;
    public static final int dialog_girl_13 = 0x7f02007a;
    public static final int dialog_girl_14 = 0x7f02007b;
    public static final int dialog_girl_15 = 0x7f02007c;
    public static final int dialog_girl_16 = 0x7f02007d;
    public static final int dialog_girl_17 = 0x7f02007e;
    public static final int dialog_girl_18 = 0x7f02007f;
    public static final int dialog_girl_19 = 0x7f020080;
    public static final int dialog_girl_20 = 0x7f020081;
    public static final int dialog_girl_21 = 0x7f020082;
    public static final int dialog_girl_22 = 0x7f020083;
    public static final int dialog_girl_23 = 0x7f020084;
    public static final int dialog_girl_24 = 0x7f020085;
    public static final int dialog_girl_25 = 0x7f020086;
    public static final int dialog_girl_26 = 0x7f020087;
    public static final int dialog_girl_27 = 0x7f020088;
    public static final int dialog_girl_28 = 0x7f020089;
    public static final int dialog_girl_29 = 0x7f02008a;
    public static final int dialog_girl_30 = 0x7f02008b;
    public static final int dialog_girl_31 = 0x7f02008c;
    public static final int dialog_girl_32 = 0x7f02008d;
    public static final int dialogbk = 0x7f02008e;
    public static final int discard_animation = 0x7f02008f;
    public static final int doublecoin = 0x7f020090;
    public static final int doubleexperience = 0x7f020091;
    public static final int drop_shortno_ok = 0x7f020092;
    public static final int dropdown = 0x7f020093;
    public static final int dropdown_expand = 0x7f020094;
    public static final int event_title = 0x7f020095;
    public static final int expand_indicator = 0x7f020096;
    public static final int expression_btn_bg = 0x7f020097;
    public static final int expression_left = 0x7f020098;
    public static final int expression_right = 0x7f020099;
    public static final int expression_title_bg = 0x7f02009a;
    /**
     * faceN is 0x7f02009b + N for N from 0 to 8. face_bg (0xa4) and face_close (0xa5) come right
     * after face8 because '_' sorts after the digits. R$id also declares face1 to face8, but with
     * other values: its face1 is 0x7f0b00e7, while this one is 0x7f02009c.
     */
    public static final int face0 = 0x7f02009b;
    public static final int face1 = 0x7f02009c;
    public static final int face2 = 0x7f02009d;
    public static final int face3 = 0x7f02009e;
    public static final int face4 = 0x7f02009f;
    public static final int face5 = 0x7f0200a0;
    public static final int face6 = 0x7f0200a1;
    public static final int face7 = 0x7f0200a2;
    public static final int face8 = 0x7f0200a3;
    public static final int face_bg = 0x7f0200a4;
    public static final int face_close = 0x7f0200a5;
    /**
     * fan_bgN is 0x7f0200a5 + N for N from 1 to 3.
     */
    public static final int fan_bg1 = 0x7f0200a6;
    public static final int fan_bg2 = 0x7f0200a7;
    public static final int fan_bg3 = 0x7f0200a8;
    public static final int fast_pay_close = 0x7f0200a9;
    /**
     * The weekday names are spread through the class in alphabetical order: friday 0xaa, monday
     * 0x199, saturday 0x1d6, sunday 0x1f5, thursday 0x1fe, tuesday 0x239, wednesday 0x283. So
     * neither their IDs nor their positions follow the order of the week.
     */
    public static final int friday = 0x7f0200aa;
    public static final int game_bag = 0x7f0200ab;
    public static final int game_result_bg = 0x7f0200ac;
    public static final int game_result_info_bg = 0x7f0200ad;
    public static final int gamelobbybk = 0x7f0200ae;
    public static final int gamelobbybk_hot = 0x7f0200af;
    public static final int gameresult_leave_btn_bg = 0x7f0200b0;
    public static final int gameresult_leave_btn_bg_press = 0x7f0200b1;
    public static final int gameresult_leave_btn_bg_unpress = 0x7f0200b2;
    public static final int gameresult_lottery = 0x7f0200b3;
    public static final int gameresult_my = 0x7f0200b4;
    public static final int gameresult_next_btn_bg = 0x7f0200b5;
    public static final int gameresult_next_btn_bg_press = 0x7f0200b6;
    public static final int gameresult_next_btn_bg_unpress = 0x7f0200b7;
    public static final int gameresult_other = 0x7f0200b8;
    public static final int gameresult_wintile = 0x7f0200b9;
    public static final int gameresultbg = 0x7f0200ba;
    /**
     * gangN is 0x7f0200ba + N for N from 1 to 9, ending at 0x7f0200c3. Index 0xba itself belongs
     * to gameresultbg.
     */
    public static final int gang1 = 0x7f0200bb;
    public static final int gang2 = 0x7f0200bc;
    public static final int gang3 = 0x7f0200bd;
    public static final int gang4 = 0x7f0200be;
    public static final int gang5 = 0x7f0200bf;
    public static final int gang6 = 0x7f0200c0;
    public static final int gang7 = 0x7f0200c1;
    public static final int gang8 = 0x7f0200c2;
    public static final int gang9 = 0x7f0200c3;
    public static final int gb_icon = 0x7f0200c4;
    public static final int gb_icon_notification = 0x7f0200c5;
    public static final int gold = 0x7f0200c6;
    public static final int gold_bg = 0x7f0200c7;
    public static final int gold_icon = 0x7f0200c8;
    public static final int gold_zi = 0x7f0200c9;
    public static final int goldbk_1 = 0x7f0200ca;
    /**
     * goto_recharge_btn_bg, _close and _open are consecutive (0xcb to 0xcd). The same btn_bg,
     * close, open run repeats for recharge (0x1c6 to 0x1c8), return_hall (0x1cf to 0x1d1) and
     * ticket (0x1ff to 0x201). The shortno_ set breaks it: btn_bg 0x1ea, close 0x1ec and open
     * 0x1ee alternate with shortno_buy and shortno_list_item_bg.
     */
    public static final int goto_recharge_btn_bg = 0x7f0200cb;
    public static final int goto_recharge_close = 0x7f0200cc;
    public static final int goto_recharge_open = 0x7f0200cd;
    /**
     * ground_img_N is 0x7f0200cd + N only for N from 1 to 3. ground_img_999 is 0x7f0200d1 because
     * '9' sorts after '3', and ground_img_local (0xd2), the pair_1 to 3 entries (0xd3 to 0xd5) and
     * the sc_1 to 3 entries (0xd6 to 0xd8) follow it.
     */
    public static final int ground_img_1 = 0x7f0200ce;
    public static final int ground_img_2 = 0x7f0200cf;
    public static final int ground_img_3 = 0x7f0200d0;
    public static final int ground_img_999 = 0x7f0200d1;
    public static final int ground_img_local = 0x7f0200d2;
    public static final int ground_img_pair_1 = 0x7f0200d3;
    public static final int ground_img_pair_2 = 0x7f0200d4;
    public static final int ground_img_pair_3 = 0x7f0200d5;
    public static final int ground_img_sc_1 = 0x7f0200d6;
    public static final int ground_img_sc_2 = 0x7f0200d7;
    public static final int ground_img_sc_3 = 0x7f0200d8;
    public static final int ground_lock = 0x7f0200d9;
    public static final int guide_finish = 0x7f0200da;
    public static final int guide_game_result = 0x7f0200db;
    public static final int guide_ground = 0x7f0200dc;
    /**
     * The guide_hand entries alternate between a and b: guide_hand_Na is 0x7f0200db + 2N, and
     * guide_hand_Nb is one more. For N = 3, b gives 0x7f0200e2.
     */
    public static final int guide_hand_1a = 0x7f0200dd;
    public static final int guide_hand_1b = 0x7f0200de;
    public static final int guide_hand_2a = 0x7f0200df;
    public static final int guide_hand_2b = 0x7f0200e0;
    public static final int guide_hand_3a = 0x7f0200e1;
    public static final int guide_hand_3b = 0x7f0200e2;
    /**
     * guide_mxl_N is 0x7f0200e3 + N for N from 0 to 5.
     */
    public static final int guide_mxl_0 = 0x7f0200e3;
    public static final int guide_mxl_1 = 0x7f0200e4;
    public static final int guide_mxl_2 = 0x7f0200e5;
    public static final int guide_mxl_3 = 0x7f0200e6;
    public static final int guide_mxl_4 = 0x7f0200e7;
    public static final int guide_mxl_5 = 0x7f0200e8;
    public static final int guide_quit = 0x7f0200e9;
    public static final int guide_tip_bg = 0x7f0200ea;
    public static final int guide_tip_bg_l = 0x7f0200eb;
    public static final int hall_bg = 0x7f0200ec;
    /**
     * bag, event and task have four hall_btn_ entries each, in the order base, _on, _press,
     * _unpress: bag is 0xee to 0xf1, event 0xf2 to 0xf5, task 0x109 to 0x10c. guaguale, pay,
     * quick, rank and shop have three each (base, _press, _unpress). addcoin (0xed), exit (0xf6),
     * help (0xfa), more (0xfb) and settings (0x105) have one each.
     */
    public static final int hall_btn_addcoin = 0x7f0200ed;
    public static final int hall_btn_bag = 0x7f0200ee;
    public static final int hall_btn_bag_on = 0x7f0200ef;
    public static final int hall_btn_bag_press = 0x7f0200f0;
    public static final int hall_btn_bag_unpress = 0x7f0200f1;
    public static final int hall_btn_event = 0x7f0200f2;
    public static final int hall_btn_event_on = 0x7f0200f3;
    public static final int hall_btn_event_press = 0x7f0200f4;
    public static final int hall_btn_event_unpress = 0x7f0200f5;
    public static final int hall_btn_exit = 0x7f0200f6;
    public static final int hall_btn_guaguale = 0x7f0200f7;
    public static final int hall_btn_guaguale_press = 0x7f0200f8;
    public static final int hall_btn_guaguale_unpress = 0x7f0200f9;
    public static final int hall_btn_help = 0x7f0200fa;
    public static final int hall_btn_more = 0x7f0200fb;
    public static final int hall_btn_pay = 0x7f0200fc;
    public static final int hall_btn_pay_press = 0x7f0200fd;
    public static final int hall_btn_pay_unpress = 0x7f0200fe;
    public static final int hall_btn_quick = 0x7f0200ff;
    public static final int hall_btn_quick_press = 0x7f020100;
    public static final int hall_btn_quick_unpress = 0x7f020101;
    public static final int hall_btn_rank = 0x7f020102;
    public static final int hall_btn_rank_press = 0x7f020103;
    public static final int hall_btn_rank_unpress = 0x7f020104;
    public static final int hall_btn_settings = 0x7f020105;
    public static final int hall_btn_shop = 0x7f020106;
    public static final int hall_btn_shop_press = 0x7f020107;
    public static final int hall_btn_shop_unpress = 0x7f020108;
    public static final int hall_btn_task = 0x7f020109;
    public static final int hall_btn_task_on = 0x7f02010a;
    public static final int hall_btn_task_press = 0x7f02010b;
    public static final int hall_btn_task_unpress = 0x7f02010c;
    public static final int hall_iv_designation = 0x7f02010d;
    public static final int hall_iv_level = 0x7f02010e;
    public static final int hall_iv_name = 0x7f02010f;
    public static final int hall_point = 0x7f020110;
    /**
     * For expert, feedback, introduce, middle, newbie and primary, the help_ entries come in runs
     * of three in the order btn_bg, close, open. These runs cover 0x111 to 0x122, and help_title
     * follows at 0x123.
     */
    public static final int help_expert_btn_bg = 0x7f020111;
    public static final int help_expert_close = 0x7f020112;
    public static final int help_expert_open = 0x7f020113;
    public static final int help_feedback_btn_bg = 0x7f020114;
    public static final int help_feedback_close = 0x7f020115;
    public static final int help_feedback_open = 0x7f020116;
    public static final int help_introduce_btn_bg = 0x7f020117;
    public static final int help_introduce_close = 0x7f020118;
    public static final int help_introduce_open = 0x7f020119;
    public static final int help_middle_btn_bg = 0x7f02011a;
    public static final int help_middle_close = 0x7f02011b;
    public static final int help_middle_open = 0x7f02011c;
    public static final int help_newbie_btn_bg = 0x7f02011d;
    public static final int help_newbie_close = 0x7f02011e;
    public static final int help_newbie_open = 0x7f02011f;
    public static final int help_primary_btn_bg = 0x7f020120;
    public static final int help_primary_close = 0x7f020121;
    public static final int help_primary_open = 0x7f020122;
    public static final int help_title = 0x7f020123;
    public static final int horn = 0x7f020124;
    /**
     * huN is 0x7f020124 + N for N from 1 to 6. Index 0x124 itself is horn.
     */
    public static final int hu1 = 0x7f020125;
    public static final int hu2 = 0x7f020126;
    public static final int hu3 = 0x7f020127;
    public static final int hu4 = 0x7f020128;
    public static final int hu5 = 0x7f020129;
    public static final int hu6 = 0x7f02012a;
    public static final int huangzhuang = 0x7f02012b;
    public static final int huangzhuang_bg = 0x7f02012c;
    /**
     * huazhuN is 0x7f02012c + N for N from 1 to 6. Index 0x12c is huangzhuang_bg.
     */
    public static final int huazhu1 = 0x7f02012d;
    public static final int huazhu2 = 0x7f02012e;
    public static final int huazhu3 = 0x7f02012f;
    public static final int huazhu4 = 0x7f020130;
    public static final int huazhu5 = 0x7f020131;
    public static final int huazhu6 = 0x7f020132;
    public static final int img_pay_shouchong = 0x7f020133;
    public static final int img_yuan = 0x7f020134;
    public static final int info_title = 0x7f020135;
    public static final int input_bg = 0x7f020136;
    public static final int iphone5s = 0x7f020137;
    public static final int lackofbalance = 0x7f020138;
    public static final int leave = 0x7f020139;
    public static final int level_rank_bg = 0x7f02013a;
    public static final int level_rank_dialog_bg = 0x7f02013b;
    /**
     * loading_01 to loading_09 are zero-padded, so loading_0N is 0x7f02013b + N, from 0x13c to
     * 0x144.
     */
    public static final int loading_01 = 0x7f02013c;
    public static final int loading_02 = 0x7f02013d;
    public static final int loading_03 = 0x7f02013e;
    public static final int loading_04 = 0x7f02013f;
    public static final int loading_05 = 0x7f020140;
    public static final int loading_06 = 0x7f020141;
    public static final int loading_07 = 0x7f020142;
    public static final int loading_08 = 0x7f020143;
    public static final int loading_09 = 0x7f020144;
    public static final int login = 0x7f020145;
    public static final int lottery = 0x7f020146;
    public static final int lottery_area = 0x7f020147;
    public static final int lottery_back = 0x7f020148;
    public static final int lottery_bg = 0x7f020149;
    /**
     * lottery_btn (0x14a), lottery_btn_1 (0x14b) and lottery_btn_again (0x14c) are in this order
     * because '1' sorts before 'a'.
     */
    public static final int lottery_btn = 0x7f02014a;
    public static final int lottery_btn_1 = 0x7f02014b;
    public static final int lottery_btn_again = 0x7f02014c;
    public static final int lottery_coin_img = 0x7f02014d;
    public static final int lottery_coin_img_small = 0x7f02014e;
    public static final int lottery_coin_txt = 0x7f02014f;
    public static final int lottery_go_and_lock = 0x7f020150;
    public static final int lottery_go_and_lock_again = 0x7f020151;
    public static final int lottery_gold_img = 0x7f020152;
    public static final int lottery_gold_img_small = 0x7f020153;
    public static final int lottery_gold_txt = 0x7f020154;
    public static final int lottery_mask_img = 0x7f020155;
    public static final int lottery_mcjg = 0x7f020156;
    public static final int lottery_title = 0x7f020157;
    public static final int lottery_winning_img = 0x7f020158;
    public static final int luck_rank_bg = 0x7f020159;
    public static final int luck_rank_dialog_bg = 0x7f02015a;
    /**
     * lv1 to lv50 are in string order: lv1 0x15b, lv10 to lv19 0x15c to 0x165, lv2 0x166, lv20 to
     * lv29 0x167 to 0x170, lv3 0x171, lv30 to lv39 0x172 to 0x17b, lv4 0x17c, lv40 to lv49 0x17d
     * to 0x186, lv5 0x187, lv50 0x188, lv6 to lv9 0x189 to 0x18c. Adding L − 1 to lv1 does not
     * give level L: for L = 2 it lands on lv10.
     */
    public static final int lv1 = 0x7f02015b;
    public static final int lv10 = 0x7f02015c;
    public static final int lv11 = 0x7f02015d;
    public static final int lv12 = 0x7f02015e;
    public static final int lv13 = 0x7f02015f;
    public static final int lv14 = 0x7f020160;
    public static final int lv15 = 0x7f020161;
    public static final int lv16 = 0x7f020162;
    public static final int lv17 = 0x7f020163;
    public static final int lv18 = 0x7f020164;
    public static final int lv19 = 0x7f020165;
    public static final int lv2 = 0x7f020166;
    public static final int lv20 = 0x7f020167;
    public static final int lv21 = 0x7f020168;
    public static final int lv22 = 0x7f020169;
    public static final int lv23 = 0x7f02016a;
    public static final int lv24 = 0x7f02016b;
    public static final int lv25 = 0x7f02016c;
    public static final int lv26 = 0x7f02016d;
    public static final int lv27 = 0x7f02016e;
    public static final int lv28 = 0x7f02016f;
    public static final int lv29 = 0x7f020170;
    public static final int lv3 = 0x7f020171;
    public static final int lv30 = 0x7f020172;
    public static final int lv31 = 0x7f020173;
    public static final int lv32 = 0x7f020174;
    public static final int lv33 = 0x7f020175;
    public static final int lv34 = 0x7f020176;
    public static final int lv35 = 0x7f020177;
    public static final int lv36 = 0x7f020178;
    public static final int lv37 = 0x7f020179;
    public static final int lv38 = 0x7f02017a;
    public static final int lv39 = 0x7f02017b;
    public static final int lv4 = 0x7f02017c;
    public static final int lv40 = 0x7f02017d;
    public static final int lv41 = 0x7f02017e;
    public static final int lv42 = 0x7f02017f;
    public static final int lv43 = 0x7f020180;
    public static final int lv44 = 0x7f020181;
    public static final int lv45 = 0x7f020182;
    public static final int lv46 = 0x7f020183;
    public static final int lv47 = 0x7f020184;
    public static final int lv48 = 0x7f020185;
    public static final int lv49 = 0x7f020186;
    public static final int lv5 = 0x7f020187;
    public static final int lv50 = 0x7f020188;
    public static final int lv6 = 0x7f020189;
    public static final int lv7 = 0x7f02018a;
    public static final int lv8 = 0x7f02018b;
    public static final int lv9 = 0x7f02018c;
    public static final int message_close = 0x7f02018d;
    public static final int message_tv_bg = 0x7f02018e;
    public static final int military = 0x7f02018f;
    public static final int milletmobile = 0x7f020190;
    /**
     * minggangN is 0x7f020190 + N for N from 1 to 8. Index 0x190 is milletmobile.
     */
    public static final int minggang1 = 0x7f020191;
    public static final int minggang2 = 0x7f020192;
    public static final int minggang3 = 0x7f020193;
    public static final int minggang4 = 0x7f020194;
    public static final int minggang5 = 0x7f020195;
    public static final int minggang6 = 0x7f020196;
    public static final int minggang7 = 0x7f020197;
    public static final int minggang8 = 0x7f020198;
    public static final int monday = 0x7f020199;
    public static final int money_rank_bg = 0x7f02019a;
    public static final int mood = 0x7f02019b;
    public static final int msg_unpress = 0x7f02019c;
    public static final int nickname_bg = 0x7f02019d;
    public static final int notice_bg = 0x7f02019e;
    public static final int notice_close = 0x7f02019f;
    public static final int notice_title = 0x7f0201a0;
    public static final int now_price = 0x7f0201a1;
    public static final int old_price = 0x7f0201a2;
    public static final int pay_amcount_bg = 0x7f0201a3;
    public static final int pay_close = 0x7f0201a4;
    public static final int pay_display_bg = 0x7f0201a5;
    public static final int pay_shouchong = 0x7f0201a6;
    public static final int pay_toast_bg = 0x7f0201a7;
    public static final int paytitle = 0x7f0201a8;
    /**
     * pengN is 0x7f0201a8 + N for N from 1 to 6. Index 0x1a8 is paytitle.
     */
    public static final int peng1 = 0x7f0201a9;
    public static final int peng2 = 0x7f0201aa;
    public static final int peng3 = 0x7f0201ab;
    public static final int peng4 = 0x7f0201ac;
    public static final int peng5 = 0x7f0201ad;
    public static final int peng6 = 0x7f0201ae;
    public static final int playerinfo_bg = 0x7f0201af;
    public static final int playerinfo_coin = 0x7f0201b0;
    public static final int playerinfo_dianpao = 0x7f0201b1;
    public static final int playerinfo_fight = 0x7f0201b2;
    public static final int playerinfo_gold = 0x7f0201b3;
    public static final int playerinfo_mood = 0x7f0201b4;
    public static final int playerinfo_run = 0x7f0201b5;
    public static final int playerinfo_share = 0x7f0201b6;
    public static final int playerinfo_shortnb = 0x7f0201b7;
    public static final int playerinfo_submit = 0x7f0201b8;
    public static final int props_btn_bg = 0x7f0201b9;
    public static final int props_close = 0x7f0201ba;
    public static final int props_dialog_bg = 0x7f0201bb;
    public static final int props_open = 0x7f0201bc;
    public static final int props_use_ok = 0x7f0201bd;
    public static final int qiandaoquan = 0x7f0201be;
    public static final int quit = 0x7f0201bf;
    /**
     * Alphabetical order puts rank_list_top_line (0x1c1) between rank_first (0x1c0) and
     * rank_second (0x1c2), so the three rank places are not consecutive IDs. rank_third is 0x1c3.
     */
    public static final int rank_first = 0x7f0201c0;
    public static final int rank_list_top_line = 0x7f0201c1;
    public static final int rank_second = 0x7f0201c2;
    public static final int rank_third = 0x7f0201c3;
    public static final int rank_title = 0x7f0201c4;
    public static final int ready = 0x7f0201c5;
    public static final int recharge_btn_bg = 0x7f0201c6;
    public static final int recharge_close = 0x7f0201c7;
    public static final int recharge_open = 0x7f0201c8;
    /**
     * In string order rechargeable10 is 0x1c9, rechargeable100 0x1ca, rechargeable30 0x1cb and
     * rechargeable50 0x1cc, so 100 comes before 30.
     */
    public static final int rechargeable10 = 0x7f0201c9;
    public static final int rechargeable100 = 0x7f0201ca;
    public static final int rechargeable30 = 0x7f0201cb;
    public static final int rechargeable50 = 0x7f0201cc;
    public static final int result3_pay = 0x7f0201cd;
    public static final int retry = 0x7f0201ce;
    public static final int return_hall_btn_bg = 0x7f0201cf;
    public static final int return_hall_close = 0x7f0201d0;
    public static final int return_hall_open = 0x7f0201d1;
    public static final int rich_rank_dialog_bg = 0x7f0201d2;
    public static final int run = 0x7f0201d3;
    public static final int runaway = 0x7f0201d4;
    public static final int sale_price = 0x7f0201d5;
    public static final int saturday = 0x7f0201d6;
    public static final int search_bg = 0x7f0201d7;
    public static final int seekbar_and_input_bg = 0x7f0201d8;
    public static final int seekbar_bg_xml = 0x7f0201d9;
    public static final int send_message_bg = 0x7f0201da;
    public static final int send_msg = 0x7f0201db;
    public static final int set_unpress = 0x7f0201dc;
    public static final int setting_circle_bg = 0x7f0201dd;
    public static final int setting_close_bg = 0x7f0201de;
    public static final int setting_dialog_bg = 0x7f0201df;
    public static final int setting_effect_bg = 0x7f0201e0;
    public static final int setting_seekbar_progress_bg = 0x7f0201e1;
    public static final int setting_sound_off_bg = 0x7f0201e2;
    public static final int setting_sound_on_bg = 0x7f0201e3;
    public static final int setting_thumb_seebar = 0x7f0201e4;
    public static final int setting_volume_bg = 0x7f0201e5;
    public static final int sharelayer_bg = 0x7f0201e6;
    public static final int shine_bg = 0x7f0201e7;
    public static final int shopping_title = 0x7f0201e8;
    public static final int shortnb = 0x7f0201e9;
    public static final int shortno_btn_bg = 0x7f0201ea;
    public static final int shortno_buy = 0x7f0201eb;
    public static final int shortno_close = 0x7f0201ec;
    public static final int shortno_list_item_bg = 0x7f0201ed;
    public static final int shortno_open = 0x7f0201ee;
    public static final int shortno_search = 0x7f0201ef;
    public static final int shortno_use_ok = 0x7f0201f0;
    public static final int shortnumber = 0x7f0201f1;
    public static final int slidingdrawerdialog_bg = 0x7f0201f2;
    public static final int slotmachine_bg = 0x7f0201f3;
    public static final int standalone = 0x7f0201f4;
    public static final int sunday = 0x7f0201f5;
    public static final int task_complete = 0x7f0201f6;
    public static final int task_get_prize = 0x7f0201f7;
    public static final int task_list_item_content_bg = 0x7f0201f8;
    public static final int task_title = 0x7f0201f9;
    public static final int text_bg = 0x7f0201fa;
    public static final int text_send = 0x7f0201fb;
    public static final int textview_bg = 0x7f0201fc;
    public static final int thetickesucceed = 0x7f0201fd;
    public static final int thursday = 0x7f0201fe;
    public static final int ticket_btn_bg = 0x7f0201ff;
    public static final int ticket_close = 0x7f020200;
    public static final int ticket_open = 0x7f020201;
    public static final int title = 0x7f020202;
    /**
     * title is 0x7f020202 and titleN is 0x7f020202 + N for N from 1 to 6, so the unsuffixed name
     * is the N = 0 case of one run.
     */
    public static final int title1 = 0x7f020203;
    public static final int title2 = 0x7f020204;
    public static final int title3 = 0x7f020205;
    public static final int title4 = 0x7f020206;
    public static final int title5 = 0x7f020207;
    public static final int title6 = 0x7f020208;
    /**
     * title_dark_img_1 to _22 are in string order: _1 0x209, _10 to _19 0x20a to 0x213, _2 0x214,
     * _20 to _22 0x215 to 0x217, _3 to _9 0x218 to 0x21e.
     */
    public static final int title_dark_img_1 = 0x7f020209;
    public static final int title_dark_img_10 = 0x7f02020a;
    public static final int title_dark_img_11 = 0x7f02020b;
    public static final int title_dark_img_12 = 0x7f02020c;
    public static final int title_dark_img_13 = 0x7f02020d;
    public static final int title_dark_img_14 = 0x7f02020e;
    public static final int title_dark_img_15 = 0x7f02020f;
    public static final int title_dark_img_16 = 0x7f020210;
    public static final int title_dark_img_17 = 0x7f020211;
    public static final int title_dark_img_18 = 0x7f020212;
    public static final int title_dark_img_19 = 0x7f020213;
    public static final int title_dark_img_2 = 0x7f020214;
    public static final int title_dark_img_20 = 0x7f020215;
    public static final int title_dark_img_21 = 0x7f020216;
    public static final int title_dark_img_22 = 0x7f020217;
    public static final int title_dark_img_3 = 0x7f020218;
    public static final int title_dark_img_4 = 0x7f020219;
    public static final int title_dark_img_5 = 0x7f02021a;
    public static final int title_dark_img_6 = 0x7f02021b;
    public static final int title_dark_img_7 = 0x7f02021c;
    public static final int title_dark_img_8 = 0x7f02021d;
    public static final int title_dark_img_9 = 0x7f02021e;
    public static final int title_flag = 0x7f02021f;
    /**
     * title_img_ uses the same 22 suffixes as title_dark_img_, and only title_flag (0x21f) lies
     * between the two sets. So title_img_N is title_dark_img_N + 0x17 for every N: _1 is 0x209 +
     * 0x17 = 0x220, and _9 is 0x21e + 0x17 = 0x235.
     */
    public static final int title_img_1 = 0x7f020220;
    public static final int title_img_10 = 0x7f020221;
    public static final int title_img_11 = 0x7f020222;
    public static final int title_img_12 = 0x7f020223;
    public static final int title_img_13 = 0x7f020224;
    public static final int title_img_14 = 0x7f020225;
    public static final int title_img_15 = 0x7f020226;
    public static final int title_img_16 = 0x7f020227;
    public static final int title_img_17 = 0x7f020228;
    public static final int title_img_18 = 0x7f020229;
    public static final int title_img_19 = 0x7f02022a;
    public static final int title_img_2 = 0x7f02022b;
    public static final int title_img_20 = 0x7f02022c;
    public static final int title_img_21 = 0x7f02022d;
    public static final int title_img_22 = 0x7f02022e;
    public static final int title_img_3 = 0x7f02022f;
    public static final int title_img_4 = 0x7f020230;
    public static final int title_img_5 = 0x7f020231;
    public static final int title_img_6 = 0x7f020232;
    public static final int title_img_7 = 0x7f020233;
    public static final int title_img_8 = 0x7f020234;
    public static final int title_img_9 = 0x7f020235;
    public static final int triangle = 0x7f020236;
    public static final int triplecoin = 0x7f020237;
    public static final int tripleexperience = 0x7f020238;
    public static final int tuesday = 0x7f020239;
    public static final int tuoguan_unpress = 0x7f02023a;
    public static final int umeng_common_gradient_green = 0x7f02023b;
    public static final int umeng_common_gradient_orange = 0x7f02023c;
    public static final int umeng_common_gradient_red = 0x7f02023d;
    public static final int umeng_fb_arrow_right = 0x7f02023e;
    /**
     * Each of the umeng_fb_ back, see_list, tick and write groups has three consecutive entries
     * ending in _selector: back is 0x23f to 0x241, see_list 0x24f to 0x251, tick 0x254 to 0x256,
     * write 0x259 to 0x25b.
     */
    public static final int umeng_fb_back_normal = 0x7f02023f;
    public static final int umeng_fb_back_selected = 0x7f020240;
    public static final int umeng_fb_back_selector = 0x7f020241;
    public static final int umeng_fb_bar_bg = 0x7f020242;
    public static final int umeng_fb_btn_bg_selector = 0x7f020243;
    public static final int umeng_fb_gradient_green = 0x7f020244;
    public static final int umeng_fb_gradient_orange = 0x7f020245;
    public static final int umeng_fb_gray_frame = 0x7f020246;
    public static final int umeng_fb_list_item = 0x7f020247;
    public static final int umeng_fb_list_item_pressed = 0x7f020248;
    public static final int umeng_fb_list_item_selector = 0x7f020249;
    public static final int umeng_fb_logo = 0x7f02024a;
    public static final int umeng_fb_point_new = 0x7f02024b;
    public static final int umeng_fb_point_normal = 0x7f02024c;
    public static final int umeng_fb_reply_left_bg = 0x7f02024d;
    public static final int umeng_fb_reply_right_bg = 0x7f02024e;
    public static final int umeng_fb_see_list_normal = 0x7f02024f;
    public static final int umeng_fb_see_list_pressed = 0x7f020250;
    public static final int umeng_fb_see_list_selector = 0x7f020251;
    public static final int umeng_fb_statusbar_icon = 0x7f020252;
    public static final int umeng_fb_submit_selector = 0x7f020253;
    public static final int umeng_fb_tick_normal = 0x7f020254;
    public static final int umeng_fb_tick_selected = 0x7f020255;
    public static final int umeng_fb_tick_selector = 0x7f020256;
    public static final int umeng_fb_top_banner = 0x7f020257;
    public static final int umeng_fb_user_bubble = 0x7f020258;
    public static final int umeng_fb_write_normal = 0x7f020259;
    public static final int umeng_fb_write_pressed = 0x7f02025a;
    public static final int umeng_fb_write_selector = 0x7f02025b;
    /**
     * For both off and on, the _focused_holo_light entry sorts before the plain _holo_light entry
     * because 'f' comes before 'h', and _pressed_holo_light comes last. So off runs 0x25c to 0x25e
     * and on runs 0x25f to 0x261.
     */
    public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f02025c;
    public static final int umeng_update_btn_check_off_holo_light = 0x7f02025d;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f02025e;
    public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f02025f;
    public static final int umeng_update_btn_check_on_holo_light = 0x7f020260;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f020261;
    public static final int umeng_update_button_cancel_bg_focused = 0x7f020262;
    public static final int umeng_update_button_cancel_bg_normal = 0x7f020263;
    public static final int umeng_update_button_cancel_bg_selector = 0x7f020264;
    public static final int umeng_update_button_cancel_bg_tap = 0x7f020265;
    public static final int umeng_update_button_check_selector = 0x7f020266;
    public static final int umeng_update_button_close_bg_selector = 0x7f020267;
    public static final int umeng_update_button_ok_bg_focused = 0x7f020268;
    public static final int umeng_update_button_ok_bg_normal = 0x7f020269;
    public static final int umeng_update_button_ok_bg_selector = 0x7f02026a;
    public static final int umeng_update_button_ok_bg_tap = 0x7f02026b;
    public static final int umeng_update_close_bg_normal = 0x7f02026c;
    public static final int umeng_update_close_bg_tap = 0x7f02026d;
    public static final int umeng_update_dialog_bg = 0x7f02026e;
    public static final int umeng_update_title_bg = 0x7f02026f;
    public static final int umeng_update_wifi_disable = 0x7f020270;
    public static final int user = 0x7f020271;
    public static final int userbag_bg = 0x7f020272;
    public static final int userbag_delete_img = 0x7f020273;
    public static final int userbag_drop_img = 0x7f020274;
    public static final int userbag_props_item_bg = 0x7f020275;
    public static final int userbag_use_img = 0x7f020276;
    public static final int userbag_x = 0x7f020277;
    /**
     * wN is 0x7f020278 + N for N from 0 to 9, ending at 0x7f020281.
     */
    public static final int w0 = 0x7f020278;
    public static final int w1 = 0x7f020279;
    public static final int w2 = 0x7f02027a;
    public static final int w3 = 0x7f02027b;
    public static final int w4 = 0x7f02027c;
    public static final int w5 = 0x7f02027d;
    public static final int w6 = 0x7f02027e;
    public static final int w7 = 0x7f02027f;
    public static final int w8 = 0x7f020280;
    public static final int w9 = 0x7f020281;
    public static final int wealth = 0x7f020282;
    public static final int wednesday = 0x7f020283;
    /**
     * The zi_ entries (0x284 to 0x287) sort before zimo because '_' comes before 'm'. zimo takes
     * 0x288, the highest index in the class.
     */
    public static final int zi_dianpao = 0x7f020284;
    public static final int zi_kong = 0x7f020285;
    public static final int zi_lost = 0x7f020286;
    public static final int zi_win = 0x7f020287;
    public static final int zimo = 0x7f020288;
}
