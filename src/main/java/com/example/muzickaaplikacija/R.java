package com.example.muzickaaplikacija;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int fade_in = 0x7f01001c;

    public static final int fade_out = 0x7f01001d;

    public static final int slide_in_bottom = 0x7f010026;

    public static final int slide_in_left = 0x7f010027;

    public static final int slide_in_right = 0x7f010028;

    public static final int slide_out_bottom = 0x7f010029;

    public static final int slide_out_left = 0x7f01002a;

    public static final int slide_out_right = 0x7f01002b;
  }

  public static final class array {
    private array() {}

    public static final int navigation_drawer_items_array = 0x7f030000;
  }

  public static final class color {
    private color() {}

    public static final int black = 0x7f060021;

    public static final int black_purple = 0x7f060022;

    public static final int colorAccent = 0x7f060030;

    public static final int colorBackground = 0x7f060031;

    public static final int colorPrimary = 0x7f060032;

    public static final int colorPrimaryDark = 0x7f060033;

    public static final int colorText = 0x7f060034;

    public static final int colorTextHint = 0x7f060035;

    public static final int dark_blue = 0x7f060036;

    public static final int edward = 0x7f060061;

    public static final int gray = 0x7f060066;

    public static final int half_trasparent = 0x7f060067;

    public static final int light_blue = 0x7f06006a;

    public static final int light_gray = 0x7f06006b;

    public static final int light_purple = 0x7f06006c;

    public static final int light_wisteria = 0x7f06006d;

    public static final int orange = 0x7f060249;

    public static final int orange_cool = 0x7f06024a;

    public static final int purple_200 = 0x7f060253;

    public static final int purple_500 = 0x7f060254;

    public static final int purple_700 = 0x7f060255;

    public static final int teal_200 = 0x7f060263;

    public static final int teal_700 = 0x7f060264;

    public static final int transparent = 0x7f06026a;

    public static final int very_dark_purple = 0x7f06026b;

    public static final int very_light_gray = 0x7f06026c;

    public static final int waterloo = 0x7f06026d;

    public static final int white = 0x7f06026e;

    public static final int wisteria = 0x7f06026f;

    public static final int yellow_cool = 0x7f060270;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 0x7f070052;

    public static final int activity_vertical_margin = 0x7f070053;

    public static final int appbar_padding = 0x7f070054;

    public static final int appbar_padding_top = 0x7f070055;

    public static final int fab_margin = 0x7f070096;

    public static final int nav_header_height = 0x7f07022d;

    public static final int nav_header_vertical_spacing = 0x7f07022e;
  }

  public static final class drawable {
    private drawable() {}

    public static final int arrow_back_48px = 0x7f080056;

    public static final int bottom_navigation_selector = 0x7f080059;

    public static final int calm_image = 0x7f080062;

    public static final int calm_image1 = 0x7f080063;

    public static final int calm_image2 = 0x7f080064;

    public static final int calm_image3 = 0x7f080065;

    public static final int calm_image4 = 0x7f080066;

    public static final int calm_image5 = 0x7f080067;

    public static final int calm_image6 = 0x7f080068;

    public static final int casette = 0x7f080069;

    public static final int coffee = 0x7f08006a;

    public static final int custom_transparentborder = 0x7f08006b;

    public static final int customborder = 0x7f08006c;

    public static final int dark_opacity = 0x7f08006d;

    public static final int favorite_48px = 0x7f080073;

    public static final int favorite_48px_filled = 0x7f080074;

    public static final int first_page48px = 0x7f080075;

    public static final int gradient_background = 0x7f080076;

    public static final int gradient_fifth_background = 0x7f080077;

    public static final int gradient_fourth_background = 0x7f080078;

    public static final int gradient_second_background = 0x7f080079;

    public static final int gradient_third_background = 0x7f08007a;

    public static final int headphones_48px = 0x7f08007b;

    public static final int home_48px = 0x7f08007c;

    public static final int ic_baseline_fast_forward_24 = 0x7f08007d;

    public static final int ic_baseline_fast_rewind_24 = 0x7f08007e;

    public static final int ic_baseline_help_24 = 0x7f08007f;

    public static final int ic_baseline_home_24 = 0x7f080080;

    public static final int ic_baseline_keyboard_arrow_down_24 = 0x7f080081;

    public static final int ic_baseline_keyboard_arrow_up_24 = 0x7f080082;

    public static final int ic_baseline_pause_24 = 0x7f080083;

    public static final int ic_baseline_play_arrow_24 = 0x7f080084;

    public static final int ic_baseline_search_24 = 0x7f080085;

    public static final int ic_launcher_background = 0x7f080088;

    public static final int ic_launcher_foreground = 0x7f080089;

    public static final int last_page48px = 0x7f080091;

    public static final int layout_round = 0x7f080092;

    public static final int library_music_48px = 0x7f080093;

    public static final int log_out_48px = 0x7f080094;

    public static final int logo = 0x7f080095;

    public static final int logo2 = 0x7f080096;

    public static final int logo3 = 0x7f080097;

    public static final int logo4 = 0x7f080098;

    public static final int monophy = 0x7f0800ab;

    public static final int moon_gif = 0x7f0800ac;

    public static final int more_vert_48px = 0x7f0800ad;

    public static final int music_icon = 0x7f0800b8;

    public static final int music_wallpaper = 0x7f0800b9;

    public static final int no_internet_48px = 0x7f0800bb;

    public static final int orpheus_white_logo = 0x7f0800c8;

    public static final int pause_circle_48px = 0x7f0800c9;

    public static final int phone_android_48px = 0x7f0800ca;

    public static final int play_circle_48px = 0x7f0800cb;

    public static final int playlist = 0x7f0800cc;

    public static final int playlist_add_48px = 0x7f0800cd;

    public static final int playlist_play_48px = 0x7f0800ce;

    public static final int qr_code_48px = 0x7f0800cf;

    public static final int remove_48px = 0x7f0800d0;

    public static final int repeat_48px = 0x7f0800d1;

    public static final int repeat_one_48px = 0x7f0800d2;

    public static final int round_image_button = 0x7f0800d3;

    public static final int rounder_edit_text = 0x7f0800d4;

    public static final int search_48px = 0x7f0800d5;

    public static final int shuffle_48px = 0x7f0800d6;

    public static final int side_nav_bar = 0x7f0800d7;

    public static final int skip_next_48px = 0x7f0800d8;

    public static final int skip_previous_48px = 0x7f0800d9;

    public static final int song_icon = 0x7f0800da;

    public static final int sun_gif = 0x7f0800db;

    public static final int thumb = 0x7f0800de;

    public static final int user_wallpaper3 = 0x7f0800e1;
  }

  public static final class font {
    private font() {}

    public static final int luxurious_roman_regular = 0x7f090000;

    public static final int montserrat_regular = 0x7f090001;
  }

  public static final class id {
    private id() {}

    public static final int activity_home_linear_layout = 0x7f0a0046;

    public static final int activity_song_details_layout = 0x7f0a0047;

    public static final int album_artist = 0x7f0a0049;

    public static final int album_fragment_toolbar = 0x7f0a004a;

    public static final int album_img = 0x7f0a004b;

    public static final int app_bar = 0x7f0a0056;

    public static final int artist_fragment_toolbar = 0x7f0a0058;

    public static final int artist_img = 0x7f0a0059;

    public static final int authorTextView = 0x7f0a005c;

    public static final int bottom_navigatin_view = 0x7f0a0068;

    public static final int btn_add_song_to_playlist = 0x7f0a006d;

    public static final int btn_add_songs_to_playlist = 0x7f0a006e;

    public static final int btn_create = 0x7f0a006f;

    public static final int btn_generate_qr = 0x7f0a0070;

    public static final int btn_qr = 0x7f0a0071;

    public static final int btnregister = 0x7f0a0072;

    public static final int btnsignin = 0x7f0a0073;

    public static final int btnsignin1 = 0x7f0a0074;

    public static final int btnsignup = 0x7f0a0075;

    public static final int button = 0x7f0a0076;

    public static final int cardView = 0x7f0a007b;

    public static final int contentFrame = 0x7f0a0099;

    public static final int create_playlist_layout = 0x7f0a00a0;

    public static final int currentSongImage = 0x7f0a00a1;

    public static final int currentSongText = 0x7f0a00a2;

    public static final int custom_device_adapter_layout = 0x7f0a00a6;

    public static final int drawer = 0x7f0a00c4;

    public static final int duration = 0x7f0a00c8;

    public static final int email = 0x7f0a00d1;

    public static final int firstname = 0x7f0a00de;

    public static final int fragment_album_frame_layout = 0x7f0a00e8;

    public static final int fragment_album_layout = 0x7f0a00e9;

    public static final int fragment_artist_layout = 0x7f0a00ea;

    public static final int fragment_artist_scroll_view = 0x7f0a00eb;

    public static final int fragment_create_add_toplaylist_frame_layout = 0x7f0a00ed;

    public static final int fragment_create_playlist_frame_layout = 0x7f0a00ee;

    public static final int fragment_home_layout = 0x7f0a00ef;

    public static final int fragment_library_scroll_view = 0x7f0a00f0;

    public static final int fragment_likes_frame_layout = 0x7f0a00f1;

    public static final int fragment_playlist_frame_layout = 0x7f0a00f2;

    public static final int fragment_playlist_layout = 0x7f0a00f3;

    public static final int fragment_public_playlist_layout = 0x7f0a00f4;

    public static final int fullDuration = 0x7f0a00f6;

    public static final int history_songs_layout = 0x7f0a0103;

    public static final int imageButtonLike = 0x7f0a010e;

    public static final int imageButtonMaximize = 0x7f0a010f;

    public static final int imageButtonPlayPause = 0x7f0a0110;

    public static final int imageButtonRemove = 0x7f0a0111;

    public static final int imageButtonRepeat = 0x7f0a0112;

    public static final int imageButtonRewindBack = 0x7f0a0113;

    public static final int imageButtonRewindForward = 0x7f0a0114;

    public static final int imageButtonShuffle = 0x7f0a0115;

    public static final int imageView1 = 0x7f0a0116;

    public static final int imageView2 = 0x7f0a0117;

    public static final int imgButtonMore = 0x7f0a0118;

    public static final int infoImageView = 0x7f0a011c;

    public static final int lastname = 0x7f0a0128;

    public static final int liked_songs_layout = 0x7f0a012d;

    public static final int list_album_songs = 0x7f0a0132;

    public static final int list_albums = 0x7f0a0133;

    public static final int list_artist_albums = 0x7f0a0134;

    public static final int list_artist_most_popular_songs = 0x7f0a0135;

    public static final int list_artist_songs = 0x7f0a0136;

    public static final int list_artists = 0x7f0a0137;

    public static final int list_device_songs = 0x7f0a0138;

    public static final int list_history_songs = 0x7f0a0139;

    public static final int list_liked_songs = 0x7f0a013b;

    public static final int list_playlist_songs = 0x7f0a013c;

    public static final int list_playlists = 0x7f0a013d;

    public static final int list_recommended_artists = 0x7f0a013e;

    public static final int list_recommended_songs = 0x7f0a013f;

    public static final int list_searched_artists = 0x7f0a0140;

    public static final int list_searched_playlists = 0x7f0a0141;

    public static final int list_searched_songs = 0x7f0a0142;

    public static final int list_top_5_songs = 0x7f0a0143;

    public static final int minimizedSong = 0x7f0a0160;

    public static final int name = 0x7f0a0180;

    public static final int nameTextView = 0x7f0a0181;

    public static final int navView = 0x7f0a0182;

    public static final int nav_header_title = 0x7f0a0184;

    public static final int nav_logout = 0x7f0a0186;

    public static final int navbottom_device_music = 0x7f0a0187;

    public static final int navbottom_home = 0x7f0a0188;

    public static final int navbottom_library = 0x7f0a0189;

    public static final int navbottom_search = 0x7f0a018a;

    public static final int password = 0x7f0a01a9;

    public static final int password1 = 0x7f0a01aa;

    public static final int photo = 0x7f0a01b0;

    public static final int playlist_img1 = 0x7f0a01b2;

    public static final int playlist_img2 = 0x7f0a01b3;

    public static final int playlist_name = 0x7f0a01b4;

    public static final int playlist_text_view_public = 0x7f0a01b5;

    public static final int progressBar = 0x7f0a01b8;

    public static final int recommended_artists_layout = 0x7f0a01bd;

    public static final int recommended_songs_layout = 0x7f0a01be;

    public static final int repassword = 0x7f0a01c0;

    public static final int search = 0x7f0a01d3;

    public static final int slider = 0x7f0a01eb;

    public static final int swipe_refresh_layout = 0x7f0a020a;

    public static final int switchPublic = 0x7f0a020b;

    public static final int textView0 = 0x7f0a0225;

    public static final int textView1 = 0x7f0a0226;

    public static final int textView2 = 0x7f0a0227;

    public static final int textViewPosition = 0x7f0a0228;

    public static final int text_view_albums = 0x7f0a022c;

    public static final int text_view_most_popular = 0x7f0a022d;

    public static final int text_view_singles = 0x7f0a022e;

    public static final int text_view_songs_in_playlist = 0x7f0a022f;

    public static final int toolbar = 0x7f0a023b;

    public static final int toolbarBack = 0x7f0a023c;

    public static final int toolbarTitle = 0x7f0a023d;

    public static final int toolbar_layout = 0x7f0a023e;

    public static final int tvArtistsForYou = 0x7f0a024a;

    public static final int tvPopularAlbums = 0x7f0a024b;

    public static final int tvPopularArtists = 0x7f0a024c;

    public static final int tvPopularSongs = 0x7f0a024d;

    public static final int tvSongHistory = 0x7f0a024e;

    public static final int tvSongsForYou = 0x7f0a024f;

    public static final int username = 0x7f0a0255;

    public static final int username1 = 0x7f0a0256;

    public static final int webView = 0x7f0a025f;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_device_song_details = 0x7f0d001c;

    public static final int activity_help = 0x7f0d001d;

    public static final int activity_home = 0x7f0d001e;

    public static final int activity_login = 0x7f0d001f;

    public static final int activity_main = 0x7f0d0020;

    public static final int activity_song_details = 0x7f0d0021;

    public static final int custom_adapter = 0x7f0d0022;

    public static final int custom_adapter_with_listeners = 0x7f0d0023;

    public static final int custom_add_one_to_playlist_adapter = 0x7f0d0024;

    public static final int custom_add_to_playlist_adapter = 0x7f0d0025;

    public static final int custom_album_adapter = 0x7f0d0026;

    public static final int custom_artist_adapter = 0x7f0d0027;

    public static final int custom_big_card_adapter = 0x7f0d0028;

    public static final int custom_card_adapter = 0x7f0d0029;

    public static final int custom_device_adapter = 0x7f0d002a;

    public static final int custom_like_adapter = 0x7f0d002c;

    public static final int custom_playlist_adapter = 0x7f0d002d;

    public static final int custom_playlist_songs_adapter = 0x7f0d002e;

    public static final int custom_public_playlist_songs_adapter = 0x7f0d002f;

    public static final int custom_search_adapter = 0x7f0d0030;

    public static final int custom_search_artist_adapter = 0x7f0d0031;

    public static final int custom_search_playlist_adapter = 0x7f0d0032;

    public static final int fragment_album = 0x7f0d0042;

    public static final int fragment_artist = 0x7f0d0043;

    public static final int fragment_create_playlist = 0x7f0d0044;

    public static final int fragment_device_music = 0x7f0d0045;

    public static final int fragment_home = 0x7f0d0046;

    public static final int fragment_library = 0x7f0d0047;

    public static final int fragment_like = 0x7f0d0048;

    public static final int fragment_playlist = 0x7f0d0049;

    public static final int fragment_playlist_add_songs = 0x7f0d004a;

    public static final int fragment_public_playlist = 0x7f0d004b;

    public static final int fragment_search = 0x7f0d004c;

    public static final int main_toolbar = 0x7f0d0051;

    public static final int nav_header = 0x7f0d007e;

    public static final int playlists_popup = 0x7f0d0085;

    public static final int qr_generate_popup = 0x7f0d0086;

    public static final int qr_read_popup = 0x7f0d0087;

    public static final int song_details_popup = 0x7f0d008b;

    public static final int song_details_toolbar = 0x7f0d008c;
  }

  public static final class menu {
    private menu() {}

    public static final int bottomnav_menu = 0x7f0e0000;

    public static final int nav_menu = 0x7f0e0003;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0f0000;

    public static final int ic_launcher_round = 0x7f0f0001;

    public static final int orpheus_logo_mobile = 0x7f0f0002;

    public static final int orpheus_logo_mobile_adaptive_back = 0x7f0f0003;

    public static final int orpheus_logo_mobile_adaptive_fore = 0x7f0f0004;
  }

  public static final class string {
    private string() {}

    public static final int action_settings = 0x7f12001b;

    public static final int app_name = 0x7f12001d;

    public static final int close = 0x7f120027;

    public static final int hello_blank_fragment = 0x7f12002d;

    public static final int nav_header_desc = 0x7f120084;

    public static final int nav_header_subtitle = 0x7f120085;

    public static final int nav_header_title = 0x7f120086;

    public static final int navigation_drawer_close = 0x7f120087;

    public static final int navigation_drawer_open = 0x7f120088;

    public static final int open = 0x7f120089;

    public static final int title_activity_home = 0x7f120091;

    public static final int title_activity_pocetna = 0x7f120092;
  }

  public static final class style {
    private style() {}

    public static final int ArtistFragmentToolbar = 0x7f130008;

    public static final int My_TextAppearance_Toolbar_Collapsed = 0x7f130125;

    public static final int My_TextAppearance_Toolbar_Expanded = 0x7f130126;

    public static final int Theme_MuzickaAplikacija = 0x7f130260;

    public static final int Theme_MuzickaAplikacija_AppBarOverlay = 0x7f130261;

    public static final int Theme_MuzickaAplikacija_NoActionBar = 0x7f130262;

    public static final int Theme_MuzickaAplikacija_PopupOverlay = 0x7f130263;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f150000;

    public static final int data_extraction_rules = 0x7f150001;
  }
}
