/*
 * Maps five style names to IDs with type byte 0x09, from Splash at index 0 to Transparent at index
 * 4.
 */
package talritia.easymajiang.fivegames;

public final class R$style {
    public static final int CustomDialog = 0x7f090002;
    public static final int LoadingStyle = 0x7f090001;
    public static final int MessageStyle = 0x7f090003;
    public static final int Splash = 0x7f090000;
    public static final int Transparent = 0x7f090004;
}
