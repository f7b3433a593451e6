package com.zentavia.hospitalgranollers;

public final class R {

    public static final class anim {
        public static int hide_to_bottom = 2130772002;
        public static int show_from_bottom = 2130772020;

        private anim() {
        }
    }

    public static final class animator {
        public static int symbol_animator = 2130837540;

        private animator() {
        }
    }

    public static final class array {
        public static int stoppo_icons = 2130903046;

        private array() {
        }
    }

    public static final class attr {
        public static int maxHeight = 2130969406;

        private attr() {
        }
    }

    public static final class bool {
        public static int smodpushnotifications_autoregister = 2131034116;
        public static int smodpushnotifications_username_auto = 2131034117;

        private bool() {
        }
    }

    public static final class color {
        public static int agenda_title_color = 2131099676;
        public static int avisos_tipus_1 = 2131099679;
        public static int avisos_tipus_2 = 2131099680;
        public static int avisos_tipus_3 = 2131099681;
        public static int avisos_tipus_4 = 2131099682;
        public static int background_grey = 2131099685;
        public static int background_recita_solicitada = 2131099688;
        public static int blau_nova_visita = 2131099690;
        public static int blue_new_visit_update = 2131099691;
        public static int colorAccent = 2131099707;
        public static int colorPrimary = 2131099708;
        public static int colorPrimaryDark = 2131099709;
        public static int configactivity_background = 2131099721;
        public static int configactivity_divider = 2131099722;
        public static int configactivity_item = 2131099723;
        public static int configactivity_item_pressed = 2131099724;
        public static int confirmedGreen = 2131099725;
        public static int dialoglanguage_textcolor = 2131099765;
        public static int disabled = 2131099770;
        public static int estat_pacient_clar = 2131099773;
        public static int estat_pacient_extern = 2131099774;
        public static int estat_pacient_fosc = 2131099775;
        public static int estat_pacient_light_grey = 2131099776;
        public static int fontColor = 2131099777;
        public static int grey_edittext_line = 2131099780;
        public static int ic_launcher_background = 2131099783;
        public static int lightFontColor = 2131099784;
        public static int loginActivity_bgColor = 2131099786;
        public static int loginActivity_bg_tecles_selected = 2131099787;
        public static int loginActivity_bg_tecles_unselected = 2131099788;
        public static int loginActivity_btn_acceptar = 2131099789;
        public static int loginActivity_btn_bgcolor = 2131099790;
        public static int loginActivity_shapeCircle_selected = 2131099791;
        public static int loginActivity_shapeCircle_unselected = 2131099792;
        public static int loginActivity_textColor_PinAlta_selected = 2131099793;
        public static int loginActivity_textColor_PinAlta_unselected = 2131099794;
        public static int loginActivity_textColor_clausules_selected = 2131099795;
        public static int loginActivity_textColor_clausules_unselected = 2131099796;
        public static int menuActivity_bg_blau_clar = 2131100396;
        public static int menuActivity_bg_blau_fosc = 2131100397;
        public static int menuActivity_bg_btn_iniciarsessio_dreta = 2131100398;
        public static int menuActivity_bg_btn_iniciarsessio_esquerra = 2131100399;
        public static int menuActivity_bg_clar = 2131100400;
        public static int menuActivity_brand_tint = 2131100401;
        public static int menuActivity_divider_dreta = 2131100402;
        public static int menuActivity_divider_esquerra = 2131100403;
        public static int menuActivity_linia_btn_iniciarsessio_dreta = 2131100404;
        public static int menuActivity_linia_btn_iniciarsessio_esquerra = 2131100405;
        public static int menuActivity_login_background = 2131100406;
        public static int menuActivity_textColor_btn_iniciarsessio = 2131100407;
        public static int menuLoggedActivity_textColor_selected = 2131100408;
        public static int menuLoggedActivity_textColor_unselected = 2131100409;
        public static int notification_background_new_indicator = 2131100466;
        public static int notification_background_read = 2131100467;
        public static int notification_background_read_pressed = 2131100468;
        public static int notification_background_unread = 2131100469;
        public static int notification_background_unread_pressed = 2131100470;
        public static int rlCela_background = 2131100483;
        public static int rlCela_textColor = 2131100484;
        public static int shadow_color = 2131100489;
        public static int splash_gradient_bottom = 2131100499;
        public static int splash_gradient_top = 2131100500;
        public static int temps_espera_divider_color = 2131100507;
        public static int temps_espera_left_color = 2131100508;
        public static int temps_espera_left_color_click = 2131100509;
        public static int temps_espera_right_color = 2131100510;
        public static int temps_espera_right_color_click = 2131100511;
        public static int textColorDarkBlue = 2131100512;
        public static int textcolor_content_cela_detallvisita = 2131100513;
        public static int textcolor_titol_cela_detallvisita = 2131100514;
        public static int white = 2131100518;
        public static int white_button_background = 2131100519;
        public static int white_button_background_pressed = 2131100520;
        public static int yellow_button_background = 2131100521;
        public static int yellow_button_background_pressed = 2131100522;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int button_corner = 2131165269;
        public static int card_elevation = 2131165270;
        public static int card_elevation_flat = 2131165271;
        public static int card_elevation_risen = 2131165272;
        public static int corner_radius = 2131165285;
        public static int fab_margin = 2131165337;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int arrow = 2131230839;
        public static int arrow_blue = 2131230840;
        public static int background_nova_visita = 2131230843;
        public static int background_recita_solicitada = 2131230844;
        public static int badge = 2131230845;
        public static int badge_nova_visita = 2131230846;
        public static int bg_button_alarmarecitar_selected = 2131230847;
        public static int bg_button_alarmarecitar_unselected = 2131230848;
        public static int bg_button_iniciar_sessio_selected = 2131230849;
        public static int bg_button_iniciar_sessio_unselected = 2131230850;
        public static int bg_degradat_btn_iniciarsessio = 2131230851;
        public static int bg_degradat_divider = 2131230852;
        public static int bg_degradat_divider_iniciarsessio = 2131230853;
        public static int bg_degradat_principal = 2131230854;
        public static int bg_dialog_custom = 2131230855;
        public static int bg_dialog_custom_ko = 2131230856;
        public static int bg_dialog_custom_ok = 2131230857;
        public static int bg_dialog_language = 2131230858;
        public static int blue_ball = 2131230859;
        public static int brand_location = 2131230860;
        public static int brand_menu = 2131230861;
        public static int brand_symbol = 2131230862;
        public static int button_accesareaconfidencial_selector = 2131230871;
        public static int button_agenda_selector = 2131230872;
        public static int button_alarmarecitar_selector = 2131230873;
        public static int button_avisos_selector = 2131230874;
        public static int button_contactetelefonic_selector = 2131230875;
        public static int button_estatpacients_selector = 2131230876;
        public static int button_iniciarsessio_selector = 2131230877;
        public static int button_lamevasalut_selector = 2131230878;
        public static int button_localitzacio_selector = 2131230879;
        public static int button_noticies_selector = 2131230880;
        public static int button_tempsespera_selector = 2131230881;
        public static int buttons_menu_selected = 2131230882;
        public static int buttons_menu_selector = 2131230883;
        public static int ccee = 2131230884;
        public static int cdialog_button = 2131230885;
        public static int checkbox_off = 2131230886;
        public static int checkbox_on = 2131230887;
        public static int checkbox_selector = 2131230888;
        public static int clausules_gris = 2131230891;
        public static int clausules_verd = 2131230892;
        public static int clear_blue = 2131230894;
        public static int config_item_bg = 2131230917;
        public static int delete = 2131230918;
        public static int dialog_background = 2131230924;
        public static int edittext_email_pin = 2131230926;
        public static int empty_data = 2131230927;
        public static int empty_date = 2131230928;
        public static int empty_date_pending = 2131230929;
        public static int enquesta_divider = 2131230930;
        public static int estat_pacient_circle = 2131230931;
        public static int estat_pacient_extern = 2131230932;
        public static int estatpacient_consultar_selector = 2131230933;
        public static int estatpacient_consultar_textcolor_selector = 2131230934;
        public static int fons_degradat_clickable = 2131230938;
        public static int fons_groc_degradat = 2131230939;
        public static int fons_groc_degradat_click = 2131230940;
        public static int fons_groc_degradat_clickable = 2131230941;
        public static int guio = 2131230945;
        public static int hosp = 2131230946;
        public static int ic_back_light_21dp = 2131230948;
        public static int ic_chevron_dark = 2131230956;
        public static int ic_clear = 2131230957;
        public static int ic_close = 2131230960;
        public static int icon_attach = 2131230973;
        public static int icon_cal_off = 2131230975;
        public static int icon_cal_on = 2131230976;
        public static int icon_cal_pending = 2131230977;
        public static int icon_cal_pending_on = 2131230978;
        public static int icon_documents = 2131230979;
        public static int icon_important = 2131230980;
        public static int icon_info = 2131230981;
        public static int icon_location = 2131230982;
        public static int icon_map_off = 2131230983;
        public static int icon_map_on = 2131230984;
        public static int icon_news_off = 2131230985;
        public static int icon_news_on = 2131230986;
        public static int icon_phone_off = 2131230987;
        public static int icon_phone_on = 2131230988;
        public static int icon_push_off = 2131230989;
        public static int icon_push_on = 2131230990;
        public static int icon_queue_off = 2131230991;
        public static int icon_queue_on = 2131230992;
        public static int icon_scroll_down = 2131230993;
        public static int icon_scroll_up = 2131230994;
        public static int icona_notification = 2131230995;
        public static int ivclausules_selector = 2131231000;
        public static int key_icon = 2131231001;
        public static int key_icon_blue = 2131231002;
        public static int left = 2131231003;
        public static int line = 2131231004;
        public static int localitzaciovisita_textbackground = 2131231005;
        public static int login_tecla_selected = 2131231006;
        public static int login_tecla_unselected = 2131231007;
        public static int loginactivity_btnacceptar_selected = 2131231008;
        public static int loginactivity_btnacceptar_selector = 2131231009;
        public static int loginactivity_btnacceptar_textcolor_selector = 2131231010;
        public static int loginactivity_btnacceptar_unselected = 2131231011;
        public static int loginactivity_clausules_textcolor_selector = 2131231012;
        public static int loginactivity_pinalta_textcolor_selector = 2131231013;
        public static int loginactivity_textcolor_btnacceptar_selector = 2131231014;
        public static int menuactivity_textcolor_selector = 2131231036;
        public static int menuloggedactivity_textcolor_selector = 2131231037;
        public static int nav_bar_back = 2131231075;
        public static int nav_bar_filter = 2131231076;
        public static int nav_bar_info = 2131231077;
        public static int nav_bar_logout = 2131231078;
        public static int nav_bar_setup = 2131231079;
        public static int none_image = 2131231083;
        public static int note = 2131231084;
        public static int notification_icon = 2131231092;
        public static int pin = 2131231101;
        public static int primary_gradient = 2131231103;
        public static int quest_cl_icon = 2131231104;
        public static int quest_cl_icon_bg = 2131231105;
        public static int quirofan_icon = 2131231106;
        public static int quirofan_icon_blue = 2131231107;
        public static int recita_background = 2131231108;
        public static int salut_icon = 2131231109;
        public static int shape_circle_selected = 2131231114;
        public static int shape_circle_unselected = 2131231115;
        public static int splash = 2131231141;
        public static int splash_background = 2131231142;
        public static int splash_image = 2131231143;
        public static int splash_logo = 2131231144;
        public static int splash_tinted = 2131231145;
        public static int tecles_login_selector = 2131231146;
        public static int temps_espera_divider = 2131231147;
        public static int temps_espera_tab = 2131231148;
        public static int temps_espera_top_background = 2131231149;
        public static int tempsesperaactivity_dialoginfo_buttonacceptar_textcolor_selector = 2131231150;
        public static int v_progr_icon = 2131231159;
        public static int v_progr_icon_bg = 2131231160;
        public static int vertical_lines = 2131231161;
        public static int vertical_lines_repeat = 2131231162;
        public static int white_button = 2131231163;
        public static int white_window = 2131231164;
        public static int yellow_button_bottom = 2131231165;
        public static int yellow_button_top = 2131231166;

