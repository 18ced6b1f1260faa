/*
 * Holds the custom permission name string for the Getui service.
 */
package com.dralavio.qmqj.android.xy;

public final class Manifest {
    public static final class permission {
        public static final String GetuiService = "getui.permission.GetuiService";
    }
}
