package com.pellaria.xhb.tv.app.redeem;

public final class R {

    public static final class attr {
        public static final int fastScrollEnabled = 0x3f010003;
        public static final int fastScrollHorizontalThumbDrawable = 0x3f010006;
        public static final int fastScrollHorizontalTrackDrawable = 0x3f010007;
        public static final int fastScrollVerticalThumbDrawable = 0x3f010004;
        public static final int fastScrollVerticalTrackDrawable = 0x3f010005;
        public static final int is24HourFormat = 0x3f010008;
        public static final int lbDotRadius = 0x3f010002;
        public static final int onboardingMainIconStyle = 0x3f010000;
        public static final int rowHeaderDescriptionStyle = 0x3f010001;
        public static final int useCurrentTime = 0x3f010009;
    }

    public static final class color {
        public static final int lb_browse_header_description_color = 0x3f080000;
    }

    public static final class drawable {
        public static final int code_edit_focused = 0x3f020000;
        public static final int code_edit_unfocused = 0x3f020001;
        public static final int edit_broder = 0x3f020002;
        public static final int send_code_btn_bg = 0x3f020003;
        public static final int send_code_btn_focused = 0x3f020004;
        public static final int send_code_btn_unfocused = 0x3f020005;
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 0x3f040000;
        public static final int fastscroll_margin = 0x3f040001;
        public static final int fastscroll_minimum_range = 0x3f040002;
        public static final int lb_browse_header_description_text_size = 0x3f040003;
        public static final int lb_browse_headers_vertical_spacing = 0x3f040004;
        public static final int lb_browse_item_horizontal_spacing = 0x3f040005;
        public static final int lb_browse_item_vertical_spacing = 0x3f040006;
        public static final int lb_details_cover_drawable_parallax_movement = 0x3f040007;
        public static final int lb_details_overview_action_items_spacing = 0x3f040008;
        public static final int lb_guidedactions_sublist_padding_bottom = 0x3f040009;
        public static final int lb_guidedactions_sublist_padding_top = 0x3f04000a;
        public static final int picker_item_spacing = 0x3f04000b;
    }

    public static final class id {
        public static final int active_relativeLayout = 0x3f090006;
        public static final int active_user_id = 0x3f090004;
        public static final int active_user_time = 0x3f090005;
        public static final int code_edit = 0x3f090007;
        public static final int details_background_view = 0x3f09000a;
        public static final int lb_parallax_source = 0x3f090000;
        public static final int main_icon = 0x3f09000b;
        public static final int playback_controls_dock = 0x3f09000d;
        public static final int playback_fragment_root = 0x3f09000c;
        public static final int prize_img = 0x3f090001;
        public static final int redeem_tip = 0x3f090003;
        public static final int root = 0x3f090002;
        public static final int row_header_description = 0x3f09000e;
        public static final int send_code = 0x3f090008;
        public static final int video_surface = 0x3f09000f;
        public static final int video_surface_container = 0x3f090009;
    }

    public static final class integer {
        public static final int lb_onboarding_header_description_delay = 0x3f070000;
        public static final int lb_onboarding_header_title_delay = 0x3f070001;
    }

    public static final class layout {
        public static final int activity_redeem = 0x3f030000;
        public static final int lb_playback_fragment = 0x3f030001;
        public static final int lb_video_surface = 0x3f030002;
        public static final int video_surface_fragment = 0x3f030003;
    }

    public static final class string {
        public static final int member_redeem_tip = 0x3f050000;
        public static final int object_redeem_tip = 0x3f050001;
        public static final int redeem_code_un_null = 0x3f050002;
        public static final int use_code_tip = 0x3f050003;
        public static final int vip_pay_id = 0x3f050004;
        public static final int pay_success = 0x3f050005;
        public static final int order_exist = 0x3f050006;
        public static final int pay_failed = 0x3f050007;
        public static final int pay_ing = 0x3f050008;
    }

    public static final class style {
        public static final int AppTheme = 0x3f060000;
        public static final int TextAppearance_Leanback_Row_Header_Description = 0x3f060001;
        public static final int Widget_Leanback_OnboardingMainIconStyle = 0x3f060002;
        public static final int Widget_Leanback_Row_Header_Description = 0x3f060003;
    }