        private drawable() {
        }
    }

    public static final class font {
        public static int montserrat_black = 2131296256;
        public static int montserrat_bold = 2131296257;
        public static int montserrat_extra_light = 2131296258;
        public static int montserrat_light = 2131296259;
        public static int montserrat_medium = 2131296260;
        public static int montserrat_regular = 2131296261;
        public static int montserrat_thin = 2131296262;

        private font() {
        }
    }

    public static final class id {
        public static int SHTextView = 2131361804;
        public static int action = 2131361842;
        public static int activity_como_darse_alta = 2131361872;
        public static int activity_condicions_us = 2131361873;
        public static int activity_login = 2131361874;
        public static int activity_menu_logged = 2131361875;
        public static int activity_temps_espera = 2131361876;
        public static int activity_visita_detall = 2131361877;
        public static int activity_visites_filtre = 2131361878;
        public static int address = 2131361880;
        public static int addressVisita = 2131361881;
        public static int back = 2131361901;
        public static int background = 2131361902;
        public static int badge = 2131361904;
        public static int barrier = 2131361905;
        public static int bottomDialog = 2131361912;
        public static int brand = 2131361917;
        public static int btnAceptar = 2131361918;
        public static int btnAgenda = 2131361919;
        public static int btnAjornar = 2131361920;
        public static int btnAlarma = 2131361921;
        public static int btnAvisos = 2131361922;
        public static int btnCancel = 2131361923;
        public static int btnCancelar = 2131361924;
        public static int btnComments = 2131361926;
        public static int btnDelete = 2131361927;
        public static int btnDocs = 2131361928;
        public static int btnEstatPacients = 2131361930;
        public static int btnIniciarSessio = 2131361931;
        public static int btnLaMevaSalut = 2131361932;
        public static int btnMap = 2131361933;
        public static int btnMidaLletra = 2131361934;
        public static int btnNext = 2131361935;
        public static int btnNoticies = 2131361936;
        public static int btnPreferit = 2131361937;
        public static int btnPrevious = 2131361938;
        public static int btnTemps = 2131361939;
        public static int btnTipusEstandard = 2131361940;
        public static int btnTipusHibrid = 2131361941;
        public static int btnTipusSatelit = 2131361942;
        public static int buildings = 2131361943;
        public static int buttonAcceptar = 2131361945;
        public static int cancelar = 2131361952;
        public static int castella = 2131361955;
        public static int catala = 2131361956;
        public static int celaContent = 2131361957;
        public static int celaImatge = 2131361958;
        public static int celaTitol = 2131361959;
        public static int cella = 2131361960;
        public static int centre = 2131361966;
        public static int cinc = 2131361974;
        public static int closed = 2131361980;
        public static int codi = 2131361982;
        public static int comDonarseDalta = 2131361984;
        public static int configuracio = 2131361986;
        public static int constraint = 2131361988;
        public static int constraintLayout = 2131361989;
        public static int consultar = 2131361990;
        public static int consultesExternes = 2131361991;
        public static int container = 2131361992;
        public static int content_frame_list_news = 2131362003;
        public static int content_frame_list_notifications = 2131362004;
        public static int dades = 2131362016;
        public static int data = 2131362018;
        public static int date = 2131362020;
        public static int dateLabel = 2131362021;
        public static int delete = 2131362027;
        public static int desc = 2131362033;
        public static int descripcio = 2131362034;
        public static int description = 2131362035;
        public static int dialog = 2131362041;
        public static int disclosure = 2131362050;
        public static int divider = 2131362052;
        public static int dividerConsulta = 2131362053;
        public static int dividerDepartament = 2131362054;
        public static int dividerNom = 2131362055;
        public static int dividerPacient = 2131362056;
        public static int dividerSeguiments = 2131362057;
        public static int dividerTipus = 2131362058;
        public static int dividerUbicacio = 2131362059;
        public static int dos = 2131362060;
        public static int edifici = 2131362075;
        public static int edifici_title = 2131362076;
        public static int enquestes = 2131362085;
        public static int errorBig = 2131362088;
        public static int errorMessage = 2131362089;
        public static int errorText = 2131362090;
        public static int errorTitle = 2131362091;
        public static int errorlayout_button = 2131362092;
        public static int estatBarrier = 2131362094;
        public static int estatExterior = 2131362095;
        public static int estatInterior = 2131362096;
        public static int etEmail = 2131362097;
        public static int etPin = 2131362098;
        public static int etPinFalse = 2131362099;
        public static int filtrar = 2131362108;
        public static int filtre = 2131362109;
        public static int first = 2131362114;
        public static int forgotPin = 2131362126;
        public static int hintBottom = 2131362152;
        public static int hintTop = 2131362153;
        public static int hospitalitzacio = 2131362158;
        public static int hour = 2131362159;
        public static int hourLabel = 2131362160;
        public static int iconBall = 2131362163;
        public static int iconLeft = 2131362164;
        public static int imgAttach = 2131362171;
        public static int imgNoticiaThumb = 2131362176;
        public static int imgPriority = 2131362177;
        public static int imgThumb = 2131362178;
        public static int info = 2131362183;
        public static int informacio = 2131362184;
        public static int itemConsulta = 2131362190;
        public static int itemDepartament = 2131362191;
        public static int itemInformacio = 2131362192;
        public static int itemNom = 2131362193;
        public static int itemPacient = 2131362194;
        public static int itemTipus = 2131362195;
        public static int itemUbicacio = 2131362196;
        public static int ivCheck = 2131362198;
        public static int ivCheckCastella = 2131362199;
        public static int ivCheckCatala = 2131362200;
        public static int ivClausules = 2131362201;
        public static int ivClear = 2131362202;
        public static int ivSuperior = 2131362204;
        public static int label = 2131362208;
        public static int layoutBaseNotificacio = 2131362211;
        public static int layoutBottom = 2131362212;
        public static int layoutCastella = 2131362214;
        public static int layoutCatala = 2131362216;
        public static int layoutCela = 2131362217;
        public static int layoutContent = 2131362219;
        public static int layoutInferior = 2131362221;
        public static int layoutInfoNotificacio = 2131362222;
        public static int layoutMapType = 2131362223;
        public static int layoutNoticiaContent = 2131362225;
        public static int layoutSuperior = 2131362226;
        public static int layoutThumb = 2131362227;
        public static int layout_content = 2131362229;
        public static int layout_dialog = 2131362230;
        public static int layout_edifici = 2131362231;
        public static int layout_images = 2131362232;
        public static int leftBar = 2131362234;
        public static int linearDades = 2131362241;
        public static int linearDadesVisita = 2131362242;
        public static int linearIdioma = 2131362243;
        public static int linearNoDades = 2131362244;
        public static int linearNoEnquestes = 2131362245;
        public static int linearNoVisites = 2131362246;
        public static int linearPush = 2131362247;
        public static int linearRoot = 2131362248;
        public static int linear_error = 2131362249;
        public static int lines = 2131362250;
        public static int list = 2131362251;
        public static int listNews = 2131362256;
        public static int listNotificacions = 2131362257;
        public static int listTitle = 2131362258;
        public static int llista = 2131362260;
        public static int loading = 2131362261;
        public static int localitzacio = 2131362262;
        public static int location = 2131362263;
        public static int locationLabel = 2131362264;
        public static int logo = 2131362265;
        public static int logout = 2131362267;
        public static int lvFiltre = 2131362269;
        public static int map = 2131362271;
        public static int message = 2131362301;
        public static int miniTitle = 2131362304;
        public static int missatgeTop = 2131362305;
        public static int motiu = 2131362313;
        public static int myavisos = 2131362338;
        public static int noData = 2131362349;
        public static int noDataImage = 2131362350;
        public static int nom = 2131362354;
        public static int nomFamiliar = 2131362355;
        public static int nou = 2131362362;
        public static int nova = 2131362363;
        public static int ok = 2131362365;
        public static int pacient = 2131362388;
        public static int pager = 2131362390;
        public static int pager_tab_strip = 2131362391;
        public static int patientName = 2131362400;
        public static int pbLoading = 2131362402;
        public static int preferits = 2131362411;
        public static int progress = 2131362413;
        public static int progressLoading = 2131362414;
        public static int progressLogin = 2131362415;
        public static int progressPin = 2131362416;
        public static int progress_background = 2131362417;
        public static int progress_consultar = 2131362419;
        public static int prova = 2131362421;
        public static int quatre = 2131362422;
        public static int recita = 2131362425;
        public static int recycler = 2131362427;
        public static int redLine = 2131362428;
        public static int relativeLayout = 2131362429;
        public static int rlCela = 2131362438;
        public static int scrollContent = 2131362449;
        public static int scrollHtml = 2131362450;
        public static int scrollLinear = 2131362453;
        public static int second = 2131362466;
        public static int seguiments = 2131362467;
        public static int separator = 2131362471;
        public static int servei = 2131362472;
        public static int set = 2131362473;
        public static int sis = 2131362481;
        public static int superior = 2131362515;
        public static int swipe = 2131362517;
        public static int swipe_container = 2131362518;
        public static int switchPush = 2131362519;
        public static int symbol = 2131362520;
        public static int telefon = 2131362535;
        public static int tempsEsperaContent = 2131362536;
        public static int text = 2131362538;
        public static int textEmpty = 2131362540;
        public static int time = 2131362556;
        public static int title = 2131362557;
        public static int titleLayout = 2131362559;
        public static int titol = 2131362561;
        public static int toolbar = 2131362563;
        public static int toolbarBackground = 2131362564;
        public static int toolbarContainer = 2131362565;
        public static int toolbarObject = 2131362566;
        public static int topLinear = 2131362568;
        public static int tres = 2131362581;
        public static int tvClausules = 2131362583;
        public static int tvDia = 2131362584;
        public static int tvEmpty = 2131362585;
        public static int tvNom = 2131362586;
        public static int tvNovaVisita = 2131362587;
        public static int tvRecitaSolicitada = 2131362588;
        public static int txtDescription = 2131362592;
        public static int txtDoc = 2131362593;
        public static int txtIdioma = 2131362594;
        public static int txtLoading = 2131362595;
        public static int txtNoResults = 2131362598;
        public static int txtNoticiaData = 2131362599;
        public static int txtNoticiaDescripcio = 2131362600;
        public static int txtNoticiaTitol = 2131362601;
        public static int txtTipus = 2131362603;
        public static int txtTitol = 2131362605;
        public static int u = 2131362608;
        public static int ubicacio = 2131362609;
        public static int user = 2131362615;
        public static int vFive = 2131362616;
        public static int vFour = 2131362617;
        public static int vOne = 2131362618;
        public static int vSix = 2131362619;
        public static int vThree = 2131362620;
        public static int vTwo = 2131362621;
        public static int view = 2131362623;
        public static int viewCellSelectedIndicator = 2131362624;
        public static int viewCellSeparator = 2131362625;
        public static int viewNewMessageIndicator = 2131362626;
        public static int visitesProgramades = 2131362636;
        public static int vuit = 2131362637;
        public static int webViewContent = 2131362638;
        public static int webview = 2131362639;
        public static int zero = 2131362651;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_agenda = 2131558428;
        public static int activity_agenda_detail = 2131558429;
        public static int activity_atencio_urgencies = 2131558430;
        public static int activity_avisos = 2131558431;
        public static int activity_como_darse_alta = 2131558434;
        public static int activity_condicions_us = 2131558435;
        public static int activity_config = 2131558436;
        public static int activity_enquestes_llistat = 2131558437;
        public static int activity_estat_pacient = 2131558438;
        public static int activity_info = 2131558440;
        public static int activity_list = 2131558441;
        public static int activity_login = 2131558442;
        public static int activity_menu = 2131558443;
        public static int activity_menu_logged = 2131558444;
        public static int activity_news_detail = 2131558446;
        public static int activity_news_list = 2131558447;
        public static int activity_seguiment = 2131558451;
        public static int activity_solicitar_canvi = 2131558453;
        public static int activity_solicitar_canvi_webview = 2131558454;
        public static int activity_splash = 2131558455;
        public static int activity_visita_detall = 2131558457;
        public static int activity_visita_pendent_detall = 2131558458;
        public static int activity_visites_filtre = 2131558459;
        public static int activity_visites_llistat = 2131558460;
        public static int activity_visites_pendents_llistat = 2131558461;
        public static int activity_web_view = 2131558462;
        public static int agenda_item = 2131558463;
        public static int bottom_dialog = 2131558464;
        public static int content_temps_espera = 2131558465;
        public static int detall_visita_item = 2131558483;
        public static int dialog = 2131558484;
        public static int dialog_avisos = 2131558485;
        public static int dialog_custom = 2131558486;
        public static int dialog_custom_logout = 2131558487;
        public static int dialog_custom_two_buttons = 2131558488;
        public static int dialog_language = 2131558489;
        public static int dialog_resposta_ko = 2131558490;
        public static int dialog_resposta_ok = 2131558491;
        public static int enquesta_item = 2131558492;
        public static int fragment_news_list = 2131558499;
        public static int fragment_nivell_temps_espera = 2131558500;
        public static int fragment_push_notifications_list = 2131558501;
        public static int fullscreen_loading_dialog = 2131558502;
        public static int localitzador_map = 2131558508;
        public static int nivell_temps_espera = 2131558560;
        public static int no_data = 2131558561;
        public static int pacient_filtre_item = 2131558579;
        public static int phone_calls = 2131558580;
        public static int row_estat = 2131558581;
        public static int row_seguiment = 2131558582;
        public static int simple_item = 2131558586;
        public static int smodnews_item_noticies_list = 2131558592;
        public static int smodpushnotifications_item_notification_list_base = 2131558595;
        public static int temps_espera_item = 2131558601;
        public static int toolbar = 2131558602;
        public static int transparent_toolbar = 2131558603;
        public static int visita_item = 2131558605;
        public static int visita_pendent_item = 2131558606;

