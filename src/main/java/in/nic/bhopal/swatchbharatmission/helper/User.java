/*
 * Holds the signed-in user's details: authentication flag, role, office and district IDs, display
 * name, working district and local body, and registration IDs. It implements Serializable, so it
 * can be written with Java serialization, for example as an Intent extra. Each field is a String,
 * int or boolean, and is carried along when the object is serialized.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * The setter is setIsAuthenticated while the getter is isAuthenticated. The flag defaults to
     * false.
     */
    private boolean authenticated;
    private String userName;
    private String userId;
    private String role;
    private String districtId;
    private String officeTypeId;
    private String officeId;
    private String employeeId;
    /**
     * stateId and message have setters but no getters, so nothing in this class reads them back.
     */
    private String stateId;
    private String message;
    /**
     * The name meant for display, kept apart from userName.
     */
    private String displayName;
    private String workingDID;
    private String workingLBID;
    /**
     * Kept as a String, while registerSwachhataMitraID below is an int that stays 0 until set.
     */
    private String registerSwachhaGrihiID;
    private int registerSwachhataMitraID;

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setIsAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getOfficeTypeId() {
        return officeTypeId;
    }

    public void setOfficeTypeId(String officeTypeId) {
        this.officeTypeId = officeTypeId;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getWorkingDID() {
        return workingDID;
    }

    public void setWorkingDID(String workingDID) {
        this.workingDID = workingDID;
    }

    public String getWorkingLBID() {
        return workingLBID;
    }

    public void setWorkingLBID(String workingLBID) {
        this.workingLBID = workingLBID;
    }

    public String getRegisterSwachhaGrihiID() {
        return registerSwachhaGrihiID;
    }

    public void setRegisterSwachhaGrihiID(String registerSwachhaGrihiID) {
        this.registerSwachhaGrihiID = registerSwachhaGrihiID;
    }

    public int getRegisterSwachhataMitraID() {
        return registerSwachhataMitraID;
    }

    public void setRegisterSwachhataMitraID(int registerSwachhataMitraID) {
        this.registerSwachhataMitraID = registerSwachhataMitraID;
    }
}
