/*
 * Exposes a permission name as a compile-time string constant.
 */
package com.meltano.tim.mrnomgame;

public final class Manifest {
    public static final class permission {
        /**
         * Being a static final literal, it is inlined at each use.
         */
        public static final String C2D_MESSAGE="com.example.devname.mrnomgame.permission.C2D_MESSAGE";
    }
}
