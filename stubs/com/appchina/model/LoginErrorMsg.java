/*
 * Stand-in for the AppChina account SDK (com.appchina.*); not the vendor's code.
 * A sign-in error passed to CallBackListener.onLoginError; the stand-in never sends one.
 */
package com.appchina.model;

public class LoginErrorMsg {
}
