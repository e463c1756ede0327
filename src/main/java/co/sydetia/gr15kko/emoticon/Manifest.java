/*
 * Exposes a single permission name string as a compile-time constant.
 */
package co.sydetia.gr15kko.emoticon;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "co.sydetia.gr18free.tmoney.permission.C2D_MESSAGE";
    }
}
