/*
 * Mutable record of one ill member of a household, holding the member's name, age, disease and
 * treatment cost as whole units, plus the row's own id and the id of the household it belongs to.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class IllMemberDetail {

    private int id;
    private int houseHoldId;
    private String memberName;
    private int age;
    private String diseaseName;
    private int treatmentCost;

    public IllMemberDetail() {
    }

    /**
     * Fills only the member's details; id and houseHoldId stay 0 until their setters run, so a
     * link to a household needs a separate setHouseHoldId call.
     */
    public IllMemberDetail(String memberName, int age, String diseaseName, int treatmentCost) {
        this.memberName = memberName;
        this.age = age;
        this.diseaseName = diseaseName;
        this.treatmentCost = treatmentCost;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHouseHoldId() {
        return houseHoldId;
    }

    public void setHouseHoldId(int houseHoldId) {
        this.houseHoldId = houseHoldId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public int getTreatmentCost() {
        return treatmentCost;
    }

    public void setTreatmentCost(int treatmentCost) {
        this.treatmentCost = treatmentCost;
    }
}
