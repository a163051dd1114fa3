/*
 * Declares drawable resource IDs as int constants so other code can pass them by name to calls
 * that take a drawable ID. Each field carries @DrawableRes, which Android Lint uses to flag one of
 * these values being passed where a different resource type is expected; the annotation does not
 * change the value. Every field except ic_clear_text is a compile-time constant, so code that
 * reads it gets the literal copied into its own class file and sees a changed value only after it
 * is recompiled. ic_clear_text is assigned in the static block instead and is read from this class
 * at run time.
 */
package app.forage.payment2;

import androidx.annotation.DrawableRes;

/**
 * Abstract with no methods, so it cannot be created with new and holds only static IDs. The values
 * are plain literals, not looked up by name, so each must equal the ID the packaged resources give
 * that drawable; otherwise a Resources lookup with it throws Resources.NotFoundException or
 * returns a different drawable.
 */
public abstract class ForageResources {
   /**
    * Values rise strictly down the list while names run in alphabetical order; the first 79
    * constants, from abc_ab_share_pack_mtrl_alpha at 2131230768 to abc_vector_test at 2131230846,
    * are consecutive with no gaps.
    */
   @DrawableRes
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230768;
   @DrawableRes
   public static final int abc_action_bar_item_background_material = 2131230769;
   @DrawableRes
   public static final int abc_btn_borderless_material = 2131230770;
   @DrawableRes
   public static final int abc_btn_check_material = 2131230771;
   @DrawableRes
   public static final int abc_btn_check_material_anim = 2131230772;
   @DrawableRes
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230773;
   @DrawableRes
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230774;
   @DrawableRes
   public static final int abc_btn_colored_material = 2131230775;
   @DrawableRes
   public static final int abc_btn_default_mtrl_shape = 2131230776;
   @DrawableRes
   public static final int abc_btn_radio_material = 2131230777;
   @DrawableRes
   public static final int abc_btn_radio_material_anim = 2131230778;
   @DrawableRes
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230779;
   @DrawableRes
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230780;
   @DrawableRes
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230781;
   @DrawableRes
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230782;
   @DrawableRes
   public static final int abc_cab_background_internal_bg = 2131230783;
   @DrawableRes
   public static final int abc_cab_background_top_material = 2131230784;
   @DrawableRes
   public static final int abc_cab_background_top_mtrl_alpha = 2131230785;
   @DrawableRes
   public static final int abc_control_background_material = 2131230786;
   @DrawableRes
   public static final int abc_dialog_material_background = 2131230787;
   @DrawableRes
   public static final int abc_edit_text_material = 2131230788;
   @DrawableRes
   public static final int abc_ic_ab_back_material = 2131230789;
   @DrawableRes
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230790;
   @DrawableRes
   public static final int abc_ic_clear_material = 2131230791;
   @DrawableRes
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230792;
   @DrawableRes
   public static final int abc_ic_go_search_api_material = 2131230793;
   @DrawableRes
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230794;
   @DrawableRes
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230795;
   @DrawableRes
   public static final int abc_ic_menu_overflow_material = 2131230796;
   @DrawableRes
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230797;
   @DrawableRes
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230798;
   @DrawableRes
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230799;
   @DrawableRes
   public static final int abc_ic_search_api_material = 2131230800;
   @DrawableRes
   public static final int abc_ic_voice_search_api_material = 2131230801;
   @DrawableRes
   public static final int abc_item_background_holo_dark = 2131230802;
   @DrawableRes
   public static final int abc_item_background_holo_light = 2131230803;
   @DrawableRes
   public static final int abc_list_divider_material = 2131230804;
   @DrawableRes
   public static final int abc_list_divider_mtrl_alpha = 2131230805;
   @DrawableRes
   public static final int abc_list_focused_holo = 2131230806;
   @DrawableRes
   public static final int abc_list_longpressed_holo = 2131230807;
   @DrawableRes
   public static final int abc_list_pressed_holo_dark = 2131230808;
   @DrawableRes
   public static final int abc_list_pressed_holo_light = 2131230809;
   @DrawableRes
   public static final int abc_list_selector_background_transition_holo_dark = 2131230810;
   @DrawableRes
   public static final int abc_list_selector_background_transition_holo_light = 2131230811;
   @DrawableRes
   public static final int abc_list_selector_disabled_holo_dark = 2131230812;
   @DrawableRes
   public static final int abc_list_selector_disabled_holo_light = 2131230813;
   @DrawableRes
   public static final int abc_list_selector_holo_dark = 2131230814;
   @DrawableRes
   public static final int abc_list_selector_holo_light = 2131230815;
   @DrawableRes
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230816;
   @DrawableRes
   public static final int abc_popup_background_mtrl_mult = 2131230817;
   @DrawableRes
   public static final int abc_ratingbar_indicator_material = 2131230818;
   @DrawableRes
   public static final int abc_ratingbar_material = 2131230819;
   @DrawableRes
   public static final int abc_ratingbar_small_material = 2131230820;
   @DrawableRes
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230821;
   @DrawableRes
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230822;
   @DrawableRes
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230823;
   @DrawableRes
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230824;
   @DrawableRes
   public static final int abc_scrubber_track_mtrl_alpha = 2131230825;
   @DrawableRes
   public static final int abc_seekbar_thumb_material = 2131230826;
   @DrawableRes
   public static final int abc_seekbar_tick_mark_material = 2131230827;
   @DrawableRes
   public static final int abc_seekbar_track_material = 2131230828;
   @DrawableRes
   public static final int abc_spinner_mtrl_am_alpha = 2131230829;
   @DrawableRes
   public static final int abc_spinner_textfield_background_material = 2131230830;
   @DrawableRes
   public static final int abc_star_black_48dp = 2131230831;
   @DrawableRes
   public static final int abc_star_half_black_48dp = 2131230832;
   @DrawableRes
   public static final int abc_switch_thumb_material = 2131230833;
   @DrawableRes
   public static final int abc_switch_track_mtrl_alpha = 2131230834;
   @DrawableRes
   public static final int abc_tab_indicator_material = 2131230835;
   @DrawableRes
   public static final int abc_tab_indicator_mtrl_alpha = 2131230836;
   @DrawableRes
   public static final int abc_text_cursor_material = 2131230837;
   @DrawableRes
   public static final int abc_text_select_handle_left_mtrl = 2131230838;
   @DrawableRes
   public static final int abc_text_select_handle_middle_mtrl = 2131230839;
   @DrawableRes
   public static final int abc_text_select_handle_right_mtrl = 2131230840;
   @DrawableRes
   public static final int abc_textfield_activated_mtrl_alpha = 2131230841;
   @DrawableRes
   public static final int abc_textfield_default_mtrl_alpha = 2131230842;
   @DrawableRes
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230843;
   @DrawableRes
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230844;
   @DrawableRes
   public static final int abc_textfield_search_material = 2131230845;
   @DrawableRes
   public static final int abc_vector_test = 2131230846;
   /**
    * The sequence skips here: 2131230846 is followed by 2131230852, so the five values between
    * them belong to no constant in this class.
    */
   @DrawableRes
   public static final int autofill_inline_suggestion_chip_background = 2131230852;
   @DrawableRes
   public static final int avd_hide_password = 2131230853;
   @DrawableRes
   public static final int avd_show_password = 2131230854;
   /**
    * Another jump, from 2131230854 to 2131230880; the eight names starting with btn_ then run
    * consecutively to 2131230887.
    */
   @DrawableRes
   public static final int btn_checkbox_checked_mtrl = 2131230880;
   @DrawableRes
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230881;
   @DrawableRes
   public static final int btn_checkbox_unchecked_mtrl = 2131230882;
   @DrawableRes
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230883;
   @DrawableRes
   public static final int btn_radio_off_mtrl = 2131230884;
   @DrawableRes
   public static final int btn_radio_off_to_on_mtrl_animation = 2131230885;
   @DrawableRes
   public static final int btn_radio_on_mtrl = 2131230886;
   @DrawableRes
   public static final int btn_radio_on_to_off_mtrl_animation = 2131230887;
   /**
    * The names starting with design_ take 2131230956 through 2131230960, then editable_frame skips
    * one value and lands on 2131230962.
    */
   @DrawableRes
   public static final int design_fab_background = 2131230956;
   @DrawableRes
   public static final int design_ic_visibility = 2131230957;
   @DrawableRes
   public static final int design_ic_visibility_off = 2131230958;
   @DrawableRes
   public static final int design_password_eye = 2131230959;
   @DrawableRes
   public static final int design_snackbar_background = 2131230960;
   @DrawableRes
   public static final int editable_frame = 2131230962;
   /**
    * The names starting with ic_ span 2131231053 to 2131231091 with several gaps; this first one
    * is 91 above editable_frame.
    */
   @DrawableRes
   public static final int ic_arrow_back_black_24 = 2131231053;
   /**
    * The six names starting with ic_call_ take the consecutive values 2131231056 through
    * 2131231061.
    */
   @DrawableRes
   public static final int ic_call_answer = 2131231056;
   @DrawableRes
   public static final int ic_call_answer_low = 2131231057;
   @DrawableRes
   public static final int ic_call_answer_video = 2131231058;
   @DrawableRes
   public static final int ic_call_answer_video_low = 2131231059;
   @DrawableRes
   public static final int ic_call_decline = 2131231060;
   @DrawableRes
   public static final int ic_call_decline_low = 2131231061;
   /**
    * ic_clear_black_24, ic_clear_text and ic_clock_black_24dp hold 2131231065, 2131231066 and
    * 2131231067, so the value set in the static block keeps the ascending order.
    */
   @DrawableRes
   public static final int ic_clear_black_24 = 2131231065;
   /**
    * A blank final: with no initializer it is not a constant variable, so it cannot serve as a
    * switch case label or an annotation element value, and readers fetch it from this class at run
    * time instead of inlining it.
    */
   @DrawableRes
   public static final int ic_clear_text;
   @DrawableRes
   public static final int ic_clock_black_24dp = 2131231067;
   @DrawableRes
   public static final int ic_expand_less_22px = 2131231070;
   @DrawableRes
   public static final int ic_expand_more_22px = 2131231071;
   @DrawableRes
   public static final int ic_keyboard_black_24dp = 2131231074;
   /**
    * The names starting with ic_m3_ and ic_mtrl_ share one run, 2131231075 through 2131231082.
    */
   @DrawableRes
   public static final int ic_m3_chip_check = 2131231075;
   @DrawableRes
   public static final int ic_m3_chip_checked_circle = 2131231076;
   @DrawableRes
   public static final int ic_m3_chip_close = 2131231077;
   @DrawableRes
   public static final int ic_mtrl_arrow_circle = 2131231078;
   @DrawableRes
   public static final int ic_mtrl_checked_circle = 2131231079;
   @DrawableRes
   public static final int ic_mtrl_chip_checked_black = 2131231080;
   @DrawableRes
   public static final int ic_mtrl_chip_checked_circle = 2131231081;
   @DrawableRes
   public static final int ic_mtrl_chip_close_circle = 2131231082;
   @DrawableRes
   public static final int ic_resume = 2131231090;
   @DrawableRes
   public static final int ic_search_black_24 = 2131231091;
   /**
    * The names starting with m3_ and material_ form one unbroken run of 22 values, 2131231101 to
    * 2131231122.
    */
   @DrawableRes
   public static final int m3_avd_hide_password = 2131231101;
   @DrawableRes
   public static final int m3_avd_show_password = 2131231102;
   @DrawableRes
   public static final int m3_bottom_sheet_drag_handle = 2131231103;
   @DrawableRes
   public static final int m3_password_eye = 2131231104;
   @DrawableRes
   public static final int m3_popupmenu_background_overlay = 2131231105;
   @DrawableRes
   public static final int m3_radiobutton_ripple = 2131231106;
   @DrawableRes
   public static final int m3_selection_control_ripple = 2131231107;
   @DrawableRes
   public static final int m3_split_button_chevron_avd = 2131231108;
   @DrawableRes
   public static final int m3_tabs_background = 2131231109;
   @DrawableRes
   public static final int m3_tabs_line_indicator = 2131231110;
   @DrawableRes
   public static final int m3_tabs_rounded_line_indicator = 2131231111;
   @DrawableRes
   public static final int m3_tabs_transparent_background = 2131231112;
   @DrawableRes
   public static final int material_cursor_drawable = 2131231113;
   @DrawableRes
   public static final int material_ic_calendar_black_24dp = 2131231114;
   @DrawableRes
   public static final int material_ic_clear_black_24dp = 2131231115;
   @DrawableRes
   public static final int material_ic_edit_black_24dp = 2131231116;
   @DrawableRes
   public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231117;
   @DrawableRes
   public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231118;
   @DrawableRes
   public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231119;
   @DrawableRes
   public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231120;
   @DrawableRes
   public static final int material_ic_menu_arrow_down_black_24dp = 2131231121;
   @DrawableRes
   public static final int material_ic_menu_arrow_up_black_24dp = 2131231122;
   /**
    * A run of 38 consecutive values, 2131231209 to 2131231246, covers every name starting with
    * mtrl_ plus navigation_empty_icon.
    */
   @DrawableRes
   public static final int mtrl_bottomsheet_drag_handle = 2131231209;
   @DrawableRes
   public static final int mtrl_checkbox_button = 2131231210;
   @DrawableRes
   public static final int mtrl_checkbox_button_checked_unchecked = 2131231211;
   @DrawableRes
   public static final int mtrl_checkbox_button_icon = 2131231212;
   @DrawableRes
   public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231213;
   @DrawableRes
   public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231214;
   @DrawableRes
   public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231215;
   @DrawableRes
   public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231216;
   @DrawableRes
   public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231217;
   @DrawableRes
   public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231218;
   @DrawableRes
   public static final int mtrl_checkbox_button_unchecked_checked = 2131231219;
   @DrawableRes
   public static final int mtrl_dialog_background = 2131231220;
   @DrawableRes
   public static final int mtrl_dropdown_arrow = 2131231221;
   @DrawableRes
   public static final int mtrl_ic_arrow_drop_down = 2131231222;
   @DrawableRes
   public static final int mtrl_ic_arrow_drop_up = 2131231223;
   @DrawableRes
   public static final int mtrl_ic_cancel = 2131231224;
   @DrawableRes
   public static final int mtrl_ic_check_mark = 2131231225;
   @DrawableRes
   public static final int mtrl_ic_checkbox_checked = 2131231226;
   @DrawableRes
   public static final int mtrl_ic_checkbox_unchecked = 2131231227;
   @DrawableRes
   public static final int mtrl_ic_error = 2131231228;
   @DrawableRes
   public static final int mtrl_ic_indeterminate = 2131231229;
   @DrawableRes
   public static final int mtrl_navigation_bar_item_background = 2131231230;
   @DrawableRes
   public static final int mtrl_popupmenu_background = 2131231231;
   @DrawableRes
   public static final int mtrl_popupmenu_background_overlay = 2131231232;
   @DrawableRes
   public static final int mtrl_switch_thumb = 2131231233;
   @DrawableRes
   public static final int mtrl_switch_thumb_checked = 2131231234;
   @DrawableRes
   public static final int mtrl_switch_thumb_checked_pressed = 2131231235;
   @DrawableRes
   public static final int mtrl_switch_thumb_checked_unchecked = 2131231236;
   @DrawableRes
   public static final int mtrl_switch_thumb_pressed = 2131231237;
   @DrawableRes
   public static final int mtrl_switch_thumb_pressed_checked = 2131231238;
   @DrawableRes
   public static final int mtrl_switch_thumb_pressed_unchecked = 2131231239;
   @DrawableRes
   public static final int mtrl_switch_thumb_unchecked = 2131231240;
   @DrawableRes
   public static final int mtrl_switch_thumb_unchecked_checked = 2131231241;
   @DrawableRes
   public static final int mtrl_switch_thumb_unchecked_pressed = 2131231242;
   @DrawableRes
   public static final int mtrl_switch_track = 2131231243;
   @DrawableRes
   public static final int mtrl_switch_track_decoration = 2131231244;
   @DrawableRes
   public static final int mtrl_tabs_default_indicator = 2131231245;
   @DrawableRes
   public static final int navigation_empty_icon = 2131231246;
   /**
    * The 13 names starting with notification_ or notify_ run from 2131231252 to 2131231264.
    */
   @DrawableRes
   public static final int notification_action_background = 2131231252;
   @DrawableRes
   public static final int notification_bg = 2131231253;
   @DrawableRes
   public static final int notification_bg_low = 2131231254;
   @DrawableRes
   public static final int notification_bg_low_normal = 2131231255;
   @DrawableRes
   public static final int notification_bg_low_pressed = 2131231256;
   @DrawableRes
   public static final int notification_bg_normal = 2131231257;
   @DrawableRes
   public static final int notification_bg_normal_pressed = 2131231258;
   @DrawableRes
   public static final int notification_icon_background = 2131231259;
   @DrawableRes
   public static final int notification_oversize_large_icon_bg = 2131231260;
   @DrawableRes
   public static final int notification_template_icon_bg = 2131231261;
   @DrawableRes
   public static final int notification_template_icon_low_bg = 2131231262;
   @DrawableRes
   public static final int notification_tile_bg = 2131231263;
   @DrawableRes
   public static final int notify_panel_notification_icon_bg = 2131231264;
   /**
    * The rest come in short runs: 2131231274 to 2131231275, 2131231281 to 2131231282, 2131231284
    * to 2131231285, then 2131231375 to 2131231377 for the last three.
    */
   @DrawableRes
   public static final int paused_in_debugger_background = 2131231274;
   @DrawableRes
   public static final int paused_in_debugger_dialog_background = 2131231275;
   @DrawableRes
   public static final int powered_by_forage_logo = 2131231281;
   @DrawableRes
   public static final int powered_by_forage_logo_dark = 2131231282;
   @DrawableRes
   public static final int redbox_top_border_background = 2131231284;
   @DrawableRes
   public static final int ripple_effect = 2131231285;
   @DrawableRes
   public static final int test_level_drawable = 2131231375;
   @DrawableRes
   public static final int tooltip_frame_dark = 2131231376;
   /**
    * This is the highest value, 2131231377; with 2131230768 the lowest, the 201 constants use 201
    * of the 610 values in that range, each exactly once.
    */
   @DrawableRes
   public static final int tooltip_frame_light = 2131231377;

   static {
      // Runs when the class is initialized, which the first read of ic_clear_text from another
      // class causes; a blank static final must be assigned exactly once here or the class does
      // not compile.
      ic_clear_text = 2131231066;
   }
}
