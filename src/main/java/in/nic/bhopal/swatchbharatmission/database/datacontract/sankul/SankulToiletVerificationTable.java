/*
 * Holds the column names and CREATE_TABLE for sankul toilet verification results, with one
 * agree-or-disagree flag per goiId. Unlike the village and ward verification tables, it has no
 * remark column.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract.sankul;

public abstract class SankulToiletVerificationTable {
    public static final String TABLE_NAME="sankul_toilet_verification";
    public static final String sankulId="sankulId";
    public static final String villageId="villageId";
    public static final String goiId="goiId";
    public static final String Is_Agree="Is_Agree";
    public static final String IMEI="IMEI";
    public static final String IP_Address="IP_Address";
    public static final String Crud_By="Crud_By";
    public static final String Insert_On="Insert_On";
    public static final String Is_Uploaded="Is_Uploaded";
    /**
     * Every column is NOT NULL. The key on sankulId, villageId and goiId allows a single result
     * per sankul, village and goiId, so inserting the same three ids again violates the key.
     */
    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("
            +sankulId+" INTEGER NOT NULL, "
            +villageId+" INTEGER NOT NULL, "
            +goiId+" INTEGER NOT NULL, "
            +Is_Agree+" BOOLEAN NOT NULL, "
            +IMEI+" TEXT NOT NULL, "
            +IP_Address+" TEXT NOT NULL, "
            +Crud_By+" TEXT NOT NULL, "
            +Insert_On+" INTEGER NOT NULL, "
            +Is_Uploaded+" BOOLEAN NOT NULL, "
            + " PRIMARY KEY ( "+sankulId +" , " +villageId+" , " +goiId+" ) "
            +")";
}
