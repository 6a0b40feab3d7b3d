/*
 * Maps layout resource names to IDs with type byte 0x03. The low 16 bits rise in line order from
 * 0x00 at activity_desktop to 0x43 at userbag_shortno_item, across 68 entries.
 */
package talritia.easymajiang.fivegames;

/**
 * The constants are inlined where they are used, and as plain int values they cannot be told apart
 * by type from view or drawable IDs. R$layout.message (0x7f03002c) and R$id.message (0x7f0b00ab)
 * share a name but not a value, and passing one where the other is meant still compiles.
 */
public final class R$layout {
    public static final int activity_desktop = 0x7f030000;
    public static final int activity_event = 0x7f030001;
    /**
     * activity_gameN is 0x7f030001 + N for N from 1 to 6, so activity_game4 is 0x7f030005. The
     * formula holds because each suffix is one digit and all six names are listed.
     */
    public static final int activity_game1 = 0x7f030002;
    public static final int activity_game2 = 0x7f030003;
    public static final int activity_game3 = 0x7f030004;
    public static final int activity_game4 = 0x7f030005;
    public static final int activity_game5 = 0x7f030006;
    public static final int activity_game6 = 0x7f030007;
    /**
     * activity_guide_stepN is 0x7f030007 + N for N from 1 to 3.
     */
    public static final int activity_guide_step1 = 0x7f030008;
    public static final int activity_guide_step2 = 0x7f030009;
    public static final int activity_guide_step3 = 0x7f03000a;
    public static final int activity_help = 0x7f03000b;
    public static final int activity_lottery = 0x7f03000c;
    public static final int activity_main = 0x7f03000d;
    public static final int activity_pay = 0x7f03000e;
    public static final int activity_personinfo = 0x7f03000f;
    public static final int activity_rank = 0x7f030010;
    public static final int activity_setting = 0x7f030011;
    public static final int activity_shoppingmall = 0x7f030012;
    public static final int activity_splash = 0x7f030013;
    public static final int activity_task = 0x7f030014;
    public static final int activity_userbag = 0x7f030015;
    public static final int basedialog = 0x7f030016;
    public static final int basetoast = 0x7f030017;
    public static final int buyprops_item = 0x7f030018;
    public static final int buypropsdialog = 0x7f030019;
    public static final int buyshortno_item = 0x7f03001a;
    public static final int buyticketdialog = 0x7f03001b;
    public static final int buytickets_item = 0x7f03001c;
    public static final int chattoast = 0x7f03001d;
    public static final int checkindialog = 0x7f03001e;
    public static final int checkindialog_cal_date_item = 0x7f03001f;
    public static final int dialog_horn = 0x7f030020;
    /**
     * Each base layout sorts right before its suffixed ones: expression_dialog (0x21), then
     * _item_image (0x22) and _item_text (0x23). The same holds for game_result (0x27 to 0x29),
     * ranking_dialog (0x32, 0x33) and slidingdrawerdialog (0x34, 0x35).
     */
    public static final int expression_dialog = 0x7f030021;
    public static final int expression_dialog_item_image = 0x7f030022;
    public static final int expression_dialog_item_text = 0x7f030023;
    public static final int face = 0x7f030024;
    public static final int fast_pay_dialog = 0x7f030025;
    public static final int galleryitem = 0x7f030026;
    public static final int game_result = 0x7f030027;
    public static final int game_result_fan = 0x7f030028;
    public static final int game_result_user = 0x7f030029;
    public static final int huangzhuangdialog = 0x7f03002a;
    public static final int loading = 0x7f03002b;
    public static final int message = 0x7f03002c;
    public static final int notice_dialog = 0x7f03002d;
    public static final int pay_item = 0x7f03002e;
    public static final int personicon = 0x7f03002f;
    public static final int playerinfodialog = 0x7f030030;
    public static final int propdialog = 0x7f030031;
    public static final int ranking_dialog = 0x7f030032;
    public static final int ranking_dialog_listitem = 0x7f030033;
    public static final int slidingdrawerdialog = 0x7f030034;
    public static final int slidingdrawerdialog_item = 0x7f030035;
    public static final int task_group_item = 0x7f030036;
    public static final int task_item = 0x7f030037;
    public static final int title_change_dialog = 0x7f030038;
    public static final int title_image_dialog_item = 0x7f030039;
    public static final int toastanimation = 0x7f03003a;
    /**
     * The umeng_ layouts take 0x3b to 0x41, between toastanimation (0x3a) and userbag_props_item
     * (0x42).
     */
    public static final int umeng_common_download_notification = 0x7f03003b;
    public static final int umeng_fb_activity_contact = 0x7f03003c;
    public static final int umeng_fb_activity_conversation = 0x7f03003d;
    public static final int umeng_fb_list_header = 0x7f03003e;
    public static final int umeng_fb_list_item = 0x7f03003f;
    public static final int umeng_fb_new_reply_alert_dialog = 0x7f030040;
    public static final int umeng_update_dialog = 0x7f030041;
    public static final int userbag_props_item = 0x7f030042;
    public static final int userbag_shortno_item = 0x7f030043;
}
