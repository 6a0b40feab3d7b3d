/*
 * Maps animation resource names to the integer IDs that Android uses to look them up. Each ID has
 * 0x7f in its top byte, the type byte 0x04 next, and an entry index in the low 16 bits. The
 * indexes run from 0x0000 at alpha_out to 0x001e at umeng_fb_slide_out_from_right, in the same
 * order as the names, giving 31 entries.
 */
package talritia.easymajiang.fivegames;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that reads it.
 * A changed value here takes effect in such a class only after that class is recompiled.
 */
public final class R$anim {
    public static final int alpha_out = 0x7f040000;
    public static final int animation_angang = 0x7f040001;
    public static final int animation_checkin_quan = 0x7f040002;
    public static final int animation_chi = 0x7f040003;
    public static final int animation_coin_got = 0x7f040004;
    public static final int animation_gang = 0x7f040005;
    public static final int animation_hu = 0x7f040006;
    public static final int animation_huazhu = 0x7f040007;
    public static final int animation_minggang = 0x7f040008;
    public static final int animation_peng = 0x7f040009;
    public static final int closeanimation = 0x7f04000a;
    public static final int guide_hand_1 = 0x7f04000b;
    public static final int guide_hand_2 = 0x7f04000c;
    public static final int guide_hand_3 = 0x7f04000d;
    public static final int guide_mxl = 0x7f04000e;
    public static final int light_event = 0x7f04000f;
    public static final int light_task = 0x7f040010;
    public static final int light_userbag = 0x7f040011;
    public static final int loading = 0x7f040012;
    public static final int magnify_left_top_in = 0x7f040013;
    public static final int magnify_right_top_in = 0x7f040014;
    public static final int openanimation = 0x7f040015;
    public static final int popup_enter = 0x7f040016;
    public static final int popup_exit = 0x7f040017;
    public static final int slide_in_right = 0x7f040018;
    public static final int slide_out_left = 0x7f040019;
    public static final int taskanimation = 0x7f04001a;
    public static final int umeng_fb_slide_in_from_left = 0x7f04001b;
    public static final int umeng_fb_slide_in_from_right = 0x7f04001c;
    public static final int umeng_fb_slide_out_from_left = 0x7f04001d;
    public static final int umeng_fb_slide_out_from_right = 0x7f04001e;
}
