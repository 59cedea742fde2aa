/*
 * Names the SQLite table and its column keys for an institution profile record, so code can refer
 * to them by constant instead of literal text. It carries names only, without column types or
 * constraints. The order and types of columns are therefore set wherever the table itself is
 * created.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class InstitutionProfileTable
{
    public static final String TABLE_NAME="institution_profile";

    public static final String Id="Id";
    public static final String Id_on_server="Id_on_server";
    public static final String Swachhagrahi_Id="Swachhagrahi_Id";
    public static final String Village_Id="Village_Id";

    public static final String Lb_id="Lb_id";
    public static final String GP_id="GP_id";
    public static final String Institution_name="Institution_name";
    public static final String institution_Code="institution_Code";
    public static final String institution_Type_id="institution_Type_id";
    public static final String institute_sub_category_Id="institute_sub_category_Id";
    public static final String head_name="head_name";
    public static final String head_mobile="head_mobile";
    public static final String head_Gender="head_Gender";
    public static final String head_designation="head_designation";

    /**
     * Each of these bookkeeping names also appears, spelled the same way, in at least one other
     * table class of this package.
     */
    public static final String IMEI="IMEI";
    public static final String Crud_By="Crud_By";
    public static final String Insert_On="Insert_On";
    public static final String Is_Locked="Is_Locked";
    public static final String Is_Uploaded="Is_Uploaded";

}
