/*
 * Declares no attribute IDs, because the class has no members.
 */
package talritia.easymajiang.fivegames;

public final class R$attr {
}
