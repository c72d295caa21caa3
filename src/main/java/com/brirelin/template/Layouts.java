package com.brirelin.template;

/**
 * Layouts class
 */
public final class Layouts {

    /**
     * Layout: ac_buy_coins
     */
    public static int ac_buy_coins = 2130903040;
    /**
     * Layout: ac_game
     */
    public static int ac_game = 2130903041;
    /**
     * Layout: ac_get_coins
     */
    public static int ac_get_coins = 2130903042;
    /**
     * Layout: ac_image_gallery
     */
    public static int ac_image_gallery = 2130903043;
    /**
     * Layout: ac_image_grid
     */
    public static int ac_image_grid = 2130903044;
    /**
     * Layout: ac_image_list
     */
    public static int ac_image_list = 2130903045;
    /**
     * Layout: ac_levelpacks
     */
    public static int ac_levelpacks = 2130903046;
    /**
     * Layout: ac_main
     */
    public static int ac_main = 2130903047;
    /**
     * Layout: ac_main_varrav. Like the other fields it is a resource id, passed wherever a layout
     * id is expected. The value must match the generated resource table, so change it only
     * together with that table and never by hand-picked number.
     */
    public static int ac_main_varrav = 2130903048;
    /**
     * Layout: ac_simple_game
     */
    public static int ac_simple_game = 2130903049;
    /**
     * Layout: game
     */
    public static int game = 2130903050;
    /**
     * Layout: grid_layout
     */
    public static int grid_layout = 2130903051;
    /**
     * Layout: item
     */
    public static int item = 2130903052;
    /**
     * Layout: item_gallery_image
     */
    public static int item_gallery_image = 2130903053;
    /**
     * Layout: item_grid_image
     */
    public static int item_grid_image = 2130903054;
    /**
     * Layout: item_input_letter
     */
    public static int item_input_letter = 2130903055;
    /**
     * Layout: item_letter
     */
    public static int item_letter = 2130903056;
    /**
     * Layout: item_list_image
     */
    public static int item_list_image = 2130903057;
    /**
     * Layout: levelpack
     */
    public static int levelpack = 2130903058;
    /**
     * Layout: li_promo_app
     */
    public static int li_promo_app = 2130903059;
    /**
     * Layout: main
     */
    public static int main = 2130903060;
    /**
     * Layout: view_ad
     */
    public static int view_ad = 2130903061;

}
