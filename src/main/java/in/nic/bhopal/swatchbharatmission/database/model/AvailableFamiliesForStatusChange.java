/*
 * Describes one Room row in table familiesAvailableForStatusChange. The row pairs a family's two
 * identifiers with a text copy of the family and two progress flags, isUploaded and isInspected,
 * which stay false until their setters are called.
 */
package in.nic.bhopal.swatchbharatmission.database.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "familiesAvailableForStatusChange")
public class AvailableFamiliesForStatusChange {

    /**
     * Room assigns this key on insert because autoGenerate is set. An id left at 0 counts as
     * unset, so Room creates a fresh row instead of overwriting one.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    private int id;

    private int GoiId;
    private int familyId;
    private boolean isUploaded;
    private boolean isInspected;
    private String FamilyJson;

    @NonNull
    public int getId() {
        return id;
    }

    public void setId(@NonNull int id) {
        this.id = id;
    }

    public int getGoiId() {
        return GoiId;
    }

    public void setGoiId(int goiId) {
        GoiId = goiId;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public boolean isInspected() {
        return isInspected;
    }

    public void setInspected(boolean inspected) {
        isInspected = inspected;
    }

    public String getFamilyJson() {
        return FamilyJson;
    }

    public void setFamilyJson(String familyJson) {
        FamilyJson = familyJson;
    }
}
