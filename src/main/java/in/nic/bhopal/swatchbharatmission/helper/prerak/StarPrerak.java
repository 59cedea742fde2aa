/*
 * Holds a prerak's ID, the four r-prefixed and two w-prefixed location fields, a name, designation
 * and mobile, and personal and bank details. prerakID, ifsc, account, gender, age and jDate have
 * setters but no getters. So of its data, this class gives back only the location fields, name,
 * designation and mobile.
 */
package in.nic.bhopal.swatchbharatmission.helper.prerak;

/**
 * A star prerak mapped to a BDO, as read from the MapSpecialPrerakWithBDO reply.
 */
public class StarPrerak {

    /**
     * Write-only here. It stays 0 until setPrerakID runs.
     */
    private int prerakID;
    private String rDistrict;
    private String rLB;
    private String rGP;
    private String rVW;
    private String wD;
    private String wLB;
    private String name;
    private String designation;
    private String ifsc;
    private String account;
    private String gender;
    /**
     * Stays 0 if never set.
     */
    private int age;
    private String mobile;
    /**
     * Kept as a raw string, with no parsing.
     */
    private String jDate;

    public void setPrerakID(int prerakID) {
        this.prerakID = prerakID;
    }

    public String getrDistrict() {
        return rDistrict;
    }

    public void setrDistrict(String rDistrict) {
        this.rDistrict = rDistrict;
    }

    public String getrLB() {
        return rLB;
    }

    public void setrLB(String rLB) {
        this.rLB = rLB;
    }

    public String getrGP() {
        return rGP;
    }

    public void setrGP(String rGP) {
        this.rGP = rGP;
    }

    public String getrVW() {
        return rVW;
    }

    public void setrVW(String rVW) {
        this.rVW = rVW;
    }

    public String getwD() {
        return wD;
    }

    public void setwD(String wD) {
        this.wD = wD;
    }

    public String getwLB() {
        return wLB;
    }

    public void setwLB(String wLB) {
        this.wLB = wLB;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setjDate(String jDate) {
        this.jDate = jDate;
    }
}
