package com.brirelin.template;

/**
 * Ids class
 */
public final class Ids {

    /**
     * Id: ad_root
     */
    public static int ad_root = 2131230735;
    /**
     * Id: admob_ll
     */
    public static int admob_ll = 2131230753;
    /**
     * Id: adview
     */
    public static int adview = 2131230743;
    /**
     * Id: adview_root
     */
    public static int adview_root = 2131230740;
    /**
     * Id: answer_root
     */
    public static int answer_root = 2131230729;
    /**
     * Id: answer_row
     */
    public static int answer_row = 2131230733;
    /**
     * Id: answer_row2
     */
    public static int answer_row2 = 2131230734;
    /**
     * Id: answer_row_wrong
     */
    public static int answer_row_wrong = 2131230732;
    /**
     * Id: beta_bttn
     */
    public static int beta_bttn = 2131230765;
    /**
     * Id: bg
     */
    public static int bg = 2131230720;
    /**
     * Id: bttn_help
     */
    public static int bttn_help = 2131230772;
    /**
     * Id: bttn_next
     */
    public static int bttn_next = 2131230773;
    /**
     * Id: bttns_ll
     */
    public static int bttns_ll = 2131230763;
    /**
     * Id: button
     */
    public static int button = 2131230778;
    /**
     * Id: buy2500
     */
    public static int buy2500 = 2131230723;
    /**
     * Id: buy25000
     */
    public static int buy25000 = 2131230725;
    /**
     * Id: buy400
     */
    public static int buy400 = 2131230721;
    /**
     * Id: buy7000
     */
    public static int buy7000 = 2131230724;
    /**
     * Id: buy900
     */
    public static int buy900 = 2131230722;
    /**
     * Id: change_status_txt
     */
    public static int change_status_txt = 2131230770;
    /**
     * Id: coins
     */
    public static int coins = 2131230728;
    /**
     * Id: coins_panel
     */
    public static int coins_panel = 2131230788;
    /**
     * Id: description
     */
    public static int description = 2131230790;
    /**
     * Id: dialog_answer
     */
    public static int dialog_answer = 2131230738;
    /**
     * Id: dialog_coins
     */
    public static int dialog_coins = 2131230739;
    /**
     * Id: dialog_continue
     */
    public static int dialog_continue = 2131230741;
    /**
     * Id: dialog_round_end
     */
    public static int dialog_round_end = 2131230737;
    /**
     * Id: dialog_share
     */
    public static int dialog_share = 2131230742;
    /**
     * Id: gallery
     */
    public static int gallery = 2131230746;
    /**
     * Id: game_field
     */
    public static int game_field = 2131230730;
    /**
     * Id: game_root
     */
    public static int game_root = 2131230726;
    /**
     * Id: get_coins
     */
    public static int get_coins = 2131230744;
    /**
     * Id: get_money
     */
    public static int get_money = 2131230758;
    /**
     * Id: grid_view
     */
    public static int grid_view = 2131230774;
    /**
     * Id: gridview
     */
    public static int gridview = 2131230747;
    /**
     * Id: help
     */
    public static int help = 2131230760;
    /**
     * Id: help_image
     */
    public static int help_image = 2131230761;
    /**
     * Id: help_ok
     */
    public static int help_ok = 2131230762;
    /**
     * Id: howto
     */
    public static int howto = 2131230757;
    /**
     * Id: image
     */
    public static int image = 2131230776;
    /**
     * Id: image_bg
     */
    public static int image_bg = 2131230771;
    /**
     * Id: item_img
     */
    public static int item_img = 2131230775;
    /**
     * Id: letters_root
     */
    public static int letters_root = 2131230731;
    /**
     * Id: level
     */
    public static int level = 2131230727;
    /**
     * Id: levelpack_list
     */
    public static int levelpack_list = 2131230752;
    /**
     * Id: levels
     */
    public static int levels = 2131230784;
    /**
     * Id: linearLayout
     */
    public static int linearLayout = 2131230769;
    /**
     * Id: linearLayout1
     */
    public static int linearLayout1 = 2131230751;
    /**
     * Id: listview
     */
    public static int listview = 2131230745;
    /**
     * Id: main_rl
     */
    public static int main_rl = 2131230748;
    /**
     * Id: more_levels
     */
    public static int more_levels = 2131230764;
    /**
     * Id: name
     */
    public static int name = 2131230789;
    /**
     * Id: notice_bttn
     */
    public static int notice_bttn = 2131230767;
    /**
     * Id: notice_ll
     */
    public static int notice_ll = 2131230766;
    /**
     * Id: notice_txt
     */
    public static int notice_txt = 2131230768;
    /**
     * Id: reset
     */
    public static int reset = 2131230759;
    /**
     * Id: row_levels
     */
    public static int row_levels = 2131230782;
    /**
     * Id: row_price
     */
    public static int row_price = 2131230780;
    /**
     * Id: row_status
     */
    public static int row_status = 2131230785;
    /**
     * Id: soon
     */
    public static int soon = 2131230736;
    /**
     * Id: start
     */
    public static int start = 2131230756;
    /**
     * Id: status
     */
    public static int status = 2131230781;
    /**
     * Id: text
     */
    public static int text = 2131230777;
    /**
     * Id: textView
     */
    public static int textView = 2131230749;
    /**
     * Id: textView1
     */
    public static int textView1 = 2131230750;
    /**
     * Id: textView2
     */
    public static int textView2 = 2131230783;
    /**
     * Id: textView4
     */
    public static int textView4 = 2131230786;
    /**
     * Id: text_restriction
     */
    public static int text_restriction = 2131230779;
    /**
     * Id: updates
     */
    public static int updates = 2131230787;
    /**
     * Id: vk_panel
     */
    public static int vk_panel = 2131230754;
    /**
     * Id: vk_text
     */
    public static int vk_text = 2131230755;

}
