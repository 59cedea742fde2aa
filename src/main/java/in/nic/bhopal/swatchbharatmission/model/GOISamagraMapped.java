/*
 * Pairs a goiId with a familyId as ints. The only constructor requires both, though the setters
 * can change either afterwards.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class GOISamagraMapped {
    private int goiId;

     public GOISamagraMapped(int goiId, int familyId) {
        this.goiId = goiId;
        this.familyId = familyId;
    }



    public int getGoiId() {
        return goiId;
    }



    public void setGoiId(int goiId) {
        this.goiId = goiId;
    }



    public int getFamilyId() {
        return familyId;
    }



    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }



    private int familyId;
}
