/*
 * Holds the app's shared settings as static strings: a timestamp pattern, a storage folder name,
 * bare web-method names, and the full addresses of the remote services the app calls. Most
 * addresses are built while the class initializes, by joining the private host string live to a
 * service path. A few are built from MAIN_URL, and the rest are written out in full on other
 * hosts. Static fields initialize in the order written, so every field that reads live or MAIN_URL
 * must stay below their declarations. Final fields with literal values are compile-time constants,
 * while fields built from live are computed at run time.
 */
package in.nic.bhopal.swatchbharatmission.helper;

public class AppConstant
{
    /**
     * Date-format pattern: four-digit year, month and day, an underscore, then 24-hour hours,
     * minutes and seconds. Every part has a fixed, zero-padded width, so names stamped with it
     * sort as plain text in time order.
     */
    public static final String TIMESTAMP_FORMAT = "yyyyMMdd_HHmmss";
    /**
     * Slashes on both sides let it sit between a root path and a file name with plain
     * concatenation; joined to a root that already ends in a slash, it gives a doubled separator.
     */
    public static final String DIRECTORY_NAME = "/SBM_data/";


    /**
     * These are bare web-method names with no host or path. They only form a request address once
     * a caller appends them to a base URL that ends in a slash, such as MAIN_URL or PRERAK_URL.
     */
    public static final String STAR_PRERAK = "MapSpecialPrerakWithBDO";
    public static final String ADD_DIARY_ACTIVITY = "PrerakActivityDetails";
    public static final String REGISTER_DIARY = "PrerakActivity";
    /**
     * Full address on a separate host. Being final with a literal value, it is a compile-time
     * constant, so classes that use it hold a copy of the text and must be recompiled if it
     * changes.
     */
    public static final String GET_DETAIL_BY_FAMILY_SAMAGRA_ID ="http://webservices.samagra.gov.in/SBM/FamilyDetails.asmx/GetDetailsFromSamagraForFamily";

    /**
     * Another bare method name, turned into an address only by whatever base its caller prepends.
     */
    public static final String BDO_DASHBOARD = "get_VW_With_Toilet_Construction_for_BDO";

