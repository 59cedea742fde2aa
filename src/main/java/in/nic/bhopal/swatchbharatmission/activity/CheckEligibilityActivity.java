/*
 * Takes a Samagra family id from one field, requires it to be non-empty and exactly eight
 * characters, checks connectivity, and then posts it to the eligibility endpoint. The server's
 * reply text is shown unchanged in an alert. BaseActivity's progress dialog covers the request and
 * is closed in both callbacks.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;

/**
 * Sends a Samagra family id to the eligibility service and shows its answer as given.
 */
public class CheckEligibilityActivity extends BaseActivity implements View.OnClickListener {
    EditText etSamagraId;
    Button btnCheckEligibility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_eligibility);
        setupToolBar();

        etSamagraId = (EditText) findViewById(R.id.etSamagraId);
        btnCheckEligibility = (Button) findViewById(R.id.btnCheckEligibility);
        btnCheckEligibility.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Short-circuits, so an empty field gets its error mark from checkETValidation first. The
        // length is counted without trimming, so "1234567" (7 characters) or an id with padding
        // spaces fails.
        if (!checkETValidation(etSamagraId) || etSamagraId.getText().length() != 8) {
            showAlert(this, "सूचना", "परिवार समग्र आई.डी. गलत है");
        } else if (!isHaveNetworkConnection()) {
            showAlert(this, "सूचना", "इन्टरनेट कनेक्शन चेक करें");
        } else {
            checkEligibility();
        }
    }

    public void checkEligibility() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The id goes as a single form field named Family_ID.
        params.put("Family_ID", etSamagraId.getText().toString());
        // The timeout is 60000 ms, that is 60 seconds.
        client.setTimeout(60000);
        showProgress(this, "Please wait...");
        client.post(AppConstant.CHECK_ELIGIBILITY_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Needed in both callbacks because the progress dialog can't be cancelled and
                // would otherwise cover the screen.
                stopProgress();
                // Any 2xx reply counts as success, and its body is shown exactly as received.
                showAlert(CheckEligibilityActivity.this, "सूचना", responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                // Every failure, whether a timeout, no connection or an error status, shows the
                // same fixed message.
                showAlert(CheckEligibilityActivity.this, "सूचना", "रिक्वेस्ट टाइम आउट हो गई है, पुनः कोशिश करें");
            }
        });
    }
}
