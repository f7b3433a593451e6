package com.alletia.sbaseobjects;

public final class R {
	private R() { }

	public static final class anim {
		public static int boing = 2130771980;
		public static int fragment_enter = 2130771997;
		public static int fragment_enter_left = 2130771998;
		public static int fragment_exit = 2130771999;
		public static int fragment_exit_left = 2130772000;
		public static int wiggle = 2130772021;
		private anim() { }
	}

	public static final class animator {
		public static int cardanimator = 2130837504;
		public static int smorphbuttonanimator = 2130837539;
		private animator() { }
	}

	public static final class attr {
		public static int animationDuration = 2130968630;
		public static int backgroundColor = 2130968650;
		public static int backgroundPageDrawableTint = 2130968656;
		public static int buttonImage = 2130968730;
		public static int clearDrawable = 2130968808;
		public static int clearEnabled = 2130968809;
		public static int currentPageDrawable = 2130968945;
		public static int currentPageDrawableTint = 2130968946;
		public static int customFont = 2130968956;
		public static int hintAlwaysVisible = 2130969138;
		public static int hintWithText = 2130969143;
		public static int indicatorSize = 2130969173;
		public static int margin = 2130969350;
		public static int menuBackgroundColor = 2130969415;
		public static int menuButtonsVerticalBias = 2130969416;
		public static int menuVerticalBias = 2130969418;
		public static int morphAnimated = 2130969431;
		public static int morphBackgroundColor = 2130969432;
		public static int morphCustomFont = 2130969433;
		public static int morphExpandedRadius = 2130969434;
		public static int morphHeight = 2130969435;
		public static int morphProgressColor = 2130969436;
		public static int morphText = 2130969437;
		public static int morphTextColor = 2130969438;
		public static int morphTextSize = 2130969439;
		public static int pageDrawable = 2130969519;
		public static int progressColor = 2130969553;
		public static int sCheckedThumbColor = 2130969580;
		public static int sCheckedTrackColor = 2130969581;
		public static int sSwitchFont = 2130969582;
		public static int sThumbColor = 2130969583;
		public static int sTrackColor = 2130969584;
		public static int sUncheckedThumbColor = 2130969585;
		public static int sUncheckedTrackColor = 2130969586;
		public static int sbgBackgroundColor = 2130969588;
		public static int sbgBarBackgroundColor = 2130969589;
		public static int sbgBarBackgroundRipple = 2130969590;
		public static int sbgDebugMode = 2130969591;
		public static int sbgEditorBarColor = 2130969592;
		public static int sbgFloatingHintTextColor = 2130969593;
		public static int sbgFloatingHints = 2130969594;
		public static int sbgXAxisColor = 2130969595;
		public static int sbgXAxisHintAngle = 2130969596;
		public static int sbgXAxisHintLineColor = 2130969597;
		public static int sbgXAxisHintMinHeight = 2130969598;
		public static int sbgXAxisHintTextColor = 2130969599;
		public static int sbgXAxisHintTextSize = 2130969600;
		public static int sbgYAxisColor = 2130969601;
		public static int sbgYAxisHintTextColor = 2130969602;
		public static int sbgYAxisHintTextSize = 2130969603;
		public static int sbgYAxisHints = 2130969604;
		public static int sbgYAxisWidth = 2130969605;
		public static int selectedBackgroundBallInvisible = 2130969618;
		public static int sfmBigButtonSize = 2130969622;
		public static int sfmButtonColor = 2130969623;
		public static int sfmDebug = 2130969624;
		public static int sfmElevation = 2130969625;
		public static int sfmIconTint = 2130969626;
		public static int sfmLabelStyle = 2130969627;
		public static int sfmMenu = 2130969628;
		public static int sfmRippleColor = 2130969629;
		public static int sfmSmallButtonSize = 2130969630;
		public static int sfmVisibleLabels = 2130969631;
		public static int shimmer_angle = 2130969643;
		public static int shimmer_animation_duration = 2130969644;
		public static int shimmer_auto_start = 2130969645;
		public static int shimmer_color = 2130969646;
		public static int shimmer_gradient_center_color_width = 2130969647;
		public static int shimmer_mask_width = 2130969648;
		public static int shimmer_reverse_animation = 2130969649;
		public static int smContentBackground = 2130969673;
		public static int smContentBackgroundImage = 2130969674;
		public static int smContentLayout = 2130969675;
		public static int smContentScale = 2130969676;
		public static int smContentSmallWidth = 2130969677;
		public static int smCornerRadius = 2130969678;
		public static int smMenuAlpha = 2130969679;
		public static int smMenuBackground = 2130969680;
		public static int smMenuLayout = 2130969681;
		public static int smMenuMarginEnd = 2130969682;
		public static int smMenuScale = 2130969683;
		public static int sswipeBackgroundEffect = 2130969699;
		public static int sswipeForegroundView = 2130969700;
		public static int sswipeLeftView = 2130969701;
		public static int sswipeRightView = 2130969702;
		public static int stAnimationDuration = 2130969703;
		public static int stBackground = 2130969704;
		public static int stHint = 2130969705;
		public static int stPasswordAnimationTint = 2130969706;
		public static int stPasswordMakeInvisibleProgress = 2130969707;
		public static int stPasswordMakeVisibleProgress = 2130969708;
		public static int stPasswordVisibilityEnabled = 2130969709;
		public static int stPasswordVisibilityLottieAnimation = 2130969710;
		public static int stTextColor = 2130969711;
		public static int stTextColorHint = 2130969712;
		public static int stuckShadowDrawable = 2130969736;
		public static int stuckShadowHeight = 2130969737;
		public static int svpiCurrentPageIndicatorHeight = 2130969753;
		public static int svpiCurrentPageIndicatorWidth = 2130969754;
		public static int svpiHorizontalPadding = 2130969755;
		public static int svpiVerticalPadding = 2130969756;
		public static int touchAnimation = 2130969916;
		public static int viewPager = 2130969959;
		public static int vp2_currentPageDrawable = 2130969966;
		public static int vp2_indicatorSize = 2130969967;
		public static int vp2_margin = 2130969968;
		public static int vp2_pageDrawable = 2130969969;
		public static int vp2_viewPager = 2130969970;
		private attr() { }
	}

