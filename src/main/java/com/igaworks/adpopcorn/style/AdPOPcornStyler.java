package com.igaworks.adpopcorn.style;

import android.app.Activity;

/**
 * The host app's design for the offerwall. The host sets these fields before it opens the
 * offerwall; a field left at its default keeps the SDK's own look (0 means no custom colour or
 * image).
 */
public class AdPOPcornStyler {

	public static class themeStyle {
		public static final int DEFAULT_THEME = 0;
		public static final int DEFAULT_REWARD_THEME = 0;
		public static final int DEFAULT_TEXT_THEME = 0;
		public static final int DEFAULT_REWARD_CHECK_THEME = 0;
		public static int themeColor = DEFAULT_THEME;
		public static int rewardThemeColor = DEFAULT_REWARD_THEME;
		public static int textThemeColor = DEFAULT_TEXT_THEME;
		public static int rewardCheckThemeColor = DEFAULT_REWARD_CHECK_THEME;
	}

	public static class offerwall {
		/** A Title of this value shows no title at all; "" shows the SDK's own. */
		public static final String OFFERWALL_NO_TITLE = "__NO_TITLE__";
		public static String Title = "";
		public static int TitleColor = 0;
		public static int BackgroundImage = 0;
		public static int CloseButtonImage = 0;
		public static int CSButtonImage = 0;
		public static int TitleLogoImage = 0;
		public static int TitleLogoLandscapeImage = 0;
		public static int leftPadding = 0;
		public static int topPadding = 0;
		public static int rightPadding = 0;
		public static int bottomPadding = 0;
		public static boolean enableBottomBar = true;
		public static boolean enableCustomPrivacyPolicy = false;
		public static String privacyPolicyKR = "";
		public static String privacyPolicyEN = "";
		public static String privacyPolicyJA = "";
		public static String privacyPolicyZH_CN = "";
		public static String privacyPolicyZH_TW = "";
	}

	public static class couponBox {
		public static final int BLUE_COUPONBOX = 0xff3d7fd9;
		public static int couponBoxColor = 0;
	}

	/**
	 * Makes the host's design safe to read for the offerwall being built: a title the host cleared
	 * reads as not set.
	 */
	public static void initCustomDesign(Activity activity) {
		if (offerwall.Title == null) offerwall.Title = "";
	}
}
