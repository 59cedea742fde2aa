/*
 * Shows how many locally stored survey records of five kinds are still pending upload for the ID
 * kept in the login preferences, and lets the user send each kind from its own button. On start
 * the activity reads that ID, binds its views, then asks each DAO for its upload-pending list,
 * keeping the list in a field and writing its size into a label. A button click checks the network
 * and the cached list, then hands that list to a matching upload service constructed with this
 * activity. Results come back through completed or error, which both stop the progress display.
 * completed then re-queries only the section named by the finished task, rebuilding that section's
 * cached list and label from its DAO.
 */
package in.nic.bhopal.swatchbharatmission.activity.slwm.upload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdProfileDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdSurveyIllnessDetailDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdSurveyPetDetailDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdSurveyWasteDetailDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.InstituteSurveyWasteDetailDAO;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.HouseholdProfile;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyIllnessDetail;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyPetDetail;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyWasteDetail;
import in.nic.bhopal.swatchbharatmission.model.InstituteSurveyWasteDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.upload.slwm.HHIllnessDetailUploadService;
import in.nic.bhopal.swatchbharatmission.services.upload.slwm.HHPetDetailUploadService;
import in.nic.bhopal.swatchbharatmission.services.upload.slwm.HHProfileUploadService;
import in.nic.bhopal.swatchbharatmission.services.upload.slwm.HHWasteDetailUploadService;
import in.nic.bhopal.swatchbharatmission.services.upload.slwm.InstituteWasteDetailUploadService;

import java.util.List;

/**
 * Implements DataDownloadStatus so the upload services it creates with this as argument can report
 * to started, completed and error, and View.OnClickListener so one onClick method serves all five
 * upload buttons.
 */
public class UploadSurveyActivity extends BaseActivity implements DataDownloadStatus, View.OnClickListener {

    private final static String TAG = UploadSurveyActivity.class.getSimpleName();
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file from which initializeViews reads the integer ID used to filter
     * every pending-list query.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    TextView  tvTotalHHProfileToUpload,
            tvTotalHHPetDetailUpload,
            tvTotalHHWasteDetailToUpload,
            tvTotalHHIllnessDetailToUpload,
            tvTotalInstituteWateDetailToUpload;

