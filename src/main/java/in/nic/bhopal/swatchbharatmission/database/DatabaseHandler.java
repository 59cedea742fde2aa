package in.nic.bhopal.swatchbharatmission.database;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper subclass for the local database. It holds table names, CREATE TABLE statements
 * and column-name constants. Every BOOLEAN column gets NUMERIC affinity in SQLite, which has no
 * boolean type, so true and false are stored as 1 and 0.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    ProgressDialog progress;
    /**
     * When passed to SQLiteOpenHelper, a value above the one stored on the device triggers
     * onUpgrade. A lower value triggers onDowngrade, which throws by default. Changes to the
     * CREATE statements reach existing installs only through that path.
     */
    private static final int DATABASE_VERSION = 62;
    /**
     * This is the database file name, without an extension. A different name opens a new, empty
     * database rather than renaming the existing file.
     */
    private static final String DATABASE_NAME = "familiesManager";

    /**
     * Being static, a handler assigned here lives as long as the process.
     */
    private static DatabaseHandler mInstance;

    /**
     * These are table names as stored on the device. SQLite matches them case-insensitively.
     * Changing a value points queries at a table that existing installs do not have.
     */
    private static final String TABLE_ACTIVITY_CATEGORY = "msr_Activity_Categories";
    private static final String TABLE_ACTIVITY_TYPES = "msr_Activity_types";
    private static final String TABLE_CARD_TYPES = "cardTypes";
    private static final String TABLE_CATEGORIES = "categories";
    private static final String TABLE_DEFACE_PLACES = "defacePlaces";
    private static final String TABLE_DIARY = "Diary";
    private static final String TABLE_DIARY_ACTIVITY = "DiaryActivity";
    private static final String TABLE_DISTRICT = "District";
    private static final String TABLE_FAMILIES = "families";
    private static final String TABLE_FAMILIES_STUTUS_CHANGE = "familiesAvailableForStatusChange";
    private static final String TABLE_GENDERS = "genders";
    private static final String TABLE_GRAM_PANCHAYAT = "Gram_Panchayat";
    private static final String TABLE_JANPAD = "JanpadPanchayat";
    private static final String TABLE_MAPPED_WARDS = "mapped_wards";
    private static final String TABLE_NEW_HOUSEHOLD = "New_households";
    private static final String TABLE_NEW_HOUSEHOLD_PHOTO = "New_household_photos";
    private static final String TABLE_NIGRANI_SAMITI = "Samitis";
    private static final String TABLE_NIGRANI_SAMITI_MEMBER = "Samiti_Members";
    private static final String TABLE_OCCUPATIONS = "occupations";
    private static final String TABLE_SAMAGRA_FAMILY_DETAILS = "Samagra_family_details";
    private static final String TABLE_SWACHHAGRAHI_GP = "SwachhagrahiVillageWardGP";
    private static final String TABLE_SWACHHAGRAHI_VILLAGE = "Swachhagrahi_villages";
    private static final String TABLE_SWACHHAGRAHI_VILLAGE_WARD = "SwachhagrahiVillageWard";
    private static final String TABLE_TOILET_STATUS_INSPECTION = "ToiletStatus";
    private static final String TABLE_TRANSACTIONS = "transactions";
    private static final String TABLE_VILLAGE = "Village";
    private static final String TABLE_VILLAGE_MAP = "village_map";
    private static final String TABLE_WARDS = "wards";
    private static final String TABLE_WATER_SOURCES = "waterSources";

    /**
     * This is an instance field, not static, so each handler carries its own copy. It can use the
     * KEY_ constants declared further down because they are compile-time constants. The
     * three-column key lets a village appear once per swachhagrahi and gram panchayat pair. A
     * second insert with the same three ids is rejected as a constraint violation.
     */
    String CREATE_TABLE_SWACHHAGRAHI_VILLAGE = "CREATE TABLE " + TABLE_SWACHHAGRAHI_VILLAGE + "("
            + KEY_SWACHHAGRAHI_VILLAGE_swachhagrahi_id + " INTEGER NOT NULL, "
            + KEY_SWACHHAGRAHI_VILLAGE_gpid + " INTEGER NOT NULL, "
            + KEY_SWACHHAGRAHI_VILLAGE_gpname + " TEXT NOT NULL, "
            + KEY_SWACHHAGRAHI_VILLAGE_village_id + " INTEGER NOT NULL, "
            + KEY_SWACHHAGRAHI_VILLAGE_village_name + " TEXT NOT NULL,"
            + " PRIMARY KEY ( " + KEY_SWACHHAGRAHI_VILLAGE_swachhagrahi_id + ", "
            + KEY_SWACHHAGRAHI_VILLAGE_gpid + ", " + KEY_SWACHHAGRAHI_VILLAGE_village_id +
            " ))";

    /**
     * The same NULL rule applies: id and institute_id may both be null. The pair, not id alone, is
     * unique, so one sub-type id can repeat under different institute_id values.
     */
    public static final String CREATE_SUB_INSTITUTION_TYPE_TABLE = "CREATE TABLE institution_sub_type"
            + "(id INTEGER,"
            + " institute_id INTEGER,"
            + " name TEXT,"
            + " Is_active BOOLEAN,"
            + " PRIMARY KEY ( id, institute_id ))";


    /**
     * id is INTEGER PRIMARY KEY, an alias for the rowid. Inserting an existing id is rejected, and
     * inserting null assigns the largest rowid plus one. The same layout repeats in the next five
     * lookup tables.
     */
    public static final String CREATE_INSTITUTION_TYPE_TABLE = "CREATE TABLE institution_type"
            + "(id INTEGER PRIMARY KEY,"
            + " name TEXT,"
            + " Is_active BOOLEAN )";

    public static final String CREATE_HYGIENE_AWARENESS_TABLE = "CREATE TABLE hygiene_awareness"
            + "(id INTEGER PRIMARY KEY,"
            + " name TEXT,"
            + " Is_active BOOLEAN )";

    public static final String CREATE_ODF_OFFENDER_GROUP_TABLE = "CREATE TABLE ODF_offender_groups"
            + "(id INTEGER PRIMARY KEY,"
            + " name TEXT,"
            + " Is_active BOOLEAN )";

    public static final String CREATE_ODF_OFFENDER_COUNT_TABLE = "CREATE TABLE ODF_offender_counts"
            + "(id INTEGER PRIMARY KEY,"
            + " name TEXT,"
            + " Is_active BOOLEAN )";

    public static final String CREATE_ODF_PLACE_TABLE = "CREATE TABLE ODF_places"
            + "(id INTEGER PRIMARY KEY,"
            + " name TEXT,"
            + " Is_active BOOLEAN )";

    public static final String CREATE_VENUE_TYPE_TABLE = "CREATE TABLE msr_Venue_types"
            + "(id INTEGER PRIMARY KEY,"
            + " name TEXT,"
            + " Is_active BOOLEAN )";

    /**
     * INTEGER affinity turns numeric text into a number, so "007" is stored as 7 and its leading
     * zeros are lost. Mobile_Number is TEXT and keeps them. Values up to 18 digits fit in SQLite's
     * 8-byte integer.
     */
    public static final String CREATE_TABLE_LOB_FAMILY = "CREATE TABLE "
            + "LOB_families"
            + "(LOB_Family_Id INTEGER NOT NULL, "
            + "Village_Id INTEGER NOT NULL, "
            + "Swachhagrahi_Id INTEGER NOT NULL, "
            + "Family_Id INTEGER NOT NULL, "
            + "Family_Head_Name TEXT NOT NULL, "
            + "FH_Name TEXT NOT NULL, "
            + "Is_BPL BOOLEAN NOT NULL, "
            + "BPL_No INTEGER NOT NULL, "
            + "Mobile_Number TEXT NOT NULL, "
            + "Aadhaar_No INTEGER NOT NULL, "
            + "PRIMARY KEY ( LOB_Family_Id, Village_Id ))";

    /**
     * Lat and Long have INTEGER affinity, but a REAL that cannot convert exactly stays REAL. So
     * 23.2599 is kept as is, while 77.0 becomes 77. The key pair allows one photo per Photo_Type
     * per family. Is_Uploaded may be null here, unlike in the tables below.
     */
    public static final String CREATE_TABLE_LOCAL_NEW_HOUSE_HOLD_PHOTO =
            "CREATE TABLE local_new_household_photo"
                    + "(Samagra_Family_Id INTEGER NOT NULL," +
                    " Village_Id INTEGER NOT NULL," +
                    " SwachhaGrihi_Id INTEGER NOT NULL," +
                    " Photo_Type INTEGER NOT NULL," +
                    " Photo TEXT NOT NULL," +
                    " Lat INTEGER NOT NULL," +
                    " Long INTEGER NOT NULL," +
                    " IMEI TEXT NOT NULL," +
                    " Crud_By TEXT NOT NULL," +
                    " Capture_Date TEXT NOT NULL," +
                    " Is_Uploaded BOOLEAN," +
                    " PRIMARY KEY ( Samagra_Family_Id, Photo_Type ))";

    /**
     * No column here is NOT NULL. SQLite allows NULL in a composite primary key, and NULLs count
     * as distinct. So rows with a null Activity_Id or Village_Id are never rejected as duplicates.
     */
    public static final String CREATE_ACTIVITY_DETAIL_TABLE = "CREATE TABLE "
            + "Activity_details"
            + "(Activity_Id INTEGER, "
            + "Catagory_Id INTEGER, "
            + "Village_Id INTEGER, "
            + "Activity_Name TEXT, "
            + "Activity_Type TEXT, "
            + "Venue TEXT, "
            + "Participants INTEGER, "
            + "Activity_DATE TEXT, "
            + " PRIMARY KEY ( Activity_Id , Village_Id ) )";

    /**
     * AUTOINCREMENT never reuses an Id, even after the newest row is deleted, and keeps its
     * counter in sqlite_sequence. Id_on_server is the only nullable id column. lat and lon follow
     * the same INTEGER-affinity rule as the photo table, so fractional coordinates survive as
     * REAL.
     */
    public static final String CREATE_TABLE_INSTITUTION_MEETING = "CREATE TABLE "
                    + "institution_meeting"
                    + "(Id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "Swachhagrahi_Id INTEGER NOT NULL, "
                    + "Id_on_server INTEGER, "
                    + "Institution_Id INTEGER NOT NULL, "
                    + "Meeting_Date_Time TEXT NOT NULL, "
                    + "Is_Male_Toilet_Available BOOLEAN, "
                    + "Male_Toilet_Status_Id BOOLEAN, "
                    + "Is_Female_Toilet_Available BOOLEAN, "
                    + "Female_Toilet_Status_Id BOOLEAN, "
                    + "hand_wash_status_id BOOLEAN, "
                    + "hygiene_Awareless_level_id INTEGER NOT NULL, "
                    + "Photo_type_id INTEGER NOT NULL, "
                    + "Image_Path TEXT NOT NULL, "
                    + "lat INTEGER NOT NULL, "
                    + "lon INTEGER NOT NULL, "
                    + "IMEI TEXT NOT NULL, "
                    + "Crud_By TEXT NOT NULL, "
                    + "Insert_On INTEGER NOT NULL, "
                    + "Is_Uploaded BOOLEAN NOT NULL )";

    public static final String CREATE_TABLE_INSTITUTION_PROFILE = "CREATE TABLE "
                    + "institution_profile"
                    + "(Id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "Id_on_server INTEGER, "
                    + "Swachhagrahi_Id INTEGER NOT NULL, "
                    + "Village_Id INTEGER NOT NULL, "
                    + "Lb_id INTEGER NOT NULL, "
                    + "GP_id INTEGER NOT NULL, "
                    + "institution_Code TEXT, "
                    + "institution_Type_id INTEGER NOT NULL, "
                    + "institute_sub_category_Id INTEGER, "
                    + "Institution_name TEXT, "
                    + "head_name TEXT, "
                    + "head_designation TEXT, "
                    + "head_Gender INTEGER NOT NULL, "
                    + "head_mobile TEXT NOT NULL, "
                    + "IMEI TEXT NOT NULL, "
                    + "Crud_By TEXT NOT NULL, "
                    + "Insert_On INTEGER NOT NULL, "
                    + "Is_Uploaded BOOLEAN NOT NULL )";


    /**
     * This table has the same columns as institution_meeting, column for column. A change made to
     * one list and not the other leaves the two tables with different shapes.
     */
    public static final String CREATE_TABLE_LOCAL_INSTITUTION_MEETING =
            "CREATE TABLE local_institution_meeting"
                    + "(Id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "Swachhagrahi_Id INTEGER NOT NULL, "
                    + "Id_on_server INTEGER, "
                    + "Institution_Id INTEGER NOT NULL, "
                    + "Meeting_Date_Time TEXT NOT NULL, "
                    + "Is_Male_Toilet_Available BOOLEAN, "
                    + "Male_Toilet_Status_Id BOOLEAN, "
                    + "Is_Female_Toilet_Available BOOLEAN, "
                    + "Female_Toilet_Status_Id BOOLEAN, "
                    + "hand_wash_status_id BOOLEAN, "
                    + "hygiene_Awareless_level_id INTEGER NOT NULL, "
                    + "Photo_type_id INTEGER NOT NULL, "
                    + "Image_Path TEXT NOT NULL, "
                    + "lat INTEGER NOT NULL, "
                    + "lon INTEGER NOT NULL, "
                    + "IMEI TEXT NOT NULL, "
                    + "Crud_By TEXT NOT NULL, "
                    + "Insert_On INTEGER NOT NULL, "
                    + "Is_Uploaded BOOLEAN NOT NULL )";

    /**
     * Ward_Id is NOT NULL, so every row needs a ward value. Activity_Sub_Type_Id through
     * Audio_Path are optional. Lat and Lon keep fractional values as REAL despite INTEGER
     * affinity.
     */
    public static final String CREATE_TABLE_ACTIVITIES = "CREATE TABLE "
            + "Activities(Id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "Swachhagrahi_Id INTEGER NOT NULL, "
            + "Village_Id INTEGER NOT NULL, "
            + "Ward_Id INTEGER NOT NULL, "
            + "Activity_Type_Id INTEGER NOT NULL, "
            + "Activity_Sub_Type_Id INTEGER, "
            + "Venue_Type_Id INTEGER, "
            + "Venue TEXT, "
            + "Participants INTEGER, "
            + "Samagra_Id INTEGER, "
            + "Family_Head_Name TEXT, "
            + "Image_Path TEXT, "
            + "Audio_Path TEXT, "
            + "Lat INTEGER NOT NULL, "
            + "Lon INTEGER NOT NULL, "
            + "Activity_Date TEXT NOT NULL, "
            + "IMEI TEXT NOT NULL, "
            + "Crud_By TEXT NOT NULL, "
            + "Insert_On INTEGER NOT NULL, "
            + "Is_Uploaded BOOLEAN NOT NULL )";


    /**
     * These are column names and are not unique across the class. Many keys share "id" or "name"
     * because each names a column in a different table. Two keys with the same value used in one
     * table name the same column.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_DISTRICT_ID = "districtId";
    private static final String KEY_WARD_ID = "id";
    private static final String KEY_VW_ID = "vwId";
    private static final String KEY_FAMILY_ID = "familyId";
    private static final String KEY_GP_ID = "gpId";
    private static final String KEY_LB_ID = "lbId";
    private static final String KEY_PROPOSAL_ID = "proposalId";
    private static final String KEY_OFFICE_ID = "officeId";
    private static final String KEY_INSTALLMENT_NO = "installmentNo";
    private static final String KEY_WATER_SOURCE_ID = "id";
    private static final String KEY_OCCUPATION_ID = "id";
    private static final String KEY_CATEGORY_ID = "id";
    private static final String KEY_GENDER_ID = "id";
    private static final String KEY_CARD_ID = "id";
    private static final String KEY_DEFACE_PLACE_ID = "id";
    private static final String KEY_TOILET_TYPE = "toiletType";
    private static final String KEY_WASH_BASIN_FACILITY = "washBasin";
    private static final String KEY_WATER_FACILITY = "waterFacility";
    private static final String KEY_INSPECTION_TYPE = "inspectionType";
    /**
     * SQLite compares column names case-insensitively, so "Is_active" and "is_active" match.
     * "CrudBy" and "crud_by" are different columns.
     */
    private static final String KEY_CRUD_BY = "CrudBy";

    private static final String KEY_GP_NAME = "gpName";
    private static final String KEY_VW_NAME = "vwName";
    private static final String KEY_WARD_NAME = "name";
    private static final String KEY_WATER_SOURCE_NAME = "name";
    private static final String KEY_OCCUPATION_NAME = "name";
    private static final String KEY_CATEGORY_NAME = "name";
    private static final String KEY_GENDER_TYPE = "gender_type";
    private static final String KEY_CARD_NAME = "name";
    private static final String KEY_DEFACE_PLACE_NAME = "name";
    private static final String KEY_SUB_CATEGORY = "subCategory";
    private static final String KEY_BENEFICIARY_ID = "beneficiaryId";
    private static final String KEY_DATE = "Date";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LONGITUDE = "longi";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_LOCATION_ID = "LocationId";
    private static final String KEY_DIARY_PLACE = "DiaryPlace";
    private static final String KEY_IMAGE_PATH = "imgPath";
    private static final String KEY_FAMILY_HEAD = "familyHead";
    private static final String KEY_IS_ACCEPTED = "isAccepted";
    private static final String KEY_WORK_STATUS = "Status";

    private static final String KEY_SAMITI_ID = "id";
    private static final String KEY_SAMITI_NAME = "samiti_name";
    private static final String KEY_SAMITI_VILLAGE_ID = "village_id";
    private static final String KEY_SAMITI_MEMBER_COUNT = "member_count";

    private static final String KEY_SAMITI_CRUD_BY = "crud_by";
    private static final String KEY_SAMITI_INSERT_ON = "insert_on";

    private static final String KEY_SAMITI_MEMBER_ID = "id";
    private static final String KEY_SAMITI_MEMBER_SAMITI_ID = "Samati_id";
    private static final String KEY_SAMITI_MEMBER_WARD_ID = "ward_id";
    private static final String KEY_SAMITI_MEMBER_NAME = "name";
    private static final String KEY_SAMITI_MEMBER_AGE = "age";
    private static final String KEY_SAMITI_MEMBER_GENDER_ID = "Gender_id";
    private static final String KEY_SAMITI_MEMBER_DOB = "DoB";
    private static final String KEY_SAMITI_MEMBER_OCCUPATION_ID = "Occupation_id";
    private static final String KEY_SAMITI_MEMBER_MOBILE_NO = "mobile_no";
    private static final String KEY_SAMITI_MEMBER_IS_ACTIVE = "is_active";
    private static final String KEY_SAMITI_MEMBER_INACTIVE_BY = "inactive_by";
    private static final String KEY_SAMITI_MEMBER_INACTIVE_DATE = "Inactive_date";
    private static final String KEY_SAMITI_MEMBER_INACTIVE_REASON = "inactive_reason";
    private static final String KEY_SAMITI_MEMBER_CRUD_BY = "crud_by";
    private static final String KEY_SAMITI_MEMBER_INSERT_ON = "insert_on";


    /**
     * These are column names used by CREATE_TABLE_SWACHHAGRAHI_VILLAGE. Changing a value here
     * changes the created schema, but not tables already on the device.
     */
    private static final String KEY_SWACHHAGRAHI_GP_ID = "id";
    private static final String KEY_SWACHHAGRAHI_GP_NAME = "name";
    private static final String KEY_SWACHHAGRAHI_VILLAGE_gpid = "gpid";
    private static final String KEY_SWACHHAGRAHI_VILLAGE_gpname = "gpname";
    private static final String KEY_SWACHHAGRAHI_VILLAGE_village_id = "village_id";
    private static final String KEY_SWACHHAGRAHI_VILLAGE_village_name = "village_name";
    private static final String KEY_SWACHHAGRAHI_VILLAGE_swachhagrahi_id = "swachhagrahi_id";

    private static final String KEY_FROM_TIME = "FromTime";
    private static final String KEY_TO_TIME = "ToTime";
    private static final String KEY_REMARK = "Remark";

    private static final String KEY_IS_INSPECTED = "isInspected";
    private static final String KEY_IS_UPLOADED = "isUploaded";
    private static final String KEY_REJECTION_REASON = "rejectionReason";

    private static final String KEY_NEW_HOUSEHOLD_ID = "id";
    private static final String KEY_NEW_HOUSEHOLD_SWACHHAGRAHI_ID = "swachhagrahi_id";
    private static final String KEY_NEW_HOUSEHOLD_VILLAGE_ID = "village_id";
    private static final String KEY_NEW_HOUSEHOLD_XML = "xmlString";
    private static final String KEY_NEW_HOUSEHOLD_DETAIL = "detail";
    private static final String KEY_NEW_HOUSEHOLD_IS_UPLOADED = "isUploaded";

    private static final String KEY_NEW_HOUSEHOLD_PHOTO_ID = "id";
    private static final String KEY_NEW_HOUSEHOLD_SAMAGRA_ID = "samagra_id";
    private static final String KEY_NEW_HOUSEHOLD_PHOTO_SWACHHAGRAHI_ID = "swachhagrahi_id";
    private static final String KEY_NEW_HOUSEHOLD_PHOTO_XML = "xmlString";
    private static final String KEY_NEW_HOUSEHOLD_PHOTO_IMAGE_PATH = "image_path";
    private static final String KEY_NEW_HOUSEHOLD_PHOTO_IS_UPLOADED = "isUploaded";

    private static final String KEY_VILLAGE_MAP_ID = "id";
    private static final String KEY_VILLAGE_MAP_SWACHHAGRAHI_ID = "swachhagrahi_id";
    private static final String KEY_VILLAGE_MAP_VILLAGE_ID = "village_id";
    private static final String KEY_VILLAGE_MAP_WARD_ID = "ward_id";
    private static final String KEY_VILLAGE_MAP_XML = "xmlString";
    private static final String KEY_VILLAGE_MAP_IMAGE_PATH = "image_path";
    private static final String KEY_VILLAGE_MAP_IS_UPLOADED = "isUploaded";

    private static final String KEY_SAMAGRA_FAMILY_ID = "family_id";
    private static final String KEY_SAMAGRA_FAMILY_Member_Id = "Member_Id";
    private static final String KEY_SAMAGRA_FAMILY_Head_Name = "Family_Head_Name";
    private static final String KEY_SAMAGRA_FAMILY_Gender_Id = "Gender_Id";
    private static final String KEY_SAMAGRA_FAMILY_father_name = "father_name";
    private static final String KEY_SAMAGRA_FAMILY_is_BPL = "is_BPL";
    private static final String KEY_SAMAGRA_FAMILY_category_id = "category_id";

    private static final String KEY_ACTIVITY_CATEGORY_ID = "id";
    private static final String KEY_ACTIVITY_CATEGORY_NAME = "name";

    private static final String KEY_ACTIVITY_TYPE_ID = "id";
    private static final String KEY_ACTIVITY_TYPE_NAME = "name";
    /**
     * parent_activity_id and has_subactivity describe activity types that nest under another type.
     */
    private static final String KEY_ACTIVITY_TYPE_PARENT_ACTIVITY_ID = "parent_activity_id";
    private static final String KEY_ACTIVITY_TYPE_SUBACTIVITY_LABEl = "Sub_Activity_Label";
    private static final String KEY_ACTIVITY_TYPE_HAS_SUBACTIVITY = "has_subactivity";
    private static final String KEY_ACTIVITY_TYPE_IS_ACTIVE = "Is_active";
    private static final String KEY_ACTIVITY_TYPE_CATAGORY_ID = "Activity_category";

    private static final String KEY_MAPPED_WARD_ID = "id";
    private static final String KEY_MAPPED_WARD_NAME = "name";
    private static final String KEY_MAPPED_WARD_SWACHHAGRAHI_ID = "swachhagrahi_id";
    private static final String KEY_MAPPED_WARD_VILLAGE_ID = "village_id";




}
