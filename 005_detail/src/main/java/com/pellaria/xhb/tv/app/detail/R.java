package com.pellaria.xhb.tv.app.detail;

public final class R {

    public static final class animator {
        public static final int fragment_bottom_enter = 1728380928;
        public static final int fragment_bottom_left = 1728380929;
        public static final int fragment_center_enter = 1728380930;
        public static final int fragment_center_left = 1728380931;
        public static final int fragment_top_enter = 1728380932;
        public static final int fragment_top_left = 1728380933;
    }

    public static final class drawable {
        public static final int activity_detail_button_blue = 1728184320;
        public static final int activity_detail_button_orange = 1728184321;
        public static final int activity_detail_desc_bg = 1728184322;
        public static final int activity_detail_desc_select = 1728184323;
        public static final int activity_detail_header_bg = 1728184324;
        public static final int activity_detail_remind = 1728184325;
        public static final int selector_detail_episode_lock = 1728184326;
        public static final int selector_detail_episode_unlock = 1728184327;
    }

    public static final class id {
        public static final int detail_bottom_list = 1728512002;
        public static final int detail_bottom_title = 1728512001;
        public static final int detail_content_fragment = 1728512000;
        public static final int detail_header_age = 1728512009;
        public static final int detail_header_bg = 1728512003;
        public static final int detail_header_desc = 1728512006;
        public static final int detail_header_hd = 1728512008;
        public static final int detail_header_order = 1728512005;
        public static final int detail_header_play = 1728512004;
        public static final int detail_header_title = 1728512007;
        public static final int detail_overlay_age = 1728512012;
        public static final int detail_overlay_content = 1728512013;
        public static final int detail_overlay_desc = 1728512014;
        public static final int detail_overlay_hd = 1728512011;
        public static final int detail_overlay_title = 1728512010;
        public static final int item_episode_badge = 1728512015;
        public static final int item_episode_focus = 1728512016;
        public static final int item_episode_image = 1728512017;
        public static final int item_episode_lock = 1728512018;
        public static final int item_episode_title = 1728512019;
        public static final int item_series_list = 1728512020;
        public static final int item_series_title = 1728512021;
    }

    public static final class layout {
        public static final int activity_detail = 1728315392;
        public static final int fragment_detail_bottom = 1728315393;
        public static final int fragment_detail_header = 1728315394;
        public static final int fragment_detail_overlay = 1728315395;
        public static final int layout_detail_episode = 1728315396;
        public static final int layout_detail_series = 1728315397;
    }

