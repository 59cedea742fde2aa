/*
 * Displays a village community meeting preview passed in as HTML and posts a lock request for it.
 * onCreate takes the preview text, locked flag, village ID and meeting ID from the intent, and
 * disables the button when the meeting is already locked. Tapping the button checks the network,
 * posts the two IDs and the device IMEI, and reports the server's SUCCESS text or its raw reply.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock;

import android.content.SharedPreferences;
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

import org.json.JSONObject;

public class PreviewAndLockVillageMeetActivity extends BaseActivity implements View.OnClickListener {
    SharedPreferences sharedpreferences;
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    TextView tvPreview;
    Button btnLock;
    boolean isLocked;
    int villageId;
    int villageCommunityId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_and_lock_village_profile);
        tvPreview = (TextView) findViewById(R.id.tvPreview);
        btnLock = (Button) findViewById(R.id.btnLock);
        btnLock.setOnClickListener(this);
        setupToolBar();
        // Opened before getRequestParam reads it, since that method calls sharedpreferences
        // directly.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);

        String detail = getIntent().getStringExtra("PREVIEW");
        isLocked = getIntent().getBooleanExtra("IS_LOCKED", false);
        villageId = getIntent().getIntExtra("VILAGE_ID", 0);
        villageCommunityId= getIntent().getIntExtra("VILLAGE_COMMUNITY_ID", 0);
        // The preview arrives ready-made from the caller, unlike the institution screen, which
        // fetches its own.
        tvPreview.setText(Html.fromHtml(detail));

        // The button starts enabled and is turned off only for a meeting that is already locked.
        if (isLocked) {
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

        // Checked at tap time; when offline, the alert is shown and nothing is posted.
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30 * 1000);
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        RequestParams params = getRequestParam();

        client.post(AppConstant.Lock_Village_Community_Meet, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // called when response HTTP status is "200 OK"
                stopProgress();
                // As on the institution screen, JSON is parsed only when SUCCESS appears; a parse
                // failure or a missing key falls back to showing the raw body.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        JSONObject obj = new JSONObject(responseString);
                        String successSms = obj.getString("SUCCESS");
                        showAlertSecond(PreviewAndLockVillageMeetActivity.this, "सूचना", successSms, 1);
                    } catch (Exception e) {
                        showAlert(PreviewAndLockVillageMeetActivity.this, "सूचना", responseString);
                    }
                } else {
                    showAlert(PreviewAndLockVillageMeetActivity.this, "सूचना", responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                // Every failure status gets the same dialog after the progress is cleared.
                stopProgress();
                showDialog(PreviewAndLockVillageMeetActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }
        });
    }

    /**
     * Field names follow the layout in the comment below; a failed put is printed and the partial
     * params are returned.
     */
    public RequestParams getRequestParam() {
        String userID = sharedpreferences.getString("UserId", "");
        RequestParams params = new RequestParams();
        //{"VillageId":"","Village_Community_Id":"","IMEI":""}
        try {
            params.put("VillageId", villageId);
            params.put("Village_Community_Id", villageCommunityId);
            params.put("IMEI", getIMEI(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }
}
