/*
 * Stand-in for the AppChina account SDK (com.appchina.*); not the vendor's code.
 * An error passed to CallBackListener.onError; the stand-in never sends one.
 */
package com.appchina.model;

public class ErrorMsg {
}
