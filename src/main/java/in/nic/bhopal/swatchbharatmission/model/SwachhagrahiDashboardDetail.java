/*
 * Holds dashboard counters as plain ints that Gson fills from JSON, each field bound by
 * @SerializedName to a key spelled the same way. The counters come in groups of total, done, left
 * and progress for institutes, toilets and LOBs, plus Nigrani Samiti and activity counts. Nothing
 * here computes one counter from another or checks them against each other. Left and progress
 * values are stored exactly as received, so a mismatch between a total and its remainder passes
 * through unchanged.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.SerializedName;

public class SwachhagrahiDashboardDetail {

    /**
     * The key string, not the Java field name, decides the JSON match, so renaming a field is
     * harmless while changing the string breaks parsing of that counter.
     */
    @SerializedName("TotalRegisteredInstitute")
    private int TotalRegisteredInstitute;

    @SerializedName("TotalLockedInstitute")
    private int TotalLockedInstitute;

    @SerializedName("LeftRegisteredInstitute")
    private int LeftRegisteredInstitute;

    /**
     * Progress is an int, so the value sent must be a whole number; a fractional JSON value such
     * as 45.5 makes Gson fail with a syntax error rather than round it.
     */
    @SerializedName("InstituteProgress")
    private int InstituteProgress;

    /**
     * The toilet re-verification counters follow the same allocated, done, left and progress
     * pattern as the institute group above, and are just as unchecked.
     */
    @SerializedName("AllocatedToiletsForReVerified")
    private int AllocatedToiletsForReVerified;

    @SerializedName("ToiletsReVerified")
    private int ToiletsReVerified;

    @SerializedName("LeftReVerifiedToilets")
    private int LeftReVerifiedToilets;

    @SerializedName("ToiletProgress")
    private int ToiletProgress;

    /**
     * An absent key leaves its field at 0, because Gson only assigns fields whose keys appear; a
     * response without TotalLOBsIdentified, for example, makes getTotalLOBsIdentified return 0.
     */
    @SerializedName("TotalLOBsAsPerVillageMap")
    private int TotalLOBsAsPerVillageMap;

    @SerializedName("TotalLOBsIdentified")
    private int TotalLOBsIdentified;

    @SerializedName("LeftLOBsAsPerVillageMap")
    private int LeftLOBsAsPerVillageMap;

    @SerializedName("LOBsProgress")
    private int LOBsProgress;

    @SerializedName("RegisteredNigraniSamiti")
    private int RegisteredNigraniSamiti;

    @SerializedName("NigraniSamitiWhoseMembersRegistered")
    private int NigraniSamitiWhoseMembersRegistered;

    @SerializedName("LeftActivity")
    private int LeftActivity;

    @SerializedName("AbhipreranActivityByNigraniSamiti")
    private int AbhipreranActivityByNigraniSamiti;

    @SerializedName("AbhipreranActivityBySwachhagrihi")
    private int AbhipreranActivityBySwachhagrihi;

    /**
     * TotalActivity is stored as sent; the class does not add the two Abhipreran activity counts
     * to form it.
     */
    @SerializedName("TotalActivity")
    private int TotalActivity;

    //***************** getters and setters *******************/
    public int getTotalRegisteredInstitute() {
        return TotalRegisteredInstitute;
    }

    public void setTotalRegisteredInstitute(int totalRegisteredInstitute) {
        TotalRegisteredInstitute = totalRegisteredInstitute;
    }

    public int getTotalLockedInstitute() {
        return TotalLockedInstitute;
    }

    public void setTotalLockedInstitute(int totalLockedInstitute) {
        TotalLockedInstitute = totalLockedInstitute;
    }

    public int getLeftRegisteredInstitute() {
        return LeftRegisteredInstitute;
    }

    public void setLeftRegisteredInstitute(int leftRegisteredInstitute) {
        LeftRegisteredInstitute = leftRegisteredInstitute;
    }

    public int getInstituteProgress() {
        return InstituteProgress;
    }

    public void setInstituteProgress(int instituteProgress) {
        InstituteProgress = instituteProgress;
    }

    public int getAllocatedToiletsForReVerified() {
        return AllocatedToiletsForReVerified;
    }

    public void setAllocatedToiletsForReVerified(int allocatedToiletsForReVerified) {
        AllocatedToiletsForReVerified = allocatedToiletsForReVerified;
    }

    public int getToiletsReVerified() {
        return ToiletsReVerified;
    }

    public void setToiletsReVerified(int toiletsReVerified) {
        ToiletsReVerified = toiletsReVerified;
    }

    public int getLeftReVerifiedToilets() {
        return LeftReVerifiedToilets;
    }

    public void setLeftReVerifiedToilets(int leftReVerifiedToilets) {
        LeftReVerifiedToilets = leftReVerifiedToilets;
    }

    public int getToiletProgress() {
        return ToiletProgress;
    }

    public void setToiletProgress(int toiletProgress) {
        ToiletProgress = toiletProgress;
    }

    public int getTotalLOBsAsPerVillageMap() {
        return TotalLOBsAsPerVillageMap;
    }

    public void setTotalLOBsAsPerVillageMap(int totalLOBsAsPerVillageMap) {
        TotalLOBsAsPerVillageMap = totalLOBsAsPerVillageMap;
    }

    public int getTotalLOBsIdentified() {
        return TotalLOBsIdentified;
    }

    public void setTotalLOBsIdentified(int totalLOBsIdentified) {
        TotalLOBsIdentified = totalLOBsIdentified;
    }

    public int getLeftLOBsAsPerVillageMap() {
        return LeftLOBsAsPerVillageMap;
    }

    public void setLeftLOBsAsPerVillageMap(int leftLOBsAsPerVillageMap) {
        LeftLOBsAsPerVillageMap = leftLOBsAsPerVillageMap;
    }

    public int getLOBsProgress() {
        return LOBsProgress;
    }

    /**
     * The parameter has exactly the field's spelling, so this. is required here; the other setters
     * can assign bare because their lowercase parameters differ from the capitalised fields.
     */
    public void setLOBsProgress(int LOBsProgress) {
        this.LOBsProgress = LOBsProgress;
    }

    public int getRegisteredNigraniSamiti() {
        return RegisteredNigraniSamiti;
    }

    public void setRegisteredNigraniSamiti(int registeredNigraniSamiti) {
        RegisteredNigraniSamiti = registeredNigraniSamiti;
    }

    public int getNigraniSamitiWhoseMembersRegistered() {
        return NigraniSamitiWhoseMembersRegistered;
    }

    public void setNigraniSamitiWhoseMembersRegistered(int nigraniSamitiWhoseMembersRegistered) {
        NigraniSamitiWhoseMembersRegistered = nigraniSamitiWhoseMembersRegistered;
    }

    public int getLeftActivity() {
        return LeftActivity;
    }

    public void setLeftActivity(int leftActivity) {
        LeftActivity = leftActivity;
    }

    public int getAbhipreranActivityByNigraniSamiti() {
        return AbhipreranActivityByNigraniSamiti;
    }

    public void setAbhipreranActivityByNigraniSamiti(int abhipreranActivityByNigraniSamiti) {
        AbhipreranActivityByNigraniSamiti = abhipreranActivityByNigraniSamiti;
    }

    public int getAbhipreranActivityBySwachhagrihi() {
        return AbhipreranActivityBySwachhagrihi;
    }

    public void setAbhipreranActivityBySwachhagrihi(int abhipreranActivityBySwachhagrihi) {
        AbhipreranActivityBySwachhagrihi = abhipreranActivityBySwachhagrihi;
    }

    public int getTotalActivity() {
        return TotalActivity;
    }

    public void setTotalActivity(int totalActivity) {
        TotalActivity = totalActivity;
    }
}
