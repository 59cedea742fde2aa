/*
 * Defines the SQLite table of village profiles recorded on the device, with its CREATE statement.
 * Each profile holds the ODF status, the offender count, group and place ids, the reasons text,
 * and the lock and upload flags. Nothing in the schema makes Village_Id unique, so several
 * profiles can be stored for one village.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class VillageProfileTable
{
    public static final String TABLE_NAME="village_profile";

    public static final String Id="Id";
    public static final String Swachhagrahi_Id="Swachhagrahi_Id";
    public static final String Village_Id="Village_Id";

    /**
     * is_ODF is the only column besides Id that may be NULL. Each offender column holds a single
     * id, so a profile stores one place here even though Village_profile_ODF_places_mapped can
     * pair a village with several places.
     */
    public static final String is_ODF="is_ODF";
    public static final String offenders_count_id="offenders_count_id";
    public static final String offenders_group_id="offenders_group_id";
    public static final String offenders_place_id="offenders_place_id";
    public static final String reasonForUsing="reason_for_using";
    public static final String reasonForNotUsing="reason_for_not_using";

    public static final String Crud_By="Crud_By";
    public static final String Insert_On="Insert_On";
    public static final String Is_Locked="Is_Locked";
    public static final String Is_Uploaded="Is_Uploaded";

    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                    Id+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    Swachhagrahi_Id+" INTEGER NOT NULL, "+
                    Village_Id+" INTEGER NOT NULL, "+
                    is_ODF+" BOOLEAN, "+
                    offenders_count_id+" INTEGER NOT NULL, "+
                    offenders_group_id+" INTEGER NOT NULL, "+
                    offenders_place_id+" INTEGER NOT NULL, "+
                    reasonForUsing+" TEXT NOT NULL, "+
                    reasonForNotUsing+" TEXT NOT NULL, "+
                    Crud_By+" TEXT NOT NULL, "+
                    Insert_On+" INTEGER NOT NULL, "+
                    Is_Locked+" BOOLEAN NOT NULL, "+
                    Is_Uploaded+" BOOLEAN NOT NULL "+
            ")";
}
