/*
 * Upload screen for a cluster facilitator's locally saved verification work in three categories:
 * toilet, village sanitation and nazri naksha. At creation it reads the stored user ID, loads each
 * category's upload-pending list from its DAO and shows the three counts. Each button
 * independently checks for a network connection and a non-empty snapshot, then hands that list to
 * the matching upload service. Unlike the attendance screen, there is no required order between
 * categories. Results come back through the DataDownloadStatus callbacks: completed re-queries
 * only the finished task's list, and error shows a toast.
 */
package in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.upload;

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
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulSightMapVerificationDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulToiletVerificationDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulVillageSanitationVerificationDAO;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedNazriNaksha;
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedToiletDetail;
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedVillageSanitationProfile;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.upload.sankul.SankulNazriNakshaWorkUploadService;
import in.nic.bhopal.swatchbharatmission.services.upload.sankul.SankulSanitationWorkUploadService;
import in.nic.bhopal.swatchbharatmission.services.upload.sankul.SankulToiletWorkUploadService;

import java.util.List;

public class UploadSankulVerificationWorkActivity extends BaseActivity implements DataDownloadStatus, View.OnClickListener {

    TextView tvTotalToiletWorkToUpload, tvTotalSanitationWorkUpload, tvTotalNazriNakshaWorkToUpload;

    Button btnUploadToiletWork, btnUploadSanitationWork, btnUploadNazriNakshaWork;

    SharedPreferences sharedpreferences;
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    String swachhaGrihiID;

    /**
     * Snapshots from the set*UI methods. Each upload button sends its current snapshot, which is
     * replaced only at creation or after that category's completed callback.
     */
    List<VerifiedToiletDetail> pendingToiletDetail;
    List<VerifiedVillageSanitationProfile> pendingVillageSanitation;
    List<VerifiedNazriNaksha> pendingNazriNaksha;


    private static final String TAG = "UploadSankulVerificationWorkActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_sankul_verification_work);
        setupToolBar();
        // Stores the device identifier in the inherited imei field before the views and upload
        // buttons are set up.
        imei = getIMEI(this);

