/*
 * Room entity for a name keyed by JpID together with districtId; no tableName is given, so Room
 * names the table after the class, JanpadPanchayat.
 */
package in.nic.bhopal.swatchbharatmission.database.model;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

/**
 * The pair forms the key, so one JpID listed under two districtIds gives two distinct rows.
 */
@Entity(primaryKeys = {"JpID", "districtId"})
public class JanpadPanchayat {

    @NonNull
    private int JpID;
    @NonNull
    private int districtId;

    private String JpName;

    @NonNull
    public int getJpID() {
        return JpID;
    }

    public void setJpID(@NonNull int jpID) {
        JpID = jpID;
    }

    @NonNull
    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(@NonNull int districtId) {
        this.districtId = districtId;
    }

    public String getJpName() {
        return JpName;
    }

    public void setJpName(String jpName) {
        JpName = jpName;
    }
}