	public static final class bool {
		public static int landscape = 2131034114;
		private bool() { }
	}

	public static final class color {
		public static int addmedia_image_selected = 2131099675;
		public static int colorAccent = 2131099707;
		public static int colorPrimary = 2131099708;
		public static int colorPrimaryDark = 2131099709;
		public static int dark_transparent = 2131099726;
		public static int light_transparent = 2131099785;
		public static int shimmer_color = 2131100490;
		public static int undefined = 2131100517;
		private color() { }
	}

	public static final class dimen {
		public static int badge_text_size = 2131165268;
		public static int card_elevation = 2131165270;
		public static int card_elevation_flat = 2131165271;
		public static int card_elevation_risen = 2131165272;
		public static int card_image_radius = 2131165273;
		public static int filter_item_text_size = 2131165341;
		public static int morphbutton_textsize = 2131165778;
		public static int webview_title = 2131166038;
		public static int webview_url = 2131166039;
		public static int webview_url_big = 2131166040;
		private dimen() { }
	}

	public static final class drawable {
		public static int circle_selected = 2131230889;
		public static int circle_unselected = 2131230890;
		public static int clear = 2131230893;
		public static int clear_white = 2131230895;
		public static int down = 2131230925;
		public static int floating_menu_label_background = 2131230937;
		public static int graph_hint_ball = 2131230944;
		public static int imatge_check_selector = 2131230997;
		public static int item_selected = 2131230999;
		public static int navbar_done = 2131231080;
		public static int no_media = 2131231082;
		public static int play = 2131231102;
		public static int select = 2131231110;
		public static int selector_clickable_transparent = 2131231111;
		public static int sfloating_circle = 2131231112;
		public static int sfloating_more = 2131231113;
		public static int smorphbutton_background = 2131231135;
		public static int thumb = 2131231153;
		public static int thumb_drawable = 2131231154;
		public static int track = 2131231157;
		public static int track_drawable = 2131231158;
		private drawable() { }
	}

