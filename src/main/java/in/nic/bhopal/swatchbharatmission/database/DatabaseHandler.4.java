package in.nic.bhopal.swatchbharatmission.database;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * DDL for tables created at a single upgrade step each. A table's schema can only change
     * through a later case, never by editing these strings, because existing installs have already
     * run them. AUTOINCREMENT ids are never reused after a row is deleted.
     */
    String CREATE_TABLE_NEW_HOUSEHOLD_PHOTOS = "CREATE TABLE New_household_photos(id INTEGER PRIMARY KEY AUTOINCREMENT, swachhagrahi_id INTEGER NOT NULL, image_path TEXT NOT NULL, xmlString TEXT NOT NULL, isUploaded BOOLEAN )";
    String CREATE_TABLE_ACTIVITY_CATEGORY = "CREATE TABLE msr_Activity_Categories(id INTEGER PRIMARY KEY, name TEXT )";
    /**
     * BOOLEAN columns get NUMERIC affinity in SQLite, so true and false are stored and compared as
     * 1 and 0.
     */
    String CREATE_TABLE_ACTIVITY_TYPES = "CREATE TABLE msr_Activity_types(id INTEGER PRIMARY KEY, name TEXT, Activity_category INTEGER, has_subactivity BOOLEAN, Sub_Activity_Label TEXT, parent_activity_id INTEGER, Is_active BOOLEAN )";
    String CREATE_SWACHHAGRAHI_VILLAGEWARD_TABLE = "CREATE TABLE SwachhagrahiVillageWard(vwId INTEGER PRIMARY KEY, vwName TEXT, gpId INTEGER )";
    String CREATE_TABLE_NIGRANI_SAMITI = "CREATE TABLE Samitis(id INTEGER PRIMARY KEY AUTOINCREMENT, village_id INTEGER, samiti_name TEXT, member_count INTEGER, insert_on INTEGER, crud_by TEXT)";
    String CREATE_TABLE_OCCUPATIONS = "CREATE TABLE occupations(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_GENDERS = "CREATE TABLE genders(id INTEGER PRIMARY KEY, gender_type TEXT )";
    /**
     * The composite key lets the same ward id appear once for each village and swachhagrahi pair.
     * A plain insert of an exact duplicate triple fails.
     */
    String CREATE_TABLE_MAPPED_WARDS = "CREATE TABLE mapped_wards(id INTEGER, village_id INTEGER, swachhagrahi_id INTEGER, name TEXT, PRIMARY KEY ( id, village_id, swachhagrahi_id ))";
    String CREATE_TABLE_WARDS = "CREATE TABLE wards(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_CARD_TYPES = "CREATE TABLE cardTypes(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_CATEGORIES = "CREATE TABLE categories(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_DEFACE_PLACES = "CREATE TABLE defacePlaces(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_WATER_SOURCES = "CREATE TABLE waterSources(id INTEGER PRIMARY KEY, name TEXT )";
    String CREATE_TABLE_SWACHHAGRAHI_GP = "CREATE TABLE SwachhagrahiVillageWardGP(id INTEGER PRIMARY KEY, name TEXT )";

    /**
     * Runs inside the transaction SQLiteOpenHelper opens for upgrades, so if any statement below
     * throws, every step of this call is rolled back and the stored version stays at oldVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // Cases fall through on purpose so every step after the old version is applied in order
        switch (oldVersion) {
            // Entry point is the installed version. An oldVersion with no matching case, such as
            // anything below 6 or 10, 11, 14 to 18, 23, 24, 31 and 32, reaches default and applies
            // no step at all.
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
            case 12:
                sqLiteDatabase.execSQL(CREATE_TABLE_ACTIVITY_CATEGORY);
                sqLiteDatabase.execSQL(CREATE_TABLE_ACTIVITY_TYPES);
                sqLiteDatabase.execSQL("CREATE TABLE msr_Venue_types(id INTEGER PRIMARY KEY, name TEXT, Is_active BOOLEAN )");
            case 13:
                sqLiteDatabase.execSQL(CREATE_TABLE_VILLAGE_MAP);
            case 19:
                sqLiteDatabase.execSQL(CREATE_TABLE_NEW_HOUSEHOLD);
                sqLiteDatabase.execSQL(CREATE_TABLE_NEW_HOUSEHOLD_PHOTOS);
            case 20:
                sqLiteDatabase.execSQL(CREATE_TABLE_MAPPED_WARDS);
            case 21:
                sqLiteDatabase.execSQL(CREATE_TABLE_SWACHHAGRAHI_VILLAGE);
                sqLiteDatabase.execSQL(CREATE_TABLE_SAMAGRA_FAMILY_DETAIL);
            case 22:
                // LOB_Family_Id is unique only within a village, so the same id may be stored for
                // two villages. Every column is NOT NULL, so BPL_No and Aadhaar_No need a value
                // even when Is_BPL is false.
                sqLiteDatabase.execSQL("CREATE TABLE LOB_families(LOB_Family_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Swachhagrahi_Id INTEGER NOT NULL, Family_Id INTEGER NOT NULL, Family_Head_Name TEXT NOT NULL, FH_Name TEXT NOT NULL, Is_BPL BOOLEAN NOT NULL, BPL_No INTEGER NOT NULL, Mobile_Number TEXT NOT NULL, Aadhaar_No INTEGER NOT NULL, PRIMARY KEY ( LOB_Family_Id, Village_Id ))");
            case 25:
                // The key allows one photo per Photo_Type per family. A second capture of the same
                // type must replace the row or it is rejected. Lat and Long are declared INTEGER,
                // but under SQLite affinity a value like 77.41 is kept as REAL, while 77.0 is
                // stored as 77.
                sqLiteDatabase.execSQL("CREATE TABLE local_new_household_photo(Samagra_Family_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, SwachhaGrihi_Id INTEGER NOT NULL, Photo_Type INTEGER NOT NULL, Photo TEXT NOT NULL, Lat INTEGER NOT NULL, Long INTEGER NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Capture_Date TEXT NOT NULL, Is_Uploaded BOOLEAN, PRIMARY KEY ( Samagra_Family_Id, Photo_Type ))");
            case 26:
                sqLiteDatabase.execSQL("CREATE TABLE Activity_details(Activity_Id INTEGER, Catagory_Id INTEGER, Village_Id INTEGER, Activity_Name TEXT, Activity_Type TEXT, Venue TEXT, Participants INTEGER, Activity_DATE TEXT,  PRIMARY KEY ( Activity_Id , Village_Id ) )");
            case 27:
                sqLiteDatabase.execSQL("CREATE TABLE Activities(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Ward_Id INTEGER NOT NULL, Activity_Type_Id INTEGER NOT NULL, Activity_Sub_Type_Id INTEGER, Venue_Type_Id INTEGER, Venue TEXT, Participants INTEGER, Samagra_Id INTEGER, Family_Head_Name TEXT, Image_Path TEXT, Audio_Path TEXT, Lat INTEGER NOT NULL, Lon INTEGER NOT NULL, Activity_Date TEXT NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 28:
                sqLiteDatabase.execSQL("CREATE TABLE ODF_offender_counts(id INTEGER PRIMARY KEY, name TEXT, Is_active BOOLEAN )");
                sqLiteDatabase.execSQL("CREATE TABLE ODF_offender_groups(id INTEGER PRIMARY KEY, name TEXT, Is_active BOOLEAN )");
                sqLiteDatabase.execSQL("CREATE TABLE ODF_places(id INTEGER PRIMARY KEY, name TEXT, Is_active BOOLEAN )");
                sqLiteDatabase.execSQL("CREATE TABLE village_profile(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, is_ODF BOOLEAN, offenders_count_id INTEGER NOT NULL, offenders_group_id INTEGER NOT NULL, offenders_place_id INTEGER NOT NULL, reason_for_using TEXT NOT NULL, reason_for_not_using TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Locked BOOLEAN NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 29:
                sqLiteDatabase.execSQL("CREATE TABLE institution_type(id INTEGER PRIMARY KEY, name TEXT, Is_active BOOLEAN )");
                sqLiteDatabase.execSQL("CREATE TABLE institution_sub_type(id INTEGER, institute_id INTEGER, name TEXT, Is_active BOOLEAN, PRIMARY KEY ( id, institute_id ))");
                sqLiteDatabase.execSQL("CREATE TABLE institution_profile(Id INTEGER PRIMARY KEY AUTOINCREMENT, Id_on_server INTEGER, Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Lb_id INTEGER NOT NULL, GP_id INTEGER NOT NULL, institution_Code TEXT, institution_Type_id INTEGER NOT NULL, institute_sub_category_Id INTEGER, Institution_name TEXT, head_name TEXT, head_designation TEXT, head_Gender INTEGER NOT NULL, head_mobile TEXT NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 30:
                sqLiteDatabase.execSQL("CREATE TABLE hygiene_awareness(id INTEGER PRIMARY KEY, name TEXT, Is_active BOOLEAN )");
                // institution_meeting and local_institution_meeting share one column list. A
                // column added to one needs its own ALTER for the other.
                sqLiteDatabase.execSQL("CREATE TABLE institution_meeting(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, Institution_Id INTEGER NOT NULL, Meeting_Date_Time TEXT NOT NULL, Is_Male_Toilet_Available BOOLEAN, Male_Toilet_Status_Id BOOLEAN, Is_Female_Toilet_Available BOOLEAN, Female_Toilet_Status_Id BOOLEAN, hand_wash_status_id BOOLEAN, hygiene_Awareless_level_id INTEGER NOT NULL, Photo_type_id INTEGER NOT NULL, Image_Path TEXT NOT NULL, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
                sqLiteDatabase.execSQL("CREATE TABLE local_institution_meeting(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, Institution_Id INTEGER NOT NULL, Meeting_Date_Time TEXT NOT NULL, Is_Male_Toilet_Available BOOLEAN, Male_Toilet_Status_Id BOOLEAN, Is_Female_Toilet_Available BOOLEAN, Female_Toilet_Status_Id BOOLEAN, hand_wash_status_id BOOLEAN, hygiene_Awareless_level_id INTEGER NOT NULL, Photo_type_id INTEGER NOT NULL, Image_Path TEXT NOT NULL, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 33:
                sqLiteDatabase.execSQL("CREATE TABLE village_community_meet(Id INTEGER PRIMARY KEY AUTOINCREMENT, Id_on_server INTEGER, Swachhagrahi_Id INTEGER NOT NULL, village_id INTEGER NOT NULL, gp_Id INTEGER NOT NULL, Meeting_place TEXT NOT NULL, Meeting_Date_Time INTEGER NOT NULL, Attendees INTEGER NOT NULL, Image_Path TEXT NOT NULL, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 34:
                sqLiteDatabase.execSQL("ALTER TABLE Activity_details ADD COLUMN Activity_DATE TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE village_profile ADD COLUMN Is_Locked BOOLEAN;");
                // Same columns and key as LOB_families, but held separately, so rows in one table
                // are not seen by queries on the other.
                sqLiteDatabase.execSQL("CREATE TABLE LOB_family_for_photo(LOB_Family_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Swachhagrahi_Id INTEGER NOT NULL, Family_Id INTEGER NOT NULL, Family_Head_Name TEXT NOT NULL, FH_Name TEXT NOT NULL, Is_BPL BOOLEAN NOT NULL, BPL_No INTEGER NOT NULL, Mobile_Number TEXT NOT NULL, Aadhaar_No INTEGER NOT NULL, PRIMARY KEY ( LOB_Family_Id, Village_Id ))");
            case 35:
                sqLiteDatabase.execSQL("CREATE TABLE Village_profile_ODF_places_mapped(village_id INTEGER, odf_place_id INTEGER, PRIMARY KEY ( village_id, odf_place_id ))");
            case 36:
                // Recreates village_profile with the same columns as at step 28. The drop discards
                // every stored row, including rows whose Is_Uploaded is still false.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS village_profile");
                sqLiteDatabase.execSQL("CREATE TABLE village_profile(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, is_ODF BOOLEAN, offenders_count_id INTEGER NOT NULL, offenders_group_id INTEGER NOT NULL, offenders_place_id INTEGER NOT NULL, reason_for_using TEXT NOT NULL, reason_for_not_using TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Locked BOOLEAN NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 37:
                sqLiteDatabase.execSQL("CREATE TABLE Msr_toilet_types(id INTEGER PRIMARY KEY, name TEXT )");
                sqLiteDatabase.execSQL("CREATE TABLE msr_questions(id INTEGER PRIMARY KEY, parent_id INTEGER, name TEXT )");
                sqLiteDatabase.execSQL("CREATE TABLE prebuilt_toilets_verification(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, villageId INTEGER NOT NULL, beneficiaryId INTEGER NOT NULL, samagraId INTEGER NOT NULL, goiId INTEGER NOT NULL, toiletTypeId INTEGER NOT NULL, isToiletAvailable BOOLEAN, isToiletUsable BOOLEAN, isWaterFeatureAvailable BOOLEAN, waterSourceId INTEGER NOT NULL, photoFront TEXT NOT NULL, photoBack TEXT NOT NULL, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
                // One Status per question per verification. verification_id and question_id are
                // nullable parts of the key, and SQLite treats NULLs as distinct, so rows with a
                // NULL in either column are not deduplicated.
                sqLiteDatabase.execSQL("CREATE TABLE verification_QA(verification_id INTEGER, question_id INTEGER, Status BOOLEAN, PRIMARY KEY ( verification_id, question_id ))");
                // GOI_ID alone is the key, so a family appears once no matter which village or
                // swachhagrahi downloaded it.
                sqLiteDatabase.execSQL("CREATE TABLE IHHL_Families_detail(GOI_ID INTEGER PRIMARY KEY, Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Family_Head_Name TEXT NOT NULL, Address TEXT NOT NULL, Category TEXT NOT NULL, IS_Verified BOOLEAN NOT NULL, FATHER_HUSBAND_NAME TEXT, SubCategory TEXT NOT NULL )");
                sqLiteDatabase.execSQL("CREATE TABLE goi_samagra_mapping(goi_id INTEGER, family_id INTEGER, PRIMARY KEY ( goi_id, family_id ))");
            case 38:
                sqLiteDatabase.execSQL("ALTER TABLE IHHL_Families_detail ADD COLUMN Beneficiary_Id INTEGER;");
            case 39:
                sqLiteDatabase.execSQL("CREATE TABLE Household_Profile(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, GP_Id INTEGER, Ward_Id INTEGER, Village_Id INTEGER, Samagra_Family_Id INTEGER, House_number TEXT, Family_Head_Name TEXT, Family_Head_Mobile_No TEXT, Profession_Id INTEGER, Annual_Family_Income INTEGER, Household_type_id INTEGER, Is_Having_Agriculture_land BOOLEAN, Land_Area INTEGER, Image_Path TEXT, Lat INTEGER, Lon INTEGER, IMEI TEXT, Crud_By TEXT, Insert_On INTEGER, Is_Uploaded BOOLEAN )");
                sqLiteDatabase.execSQL("CREATE TABLE Msr_Household_Types(id INTEGER PRIMARY KEY, name TEXT )");
                sqLiteDatabase.execSQL("CREATE TABLE Msr_Professions(id INTEGER PRIMARY KEY, name TEXT )");
            case 40:
                // Same drop-and-recreate as step 36, for Household_Profile. Any profile rows saved
                // before this step are gone afterwards.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Household_Profile");
                sqLiteDatabase.execSQL("CREATE TABLE Household_Profile(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, GP_Id INTEGER, Ward_Id INTEGER, Village_Id INTEGER, Samagra_Family_Id INTEGER, House_number TEXT, Family_Head_Name TEXT, Family_Head_Mobile_No TEXT, Profession_Id INTEGER, Annual_Family_Income INTEGER, Household_type_id INTEGER, Is_Having_Agriculture_land BOOLEAN, Land_Area INTEGER, Image_Path TEXT, Lat INTEGER, Lon INTEGER, IMEI TEXT, Crud_By TEXT, Insert_On INTEGER, Is_Uploaded BOOLEAN )");
                sqLiteDatabase.execSQL("CREATE TABLE HH_Survey_Form_A_Pet_Details(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, Village_Id INTEGER NOT NULL, Samagra_Family_Id INTEGER NOT NULL, Household_Id INTEGER NOT NULL, InHouse_Goats INTEGER NOT NULL, InHouse_Hens INTEGER NOT NULL, InHouse_Cattles INTEGER NOT NULL, InHouse_OtherPets INTEGER NOT NULL, AtFarmLand_Goats INTEGER NOT NULL, AtFarmLand_Hens INTEGER NOT NULL, AtFarmLand_Cattles INTEGER NOT NULL, AtFarmLand_OtherPets INTEGER NOT NULL, Is_Toilet_Available BOOLEAN NOT NULL, Is_Toilet_Functional BOOLEAN NOT NULL, Toilet_Type_Id INTEGER NOT NULL, Water_Source_Type_ID INTEGER NOT NULL, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 41:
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
                sqLiteDatabase.execSQL("CREATE TABLE Institute_Survey_Waste_Details(Id INTEGER PRIMARY KEY AUTOINCREMENT, Swachhagrahi_Id INTEGER NOT NULL, Id_on_server INTEGER, GP_ID INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Institute_Type_Id INTEGER NOT NULL, Institute_Name TEXT NOT NULL, Institute_Head_Name TEXT NOT NULL, Waste_Category_ID INTEGER NOT NULL, Waste_Sub_Category_Id INTEGER NOT NULL, Daily_Production_Quantity INTEGER NOT NULL, Production_Unit_ID INTEGER NOT NULL, Disposal_Type_ID INTEGER NOT NULL, Potential_Solution_Type_Id INTEGER NOT NULL, Is_Land_Available_For_Disposal BOOLEAN NOT NULL, Is_Financial_Assistance_Available BOOLEAN NOT NULL, Is_Financial_Assistance_Required BOOLEAN NOT NULL, Is_Technical_Assistance_Required BOOLEAN NOT NULL, Image_Path TEXT, Lat INTEGER, Lon INTEGER, IMEI TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL )");
            case 45:
                sqLiteDatabase.execSQL("ALTER TABLE prebuilt_toilets_verification ADD COLUMN isToiletAvailable BOOLEAN;");
            case 46:
                sqLiteDatabase.execSQL("CREATE TABLE Swachata_Mitra_GP(id INTEGER PRIMARY KEY, name TEXT )");
                sqLiteDatabase.execSQL("CREATE TABLE Swachata_Mitra_Village(id INTEGER PRIMARY KEY, name TEXT, gp_id INTEGER )");
            case 47:
                sqLiteDatabase.execSQL("ALTER TABLE Activity_details ADD COLUMN Catagory_Id INTEGER;");
            case 48:
                sqLiteDatabase.execSQL("CREATE TABLE swachagrahi_complaint_type(CTID INTEGER PRIMARY KEY, ComplaintType TEXT )");
            case 49:
                // Plain DROP TABLE throws if the table is missing, so this step needs
                // IHHL_Families_detail to exist already, created at step 37 when the chain starts
                // earlier.
                sqLiteDatabase.execSQL("DROP TABLE IHHL_Families_detail");
                sqLiteDatabase.execSQL("CREATE TABLE IHHL_Families_detail(GOI_ID INTEGER PRIMARY KEY, Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, Family_Head_Name TEXT NOT NULL, Address TEXT NOT NULL, Category TEXT NOT NULL, IS_Verified BOOLEAN NOT NULL, FATHER_HUSBAND_NAME TEXT, SubCategory TEXT NOT NULL )");
            case 50:
                sqLiteDatabase.execSQL("ALTER TABLE IHHL_Families_detail ADD COLUMN IS_Verified BOOLEAN DEFAULT 0;");
                // One sync marker per village for each download kind. Last_Sync is free text, so
                // comparing values only works if writers keep a single format.
                sqLiteDatabase.execSQL("CREATE TABLE download_status_pending_verification(ID INTEGER PRIMARY KEY, Village_ID INTEGER NOT NULL, Last_Sync TEXT )");
            case 51:
                sqLiteDatabase.execSQL("CREATE TABLE reverified_toilet_detail(goiId INTEGER PRIMARY KEY , Swachhagrahi_Id INTEGER NOT NULL, Village_Id INTEGER NOT NULL, familyHeadName TEXT NOT NULL, toiletType TEXT, isToiletUsable BOOLEAN, isWaterFacilityAvailable BOOLEAN, waterFacilityType TEXT)");
                sqLiteDatabase.execSQL("CREATE TABLE download_status_reverified(ID INTEGER PRIMARY KEY, Village_ID INTEGER NOT NULL, Last_Sync TEXT )");
            case 52:
                sqLiteDatabase.execSQL("CREATE TABLE Sankul_GP(id INTEGER PRIMARY KEY, name TEXT )");
                sqLiteDatabase.execSQL("CREATE TABLE Sankul_Village(id INTEGER PRIMARY KEY, name TEXT, Latitude INTEGER, Longitude INTEGER, gp_id INTEGER )");
                // A swachhagrahi id repeats once per village, so a lookup by id alone can return
                // several rows.
                sqLiteDatabase.execSQL("CREATE TABLE Swachagrahis(id INTEGER , name TEXT, User_ID INTEGER, Village_ID INTEGER,  PRIMARY KEY ( id , Village_ID ) )");
            case 53:
                sqLiteDatabase.execSQL("CREATE TABLE Sankul_Activity_Type(id INTEGER PRIMARY KEY, name TEXT )");
                sqLiteDatabase.execSQL("CREATE TABLE Sankul_SubActivity_Type(id INTEGER PRIMARY KEY, name TEXT, Activity_Type_ID INTEGER )");
            case 54:
                // One attendance row per sankul, village and day. attendanceDate is TEXT, so two
                // spellings of the same day produce two rows instead of a key clash. checkOutTime
                // is nullable because check-in is stored before check-out exists.
                sqLiteDatabase.execSQL("CREATE TABLE sankul_attendance(sankulId INTEGER NOT NULL, villageId INTEGER NOT NULL, villageName TEXT NOT NULL, attendanceDate TEXT NOT NULL, checkInTime TEXT NOT NULL, checkOutTime TEXT, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL,  PRIMARY KEY ( sankulId , villageId , attendanceDate ) )");
            case 55:
                // The key lets several activities share a date only if they differ in village,
                // type or subtype. A repeat of the same combination on the same date is rejected
                // by a plain insert.
                sqLiteDatabase.execSQL("CREATE TABLE sankul_activity(sankulId INTEGER NOT NULL, villageId INTEGER NOT NULL, villageName TEXT NOT NULL, activityDate TEXT NOT NULL, remark TEXT NOT NULL, activityTypeId INTEGER NOT NULL, subActivityTypeId INTEGER NOT NULL, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL, Activity_Photo TEXT NOT NULL,  PRIMARY KEY ( sankulId , villageId , activityTypeId , subActivityTypeId , activityDate ) )");
            case 56:
                // One verdict per ward of a village. remark_on_disagree may be null, which suits
                // rows where Is_Agree is true.
                sqLiteDatabase.execSQL("CREATE TABLE sankul_sight_map_verification(sankulId INTEGER NOT NULL, villageId INTEGER NOT NULL, Ward_ID INTEGER NOT NULL, Is_Agree BOOLEAN NOT NULL, remark_on_disagree TEXT, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL,  PRIMARY KEY ( sankulId , villageId , Ward_ID ) )");
                sqLiteDatabase.execSQL("CREATE TABLE sankul_village_sanitation_verification(sankulId INTEGER NOT NULL, villageId INTEGER NOT NULL, Is_Agree BOOLEAN NOT NULL, remark_on_disagree TEXT, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL,  PRIMARY KEY ( sankulId , villageId ) )");
            case 57:
                // Several disagreement reasons per toilet, one row per GOI_ID and REASON_ID pair.
                sqLiteDatabase.execSQL("CREATE TABLE Sankul_Toilet_Verification_Disagreed_Reason(GOI_ID INTEGER, REASON_ID INTEGER,  PRIMARY KEY ( GOI_ID , REASON_ID ) )");
                sqLiteDatabase.execSQL("CREATE TABLE sankul_toilet_verification(sankulId INTEGER NOT NULL, villageId INTEGER NOT NULL, goiId INTEGER NOT NULL, Is_Agree BOOLEAN NOT NULL, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL,  PRIMARY KEY ( sankulId , villageId , goiId ) )");
            case 58:
                // Same day-level key shape as sankul_attendance, keyed by coordinator instead of
                // sankul.
                sqLiteDatabase.execSQL("CREATE TABLE coordinator_attendance(coordinatorId INTEGER NOT NULL, districtId INTEGER NOT NULL, blockId INTEGER NOT NULL, gpId INTEGER NOT NULL, villageId INTEGER NOT NULL, villageName TEXT NOT NULL, attendanceDate TEXT NOT NULL, checkInTime TEXT NOT NULL, checkOutTime TEXT, activityDetail TEXT, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL,  PRIMARY KEY ( coordinatorId , villageId , attendanceDate ) )");
            case 59:
                // Plain DROP TABLE, so coordinator_attendance must exist. Falling through from 58
                // guarantees it. Rows not yet uploaded are discarded with the table.
                sqLiteDatabase.execSQL("DROP TABLE coordinator_attendance");
                sqLiteDatabase.execSQL("CREATE TABLE coordinator_attendance(coordinatorId INTEGER NOT NULL, districtId INTEGER NOT NULL, blockId INTEGER NOT NULL, gpId INTEGER NOT NULL, villageId INTEGER NOT NULL, villageName TEXT NOT NULL, attendanceDate TEXT NOT NULL, checkInTime TEXT NOT NULL, checkOutTime TEXT, activityDetail TEXT, lat INTEGER NOT NULL, lon INTEGER NOT NULL, IMEI TEXT NOT NULL, IP_Address TEXT NOT NULL, Crud_By TEXT NOT NULL, Insert_On INTEGER NOT NULL, Is_Uploaded BOOLEAN NOT NULL,  PRIMARY KEY ( coordinatorId , villageId , attendanceDate ) )");
            case 60:
                sqLiteDatabase.execSQL("ALTER TABLE Sankul_Village ADD COLUMN Latitude INTEGER;");
                sqLiteDatabase.execSQL("ALTER TABLE Sankul_Village ADD COLUMN Longitude INTEGER;");
                sqLiteDatabase.execSQL("ALTER TABLE sankul_activity ADD COLUMN Activity_Photo TEXT;");
            case 61:
                sqLiteDatabase.execSQL("CREATE TABLE SwachagrahisByUser(id INTEGER PRIMARY KEY, name TEXT, User_ID INTEGER )");
            case 62:
                sqLiteDatabase.execSQL("ALTER TABLE IHHL_Families_detail ADD COLUMN FATHER_HUSBAND_NAME TEXT;");
                // Last step of the chain. A new step goes below this one as the next case, with
                // this break moved under it, or upgrades will never reach it.
                break;
            default:
                break;
        }
    }

}
