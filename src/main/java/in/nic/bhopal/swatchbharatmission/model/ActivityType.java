/*
 * Models an activity type or sub-activity type that Gson fills from JSON; toString gives just its
 * display name. typeId and typeName each accept two JSON keys, so the same class can read both
 * type and sub-type payloads. categoryId and parentActivityId have no annotations, so Gson maps
 * them only by their Java names and skips them when it requires @Expose.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityType {

    /**
     * When reading, Gson accepts either TypeId or SubActivityTypeId; when writing, it emits
     * TypeId.
     */
    @SerializedName(alternate = "SubActivityTypeId", value = "TypeId")
    @Expose
    private int typeId;

    @SerializedName(alternate = "SubActivityTypeName", value = "TypeName")
    @Expose
    private String typeName;
    private int categoryId;
    @SerializedName("Sub_Activity_Label")
    @Expose
    private String subActivityLabel;
    @SerializedName("has_subactivity")
    @Expose
    private boolean hasSubactivity;
    private int parentActivityId;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public boolean getHasSubactivity() {
        return hasSubactivity;
    }

    public void setHasSubactivity(boolean hasSubactivity) {
        this.hasSubactivity = hasSubactivity;

    }

    public String getSubActivityLabel() {
        return subActivityLabel;
    }

    public void setSubActivityLabel(String subActivityLabel) {
        this.subActivityLabel = subActivityLabel;
    }

    /**
     * getHasSubactivity and this getter both read the same hasSubactivity field.
     */
    public boolean isHasSubactivity() {
        return hasSubactivity;
    }

    public int getParentActivityId() {
        return parentActivityId;
    }

    public void setParentActivityId(int parentActivityId) {
        this.parentActivityId = parentActivityId;
    }
    @Override
    public String toString() {
        // Returns null when typeName was never set.
        return typeName;
    }

}
