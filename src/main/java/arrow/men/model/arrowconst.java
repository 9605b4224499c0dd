/*
 * Public, mutable static strings holding banner and interstitial ad unit IDs and a more-apps store
 * link.
 */
package arrow.men.model;

public class arrowconst {
	
	public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";
	public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID";
	
	public static String MORE_APPS_LINK = "https://play.google.com/store/apps/developer?id=Example+Developer";

}
