/*
 * Maps view names to fixed int identifiers. Each field is a public static final int set from a
 * hexadecimal literal, so the class holds no mutable state and runs no code. Callers pick a value
 * by its name. Every value shown starts with 0x7f0a and no two are equal, so each name yields a
 * different id. Because every initialiser is a constant expression, javac copies the number into
 * each class that reads it, so a changed value reaches callers only when they are recompiled.
 */
package com.live.honey;

// Public static final int constants that give resource identifiers for view elements.
public final class R$id {
  /**
   * 0x7f0a01aa is 2131362218 in decimal, which is how an int id appears when printed or logged. To
   * map a logged number back to a field, subtract 2131361792 (0x7f0a0000): 2131362218 - 2131361792
   * = 426 = 0x1aa. Every value here is below 0x80000000, so each id is a positive int, and numeric
   * order matches hex order.
   */
  public static final int box_count = 0x7f0a01aa;

  /**
   * From box_count to currentState each value is exactly one above the previous field's value.
   * This is 0x7f0a01ab after 0x7f0a01aa, and the run ends at 0x7f0a0358. That is 430 steps across
   * 431 fields, so the order of the fields here is also the numeric order of their ids.
   */
  public static final int browser_actions_header_text = 0x7f0a01ab;

  public static final int browser_actions_menu_item_icon = 0x7f0a01ac;

  /**
   * The fields are in character-code order of their names, and the values rise with that order.
   * Here "menu_item_icon" < "menu_item_text" < "menu_items" gives 0x7f0a01ac < 0x7f0a01ad <
   * 0x7f0a01ae, because '_' (0x5f) sorts before 's' (0x73).
   */
  public static final int browser_actions_menu_item_text = 0x7f0a01ad;

  public static final int browser_actions_menu_items = 0x7f0a01ae;

  public static final int browser_actions_menu_view = 0x7f0a01af;

  /**
   * The fields are final, so an assignment such as R$id.bt_leave_mic = 0 does not compile. Each
   * value is fixed at this literal, and a caller cannot swap in another id at run time.
   */
  public static final int bt_leave_mic = 0x7f0a01b0;

  /**
   * Upper-case letters sort before '_' in character-code order ('D' is 0x44, '_' is 0x5f). That
   * puts btnDirection at 0x7f0a01b1, ahead of every btn_ field, which start at btn_add_black with
   * 0x7f0a01ba.
   */
  public static final int btnDirection = 0x7f0a01b1;

  /**
   * btnIv (0x7f0a01b2) and btn_iv (0x7f0a01c7) are different ids 21 apart, not spellings of one
   * id. Code that finds a view with one and expects the element tagged with the other gets a
   * different element, or none.
   */
  public static final int btnIv = 0x7f0a01b2;

  public static final int btnMultiColor = 0x7f0a01b3;

  public static final int btnReset = 0x7f0a01b4;

  public static final int btnStart10s = 0x7f0a01b5;

  public static final int btnStart5s = 0x7f0a01b6;

  public static final int btnStop = 0x7f0a01b7;

  /**
   * btnTextTv is 0x7f0a01b8, while btn_text_tv is 0x7f0a01e8 and buttonTv is 0x7f0a01f1. Each
   * spelling is its own id, so the layout and the Java code must use the same name.
   */
  public static final int btnTextTv = 0x7f0a01b8;

  /**
   * btnView is 0x7f0a01b9 and btn_view is 0x7f0a01eb, 50 apart. In decimal they are 2131362233 and
   * 2131362283, which helps tell them apart in logs.
   */
  public static final int btnView = 0x7f0a01b9;

  public static final int btn_add_black = 0x7f0a01ba;

  public static final int btn_answer = 0x7f0a01bb;

  public static final int btn_arrow_iv = 0x7f0a01bc;

  public static final int btn_back = 0x7f0a01bd;

  public static final int btn_ban_join_room_iv = 0x7f0a01be;

  public static final int btn_ban_join_room_tv = 0x7f0a01bf;

  public static final int btn_ban_join_room_view = 0x7f0a01c0;

  /**
   * btn_cancel (0x7f0a01c1), cancel_btn (0x7f0a021a) and cancel_button (0x7f0a021b) are three
   * separate ids. Swapping one for another compiles, because all are ints, but it names a
   * different element.
   */
  public static final int btn_cancel = 0x7f0a01c1;

  public static final int btn_create_room = 0x7f0a01c2;

  public static final int btn_desc_tv = 0x7f0a01c3;

  public static final int btn_dialog_close = 0x7f0a01c4;

  public static final int btn_follow = 0x7f0a01c5;

  public static final int btn_frame_view = 0x7f0a01c6;

  /**
   * Every field is a plain int with no type tag, so the compiler accepts any of these values
   * wherever an int is expected. Only the name chosen ties a call to the intended element; btn_iv
   * (0x7f0a01c7) and btnIv (0x7f0a01b2) are equally valid ints.
   */
  public static final int btn_iv = 0x7f0a01c7;

  public static final int btn_message = 0x7f0a01c8;

  public static final int btn_more = 0x7f0a01c9;

  /**
   * These are constant variables, so they can serve as case labels in a switch over an int. A
   * switch rejects two labels with the same value. All values shown are distinct, so any mix of
   * these fields, such as btn_ok (0x7f0a01ca) and btn_cancel (0x7f0a01c1), compiles as labels.
   */
  public static final int btn_ok = 0x7f0a01ca;

  public static final int btn_pause = 0x7f0a01cb;

  public static final int btn_play = 0x7f0a01cc;

  public static final int btn_play_pag = 0x7f0a01cd;

  public static final int btn_play_static = 0x7f0a01ce;

  public static final int btn_play_svga = 0x7f0a01cf;

  public static final int btn_recycle = 0x7f0a01d0;

  public static final int btn_relation = 0x7f0a01d1;

  public static final int btn_report = 0x7f0a01d2;

  public static final int btn_resume = 0x7f0a01d3;

  public static final int btn_save = 0x7f0a01d4;

  public static final int btn_save_photo = 0x7f0a01d5;

  public static final int btn_scale_center = 0x7f0a01d6;

  public static final int btn_scale_center_crop = 0x7f0a01d7;

  public static final int btn_scale_center_inside = 0x7f0a01d8;

  public static final int btn_scale_fit_center = 0x7f0a01d9;

  public static final int btn_scale_fit_xy = 0x7f0a01da;

  /**
   * btn_scale_type_pause to btn_scale_type_resume (0x7f0a01db–0x7f0a01de) and the xml_ forms
   * (0x7f0a01df–0x7f0a01e2) form two runs of four. Within each run the order is pause, play,
   * recycle, resume, because that is alphabetical, not any order of use.
   */
  public static final int btn_scale_type_pause = 0x7f0a01db;

  public static final int btn_scale_type_play = 0x7f0a01dc;

  public static final int btn_scale_type_recycle = 0x7f0a01dd;

  public static final int btn_scale_type_resume = 0x7f0a01de;

  public static final int btn_scale_type_xml_pause = 0x7f0a01df;

  public static final int btn_scale_type_xml_play = 0x7f0a01e0;

  public static final int btn_scale_type_xml_recycle = 0x7f0a01e1;

  public static final int btn_scale_type_xml_resume = 0x7f0a01e2;

  /**
   * btn_span_1 to btn_span_4 are consecutive (0x7f0a01e3–0x7f0a01e6), so btn_span_1 + (n - 1)
   * gives the nth today. Such arithmetic relies only on these four literals staying adjacent.
   * Naming each field keeps working whatever their values are.
   */
  public static final int btn_span_1 = 0x7f0a01e3;

  public static final int btn_span_2 = 0x7f0a01e4;

  public static final int btn_span_3 = 0x7f0a01e5;

  public static final int btn_span_4 = 0x7f0a01e6;

  public static final int btn_summon_fans = 0x7f0a01e7;

  public static final int btn_text_tv = 0x7f0a01e8;

  public static final int btn_title_tv = 0x7f0a01e9;

  public static final int btn_tv = 0x7f0a01ea;

  public static final int btn_view = 0x7f0a01eb;

  public static final int bubble_layout = 0x7f0a01ec;

  public static final int build_intimacy_root = 0x7f0a01ed;

  public static final int business_view = 0x7f0a01ee;

  /**
   * button (0x7f0a01ef), buttonPanel (0x7f0a01f0), buttonTv (0x7f0a01f1) and button_0 (0x7f0a01f2)
   * follow character-code order: end of name, then 'P' (0x50), 'T' (0x54), '_' (0x5f). A shorter
   * name sorts before any longer name that starts with it.
   */
  public static final int button = 0x7f0a01ef;

  public static final int buttonPanel = 0x7f0a01f0;

  /**
   * buttonTv (0x7f0a01f1), button_tv (0x7f0a0205) and btn_tv (0x7f0a01ea) are three distinct ids
   * for similarly named elements. The spelling used in code decides which element is looked up.
   */
  public static final int buttonTv = 0x7f0a01f1;

  /**
   * button_0 to button_3 run 0x7f0a01f2 to 0x7f0a01f5. For example, button_0 + 2 = 0x7f0a01f4,
   * which is button_2. That holds only while these four values stay in one unbroken run.
   */
  public static final int button_0 = 0x7f0a01f2;

  public static final int button_1 = 0x7f0a01f3;

  public static final int button_2 = 0x7f0a01f4;

  public static final int button_3 = 0x7f0a01f5;

  public static final int button_apply = 0x7f0a01f6;

  public static final int button_back = 0x7f0a01f7;

  /**
   * button_background_view (0x7f0a01f8), button_bg_svga (0x7f0a01f9) and button_bg_view
   * (0x7f0a01fa) are separate ids despite similar meanings in their names. "background" sorts
   * before "bg" because 'a' < 'g'.
   */
  public static final int button_background_view = 0x7f0a01f8;

  public static final int button_bg_svga = 0x7f0a01f9;

  public static final int button_bg_view = 0x7f0a01fa;

  public static final int button_coin_iv = 0x7f0a01fb;

  public static final int button_coin_layout = 0x7f0a01fc;

  public static final int button_coin_tv = 0x7f0a01fd;

  public static final int button_desc_tv = 0x7f0a01fe;

  public static final int button_icon_iv = 0x7f0a01ff;

  public static final int button_layout = 0x7f0a0200;

  public static final int button_play_pause_toggle = 0x7f0a0201;

  public static final int button_preview = 0x7f0a0202;

  public static final int button_text_view = 0x7f0a0203;

  public static final int button_title_tv = 0x7f0a0204;

  public static final int button_tv = 0x7f0a0205;

  public static final int button_view = 0x7f0a0206;

  public static final int cache_measures = 0x7f0a0207;

  /**
   * callDesc (0x7f0a0208), callMeasure (0x7f0a0209) and callReceiverName (0x7f0a020a) come before
   * every call_ field. Their capital letters sort below '_', so call_crystal_count_tv follows at
   * 0x7f0a020b.
   */
  public static final int callDesc = 0x7f0a0208;

  public static final int callMeasure = 0x7f0a0209;

  public static final int callReceiverName = 0x7f0a020a;

  public static final int call_crystal_count_tv = 0x7f0a020b;

  public static final int call_duration_tv = 0x7f0a020c;

  public static final int call_duration_view = 0x7f0a020d;

  public static final int call_follow_btn = 0x7f0a020e;

  public static final int call_invite_desc = 0x7f0a020f;

  public static final int call_invite_name = 0x7f0a0210;

  public static final int call_ready_layout = 0x7f0a0211;

  public static final int call_state_desc_tv = 0x7f0a0212;

  public static final int call_state_view = 0x7f0a0213;

  public static final int calling_viewstub = 0x7f0a0214;

  public static final int cameraButton = 0x7f0a0215;

  /**
   * cancel through cancel_view take eight consecutive values, 0x7f0a0216 to 0x7f0a021d. cancelTv
   * (0x7f0a0218) and cancel_tv (0x7f0a021c) are four apart and name different elements.
   */
  public static final int cancel = 0x7f0a0216;

  public static final int cancelIv = 0x7f0a0217;

  public static final int cancelTv = 0x7f0a0218;

  public static final int cancel_action = 0x7f0a0219;

  public static final int cancel_btn = 0x7f0a021a;

  public static final int cancel_button = 0x7f0a021b;

  public static final int cancel_tv = 0x7f0a021c;

  public static final int cancel_view = 0x7f0a021d;

