/*
 * Maps raw resource names to IDs with type byte 0x05. Indexes rise in line order from 0x00
 * (coindrop) to 0xa3 (win), across 164 entries. Two-digit suffixes sort ahead of larger one-digit
 * ones, so within each numbered set the ID for suffix N is not base + N.
 */
package talritia.easymajiang.fivegames;

public final class R$raw {
    /**
     * coindrop, fangpao, playing, ready and sc_rain take indexes 0x00 to 0x04, before the sc_t0_
     * set. R$raw.ready (0x7f050003) and R$drawable.ready (0x7f0201c5) are different constants that
     * share a name.
     */
    public static final int coindrop = 0x7f050000;
    public static final int fangpao = 0x7f050001;
    public static final int playing = 0x7f050002;
    public static final int ready = 0x7f050003;
    public static final int sc_rain = 0x7f050004;
    /**
     * sc_t0_1 to sc_t0_27 are in string order: _1 0x05, _10 to _19 0x06 to 0x0f, _2 0x10, _20 to
     * _27 0x11 to 0x18, _3 to _9 0x19 to 0x1f. So sc_t0_2 is sc_t0_1 + 11, not + 1.
     */
    public static final int sc_t0_1 = 0x7f050005;
    public static final int sc_t0_10 = 0x7f050006;
    public static final int sc_t0_11 = 0x7f050007;
    public static final int sc_t0_12 = 0x7f050008;
    public static final int sc_t0_13 = 0x7f050009;
    public static final int sc_t0_14 = 0x7f05000a;
    public static final int sc_t0_15 = 0x7f05000b;
    public static final int sc_t0_16 = 0x7f05000c;
    public static final int sc_t0_17 = 0x7f05000d;
    public static final int sc_t0_18 = 0x7f05000e;
    public static final int sc_t0_19 = 0x7f05000f;
    public static final int sc_t0_2 = 0x7f050010;
    public static final int sc_t0_20 = 0x7f050011;
    public static final int sc_t0_21 = 0x7f050012;
    public static final int sc_t0_22 = 0x7f050013;
    public static final int sc_t0_23 = 0x7f050014;
    public static final int sc_t0_24 = 0x7f050015;
    public static final int sc_t0_25 = 0x7f050016;
    public static final int sc_t0_26 = 0x7f050017;
    public static final int sc_t0_27 = 0x7f050018;
    public static final int sc_t0_3 = 0x7f050019;
    public static final int sc_t0_4 = 0x7f05001a;
    public static final int sc_t0_5 = 0x7f05001b;
    public static final int sc_t0_6 = 0x7f05001c;
    public static final int sc_t0_7 = 0x7f05001d;
    public static final int sc_t0_8 = 0x7f05001e;
    public static final int sc_t0_9 = 0x7f05001f;
    /**
     * The gang, hu and peng entries each have one-digit suffixes 0 to 3, so each is base + N:
     * sc_t0_gangN is 0x7f050020 + N, sc_t0_huN is 0x7f050024 + N, and sc_t0_pengN is 0x7f050028 +
     * N.
     */
    public static final int sc_t0_gang0 = 0x7f050020;
    public static final int sc_t0_gang1 = 0x7f050021;
    public static final int sc_t0_gang2 = 0x7f050022;
    public static final int sc_t0_gang3 = 0x7f050023;
    public static final int sc_t0_hu0 = 0x7f050024;
    public static final int sc_t0_hu1 = 0x7f050025;
    public static final int sc_t0_hu2 = 0x7f050026;
    public static final int sc_t0_hu3 = 0x7f050027;
    public static final int sc_t0_peng0 = 0x7f050028;
    public static final int sc_t0_peng1 = 0x7f050029;
    public static final int sc_t0_peng2 = 0x7f05002a;
    public static final int sc_t0_peng3 = 0x7f05002b;
    /**
     * sc_t1_ matches sc_t0_ name for name, with 39 entries in each set (27 numbered, plus gang, hu
     * and peng 0 to 3). So every sc_t1_X is sc_t0_X + 0x27: sc_t0_1 0x7f050005 maps to sc_t1_1
     * 0x7f05002c, and sc_t0_peng3 0x7f05002b maps to sc_t1_peng3 0x7f050052.
     */
    public static final int sc_t1_1 = 0x7f05002c;
    public static final int sc_t1_10 = 0x7f05002d;
    public static final int sc_t1_11 = 0x7f05002e;
    public static final int sc_t1_12 = 0x7f05002f;
    public static final int sc_t1_13 = 0x7f050030;
    public static final int sc_t1_14 = 0x7f050031;
    public static final int sc_t1_15 = 0x7f050032;
    public static final int sc_t1_16 = 0x7f050033;
    public static final int sc_t1_17 = 0x7f050034;
    public static final int sc_t1_18 = 0x7f050035;
    public static final int sc_t1_19 = 0x7f050036;
    public static final int sc_t1_2 = 0x7f050037;
    public static final int sc_t1_20 = 0x7f050038;
    public static final int sc_t1_21 = 0x7f050039;
    public static final int sc_t1_22 = 0x7f05003a;
    public static final int sc_t1_23 = 0x7f05003b;
    public static final int sc_t1_24 = 0x7f05003c;
    public static final int sc_t1_25 = 0x7f05003d;
    public static final int sc_t1_26 = 0x7f05003e;
    public static final int sc_t1_27 = 0x7f05003f;
    public static final int sc_t1_3 = 0x7f050040;
    public static final int sc_t1_4 = 0x7f050041;
    public static final int sc_t1_5 = 0x7f050042;
    public static final int sc_t1_6 = 0x7f050043;
    public static final int sc_t1_7 = 0x7f050044;
    public static final int sc_t1_8 = 0x7f050045;
    public static final int sc_t1_9 = 0x7f050046;
    public static final int sc_t1_gang0 = 0x7f050047;
    public static final int sc_t1_gang1 = 0x7f050048;
    public static final int sc_t1_gang2 = 0x7f050049;
    public static final int sc_t1_gang3 = 0x7f05004a;
    public static final int sc_t1_hu0 = 0x7f05004b;
    public static final int sc_t1_hu1 = 0x7f05004c;
    public static final int sc_t1_hu2 = 0x7f05004d;
    public static final int sc_t1_hu3 = 0x7f05004e;
    public static final int sc_t1_peng0 = 0x7f05004f;
    public static final int sc_t1_peng1 = 0x7f050050;
    public static final int sc_t1_peng2 = 0x7f050051;
    public static final int sc_t1_peng3 = 0x7f050052;
    /**
     * sc_wind (0x53) and sound_click (0x54) lie between the sc_t1_ set and the t0_ set. So the
     * step from sc_t1_1 (0x2c) to t0_1 (0x55) is 0x29, not 0x27.
     */
    public static final int sc_wind = 0x7f050053;
    public static final int sound_click = 0x7f050054;
    /**
     * t0_1 to t0_34 are in string order: _1 0x55, _10 to _19 0x56 to 0x5f, _2 0x60, _20 to _29
     * 0x61 to 0x6a, _3 0x6b, _30 to _34 0x6c to 0x70, _4 to _9 0x71 to 0x76. t0_chi, _gang, _hu,
     * _peng and _ting follow at 0x77 to 0x7b.
     */
    public static final int t0_1 = 0x7f050055;
    public static final int t0_10 = 0x7f050056;
    public static final int t0_11 = 0x7f050057;
    public static final int t0_12 = 0x7f050058;
    public static final int t0_13 = 0x7f050059;
    public static final int t0_14 = 0x7f05005a;
    public static final int t0_15 = 0x7f05005b;
    public static final int t0_16 = 0x7f05005c;
    public static final int t0_17 = 0x7f05005d;
    public static final int t0_18 = 0x7f05005e;
    public static final int t0_19 = 0x7f05005f;
    public static final int t0_2 = 0x7f050060;
    public static final int t0_20 = 0x7f050061;
    public static final int t0_21 = 0x7f050062;
    public static final int t0_22 = 0x7f050063;
    public static final int t0_23 = 0x7f050064;
    public static final int t0_24 = 0x7f050065;
    public static final int t0_25 = 0x7f050066;
    public static final int t0_26 = 0x7f050067;
    public static final int t0_27 = 0x7f050068;
    public static final int t0_28 = 0x7f050069;
    public static final int t0_29 = 0x7f05006a;
    public static final int t0_3 = 0x7f05006b;
    public static final int t0_30 = 0x7f05006c;
    public static final int t0_31 = 0x7f05006d;
    public static final int t0_32 = 0x7f05006e;
    public static final int t0_33 = 0x7f05006f;
    public static final int t0_34 = 0x7f050070;
    public static final int t0_4 = 0x7f050071;
    public static final int t0_5 = 0x7f050072;
    public static final int t0_6 = 0x7f050073;
    public static final int t0_7 = 0x7f050074;
    public static final int t0_8 = 0x7f050075;
    public static final int t0_9 = 0x7f050076;
    public static final int t0_chi = 0x7f050077;
    public static final int t0_gang = 0x7f050078;
    public static final int t0_hu = 0x7f050079;
    public static final int t0_peng = 0x7f05007a;
    public static final int t0_ting = 0x7f05007b;
    /**
     * t1_ matches t0_ name for name, with 39 entries in each set, so every t1_X is t0_X + 0x27.
     * For example, t0_9 0x7f050076 maps to t1_9 0x7f05009d, and t0_ting 0x7f05007b maps to t1_ting
     * 0x7f0500a2.
     */
    public static final int t1_1 = 0x7f05007c;
    public static final int t1_10 = 0x7f05007d;
    public static final int t1_11 = 0x7f05007e;
    public static final int t1_12 = 0x7f05007f;
    public static final int t1_13 = 0x7f050080;
    public static final int t1_14 = 0x7f050081;
    public static final int t1_15 = 0x7f050082;
    public static final int t1_16 = 0x7f050083;
    public static final int t1_17 = 0x7f050084;
    public static final int t1_18 = 0x7f050085;
    public static final int t1_19 = 0x7f050086;
    public static final int t1_2 = 0x7f050087;
    public static final int t1_20 = 0x7f050088;
    public static final int t1_21 = 0x7f050089;
    public static final int t1_22 = 0x7f05008a;
    public static final int t1_23 = 0x7f05008b;
    public static final int t1_24 = 0x7f05008c;
    public static final int t1_25 = 0x7f05008d;
    public static final int t1_26 = 0x7f05008e;
    public static final int t1_27 = 0x7f05008f;
    public static final int t1_28 = 0x7f050090;
    public static final int t1_29 = 0x7f050091;
    public static final int t1_3 = 0x7f050092;
    public static final int t1_30 = 0x7f050093;
    public static final int t1_31 = 0x7f050094;
    public static final int t1_32 = 0x7f050095;
    public static final int t1_33 = 0x7f050096;
    public static final int t1_34 = 0x7f050097;
    public static final int t1_4 = 0x7f050098;
    public static final int t1_5 = 0x7f050099;
    public static final int t1_6 = 0x7f05009a;
    public static final int t1_7 = 0x7f05009b;
    public static final int t1_8 = 0x7f05009c;
    public static final int t1_9 = 0x7f05009d;
    public static final int t1_chi = 0x7f05009e;
    public static final int t1_gang = 0x7f05009f;
    public static final int t1_hu = 0x7f0500a0;
    public static final int t1_peng = 0x7f0500a1;
    public static final int t1_ting = 0x7f0500a2;
    /**
     * win sorts after every t1_ name and takes 0xa3, the highest index in the class.
     */
    public static final int win = 0x7f0500a3;
}
