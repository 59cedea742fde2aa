/*
 * Lets the user give a reason for removing one member from a samiti and sends that removal to the
 * server. The member and samiti ids come from intent extras, and the acting user id comes from the
 * LoginPreference store. A click on the delete button checks the reason field, then the network,
 * and then posts the request asynchronously while a progress dialog is shown. The text of the
 * response decides between a success alert and an error message taken from a nested JSON payload.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnregisterConfirmationActivity extends BaseActivity implements View.OnClickListener {
    Button btnDelete;
    EditText etReason;
    /**
     * Filled from intent extras in onCreate; each is 0 when the extra is absent, and both are sent
     * unchanged as Member_Id and Samiti_Id.
     */
    int memberId;
    int samitiId;
    String reason;

    /**
     * The preference file name has to match the one the login flow writes "UserId" into, or
     * Crud_By is sent empty.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unregister_confirmation);
        setupToolBar();

        // Read before initializeViews, so the ids are set before any click can trigger
        // deleteMember.
        memberId = getIntent().getIntExtra("MEMBER_ID", 0);
        samitiId = getIntent().getIntExtra("SAMITI_ID", 0);

        initializeViews();
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);

        etReason = (EditText) findViewById(R.id.etReason);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnDelete) {
            // deleteMember runs only when checkETValidation returns true for the reason field;
            // otherwise nothing is sent.
            if (checkETValidation(etReason)) {
                deleteMember();
            }
        }
    }

    private void deleteMember() {
        // Falls back to an empty string when no user id is stored; the value is posted as Crud_By.
        String userId = sharedpreferences.getString("UserId", "");

        // The network check comes before showProgress, so no progress dialog is left open when the
        // method returns early.
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }

        final AsyncHttpClient client = new AsyncHttpClient();
        // 30000 ms; a request that runs past this ends in onFailure.
        client.setTimeout(30000);
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        RequestParams params = new RequestParams();
        params.put("Member_Id", memberId);
        params.put("Samiti_Id", samitiId);
        // The reason is read from the field's current text at send time.
        params.put("Reason", etReason.getText().toString());
        params.put("Crud_By", userId);
        client.post(AppConstant.REMOVE_SAMITI_MEMBER, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Both callbacks call stopProgress first, so the dialog closes whichever branch
                // follows.
                stopProgress();
                try {
                    // A plain substring test on "SUCCESS" picks the branch before any parsing. The
                    // parsed object must then carry a SUCCESS key, or the JSONException is
                    // caught and a generic alert is shown.
                    if (response != null && response.contains("SUCCESS")) {
                        JSONObject objLIQ = new JSONObject(response);
                        String success = objLIQ.getString("SUCCESS");
                        showAlertSecond(UnregisterConfirmationActivity.this, "सूचना", success, 1);
                    } else {
                        // Show the message carried in the error payload
                        JSONArray jsonArray = new JSONArray(response);
                        // The error payload is expected as an array whose first object holds a
                        // Rows object with a columns array; for [{"Rows":{"columns":["msg"]}}] the
                        // alert shows "msg".
                        JSONObject json1 = jsonArray.getJSONObject(0);
                        JSONObject json2 = json1.getJSONObject("Rows");
                        JSONArray jsonArray1 = json2.getJSONArray("columns");
                        showAlert(UnregisterConfirmationActivity.this, "सूचना", jsonArray1.getString(0));
                    }
                } catch (JSONException e) {
                    showAlert(UnregisterConfirmationActivity.this, "सूचना", "सर्वर से अमान्य उत्तर प्राप्त हुआ, कृपया दुबारा प्रयास करें");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                // Every failure, whether a timeout or an error status, shows this same message.
                showDialog(UnregisterConfirmationActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }
        });
    }
}
