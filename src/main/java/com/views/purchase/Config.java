/*
 * Constant keys and product ids that the billing base class and the sale screen pass to the
 * billing processor, plus the class name the splash screen loads by reflection.
 */
package com.views.purchase;

public class Config {
    public static final String LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    public static final String MERCHANT_ID = null;
    public static final String MAIN_GAME_CLASS = "com.subwaydash.looneybug.bunnybug.looneytunesdashadventure.MainLooney";
    //Iap tra 1 lan
    public static final String PRODUCT_ID_IAP = "iap.bunnybug.19.99";
    public static final String PRODUCT_ID_IAP_2 = "iap.bunnybug.14.99";
    public static final String PRODUCT_ID_IAP_3 = "iap.bunnybug.9.99";
    public static final String PRODUCT_ID_IAP_4 = "iap.bunnybug.6.99";
    public static final String PRODUCT_ID_IAP_5 = "iap.bunnybug.4.99";

}
