/*
 * Upload screen for a cluster facilitator's locally stored attendance and activity records. On
 * creation it reads the stored user ID, loads both upload-pending lists from their DAOs and shows
 * their counts; these lists are the snapshots the upload buttons send. Each upload needs a network
 * connection and a non-empty list. Activities are refused while any attendance is still pending,
 * so attendance must go first. The upload services report back through the DataDownloadStatus
 * callbacks: completed re-queries the matching list, error shows a toast, and both stop the
 * progress indicator.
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
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulActivityDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulAttendanceDAO;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulActivity;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulAttendance;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.upload.sankul.SankulActivitiesUploadService;
import in.nic.bhopal.swatchbharatmission.services.upload.sankul.SankulAttendanceUploadService;

import java.util.List;

public class UploadSankulActivitiesAndAttendanceActivity extends BaseActivity implements DataDownloadStatus, View.OnClickListener {

    TextView tvTotalAttendanceToUpload, tvTotalActivitiesToUpload;

    Button btnUploadAttendance, btnUploadActivities;

    SharedPreferences sharedpreferences;
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    String swachhaGrihiID;

    /**
     * Pending records as last loaded by setAttendanceUI and setActivitiesUI. They are not reloaded
     * on resume, only at creation and after the matching completed callback.
     */
    List<SankulAttendance> pendingAttendance;
    List<SankulActivity> pendingActivities;

    private static final String TAG = "UploadSankulActivitiesAndAttendanceActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_sankul_activities_attendance);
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

        tvTotalAttendanceToUpload = findViewById(R.id.tvTotalAttendanceToUpload);
        tvTotalActivitiesToUpload = findViewById(R.id.tvTotalActivitiesToUpload);

        btnUploadAttendance = findViewById(R.id.btnUploadAttendance);
        btnUploadAttendance.setOnClickListener(this);

        btnUploadActivities = findViewById(R.id.btnUploadActivities);
        btnUploadActivities.setOnClickListener(this);

        setAttendanceUI();
        setActivitiesUI();

    }

    void setAttendanceUI(){


        // A missing stored ID becomes user 0, and a non-numeric one makes Integer.parseInt throw.
        // A null list from the DAO is shown as a count of 0, the same as an empty list.
        pendingAttendance = SankulAttendanceDAO.getInstance().getUploadPendingList(UploadSankulActivitiesAndAttendanceActivity.this, Integer.parseInt(swachhaGrihiID));
        if(pendingAttendance != null)
        {
            tvTotalAttendanceToUpload.setText(getString(R.string.label_total_attendance_data_to_upload) + " : " + pendingAttendance.size());

        }else{
            tvTotalAttendanceToUpload.setText(getString(R.string.label_total_attendance_data_to_upload) + " : 0");
        }

    }

    void setActivitiesUI(){


        pendingActivities = SankulActivityDAO.getInstance().getUploadPendingList(UploadSankulActivitiesAndAttendanceActivity.this, Integer.parseInt(swachhaGrihiID));
        if(pendingActivities != null)
        {
            tvTotalActivitiesToUpload.setText(getString(R.string.label_total_activities_data_to_upload) + " : " + pendingActivities.size());

        }else{
            tvTotalActivitiesToUpload.setText(getString(R.string.label_total_activities_data_to_upload) + " : 0");
        }

    }

    @Override
    public void onClick(View view) {

        // Compares the clicked view by reference against the two button fields; clicks from any
        // other view are ignored.
        if(view == btnUploadAttendance)
        {
            uploadAttendanceData();

        }else if(view == btnUploadActivities)
        {
            uploadActivityData();
        }

    }



    private void uploadAttendanceData(){

        if (!isHaveNetworkConnection()) {
            showAlertSecond(UploadSankulActivitiesAndAttendanceActivity.this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }

        if(pendingAttendance != null && pendingAttendance.size() > 0)
        {

            // Sends the snapshot from the last setAttendanceUI call, so records saved after that
            // are not included until the list is re-queried.
            new SankulAttendanceUploadService(this).uploadAll(pendingAttendance);

        }else{


            showAlertSecond(UploadSankulActivitiesAndAttendanceActivity.this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नहीं है", 0);

        }

    }

    private void uploadActivityData(){

        if (!isHaveNetworkConnection()) {
            showAlertSecond(UploadSankulActivitiesAndAttendanceActivity.this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }

        // Activity upload is blocked while the attendance snapshot is non-empty. For example, with
        // 2 pending attendance rows and 5 activities, an alert asks for attendance to be uploaded
        // first and nothing is sent.
        if(pendingAttendance != null && pendingAttendance.size() > 0)
        {
            showAlertSecond(UploadSankulActivitiesAndAttendanceActivity.this, "सूचना", "पहले उपस्थिति की जानकारी अपलोड करें ", 0);
            return;
        }

        if(pendingActivities != null && pendingActivities.size() > 0)
        {

            new SankulActivitiesUploadService(this).uploadAll(pendingActivities);

        }else{


            showAlertSecond(UploadSankulActivitiesAndAttendanceActivity.this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नहीं है", 0);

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

        // Progress is stopped for every completed task, including tasks not matched below.
        stopProgress();

        // Only the list tied to the finished task is re-queried. After an attendance upload, the
        // gate in uploadActivityData reads this refreshed attendance list.
        if(task == EnumUtil.ApiTask.Insert_Cluster_Facilitator_Attendance){

            setAttendanceUI();

        }else if(task == EnumUtil.ApiTask.Insert_Cluster_Activity_Details){

            setActivitiesUI();

        }

    }

    @Override
    public void error(String message) {

        // An error refreshes no list, so the counts and snapshots stay unchanged and the same
        // records are sent on the next tap.
        stopProgress();
        showToast(message);

    }

}
