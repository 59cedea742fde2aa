package in.nic.bhopal.swatchbharatmission.gps;

public class GPS {

    private static StringBuilder sb = new StringBuilder(20);

    /**
     * Returns the absolute value of a coordinate in the DMS (degrees, minutes and
     * seconds) rational format. For example, 1/1,10/1,30000/1000,
     */
    public static final String convert(double latitude) {
        synchronized (GPS.class) {
            sb.setLength(0);
            latitude = Math.abs(latitude);
            int degree = (int) latitude;
            latitude *= 60;
            latitude -= (degree * 60.0d);
            int minute = (int) latitude;
            latitude *= 60;
            latitude -= (minute * 60.0d);
            int second = (int) (latitude * 1000.0d);

            sb.append(degree);
            sb.append("/1,");
            sb.append(minute);
            sb.append("/1,");
            sb.append(second);
            sb.append("/1000,");
            return sb.toString();

        }
    }

    /**
     * Returns reference for latitude which is S or N.
     *
     * @param latitude
     * @return S or N
     */
    public static String latitudeRef(double latitude) {
        return latitude < 0.0d ? "S" : "N";
    }

    /**
     * Returns reference for longitude which is W or E.
     *
     * @param longitude
     * @return W or E
     */
    public static String longitudeRef(double longitude) {
        return longitude < 0.0d ? "W" : "E";
    }
}