    /**
     * Private and not final; every field below that is built from it reads its value once, while
     * the class initializes. Fields on other hosts, or with the host written out in full, do not
     * follow a change here.
     */
    private static String live =  "http://www.swachh.mp.gov.in";
    /**
     * Ends in a slash so a method name can be appended directly; GET_GPVILLAGE_DIWAR and
     * UPLOAD_DIWAR_LEKHAN_DETAILS are built this way. The field is public and not final, so code
     * can reassign it, but the two fields built from it keep the value read during class
     * initialization.
     */
    public static String MAIN_URL = live + "/Webservices/MobileApp.asmx/";
    public static String LOGIN_URL = live + "/Handlers/GetProfile.ashx";
    public static String UPLOAD_PHOTO_URL = live + "/Handlers/Upload_Inspections.ashx";
    /**
     * Written in full on a separate host, so changing live leaves it untouched.
     */
    public static String BENEFICIARY_DETAIL_URL = "http://spr.samagra.gov.in/WebServices/SBA.asmx/Familly_Profile_By_FamilyID";
    /**
     * The registration handlers sit one level deeper, under Registration/Handlers, while the other
     * handler addresses here sit directly under Handlers.
     */
    public static String APPLY_ONLINE_URL = live + "/Registration/Handlers/Beneficiary_Registration.ashx";
    public static String CHECK_ELIGIBILITY_URL = live + "/Registration/Handlers/Check_Eligibility.ashx";
    /**
     * The segment after .asmx names the method; FAMILY_DETAILS_WHOSE_STATUS_CAN_CHANGE calls the
     * same service with a different method.
     */
    public static String FAMILY_BY_GOI_ID_URL = live + "/Webservices/Family_Detail_By_GOI_ID_And_Samagra_Id.asmx/Family_detail_By_goi_ID_And_Samagra_Id";
    public static String UPLOAD_FAMILY_GOI_URL = live + "/Handlers/Updated_Toilet_Status_Of_families_By_Mobile_App.ashx";
    /**
     * These three are full literals for the MobileApp service, not built from live or MAIN_URL, so
     * they keep pointing where written even if the host in live is changed.
     */
    public static String ELIGIBLE_FAMILIES_URL="http://swachh.mp.gov.in/Webservices/MobileApp.asmx/Eligible_Families";
    public static String NOT_ELIGIBLE_FAMILIES_URL="http://swachh.mp.gov.in/Webservices/MobileApp.asmx/Non_Eligible_Families";
    public static String NOT_HAVING_TOILET_URL="http://swachh.mp.gov.in/Webservices/MobileApp.asmx/Family_Without_toilet";
    public static String FAMILY_DETAILS_WHOSE_STATUS_CAN_CHANGE= live + "/Webservices/Family_Detail_By_GOI_ID_And_Samagra_Id.asmx/Family_detail_By_Emp_Id";
    /**
     * Built from MAIN_URL, so it expands to the host from live, then the MobileApp service path,
     * then the method name. The result therefore ends in
     * /Webservices/MobileApp.asmx/GetEmployeeMappedGPsDetails, the same shape as the entries
     * written as live plus the full path.
     */
    public static String GET_GPVILLAGE_DIWAR = MAIN_URL + "GetEmployeeMappedGPsDetails";
    /**
     * A handler address, unlike UPLOAD_DIWAR_LEKHAN_DETAILS just below, which targets a MobileApp
     * method.
     */
    public static String GET_DIWAR_LEKHAN_PLACES = live + "/Handlers/DeewarLekhanPlaces.ashx";
    public static String UPLOAD_DIWAR_LEKHAN_DETAILS = MAIN_URL + "SaveDeewaarLekhanDetails";

    public static String GET_MAPPED_VILLAGEWARDS_FOR_SWACHHAGRIHI = live + "/Webservices/MobileApp.asmx/Get_List_Of_Villages_Mapped_with_Swachhagrihi";

    public static String GET_MAPPED_GP_FOR_SWACHHAGRIHI = live + "/Webservices/MobileApp.asmx/Get_List_Of_GPs_Mapped_with_Swachhagrihi";

    //Beginning of Nigrani Samiti
    public static final String REGISTER_NIGRANI_SAMITI = live + "/Webservices/MobileApp.asmx/Register_Samiti";
    /**
     * The addresses in this block are final but built from live, which is not final. They are
     * therefore not compile-time constants; they are evaluated when the class initializes, not
     * copied into callers.
     */
    public static final String REGISTER_NIGRANI_SAMITI_MEMBER = live + "/Webservices/MobileApp.asmx/Add_Samiti_Member";
    public static final String GET_SAMITI_LISt_BY_VILLAGEID = live + "/Webservices/MobileApp.asmx/Get_Samiti_List_By_VillageId";
    /**
     * GET_GENDER_LIST and GET_OCCUPATION_LIST resolve to the same addresses as GET_GENDERS and
     * GET_OCCUPATION further down. Each field holds its own copy, so editing one path leaves its
     * twin unchanged.
     */
    public static final String GET_GENDER_LIST = live + "/Webservices/MobileApp.asmx/GenderList";
    public static final String GET_OCCUPATION_LIST= live + "/Webservices/MobileApp.asmx/OccupationList";
    public static final String GET_MEMBER_LIST_BY_SAMITIID= live + "/Webservices/MobileApp.asmx/Get_Member_List_By_SamitiId";
    public static final String REMOVE_SAMITI_MEMBER= live + "/Webservices/MobileApp.asmx/Remove_Samiti_Member";

    public static final String GET_ACTIVITY_CATEGORIES= live + "/Webservices/MobileApp.asmx/Get_Activity_Categories";
    //END of Nigrani Samiti


