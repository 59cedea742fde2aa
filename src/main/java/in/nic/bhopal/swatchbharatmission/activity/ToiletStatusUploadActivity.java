/*
 * Lists the toilet-status records stored in the local database, using ToiletStatusAdapter, and
 * uploads one record at a time. uploadToiletDetails takes a record's JSON body and its local id,
 * and turns the body into form fields with getRequestParam. It then posts them to
 * AppConstant.UPLOAD_FAMILY_GOI_URL. When the response contains SUCCESS, it updates the inspection
 * flags for that GOIID, deletes the local record and rebuilds the list from the database.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.adapters.ToiletStatusAdapter;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.model.ToiletStatusModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ToiletStatusUploadActivity extends BaseActivity {
    RecyclerView rvToiletStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toilet_status_upload);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initializeView();
        // The database is read once and closed after the adapter is set. The adapter holds the
        // loaded list, not a live query.
        DatabaseHandler db = DatabaseHandler.getInstance(ToiletStatusUploadActivity.this);
        List<ToiletStatusModel> toiletStatusModelArrayList = db.getToiletStatus();
        LinearLayoutManager layoutManager = new LinearLayoutManager(ToiletStatusUploadActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvToiletStatus.setLayoutManager(layoutManager);
        ToiletStatusAdapter toiletStatusAdapter = new ToiletStatusAdapter(ToiletStatusUploadActivity.this, toiletStatusModelArrayList);
        rvToiletStatus.setAdapter(toiletStatusAdapter);
        db.close();
    }

    public void initializeView() {
        rvToiletStatus = findViewById(R.id.rvToiletStatus);
    }

    /**
     * postBody must be a JSON string with the keys getRequestParam reads, including GOIID. id is
     * the local row that is deleted after a successful upload.
     */
    public void uploadToiletDetails(final String postBody, final int id) {
        if (!isHaveNetworkConnection()) {
            showAlertSecond(ToiletStatusUploadActivity.this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            // 30000 ms timeout. Any failure, including an HTTP error status, reaches onFailure,
            // which shows the same timeout message.
            client.setTimeout(30000);
            showProgress(ToiletStatusUploadActivity.this, "डाटा अपलोड किया जा रहा है...");
            client.post(AppConstant.UPLOAD_FAMILY_GOI_URL, getRequestParam(postBody), new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    stopProgress();
                    showDialog(ToiletStatusUploadActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String responseString) {
                    stopProgress();
                    // Success is decided by the substring "SUCCESS" anywhere in the body, not by
                    // the HTTP status. Any other body, or a null one, is shown to the user as an
                    // alert.
                    if (responseString != null && responseString.contains("SUCCESS")) {
                        showAlertSecond(ToiletStatusUploadActivity.this, "सूचना", responseString, 0);
                        DatabaseHandler dbHandler = DatabaseHandler.getInstance(ToiletStatusUploadActivity.this);
                        try {
                            // GOIID is parsed again from postBody. If parsing fails, the status
                            // updates and the deletion are skipped, so the record stays in the
                            // list.
                            JSONObject jsonObject = new JSONObject(postBody);
                            String goiid = jsonObject.getString("GOIID");
                            dbHandler.changeInspectionStatus(goiid);
                            dbHandler.changeInspectionUploadStatus(goiid);
                            // Both inspection flags are changed before the local row is deleted.
                            // The list is then reloaded and a new adapter is set, so the uploaded
                            // row disappears from the screen.
                            dbHandler.deleteToiletStatusDetails(id);
                            List<ToiletStatusModel> toiletStatusModelArrayList = dbHandler.getToiletStatus();
                            ToiletStatusAdapter toiletStatusAdapter = new ToiletStatusAdapter(ToiletStatusUploadActivity.this, toiletStatusModelArrayList);
                            rvToiletStatus.setAdapter(toiletStatusAdapter);
                            dbHandler.close();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dbHandler.close();
                        }
                    } else {
                        showAlert(ToiletStatusUploadActivity.this, "सूचना", responseString);

                    }
                }
            });
        }
    }

    /**
     * Builds the form fields from the JSON body. Each getString throws when its key is missing,
     * and the outer catch then returns the fields added so far. Example: if "Toilet_Type" is
     * absent, only GOIID, F_ID and ToiletStatus are sent. ToiletStatus is always 1, and Ip_Address
     * is a fixed value; neither comes from the body.
     */
    public RequestParams getRequestParam(String postBody){

        RequestParams params = new RequestParams();
        try {
            JSONObject jsonObject = new JSONObject(postBody);
            params.put("GOIID", jsonObject.getString("GOIID"));
            params.put("F_ID", jsonObject.getString("F_ID"));
            params.put("ToiletStatus", 1);
            params.put("Toilet_Type", jsonObject.getString("Toilet_Type"));
            params.put("ToiletContructedFrom", jsonObject.getString("ToiletContructedFrom"));
            params.put("IsHavingToilet_functional", jsonObject.getString("IsHavingToilet_functional"));
            params.put("IsHavingToilet_functional_used", jsonObject.getString("IsHavingToilet_functional_used"));
            params.put("IsWaterFacilityAvailable",jsonObject.getString("IsWaterFacilityAvailable"));
            params.put("Is_Roof_Window_Available",jsonObject.getString("Is_Roof_Window_Available"));
            params.put("Crud_By", jsonObject.getString("Crud_By"));
            params.put("Ip_Address", "123456789789");
            params.put("Txt_C_Y", jsonObject.getString("Txt_C_Y"));
            params.put("Txt_C_M", jsonObject.getString("Txt_C_M"));
            params.put("Lat", jsonObject.getString("Lat"));
            params.put("Long", jsonObject.getString("Long"));
            params.put("IMEI", jsonObject.getString("IMEI"));
            params.put("EMPID", jsonObject.getString("EMPID"));
            try {
                // "Image" holds a file path, and adding a File makes the request multipart. If the
                // file is absent, FileNotFoundException is logged and only Image is left out; all
                // the other fields are still sent.
                File myFile = new File(jsonObject.getString("Image"));
                params.put("Image", myFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
         return params;
    }
}
