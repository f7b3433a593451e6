package com.alletia.smodnews;

public final class R {
  private R() {}

  public static final class attr {
    public static int border_color = 2130968698;

    public static int border_width = 2130968699;

    public static int corner_radius = 2130968937;

    public static int mutate_background = 2130969487;

    public static int oval = 2130969507;

    private attr() {}
  }

  public static final class color {
    public static int smodnews_refresh_loading_color_1 = 2131100491;

    public static int smodnews_refresh_loading_color_2 = 2131100492;

    public static int smodnews_refresh_loading_color_3 = 2131100493;

    public static int smodnews_refresh_loading_color_4 = 2131100494;

    private color() {}
  }

  public static final class dimen {
    public static int activity_horizontal_margin = 2131165265;

    public static int activity_vertical_margin = 2131165266;

    public static int smodnews_cell_height = 2131165992;

    public static int smodnews_comment_item_space = 2131165993;

    public static int smodnews_context_menu_favorits_list_padding = 2131165994;

    public static int smodnews_item_capcalera_categoria_padding = 2131165995;

    public static int smodnews_item_categories_content_margin = 2131165996;

    public static int smodnews_item_categories_padding_cela = 2131165997;

    public static int smodnews_item_categories_thumb_h = 2131165998;

    public static int smodnews_item_categories_thumb_padding = 2131165999;

    public static int smodnews_item_categories_thumb_w = 2131166000;

    public static int smodnews_item_load_more_cell_padding_bottom = 2131166001;

    public static int smodnews_item_load_more_cell_padding_left = 2131166002;

    public static int smodnews_item_load_more_cell_padding_right = 2131166003;

    public static int smodnews_item_load_more_cell_padding_top = 2131166004;

    public static int smodnews_item_load_more_cell_text_margin_left = 2131166005;

    public static int smodnews_item_noticies_content_margin = 2131166006;

    public static int smodnews_item_noticies_padding_cela = 2131166007;

    public static int smodnews_item_noticies_thumb_h = 2131166008;

    public static int smodnews_item_noticies_thumb_padding = 2131166009;

    public static int smodnews_item_noticies_thumb_w = 2131166010;

    public static int smodnews_news_detail_footer_padding = 2131166011;

    private dimen() {}
  }

  public static final class drawable {
    public static int ic_launcher = 2131230962;

    public static int image_border = 2131230996;

    public static int smodnews_comments = 2131231116;

    public static int smodnews_comments_selected = 2131231117;

    public static int smodnews_ic_menu_comments_write = 2131231118;

    public static int smodnews_ic_menu_preferit = 2131231119;

    public static int smodnews_ic_menu_refresh = 2131231120;

    public static int smodnews_ic_menu_share = 2131231121;

    public static int smodnews_ic_no_preferit = 2131231122;

    public static int smodnews_ic_preferit = 2131231123;

    public static int smodnews_ic_refresh = 2131231124;

    public static int smodnews_mida_lletra = 2131231125;

    public static int smodnews_mida_lletra_selected = 2131231126;

    public static int smodnews_next = 2131231127;

    public static int smodnews_next_disabled = 2131231128;

    public static int smodnews_next_selected = 2131231129;

    public static int smodnews_previous = 2131231130;

    public static int smodnews_previous_disabled = 2131231131;

    public static int smodnews_previous_selected = 2131231132;

    public static int snews_comments_selector = 2131231136;

    public static int snews_detail_mida_lletra_selector = 2131231137;

    public static int snews_detail_next_selector = 2131231138;

    public static int snews_detail_preferit_selector = 2131231139;

    public static int snews_detail_previous_selector = 2131231140;

    private drawable() {}
  }

  public static final class id {
    public static int LinearLayout1 = 2131361797;

    public static int action_comments_write = 2131361855;

    public static int action_favorites = 2131361859;

    public static int action_refresh = 2131361866;

    public static int action_share = 2131361868;

    public static int btnComments = 2131361926;

    public static int btnEliminar = 2131361929;

    public static int btnMidaLletra = 2131361934;

    public static int btnNext = 2131361935;

    public static int btnPreferit = 2131361937;

    public static int btnPrevious = 2131361938;

    public static int capcaleraTitol = 2131361953;

    public static int content_frame_comments_detail = 2131361998;

    public static int content_frame_detail_news = 2131361999;

    public static int content_frame_list_categories = 2131362001;

    public static int content_frame_list_favorites = 2131362002;

    public static int content_frame_list_news = 2131362003;

    public static int content_frame_new_comments = 2131362005;

    public static int highlightBottom = 2131362148;

    public static int highlightLeft = 2131362149;

    public static int highlightRight = 2131362150;

    public static int highlightTop = 2131362151;

    public static int imgCatBanner = 2131362172;

    public static int imgCatThumb = 2131362173;

    public static int imgNoticiaThumb = 2131362176;

    public static int key_cell_type = 2131362207;

    public static int layoutBottom = 2131362212;

    public static int layoutCapcalera = 2131362213;

    public static int layoutCatContent = 2131362215;

    public static int layoutCela = 2131362217;

    public static int layoutCommentContent = 2131362218;

    public static int layoutImatge = 2131362220;

    public static int layoutMenu = 2131362224;

    public static int layoutNoticiaContent = 2131362225;

    public static int layoutThumb = 2131362227;

    public static int layout_content = 2131362229;

    public static int listCategories = 2131362252;

    public static int listComments = 2131362253;

    public static int listFavorites = 2131362254;

    public static int listNews = 2131362256;

    public static int pbLoading = 2131362402;

    public static int pbLoadingMore = 2131362403;