    //BOF Diary
    public static final String GET_WORK_TO_REPORT_URL = "http://panchparmeshwar.mp.gov.in/WebService/WebServiceMobile.asmx/GetVillageWorkAndStatusDetails";
    /**
     * Full literals on another host; they do not depend on live. The two bare names at the end of
     * this block, by contrast, still need a base URL added by the caller.
     */
    public static final String GET_BLOCKS_URL = "http://panchparmeshwar.mp.gov.in/WebService/WebServiceMobile.asmx/GetLocalBody";
    public static final String GET_GP_URL = "http://panchparmeshwar.mp.gov.in/WebService/WebServiceMobile.asmx/GetGramPanchayat";
    public static final String GET_DISTRICT_URL = "http://panchparmeshwar.mp.gov.in/WebService/WebServiceMobile.asmx/GetDistricts";
    /**
     * Bare method names like STAR_PRERAK. The PRERAK suffix in the field names is not part of the
     * values, which are only the method names.
     */
    public static final String GET_VILLAGES_PRERAK = "GetVillage";
    public static final String GET_GP_PRERAK = "GetGramPanchayat";
    //EOF Diary

    //Start Prerak App
    public static String PRERAK_URL = "http://www.swachh.mp.gov.in/Webservices/PrerakDetails.asmx/";
    /**
     * Holds the same text as PRERAK_URL followed by VillageActionPlan, but it is written out, so
     * reassigning PRERAK_URL at run time does not move it.
     */
    public static String VAP_URL = "http://www.swachh.mp.gov.in/Webservices/PrerakDetails.asmx/VillageActionPlan";
    //End Prerak App

    public static final String GET_ALL_DEFACE_PLACES= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Deface_Places";
    /**
     * This block names the host as AppConstant.live. A qualified name is exempt from the
     * forward-reference check, so such a field moved above the declaration of live would still
     * compile. It would then read null during initialization and produce an address starting with
     * the text null.
     */
    public static final String GET_WATER_SOURCES= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Water_Facility_Types";
    public static final String GET_CATEGORIES= AppConstant.live + "/Webservices/MobileApp.asmx/Categories";
    public static final String GET_OCCUPATION= AppConstant.live + "/Webservices/MobileApp.asmx/OccupationList";
    public static final String GET_GENDERS= AppConstant.live + "/Webservices/MobileApp.asmx/GenderList";
    public static final String GET_WARDS= AppConstant.live + "/Webservices/MobileApp.asmx/WardList";
    public static final String GET_LIST_OF_MAPPED_WARDS= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Mapped_Village_Ward_From_Naksha";
    /**
     * Uses the simple name live instead of the qualified form used by its neighbours; both read
     * the same field.
     */
    public static final String Get_LOB_Family_List_By_Village_Id = live + "/Webservices/MobileApp.asmx/Get_LOB_Family_List_By_Village_Id";

    /**
     * From here, most field names match the method segment that ends their path, so a server
     * method can be found by searching for the field name. Insert_Village_Profile and
     * Get_List_Of_GPs_Mapped_with_Cluster_Facilitator are the shown exceptions.
     */
    public static final String Get_LOB_Families_For_Photo= AppConstant.live + "/Webservices/MobileApp.asmx/Get_LOB_Families_For_Photo";
    public static final String Get_Activity_Details_By_Date= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Activity_Details_By_Date";
    public static final String Get_List_Of_GPs_Mapped_with_Swachhata_Mitra= AppConstant.live + "/Webservices/MobileApp.asmx/Get_List_Of_GPs_Mapped_with_Swachhata_Mitra";
    public static final String Get_List_Of_Villages_By_GPID= AppConstant.live + "/Webservices/MobileApp.asmx/Get_List_Of_Villages_By_GPID";

    public static final String Get_Mapped_Village_By_Swachhagrihi= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Mapped_Village_By_Swachhagrihi";