        private layout() {
        }
    }

    public static final class menu {
        public static int enquestes_llistat_menu = 2131689479;
        public static int menu_avisos = 2131689480;
        public static int menu_menu = 2131689481;
        public static int menu_preferits = 2131689482;
        public static int menu_splash = 2131689483;
        public static int temps_espera_menu = 2131689485;
        public static int visites_filtre_menu = 2131689486;
        public static int visites_llistat_menu = 2131689487;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int loading = 2131886081;
        public static int ping = 2131886083;

        private raw() {
        }
    }

    public static final class string {
        public static int FLURRY_API_KEY = 2131951616;
        public static int FLURRY_API_KEY_DEBUG = 2131951617;
        public static int LOG_TAG = 2131951618;
        public static int PREFERENCE_INSTALLATION_DATE = 2131951619;
        public static int SMODPUSHNOTIFICATIONS_APP_TOKEN_ID = 2131951620;
        public static int SMODPUSHNOTIFICATIONS_GCM_SENDER_ID = 2131951621;
        public static int SMODPUSHNOTIFICATIONS_RETURN_ACTIVITY = 2131951622;
        public static int STOPPO_FLURRY_API_KEY = 2131951623;
        public static int STOPPO_FLURRY_API_KEY_DEBUG = 2131951624;
        public static int acceptar = 2131951652;
        public static int action_favorites = 2131951653;
        public static int action_refresh = 2131951654;
        public static int action_settings = 2131951655;
        public static int action_share = 2131951656;
        public static int action_size = 2131951657;
        public static int action_write_comment = 2131951658;
        public static int activity_documentacio_title = 2131951659;
        public static int activity_menu_antibiotics = 2131951660;
        public static int activity_menu_documents = 2131951661;
        public static int agenda_activity_title = 2131951663;
        public static int agenda_item_day_label = 2131951664;
        public static int agenda_item_hour_label = 2131951665;
        public static int agenda_item_location_label = 2131951666;
        public static int alert_error_title = 2131951667;
        public static int alert_logout_body = 2131951668;
        public static int alert_logout_no = 2131951669;
        public static int alert_logout_si = 2131951670;
        public static int app_name = 2131951672;
        public static int article_empty_retry = 2131951675;
        public static int articles_empty_retry = 2131951676;
        public static int avisos = 2131951677;
        public static int avisosActivity_delete = 2131951678;
        public static int avisosActivity_deleteDialog_cancel = 2131951679;
        public static int avisosActivity_deleteDialog_delete = 2131951680;
        public static int avisosActivity_deleteDialog_title = 2131951681;
        public static int avisos_activity_title = 2131951682;
        public static int avisos_tipus_1 = 2131951683;
        public static int avisos_tipus_2 = 2131951684;
        public static int avisos_tipus_3 = 2131951685;
        public static int avisos_tipus_4 = 2131951686;
        public static int btn_ajornar = 2131951695;
        public static int btn_alarma = 2131951696;
        public static int calendar_invisible = 2131951697;
        public static int calendar_permissionrefussed = 2131951698;
        public static int cancelar = 2131951706;
        public static int categories_empty_retry = 2131951707;
        public static int clausules_obligatori_body = 2131951711;
        public static int clausules_obligatori_title = 2131951712;
        public static int clausules_title = 2131951713;
        public static int click_update = 2131951715;
        public static int close_app = 2131951716;
        public static int config_activity_title = 2131951735;
        public static int config_bottom_text = 2131951736;
        public static int consultes_externes = 2131951738;
        public static int default_web_client_id = 2131951742;
        public static int detallVisita_edifici_title = 2131951744;
        public static int detallVisita_title = 2131951745;
        public static int detallvisita_cela_consulta = 2131951746;
        public static int detallvisita_cela_departament = 2131951747;
        public static int detallvisita_cela_informacio = 2131951748;
        public static int detallvisita_cela_nom = 2131951749;
        public static int detallvisita_cela_pacient = 2131951750;
        public static int detallvisita_cela_tipus = 2131951751;
        public static int dialogNeutral_alarmaConfigurada_body = 2131951753;
        public static int dialogNeutral_alarmaConfigurada_title = 2131951754;
        public static int dialog_lang_ca = 2131951755;
        public static int dialog_lang_es = 2131951756;
        public static int dialog_lang_text = 2131951757;
        public static int dialog_lang_title = 2131951758;
        public static int enquestaactivity_infodialog_body = 2131951768;
        public static int enquestaactivity_infodialog_title = 2131951769;
        public static int enquestaitem_norelated = 2131951770;
        public static int enquestaitem_related = 2131951771;
        public static int enquestesLlistatActivity_menuTitle = 2131951772;
        public static int enquestesLlistat_activity_title = 2131951773;
        public static int enquestes_llistat_no_enquestes = 2131951774;
        public static int estatpacientActivity_btn = 2131951780;
        public static int estatpacientActivity_downloading = 2131951781;
        public static int estatpacientActivity_fieldsrequired_text = 2131951782;
        public static int estatpacientActivity_hint = 2131951783;
        public static int estatpacientActivity_info = 2131951784;
        public static int estatpacientActivity_title = 2131951785;
        public static int estatpacientActivity_update_btn = 2131951786;
        public static int falta_user_body = 2131951792;
        public static int falten_camps_body = 2131951793;
        public static int falten_camps_title = 2131951794;
        public static int fatal_error_user_invalid = 2131951795;
        public static int filtrar = 2131951797;
        public static int firebase_database_url = 2131951808;
        public static int gcm_defaultSenderId = 2131951809;
        public static int generic_datamanager_error = 2131951810;
        public static int google_api_key = 2131951814;
        public static int google_app_id = 2131951815;
        public static int google_crash_reporting_api_key = 2131951816;
        public static int google_maps_key = 2131951817;
        public static int google_storage_bucket = 2131951818;
        public static int hospital_loc = 2131951820;
        public static int hospitalitzacio = 2131951821;
        public static int idioma = 2131951823;
        public static int lang_ca = 2131951825;
        public static int lang_es = 2131951826;
        public static int localitzacioVisita_title = 2131951836;
        public static int localitzacio_activity_title = 2131951837;
        public static int loginActivity_btnAcceptar = 2131951838;
        public static int loginActivity_cinc = 2131951839;
        public static int loginActivity_clausules = 2131951840;
        public static int loginActivity_donarseDalta = 2131951841;
        public static int loginActivity_dos = 2131951842;
        public static int loginActivity_forgotPin = 2131951843;
        public static int loginActivity_linkComDonarseDalta = 2131951844;
        public static int loginActivity_linkconfidencialitat = 2131951845;
        public static int loginActivity_nou = 2131951846;
        public static int loginActivity_quatre = 2131951847;
        public static int loginActivity_set = 2131951848;
        public static int loginActivity_sis = 2131951849;
        public static int loginActivity_tres = 2131951850;
        public static int loginActivity_tvEmailhint = 2131951851;
        public static int loginActivity_tvPinHint = 2131951852;
        public static int loginActivity_u = 2131951853;
        public static int loginActivity_vuit = 2131951854;
        public static int loginActivity_zero = 2131951855;
        public static int login_activity_title = 2131951856;
        public static int mapa_estandard = 2131951873;
        public static int mapa_hibrid = 2131951874;
        public static int mapa_satelit = 2131951875;
        public static int menuActivity_agenda = 2131951898;
        public static int menuActivity_avisos = 2131951899;
        public static int menuActivity_configuracio = 2131951900;
        public static int menuActivity_contacteTelefonic = 2131951901;
        public static int menuActivity_estatDelsPacients = 2131951902;
        public static int menuActivity_iniciarSessio = 2131951903;
        public static int menuActivity_laMevaSalut = 2131951904;
        public static int menuActivity_localitzacio = 2131951905;
        public static int menuActivity_myavisos = 2131951906;
        public static int menuActivity_noticies = 2131951907;
        public static int menuActivity_tempsEspera = 2131951908;
        public static int menuActivity_urlLaMevaSalut = 2131951909;
        public static int menuLoggedItem_enquestes = 2131951910;
        public static int menuLoggedItem_visitespendentsprogramar = 2131951911;
        public static int menuLoggedItem_visitesprogramades = 2131951912;
        public static int menuactivity_seguiments = 2131951913;
        public static int menulogged_logout = 2131951914;
        public static int menulogged_title = 2131951915;
        public static int menyLoggedActivity_sortir = 2131951916;
        public static int menyLoggedActivity_visites = 2131951917;
        public static int missatge_carregant_detall_visites = 2131951918;
        public static int missatge_carregant_llistat_enquestes = 2131951919;
        public static int missatge_carregant_llistat_visites = 2131951920;
        public static int missatge_carregant_llistat_visites_pendents = 2131951921;
        public static int missatge_carregant_temps_espera = 2131951922;
        public static int new_visit = 2131951986;
        public static int nivell4 = 2131951987;
        public static int nivell5 = 2131951988;
        public static int no_compatible_app_found = 2131951989;
        public static int no_internet_error = 2131951990;
        public static int no_internet_error_no_cache = 2131951991;
        public static int no_internet_error_no_pendents = 2131951992;
        public static int no_internet_error_title = 2131951993;
        public static int no_internet_error_title_pendents = 2131951994;
        public static int no_seguiments = 2131951996;
        public static int noticies_title = 2131951997;
        public static int optional_update_cancel = 2131951998;
        public static int optional_update_message = 2131951999;
        public static int posposar_dialog_no = 2131952005;
        public static int posposar_dialog_text = 2131952006;
        public static int posposar_dialog_yes = 2131952007;
        public static int project_id = 2131952008;
        public static int recita_solicitada = 2131952009;
        public static int reintentar = 2131952010;
        public static int smodnews_action_refresh = 2131952019;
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
        public static int smodpushnotifications_no_notifications_available = 2131952065;
        public static int smodpushnotifications_url_base_webservices = 2131952068;
        public static int smodpushnotifications_url_prefix_ws_1_1_register = 2131952069;
        public static int smodpushnotifications_url_prefix_ws_1_7_unregister_user = 2131952072;
        public static int smodpushnotifications_url_prefix_ws_4_1_notif_list = 2131952075;
        public static int smodpushnotifications_url_prefix_ws_4_2_count_new_notif = 2131952076;
        public static int solicitarcanviActivity_btn = 2131952078;
        public static int solicitarcanviActivity_fieldsrequired_text = 2131952079;
        public static int solicitarcanviActivity_hint = 2131952080;
        public static int solicitarcanviActivity_title = 2131952081;
        public static int tempsEsperaActivity_dialog_body = 2131952085;
        public static int tempsEsperaActivity_dialog_btn = 2131952086;
        public static int tempsEsperaActivity_dialog_title = 2131952087;
        public static int tempsEsperaActivity_info = 2131952088;
        public static int tempsEspera_activity_title_urgencies = 2131952089;
        public static int temps_espera_activity_default_message = 2131952090;
        public static int temps_espera_activity_page_title = 2131952091;
        public static int title_activity_erase = 2131952092;
        public static int un_error = 2131952093;
        public static int un_error_pendents_text = 2131952094;
        public static int un_error_pendents_title = 2131952095;
        public static int update = 2131952096;
        public static int update_forced = 2131952097;
        public static int visit_detail_newvisit = 2131952105;
        public static int visitaDetall_activity_title = 2131952106;
        public static int visitesFiltreActivity_menuTitle = 2131952107;
        public static int visitesFiltre_activity_Title = 2131952108;
        public static int visitesFiltre_list_empty = 2131952109;
        public static int visitesLlistatActivity_menuTitle = 2131952110;
        public static int visitesLlistat_activity_title = 2131952111;
        public static int visitesPendentsLlistat_activity_title = 2131952112;
        public static int visites_filtre_noves = 2131952113;
        public static int visites_filtre_tots = 2131952114;
        public static int visites_llistat_no_visites = 2131952115;
        public static int visites_llistat_no_visites_pendents = 2131952116;
        public static int visites_llistat_programades = 2131952117;
        public static int visites_llistat_propera = 2131952118;
        public static int visites_llistat_recita = 2131952119;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017164;
        public static int AppTheme_PopupOverlay = 2132017167;
        public static int AppTheme_Splash = 2132017168;
        public static int ButtonNegretaStyle = 2132017452;
        public static int ButtonStyle = 2132017453;
        public static int ButtonStyle_LoginButtons = 2132017454;
        public static int ButtonStyle_MainMenuButton = 2132017455;
        public static int ButtonStyle_MenuLoggedButtons = 2132017456;
        public static int DialogButton = 2132017460;
        public static int DividerDetallVisita = 2132017461;
        public static int HospitalDialog = 2132017462;
        public static int HospitalTheme_AppBarOverlay = 2132017463;
        public static int HospitalTheme_PopupOverlay = 2132017464;
        public static int MenuLoggedButtonsSeparator = 2132017485;
        public static int TempsEsperaTabLayoutStyle = 2132017580;
        public static int TextViewTempsEsperaStyle = 2132017706;
        public static int configItemStyle = 2132018314;
        public static int dividerMainMenu = 2132018315;
        public static int leftConfigItemStyle = 2132018316;
        public static int textDarkBold = 2132018318;
        public static int textEmpty = 2132018319;
        public static int textLightBold = 2132018320;
        public static int textLightThin = 2132018321;
        public static int textThin = 2132018322;
        public static int tvVisitaItemStyleDetails = 2132018325;
        public static int wmhw = 2132018326;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] MaxHeightScrollView = {R.attr.maxHeight};
        public static int MaxHeightScrollView_maxHeight = 0;

        private styleable() {
        }
    }

    public static final class xml {
        public static int files_path = 2132148226;
        public static int network_security_config = 2132148227;

        private xml() {
        }
    }

    private R() {
    }
}
