/*
 * Holds drawable identifiers as public static int fields, one per image name. The values run one
 * apart in the same order as the alphabetical field list. The fields are not final, so they are
 * not compile-time constants: they cannot serve as switch case labels, and any code can reassign
 * them.
 */
package com.bravaren.template;

public final class Drawables {
    public static int baner_640_100=0x7f020000;
    public static int baner_ftc_640_100=0x7f020001;
    public static int beta=0x7f020002;
    public static int bg=0x7f020003;
    public static int block=0x7f020004;
    public static int btn_blue=0x7f020005;
    public static int btn_blue_default=0x7f020006;
    public static int btn_blue_pressed=0x7f020007;
    public static int btn_green=0x7f020008;
    public static int btn_green_default=0x7f020009;
    public static int btn_green_pressed=0x7f02000a;
    public static int btn_red=0x7f02000b;
    public static int btn_red_default=0x7f02000c;
    public static int btn_red_pressed=0x7f02000d;
    public static int btn_yellow=0x7f02000e;
    public static int btn_yellow_default=0x7f02000f;
    public static int btn_yellow_pressed=0x7f020010;
    /**
     * coins here and Ids.coins share a name but hold different numbers, so the two classes must
     * not be mixed up when passing an identifier.
     */
    public static int coins=0x7f020011;
    public static int color_match_icon=0x7f020012;
    public static int company_logo=0x7f020013;
    public static int cross=0x7f020014;
    public static int hint_area=0x7f020015;
    public static int ic_empty=0x7f020016;
    public static int ic_error=0x7f020017;
    public static int ic_launcher=0x7f020018;
    public static int ic_stub=0x7f020019;
    public static int ic_vk=0x7f02001a;
    public static int item_1=0x7f02001b;
    public static int item_2=0x7f02001c;
    public static int item_3=0x7f02001d;
    public static int item_4=0x7f02001e;
    public static int notice_icon=0x7f02001f;
    public static int pattern=0x7f020020;
    public static int picture_border=0x7f020021;
    public static int question=0x7f020022;
}
