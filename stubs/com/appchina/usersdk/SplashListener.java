/*
 * Stand-in for the AppChina account SDK (com.appchina.*); not the vendor's code.
 * Told when the splash has ended.
 */
package com.appchina.usersdk;

public interface SplashListener {
    void onAnimOver();
}