  /**
   * cardAvatarIv (0x7f0a021e) and card_avatar_iv (0x7f0a022b) are different ids. So are
   * cardLiveRoomSvga (0x7f0a0227) and cardLivingRoomSvga (0x7f0a0229), which differ only by "Live"
   * against "Living".
   */
  public static final int cardAvatarIv = 0x7f0a021e;

  public static final int cardAvatarIvBorder = 0x7f0a021f;

  public static final int cardBottomSvga = 0x7f0a0220;

  public static final int cardBottomView = 0x7f0a0221;

  public static final int cardCenterSvga = 0x7f0a0222;

  public static final int cardLabelsFrame = 0x7f0a0223;

  public static final int cardLabelsView = 0x7f0a0224;

  public static final int cardLikeSvga = 0x7f0a0225;

  public static final int cardLikeView = 0x7f0a0226;

  public static final int cardLiveRoomSvga = 0x7f0a0227;

  public static final int cardLiveTagTv = 0x7f0a0228;

  public static final int cardLivingRoomSvga = 0x7f0a0229;

  public static final int cardView = 0x7f0a022a;

  public static final int card_avatar_iv = 0x7f0a022b;

  public static final int card_click_handle_view = 0x7f0a022c;

  public static final int card_coin_ll = 0x7f0a022d;

  public static final int card_coin_tv = 0x7f0a022e;

  public static final int card_name_tv = 0x7f0a022f;

  public static final int card_normal = 0x7f0a0230;

  public static final int card_records_iv = 0x7f0a0231;

  public static final int card_result = 0x7f0a0232;

  public static final int card_time_tv = 0x7f0a0233;

  public static final int card_winners = 0x7f0a0234;

  public static final int carryVelocity = 0x7f0a0235;

  /**
   * The nine cast_button_type_ fields run 0x7f0a0236 to 0x7f0a023e in alphabetical order:
   * closed_caption, custom, empty, forward_30_seconds, mute_toggle, play_pause_toggle,
   * rewind_30_seconds, skip_next, skip_previous. A value's position says nothing about what the
   * button does.
   */
  public static final int cast_button_type_closed_caption = 0x7f0a0236;

  public static final int cast_button_type_custom = 0x7f0a0237;

  public static final int cast_button_type_empty = 0x7f0a0238;

  public static final int cast_button_type_forward_30_seconds = 0x7f0a0239;

  public static final int cast_button_type_mute_toggle = 0x7f0a023a;

  public static final int cast_button_type_play_pause_toggle = 0x7f0a023b;

  public static final int cast_button_type_rewind_30_seconds = 0x7f0a023c;

  public static final int cast_button_type_skip_next = 0x7f0a023d;

  public static final int cast_button_type_skip_previous = 0x7f0a023e;

  public static final int cast_featurehighlight_help_text_body_view = 0x7f0a023f;

  public static final int cast_featurehighlight_help_text_header_view = 0x7f0a0240;

  public static final int cast_featurehighlight_view = 0x7f0a0241;

  public static final int cast_notification_id = 0x7f0a0242;

  public static final int cast_seek_bar = 0x7f0a0243;

  /**
   * center, centerCrop, centerInside, center_divider, center_horizontal, center_layout,
   * center_vertical and center_view hold 0x7f0a0244 to 0x7f0a024b. The camel-case forms come first
   * because 'C' and 'I' sort before '_'.
   */
  public static final int center = 0x7f0a0244;

  public static final int centerCrop = 0x7f0a0245;

  public static final int centerInside = 0x7f0a0246;

  public static final int center_divider = 0x7f0a0247;

  public static final int center_horizontal = 0x7f0a0248;

  public static final int center_layout = 0x7f0a0249;

  public static final int center_vertical = 0x7f0a024a;

  public static final int center_view = 0x7f0a024b;

  /**
   * chain (0x7f0a024c), chain2 (0x7f0a024d) and chains (0x7f0a024e) are three ids. The digit '2'
   * (0x32) sorts before 's' (0x73), so chain2 falls between the other two.
   */
  public static final int chain = 0x7f0a024c;

  public static final int chain2 = 0x7f0a024d;

  public static final int chains = 0x7f0a024e;

  public static final int changeBtn = 0x7f0a024f;

  public static final int changeBtnView = 0x7f0a0250;

  public static final int changeMuteView = 0x7f0a0251;

  public static final int changeNameView = 0x7f0a0252;

  public static final int change_image_tv = 0x7f0a0253;

  public static final int change_image_view = 0x7f0a0254;

  public static final int change_mode_title_tv = 0x7f0a0255;

  public static final int change_mode_view = 0x7f0a0256;

  public static final int change_phone_tv = 0x7f0a0257;

  public static final int channel_cover_view = 0x7f0a0258;

  public static final int channel_divider_view = 0x7f0a0259;

  public static final int channel_name = 0x7f0a025a;

  public static final int channel_recyclerview = 0x7f0a025b;

  public static final int channel_view = 0x7f0a025c;

  public static final int charge_package_child_iv = 0x7f0a025d;

  public static final int charge_package_iv = 0x7f0a025e;

  public static final int charge_package_view = 0x7f0a025f;

  public static final int charge_title_arrow_iv = 0x7f0a0260;

  public static final int charge_title_tv = 0x7f0a0261;

  /**
   * chatIv (0x7f0a0262) and chat_iv (0x7f0a026b) are nine apart. chatTv is 0x7f0a0263. Each is a
   * separate id, so code and layout must agree on one spelling.
   */
  public static final int chatIv = 0x7f0a0262;

  public static final int chatTv = 0x7f0a0263;

  public static final int chat_anchor_award_task_frame_view = 0x7f0a0264;

  public static final int chat_avatar_iv = 0x7f0a0265;

  public static final int chat_background_view = 0x7f0a0266;

  public static final int chat_bottom_bar_root_view = 0x7f0a0267;

  public static final int chat_desc_tv = 0x7f0a0268;

  public static final int chat_free_count_limit_view = 0x7f0a0269;

  public static final int chat_guide_ok_tv = 0x7f0a026a;

  public static final int chat_iv = 0x7f0a026b;

  public static final int chat_name_tv = 0x7f0a026c;

  public static final int chat_title_friend_iv = 0x7f0a026d;

  public static final int chat_title_relation_iv = 0x7f0a026e;

  public static final int chat_title_tv = 0x7f0a026f;

  public static final int chat_top_bar = 0x7f0a0270;

  public static final int chat_user_guide_task_iv = 0x7f0a0271;

  public static final int chat_user_tag = 0x7f0a0272;

  public static final int chat_view = 0x7f0a0273;

  public static final int chat_views_group = 0x7f0a0274;

  public static final int check_view = 0x7f0a0275;

  public static final int check_view_layout = 0x7f0a0276;

  /**
   * checkbox is 0x7f0a0277, and the checkbox_ fields follow from 0x7f0a0278 to 0x7f0a027d. checked
   * comes next at 0x7f0a027e, because "checkb" < "checke" ('b' < 'e').
   */
  public static final int checkbox = 0x7f0a0277;

  public static final int checkbox_enable_pag = 0x7f0a0278;

  public static final int checkbox_enable_svga = 0x7f0a0279;

  public static final int checkbox_invalidate_img_url = 0x7f0a027a;

  public static final int checkbox_invalidate_pag_url = 0x7f0a027b;

  public static final int checkbox_invalidate_svga_url = 0x7f0a027c;

  public static final int checkbox_scroll_idle_constraint = 0x7f0a027d;

  public static final int checked = 0x7f0a027e;

  /**
   * chip_bestie_tv, chip_brother_tv, chip_cp_tv and chip_sister_tv run 0x7f0a027f to 0x7f0a0282,
   * in alphabetical order only. An index into this run follows name order, not any other order.
   */
  public static final int chip_bestie_tv = 0x7f0a027f;

  public static final int chip_brother_tv = 0x7f0a0280;

  public static final int chip_cp_tv = 0x7f0a0281;

  public static final int chip_sister_tv = 0x7f0a0282;

  public static final int chooseCoverImageView = 0x7f0a0283;

  public static final int chooseCoverTv = 0x7f0a0284;

  public static final int chronometer = 0x7f0a0285;

  public static final int circle = 0x7f0a0286;

  /**
   * circleCountdown1 to circleCountdown5 are consecutive (0x7f0a0287–0x7f0a028b). For example,
   * circleCountdown1 + 3 = 0x7f0a028a = circleCountdown4. Arithmetic like this is correct only
   * while all five stay adjacent.
   */
  public static final int circleCountdown1 = 0x7f0a0287;

  public static final int circleCountdown2 = 0x7f0a0288;

  public static final int circleCountdown3 = 0x7f0a0289;

  public static final int circleCountdown4 = 0x7f0a028a;

  public static final int circleCountdown5 = 0x7f0a028b;

  public static final int circle_center = 0x7f0a028c;

  public static final int clear_chat_iv = 0x7f0a028d;

  public static final int clear_name_iv = 0x7f0a028e;

  public static final int clear_text = 0x7f0a028f;

  public static final int clickBtn = 0x7f0a0290;

  public static final int click_view = 0x7f0a0291;

  public static final int clip_horizontal = 0x7f0a0292;

  public static final int clip_vertical = 0x7f0a0293;

  public static final int clockwise = 0x7f0a0294;

  /**
   * closeIv (0x7f0a0295) and close_iv (0x7f0a0297) are distinct, as are closeView (0x7f0a0296) and
   * close_view (0x7f0a0299). close_recharge_iv (0x7f0a0298) falls between them because "close_i" <
   * "close_r" < "close_v".
   */
  public static final int closeIv = 0x7f0a0295;

  public static final int closeView = 0x7f0a0296;

  public static final int close_iv = 0x7f0a0297;

  public static final int close_recharge_iv = 0x7f0a0298;

  public static final int close_view = 0x7f0a0299;

  public static final int closest = 0x7f0a029a;

  /**
   * coin_amount_tv to coin_view take 0x7f0a029b to 0x7f0a02a7, 13 values. coin_count (0x7f0a029c),
   * coin_count_tv (0x7f0a029d) and coin_count_view (0x7f0a029e) are separate ids, and coin_tv
   * (0x7f0a02a5) and coins_tv (0x7f0a02aa) are separate again.
   */
  public static final int coin_amount_tv = 0x7f0a029b;

  public static final int coin_count = 0x7f0a029c;

  public static final int coin_count_tv = 0x7f0a029d;

  public static final int coin_count_view = 0x7f0a029e;

  public static final int coin_desc_tv = 0x7f0a029f;

  public static final int coin_icon_iv = 0x7f0a02a0;

  public static final int coin_iv = 0x7f0a02a1;

  public static final int coin_layout = 0x7f0a02a2;

  public static final int coin_operate_iv = 0x7f0a02a3;

  public static final int coin_rv = 0x7f0a02a4;

  public static final int coin_tv = 0x7f0a02a5;

  public static final int coin_type_iv = 0x7f0a02a6;

  public static final int coin_view = 0x7f0a02a7;

  public static final int coins = 0x7f0a02a8;

  public static final int coins_header_view = 0x7f0a02a9;

  public static final int coins_tv = 0x7f0a02aa;

  public static final int collapseActionView = 0x7f0a02ab;

  public static final int collapsing_toolbar = 0x7f0a02ac;

  public static final int color = 0x7f0a02ad;

  /**
   * column (0x7f0a02ae) and column_reverse (0x7f0a02af) are adjacent. row (0x7f0a0b86) and
   * row_reverse (0x7f0a0b88) are not, because row_index_key (0x7f0a0b87) sorts between them.
   * Pairing each name with its _reverse form by adding one works for column and fails for row.
   */
  public static final int column = 0x7f0a02ae;

  public static final int column_reverse = 0x7f0a02af;

  /**
   * The ten com_facebook_ fields run 0x7f0a02b0 to 0x7f0a02b9. They are ordinary constants like
   * the rest, and each stands for exactly this number.
   */
  public static final int com_facebook_body_frame = 0x7f0a02b0;

  public static final int com_facebook_button_xout = 0x7f0a02b1;

  public static final int com_facebook_device_auth_instructions = 0x7f0a02b2;

  public static final int com_facebook_fragment_container = 0x7f0a02b3;

  public static final int com_facebook_login_fragment_progress_bar = 0x7f0a02b4;

  public static final int com_facebook_smart_instructions_0 = 0x7f0a02b5;