    public static final String Get_Master_Activities= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Master_Activities";
    public static final String Get_Sub_Activity_By_Activity_Id= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Sub_Activity_By_Activity_Id";

    public static final String Get_Venue_Types= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Venue_Types";
    public static final String Get_Activity_List_By_Village= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Activity_List_By_Village";
    public static final String Offenders_Deface_Places= AppConstant.live + "/Webservices/MobileApp.asmx/Offenders_Deface_Places";
    public static final String Offenders_Group= AppConstant.live + "/Webservices/MobileApp.asmx/Offenders_Group";
    public static final String Offenders_Count= AppConstant.live + "/Webservices/MobileApp.asmx/Offenders_Count";
    /**
     * The method name in the value carries a _With_Deface_Place suffix that the field name lacks.
     */
    public static final String Insert_Village_Profile= AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Village_Profile_With_Deface_Place";
    /**
     * Uploading a household photo and inserting its record use two separate service methods, each
     * with its own address.
     */
    public static  final  String Upload_New_House_Hold_Photo = AppConstant.live + "/Webservices/MobileApp.asmx/Upload_New_House_Hold_Photo";
    public static  final  String Insert_New_House_Hold_Photo = AppConstant.live + "/Webservices/MobileApp.asmx/Insert_New_House_Hold_Photo";
    public static  final  String INSERT_LOB_FAMILY =AppConstant.live + "/Webservices/MobileApp.asmx/Insert_LOB_Family";
    public static final String INSERT_VILLAGE_MAP=AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Village_Map";
    public static final String Insert_Activity_Details= AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Activity_Details";

    public static final String Insert_Institution_Profile= AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Institution_Profile";
    public static final String Institute_Types= AppConstant.live + "/Webservices/MobileApp.asmx/Institute_Types";
    public static final String Sub_Institute_Types= AppConstant.live + "/Webservices/MobileApp.asmx/Sub_Institute_Types";
    public static final String Institution_Profile_By_Village= AppConstant.live + "/Webservices/MobileApp.asmx/Institution_Profile_By_Village";

    public static final String Hygiene_Awareness= AppConstant.live + "/Webservices/MobileApp.asmx/Hygiene_Awareness";
    public static final String Insert_Institution_Meet= AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Institution_Meet";

    public static final String Insert_Village_Community_Meet= AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Village_Community_Meet";

    public static final String Get_List_Of_Village_Sanitation_Profile_By_SwachhaGrihi= AppConstant.live + "/Webservices/MobileApp.asmx/Get_List_Of_Village_Sanitation_Profile_By_SwachhaGrihi";
    public static final String Lock_Village_Sanitation_Profile= AppConstant.live + "/Webservices/MobileApp.asmx/Lock_Village_Sanitation_Profile";

    public static final String Get_Institution_Profile_By_Village= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Institution_Profile_By_Village";
    public static final String Lock_Institution_Sanitation_Profile= AppConstant.live + "/Webservices/MobileApp.asmx/Lock_Institution_Sanitation_Profile";

    public static final String Village_Community_Meet_By_Village= AppConstant.live + "/Webservices/MobileApp.asmx/Village_Community_Meet_By_Village";
    public static final String Lock_Village_Community_Meet= AppConstant.live + "/Webservices/MobileApp.asmx/Lock_Village_Community_Meet";



    /**
     * Fields prefixed Msr_ point to a method of the same name; the prefix belongs to the method
     * name and is not added by this class.
     */
    public static final String Msr_Toilet_Types= AppConstant.live + "/Webservices/MobileApp.asmx/Msr_Toilet_Types";

