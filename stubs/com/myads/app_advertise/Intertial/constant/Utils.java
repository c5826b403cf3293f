// Stand-in for the ad library's constants: where the ad configuration is fetched from. Both point at
// the ad-configuration stand-in on this machine (AdConfigServer); set them with the system
// properties ad.host / ad.config.url, or AdConfigServer.start sets them.
package com.myads.app_advertise.Intertial.constant;

public class Utils {
    public static String host = System.getProperty("ad.host", "localhost");
    public static String main_api_adver = System.getProperty("ad.config.url", "http://localhost:8089/ad_config.json");
}
