/*
 * Holds a Swachhagrahi's profile summary, read from JSON through @SerializedName keys that match
 * the field spellings: two dates and four village counts. The counts are stored as sent, and
 * nothing ties the mapped, profiled, left and progress values together.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.SerializedName;

public class SwachhagrahiProfile {

    /**
     * The dates are kept as String, so whatever format the JSON uses passes through unparsed and
     * unvalidated; a missing key leaves the field null.
     */
    @SerializedName("WorkOrderDate")
    private String WorkOrderDate;

    @SerializedName("FirstActivityDate")
    private String FirstActivityDate;

    @SerializedName("MappedVillage")
    private int MappedVillage;

    @SerializedName("VillageProfile")
    private int VillageProfile;

    @SerializedName("LeftVillageProfile")
    private int LeftVillageProfile;

    /**
     * When the key is absent from the JSON this reads 0, the same as a real zero, so the two cases
     * cannot be told apart.
     */
    @SerializedName("VillageProgress")
    private int VillageProgress;

    //************************ getters and setters *********************//

    public String getWorkOrderDate() {
        return WorkOrderDate;
    }

    public void setWorkOrderDate(String workOrderDate) {
        WorkOrderDate = workOrderDate;
    }

    public String getFirstActivityDate() {
        return FirstActivityDate;
    }

    public void setFirstActivityDate(String firstActivityDate) {
        FirstActivityDate = firstActivityDate;
    }

    public int getMappedVillage() {
        return MappedVillage;
    }

    public void setMappedVillage(int mappedVillage) {
        MappedVillage = mappedVillage;
    }

    public int getVillageProfile() {
        return VillageProfile;
    }

    public void setVillageProfile(int villageProfile) {
        VillageProfile = villageProfile;
    }

    public int getLeftVillageProfile() {
        return LeftVillageProfile;
    }

    public void setLeftVillageProfile(int leftVillageProfile) {
        LeftVillageProfile = leftVillageProfile;
    }

    public int getVillageProgress() {
        return VillageProgress;
    }

    public void setVillageProgress(int villageProgress) {
        VillageProgress = villageProgress;
    }
}