        initializeViews();
    }

    private void initializeViews() {

        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        // Called before the DAO reads below; its return value is not used.
        DatabaseHandler.getInstance(this);

        tvTotalToiletWorkToUpload = findViewById(R.id.tvTotalToiletWorkToUpload);
        tvTotalSanitationWorkUpload = findViewById(R.id.tvTotalSanitationWorkUpload);
        tvTotalNazriNakshaWorkToUpload = findViewById(R.id.tvTotalNazriNakshaWorkToUpload);

        btnUploadToiletWork = findViewById(R.id.btnUploadToiletWork);
        btnUploadToiletWork.setOnClickListener(this);

        btnUploadSanitationWork = findViewById(R.id.btnUploadSanitationWork);
        btnUploadSanitationWork.setOnClickListener(this);


        btnUploadNazriNakshaWork = findViewById(R.id.btnUploadNazriNakshaWork);
        btnUploadNazriNakshaWork.setOnClickListener(this);

        // The three loads are independent: each writes only its own list field and label.
        setToiletUI();
        setSanitationUI();
        setNazriNakshaUI();

    }

    void setToiletUI(){

        // The stored ID is parsed on every refresh. A missing preference gives user 0, and a
        // non-numeric value makes Integer.parseInt throw. A null list is displayed as 0.
        pendingToiletDetail = SankulToiletVerificationDAO.getInstance().getUploadPendingList(UploadSankulVerificationWorkActivity.this, Integer.parseInt(swachhaGrihiID));
        if(pendingToiletDetail != null)
        {
            tvTotalToiletWorkToUpload.setText(getString(R.string.label_total_toilet_data_to_upload) + " : " + pendingToiletDetail.size());

        }else{
            tvTotalToiletWorkToUpload.setText(getString(R.string.label_total_toilet_data_to_upload) + " : 0");
        }

    }

    void setSanitationUI(){

        pendingVillageSanitation = SankulVillageSanitationVerificationDAO.getInstance().getUploadPendingList(UploadSankulVerificationWorkActivity.this, Integer.parseInt(swachhaGrihiID));
        if(pendingVillageSanitation != null)
        {
            tvTotalSanitationWorkUpload.setText(getString(R.string.label_total_sanitation_data_to_upload) + " : " + pendingVillageSanitation.size());

        }else{
            tvTotalSanitationWorkUpload.setText(getString(R.string.label_total_sanitation_data_to_upload) + " : 0");
        }

    }

    void setNazriNakshaUI(){

        pendingNazriNaksha = SankulSightMapVerificationDAO.getInstance().getUploadPendingList(UploadSankulVerificationWorkActivity.this, Integer.parseInt(swachhaGrihiID));
        if(pendingNazriNaksha != null)
        {
            tvTotalNazriNakshaWorkToUpload.setText(getString(R.string.label_total_nazrinaksha_data_to_upload) + " : " + pendingNazriNaksha.size());

        }else{
            tvTotalNazriNakshaWorkToUpload.setText(getString(R.string.label_total_nazrinaksha_data_to_upload) + " : 0");
        }

    }

    @Override
    public void onClick(View view) {

        // Buttons are matched by reference; clicks from other views do nothing.
        if(view == btnUploadToiletWork)
        {
            uploadToiletData();

        }else if(view == btnUploadSanitationWork)
        {
            uploadSanitationData();

        }else if(view == btnUploadNazriNakshaWork)
        {
            uploadNazriNakshaData();
        }

    }


    private void uploadToiletData(){

        if (!isHaveNetworkConnection()) {
            showAlertSecond(UploadSankulVerificationWorkActivity.this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }

        // Null and empty lists both lead to the nothing-to-upload alert. With 3 pending toilet
        // records, all 3 go to SankulToiletWorkUploadService in a single uploadAll call.
        if(pendingToiletDetail != null && pendingToiletDetail.size() > 0)
        {

            new SankulToiletWorkUploadService(this).uploadAll(pendingToiletDetail);

        }else{


            showAlertSecond(UploadSankulVerificationWorkActivity.this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नहीं है", 0);

        }

    }


    private void uploadSanitationData(){

        if (!isHaveNetworkConnection()) {
            showAlertSecond(UploadSankulVerificationWorkActivity.this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }

        if(pendingVillageSanitation != null && pendingVillageSanitation.size() > 0)
        {

            new SankulSanitationWorkUploadService(this).uploadAll(pendingVillageSanitation);

        }else{


            showAlertSecond(UploadSankulVerificationWorkActivity.this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नहीं है", 0);

        }

    }

    private void uploadNazriNakshaData(){

        if (!isHaveNetworkConnection()) {
            showAlertSecond(UploadSankulVerificationWorkActivity.this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }

        // This snapshot comes from SankulSightMapVerificationDAO, the same source that
        // setNazriNakshaUI re-queries after its completed callback.
        if(pendingNazriNaksha != null && pendingNazriNaksha.size() > 0)
        {

            new SankulNazriNakshaWorkUploadService(this).uploadAll(pendingNazriNaksha);

        }else{


            showAlertSecond(UploadSankulVerificationWorkActivity.this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नहीं है", 0);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    public void started(String message, EnumUtil.ApiTask task) {

    }

    @Override
    public void completed(Object results, EnumUtil.ApiTask task) {

        // Stopped before the task check, so the progress indicator ends even for tasks not listed
        // below.
        stopProgress();

        // Each task constant maps to one refresh: the toilet task to setToiletUI, the sanitation
        // task to setSanitationUI, and Insert_Ward_SiteMap_Verification_Details to
        // setNazriNakshaUI. The other two labels keep their previous counts.
        if(task == EnumUtil.ApiTask.Insert_Cluster_Toilet_Verification){

            setToiletUI();

        }else if(task == EnumUtil.ApiTask.Insert_Sanitation_Verification_Details){

            setSanitationUI();

        }
        else if(task == EnumUtil.ApiTask.Insert_Ward_SiteMap_Verification_Details){

            setNazriNakshaUI();

        }

    }

    @Override
    public void error(String message) {

        // An error refreshes no list, so the counts and snapshots stay as they were and the same
        // records are sent on the next tap.
        stopProgress();
        showToast(message);

    }

}