  public static final int com_facebook_smart_instructions_or = 0x7f0a02b6;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a02b7;

  public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a02b8;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a02b9;

  public static final int combo_countdown_view = 0x7f0a02ba;

  public static final int combo_num_tv = 0x7f0a02bb;

  public static final int combo_num_view = 0x7f0a02bc;

  public static final int combo_view = 0x7f0a02bd;

  public static final int commentButton = 0x7f0a02be;

  public static final int commentIv = 0x7f0a02bf;

  public static final int commentMoreIv = 0x7f0a02c0;

  public static final int commentNumTv = 0x7f0a02c1;

  public static final int commentReplyTv = 0x7f0a02c2;

  public static final int commentTv = 0x7f0a02c3;

  public static final int comment_input_view = 0x7f0a02c4;

  public static final int comment_view = 0x7f0a02c5;

  public static final int commentsView = 0x7f0a02c6;

  public static final int compatible = 0x7f0a02c7;

  public static final int complete_iv = 0x7f0a02c8;

  public static final int complete_red_packet_task_view = 0x7f0a02c9;

  public static final int component_child = 0x7f0a02ca;

  public static final int component_container = 0x7f0a02cb;

  public static final int component_layout = 0x7f0a02cc;

  public static final int compress = 0x7f0a02cd;

  public static final int config_layout = 0x7f0a02ce;

  public static final int config_two_layout = 0x7f0a02cf;

  public static final int confirmBasePriceView = 0x7f0a02d0;

  /**
   * confirmBtn (0x7f0a02d1), confirm_btn (0x7f0a02e0) and confirm_button (0x7f0a02e1) are three
   * distinct ids. Picking the wrong one compiles without error.
   */
  public static final int confirmBtn = 0x7f0a02d1;

  public static final int confirmFeePriceCountTv = 0x7f0a02d2;

  public static final int confirmFeePriceTitleTv = 0x7f0a02d3;

  public static final int confirmFeePriceView = 0x7f0a02d4;

  public static final int confirmPayTv = 0x7f0a02d5;

  public static final int confirmPriceCountTv = 0x7f0a02d6;

  public static final int confirmPriceTitleTv = 0x7f0a02d7;

  public static final int confirmTotalCoinsIv = 0x7f0a02d8;

  public static final int confirmTotalCoinsTv = 0x7f0a02d9;

  public static final int confirmTotalPriceTv = 0x7f0a02da;

  /**
   * confirmTv (0x7f0a02db), confirm_tv (0x7f0a02e9) and confirm_view (0x7f0a02ea) differ.
   * confirmTv falls between confirmTotalPriceTv (0x7f0a02da) and confirm_bonus_coins_count
   * (0x7f0a02dc), because "confirmTo" < "confirmTv" < "confirm_".
   */
  public static final int confirmTv = 0x7f0a02db;

  /**
   * The confirm_bonus_coins_ group (0x7f0a02dc–0x7f0a02df) and the confirm_coins_ group
   * (0x7f0a02e2–0x7f0a02e5) match name for name: count, count_iv, group_view, tv. In each group
   * the bonus id is six lower than the plain one, for example 0x7f0a02dc against 0x7f0a02e2.
   */
  public static final int confirm_bonus_coins_count = 0x7f0a02dc;

  public static final int confirm_bonus_coins_count_iv = 0x7f0a02dd;

  public static final int confirm_bonus_coins_group_view = 0x7f0a02de;

  public static final int confirm_bonus_coins_tv = 0x7f0a02df;

  public static final int confirm_btn = 0x7f0a02e0;

  public static final int confirm_button = 0x7f0a02e1;

  public static final int confirm_coins_count = 0x7f0a02e2;

  public static final int confirm_coins_count_iv = 0x7f0a02e3;

  public static final int confirm_coins_group_view = 0x7f0a02e4;

  public static final int confirm_coins_tv = 0x7f0a02e5;

  public static final int confirm_password_clear_iv = 0x7f0a02e6;

  public static final int confirm_password_edit_tv = 0x7f0a02e7;

  public static final int confirm_password_ll = 0x7f0a02e8;

  public static final int confirm_tv = 0x7f0a02e9;

  public static final int confirm_view = 0x7f0a02ea;

  public static final int confirmation_code = 0x7f0a02eb;

  public static final int connected_iv = 0x7f0a02ec;

  public static final int connecting_user_info_view = 0x7f0a02ed;

  public static final int constraint = 0x7f0a02ee;

  public static final int contactUs = 0x7f0a02ef;

  public static final int container = 0x7f0a02f0;

  public static final int containerLL = 0x7f0a02f1;

  public static final int container_all = 0x7f0a02f2;

  public static final int container_bitmoji = 0x7f0a02f3;

  public static final int container_chat_her = 0x7f0a02f4;

  public static final int container_chat_me = 0x7f0a02f5;

  public static final int container_current = 0x7f0a02f6;

  public static final int container_emoji_view = 0x7f0a02f7;

  public static final int container_view = 0x7f0a02f8;

  /**
   * content (0x7f0a02f9) comes before every longer content name, since a name sorts before any
   * longer name that starts with it. The camel-case forms contentEditText to contentView
   * (0x7f0a02fa–0x7f0a02fe) then precede all content_ forms.
   */
  public static final int content = 0x7f0a02f9;

  public static final int contentEditText = 0x7f0a02fa;

  public static final int contentLimitTv = 0x7f0a02fb;

  public static final int contentPanel = 0x7f0a02fc;

  /**
   * contentTv (0x7f0a02fd) and content_tv (0x7f0a0305) are distinct. So are contentView
   * (0x7f0a02fe) and content_view (0x7f0a0306), each eight apart.
   */
  public static final int contentTv = 0x7f0a02fd;

  public static final int contentView = 0x7f0a02fe;

  public static final int content_bg_iv = 0x7f0a02ff;

  public static final int content_container = 0x7f0a0300;

  public static final int content_group = 0x7f0a0301;

  public static final int content_imageview = 0x7f0a0302;

  public static final int content_layout = 0x7f0a0303;

  public static final int content_scroll = 0x7f0a0304;

  public static final int content_tv = 0x7f0a0305;

  public static final int content_view = 0x7f0a0306;

  public static final int contiguous = 0x7f0a0307;

  public static final int continue_btn = 0x7f0a0308;

  public static final int continuousVelocity = 0x7f0a0309;

  public static final int controllers = 0x7f0a030a;

  public static final int controls_shadow = 0x7f0a030b;

  public static final int controls_wrapper = 0x7f0a030c;

  public static final int cooling_card = 0x7f0a030d;

  public static final int cooling_desc_tv = 0x7f0a030e;

  public static final int cooling_time_tv = 0x7f0a030f;

  public static final int coordinator = 0x7f0a0310;

  public static final int coordinator_layout = 0x7f0a0311;

  public static final int copy_installation_token = 0x7f0a0312;

  public static final int copy_registration_token = 0x7f0a0313;

  public static final int cos = 0x7f0a0314;

  public static final int countTv = 0x7f0a0315;

  public static final int count_ll = 0x7f0a0316;

  public static final int count_view = 0x7f0a0317;

  /**
   * countdown1_view (0x7f0a0318) and countdown2_view (0x7f0a0319) sort before countdownTv
   * (0x7f0a031a) because digits (0x31, 0x32) come before upper-case letters. countdown_tv
   * (0x7f0a031e) is a separate id.
   */
  public static final int countdown1_view = 0x7f0a0318;

  public static final int countdown2_view = 0x7f0a0319;

  public static final int countdownTv = 0x7f0a031a;

  public static final int countdown_dismiss_tv = 0x7f0a031b;

  public static final int countdown_rv = 0x7f0a031c;

  public static final int countdown_time_tv = 0x7f0a031d;

  public static final int countdown_tv = 0x7f0a031e;

  public static final int countdown_view = 0x7f0a031f;

  /**
   * counter_clockwise (0x7f0a0320) and counterclockwise (0x7f0a0321) are adjacent but distinct. In
   * decimal they are 2131362592 and 2131362593, so a lookup with one never matches an element
   * tagged with the other.
   */
  public static final int counter_clockwise = 0x7f0a0320;

  public static final int counterclockwise = 0x7f0a0321;

  public static final int countries_icon = 0x7f0a0322;

  public static final int countries_title = 0x7f0a0323;

  public static final int country_arrow_iv = 0x7f0a0324;

  public static final int country_bg_iv = 0x7f0a0325;

  public static final int country_bg_two_iv = 0x7f0a0326;

  public static final int country_flag_iv = 0x7f0a0327;

  public static final int country_flag_view = 0x7f0a0328;

  public static final int country_name_tv = 0x7f0a0329;

  public static final int country_prefix_tv = 0x7f0a032a;

  public static final int country_rank_ll = 0x7f0a032b;

  public static final int country_sub_arrow_iv = 0x7f0a032c;

  public static final int country_sub_tv = 0x7f0a032d;

  public static final int country_sub_view = 0x7f0a032e;

  public static final int country_tv = 0x7f0a032f;

  public static final int country_view = 0x7f0a0330;

  public static final int cover = 0x7f0a0331;

  public static final int coverAudioLayout = 0x7f0a0332;

  /**
   * coverIv (0x7f0a0333) and cover_iv (0x7f0a0338) are different ids. cover (0x7f0a0331) is a
   * third, and cover_view (0x7f0a033c) a fourth.
   */
  public static final int coverIv = 0x7f0a0333;

  public static final int coverLayout = 0x7f0a0334;

  public static final int coverLineLayout = 0x7f0a0335;

  public static final int cover_add_iv = 0x7f0a0336;

  public static final int cover_her_view = 0x7f0a0337;

  public static final int cover_iv = 0x7f0a0338;

  public static final int cover_list_layout = 0x7f0a0339;

  public static final int cover_me_view = 0x7f0a033a;

  public static final int cover_recycle_view = 0x7f0a033b;

  public static final int cover_view = 0x7f0a033c;

  public static final int cp_bg_iv = 0x7f0a033d;

  public static final int cp_bound_layout = 0x7f0a033e;

  public static final int cp_content_guideline = 0x7f0a033f;

  public static final int cp_empty_layout = 0x7f0a0340;

  public static final int cp_relation_view = 0x7f0a0341;

  public static final int cp_type_tv = 0x7f0a0342;

  public static final int cradle = 0x7f0a0343;

  /**
   * createGroupIv (0x7f0a0344) and create_group_iv (0x7f0a0347) are distinct ids three apart.
   * createTimeTv and createTv fall at 0x7f0a0345 and 0x7f0a0346, between them.
   */
  public static final int createGroupIv = 0x7f0a0344;

  public static final int createTimeTv = 0x7f0a0345;

  public static final int createTv = 0x7f0a0346;

  public static final int create_group_iv = 0x7f0a0347;

  public static final int create_room_card = 0x7f0a0348;

  public static final int crown_view = 0x7f0a0349;

  /**
   * crystalTv (0x7f0a034a) and crystal_tv (0x7f0a0354) are ten apart, with the crystal_ fields
   * from crystal_count_tv to crystal_task_view between them.
   */
  public static final int crystalTv = 0x7f0a034a;

  public static final int crystal_count_tv = 0x7f0a034b;

  public static final int crystal_frame_view = 0x7f0a034c;

  public static final int crystal_iv = 0x7f0a034d;

  public static final int crystal_task_complete_select_iv = 0x7f0a034e;

  public static final int crystal_task_desc_tv = 0x7f0a034f;

  public static final int crystal_task_invite_tv = 0x7f0a0350;

  public static final int crystal_task_iv = 0x7f0a0351;

  public static final int crystal_task_title_tv = 0x7f0a0352;

  public static final int crystal_task_view = 0x7f0a0353;

  public static final int crystal_tv = 0x7f0a0354;

  public static final int currency_desc_tv = 0x7f0a0355;

  public static final int currency_desc_view = 0x7f0a0356;

  public static final int current = 0x7f0a0357;

  /**
   * currentState ends the run that began at box_count. Its value 0x7f0a0358 is 2131362648 in
   * decimal, 856 above 0x7f0a0000.
   */
  public static final int currentState = 0x7f0a0358;

