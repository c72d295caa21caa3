/*
 * String resource identifiers as public static int fields, passed to getString by MainActivity and
 * TemplateApplication. The numbers do not follow the alphabetical field order, so a field's
 * position in the list says nothing about its value. Being non-final, the fields are read at run
 * time and cannot be switch case labels or annotation arguments.
 */
package com.bravaren.template;

public final class Strings {
    /**
     * Message of MainActivity's reset dialog; the dialog's title is
     * reset_all_the_progress_the_game.
     */
    public static int all_sets_of_levels_will_start=0x7f070014;
    public static int app_name=0x7f07005f;
    public static int break_download=0x7f070050;
    public static int cancel=0x7f07000a;
    public static int coins_not_purchased=0x7f070000;
    public static int coins_per_level_have_been_obtained=0x7f070012;
    public static int community_vkontakte=0x7f070017;
    public static int connection_to_server_is_required=0x7f070049;
    /**
     * continue is a Java keyword and cannot be a field name, so this identifier carries a suffix.
     */
    public static int continue_lbl=0x7f07001c;
    public static int corrupted_level_pack=0x7f07004c;
    public static int do_you_really_want_to_get_a_clue=0x7f070008;
    public static int do_you_really_want_to_skip_level=0x7f070032;
    public static int do_you_want_to_download_level_pack=0x7f07004b;
    public static int download_color_match=0x7f070024;
    public static int download_color_match_free=0x7f070026;
    public static int download_level_pack=0x7f07004a;
    public static int download_updates=0x7f07004e;
    public static int downloading=0x7f070041;
    public static int error_while_loading_levels=0x7f070033;
    public static int error_while_saving=0x7f07002e;
    public static int for_free=0x7f07003f;
    public static int get_a_reward_for_installing_software=0x7f07001e;
    public static int get_coins=0x7f07001a;
    public static int get_n_coins_for_color_match=0x7f070025;
    public static int get_n_coins_for_color_match_free=0x7f070027;
    public static int get_n_coins_for_the_installation=0x7f07000e;
    public static int got_coins=0x7f070021;
    public static int great=0x7f070020;
    public static int have_updates=0x7f070047;
    public static int help=0x7f070019;
    public static int hint=0x7f070038;
    public static int i_have_reached_level=0x7f070002;
    public static int if_you_like_our_game=0x7f07000c;
    public static int if_you_like_our_game_no_reward=0x7f07000d;
    public static int install=0x7f07000f;
    public static int installed=0x7f070016;
    public static int level=0x7f070010;
    public static int level_pack_downloading=0x7f07002d;
    public static int level_pack_name=0x7f070029;
    public static int level_pack_price=0x7f07002a;
    public static int level_pack_was_downloaded=0x7f070056;
    public static int level_packs_list_label=0x7f070036;
    public static int levels_not_downloaded_possible_problems=0x7f070053;
    public static int levels_passed=0x7f07002b;
    public static int levels_still_not_downloaded=0x7f070051;
    public static int look_for_more_levels=0x7f07005d;
    public static int look_for_more_levels_desc=0x7f07005e;
    public static int more_coins=0x7f07001d;
    public static int more_levels=0x7f070028;
    public static int n_coins=0x7f070044;
    public static int new_levels=0x7f070057;
    public static int new_levels_are_available=0x7f070035;
    public static int new_levels_coming_soon=0x7f07001f;
    public static int new_levels_desc=0x7f070058;
    /**
     * Label of the reset dialog's negative button, whose listener has an empty body, so the click
     * only dismisses the dialog.
     */
    public static int no=0x7f070007;
    public static int no_ability_to_save_downloaded_levels=0x7f07002f;
    public static int no_internet_connection=0x7f070048;
    public static int no_network=0x7f070045;
    public static int no_updates=0x7f070046;
    public static int not_downloaded=0x7f070040;
    public static int not_enough_coins=0x7f070004;
    public static int not_purchased=0x7f070042;
    public static int ok=0x7f070023;
    public static int open_letter=0x7f070011;
    public static int play=0x7f070018;
    public static int prepare_the_stage=0x7f07003c;
    public static int problems_with_downloading=0x7f070055;
    public static int problems_with_file_storage=0x7f070054;
    public static int purchase_n_coins=0x7f070022;
    public static int purchased_n_coins=0x7f070001;
    public static int rate=0x7f07000b;
    public static int rate_this_game=0x7f070009;
    /**
     * awardInstalledPromos reads this twice: once for the toast title and once in the message
     * body, ahead of the list of promo titles.
     */
    public static int received_the_award=0x7f070015;
    public static int repeat=0x7f070037;
    public static int repeat_download=0x7f070052;
    public static int repeat_the_level=0x7f07003b;
    /**
     * Title of the reset dialog shown from MainActivity.
     */
    public static int reset_all_the_progress_the_game=0x7f070013;
    public static int reset_progress=0x7f07001b;
    public static int server_not_responds_try_later=0x7f070030;
    public static int show_area=0x7f07003e;
    public static int skip=0x7f070039;
    public static int skip_level=0x7f070034;
    public static int status=0x7f07002c;
    public static int tell=0x7f070003;
    public static int there_are_updates_for_this_level_pack=0x7f07004f;
    public static int this_level_pack_will_come_soon=0x7f07005a;
    public static int unable_to_load_level_pack=0x7f07004d;
    public static int under_construction=0x7f070043;
    public static int under_construction_dialog_title=0x7f070059;
    public static int update_the_game=0x7f07005b;
    public static int use_hint=0x7f07003d;
    public static int wrong=0x7f07003a;
    /**
     * Label of the reset dialog's positive button, which calls resetRound.
     */
    public static int yes=0x7f070006;
    public static int you_do_not_have_enough_coins_for_levelpack=0x7f07005c;
    public static int you_do_not_have_enough_coins_for_skip_level=0x7f070031;
    public static int you_do_not_have_enough_coins_for_tips=0x7f070005;
    /**
     * diff_found breaks the alphabetical order of the list and holds the highest number in the
     * class.
     */
    public static int diff_found=0x7f070060;
}