	public static final class id {
		public static int action_attach = 2131361847;
		public static int background = 2131361902;
		public static int backgroundView = 2131361903;
		public static int btnClose = 2131361925;
		public static int button = 2131361944;
		public static int buttonsContainer = 2131361947;
		public static int checkTextViewFromMediaChooserGridItemRowView = 2131361970;
		public static int constraint = 2131361988;
		public static int container = 2131361992;
		public static int contentBackgroundImageView = 2131361994;
		public static int contentCard = 2131361995;
		public static int contentFrame = 2131361996;
		public static int content_frame_imatges = 2131362000;
		public static int demo01 = 2131362029;
		public static int demo02 = 2131362030;
		public static int demo03 = 2131362031;
		public static int foregroundView = 2131362124;
		public static int fragmentContent = 2131362127;
		public static int fragmentContentCloser = 2131362128;
		public static int fragmentContentOpener = 2131362129;
		public static int fullMovement = 2131362132;
		public static int gridViewFromMediaChooser = 2131362140;
		public static int imgImatge = 2131362174;
		public static int imgImatgeMask = 2131362175;
		public static int imgVideo = 2131362179;
		public static int innerConstraint = 2131362185;
		public static int layoutWebView = 2131362228;
		public static int menuContent = 2131362298;
		public static int menu_open = 2131362299;
		public static int menu_share = 2131362300;
		public static int noMovement = 2131362351;
		public static int outerConstraint = 2131362384;
		public static int parallax = 2131362392;
		public static int pbLoading = 2131362402;
		public static int pbWebProgress = 2131362404;
		public static int progress = 2131362413;
		public static int rootLayout = 2131362439;
		public static int swipe = 2131362517;
		public static int text = 2131362538;
		public static int toolbar = 2131362563;
		public static int toolbarContainer = 2131362565;
		public static int txtWebTitle = 2131362606;
		public static int txtWebUrl = 2131362607;
		public static int viewSelected = 2131362627;
		public static int webview = 2131362639;
		private id() { }
	}

	public static final class integer {
		public static int morphbutton_animation_duration = 2131427375;
		private integer() { }
	}

	public static final class layout {
		public static int activity_select_imatges = 2131558452;
		public static int activity_swebview = 2131558456;
		public static int item_grid_imatges = 2131558505;
		public static int layout_default_item_skeleton = 2131558506;
		public static int layout_shimmer = 2131558507;
		public static int smenu_layout = 2131558587;
		public static int smorphbutton_layout = 2131558596;
		public static int ssidemenu_layout = 2131558598;
		public static int swebview_fragment = 2131558600;
		public static int view_grid_layout_media_chooser = 2131558604;
		private layout() { }
	}

	public static final class menu {
		public static int activity_select_imatges = 2131689477;
		public static int demo_floating_menu = 2131689478;
		public static int swebview = 2131689484;
		private menu() { }
	}

	public static final class raw {
		public static int pass_vis = 2131886082;
		private raw() { }
	}

	public static final class string {
		public static int add_imatges_confirm = 2131951662;
		public static int default_font = 2131951740;
		public static int enable_gps_message = 2131951766;
		public static int enable_gps_title = 2131951767;
		public static int generic_datamanager_error = 2131951810;
		public static int no_media_file_available = 2131951995;
		public static int select_images_title = 2131952016;
		public static int swebview_open = 2131952083;
		public static int swebview_share = 2131952084;
		private string() { }
	}

	public static final class style {
		public static int AppTheme = 2132017164;
		public static int AppTheme_AppBarOverlay = 2132017165;
		public static int AppTheme_NoActionBar = 2132017166;
		public static int ThemeOverlay_SWebView = 2132017929;
		private style() { }
	}

	public static final class styleable {
		public static int[] CustomFontStyleable = {2130968808, 2130968809, 2130968956};
		public static int CustomFontStyleable_clearDrawable;
		public static int CustomFontStyleable_clearEnabled = 1;
		public static int CustomFontStyleable_customFont = 2;

