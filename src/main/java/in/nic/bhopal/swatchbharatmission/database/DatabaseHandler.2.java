package in.nic.bhopal.swatchbharatmission.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static DatabaseHandler mInstance = null;

    Context context;

    String CREATE_TABLE_SAMAGRA_FAMILY_DETAIL = "CREATE TABLE Samagra_family_details(family_id INTEGER PRIMARY KEY, Member_Id INTEGER NOT NULL, Family_Head_Name TEXT NOT NULL, father_name TEXT NOT NULL, category_id INTEGER NOT NULL, Gender_Id INTEGER NOT NULL, is_BPL BOOLEAN )";
    /**
     * AUTOINCREMENT keeps ids from being reused after rows are deleted.
     */
    String CREATE_TABLE_NEW_HOUSEHOLD = "CREATE TABLE New_households(id INTEGER PRIMARY KEY AUTOINCREMENT, swachhagrahi_id INTEGER NOT NULL, samagra_id INTEGER NOT NULL, village_id INTEGER NOT NULL, detail TEXT NOT NULL, xmlString TEXT NOT NULL, isUploaded BOOLEAN )";
    String CREATE_TABLE_NEW_HOUSEHOLD_PHOTOS = "CREATE TABLE New_household_photos(id INTEGER PRIMARY KEY AUTOINCREMENT, swachhagrahi_id INTEGER NOT NULL, image_path TEXT NOT NULL, xmlString TEXT NOT NULL, isUploaded BOOLEAN )";
    String CREATE_TABLE_VILLAGE_MAP = "CREATE TABLE village_map(id INTEGER PRIMARY KEY AUTOINCREMENT, swachhagrahi_id INTEGER NOT NULL, village_id INTEGER NOT NULL, ward_id INTEGER NOT NULL, image_path TEXT NOT NULL, xmlString TEXT NOT NULL, isUploaded BOOLEAN )";
    String CREATE_TABLE_ACTIVITY_CATEGORY = "CREATE TABLE msr_Activity_Categories(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_ACTIVITY_TYPES = "CREATE TABLE msr_Activity_types(id INTEGER PRIMARY KEY, name TEXT, Activity_category INTEGER, has_subactivity BOOLEAN, Sub_Activity_Label TEXT, parent_activity_id INTEGER, Is_active BOOLEAN )";
    String CREATE_SWACHHAGRAHI_VILLAGEWARD_TABLE = "CREATE TABLE SwachhagrahiVillageWard(vwId INTEGER PRIMARY KEY, vwName TEXT, gpId INTEGER )";

    //Nigrani Samiti Details
    String CREATE_TABLE_NIGRANI_SAMITI = "CREATE TABLE Samitis(id INTEGER PRIMARY KEY AUTOINCREMENT, village_id INTEGER, samiti_name TEXT, member_count INTEGER, insert_on INTEGER, crud_by TEXT)";
    String CREATE_TABLE_NIGRANI_SAMITI_MEMBER = "CREATE TABLE Samiti_Members(id INTEGER PRIMARY KEY, Samati_id INTEGER, name TEXT, ward_id INTEGER, Gender_id INTEGER, DoB TEXT, age INTEGER, Occupation_id INTEGER, mobile_no TEXT, insert_on INTEGER, crud_by TEXT, is_active BOOLEAN, Inactive_date INTEGER, inactive_reason TEXT, inactive_by TEXT )";
    String CREATE_TABLE_OCCUPATIONS = "CREATE TABLE occupations(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_GENDERS = "CREATE TABLE genders(id INTEGER PRIMARY KEY, gender_type TEXT )";
    /**
     * The key spans all three ids, so one ward id can appear under several village and
     * swachhagrahi pairs, but repeating the same triple is rejected.
     */
    String CREATE_TABLE_MAPPED_WARDS = "CREATE TABLE mapped_wards(id INTEGER, village_id INTEGER, swachhagrahi_id INTEGER, name TEXT, PRIMARY KEY ( id, village_id, swachhagrahi_id ))";
    String CREATE_TABLE_WARDS = "CREATE TABLE wards(id INTEGER PRIMARY KEY, name TEXT )";

    String CREATE_TABLE_CARD_TYPES = "CREATE TABLE cardTypes(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_CATEGORIES = "CREATE TABLE categories(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_DEFACE_PLACES = "CREATE TABLE defacePlaces(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_WATER_SOURCES = "CREATE TABLE waterSources(id INTEGER PRIMARY KEY, name TEXT )";

    String CREATE_TABLE_SWACHHAGRAHI_GP = "CREATE TABLE SwachhagrahiVillageWardGP(id INTEGER PRIMARY KEY, name TEXT )";

    private final String KEY_ACTIVITY_ID = "ID";
    private final String KEY_DIARY_ID = "DiaryID";
    private final String KEY_PURPOSE_ID = "PurposeID";
    private final String KEY_SUB_PURPOSE_ID = "SubPurposeID";
    private final String KEY_PURPOSE_VALUE = "PurposeValue";
    private final String KEY_PURPOSE = "Purpose";
    private final String KEY_SUB_PURPOSE = "SubPurpose";
    private final String KEY_DISTRICT_NAME = "DName";
    private final String KEY_JP_ID = "JpID";
    private final String KEY_JP_NAME = "JpName";
    private final String KEY_VILLAGE_NAME = "VillageName";
    private final String KEY_TOILET_STATUS_JSON = "ToiletStatusJson";
    private final String KEY_FAMILY_JSON = "FamilyJson";
    private final String KEY_GOI_ID = "GoiId";

    private DatabaseHandler(Context context) {
        // Changing this version number makes SQLiteOpenHelper call onUpgrade on devices that hold
        // an older database, or onDowngrade if the stored version is higher. The file name
        // "familiesManager" must stay the same or existing data is left behind in the old file.
        super(context, "familiesManager", null, 62);
        this.context = context;
    }

    /**
     * Closes any open connection, then returns a fresh writable database.
     */
    public SQLiteDatabase open() throws SQLException {
        // Closing first means any SQLiteDatabase handed out earlier by this helper is closed, so
        // callers must use the returned instance from here on.
        close();
        return this.getWritableDatabase();
    }

    public void closeDB() {
        // If no connection is open, getReadableDatabase opens one first, so this call may open the
        // database only to close it.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Returns the shared instance, created on first use with the application context.
     */
    public static DatabaseHandler getInstance(Context context) {
        if (mInstance == null) {
            // The application context is kept so the singleton never holds on to an Activity that
            // has been destroyed.
            mInstance = new DatabaseHandler(context.getApplicationContext());
        }
        return mInstance;
    }

}
