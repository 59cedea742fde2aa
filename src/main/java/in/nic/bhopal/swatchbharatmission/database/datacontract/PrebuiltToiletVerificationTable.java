/*
 * Defines the SQLite table of prebuilt toilet verification records captured on the device, with
 * column names and the CREATE statement. Each row records the beneficiary, samagra, goi and toilet
 * type ids, the toilet and water findings, front and back photo paths, coordinates and upload
 * bookkeeping.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class PrebuiltToiletVerificationTable
{
    public static final String TABLE_NAME="prebuilt_toilets_verification";

    /**
     * Id is the local AUTOINCREMENT key. Id_on_server is the only integer column other than Id
     * that is left nullable, so a row can be stored without it.
     */
    public static final String Id="Id";
    public static final String Id_on_server="Id_on_server";
    public static final String Swachhagrahi_Id="Swachhagrahi_Id";
    public static final String villageId="villageId";
    public static final String beneficiaryId="beneficiaryId";
    public static final String samagraId="samagraId";
    public static final String goiId="goiId";
    public static final String toiletTypeId="toiletTypeId";
    public static final String isToiletAvailable="isToiletAvailable";
    public static final String isToiletUsable="isToiletUsable";
    public static final String isWaterFeatureAvailable="isWaterFeatureAvailable";
    public static final String waterSourceId="waterSourceId";
    public static final String photoFront="photoFront";
    public static final String photoBack="photoBack";
    /**
     * lat and lon are declared INTEGER. Under SQLite affinity rules a value such as 23.25 is still
     * kept as REAL, because it cannot become an integer without loss, while 77.0 is stored as 77.
     */
    public static final String lat="lat";
    public static final String lon="lon";
    public static final String IMEI="IMEI";
    public static final String Crud_By="Crud_By";
    public static final String Insert_On="Insert_On";
    public static final String Is_Uploaded="Is_Uploaded";

    /**
     * The statement puts Swachhagrahi_Id before Id_on_server, unlike the constants above, so
     * positional inserts must follow the statement's order. Apart from Id and Id_on_server, the
     * three flag columns are the only ones without NOT NULL.
     */
    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+

                    Id+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    Swachhagrahi_Id+" INTEGER NOT NULL, "+
                    Id_on_server+" INTEGER, "+
                    villageId+" INTEGER NOT NULL, "+
                    beneficiaryId+" INTEGER NOT NULL, "+
                    samagraId+" INTEGER NOT NULL, "+
                    goiId+" INTEGER NOT NULL, "+
                    toiletTypeId+" INTEGER NOT NULL, "+
                    isToiletAvailable+" BOOLEAN, "+
                    isToiletUsable+" BOOLEAN, "+
                    isWaterFeatureAvailable+" BOOLEAN, "+
                    waterSourceId+" INTEGER NOT NULL, "+
                    photoFront+" TEXT NOT NULL, "+
                    photoBack+" TEXT NOT NULL, "+
                    lat+" INTEGER NOT NULL, "+
                    lon+" INTEGER NOT NULL, "+
                    IMEI+" TEXT NOT NULL, "+
                    Crud_By+" TEXT NOT NULL, "+
                    Insert_On+" INTEGER NOT NULL, "+
                    Is_Uploaded+" BOOLEAN NOT NULL "+
            ")";
}
