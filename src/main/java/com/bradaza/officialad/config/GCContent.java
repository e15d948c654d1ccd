/*
 * Holds the advertiser key strings and the per-advertiser ad unit IDs as mutable static fields, so
 * one copy is shared across the whole process. The IDs start empty and are filled in by
 * GCAdImplements when show or preload calls arrive for a matching advertiser key.
 */
package com.bradaza.officialad.config;

public class GCContent {

    /*====================================广点通参数信息===========================================*/

    public static String ADVERTISER_GDT = "guangdiantong";

    /**
     * Empty until a splash or reward call for this advertiser key stores an ID here.
     */
    public static String gdtAdBannerID = "";
    public static String gdtAdSplashID = "";
    public static String gdtAdInterstitialID = "";
    public static String gdtAdRewardID = "";

    /*====================================穿山甲参数信息===========================================*/

    public static String ADVERTISER_CSJ = "chuanshanjia";

    public static String csjAdBannerID = "";
    public static String csjAdSplashID = "";
    public static String csjAdInterstitialID = "";
    public static String csjAdRewardID = "";

    /*====================================topOn参数信息===========================================*/

    public static String ADVERTISER_TOPON = "topon";

    /**
     * Starts empty.
     */
    public static String topOnAdRewardID = "";

    /*====================================toBid参数信息===========================================*/

    public static String ADVERTISER_TOBID = "tobid";

    /**
     * Written by the tobid preload and show paths before TobidRewardVideo is called.
     */
    public static String toBidAdRewardID = "";

    /*====================================momoyu参数信息===========================================*/

    public static String ADVERTISER_MOMOYU = "momoyu";

}