    Button btnUploadHHProfile,btnUploadHHPetDetail,btnUploadHHWasteDetail,btnUploadHHIllnessDetail,
            btnUploadInstituteWateDetail;
    /**
     * Filter passed to each DAO getUploadPendingList call in the five set...UI methods; it is read
     * once in initializeViews and never changes afterwards.
     */
    int swachhaGrihiID;
    /**
     * Each of these five lists holds the result of the latest DAO query for its kind and may be
     * null. The upload methods send exactly this cached list, so it is only as fresh as the last
     * call to its set...UI method.
     */
    List<HouseholdProfile> hhProfileList;
    List<HouseholdSurveyPetDetail> hhPetDetailList;
    List<HouseholdSurveyWasteDetail> hhWasteDetailList;
    List<HouseholdSurveyIllnessDetail> hhIllnessDetailList;
    List<InstituteSurveyWasteDetail> instituteWasteDetailList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_survey);
        setupToolBar();
        // Fills the imei field inherited from BaseActivity before any views are bound.
        imei = getIMEI(this);
        initializeViews();
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        // Defaults to 0 when the key is absent, and that 0 is then passed to the DAOs as the
        // filter like any other ID.
        swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
        DatabaseHandler.getInstance(this);


        tvTotalHHProfileToUpload = findViewById(R.id.tvTotalHHProfileToUpload);
        tvTotalHHPetDetailUpload = findViewById(R.id.tvTotalHHPetDetailUpload);
        tvTotalHHWasteDetailToUpload = findViewById(R.id.tvTotalHHWasteDetailToUpload);
        tvTotalHHIllnessDetailToUpload = findViewById(R.id.tvTotalHHIllnessDetailToUpload);
        tvTotalInstituteWateDetailToUpload = findViewById(R.id.tvTotalInstituteWateDetailToUpload);

        btnUploadHHProfile=findViewById(R.id.btnUploadHHProfile);
        // All five buttons share this activity as their listener; onClick tells them apart by
        // comparing the view reference.
        btnUploadHHProfile.setOnClickListener(this);

        btnUploadHHPetDetail=findViewById(R.id.btnUploadHHPetDetail);
        btnUploadHHPetDetail.setOnClickListener(this);

        btnUploadHHWasteDetail=findViewById(R.id.btnUploadHHWasteDetail);
        btnUploadHHWasteDetail.setOnClickListener(this);

        btnUploadHHIllnessDetail=findViewById(R.id.btnUploadHHIllnessDetail);
        btnUploadHHIllnessDetail.setOnClickListener(this);

        btnUploadInstituteWateDetail=findViewById(R.id.btnUploadInstituteWateDetail);
        btnUploadInstituteWateDetail.setOnClickListener(this);

        // These five calls must come after the findViewById calls above, because each one writes
        // into a label bound there; they also fill the cached lists that the upload buttons later
        // send.
        setHHProfileUI();
        setHHPetDetailUI();
        setHHWasteDetailUI();
        setHHIllnessDetailUI();
        setInstituteWasteDetailUI();
    }

    /**
     * Queries the pending household profiles for swachhaGrihiID, caches them in hhProfileList and
     * appends the size to the label text, so three records give the label followed by " : 3". A
     * null result shows " : 0" and leaves the field null, which uploadHHProfile treats the same as
     * an empty list.
     */
    private void setHHProfileUI() {
        hhProfileList = HouseholdProfileDAO.getInstance().getUploadPendingList(this, swachhaGrihiID);
        if(hhProfileList!=null){
            tvTotalHHProfileToUpload.setText(getString(R.string.label_total_household_profile_data_to_upload) +" : "+hhProfileList.size());
        }else {
            tvTotalHHProfileToUpload.setText(getString(R.string.label_total_household_profile_data_to_upload) +" : 0");
        }
    }

    /**
     * Same query, cache and label pattern as setHHProfileUI, applied to pet details; completed
     * calls it again after the Insert_HH_Survey_Form_A_Pet_Details task.
     */
    void setHHPetDetailUI() {
        hhPetDetailList = HouseholdSurveyPetDetailDAO.getInstance().getUploadPendingList(this, swachhaGrihiID);
        if(hhPetDetailList!=null){
            tvTotalHHPetDetailUpload.setText(getString(R.string.label_total_hh_pet_data_to_upload) +" : "+ hhPetDetailList.size());
        }else {
            tvTotalHHPetDetailUpload.setText(getString(R.string.label_total_hh_pet_data_to_upload)  +" : 0");
        }
    }

    /**
     * Same pattern for household waste details; completed calls it again after the
     * Insert_HH_Survey_Form_B_Waste_Management task.
     */
    void setHHWasteDetailUI() {
        hhWasteDetailList = HouseholdSurveyWasteDetailDAO.getInstance().getUploadPendingList(this, swachhaGrihiID);
        if(hhWasteDetailList!=null){
            tvTotalHHWasteDetailToUpload.setText(getString(R.string.label_total_hh_waste_data_to_upload) +" : "+ hhWasteDetailList.size());
        }else {
            tvTotalHHWasteDetailToUpload.setText(getString(R.string.label_total_hh_waste_data_to_upload)  +" : 0");
        }
    }

    /**
     * Same pattern for household illness details; completed calls it again after the
     * Insert_HH_Survey_From_C_Household_Illness task.
     */
    void setHHIllnessDetailUI() {
        hhIllnessDetailList = HouseholdSurveyIllnessDetailDAO.getInstance().getUploadPendingList(this, swachhaGrihiID);
        if(hhIllnessDetailList!=null){
            tvTotalHHIllnessDetailToUpload.setText(getString(R.string.label_total_hh_illness_data_to_upload) +" : "+ hhIllnessDetailList.size());
        }else {
            tvTotalHHIllnessDetailToUpload.setText(getString(R.string.label_total_hh_illness_data_to_upload)  +" : 0");
        }
    }

    /**
     * Same pattern for institute waste details; completed calls this method when the finished task
     * is Insert_Institute_Profile.
     */
    void setInstituteWasteDetailUI() {
        instituteWasteDetailList = InstituteSurveyWasteDetailDAO.getInstance().getUploadPendingList(this, swachhaGrihiID);
        if(instituteWasteDetailList!=null){
            tvTotalInstituteWateDetailToUpload.setText(getString(R.string.label_total_institute_waste_data_to_upload) +" : "+
                    instituteWasteDetailList.size());
        }else {
            tvTotalInstituteWateDetailToUpload.setText(getString(R.string.label_total_institute_waste_data_to_upload)  +" : 0");
        }
    }

    /**
     * Left empty, so nothing on screen changes when a service reports that a task has started.
     */
    @Override
    public void started(String message, EnumUtil.ApiTask apiTask) {

    }

    /**
     * Stops the progress display, then refreshes only the section whose task matches, so the other
     * four lists and labels keep their earlier values. A task that matches none of the five
     * branches only stops progress.
     */
    @Override
    public void completed(Object message, EnumUtil.ApiTask apiTask) {
        stopProgress();
        if(apiTask== EnumUtil.ApiTask.Insert_Household_Profile){
            setHHProfileUI();

        }else if(apiTask== EnumUtil.ApiTask.Insert_HH_Survey_Form_A_Pet_Details){
        setHHPetDetailUI();


        }else if(apiTask== EnumUtil.ApiTask.Insert_HH_Survey_Form_B_Waste_Management){
        setHHWasteDetailUI();

        }else if(apiTask== EnumUtil.ApiTask.Insert_HH_Survey_From_C_Household_Illness){
        setHHIllnessDetailUI();
        }

        else if(apiTask== EnumUtil.ApiTask.Insert_Institute_Profile){
            setInstituteWasteDetailUI();
        }
    }

    /**
     * Stops progress and shows the error text as a toast. No section is refreshed, so every cached
     * list and count stays as it was before the upload.
     */
    @Override
    public void error(String error) {
        stopProgress();
        showToast(error);
    }

    /**
     * Compares the clicked view with each button field by reference; a view matching none of them
     * is ignored.
     */
    @Override
    public void onClick(View view) {
        if(view==btnUploadHHProfile){
            uploadHHProfile();
        }else if(view==btnUploadHHPetDetail){
            uploadHHPetDetail();
        }else if(view==btnUploadHHWasteDetail){
            uploadHHWasteDetail();
        }else if(view==btnUploadHHIllnessDetail){
            uploadHHIllnessDetail();
        }else if(view==btnUploadInstituteWateDetail){
            uploadInstitutionWasteDetail();
        }

    }

    /**
     * Checks connectivity first and, when isHaveNetworkConnection returns false, shows an alert
     * and sends nothing. Otherwise a non-null, non-empty cached list goes to a new
     * HHProfileUploadService via uploadAll; a null or empty list shows a different alert instead.
     * A new service object is created on every click.
     */
    private  void uploadHHProfile(){
        if(!isHaveNetworkConnection()){
            showAlertSecond(this,
                    "\u0938\u0942\u091a\u0928\u093e",
                    "\u0915\u0943\u092a\u092f\u093e \u0928\u0947\u091f\u0935\u0930\u094d\u0915 \u0915\u0928\u0947\u0915\u094d\u0936\u0928 \u091a\u0947\u0915 \u0915\u0930\u0947\u0902 ",
                    0);
        }else {
            // Because hhProfileList is reassigned only in setHHProfileUI, a second click before
            // completed refreshes it passes the same cached records to uploadAll again.
            if (hhProfileList != null && hhProfileList.size() > 0) {
                HHProfileUploadService hhProfileUploadService = new HHProfileUploadService(this);
                hhProfileUploadService.uploadAll(hhProfileList);

            }else {
                showAlertSecond(this, "\u0938\u0942\u091a\u0928\u093e", "\u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0915\u094b\u0908 \u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940 \u0939\u0948", 0);
            }
        }
    }

    /**
     * Same network check, empty-list check and alerts as uploadHHProfile, sending hhPetDetailList
     * through a new HHPetDetailUploadService.
     */
    private  void uploadHHPetDetail(){
        if(!isHaveNetworkConnection()){
            showAlertSecond(this,
                    "\u0938\u0942\u091a\u0928\u093e",
                    "\u0915\u0943\u092a\u092f\u093e \u0928\u0947\u091f\u0935\u0930\u094d\u0915 \u0915\u0928\u0947\u0915\u094d\u0936\u0928 \u091a\u0947\u0915 \u0915\u0930\u0947\u0902 ",
                    0);
        }else {
            if (hhPetDetailList != null && hhPetDetailList.size() > 0) {
                HHPetDetailUploadService serviceHandler = new HHPetDetailUploadService(this);
                serviceHandler.uploadAll(hhPetDetailList);

            }else {
                showAlertSecond(this, "\u0938\u0942\u091a\u0928\u093e", "\u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0915\u094b\u0908 \u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940 \u0939\u0948", 0);
            }
        }
    }
    /**
     * Same checks and alerts as uploadHHProfile, sending hhWasteDetailList through a new
     * HHWasteDetailUploadService.
     */
    private  void uploadHHWasteDetail(){
        if(!isHaveNetworkConnection()){
            showAlertSecond(this,
                    "\u0938\u0942\u091a\u0928\u093e",
                    "\u0915\u0943\u092a\u092f\u093e \u0928\u0947\u091f\u0935\u0930\u094d\u0915 \u0915\u0928\u0947\u0915\u094d\u0936\u0928 \u091a\u0947\u0915 \u0915\u0930\u0947\u0902 ",
                    0);
        }else {
            if (hhWasteDetailList != null && hhWasteDetailList.size() > 0) {
                HHWasteDetailUploadService serviceHandler = new HHWasteDetailUploadService(this);
                serviceHandler.uploadAll(hhWasteDetailList);

            }else {
                showAlertSecond(this, "\u0938\u0942\u091a\u0928\u093e", "\u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0915\u094b\u0908 \u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940 \u0939\u0948", 0);
            }
        }
    }
    /**
     * Same checks and alerts as uploadHHProfile, sending hhIllnessDetailList through a new
     * HHIllnessDetailUploadService.
     */
    private  void uploadHHIllnessDetail(){
        if(!isHaveNetworkConnection()){
            showAlertSecond(this,
                    "\u0938\u0942\u091a\u0928\u093e",
                    "\u0915\u0943\u092a\u092f\u093e \u0928\u0947\u091f\u0935\u0930\u094d\u0915 \u0915\u0928\u0947\u0915\u094d\u0936\u0928 \u091a\u0947\u0915 \u0915\u0930\u0947\u0902 ",
                    0);
        }else {
            if (hhIllnessDetailList != null && hhIllnessDetailList.size() > 0) {
                HHIllnessDetailUploadService serviceHandler = new HHIllnessDetailUploadService(this);
                serviceHandler.uploadAll(hhIllnessDetailList);

            }else {
                showAlertSecond(this, "\u0938\u0942\u091a\u0928\u093e", "\u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0915\u094b\u0908 \u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940 \u0939\u0948", 0);
            }
        }
    }

    /**
     * Same checks and alerts as uploadHHProfile, sending instituteWasteDetailList through a new
     * InstituteWasteDetailUploadService; its completion is routed to setInstituteWasteDetailUI by
     * the Insert_Institute_Profile branch in completed.
     */
    private  void uploadInstitutionWasteDetail(){
        if(!isHaveNetworkConnection()){
            showAlertSecond(this,
                    "\u0938\u0942\u091a\u0928\u093e",
                    "\u0915\u0943\u092a\u092f\u093e \u0928\u0947\u091f\u0935\u0930\u094d\u0915 \u0915\u0928\u0947\u0915\u094d\u0936\u0928 \u091a\u0947\u0915 \u0915\u0930\u0947\u0902 ",
                    0);
        }else {
            if (instituteWasteDetailList != null && instituteWasteDetailList.size() > 0) {
                InstituteWasteDetailUploadService serviceHandler = new InstituteWasteDetailUploadService(this);
                serviceHandler.uploadAll(instituteWasteDetailList);

            }else {
                showAlertSecond(this, "\u0938\u0942\u091a\u0928\u093e", "\u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0915\u094b\u0908 \u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940 \u0939\u0948", 0);
            }
        }
    }


    /**
     * Only delegates to BaseActivity; no request code or result is handled in this class.
     */
    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent targetIntent) {
        super.onActivityResult( requestCode, resultCode, targetIntent);
    }

    /**
     * Only delegates to the inherited back handling, with no extra checks before leaving the
     * screen.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }


}