    public static final String Get_Mapped_Family= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Mapped_Family";
    public static final String Verification_By_GoI_Id= AppConstant.live + "/Webservices/MobileApp.asmx/Verification_By_GoI_Id";
    public static final String Msr_Question_Types= AppConstant.live + "/Webservices/MobileApp.asmx/Msr_Question_Types";
    public static final String Insert_Verification_Toilet_With_Photo= AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Verification_Toilet_With_Photo";
    public static final String List_Of_Pending_for_Verification= AppConstant.live + "/Webservices/MobileApp.asmx/List_Of_Pending_for_Verification";
    public static final String List_Of_Re_Verified_Families= AppConstant.live + "/Webservices/MobileApp.asmx/List_Of_Re_Verified_Families";

    public static final String Institutions_Profile_Pending_For_Sanitation_Profile= AppConstant.live + "/Webservices/MobileApp.asmx/Institutions_Profile_Pending_For_Sanitation_Profile";

    public static final String Msr_Household_Type= AppConstant.live + "/Webservices/MobileApp.asmx/Msr_Household_Type";
    public static final String Msr_Profession= AppConstant.live + "/Webservices/MobileApp.asmx/Msr_Profession";

    public static final String Insert_Household_Profile= AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Household_Profile";
    public static final String Household_Profile_By_Ward= AppConstant.live + "/Webservices/MobileApp.asmx/Household_Profile_By_Ward";


    public static final String Insert_HH_Survey_Form_A_Pet_Details= AppConstant.live + "/Webservices/MobileApp.asmx/Insert_HH_Survey_Form_A_Pet_Details";
    public static final String Msr_Waste_Category= AppConstant.live + "/Webservices/MobileApp.asmx/Msr_Waste_Category";
    public static final String Msr_Waste_Sub_Category= AppConstant.live + "/Webservices/MobileApp.asmx/Msr_Waste_Sub_Category";
    public static final String Msr_Disposal_Type= AppConstant.live + "/Webservices/MobileApp.asmx/Msr_Disposal_Type";
    public static final String Msr_Potential_Solutions= AppConstant.live + "/Webservices/MobileApp.asmx/Msr_Potential_Solutions";
    public static final String Msr_Production_Unit= AppConstant.live + "/Webservices/MobileApp.asmx/Msr_Production_Unit";
    public static final String Insert_HH_Survey_Form_B_Waste_Management= AppConstant.live + "/Webservices/MobileApp.asmx/Insert_HH_Survey_Form_B_Waste_Management";
    public static final String Msr_Tax_Agreement= AppConstant.live + "/Webservices/MobileApp.asmx/Msr_Tax_Agreement";
    public static final String Insert_HH_Survey_From_C_Household_Illness= AppConstant.live + "/Webservices/MobileApp.asmx/Insert_HH_Survey_From_C_Household_Illness";

    public static final String Msr_Institute_Type= AppConstant.live + "/Webservices/MobileApp.asmx/Msr_Institute_Type";
    public static final String Insert_Institute_Profile= AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Institute_Profile";

    public static final String Household_Survey_Pet_Details_By_Village= AppConstant.live + "/Webservices/MobileApp.asmx/Household_Survey_Pet_Details_By_Village";
    public static final String Household_Survey_Waste_Management_By_Village= AppConstant.live + "/Webservices/MobileApp.asmx/Household_Survey_Waste_Management_By_Village";

    public static final String Institute_Survey_For_Waste_Management_By_Village= AppConstant.live + "/Webservices/MobileApp.asmx/Institute_Survey_For_Waste_Management_By_Village";

    public static final String Household_Profile_By_Village= AppConstant.live + "/Webservices/MobileApp.asmx/Household_Profile_By_Village";
    public static final String Household_Illness_Survey_By_Village= AppConstant.live + "/Webservices/MobileApp.asmx/Household_Illness_Survey_By_Village";

    public static final String Beneficiary_Details_By_GoI_ID= AppConstant.live + "/Webservices/MobileApp.asmx/Beneficiary_Details_By_GoI_ID";


    public static final String SwachhaGrahiProfile= AppConstant.live + "/Webservices/MobileApp.asmx/SwachhaGrahiProfile";

