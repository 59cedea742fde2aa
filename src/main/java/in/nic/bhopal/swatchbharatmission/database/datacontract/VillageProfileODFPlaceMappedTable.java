/*
 * Defines a SQLite link table that pairs village ids with ODF place ids.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class VillageProfileODFPlaceMappedTable
{
    public static final String TABLE_NAME="Village_profile_ODF_places_mapped";

    public static final String VILLAGE_ID="village_id";
    public static final String ODF_PLACE_ID="odf_place_id";

    /**
     * The key (village_id, odf_place_id) lets a village map to several places, such as (7, 1) and
     * (7, 2), but never to the same pair twice.
     */
    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                    VILLAGE_ID+" INTEGER, "+
                    ODF_PLACE_ID+" INTEGER, "+
                    "PRIMARY KEY ( "+VILLAGE_ID+", "+ODF_PLACE_ID+" )"+
            ")";

}
