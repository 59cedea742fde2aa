/*
 * Room row in table SwachhagrahiVillageWard, also parsed by Gson, holding a village or ward id,
 * its name and the GPID it belongs to.
 */
package in.nic.bhopal.swatchbharatmission.database.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "SwachhagrahiVillageWard")
public class SwachhagrahiVillage {

    /**
     * Gson reads the id from VWID or Village_Id and writes it as VWID; the name follows the same
     * rule. The key is not generated, so it is the id from that JSON.
     */
    @Expose
    @PrimaryKey
    @SerializedName(alternate = "Village_Id", value = "VWID")
    @NonNull
    @ColumnInfo(name = "vwId")
    private int vid;

    @Expose
    @SerializedName(alternate = "Village_Name", value = "VWName")
    @ColumnInfo(name = "vwName")
    private String villageName;

    @Expose
    @SerializedName("GPID")
    @ColumnInfo(name = "GPID")
    private int gpId;

    @NonNull
    public int getVid() {
        return vid;
    }

    public void setVid(@NonNull int vid) {
        this.vid = vid;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public int getGpId() {
        return gpId;
    }

    public void setGpId(int gpId) {
        this.gpId = gpId;
    }

    /**
     * Returns only the name, so a default ArrayAdapter or any other display that uses toString
     * shows the village name.
     */
    @Override
    public String toString() {
        return villageName;
    }
}
