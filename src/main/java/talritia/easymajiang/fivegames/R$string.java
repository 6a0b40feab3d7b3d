/*
 * Maps string resource names to IDs with type byte 0x08, across 96 entries with indexes from 0x00
 * (app_name) to 0x5f (umeng_xp_info_banner_deprecated). The lines follow neither name order nor
 * index order, so the next line is not the next ID: UMAppUpdate, the first line, is 0x49, while
 * UMBreak_Network, the second, is 0x41.
 */
package talritia.easymajiang.fivegames;

public final class R$string {
    /**
     * The UM entries cover 0x41 to 0x4e. In index order they are UMBreak_Network, UMUpdateTitle,
     * UMNewVersion, UMUpdateContent, UMUpdateSize, UMTargetSize, UMGprsCondition, UMUpdateNow,
     * UMAppUpdate, UMNotNow, UMIgnore, UMToast_IsUpdating, UMDialog_InstallAPK, UMUpdateCheck.
     */
    public static final int UMAppUpdate = 0x7f080049;
    public static final int UMBreak_Network = 0x7f080041;
    public static final int UMNewVersion = 0x7f080043;
    public static final int UMUpdateContent = 0x7f080044;
    public static final int UMUpdateSize = 0x7f080045;
    public static final int UMUpdateTitle = 0x7f080042;
    public static final int UMGprsCondition = 0x7f080047;
    public static final int UMTargetSize = 0x7f080046;
    public static final int UMUpdateNow = 0x7f080048;
    public static final int UMNotNow = 0x7f08004a;
    public static final int UMIgnore = 0x7f08004b;
    public static final int UMToast_IsUpdating = 0x7f08004c;
    public static final int UMDialog_InstallAPK = 0x7f08004d;
    public static final int UMUpdateCheck = 0x7f08004e;
    public static final int action_settings = 0x7f080001;
    /**
     * The lines list alarm_remind_time (0x1d) before alarm_start_time (0x1c), but their indexes
     * are in the reverse order.
     */
    public static final int alarm_remind_time = 0x7f08001d;
    public static final int alarm_start_time = 0x7f08001c;
    public static final int app_name = 0x7f080000;
    public static final int back = 0x7f080009;
    public static final int chat_room = 0x7f080003;
    /**
     * R$string.coin (0x7f08000b) is a string resource, distinct from R$drawable.coin (0x7f020063).
     * Both are int, so the compiler accepts either where the other is meant.
     */
    public static final int coin = 0x7f08000b;
    public static final int day = 0x7f080022;
    public static final int diamond = 0x7f080011;
    public static final int gold = 0x7f08000e;
    public static final int hall = 0x7f080015;
    public static final int honor = 0x7f080013;
    public static final int input_msg = 0x7f080007;
    public static final int instructions = 0x7f080014;
    public static final int level = 0x7f08000c;
    public static final int login = 0x7f080006;
    public static final int month = 0x7f080024;
    public static final int mood = 0x7f080010;
    public static final int nickname = 0x7f08000a;
    public static final int network_error = 0x7f080025;
    public static final int ride = 0x7f080012;
    public static final int runaway = 0x7f08000d;
    public static final int send = 0x7f080008;
    /**
     * By index the share_ entries run title 0x16, content 0x17, content_lose 0x18, content_win
     * 0x19, media 0x1a, app_download_url 0x1b.
     */
    public static final int share_app_download_url = 0x7f08001b;
    public static final int share_content = 0x7f080017;
    public static final int share_content_lose = 0x7f080018;
    public static final int share_content_win = 0x7f080019;
    public static final int share_media = 0x7f08001a;
    public static final int share_title = 0x7f080016;
    /**
     * Here the indexes follow the numbers: summon_2 0x1e, summon_5 0x1f, summon_10 0x20, summon_20
     * 0x21. The lines list 10 and 20 in between, and since each value is written out explicitly,
     * reordering these lines changes no ID.
     */
    public static final int summon_10 = 0x7f080020;
    public static final int summon_2 = 0x7f08001e;
    public static final int summon_20 = 0x7f080021;
    public static final int summon_5 = 0x7f08001f;
    public static final int title_activity_pay = 0x7f080002;
    public static final int user_name = 0x7f080004;
    public static final int user_pwd = 0x7f080005;
    public static final int week = 0x7f080023;
    public static final int winbydiscard = 0x7f08000f;
    /**
     * umeng_common_ takes 0x26 to 0x32, umeng_fb_ 0x33 to 0x40 and umeng_xp_ 0x4f to 0x5f. The
     * UM-prefixed run at 0x41 to 0x4e lies between the fb and xp runs.
     */
    public static final int umeng_common_action_info_exist = 0x7f080026;
    public static final int umeng_common_action_continue = 0x7f080029;
    public static final int umeng_common_action_pause = 0x7f080028;
    public static final int umeng_common_info_interrupt = 0x7f080027;
    public static final int umeng_common_action_cancel = 0x7f08002a;
    public static final int umeng_common_network_break_alert = 0x7f08002e;
    public static final int umeng_common_download_failed = 0x7f08002f;
    public static final int umeng_common_download_finish = 0x7f080030;
    public static final int umeng_common_icon = 0x7f080032;
    public static final int umeng_common_patch_finish = 0x7f080031;
    public static final int umeng_common_download_notification_prefix = 0x7f08002b;
    public static final int umeng_common_start_download_notification = 0x7f08002c;
    public static final int umeng_common_start_patch_notification = 0x7f08002d;
    public static final int umeng_fb_back = 0x7f080035;
    public static final int umeng_fb_contact_update_at = 0x7f080034;
    public static final int umeng_fb_contact_info_hint = 0x7f080033;
    public static final int umeng_fb_contact_info = 0x7f080038;
    public static final int umeng_fb_contact_title = 0x7f080037;
    public static final int umeng_fb_title = 0x7f080036;
    public static final int umeng_fb_powered_by = 0x7f08003d;
    public static final int umeng_fb_reply_date_default = 0x7f08003c;
    public static final int umeng_fb_reply_content_default = 0x7f08003b;
    public static final int umeng_fb_notification_ticker_text = 0x7f08003e;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f080040;
    public static final int umeng_fb_reply_content_hint = 0x7f080039;
    public static final int umeng_fb_send = 0x7f08003a;
    public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f08003f;
    public static final int umeng_xp_size = 0x7f08004f;
    public static final int umeng_xp_action_open = 0x7f080050;
    public static final int umeng_xp_action_browse = 0x7f080051;
    public static final int umeng_xp_action_download = 0x7f080052;
    public static final int umeng_xp_action_callphone = 0x7f080053;
    public static final int umeng_xp_more = 0x7f080054;
    public static final int umeng_xp_back_to_top = 0x7f080055;
    public static final int umeng_xp_back = 0x7f080056;
    public static final int umeng_xp_dowloadOrNot = 0x7f080057;
    public static final int umeng_xp_title_info = 0x7f080058;
    public static final int umeng_xp_dowload_dialog_dinfo = 0x7f080059;
    public static final int umeng_xp_dowload_dialog_cinfo = 0x7f08005a;
    public static final int umeng_xp_failed_loading = 0x7f08005b;
    public static final int umeng_xp_no_browser_tips = 0x7f08005c;
    public static final int umeng_xp_tip_download_pre = 0x7f08005d;
    public static final int umeng_xp_network_break_alert = 0x7f08005e;
    public static final int umeng_xp_info_banner_deprecated = 0x7f08005f;
}
