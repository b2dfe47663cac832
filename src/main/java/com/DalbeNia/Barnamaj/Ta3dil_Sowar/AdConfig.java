package com.DalbeNia.Barnamaj.Ta3dil_Sowar;

/**
 * This class consists of all the admob credentials and its configurations
 * this is for your reference.
 */

public class AdConfig {

	//Set this property to true if you want to show ads in your app.
	public static  boolean adsEnabled = true;

	//Set this to; <admob> OR <facebook> for Facebook ads.
	public static  String adNetwork =  "admob";

	//This is the ID of the banner ad unit.
    public static  String bannerAdUnitId =  "ca-app-pub-0000000000000000/0000000000";

	//This is the ID of the interstitial which will show up on the splash.
	public static  String interstitialAdUnitId =  "ca-app-pub-0000000000000000/1111111111";

	/**
	 * Holds the same value as bannerAdUnitId.
	 */
	public static  String backupAdUnitId =  "ca-app-pub-0000000000000000/0000000000";

	//Extra ad configs.
	public static  String secondaryAdId = "";
	/**
	 * Empty strings, so callers must not treat these as ready ad IDs.
	 */
	public static  String tertiaryAdId = "";

	/**
	 * Returns the current static field, which any class can change at runtime.
	 */
	public static String getBannerAdUnitId() {
		return bannerAdUnitId;
	}


	public static String getInterstitialAdUnitId() {
		return interstitialAdUnitId;
	}


	public static String getBackupAdUnitId() {
		return backupAdUnitId;
	}



}
