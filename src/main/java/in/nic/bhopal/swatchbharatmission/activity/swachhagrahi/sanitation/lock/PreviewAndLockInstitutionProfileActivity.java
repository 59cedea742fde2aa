/*
 * Shows an institution's sanitation profile fetched from the server and lets the user lock it by
 * posting to a lock endpoint. onCreate reads the village and institution IDs and the locked flag
 * from the intent, disables the lock button and requests the meeting detail. completed() stores
 * the result, and fillDetail renders it as HTML and sets the button state. Pressing the button
 * sends the IDs plus the device IMEI and shows the server's SUCCESS text or its raw reply. With no
 * network at start, no request is made and the button stays disabled.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.InstitutionMeetingDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.InstituteMeetingDetailService;

import org.json.JSONObject;

public class PreviewAndLockInstitutionProfileActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {

    TextView tvPreview;
    Button btnLock;
    boolean isLocked;
    int villageId;
    int institutionId;
    /**
     * Set only in completed(); null means no profile came back.
     */
    InstitutionMeetingDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_and_lock_village_profile);
        tvPreview = (TextView) findViewById(R.id.tvPreview);
        btnLock = (Button) findViewById(R.id.btnLock);
        btnLock.setOnClickListener(this);
        setupToolBar();
        String preview = getIntent().getStringExtra("PREVIEW");
        isLocked = getIntent().getBooleanExtra("IS_LOCKED", false);
        villageId = getIntent().getIntExtra("VILAGE_ID", 0);
        institutionId = getIntent().getIntExtra("INSTITUTION_ID", 0);

        // The button waits for the profile detail; fillDetail enables it unless locked.
        btnLock.setEnabled(false);

        if(isHaveNetworkConnection()){
            InstituteMeetingDetailService service=new InstituteMeetingDetailService(this);
            service.getData(institutionId);
        }
    }

    /**
     * The only place that can enable the lock button, and only when a detail exists and the
     * profile is not already locked; detail.toString() is rendered as HTML markup.
     */
    void fillDetail(){
        if(detail!=null){
            tvPreview.setText(Html.fromHtml(detail.toString()));
            tvPreview.setTextColor(Color.parseColor("#000000"));
            btnLock.setEnabled(!isLocked);
        }else{
            // With no profile, the message is shown in red and the button is forced off whatever
            // isLocked says.
            tvPreview.setText("आपके द्वारा संस्था की सैनिटेशन प्रोफाइल दर्ज नहीं की गयी है ,संस्था प्रोफाइल दर्ज करने के पश्चात् ही लॉक कर सकते हैं");
            tvPreview.setTextColor(Color.parseColor("#DC143C"));
            btnLock.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnLock) {
            LockDuplication();
        }
    }

    private void LockDuplication() {

        // Checked again at tap time, so an offline tap sends no request.
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // 30 * 1000 ms gives a 30-second limit; expiry is reported through onFailure.
        client.setTimeout(30 * 1000);
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        RequestParams params = getRequestParam();

        client.post(AppConstant.Lock_Institution_Sanitation_Profile, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // called when response HTTP status is "200 OK"
                stopProgress();
                // The substring check gates JSON parsing. A body that contains SUCCESS but is not
                // valid JSON, or lacks that key, falls into the catch and is shown raw.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        JSONObject obj = new JSONObject(responseString);
                        String successSms = obj.getString("SUCCESS");
                        showAlertSecond(PreviewAndLockInstitutionProfileActivity.this, "सूचना", successSms, 1);
                    } catch (Exception e) {
                        showAlert(PreviewAndLockInstitutionProfileActivity.this, "सूचना", responseString);
                    }
                } else {
                    showAlert(PreviewAndLockInstitutionProfileActivity.this, "सूचना", responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                stopProgress();
                // Every failure shows the same dialog, whatever statusCode or exception arrived.
                showDialog(PreviewAndLockInstitutionProfileActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }
        });
    }

    /**
     * Builds the lock form fields. If a put throws, the trace is printed and the fields added so
     * far are still returned.
     */
    public RequestParams getRequestParam() {
        RequestParams params = new RequestParams();
        try {
            params.put("VillageId", villageId);
            params.put("InstituteId", institutionId);
            params.put("IMEI", getIMEI(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }

    @Override
    public void started(String message, EnumUtil.ApiTask type) {
        showProgress(this, message);
    }

    @Override
    public void completed(Object data, EnumUtil.ApiTask type) {
        stopProgress();

        // Only the meeting-detail task updates the screen; other task types just clear the
        // progress.
        if (type == EnumUtil.ApiTask.Get_Institution_Meet) {
            detail= (InstitutionMeetingDetail) data;
            fillDetail();
        }

    }

    @Override
    public void error(String message) {
        // Hides the progress first; after a failed fetch, fillDetail never runs, so the button
        // stays disabled.
        stopProgress();
        showToast(message);
    }
}