		public static int[] SBarGraphView = {2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593,
				2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601,
				2130969602, 2130969603, 2130969604, 2130969605};
		public static int SBarGraphView_sbgBackgroundColor;
		public static int SBarGraphView_sbgBarBackgroundColor = 1;
		public static int SBarGraphView_sbgBarBackgroundRipple = 2;
		public static int SBarGraphView_sbgDebugMode = 3;
		public static int SBarGraphView_sbgEditorBarColor = 4;
		public static int SBarGraphView_sbgFloatingHintTextColor = 5;
		public static int SBarGraphView_sbgFloatingHints = 6;
		public static int SBarGraphView_sbgXAxisColor = 7;
		public static int SBarGraphView_sbgXAxisHintAngle = 8;
		public static int SBarGraphView_sbgXAxisHintLineColor = 9;
		public static int SBarGraphView_sbgXAxisHintMinHeight = 10;
		public static int SBarGraphView_sbgXAxisHintTextColor = 11;
		public static int SBarGraphView_sbgXAxisHintTextSize = 12;
		public static int SBarGraphView_sbgYAxisColor = 13;
		public static int SBarGraphView_sbgYAxisHintTextColor = 14;
		public static int SBarGraphView_sbgYAxisHintTextSize = 15;
		public static int SBarGraphView_sbgYAxisHints = 16;
		public static int SBarGraphView_sbgYAxisWidth = 17;

		public static int[] SFloatingMenu = {2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627,
				2130969628, 2130969629, 2130969630, 2130969631};
		public static int SFloatingMenu_sfmBigButtonSize;
		public static int SFloatingMenu_sfmButtonColor = 1;
		public static int SFloatingMenu_sfmDebug = 2;
		public static int SFloatingMenu_sfmElevation = 3;
		public static int SFloatingMenu_sfmIconTint = 4;
		public static int SFloatingMenu_sfmLabelStyle = 5;
		public static int SFloatingMenu_sfmMenu = 6;
		public static int SFloatingMenu_sfmRippleColor = 7;
		public static int SFloatingMenu_sfmSmallButtonSize = 8;
		public static int SFloatingMenu_sfmVisibleLabels = 9;

		public static int[] SMenu = {2130969415, 2130969416, 2130969418};
		public static int SMenuButton_backgroundColor;
		public static int SMenuButton_buttonImage = 1;
		public static int SMenuButton_touchAnimation = 2;
		public static int SMenu_menuBackgroundColor;
		public static int SMenu_menuButtonsVerticalBias = 1;
		public static int SMenu_menuVerticalBias = 2;

		public static int[] SMenuButton = {2130968650, 2130968730, 2130969916};

		public static int[] SMorphButton = {2130968630, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435,
				2130969436, 2130969437, 2130969438, 2130969439};
		public static int SMorphButton_animationDuration;
		public static int SMorphButton_morphAnimated = 1;
		public static int SMorphButton_morphBackgroundColor = 2;
		public static int SMorphButton_morphCustomFont = 3;
		public static int SMorphButton_morphExpandedRadius = 4;
		public static int SMorphButton_morphHeight = 5;
		public static int SMorphButton_morphProgressColor = 6;
		public static int SMorphButton_morphText = 7;
		public static int SMorphButton_morphTextColor = 8;
		public static int SMorphButton_morphTextSize = 9;

		public static int[] SPasswordEditText = {2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708,
				2130969709, 2130969710, 2130969711, 2130969712};
		public static int SPasswordEditText_stAnimationDuration;
		public static int SPasswordEditText_stBackground = 1;
		public static int SPasswordEditText_stHint = 2;
		public static int SPasswordEditText_stPasswordAnimationTint = 3;
		public static int SPasswordEditText_stPasswordMakeInvisibleProgress = 4;
		public static int SPasswordEditText_stPasswordMakeVisibleProgress = 5;
		public static int SPasswordEditText_stPasswordVisibilityEnabled = 6;
		public static int SPasswordEditText_stPasswordVisibilityLottieAnimation = 7;
		public static int SPasswordEditText_stTextColor = 8;
		public static int SPasswordEditText_stTextColorHint = 9;

		public static int[] SProgressBar = {2130969553};
		public static int SProgressBar_progressColor;