    public static final String Get_SwachhaGrihi_Activity_Dashboard_By_Village= AppConstant.live + "/Webservices/MobileApp.asmx/Get_SwachhaGrihi_Activity_Dashboard_By_Village";
    public static final String Get_Complaint_List= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Complaint_List";
    public static final String Insert_SW_Complaint= AppConstant.live + "/Webservices/MobileApp.asmx/Insert_SW_Complaint";
    public static final String Get_Institution_Meet= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Institution_Meet";
    public static final String Get_Published_Help_material= AppConstant.live + "/Webservices/MobileApp.asmx/Get_Published_Help_material";

    /**
     * The method name in the path ends in _By_ID, while the field name stops before that suffix,
     * so searching by the field name alone will not find the server method.
     */
    public static final String Get_List_Of_GPs_Mapped_with_Cluster_Facilitator= AppConstant.live + "/Webservices/MobileApp.asmx/Get_List_Of_GPs_Mapped_with_Cluster_Facilitator_By_ID";

    /**
     * A handler address rather than a MobileApp method. The modifier order static public final
     * means the same as public static final.
     */
    static public final String Download_Family_Detail = live + "/Handlers/DataTableToPDF.ashx";

    public static final String Get_Mapped_Swachhagrihi_With_VW_By_VWID = AppConstant.live + "/Webservices/MobileApp.asmx/Get_Mapped_Swachhagrihi_With_VW_By_VWID";
    public static final String Get_Verified_Toilet_Details_By_GOI_ID_SG_ID = AppConstant.live + "/Webservices/MobileApp.asmx/Get_Verified_Toilet_Details_By_GOI_ID_SG_ID";

    public static final String Get_List_Of_Village_Sanitation_Profile_By_VWID_UserID = AppConstant.live + "/Webservices/MobileApp.asmx/Get_List_Of_Village_Sanitation_Profile_By_VWID_UserID";
    public static final String Get_Sitemap_Details_By_VWID_UserID_WardID = AppConstant.live + "/Webservices/MobileApp.asmx/Get_Sitemap_Details_By_VWID_UserID_WardID";

    public static final String Get_Cluster_Activity_Types = AppConstant.live + "/Webservices/MobileApp.asmx/Get_Cluster_Activity_Types";
    public static final String Get_Cluster_Sub_Activity_Types_By_ActivityTypeID = AppConstant.live + "/Webservices/MobileApp.asmx/Get_Cluster_Sub_Activity_Types_By_ActivityTypeID";
    public static final String Insert_Cluster_Facilitator_Attendance = AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Cluster_Facilitator_Attendance";
    public static final String Update_Cluster_Facilitator_Attendance_CloseTime = AppConstant.live + "/Webservices/MobileApp.asmx/Update_Cluster_Facilitator_Attendance_CloseTime";
    public static final String Insert_Cluster_Activity_Details = AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Cluster_Activity_Details";
    public static final String Insert_Cluster_Toilet_Verification = AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Cluster_Toilet_Verification";

    public static final String Insert_Sanitation_Verification_Details = AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Sanitation_Verification_Details";
    public static final String Insert_Ward_SiteMap_Verification_Details = AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Ward_SiteMap_Verification_Details";

    public static final String Insert_Coordinator_Village_SignIn_Details = AppConstant.live + "/Webservices/MobileApp.asmx/Insert_Coordinator_Village_SignIn_Details";
    public static final String Update_Coordinator_Village_SignOut_Details = AppConstant.live + "/Webservices/MobileApp.asmx/Update_Coordinator_Village_SignOut_Details";

    public static final String Mapped_SwachhaGrihi_With_Cluster_Facilititor = AppConstant.live + "/Webservices/MobileApp.asmx/Mapped_SwachhaGrihi_With_Cluster_Facilititor";

    /**
     * Address of a web page under the host rather than a web-service method, built from live like
     * the handler addresses.
     */
    static public final String TRAINING_RESOURCE_PAGE = live + "/Public/Reports/ShowHelp.aspx";


}
