package com.garretix.download;

public final class R {

	public static final class style {
		public static final int AppBaseTheme = 2131230731;
		public static final int AppTheme = 2131230885;
		public static final int bottomDilogText = 2131231075;
		public static final int dialog = 2131231078;
		public static final int singleText = 2131231085;
	}

	public static final class string {
		public static final int action_settings = 2131099681;
		public static final int app_name = 2131099684;
		public static final int down_toast_error = 2131099687;
		public static final int hello_world = 2131099689;
		public static final int later_button_content = 2131099690;
		public static final int no_need_hint = 2131099696;
		public static final int no_need_upload = 2131099697;
		public static final int notifaction_small_title = 2131099698;
		public static final int refuse_button_content = 2131099700;
		public static final int refuse_toast_content = 2131099701;
		public static final int start_progress_title = 2131099702;
		public static final int update_button_content = 2131099705;
		public static final int update_title = 2131099706;
		public static final int update_toast_content = 2131099707;
	}

	public static final class menu {
		public static final int main = 2131558400;
	}

	public static final class layout {
		public static final int activity_image = 2130968650;
		public static final int activity_main = 2130968651;
		public static final int vs_dialog = 2130968688;
		public static final int vs_dialog_item_content = 2130968689;
		public static final int vs_item_notification = 2130968690;
		public static final int win_toast = 2130968691;
		public static final int window_main = 2130968692;
		public static final int xh_bottom_dialog = 2130968693;
		public static final int xh_dialog = 2130968694;
		public static final int xh_hint_dialog = 2130968695;
		public static final int xh_loading_dialog = 2130968696;
	}

	public static final class id {
		public static final int action_settings = 2131427669;
		public static final int bottom_dialog_bottom = 2131427660;
		public static final int bottom_dialog_cancel = 2131427661;
		public static final int bottom_dialog_layout = 2131427658;
		public static final int bottom_dialog_top = 2131427659;
		public static final int button1 = 2131427585;
		public static final int button_1 = 2131427582;
		public static final int button_2 = 2131427583;
		public static final int button_3 = 2131427584;
		public static final int content = 2131427611;
		public static final int dialog_cancel = 2131427390;
		public static final int dialog_hint_icon = 2131427665;
		public static final int dialog_hint_message = 2131427666;
		public static final int dialog_message = 2131427388;
		public static final int dialog_negative = 2131427663;
		public static final int dialog_negative_line = 2131427662;
		public static final int dialog_sure = 2131427391;
		public static final int dialog_sure_line = 2131427664;
		public static final int dialog_title = 2131427387;
		public static final int image = 2131427521;
		public static final int iv1 = 2131427586;
		public static final int iv2 = 2131427587;
		public static final int iv3 = 2131427588;
		public static final int iv_icon = 2131427643;
		public static final int line_view = 2131427649;
		public static final int progressBar = 2131427656;
		public static final int title = 2131427506;
		public static final int tv_toast = 2131427657;
		public static final int vs_close_button = 2131427647;
		public static final int vs_dialog_hint = 2131427648;
		public static final int vs_item_content = 2131427655;
		public static final int vs_item_num = 2131427654;
		public static final int vs_ll_content = 2131427651;
		public static final int vs_must_up_message = 2131427652;
		public static final int vs_title = 2131427650;
		public static final int vs_true_button = 2131427653;
	}

	public static final class drawable {
		public static final int i_close = 2130837621;
		public static final int i_down = 2130837622;
		public static final int i_point = 2130837635;
		public static final int ic_launcher = 2130837645;
		public static final int mall_dialog_backgroup = 2130837660;
		public static final int round_circle10_00000000 = 2130837672;
		public static final int round_feb913 = 2130837673;
		public static final int round_ff533c = 2130837674;
		public static final int xh_lading_progressbar_style = 2130837685;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 2131165701;
		public static final int activity_vertical_margin = 2131165759;
	}
}
