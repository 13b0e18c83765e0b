/*
 * Single-method callback interface; onFinished takes no arguments and returns nothing.
 */
package com.hotel.tourway.callback;

public interface ResultCallback {
    public void onFinished();

}
