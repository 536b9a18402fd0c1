/*
 * Declares this package's C2D_MESSAGE permission name as a string constant.
 */
package com.pelvovex.muntakhabHadis;

// Firebase Notification
@SuppressWarnings("all")
public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.pelvovex.muntakhabHadis.permission.C2D_MESSAGE";
    }
}
