/*
 * Holds fixed settings for one deployment: company type, support contacts, country and locale,
 * legal page links and a banner flag. MenuService compares COMPANY_TYPE with GROCERYPORTAL to pick
 * its field exclusions. MENU_ACTIVE and MENU_ARCHIVE are boxed Booleans.
 */
package com.selnenix.evnelia.util;

import java.util.Locale;

public class Constants {

	public final static String COMPANY_TYPE  = "PORTAL";
	public final static String CALL_SUPPORT = "02000000000";
	public final static String EMAIL_SUPPORT = "info@takeaway-portal.example";
	public final static String COUNTRY_CODE = "gb";
	public final static int COUNTRY_ID = 7;
	public final static String DELIVERY_ZONE_TYPE = "CITYAREA";
	public final static int COMPANY_ID = 68;
	public final static String APP_NAME = "SAMPLE TAKEAWAY";
	public final static Locale LOCALE = new Locale("en", "GB");
	public final static String PRIVACY_POLICY = "http://www.takeaway-portal.example/privacypolicy";
	public final static String TERMS_AND_CONDITIONS = "http://www.takeaway-portal.example/termsandconditions";
	public final static boolean NO_BANNER_BOTTOM = false;

	public final static Boolean MENU_ACTIVE = true;
	public final static Boolean MENU_ARCHIVE = false;

}
