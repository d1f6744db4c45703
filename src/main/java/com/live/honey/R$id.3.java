package com.live.honey;

/**
 * Each value packs three fields as 0xPPTTEEEE: the package byte 0x7f, the type byte 0x0a shared by
 * every entry here, and a 16-bit entry index. For 0x7f0a09f7 the entry is 0x09f7, which is 2551.
 * Entries run without gaps in name order up to 0x0b9a (2970), so this class holds 420 ids. Because
 * the names are sorted, inserting a name shifts every later value by one. None of these numbers
 * should therefore be stored or sent anywhere that outlives the build. The fields are static final
 * ints, so Java copies their values into every class that reads them, and a changed value only
 * takes effect where the reader is compiled again. A top byte of 0x7f also satisfies
 * View.setTag(int, Object), which rejects keys whose top byte is below 0x02.
 */
public final class R$id {
    public static final int profile_edit_information_title = 0x7f0a09f7;
    public static final int profile_effect_img = 0x7f0a09f8;
    public static final int profile_gift_count = 0x7f0a09f9;
    public static final int profile_gift_img = 0x7f0a09fa;
    public static final int profile_gift_name = 0x7f0a09fb;
    public static final int profile_gift_parent = 0x7f0a09fc;
    public static final int profile_gift_wall_level_view = 0x7f0a09fd;
    public static final int profile_greeting_svga = 0x7f0a09fe;
    public static final int profile_moment_header_view = 0x7f0a09ff;
    /**
     * The entry index is a plain 16-bit counter: 0x09ff + 1 carries into 0x0a00 (2559 to 2560),
     * and the type byte above it stays 0x0a.
     */
    public static final int profile_tab_layout = 0x7f0a0a00;
    public static final int profile_view_pager = 0x7f0a0a01;
    public static final int profile_vip_share_info_view = 0x7f0a0a02;
    public static final int profile_voice_call_svga = 0x7f0a0a03;
    /**
     * Order is by character code, not by letter ignoring case. Uppercase letters (0x41 to 0x5A)
     * sort before '_' (0x5F), which sorts before lowercase. So progress comes first as a prefix of
     * the rest, then progressActualView through progressPreviewView, then progress_bar, and
     * progressbar only after progress_text.
     */
    public static final int progress = 0x7f0a0a04;
    public static final int progressActualView = 0x7f0a0a05;
    public static final int progressBar = 0x7f0a0a06;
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
     * providerTv (0x7f0a0a17) and provider_tv (0x7f0a0a18) are distinct ids. A lookup with the
     * other one matches no view, and findViewById then returns null.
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
    /**
     * rankBorderIv through rankTwoView sort before rank_achieve_action_view by the case rule.
     * rankIv (0x7f0a0a3b) and rank_iv (0x7f0a0a47) are different ids, as are rankLabelsView and
     * rank_labels_view.
     */
    public static final int rankBorderIv = 0x7f0a0a3a;
    public static final int rankIv = 0x7f0a0a3b;
    public static final int rankLabelsView = 0x7f0a0a3c;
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
     * recycleView, recycle_view, recyclerView, recycler_view and recyclerview are five separate
     * ids, and each matches only views declared with that exact name. recycle_view_fl sorts before
     * recycler because '_' is below 'r'.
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
    public static final int red_dot_view = 0x7f0a0a83;
    public static final int red_empty_view = 0x7f0a0a84;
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
    /**
     * regist_city sorts ahead of registerBirthdayDescTv since '_' (0x5F) is below 'e' (0x65). All
     * the camelCase register names then come before register_area_select_confirm_tv by the same
     * case rule.
     */
    public static final int regist_city = 0x7f0a0a9b;
    public static final int registerBirthdayDescTv = 0x7f0a0a9c;
    public static final int registerBirthdayNextBtn = 0x7f0a0a9d;
    public static final int registerBirthdayPickerView = 0x7f0a0a9e;
    public static final int registerEditAlbumSaveBtn = 0x7f0a0a9f;
    public static final int registerEditAlbumSkipBtn = 0x7f0a0aa0;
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
    public static final int reverse = 0x7f0a0aef;
    public static final int reverseSawtooth = 0x7f0a0af0;
    public static final int reward_recyclerview = 0x7f0a0af1;
    public static final int rg = 0x7f0a0af2;
    public static final int right = 0x7f0a0af3;
    public static final int rightMatchIv = 0x7f0a0af4;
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
    /**
     * Same carry again: 0x0aff (2815) is followed by 0x0b00 (2816).
     */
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
     * roomCover through roomUserName precede room_activity_contribution_view. roomCover
     * (0x7f0a0b0b), room_cover (0x7f0a0b20) and room_cover_view (0x7f0a0b26) are three different
     * ids.
     */
    public static final int roomCover = 0x7f0a0b0b;
    public static final int roomCoverEmptyIv = 0x7f0a0b0c;
    public static final int roomCoverIv = 0x7f0a0b0d;
    public static final int roomDescEditView = 0x7f0a0b0e;
    public static final int roomDescTv = 0x7f0a0b0f;
    public static final int roomLivingDesc = 0x7f0a0b10;
    /**
     * roomName (0x7f0a0b11) and room_name (0x7f0a0b6d) are distinct as well, so a view declared
     * with one is not found through the other.
     */
    public static final int roomName = 0x7f0a0b11;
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
     * rootView, root_layout and root_view are separate ids. rootView comes first because 'V' is
     * below '_', and all three follow the room names because 'm' is below 't'.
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
    public static final int sc_gif_avatar = 0x7f0a0b99;
    /**
     * A trailing digit makes a different name. sc_gif_avatar2 directly follows sc_gif_avatar,
     * because a name that is a prefix of another sorts first.
     */
    public static final int sc_gif_avatar2 = 0x7f0a0b9a;
}
