/*
 * Layout identifiers stored as public static int fields whose values run one apart in alphabetical
 * field order. The fields are not final, so their values are read at run time rather than inlined.
 */
package com.bravaren.template;

public final class Layouts {
    public static int ac_buy_coins=0x7f030000;
    public static int ac_game=0x7f030001;
    public static int ac_get_coins=0x7f030002;
    public static int ac_image_gallery=0x7f030003;
    public static int ac_image_grid=0x7f030004;
    public static int ac_image_list=0x7f030005;
    public static int ac_levelpacks=0x7f030006;
    /**
     * MainActivity.initContentView inflates this layout. It must contain every Ids view that
     * onCreate looks up, or findViewById returns null and the next call on it fails.
     */
    public static int ac_main=0x7f030007;
    public static int ac_main_varrav=0x7f030008;
    public static int ac_simple_game=0x7f030009;
    public static int game=0x7f03000a;
    public static int grid_layout=0x7f03000b;
    public static int item=0x7f03000c;
    public static int item_gallery_image=0x7f03000d;
    public static int item_grid_image=0x7f03000e;
    public static int item_input_letter=0x7f03000f;
    public static int item_letter=0x7f030010;
    public static int item_list_image=0x7f030011;
    public static int levelpack=0x7f030012;
    public static int li_promo_app=0x7f030013;
    public static int main=0x7f030014;
    public static int view_ad=0x7f030015;
}
