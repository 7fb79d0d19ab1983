package com.dorvolin.rss.raktdut;

/**
 * Holds the permission name string used to receive C2DM messages.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission Required to be able to receive messages from C2DM.
         *
         */
        public static final String C2D_MESSAGE = "com.dorvolin.rss.raktdut.permission.C2D_MESSAGE";
    }
}
