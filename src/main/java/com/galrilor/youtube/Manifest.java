/*
 * Holds the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.galrilor.youtube;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="net.renvato.android.streaming.permission.C2D_MESSAGE";
    }
}
