/*
 * Names the hygiene_awareness table and its id, name and Is_active columns; no CREATE statement is
 * built here.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class HygieneAwarenessTable {
    public static final String TABLE_NAME = "hygiene_awareness";
    public static final String ID = "id";
    public static final String Name = "name";
    public static final String Is_ACTIVE = "Is_active";
}
