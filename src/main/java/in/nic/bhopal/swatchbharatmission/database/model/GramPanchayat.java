/*
 * Room entity for table Gram_Panchayat that holds a name keyed by the pair of JpID and gpId.
 */
package in.nic.bhopal.swatchbharatmission.database.model;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

/**
 * The key is the pair, so one gpId may appear under several JpID values, but the same pair cannot
 * be stored twice.
 */
@Entity(tableName = "Gram_Panchayat", primaryKeys = {"JpID", "gpId"})
public class GramPanchayat {

    @NonNull
    private int JpID;
    @NonNull
    private int gpId;

    private String gpName;

    @NonNull
    public int getJpID() {
        return JpID;
    }

    public void setJpID(@NonNull int jpID) {
        JpID = jpID;
    }

    @NonNull
    public int getGpId() {
        return gpId;
    }

    public void setGpId(@NonNull int gpId) {
        this.gpId = gpId;
    }

    public String getGpName() {
        return gpName;
    }

    public void setGpName(String gpName) {
        this.gpName = gpName;
    }
}