    public static int swipe_container = 2131362518;

    public static int toolbarBackground = 2131362564;

    public static int toolbarContainer = 2131362565;

    public static int toolbarObject = 2131362566;

    public static int txtCatDescripcio = 2131362589;

    public static int txtCatTitol = 2131362590;

    public static int txtDescription = 2131362592;

    public static int txtLoadingMore = 2131362596;

    public static int txtNewTitle = 2131362597;

    public static int txtNoResults = 2131362598;

    public static int txtNoticiaData = 2131362599;

    public static int txtNoticiaDescripcio = 2131362600;

    public static int txtNoticiaTitol = 2131362601;

    public static int txtPubDate = 2131362602;

    public static int txtTitle = 2131362604;

    public static int viewCellSelectedIndicator = 2131362624;

    public static int viewCellSeparator = 2131362625;

    public static int webViewContent = 2131362638;

    private id() {}
  }

  public static final class layout {
    public static int activity_categories_list = 2131558432;

    public static int activity_comments_detail = 2131558433;

    public static int activity_favorites_list = 2131558439;

    public static int activity_news_comments = 2131558445;

    public static int activity_news_detail = 2131558446;

    public static int activity_news_list = 2131558447;

    public static int context_menu_favorits_list = 2131558466;

    public static int fragment_categories_list = 2131558494;

    public static int fragment_comments_detail = 2131558495;

    public static int fragment_comments_list = 2131558496;

    public static int fragment_favorites_list = 2131558497;

    public static int fragment_news_detail = 2131558498;

    public static int fragment_news_list = 2131558499;

    public static int smodnews_comment_item = 2131558588;

    public static int smodnews_item_capcalera_categoria = 2131558589;

    public static int smodnews_item_categories_list = 2131558590;

    public static int smodnews_item_loading_more = 2131558591;

    public static int smodnews_item_noticies_list = 2131558592;

    private layout() {}
  }

  public static final class menu {
    public static int activity_categories_list = 2131689472;

    public static int activity_news_comments_menu = 2131689473;

    public static int activity_news_detail = 2131689474;

    public static int activity_news_list = 2131689475;

    private menu() {}
  }

  public static final class string {
    public static int STOPPO_FLURRY_API_KEY = 2131951623;

    public static int STOPPO_FLURRY_API_KEY_DEBUG = 2131951624;

    public static int action_favorites = 2131951653;

    public static int action_refresh = 2131951654;

    public static int action_settings = 2131951655;

    public static int action_share = 2131951656;

    public static int action_size = 2131951657;

    public static int action_write_comment = 2131951658;

    public static int app_name = 2131951672;

    public static int device_type = 2131951752;

    public static int smodnews_action_refresh = 2131952019;

    public static int smodnews_app_token = 2131952020;

    public static int smodnews_categories_list_title = 2131952021;

    public static int smodnews_cl_loading_more_results = 2131952022;

    public static int smodnews_cl_loading_no_number = 2131952023;

    public static int smodnews_cl_no_results = 2131952024;

    public static int smodnews_comments_detail_no_results = 2131952025;

    public static int smodnews_comments_no_results = 2131952026;

    public static int smodnews_comments_refresh_error = 2131952027;

    public static int smodnews_comments_refresh_no_changes = 2131952028;

    public static int smodnews_comments_title = 2131952029;

    public static int smodnews_nd_error_fav = 2131952030;

    public static int smodnews_nd_error_fav_no_content = 2131952031;

    public static int smodnews_nd_no_results = 2131952032;

    public static int smodnews_nd_share_via = 2131952033;

    public static int smodnews_nd_view_embeded_video = 2131952034;

    public static int smodnews_news_detail_title = 2131952035;

    public static int smodnews_news_list_title = 2131952036;

    public static int smodnews_nf_eliminar = 2131952037;

    public static int smodnews_nf_no_results = 2131952038;

    public static int smodnews_nf_title = 2131952039;

    public static int smodnews_nl_loading_more_results = 2131952040;

    public static int smodnews_nl_loading_no_number = 2131952041;

    public static int smodnews_nl_no_results = 2131952042;

    public static int smodnews_nl_refresh_error = 2131952043;

    public static int smodnews_nl_refresh_no_changes = 2131952044;

    public static int smodnews_no_connection_error = 2131952045;

    public static int smodnews_share_news_title = 2131952046;

    public static int smodnews_url_base_webservices = 2131952047;

    public static int smodnews_url_prefix_ws_1_1_categories_list = 2131952048;

    public static int smodnews_url_prefix_ws_2_1_news_list = 2131952049;

    public static int smodnews_url_prefix_ws_2_2_news_detail = 2131952050;

    public static int smodnews_url_prefix_ws_ws_0_config = 2131952051;

    public static int snews_image_cache_duration_days = 2131952077;

    private string() {}
  }

  public static final class style {
    public static int SNewsTheme = 2132017517;

    private style() {}
  }

  public static final class styleable {
    public static int[] RoundedImageView = {
                    android.R.attr.scaleType,
            com.alletia.smodnews.R.attr.border_color,
            com.alletia.smodnews.R.attr.border_width,
            com.alletia.smodnews.R.attr.corner_radius,
            com.alletia.smodnews.R.attr.mutate_background,
            com.alletia.smodnews.R.attr.oval,
    };

    public static int RoundedImageView_android_scaleType = 0;

    public static int RoundedImageView_border_color = 1;

    public static int RoundedImageView_border_width = 2;

    public static int RoundedImageView_corner_radius = 3;

    public static int RoundedImageView_mutate_background = 4;

    public static int RoundedImageView_oval = 5;

    private styleable() {}
  }
}
