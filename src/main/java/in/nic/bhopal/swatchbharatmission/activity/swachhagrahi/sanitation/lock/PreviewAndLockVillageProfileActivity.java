/*
 * Shows a village sanitation profile preview, passed in through the intent as HTML, and lets the
 * user lock that profile by posting to the server. onCreate reads the preview text, the lock flag
 * and the village id from the intent extras. The lock button is disabled when the profile arrives
 * already locked. A click on the button checks the network, shows a progress dialog and posts the
 * village id, the stored user id and the device IMEI, then shows the server reply in an alert.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock;

import android.content.Context;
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

public class PreviewAndLockVillageProfileActivity extends BaseActivity implements View.OnClickListener {
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    TextView tvPreview;
    Button btnLock;
    SharedPreferences sharedpreferences;

    /**
     * Set from the VILAGE_ID extra and defaults to 0 when that extra is absent; it is sent as
     * VillageId in the lock request.
     */
    int villageId;
    boolean isLocked;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_and_lock_village_profile);

        tvPreview=(TextView)findViewById(R.id.tvPreview) ;
        btnLock=(Button)findViewById(R.id.btnLock) ;
        btnLock.setOnClickListener(this);
        setupToolBar();
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);

        String textPreview = getIntent().getStringExtra("PREVIEW");
        // These key names must match the ones the launching screen puts in the intent, including
        // the spelling VILAGE_ID, because an unmatched key silently gives the default false or 0.
        isLocked= getIntent().getBooleanExtra("IS_LOCKED",false);
        villageId= getIntent().getIntExtra("VILAGE_ID",0);

       tvPreview.setText( Html.fromHtml(textPreview));

        // An already locked profile still shows its preview but cannot be locked again here, since
        // a disabled button delivers no clicks.
        if (isLocked) {
            btnLock.setEnabled(false);
        }
    }



    @Override
    public void onClick(View v) {
        // Only btnLock registers this activity as its click listener, so this identity check is
        // the one path into the lock request.
        if(v==btnLock) {
            LockDuplication();
        }
    }
    private void LockDuplication() {
        // Without a network the method returns before the client is created, so no progress dialog
        // is left open.
        if (!isHaveNetworkConnection()) {

            showAlertSecond(PreviewAndLockVillageProfileActivity.this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);

            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is 30 * 1000 = 30000 milliseconds, and a request that times out ends in
        // onFailure.
        client.setTimeout(30 * 1000);

        // The dialog is closed in both onSuccess and onFailure, so each outcome of the post
        // dismisses it.
        showProgress(this, "डाटा अपलोड किया जा रहा है...");

        RequestParams params = getRequestParam();

        client.post(AppConstant.Lock_Village_Sanitation_Profile, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                stopProgress();
                // A reply counts as success only if its body contains "SUCCESS". The alert shows
                // the JSON value under that key. If the body does not parse, the raw reply is shown
                // instead.
                if (result != null && result.contains("SUCCESS")) {
                    try {
                        String msg = new JSONObject(result).getString("SUCCESS");
                        showAlertSecond(PreviewAndLockVillageProfileActivity.this, "सूचना", msg, 1);
                    } catch (Exception ex) {
                        showAlert(PreviewAndLockVillageProfileActivity.this, "सूचना", result);
                    }
                } else {

                    showAlert(PreviewAndLockVillageProfileActivity.this, "सूचना", result);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable e) {
                stopProgress();
                // Every failure shows the same timeout message whatever the status code or
                // exception, and the failure detail is discarded.
                showDialog(PreviewAndLockVillageProfileActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }
        });

    }
    public RequestParams getRequestParam() {

        // Falls back to an empty string when no UserId is stored, and that value is sent as CrudBy
        // unchanged.
        String personId = sharedpreferences.getString("UserId", "");
        RequestParams params = new RequestParams();
        // An exception while the parameters are being filled is printed, and the partly filled
        // params are still returned and posted.
        try {
            params.put("VillageId", villageId);
            params.put("CrudBy", personId);
            params.put("IMEI",  getIMEI(this));


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return params;

    }

}
