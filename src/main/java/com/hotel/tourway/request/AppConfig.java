/*
 * Supplies the app key as a fixed literal from one static getter.
 */
package com.hotel.tourway.request;

public class AppConfig {

    public static String getAppKey() {
        return "YOUR_APP_KEY";
    }

}
