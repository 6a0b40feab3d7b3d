/*
 * Maps color resource names to IDs with type byte 0x06 and indexes from 0x00 to 0x2d. The lines
 * are sorted by name but the indexes are not, so neighbouring lines are not neighbouring IDs:
 * black is 0x7f060003, while blue, on the next line, is 0x7f060002.
 */
package talritia.easymajiang.fivegames;

public final class R$color {
    /**
     * TRANSPARENT (0x7f06000c) and transparent (0x7f060018) differ only in case but are two
     * separate constants with different values. Writing one name in place of the other selects a
     * different color.
     */
    public static final int TRANSPARENT = 0x7f06000c;
    /**
     * The six actionbar_ entries take the consecutive indexes 0x0e to 0x13, but in a different
     * order from these lines: separator 0x0e, background_start 0x0f, background_end 0x10, title
     * 0x11, item_pressed_start 0x12, item_pressed_end 0x13.
     */
    public static final int actionbar_background_end = 0x7f060010;
    public static final int actionbar_background_item_pressed_end = 0x7f060013;
    public static final int actionbar_background_item_pressed_start = 0x7f060012;
    public static final int actionbar_background_start = 0x7f06000f;
    public static final int actionbar_separator = 0x7f06000e;
    public static final int actionbar_title = 0x7f060011;
    public static final int back_button_focus = 0x7f06002a;
    public static final int back_button_normal = 0x7f060028;
    public static final int back_button_shadow_focus = 0x7f06002b;
    public static final int back_button_shadow_normal = 0x7f060029;
    public static final int black = 0x7f060003;
    public static final int blue = 0x7f060002;
    public static final int broadcast = 0x7f060005;
    public static final int brown = 0x7f06000b;
    public static final int clock = 0x7f060009;
    public static final int dialog_transparent_background = 0x7f06001a;
    public static final int gold = 0x7f06000a;
    public static final int golden = 0x7f06000d;
    public static final int green = 0x7f06001b;
    public static final int info_text = 0x7f060014;
    public static final int input_edit_content = 0x7f06001f;
    public static final int input_edit_hint = 0x7f06001e;
    public static final int input_hint = 0x7f06001d;
    public static final int input_title = 0x7f06001c;
    public static final int lightyellow = 0x7f060007;
    public static final int menu = 0x7f060004;
    public static final int orange = 0x7f060001;
    /**
     * query_list_even_bg (0x22) and query_list_odd_bg (0x23) come before query_list_item_1 to _4
     * (0x24 to 0x27). So item n has the ID 0x7f060023 + n for n from 1 to 4; for n = 3 this gives
     * 0x7f060026.
     */
    public static final int query_list_even_bg = 0x7f060022;
    public static final int query_list_item_1 = 0x7f060024;
    public static final int query_list_item_2 = 0x7f060025;
    public static final int query_list_item_3 = 0x7f060026;
    public static final int query_list_item_4 = 0x7f060027;
    public static final int query_list_odd_bg = 0x7f060023;
    public static final int red = 0x7f060006;
    public static final int superuser = 0x7f060016;
    public static final int sys = 0x7f060015;
    public static final int tab_font = 0x7f060021;
    public static final int transparent = 0x7f060018;
    public static final int transparent_background = 0x7f060019;
    public static final int umeng_fb_color_btn_normal = 0x7f06002d;
    public static final int umeng_fb_color_btn_pressed = 0x7f06002c;
    public static final int user = 0x7f060017;
    public static final int user_hint = 0x7f060020;
    public static final int white = 0x7f060000;
    public static final int winfont = 0x7f060008;
}
