/*
 * Lets a user pick a GP, village and ward from lists held in local storage, capture a geotagged
 * photo, enter a count and submit it all as one record. A fused location client is built in
 * onCreate, connected in onStart and disconnected in onDestroy, and onConnected and
 * onLocationChanged keep lat and lon current for both the photo geotag and the payload. Save runs
 * isValidToUpload, then uploadDetails, which either posts generateXML output plus a resized image
 * to the server or, without a network, writes the same data to the local database through
 * saveToLocally. The spinner listeners store chosen IDs in fields that generateXML reads at save
 * time, and the DataDownloadStatus callbacks refill the spinners after a download task finishes.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.CameraUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.helper.Ward;
import in.nic.bhopal.swatchbharatmission.model.VillageMap;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.WardService;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class RegisterWardSightMapActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus, AdapterView.OnItemSelectedListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    private static final String TAG = RegisterWardSightMapActivity.class.getSimpleName();
    /**
     * Same value as the location permission code, but the two never collide because camera results
     * arrive in onActivityResult and permission results in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;
    /**
     * Both stay 0.0 until the first fix arrives, and that value is then written into the photo
     * geotag and the XML.
     */
    public double lat;
    public double lon;
    SharedPreferences sharedpreferences;
    View imageLayout;
    View bplLayout;
    View divyangLayout;
    View labelCaptureImage;
    Button btnCapturePhoto;
    Button btnCancel;
    Button btnSave;
    EditText etTotalToiletlessHouse;
    String swachhaGrihiID;
    List<SwachhagrahiGP> gpList;
    Spinner spinGP;
    List<SwachhagrahiVillage> villages;
    Spinner spinVillage;
    List<Ward> wards;
    Spinner spinWardNumber;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    Location mLastLocation;
    CameraUtil cameraUtil;
    ImageView ivCapturedPhoto;
    /**
     * Set by onActivityResult and used only to toggle the preview layout; validation checks the
     * photo path instead.
     */
    boolean isImageCaptured;
    /**
     * These hold item IDs from the loaded lists, not spinner positions, and stay 0 until the user
     * picks an entry past the first.
     */
    private int selectedVWid;
    private int selectedGP;
    private int selectedWard;
    /**
     * Set only when the server reply contains SUCCESS, and read by onBackPressed.
     */
    boolean uploadWorkDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client has to exist before onStart calls connect on it; building it also starts the
        // location settings check.
        buildGoogleApiClient();
        setContentView(R.layout.activity_register_ward_sight_map);
        setupToolBar();
        // The imei field comes from BaseActivity and is sent in generateXML.
        imei = getIMEI(this);
        // Has to run before the populate calls, because it assigns sharedpreferences and the
        // spinners that those methods read.
        initializeViews();
        populateSwachhagrahiGP();
        populateWards();
    }

    private void populateSwachhagrahiGP() {
        // An empty string is passed to the service as is when no ID is stored.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
        gpList = new SwachhagrahiGPService(RegisterWardSightMapActivity.this).getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, gpList));
            // The value of selectedGP is used as the spinner position; on the first call from
            // onCreate it is 0, so the first entry is shown.
            spinGP.setSelection(selectedGP);
        }
    }

    /**
     * Called when a GP is picked and after a village download; resetting to position 0 makes
     * onItemSelected ignore the reset, so the user must pick a village again.
     */
    public void populateSwachhagrahiVillages(int gpId) {
        villages = new SwachhagrahiVillageService(this).getDataFromDB(swachhaGrihiID, gpId);

        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }
    }

    private void populateWards() {
        // The ward list is loaded without any GP or village filter, so it does not change when
        // those selections change.
        wards = new WardService(this).getDataFromDB();
        if (wards != null) {
            spinWardNumber.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, wards));
            spinWardNumber.setSelection(selectedWard);
        }
    }

    private void initializeViews() {
        // The preferences are opened here first because populateSwachhagrahiGP and generateXML
        // depend on them.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
        imageLayout = findViewById(R.id.imageLayout);
        labelCaptureImage = findViewById(R.id.labelCaptureImage);
        ivCapturedPhoto = (ImageView) findViewById(R.id.ivCapturedPhoto);
        btnCapturePhoto = (Button) findViewById(R.id.btnCapturePhoto);
        btnCapturePhoto.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        etTotalToiletlessHouse = (EditText) findViewById(R.id.etTotalToiletlessHouse);
        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(this);
        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(this);
        spinWardNumber = (Spinner) findViewById(R.id.spinWardNumber);
        spinWardNumber.setOnItemSelectedListener(this);
    }


    @Override
    public void onItemSelected(AdapterView<?> parentAdapter, View view, int pos, long row) {
        if (parentAdapter == spinGP) {
            if (pos != 0) {
                selectedGP = gpList.get(pos).getId();
                populateSwachhagrahiVillages(selectedGP);
            }
        }
        else if (parentAdapter == spinVillage) {
            if (pos != 0) {
                selectedVWid = villages.get(pos).getVid();
            }
        }
        else if (parentAdapter == spinWardNumber) {
            if (pos != 0) {
                selectedWard = wards.get(pos).getId();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {

    }

    @Override
    public void onClick(View v) {
        if (v == btnCapturePhoto) {
             // Nothing happens without camera permission; CameraUtil is created once and reused,
             // so its mCurrentPhotoPath is still there when Save is pressed.
             if (PermissionUtils.isCameraPermissionsGranted(RegisterWardSightMapActivity.this)) {
                if (cameraUtil == null) {
                    cameraUtil = new CameraUtil(RegisterWardSightMapActivity.this);
                }

                cameraUtil.openCamera(RegisterWardSightMapActivity.this, CAMERA_REQUEST_CODE);
            }
        }
        else if (v == btnSave) {
            // Validation shows its own messages, so this just stops when the form is incomplete.
            if (!isValidToUpload()) return;
            uploadDetails();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK the saved file is stamped with the current lat and lon before being shown;
        // without a photo path the geotag is skipped and a retry message is shown.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                isImageCaptured = true;

                if (cameraUtil != null && cameraUtil.mCurrentPhotoPath != null) {
                    cameraUtil.createGeoTagImage(cameraUtil.mCurrentPhotoPath, lat, lon);
                    cameraUtil.setPic(ivCapturedPhoto);
                } else {
                    Toast.makeText(RegisterWardSightMapActivity.this, "फोटो लेने का पुनः प्रयास करें ", Toast.LENGTH_LONG).show();
                }
            } else {
                isImageCaptured = false;
            }
            showImageLayout(isImageCaptured);
        }
    }

    /**
     * The preview and the capture prompt label are always shown opposite to each other.
     */
    private void showImageLayout(boolean show) {
        imageLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        labelCaptureImage.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void started(String message, EnumUtil.ApiTask taskName) {
    }

    @Override
    public void completed(Object dbData, EnumUtil.ApiTask isConfigTask) {
        // Each task type refreshes only its own spinner; villages are reloaded for whatever
        // selectedGP holds at that moment.
        stopProgress();
        if (isConfigTask == EnumUtil.ApiTask.GET_WARD) {
            populateWards();
        } else if (isConfigTask == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        } else if (isConfigTask == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        }
    }

    @Override
    public void error(String errorMessage) {
        stopProgress();
        showToast(errorMessage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_ACCESS_LOCATION: {
                // Reached after onConnected asks for fine location with the literal 100, equal to
                // this constant. The second check returns only when both fine and coarse location
                // are denied, and it is needed before calling the location API.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                }
                break;
            }

        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        // Builds a 10 second high accuracy request. If fine location is not granted, it asks for
        // it and returns before reading the last location, and updates then start from
        // onRequestPermissionsResult. Otherwise it starts updates and seeds lat and lon from the
        // last known location, which may be null.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10 * 1000);
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            return;
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        }

        mLastLocation = LocationServices.FusedLocationApi
                .getLastLocation(mGoogleApiClient);

        if (mLastLocation != null) {
            lat = mLastLocation.getLatitude();
            lon = mLastLocation.getLongitude();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Replaces the client and reruns the settings check; connect is called only from onStart,
        // not here.
        buildGoogleApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix overwrites the previous one, so the photo geotag and the XML use the latest fix
        // at that moment.
        lat = location.getLatitude();
        lon = location.getLongitude();
    }


    /**
     * Builds the location client and then starts a settings check against the new instance.
     */
    synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequestDialog();
    }


    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onBackPressed() {
        // When the upload has not succeeded, a confirmation dialog opens and its Yes button
        // finishes the activity; this method does nothing else.
        if (!uploadWorkDone) {
            showBackDialog(RegisterWardSightMapActivity.this, "चेतावनी", "फोटो अपलोड नहीं हुआ है, क्या आप मध्य में ही समाप्त करना चाहते है?");
        }
    }

    public void showBackDialog(final Context context, String title, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the user has to press one of the two buttons to close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);

        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView textTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        text.setText(msg);
        textTitle.setText(title);

        Button btnYes = (Button) dialog.findViewById(R.id.btn_ok_back);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel_back);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    public void createLocationRequestDialog() {
        // This local request shadows the field and is used only to check settings, with a 30
        // second interval and a 5 second fastest interval.
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        // Asks for the enable-location dialog to be shown to the user.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(
                new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        final LocationSettingsStates state = result.getLocationSettingsStates();
                        int check = status.getStatusCode();

                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                // All location settings are satisfied.
                                Log.v("Hello", "Hello");
                                break;


                            // The resolution result comes back with request code 1001, which
                            // onActivityResult passes only to super because it handles just
                            // CAMERA_REQUEST_CODE.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied, but the user can fix them via a dialog.
                                try {
                                    // Ask the user to turn on GPS
                                    status.startResolutionForResult(RegisterWardSightMapActivity.this, 1001);
                                } catch (Exception e) {
                                    // Ignore the error.
                                }
                                break;

                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                // Location settings are not satisfied and cannot be fixed here.
                                Log.v("Hello", "Hello");
                                break;
                        }
                    }
                }
        );
    }

    public void uploadDetails() {
        // With no connection the record goes to the local database instead, and no HTTP request is
        // made.
        if (!isHaveNetworkConnection()) {
            saveToLocally();
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            // 30 seconds, in milliseconds.
            client.setTimeout(30 * 1000); // 30 sec

            showProgress(RegisterWardSightMapActivity.this, "डाटा अपलोड किया जा रहा है...");
            RequestParams requestParams = getRequestParam();
            // Null means resizing the photo or building the payload threw, so nothing is posted.
            if (requestParams == null) {
                stopProgress();
                showAlert(RegisterWardSightMapActivity.this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें");
                return;
            }

            // Sends a multipart post carrying the XMLString field and the Image file.
            client.post(AppConstant.INSERT_VILLAGE_MAP, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    stopProgress();
                    // A body counts as success when it contains the text "SUCCESS"; the message
                    // shown is then read from the JSON key of the same name. uploadWorkDone is set
                    // before parsing, so a body that is not valid JSON still marks the work as
                    // done and is shown as is.
                    if (response != null && response.contains("SUCCESS")) {
                        try {
                            uploadWorkDone = true;
                            JSONObject jObject = new JSONObject(response);
                            String aJsonString = jObject.getString("SUCCESS");
                            showAlertSecond(RegisterWardSightMapActivity.this, "सूचना", aJsonString, 1);
                        } catch (Exception e) {
                            showAlertSecond(RegisterWardSightMapActivity.this, "सूचना", response, 1);
                        }
                    } else {
                        showAlert(RegisterWardSightMapActivity.this, "सूचना", response);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    stopProgress();
                    // Every failure, whatever the status code, shows the same timeout message, and
                    // nothing is saved locally.
                    showDialog(RegisterWardSightMapActivity.this, "Alert","रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
                }
            });
        }
    }

    private void saveToLocally() {
        try {
            // Passes 500 and 600 to decodeFile and stores the path it returns in place of the
            // original photo path.
            String imagePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            String swachhagrahiId = sharedpreferences.getString("RegisterSwachhaGrihiID", "");

            VillageMap aMap = new VillageMap();
            // An empty or non-numeric stored ID makes parseInt throw, which lands in the catch
            // below and shows the failure alert.
            aMap.setSwachhagrahiId(Integer.parseInt(swachhagrahiId));
            aMap.setVillageId(selectedVWid);
            aMap.setWardId(selectedWard);
            aMap.setImagePath(imagePath);
            aMap.setXmlString(generateXML());

            DatabaseHandler aDatabaseHandler = DatabaseHandler.getInstance(this);
            // Keyed by swachhagrahi, village and ward IDs, so saving the same three again replaces
            // the earlier record instead of adding one.
            if (aDatabaseHandler.isVillageMapAlreadyExist(aMap.getSwachhagrahiId(), aMap.getVillageId(), aMap.getWardId())) {
                aDatabaseHandler.updateVillageMap(aMap);
            } else {
                aDatabaseHandler.insertVillageMap(aMap);
            }
            showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
        } catch (Exception e) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);

        }
    }

    private boolean isValidToUpload() {

        // All three spinners and the count field go through the BaseActivity checks first; the
        // photo message appears only when those pass and no photo path exists.
        if (checkSpinnerValidation(spinGP)
                && checkSpinnerValidation(spinVillage)
                && checkSpinnerValidation(spinWardNumber)
                && checkETValidation(etTotalToiletlessHouse)
                ) {
            if (cameraUtil != null && cameraUtil.mCurrentPhotoPath != null && !cameraUtil.mCurrentPhotoPath.equals("")) {
                return true;
            } else {
                Toast.makeText(getApplicationContext(), "Add image to upload",
                        Toast.LENGTH_LONG).show();
            }
        }

        return false;
    }

    /**
     * Any exception while resizing or attaching is printed and null is returned, so params
     * lacking Image or XMLString are never returned.
     */
    public RequestParams getRequestParam() {
        RequestParams retParams = new RequestParams();


        try {
            // decodeFile returns the path of the resized file, and that file is what gets attached
            // as Image.
            String imagePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            retParams.put("XMLString", generateXML());
            File aFile = new File(imagePath);
            retParams.put("Image", aFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return retParams;
    }

    public String generateXML() {
        // Falls back to an empty string when no user ID is stored.
        String userId = sharedpreferences.getString("UserId", "");

        // Values are inserted as they are, with the count taken as raw field text. For example,
        // village 12, ward 3, count "5" and lat 23.2 give <ROOT><ROWS village_id="12" Ward_Id="3"
        // Defaulters="5" lat="23.2" ... /></ROOT>.
        String xml = "<ROOT>" +
                "<ROWS village_id=\"" + selectedVWid + "\"\n" +
                " Ward_Id=\"" + selectedWard + "\"\n" +
                " Defaulters=\"" + etTotalToiletlessHouse.getText() + "\"\n" +
                " lat=\"" + lat + "\"\n" +
                " long=\"" + lon + "\"\n" +
                " imei=\"" + imei + "\"\n" +
                " crud_by_id=\"" + userId + "\"\n" +
                " /></ROOT>";
        return xml;
    }

}
