/*
 * View identifiers that MainActivity passes to findViewById to reach its buttons and help overlay,
 * one public static int per view name. Unlike Drawables and Layouts, the values are not in field
 * order, so a field's position says nothing about its number. Because the fields are not final,
 * they are read at run time and cannot be switch case labels.
 */
package com.bravaren.template;

public final class Ids {

    public static int adview=0x7f080017;
    public static int adview_root=0x7f080014;
    public static int admob_ll=0x7f080021;
    public static int ad_root=0x7f08000f;
    public static int answer_root=0x7f080009;
    public static int answer_row=0x7f08000d;
    public static int answer_row2=0x7f08000e;
    public static int answer_row_wrong=0x7f08000c;
    public static int beta_bttn=0x7f08002d;
    /**
     * bg is also a field name in Drawables with a different number; use Ids.bg only for view
     * lookups.
     */
    public static int bg=0x7f080000;
    public static int bttns_ll=0x7f08002b;
    public static int bttn_help=0x7f080034;
    public static int bttn_next=0x7f080035;
    public static int button=0x7f08003a;
    public static int buy2500=0x7f080003;
    public static int buy25000=0x7f080005;
    public static int buy400=0x7f080001;
    public static int buy7000=0x7f080004;
    public static int buy900=0x7f080002;
    public static int change_status_txt=0x7f080032;
    public static int coins=0x7f080008;
    public static int coins_panel=0x7f080044;
    public static int description=0x7f080046;
    public static int dialog_answer=0x7f080012;
    public static int dialog_coins=0x7f080013;
    public static int dialog_continue=0x7f080015;
    public static int dialog_round_end=0x7f080011;
    public static int dialog_share=0x7f080016;
    public static int gallery=0x7f08001a;
    public static int game_field=0x7f08000a;
    public static int game_root=0x7f080006;
    public static int get_coins=0x7f080018;
    /**
     * MainActivity's get-coins button opens GetCoinsActivity when promos are available and
     * BuyCoinsActivity otherwise.
     */
    public static int get_money=0x7f080026;
    public static int gridview=0x7f08001b;
    public static int grid_view=0x7f080036;
    /**
     * help, help_image and help_ok form the overlay MainActivity shows and hides. help starts
     * INVISIBLE in onCreate, and help_ok closes it.
     */
    public static int help=0x7f080028;
    public static int help_image=0x7f080029;
    public static int help_ok=0x7f08002a;
    public static int howto=0x7f080025;
    public static int image=0x7f080038;
    public static int image_bg=0x7f080033;
    public static int item_img=0x7f080037;
    public static int letters_root=0x7f08000b;
    public static int levelpack_list=0x7f080020;
    public static int level=0x7f080007;
    public static int levels=0x7f080040;
    public static int linearLayout=0x7f080031;
    public static int linearLayout1=0x7f08001f;
    public static int listview=0x7f080019;
    public static int main_rl=0x7f08001c;
    public static int more_levels=0x7f08002c;
    public static int name=0x7f080045;
    public static int notice_bttn=0x7f08002f;
    public static int notice_ll=0x7f08002e;
    public static int notice_txt=0x7f080030;
    public static int reset=0x7f080027;
    public static int row_levels=0x7f08003e;
    public static int row_price=0x7f08003c;
    public static int row_status=0x7f080041;
    public static int soon=0x7f080010;
    /**
     * start, reset and howto are main-menu buttons wired in MainActivity.onCreate; start may
     * detour through the help overlay on first use.
     */
    public static int start=0x7f080024;
    public static int status=0x7f08003d;
    public static int textView=0x7f08001d;
    public static int textView1=0x7f08001e;
    public static int textView2=0x7f08003f;
    public static int textView4=0x7f080042;
    public static int text=0x7f080039;
    public static int text_restriction=0x7f08003b;
    public static int updates=0x7f080043;
    /**
     * vk_panel gets a click listener with an empty body, so clicking it has no effect.
     */
    public static int vk_panel=0x7f080022;
    public static int vk_text=0x7f080023;
}
