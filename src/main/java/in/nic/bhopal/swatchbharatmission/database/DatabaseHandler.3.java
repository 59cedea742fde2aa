package in.nic.bhopal.swatchbharatmission.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the local SQLite schema for the app. The field strings are instance members built when the
 * object is constructed and are read only by onCreate.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Nothing here is unique except id, so the same image_path can be stored more than once.
     * isUploaded may be NULL as well as true or false.
     */
    String CREATE_TABLE_NEW_HOUSEHOLD_PHOTOS = "CREATE TABLE " + "New_household_photos"
            + "(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "swachhagrahi_id INTEGER NOT NULL, "
            + "image_path TEXT NOT NULL, "
            + "xmlString TEXT NOT NULL, "
            + "isUploaded BOOLEAN "
            +")";

    String CREATE_TABLE_ACTIVITY_CATEGORY = "CREATE TABLE " + "msr_Activity_Categories"
            + "(" +
            "id INTEGER PRIMARY KEY, "
            + "name TEXT "
            +")";

    /**
     * parent_activity_id and Activity_category are plain integers with no enforced link to another
     * row.
     */
    String CREATE_TABLE_ACTIVITY_TYPES = "CREATE TABLE " + "msr_Activity_types"
            + "(" +
            "id INTEGER PRIMARY KEY, "
            + "name TEXT, "
            + "Activity_category INTEGER, "
            + "has_subactivity BOOLEAN, "
            + "Sub_Activity_Label TEXT, "
            +"parent_activity_id INTEGER, "
            +"Is_active BOOLEAN "
            +")";

    //................. Swachhagrahi Village Ward table........................................//
    String CREATE_SWACHHAGRAHI_VILLAGEWARD_TABLE = "CREATE TABLE " + "SwachhagrahiVillageWard"
            + "(" +
            "vwId INTEGER PRIMARY KEY, "
            + "vwName TEXT, "
            + "gpId INTEGER "
            +")";
    //......................swachhagrahi village ward table ends here................................//


    //.......................Nigrani Samiti Table..........................................//
    String CREATE_TABLE_NIGRANI_SAMITI = "CREATE TABLE " + "Samitis"
            + "(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "village_id INTEGER, "
            + "samiti_name TEXT, "
            + "member_count INTEGER, "
            + "insert_on INTEGER, "
            + "crud_by TEXT"
            +")";
    //......................Nigrani Samiti Table ends here................................//

    //.......................Gender Types Table......................................................................//
    String CREATE_TABLE_GENDERS= "CREATE TABLE " + "genders"
            + "("
            + "id INTEGER PRIMARY KEY, "
            + "gender_type TEXT "
            +")";


    //.......................Occupation Types Table......................................................................//
    String CREATE_TABLE_OCCUPATIONS= "CREATE TABLE " + "occupations"
            + "("
            + "id INTEGER PRIMARY KEY, "
            + "name TEXT "
            +")";

    //.......................Ward Table......................................................................//
    String CREATE_TABLE_WARDS= "CREATE TABLE " + "wards"
            + "("
            + "id INTEGER PRIMARY KEY, "
            + "name TEXT "
            +")";


    //.......................Card Types Table......................................................................//
    String CREATE_TABLE_CARD_TYPES= "CREATE TABLE " + "cardTypes"
            + "("
            + "id INTEGER PRIMARY KEY, "
            + "name TEXT "
            +")";

    //.......................Categories Types Table......................................................................//
    String CREATE_TABLE_CATEGORIES= "CREATE TABLE " + "categories"
            + "("
            + "id INTEGER PRIMARY KEY, "
            + "name TEXT "
            +")";


    //.......................Deface Types Table......................................................................//
    String CREATE_TABLE_DEFACE_PLACES= "CREATE TABLE " + "defacePlaces"
            + "("
            + "id INTEGER PRIMARY KEY, "
            + "name TEXT "
            +")";

    //.......................Water Sources Table......................................................................//
    String CREATE_TABLE_WATER_SOURCES= "CREATE TABLE " + "waterSources"
            + "("
            + "id INTEGER PRIMARY KEY, "
            + "name TEXT "
            +")";

    //................. Swachhagrahi Village Ward GP table........................................//
    String CREATE_TABLE_SWACHHAGRAHI_GP = "CREATE TABLE " + "SwachhagrahiVillageWardGP"
            + "(" +
            "id INTEGER PRIMARY KEY, "
            + "name TEXT "
            +")";
    //......................swachhagrahi village ward GP table ends here................................//

    //.......................Mapped Wards table......................................................................//
    String CREATE_TABLE_MAPPED_WARDS= "CREATE TABLE " + "mapped_wards"
            + "("
            + "id INTEGER, "
            + "village_id INTEGER, "
            + "swachhagrahi_id INTEGER, "
            + "name TEXT,"
            + " PRIMARY KEY ( id, village_id, swachhagrahi_id )"
            +")";


    /**
     * Runs only when the database file does not yet exist, so edits here reach only newly created
     * databases; a file already on the device keeps the schema it was created with.
     * SQLiteOpenHelper wraps this call in a transaction, so if any one statement below throws,
     * every table already created here is rolled back, no version is recorded, and onCreate runs
     * again on the next open.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // id is the row key, while familyId is an ordinary column and can repeat.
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

        // AUTOINCREMENT keeps ids rising even after rows are deleted. GoiId and familyId are not
        // unique.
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

        // imgPath is NOT NULL UNIQUE, so each transaction row needs its own image path, and
        // inserting a second row with a path already stored violates the constraint. familyId
        // carries no uniqueness, so one family can have many rows.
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

        // This table and the next three have no primary key and no UNIQUE column. Loading the same
        // list twice without clearing it first leaves duplicate rows, and lookups by id then
        // return more than one match.
        final String CREATE_TABLE_DISTRICT = "CREATE TABLE " + "District"
                + "("
                + "districtId INTEGER, "
                + "DName TEXT "
                +")";

        final String CREATE_TABLE_JANPAD = "CREATE TABLE " + "JanpadPanchayat"
                + "("
                + "districtId INTEGER, "
                + "JpID INTEGER, "
                + "JpName TEXT "
                +")";

        final String CREATE_TABLE_GP = "CREATE TABLE " + "Gram_Panchayat"
                + "("
                + "JpID INTEGER, "
                + "gpId INTEGER, "
                + "gpName TEXT "
                +")";

        final String CREATE_TABLE_VILLAGE = "CREATE TABLE " + "Village"
                + "("
                + "id INTEGER, "
                + "gpId INTEGER, "
                + "VillageName TEXT "
                +")";


        // Each row holds one JSON text value, and SQLite does not check its structure.
        final String CREATE_TABLE_TOILET_STATUS = "CREATE TABLE " + "ToiletStatus"
                + "("
                + "id INTEGER PRIMARY KEY   AUTOINCREMENT, "
                + "ToiletStatusJson TEXT "
                +")";

        // lat and longi are declared DOUBLE, which gives REAL affinity, unlike the INTEGER
        // coordinate columns used by the later tables.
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

        // DiaryID is not enforced against Diary.id, so deleting a diary leaves its activity rows
        // in place.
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


        // No table declares a FOREIGN KEY, so the order of these statements carries no dependency.
        // It can be rearranged, but each name may be created only once because plain CREATE TABLE
        // fails on an existing table.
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
        final String CREATE_TABLE_MSR_VENUE_TYPES = "CREATE TABLE msr_Venue_types(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "Is_active BOOLEAN " +
                ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_MSR_VENUE_TYPES);
        sqLiteDatabase.execSQL(CREATE_TABLE_VILLAGE_MAP);

        sqLiteDatabase.execSQL(CREATE_TABLE_NEW_HOUSEHOLD);
        sqLiteDatabase.execSQL(CREATE_TABLE_NEW_HOUSEHOLD_PHOTOS);
        sqLiteDatabase.execSQL(CREATE_TABLE_MAPPED_WARDS);

        sqLiteDatabase.execSQL(CREATE_TABLE_SWACHHAGRAHI_VILLAGE);
        sqLiteDatabase.execSQL(CREATE_TABLE_SAMAGRA_FAMILY_DETAIL);

        // The key is the pair (LOB_Family_Id, Village_Id), so the same LOB_Family_Id may appear
        // once in each village. Mobile_Number is TEXT, which keeps any leading zeros. Aadhaar_No
        // is INTEGER, and SQLite stores integers in up to eight bytes.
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

        // At most one photo per Samagra_Family_Id and Photo_Type. Village_Id and SwachhaGrihi_Id
        // are not part of the key, so the same family and type in another village still collides.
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


        // SQLite lets columns of a composite PRIMARY KEY hold NULL unless they are declared NOT
        // NULL, and NULL parts never count as equal. Rows with a NULL Activity_Id or Village_Id
        // are therefore never treated as duplicates of each other.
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

        // Lat and Lon have INTEGER affinity. A coordinate such as 23.2599 is kept as REAL because
        // converting it would lose the fraction, while 77.0 is stored as the integer 77. Readers
        // should fetch these values as doubles. AUTOINCREMENT means a deleted Id is never handed
        // out again.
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


        // Village_Id is not unique, so several profiles can exist for one village. BOOLEAN columns
        // get NUMERIC affinity and store whatever number is written.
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


        sqLiteDatabase.execSQL("CREATE TABLE institution_type(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "Is_active BOOLEAN " +

                ")");
        // Sub-type ids repeat across institution types, so a sub-type is identified only by id
        // together with institute_id.
        sqLiteDatabase.execSQL("CREATE TABLE institution_sub_type(" +
                "id INTEGER, " +
                "institute_id INTEGER, " +
                "name TEXT, " +
                "Is_active BOOLEAN, " +
                "PRIMARY KEY ( id, institute_id )" +

                ")");


        // Id is assigned locally. Id_on_server is a separate column that may be NULL, and the two
        // are never required to match.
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


        // The constant name and the table name differ; the table created here is
        // hygiene_awareness.
        final String CREATE_TABLE_MSR_AWARENESS_LEVELS = "CREATE TABLE hygiene_awareness(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "Is_active BOOLEAN " +
                ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_MSR_AWARENESS_LEVELS);

        // The Toilet_Status_Id and hand_wash_status_id columns are declared BOOLEAN, which means
        // NUMERIC affinity, so an id stored there stays a plain integer.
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
        // Same columns, types and constraints as institution_meeting, in the same order.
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

        // Meeting_Date_Time is INTEGER here but TEXT in the meeting tables above, so the same
        // field can be stored in different forms across tables.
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

        // Same column list and key as LOB_families.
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

        // Each village and ODF place pair can be stored only once, and re-inserting an existing
        // pair violates the key.
        sqLiteDatabase.execSQL("CREATE TABLE Village_profile_ODF_places_mapped(" +
                "village_id INTEGER, " +
                "odf_place_id INTEGER, " +
                "PRIMARY KEY ( village_id, odf_place_id )" +
                ")");

        sqLiteDatabase.execSQL("CREATE TABLE Msr_toilet_types(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");

        // parent_id is a plain integer and is not enforced against id.
        sqLiteDatabase.execSQL("CREATE TABLE msr_questions(" +
                "id INTEGER PRIMARY KEY, " +
                "parent_id INTEGER, " +
                "name TEXT " +
                ")");


        // photoFront and photoBack are both required, so a row cannot be saved until both paths
        // exist.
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


        // One answer per question for each verification. Status is numeric, and NULL is allowed.
        sqLiteDatabase.execSQL("CREATE TABLE verification_QA(" +
                "verification_id INTEGER, " +
                "question_id INTEGER, " +
                "Status BOOLEAN, " +
                "PRIMARY KEY ( verification_id, question_id )" +
                ")");

        // GOI_ID is an INTEGER PRIMARY KEY, so it is the rowid itself and must be unique per
        // family.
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

        // A pure pairing table. One goi_id may map to several family_id values and the reverse,
        // but each pair may appear only once.
        sqLiteDatabase.execSQL("CREATE TABLE goi_samagra_mapping(" +
                        "goi_id INTEGER, " +
                        "family_id INTEGER, " +
                        "PRIMARY KEY ( goi_id, family_id )"+
                        ")");


        // Only Id and Swachhagrahi_Id are required. Every other column may be NULL, so readers
        // must handle missing values.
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

        sqLiteDatabase.execSQL("CREATE TABLE Msr_Household_Types(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +

                ")");

        sqLiteDatabase.execSQL("CREATE TABLE Msr_Professions(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +

                ")");


        // All count columns are NOT NULL, so zero has to be written explicitly when there is
        // nothing to count.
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

        // Disposal type ids repeat per waste category. This table, Msr_Potential_Solutions and
        // Msr_Waste_Sub_Categories are all keyed by id together with waste_category_id.
        sqLiteDatabase.execSQL("CREATE TABLE Msr_Disposal_Type(" +
                "id INTEGER, " +
                "waste_category_id INTEGER, " +

                "name TEXT, " +
                "PRIMARY KEY ( id, waste_category_id )" +
                ")");

        // Each referenced type id is a plain integer with no foreign key, so a value missing from
        // the Msr_ lookup tables is still accepted.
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


        sqLiteDatabase.execSQL("CREATE TABLE Msr_Potential_Solutions(" +
                "id INTEGER, " +
                "waste_category_id INTEGER, " +
                "name TEXT, " +
                "PRIMARY KEY ( id, waste_category_id )" +
                ")");

        sqLiteDatabase.execSQL("CREATE TABLE Msr_Production_Unit(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");

        sqLiteDatabase.execSQL("CREATE TABLE Msr_Waste_Categories(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");

        sqLiteDatabase.execSQL("CREATE TABLE Msr_Waste_Sub_Categories(" +
                "id INTEGER, " +
                "waste_category_id INTEGER, " +
                "name TEXT, " +
                "PRIMARY KEY ( id, waste_category_id )" +
                ")");

        sqLiteDatabase.execSQL("CREATE TABLE Msr_Tax_Agreement(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");


        // Tax_Agreement is an integer column that is not linked to Msr_Tax_Agreement by any
        // constraint.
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


        // Household_Id is the only link to a household row, and it is not enforced.
        sqLiteDatabase.execSQL("CREATE TABLE ill_members_detail(" +
                "ID INTEGER  PRIMARY KEY AUTOINCREMENT, " +
                "Household_Id INTEGER NOT NULL, " +
                "Ill_Members_Name TEXT NOT NULL, " +
                "Ill_Members_Age INTEGER NOT NULL, " +
                "Disease_Name TEXT NOT NULL, " +
                "Treatment_Cost INTEGER NOT NULL " +
                ")");


        sqLiteDatabase.execSQL("CREATE TABLE slwm_institution_type(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");


        // Unlike the household survey table, this one also has Image_Path and coordinates, and
        // those columns may be NULL.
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
        sqLiteDatabase.execSQL("CREATE TABLE Swachata_Mitra_Village(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "gp_id INTEGER " +
                ")");
        sqLiteDatabase.execSQL("CREATE TABLE swachagrahi_complaint_type(" +
                "CTID INTEGER PRIMARY KEY, " +
                "ComplaintType TEXT " +
                ")");

        // ID is the key, and Village_ID is not unique, so one village may have several rows.
        // Last_Sync is free text.
        sqLiteDatabase.execSQL("CREATE TABLE download_status_pending_verification(" +
                "ID INTEGER PRIMARY KEY, " +
                "Village_ID INTEGER NOT NULL, " +
                "Last_Sync TEXT " +
                ")");

        // goiId is the rowid, so there is one row per GOI id. Writing an existing id again
        // conflicts.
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
        // Latitude and Longitude have INTEGER affinity, so fractional values are kept as REAL.
        sqLiteDatabase.execSQL("CREATE TABLE Sankul_Village(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "Latitude INTEGER, " +
                "Longitude INTEGER, " +
                "gp_id INTEGER " +
                ")");
        // The same id may appear once for each Village_ID.
        sqLiteDatabase.execSQL("CREATE TABLE Swachagrahis(" +
                "id INTEGER , " +
                "name TEXT, " +
                "User_ID INTEGER, " +
                "Village_ID INTEGER, " +
                " PRIMARY KEY ( id , Village_ID ) " +
                ")");

        sqLiteDatabase.execSQL("CREATE TABLE Sankul_Activity_Type(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT " +
                ")");

        sqLiteDatabase.execSQL("CREATE TABLE Sankul_SubActivity_Type(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "Activity_Type_ID INTEGER " +
                ")");

        // The key makes one attendance row per sankulId, villageId and attendanceDate, so a second
        // check-in on the same day for the same village collides with the first. The date is
        // compared as exact text, so every writer must format it the same way or one day's rows
        // will not match.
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
        // One activity per sankulId, village, activity type, sub-type and activityDate. Every
        // sub-activity column is NOT NULL, so a value is always required.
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

        // One verdict per sankulId, village and Ward_ID. remark_on_disagree may be NULL.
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
        // One verdict per sankulId and village.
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

        // Each reason may be recorded only once per GOI_ID, and several different reasons per
        // GOI_ID are allowed.
        sqLiteDatabase.execSQL("CREATE TABLE Sankul_Toilet_Verification_Disagreed_Reason(" +
                "GOI_ID INTEGER, " +
                "REASON_ID INTEGER, " +
                " PRIMARY KEY ( GOI_ID , REASON_ID ) " +
                ")");
        // One verdict per sankulId, village and goiId.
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

        // id alone is the key here, unlike Swachagrahis, where id repeats per village.
        sqLiteDatabase.execSQL("CREATE TABLE SwachagrahisByUser(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "User_ID INTEGER " +
                ")");
    }

}
