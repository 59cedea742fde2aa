/*
 * Holds the column names and CREATE_TABLE for a sankul's verification result for a whole village.
 * Is_Agree holds the outcome and remark_on_disagree is optional text.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract.sankul;

public abstract class SankulVillageSanitationVerificationTable {
    public static final String TABLE_NAME="sankul_village_sanitation_verification";
    public static final String sankulId="sankulId";
    public static final String villageId="villageId";
    public static final String Is_Agree="Is_Agree";
    public static final String remark_on_disagree="remark_on_disagree";
    public static final String IMEI="IMEI";
    public static final String IP_Address="IP_Address";
    public static final String Crud_By="Crud_By";
    public static final String Insert_On="Insert_On";
    public static final String Is_Uploaded="Is_Uploaded";
    /**
     * The key is only sankulId and villageId, so each sankul records at most one result per
     * village. A second insert for, say, sankul 4 and village 19 fails rather than adding another
     * row.
     */
    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("
            +sankulId +" INTEGER NOT NULL, "
            +villageId+" INTEGER NOT NULL, "
            +Is_Agree+" BOOLEAN NOT NULL, "
            +remark_on_disagree+" TEXT, "
            +IMEI+" TEXT NOT NULL, "
            +IP_Address+" TEXT NOT NULL, "
            +Crud_By+" TEXT NOT NULL, "
            +Insert_On+" INTEGER NOT NULL, "
            +Is_Uploaded+" BOOLEAN NOT NULL, "
            + " PRIMARY KEY ( "+sankulId +" , " +villageId+" ) "
            +")";
}
