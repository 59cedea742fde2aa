/*
 * Holds the SQLite table name and column names for a meeting recorded at an institution. The
 * columns cover who recorded it, the institution, the time, the toilet, hand-wash and hygiene
 * status ids, a photo path with coordinates, and upload bookkeeping. Only names are defined, with
 * no column types or constraints.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class LocalInstitutionMeetingTable
{
    public static final String TABLE_NAME="local_institution_meeting";

    public static final String Id="Id";
    public static final String Id_on_server="Id_on_server";
    public static final String Swachhagrahi_Id="Swachhagrahi_Id";
    public static final String Institution_Id="Institution_Id";
    public static final String Meeting_Date_Time="Meeting_Date_Time";
    /**
     * Male and female toilets each get a separate status id column and a separate availability
     * flag.
     */
    public static final String Male_Toilet_Status_Id="Male_Toilet_Status_Id";
    public static final String Is_Male_Toilet_Available="Is_Male_Toilet_Available";
    public static final String Female_Toilet_Status_Id="Female_Toilet_Status_Id";
    public static final String Is_Female_Toilet_Available="Is_Female_Toilet_Available";
    public static final String hand_wash_status_id="hand_wash_status_id";
    public static final String hygiene_Awareless_level_id="hygiene_Awareless_level_id";
    public static final String Photo_type_id="Photo_type_id";
    public static final String Image_Path="Image_Path";
    public static final String lat="lat";
    public static final String lon="lon";
    public static final String IMEI="IMEI";
    public static final String Crud_By="Crud_By";
    public static final String Insert_On="Insert_On";
    public static final String Is_Uploaded="Is_Uploaded";
}
