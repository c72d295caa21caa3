package com.brirelin.template;

/**
 * Drawable references class
 */
public final class Drawables {
    /**
     * Drawable: baner_640_100
     */
    public static int baner_640_100 = 2130837504;
    /**
     * Drawable: baner_ftc_640_100
     */
    public static int baner_ftc_640_100 = 2130837505;
    /**
     * Drawable: beta
     */
    public static int beta = 2130837506;
    /**
     * Drawable: bg
     */
    public static int bg = 2130837507;
    /**
     * Drawable: block
     */
    public static int block = 2130837508;
    /**
     * Drawable: btn_blue
     */
    public static int btn_blue = 2130837509;
    /**
     * Drawable: btn_blue_default
     */
    public static int btn_blue_default = 2130837510;
    /**
     * Drawable: btn_blue_pressed
     */
    public static int btn_blue_pressed = 2130837511;
    /**
     * Drawable: btn_green
     */
    public static int btn_green = 2130837512;
    /**
     * Drawable: btn_green_default
     */
    public static int btn_green_default = 2130837513;
    /**
     * Drawable: btn_green_pressed
     */
    public static int btn_green_pressed = 2130837514;
    /**
     * Drawable: btn_red
     */
    public static int btn_red = 2130837515;
    /**
     * Drawable: btn_red_default
     */
    public static int btn_red_default = 2130837516;
    /**
     * Drawable: btn_red_pressed
     */
    public static int btn_red_pressed = 2130837517;
    /**
     * Drawable: btn_yellow
     */
    public static int btn_yellow = 2130837518;
    /**
     * Drawable: btn_yellow_default
     */
    public static int btn_yellow_default = 2130837519;
    /**
     * Drawable: btn_yellow_pressed
     */
    public static int btn_yellow_pressed = 2130837520;
    /**
     * Drawable: coins
     */
    public static int coins = 2130837521;
    /**
     * Drawable: color_match_icon
     */
    public static int color_match_icon = 2130837522;
    /**
     * Drawable: company_logo
     */
    public static int company_logo = 2130837523;
    /**
     * Drawable: cross
     */
    public static int cross = 2130837524;
    /**
     * Drawable: hint_area
     */
    public static int hint_area = 2130837525;
    /**
     * Drawable: ic_empty
     */
    public static int ic_empty = 2130837526;
    /**
     * Drawable: ic_error
     */
    public static int ic_error = 2130837527;
    /**
     * Drawable: ic_launcher
     */
    public static int ic_launcher = 2130837528;
    /**
     * Drawable: ic_stub
     */
    public static int ic_stub = 2130837529;
    /**
     * Drawable: ic_vk
     */
    public static int ic_vk = 2130837530;
    /**
     * Drawable: item_1
     */
    public static int item_1 = 2130837531;
    /**
     * Drawable: item_2
     */
    public static int item_2 = 2130837532;
    /**
     * Drawable: item_3
     */
    public static int item_3 = 2130837533;
    /**
     * Drawable: item_4
     */
    public static int item_4 = 2130837534;
    /**
     * Drawable: notice_icon
     */
    public static int notice_icon = 2130837535;
    /**
     * Drawable: pattern
     */
    public static int pattern = 2130837536;
    /**
     * Drawable: picture_border
     */
    public static int picture_border = 2130837537;
    /**
     * Drawable: question
     */
    public static int question = 2130837538;

}
