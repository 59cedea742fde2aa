/*
 * Defines a join table that pairs a GOI_ID with a REASON_ID. The composite primary key lets one
 * GOI_ID carry several reasons but stores each pair only once.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract.sankul;

public abstract class SankulToiletVerificationDisagreedReasonTable {
    public static final String TABLE_NAME="Sankul_Toilet_Verification_Disagreed_Reason";
    public static final String GOI_ID="GOI_ID";
    public static final String REASON_ID="REASON_ID";
    public static final String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+"("+GOI_ID+" INTEGER, "
            +REASON_ID+" INTEGER,  PRIMARY KEY ( "
            +GOI_ID+" , " +REASON_ID+" ) "
            +")";

}
