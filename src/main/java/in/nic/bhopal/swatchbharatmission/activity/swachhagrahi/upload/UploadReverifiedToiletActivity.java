/*
 * Shows how many toilet reverification records for the logged-in user are still pending, and hands
 * them to PrebuiltToiletReverificationUploadService when the button is pressed. The activity
 * passes itself to the service as its DataDownloadStatus listener, so completed and error are
 * called back here. After the Insert_Verification_Toilet_With_Photo task completes, the pending
 * list and the on-screen count are reloaded from the DAO.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.upload;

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
import in.nic.bhopal.swatchbharatmission.database.dao.PrebuiltToiletVerificationDAO;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.PrebuiltToiletVerification;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.upload.PrebuiltToiletReverificationUploadService;

import java.util.List;

public class UploadReverifiedToiletActivity extends BaseActivity implements DataDownloadStatus, View.OnClickListener {
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    private static final String TAG = "UploadReverifiedToiletActivity";
    TextView tvTotalVillageProfileToUpload;
    Button btnUploadVillageProfile;
    String swachhaGrihiID;
    SharedPreferences sharedpreferences;
    /**
     * Holds the list last loaded by setVillageProfileUI. uploadVillageProfile sends this list, and
     * it is reloaded after a completed photo upload task.
     */
    List<PrebuiltToiletVerification> pendingList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_reverified_toilet);
        setupToolBar();
        imei = getIMEI(this);
        initializeViews();
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        // The default "0" becomes ID 0, and a non-numeric stored value would make Integer.parseInt
        // in setVillageProfileUI throw NumberFormatException.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        DatabaseHandler.getInstance(this);
        tvTotalVillageProfileToUpload = (TextView) findViewById(R.id.tvTotalVillageProfileToUpload);
        btnUploadVillageProfile = (Button) findViewById(R.id.btnUploadVillageProfile);
        btnUploadVillageProfile.setOnClickListener(this);
        setVillageProfileUI();
    }

    void setVillageProfileUI() {
        PrebuiltToiletVerificationDAO villageProfileDAO = PrebuiltToiletVerificationDAO.getInstance();
        pendingList = villageProfileDAO.getUploadPendingList(this, Integer.parseInt(swachhaGrihiID));
        // A null result from the DAO is shown as a count of 0 rather than failing on size().
        if (pendingList != null)
            tvTotalVillageProfileToUpload.setText(getString(R.string.label_total_reverified_toilet_data_to_upload) + " : " + pendingList.size());
        else
            tvTotalVillageProfileToUpload.setText(getString(R.string.label_total_reverified_toilet_data_to_upload) + " : " + 0);
    }


    @Override
    public void onClick(View view) {
        if (view == btnUploadVillageProfile) {
            uploadVillageProfile();
        }
    }

    private void uploadVillageProfile() {
        // The network is checked before the list, so an offline device gets the network alert even
        // when nothing is pending.
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }
        if (pendingList != null && pendingList.size() > 0) {
            // The service receives this activity, which implements DataDownloadStatus, so its
            // completion and error callbacks reach completed and error below.
            PrebuiltToiletReverificationUploadService villageProfileUploadService = new PrebuiltToiletReverificationUploadService(this);
            villageProfileUploadService.uploadAll(pendingList);
        } else {
            showAlertSecond(this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नही है", 0);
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
    public void started(String msg,EnumUtil.ApiTask apiTask) {
    }

    @Override
    public void completed(Object data, EnumUtil.ApiTask apiTask) {
        // The progress indicator is closed for every task, but the list is reloaded only for the
        // toilet photo task; other tasks leave the count unchanged.
        stopProgress();
        if (apiTask==EnumUtil.ApiTask.Insert_Verification_Toilet_With_Photo) {
            setVillageProfileUI();
        }
    }

    @Override
    public void error(String str) {
        // Errors close the progress indicator and show the service's message as a toast.
        // pendingList is left as it was, so the user can press upload again.
        stopProgress();
        showToast(str);
    }

}
