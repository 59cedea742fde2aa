/*
 * Defines a SQLite table that stores one yes/no Status per question for each verification.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class PrebuiltToiletVerificationQATable
{
    public static final String TABLE_NAME="verification_QA";

    public static final String VERIFICATION_ID="verification_id";
    public static final String Question_ID="question_id";
    public static final String Status="Status";

    /**
     * The table is keyed on (verification_id, question_id), so a second answer for the same pair
     * violates the primary key. No foreign key links either id to another table.
     */
    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                    VERIFICATION_ID+" INTEGER, "+
                    Question_ID+" INTEGER, "+
                    Status+" BOOLEAN, "+
                    "PRIMARY KEY ( "+VERIFICATION_ID+", "+Question_ID+" )"+
            ")";
}
