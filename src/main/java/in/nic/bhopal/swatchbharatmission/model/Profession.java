/*
 * Occupation entry fixed at construction, made of an id and a name; toString returns the name, so
 * lists of professions display occupation names.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class Profession {

    private int occupationID;
    private String occupationName;

    public Profession(int occupationID, String occupationName) {
        this.occupationID = occupationID;
        this.occupationName = occupationName;
    }

    public int getOccupationID() {
        return occupationID;
    }

    public String getOccupationName() {
        return occupationName;
    }

    @Override
    public String toString() {
        return occupationName;
    }
}
