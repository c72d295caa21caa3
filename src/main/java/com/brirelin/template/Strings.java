package com.brirelin.template;

/**
 * Strings class
 */
public final class Strings {

    /**
     * String: all_sets_of_levels_will_start
     */
    public static int all_sets_of_levels_will_start = 2131165204;
    /**
     * String: app_name
     */
    public static int app_name = 2131165279;
    /**
     * String: break_download
     */
    public static int break_download = 2131165264;
    /**
     * String: cancel
     */
    public static int cancel = 2131165194;
    /**
     * String: coins_not_purchased
     */
    public static int coins_not_purchased = 2131165184;
    /**
     * String: coins_per_level_have_been_obtained
     */
    public static int coins_per_level_have_been_obtained = 2131165202;
    /**
     * String: community_vkontakte
     */
    public static int community_vkontakte = 2131165207;
    /**
     * String: connection_to_server_is_required
     */
    public static int connection_to_server_is_required = 2131165257;
    /**
     * String: continue_lbl
     */
    public static int continue_lbl = 2131165212;
    /**
     * String: corrupted_level_pack
     */
    public static int corrupted_level_pack = 2131165260;
    /**
     * String: diff_found
     */
    public static int diff_found = 2131165280;
    /**
     * String: do_you_really_want_to_get_a_clue
     */
    public static int do_you_really_want_to_get_a_clue = 2131165192;
    /**
     * String: do_you_really_want_to_skip_level
     */
    public static int do_you_really_want_to_skip_level = 2131165234;
    /**
     * String: do_you_want_to_download_level_pack
     */
    public static int do_you_want_to_download_level_pack = 2131165259;
    /**
     * String: download_color_match
     */
    public static int download_color_match = 2131165220;
    /**
     * String: download_color_match_free
     */
    public static int download_color_match_free = 2131165222;
    /**
     * String: download_level_pack
     */
    public static int download_level_pack = 2131165258;
    /**
     * String: download_updates
     */
    public static int download_updates = 2131165262;
    /**
     * String: downloading
     */
    public static int downloading = 2131165249;
    /**
     * String: error_while_loading_levels
     */
    public static int error_while_loading_levels = 2131165235;
    /**
     * String: error_while_saving
     */
    public static int error_while_saving = 2131165230;
    /**
     * String: for_free
     */
    public static int for_free = 2131165247;
    /**
     * String: get_a_reward_for_installing_software
     */
    public static int get_a_reward_for_installing_software = 2131165214;
    /**
     * String: get_coins
     */
    public static int get_coins = 2131165210;
    /**
     * String: get_n_coins_for_color_match
     */
    public static int get_n_coins_for_color_match = 2131165221;
    /**
     * String: get_n_coins_for_color_match_free
     */
    public static int get_n_coins_for_color_match_free = 2131165223;
    /**
     * String: get_n_coins_for_the_installation
     */
    public static int get_n_coins_for_the_installation = 2131165198;
    /**
     * String: got_coins
     */
    public static int got_coins = 2131165217;
    /**
     * String: great
     */
    public static int great = 2131165216;
    /**
     * String: have_updates
     */
    public static int have_updates = 2131165255;
    /**
     * String: help
     */
    public static int help = 2131165209;
    /**
     * String: hint
     */
    public static int hint = 2131165240;
    /**
     * String: i_have_reached_level
     */
    public static int i_have_reached_level = 2131165186;
    /**
     * String: if_you_like_our_game
     */
    public static int if_you_like_our_game = 2131165196;
    /**
     * String: if_you_like_our_game_no_reward
     */
    public static int if_you_like_our_game_no_reward = 2131165197;
    /**
     * String: install
     */
    public static int install = 2131165199;
    /**
     * String: installed
     */
    public static int installed = 2131165206;
    /**
     * String: level
     */
    public static int level = 2131165200;
    /**
     * String: level_pack_downloading
     */
    public static int level_pack_downloading = 2131165229;
    /**
     * String: level_pack_name
     */
    public static int level_pack_name = 2131165225;
    /**
     * String: level_pack_price
     */
    public static int level_pack_price = 2131165226;
    /**
     * String: level_pack_was_downloaded
     */
    public static int level_pack_was_downloaded = 2131165270;
    /**
     * String: level_packs_list_label
     */
    public static int level_packs_list_label = 2131165238;
    /**
     * String: levels_not_downloaded_possible_problems
     */
    public static int levels_not_downloaded_possible_problems = 2131165267;
    /**
     * String: levels_passed
     */
    public static int levels_passed = 2131165227;
    /**
     * String: levels_still_not_downloaded
     */
    public static int levels_still_not_downloaded = 2131165265;
    /**
     * String: look_for_more_levels
     */
    public static int look_for_more_levels = 2131165277;
    /**
     * String: look_for_more_levels_desc
     */
    public static int look_for_more_levels_desc = 2131165278;
    /**
     * String: more_coins
     */
    public static int more_coins = 2131165213;
    /**
     * String: more_levels
     */
    public static int more_levels = 2131165224;
    /**
     * String: n_coins
     */
    public static int n_coins = 2131165252;
    /**
     * String: new_levels
     */
    public static int new_levels = 2131165271;
    /**
     * String: new_levels_are_available
     */
    public static int new_levels_are_available = 2131165237;
    /**
     * String: new_levels_coming_soon
     */
    public static int new_levels_coming_soon = 2131165215;
    /**
     * String: new_levels_desc
     */
    public static int new_levels_desc = 2131165272;
    /**
     * String: no
     */
    public static int no = 2131165191;
    /**
     * String: no_ability_to_save_downloaded_levels
     */
    public static int no_ability_to_save_downloaded_levels = 2131165231;
    /**
     * String: no_internet_connection
     */
    public static int no_internet_connection = 2131165256;
    /**
     * String: no_network
     */
    public static int no_network = 2131165253;
    /**
     * String: no_updates
     */
    public static int no_updates = 2131165254;
    /**
     * String: not_downloaded
     */
    public static int not_downloaded = 2131165248;
    /**
     * String: not_enough_coins
     */
    public static int not_enough_coins = 2131165188;
    /**
     * String: not_purchased
     */
    public static int not_purchased = 2131165250;
    /**
     * String: ok
     */
    public static int ok = 2131165219;
    /**
     * String: open_letter
     */
    public static int open_letter = 2131165201;
    /**
     * String: play
     */
    public static int play = 2131165208;
    /**
     * String: prepare_the_stage
     */
    public static int prepare_the_stage = 2131165244;
    /**
     * String: problems_with_downloading
     */
    public static int problems_with_downloading = 2131165269;
    /**
     * String: problems_with_file_storage
     */
    public static int problems_with_file_storage = 2131165268;
    /**
     * String: purchase_n_coins
     */
    public static int purchase_n_coins = 2131165218;
    /**
     * String: purchased_n_coins
     */
    public static int purchased_n_coins = 2131165185;
    /**
     * String: rate
     */
    public static int rate = 2131165195;
    /**
     * String: rate_this_game
     */
    public static int rate_this_game = 2131165193;
    /**
     * String: received_the_award
     */
    public static int received_the_award = 2131165205;
    /**
     * String: repeat
     */
    public static int repeat = 2131165239;
    /**
     * String: repeat_download
     */
    public static int repeat_download = 2131165266;
    /**
     * String: repeat_the_level
     */
    public static int repeat_the_level = 2131165243;
    /**
     * String: reset_all_the_progress_the_game
     */
    public static int reset_all_the_progress_the_game = 2131165203;
    /**
     * String: reset_progress
     */
    public static int reset_progress = 2131165211;
    /**
     * String: server_not_responds_try_later
     */
    public static int server_not_responds_try_later = 2131165232;
    /**
     * String: show_area
     */
    public static int show_area = 2131165246;
    /**
     * String: skip
     */
    public static int skip = 2131165241;
    /**
     * String: skip_level
     */
    public static int skip_level = 2131165236;
    /**
     * String: status
     */
    public static int status = 2131165228;
    /**
     * String: tell
     */
    public static int tell = 2131165187;
    /**
     * String: there_are_updates_for_this_level_pack
     */
    public static int there_are_updates_for_this_level_pack = 2131165263;
    /**
     * String: this_level_pack_will_come_soon
     */
    public static int this_level_pack_will_come_soon = 2131165274;
    /**
     * String: unable_to_load_level_pack
     */
    public static int unable_to_load_level_pack = 2131165261;
    /**
     * String: under_construction
     */
    public static int under_construction = 2131165251;
    /**
     * String: under_construction_dialog_title
     */
    public static int under_construction_dialog_title = 2131165273;
    /**
     * String: update_the_game
     */
    public static int update_the_game = 2131165275;
    /**
     * String: use_hint
     */
    public static int use_hint = 2131165245;
    /**
     * String: wrong
     */
    public static int wrong = 2131165242;
    /**
     * String: yes
     */
    public static int yes = 2131165190;
    /**
     * String: you_do_not_have_enough_coins_for_levelpack
     */
    public static int you_do_not_have_enough_coins_for_levelpack = 2131165276;
    /**
     * String: you_do_not_have_enough_coins_for_skip_level
     */
    public static int you_do_not_have_enough_coins_for_skip_level = 2131165233;
    /**
     * String: you_do_not_have_enough_coins_for_tips
     */
    public static int you_do_not_have_enough_coins_for_tips = 2131165189;

}