    /**
     * The next value after currentState is 0x7f0a06be, 870 above 0x7f0a0358, not 0x7f0a0359. From
     * here to mtrl_picker_text_input_range_end (0x7f0a085f) the values again rise by one per
     * field: 417 steps across 418 fields. Adjacent fields across this boundary are not adjacent
     * ids.
     */
    public static final int layout_scale_wheel = 0x7f0a06be;
    public static final int layout_select_arabic = 0x7f0a06bf;
    public static final int layout_select_english = 0x7f0a06c0;
    public static final int layout_select_id = 0x7f0a06c1;
    public static final int layout_select_tr = 0x7f0a06c2;
    public static final int layout_top = 0x7f0a06c3;
    /**
     * left (0x7f0a06c4) comes before leftToRight (0x7f0a06c5). That is one of three similar ids:
     * leftToRight and left_to_right (0x7f0a06cd) differ by eight, so each spelling names a
     * different element.
     */
    public static final int left = 0x7f0a06c4;
    public static final int leftToRight = 0x7f0a06c5;
    /**
     * left_avatar (0x7f0a06c6) and left_avatar_iv (0x7f0a06c7) are separate ids, as are left_name
     * (0x7f0a06c9) and left_name_tv (0x7f0a06ca). The right_ forms hold right_avatar 0x7f0a0af6
     * and right_name 0x7f0a0afc.
     */
    public static final int left_avatar = 0x7f0a06c6;
    public static final int left_avatar_iv = 0x7f0a06c7;
    public static final int left_iv = 0x7f0a06c8;
    public static final int left_name = 0x7f0a06c9;
    public static final int left_name_tv = 0x7f0a06ca;
    public static final int left_overlay = 0x7f0a06cb;
    public static final int left_ripple = 0x7f0a06cc;
    public static final int left_to_right = 0x7f0a06cd;
    public static final int left_user_view = 0x7f0a06ce;
    public static final int legacy = 0x7f0a06cf;
    public static final int levelDescTv = 0x7f0a06d0;
    public static final int levelIv = 0x7f0a06d1;
    public static final int levelProgressBar = 0x7f0a06d2;
    public static final int levelSpeedUpView = 0x7f0a06d3;
    public static final int levelUpgradeIv = 0x7f0a06d4;
    public static final int level_avatar_iv = 0x7f0a06d5;
    public static final int level_end_tv = 0x7f0a06d6;
    public static final int level_message_tv = 0x7f0a06d7;
    public static final int level_message_view = 0x7f0a06d8;
    public static final int level_progress = 0x7f0a06d9;
    public static final int level_recyclerView = 0x7f0a06da;
    public static final int level_start_tv = 0x7f0a06db;
    public static final int level_tv = 0x7f0a06dc;
    public static final int light = 0x7f0a06dd;
    public static final int lightNumIv = 0x7f0a06de;
    public static final int light_anim_view = 0x7f0a06df;
    public static final int light_num_id_frame_view = 0x7f0a06e0;
    public static final int light_num_id_svga = 0x7f0a06e1;
    public static final int light_num_view = 0x7f0a06e2;
    public static final int lighting_animation_view = 0x7f0a06e3;
    public static final int likeAnimIv = 0x7f0a06e4;
    public static final int likeButton = 0x7f0a06e5;
    public static final int likeTv = 0x7f0a06e6;
    /**
     * line1 (0x7f0a06e7) and line3 (0x7f0a06e8) are consecutive. So line1 + 2 is 0x7f0a06e9, which
     * is linear, not a line id. Index arithmetic from line1 therefore fails for n = 3.
     */
    public static final int line1 = 0x7f0a06e7;
    public static final int line3 = 0x7f0a06e8;
    public static final int linear = 0x7f0a06e9;
    public static final int linear_view = 0x7f0a06ea;
    public static final int link_container = 0x7f0a06eb;
    public static final int link_tv = 0x7f0a06ec;
    public static final int link_view = 0x7f0a06ed;
    public static final int listMode = 0x7f0a06ee;
    public static final int list_item = 0x7f0a06ef;
    public static final int list_item_desc = 0x7f0a06f0;
    public static final int list_item_iv = 0x7f0a06f1;
    public static final int list_item_root = 0x7f0a06f2;
    public static final int list_sub_item = 0x7f0a06f3;
    public static final int lite_badge_iv = 0x7f0a06f4;
    public static final int literal = 0x7f0a06f5;
    /**
     * liveCardTag to liveUserNameTv take 0x7f0a06f6 to 0x7f0a0701. Their capitals keep them ahead
     * of every live_ field, and live_audio_close_iv follows at 0x7f0a0702.
     */
    public static final int liveCardTag = 0x7f0a06f6;
    public static final int liveCoverIv = 0x7f0a06f7;
    public static final int liveDescTv = 0x7f0a06f8;
    /**
     * liveRoomSvga (0x7f0a06f9) and live_room_svga (0x7f0a0707) are distinct ids. cardLiveRoomSvga
     * (0x7f0a0227) and matchLivingRoomSvga (0x7f0a075f) are further, unrelated values.
     */
    public static final int liveRoomSvga = 0x7f0a06f9;
    public static final int liveRoomView = 0x7f0a06fa;
    public static final int liveRoomViewFrame = 0x7f0a06fb;
    /**
     * liveTagTv (0x7f0a06fc), live_tag_tv (0x7f0a0708) and living_tag_tv (0x7f0a070c) are three
     * separate ids for similarly named labels.
     */
    public static final int liveTagTv = 0x7f0a06fc;
    public static final int liveUserAgeTv = 0x7f0a06fd;
    public static final int liveUserCountryView = 0x7f0a06fe;
    public static final int liveUserDistanceView = 0x7f0a06ff;
    public static final int liveUserInfoView = 0x7f0a0700;
    public static final int liveUserNameTv = 0x7f0a0701;
    public static final int live_audio_close_iv = 0x7f0a0702;
    public static final int live_audio_ripple = 0x7f0a0703;
    public static final int live_indicator_dot = 0x7f0a0704;
    public static final int live_indicator_text = 0x7f0a0705;
    public static final int live_indicators = 0x7f0a0706;
    public static final int live_room_svga = 0x7f0a0707;
    public static final int live_tag_tv = 0x7f0a0708;
    public static final int livingIv = 0x7f0a0709;
    public static final int livingTag = 0x7f0a070a;
    public static final int living_bg_iv = 0x7f0a070b;
    public static final int living_tag_tv = 0x7f0a070c;
    public static final int ll_background = 0x7f0a070d;
    public static final int ll_content_layout = 0x7f0a070e;
    public static final int ll_follower_layout = 0x7f0a070f;
    public static final int ll_following_layout = 0x7f0a0710;
    public static final int ll_friend_layout = 0x7f0a0711;
    public static final int ll_item_parent = 0x7f0a0712;
    public static final int ll_layout = 0x7f0a0713;
    public static final int ll_product_item = 0x7f0a0714;
    public static final int ll_setting = 0x7f0a0715;
    public static final int ll_tap = 0x7f0a0716;
    public static final int ll_user_info = 0x7f0a0717;
    public static final int ll_view = 0x7f0a0718;
    /**
     * The four load_more_ fields run 0x7f0a0719 to 0x7f0a071c in the order complete, end, fail,
     * loading. That order comes from the alphabet, not from the order of any loading states.
     */
    public static final int load_more_load_complete_view = 0x7f0a0719;
    public static final int load_more_load_end_view = 0x7f0a071a;
    public static final int load_more_load_fail_view = 0x7f0a071b;
    public static final int load_more_loading_view = 0x7f0a071c;
    public static final int loading = 0x7f0a071d;
    public static final int loading_indicator = 0x7f0a071e;
    public static final int loading_progress = 0x7f0a071f;
    public static final int loading_text = 0x7f0a0720;
    public static final int loading_view = 0x7f0a0721;
    public static final int local_view = 0x7f0a0722;
    public static final int locale = 0x7f0a0723;
    public static final int location_container = 0x7f0a0724;
    public static final int location_tv = 0x7f0a0725;
    public static final int location_view = 0x7f0a0726;
    /**
     * lockIv (0x7f0a0727) and lock_iv (0x7f0a072a) differ. lockShadow (0x7f0a0728) and lock_shadow
     * (0x7f0a072d) differ as well.
     */
    public static final int lockIv = 0x7f0a0727;
    public static final int lockShadow = 0x7f0a0728;
    public static final int lock_heart_iv = 0x7f0a0729;
    public static final int lock_iv = 0x7f0a072a;
    public static final int lock_overlay_iv = 0x7f0a072b;
    public static final int lock_screen = 0x7f0a072c;
    public static final int lock_shadow = 0x7f0a072d;
    public static final int loginDesc = 0x7f0a072e;
    public static final int loginVideoView = 0x7f0a072f;
    /**
     * login_email through login_tiktok hold six consecutive values, 0x7f0a0730 to 0x7f0a0735, in
     * alphabetical order of the part after the underscore.
     */
    public static final int login_email = 0x7f0a0730;
    public static final int login_facebook = 0x7f0a0731;
    public static final int login_google = 0x7f0a0732;
    public static final int login_huawei = 0x7f0a0733;
    public static final int login_phone = 0x7f0a0734;
    public static final int login_tiktok = 0x7f0a0735;
    public static final int logo_view = 0x7f0a0736;
    public static final int logs_upload = 0x7f0a0737;
    /**
     * lt (0x7f0a0738) and ltr (0x7f0a0739) are adjacent, distinct ids. rtl is 0x7f0a0b89, far from
     * ltr, so the two are not a pair by value.
     */
    public static final int lt = 0x7f0a0738;
    public static final int ltr = 0x7f0a0739;
    public static final int luck_coin_add_tv = 0x7f0a073a;
    public static final int luck_coin_tv = 0x7f0a073b;
    public static final int luck_count_tv = 0x7f0a073c;
    public static final int luck_gift_active_iv = 0x7f0a073d;
    public static final int luck_gift_announce_view = 0x7f0a073e;
    public static final int luck_gift_heat_tv = 0x7f0a073f;
    public static final int luck_gift_info_view = 0x7f0a0740;
    public static final int luck_gift_marquee_svga_view = 0x7f0a0741;
    public static final int luck_gift_progress_cursor_iv = 0x7f0a0742;
    public static final int luck_gift_progress_tv = 0x7f0a0743;
    public static final int luck_multi_svga = 0x7f0a0744;
    public static final int luck_multi_times_tv = 0x7f0a0745;
    public static final int luck_multi_tv = 0x7f0a0746;
    public static final int lucky_gift_info_view = 0x7f0a0747;
    public static final int lucky_gift_info_win_add_view = 0x7f0a0748;
    public static final int lucky_gift_info_win_view = 0x7f0a0749;
    public static final int lucky_gift_win_add_coin_svga = 0x7f0a074a;
    public static final int lucky_gift_win_add_coin_two_svga_view = 0x7f0a074b;
    public static final int lucky_gift_win_effect_parent_view = 0x7f0a074c;
    public static final int lucky_gift_win_effect_view = 0x7f0a074d;
    public static final int lucky_gift_win_svga_parent_view = 0x7f0a074e;
    public static final int lucky_gift_win_svga_view = 0x7f0a074f;
    /**
     * m3_side_sheet (0x7f0a0750) sorts before mBigImage (0x7f0a0751) because the digit '3' (0x33)
     * is below 'B' (0x42). Both come before main_ad_view, since upper-case letters and digits sort
     * below 'a'.
     */
    public static final int m3_side_sheet = 0x7f0a0750;
    public static final int mBigImage = 0x7f0a0751;
    public static final int main_ad_view = 0x7f0a0752;
    public static final int main_ad_view_stub = 0x7f0a0753;
    public static final int manual = 0x7f0a0754;
    public static final int marquee = 0x7f0a0755;
    public static final int maskView = 0x7f0a0756;
    public static final int masked = 0x7f0a0757;
    public static final int matchCardTag = 0x7f0a0758;
    public static final int matchCardViewpager = 0x7f0a0759;
    public static final int matchCardViewpagerIndicator = 0x7f0a075a;
    public static final int matchCoverRecycleView = 0x7f0a075b;
    public static final int matchImTv = 0x7f0a075c;
    public static final int matchLivingRoomJoinTv = 0x7f0a075d;
    public static final int matchLivingRoomJoinView = 0x7f0a075e;
    public static final int matchLivingRoomSvga = 0x7f0a075f;
    /**
     * matchSuccessIv (0x7f0a0760) and match_success_iv (0x7f0a076f) are distinct, 15 apart.
     * match_parent (0x7f0a076d) is another unrelated value between them.
     */
    public static final int matchSuccessIv = 0x7f0a0760;
    public static final int matchTopActiveIv = 0x7f0a0761;
    public static final int matchTopActiveTv = 0x7f0a0762;
    public static final int matchUserAgeTv = 0x7f0a0763;
    public static final int matchUserLikeTv = 0x7f0a0764;
    public static final int matchUserNameTv = 0x7f0a0765;
    public static final int matchUserOnlineStatusTv = 0x7f0a0766;
    public static final int match_card_view = 0x7f0a0767;
    public static final int match_constraint = 0x7f0a0768;
    public static final int match_desc_tv = 0x7f0a0769;
    public static final int match_dislike_iv = 0x7f0a076a;
    public static final int match_like_iv = 0x7f0a076b;
    public static final int match_living_room_desc_view = 0x7f0a076c;
    public static final int match_parent = 0x7f0a076d;
    public static final int match_sub_title_tv = 0x7f0a076e;
    public static final int match_success_iv = 0x7f0a076f;
    public static final int matchingView = 0x7f0a0770;
    public static final int matching_bottom_operate_view = 0x7f0a0771;
    public static final int matching_iv = 0x7f0a0772;
    public static final int matching_iv_bg = 0x7f0a0773;
    public static final int matching_mim_iv = 0x7f0a0774;
    public static final int matching_tv = 0x7f0a0775;
    public static final int material_clock_display = 0x7f0a0776;
    public static final int material_clock_display_and_toggle = 0x7f0a0777;
    public static final int material_clock_face = 0x7f0a0778;
    public static final int material_clock_hand = 0x7f0a0779;
    public static final int material_clock_level = 0x7f0a077a;
    public static final int material_clock_period_am_button = 0x7f0a077b;
    public static final int material_clock_period_pm_button = 0x7f0a077c;
    public static final int material_clock_period_toggle = 0x7f0a077d;
    public static final int material_hour_text_input = 0x7f0a077e;
    public static final int material_hour_tv = 0x7f0a077f;
    public static final int material_label = 0x7f0a0780;
    public static final int material_minute_text_input = 0x7f0a0781;
    public static final int material_minute_tv = 0x7f0a0782;
    public static final int material_textinput_timepicker = 0x7f0a0783;
    public static final int material_timepicker_cancel_button = 0x7f0a0784;
    public static final int material_timepicker_container = 0x7f0a0785;
    public static final int material_timepicker_mode_button = 0x7f0a0786;
    public static final int material_timepicker_ok_button = 0x7f0a0787;
    public static final int material_timepicker_view = 0x7f0a0788;
    public static final int material_value_index = 0x7f0a0789;
    public static final int matrix = 0x7f0a078a;
    public static final int maxVolumeView = 0x7f0a078b;
    public static final int md = 0x7f0a078c;
    public static final int md_button_layout = 0x7f0a078d;
    /**
     * md_button_negative (0x7f0a078e), md_button_neutral (0x7f0a078f) and md_button_positive
     * (0x7f0a0790) are consecutive only because their names sort that way. md_button_layout
     * (0x7f0a078d) sits just below them.
     */
    public static final int md_button_negative = 0x7f0a078e;
    public static final int md_button_neutral = 0x7f0a078f;
    public static final int md_button_positive = 0x7f0a0790;
    public static final int md_checkbox_prompt = 0x7f0a0791;
    public static final int md_content_layout = 0x7f0a0792;
    public static final int md_control = 0x7f0a0793;
    public static final int md_icon_title = 0x7f0a0794;
    public static final int md_input_layout = 0x7f0a0795;
    public static final int md_input_message = 0x7f0a0796;
    public static final int md_recyclerview_content = 0x7f0a0797;
    public static final int md_root = 0x7f0a0798;
    public static final int md_scrollview_content = 0x7f0a0799;
    public static final int md_scrollview_frame_content = 0x7f0a079a;
    public static final int md_text_message = 0x7f0a079b;
    public static final int md_text_title = 0x7f0a079c;
    public static final int md_title = 0x7f0a079d;
    public static final int md_title_layout = 0x7f0a079e;
    public static final int me_gift_count_tv = 0x7f0a079f;
    public static final int me_gift_count_view = 0x7f0a07a0;
    public static final int me_gift_layout = 0x7f0a07a1;
    public static final int me_gift_name_tv = 0x7f0a07a2;
    public static final int me_gift_play_iv = 0x7f0a07a3;
    public static final int medalRv = 0x7f0a07a4;
    public static final int medal_click_view = 0x7f0a07a5;
    public static final int medal_desc_tv = 0x7f0a07a6;
    public static final int medal_desc_view = 0x7f0a07a7;
    public static final int medal_go_iv = 0x7f0a07a8;
    public static final int medal_title_tv = 0x7f0a07a9;
    public static final int medal_view = 0x7f0a07aa;
    public static final int media_actions = 0x7f0a07ab;
    public static final int media_controller_compat_view_tag = 0x7f0a07ac;
    public static final int media_display_layout = 0x7f0a07ad;
    public static final int media_thumbnail = 0x7f0a07ae;
    /**
     * memberChatSettingFirst, memberChatSettingTv and memberChatSettingTwo (0x7f0a07af–0x7f0a07b1)
     * sort First < Tv < Two, because 'v' (0x76) < 'w' (0x77). The memberMicSetting trio
     * (0x7f0a07b3–0x7f0a07b5) follows the same order.
     */
    public static final int memberChatSettingFirst = 0x7f0a07af;
    public static final int memberChatSettingTv = 0x7f0a07b0;
    public static final int memberChatSettingTwo = 0x7f0a07b1;
    public static final int memberCountTv = 0x7f0a07b2;
    public static final int memberMicSettingFirst = 0x7f0a07b3;
    public static final int memberMicSettingTv = 0x7f0a07b4;
    public static final int memberMicSettingTwo = 0x7f0a07b5;
    public static final int memberSetting = 0x7f0a07b6;
    public static final int memberSettingView = 0x7f0a07b7;
    public static final int member_count_view = 0x7f0a07b8;
    public static final int member_invite_view = 0x7f0a07b9;
    public static final int member_num_iv = 0x7f0a07ba;
    public static final int member_num_tv = 0x7f0a07bb;
    public static final int member_num_view = 0x7f0a07bc;
    public static final int member_send_btn_group = 0x7f0a07bd;
    public static final int member_tag_view = 0x7f0a07be;
    public static final int menu = 0x7f0a07bf;
    public static final int menu_crop = 0x7f0a07c0;
    public static final int menu_dialog = 0x7f0a07c1;
    public static final int menu_loader = 0x7f0a07c2;
    public static final int menu_report = 0x7f0a07c3;
    public static final int menu_view = 0x7f0a07c4;
    public static final int message = 0x7f0a07c5;
    public static final int messageText = 0x7f0a07c6;
    public static final int message_audio_view = 0x7f0a07c7;
    public static final int message_bus_type_iv = 0x7f0a07c8;
    public static final int message_bus_type_tv = 0x7f0a07c9;
    public static final int message_fixed_entrance_layout = 0x7f0a07ca;
    public static final int message_header_title_view = 0x7f0a07cb;
    public static final int message_her_layout = 0x7f0a07cc;
    public static final int message_her_tv = 0x7f0a07cd;
    public static final int message_layout = 0x7f0a07ce;
    public static final int message_list_filter_bar = 0x7f0a07cf;
    public static final int message_me_layout = 0x7f0a07d0;
    public static final int message_me_tv = 0x7f0a07d1;
    public static final int message_red_view = 0x7f0a07d2;
    public static final int message_text_tv = 0x7f0a07d3;
    public static final int message_top_view = 0x7f0a07d4;
    public static final int message_tv = 0x7f0a07d5;
    public static final int micMusicSwitch = 0x7f0a07d6;
    public static final int micMusicTv = 0x7f0a07d7;
    public static final int micTv = 0x7f0a07d8;
    public static final int mic_box = 0x7f0a07d9;
    public static final int mic_layout_desc_tv = 0x7f0a07da;
    public static final int mic_view = 0x7f0a07db;
    public static final int middle = 0x7f0a07dc;
    public static final int mini = 0x7f0a07dd;
    public static final int mini_profile_follow_count_view = 0x7f0a07de;
    public static final int mode_active_tag_tv = 0x7f0a07df;
    public static final int mode_change_tv = 0x7f0a07e0;
    public static final int mode_desc_tv = 0x7f0a07e1;
    public static final int mode_set_divider = 0x7f0a07e2;
    public static final int mode_set_iv = 0x7f0a07e3;
    public static final int mode_tag_view = 0x7f0a07e4;
    public static final int mode_title_tv = 0x7f0a07e5;
    public static final int momentCountTv = 0x7f0a07e6;
    public static final int momentDetailRv = 0x7f0a07e7;
    public static final int momentEntranceCameraIv = 0x7f0a07e8;
    public static final int momentEntranceNewFeedIv = 0x7f0a07e9;
    public static final int momentEntranceNewFeedRedIv = 0x7f0a07ea;
    public static final int momentListRv = 0x7f0a07eb;
    public static final int momentRv = 0x7f0a07ec;
    public static final int moment_bottom_actions = 0x7f0a07ed;
    public static final int moment_content_frame = 0x7f0a07ee;
    public static final int moment_entrance_arrow_iv = 0x7f0a07ef;
    public static final int moment_entrance_iv = 0x7f0a07f0;
    public static final int moment_entrance_view = 0x7f0a07f1;
    public static final int moment_iv = 0x7f0a07f2;
    public static final int moment_module_view = 0x7f0a07f3;
    public static final int moment_tv = 0x7f0a07f4;
    public static final int moment_view = 0x7f0a07f5;
    public static final int money_tv = 0x7f0a07f6;
    public static final int monkey_result = 0x7f0a07f7;
    public static final int monospace = 0x7f0a07f8;
    public static final int monthTimeTv = 0x7f0a07f9;
    public static final int month_grid = 0x7f0a07fa;
    public static final int month_navigation_bar = 0x7f0a07fb;
    public static final int month_navigation_fragment_toggle = 0x7f0a07fc;
    public static final int month_navigation_next = 0x7f0a07fd;
    public static final int month_navigation_previous = 0x7f0a07fe;
    public static final int month_title = 0x7f0a07ff;
    /**
     * moreIv (0x7f0a0800) and more_iv (0x7f0a0804) are distinct, as are moreTv (0x7f0a0801) and
     * more_tv (0x7f0a0805). In each pair the camel-case form has the smaller value.
     */
    public static final int moreIv = 0x7f0a0800;
    public static final int moreTv = 0x7f0a0801;
    public static final int more_arrow_iv = 0x7f0a0802;
    public static final int more_btn = 0x7f0a0803;
    public static final int more_iv = 0x7f0a0804;
    public static final int more_tv = 0x7f0a0805;
    public static final int more_view = 0x7f0a0806;
    public static final int motion_base = 0x7f0a0807;
    /**
     * The mr_ fields run from mr_art (0x7f0a0808) to mr_volume_slider (0x7f0a0844), 61 consecutive
     * values. Names inside the group, such as mr_cast_ and mr_chooser_, are not tied to separate
     * value ranges beyond this ordering.
     */
    public static final int mr_art = 0x7f0a0808;
    public static final int mr_cast_checkbox = 0x7f0a0809;
    public static final int mr_cast_close_button = 0x7f0a080a;
    public static final int mr_cast_divider = 0x7f0a080b;
    public static final int mr_cast_group_icon = 0x7f0a080c;
    public static final int mr_cast_group_name = 0x7f0a080d;
    public static final int mr_cast_group_progress_bar = 0x7f0a080e;
    public static final int mr_cast_header_name = 0x7f0a080f;
    public static final int mr_cast_list = 0x7f0a0810;
    public static final int mr_cast_meta_art = 0x7f0a0811;
    public static final int mr_cast_meta_background = 0x7f0a0812;
    public static final int mr_cast_meta_black_scrim = 0x7f0a0813;
    public static final int mr_cast_meta_subtitle = 0x7f0a0814;
    public static final int mr_cast_meta_title = 0x7f0a0815;
    public static final int mr_cast_mute_button = 0x7f0a0816;
    public static final int mr_cast_route_icon = 0x7f0a0817;
    public static final int mr_cast_route_name = 0x7f0a0818;
    public static final int mr_cast_route_progress_bar = 0x7f0a0819;
    public static final int mr_cast_stop_button = 0x7f0a081a;
    public static final int mr_cast_volume_layout = 0x7f0a081b;
    public static final int mr_cast_volume_slider = 0x7f0a081c;
    public static final int mr_chooser_list = 0x7f0a081d;
    public static final int mr_chooser_ok_button = 0x7f0a081e;
    public static final int mr_chooser_ok_button_container = 0x7f0a081f;
    public static final int mr_chooser_route_desc = 0x7f0a0820;
    public static final int mr_chooser_route_icon = 0x7f0a0821;
    public static final int mr_chooser_route_name = 0x7f0a0822;
    public static final int mr_chooser_route_progress_bar = 0x7f0a0823;
    public static final int mr_chooser_search_progress_bar = 0x7f0a0824;
    public static final int mr_chooser_searching = 0x7f0a0825;
    public static final int mr_chooser_title = 0x7f0a0826;
    public static final int mr_chooser_wifi_learn_more = 0x7f0a0827;
    public static final int mr_chooser_wifi_warning = 0x7f0a0828;
    public static final int mr_chooser_wifi_warning_container = 0x7f0a0829;
    public static final int mr_chooser_wifi_warning_description = 0x7f0a082a;
    public static final int mr_close = 0x7f0a082b;
    public static final int mr_control_divider = 0x7f0a082c;
    public static final int mr_control_playback_ctrl = 0x7f0a082d;
    public static final int mr_control_subtitle = 0x7f0a082e;
    public static final int mr_control_title = 0x7f0a082f;
    public static final int mr_control_title_container = 0x7f0a0830;
    public static final int mr_custom_control = 0x7f0a0831;
    public static final int mr_default_control = 0x7f0a0832;
    public static final int mr_dialog_area = 0x7f0a0833;
    public static final int mr_expandable_area = 0x7f0a0834;
    public static final int mr_group_expand_collapse = 0x7f0a0835;
    public static final int mr_group_volume_route_name = 0x7f0a0836;
    public static final int mr_media_main_control = 0x7f0a0837;
    public static final int mr_name = 0x7f0a0838;
    public static final int mr_picker_close_button = 0x7f0a0839;
    public static final int mr_picker_header_name = 0x7f0a083a;
    public static final int mr_picker_list = 0x7f0a083b;
    public static final int mr_picker_route_icon = 0x7f0a083c;
    public static final int mr_picker_route_name = 0x7f0a083d;
    public static final int mr_picker_route_progress_bar = 0x7f0a083e;
    public static final int mr_playback_control = 0x7f0a083f;
    public static final int mr_title_bar = 0x7f0a0840;
    public static final int mr_volume_control = 0x7f0a0841;
    public static final int mr_volume_group_list = 0x7f0a0842;
    public static final int mr_volume_item_icon = 0x7f0a0843;
    public static final int mr_volume_slider = 0x7f0a0844;
    public static final int msg_clear_iv = 0x7f0a0845;
    public static final int msg_input_et = 0x7f0a0846;
    public static final int msg_layout_tag = 0x7f0a0847;
    public static final int msg_section = 0x7f0a0848;
    public static final int msg_task_iv = 0x7f0a0849;
    /**
     * The mtrl_ fields run 0x7f0a084a to 0x7f0a085f, 22 values. mtrl_picker_edit_text_range_end
     * (0x7f0a0857) comes before ..._range_start (0x7f0a0858) because 'e' sorts before 's'.
     */
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a084a;
    public static final int mtrl_calendar_days_of_week = 0x7f0a084b;
    public static final int mtrl_calendar_frame = 0x7f0a084c;
    public static final int mtrl_calendar_main_pane = 0x7f0a084d;
    public static final int mtrl_calendar_months = 0x7f0a084e;
    public static final int mtrl_calendar_selection_frame = 0x7f0a084f;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a0850;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a0851;
    public static final int mtrl_card_checked_layer_id = 0x7f0a0852;
    public static final int mtrl_child_content_container = 0x7f0a0853;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a0854;
    public static final int mtrl_motion_snapshot_view = 0x7f0a0855;
    public static final int mtrl_picker_edit_text_date = 0x7f0a0856;
    public static final int mtrl_picker_edit_text_range_end = 0x7f0a0857;
    public static final int mtrl_picker_edit_text_range_start = 0x7f0a0858;
    public static final int mtrl_picker_fullscreen = 0x7f0a0859;
    public static final int mtrl_picker_header = 0x7f0a085a;
    public static final int mtrl_picker_header_selection_text = 0x7f0a085b;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a085c;
    public static final int mtrl_picker_header_toggle = 0x7f0a085d;
    public static final int mtrl_picker_text_input_date = 0x7f0a085e;
    /**
     * mtrl_picker_text_input_range_end ends the second run at 0x7f0a085f, which is 2131363935 in
     * decimal.
     */
    public static final int mtrl_picker_text_input_range_end = 0x7f0a085f;

