/*
 * Defines a SQLite table holding one reverified toilet detail per goiId, with the family head
 * name, the toilet type and the water facility findings.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class ReverifiedToiletDetailTable
{
    public static final String TABLE_NAME="reverified_toilet_detail";

    public static final String Swachhagrahi_Id="Swachhagrahi_Id";
    public static final String Village_Id="Village_Id";
    public static final String goiId="goiId";
    public static final String familyHeadName="familyHeadName";
    public static final String toiletType="toiletType";
    public static final String isToiletUsable="isToiletUsable";
    public static final String isWaterFacilityAvailable="isWaterFacilityAvailable";
    public static final String waterFacilityType="waterFacilityType";

    /**
     * goiId is INTEGER PRIMARY KEY, so it aliases the rowid: a second row with goiId 42 fails, and
     * inserting NULL assigns the next free id. The toilet and water fields stay nullable, while
     * the two ids and the family head name are required.
     */
    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                    goiId+" INTEGER PRIMARY KEY , "+
                    Swachhagrahi_Id+" INTEGER NOT NULL, "+
                    Village_Id+" INTEGER NOT NULL, "+
                    familyHeadName+" TEXT NOT NULL, "+
                    toiletType+" TEXT, "+
                    isToiletUsable+" BOOLEAN, "+
                    isWaterFacilityAvailable+" BOOLEAN, "+
                    waterFacilityType+" TEXT"+
            ")";

}
