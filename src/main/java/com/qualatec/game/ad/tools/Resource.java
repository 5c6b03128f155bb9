/*
 * Looks up Android resource IDs by name at run time through Resources.getIdentifier, always scoped
 * to the context's own package, so code can reach views, layouts, drawables, colors, styles and
 * strings without compiled R constants. Each typed helper passes through getIdentifier. The
 * fixed-name helpers wrap the names the ad dialogs rely on, so a renamed resource shows up as a 0
 * ID rather than a compile error.
 */
package com.qualatec.game.ad.tools;

import android.content.Context;

public class Resource {

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id", context.getPackageName());
	}

	public static int getDrawable(Context context, String name) {
		return getIdentifier(context, name, "drawable", context.getPackageName());
	}

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout", context.getPackageName());
	}
	
	public static int getColor(Context context, String name) {
		return getIdentifier(context, name, "color", context.getPackageName());
	}
	
	public static int getStyle(Context context, String name) {
		return getIdentifier(context, name, "style", context.getPackageName());
	}

	/**
	 * Returns 0 for a null context or a null or empty name without querying; the framework lookup
	 * also gives 0 when no resource matches, so callers must treat 0 as not found.
	 */
	public static int getIdentifier(Context context, String name, String defType, String defPackage) {
		if (context == null || name == null || name.length() == 0) {
			return 0;
		}
		
		return context.getResources().getIdentifier(name, defType, defPackage);
	}

	public static int getDrawable_ic_launcher(Context context) {
		return getDrawable(context, "ic_launcher");
	}

	/**
	 * Looks the name up as a string resource and returns null rather than throwing when the ID is
	 * 0, such as for an unknown name; otherwise reads the text through that ID.
	 */
	public static String getString(Context context, String string) {
		int str = getIdentifier(context, string, "string", context.getPackageName());

		if (str == 0) {
			return null;
		}

		return context.getResources().getString(str);
	}

	public static int getId_screen_down(Context context) {
		return getId(context, "tw_ad_screen_down_btn");
	}

	public static int getId_screen_next(Context context) {
		return getId(context, "tw_ad_screen_next_btn");
	}

	public static int getId_tw_ad_screen_close_btn(Context context) {
		return getId(context, "tw_ad_screen_close_btn");
	}

	public static int getId_tw_ad_quitgame_cancel_btn(Context context) {
		return getId(context, "tw_ad_quitgame_cancel_btn");
	}

	public static int getId_tw_ad_quitgame_confirm_btn(Context context) {
		return getId(context, "tw_ad_quitgame_confirm_btn");
	}

	public static int getId_tw_ad_scrren_viewpager(Context context) {
		return getId(context, "tw_ad_scrren_viewpager");
	}

	public static int getId_tw_ad_scrren_image(Context context) {
		return getId(context, "tw_ad_scrren_image");
	}

	public static int getDrawable_tw_ad_default_logo(Context context) {
		return getDrawable(context, "tw_ad_default_logo");
	}

	public static int getLayout_tw_ad_screen_item_layout(Context context) {
		return getLayout(context, "tw_ad_screen_item_layout");
	}

	public static int getStyle_tw_ad_BaseDialog(Context context) {
		return getStyle(context, "tw_ad_BaseDialog");
	}

	public static int getLayout_screen_dialog(Context context) {
		return getLayout(context, "tw_ad_screen_dialog_layout");
	}
	
	public static int getLayout_quitgame_dialog(Context context){
		return getLayout(context, "tw_ad_quitgame_dialog_layout");
	}
	
}
