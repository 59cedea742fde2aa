/*
 * Wraps Android's distance calculation and converts its metre result to kilometres.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import android.location.Location;

public class LocationUtil {

    /**
     * Distance between two points in kilometres.
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        // distanceBetween writes metres into results[0]. For example, 1500 m comes back as 1.5 km.
        return results[0] / 1000.0;
    }
}
