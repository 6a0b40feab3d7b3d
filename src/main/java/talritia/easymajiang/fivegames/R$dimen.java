/*
 * Maps dimension resource names to IDs with type byte 0x07 and indexes 0 to 6. button_height has
 * index 2, between the activity margins (0, 1) and the bottom tab sizes (3 to 5), so its line is
 * out of index order.
 */
package talritia.easymajiang.fivegames;

public final class R$dimen {
    public static final int activity_horizontal_margin = 0x7f070000;
    public static final int activity_vertical_margin = 0x7f070001;
    public static final int bottom_tab_font_size = 0x7f070003;
    public static final int bottom_tab_padding_drawable = 0x7f070005;
    public static final int bottom_tab_padding_up = 0x7f070004;
    public static final int button_height = 0x7f070002;
    public static final int switch_logo_bottom_padding = 0x7f070006;
}
