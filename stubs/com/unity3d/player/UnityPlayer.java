/*
 * Stand-in for the Unity engine's UnityPlayer (the host program that loads this plug-in); not
 * Unity's code. It keeps the activity Unity runs in, prints each message sent to the game's
 * scripts on one line and keeps the messages for a reader.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String gameObject, String method, String msg) {
        String line = gameObject + "." + method + " " + msg;
        synchronized (messages) {
            messages.add(line);
        }
        System.out.println("UnitySendMessage " + line);
    }
}
