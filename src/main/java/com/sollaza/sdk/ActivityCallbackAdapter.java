/*
 * Base callback with an empty onDestroy; ASCSDK.onDestroy calls the registered one, if there is
 * one.
 */
package com.sollaza.sdk;

public class ActivityCallbackAdapter {

    public void onDestroy(){
    }
}
