/*
 * Lists the records still waiting for upload for the Swachhagrahi ID saved in the login
 * preferences, shows their counts, and posts them to server endpoints through AsyncHttpClient.
 * There are four groups: village map entries, household records, household photos, and locally
 * captured household photos. Each button starts a batch that sends one request per record at once.
 * Every callback, whether success or failure, bumps a counter for its batch. When the counter
 * reaches the list size, the progress dialog closes, an alert reports the outcome, the count is
 * reloaded, and the next batch in the chain (households, then photos, then local photos) may
 * start. The flag uploadWorkDone is shared by all batches and records whether any request in the
 * current run was accepted.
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
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.database.dao.LocalNewHouseholdPhotoDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.model.LocalNewHouseHoldPhoto;
import in.nic.bhopal.swatchbharatmission.model.NewHouseHold;
import in.nic.bhopal.swatchbharatmission.model.NewHouseHoldPhoto;
import in.nic.bhopal.swatchbharatmission.model.VillageMap;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * Extends BaseActivity and relies on it for the imei field, the toolbar, the network check, the
 * progress dialog and the two-button-free alert helper showAlertSecond.
 */
public class UploadLOBDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The four labels show the pending counts of the four groups: village map entries, household
     * records, household photos and local household photos.
     */
    TextView tvTotalDataToUpload, tvTotalLOBDataToUpload, tvTotalLOBPhotoToUpload, tvTotalUnregisterLOBPhotoToUpload;
    Button btnUpload, btnUploadLOB, btnUploadPhoto, btnUploadPhoto2;
    /**
     * Each list is loaded from the local database and also defines the batch size that its
     * progress counter is compared with, so a list must not be reloaded while its batch is still
     * running.
     */
    List<NewHouseHold> newHouseHoldList;
    List<VillageMap> villageMapList;
    List<NewHouseHoldPhoto> newHouseHoldPhotos;
    List<LocalNewHouseHoldPhoto> localNewHouseHoldPhotos;
    /**
     * progress is used by two batches, the village map batch and the household batch, so those two
     * must not run at the same time; progressPhoto and progressPhoto2 each count callbacks for one
     * photo batch.
     */
    int progress, progressPhoto, progressPhoto2;
    private static final String TAG = "UploadLOBDetailsActivity";

    public static final String LOGIN_PREFERENCE = "LoginPreference";
    SharedPreferences sharedpreferences;
    /**
     * Read once in initializeViews and parsed with Integer.parseInt for every database query; a
     * missing preference falls back to "0".
     */
    String swachhaGrihiID;
    /**
     * Set to true by any accepted response and cleared only after a household or photo batch
     * finishes, so it can carry a success from one batch into the next one's result message.
     */
    boolean uploadWorkDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_lob_details);
        setupToolBar();
        // Stores the device identifier in the inherited imei field before the views and lists are
        // set up.
        imei = getIMEI(this);
        initializeViews();
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        // Unlike the other three lists, the village map list is loaded only here and is not
        // reloaded after its batch finishes. A non-numeric preference value would make parseInt
        // throw.
        villageMapList = DatabaseHandler.getInstance(UploadLOBDetailsActivity.this).getVillageMap(Integer.parseInt(swachhaGrihiID));
        tvTotalDataToUpload = (TextView) findViewById(R.id.tvTotalDataToUpload);

        tvTotalLOBDataToUpload = (TextView) findViewById(R.id.tvTotalLOBDataToUpload);
        tvTotalLOBPhotoToUpload = (TextView) findViewById(R.id.tvTotalLOBPhotoToUpload);
        tvTotalUnregisterLOBPhotoToUpload = (TextView) findViewById(R.id.tvTotalUnregisterLOBPhotoToUpload);

        btnUpload = (Button) findViewById(R.id.btnUpload);
        btnUpload.setOnClickListener(this);

        btnUploadLOB = (Button) findViewById(R.id.btnUploadLOB);
        btnUploadLOB.setOnClickListener(this);
        btnUploadPhoto = (Button) findViewById(R.id.btnUploadPhoto);
        btnUploadPhoto.setOnClickListener(this);

        btnUploadPhoto2 = (Button) findViewById(R.id.btnUploadPhoto2);
        btnUploadPhoto2.setOnClickListener(this);

        // These calls come after the findViewById lines because each one writes into a label as
        // well as loading its list.
        updateNewHouseHoldCount();
        updateNewHouseHoldPhotoCount();
        updateLocalNewHouseHoldPhotoCount();

        // A null list is shown as a count of 0, the same as an empty list.
        if (villageMapList != null) {
            tvTotalDataToUpload.setText(getString(R.string.label_total_sight_map_data_to_upload) + " : " + villageMapList.size());
        } else {
            tvTotalDataToUpload.setText(getString(R.string.label_total_sight_map_data_to_upload) + " : " + 0);
        }
    }

    private void updateLocalNewHouseHoldPhotoCount() {
        localNewHouseHoldPhotos = LocalNewHouseholdPhotoDAO.getInstance().getUploadPendingList(UploadLOBDetailsActivity.this, Integer.parseInt(swachhaGrihiID));
        if (localNewHouseHoldPhotos != null) {
            tvTotalUnregisterLOBPhotoToUpload.setText(getString(R.string.label_total_unregister_lob_photo_to_upload) + " : " + localNewHouseHoldPhotos.size());
        } else {
            tvTotalUnregisterLOBPhotoToUpload.setText(getString(R.string.label_total_unregister_lob_photo_to_upload) + " : " + 0);
        }
    }

    private void updateNewHouseHoldPhotoCount() {
        newHouseHoldPhotos = DatabaseHandler.getInstance(UploadLOBDetailsActivity.this).getNewHouseHoldPhoto(Integer.parseInt(swachhaGrihiID));
        if (newHouseHoldPhotos != null) {
            tvTotalLOBPhotoToUpload.setText(getString(R.string.label_total_lob_photo_to_upload) + " : " + newHouseHoldPhotos.size());
        } else {
            tvTotalLOBPhotoToUpload.setText(getString(R.string.label_total_lob_photo_to_upload) + " : " + 0);
        }
    }

    private void updateNewHouseHoldCount() {
        newHouseHoldList = DatabaseHandler.getInstance(UploadLOBDetailsActivity.this).getNewHouseHold(Integer.parseInt(swachhaGrihiID));
        if (newHouseHoldList != null) {
            tvTotalLOBDataToUpload.setText(getString(R.string.label_total_lob_data_to_upload) + " : " + newHouseHoldList.size());
        } else {
            tvTotalLOBDataToUpload.setText(getString(R.string.label_total_lob_data_to_upload) + " : " + 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Each button first checks that its own list has entries and shows an alert if there is
        // nothing to send; an empty batch would never produce a callback, so the progress dialog
        // would never close.
        if (view == btnUpload) {
            if (!isValidToUpload()) {
                showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नहीं है", 0);
                return;
            }
            uploadAllNazriNaksha();
        } else if (view == btnUploadLOB) {
            if (!isValidToUploadLOB()) {
                showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नहीं है", 0);
                return;
            }
            uploadAll();
        } else if (view == btnUploadPhoto) {
            if (!isValidToUploadPhotos()) {
                showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नहीं है", 0);
                return;
            }
            // Household records take priority. If any are pending, their batch runs first, and
            // updateProgressStatus then starts the photo batch itself, so the photo batch still
            // runs afterwards.
            if (isValidToUploadLOB()) {
                uploadAll();
            } else {
                uploadAllPhotos();
            }
        } else if (view == btnUploadPhoto2) {
            if (!isValidToUploadPhotos2()) {
                showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नहीं है", 0);
                return;
            }
            // The same priority order is used here: households, then household photos, then local
            // photos. Each finished batch starts the next group that still has entries.
            if (isValidToUploadLOB()) {
                uploadAll();
            } else if (isValidToUploadPhotos()) {
                uploadAllPhotos();
            } else {
                uploadAllPhotos2();
            }
        }
    }

    void uploadAllNazriNaksha() {
        if (!isHaveNetworkConnection()) {
            showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }
        // The counter must be reset before the loop, because the first callback can arrive while
        // later requests are still being queued.
        progress = 0;
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        // Every entry is posted at once with no limit on parallel requests; the batch ends only
        // when all of them have answered.
        for (int i = 0; i < villageMapList.size(); i++) {
            uploadDetails(villageMapList.get(i));
        }
    }

    public void uploadDetails(final VillageMap villageMap) {
        AsyncHttpClient client = new AsyncHttpClient();
        // 30 * 1000 milliseconds gives a 30-second timeout for each request.
        client.setTimeout(30 * 1000);
        RequestParams params = getRequestParam(villageMap);
        client.post(AppConstant.INSERT_VILLAGE_MAP, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // A response counts as accepted when its text contains "SUCCESS". The flag is set
                // before parsing, so it becomes true even if the JSON then fails to parse or has
                // no SUCCESS key. In that case getString throws and the row is not marked as
                // uploaded.
                if (response != null && response.contains("SUCCESS")) {
                    try {
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("SUCCESS");
                        DatabaseHandler.getInstance(UploadLOBDetailsActivity.this).updateVillageMap(villageMap.getId(), true);
                    } catch (Exception e) {

                    }
                }
                // The counter advances on both success and failure, so the batch always ends after
                // exactly size callbacks. For example, with 3 entries where one request times out,
                // the third callback brings progress to 3.
                updateProgressStatusNN();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                updateProgressStatusNN();
            }
        });
    }

    void updateProgressStatusNN() {
        progress++;
        // The village map list is not reloaded here, so its count label keeps its old value after
        // the upload.
        if (progress == (villageMapList.size())) {
            stopProgress();
            showAlertSecond(this, "Alert", "लंबित जानकारी अपलोड कर दी गई है", 1);
        }
    }

    public RequestParams getRequestParam(VillageMap villageMap) {
        RequestParams jsonParams = new RequestParams();
        try {
            // The upload is sent only when the image file exists. If it does not, a toast appears
            // and the returned params are empty, but the request is still posted.
            File file = new File(villageMap.getImagePath());
            if (file.exists()) {
                jsonParams.put("XMLString", villageMap.getXmlString());
                // With loopj's RequestParams, putting a File sends the request as a multipart form
                // with the image as a file part.
                jsonParams.put("Image", new File(villageMap.getImagePath()));
            } else {
                Toast.makeText(this, "File not exist", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    private boolean isValidToUpload() {
        if (villageMapList != null && villageMapList.size() > 0) {
            return true;
        } else {
            return false;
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

    /**
     * A dialog that cannot be dismissed by touching outside it: OK closes it and finishes the
     * activity, and Cancel only closes it.
     */
    public void showBackDialog(Context context, String text_head, String body_text) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        TextView text_dialog = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        text_dialog.setText(body_text);
        tvTitle.setText(text_head);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok_back);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel_back);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    void uploadAll() {
        if (!isHaveNetworkConnection()) {
            showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }
        // This batch reuses the progress counter from the village map batch, and its end is
        // detected against newHouseHoldList.size().
        progress = 0;
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        for (int i = 0; i < newHouseHoldList.size(); i++) {
            uploadDetails(newHouseHoldList.get(i));
        }
    }

    void uploadAllPhotos() {
        if (!isHaveNetworkConnection()) {
            showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }
        // progressPhoto is reset here and is compared with newHouseHoldPhotos.size() in
        // updatePhotoProgressStatus.
        progressPhoto = 0;
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        for (int i = 0; i < newHouseHoldPhotos.size(); i++) {
            uploadPhotos(newHouseHoldPhotos.get(i));
        }
    }

    /*call where pending photo want to upload*/
    void uploadAllPhotos2() {
        if (!isHaveNetworkConnection()) {
            showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }
        // This is the last group in the chain; when it finishes, no further batch is started.
        progressPhoto2 = 0;
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        for (int i = 0; i < localNewHouseHoldPhotos.size(); i++) {
            uploadPhotos2(localNewHouseHoldPhotos.get(i));
        }
    }

    /*upload new house-hold photo*/
    public void uploadPhotos2(final LocalNewHouseHoldPhoto localNewHouseHoldPhoto) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30 * 1000);
        // The local photo params carry their own identifying fields instead of an XML string (see
        // the LocalNewHouseHoldPhoto overload).
        RequestParams params = getRequestParamPhoto(localNewHouseHoldPhoto);
        client.post(AppConstant.Upload_New_House_Hold_Photo, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null && response.contains("SUCCESS")) {
                    try {
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("SUCCESS");
                        // The row is marked as uploaded by its Samagra family ID rather than by a
                        // row ID, so every local photo row sharing that family ID is affected in
                        // the same way the DAO's update handles it.
                        LocalNewHouseholdPhotoDAO.getInstance().update(UploadLOBDetailsActivity.this, localNewHouseHoldPhoto.getSamagraId(), true);
                    } catch (Exception e) {

                    }
                }
                updatePhotoProgressStatus2();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                updatePhotoProgressStatus2();
            }
        });
    }


    /*upload new house-hold photo*/
    public void uploadPhotos(final NewHouseHoldPhoto newHouseHoldPhoto) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30 * 1000);
        // Resolved to the NewHouseHoldPhoto overload, which sends the XML string plus the image
        // file when it exists.
        RequestParams params = getRequestParamPhoto(newHouseHoldPhoto);
        client.post(AppConstant.Insert_New_House_Hold_Photo, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null && response.contains("SUCCESS")) {
                    try {
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("SUCCESS");
                        // Marking the row as uploaded removes it from the next
                        // getNewHouseHoldPhoto load, which is what lowers the count shown after
                        // the batch.
                        DatabaseHandler.getInstance(UploadLOBDetailsActivity.this).updateNewHouseHoldPhoto(newHouseHoldPhoto.getId(), true);
                    } catch (Exception e) {

                    }
                }
                updatePhotoProgressStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                updatePhotoProgressStatus();
            }
        });
    }

    public void uploadDetails(final NewHouseHold newHouseHold) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30 * 1000);
        // Household records are sent as an XML string only, with no file part.
        RequestParams params = getRequestParam(newHouseHold);
        client.post(AppConstant.INSERT_LOB_FAMILY, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null && response.contains("SUCCESS")) {
                    try {
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("SUCCESS");
                        // Marking the record as uploaded means it is no longer returned by
                        // getNewHouseHold, so the reload in updateProgressStatus shows only what
                        // is left.
                        DatabaseHandler.getInstance(UploadLOBDetailsActivity.this).updateNewHouseHold(newHouseHold.getId(), true);
                    } catch (Exception e) {

                    }
                }
                updateProgressStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                updateProgressStatus();
            }
        });
    }

    void updateProgressStatus() {
        progress++;
        // The check compares against the list that was sent. The list is reloaded only after this
        // point, so the size cannot change while callbacks are still arriving.
        if (progress == (newHouseHoldList.size())) {
            stopProgress();
            // One accepted request is enough for the success message. The failure message is shown
            // only when every request in the batch, and any earlier run that left the flag set,
            // was rejected or failed.
            if (uploadWorkDone)
                showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "लंबित जानकारी सर्वर पर अपलोड कर दी गई है", 0);
            else
                showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
            // Clearing the flag before the next batch starts lets that batch report its own
            // result.
            uploadWorkDone = false;
            updateNewHouseHoldCount();
            // Chains straight into the photo batch once all household records have answered, using
            // the photo list loaded earlier.
            if (isValidToUploadPhotos())
                uploadAllPhotos();
        }
    }

    void updatePhotoProgressStatus() {
        progressPhoto++;
        if (progressPhoto == (newHouseHoldPhotos.size())) {
            stopProgress();
            if (uploadWorkDone)
                showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "लंबित जानकारी सर्वर पर अपलोड कर दी गई है", 0);
            else
                showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
            uploadWorkDone = false;
            // Reloading the list also changes newHouseHoldPhotos.size(), which is safe only
            // because every callback of this batch has already arrived.
            updateNewHouseHoldPhotoCount();
            // Continues the chain into the local photo batch if it has pending entries.
            if (isValidToUploadPhotos2())
                uploadAllPhotos2();
        }
    }

    /*update status when pending photo want to upload*/
    void updatePhotoProgressStatus2() {
        progressPhoto2++;
        if (progressPhoto2 == (localNewHouseHoldPhotos.size())) {
            stopProgress();
            if (uploadWorkDone)
                showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "लंबित जानकारी सर्वर पर अपलोड कर दी गई है", 0);
            else
                showAlertSecond(UploadLOBDetailsActivity.this, "सूचना", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
            uploadWorkDone = false;
            // The local photo count is reloaded so the label shows only the rows that still have
            // not been uploaded.
            updateLocalNewHouseHoldPhotoCount();
        }
    }

    /**
     * These three checks treat a null list the same as an empty one.
     */
    private boolean isValidToUploadLOB() {
        if (newHouseHoldList != null && newHouseHoldList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isValidToUploadPhotos() {
        if (newHouseHoldPhotos != null && newHouseHoldPhotos.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /*check for those photos which not uploaded on Server*/
    private boolean isValidToUploadPhotos2() {
        if (localNewHouseHoldPhotos != null && localNewHouseHoldPhotos.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public RequestParams getRequestParam(NewHouseHold newHouseHold) {
        RequestParams jsonParams = new RequestParams();
        try {
            // Any exception from put is only printed, so the caller may receive empty params and
            // still post them.
            jsonParams.put("XMLString", newHouseHold.getXmlString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    public RequestParams getRequestParamPhoto(NewHouseHoldPhoto newHouseHoldPhoto) {
        RequestParams jsonParams = new RequestParams();
        try {
            // The XML string is added before the file check, so a photo record whose file is
            // missing is still posted with the XML and no image.
            jsonParams.put("XMLString", newHouseHoldPhoto.getXmlString());
            File file = new File(newHouseHoldPhoto.getImagePath());
            if (file.exists()) {
                // The file is opened again from the same path rather than reusing the File object
                // that was just checked.
                jsonParams.put("Image", new File(newHouseHoldPhoto.getImagePath()));
            } else {
                Toast.makeText(this, "File not exist", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    public RequestParams getRequestParamPhoto(LocalNewHouseHoldPhoto newHouseHoldPhoto) {
        RequestParams jsonParams = new RequestParams();
        try {
            // The fields are added in order, and Photo is added without checking that the file
            // exists. If loopj's put(String, File) throws FileNotFoundException, the catch skips
            // Lat, Long, IMEI, Crud_By and Capture_Date, and the request is sent with only the
            // first four fields.
            jsonParams.put("SwachhaGrihi_Id", newHouseHoldPhoto.getSwachhagrahiId());
            jsonParams.put("Village_Id", newHouseHoldPhoto.getVillageId());
            jsonParams.put("Samagra_Family_Id", newHouseHoldPhoto.getSamagraId());
            jsonParams.put("Photo_Type", newHouseHoldPhoto.getPhotoTypeId());
            jsonParams.put("Photo",  new File(newHouseHoldPhoto.getImagePath()));
            jsonParams.put("Lat", newHouseHoldPhoto.getLat());
            jsonParams.put("Long", newHouseHoldPhoto.getLon());
            jsonParams.put("IMEI", newHouseHoldPhoto.getImei());
            jsonParams.put("Crud_By", newHouseHoldPhoto.getCrudBy());
            jsonParams.put("Capture_Date", newHouseHoldPhoto.getCaptureDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParams;
    }
}