    /**
     * Values restart at 0x7f0a09f7, 408 above 0x7f0a085f. From here to sc_gif_avatar2 (0x7f0a0b9a)
     * they rise by one per field: 419 steps across 420 fields. No value from the earlier runs
     * repeats here.
     */
    public static final int profile_edit_information_title = 0x7f0a09f7;
    public static final int profile_effect_img = 0x7f0a09f8;
    public static final int profile_gift_count = 0x7f0a09f9;
    public static final int profile_gift_img = 0x7f0a09fa;
    public static final int profile_gift_name = 0x7f0a09fb;
    public static final int profile_gift_parent = 0x7f0a09fc;
    public static final int profile_gift_wall_level_view = 0x7f0a09fd;
    public static final int profile_greeting_svga = 0x7f0a09fe;
    public static final int profile_moment_header_view = 0x7f0a09ff;
    public static final int profile_tab_layout = 0x7f0a0a00;
    public static final int profile_view_pager = 0x7f0a0a01;
    public static final int profile_vip_share_info_view = 0x7f0a0a02;
    public static final int profile_voice_call_svga = 0x7f0a0a03;
    /**
     * progress (0x7f0a0a04) comes first. progressActualView through progressPreviewView follow,
     * then the progress_ forms, and progressbar (0x7f0a0a15) comes last because 'b' sorts after
     * '_'.
     */
    public static final int progress = 0x7f0a0a04;
    public static final int progressActualView = 0x7f0a0a05;
    /**
     * progressBar (0x7f0a0a06), progress_bar (0x7f0a0a09) and progressbar (0x7f0a0a15) are three
     * distinct ids. They differ only in case and underscores, and none stands in for another.
     */
    public static final int progressBar = 0x7f0a0a06;
    /**
     * progressBgView (0x7f0a0a07) and progress_bg_view (0x7f0a0a0c) are separate ids five apart.
     */
    public static final int progressBgView = 0x7f0a0a07;
    public static final int progressPreviewView = 0x7f0a0a08;
    public static final int progress_bar = 0x7f0a0a09;
    public static final int progress_bar_register = 0x7f0a0a0a;
    public static final int progress_bar_view = 0x7f0a0a0b;
    public static final int progress_bg_view = 0x7f0a0a0c;
    public static final int progress_circular = 0x7f0a0a0d;
    public static final int progress_cursor_view = 0x7f0a0a0e;
    public static final int progress_frame_view = 0x7f0a0a0f;
    public static final int progress_horizontal = 0x7f0a0a10;
    public static final int progress_layout = 0x7f0a0a11;
    public static final int progress_me = 0x7f0a0a12;
    public static final int progress_seek_bar = 0x7f0a0a13;
    public static final int progress_text = 0x7f0a0a14;
    public static final int progressbar = 0x7f0a0a15;
    public static final int protection_layout = 0x7f0a0a16;
    /**
     * providerTv (0x7f0a0a17) and provider_tv (0x7f0a0a18) are adjacent but distinct. Code and
     * layout must use the same one of the two spellings.
     */
    public static final int providerTv = 0x7f0a0a17;
    public static final int provider_tv = 0x7f0a0a18;
    public static final int provinceAndCity = 0x7f0a0a19;
    public static final int publish_btn = 0x7f0a0a1a;
    public static final int publish_cost_tv = 0x7f0a0a1b;
    public static final int publish_empty_view = 0x7f0a0a1c;
    public static final int publish_iv = 0x7f0a0a1d;
    public static final int publish_scroll = 0x7f0a0a1e;
    public static final int pulse_other_svga_view = 0x7f0a0a1f;
    public static final int pulse_self_svga_view = 0x7f0a0a20;
    public static final int purchase_item_view = 0x7f0a0a21;
    public static final int quantity_icon_iv = 0x7f0a0a22;
    public static final int quantity_rv = 0x7f0a0a23;
    public static final int quantity_tv = 0x7f0a0a24;
    public static final int questionBackView = 0x7f0a0a25;
    public static final int question_view = 0x7f0a0a26;
    public static final int question_view_box = 0x7f0a0a27;
    public static final int queue_close_iv = 0x7f0a0a28;
    public static final int queue_indicator_tv = 0x7f0a0a29;
    public static final int queue_pager = 0x7f0a0a2a;
    public static final int quick_login_bottom_shadow_view = 0x7f0a0a2b;
    public static final int quick_login_desc_tv = 0x7f0a0a2c;
    public static final int quick_login_manage_tv = 0x7f0a0a2d;
    public static final int quick_login_other_tv = 0x7f0a0a2e;
    public static final int quick_login_other_view = 0x7f0a0a2f;
    public static final int quick_login_privacy_agreement = 0x7f0a0a30;
    public static final int quick_login_recycler_view = 0x7f0a0a31;
    public static final int quick_login_root_view = 0x7f0a0a32;
    public static final int quick_login_title_tv = 0x7f0a0a33;
    public static final int quick_login_view = 0x7f0a0a34;
    public static final int quick_start_view = 0x7f0a0a35;
    public static final int quietly_follow_btn = 0x7f0a0a36;
    public static final int radial = 0x7f0a0a37;
    public static final int radio = 0x7f0a0a38;
    public static final int random_game_view = 0x7f0a0a39;
    public static final int rankBorderIv = 0x7f0a0a3a;
    /**
     * rankIv (0x7f0a0a3b) and rank_iv (0x7f0a0a47) are distinct. So are rankLabelsView
     * (0x7f0a0a3c) and rank_labels_view (0x7f0a0a48), each pair twelve apart.
     */
    public static final int rankIv = 0x7f0a0a3b;
    public static final int rankLabelsView = 0x7f0a0a3c;
    /**
     * rankThreeView (0x7f0a0a3d) sorts before rankTwoView (0x7f0a0a3e) because "Th" < "Tw". The
     * values do not follow the numbers in the names.
     */
    public static final int rankThreeView = 0x7f0a0a3d;
    public static final int rankTwoView = 0x7f0a0a3e;
    public static final int rank_achieve_action_view = 0x7f0a0a3f;
    public static final int rank_achieve_count_tv = 0x7f0a0a40;
    public static final int rank_achieve_desc_tv = 0x7f0a0a41;
    public static final int rank_achieve_slot = 0x7f0a0a42;
    public static final int rank_achieve_slot_area = 0x7f0a0a43;
    public static final int rank_activity_iv = 0x7f0a0a44;
    public static final int rank_badge_iv = 0x7f0a0a45;
    public static final int rank_border_view = 0x7f0a0a46;
    public static final int rank_iv = 0x7f0a0a47;
    public static final int rank_labels_view = 0x7f0a0a48;
    /**
     * rank_one_avatar is 0x7f0a0a49, rank_three_avatar is 0x7f0a0a4e and rank_two_avatar is
     * 0x7f0a0a52, so "three" gets a lower id than "two". Each rank position must be named
     * directly, because its place cannot be derived from a base id plus an offset.
     */
    public static final int rank_one_avatar = 0x7f0a0a49;
    public static final int rank_one_crown_iv = 0x7f0a0a4a;
    public static final int rank_one_iv = 0x7f0a0a4b;
    public static final int rank_one_stroke_iv = 0x7f0a0a4c;
    public static final int rank_parent_view = 0x7f0a0a4d;
    public static final int rank_three_avatar = 0x7f0a0a4e;
    public static final int rank_three_crown_iv = 0x7f0a0a4f;
    public static final int rank_three_iv = 0x7f0a0a50;
    public static final int rank_three_stroke_iv = 0x7f0a0a51;
    public static final int rank_two_avatar = 0x7f0a0a52;
    public static final int rank_two_crown_iv = 0x7f0a0a53;
    public static final int rank_two_iv = 0x7f0a0a54;
    public static final int rank_two_stroke_iv = 0x7f0a0a55;
    public static final int rank_view = 0x7f0a0a56;
    public static final int rank_viewpager = 0x7f0a0a57;
    public static final int ratio = 0x7f0a0a58;
    /**
     * receive_ fields run 0x7f0a0a59 to 0x7f0a0a66. receiverCallRV (0x7f0a0a67) comes after them
     * all because 'r' (0x72) sorts after '_' (0x5f).
     */
    public static final int receive_avatar_iv = 0x7f0a0a59;
    public static final int receive_back_iv = 0x7f0a0a5a;
    public static final int receive_claimed_tv = 0x7f0a0a5b;
    public static final int receive_close_iv = 0x7f0a0a5c;
    public static final int receive_coin_tv = 0x7f0a0a5d;
    public static final int receive_container = 0x7f0a0a5e;
    public static final int receive_gift_avatar_count_tv = 0x7f0a0a5f;
    public static final int receive_gift_avatar_parent_view = 0x7f0a0a60;
    public static final int receive_gift_avatar_view = 0x7f0a0a61;
    public static final int receive_gift_send_tv = 0x7f0a0a62;
    public static final int receive_header_coin_tv = 0x7f0a0a63;
    public static final int receive_header_count_tv = 0x7f0a0a64;
    public static final int receive_header_time_tv = 0x7f0a0a65;
    public static final int receive_name_tv = 0x7f0a0a66;
    public static final int receiverCallRV = 0x7f0a0a67;
    public static final int recharge_tv = 0x7f0a0a68;
    public static final int recharge_view_ll = 0x7f0a0a69;
    public static final int recommend_comment_input_view = 0x7f0a0a6a;
    public static final int recommend_iv = 0x7f0a0a6b;
    public static final int recommend_title = 0x7f0a0a6c;
    public static final int reconnect_btn = 0x7f0a0a6d;
    public static final int reconnect_view = 0x7f0a0a6e;
    public static final int recordBgView = 0x7f0a0a6f;
    public static final int recordTipTv = 0x7f0a0a70;
    public static final int record_icon_view = 0x7f0a0a71;
    public static final int record_state_view = 0x7f0a0a72;
    public static final int record_title_view = 0x7f0a0a73;
    public static final int record_view = 0x7f0a0a74;
    public static final int rectangles = 0x7f0a0a75;
    /**
     * recycleView (0x7f0a0a76), recycle_view (0x7f0a0a77), recyclerView (0x7f0a0a7a),
     * recycler_view (0x7f0a0a80) and recyclerview (0x7f0a0a81) are five separate ids. A list found
     * with one spelling is a different element from a list found with any other.
     */
    public static final int recycleView = 0x7f0a0a76;
    public static final int recycle_view = 0x7f0a0a77;
    public static final int recycle_view_fl = 0x7f0a0a78;
    public static final int recycler = 0x7f0a0a79;
    public static final int recyclerView = 0x7f0a0a7a;
    public static final int recyclerView_effect_gift = 0x7f0a0a7b;
    public static final int recyclerView_gift = 0x7f0a0a7c;
    public static final int recyclerView_lable = 0x7f0a0a7d;
    public static final int recyclerView_medal = 0x7f0a0a7e;
    public static final int recyclerView_text = 0x7f0a0a7f;
    public static final int recycler_view = 0x7f0a0a80;
    public static final int recyclerview = 0x7f0a0a81;
    public static final int red = 0x7f0a0a82;
    /**
     * red_dot_view (0x7f0a0a83) and reddot_view (0x7f0a0a95) are distinct ids 18 apart.
     */
    public static final int red_dot_view = 0x7f0a0a83;
    public static final int red_empty_view = 0x7f0a0a84;
    /**
     * red_first_user_view is 0x7f0a0a85, red_second_user_view is 0x7f0a0a90 and
     * red_third_user_view is 0x7f0a0a92. The gaps are 11 and 2, so the three cannot be reached
     * from the first by a fixed step.
     */
    public static final int red_first_user_view = 0x7f0a0a85;
    public static final int red_group_diamond_view = 0x7f0a0a86;
    public static final int red_group_layout = 0x7f0a0a87;
    public static final int red_packet_close_iv = 0x7f0a0a88;
    public static final int red_packet_entry = 0x7f0a0a89;
    public static final int red_packet_entry_count = 0x7f0a0a8a;
    public static final int red_packet_entry_icon = 0x7f0a0a8b;
    public static final int red_packet_entry_time = 0x7f0a0a8c;
    public static final int red_packet_publish_history_iv = 0x7f0a0a8d;
    public static final int red_recyclerview = 0x7f0a0a8e;
    public static final int red_score_tv = 0x7f0a0a8f;
    public static final int red_second_user_view = 0x7f0a0a90;
    public static final int red_tag_iv = 0x7f0a0a91;
    public static final int red_third_user_view = 0x7f0a0a92;
    public static final int red_user_avatar_iv = 0x7f0a0a93;
    public static final int red_view = 0x7f0a0a94;
    public static final int reddot_view = 0x7f0a0a95;
    public static final int refresh_installation_token = 0x7f0a0a96;
    public static final int refresh_iv = 0x7f0a0a97;
    public static final int refresh_view = 0x7f0a0a98;
    public static final int refresh_voice_call_crystal_iv = 0x7f0a0a99;
    public static final int refresh_voice_call_crystal_view = 0x7f0a0a9a;
    public static final int regist_city = 0x7f0a0a9b;
    /**
     * The camel-case register fields (0x7f0a0a9c–0x7f0a0aaa) all come before the register_ fields
     * (0x7f0a0aab onward). So registerBirthdayDescTv (0x7f0a0a9c) and register_birthday_tv
     * (0x7f0a0ab0) are separate ids.
     */
    public static final int registerBirthdayDescTv = 0x7f0a0a9c;
    public static final int registerBirthdayNextBtn = 0x7f0a0a9d;
    public static final int registerBirthdayPickerView = 0x7f0a0a9e;
    public static final int registerEditAlbumSaveBtn = 0x7f0a0a9f;
    public static final int registerEditAlbumSkipBtn = 0x7f0a0aa0;
    /**
     * registerFemaleBtn (0x7f0a0aa1) and register_gender_female_view (0x7f0a0ab7) are different
     * ids. The same holds for registerMaleBtn (0x7f0a0aa7) and register_gender_male_view
     * (0x7f0a0ab8).
     */
    public static final int registerFemaleBtn = 0x7f0a0aa1;
    public static final int registerGenderDescTv = 0x7f0a0aa2;
    public static final int registerGenderNextBtn = 0x7f0a0aa3;
    public static final int registerHobbies = 0x7f0a0aa4;
    public static final int registerHometown = 0x7f0a0aa5;
    public static final int registerHometownNextBtn = 0x7f0a0aa6;
    public static final int registerMaleBtn = 0x7f0a0aa7;
    public static final int registerUploadPhotoGuideNextBtn = 0x7f0a0aa8;
    public static final int registerUsernameEdit = 0x7f0a0aa9;
    public static final int registerUsernameNextBtn = 0x7f0a0aaa;
    public static final int register_area_select_confirm_tv = 0x7f0a0aab;
    public static final int register_avatar_edit_iv = 0x7f0a0aac;
    public static final int register_avatar_iv = 0x7f0a0aad;
    /**
     * register_birthday (0x7f0a0aae), register_birthday_title_tv (0x7f0a0aaf) and
     * register_birthday_tv (0x7f0a0ab0) are three ids. The bare name sorts first because it is a
     * prefix of the other two.
     */
    public static final int register_birthday = 0x7f0a0aae;
    public static final int register_birthday_title_tv = 0x7f0a0aaf;
    public static final int register_birthday_tv = 0x7f0a0ab0;
    public static final int register_country_title_tv = 0x7f0a0ab1;
    public static final int register_country_tv = 0x7f0a0ab2;
    public static final int register_desc_tv = 0x7f0a0ab3;
    public static final int register_edit_album_descTv = 0x7f0a0ab4;
    public static final int register_edit_album_title_tv = 0x7f0a0ab5;
    public static final int register_gender_desc_tv = 0x7f0a0ab6;
    public static final int register_gender_female_view = 0x7f0a0ab7;
    public static final int register_gender_male_view = 0x7f0a0ab8;
    public static final int register_gender_title_tv = 0x7f0a0ab9;
    public static final int register_hobbies_desc_tv = 0x7f0a0aba;
    public static final int register_hobbies_title_tv = 0x7f0a0abb;
    public static final int register_hometown_desc_tv = 0x7f0a0abc;
    public static final int register_hometown_title_tv = 0x7f0a0abd;
    public static final int register_name_edit_view = 0x7f0a0abe;
    public static final int register_save = 0x7f0a0abf;
    public static final int register_save_tv = 0x7f0a0ac0;
    public static final int register_select_area_rv = 0x7f0a0ac1;
    public static final int register_title_tv = 0x7f0a0ac2;
    public static final int register_upload_photo_guide_title_tv = 0x7f0a0ac3;
    public static final int register_username_desc_tv = 0x7f0a0ac4;
    public static final int register_username_title_tv = 0x7f0a0ac5;
    public static final int registration_token = 0x7f0a0ac6;
    public static final int reject_btn = 0x7f0a0ac7;
    public static final int reject_tv = 0x7f0a0ac8;
    public static final int relation_avatar_iv = 0x7f0a0ac9;
    public static final int relation_avatar_view_rl = 0x7f0a0aca;
    public static final int relation_entrance_view = 0x7f0a0acb;
    public static final int relation_icon_iv = 0x7f0a0acc;
    public static final int relation_rv = 0x7f0a0acd;
    public static final int relation_slot = 0x7f0a0ace;
    public static final int relation_type_iv = 0x7f0a0acf;
    public static final int relation_type_tag = 0x7f0a0ad0;
    public static final int relation_type_tv = 0x7f0a0ad1;
    public static final int relation_type_view = 0x7f0a0ad2;
    public static final int remindTv = 0x7f0a0ad3;
    public static final int remind_iv = 0x7f0a0ad4;
    public static final int remote_avatar_iv = 0x7f0a0ad5;
    public static final int remove_btn = 0x7f0a0ad6;
    public static final int report_drawn = 0x7f0a0ad7;
    public static final int request_btn = 0x7f0a0ad8;
    public static final int request_dot = 0x7f0a0ad9;
    public static final int restart = 0x7f0a0ada;
    public static final int resultDescTv = 0x7f0a0adb;
    public static final int resultEmptyView = 0x7f0a0adc;
    public static final int result_amount_tv = 0x7f0a0add;
    public static final int result_audience_tv = 0x7f0a0ade;
    public static final int result_audience_view = 0x7f0a0adf;
    public static final int result_claimed_ll = 0x7f0a0ae0;
    public static final int result_claimed_tv = 0x7f0a0ae1;
    public static final int result_close_iv = 0x7f0a0ae2;
    public static final int result_container = 0x7f0a0ae3;
    public static final int result_decrypted_uid = 0x7f0a0ae4;
    public static final int result_desc_tv = 0x7f0a0ae5;
    public static final int result_fail_title_tv = 0x7f0a0ae6;
    public static final int result_header_close_iv = 0x7f0a0ae7;
    public static final int result_icon_iv = 0x7f0a0ae8;
    public static final int result_ok_btn = 0x7f0a0ae9;
    public static final int result_success_title_tv = 0x7f0a0aea;
    public static final int result_title_tv = 0x7f0a0aeb;
    public static final int result_view_bg = 0x7f0a0aec;
    public static final int retreat = 0x7f0a0aed;
    public static final int retryBtn = 0x7f0a0aee;
    /**
     * reverse (0x7f0a0aef) and reverseSawtooth (0x7f0a0af0) are adjacent. sawtooth is 0x7f0a0b98,
     * so the plain and reversed names are not adjacent ids.
     */
    public static final int reverse = 0x7f0a0aef;
    public static final int reverseSawtooth = 0x7f0a0af0;
    public static final int reward_recyclerview = 0x7f0a0af1;
    public static final int rg = 0x7f0a0af2;
    public static final int right = 0x7f0a0af3;
    public static final int rightMatchIv = 0x7f0a0af4;
    /**
     * rightToLeft (0x7f0a0af5) and right_to_left (0x7f0a0b01) are distinct ids twelve apart,
     * matching leftToRight and left_to_right on the other side.
     */
    public static final int rightToLeft = 0x7f0a0af5;
    public static final int right_avatar = 0x7f0a0af6;
    public static final int right_avatar_iv = 0x7f0a0af7;
    public static final int right_icon = 0x7f0a0af8;
    public static final int right_icon_iv = 0x7f0a0af9;
    public static final int right_iv = 0x7f0a0afa;
    public static final int right_ll = 0x7f0a0afb;
    public static final int right_name = 0x7f0a0afc;
    public static final int right_name_tv = 0x7f0a0afd;
    public static final int right_overlay = 0x7f0a0afe;
    public static final int right_ripple = 0x7f0a0aff;
    public static final int right_side = 0x7f0a0b00;
    public static final int right_to_left = 0x7f0a0b01;
    public static final int right_tv = 0x7f0a0b02;
    public static final int right_user_view = 0x7f0a0b03;
    public static final int right_view = 0x7f0a0b04;
    public static final int ripple = 0x7f0a0b05;
    public static final int ripple_svga_view = 0x7f0a0b06;
    public static final int ripple_view = 0x7f0a0b07;
    public static final int rl_top = 0x7f0a0b08;
    public static final int rl_user_card = 0x7f0a0b09;
    public static final int rl_user_info = 0x7f0a0b0a;
    /**
     * roomCover (0x7f0a0b0b) and room_cover (0x7f0a0b20) are distinct. So are roomCoverIv
     * (0x7f0a0b0d) and room_cover_iv (0x7f0a0b24), which are 23 apart.
     */
    public static final int roomCover = 0x7f0a0b0b;
    public static final int roomCoverEmptyIv = 0x7f0a0b0c;
    public static final int roomCoverIv = 0x7f0a0b0d;
    public static final int roomDescEditView = 0x7f0a0b0e;
    public static final int roomDescTv = 0x7f0a0b0f;
    public static final int roomLivingDesc = 0x7f0a0b10;
    /**
     * roomName (0x7f0a0b11), room_name (0x7f0a0b6d), room_name_tv (0x7f0a0b6e) and room_name_view
     * (0x7f0a0b6f) are four ids. The camel-case form is 92 below the underscore one.
     */
    public static final int roomName = 0x7f0a0b11;
    /**
     * roomTagTv (0x7f0a0b12) and room_tag_tv (0x7f0a0b7a) are different ids. roomTitleTv
     * (0x7f0a0b13) and room_title_tv (0x7f0a0b7e) are also different.
     */
    public static final int roomTagTv = 0x7f0a0b12;
    public static final int roomTitleTv = 0x7f0a0b13;
    public static final int roomUserAvatarIv = 0x7f0a0b14;
    public static final int roomUserBg = 0x7f0a0b15;
    public static final int roomUserName = 0x7f0a0b16;
    public static final int room_activity_contribution_view = 0x7f0a0b17;
    public static final int room_all_send_gift_tv = 0x7f0a0b18;
    public static final int room_avatar = 0x7f0a0b19;
    public static final int room_background_iv = 0x7f0a0b1a;
    public static final int room_bg_rv = 0x7f0a0b1b;
    public static final int room_bottom_game_empty_view = 0x7f0a0b1c;
    public static final int room_bottom_game_view = 0x7f0a0b1d;
    public static final int room_continue_playing_tv = 0x7f0a0b1e;
    public static final int room_contribution_view = 0x7f0a0b1f;
    public static final int room_cover = 0x7f0a0b20;
    public static final int room_cover_bg_view = 0x7f0a0b21;
    public static final int room_cover_change_iv = 0x7f0a0b22;
    public static final int room_cover_change_tv = 0x7f0a0b23;
    public static final int room_cover_iv = 0x7f0a0b24;
    public static final int room_cover_tv = 0x7f0a0b25;
    public static final int room_cover_view = 0x7f0a0b26;
    public static final int room_create_desc_tv = 0x7f0a0b27;
    public static final int room_created_svga = 0x7f0a0b28;
    public static final int room_creating_desc_tv = 0x7f0a0b29;
    public static final int room_creating_title_tv = 0x7f0a0b2a;
    public static final int room_description_tv = 0x7f0a0b2b;
    public static final int room_drama_choose_tv = 0x7f0a0b2c;
    public static final int room_drama_desc_tv = 0x7f0a0b2d;
    public static final int room_drama_episode_tv = 0x7f0a0b2e;
    public static final int room_drama_init_iv = 0x7f0a0b2f;
    public static final int room_drama_start_iv = 0x7f0a0b30;
    public static final int room_drama_thumb_iv = 0x7f0a0b31;
    public static final int room_drama_unlock_tv = 0x7f0a0b32;
    public static final int room_game_announce_iv = 0x7f0a0b33;
    public static final int room_game_announce_view = 0x7f0a0b34;
    public static final int room_game_config_module_iv = 0x7f0a0b35;
    public static final int room_game_config_module_tv = 0x7f0a0b36;
    public static final int room_game_info = 0x7f0a0b37;
    public static final int room_game_iv = 0x7f0a0b38;
    public static final int room_game_name_tv = 0x7f0a0b39;
    public static final int room_game_playing_count_iv = 0x7f0a0b3a;
    public static final int room_game_playing_count_tv = 0x7f0a0b3b;
    public static final int room_game_shadow = 0x7f0a0b3c;
    public static final int room_game_tag_tv = 0x7f0a0b3d;
    public static final int room_game_view = 0x7f0a0b3e;
    public static final int room_header_container = 0x7f0a0b3f;
    public static final int room_heat_iv = 0x7f0a0b40;
    public static final int room_hot_level_frame = 0x7f0a0b41;
    public static final int room_hot_level_tv = 0x7f0a0b42;
    public static final int room_hot_level_view = 0x7f0a0b43;
    public static final int room_hot_value_diff_tv = 0x7f0a0b44;
    public static final int room_hot_value_increase_iv = 0x7f0a0b45;
    public static final int room_hot_value_layout = 0x7f0a0b46;
    public static final int room_hot_value_svga_iv = 0x7f0a0b47;
    public static final int room_hot_value_tv = 0x7f0a0b48;
    public static final int room_id_frame_view = 0x7f0a0b49;
    public static final int room_id_tv = 0x7f0a0b4a;
    public static final int room_id_view = 0x7f0a0b4b;
    /**
     * The room_info_ fields run 0x7f0a0b4c to 0x7f0a0b5f, 20 values. room_info_room_id_tv
     * (0x7f0a0b57) and room_info_normal_room_id_tv (0x7f0a0b55) are separate ids, as is room_id_tv
     * (0x7f0a0b4a).
     */
    public static final int room_info_add_favorite_view = 0x7f0a0b4c;
    public static final int room_info_announce_tv = 0x7f0a0b4d;
    public static final int room_info_copy_room_id_iv = 0x7f0a0b4e;
    public static final int room_info_copy_room_id_view = 0x7f0a0b4f;
    public static final int room_info_cover_iv = 0x7f0a0b50;
    public static final int room_info_favorite_iv = 0x7f0a0b51;
    public static final int room_info_favorite_tv = 0x7f0a0b52;
    public static final int room_info_member_view = 0x7f0a0b53;
    public static final int room_info_more_iv = 0x7f0a0b54;
    public static final int room_info_normal_room_id_tv = 0x7f0a0b55;
    public static final int room_info_room_id_container = 0x7f0a0b56;
    public static final int room_info_room_id_tv = 0x7f0a0b57;
    public static final int room_info_title_tv = 0x7f0a0b58;
    public static final int room_info_user_country_flag_iv = 0x7f0a0b59;
    public static final int room_info_user_country_name_tv = 0x7f0a0b5a;
    public static final int room_info_user_fans_count_view = 0x7f0a0b5b;
    public static final int room_info_user_info_view = 0x7f0a0b5c;
    public static final int room_info_user_level_view = 0x7f0a0b5d;
    public static final int room_info_view = 0x7f0a0b5e;
    public static final int room_info_view_tv = 0x7f0a0b5f;
    public static final int room_level_iv = 0x7f0a0b60;
    public static final int room_live_border = 0x7f0a0b61;
    public static final int room_lock_iv = 0x7f0a0b62;
    public static final int room_member_count_iv = 0x7f0a0b63;
    public static final int room_member_count_tv = 0x7f0a0b64;
    public static final int room_mic_num_change_view = 0x7f0a0b65;
    public static final int room_mode_change_title_tv = 0x7f0a0b66;
    public static final int room_mode_change_view = 0x7f0a0b67;
    public static final int room_mode_iv = 0x7f0a0b68;
    public static final int room_mode_recycler_shadow_view = 0x7f0a0b69;
    public static final int room_mode_recycler_view = 0x7f0a0b6a;
    public static final int room_mode_tv = 0x7f0a0b6b;
    public static final int room_mode_view = 0x7f0a0b6c;
    public static final int room_name = 0x7f0a0b6d;
    public static final int room_name_tv = 0x7f0a0b6e;
    public static final int room_name_view = 0x7f0a0b6f;
    public static final int room_online_svga = 0x7f0a0b70;
    public static final int room_playing_game_friend_view = 0x7f0a0b71;
    public static final int room_recharge_iv = 0x7f0a0b72;
    public static final int room_recharge_view = 0x7f0a0b73;
    public static final int room_recharge_view_stub = 0x7f0a0b74;
    public static final int room_seat_layout_save_tv = 0x7f0a0b75;
    public static final int room_seat_num_recycler_view = 0x7f0a0b76;
    public static final int room_seat_num_set_title_tv = 0x7f0a0b77;
    public static final int room_second_background_iv = 0x7f0a0b78;
    public static final int room_status_view = 0x7f0a0b79;
    public static final int room_tag_tv = 0x7f0a0b7a;
    public static final int room_title_clear_iv = 0x7f0a0b7b;
    public static final int room_title_edit_parent_view = 0x7f0a0b7c;
    public static final int room_title_edit_view = 0x7f0a0b7d;
    public static final int room_title_tv = 0x7f0a0b7e;
    /**
     * rootView (0x7f0a0b7f), root_layout (0x7f0a0b80) and root_view (0x7f0a0b81) are three
     * separate ids. A view found with rootView is not the one tagged root_view.
     */
    public static final int rootView = 0x7f0a0b7f;
    public static final int root_layout = 0x7f0a0b80;
    public static final int root_view = 0x7f0a0b81;
    public static final int rotate_scroll_wheel = 0x7f0a0b82;
    public static final int roulette_close_view = 0x7f0a0b83;
    public static final int round_rect = 0x7f0a0b84;
    public static final int rounded = 0x7f0a0b85;
    public static final int row = 0x7f0a0b86;
    public static final int row_index_key = 0x7f0a0b87;
    public static final int row_reverse = 0x7f0a0b88;
    /**
     * rtl is 0x7f0a0b89 and ltr is 0x7f0a0739. The two are 1104 apart, so neither id can be
     * derived from the other.
     */
    public static final int rtl = 0x7f0a0b89;
    public static final int rtv_msg_tip = 0x7f0a0b8a;
    public static final int ruby_container_view = 0x7f0a0b8b;
    public static final int ruby_count_tv = 0x7f0a0b8c;
    public static final int ruby_header_view = 0x7f0a0b8d;
    public static final int rules_tv = 0x7f0a0b8e;
    public static final int rules_view = 0x7f0a0b8f;
    public static final int rv_followers_room = 0x7f0a0b90;
    public static final int safety_iv = 0x7f0a0b91;
    public static final int sans = 0x7f0a0b92;
    public static final int saveBtn = 0x7f0a0b93;
    public static final int saveFrame = 0x7f0a0b94;
    public static final int save_non_transition_alpha = 0x7f0a0b95;
    public static final int save_overlay_view = 0x7f0a0b96;
    public static final int save_view = 0x7f0a0b97;
    public static final int sawtooth = 0x7f0a0b98;
    /**
     * sc_gif_avatar (0x7f0a0b99) and sc_gif_avatar2 (0x7f0a0b9a) are adjacent, and the second is
     * the highest value in the class: 2131364762 in decimal, well below the int limit of
     * 2147483647.
     */
    public static final int sc_gif_avatar = 0x7f0a0b99;
    public static final int sc_gif_avatar2 = 0x7f0a0b9a;
}
