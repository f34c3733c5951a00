/*
 * Holds this package's custom C2D_MESSAGE permission name as a string constant.
 */
package tellanor.dakror.com.mymedicine5;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "tellanor.dakror.com.mymedicine5.permission.C2D_MESSAGE";
    }
}
