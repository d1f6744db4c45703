package com.live.honey;

// Public static final int constants that give resource identifiers for view elements.
public final class R$id {
  /**
   * Every constant here packs three fields: the top byte 0x7f marks a resource of the app package
   * itself, the next byte is the same for every entry in this class, and the low 16 bits are the
   * entry index. For example, 0x7f0a01aa has entry 0x01aa, which is 426.
   */
  public static final int box_count = 0x7f0a01aa;

  /**
   * Entries rise by exactly one per constant, in name order, with no gaps. Each value must stay
   * unique, because a view lookup by id cannot tell two names apart if they share a number.
   */
  public static final int browser_actions_header_text = 0x7f0a01ab;

  public static final int browser_actions_menu_item_icon = 0x7f0a01ac;

  public static final int browser_actions_menu_item_text = 0x7f0a01ad;

  public static final int browser_actions_menu_items = 0x7f0a01ae;

  public static final int browser_actions_menu_view = 0x7f0a01af;

  public static final int bt_leave_mic = 0x7f0a01b0;

  /**
   * Names that differ only by camelCase or underscores are separate ids. btnDirection sorts before
   * btn_add_black because an uppercase letter sorts before '_'. That is why the camelCase group
   * takes the lower numbers here.
   */
  public static final int btnDirection = 0x7f0a01b1;

  public static final int btnIv = 0x7f0a01b2;

  public static final int btnMultiColor = 0x7f0a01b3;

  public static final int btnReset = 0x7f0a01b4;

  public static final int btnStart10s = 0x7f0a01b5;

  public static final int btnStart5s = 0x7f0a01b6;

  public static final int btnStop = 0x7f0a01b7;

  /**
   * btnTextTv and btn_text_tv are two different ids. A findViewById call with one of them returns
   * null when the layout declares the other, so they cannot be swapped.
   */
  public static final int btnTextTv = 0x7f0a01b8;

  public static final int btnView = 0x7f0a01b9;

  public static final int btn_add_black = 0x7f0a01ba;

  public static final int btn_answer = 0x7f0a01bb;

  public static final int btn_arrow_iv = 0x7f0a01bc;

  public static final int btn_back = 0x7f0a01bd;

  public static final int btn_ban_join_room_iv = 0x7f0a01be;

  public static final int btn_ban_join_room_tv = 0x7f0a01bf;

  public static final int btn_ban_join_room_view = 0x7f0a01c0;

  public static final int btn_cancel = 0x7f0a01c1;

  public static final int btn_create_room = 0x7f0a01c2;

  public static final int btn_desc_tv = 0x7f0a01c3;

  public static final int btn_dialog_close = 0x7f0a01c4;

  public static final int btn_follow = 0x7f0a01c5;

  public static final int btn_frame_view = 0x7f0a01c6;

  public static final int btn_iv = 0x7f0a01c7;

  public static final int btn_message = 0x7f0a01c8;

  public static final int btn_more = 0x7f0a01c9;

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

  public static final int btn_scale_type_pause = 0x7f0a01db;

  public static final int btn_scale_type_play = 0x7f0a01dc;

  public static final int btn_scale_type_recycle = 0x7f0a01dd;

  public static final int btn_scale_type_resume = 0x7f0a01de;

  public static final int btn_scale_type_xml_pause = 0x7f0a01df;

  public static final int btn_scale_type_xml_play = 0x7f0a01e0;

  public static final int btn_scale_type_xml_recycle = 0x7f0a01e1;

  public static final int btn_scale_type_xml_resume = 0x7f0a01e2;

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
   * A plain name sorts before every longer name that starts with it. That is why button comes
   * before buttonPanel and button_0.
   */
  public static final int button = 0x7f0a01ef;

  public static final int buttonPanel = 0x7f0a01f0;

  public static final int buttonTv = 0x7f0a01f1;

  public static final int button_0 = 0x7f0a01f2;

  public static final int button_1 = 0x7f0a01f3;

  public static final int button_2 = 0x7f0a01f4;

  public static final int button_3 = 0x7f0a01f5;

  public static final int button_apply = 0x7f0a01f6;

  public static final int button_back = 0x7f0a01f7;

  public static final int button_background_view = 0x7f0a01f8;

  public static final int button_bg_svga = 0x7f0a01f9;

  public static final int button_bg_view = 0x7f0a01fa;

  public static final int button_coin_iv = 0x7f0a01fb;

  public static final int button_coin_layout = 0x7f0a01fc;

  public static final int button_coin_tv = 0x7f0a01fd;

  public static final int button_desc_tv = 0x7f0a01fe;

  public static final int button_icon_iv = 0x7f0a01ff;

  /**
   * The entry index crosses a byte boundary here, from 0x01ff (511) to 0x0200 (512). It is still a
   * plain +1, and the upper 16 bits 0x7f0a stay unchanged.
   */
  public static final int button_layout = 0x7f0a0200;

