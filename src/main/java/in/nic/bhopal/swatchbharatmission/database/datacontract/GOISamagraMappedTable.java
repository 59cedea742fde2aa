/*
 * Defines a two-column link table between goi_id and family_id.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public class GOISamagraMappedTable {
    public  static final String TABLE_NAME= "goi_samagra_mapping";

    public static final String GOI_ID = "goi_id";
    public static final String FAMILY_ID = "family_id";

    /**
     * The composite key lets one goi_id map to several family_id values and the reverse, while a
     * repeated non-null pair is rejected.
     */
    public  static final String CREATE_TABLE =  "CREATE TABLE " + TABLE_NAME + "("
            + GOI_ID + " INTEGER, "
            + FAMILY_ID + " INTEGER, "

            + "PRIMARY KEY ( " +GOI_ID+", "
            +FAMILY_ID+" )"
            + ")";

}
