/*
 * Exposes one custom permission name as a compile-time string constant, nested under a permission
 * holder class.
 */
package com.vn.talvevio;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.alvelix.slauncher.permission.C2D_MESSAGE";
    }
}
