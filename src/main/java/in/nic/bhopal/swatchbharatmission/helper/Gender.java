/*
 * Holds one gender choice as a numeric ID and a name. toString returns the name, so a list or
 * spinner of these shows the names.
 */
package in.nic.bhopal.swatchbharatmission.helper;

public class Gender {

    private int genderID;
    private String genderName;

    public int getGenderID() {
        return genderID;
    }

    public void setGenderID(int genderID) {
        this.genderID = genderID;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    @Override
    public String toString() {
        return genderName;
    }
}
