/*
 * Shows how many coordinator attendance records are stored locally and waiting to upload for the
 * logged-in ID, and sends them when the upload button is pressed. The shared `pendingAttendance`
 * list is loaded by `setAttendanceUI` and read by `uploadAttendanceData`, so the records sent are
 * the ones counted at the last refresh. The activity passes itself to the upload service and
 * implements `DataDownloadStatus`, so results come back through `completed` and `error`. When the
 * attendance insert task completes, the count is reloaded. `initializeViews` must read the ID and
 * find the label before the first count is taken.
 */
package in.nic.bhopal.swatchbharatmission.activity.coordinator.upload;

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
import in.nic.bhopal.swatchbharatmission.database.dao.coordinator.CoordinatorAttendanceDAO;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.coordinator.CoordinatorAttendance;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.upload.coordinator.CoordinatorAttendanceUploadService;

import java.util.List;

public class UploadCoordinatorActivitiesAndAttendanceActivity extends BaseActivity implements DataDownloadStatus, View.OnClickListener {

    private static final String TAG = UploadCoordinatorActivitiesAndAttendanceActivity.class.getSimpleName();
    /**
     * Name of the preferences file that `initializeViews` reads the registration ID from.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    /**
     * Null or empty means there is nothing to send, and `uploadAttendanceData` then shows an alert
     * instead.
     */
    List<CoordinatorAttendance> pendingAttendance;

    TextView tvTotalAttendanceToUpload;
    Button btnUploadAttendance;

    SharedPreferences sharedpreferences;
    /**
     * Kept as text and parsed with `Integer.parseInt` on every refresh, so it must hold digits; a
     * missing key gives "0".
     */
    String swachhaGrihiID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_coordinator_activities_attendance);
        setupToolBar();
        // Stores the device identifier in the `imei` field inherited from the base activity.
        imei=getIMEI(UploadCoordinatorActivitiesAndAttendanceActivity.this);
        initializeViews();
    }

    private void initializeViews(){
        sharedpreferences = UploadCoordinatorActivitiesAndAttendanceActivity.this.getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");

        DatabaseHandler.getInstance(this);

        tvTotalAttendanceToUpload = (TextView)findViewById(R.id.tvTotalAttendanceToUpload);
        btnUploadAttendance = (Button) findViewById(R.id.btnUploadAttendance);

        btnUploadAttendance.setOnClickListener(this);

        // Runs last because it needs both `swachhaGrihiID` and `tvTotalAttendanceToUpload` to be
        // set.
        setAttendanceUI();
    }

    /**
     * Re-queries the DAO for pending rows and writes "label : N". For example, three rows give
     * "label : 3", and a null list is shown as 0 rather than failing.
     */
    void setAttendanceUI(){
        pendingAttendance = CoordinatorAttendanceDAO.getInstance().getUploadPendingList(this, Integer.parseInt(swachhaGrihiID));
        if(pendingAttendance != null ){
            tvTotalAttendanceToUpload.setText(getString(R.string.label_total_attendance_data_to_upload) + " : " + pendingAttendance.size());
        }else{
            tvTotalAttendanceToUpload.setText(getString(R.string.label_total_attendance_data_to_upload) + " : 0");
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by reference, so only this exact button starts an upload.
        if(v == btnUploadAttendance){
            uploadAttendanceData();
        }
    }

    private void uploadAttendanceData(){
        // Checks the network first, so no service is built while offline; the user gets an alert
        // and nothing else happens.
        if(!isHaveNetworkConnection()){
            showAlertSecond(UploadCoordinatorActivitiesAndAttendanceActivity.this,"सूचना","कृपया नेटवर्क कनेक्शन चेक करें ",0);
            return;
        }
        if(pendingAttendance != null && pendingAttendance.size() > 0){
            CoordinatorAttendanceUploadService coordinatorAttendanceUploadService = new CoordinatorAttendanceUploadService(this);
            // Hands over the whole pending list at once; progress and outcome are handled in the
            // callbacks below.
            coordinatorAttendanceUploadService.uploadAll(pendingAttendance);
        } else {
            showAlertSecond(UploadCoordinatorActivitiesAndAttendanceActivity.this,"सूचना","अपलोड करने के लिए कोई जानकारी उपलब्ध नहीं है",0);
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
    public void started(String apiName, EnumUtil.ApiTask apiTask) {

    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask apiTask) {
        // Progress is stopped for every task, but only the coordinator sign-in insert task
        // triggers a recount of pending rows.
        stopProgress();
        if(apiTask== EnumUtil.ApiTask.Insert_Coordinator_Village_SignIn_Details){
            setAttendanceUI();
        }
    }

    @Override
    public void error(String message) {
        // On failure, the count is not reloaded, so the label keeps its previous value.
        stopProgress();
        showToast(message);
    }
}
