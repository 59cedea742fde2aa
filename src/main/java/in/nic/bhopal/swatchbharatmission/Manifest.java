/*
 * Holds the application's C2D_MESSAGE permission name as a string constant.
 */
package in.nic.bhopal.swatchbharatmission;

public final class Manifest {
    public  static final class permission {
        public static final String C2D_MESSAGE = "in.nic.bhopal.swatchbharatmission.permission.C2D_MESSAGE";
    }
}
