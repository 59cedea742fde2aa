/*
 * Lists one user's pending daily activity records from the local database, shows how many there
 * are, and on a button press posts each record to the server as its own multipart request. Each
 * request carries an XML description built by generateXML, plus the image and audio when those
 * files exist on disk. A record is marked uploaded in the DAO only after a response with a SUCCESS
 * key, so failed or rejected ones stay pending. The shared progress counter goes up on every
 * response, success or failure, and the progress dialog closes once it reaches the list size.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.upload;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.ActivityDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.model.DailyActivity;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class UploadDailyActivitiesActivity extends BaseActivity implements View.OnClickListener {
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    private static final String TAG = "UploadDailyActivitiesActivity";
    TextView tvTotalDataToUpload;
    Button btnUpload;
    SharedPreferences sharedpreferences;
    String swachhaGrihiID;

    /**
     * Loaded once in initializeViews. The upload loop and the completion check in
     * updateProgressStatus both rely on its size, so it must not change while requests are in
     * flight.
     */
    List<DailyActivity> dailyActivities;
    boolean uploadWorkDone;
    /**
     * Counts the requests that have finished in the current run, whatever their outcome. uploadAll
     * resets it to zero, and it is compared with the list size to detect the end of the batch.
     */
    int progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_daily_activities);
        setupToolBar();
        imei = getIMEI(this);
        initializeViews();
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        // The ID is kept as a string with "0" as the default, so a missing login entry queries the
        // records of ID 0. A stored value that is not a number would make Integer.parseInt on the
        // next line throw NumberFormatException.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        dailyActivities = ActivityDAO.getInstance().getUploadPendingList(this, Integer.parseInt(swachhaGrihiID));

        tvTotalDataToUpload = (TextView) findViewById(R.id.tvTotalDataToUpload);
        btnUpload = (Button) findViewById(R.id.btnUpload);
        btnUpload.setOnClickListener(this);

        if (tvTotalDataToUpload != null)
            tvTotalDataToUpload.setText(getString(R.string.label_total_activity_to_upload) + " : " + dailyActivities.size());
        else
            tvTotalDataToUpload.setText(getString(R.string.label_total_activity_to_upload) + " : " + 0);
    }

    @Override
    public void onClick(View view) {
        // Compares the view instance itself, so only the upload button reaches the upload path.
        if (view == btnUpload) {
            // A null or empty list is stopped here, before uploadAll. Otherwise the progress
            // dialog would open, no request would ever call updateProgressStatus, and the dialog
            // would never be closed.
            if (!isValidToUpload()) {
                showAlertSecond(this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नही है", 0);
                return;
            }
            uploadAll();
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

    public void showBackDialog(Context mContext, String title, String msg) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so neither the back key nor a touch outside closes it;
        // only the two buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);

        TextView tvAlertMsg = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvAlertMsg.setText(msg);
        tvTitle.setText(title);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok_back);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel_back);

        // if button is clicked, close the custom dialog and leave the screen
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        // if button is clicked, close the custom dialog
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    void uploadAll() {
        // Connectivity is checked before the progress dialog opens, so an offline device gets an
        // alert and no dialog is left on screen.
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        progress = 0;
        // All requests start at once rather than one after another. Responses can arrive in any
        // order, which is why completion is tracked by counting rather than by position.
        for (int i = 0; i < dailyActivities.size(); i++) {
            uploadDetails(dailyActivities.get(i));
        }
    }

    public void uploadDetails(final DailyActivity dailyActivity) {
        // Each record gets its own client with a 30000 ms timeout, and a timeout ends in onFailure
        // like any other failed request.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        RequestParams params = getRequestParam(dailyActivity);

        client.post(AppConstant.Insert_Activity_Details, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // called when the request fails or the server returns an error status
                updateProgressStatus();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A plain substring test comes first; then the body must parse as a JSON object
                // with a SUCCESS key. If parsing or getString throws, the catch skips the DAO
                // update and the record stays pending.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(responseString);
                        String IMEI = jsonObject.getString("SUCCESS");

                        // This is the only place that flags the record as uploaded by its ID, and
                        // it runs only after the JSON checks above succeed.
                        ActivityDAO.getInstance().update(UploadDailyActivitiesActivity.this, dailyActivity.getId(), true);
                    } catch (Exception e) {
                    }
                }
                // Runs for every successful HTTP response, including ones without SUCCESS, so each
                // finished request is counted toward progress.
                updateProgressStatus();
            }
        });
    }

    void updateProgressStatus() {
        progress++;
        // The batch ends by count, not by outcome. With three pending records and one failing, the
        // counter still reaches 3 and the alert appears, even though only two records were marked
        // uploaded.
        if (progress == dailyActivities.size()) {
            stopProgress();
            showAlertSecond(this, "Alert", "लंबित जानकारी अपलोड कर दी गई है", 1);
        }
    }

    private boolean isValidToUpload() {
        if (dailyActivities != null && dailyActivities.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * Builds the multipart body. XMLString is always added; Image and Audio are added only when
     * their path is set and a file exists there, so a record without media is sent with the XML
     * alone. If put throws, the exception is printed and whatever was added so far is still
     * returned.
     */
    public RequestParams getRequestParam(DailyActivity dailyActivity) {
        RequestParams params = new RequestParams();
        try {
            params.put("XMLString", generateXML(dailyActivity));

            if(dailyActivity.getImagePath() != null) {
                if (new File(dailyActivity.getImagePath()).exists())
                    params.put("Image", new File(dailyActivity.getImagePath()));
            }

            if(dailyActivity.getAudioPath() != null) {
                if (new File(dailyActivity.getAudioPath()).exists())
                    params.put("Audio", new File(dailyActivity.getAudioPath()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public String generateXML(DailyActivity dailyActivity) {
        String xmlString = "";
        sharedpreferences.getString("UserId", "");

        // Builds one ROWS element whose attributes carry the record's fields, separated by a
        // newline and a space, which XML accepts as attribute whitespace. Only venue and family
        // head name pass through escapeXml; the other values are inserted as their string form.
        // For example, a venue of Hall "A" & B becomes Hall &quot;A&quot; &amp; B.
        xmlString += "<ROOT>" +
                "<ROWS Village_Id=" + "\"" + dailyActivity.getVillageId() + "\"" + "\n " +
                "ward_id=" + "\"" + dailyActivity.getWardId() + "\"" + "\n " +
                "Activity_type_id=" + "\"" + dailyActivity.getActivityTypeId() + "\"" + "\n " +
                "Activity_sub_type_id=" + "\"" + dailyActivity.getActivitySubTypeId() + "\"" + "\n " +
                "venue_type_id=" + "\"" + dailyActivity.getVenueTypeId() + "\"" + "\n " +
                "venue=" + "\"" + escapeXml(dailyActivity.getVenue()) + "\"" + "\n " +
                "participants=" + "\"" + dailyActivity.getParticipants() + "\"" + "\n " +
                "Activity_Date=" + "\"" + dailyActivity.getActivityDate() + "\"" + "\n " +
                "Samagra_id=" + "\"" + dailyActivity.getSamagraId() + "\"" + "\n " +
                "Family_Head_Name=" + "\"" + escapeXml(dailyActivity.getFamilyHeadName()) + "\"" + "\n " +
                "lat=" + "\"" + dailyActivity.getLat() + "\"" + "\n " +
                "long=" + "\"" + dailyActivity.getLon() + "\"" + "\n " +
                "IMEI=" + "\"" + dailyActivity.getImei() + "\"" + "\n " +
                "crud_by=" + "\"" + dailyActivity.getCrudBy() + "\"" + "\n />" +
                "</ROOT>";
        return xmlString;
    }

    // Escapes free text so it cannot break out of an XML attribute value
    private static String escapeXml(Object value) {
        // Ampersand must be replaced first, or the & of entities added by later replacements would
        // be escaped again, e.g. a quote would become &amp;quot;. A null value becomes the text
        // "null".
        return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }
}
