package talritia.easymajiang.fivegames;

public final class R {
}
