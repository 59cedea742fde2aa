/*
 * Keeps the app's local SQLite data. It creates the schema on a fresh install and migrates older
 * files step by step, and it offers per-table methods that insert, read, update and delete rows of
 * location lists, family and inspection records, diary entries, lookup lists and records saved on
 * the device. Callers share one helper from getInstance. Nearly every method calls open(), runs
 * one query or a loop of inserts, and calls closeDB() before returning. Most lookup getters put a
 * placeholder entry with id 0 at the head of the returned list. insertFamiliesIntoDb is the only
 * method that writes on a separate thread through its own connection.
 */
package in.nic.bhopal.swatchbharatmission.database;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;

import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamiti;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.CardType;
import in.nic.bhopal.swatchbharatmission.helper.Category;
import in.nic.bhopal.swatchbharatmission.helper.Dashboard;
import in.nic.bhopal.swatchbharatmission.helper.DefacePlace;
import in.nic.bhopal.swatchbharatmission.helper.District;
import in.nic.bhopal.swatchbharatmission.helper.Families;
import in.nic.bhopal.swatchbharatmission.helper.FamiliesToUpload;
import in.nic.bhopal.swatchbharatmission.helper.GP;
import in.nic.bhopal.swatchbharatmission.helper.Gender;
import in.nic.bhopal.swatchbharatmission.helper.Janpad;
import in.nic.bhopal.swatchbharatmission.helper.Occupation;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.helper.Transaction;
import in.nic.bhopal.swatchbharatmission.helper.User;
import in.nic.bhopal.swatchbharatmission.helper.VillWard;
import in.nic.bhopal.swatchbharatmission.helper.Village;
import in.nic.bhopal.swatchbharatmission.helper.Ward;
import in.nic.bhopal.swatchbharatmission.helper.WaterSource;
import in.nic.bhopal.swatchbharatmission.helper.prerak.Diary;
import in.nic.bhopal.swatchbharatmission.helper.prerak.DiaryActivity;
import in.nic.bhopal.swatchbharatmission.model.ActivityCategory;
import in.nic.bhopal.swatchbharatmission.model.ActivityType;
import in.nic.bhopal.swatchbharatmission.model.FamilyJsonModel;
import in.nic.bhopal.swatchbharatmission.model.MappedWard;
import in.nic.bhopal.swatchbharatmission.model.NewHouseHold;
import in.nic.bhopal.swatchbharatmission.model.NewHouseHoldPhoto;
import in.nic.bhopal.swatchbharatmission.model.SwachhagrahiGPVillage;
import in.nic.bhopal.swatchbharatmission.model.ToiletStatusModel;
import in.nic.bhopal.swatchbharatmission.model.VillageMap;
import in.nic.bhopal.swatchbharatmission.services.response.FAMILY;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLiteOpenHelper subclass for the local database. It holds table names, CREATE TABLE statements
 * and column-name constants. Every BOOLEAN column gets NUMERIC affinity in SQLite, which has no
 * boolean type, so true and false are stored as 1 and 0.
 *
 * Owns the local SQLite schema for the app. The field strings are instance members built when the
 * object is constructed and are read only by onCreate.
 *
 * Local SQLite store for families pulled for inspection, the inspection transactions recorded on
 * the device, Swachhagrahi villages and districts. Every public method opens and closes the
 * database itself, so no Cursor or SQLiteDatabase outlives a call.
 *
 * SQLite store for the location lists, toilet status records, family records and diary entries;
 * every public method opens the database and closes it again before returning, except the threaded
 * family insert.
 *
 * Local SQLite store for lookup lists and diary activities. Every method opens the database and
 * closes it before returning, so no cursor or handle outlives a call.
 *
 * Local SQLite store for activity types, village maps, new household records and photos, Samagra
 * family details and swachhagrahi villages. In the village map, household and photo tables a row
 * with isUploaded stored as 0 is still pending upload; the getters filter on that and the id-based
 * updaters clear it.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Dialog owned by insertFamiliesIntoDb. Each call assigns a new dialog here, and the worker
     * thread started by that call reads this field, not a local copy, each time it sets progress
     * or dismisses.
     */
    ProgressDialog progress;
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file and calls
     * onCreate, onUpgrade or onDowngrade to match. The constructor passes the literals 62 and
     * "familiesManager" rather than these constants, so raising the version means changing the
     * constructor as well and adding a matching case at the end of onUpgrade.
     */
    private static final int DATABASE_VERSION = 62;
    private static final String DATABASE_NAME = "familiesManager";

    /**
     * Holds the single shared helper that getInstance creates. Every method of that one object
     * opens and closes the same underlying connection through open() and closeDB().
     */
    private static DatabaseHandler mInstance;

    /**
     * Table names as SQLite knows them. Only CREATE_TABLE_SWACHHAGRAHI_VILLAGE builds its SQL from
     * these constants. Every query method below writes the table name as a literal, so renaming a
     * table here alone changes nothing the other methods touch.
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
     * Resolves to a Swachhagrahi_villages table with columns swachhagrahi_id, gpid, gpname,
     * village_id and village_name. The key spans all three ids, so a village may appear under
     * several swachhagrahi and gpid pairs, but insert returns -1 for a repeated triple instead of
     * storing a second row. This is an instance field, filled after the superclass constructor
     * returns. That is still in time, because onCreate and onUpgrade run only on the first
     * getWritableDatabase or getReadableDatabase call.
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
     * Public copies of table definitions. Each one matches a statement that onCreate and onUpgrade
     * run as an inline literal, so editing one of these strings alone changes no table. Here id
     * and institute_id form the key, so one sub type id may repeat under different institute ids
     * but not twice under the same one.
     */
    public static final String CREATE_SUB_INSTITUTION_TYPE_TABLE = "CREATE TABLE institution_sub_type"
            + "(id INTEGER,"
            + " institute_id INTEGER,"
            + " name TEXT,"
            + " Is_active BOOLEAN,"
            + " PRIMARY KEY ( id, institute_id ))";


    /**
     * Single-key lookup shape shared by the next few definitions: id is the primary key, name
     * holds the label, and Is_active gets NUMERIC affinity, so true and false are stored as 1 and
     * 0. Inserting an id that already exists fails.
     */
    public static final String CREATE_INSTITUTION_TYPE_TABLE = "CREATE TABLE institution_type"
            + "(id INTEGER PRIMARY KEY,"
            + " name TEXT,"
            + " Is_active BOOLEAN )";

    /**
     * Same lookup shape; matches the hygiene_awareness table that onCreate builds from
     * CREATE_TABLE_MSR_AWARENESS_LEVELS and that upgrade step 30 creates.
     */
    public static final String CREATE_HYGIENE_AWARENESS_TABLE = "CREATE TABLE hygiene_awareness"
            + "(id INTEGER PRIMARY KEY,"
            + " name TEXT,"
            + " Is_active BOOLEAN )";

    /**
     * Matches the ODF_offender_groups statement in onCreate and in upgrade step 28.
     */
    public static final String CREATE_ODF_OFFENDER_GROUP_TABLE = "CREATE TABLE ODF_offender_groups"
            + "(id INTEGER PRIMARY KEY,"
            + " name TEXT,"
            + " Is_active BOOLEAN )";

    /**
     * Matches the ODF_offender_counts statement in onCreate and in upgrade step 28.
     */
    public static final String CREATE_ODF_OFFENDER_COUNT_TABLE = "CREATE TABLE ODF_offender_counts"
            + "(id INTEGER PRIMARY KEY,"
            + " name TEXT,"
            + " Is_active BOOLEAN )";

    /**
     * Matches the ODF_places statement in onCreate and in upgrade step 28.
     * Village_profile_ODF_places_mapped pairs its ids with villages.
     */
    public static final String CREATE_ODF_PLACE_TABLE = "CREATE TABLE ODF_places"
            + "(id INTEGER PRIMARY KEY,"
            + " name TEXT,"
            + " Is_active BOOLEAN )";

    /**
     * Same definition as the inline msr_Venue_types statement in onCreate and in upgrade step 12.
     */
    public static final String CREATE_VENUE_TYPE_TABLE = "CREATE TABLE msr_Venue_types"
            + "(id INTEGER PRIMARY KEY,"
            + " name TEXT,"
            + " Is_active BOOLEAN )";

    /**
     * Every column is NOT NULL, so a row missing any value is refused and insert returns -1. The
     * key is the pair LOB_Family_Id and Village_Id, so the same family id may be stored once per
     * village. LOB_family_for_photo in onCreate uses the identical shape.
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
     * One photo per Samagra_Family_Id and Photo_Type pair. A second capture of the same type needs
     * a replace or an update, not a plain insert. Lat and Long are declared INTEGER, but INTEGER
     * affinity keeps a value with a fraction as REAL, so 23.25 is stored as 23.25 and not cut to
     * 23.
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
     * Keyed on Activity_Id and Village_Id, so an activity id repeats once per village. Upgrade
     * steps 34 and 47 add Activity_DATE and Catagory_Id to older copies of this table when they
     * are missing.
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
     * Id is an AUTOINCREMENT key, so an id that has been used is never handed out again, even
     * after its row is deleted. Id_on_server may be NULL. The toilet and hand-wash columns are
     * declared BOOLEAN and get NUMERIC affinity, so whatever number is written comes back
     * unchanged. local_institution_meeting below has the same columns.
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

    /**
     * All columns except Id_on_server, institution_Code, institute_sub_category_Id and the name
     * and head text fields are NOT NULL, so an insert without head_Gender, head_mobile, IMEI,
     * Crud_By or Insert_On is refused.
     */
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
     * Column for column the same as institution_meeting, kept as a separate table so rows in one
     * never mix with rows in the other.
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
     * Id is an AUTOINCREMENT key. Lat, Lon, Activity_Date, IMEI, Crud_By, Insert_On and
     * Is_Uploaded must be present. The sub type, venue, participant, family and media columns are
     * optional.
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
     * Column names used as keys into ContentValues and Cursor. Several constants share the value
     * "id" or "name" because most lookup tables use those two columns. SQL sees only the value, so
     * two constants with the same value are the same column. The methods below write column names
     * as literals, so these constants and those literals must agree.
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
    /**
     * Columns of the transactions table; toiletType is declared INTEGER, while waterFacility and
     * washBasin are TEXT.
     */
    private static final String KEY_TOILET_TYPE = "toiletType";
    private static final String KEY_WASH_BASIN_FACILITY = "washBasin";
    private static final String KEY_WATER_FACILITY = "waterFacility";
    private static final String KEY_INSPECTION_TYPE = "inspectionType";
    /**
     * Name of the Diary column that records who made the entry, spelled CrudBy. The other tables
     * use Crud_By.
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
    /**
     * "Date" is a column of both Diary and DiaryActivity, and deleteDiary and deleteDiaryActivity
     * match on it as text.
     */
    private static final String KEY_DATE = "Date";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_USER_ID = "userId";
    /**
     * The lat and longi names are shared by transactions (TEXT columns) and Diary (DOUBLE
     * columns), so the same key reads back as text in one table and as a real number in the other.
     */
    private static final String KEY_LAT = "lat";
    private static final String KEY_LONGITUDE = "longi";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_LOCATION_ID = "LocationId";
    private static final String KEY_DIARY_PLACE = "DiaryPlace";
    private static final String KEY_IMAGE_PATH = "imgPath";
    private static final String KEY_FAMILY_HEAD = "familyHead";
    /**
     * Columns of the transactions table holding the acceptance flag and the stored image path.
     * imgPath is UNIQUE and NOT NULL there.
     */
    private static final String KEY_IS_ACCEPTED = "isAccepted";
    private static final String KEY_WORK_STATUS = "Status";

    /**
     * Columns of Samitis. Samitis and Samiti_Members both name their key "id", so two constants
     * share that value.
     */
    private static final String KEY_SAMITI_ID = "id";
    private static final String KEY_SAMITI_NAME = "samiti_name";
    private static final String KEY_SAMITI_VILLAGE_ID = "village_id";
    private static final String KEY_SAMITI_MEMBER_COUNT = "member_count";

    private static final String KEY_SAMITI_CRUD_BY = "crud_by";
    private static final String KEY_SAMITI_INSERT_ON = "insert_on";

    private static final String KEY_SAMITI_MEMBER_ID = "id";
    /**
     * Matches the Samiti_Members column spelled Samati_id. A query must use exactly that spelling.
     */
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
     * SwachhagrahiVillageWardGP stores only id and name. The gpid, gpname, village_id,
     * village_name and swachhagrahi_id names belong to Swachhagrahi_villages.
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

    /**
     * isInspected and isUploaded are shared by families, familiesAvailableForStatusChange,
     * transactions and the upload queues. Each getter filters on the flag in its own table.
     */
    private static final String KEY_IS_INSPECTED = "isInspected";
    private static final String KEY_IS_UPLOADED = "isUploaded";
    private static final String KEY_REJECTION_REASON = "rejectionReason";

    /**
     * Columns of New_households. isUploaded left at 0 marks a row that the pending getters still
     * return.
     */
    private static final String KEY_NEW_HOUSEHOLD_ID = "id";
    private static final String KEY_NEW_HOUSEHOLD_SWACHHAGRAHI_ID = "swachhagrahi_id";
    private static final String KEY_NEW_HOUSEHOLD_VILLAGE_ID = "village_id";
    private static final String KEY_NEW_HOUSEHOLD_XML = "xmlString";
    private static final String KEY_NEW_HOUSEHOLD_DETAIL = "detail";
    private static final String KEY_NEW_HOUSEHOLD_IS_UPLOADED = "isUploaded";

    /**
     * Columns of New_household_photos. The table has no village column, so photos can be filtered
     * only by swachhagrahi_id.
     */
    private static final String KEY_NEW_HOUSEHOLD_PHOTO_ID = "id";
    private static final String KEY_NEW_HOUSEHOLD_SAMAGRA_ID = "samagra_id";
    private static final String KEY_NEW_HOUSEHOLD_PHOTO_SWACHHAGRAHI_ID = "swachhagrahi_id";
    private static final String KEY_NEW_HOUSEHOLD_PHOTO_XML = "xmlString";
    private static final String KEY_NEW_HOUSEHOLD_PHOTO_IMAGE_PATH = "image_path";
    private static final String KEY_NEW_HOUSEHOLD_PHOTO_IS_UPLOADED = "isUploaded";

    /**
     * Columns of village_map. Nothing in the schema makes the swachhagrahi_id, village_id and
     * ward_id triple unique; isVillageMapAlreadyExist checks it with a query.
     */
    private static final String KEY_VILLAGE_MAP_ID = "id";
    private static final String KEY_VILLAGE_MAP_SWACHHAGRAHI_ID = "swachhagrahi_id";
    private static final String KEY_VILLAGE_MAP_VILLAGE_ID = "village_id";
    private static final String KEY_VILLAGE_MAP_WARD_ID = "ward_id";
    private static final String KEY_VILLAGE_MAP_XML = "xmlString";
    private static final String KEY_VILLAGE_MAP_IMAGE_PATH = "image_path";
    private static final String KEY_VILLAGE_MAP_IS_UPLOADED = "isUploaded";

    /**
     * Columns of Samagra_family_details, where family_id is the primary key.
     */
    private static final String KEY_SAMAGRA_FAMILY_ID = "family_id";
    private static final String KEY_SAMAGRA_FAMILY_Member_Id = "Member_Id";
    private static final String KEY_SAMAGRA_FAMILY_Head_Name = "Family_Head_Name";
    private static final String KEY_SAMAGRA_FAMILY_Gender_Id = "Gender_Id";
    private static final String KEY_SAMAGRA_FAMILY_father_name = "father_name";
    private static final String KEY_SAMAGRA_FAMILY_is_BPL = "is_BPL";
    private static final String KEY_SAMAGRA_FAMILY_category_id = "category_id";

    /**
     * msr_Activity_Categories holds only id and name.
     */
    private static final String KEY_ACTIVITY_CATEGORY_ID = "id";
    private static final String KEY_ACTIVITY_CATEGORY_NAME = "name";

    /**
     * Columns of msr_Activity_types. A sub activity points to its parent through
     * parent_activity_id, and getSubActivityType filters on it.
     */
    private static final String KEY_ACTIVITY_TYPE_ID = "id";
    private static final String KEY_ACTIVITY_TYPE_NAME = "name";
    private static final String KEY_ACTIVITY_TYPE_PARENT_ACTIVITY_ID = "parent_activity_id";
    private static final String KEY_ACTIVITY_TYPE_SUBACTIVITY_LABEl = "Sub_Activity_Label";
    private static final String KEY_ACTIVITY_TYPE_HAS_SUBACTIVITY = "has_subactivity";
    private static final String KEY_ACTIVITY_TYPE_IS_ACTIVE = "Is_active";
    private static final String KEY_ACTIVITY_TYPE_CATAGORY_ID = "Activity_category";

    /**
     * Columns of mapped_wards, whose key is the id, village_id and swachhagrahi_id triple.
     */
    private static final String KEY_MAPPED_WARD_ID = "id";
    private static final String KEY_MAPPED_WARD_NAME = "name";
    private static final String KEY_MAPPED_WARD_SWACHHAGRAHI_ID = "swachhagrahi_id";
    private static final String KEY_MAPPED_WARD_VILLAGE_ID = "village_id";

    /**
     * Holds the application context that getInstance passes in. insertFamiliesIntoDb takes the
     * caller's context for its dialog instead.
     */
    Context context;

    /**
     * family_id is an INTEGER PRIMARY KEY and so is the rowid itself: one row per family, and a
     * second insert with the same id returns -1. Every column except is_BPL is NOT NULL.
     */
    String CREATE_TABLE_SAMAGRA_FAMILY_DETAIL = "CREATE TABLE Samagra_family_details(family_id INTEGER PRIMARY KEY, Member_Id INTEGER NOT NULL, Family_Head_Name TEXT NOT NULL, father_name TEXT NOT NULL, category_id INTEGER NOT NULL, Gender_Id INTEGER NOT NULL, is_BPL BOOLEAN )";
    /**
     * isUploaded has no NOT NULL and no default. The pending getters test isUploaded=0, and a NULL
     * flag never equals 0, so a row saved without the flag is never listed as pending.
     */
    String CREATE_TABLE_NEW_HOUSEHOLD = "CREATE TABLE New_households(id INTEGER PRIMARY KEY AUTOINCREMENT, swachhagrahi_id INTEGER NOT NULL, samagra_id INTEGER NOT NULL, village_id INTEGER NOT NULL, detail TEXT NOT NULL, xmlString TEXT NOT NULL, isUploaded BOOLEAN )";
    /**
     * The table has no village_id column, unlike New_households. Photos are grouped only by
     * swachhagrahi_id.
     */
    String CREATE_TABLE_NEW_HOUSEHOLD_PHOTOS = "CREATE TABLE New_household_photos(id INTEGER PRIMARY KEY AUTOINCREMENT, swachhagrahi_id INTEGER NOT NULL, image_path TEXT NOT NULL, xmlString TEXT NOT NULL, isUploaded BOOLEAN )";
    /**
     * No constraint ties swachhagrahi_id, village_id and ward_id together, so the same triple can
     * be inserted more than once. updateVillageMap(VillageMap) then updates every copy.
     */
    String CREATE_TABLE_VILLAGE_MAP = "CREATE TABLE village_map(id INTEGER PRIMARY KEY AUTOINCREMENT, swachhagrahi_id INTEGER NOT NULL, village_id INTEGER NOT NULL, ward_id INTEGER NOT NULL, image_path TEXT NOT NULL, xmlString TEXT NOT NULL, isUploaded BOOLEAN )";
    /**
     * Plain id and name lookup; a repeated id is refused on insert.
     */
    String CREATE_TABLE_ACTIVITY_CATEGORY = "CREATE TABLE msr_Activity_Categories(id INTEGER PRIMARY KEY, name TEXT )";
    /**
     * parent_activity_id and Activity_category are plain integers with no enforced link to another
     * row.
     * BOOLEAN columns get NUMERIC affinity in SQLite, so true and false are stored and compared as
     * 1 and 0.
     */
    String CREATE_TABLE_ACTIVITY_TYPES = "CREATE TABLE msr_Activity_types(id INTEGER PRIMARY KEY, name TEXT, Activity_category INTEGER, has_subactivity BOOLEAN, Sub_Activity_Label TEXT, parent_activity_id INTEGER, Is_active BOOLEAN )";
    /**
     * Column order vwId, vwName, gpId is what getSwachhagrahiVillages and getSwachhagrahiVillage
     * read at positions 0, 1 and 2. vwId is the key, so a village id is stored only once whatever
     * its gpId.
     */
    String CREATE_SWACHHAGRAHI_VILLAGEWARD_TABLE = "CREATE TABLE SwachhagrahiVillageWard(vwId INTEGER PRIMARY KEY, vwName TEXT, gpId INTEGER )";

    //Nigrani Samiti Details
    String CREATE_TABLE_NIGRANI_SAMITI = "CREATE TABLE Samitis(id INTEGER PRIMARY KEY AUTOINCREMENT, village_id INTEGER, samiti_name TEXT, member_count INTEGER, insert_on INTEGER, crud_by TEXT)";
    /**
     * id is the key and is supplied by the caller. Samati_id links a member to a Samitis row by
     * value only, because no foreign key is declared. is_active gets NUMERIC affinity, so it is
     * stored as 1 or 0.
     */
    String CREATE_TABLE_NIGRANI_SAMITI_MEMBER = "CREATE TABLE Samiti_Members(id INTEGER PRIMARY KEY, Samati_id INTEGER, name TEXT, ward_id INTEGER, Gender_id INTEGER, DoB TEXT, age INTEGER, Occupation_id INTEGER, mobile_no TEXT, insert_on INTEGER, crud_by TEXT, is_active BOOLEAN, Inactive_date INTEGER, inactive_reason TEXT, inactive_by TEXT )";
    /**
     * Read by getOccupations at positions 0 and 1, so id must stay first and name second.
     */
    String CREATE_TABLE_OCCUPATIONS = "CREATE TABLE occupations(id INTEGER PRIMARY KEY, name TEXT )";
    /**
     * The label column is gender_type, not name, unlike the other lookups. getGenders reads it by
     * position 1.
     */
    String CREATE_TABLE_GENDERS = "CREATE TABLE genders(id INTEGER PRIMARY KEY, gender_type TEXT )";
    /**
     * The key spans all three ids, so one ward id can appear under several village and
     * swachhagrahi pairs, but repeating the same triple is rejected.
     * The composite key lets the same ward id appear once for each village and swachhagrahi pair.
     * A plain insert of an exact duplicate triple fails.
     */
    String CREATE_TABLE_MAPPED_WARDS = "CREATE TABLE mapped_wards(id INTEGER, village_id INTEGER, swachhagrahi_id INTEGER, name TEXT, PRIMARY KEY ( id, village_id, swachhagrahi_id ))";
    /**
     * Shared ward list with id and name, read by position in getWards.
     */
    String CREATE_TABLE_WARDS = "CREATE TABLE wards(id INTEGER PRIMARY KEY, name TEXT )";

    /**
     * These four lookup tables share the id and name shape, and their getters read columns by
     * position 0 and 1.
     */
    String CREATE_TABLE_CARD_TYPES = "CREATE TABLE cardTypes(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_CATEGORIES = "CREATE TABLE categories(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_DEFACE_PLACES = "CREATE TABLE defacePlaces(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_WATER_SOURCES = "CREATE TABLE waterSources(id INTEGER PRIMARY KEY, name TEXT )";

    /**
     * Holds id and name rows for getSwachhagrahiGP, not the village-ward data that the table name
     * suggests.
     */
    String CREATE_TABLE_SWACHHAGRAHI_GP = "CREATE TABLE SwachhagrahiVillageWardGP(id INTEGER PRIMARY KEY, name TEXT )";

    /**
     * Column names of Diary, DiaryActivity and the location tables. Unlike the static keys above
     * they are per instance.
     */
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

    /**
     * Private, so the only instances come from getInstance. The superclass constructor does not
     * open or create the file; that waits for the first getWritableDatabase or getReadableDatabase
     * call, which is when onCreate or onUpgrade runs.
     */
    private DatabaseHandler(Context context) {
        super(context, "familiesManager", null, 62);
        this.context = context;
    }

    /**
     * Closes any open connection, then returns a fresh writable database.
     */
    public SQLiteDatabase open() throws SQLException {
        // Closing first throws away whatever connection the helper holds, so the caller gets a
        // freshly opened database even if an earlier method left one open. getWritableDatabase is
        // also the point where a missing or older file triggers onCreate or onUpgrade.
        close();
        return this.getWritableDatabase();
    }

    public void closeDB() {
        // getReadableDatabase returns the connection that open() made. If none is open it opens
        // one, which is then closed at once. Any Cursor from this connection must be closed before
        // this call, because closing the database invalidates it.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Returns the shared instance, created on first use with the application context.
     */
    public static DatabaseHandler getInstance(Context context) {
        // Storing the application context keeps the helper from holding on to a short-lived
        // activity. Later calls return the same object whatever context they pass.
        if (mInstance == null) {
            mInstance = new DatabaseHandler(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Runs only when the device has no database file. SQLiteOpenHelper wraps it in one
     * transaction, so if any statement throws, no table is kept and the next open tries again. A
     * fresh install goes straight to the version 62 schema and never runs onUpgrade. Every table
     * that an upgrade step creates also appears here with the same columns, so a schema change
     * must be made in both places.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Column order is part of the contract. getAllFamilies and getAllFamiliesByVWId read by
        // position, from 0 for id to 17 for subCategory, so a column added anywhere but the end
        // shifts every later read. id is the rowid alias; addFamily never sets it, so SQLite
        // assigns the next number.
        String CREATE_TABLE_FAMILIES = "CREATE TABLE " + "families"
                + "("
                + "id INTEGER PRIMARY KEY, "
                + "familyId INTEGER, "
                + "districtId INTEGER, "
                + "proposalId INTEGER, "
                + "beneficiaryId INTEGER, "
                + "officeId INTEGER, "
                + "installmentNo INTEGER, "
                + "gpId INTEGER, "
                + "gpName TEXT, "
                + "vwId INTEGER, "
                + "vwName TEXT, "
                + "familyHead TEXT, "
                + "lbId INTEGER, "
                + "isInspected INTEGER, "
                + "address TEXT, "
                + "userId TEXT, "
                + "category TEXT, "
                + "subCategory TEXT "
                +")";

        // getFamilyByGoiID reads by position: 0 id, 1 GoiId, 2 familyId, 3 isUploaded, 4
        // isInspected, 5 FamilyJson. GoiId is not unique, so several rows may share one and the
        // readers keep the last one they see.
        final String CREATE_TABLE_FAMILIES_STATUS_CHANGE = "CREATE TABLE "
                + "familiesAvailableForStatusChange"
                + "("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "GoiId INTEGER, "
                + "familyId INTEGER, "
                + "isUploaded BOOLEAN, "
                + "isInspected BOOLEAN, "
                + "FamilyJson TEXT"
                + ")";

        // imgPath is NOT NULL and UNIQUE. A second transaction with the same image path, or one
        // with no path, is refused and insert returns -1. Readers take columns by position: 1
        // familyId, 2 inspectionType, 3 isUploaded, 4 isAccepted, 5 installmentNo, 6 toiletType, 7
        // imgPath and 12 userId.
        String CREATE_TABLE_TRANSACTIONS = "CREATE TABLE " + "transactions"
                + "("
                + "id INTEGER PRIMARY KEY, "
                + "familyId INTEGER, "
                + "inspectionType INTEGER, "
                + "isUploaded BOOLEAN, "
                + "isAccepted BOOLEAN, "
                + "installmentNo TEXT, "
                + "toiletType INTEGER, "
                + "imgPath TEXT NOT NULL UNIQUE, "
                + "lat TEXT, "
                + "longi TEXT, "
                + "waterFacility TEXT, "
                + "washBasin TEXT, "
                + "userId TEXT, "
                + "rejectionReason TEXT "
                +")";

        // No key, so inserting the same district list twice stores each district twice.
        // getDistrict reads districtId at position 0 and DName at position 1.
        final String CREATE_TABLE_DISTRICT = "CREATE TABLE " + "District"
                + "("
                + "districtId INTEGER, "
                + "DName TEXT "
                +")";

        // Also keyless. getJanpadPanchayat reads districtId, JpID and JpName at positions 0, 1 and
        // 2, and filters on districtId to build the list for one district.
        final String CREATE_TABLE_JANPAD = "CREATE TABLE " + "JanpadPanchayat"
                + "("
                + "districtId INTEGER, "
                + "JpID INTEGER, "
                + "JpName TEXT "
                +")";

        // Keyless, read by position as JpID, gpId, gpName. getGramPanchayat filters rows on JpID.
        final String CREATE_TABLE_GP = "CREATE TABLE " + "Gram_Panchayat"
                + "("
                + "JpID INTEGER, "
                + "gpId INTEGER, "
                + "gpName TEXT "
                +")";

        // Keyless. The id column is not declared a primary key here, so a village id may repeat.
        // getVillages reads id, gpId and VillageName at positions 0, 1 and 2.
        final String CREATE_TABLE_VILLAGE = "CREATE TABLE " + "Village"
                + "("
                + "id INTEGER, "
                + "gpId INTEGER, "
                + "VillageName TEXT "
                +")";


        // Each row holds one JSON text. The AUTOINCREMENT id gives each row its own number, which
        // deleteToiletStatusDetails uses to remove it.
        final String CREATE_TABLE_TOILET_STATUS = "CREATE TABLE " + "ToiletStatus"
                + "("
                + "id INTEGER PRIMARY KEY   AUTOINCREMENT, "
                + "ToiletStatusJson TEXT "
                +")";

        // lat and longi are DOUBLE and so get REAL affinity, unlike the TEXT lat and longi of
        // transactions. id is the rowid alias; insertDiary leaves it to SQLite, and updateDiaryID
        // can later replace it.
        final String CREATE_TABLE_WORK_DIARY = "CREATE TABLE "
                + "Diary"
                + "("
                + "id INTEGER PRIMARY KEY, "
                + "lat DOUBLE, "
                + "longi DOUBLE, "
                + "CrudBy TEXT, "
                + "districtId INTEGER, "
                + "lbId INTEGER, "
                + "gpId INTEGER, "
                + "vwId INTEGER, "
                + "Date TEXT, "
                + "LocationId INTEGER, "
                + "DiaryPlace TEXT, "
                + "Remark TEXT, "
                + "isUploaded INTEGER "
                +")";

        // ID is the rowid alias. DiaryID refers to Diary.id by value only, so when a diary's id
        // changes, updateDiaryIDForActivities must move its activities too.
        final String CREATE_TABLE_DIARY_ACTIVITY = "CREATE TABLE "
                + "DiaryActivity"
                + "("
                + "ID INTEGER PRIMARY KEY, "
                + "DiaryID INTEGER, "
                + "PurposeID INTEGER, "
                + "SubPurposeID INTEGER, "
                + "PurposeValue TEXT, "
                + "FromTime TEXT, "
                + "ToTime TEXT, "
                + "Date TEXT, "
                + "imgPath TEXT, "
                + "Purpose TEXT, "
                + "SubPurpose TEXT, "
                + "Status INTEGER, "
                + "isUploaded INTEGER "
                +")";


        // No table declares a foreign key, so the order of these statements is free. They all run
        // in the same transaction that SQLiteOpenHelper opened around onCreate.
        sqLiteDatabase.execSQL(CREATE_TABLE_FAMILIES);
        sqLiteDatabase.execSQL(CREATE_TABLE_FAMILIES_STATUS_CHANGE);
        sqLiteDatabase.execSQL(CREATE_TABLE_TRANSACTIONS);
        sqLiteDatabase.execSQL(CREATE_TABLE_DISTRICT);
        sqLiteDatabase.execSQL(CREATE_TABLE_JANPAD);
        sqLiteDatabase.execSQL(CREATE_TABLE_GP);
        sqLiteDatabase.execSQL(CREATE_TABLE_VILLAGE);
        sqLiteDatabase.execSQL(CREATE_TABLE_TOILET_STATUS);
        sqLiteDatabase.execSQL(CREATE_TABLE_WORK_DIARY);
        sqLiteDatabase.execSQL(CREATE_TABLE_DIARY_ACTIVITY);




        // Uses the same instance strings that onUpgrade uses, so a fresh table and an upgraded one
        // come out alike.
        sqLiteDatabase.execSQL(CREATE_SWACHHAGRAHI_VILLAGEWARD_TABLE);


        sqLiteDatabase.execSQL(CREATE_TABLE_NIGRANI_SAMITI);
        sqLiteDatabase.execSQL(CREATE_TABLE_NIGRANI_SAMITI_MEMBER);
        sqLiteDatabase.execSQL(CREATE_TABLE_GENDERS);
        sqLiteDatabase.execSQL(CREATE_TABLE_OCCUPATIONS);
        sqLiteDatabase.execSQL(CREATE_TABLE_WARDS);
        sqLiteDatabase.execSQL(CREATE_TABLE_CARD_TYPES);
        sqLiteDatabase.execSQL(CREATE_TABLE_CATEGORIES);
        sqLiteDatabase.execSQL(CREATE_TABLE_DEFACE_PLACES);
        sqLiteDatabase.execSQL(CREATE_TABLE_WATER_SOURCES);
        sqLiteDatabase.execSQL(CREATE_TABLE_SWACHHAGRAHI_GP);

        sqLiteDatabase.execSQL(CREATE_TABLE_ACTIVITY_CATEGORY);
        sqLiteDatabase.execSQL(CREATE_TABLE_ACTIVITY_TYPES);
        // Same columns as CREATE_VENUE_TYPE_TABLE and the literal in upgrade step 12.
        final String CREATE_TABLE_MSR_VENUE_TYPES = "CREATE TABLE msr_Venue_types(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "Is_active BOOLEAN " +
                ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_MSR_VENUE_TYPES);
        // Creates village_map, New_households and New_household_photos, the three tables whose
        // rows carry an isUploaded flag that the id-based updaters below clear.
        sqLiteDatabase.execSQL(CREATE_TABLE_VILLAGE_MAP);

        sqLiteDatabase.execSQL(CREATE_TABLE_NEW_HOUSEHOLD);
        sqLiteDatabase.execSQL(CREATE_TABLE_NEW_HOUSEHOLD_PHOTOS);
        sqLiteDatabase.execSQL(CREATE_TABLE_MAPPED_WARDS);

        // Both come from instance fields, the first built from the column constants. They are the
        // Swachhagrahi_villages and Samagra_family_details tables.
        sqLiteDatabase.execSQL(CREATE_TABLE_SWACHHAGRAHI_VILLAGE);
        sqLiteDatabase.execSQL(CREATE_TABLE_SAMAGRA_FAMILY_DETAIL);

        // Keyed on LOB_Family_Id and Village_Id, and every column is required.
        sqLiteDatabase.execSQL("CREATE TABLE LOB_families(" +
                "LOB_Family_Id INTEGER NOT NULL, " +
                "Village_Id INTEGER NOT NULL, " +
                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Family_Id INTEGER NOT NULL, " +
                "Family_Head_Name TEXT NOT NULL, " +
                "FH_Name TEXT NOT NULL, " +
                "Is_BPL BOOLEAN NOT NULL, " +
                "BPL_No INTEGER NOT NULL, " +
                "Mobile_Number TEXT NOT NULL, " +
                "Aadhaar_No INTEGER NOT NULL, " +
                "PRIMARY KEY ( LOB_Family_Id, Village_Id )" +
                ")");

        // One stored photo per family and Photo_Type. The statement matches
        // CREATE_TABLE_LOCAL_NEW_HOUSE_HOLD_PHOTO.
        sqLiteDatabase.execSQL("CREATE TABLE local_new_household_photo(" +
                "Samagra_Family_Id INTEGER NOT NULL, " +
                "Village_Id INTEGER NOT NULL, " +
                "SwachhaGrihi_Id INTEGER NOT NULL, " +
                "Photo_Type INTEGER NOT NULL, " +
                "Photo TEXT NOT NULL, " +
                "Lat INTEGER NOT NULL, " +
                "Long INTEGER NOT NULL, " +
                "IMEI TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Capture_Date TEXT NOT NULL, " +
                "Is_Uploaded BOOLEAN, " +
                "PRIMARY KEY ( Samagra_Family_Id, Photo_Type )" +
                ")");


        // Includes Activity_DATE and Catagory_Id from the start, which is why upgrade steps 34 and
        // 47 check with hasColumn before adding them.
        sqLiteDatabase.execSQL("CREATE TABLE Activity_details(" +
                "Activity_Id INTEGER, " +

                "Catagory_Id INTEGER, " +
                "Village_Id INTEGER, " +
                "Activity_Name TEXT, " +
                "Activity_Type TEXT, " +
                "Venue TEXT, " +
                "Participants INTEGER, " +
                "Activity_DATE TEXT,  " +
                "PRIMARY KEY ( Activity_Id , Village_Id ) " +

                ")");

        // Matches CREATE_TABLE_ACTIVITIES column for column.
        sqLiteDatabase.execSQL("CREATE TABLE Activities(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Village_Id INTEGER NOT NULL, " +
                "Ward_Id INTEGER NOT NULL, " +
                "Activity_Type_Id INTEGER NOT NULL, " +
                "Activity_Sub_Type_Id INTEGER, " +
                "Venue_Type_Id INTEGER, " +
                "Venue TEXT, " +
                "Participants INTEGER, " +
                "Samagra_Id INTEGER, " +
                "Family_Head_Name TEXT, " +
                "Image_Path TEXT, " +
                "Audio_Path TEXT, " +
                "Lat INTEGER NOT NULL, " +
                "Lon INTEGER NOT NULL, " +
                "Activity_Date TEXT NOT NULL, " +
                "IMEI TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL " +
                ")");


        // The three ODF lookup tables share the id, name and Is_active shape.
        sqLiteDatabase.execSQL("CREATE TABLE ODF_offender_counts(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "Is_active BOOLEAN " +

                ")");

        sqLiteDatabase.execSQL("CREATE TABLE ODF_offender_groups(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "Is_active BOOLEAN " +

                ")");

        sqLiteDatabase.execSQL("CREATE TABLE ODF_places(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "Is_active BOOLEAN " +

                ")");


        // Is_Locked is NOT NULL here. Upgrade step 34 adds it as a nullable column to older
        // copies, and step 36 then drops and rebuilds the table in this form.
        sqLiteDatabase.execSQL("CREATE TABLE village_profile(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Village_Id INTEGER NOT NULL, " +
                "is_ODF BOOLEAN, " +

                "offenders_count_id INTEGER NOT NULL, " +
                "offenders_group_id INTEGER NOT NULL, " +
                "offenders_place_id INTEGER NOT NULL, " +
                "reason_for_using TEXT NOT NULL, " +
                "reason_for_not_using TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Locked BOOLEAN NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL " +

                ")");


        // institution_type and institution_sub_type below supply ids for institution_profile rows.
        sqLiteDatabase.execSQL("CREATE TABLE institution_type(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "Is_active BOOLEAN " +

                ")");
        // Keyed on id and institute_id, so sub type ids repeat across institution types.
        sqLiteDatabase.execSQL("CREATE TABLE institution_sub_type(" +
                "id INTEGER, " +
                "institute_id INTEGER, " +
                "name TEXT, " +
                "Is_active BOOLEAN, " +
                "PRIMARY KEY ( id, institute_id )" +

                ")");


        // Id_on_server may stay NULL while Id is assigned on the device.
        sqLiteDatabase.execSQL("CREATE TABLE institution_profile(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Id_on_server INTEGER, " +
                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Village_Id INTEGER NOT NULL, " +
                "Lb_id INTEGER NOT NULL, " +
                "GP_id INTEGER NOT NULL, " +
                "institution_Code TEXT, " +
                "institution_Type_id INTEGER NOT NULL, " +
                "institute_sub_category_Id INTEGER, " +
                "Institution_name TEXT, " +
                "head_name TEXT, " +
                "head_designation TEXT, " +
                "head_Gender INTEGER NOT NULL, " +
                "head_mobile TEXT NOT NULL, " +
                "IMEI TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL " +

                ")");


        // A local variable named for awareness levels, but the table it creates is
        // hygiene_awareness, the same one CREATE_HYGIENE_AWARENESS_TABLE describes.
        final String CREATE_TABLE_MSR_AWARENESS_LEVELS = "CREATE TABLE hygiene_awareness(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "Is_active BOOLEAN " +
                ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_MSR_AWARENESS_LEVELS);

        // Same columns as local_institution_meeting below.
        sqLiteDatabase.execSQL("CREATE TABLE institution_meeting(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Id_on_server INTEGER, " +
                "Institution_Id INTEGER NOT NULL, " +
                "Meeting_Date_Time TEXT NOT NULL, " +

                "Is_Male_Toilet_Available BOOLEAN, " +
                "Male_Toilet_Status_Id BOOLEAN, " +
                "Is_Female_Toilet_Available BOOLEAN, " +
                "Female_Toilet_Status_Id BOOLEAN, " +
                "hand_wash_status_id BOOLEAN, " +
                "hygiene_Awareless_level_id INTEGER NOT NULL, " +
                "Photo_type_id INTEGER NOT NULL, " +
                "Image_Path TEXT NOT NULL, " +
                "lat INTEGER NOT NULL, " +
                "lon INTEGER NOT NULL, " +
                "IMEI TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL " +

                ")");
        // Same shape as institution_meeting, kept as a separate table.
        sqLiteDatabase.execSQL("CREATE TABLE local_institution_meeting(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Id_on_server INTEGER, " +
                "Institution_Id INTEGER NOT NULL, " +
                "Meeting_Date_Time TEXT NOT NULL, " +

                "Is_Male_Toilet_Available BOOLEAN, " +
                "Male_Toilet_Status_Id BOOLEAN, " +
                "Is_Female_Toilet_Available BOOLEAN, " +
                "Female_Toilet_Status_Id BOOLEAN, " +
                "hand_wash_status_id BOOLEAN, " +
                "hygiene_Awareless_level_id INTEGER NOT NULL, " +
                "Photo_type_id INTEGER NOT NULL, " +
                "Image_Path TEXT NOT NULL, " +
                "lat INTEGER NOT NULL, " +
                "lon INTEGER NOT NULL, " +
                "IMEI TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL " +

                ")");

        // Meeting_Date_Time is INTEGER here, while the institution meeting tables declare it TEXT.
        sqLiteDatabase.execSQL("CREATE TABLE village_community_meet(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Id_on_server INTEGER, " +
                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "village_id INTEGER NOT NULL, " +
                "gp_Id INTEGER NOT NULL, " +
                "Meeting_place TEXT NOT NULL, " +
                "Meeting_Date_Time INTEGER NOT NULL, " +

                "Attendees INTEGER NOT NULL, " +
                "Image_Path TEXT NOT NULL, " +
                "lat INTEGER NOT NULL, " +
                "lon INTEGER NOT NULL, " +

                "IMEI TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL " +

                ")");

        // Same columns and key as LOB_families, held apart so its rows never mix with LOB_families
        // rows.
        sqLiteDatabase.execSQL("CREATE TABLE LOB_family_for_photo(" +
                "LOB_Family_Id INTEGER NOT NULL, " +
                "Village_Id INTEGER NOT NULL, " +
                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Family_Id INTEGER NOT NULL, " +
                "Family_Head_Name TEXT NOT NULL, " +
                "FH_Name TEXT NOT NULL, " +
                "Is_BPL BOOLEAN NOT NULL, " +
                "BPL_No INTEGER NOT NULL, " +
                "Mobile_Number TEXT NOT NULL, " +
                "Aadhaar_No INTEGER NOT NULL, " +
                "PRIMARY KEY ( LOB_Family_Id, Village_Id )" +
                ")");

        // The key pair lets a village hold each ODF place at most once.
        sqLiteDatabase.execSQL("CREATE TABLE Village_profile_ODF_places_mapped(" +
                "village_id INTEGER, " +
                "odf_place_id INTEGER, " +
                "PRIMARY KEY ( village_id, odf_place_id )" +
                ")");

        // Plain id and name lookup that upgrade step 37 also creates.
        sqLiteDatabase.execSQL("CREATE TABLE Msr_toilet_types(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");

        // parent_id lets questions nest under other questions, matched by value only.
        sqLiteDatabase.execSQL("CREATE TABLE msr_questions(" +
                "id INTEGER PRIMARY KEY, " +
                "parent_id INTEGER, " +
                "name TEXT " +
                ")");


        // The two photo paths, toilet type, water source and ids are required. The three
        // availability and usability flags may be NULL.
        sqLiteDatabase.execSQL("CREATE TABLE prebuilt_toilets_verification(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +


                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Id_on_server INTEGER, " +
                "villageId INTEGER NOT NULL, " +
                "beneficiaryId INTEGER NOT NULL, " +
                "samagraId INTEGER NOT NULL, " +
                "goiId INTEGER NOT NULL, " +
                "toiletTypeId INTEGER NOT NULL, " +
                "isToiletAvailable BOOLEAN, " +
                "isToiletUsable BOOLEAN, " +
                "isWaterFeatureAvailable BOOLEAN, " +
                "waterSourceId INTEGER NOT NULL, " +
                "photoFront TEXT NOT NULL, " +
                "photoBack TEXT NOT NULL, " +

                "lat INTEGER NOT NULL, " +
                "lon INTEGER NOT NULL, " +

                "IMEI TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL " +

                ")");


        // One answer per verification_id and question_id pair. Status is stored as 1 or 0.
        sqLiteDatabase.execSQL("CREATE TABLE verification_QA(" +
                "verification_id INTEGER, " +
                "question_id INTEGER, " +
                "Status BOOLEAN, " +
                "PRIMARY KEY ( verification_id, question_id )" +
                ")");

        // GOI_ID is the key. The table has no Beneficiary_Id column: upgrade step 38 adds one to
        // older copies, but step 49 rebuilds the table in this form.
        sqLiteDatabase.execSQL("CREATE TABLE IHHL_Families_detail(" +
                "GOI_ID INTEGER PRIMARY KEY, " +
                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Village_Id INTEGER NOT NULL, " +
                "Family_Head_Name TEXT NOT NULL, " +
                "Address TEXT NOT NULL, " +
                "Category TEXT NOT NULL, " +
                "IS_Verified BOOLEAN NOT NULL, " +
                "FATHER_HUSBAND_NAME TEXT, " +
                "SubCategory TEXT NOT NULL " +
                ")");

        // Both ids form the key, so one goi_id may map to several family_ids and the reverse, but
        // each pair only once.
        sqLiteDatabase.execSQL("CREATE TABLE goi_samagra_mapping(" +
                        "goi_id INTEGER, " +
                        "family_id INTEGER, " +
                        "PRIMARY KEY ( goi_id, family_id )"+
                        ")");


        // Apart from Id and Swachhagrahi_Id, every column may be NULL, so a partly filled profile
        // can be saved.
        sqLiteDatabase.execSQL("CREATE TABLE Household_Profile(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Id_on_server INTEGER, " +
                "GP_Id INTEGER, " +
                "Ward_Id INTEGER, " +
                "Village_Id INTEGER, " +
                "Samagra_Family_Id INTEGER, " +
                "House_number TEXT, " +
                "Family_Head_Name TEXT, " +
                "Family_Head_Mobile_No TEXT, " +
                "Profession_Id INTEGER, " +
                "Annual_Family_Income INTEGER, " +
                "Household_type_id INTEGER, " +
                "Is_Having_Agriculture_land BOOLEAN, " +
                "Land_Area INTEGER, " +
                "Image_Path TEXT, " +
                "Lat INTEGER, " +
                "Lon INTEGER, " +
                "IMEI TEXT, " +
                "Crud_By TEXT, " +
                "Insert_On INTEGER, " +
                "Is_Uploaded BOOLEAN " +
                ")");

        // Plain lookups for household types and professions, each keyed on id.
        sqLiteDatabase.execSQL("CREATE TABLE Msr_Household_Types(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +

                ")");

        sqLiteDatabase.execSQL("CREATE TABLE Msr_Professions(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +

                ")");


        // All counts and flags are required, so a row is refused unless every field is filled.
        sqLiteDatabase.execSQL("CREATE TABLE HH_Survey_Form_A_Pet_Details(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +

                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Id_on_server INTEGER, " +
                "Village_Id INTEGER NOT NULL, " +
                "Samagra_Family_Id INTEGER NOT NULL, " +
                "Household_Id INTEGER NOT NULL, " +
                "InHouse_Goats INTEGER NOT NULL, " +
                "InHouse_Hens INTEGER NOT NULL, " +
                "InHouse_Cattles INTEGER NOT NULL, " +
                "InHouse_OtherPets INTEGER NOT NULL, " +
                "AtFarmLand_Goats INTEGER NOT NULL, " +
                "AtFarmLand_Hens INTEGER NOT NULL, " +
                "AtFarmLand_Cattles INTEGER NOT NULL, " +
                "AtFarmLand_OtherPets INTEGER NOT NULL, " +
                "Is_Toilet_Available BOOLEAN NOT NULL, " +
                "Is_Toilet_Functional BOOLEAN NOT NULL, " +
                "Toilet_Type_Id INTEGER NOT NULL, " +
                "Water_Source_Type_ID INTEGER NOT NULL, " +
                "IMEI TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL " +
                ")");

        // Disposal types are keyed per waste category, so the same id can appear once for each
        // category.
        sqLiteDatabase.execSQL("CREATE TABLE Msr_Disposal_Type(" +
                "id INTEGER, " +
                "waste_category_id INTEGER, " +

                "name TEXT, " +
                "PRIMARY KEY ( id, waste_category_id )" +
                ")");

        // Every column but Id and Id_on_server is required.
        sqLiteDatabase.execSQL("CREATE TABLE HH_Survey_Form_B_Waste_Details(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +

                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Id_on_server INTEGER, " +
                "Village_Id INTEGER NOT NULL, " +
                "Household_Id INTEGER NOT NULL, " +
                "Waste_Category_ID INTEGER NOT NULL, " +
                "Waste_Sub_Category_Id INTEGER NOT NULL, " +
                "Daily_Production_Quantity INTEGER NOT NULL, " +
                "Production_Unit_ID INTEGER NOT NULL, " +
                "Disposal_Type_ID INTEGER NOT NULL, " +
                "Potential_Solution_Type_Id INTEGER NOT NULL, " +


                "Is_Land_Available_For_Disposal BOOLEAN NOT NULL, " +
                "Is_Financial_Assistance_Available BOOLEAN NOT NULL, " +
                "Is_Financial_Assistance_Required BOOLEAN NOT NULL, " +
                "Is_Technical_Assistance_Required BOOLEAN NOT NULL, " +
                "IMEI TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL " +
                ")");


        // Keyed on id and waste_category_id, like Msr_Disposal_Type.
        sqLiteDatabase.execSQL("CREATE TABLE Msr_Potential_Solutions(" +
                "id INTEGER, " +
                "waste_category_id INTEGER, " +
                "name TEXT, " +
                "PRIMARY KEY ( id, waste_category_id )" +
                ")");

        // Plain lookup keyed on id.
        sqLiteDatabase.execSQL("CREATE TABLE Msr_Production_Unit(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");

        // Parent list for the waste sub categories keyed below.
        sqLiteDatabase.execSQL("CREATE TABLE Msr_Waste_Categories(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");

        // Sub category ids repeat across categories but not within one.
        sqLiteDatabase.execSQL("CREATE TABLE Msr_Waste_Sub_Categories(" +
                "id INTEGER, " +
                "waste_category_id INTEGER, " +
                "name TEXT, " +
                "PRIMARY KEY ( id, waste_category_id )" +
                ")");

        // Plain lookup; the Tax_Agreement column of the illness form holds one of its ids.
        sqLiteDatabase.execSQL("CREATE TABLE Msr_Tax_Agreement(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");


        // Every column but Id and Id_on_server is required.
        sqLiteDatabase.execSQL("CREATE TABLE HH_Survey_Form_C_Illness_Details(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +

                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Id_on_server INTEGER, " +
                "Village_Id INTEGER NOT NULL, " +
                "Household_Id INTEGER NOT NULL, " +
                "Samagra_Family_Id INTEGER NOT NULL, " +
                "Ill_Member_Count INTEGER NOT NULL, " +
                "Loss_of_Working_Mandays INTEGER NOT NULL, " +
                "Loss_of_Labour_Income INTEGER NOT NULL, " +
                "Tax_Agreement INTEGER NOT NULL, " +

                "IMEI TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL " +
                ")");


        // Members link to their household only through the Household_Id value; no key ties them to
        // a survey row.
        sqLiteDatabase.execSQL("CREATE TABLE ill_members_detail(" +
                "ID INTEGER  PRIMARY KEY AUTOINCREMENT, " +
                "Household_Id INTEGER NOT NULL, " +
                "Ill_Members_Name TEXT NOT NULL, " +
                "Ill_Members_Age INTEGER NOT NULL, " +
                "Disease_Name TEXT NOT NULL, " +
                "Treatment_Cost INTEGER NOT NULL " +
                ")");


        // Plain lookup; Institute_Survey_Waste_Details stores its ids in Institute_Type_Id.
        sqLiteDatabase.execSQL("CREATE TABLE slwm_institution_type(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");


        // Image_Path, Lat and Lon may be NULL here, unlike the required waste and assistance
        // columns.
        sqLiteDatabase.execSQL("CREATE TABLE Institute_Survey_Waste_Details(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +

                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Id_on_server INTEGER, " +
                "GP_ID INTEGER NOT NULL, " +
                "Village_Id INTEGER NOT NULL, " +
                "Institute_Type_Id INTEGER NOT NULL, " +
                "Institute_Name TEXT NOT NULL, " +
                "Institute_Head_Name TEXT NOT NULL, " +
                "Waste_Category_ID INTEGER NOT NULL, " +
                "Waste_Sub_Category_Id INTEGER NOT NULL, " +
                "Daily_Production_Quantity INTEGER NOT NULL, " +
                "Production_Unit_ID INTEGER NOT NULL, " +
                "Disposal_Type_ID INTEGER NOT NULL, " +
                "Potential_Solution_Type_Id INTEGER NOT NULL, " +


                "Is_Land_Available_For_Disposal BOOLEAN NOT NULL, " +
                "Is_Financial_Assistance_Available BOOLEAN NOT NULL, " +
                "Is_Financial_Assistance_Required BOOLEAN NOT NULL, " +
                "Is_Technical_Assistance_Required BOOLEAN NOT NULL, " +
                "Image_Path TEXT, " +
                "Lat INTEGER, " +
                "Lon INTEGER, " +

                "IMEI TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL " +
                ")");


       //Swachhata Mitra ....

        sqLiteDatabase.execSQL("CREATE TABLE Swachata_Mitra_GP(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");
        // gp_id links a village to a Swachata_Mitra_GP row by value only.
        sqLiteDatabase.execSQL("CREATE TABLE Swachata_Mitra_Village(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "gp_id INTEGER " +
                ")");
        // Keyed on CTID, with the label in ComplaintType.
        sqLiteDatabase.execSQL("CREATE TABLE swachagrahi_complaint_type(" +
                "CTID INTEGER PRIMARY KEY, " +
                "ComplaintType TEXT " +
                ")");

        // Last_Sync is kept as text. The table holds one row per ID, and each row records a
        // Village_ID.
        sqLiteDatabase.execSQL("CREATE TABLE download_status_pending_verification(" +
                "ID INTEGER PRIMARY KEY, " +
                "Village_ID INTEGER NOT NULL, " +
                "Last_Sync TEXT " +
                ")");

        // goiId is the key, so each toilet has one reverified row. The two flags may be NULL.
        sqLiteDatabase.execSQL("CREATE TABLE reverified_toilet_detail(" +
                "goiId INTEGER PRIMARY KEY , " +
                "Swachhagrahi_Id INTEGER NOT NULL, " +
                "Village_Id INTEGER NOT NULL, " +
                "familyHeadName TEXT NOT NULL, " +
                "toiletType TEXT, " +
                "isToiletUsable BOOLEAN, " +
                "isWaterFacilityAvailable BOOLEAN, " +
                "waterFacilityType TEXT" +
                ")");
        // Same shape as download_status_pending_verification.
        sqLiteDatabase.execSQL("CREATE TABLE download_status_reverified(" +
                "ID INTEGER PRIMARY KEY, " +
                "Village_ID INTEGER NOT NULL, " +
                "Last_Sync TEXT " +
                ")");

//..........................Sankulak.................................//

        sqLiteDatabase.execSQL("CREATE TABLE Sankul_GP(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");
        // Latitude and Longitude are declared INTEGER, but INTEGER affinity keeps a value with a
        // fraction as REAL rather than cutting it.
        sqLiteDatabase.execSQL("CREATE TABLE Sankul_Village(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "Latitude INTEGER, " +
                "Longitude INTEGER, " +
                "gp_id INTEGER " +
                ")");
        // Keyed on id and Village_ID, so one swachhagrahi may be listed under several villages.
        sqLiteDatabase.execSQL("CREATE TABLE Swachagrahis(" +
                "id INTEGER , " +
                "name TEXT, " +
                "User_ID INTEGER, " +
                "Village_ID INTEGER, " +
                " PRIMARY KEY ( id , Village_ID ) " +
                ")");

        // Activity types here, and sub types below linked by Activity_Type_ID.
        sqLiteDatabase.execSQL("CREATE TABLE Sankul_Activity_Type(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");

        // Activity_Type_ID is a plain integer pointing to a Sankul_Activity_Type row.
        sqLiteDatabase.execSQL("CREATE TABLE Sankul_SubActivity_Type(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "Activity_Type_ID INTEGER " +
                ")");

        // The key on sankulId, villageId and attendanceDate allows one attendance row per village
        // per day. A second insert for the same day returns -1, so a check-out must update the
        // existing row.
        sqLiteDatabase.execSQL("CREATE TABLE sankul_attendance(" +
                "sankulId INTEGER NOT NULL, " +
                "villageId INTEGER NOT NULL, " +
                "villageName TEXT NOT NULL, " +
                "attendanceDate TEXT NOT NULL, " +
                "checkInTime TEXT NOT NULL, " +
                "checkOutTime TEXT, " +
                "lat INTEGER NOT NULL, " +
                "lon INTEGER NOT NULL, " +
                "IMEI TEXT NOT NULL, " +
                "IP_Address TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL, " +
                " PRIMARY KEY ( sankulId , villageId , attendanceDate ) " +
                ")");
        // The five-part key allows one row for each village, activity type, sub type and date
        // combination.
        sqLiteDatabase.execSQL("CREATE TABLE sankul_activity(" +
                "sankulId INTEGER NOT NULL, " +
                "villageId INTEGER NOT NULL, " +
                "villageName TEXT NOT NULL, " +
                "activityDate TEXT NOT NULL, " +
                "remark TEXT NOT NULL, " +
                "activityTypeId INTEGER NOT NULL, " +
                "subActivityTypeId INTEGER NOT NULL, " +
                "IMEI TEXT NOT NULL, " +
                "IP_Address TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL, " +
                "Activity_Photo TEXT NOT NULL, " +
                " PRIMARY KEY ( sankulId , villageId , activityTypeId , subActivityTypeId , activityDate ) " +
                ")");

        // One verdict per ward of a village. remark_on_disagree is the only optional column.
        sqLiteDatabase.execSQL("CREATE TABLE sankul_sight_map_verification(" +
                "sankulId INTEGER NOT NULL, " +
                "villageId INTEGER NOT NULL, " +
                "Ward_ID INTEGER NOT NULL, " +
                "Is_Agree BOOLEAN NOT NULL, " +
                "remark_on_disagree TEXT, " +
                "IMEI TEXT NOT NULL, " +
                "IP_Address TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL, " +
                " PRIMARY KEY ( sankulId , villageId , Ward_ID ) " +
                ")");
        // One sanitation verdict per sankul and village.
        sqLiteDatabase.execSQL("CREATE TABLE sankul_village_sanitation_verification(" +
                "sankulId INTEGER NOT NULL, " +
                "villageId INTEGER NOT NULL, " +
                "Is_Agree BOOLEAN NOT NULL, " +
                "remark_on_disagree TEXT, " +
                "IMEI TEXT NOT NULL, " +
                "IP_Address TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL, " +
                " PRIMARY KEY ( sankulId , villageId ) " +
                ")");

        // Each toilet may have several disagreement reasons, but each reason only once.
        sqLiteDatabase.execSQL("CREATE TABLE Sankul_Toilet_Verification_Disagreed_Reason(" +
                "GOI_ID INTEGER, " +
                "REASON_ID INTEGER, " +
                " PRIMARY KEY ( GOI_ID , REASON_ID ) " +
                ")");
        // One verdict per toilet, keyed with sankulId and villageId.
        sqLiteDatabase.execSQL("CREATE TABLE sankul_toilet_verification(" +
                "sankulId INTEGER NOT NULL, " +
                "villageId INTEGER NOT NULL, " +
                "goiId INTEGER NOT NULL, " +
                "Is_Agree BOOLEAN NOT NULL, " +
                "IMEI TEXT NOT NULL, " +
                "IP_Address TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL, " +
                " PRIMARY KEY ( sankulId , villageId , goiId ) " +
                ")");




        //..........................Coordinator.................................//
        sqLiteDatabase.execSQL("CREATE TABLE coordinator_attendance(" +
                "coordinatorId INTEGER NOT NULL, " +
                "districtId INTEGER NOT NULL, " +
                "blockId INTEGER NOT NULL, " +
                "gpId INTEGER NOT NULL, " +
                "villageId INTEGER NOT NULL, " +
                "villageName TEXT NOT NULL, " +
                "attendanceDate TEXT NOT NULL, " +
                "checkInTime TEXT NOT NULL, " +
                "checkOutTime TEXT, " +
                "activityDetail TEXT, " +
                "lat INTEGER NOT NULL, " +
                "lon INTEGER NOT NULL, " +
                "IMEI TEXT NOT NULL, " +
                "IP_Address TEXT NOT NULL, " +
                "Crud_By TEXT NOT NULL, " +
                "Insert_On INTEGER NOT NULL, " +
                "Is_Uploaded BOOLEAN NOT NULL, " +
                " PRIMARY KEY ( coordinatorId , villageId , attendanceDate ) " +
                ")");

        // id is the key here, unlike Swachagrahis, so each swachhagrahi appears once whatever the
        // village.
        sqLiteDatabase.execSQL("CREATE TABLE SwachagrahisByUser(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "User_ID INTEGER " +
                ")");
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is below 62, inside one transaction, and
     * stores 62 only if it returns without throwing. The switch enters at the stored version and
     * runs every later step. For example, a file at version 60 runs the column checks of step 60,
     * creates SwachagrahisByUser at step 61, checks FATHER_HUSBAND_NAME at step 62 and stops. A
     * stored version with no case of its own, such as 10 or 31, goes to default and runs no step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // Cases fall through on purpose so every step after the old version is applied in order
        switch (oldVersion) {
            // The early steps reuse the instance CREATE strings that onCreate also runs, so tables
            // added by an upgrade match a fresh install.
            case 6:
                sqLiteDatabase.execSQL(CREATE_SWACHHAGRAHI_VILLAGEWARD_TABLE);
            case 7:
                sqLiteDatabase.execSQL(CREATE_TABLE_NIGRANI_SAMITI);
                sqLiteDatabase.execSQL(CREATE_TABLE_NIGRANI_SAMITI_MEMBER);
                sqLiteDatabase.execSQL(CREATE_TABLE_GENDERS);
                sqLiteDatabase.execSQL(CREATE_TABLE_OCCUPATIONS);
            case 8:
                sqLiteDatabase.execSQL(CREATE_TABLE_WARDS);
                sqLiteDatabase.execSQL(CREATE_TABLE_CARD_TYPES);
                sqLiteDatabase.execSQL(CREATE_TABLE_CATEGORIES);
                sqLiteDatabase.execSQL(CREATE_TABLE_DEFACE_PLACES);
                sqLiteDatabase.execSQL(CREATE_TABLE_WATER_SOURCES);
            case 9:
                sqLiteDatabase.execSQL(CREATE_TABLE_SWACHHAGRAHI_GP);
            // Creates the activity category and type tables and the venue types, the same three
            // tables that onCreate creates in a row.
            case 12:
                sqLiteDatabase.execSQL(CREATE_TABLE_ACTIVITY_CATEGORY);
                sqLiteDatabase.execSQL(CREATE_TABLE_ACTIVITY_TYPES);
                // The same literal that onCreate builds as CREATE_TABLE_MSR_VENUE_TYPES.
                sqLiteDatabase.execSQL("CREATE TABLE msr_Venue_types(id INTEGER PRIMARY KEY, name TEXT, Is_active BOOLEAN )");
            case 13:
                sqLiteDatabase.execSQL(CREATE_TABLE_VILLAGE_MAP);
            // New_households and New_household_photos arrive together, with the isUploaded flag
            // the pending getters filter on.
            case 19:
                sqLiteDatabase.execSQL(CREATE_TABLE_NEW_HOUSEHOLD);
                sqLiteDatabase.execSQL(CREATE_TABLE_NEW_HOUSEHOLD_PHOTOS);
            case 20:
                sqLiteDatabase.execSQL(CREATE_TABLE_MAPPED_WARDS);
            // Both definitions come from the instance fields, so the composite key of
            // Swachhagrahi_villages is the same as on a fresh install.
            case 21:
                sqLiteDatabase.execSQL(CREATE_TABLE_SWACHHAGRAHI_VILLAGE);
                sqLiteDatabase.execSQL(CREATE_TABLE_SAMAGRA_FAMILY_DETAIL);
            case 22:
                // Same definition as CREATE_TABLE_LOB_FAMILY.
                sqLiteDatabase.execSQL("CREATE TABLE LOB_families(LOB_Family_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Swachhagrahi_Id INTEGER NOT NULL, Family_Id INTEGER NOT NULL, Family_Head_Name TEXT NOT NULL, FH_Name TEXT NOT NULL, Is_BPL BOOLEAN NOT NULL, BPL_No INTEGER NOT NULL, Mobile_Number TEXT NOT NULL, Aadhaar_No INTEGER NOT NULL, PRIMARY KEY ( LOB_Family_Id, Village_Id ))");
            case 25:
                sqLiteDatabase.execSQL("CREATE TABLE local_new_household_photo(Samagra_Family_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, SwachhaGrihi_Id INTEGER NOT NULL, Photo_Type INTEGER NOT NULL, Photo TEXT NOT NULL, Lat INTEGER NOT NULL, Long INTEGER NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Capture_Date TEXT NOT NULL, Is_Uploaded BOOLEAN, PRIMARY KEY ( Samagra_Family_Id, Photo_Type ))");
            case 26:
                // This step already includes Activity_DATE and Catagory_Id, so when an upgrade
                // passes through here, the later hasColumn checks find them and skip their ALTERs.
                sqLiteDatabase.execSQL("CREATE TABLE Activity_details(Activity_Id INTEGER, Catagory_Id INTEGER, Village_Id INTEGER, Activity_Name TEXT, Activity_Type TEXT, Venue TEXT, Participants INTEGER, Activity_DATE TEXT,  PRIMARY KEY ( Activity_Id , Village_Id ) )");
            case 27:
                sqLiteDatabase.execSQL("CREATE TABLE Activities(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Ward_Id INTEGER NOT NULL, Activity_Type_Id INTEGER NOT NULL, Activity_Sub_Type_Id INTEGER, Venue_Type_Id INTEGER, Venue TEXT, Participants INTEGER, Samagra_Id INTEGER, Family_Head_Name TEXT, Image_Path TEXT, Audio_Path TEXT, Lat INTEGER NOT NULL, Lon INTEGER NOT NULL, Activity_Date TEXT NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 28:
                // Creates the three ODF lookups and the first form of village_profile, which
                // already has Is_Locked NOT NULL.
                sqLiteDatabase.execSQL("CREATE TABLE ODF_offender_counts(id INTEGER PRIMARY KEY, name TEXT, Is_active BOOLEAN )");
                sqLiteDatabase.execSQL("CREATE TABLE ODF_offender_groups(id INTEGER PRIMARY KEY, name TEXT, Is_active BOOLEAN )");
                sqLiteDatabase.execSQL("CREATE TABLE ODF_places(id INTEGER PRIMARY KEY, name TEXT, Is_active BOOLEAN )");
                sqLiteDatabase.execSQL("CREATE TABLE village_profile(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, is_ODF BOOLEAN, offenders_count_id INTEGER NOT NULL, offenders_group_id INTEGER NOT NULL, offenders_place_id INTEGER NOT NULL, reason_for_using TEXT NOT NULL, reason_for_not_using TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Locked BOOLEAN NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 29:
                // Institution lookups and profile, the same definitions as onCreate.
                sqLiteDatabase.execSQL("CREATE TABLE institution_type(id INTEGER PRIMARY KEY, name TEXT, Is_active BOOLEAN )");
                sqLiteDatabase.execSQL("CREATE TABLE institution_sub_type(id INTEGER, institute_id INTEGER, name TEXT, Is_active BOOLEAN, PRIMARY KEY ( id, institute_id ))");
                sqLiteDatabase.execSQL("CREATE TABLE institution_profile(Id INTEGER PRIMARY KEY AUTOINCREMENT, Id_on_server INTEGER, Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Lb_id INTEGER NOT NULL, GP_id INTEGER NOT NULL, institution_Code TEXT, institution_Type_id INTEGER NOT NULL, institute_sub_category_Id INTEGER, Institution_name TEXT, head_name TEXT, head_designation TEXT, head_Gender INTEGER NOT NULL, head_mobile TEXT NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 30:
                // Awareness lookup plus the two meeting tables with identical columns.
                sqLiteDatabase.execSQL("CREATE TABLE hygiene_awareness(id INTEGER PRIMARY KEY, name TEXT, Is_active BOOLEAN )");
                sqLiteDatabase.execSQL("CREATE TABLE institution_meeting(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, Institution_Id INTEGER NOT NULL, Meeting_Date_Time TEXT NOT NULL, Is_Male_Toilet_Available BOOLEAN, Male_Toilet_Status_Id BOOLEAN, Is_Female_Toilet_Available BOOLEAN, Female_Toilet_Status_Id BOOLEAN, hand_wash_status_id BOOLEAN, hygiene_Awareless_level_id INTEGER NOT NULL, Photo_type_id INTEGER NOT NULL, Image_Path TEXT NOT NULL, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
                sqLiteDatabase.execSQL("CREATE TABLE local_institution_meeting(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, Institution_Id INTEGER NOT NULL, Meeting_Date_Time TEXT NOT NULL, Is_Male_Toilet_Available BOOLEAN, Male_Toilet_Status_Id BOOLEAN, Is_Female_Toilet_Available BOOLEAN, Female_Toilet_Status_Id BOOLEAN, hand_wash_status_id BOOLEAN, hygiene_Awareless_level_id INTEGER NOT NULL, Photo_type_id INTEGER NOT NULL, Image_Path TEXT NOT NULL, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 33:
                sqLiteDatabase.execSQL("CREATE TABLE village_community_meet(Id INTEGER PRIMARY KEY AUTOINCREMENT, Id_on_server INTEGER, Swachhagrahi_Id INTEGER NOT NULL, village_id INTEGER NOT NULL, gp_Id INTEGER NOT NULL, Meeting_place TEXT NOT NULL, Meeting_Date_Time INTEGER NOT NULL, Attendees INTEGER NOT NULL, Image_Path TEXT NOT NULL, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 34:
                // hasColumn guards the ALTER. A database that passed through step 26 in this same
                // run already has Activity_DATE, and adding a column that exists makes SQLite
                // throw, which would roll back the whole upgrade.
                if (!hasColumn(sqLiteDatabase, "Activity_details", "Activity_DATE"))
                    sqLiteDatabase.execSQL("ALTER TABLE Activity_details ADD COLUMN Activity_DATE TEXT;");
                // village_profile from step 28 already carries Is_Locked, so this adds it only to
                // a copy from an older schema. The column is added as nullable, and step 36
                // rebuilds the table anyway.
                if (!hasColumn(sqLiteDatabase, "village_profile", "Is_Locked"))
                    sqLiteDatabase.execSQL("ALTER TABLE village_profile ADD COLUMN Is_Locked BOOLEAN;");
                sqLiteDatabase.execSQL("CREATE TABLE LOB_family_for_photo(LOB_Family_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Swachhagrahi_Id INTEGER NOT NULL, Family_Id INTEGER NOT NULL, Family_Head_Name TEXT NOT NULL, FH_Name TEXT NOT NULL, Is_BPL BOOLEAN NOT NULL, BPL_No INTEGER NOT NULL, Mobile_Number TEXT NOT NULL, Aadhaar_No INTEGER NOT NULL, PRIMARY KEY ( LOB_Family_Id, Village_Id ))");
            case 35:
                sqLiteDatabase.execSQL("CREATE TABLE Village_profile_ODF_places_mapped(village_id INTEGER, odf_place_id INTEGER, PRIMARY KEY ( village_id, odf_place_id ))");
            case 36:
                // Dropping the table discards every village_profile row stored on the device. It
                // then comes back with Is_Locked NOT NULL, so all devices end up with the same
                // definition whatever path they took.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS village_profile");
                sqLiteDatabase.execSQL("CREATE TABLE village_profile(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, is_ODF BOOLEAN, offenders_count_id INTEGER NOT NULL, offenders_group_id INTEGER NOT NULL, offenders_place_id INTEGER NOT NULL, reason_for_using TEXT NOT NULL, reason_for_not_using TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Locked BOOLEAN NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 37:
                sqLiteDatabase.execSQL("CREATE TABLE Msr_toilet_types(id INTEGER PRIMARY KEY, name TEXT )");
                sqLiteDatabase.execSQL("CREATE TABLE msr_questions(id INTEGER PRIMARY KEY, parent_id INTEGER, name TEXT )");
                // Step 37 brings the toilet verification tables and the first
                // IHHL_Families_detail, whose shape step 49 later drops and recreates.
                sqLiteDatabase.execSQL("CREATE TABLE prebuilt_toilets_verification(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, villageId INTEGER NOT NULL, beneficiaryId INTEGER NOT NULL, samagraId INTEGER NOT NULL, goiId INTEGER NOT NULL, toiletTypeId INTEGER NOT NULL, isToiletAvailable BOOLEAN, isToiletUsable BOOLEAN, isWaterFeatureAvailable BOOLEAN, waterSourceId INTEGER NOT NULL, photoFront TEXT NOT NULL, photoBack TEXT NOT NULL, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
                sqLiteDatabase.execSQL("CREATE TABLE verification_QA(verification_id INTEGER, question_id INTEGER, Status BOOLEAN, PRIMARY KEY ( verification_id, question_id ))");
                sqLiteDatabase.execSQL("CREATE TABLE IHHL_Families_detail(GOI_ID INTEGER PRIMARY KEY, Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Family_Head_Name TEXT NOT NULL, Address TEXT NOT NULL, Category TEXT NOT NULL, IS_Verified BOOLEAN NOT NULL, FATHER_HUSBAND_NAME TEXT, SubCategory TEXT NOT NULL )");
                sqLiteDatabase.execSQL("CREATE TABLE goi_samagra_mapping(goi_id INTEGER, family_id INTEGER, PRIMARY KEY ( goi_id, family_id ))");
            case 38:
                // Step 49 drops and recreates IHHL_Families_detail without this column, so on any
                // device that runs both steps the Beneficiary_Id column does not survive.
                sqLiteDatabase.execSQL("ALTER TABLE IHHL_Families_detail ADD COLUMN Beneficiary_Id INTEGER;");
            case 39:
                sqLiteDatabase.execSQL("CREATE TABLE Household_Profile(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, GP_Id INTEGER, Ward_Id INTEGER, Village_Id INTEGER, Samagra_Family_Id INTEGER, House_number TEXT, Family_Head_Name TEXT, Family_Head_Mobile_No TEXT, Profession_Id INTEGER, Annual_Family_Income INTEGER, Household_type_id INTEGER, Is_Having_Agriculture_land BOOLEAN, Land_Area INTEGER, Image_Path TEXT, Lat INTEGER, Lon INTEGER, IMEI TEXT, Crud_By TEXT, Insert_On INTEGER, Is_Uploaded BOOLEAN )");
                sqLiteDatabase.execSQL("CREATE TABLE Msr_Household_Types(id INTEGER PRIMARY KEY, name TEXT )");
                sqLiteDatabase.execSQL("CREATE TABLE Msr_Professions(id INTEGER PRIMARY KEY, name TEXT )");
            case 40:
                // The table is recreated with exactly the definition from step 39. The only effect
                // is to empty Household_Profile, including on devices that just created it one
                // step earlier.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Household_Profile");
                sqLiteDatabase.execSQL("CREATE TABLE Household_Profile(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, GP_Id INTEGER, Ward_Id INTEGER, Village_Id INTEGER, Samagra_Family_Id INTEGER, House_number TEXT, Family_Head_Name TEXT, Family_Head_Mobile_No TEXT, Profession_Id INTEGER, Annual_Family_Income INTEGER, Household_type_id INTEGER, Is_Having_Agriculture_land BOOLEAN, Land_Area INTEGER, Image_Path TEXT, Lat INTEGER, Lon INTEGER, IMEI TEXT, Crud_By TEXT, Insert_On INTEGER, Is_Uploaded BOOLEAN )");
                sqLiteDatabase.execSQL("CREATE TABLE HH_Survey_Form_A_Pet_Details(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, Village_Id INTEGER NOT NULL, Samagra_Family_Id INTEGER NOT NULL, Household_Id INTEGER NOT NULL, InHouse_Goats INTEGER NOT NULL, InHouse_Hens INTEGER NOT NULL, InHouse_Cattles INTEGER NOT NULL, InHouse_OtherPets INTEGER NOT NULL, AtFarmLand_Goats INTEGER NOT NULL, AtFarmLand_Hens INTEGER NOT NULL, AtFarmLand_Cattles INTEGER NOT NULL, AtFarmLand_OtherPets INTEGER NOT NULL, Is_Toilet_Available BOOLEAN NOT NULL, Is_Toilet_Functional BOOLEAN NOT NULL, Toilet_Type_Id INTEGER NOT NULL, Water_Source_Type_ID INTEGER NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 41:
                // Waste lookups keyed per category, and form B, arrive in one step.
                sqLiteDatabase.execSQL("CREATE TABLE Msr_Disposal_Type(id INTEGER, waste_category_id INTEGER, name TEXT, PRIMARY KEY ( id, waste_category_id ))");
                sqLiteDatabase.execSQL("CREATE TABLE HH_Survey_Form_B_Waste_Details(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, Village_Id INTEGER NOT NULL, Household_Id INTEGER NOT NULL, Waste_Category_ID INTEGER NOT NULL, Waste_Sub_Category_Id INTEGER NOT NULL, Daily_Production_Quantity INTEGER NOT NULL, Production_Unit_ID INTEGER NOT NULL, Disposal_Type_ID INTEGER NOT NULL, Potential_Solution_Type_Id INTEGER NOT NULL, Is_Land_Available_For_Disposal BOOLEAN NOT NULL, Is_Financial_Assistance_Available BOOLEAN NOT NULL, Is_Financial_Assistance_Required BOOLEAN NOT NULL, Is_Technical_Assistance_Required BOOLEAN NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
                sqLiteDatabase.execSQL("CREATE TABLE Msr_Potential_Solutions(id INTEGER, waste_category_id INTEGER, name TEXT, PRIMARY KEY ( id, waste_category_id ))");
                sqLiteDatabase.execSQL("CREATE TABLE Msr_Production_Unit(id INTEGER PRIMARY KEY, name TEXT )");
                sqLiteDatabase.execSQL("CREATE TABLE Msr_Waste_Categories(id INTEGER PRIMARY KEY, name TEXT )");
                sqLiteDatabase.execSQL("CREATE TABLE Msr_Waste_Sub_Categories(id INTEGER, waste_category_id INTEGER, name TEXT, PRIMARY KEY ( id, waste_category_id ))");
            case 42:
                sqLiteDatabase.execSQL("CREATE TABLE Msr_Tax_Agreement(id INTEGER PRIMARY KEY, name TEXT )");
            case 43:
                sqLiteDatabase.execSQL("CREATE TABLE HH_Survey_Form_C_Illness_Details(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, Village_Id INTEGER NOT NULL, Household_Id INTEGER NOT NULL, Samagra_Family_Id INTEGER NOT NULL, Ill_Member_Count INTEGER NOT NULL, Loss_of_Working_Mandays INTEGER NOT NULL, Loss_of_Labour_Income INTEGER NOT NULL, Tax_Agreement INTEGER NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
                sqLiteDatabase.execSQL("CREATE TABLE ill_members_detail(ID INTEGER  PRIMARY KEY AUTOINCREMENT, Household_Id INTEGER NOT NULL, Ill_Members_Name TEXT NOT NULL, Ill_Members_Age INTEGER NOT NULL, Disease_Name TEXT NOT NULL, Treatment_Cost INTEGER NOT NULL )");
            case 44:
                sqLiteDatabase.execSQL("CREATE TABLE slwm_institution_type(id INTEGER PRIMARY KEY, name TEXT )");
                // Creates the institution waste survey table with the same columns that onCreate
                // uses.
                sqLiteDatabase.execSQL("CREATE TABLE Institute_Survey_Waste_Details(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, GP_ID INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Institute_Type_Id INTEGER NOT NULL, Institute_Name TEXT NOT NULL, Institute_Head_Name TEXT NOT NULL, Waste_Category_ID INTEGER NOT NULL, Waste_Sub_Category_Id INTEGER NOT NULL, Daily_Production_Quantity INTEGER NOT NULL, Production_Unit_ID INTEGER NOT NULL, Disposal_Type_ID INTEGER NOT NULL, Potential_Solution_Type_Id INTEGER NOT NULL, Is_Land_Available_For_Disposal BOOLEAN NOT NULL, Is_Financial_Assistance_Available BOOLEAN NOT NULL, Is_Financial_Assistance_Required BOOLEAN NOT NULL, Is_Technical_Assistance_Required BOOLEAN NOT NULL, Image_Path TEXT, Lat INTEGER, Lon INTEGER, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 45:
                // The step 37 definition already has isToiletAvailable, so this adds it only to
                // older copies of prebuilt_toilets_verification.
                if (!hasColumn(sqLiteDatabase, "prebuilt_toilets_verification", "isToiletAvailable"))
                    sqLiteDatabase.execSQL("ALTER TABLE prebuilt_toilets_verification ADD COLUMN isToiletAvailable BOOLEAN;");
            case 46:
                sqLiteDatabase.execSQL("CREATE TABLE Swachata_Mitra_GP(id INTEGER PRIMARY KEY, name TEXT )");
                sqLiteDatabase.execSQL("CREATE TABLE Swachata_Mitra_Village(id INTEGER PRIMARY KEY, name TEXT, gp_id INTEGER )");
            case 47:
                // Activity_details from step 26 already has Catagory_Id; the check adds it only to
                // tables made before that step.
                if (!hasColumn(sqLiteDatabase, "Activity_details", "Catagory_Id"))
                    sqLiteDatabase.execSQL("ALTER TABLE Activity_details ADD COLUMN Catagory_Id INTEGER;");
            case 48:
                sqLiteDatabase.execSQL("CREATE TABLE swachagrahi_complaint_type(CTID INTEGER PRIMARY KEY, ComplaintType TEXT )");
            case 49:
                // Drops IHHL_Families_detail with all its rows, including the Beneficiary_Id
                // column from step 38, and recreates it with the onCreate definition.
                sqLiteDatabase.execSQL("DROP TABLE IHHL_Families_detail");
                sqLiteDatabase.execSQL("CREATE TABLE IHHL_Families_detail(GOI_ID INTEGER PRIMARY KEY, Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Family_Head_Name TEXT NOT NULL, Address TEXT NOT NULL, Category TEXT NOT NULL, IS_Verified BOOLEAN NOT NULL, FATHER_HUSBAND_NAME TEXT, SubCategory TEXT NOT NULL )");
            case 50:
                // After the rebuild at step 49 the column exists, so this runs only when the
                // upgrade starts at step 50. DEFAULT 0 fills existing rows with 0 rather than
                // NULL.
                if (!hasColumn(sqLiteDatabase, "IHHL_Families_detail", "IS_Verified"))
                    sqLiteDatabase.execSQL("ALTER TABLE IHHL_Families_detail ADD COLUMN IS_Verified BOOLEAN DEFAULT 0;");
                // Tracks verification downloads per village, next to the reverified table that
                // comes at step 51.
                sqLiteDatabase.execSQL("CREATE TABLE download_status_pending_verification(ID INTEGER PRIMARY KEY, Village_ID INTEGER NOT NULL, Last_Sync TEXT )");
            case 51:
                sqLiteDatabase.execSQL("CREATE TABLE reverified_toilet_detail(goiId INTEGER PRIMARY KEY , Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, familyHeadName TEXT NOT NULL, toiletType TEXT, isToiletUsable BOOLEAN, isWaterFacilityAvailable BOOLEAN, waterFacilityType TEXT)");
                sqLiteDatabase.execSQL("CREATE TABLE download_status_reverified(ID INTEGER PRIMARY KEY, Village_ID INTEGER NOT NULL, Last_Sync TEXT )");
            case 52:
                sqLiteDatabase.execSQL("CREATE TABLE Sankul_GP(id INTEGER PRIMARY KEY, name TEXT )");
                // Latitude and Longitude are present from the start here, so step 60 finds them on
                // devices that passed through this step.
                sqLiteDatabase.execSQL("CREATE TABLE Sankul_Village(id INTEGER PRIMARY KEY, name TEXT, Latitude INTEGER, Longitude INTEGER, gp_id INTEGER )");
                sqLiteDatabase.execSQL("CREATE TABLE Swachagrahis(id INTEGER , name TEXT, User_ID INTEGER, Village_ID INTEGER,  PRIMARY KEY ( id , Village_ID ) )");
            case 53:
                sqLiteDatabase.execSQL("CREATE TABLE Sankul_Activity_Type(id INTEGER PRIMARY KEY, name TEXT )");
                sqLiteDatabase.execSQL("CREATE TABLE Sankul_SubActivity_Type(id INTEGER PRIMARY KEY, name TEXT, Activity_Type_ID INTEGER )");
            case 54:
                // Attendance keyed per sankul, village and date.
                sqLiteDatabase.execSQL("CREATE TABLE sankul_attendance(sankulId INTEGER NOT NULL, villageId INTEGER NOT NULL, villageName TEXT NOT NULL, attendanceDate TEXT NOT NULL, checkInTime TEXT NOT NULL, checkOutTime TEXT, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL,  PRIMARY KEY ( sankulId , villageId , attendanceDate ) )");
            case 55:
                // Activity_Photo is NOT NULL here. Step 60 adds it only to older copies, and there
                // as nullable.
                sqLiteDatabase.execSQL("CREATE TABLE sankul_activity(sankulId INTEGER NOT NULL, villageId INTEGER NOT NULL, villageName TEXT NOT NULL, activityDate TEXT NOT NULL, remark TEXT NOT NULL, activityTypeId INTEGER NOT NULL, subActivityTypeId INTEGER NOT NULL, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL, Activity_Photo TEXT NOT NULL,  PRIMARY KEY ( sankulId , villageId , activityTypeId , subActivityTypeId , activityDate ) )");
            case 56:
                sqLiteDatabase.execSQL("CREATE TABLE sankul_sight_map_verification(sankulId INTEGER NOT NULL, villageId INTEGER NOT NULL, Ward_ID INTEGER NOT NULL, Is_Agree BOOLEAN NOT NULL, remark_on_disagree TEXT, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL,  PRIMARY KEY ( sankulId , villageId , Ward_ID ) )");
                sqLiteDatabase.execSQL("CREATE TABLE sankul_village_sanitation_verification(sankulId INTEGER NOT NULL, villageId INTEGER NOT NULL, Is_Agree BOOLEAN NOT NULL, remark_on_disagree TEXT, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL,  PRIMARY KEY ( sankulId , villageId ) )");
            case 57:
                sqLiteDatabase.execSQL("CREATE TABLE Sankul_Toilet_Verification_Disagreed_Reason(GOI_ID INTEGER, REASON_ID INTEGER,  PRIMARY KEY ( GOI_ID , REASON_ID ) )");
                sqLiteDatabase.execSQL("CREATE TABLE sankul_toilet_verification(sankulId INTEGER NOT NULL, villageId INTEGER NOT NULL, goiId INTEGER NOT NULL, Is_Agree BOOLEAN NOT NULL, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL,  PRIMARY KEY ( sankulId , villageId , goiId ) )");
            case 58:
                sqLiteDatabase.execSQL("CREATE TABLE coordinator_attendance(coordinatorId INTEGER NOT NULL, districtId INTEGER NOT NULL, blockId INTEGER NOT NULL, gpId INTEGER NOT NULL, villageId INTEGER NOT NULL, villageName TEXT NOT NULL, attendanceDate TEXT NOT NULL, checkInTime TEXT NOT NULL, checkOutTime TEXT, activityDetail TEXT, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL,  PRIMARY KEY ( coordinatorId , villageId , attendanceDate ) )");
            case 59:
                // Recreates coordinator_attendance with the same definition as step 58, so the
                // table only loses its rows.
                sqLiteDatabase.execSQL("DROP TABLE coordinator_attendance");
                sqLiteDatabase.execSQL("CREATE TABLE coordinator_attendance(coordinatorId INTEGER NOT NULL, districtId INTEGER NOT NULL, blockId INTEGER NOT NULL, gpId INTEGER NOT NULL, villageId INTEGER NOT NULL, villageName TEXT NOT NULL, attendanceDate TEXT NOT NULL, checkInTime TEXT NOT NULL, checkOutTime TEXT, activityDetail TEXT, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL,  PRIMARY KEY ( coordinatorId , villageId , attendanceDate ) )");
            case 60:
                // SQLite cannot add a NOT NULL column without a default through ALTER TABLE, so
                // these columns are added as nullable even though Activity_Photo is NOT NULL in a
                // freshly created table.
                if (!hasColumn(sqLiteDatabase, "Sankul_Village", "Latitude"))
                    sqLiteDatabase.execSQL("ALTER TABLE Sankul_Village ADD COLUMN Latitude INTEGER;");
                if (!hasColumn(sqLiteDatabase, "Sankul_Village", "Longitude"))
                    sqLiteDatabase.execSQL("ALTER TABLE Sankul_Village ADD COLUMN Longitude INTEGER;");
                if (!hasColumn(sqLiteDatabase, "sankul_activity", "Activity_Photo"))
                    sqLiteDatabase.execSQL("ALTER TABLE sankul_activity ADD COLUMN Activity_Photo TEXT;");
            case 61:
                // Created without IF NOT EXISTS, so this step expects the table to be absent,
                // which holds for any file stored below version 62.
                sqLiteDatabase.execSQL("CREATE TABLE SwachagrahisByUser(id INTEGER PRIMARY KEY, name TEXT, User_ID INTEGER )");
            case 62:
                // FATHER_HUSBAND_NAME is already part of the definitions from steps 37 and 49, so
                // the check adds it only where those definitions were not used.
                if (!hasColumn(sqLiteDatabase, "IHHL_Families_detail", "FATHER_HUSBAND_NAME"))
                    sqLiteDatabase.execSQL("ALTER TABLE IHHL_Families_detail ADD COLUMN FATHER_HUSBAND_NAME TEXT;");
                // The only break in the chain, placed after the last step so the upgrade ends
                // here.
                break;
            // Reached for a stored version that matches no case; no statement runs, yet the helper
            // still records version 62 afterwards.
            default:
                break;
        }
    }

    /**
     * Reached when the stored version is above 62. Throwing makes the open call fail and leaves
     * the file as it is, instead of reading it with an older schema.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

    private boolean hasColumn(SQLiteDatabase db, String table, String column) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                    return true;
                }
            }
            return false;
        } finally {
            // The finally block closes the cursor on both the early true return and the false
            // path.
            cursor.close();
        }
    }
    // Adding new family
    public void addFamily(Families families) {
        // insert returns -1 instead of throwing when a row is refused, and the result is dropped
        // here, so callers cannot tell whether the family was stored. id is not put, so SQLite
        // assigns the rowid.
        SQLiteDatabase db = this.open();

        ContentValues values = new ContentValues();
        values.put("familyId", families.getFamilyId()); // Family No
        values.put("districtId", families.getDistrictId()); // District
        values.put("proposalId", families.getProposalId()); // Proposal
        values.put("beneficiaryId", families.getBeneficiaryId()); // Beneficiary
        values.put("officeId", families.getOfficeId());
        values.put("installmentNo", families.getInstallmentNo());
        values.put("gpId", families.getGpId());
        values.put("gpName", families.getGpName());
        values.put("vwId", families.getVwId());
        values.put("vwName", families.getVwname());
        values.put("familyHead", families.getFamilyHead());
        values.put("lbId", families.getLbId());
        values.put("isInspected", families.getIsInspected());
        values.put("address", families.getAddress());
        values.put("userId", families.getUserId());
        values.put("category", families.getCategory());
        values.put("subCategory", families.getSubCategory());

        // Inserting Row
        db.insert("families", null, values);
        this.closeDB();
    }

    // Getting All Family
    public ArrayList<Families> getAllFamilies() {
        // Returns the rows of every user. SELECT * hands back columns in the order of the families
        // definition, and each setter takes a fixed position from that order. An empty table gives
        // an empty list.
        ArrayList<Families> familyList = new ArrayList<Families>();
        // Select All Query
        String selectQuery = "SELECT  * FROM families";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Families contact = new Families();
                // getString on an INTEGER column returns its decimal text, so id 42 becomes "42"
                // in the model.
                contact.setId(cursor.getString(0));
                contact.setFamilyId(cursor.getString(1));
                contact.setDistrictId(cursor.getString(2));
                contact.setProposalId(cursor.getString(3));
                contact.setBeneficiaryId(cursor.getString(4));
                contact.setOfficeId(cursor.getString(5));
                contact.setInstallmentNo(cursor.getString(6));
                contact.setGpId(cursor.getString(7));
                contact.setGpName(cursor.getString(8));
                contact.setVwId(cursor.getString(9));
                contact.setVwname(cursor.getString(10));
                contact.setFamilyHead(cursor.getString(11));
                contact.setLbId(cursor.getString(12));
                // Position 13, isInspected, is skipped; address starts at 14, and the model gets
                // no inspection flag from this read.
                contact.setAddress(cursor.getString(14));
                contact.setUserId(cursor.getString(15));
                contact.setCategory(cursor.getString(16));
                contact.setSubCategory(cursor.getString(17));
                // Adding family to list
                familyList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return family list
        this.closeDB();
        return familyList;
    }

    // Getting uninspected families of a village/ward for a user
    public ArrayList<Families> getAllFamiliesByVWId(int vwId, String userId) {
        // vwId is concatenated into the SQL while userId is bound. A row with NULL isInspected is
        // excluded as well as one at 1, because NULL <> 1 is NULL rather than true. With three
        // rows flagged 0, 1 and NULL, only the 0 row comes back.
        ArrayList<Families> familyList = new ArrayList<Families>();
        // Select All Query
        String selectQuery = "SELECT  * FROM families WHERE vwId=" + vwId + " AND userId= ? AND isInspected <> 1";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Families contact = new Families();
                contact.setId(cursor.getString(0));
                contact.setFamilyId(cursor.getString(1));
                contact.setDistrictId(cursor.getString(2));
                contact.setProposalId(cursor.getString(3));
                contact.setBeneficiaryId(cursor.getString(4));
                contact.setOfficeId(cursor.getString(5));
                contact.setInstallmentNo(cursor.getString(6));
                contact.setGpId(cursor.getString(7));
                contact.setGpName(cursor.getString(8));
                contact.setVwId(cursor.getString(9));
                contact.setVwname(cursor.getString(10));
                contact.setFamilyHead(cursor.getString(11));
                contact.setLbId(cursor.getString(12));
                contact.setAddress(cursor.getString(14));
                contact.setUserId(cursor.getString(15));
                contact.setCategory(cursor.getString(16));
                contact.setSubCategory(cursor.getString(17));

                // Adding family to list
                familyList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return family list
        this.closeDB();
        return familyList;
    }

    // Getting all GPs of a user
    public ArrayList<GP> getAllGPs(String userId) {
        // DISTINCT works on the gpId and gpName pair, so one gpId stored under two spellings of
        // its name gives two entries. Rows are not sorted.
        ArrayList<GP> gpList = new ArrayList<GP>();
        // Select All Query
        String selectQuery = "SELECT  DISTINCT  gpId, gpName FROM families WHERE userId= ?";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                GP contact = new GP();

                // gpId is read with getInt, while the family readers take the same column as text.
                contact.setGpId(cursor.getInt(0));
                contact.setGpName(cursor.getString(1));

                // Adding GP to list
                gpList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return GP list
        this.closeDB();
        return gpList;
    }

    // Getting all villages/wards of a GP
    public ArrayList<VillWard> getAllVillages(int gpId) {
        // Filters only on gpId, so villages of every user in that GP value come back. DISTINCT
        // again works on the id and name pair.
        ArrayList<VillWard> vwList = new ArrayList<VillWard>();
        // Select All Query
        String selectQuery = "SELECT  DISTINCT  vwId, vwName FROM families WHERE gpId=" + gpId;

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VillWard contact = new VillWard();

                contact.setVwId(cursor.getString(0));
                contact.setVwName(cursor.getString(1));

                // Adding village/ward to list
                vwList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return village/ward list
        this.closeDB();
        return vwList;
    }

    // Getting all GPs regardless of user
    public ArrayList<GP> getAllGPsWUID() {
        // Same query as getAllGPs without the user filter.
        ArrayList<GP> gpList = new ArrayList<GP>();
        // Select All Query
        String selectQuery = "SELECT  DISTINCT  gpId, gpName FROM families";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                GP contact = new GP();

                contact.setGpId(cursor.getInt(0));
                contact.setGpName(cursor.getString(1));

                // Adding GP to list
                gpList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return GP list
        this.closeDB();
        return gpList;
    }

    // Updating single family
    public int updateFamily(Families families) {
        // Matches on the rowid id, not familyId. category and subCategory are not put, so they
        // keep their stored values. The result is the number of rows changed, 0 when no row has
        // that id.
        SQLiteDatabase db = this.open();

        ContentValues values = new ContentValues();
        values.put("familyId", families.getFamilyId()); // Family No
        values.put("districtId", families.getDistrictId()); // District
        values.put("proposalId", families.getProposalId()); // Proposal
        values.put("beneficiaryId", families.getBeneficiaryId()); // Beneficiary
        values.put("officeId", families.getOfficeId());
        values.put("installmentNo", families.getInstallmentNo());
        values.put("gpId", families.getGpId());
        values.put("gpName", families.getGpName());
        values.put("vwId", families.getVwId());
        values.put("vwName", families.getVwname());
        values.put("familyHead", families.getFamilyHead());
        values.put("lbId", families.getLbId());
        values.put("isInspected", families.getIsInspected());
        values.put("address", families.getAddress());
        values.put("userId", families.getUserId());
        // updating row
        int i = db.update("families", values, "id = ?",
                new String[]{String.valueOf(families.getId())});
        this.closeDB();
        return i;
    }

    // Updating single Transaction
    public int updateTransaction(Transaction transaction) {
        // Matches on familyId, so every transaction stored for that family gets the same values.
        // rejectionReason is not put and keeps its stored value. update throws a constraint
        // exception if the new imgPath is already used by another row, since that column is
        // UNIQUE.
        SQLiteDatabase db = this.open();

        ContentValues values = new ContentValues();
        values.put("familyId", transaction.getFamilyId()); // Family No
        values.put("inspectionType", transaction.getInspectionType());
        // A Boolean from the model goes into ContentValues and is stored as 1 or 0.
        values.put("isUploaded", transaction.isUploaded());
        values.put("isAccepted", transaction.isAccepted());
        values.put("installmentNo", transaction.getInstallmentNo());
        values.put("toiletType", transaction.getToiletType());
        values.put("imgPath", transaction.getImagePath());
        values.put("lat", transaction.getLat());
        values.put("longi", transaction.getLongi());
        values.put("waterFacility", transaction.getIsWaterFacility());
        values.put("washBasin", transaction.getIsWashBasin());
        values.put("userId", transaction.getUserId());

        // updating row
        int i = db.update("transactions", values, "familyId = ?",
                new String[]{String.valueOf(transaction.getFamilyId())});

        this.closeDB();
        return i;
    }

    // Getting All inspected Families of a user
    public ArrayList<Transaction> getAllInspectedFamilies(String userId) {
        // Returns every transaction of the user, uploaded or not. Only positions 1 to 7 are
        // copied, so location, water, wash basin, userId and rejection fields are not set on the
        // result.
        ArrayList<Transaction> transactionsList = new ArrayList<Transaction>();
        // Select All Query
        String selectQuery = "SELECT  * FROM transactions WHERE userId=?";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Transaction contact = new Transaction();
                contact.setFamilyId(cursor.getString(1));
                contact.setInspectionType(cursor.getInt(2));
                // Only a stored 1 counts as true; any other number reads as false.
                if (cursor.getInt(3) == 1) {
                    contact.setUploaded(true);
                } else {
                    contact.setUploaded(false);
                }
                if (cursor.getInt(4) == 1) {
                    contact.setAccepted(true);
                } else {
                    contact.setAccepted(false);
                }
                contact.setInstallmentNo(cursor.getString(5));
                contact.setToiletType(cursor.getInt(6));
                contact.setImagePath(cursor.getString(7));

                // Adding transaction to list
                transactionsList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return transaction list
        this.closeDB();
        return transactionsList;
    }

    // Adding new Transaction which is being inspected
    public void addTransaction(Transaction transaction) {
        // id is left to SQLite. imgPath is UNIQUE and NOT NULL, so a missing or repeated path
        // makes insert return -1 and the transaction is not saved, with no error reaching the
        // caller. Unlike updateTransaction, this also writes rejectionReason.
        SQLiteDatabase db = this.open();

        ContentValues values = new ContentValues();
        values.put("familyId", transaction.getFamilyId());
        values.put("inspectionType", transaction.getInspectionType());
        values.put("isUploaded", transaction.isUploaded());
        values.put("isAccepted", transaction.isAccepted());
        values.put("installmentNo", transaction.getInstallmentNo());
        values.put("toiletType", transaction.getToiletType());
        values.put("imgPath", transaction.getImagePath());
        values.put("lat", transaction.getLat());
        values.put("longi", transaction.getLongi());
        values.put("waterFacility", transaction.getIsWaterFacility());
        values.put("washBasin", transaction.getIsWashBasin());
        values.put("userId", transaction.getUserId());
        values.put("rejectionReason", transaction.getRejectionReason());

        // Inserting Row
        db.insert("transactions", null, values);
        this.closeDB();
    }

    // Deleting all uninspected families of a user
    public void deleteAllFamilies(String userId) {
        // The text '0' meets a column with INTEGER affinity, so SQLite compares it as the number
        // 0. Only rows of this user flagged 0 go; inspected rows and NULL flags stay.
        SQLiteDatabase db = this.open();
        String deleteQuery = "delete from families WHERE userId=? AND isInspected='0'";
        db.execSQL(deleteQuery, new Object[]{String.valueOf(userId)});
        this.closeDB();
    }

    // Deleting all transactions
    public void deleteAllTransactions() {
        // Removes the transactions of every user, uploaded or not.
        SQLiteDatabase db = this.open();
        String deleteQuery = "delete from transactions";
        db.execSQL(deleteQuery);
        this.closeDB();
    }

    // Deleting single family
    public void deleteFamily(Families family) {
        // Deletes by familyId, so every row with that family id goes, whichever user it belongs
        // to.
        SQLiteDatabase db = this.open();
        db.delete("families", "familyId = ?", new String[]{String.valueOf(family.getFamilyId())});
        this.closeDB();
    }

    // Getting family counts per GP and village/ward for the dashboard
    public ArrayList<Dashboard> getFamiliesForDashboard(String userId) {
        // One entry per gpName and vwName pair for this user. COUNT(familyId) skips NULL
        // familyIds, and rows are not filtered on isInspected. Three rows under one GP name and
        // one village name give a single entry with the count "3".
        ArrayList<Dashboard> dashboardList = new ArrayList<Dashboard>();
        // Select All Query
        String selectQuery =  "SELECT gpName, vwName, COUNT (familyId) FROM families WHERE userId=?"
                + " GROUP BY gpName, vwName";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Dashboard dashboard = new Dashboard();
                dashboard.setGpName(cursor.getString(0));
                dashboard.setVwName(cursor.getString(1));
                dashboard.setTotalPending(cursor.getString(2));

                dashboardList.add(dashboard);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return dashboard list
        this.closeDB();
        return dashboardList;
    }

    // Get all Pending Families to upload
    public ArrayList<Transaction> getAllPendingFamilies(String userId) {
        // isUploaded = 0 leaves out both uploaded rows and rows whose flag is NULL. userId is read
        // from position 12, the userId column of transactions.
        ArrayList<Transaction> pendingFamilyList = new ArrayList<Transaction>();
        // Select All Query
        String selectQuery = "SELECT * FROM transactions WHERE isUploaded= 0 AND userId=?";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Transaction transaction = new Transaction();
                transaction.setFamilyId(cursor.getString(1));
                transaction.setInspectionType(cursor.getInt(2));

                if(cursor.getInt(3) == 1){
                    transaction.setUploaded(true);
                }else{
                    transaction.setUploaded(false);
                }

                if(cursor.getInt(4) == 1){
                    transaction.setAccepted(true);
                }else{
                    transaction.setAccepted(false);
                }

                transaction.setInstallmentNo(cursor.getString(5));
                transaction.setToiletType(cursor.getInt(6));
                transaction.setImagePath(cursor.getString(7));

                transaction.setUserId(cursor.getString(12));

                // Adding transaction to list
                pendingFamilyList.add(transaction);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.closeDB();
        return pendingFamilyList;
    }

    // Get one Pending Family to upload
    public FamiliesToUpload getPendingFamiliesToUpload(String familyId, String userId) {
        // Joins the family row to its transaction on familyId, for the given user. When nothing
        // matches the result is null. When several rows match, only the first is used. Columns are
        // listed, so positions follow the SELECT list and not the table order.
        FamiliesToUpload families = null;
        // Select Query
        String selectQuery = "SELECT F.familyId,districtId,proposalId,beneficiaryId"
                + ",inspectionType, T.installmentNo,toiletType,isAccepted,imgPath"
                + ",lat,longi"
                + ",waterFacility,washBasin, T.userId,rejectionReason FROM families F "
                + "INNER JOIN transactions T ON F.familyId=T.familyId"
                + " WHERE T.familyId=? AND T.userId=?";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(familyId), String.valueOf(userId)});

        if (cursor.moveToFirst()) {
            families = new FamiliesToUpload();
            families.setFamilyId(cursor.getString(0));
            families.setDistrictId(cursor.getString(1));
            families.setProposalId(cursor.getString(2));
            families.setBeneficiaryId(cursor.getString(3));
            // The inspectionType text is parsed to int; a NULL column gives a null string, and
            // parseInt then throws.
            families.setInspectionTypeId(Integer.parseInt(cursor.getString(4)));
            families.setInstallmentNo(cursor.getString(5));
            families.setToiletType(cursor.getInt(6));
            // isAccepted comes back as text, so a stored 1 reaches the model as "1".
            families.setIsAccepted(cursor.getString(7));
            families.setImagePath(cursor.getString(8));
            // getDouble converts the TEXT lat and longi values; "23.25" becomes 23.25.
            families.setLat(cursor.getDouble(9));
            families.setLongi(cursor.getDouble(10));
            families.setIsWaterFacilityAvailable(cursor.getString(11));
            families.setIsWashBasinAvailable(cursor.getString(12));
            families.setUserId(cursor.getString(13));
            families.setRejectionReason(cursor.getString(14));
        }
        cursor.close();
        this.closeDB();
        return families;
    }

    /**
     * Counts every transaction with that familyId, regardless of user; one or more gives true.
     */
    public boolean checkIfTransactionExist(String FamilyId){
        String selectQuery = "SELECT  * FROM transactions WHERE familyId=?";
        SQLiteDatabase db = this.open();
        Cursor cursorCount = db.rawQuery(selectQuery, new String[]{String.valueOf(FamilyId)});
        if (cursorCount.getCount() > 0) {
            cursorCount.close();
            this.closeDB();
            return  true;
        }else {
            cursorCount.close();
            this.closeDB();
            return false;
        }
    }

    // Deleting single Transaction
    public void deleteTransaction(String familyId) {
        // Removes every transaction of the family, for all users, in one call.
        SQLiteDatabase db = this.open();
        db.delete("transactions", "familyId = ?",
                new String[]{String.valueOf(familyId)});
        this.closeDB();
    }

    // Adding Swachhagrahi Villages in database
    public void insertSwachhagrahiVillages(List<SwachhagrahiVillage> swachhagrahiVillages) {
        // Each insert commits on its own because the loop has no transaction. vwId is the key, so
        // a village already present makes insert return -1 and the existing row stays as it was.
        SQLiteDatabase db = this.open();

        for (int i = 0; i < swachhagrahiVillages.size(); i++) {
            SwachhagrahiVillage scVillage = swachhagrahiVillages.get(i);

            ContentValues values = new ContentValues();
            values.put("vwId", scVillage.getVid());
            values.put("vwName", scVillage.getVillageName());
            values.put("gpId", scVillage.getGpId());

            // Inserting Row
            db.insert("SwachhagrahiVillageWard", null, values);

        }
        this.closeDB();
    }

    // Getting All Swachhagrahi Villages
    public List<SwachhagrahiVillage> getSwachhagrahiVillages() {
        List<SwachhagrahiVillage> swachhagrahiVillagesList = new ArrayList<SwachhagrahiVillage>();

        // Placeholder with vid 0 and gpId 0 that heads the list. Position 0 of the result is never
        // a stored village, and the list holds one entry even when the table is empty.
        SwachhagrahiVillage villages = new SwachhagrahiVillage();
        villages.setVid(0);
        villages.setVillageName("ग्राम चुनें");
        villages.setGpId(0);
        swachhagrahiVillagesList.add(villages);

        // Select All Query
        String selectQuery = "SELECT * FROM SwachhagrahiVillageWard";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                SwachhagrahiVillage scv = new SwachhagrahiVillage();
                // Reads by position: vwId, vwName and gpId, in the order the table declares.
                scv.setVid(cursor.getInt(0));
                scv.setVillageName(cursor.getString(1));
                scv.setGpId(cursor.getInt(2));

                // Adding village to list
                swachhagrahiVillagesList.add(scv);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.closeDB();
        return swachhagrahiVillagesList;
    }

    // Getting single Swachhagrahi Village
    public SwachhagrahiVillage getSwachhagrahiVillage(int vid) {
        // Returns null when no row has that vwId. vwId is the key, so there is at most one row.
        SwachhagrahiVillage scVillages = null;

        // Select Query
        String selectQuery = "SELECT * FROM SwachhagrahiVillageWard WHERE vwId=" + vid;

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            scVillages = new SwachhagrahiVillage();
            scVillages.setVid(cursor.getInt(0));
            scVillages.setVillageName(cursor.getString(1));
            scVillages.setGpId(cursor.getInt(2));
        }
        cursor.close();
        this.closeDB();
        return scVillages;
    }

    // Getting Swachhagrahi Villages of a GP
    public List<SwachhagrahiVillage> getSwachhagrahiVillages(int gpId) {
        // Same placeholder and reads as the unfiltered version, limited to one gpId.
        List<SwachhagrahiVillage> swachhagrahiVillagesList = new ArrayList<SwachhagrahiVillage>();

        SwachhagrahiVillage villages = new SwachhagrahiVillage();
        villages.setVid(0);
        villages.setVillageName("ग्राम चुनें");
        villages.setGpId(0);
        swachhagrahiVillagesList.add(villages);

        // Select All Query
        String selectQuery = "SELECT * FROM SwachhagrahiVillageWard WHERE gpId=" + gpId;

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                SwachhagrahiVillage scv = new SwachhagrahiVillage();
                scv.setVid(cursor.getInt(0));
                scv.setVillageName(cursor.getString(1));
                scv.setGpId(cursor.getInt(2));

                // Adding village to list
                swachhagrahiVillagesList.add(scv);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.closeDB();
        return swachhagrahiVillagesList;
    }

    // Deleting all Swachhagrahi Villages
    public void deleteAllSwachhagrahiVillages() {
        SQLiteDatabase db = this.open();
        // A null where-clause removes every row.
        db.delete("SwachhagrahiVillageWard", null, null);
        this.closeDB();
    }

    // Deleting Swachhagrahi Villages
    public void deleteSwachhagrahiVillages(int gpId) {
        SQLiteDatabase db = this.open();
        // Removes only the villages stored under this gpId.
        db.delete("SwachhagrahiVillageWard", "gpId=" + gpId, null);
        this.closeDB();
    }

    // Adding Districts in database
    public void insertDistricts(List<District> districtList) {
        // District has no key, so nothing stops duplicates: inserting the same list twice lists
        // each district twice in getDistrict.
        SQLiteDatabase db = this.open();

        for (int i = 0; i < districtList.size(); i++) {
            District district = districtList.get(i);

            ContentValues values = new ContentValues();
            values.put("districtId", district.getdID());
            values.put("DName", district.getdName());

            // Inserting Row
            db.insert("District", null, values);

        }
        this.closeDB();
    }

	/*
     * 
	 * ********************************************************************** 
	 * ************************** District  - Janpad  - GP  -  Village  *******************
	 * **********************************************************************
	 */

    public List<District> getDistrict() {
        // Starts with a placeholder entry with id 0, so a list built from n stored rows has n + 1
        // entries.
        List<District> districtList = new ArrayList<District>();

        District d_no = new District();
        d_no.setdID(0);
        d_no.setdName("जिला चुनें");
        districtList.add(d_no);

        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery("SELECT * FROM District", null);

        if (cursor.moveToFirst()) {
            do {

                District district = new District();
                district.setdID(cursor.getInt(0));
                district.setdName(cursor.getString(1));
                districtList.add(district);

            } while (cursor.moveToNext());
        }

        cursor.close();
        closeDB();

        return districtList;

    }

    //Delete all data from district table.
    public void deleteDistricts() {
        // Clears the whole table; insertDistricts can then reload it without duplicates.
        SQLiteDatabase database = open();
        database.delete("District", null, null);
        closeDB();
    }



    // We insert data into JanpadPanchayat table.
    public void insertJanpadPanchayat(List<Janpad> janpads) {
        // JanpadPanchayat has no key, so each call appends rows even when they are already
        // present.
        SQLiteDatabase database = open();

        for (int i = 0; i < janpads.size(); i++) {

            Janpad janpad = janpads.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("districtId", janpad.getdID());
            contentValues.put("JpID", janpad.getjID());
            contentValues.put("JpName", janpad.getjName());

            database.insert("JanpadPanchayat", null, contentValues);
        }
        closeDB();
    }

    //We fetch data from JanpadPanchayat Table.
    public List<Janpad> getJanpadPanchayat(int districtId) {
        // The id is quoted, as in '5', but the column has INTEGER affinity, so SQLite compares the
        // number 5 and the filter still matches.
        List<Janpad> janpadList = new ArrayList<Janpad>();

        Janpad j_no = new Janpad();
        j_no.setdID(0);
        j_no.setjID(0);
        j_no.setjName("जनपद चुनें");
        janpadList.add(j_no);

        String selectQuery = "SELECT * FROM " + "JanpadPanchayat" + " WHERE " + "districtId" + "='" + districtId + "'";
        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Janpad janpad = new Janpad();
                janpad.setdID(cursor.getInt(0));
                janpad.setjID(cursor.getInt(1));
                janpad.setjName(cursor.getString(2));
                janpadList.add(janpad);
            } while (cursor.moveToNext());
        }

        cursor.close();
        closeDB();
        return janpadList;

    }


    //We delete all data from JanpadPanchayat table.
    public void deleteJanpadPanchayat() {
        SQLiteDatabase database = open();
        database.delete("JanpadPanchayat", null, null);
        closeDB();
    }



    //We insert data into Gram_Panchayat table.
    public void insertGramPanchayat(List<GP> gp) {
        // Gram_Panchayat has no key; repeated inserts duplicate entries.
        SQLiteDatabase database = open();

        for (int i = 0; i < gp.size(); i++) {
            GP gPanchayat = gp.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("JpID", gPanchayat.getJpId());
            contentValues.put("gpId", gPanchayat.getGpId());
            contentValues.put("gpName", gPanchayat.getGpName());

            database.insert("Gram_Panchayat", null, contentValues);

        }
        closeDB();
    }



    // We fetch data from Gram_Panchayat table
    public List<GP> getGramPanchayat(int janpadId) {
        // Placeholder with JpId and GpId 0 first, then the rows whose JpID equals janpadId, read
        // by position.
        List<GP> gramPanchayatList = new ArrayList<GP>();

        GP g_no = new GP();
        g_no.setJpId(0);
        g_no.setGpId(0);
        g_no.setGpName("ग्राम पंचायत चुनें");
        gramPanchayatList.add(g_no);

        String selectQuery = "SELECT * FROM " + "Gram_Panchayat" + " WHERE " + "JpID" + "='" + janpadId + "'";
        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                GP gp = new GP();
                gp.setJpId(cursor.getInt(0));
                gp.setGpId(cursor.getInt(1));
                gp.setGpName(cursor.getString(2));
                gramPanchayatList.add(gp);

            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();

        return gramPanchayatList;
    }

    /**
     * Removes every row, for all janpads.
     */
    public void deleteGramPanchayat() {
        SQLiteDatabase database = open();
        database.delete("Gram_Panchayat", null, null);
        closeDB();
    }



    //We insert data into Village table.
    public void insertVillages(List<Village> villages) {
        // The Village table has no key, so the same village can be stored twice.
        SQLiteDatabase database = open();

        for (int i = 0; i < villages.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", villages.get(i).getvID());
            contentValues.put("gpId", villages.get(i).getGpID());
            contentValues.put("VillageName", villages.get(i).getvName());
            database.insert("Village", null, contentValues);
        }
        closeDB();
    }

    //We insert data into Samitis table
    public void insertSamitis(List<NigraniSamiti> samitis) {

        // The caller's id is written into the AUTOINCREMENT key. SQLite keeps the given value and
        // moves its sequence past it. A repeated id makes insert return -1.
        SQLiteDatabase database = open();

        for (int i = 0; i < samitis.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", samitis.get(i).getId());
            contentValues.put("village_id", samitis.get(i).getVid());
            contentValues.put("samiti_name", samitis.get(i).getName());
            contentValues.put("member_count", samitis.get(i).getTotalMember());
            contentValues.put("insert_on", samitis.get(i).getInsertOn());
            contentValues.put("crud_by", samitis.get(i).getCrudBy());

            database.insert("Samitis", null, contentValues);
        }
        closeDB();
    }

    //We delete one village's data from Samitis table.
    public void deleteNigraniSamitis(int villageId) {
        // Removes only the samitis of this village, with the id bound as a parameter.
        SQLiteDatabase database = open();
        database.delete("Samitis", "village_id=?", new String[]{String.valueOf(villageId)});
        closeDB();
    }


    //We fetch data from Samitis table.
    public List<NigraniSamiti> getSamitis(int villageId) {
        // Placeholder with id 0 first. Rows are read by position as id, village_id and
        // samiti_name; member_count, insert_on and crud_by are not copied.
        List<NigraniSamiti> nigraniSamitiList = new ArrayList<NigraniSamiti>();

        NigraniSamiti n_no = new NigraniSamiti();
        n_no.setId(0);
        n_no.setVid(0);
        n_no.setName("समिति चुनें");
        nigraniSamitiList.add(n_no);

        String selectQuery = "SELECT * FROM " + "Samitis" + " WHERE " + "village_id" + "=" + villageId;
        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                NigraniSamiti samiti = new NigraniSamiti();
                samiti.setId(cursor.getInt(0));
                samiti.setVid(cursor.getInt(1));
                samiti.setName(cursor.getString(2));
                nigraniSamitiList.add(samiti);

            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();

        return nigraniSamitiList;
    }


    // We fetch data from Village table.
    public List<Village> getVillages(int gpId) {
        // Placeholder with id 0 first, then the villages of this gpId. The quoted id compares as a
        // number because of the column's INTEGER affinity.
        List<Village> villages_list = new ArrayList<Village>();

        Village v_no = new Village();
        v_no.setvID(0);
        v_no.setGpID(0);
        v_no.setvName("ग्राम चुनें");
        villages_list.add(v_no);

        String selectQuery = "SELECT * FROM " + "Village" + " WHERE " + "gpId" + "='" + gpId + "'";
        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Village village = new Village();
                village.setvID(cursor.getInt(0));
                village.setGpID(cursor.getInt(1));
                village.setvName(cursor.getString(2));
                villages_list.add(village);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();

        return villages_list;
    }

    //We delete all data from Village table.
    public void deleteVillages() {
        // Removes every village, for all gpIds.
        SQLiteDatabase database = open();
        database.delete("Village", null, null);
        closeDB();
    }




	/*
	 * 
	 * ********************************************************************** 
	 * ******************************** TOILET STATUS CHANGE ***************************** 
	 * **********************************************************************
	 */

    // We insert data into ToiletStatus table.
    public void insertToiletStatus(String toiletStatusString) {
        // Stores the string exactly as given, one row per call. Each row gets a new AUTOINCREMENT
        // id, which deleteToiletStatusDetails later uses to remove it.
        SQLiteDatabase database = open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ToiletStatusJson", toiletStatusString);
        database.insert("ToiletStatus", null, contentValues);
        closeDB();
    }

    // We fetch data from Toilet Status table.
    public List<ToiletStatusModel> getToiletStatus() {

        // No placeholder here. The list has one model per stored row, with the id at position 0
        // and the JSON at position 1.
        List<ToiletStatusModel> list = new ArrayList<>();

        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery("SELECT * FROM ToiletStatus", null);

        if (cursor.moveToFirst()) {
            do {
                ToiletStatusModel statusModel = new ToiletStatusModel();
                statusModel.setId(cursor.getInt(0));
                statusModel.setToiletJson(cursor.getString(1));
                list.add(statusModel);

            } while (cursor.moveToNext());
        }

        cursor.close();
        closeDB();

        return list;
    }

    //We delete toilet status details on the basis of id.
    public void deleteToiletStatusDetails(int id) {
        // Removes the single row with this id; a missing id deletes nothing.
        SQLiteDatabase database = open();
        database.delete("ToiletStatus", "id=" + id, null);
        closeDB();
    }


	/*
	 * ******************************************************************** 
	 * ****************************** NOT AVAILABLE FAMILIES *****************************
	 * ********************************************************************
	 */

    // We insert data into familiesAvailableForStatusChange table.
    public void addFamilyByEmployeeId(String familyJsonString, String familyId, String goiId) {
        // A new row starts with isUploaded and isInspected both 0. Nothing stops a second row with
        // the same GoiId.
        SQLiteDatabase database = open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("FamilyJson", familyJsonString);
        contentValues.put("familyId", familyId);
        contentValues.put("GoiId", goiId);
        contentValues.put("isUploaded", 0);
        contentValues.put("isInspected", 0);
        database.insert("familiesAvailableForStatusChange", null, contentValues);
        closeDB();
    }

    // Saves the families JSON array on a background thread while showing a progress dialog.
    public void insertFamiliesIntoDb(Context activity, final String familiesJson) {

        // The dialog needs the calling activity; the handler's own context is the application's.
        progress = new ProgressDialog(activity);
        // Progress starts at 0; the worker sets the maximum once the array length is known.
        progress.setProgress(0);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("डाटा सेव किया जा रहा है...");
        progress.show();

        // A Handler built without a Looper binds to the calling thread's Looper, so this method
        // must be called from a thread that has one. Each message carries the row index in what,
        // which handleMessage applies as the new progress.
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message mesg) {
                // Update the progress bar
                progress.setProgress(mesg.what);
            }
        };
        // The worker thread below writes through a connection of its own and closes only that,
        // so other methods may open and close the shared one while the insert loop runs.
        final SQLiteDatabase database = SQLiteDatabase.openDatabase(getWritableDatabase().getPath(), null, SQLiteDatabase.OPEN_READWRITE);


        // Parsing and inserting run on this thread, so the caller returns at once, before any
        // family is stored.
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An array that does not parse throws JSONException, which skips the loop and
                    // goes straight to dismiss and close.
                    JSONArray jsonArray = new JSONArray(familiesJson);
                    // The maximum is the number of families, so for 250 families the bar runs from
                    // 0 to 249.
                    progress.setMax(jsonArray.length());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        ContentValues contentValues = new ContentValues();
                        // getString on an object element returns that object's JSON text, so the
                        // whole family record is stored unchanged.
                        contentValues.put("FamilyJson", jsonArray.getString(i));
                        // FamilyID and GOIID must be present. A missing key throws JSONException
                        // part way through, and the rows already inserted stay, since the loop
                        // runs outside a transaction.
                        contentValues.put("familyId", jsonObject.getString("FamilyID"));
                        contentValues.put("GoiId", jsonObject.getString("GOIID"));
                        contentValues.put("isUploaded", 0);
                        contentValues.put("isInspected", 0);
                        database.insert("familiesAvailableForStatusChange", null, contentValues);

                        progress.setProgress(i);
                        mHandler.sendEmptyMessage(i);
                    }
                    progress.dismiss();

                    // Closes only the connection this method opened, leaving the helper's shared
                    // connection alone.
                    database.close();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progress.dismiss();
                    database.close();
                }
            }
        });

        myThread.start();
    }

    //We clear the user's families and store the given ones, skipping those already saved.
    public boolean isFamilyDownloaded(User u, List<Families> families) {
        // Clears this user's uninspected families, drops from the given list any family whose
        // familyId is already stored, and inserts the rest. The caller's list is changed in place.
        // Any exception, such as a null familyId, is printed and the method returns false.
        boolean isFamilyDownloaded = false;
        try {
            deleteAllFamilies(u.getUserId());
            ArrayList<Families> families_all = getAllFamilies();
            for (int i = 0; i < families_all.size(); i++) {
                Families family = families_all.get(i);
                for (int j = 0; j < families.size(); j++) {
                    Families family2 = families.get(j);
                    if (family.getFamilyId().equalsIgnoreCase(family2.getFamilyId())) {
                        families.remove(j);
                    }
                }
            }
            for (Families family2 : families) {
                addFamily(family2);
            }
            isFamilyDownloaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFamilyDownloaded;
    }

    /**
     * When several rows share the GoiId, the last one read decides. No match gives false.
     */
    private boolean isInspected(String goiId) {
        boolean isInspected = false;

        String selectQuery = "SELECT  isInspected FROM familiesAvailableForStatusChange WHERE GoiId = ?";

        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(goiId)});
        if (cursor.moveToFirst()) {
            do {
                isInspected = cursor.getInt(0) != 0;
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();

        return isInspected;
    }

    // This method changes family status "isInspected" from false to true.
    public void changeInspectionStatus(String goiId) {
        // true is stored as 1 in every row with this GoiId. Failures are printed and swallowed, so
        // the caller cannot tell whether the flag changed.
        try {
            SQLiteDatabase database = open();
            ContentValues contentValues = new ContentValues();
            contentValues.put("isInspected", true);
            database.update("familiesAvailableForStatusChange", contentValues, "GoiId = ?", new String[]{String.valueOf(goiId)});
            closeDB();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This method changes family status "isUploaded" from "0" to "1"
    public void changeInspectionUploadStatus(String goiId) {
        // Sets isUploaded to 1 for every row with this GoiId, which makes those rows eligible for
        // deleteFamilyTableByEmpId.
        try {
            SQLiteDatabase database = open();
            ContentValues contentValues = new ContentValues();
            contentValues.put("isUploaded", true);
            database.update("familiesAvailableForStatusChange", contentValues, "GoiId = ?", new String[]{String.valueOf(goiId)});
            closeDB();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This method fetches details of family on the basis of GOI id.
    public FamilyJsonModel getFamilyByGoiID(String goiID) {

        // Columns are read by position in the table order. When several rows share the GoiId the
        // last one wins, and null is returned when none match.
        FamilyJsonModel familyJsonModel = null;

        String selectQuery = "SELECT  * FROM familiesAvailableForStatusChange WHERE GoiId = ?";
        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(goiID)});

        if (cursor.moveToFirst()) {
            do {
                familyJsonModel = new FamilyJsonModel();
                familyJsonModel.setFamilyJsonId(cursor.getString(0));
                familyJsonModel.setGoiID(cursor.getString(1));
                familyJsonModel.setFamilyid(cursor.getString(2));
                familyJsonModel.setUploaded(cursor.getInt(3) != 0);
                familyJsonModel.setInspected(cursor.getInt(4) != 0);
                familyJsonModel.setFamilyJson(cursor.getString(5));

            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();

        return familyJsonModel;
    }

    // We get name of family head on the basis of goi id.
    public String getHeadName(String goiID) {
        // Returns the empty string when no row matches. A row whose JSON fails to parse or lacks
        // FamilyHeadName leaves the value from the previous row.
        String head = "";
        String selectQuery = "SELECT  FamilyJson FROM familiesAvailableForStatusChange WHERE GoiId = ?";

        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(goiID)});

        if (cursor.moveToFirst()) {
            do {
                String familyJson = cursor.getString(0);
                JSONObject jsonModel;
                try {
                    jsonModel = new JSONObject(familyJson);
                    head = jsonModel.getString("FamilyHeadName");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        closeDB();

        return head;
    }

    //We delete all data from families where "isUploaded" value is set to "1".
    public void deleteFamilyTableByEmpId() {
        // SQLite reads the double-quoted "1", which names no column, as the text '1'. The numeric
        // column then compares it as 1, so every row marked uploaded is removed.
        SQLiteDatabase database = open();
        database.delete("familiesAvailableForStatusChange", "isUploaded =\"1\"", null);
        closeDB();

    }


	/*
     * ********************************************************************** 
	 * ************************** DIARY **********************
	 * **********************************************************************
	 */
    //Insert Diary details in DB
    public void insertDiary(Diary diary){
        // id is left to SQLite. lat and longi go into REAL columns, and isUploaded starts at 0.
        SQLiteDatabase database=open();
        ContentValues contentValues=new ContentValues();
        contentValues.put("districtId", diary.getdID());
        contentValues.put("lbId", diary.getLbID());
        contentValues.put("gpId", diary.getGpID());
        contentValues.put("vwId", diary.getvID());
        contentValues.put("lat", diary.getLat());
        contentValues.put("longi", diary.getLon());
        contentValues.put("Date", diary.getDate());
        contentValues.put("LocationId",diary.getLocationID());
        contentValues.put("DiaryPlace",diary.getDiaryPlace());
        contentValues.put("Remark",diary.getRemark());
        contentValues.put("CrudBy",diary.getCrudBy());
        contentValues.put("isUploaded", 0);
        database.insert("Diary", null, contentValues);
        closeDB();
    }


    /**
     * get Diary date wise
     * @param cDate date wise
     * @return diaries of that date
     */
    public List<Diary> getDiary(String cDate){
        // Date is bound and must match the stored text exactly, so the caller has to format it the
        // same way insertDiary saved it. Columns are looked up by name, so this reader is not tied
        // to column order.
        List<Diary> diaryList=new ArrayList<Diary>();
        String selectQuery = "SELECT * FROM " + "Diary" + " WHERE Date = ?";
        SQLiteDatabase database=open();
        Cursor cursor=database.rawQuery(selectQuery,new String[]{String.valueOf(cDate)});
        if (cursor.moveToFirst()) {
            do {

                Diary diary=new Diary();
                diary.setDiaryID(cursor.getInt(cursor.getColumnIndex("id")));
                diary.setdID(cursor.getInt(cursor.getColumnIndex("districtId")));
                diary.setLbID(cursor.getInt(cursor.getColumnIndex("lbId")));
                diary.setGpID(cursor.getInt(cursor.getColumnIndex("gpId")));
                diary.setvID(cursor.getString(cursor.getColumnIndex("vwId")));
                diary.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                diary.setLon(cursor.getDouble(cursor.getColumnIndex("longi")));
                diary.setDate(cursor.getString(cursor.getColumnIndex("Date")));
                diary.setLocationID(cursor.getInt(cursor.getColumnIndex("LocationId")));
                diary.setDiaryPlace(cursor.getString(cursor.getColumnIndex("DiaryPlace")));
                diary.setRemark(cursor.getString(cursor.getColumnIndex("Remark")));
                diary.setIsUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded")));
                diary.setCrudBy(cursor.getString(cursor.getColumnIndex("CrudBy")));
                // Each diary triggers its own count query on DiaryActivity through
                // getDiaryActivityCount.
                diary.setNoOfActivities(getDiaryActivityCount(cursor.getInt(cursor.getColumnIndex("id"))));
                diaryList.add(diary);

            }while(cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return diaryList;
    }


    /**
     * get Diary detail by DiaryID
     * @param diaryID Diary id
     * @return the diary, or null if none has that id
     */
    public Diary getDiaryByID(int diaryID){
        // The id is written in double quotes, which SQLite takes as text, and the INTEGER key
        // converts it back to a number, so the match still works. Returns null when no diary has
        // that id.
        Diary diary = null;
        String selectQuery = "SELECT * FROM " + "Diary" + " WHERE id=\"" + diaryID + "\"";

        SQLiteDatabase db = open();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            diary = new Diary();
            diary.setDiaryID(cursor.getInt(cursor.getColumnIndex("id")));
            diary.setdID(cursor.getInt(cursor.getColumnIndex("districtId")));
            diary.setLbID(cursor.getInt(cursor.getColumnIndex("lbId")));
            diary.setGpID(cursor.getInt(cursor.getColumnIndex("gpId")));
            diary.setvID(cursor.getString(cursor.getColumnIndex("vwId")));
            diary.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
            diary.setLon(cursor.getDouble(cursor.getColumnIndex("longi")));
            diary.setDate(cursor.getString(cursor.getColumnIndex("Date")));
            diary.setLocationID(cursor.getInt(cursor.getColumnIndex("LocationId")));
            diary.setDiaryPlace(cursor.getString(cursor.getColumnIndex("DiaryPlace")));
            diary.setRemark(cursor.getString(cursor.getColumnIndex("Remark")));
            diary.setIsUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded")));
            diary.setCrudBy(cursor.getString(cursor.getColumnIndex("CrudBy")));
            diary.setNoOfActivities(getDiaryActivityCount(cursor.getInt(cursor.getColumnIndex("id"))));
        }

        cursor.close();
        closeDB();
        return diary;
    }


    /**
     * GET Diary count date wise
     * @param cDate date wise
     * @return Diary Count
     */
    public int getDiaryCount(String cDate){
        // The count comes from the rows the cursor holds for that exact Date text; no rows gives
        // 0.
        int count=0;
        String countQuery = "SELECT * FROM " + "Diary" + " WHERE Date = ?";
        SQLiteDatabase database=open();
        Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(cDate)});
        count = cursor.getCount();
        cursor.close();
        closeDB();
        return count;
    }


    /**
     * delete all diaries having the same date as the given diary
     * @param diary Diary info
     */
    public void deleteDiary(Diary diary){
        // Removes every diary stored with the same Date text. Their DiaryActivity rows are left in
        // place.
        String deleteQuery="DELETE FROM Diary WHERE Date = ?";
        SQLiteDatabase database=open();
        database.execSQL(deleteQuery, new Object[]{String.valueOf(diary.getDate())});
        closeDB();
    }

	// replaces the local diary id with the server id and marks the diary uploaded
	public void updateDiaryID(int newid, int oldId) {
		// Replaces the rowid key, so the update throws a constraint exception if newid already
		// belongs to another diary. The activities still carry oldId until
		// updateDiaryIDForActivities moves them with the same pair of ids.
		SQLiteDatabase database = this.open();
		ContentValues updateValues = new ContentValues();
		updateValues.put("id", newid);
		updateValues.put("isUploaded", 1);
		database.update("Diary", updateValues, "id = ?", new String[]{String.valueOf(oldId)});
		this.closeDB();
	}

	public void updateDiaryIDForActivities(int newid, int oldId) {
		// Moves all activities from oldId to newid. It does not touch their isUploaded flags.
		SQLiteDatabase database = this.open();
		ContentValues updateValues = new ContentValues();
		updateValues.put("DiaryID", newid);
		database.update("DiaryActivity", updateValues, "DiaryID = ?", new String[]{String.valueOf(oldId)});
		this.closeDB();
	}

	public void insertDiaryActivity(DiaryActivity diaryActivity) {
		// ID is left to SQLite and isUploaded starts at 0. Status holds the model's work status.
		SQLiteDatabase db = this.open();
		ContentValues initialValues = new ContentValues();
		initialValues.put("DiaryID", diaryActivity.getDiaryID());
		initialValues.put("PurposeID", diaryActivity.getPurposeID());
		initialValues.put("SubPurposeID", diaryActivity.getSubPurposeID());
		initialValues.put("PurposeValue", diaryActivity.getPurposeValue());
		initialValues.put("FromTime", diaryActivity.getFromTime());
		initialValues.put("ToTime", diaryActivity.getToTime());
		initialValues.put("Date", diaryActivity.getDate());
		initialValues.put("imgPath", diaryActivity.getImagePath());
		initialValues.put("Purpose", diaryActivity.getPurpose());
		initialValues.put("SubPurpose", diaryActivity.getSubPurpose());
		initialValues.put("Status", diaryActivity.getWorkStatus());
		initialValues.put("isUploaded", 0);


		db.insert("DiaryActivity", null, initialValues);
		this.closeDB();
	}

	//get All Dairy Activity
	public List<DiaryActivity> getDiaryActivity(int diaryID) {
		// The quoted DiaryID compares as a number because the column has INTEGER affinity. Columns
		// are read by name.
		List<DiaryActivity> list = new ArrayList<DiaryActivity>();
		String selectQuery = "SELECT * FROM DiaryActivity WHERE DiaryID=\"" + diaryID + "\"";
		SQLiteDatabase database = this.open();
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				DiaryActivity ob = new DiaryActivity();
				ob.setActivityID(cursor.getInt(cursor.getColumnIndex("ID")));
				ob.setDiaryID(cursor.getInt(cursor.getColumnIndex("DiaryID")));
				ob.setPurposeID(cursor.getInt(cursor.getColumnIndex("PurposeID")));
				ob.setSubPurposeID(cursor.getInt(cursor.getColumnIndex("SubPurposeID")));
				ob.setPurposeValue(cursor.getString(cursor.getColumnIndex("PurposeValue")));
				ob.setFromTime(cursor.getString(cursor.getColumnIndex("FromTime")));
				ob.setToTime(cursor.getString(cursor.getColumnIndex("ToTime")));
				ob.setDate(cursor.getString(cursor.getColumnIndex("Date")));
				ob.setImagePath(cursor.getString(cursor.getColumnIndex("imgPath")));
				ob.setPurpose(cursor.getString(cursor.getColumnIndex("Purpose")));
				ob.setSubPurpose(cursor.getString(cursor.getColumnIndex("SubPurpose")));
				ob.setIsUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded")));
				ob.setWorkStatus(cursor.getInt(cursor.getColumnIndex("Status")));

				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}

	//get only pending  Dairy Activity
	public List<DiaryActivity> getPendingDiaryActivity(int diaryID) {
		// The same as getDiaryActivity plus isUploaded=0, so activities flagged 1 or NULL are left
		// out.
		List<DiaryActivity> list = new ArrayList<DiaryActivity>();
		String selectQuery = "SELECT * FROM DiaryActivity WHERE DiaryID=\"" + diaryID + "\" AND isUploaded=0";
		SQLiteDatabase database = this.open();
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				DiaryActivity ob = new DiaryActivity();
				ob.setActivityID(cursor.getInt(cursor.getColumnIndex("ID")));
				ob.setDiaryID(cursor.getInt(cursor.getColumnIndex("DiaryID")));
				ob.setPurposeID(cursor.getInt(cursor.getColumnIndex("PurposeID")));
				ob.setSubPurposeID(cursor.getInt(cursor.getColumnIndex("SubPurposeID")));
				ob.setPurposeValue(cursor.getString(cursor.getColumnIndex("PurposeValue")));
				ob.setFromTime(cursor.getString(cursor.getColumnIndex("FromTime")));
				ob.setToTime(cursor.getString(cursor.getColumnIndex("ToTime")));
				ob.setDate(cursor.getString(cursor.getColumnIndex("Date")));
				ob.setImagePath(cursor.getString(cursor.getColumnIndex("imgPath")));
				ob.setPurpose(cursor.getString(cursor.getColumnIndex("Purpose")));
				ob.setSubPurpose(cursor.getString(cursor.getColumnIndex("SubPurpose")));
				ob.setIsUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded")));
				ob.setWorkStatus(cursor.getInt(cursor.getColumnIndex("Status")));

				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}

	// gets rows count in Dairy Activity
	public int getDiaryActivityCount(int diaryID) {
		// The count comes from the cursor for that DiaryID; a diary with no activities gives 0.
		String countQuery = "SELECT * FROM DiaryActivity WHERE DiaryID=\"" + diaryID + "\"";
		SQLiteDatabase database = this.open();
		Cursor cursor = database.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		this.closeDB();
		return count;
	}

	// delete Dairy Activity
	public void deleteDiaryActivity(DiaryActivity activity) {
		// Matches on Date and FromTime, not on ID, so activities of other diaries with the same
		// date and start time are removed too.
		String deleteQuery = "DELETE FROM DiaryActivity WHERE Date=? AND FromTime=?";
		SQLiteDatabase database = this.open();
		database.execSQL(deleteQuery, new Object[]{String.valueOf(activity.getDate()), String.valueOf(activity.getFromTime())});
		this.closeDB();
	}

	public int updateDiaryActivityUploaded(int id) {
		// The filter names "id" while the column is "ID". SQLite column names ignore case, so the
		// single activity with that ID is matched. Returns the number of rows changed.
		SQLiteDatabase database = this.open();
		ContentValues updateValues = new ContentValues();
		updateValues.put("isUploaded", 1);
		int update = database.update("DiaryActivity", updateValues, "id = ?", new String[]{String.valueOf(id)});
		this.closeDB();
		return update;
	}

	//update Diary Activity by diary id
	public int updateAllDiaryActivityUploaded(int diaryID) {
		// Marks every activity of the diary in one statement and returns how many rows changed.
		SQLiteDatabase database = this.open();
		ContentValues updateValues = new ContentValues();
		updateValues.put("isUploaded", 1);
		int update = database.update("DiaryActivity", updateValues, "DiaryID = ?", new String[]{String.valueOf(diaryID)});
		this.closeDB();
		return update;
	}

	//Insert Genders
	public void insertGenders(List<Gender> genderList) {
		// id is the key, so a gender already present makes insert return -1 and keeps the old
		// label.
		SQLiteDatabase db = this.open();
		for (int i = 0; i < genderList.size(); i++) {
			Gender gender = genderList.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", gender.getGenderID());
			initialValues.put("gender_type", gender.getGenderName());
			db.insert("genders", null, initialValues);
		}
		this.closeDB();
	}

	// gets Genders
	public List<Gender> getGenders() {
		// Placeholder with id 0 first. Rows are read by position, id then gender_type.
		List<Gender> list = new ArrayList<Gender>();
		Gender gen = new Gender();
		gen.setGenderID(0);
		gen.setGenderName("लिंग चुनें");
		list.add(gen);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM genders";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				Gender ob = new Gender();
				ob.setGenderID(cursor.getInt(0));
				ob.setGenderName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}


	// delete Genders from Gender Table
	public void deleteGender() {
		// Clears all genders; insertGenders can then reload them.
		SQLiteDatabase database = this.open();
		database.delete("genders", null, null);
		this.closeDB();
	}


	public void insertOccupations(List<Occupation> list) {
		// Same pattern as insertGenders; a repeated id is refused.
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			Occupation occupation = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", occupation.getOccupationID());
			initialValues.put("name", occupation.getOccupationName());
			db.insert("occupations", null, initialValues);
		}
		this.closeDB();
	}

	public List<Occupation> getOccupations() {
		// Placeholder with id 0 first, then id and name by position.
		List<Occupation> list = new ArrayList<Occupation>();
		Occupation occp = new Occupation();
		occp.setOccupationID(0);
		occp.setOccupationName("व्यवसाय चुनें");
		list.add(occp);
		SQLiteDatabase database = this.open();
		String selectQuery = "SELECT * FROM occupations";
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				Occupation ob = new Occupation();
				ob.setOccupationID(cursor.getInt(0));
				ob.setOccupationName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}

	public void deleteOccupation() {
		// Removes every occupation.
		SQLiteDatabase database = this.open();
		database.delete("occupations", null, null);
		this.closeDB();
	}

	//Insert Wards
	public void insertWards(List<Ward> list) {
		// A repeated ward id is refused by the key and the first name stays.
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			Ward ward = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", ward.getId());
			initialValues.put("name", ward.getName());
			db.insert("wards", null, initialValues);
		}
		this.closeDB();
	}

	// gets Wards
	public List<Ward> getWards() {
		// Placeholder with id 0 first, then every ward.
		List<Ward> list = new ArrayList<Ward>();
		Ward wd = new Ward();
		wd.setId(0);
		wd.setName("चुनें");
		list.add(wd);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM wards";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				Ward ob = new Ward();
				ob.setId(cursor.getInt(0));
				ob.setName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}

	// delete wards from Wards Table
	public void deleteWards() {
		// Removes every ward.
		SQLiteDatabase database = this.open();
		database.delete("wards", null, null);
		this.closeDB();
	}


	//Insert mapped_wards
	public void insertMappedWards(List<MappedWard> list) {
		// The key spans id, village_id and swachhagrahi_id, so only an exact repeat of all three
		// is refused.
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			MappedWard ward = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", ward.getId());
			initialValues.put("village_id", ward.getVillageId());
			initialValues.put("swachhagrahi_id", ward.getSwachhagrahiId());
			initialValues.put("name", ward.getName());
			db.insert("mapped_wards", null, initialValues);
		}
		this.closeDB();
	}

	// gets mapped_wards
	public List<MappedWard> getMappedWards(int swachhagrahiId, int villageId) {
		// Placeholder with id 0 first, then the wards of this swachhagrahi in this village, read
		// by column name.
		List<MappedWard> wardList = new ArrayList<MappedWard>();
		MappedWard ward = new MappedWard();
		ward.setId(0);
		ward.setName("चुनें");
		wardList.add(ward);
		SQLiteDatabase database = this.open();
		String selectQuery = "SELECT * FROM mapped_wards WHERE swachhagrahi_id=" + swachhagrahiId + " AND village_id=" + villageId;
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				MappedWard ob = new MappedWard();
				ob.setId(cursor.getInt(cursor.getColumnIndex("id")));
				ob.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
				ob.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("swachhagrahi_id")));
				ob.setName(cursor.getString(cursor.getColumnIndex("name")));
				wardList.add(ob);
			} while (cursor.moveToNext());
		}

		cursor.close();
		this.closeDB();
		return wardList;
	}

	// delete wards from Mapped wards Table
	public void deleteAllMappedWard(int swachhagrahiId) {
		// Removes this swachhagrahi's wards in every village at once.
		SQLiteDatabase database = this.open();
		String query = "delete from mapped_wards WHERE swachhagrahi_id=" + swachhagrahiId;
		database.execSQL(query);
		this.closeDB();
	}


	//Insert Water sources
	public void insertWaterSources(List<WaterSource> list) {
		// Plain id and name lookup; a repeated id is refused.
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			WaterSource src = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", src.getId());
			initialValues.put("name", src.getName());
			db.insert("waterSources", null, initialValues);
		}
		this.closeDB();
	}

	// gets water sources
	public List<WaterSource> getWaterSources() {
		// Placeholder with id 0 first, then every water source by position.
		List<WaterSource> list = new ArrayList<WaterSource>();
		WaterSource ws = new WaterSource();
		ws.setId(0);
		ws.setName("चुनें");
		list.add(ws);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM waterSources";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				WaterSource ob = new WaterSource();
				ob.setId(cursor.getInt(0));
				ob.setName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}

	// delete waterSources from waterSources Table
	public void deleteWaterSource() {
		// Removes every water source.
		SQLiteDatabase database = this.open();
		database.delete("waterSources", null, null);
		this.closeDB();
	}

	//Insert deface places
	public void insertDefacePlaces(List<DefacePlace> list) {
		// A repeated id is refused and the first name is kept.
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			DefacePlace src = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", src.getId());
			initialValues.put("name", src.getName());
			db.insert("defacePlaces", null, initialValues);
		}
		this.closeDB();
	}

	// gets deface places
	public List<DefacePlace> getDefacePlace() {
		// Placeholder with id 0 first, then every stored place by position.
		List<DefacePlace> list = new ArrayList<DefacePlace>();
		DefacePlace dp = new DefacePlace();
		dp.setId(0);
		dp.setName("चुनें");
		list.add(dp);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM defacePlaces";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				DefacePlace ob = new DefacePlace();
				ob.setId(cursor.getInt(0));
				ob.setName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}


	// delete defacePlaces from defacePlaces Table
	public void deleteDefacePlace() {
		// Removes every deface place.
		SQLiteDatabase database = this.open();
		database.delete("defacePlaces", null, null);
		this.closeDB();
	}

	// gets categories
	public List<Category> getCategory() {
		// Placeholder with id 0 first, then id and name by position.
		List<Category> list = new ArrayList<Category>();
		Category dp = new Category();
		dp.setId(0);
		dp.setName("चुनें");
		list.add(dp);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM categories";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				Category ob = new Category();
				ob.setId(cursor.getInt(0));
				ob.setName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}

	public void insertCategory(List<Category> list) {
		// A repeated category id makes insert return -1.
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			Category ob = list.get(i);
			ContentValues cv = new ContentValues();
			cv.put("id", ob.getId());
			cv.put("name", ob.getName());
			db.insert("categories", null, cv);
		}
		this.closeDB();
	}

	// delete categories from categories Table
	public void deleteCategory() {
		// Removes every category.
		SQLiteDatabase database = this.open();
		database.delete("categories", null, null);
		this.closeDB();
	}

	//Insert SwachhagrahiGP
	public void insertSwachhagrahiGP(List<SwachhagrahiGP> list) {
		// Writes into SwachhagrahiVillageWardGP, keyed on id.
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			SwachhagrahiGP src = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", src.getId());
			initialValues.put("name", src.getName());
			db.insert("SwachhagrahiVillageWardGP", null, initialValues);
		}
		this.closeDB();
	}

	// gets SwachhagrahiGP
	public List<SwachhagrahiGP> getSwachhagrahiGP() {
		// Placeholder with id 0 first, then each stored row by position.
		List<SwachhagrahiGP> list = new ArrayList<SwachhagrahiGP>();
		SwachhagrahiGP sgp = new SwachhagrahiGP();
		sgp.setId(0);
		sgp.setName("चुनें");
		list.add(sgp);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM SwachhagrahiVillageWardGP";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				SwachhagrahiGP ob = new SwachhagrahiGP();
				ob.setId(cursor.getInt(0));
				ob.setName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}


	// delete SwachGrahigp from SwachGrahigp Table
	public void deleteSwachgrahiGP() {
		// A delete with no WHERE clause, clearing the whole table.
		SQLiteDatabase database = this.open();
		String query = "delete from SwachhagrahiVillageWardGP";
		database.execSQL(query);
		this.closeDB();
	}


	public void insertCardType(List<CardType> list) {
		// A repeated card type id is refused.
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			CardType cardType = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", cardType.getId());
			initialValues.put("name", cardType.getName());
			db.insert("cardTypes", null, initialValues);
		}
		this.closeDB();
	}

	// gets card types
	public List<CardType> getCardType() {
		// Placeholder with id 0 first, then every card type.
		List<CardType> list = new ArrayList<CardType>();
		CardType cardType = new CardType();
		cardType.setId(0);
		cardType.setName("चुनें");
		list.add(cardType);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM cardTypes";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				CardType ob = new CardType();
				ob.setId(cursor.getInt(0));
				ob.setName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}


	public void insertActivityCategory(List<ActivityCategory> list) {
		// A repeated category id is refused by the key.
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			ActivityCategory category = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", category.getCategoryId());
			initialValues.put("name", category.getCategoryName());
			db.insert("msr_Activity_Categories", null, initialValues);
		}
		this.closeDB();
	}

	public List<ActivityCategory> getActivityCategory() {
		// Unlike the other lookup getters, this adds no placeholder, so position 0 is the first
		// stored category and an empty table gives an empty list.
		List<ActivityCategory> list = new ArrayList<ActivityCategory>();

		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM msr_Activity_Categories";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				ActivityCategory ob = new ActivityCategory();
				ob.setCategoryId(cursor.getInt(0));
				ob.setCategoryName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}

    //Activity_category modules functions
    public void deleteActivityCategory() {
        // Removes every activity category.
        SQLiteDatabase db = this.open();
        db.delete("msr_Activity_Categories", null, null);
        closeDB();
    }

    //Activity type functions
    public void insertActivityType(List<ActivityType> activityTypes) {
        // Is_active is not put, so new rows keep it NULL. The Boolean for has_subactivity is
        // stored as 1 or 0, and a repeated id is refused.
        SQLiteDatabase db = this.open();
        for (int i=0; i<activityTypes.size(); i++){
            ActivityType activityType = activityTypes.get(i);
            ContentValues values = new ContentValues();
            values.put("id", Integer.valueOf(activityType.getTypeId()));
            values.put("name", activityType.getTypeName());
            values.put("Activity_category", Integer.valueOf(activityType.getCategoryId()));
            values.put("has_subactivity", Boolean.valueOf(activityType.getHasSubactivity()));
            values.put("Sub_Activity_Label", activityType.getSubActivityLabel());
            values.put("parent_activity_id", Integer.valueOf(activityType.getParentActivityId()));
            db.insert("msr_Activity_types", null, values);
        }
        closeDB();
    }

    public void deleteActivityType(int categoryId) {
        // Removes the types of one category, including any sub activities stored under that
        // category.
        SQLiteDatabase db = this.open();
        db.delete("msr_Activity_types", "Activity_category=?", new String[]{String.valueOf(categoryId)});
        closeDB();
    }

    // The first entry is a "choose" placeholder with id 0
    public List<ActivityType> getActivityType(int categoryId){
        // Rows are matched on Activity_category only, so sub activities that share the category
        // appear next to their parents. has_subactivity counts as true for any stored value above
        // 0.
        List<ActivityType> activityTypes = new ArrayList<ActivityType>();
        ActivityType placeholder = new ActivityType();
        placeholder.setTypeId(0);
        placeholder.setTypeName("\u091a\u0941\u0928\u0947\u0902");
        activityTypes.add(placeholder);
        String selectQuery = "SELECT * FROM msr_Activity_types WHERE Activity_category=" + categoryId;
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do {
                ActivityType activityType = new ActivityType();
                activityType.setTypeId(cursor.getInt(cursor.getColumnIndex("id")));
                activityType.setTypeName(cursor.getString(cursor.getColumnIndex("name")));
                activityType.setCategoryId(cursor.getInt(cursor.getColumnIndex("Activity_category")));
                activityType.setHasSubactivity(cursor.getInt(cursor.getColumnIndex("has_subactivity"))>0);
                activityType.setSubActivityLabel(cursor.getString(cursor.getColumnIndex("Sub_Activity_Label")));
                activityType.setParentActivityId(cursor.getInt(cursor.getColumnIndex("parent_activity_id")));
                activityTypes.add(activityType);

            }while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return activityTypes;
    }

    // The first entry is a "choose" placeholder with id 0
    public List<ActivityType> getSubActivityType(int parentActivityId){
        // Same placeholder and column reads as getActivityType, filtered on parent_activity_id.
        List<ActivityType> activityTypes = new ArrayList<ActivityType>();
        ActivityType placeholder = new ActivityType();
        placeholder.setTypeId(0);
        placeholder.setTypeName("\u091a\u0941\u0928\u0947\u0902");
        activityTypes.add(placeholder);
        String selectQuery = "SELECT * FROM msr_Activity_types WHERE parent_activity_id=" + parentActivityId;
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do {
                ActivityType activityType = new ActivityType();
                activityType.setTypeId(cursor.getInt(cursor.getColumnIndex("id")));
                activityType.setTypeName(cursor.getString(cursor.getColumnIndex("name")));
                activityType.setCategoryId(cursor.getInt(cursor.getColumnIndex("Activity_category")));
                activityType.setHasSubactivity(cursor.getInt(cursor.getColumnIndex("has_subactivity"))>0);
                activityType.setSubActivityLabel(cursor.getString(cursor.getColumnIndex("Sub_Activity_Label")));
                activityType.setParentActivityId(cursor.getInt(cursor.getColumnIndex("parent_activity_id")));
                activityTypes.add(activityType);

            }while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return activityTypes;
    }

    public void deleteSubActivityType(int parentActivityId) {
        // Removes only the children of the given parent.
        SQLiteDatabase db = this.open();
        db.delete("msr_Activity_types", "parent_activity_id=?", new String[]{String.valueOf(parentActivityId)});
        closeDB();
    }

    //Village map functions
    public void insertVillageMap(VillageMap villageMap){
        // The Boolean from the model is stored as 1 or 0. Nothing stops a second row for the same
        // ward; isVillageMapAlreadyExist checks for one.
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("swachhagrahi_id", Integer.valueOf(villageMap.getSwachhagrahiId()));
        values.put("village_id", Integer.valueOf(villageMap.getVillageId()));
        values.put("ward_id", Integer.valueOf(villageMap.getWardId()));
        values.put("image_path", villageMap.getImagePath());
        values.put("xmlString", villageMap.getXmlString());
        values.put("isUploaded", Boolean.valueOf(villageMap.isUploaded()));
        db.insert("village_map",null,values);
        closeDB();
    }

    public int updateVillageMap(VillageMap villageMap){
        // Matches on the swachhagrahi, village and ward triple rather than id, so every copy of
        // that triple is overwritten. Returns the number of rows changed, 0 when none exist.
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("swachhagrahi_id", Integer.valueOf(villageMap.getSwachhagrahiId()));
        values.put("village_id", Integer.valueOf(villageMap.getVillageId()));
        values.put("ward_id", Integer.valueOf(villageMap.getWardId()));
        values.put("image_path", villageMap.getImagePath());
        values.put("xmlString", villageMap.getXmlString());
        values.put("isUploaded", Boolean.valueOf(villageMap.isUploaded()));
        int i =db.update("village_map",values,"swachhagrahi_id=? AND village_id=? AND ward_id=?",
                new String[]{String.valueOf(villageMap.getSwachhagrahiId()), String.valueOf(villageMap.getVillageId()),
                String.valueOf(villageMap.getWardId())});
        closeDB();
        return  i;
    }

    public int updateVillageMap(int id,boolean isUploaded){
        // Changes only the flag of the row with this id. Passing false makes the row pending again
        // for getVillageMap.
        SQLiteDatabase db = this.open();
        String selection = "id = ?" ;
        String[] selectionArgs = {String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put("isUploaded",isUploaded);
        int i =db.update("village_map",values,selection,selectionArgs);
        closeDB();
        return  i;
    }

    public List<VillageMap> getVillageMap(int swachId){
        // Returns only rows whose flag is 0; rows flagged 1 or NULL are skipped.
        List<VillageMap> villageMaps = new ArrayList<VillageMap>();
        String selectQuery = "SELECT * FROM village_map WHERE swachhagrahi_id=" + swachId +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do {
                VillageMap villageMap = new VillageMap();
                villageMap.setId(cursor.getInt(cursor.getColumnIndex("id")));
                villageMap.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("swachhagrahi_id")));
                villageMap.setWardId(cursor.getInt(cursor.getColumnIndex("ward_id")));
                villageMap.setImagePath(cursor.getString(cursor.getColumnIndex("image_path")));
                villageMap.setXmlString(cursor.getString(cursor.getColumnIndex("xmlString")));
                villageMap.setUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded"))>0);
                villageMaps.add(villageMap);

            }while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return villageMaps;
    }

    public int getPendingVillageMapCount(int swachId){
        // The count uses the same filter as getVillageMap, so it equals that list's size.
        String selectQuery = "SELECT * FROM village_map WHERE swachhagrahi_id=" + swachId +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        int count= cursor.getCount();
        cursor.close();
        closeDB();
        return count;
    }

    public boolean isVillageMapAlreadyExist(int swachId, int villageId, int wardId){
        // Counts rows with the triple whatever their upload flag, so a map already uploaded still
        // counts as existing.
        String selectQuery = "SELECT * FROM village_map WHERE swachhagrahi_id=" + swachId +" AND village_id=" + villageId
                + " AND ward_id=" + wardId;
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        int count= cursor.getCount();
        cursor.close();
        closeDB();
        return count > 0;
    }

    public int getPendingNewHouseHoldCount(int samagraCode){
        // The filter is swachhagrahi_id, and the parameter named samagraCode supplies its value.
        String selectQuery = "SELECT * FROM New_households WHERE swachhagrahi_id=" + samagraCode +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        int count= cursor.getCount();
        cursor.close();
        closeDB();
        return count;

    }
    public int updateNewHouseHold(int id,boolean isUploaded){
        // Sets the flag on one row by id and returns 0 if that id is absent.
        SQLiteDatabase db = this.open();
        String selection = "id = ?" ;
        String[] selectionArgs = {String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put("isUploaded",isUploaded);
        int i =db.update("New_households",values,selection,selectionArgs);
        closeDB();
        return  i;
    }
    public List<NewHouseHold> getNewHouseHold(int samagraCode){
        // Pending households of one swachhagrahi across all villages, read by column name.
        List<NewHouseHold> newHouseHolds = new ArrayList<NewHouseHold>();
        String selectQuery = "SELECT * FROM New_households WHERE swachhagrahi_id=" + samagraCode +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do {
                NewHouseHold newHouseHold = new NewHouseHold();
                newHouseHold.setId(cursor.getInt(cursor.getColumnIndex("id")));
                newHouseHold.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("swachhagrahi_id")));
                newHouseHold.setSamagraId(cursor.getInt(cursor.getColumnIndex("samagra_id")));
                newHouseHold.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                newHouseHold.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                newHouseHold.setXmlString(cursor.getString(cursor.getColumnIndex("xmlString")));
                newHouseHold.setUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded"))>0);
                newHouseHolds.add(newHouseHold);

            }while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return newHouseHolds;
    }
    public List<NewHouseHold> getNewHouseHold(int samagraCode, int villageId){
        // Same as the one-argument version, also limited to one village_id.
        List<NewHouseHold> newHouseHolds = new ArrayList<NewHouseHold>();
        String selectQuery = "SELECT * FROM New_households WHERE swachhagrahi_id=" + samagraCode +" AND village_id="+villageId +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do {
                NewHouseHold newHouseHold = new NewHouseHold();
                newHouseHold.setId(cursor.getInt(cursor.getColumnIndex("id")));
                newHouseHold.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("swachhagrahi_id")));
                newHouseHold.setSamagraId(cursor.getInt(cursor.getColumnIndex("samagra_id")));
                newHouseHold.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                newHouseHold.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                newHouseHold.setXmlString(cursor.getString(cursor.getColumnIndex("xmlString")));
                newHouseHold.setUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded"))>0);
                newHouseHolds.add(newHouseHold);

            }while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return newHouseHolds;
    }
    public void insertNewHouseHold(NewHouseHold newHouseHold){
        // id is left to SQLite. isUploaded comes from the model, so a household saved with it
        // false is pending for getNewHouseHold.
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("swachhagrahi_id", newHouseHold.getSwachhagrahiId());
        values.put("samagra_id", newHouseHold.getSamagraId());
        values.put("village_id", newHouseHold.getVillageId());
        values.put("detail", newHouseHold.getDetail());
        values.put("xmlString", newHouseHold.getXmlString());
        values.put("isUploaded",(newHouseHold.isUploaded()));
        db.insert("New_households",null,values);
        closeDB();
    }

    public int updateNewHouseHoldPhoto(int id,boolean isUploaded){
        // Same as updateNewHouseHold, on the photo table.
        SQLiteDatabase db = this.open();
        String selection = "id = ?" ;
        String[] selectionArgs = {String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put("isUploaded",isUploaded);
        int i =db.update("New_household_photos",values,selection,selectionArgs);
        closeDB();
        return  i;
    }
    public List<NewHouseHoldPhoto> getNewHouseHoldPhoto(int swachId){
        // Only photos with the flag at 0 are returned, and only for this swachhagrahi.
        List<NewHouseHoldPhoto> newHouseHoldPhotos = new ArrayList<NewHouseHoldPhoto>();
        String selectQuery = "SELECT * FROM New_household_photos WHERE swachhagrahi_id=" + swachId +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do {
                NewHouseHoldPhoto newHouseHoldPhoto = new NewHouseHoldPhoto();
                newHouseHoldPhoto.setId(cursor.getInt(cursor.getColumnIndex("id")));
                newHouseHoldPhoto.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("swachhagrahi_id")));
                newHouseHoldPhoto.setImagePath(cursor.getString(cursor.getColumnIndex("image_path")));
                newHouseHoldPhoto.setXmlString(cursor.getString(cursor.getColumnIndex("xmlString")));
                newHouseHoldPhoto.setUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded"))>0);
                newHouseHoldPhotos.add(newHouseHoldPhoto);

            }while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return newHouseHoldPhotos;
    }

    public int getPendingNewHouseHoldPhotoCount(int swachId){
        // Uses the same filter as getNewHouseHoldPhoto.
        String selectQuery = "SELECT * FROM New_household_photos WHERE swachhagrahi_id=" + swachId +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        int count= cursor.getCount();
        cursor.close();
        closeDB();
        return count;

    }
    public void insertNewHouseHoldPhoto(NewHouseHoldPhoto newHouseHoldPhoto){
        // The photo row has no village; the flag comes from the model.
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("swachhagrahi_id", newHouseHoldPhoto.getSwachhagrahiId());
        values.put("image_path", newHouseHoldPhoto.getImagePath());
        values.put("xmlString", newHouseHoldPhoto.getXmlString());
        values.put("isUploaded",(newHouseHoldPhoto.isUploaded()));
        db.insert("New_household_photos",null,values);
        closeDB();
    }
    //Samagra FAMILY functions
    public void insertSamagraFAMILY(FAMILY familyModel) {
        // family_id is the key, so inserting a family already stored returns -1.
        // isSamagraFAMILYAlreadyExist lets a caller choose updateSamagraFAMILY instead.
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("family_id", familyModel.getSamagrFamilyID());
        values.put("Member_Id", familyModel.getMemberId());
        values.put("Family_Head_Name",familyModel.getFamilyHeadName());
        values.put("father_name", familyModel.getFatherName());
        values.put("category_id", familyModel.getCategoryId());
        values.put("Gender_Id", familyModel.getGenderId());
        values.put("is_BPL", familyModel.getIsBPL());
        db.insert("Samagra_family_details", null, values);
        closeDB();
    }

    public int updateSamagraFAMILY(FAMILY familyModel) {
        // Rewrites every column of the row whose family_id matches, and returns 0 if the family is
        // absent.
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("family_id", familyModel.getSamagrFamilyID());
        values.put("Member_Id", familyModel.getMemberId());
        values.put("Family_Head_Name", familyModel.getFamilyHeadName());
        values.put("father_name", familyModel.getFatherName());
        values.put("category_id", familyModel.getCategoryId());
        values.put("Gender_Id", familyModel.getGenderId());
        values.put("is_BPL", familyModel.getIsBPL());
        int i = db.update("Samagra_family_details",values,"family_id=?",new String[]{String.valueOf(familyModel.getSamagrFamilyID())});
        closeDB();
        return i;
    }

    public FAMILY getSamagraFAMILY(int samagrFamilyID) {
        // Returns null when no row matches. Values are read as text, so is_BPL stored as 1 comes
        // back as "1".
        String selectQuery = "SELECT * FROM Samagra_family_details WHERE family_id = " + samagrFamilyID;

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);
        FAMILY familyModel = null;
        if (cursor.moveToFirst()) {
            familyModel = new FAMILY();
            familyModel.setSamagrFamilyID(cursor.getString(cursor.getColumnIndex("family_id")));
            familyModel.setMemberId(cursor.getString(cursor.getColumnIndex("Member_Id")));
            familyModel.setFamilyHeadName(cursor.getString(cursor.getColumnIndex("Family_Head_Name")));
            familyModel.setFatherName(cursor.getString(cursor.getColumnIndex("father_name")));
            familyModel.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
            familyModel.setGenderId(cursor.getString(cursor.getColumnIndex("Gender_Id")));
            familyModel.setIsBPL(cursor.getString(cursor.getColumnIndex("is_BPL")));
        }
        cursor.close();
        closeDB();
        return familyModel;
    }

    public void deleteSamagraFAMILY(int samagrFamilyID) {
        // Removes at most one row, because family_id is the key.
        SQLiteDatabase db = this.open();
        db.delete("Samagra_family_details",
                "family_id=?",
                new String[]{String.valueOf(samagrFamilyID)});
        closeDB();
    }

    public boolean isSamagraFAMILYAlreadyExist(int samagrFamilyID) {
        // Tests for a row with this family_id; the key means the count is 0 or 1.
        String selectQuery = "SELECT * FROM Samagra_family_details WHERE family_id = " + samagrFamilyID;

        SQLiteDatabase db = this.open();
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();
        closeDB();
        return count > 0;

    }

    public void insertSwachhagrahiGPVillage(List<SwachhagrahiGPVillage>  swachhagrahiGpVillageList) {
        // One transaction around the loop commits all rows together rather than once per insert. A
        // repeated key triple makes that insert return -1 without throwing, so the rest of the
        // list is still saved.
        SQLiteDatabase db = this.open();
        db.beginTransaction();
        for (int i=0; i<swachhagrahiGpVillageList.size(); i++){
            SwachhagrahiGPVillage obj = swachhagrahiGpVillageList.get(i);
            ContentValues values = new ContentValues();
            values.put("swachhagrahi_id", (obj.getSwachhaGrihiID()));
            values.put("gpid", (obj.getgPID()));
            values.put("gpname", obj.getgPName());
            values.put("village_id", (obj.getVillageID()));
            values.put("village_name", obj.getVillageName());
            db.insert("Swachhagrahi_villages", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        closeDB();
    }

    public int updateSwachhagrahiGPVillage(SwachhagrahiGPVillage swachhagrahiGPVillage) {
        // Matches on the full key triple, so at most one row changes. Only gpname and village_name
        // can differ from the stored values.
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("swachhagrahi_id", (swachhagrahiGPVillage.getSwachhaGrihiID()));
        values.put("gpid", (swachhagrahiGPVillage.getgPID()));
        values.put("gpname", swachhagrahiGPVillage.getgPName());
        values.put("village_id", (swachhagrahiGPVillage.getVillageID()));
        values.put("village_name", swachhagrahiGPVillage.getVillageName());
        int i = db.update("Swachhagrahi_villages", values, "swachhagrahi_id=? AND gpid=? AND village_id=?", new String[]{String.valueOf(swachhagrahiGPVillage.getSwachhaGrihiID()), String.valueOf(swachhagrahiGPVillage.getgPID()), String.valueOf(swachhagrahiGPVillage.getVillageID())});
        closeDB();
        return i;
    }

    public List<SwachhagrahiGPVillage> getSwachhagrahiGPVillage(int swachhagrahiID) {
        // Every village and GP pair assigned to this swachhagrahi, read by column name.
        String selectQuery = "SELECT * FROM Swachhagrahi_villages WHERE swachhagrahi_id = " + swachhagrahiID;
        List<SwachhagrahiGPVillage> swachhagrahiGPVillageList=new ArrayList<>();

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                SwachhagrahiGPVillage swachhagrahiGPVillage = new SwachhagrahiGPVillage();
                swachhagrahiGPVillage.setSwachhaGrihiID(cursor.getInt(cursor.getColumnIndex("swachhagrahi_id")));
                swachhagrahiGPVillage.setgPID(cursor.getInt(cursor.getColumnIndex("gpid")));
                swachhagrahiGPVillage.setgPName(cursor.getString(cursor.getColumnIndex("gpname")));
                swachhagrahiGPVillage.setVillageID(cursor.getInt(cursor.getColumnIndex("village_id")));
                swachhagrahiGPVillage.setVillageName(cursor.getString(cursor.getColumnIndex("village_name")));
                swachhagrahiGPVillageList.add(swachhagrahiGPVillage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return swachhagrahiGPVillageList;
    }
    public void deleteSwachhagrahiGPVillage() {
        // Removes the entries of every swachhagrahi.
        SQLiteDatabase db = this.open();
        db.delete("Swachhagrahi_villages",null,null);
        closeDB();
    }

}
