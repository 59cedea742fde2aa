/*
 * Defines a SQLite table of questions, each with an id, a name and a parent_id.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class QuestionTable
{
    public static final String TABLE_NAME="msr_questions";

    public static final String ID="id";
    public static final String PARENT_ID="parent_id";
    public static final String Name="name";

    /**
     * parent_id is a plain nullable integer with no foreign key, so nothing checks that it names
     * an existing question.
     */
    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                    ID+" INTEGER PRIMARY KEY, "+
                    PARENT_ID+" INTEGER, "+
                    Name+" TEXT "+
            ")";

}
