/*
 * Holds the single array resource ID, with type byte 0x0a and entry 0.
 */
package talritia.easymajiang.fivegames;

public final class R$array {
    public static final int array_tips = 0x7f0a0000;
}