		public static int[] SSideMenu = {2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678,
				2130969679, 2130969680, 2130969681, 2130969682, 2130969683};
		public static int SSideMenu_smContentBackground;
		public static int SSideMenu_smContentBackgroundImage = 1;
		public static int SSideMenu_smContentLayout = 2;
		public static int SSideMenu_smContentScale = 3;
		public static int SSideMenu_smContentSmallWidth = 4;
		public static int SSideMenu_smCornerRadius = 5;
		public static int SSideMenu_smMenuAlpha = 6;
		public static int SSideMenu_smMenuBackground = 7;
		public static int SSideMenu_smMenuLayout = 8;
		public static int SSideMenu_smMenuMarginEnd = 9;
		public static int SSideMenu_smMenuScale = 10;

		public static int[] SStickyScrollView = {2130969736, 2130969737};
		public static int SStickyScrollView_stuckShadowDrawable;
		public static int SStickyScrollView_stuckShadowHeight = 1;

		public static int[] SSwipeCoordinatorLayout = {2130969699, 2130969700, 2130969701, 2130969702};
		public static int SSwipeCoordinatorLayout_sswipeBackgroundEffect;
		public static int SSwipeCoordinatorLayout_sswipeForegroundView = 1;
		public static int SSwipeCoordinatorLayout_sswipeLeftView = 2;
		public static int SSwipeCoordinatorLayout_sswipeRightView = 3;

		public static int[] SSwitch = {2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585,
				2130969586};
		public static int SSwitch_sCheckedThumbColor;
		public static int SSwitch_sCheckedTrackColor = 1;
		public static int SSwitch_sSwitchFont = 2;
		public static int SSwitch_sThumbColor = 3;
		public static int SSwitch_sTrackColor = 4;
		public static int SSwitch_sUncheckedThumbColor = 5;
		public static int SSwitch_sUncheckedTrackColor = 6;

		public static int[] STextInputLayout = {2130969138, 2130969143};
		public static int STextInputLayout_hintAlwaysVisible;
		public static int STextInputLayout_hintWithText = 1;

		public static int[] SViewPager2Indicator = {2130969966, 2130969967, 2130969968, 2130969969, 2130969970};
		public static int SViewPager2Indicator_vp2_currentPageDrawable;
		public static int SViewPager2Indicator_vp2_indicatorSize = 1;
		public static int SViewPager2Indicator_vp2_margin = 2;
		public static int SViewPager2Indicator_vp2_pageDrawable = 3;
		public static int SViewPager2Indicator_vp2_viewPager = 4;

		public static int[] SViewPagerIndicator = {2130968656, 2130968945, 2130968946, 2130969173, 2130969350,
				2130969519, 2130969618, 2130969753, 2130969754, 2130969755, 2130969756, 2130969959};
		public static int SViewPagerIndicator_backgroundPageDrawableTint;
		public static int SViewPagerIndicator_currentPageDrawable = 1;
		public static int SViewPagerIndicator_currentPageDrawableTint = 2;
		public static int SViewPagerIndicator_indicatorSize = 3;
		public static int SViewPagerIndicator_margin = 4;
		public static int SViewPagerIndicator_pageDrawable = 5;
		public static int SViewPagerIndicator_selectedBackgroundBallInvisible = 6;
		public static int SViewPagerIndicator_svpiCurrentPageIndicatorHeight = 7;
		public static int SViewPagerIndicator_svpiCurrentPageIndicatorWidth = 8;
		public static int SViewPagerIndicator_svpiHorizontalPadding = 9;
		public static int SViewPagerIndicator_svpiVerticalPadding = 10;
		public static int SViewPagerIndicator_viewPager = 11;

		public static int[] ShimmerLayout = {2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648,
				2130969649};
		public static int ShimmerLayout_shimmer_angle;
		public static int ShimmerLayout_shimmer_animation_duration = 1;
		public static int ShimmerLayout_shimmer_auto_start = 2;
		public static int ShimmerLayout_shimmer_color = 3;
		public static int ShimmerLayout_shimmer_gradient_center_color_width = 4;
		public static int ShimmerLayout_shimmer_mask_width = 5;
		public static int ShimmerLayout_shimmer_reverse_animation = 6;
		private styleable() { }
	}
}
