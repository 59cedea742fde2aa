/*
 * Holds the SQLite table name and the id, name and Is_active column names for venue types.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class VenueTypeTable
{
    public static final String TABLE_NAME="msr_Venue_types";

    public static final String ID="id";
    public static final String Name="name";
    public static final String Is_ACTIVE="Is_active";
}