    public static final class styleable {
        public static final int AnimOrder_background = 0;
        public static final int AnimOrder_fontColor = 1;
        public static final int AnimOrder_orderDesc = 3;
        public static final int AnimOrder_orderPrice = 4;
        public static final int AnimOrder_orderTitle = 2;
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
        public static final int LeanbackOnboardingTheme_onboardingDescriptionStyle = 3;
        public static final int LeanbackOnboardingTheme_onboardingHeaderStyle = 1;
        public static final int LeanbackOnboardingTheme_onboardingLogoStyle = 7;
        public static final int LeanbackOnboardingTheme_onboardingNavigatorContainerStyle = 4;
        public static final int LeanbackOnboardingTheme_onboardingPageIndicatorStyle = 5;
        public static final int LeanbackOnboardingTheme_onboardingStartButtonStyle = 6;
        public static final int LeanbackOnboardingTheme_onboardingTheme = 0;
        public static final int LeanbackOnboardingTheme_onboardingTitleStyle = 2;
        public static final int LeanbackTheme_baseCardViewStyle = 20;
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
        public static final int LeanbackTheme_defaultBrandColor = 49;
        public static final int LeanbackTheme_defaultBrandColorDark = 50;
        public static final int LeanbackTheme_defaultSearchBrightColor = 53;
        public static final int LeanbackTheme_defaultSearchColor = 51;
        public static final int LeanbackTheme_defaultSearchIcon = 56;
        public static final int LeanbackTheme_defaultSearchIconColor = 52;
        public static final int LeanbackTheme_defaultSectionHeaderColor = 54;
        public static final int LeanbackTheme_detailsActionButtonStyle = 30;
        public static final int LeanbackTheme_detailsDescriptionBodyStyle = 29;
        public static final int LeanbackTheme_detailsDescriptionSubtitleStyle = 28;
        public static final int LeanbackTheme_detailsDescriptionTitleStyle = 27;
        public static final int LeanbackTheme_errorMessageStyle = 48;
        public static final int LeanbackTheme_headerStyle = 12;
        public static final int LeanbackTheme_headersVerticalGridStyle = 11;
        public static final int LeanbackTheme_imageCardViewBadgeStyle = 25;
        public static final int LeanbackTheme_imageCardViewContentStyle = 24;
        public static final int LeanbackTheme_imageCardViewImageStyle = 22;
        public static final int LeanbackTheme_imageCardViewInfoAreaStyle = 26;
        public static final int LeanbackTheme_imageCardViewStyle = 21;
        public static final int LeanbackTheme_imageCardViewTitleStyle = 23;
        public static final int LeanbackTheme_itemsVerticalGridStyle = 47;
        public static final int LeanbackTheme_overlayDimActiveLevel = 61;
        public static final int LeanbackTheme_overlayDimDimmedLevel = 62;
        public static final int LeanbackTheme_overlayDimMaskColor = 60;
        public static final int LeanbackTheme_playbackControlButtonLabelStyle = 45;
        public static final int LeanbackTheme_playbackControlsActionIcons = 59;
        public static final int LeanbackTheme_playbackControlsButtonStyle = 44;
        public static final int LeanbackTheme_playbackControlsIconHighlightColor = 58;
        public static final int LeanbackTheme_playbackControlsTimeStyle = 46;
        public static final int LeanbackTheme_playbackMediaItemDetailsStyle = 38;
        public static final int LeanbackTheme_playbackMediaItemDurationStyle = 43;
        public static final int LeanbackTheme_playbackMediaItemNameStyle = 42;
        public static final int LeanbackTheme_playbackMediaItemNumberStyle = 41;
        public static final int LeanbackTheme_playbackMediaItemNumberViewFlipperLayout = 40;
        public static final int LeanbackTheme_playbackMediaItemNumberViewFlipperStyle = 39;
        public static final int LeanbackTheme_playbackMediaItemPaddingStart = 33;
        public static final int LeanbackTheme_playbackMediaItemRowStyle = 35;
        public static final int LeanbackTheme_playbackMediaItemSeparatorStyle = 36;
        public static final int LeanbackTheme_playbackMediaListHeaderStyle = 34;
        public static final int LeanbackTheme_playbackMediaListHeaderTitleStyle = 37;
        public static final int LeanbackTheme_playbackPaddingEnd = 32;
        public static final int LeanbackTheme_playbackPaddingStart = 31;
        public static final int LeanbackTheme_playbackProgressPrimaryColor = 57;
        public static final int LeanbackTheme_rowHeaderDockStyle = 17;
        public static final int LeanbackTheme_rowHeaderStyle = 16;
        public static final int LeanbackTheme_rowHorizontalGridStyle = 15;
        public static final int LeanbackTheme_rowHoverCardDescriptionStyle = 19;
        public static final int LeanbackTheme_rowHoverCardTitleStyle = 18;
        public static final int LeanbackTheme_rowsVerticalGridStyle = 14;
        public static final int LeanbackTheme_searchOrbViewStyle = 55;
        public static final int LeanbackTheme_sectionHeaderStyle = 13;
        public static final int OperateRemind_leftText = 1;
        public static final int OperateRemind_rightText = 3;
        public static final int OperateRemind_src = 2;
        public static final int OperateRemind_textColor = 0;
        public static final int PagingIndicator_arrowBgColor = 5;
        public static final int PagingIndicator_arrowRadius = 1;
        public static final int PagingIndicator_dotBgColor = 4;
        public static final int PagingIndicator_dotRadius = 0;
        public static final int PagingIndicator_dotToArrowGap = 3;
        public static final int PagingIndicator_dotToDotGap = 2;
        public static final int QrcodeRectangle_qrDesc = 1;
        public static final int QrcodeRectangle_qrImage = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int lbBaseCardView_Layout_layout_viewType = 0;
        public static final int lbBaseCardView_activatedAnimationDuration = 7;
        public static final int lbBaseCardView_cardBackground = 1;
        public static final int lbBaseCardView_cardForeground = 0;
        public static final int lbBaseCardView_cardType = 2;
        public static final int lbBaseCardView_extraVisibility = 4;
        public static final int lbBaseCardView_infoVisibility = 3;
        public static final int lbBaseCardView_selectedAnimationDelay = 5;
        public static final int lbBaseCardView_selectedAnimationDuration = 6;
        public static final int lbBaseGridView_android_gravity = 0;
        public static final int lbBaseGridView_focusOutEnd = 2;
        public static final int lbBaseGridView_focusOutFront = 1;
        public static final int lbBaseGridView_focusOutSideEnd = 4;
        public static final int lbBaseGridView_focusOutSideStart = 3;
        public static final int lbBaseGridView_horizontalMargin = 5;
        public static final int lbBaseGridView_verticalMargin = 6;
        public static final int lbDatePicker_android_maxDate = 1;
        public static final int lbDatePicker_android_minDate = 0;
        public static final int lbDatePicker_datePickerFormat = 2;
        public static final int lbHorizontalGridView_numberOfRows = 1;
        public static final int lbHorizontalGridView_rowHeight = 0;
        public static final int lbImageCardView_infoAreaBackground = 0;
        public static final int lbImageCardView_lbImageCardViewType = 1;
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
        public static final int lbResizingTextView_maintainLineSpacing = 2;
        public static final int lbResizingTextView_resizeTrigger = 0;
        public static final int lbResizingTextView_resizedPaddingAdjustmentBottom = 4;
        public static final int lbResizingTextView_resizedPaddingAdjustmentTop = 3;
        public static final int lbResizingTextView_resizedTextSize = 1;
        public static final int lbSearchOrbView_searchOrbBrightColor = 3;
        public static final int lbSearchOrbView_searchOrbColor = 2;
        public static final int lbSearchOrbView_searchOrbIcon = 0;
        public static final int lbSearchOrbView_searchOrbIconColor = 1;
        public static final int lbSlide_android_duration = 1;
        public static final int lbSlide_android_interpolator = 0;
        public static final int lbSlide_android_startDelay = 2;
        public static final int lbSlide_lb_slideEdge = 3;
        public static final int lbVerticalGridView_columnWidth = 0;
        public static final int lbVerticalGridView_numberOfColumns = 1;
        public static final int[] AnimOrder = {2130771980, 2130772006, 2130772007, 2130772008, 2130772009};
        public static final int[] CardView = {16843071, 16843072, 2130772129, 2130772130, 2130772131, 2130772132,
                2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138, 2130772139};
        public static final int[] LeanbackGuidedStepTheme = {2130772151, 2130772152, 2130772153, 2130772154, 2130772155,
                2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163,
                2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171,
                2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178, 2130772179,
                2130772180, 2130772181, 2130772182, 2130772183, 2130772184, 2130772185, 2130772186, 2130772187,
                2130772188, 2130772189, 2130772190, 2130772191, 2130772192, 2130772193, 2130772194, 2130772195,
                2130772196, 2130772197, 2130772198, 2130772199, 2130772200, 2130772201};
        public static final int[] LeanbackOnboardingTheme = {2130772202, 2130772203, 2130772204, 2130772205, 2130772206,
                2130772207, 2130772208, 2130772209};
        public static final int[] LeanbackTheme = {2130772210, 2130772211, 2130772212, 2130772213, 2130772214,
                2130772215, 2130772216, 2130772217, 2130772218, 2130772219, 2130772220, 2130772221, 2130772222,
                2130772223, 2130772224, 2130772225, 2130772226, 2130772227, 2130772228, 2130772229, 2130772230,
                2130772231, 2130772232, 2130772233, 2130772234, 2130772235, 2130772236, 2130772237, 2130772238,
                2130772239, 2130772240, 2130772241, 2130772242, 2130772243, 2130772244, 2130772245, 2130772246,
                2130772247, 2130772248, 2130772249, 2130772250, 2130772251, 2130772252, 2130772253, 2130772254,
                2130772255, 2130772256, 2130772257, 2130772258, 2130772259, 2130772260, 2130772261, 2130772262,
                2130772263, 2130772264, 2130772265, 2130772266, 2130772267, 2130772268, 2130772269, 2130772270,
                2130772271, 2130772272};
        public static final int[] OperateRemind = {2130772282, 2130772283, 2130772284, 2130772285};
        public static final int[] PagingIndicator = {2130772286, 2130772287, 2130772288, 2130772289, 2130772290,
                2130772291};
        public static final int[] QrcodeRectangle = {2130772294, 2130772295};
        public static final int[] RecyclerView = {16842948, 16842993, 2130772296, 2130772297, 2130772298, 2130772299};
        public static final int[] lbBaseCardView = {2130772346, 2130772347, 2130772348, 2130772349, 2130772350,
                2130772351, 2130772352, 2130772353};
        public static final int[] lbBaseCardView_Layout = {2130772354};
        public static final int[] lbBaseGridView = {16842927, 2130772355, 2130772356, 2130772357, 2130772358,
                2130772359, 2130772360};
        public static final int[] lbDatePicker = {16843583, 16843584, 2130772361};
        public static final int[] lbHorizontalGridView = {2130772362, 2130772363};
        public static final int[] lbImageCardView = {2130772364, 2130772365};
        public static final int[] lbPlaybackControlsActionIcons = {2130772366, 2130772367, 2130772368, 2130772369,
                2130772370, 2130772371, 2130772372, 2130772373, 2130772374, 2130772375, 2130772376, 2130772377,
                2130772378, 2130772379, 2130772380, 2130772381};
        public static final int[] lbResizingTextView = {2130772382, 2130772383, 2130772384, 2130772385, 2130772386};
        public static final int[] lbSearchOrbView = {2130772387, 2130772388, 2130772389, 2130772390};
        public static final int[] lbSlide = {16843073, 16843160, 16843746, 2130772391};
        public static final int[] lbVerticalGridView = {2130772392, 2130772393};
    }

    public static final class string {
        public static final int detail_click_down = 1728446464;
        public static final int detail_is_hd = 1728446465;
        public static final int detail_order_member = 1728446466;
        public static final int detail_select_episode = 1728446467;
        public static final int detail_start_play = 1728446468;
        public static final int detail_tag_age = 1728446469;
    }

    public static final class mipmap {
        public static final int down_icon = 1728249856;
    }

    public static final class dimen {
        public static final int episode_item_main_height = 1728577536;
        public static final int episode_item_main_width = 1728577537;
        public static final int episode_item_second_height = 1728577538;
        public static final int episode_item_spacing = 1728577539;
        public static final int episode_item_third_height = 1728577540;
    }
}