    public static final class styleable {
        public static final int[] AnimOrder = {
            0x7f01000c, 0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029
        };
        public static final int AnimOrder_background = 0;
        public static final int AnimOrder_fontColor = 1;
        public static final int AnimOrder_orderDesc = 3;
        public static final int AnimOrder_orderPrice = 4;
        public static final int AnimOrder_orderTitle = 2;
        public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f0100a1, 0x7f0100a2,
            0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6,
            0x7f0100a7, 0x7f0100a8, 0x7f0100a9, 0x7f0100aa,
            0x7f0100ab
        };
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 7;
        public static final int CardView_cardUseCompatPadding = 6;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 12;
        public static final int CardView_contentPaddingLeft = 9;
        public static final int CardView_contentPaddingRight = 10;
        public static final int CardView_contentPaddingTop = 11;
        public static final int[] LeanbackGuidedStepTheme = {
            0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba,
            0x7f0100bb, 0x7f0100bc, 0x7f0100bd, 0x7f0100be,
            0x7f0100bf, 0x7f0100c0, 0x7f0100c1, 0x7f0100c2,
            0x7f0100c3, 0x7f0100c4, 0x7f0100c5, 0x7f0100c6,
            0x7f0100c7, 0x7f0100c8, 0x7f0100c9, 0x7f0100ca,
            0x7f0100cb, 0x7f0100cc, 0x7f0100cd, 0x7f0100ce,
            0x7f0100cf, 0x7f0100d0, 0x7f0100d1, 0x7f0100d2,
            0x7f0100d3, 0x7f0100d4, 0x7f0100d5, 0x7f0100d6,
            0x7f0100d7, 0x7f0100d8, 0x7f0100d9, 0x7f0100da,
            0x7f0100db, 0x7f0100dc, 0x7f0100dd, 0x7f0100de,
            0x7f0100df, 0x7f0100e0, 0x7f0100e1, 0x7f0100e2,
            0x7f0100e3, 0x7f0100e4, 0x7f0100e5, 0x7f0100e6,
            0x7f0100e7, 0x7f0100e8, 0x7f0100e9
        };
        public static final int LeanbackGuidedStepTheme_guidanceBreadcrumbStyle = 10;
        public static final int LeanbackGuidedStepTheme_guidanceContainerStyle = 7;
        public static final int LeanbackGuidedStepTheme_guidanceDescriptionStyle = 9;
        public static final int LeanbackGuidedStepTheme_guidanceEntryAnimation = 43;
        public static final int LeanbackGuidedStepTheme_guidanceIconStyle = 11;
        public static final int LeanbackGuidedStepTheme_guidanceTitleStyle = 8;
        public static final int LeanbackGuidedStepTheme_guidedActionCheckedAnimation = 47;
        public static final int LeanbackGuidedStepTheme_guidedActionContentWidth = 49;
        public static final int LeanbackGuidedStepTheme_guidedActionContentWidthNoIcon = 50;
        public static final int LeanbackGuidedStepTheme_guidedActionContentWidthWeight = 30;
        public static final int LeanbackGuidedStepTheme_guidedActionContentWidthWeightTwoPanels = 31;
        public static final int LeanbackGuidedStepTheme_guidedActionDescriptionMinLines = 35;
        public static final int LeanbackGuidedStepTheme_guidedActionDisabledChevronAlpha = 29;
        public static final int LeanbackGuidedStepTheme_guidedActionEnabledChevronAlpha = 28;
        public static final int LeanbackGuidedStepTheme_guidedActionItemCheckmarkStyle = 20;
        public static final int LeanbackGuidedStepTheme_guidedActionItemChevronStyle = 25;
        public static final int LeanbackGuidedStepTheme_guidedActionItemContainerStyle = 19;
        public static final int LeanbackGuidedStepTheme_guidedActionItemContentStyle = 22;
        public static final int LeanbackGuidedStepTheme_guidedActionItemDescriptionStyle = 24;
        public static final int LeanbackGuidedStepTheme_guidedActionItemIconStyle = 21;
        public static final int LeanbackGuidedStepTheme_guidedActionItemTitleStyle = 23;
        public static final int LeanbackGuidedStepTheme_guidedActionPressedAnimation = 26;
        public static final int LeanbackGuidedStepTheme_guidedActionTitleMaxLines = 34;
        public static final int LeanbackGuidedStepTheme_guidedActionTitleMinLines = 33;
        public static final int LeanbackGuidedStepTheme_guidedActionUncheckedAnimation = 48;
        public static final int LeanbackGuidedStepTheme_guidedActionUnpressedAnimation = 27;
        public static final int LeanbackGuidedStepTheme_guidedActionVerticalPadding = 36;
        public static final int LeanbackGuidedStepTheme_guidedActionsBackground = 14;
        public static final int LeanbackGuidedStepTheme_guidedActionsBackgroundDark = 15;
        public static final int LeanbackGuidedStepTheme_guidedActionsContainerStyle = 37;
        public static final int LeanbackGuidedStepTheme_guidedActionsElevation = 13;
        public static final int LeanbackGuidedStepTheme_guidedActionsEntryAnimation = 44;
        public static final int LeanbackGuidedStepTheme_guidedActionsListStyle = 16;
        public static final int LeanbackGuidedStepTheme_guidedActionsSelectorDrawable = 12;
        public static final int LeanbackGuidedStepTheme_guidedActionsSelectorHideAnimation = 46;
        public static final int LeanbackGuidedStepTheme_guidedActionsSelectorShowAnimation = 45;
        public static final int LeanbackGuidedStepTheme_guidedActionsSelectorStyle = 38;
        public static final int LeanbackGuidedStepTheme_guidedButtonActionsListStyle = 18;
        public static final int LeanbackGuidedStepTheme_guidedButtonActionsWidthWeight = 32;
        public static final int LeanbackGuidedStepTheme_guidedStepBackground = 4;
        public static final int LeanbackGuidedStepTheme_guidedStepEntryAnimation = 39;
        public static final int LeanbackGuidedStepTheme_guidedStepExitAnimation = 40;
        public static final int LeanbackGuidedStepTheme_guidedStepHeightWeight = 1;
        public static final int LeanbackGuidedStepTheme_guidedStepImeAppearingAnimation = 5;
        public static final int LeanbackGuidedStepTheme_guidedStepImeDisappearingAnimation = 6;
        public static final int LeanbackGuidedStepTheme_guidedStepKeyline = 2;
        public static final int LeanbackGuidedStepTheme_guidedStepReentryAnimation = 41;
        public static final int LeanbackGuidedStepTheme_guidedStepReturnAnimation = 42;
        public static final int LeanbackGuidedStepTheme_guidedStepTheme = 0;
        public static final int LeanbackGuidedStepTheme_guidedStepThemeFlag = 3;
        public static final int LeanbackGuidedStepTheme_guidedSubActionsListStyle = 17;
        public static final int[] LeanbackOnboardingTheme = {
            0x7f0100ea, 0x7f0100eb, 0x7f0100ec, 0x7f0100ed,
            0x7f0100ee, 0x7f0100ef, 0x7f0100f0, 0x7f0100f1,
            0x3f010000
        };
        public static final int LeanbackOnboardingTheme_onboardingDescriptionStyle = 3;
        public static final int LeanbackOnboardingTheme_onboardingHeaderStyle = 1;
        public static final int LeanbackOnboardingTheme_onboardingLogoStyle = 7;
        public static final int LeanbackOnboardingTheme_onboardingMainIconStyle = 8;
        public static final int LeanbackOnboardingTheme_onboardingNavigatorContainerStyle = 4;
        public static final int LeanbackOnboardingTheme_onboardingPageIndicatorStyle = 5;
        public static final int LeanbackOnboardingTheme_onboardingStartButtonStyle = 6;
        public static final int LeanbackOnboardingTheme_onboardingTheme = 0;
        public static final int LeanbackOnboardingTheme_onboardingTitleStyle = 2;
        public static final int[] LeanbackTheme = {
            0x7f0100f3, 0x7f0100f4, 0x7f0100f5, 0x7f0100f6,
            0x7f0100f7, 0x7f0100f8, 0x7f0100f9, 0x7f0100fa,
            0x7f0100fb, 0x7f0100fc, 0x7f0100fd, 0x7f0100fe,
            0x7f0100ff, 0x7f010100, 0x7f010101, 0x7f010102,
            0x7f010103, 0x3f010001, 0x7f010105, 0x7f010106,
            0x7f010107, 0x7f010108, 0x7f010109, 0x7f01010a,
            0x7f01010b, 0x7f01010c, 0x7f01010d, 0x7f01010e,
            0x7f01010f, 0x7f010110, 0x7f010111, 0x7f010112,
            0x7f010113, 0x7f010114, 0x7f010115, 0x7f010116,
            0x7f010117, 0x7f010118, 0x7f010119, 0x7f01011a,
            0x7f01011b, 0x7f01011c, 0x7f01011d, 0x7f01011e,
            0x7f01011f, 0x7f010120, 0x7f010121, 0x7f010122,
            0x7f010123, 0x7f010124, 0x7f010125, 0x7f010126,
            0x7f010127, 0x7f010128, 0x7f010129, 0x7f01012a,
            0x7f01012b, 0x7f01012c, 0x7f01012d, 0x7f01012e,
            0x7f01012f, 0x7f010130, 0x7f010131, 0x7f010132
        };
        public static final int LeanbackTheme_baseCardViewStyle = 21;
        public static final int LeanbackTheme_browsePaddingBottom = 3;
        public static final int LeanbackTheme_browsePaddingEnd = 1;
        public static final int LeanbackTheme_browsePaddingStart = 0;
        public static final int LeanbackTheme_browsePaddingTop = 2;
        public static final int LeanbackTheme_browseRowsFadingEdgeLength = 6;
        public static final int LeanbackTheme_browseRowsMarginStart = 4;
        public static final int LeanbackTheme_browseRowsMarginTop = 5;
        public static final int LeanbackTheme_browseTitleIconStyle = 8;
        public static final int LeanbackTheme_browseTitleTextStyle = 7;
        public static final int LeanbackTheme_browseTitleViewLayout = 10;
        public static final int LeanbackTheme_browseTitleViewStyle = 9;
        public static final int LeanbackTheme_defaultBrandColor = 50;
        public static final int LeanbackTheme_defaultBrandColorDark = 51;
        public static final int LeanbackTheme_defaultSearchBrightColor = 54;
        public static final int LeanbackTheme_defaultSearchColor = 52;
        public static final int LeanbackTheme_defaultSearchIcon = 57;
        public static final int LeanbackTheme_defaultSearchIconColor = 53;
        public static final int LeanbackTheme_defaultSectionHeaderColor = 55;
        public static final int LeanbackTheme_detailsActionButtonStyle = 31;
        public static final int LeanbackTheme_detailsDescriptionBodyStyle = 30;
        public static final int LeanbackTheme_detailsDescriptionSubtitleStyle = 29;
        public static final int LeanbackTheme_detailsDescriptionTitleStyle = 28;
        public static final int LeanbackTheme_errorMessageStyle = 49;
        public static final int LeanbackTheme_headerStyle = 12;
        public static final int LeanbackTheme_headersVerticalGridStyle = 11;
        public static final int LeanbackTheme_imageCardViewBadgeStyle = 26;
        public static final int LeanbackTheme_imageCardViewContentStyle = 25;
        public static final int LeanbackTheme_imageCardViewImageStyle = 23;
        public static final int LeanbackTheme_imageCardViewInfoAreaStyle = 27;
        public static final int LeanbackTheme_imageCardViewStyle = 22;
        public static final int LeanbackTheme_imageCardViewTitleStyle = 24;
        public static final int LeanbackTheme_itemsVerticalGridStyle = 48;
        public static final int LeanbackTheme_overlayDimActiveLevel = 62;
        public static final int LeanbackTheme_overlayDimDimmedLevel = 63;
        public static final int LeanbackTheme_overlayDimMaskColor = 61;
        public static final int LeanbackTheme_playbackControlButtonLabelStyle = 46;
        public static final int LeanbackTheme_playbackControlsActionIcons = 60;
        public static final int LeanbackTheme_playbackControlsButtonStyle = 45;
        public static final int LeanbackTheme_playbackControlsIconHighlightColor = 59;
        public static final int LeanbackTheme_playbackControlsTimeStyle = 47;
        public static final int LeanbackTheme_playbackMediaItemDetailsStyle = 39;
        public static final int LeanbackTheme_playbackMediaItemDurationStyle = 44;
        public static final int LeanbackTheme_playbackMediaItemNameStyle = 43;
        public static final int LeanbackTheme_playbackMediaItemNumberStyle = 42;
        public static final int LeanbackTheme_playbackMediaItemNumberViewFlipperLayout = 41;
        public static final int LeanbackTheme_playbackMediaItemNumberViewFlipperStyle = 40;
        public static final int LeanbackTheme_playbackMediaItemPaddingStart = 34;
        public static final int LeanbackTheme_playbackMediaItemRowStyle = 36;
        public static final int LeanbackTheme_playbackMediaItemSeparatorStyle = 37;
        public static final int LeanbackTheme_playbackMediaListHeaderStyle = 35;
        public static final int LeanbackTheme_playbackMediaListHeaderTitleStyle = 38;
        public static final int LeanbackTheme_playbackPaddingEnd = 33;
        public static final int LeanbackTheme_playbackPaddingStart = 32;
        public static final int LeanbackTheme_playbackProgressPrimaryColor = 58;
        public static final int LeanbackTheme_rowHeaderDescriptionStyle = 17;
        public static final int LeanbackTheme_rowHeaderDockStyle = 18;
        public static final int LeanbackTheme_rowHeaderStyle = 16;
        public static final int LeanbackTheme_rowHorizontalGridStyle = 15;
        public static final int LeanbackTheme_rowHoverCardDescriptionStyle = 20;
        public static final int LeanbackTheme_rowHoverCardTitleStyle = 19;
        public static final int LeanbackTheme_rowsVerticalGridStyle = 14;
        public static final int LeanbackTheme_searchOrbViewStyle = 56;
        public static final int LeanbackTheme_sectionHeaderStyle = 13;
        public static final int[] OperateRemind = {
            0x7f01013c, 0x7f01013d, 0x7f01013e, 0x7f01013f
        };
        public static final int OperateRemind_leftText = 1;
        public static final int OperateRemind_rightText = 3;
        public static final int OperateRemind_src = 2;
        public static final int OperateRemind_textColor = 0;
        public static final int[] PagingIndicator = {
            0x3f010002, 0x7f010141, 0x7f010142, 0x7f010143,
            0x7f010144, 0x7f010145
        };
        public static final int PagingIndicator_arrowBgColor = 5;
        public static final int PagingIndicator_arrowRadius = 1;
        public static final int PagingIndicator_dotBgColor = 4;
        public static final int PagingIndicator_dotToArrowGap = 3;
        public static final int PagingIndicator_dotToDotGap = 2;
        public static final int PagingIndicator_lbDotRadius = 0;
        public static final int[] QrcodeRectangle = {
            0x7f010148, 0x7f010149
        };
        public static final int QrcodeRectangle_qrDesc = 1;
        public static final int QrcodeRectangle_qrImage = 0;
        public static final int[] RecyclerView = {
            0x010100c4, 0x010100f1, 0x7f01014a, 0x7f01014b,
            0x7f01014c, 0x7f01014d, 0x3f010003, 0x3f010004,
            0x3f010005, 0x3f010006, 0x3f010007
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] lbBaseCardView = {
            0x7f010181, 0x7f010182, 0x7f010183, 0x7f010184,
            0x7f010185, 0x7f010186, 0x7f010187, 0x7f010188
        };
        public static final int[] lbBaseCardView_Layout = {
            0x7f010189
        };
        public static final int lbBaseCardView_Layout_layout_viewType = 0;
        public static final int lbBaseCardView_activatedAnimationDuration = 7;
        public static final int lbBaseCardView_cardBackground = 1;
        public static final int lbBaseCardView_cardForeground = 0;
        public static final int lbBaseCardView_cardType = 2;
        public static final int lbBaseCardView_extraVisibility = 4;
        public static final int lbBaseCardView_infoVisibility = 3;
        public static final int lbBaseCardView_selectedAnimationDelay = 5;
        public static final int lbBaseCardView_selectedAnimationDuration = 6;
        public static final int[] lbBaseGridView = {
            0x010100af, 0x01010114, 0x01010115, 0x7f01018a,
            0x7f01018b, 0x7f01018c, 0x7f01018d, 0x7f01018e,
            0x7f01018f
        };
        public static final int lbBaseGridView_android_gravity = 0;
        public static final int lbBaseGridView_android_horizontalSpacing = 1;
        public static final int lbBaseGridView_android_verticalSpacing = 2;
        public static final int lbBaseGridView_focusOutEnd = 4;
        public static final int lbBaseGridView_focusOutFront = 3;
        public static final int lbBaseGridView_focusOutSideEnd = 6;
        public static final int lbBaseGridView_focusOutSideStart = 5;
        public static final int lbBaseGridView_horizontalMargin = 7;
        public static final int lbBaseGridView_verticalMargin = 8;
        public static final int[] lbDatePicker = {
            0x0101033f, 0x01010340, 0x7f010190
        };
        public static final int lbDatePicker_android_maxDate = 1;
        public static final int lbDatePicker_android_minDate = 0;
        public static final int lbDatePicker_datePickerFormat = 2;
        public static final int[] lbHorizontalGridView = {
            0x7f010191, 0x7f010192
        };
        public static final int lbHorizontalGridView_numberOfRows = 1;
        public static final int lbHorizontalGridView_rowHeight = 0;
        public static final int[] lbImageCardView = {
            0x7f010193, 0x7f010194
        };
        public static final int lbImageCardView_infoAreaBackground = 0;
        public static final int lbImageCardView_lbImageCardViewType = 1;
        public static final int[] lbPlaybackControlsActionIcons = {
            0x7f010195, 0x7f010196, 0x7f010197, 0x7f010198,
            0x7f010199, 0x7f01019a, 0x7f01019b, 0x7f01019c,
            0x7f01019d, 0x7f01019e, 0x7f01019f, 0x7f0101a0,
            0x7f0101a1, 0x7f0101a2, 0x7f0101a3, 0x7f0101a4
        };
        public static final int lbPlaybackControlsActionIcons_closed_captioning = 14;
        public static final int lbPlaybackControlsActionIcons_fast_forward = 2;
        public static final int lbPlaybackControlsActionIcons_high_quality = 13;
        public static final int lbPlaybackControlsActionIcons_pause = 1;
        public static final int lbPlaybackControlsActionIcons_picture_in_picture = 15;
        public static final int lbPlaybackControlsActionIcons_play = 0;
        public static final int lbPlaybackControlsActionIcons_repeat = 10;
        public static final int lbPlaybackControlsActionIcons_repeat_one = 11;
        public static final int lbPlaybackControlsActionIcons_rewind = 3;
        public static final int lbPlaybackControlsActionIcons_shuffle = 12;
        public static final int lbPlaybackControlsActionIcons_skip_next = 4;
        public static final int lbPlaybackControlsActionIcons_skip_previous = 5;
        public static final int lbPlaybackControlsActionIcons_thumb_down = 9;
        public static final int lbPlaybackControlsActionIcons_thumb_down_outline = 8;
        public static final int lbPlaybackControlsActionIcons_thumb_up = 7;
        public static final int lbPlaybackControlsActionIcons_thumb_up_outline = 6;
        public static final int[] lbResizingTextView = {
            0x7f0101a5, 0x7f0101a6, 0x7f0101a7, 0x7f0101a8,
            0x7f0101a9
        };
        public static final int lbResizingTextView_maintainLineSpacing = 2;
        public static final int lbResizingTextView_resizeTrigger = 0;
        public static final int lbResizingTextView_resizedPaddingAdjustmentBottom = 4;
        public static final int lbResizingTextView_resizedPaddingAdjustmentTop = 3;
        public static final int lbResizingTextView_resizedTextSize = 1;
        public static final int[] lbSearchOrbView = {
            0x7f0101aa, 0x7f0101ab, 0x7f0101ac, 0x7f0101ad
        };
        public static final int lbSearchOrbView_searchOrbBrightColor = 3;
        public static final int lbSearchOrbView_searchOrbColor = 2;
        public static final int lbSearchOrbView_searchOrbIcon = 0;
        public static final int lbSearchOrbView_searchOrbIconColor = 1;
        public static final int[] lbSlide = {
            0x01010141, 0x01010198, 0x010103e2, 0x7f0101ae
        };
        public static final int lbSlide_android_duration = 1;
        public static final int lbSlide_android_interpolator = 0;
        public static final int lbSlide_android_startDelay = 2;
        public static final int lbSlide_lb_slideEdge = 3;
        public static final int[] lbTimePicker = {
            0x3f010008, 0x3f010009
        };
        public static final int lbTimePicker_is24HourFormat = 0;
        public static final int lbTimePicker_useCurrentTime = 1;
        public static final int[] lbVerticalGridView = {
            0x7f0101b1, 0x7f0101b2
        };
        public static final int lbVerticalGridView_columnWidth = 0;
        public static final int lbVerticalGridView_numberOfColumns = 1;
    }
}
