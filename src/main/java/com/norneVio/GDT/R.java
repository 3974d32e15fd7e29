package com.norneVio.GDT;

public final class R {

	public static final class styleable {
	}

	public static final class id {

		public static final int app_category_size = 0x700A0002;
		public static final int ad_info_container = 0x700A0001;
		public static final int skip_view = 0x700A0056;
		public static final int btn_download = 0x700A000C;
		public static final int text_title = 0x700A005E;
		public static final int text_desc = 0x700A005C;
		public static final int img_poster = 0x700A002B;
		public static final int img_logo = 0x700A0029;

		public static final int splash_container = 0x700A0059;
		public static final int gdt_media_view = 0x700A0023;
		public static final int text_count_down = 0x700A005B;
		public static final int img_1 = 0x700A0026;
		public static final int img_2 = 0x700A0027;
		public static final int img_3 = 0x700A0028;

		public static final int fload_id = 0x700A0022;
		public static final int img_state_id = 0x700A002C;
		public static final int tv_state_id = 0x700A006E;
		public static final int h_button_state = 0x700A0024;

		public static final int label_app_name = 0x700A003B;
		public static final int text_load_result = 0x700A005D;
		public static final int native_3img = 0x700A003D;
		public static final int native_3img_desc = 0x700A003F;
		public static final int native_3img_title = 0x700A0040;
		public static final int native_3img_ad_container = 0x700A003E;
		public static final int root = 0x700A0054;
		public static final int h_ratingbar = 0x700A0025;
		public static final int divid_line_id = 0x700A0017;
		public static final int resource_icon_id = 0x700A004D;
		public static final int custom_container = 0x700A0012;

		public static final int label_detail_id = 0x7F0B00B6;
		public static final int resource_icon = 0x700A004C;
	}

	public static final class style {

		public static final int AppBaseTheme = 0x7F08000B;

		public static final int AppTheme = 0x7F0800AE;

		public static final int appRatingBarSmall = 0x7F080177;
		
		public static final int NativeExpressDialog = 0x70090000;

        public static final int ResourceDetailsLabel = 0x70090003;

        public static final int ResourceDetailsLabel_Large = 0x70090004;

        public static final int ResourceDetailsLabel_Small = 0x70090005;

        public static final int ResourceStateButton = 0x70090006;
	}

	public static final class xml {

		public static final int gdt_provider_paths = 0x70080002;
	}

	public static final class color {

		public static final int color_selector = 0x7F0A001B;
		public static final int resource_item_title_color = 0x7F0A004F;
		public static final int gdt_resource_item_other_selector = 0x7006000F;
		public static final int gdt_resource_item_title_selector = 0x70060010;
		public static final int white = 0x7F0A0071;
		public static final int text_small = 0x7F0A0063;
	}

	public static final class dimen {

		public static final int activity_horizontal_margin = 0x7F07004E;
		public static final int activity_vertical_margin = 0x7F07004F;
	}

	public static final class drawable {

		public static final int background_circle = 0x70030002;

		public static final int gdt_list_item_selector = 0x70030026;

		public static final int bg_splash_vigame_1 = 0x70030006;
		public static final int gdt_free_download_icon = 0x70030016;
		public static final int gdt_install_icon = 0x70030024;
		public static final int gdt_installed_icon = 0x70030025;
		public static final int gdt_logo = 0x70030027;
		public static final int gdt_rate_star_small_half = 0x70030028;
		public static final int gdt_rate_star_small_off = 0x70030029;
		public static final int gdt_rate_star_small_on = 0x7003002A;
		public static final int gdt_software_icon_bg = 0x7003002B;
		public static final int gdt_update_icon = 0x7003002C;
		public static final int guanggao_logo = 0x7003002D;
		public static final int gdt_ic_play = 0x7003001D;
		public static final int gdt_ic_pause = 0x7003001C;
		public static final int gdt_ic_replay = 0x7003001F;
		public static final int gdt_ic_volume_off = 0x70030022;
		public static final int gdt_ic_volume_on = 0x70030023;
		public static final int gdt_ic_enter_fullscreen = 0x7003001A;
		public static final int gdt_ic_exit_fullscreen = 0x7003001B;
		public static final int gdt_ic_back = 0x70030017;
		public static final int gdt_ic_browse = 0x70030018;
		public static final int gdt_ic_download = 0x70030019;
		public static final int gdt_ic_progress_thumb_normal = 0x7003001E;
		public static final int gdt_ic_seekbar_progress = 0x70030021;
		public static final int gdt_ic_seekbar_background = 0x70030020;

		public static final int gdt_app_ratingbar_small_layer = 0x70030014;
		public static final int gdt_divid_line = 0x70030015;
	}

	public static final class layout {

		public static final int activity_native_video_demo = 0x70020001;
		public static final int gdt_resource_common_item = 0x7002000A;
		public static final int gdt_activity_splash = 0x70020009;
	}
}
