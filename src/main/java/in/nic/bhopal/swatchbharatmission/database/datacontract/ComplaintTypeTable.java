/*
 * Names the complaint-type lookup table and its two columns, and builds its schema.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class ComplaintTypeTable {
    public static final String TABLE_NAME = "swachagrahi_complaint_type";
    public static final String ID = "CTID";
    public static final String Name = "ComplaintType";
    /**
     * Evaluates to "CREATE TABLE swachagrahi_complaint_type(CTID INTEGER PRIMARY KEY,
     * ComplaintType TEXT )".
     */
    public static final String CREATE_TABLE =  "CREATE TABLE " + TABLE_NAME + "("
            + ID + " INTEGER PRIMARY KEY, "
            + Name + " TEXT "

            + ")";
}