  public static final int button_play_pause_toggle = 0x7f0a0201;

  public static final int button_preview = 0x7f0a0202;

  public static final int button_text_view = 0x7f0a0203;

  public static final int button_title_tv = 0x7f0a0204;

  public static final int button_tv = 0x7f0a0205;

  public static final int button_view = 0x7f0a0206;

  public static final int cache_measures = 0x7f0a0207;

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
   * cancel, cancelIv, cancel_action and the other cancel names are separate ids. Each one resolves
   * only the view declared with that exact name.
   */
  public static final int cancel = 0x7f0a0216;

  public static final int cancelIv = 0x7f0a0217;

  public static final int cancelTv = 0x7f0a0218;

  public static final int cancel_action = 0x7f0a0219;

  public static final int cancel_btn = 0x7f0a021a;

  public static final int cancel_button = 0x7f0a021b;

  public static final int cancel_tv = 0x7f0a021c;

  public static final int cancel_view = 0x7f0a021d;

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
   * These constants use the same 0x7f0a prefix and the same running index as the app's own names.
   * Ids that come from libraries share one numbering with the app, so no two constants in this
   * class can collide.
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
   * center, centerCrop and centerInside are ordinary ids in this table. They hold numbers like any
   * other entry here, not enum values, so code must not compare them with non-id constants.
   */
  public static final int center = 0x7f0a0244;

  public static final int centerCrop = 0x7f0a0245;

  public static final int centerInside = 0x7f0a0246;

  public static final int center_divider = 0x7f0a0247;

  public static final int center_horizontal = 0x7f0a0248;

  public static final int center_layout = 0x7f0a0249;

  public static final int center_vertical = 0x7f0a024a;

  public static final int center_view = 0x7f0a024b;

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

  public static final int checkbox = 0x7f0a0277;

  public static final int checkbox_enable_pag = 0x7f0a0278;

  public static final int checkbox_enable_svga = 0x7f0a0279;

  public static final int checkbox_invalidate_img_url = 0x7f0a027a;

  public static final int checkbox_invalidate_pag_url = 0x7f0a027b;

  public static final int checkbox_invalidate_svga_url = 0x7f0a027c;

  public static final int checkbox_scroll_idle_constraint = 0x7f0a027d;

  public static final int checked = 0x7f0a027e;

  public static final int chip_bestie_tv = 0x7f0a027f;

  public static final int chip_brother_tv = 0x7f0a0280;

  public static final int chip_cp_tv = 0x7f0a0281;

  public static final int chip_sister_tv = 0x7f0a0282;

  public static final int chooseCoverImageView = 0x7f0a0283;

  public static final int chooseCoverTv = 0x7f0a0284;

  public static final int chronometer = 0x7f0a0285;

  public static final int circle = 0x7f0a0286;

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

  public static final int closeIv = 0x7f0a0295;

  public static final int closeView = 0x7f0a0296;

  public static final int close_iv = 0x7f0a0297;

  public static final int close_recharge_iv = 0x7f0a0298;

  public static final int close_view = 0x7f0a0299;

  public static final int closest = 0x7f0a029a;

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

  public static final int column = 0x7f0a02ae;

  public static final int column_reverse = 0x7f0a02af;

  /**
   * The com_facebook_ names take part in the same sort and numbering. Adding or removing any name
   * ahead of them shifts every value after it.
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

  public static final int confirmTv = 0x7f0a02db;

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

  public static final int content = 0x7f0a02f9;

  public static final int contentEditText = 0x7f0a02fa;

  public static final int contentLimitTv = 0x7f0a02fb;

  public static final int contentPanel = 0x7f0a02fc;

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

  public static final int countdown1_view = 0x7f0a0318;

  public static final int countdown2_view = 0x7f0a0319;

  public static final int countdownTv = 0x7f0a031a;

  public static final int countdown_dismiss_tv = 0x7f0a031b;

  public static final int countdown_rv = 0x7f0a031c;

  public static final int countdown_time_tv = 0x7f0a031d;

  public static final int countdown_tv = 0x7f0a031e;

  public static final int countdown_view = 0x7f0a031f;

  /**
   * counter_clockwise and counterclockwise are two distinct ids, 0x0320 and 0x0321. A view
   * declared under one name is not found through the other.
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

  public static final int createGroupIv = 0x7f0a0344;

  public static final int createTimeTv = 0x7f0a0345;

  public static final int createTv = 0x7f0a0346;

  public static final int create_group_iv = 0x7f0a0347;

  public static final int create_room_card = 0x7f0a0348;

  public static final int crown_view = 0x7f0a0349;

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
   * This is the last entry, index 0x0358 (856). Counting from 426 to 856 gives 431 constants in
   * this class, all in one unbroken run.
   */
  public static final int currentState = 0x7f0a0358;
}
