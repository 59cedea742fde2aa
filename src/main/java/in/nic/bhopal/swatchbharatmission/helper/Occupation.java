/*
 * Holds one occupation choice as an ID and a name. toString gives the name, so a list or spinner
 * shows the names.
 */
package in.nic.bhopal.swatchbharatmission.helper;

public class Occupation {

    private int occupationID;
    private String occupationName;

    public int getOccupationID() {
        return occupationID;
    }

    public void setOccupationID(int occupationID) {
        this.occupationID = occupationID;
    }

    public String getOccupationName() {
        return occupationName;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    @Override
    public String toString() {
        return occupationName;
    }
}
