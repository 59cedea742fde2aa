/*
 * Defines a SQLite lookup table of SLWM institution types, each with an integer id key and a text
 * name, plus its CREATE statement.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class SLWMInstitutionTypeTable
{
    public static final String TABLE_NAME="slwm_institution_type";

    public static final String ID="id";
    public static final String Name="name";

    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                ID+" INTEGER PRIMARY KEY, "+
                Name+" TEXT "+
            ")";

}
