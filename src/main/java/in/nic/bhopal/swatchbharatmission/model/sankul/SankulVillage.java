/*
 * Mutable village record with an id, the id of its gram panchayat and a stored position; toString
 * returns the village name, so spinners and lists of villages show names.
 */
package in.nic.bhopal.swatchbharatmission.model.sankul;

public class SankulVillage {

    private int vid;
    private int gpId;
    private String villageName;
    /**
     * Stored coordinates as doubles that default to 0.0 until they are set.
     */
    private double lat;
    private double lon;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getGpId() {
        return gpId;
    }

    public void setGpId(int gpId) {
        this.gpId = gpId;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    @Override
    public String toString() {
        return villageName;
    }
}
