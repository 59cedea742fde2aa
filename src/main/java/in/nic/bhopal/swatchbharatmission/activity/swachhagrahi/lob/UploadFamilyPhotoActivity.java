/*
 * Captures a geotagged photo of a family's home or household head, then either posts it to the
 * server with an XML description or stores it in the local database. onCreate reads the village,
 * family and LOB family ids and the photo subject from the intent, and builds a location client
 * whose callbacks keep lat and lon current while the activity is started. A capture click opens
 * the camera through CameraUtil, and the camera result stamps the current coordinates into the
 * image and previews it. A save click checks that a photo path exists and passes to uploadDetails,
 * which chooses a local-only record, an offline row or a multipart POST.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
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
import in.nic.bhopal.swatchbharatmission.database.dao.LocalNewHouseholdPhotoDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.CameraUtil;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;
import in.nic.bhopal.swatchbharatmission.model.LocalNewHouseHoldPhoto;
import in.nic.bhopal.swatchbharatmission.model.NewHouseHoldPhoto;

import java.io.File;

import org.json.JSONObject;

/**
 * The activity is its own click listener, location client callback receiver and fused location
 * listener, so every one of these callbacks reads and writes the same fields below.
 */
public class UploadFamilyPhotoActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Name of the shared preferences file that supplies the "RegisterSwachhaGrihiID" and "UserId"
     * values used in every saved or posted record.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    private static final String TAG = UploadFamilyPhotoActivity.class.getSimpleName();
    /**
     * Matched in onActivityResult to recognise the camera result.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;
    TextView tvTitle;
    Button btnCapturePhoto;
    Button btnCancel;
    Button btnSave;
    ImageView ivCapturedPhoto;
    NewHouseHoldPhoto newHouseHoldPhoto;
    int villageId;
    int lobFamilyId;
    int samagraFamilyId;
    /**
     * Set only by setUpTitle; it stays 0 when photoOf is neither "HEAD" nor "HOME".
     */
    int photoTypeId;//1 for home, 2 for head
    String photoOf;
    /**
     * Set by onActivityResult and used to toggle the preview layout; isValidToUpload does not read
     * it.
     */
    boolean isImageCaptured;
    /**
     * Becomes true only after a server reply containing "SUCCESS"; while false, onBackPressed asks
     * for confirmation.
     */
    boolean uploadWorkDone;
    CameraUtil cameraUtil;
    View labelCaptureImage;
    View imageLayout;
    SharedPreferences sharedpreferences;
    /**
     * Both start at 0.0 and keep that value until a location fix arrives, so a photo saved before
     * any fix carries 0.0 coordinates in the image, the records and the XML.
     */
    public double lat;
    public double lon;
    private GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    /**
     * Created in onConnected and reused by onRequestPermissionsResult to start updates once
     * permission is granted.
     */
    private LocationRequest mLocationRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that mGoogleApiClient exists before onStart calls connect;
        // it also starts the location settings check.
        buildGoogleApiClient();
        setContentView(R.layout.activity_upload_family_photo);
        setupToolBar();
        // Missing extras default to 0, and a lobFamilyId of 0 sends every save to the local-only
        // record in uploadDetails.
        villageId = getIntent().getIntExtra("VILAGE_ID", 0);
        samagraFamilyId = getIntent().getIntExtra("FAMILY_ID", 0);
        lobFamilyId = getIntent().getIntExtra("LOB_FAMILY_ID", 0);
        photoOf = getIntent().getStringExtra("PHOTO_OF");
        // Read once here and reused unchanged in every local record, request and XML string this
        // screen builds.
        imei = getIMEI(this);
        // Must follow setContentView because it looks up views, and it ends with setUpTitle, which
        // writes to tvTitle.
        initializeViews();
    }

    /**
     * Maps photoOf to a title and a type id: "HEAD" gives 2, "HOME" gives 1, and any other value
     * leaves the default title and photoTypeId 0. A null photoOf throws a NullPointerException at
     * the first equals call.
     */
    private void setUpTitle() {
        if (photoOf.equals("HEAD")) {
            tvTitle.setText(getString(R.string.label_take_photo_home_head));
            photoTypeId = 2;
        } else if (photoOf.equals("HOME")) {
            tvTitle.setText(getString(R.string.label_take_photo_home));
            photoTypeId = 1;
        }
    }

    private void initializeViews() {
        // Loaded before any save path runs, because generateXML and both save methods read it
        // without a null check.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imageLayout = findViewById(R.id.imageLayout);
        labelCaptureImage = findViewById(R.id.labelCaptureImage);
        ivCapturedPhoto = (ImageView) findViewById(R.id.ivCapturedPhoto);
        btnCapturePhoto = (Button) findViewById(R.id.btnCapturePhoto);
        btnCapturePhoto.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        setUpTitle();
    }

    @Override
    public void onClick(View v) {

        // The camera opens only when the permission check passes. cameraUtil is created once and
        // reused, so a later capture overwrites mCurrentPhotoPath on the same object.
        if (v == btnCapturePhoto) {
            if (PermissionUtils.isCameraPermissionsGranted(this)) {
                if (cameraUtil == null)
                    cameraUtil = new CameraUtil(this);
                cameraUtil.openCamera(this, CAMERA_REQUEST_CODE);
            }
        }
        // Save proceeds only when a captured photo path exists.
        if (v == btnSave) {
            if (isValidToUpload()) {
                uploadDetails();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                isImageCaptured = true;
                // The coordinates written into the image are whatever lat and lon hold when the
                // result arrives. If the path is missing, a retry toast is shown, but
                // isImageCaptured is already true, so the preview layout is still made visible.
                if (cameraUtil != null && cameraUtil.mCurrentPhotoPath != null) {
                    cameraUtil.createGeoTagImage(cameraUtil.mCurrentPhotoPath, lat, lon);
                    cameraUtil.setPic(ivCapturedPhoto);
                } else {
                    Toast.makeText(this, "फोटो लेने का पुनः प्रयास करें ", Toast.LENGTH_LONG).show();
                }
            } else {
                // Cancelling hides the preview, but any path from an earlier capture stays on
                // cameraUtil, and isValidToUpload still accepts it.
                isImageCaptured = false;
            }
            showImageLayout(isImageCaptured);
        }
    }

    /**
     * The preview and the capture prompt are mutually exclusive: exactly one of the two is
     * visible.
     */
    private void showImageLayout(boolean isImageCaptured) {
        imageLayout.setVisibility(isImageCaptured ? View.VISIBLE : View.GONE);
        labelCaptureImage.setVisibility(isImageCaptured ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The literal 100 equals MY_PERMISSIONS_REQUEST_ACCESS_LOCATION. Permissions are checked
        // again because requestLocationUpdates needs them. The last known location is not read on
        // this path, so lat and lon wait for the first onLocationChanged.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    /**
     * Builds a high-accuracy request with a 10 second interval. Without fine location permission
     * it asks for it and returns before reading the last location; otherwise it starts updates and
     * seeds lat and lon from the last known fix, which may be null and then leaves them unchanged.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_LOCATION);
            return;
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            lat = mLastLocation.getLatitude();
            lon = mLastLocation.getLongitude();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Replaces the client with a new unconnected one, which then connects on the next onStart.
        buildGoogleApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix overwrites both fields, so the geotag and saved records use the latest fix
        // received.
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    /**
     * The settings check in createLocationRequestDialog is issued against the client just built,
     * before onStart connects it.
     */
    synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        createLocationRequestDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with disconnect in onStop, so location updates run only while the activity is
        // visible.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is connected in onStart and disconnected in onStop and here.
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onBackPressed() {
        // A confirmation dialog is shown only while uploadWorkDone is false. super.onBackPressed
        // is never called, so a back press never closes the activity by itself.
        if (!uploadWorkDone)
            showBackDialog(this, "चेतावनी", "फोटो अपलोड नहीं हुआ है, क्या आप मध्य में ही समाप्त करना चाहते है?");
    }

    /**
     * Shows a non-cancelable dialog: the OK button dismisses it and finishes the activity, and the
     * cancel button only dismisses it.
     */
    @SuppressLint("SetTextI18n")
    public void showBackDialog(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside or pressing back cannot close the dialog, so the user must pick one of
        // its two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvMessage.setText(message);
        tvDialogTitle.setText(title);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_ok_back);
        final Button dialogButtonCancel = (Button) dialog.findViewById(R.id.btn_cancel_back);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so it is not left attached to a finishing
                // activity.
                dialog.dismiss();
                finish();
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Checks whether device settings satisfy a high-accuracy request with a 30 second interval and
     * a 5 second fastest interval, and asks for the enable-location dialog to be shown each time.
     */
    public void createLocationRequestDialog() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates mPTLocationSettingsStates = result.getLocationSettingsStates();
                status.getStatusCode();
                int statusCode = status.getStatusCode();
                switch (statusCode) {
                    // Launches the system resolution dialog with request code 1001.
                    // onActivityResult only handles CAMERA_REQUEST_CODE, so the user's choice is
                    // not examined, and a failure to launch is swallowed.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Ask the user to turn on the location settings
                            status.startResolutionForResult(UploadFamilyPhotoActivity.this, 1001);
                        } catch (Exception ignored) {
                        }
                        break;
                    // This status and SUCCESS only log a message and take no further action.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.v("Hello", "Hello");
                        break;
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.v("Hello", "Hello");
                        break;
                }
            }
        });
    }

    /**
     * Path used when lobFamilyId is 0. It passes the capture through decodeFile with 500 and 600
     * and fills a LocalNewHouseHoldPhoto with ids, type, coordinates, user, imei and the current
     * time. A missing registration id makes Integer.parseInt("") throw, which shows the failure
     * alert instead.
     */
    private void saveToLocallyLocalPhoto() {
        try {
            String imagePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            String swachagrihiId = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
            String crudBy = sharedpreferences.getString("UserId", "");
            LocalNewHouseHoldPhoto localNewHouseHoldPhoto = new LocalNewHouseHoldPhoto();
            localNewHouseHoldPhoto.setSamagraId(samagraFamilyId);
            localNewHouseHoldPhoto.setVillageId(villageId);
            localNewHouseHoldPhoto.setSwachhagrahiId(Integer.parseInt(swachagrihiId));
            localNewHouseHoldPhoto.setPhotoTypeId(photoTypeId);
            localNewHouseHoldPhoto.setImagePath(imagePath);
            localNewHouseHoldPhoto.setLat(lat);
            localNewHouseHoldPhoto.setLon(lon);
            localNewHouseHoldPhoto.setCrudBy(crudBy);
            localNewHouseHoldPhoto.setImei(imei);
            localNewHouseHoldPhoto.setCaptureDate(DateUtil.getCurrentDateTime());
            LocalNewHouseholdPhotoDAO localNewHouseholdPhotoDAO = LocalNewHouseholdPhotoDAO.getInstance();
            // Records are keyed on family id and photo type, so saving family 42's HOME photo a
            // second time updates that row instead of adding another.
            boolean isAlreadyExist = localNewHouseholdPhotoDAO.isAlreadyExist(this, samagraFamilyId, photoTypeId);
            if (!isAlreadyExist) {
                localNewHouseholdPhotoDAO.insert(this, localNewHouseHoldPhoto);
            } else {
                localNewHouseholdPhotoDAO.update(this, localNewHouseHoldPhoto);
            }
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित कर दी गई है", 1);
        } catch (Exception e) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    /**
     * Offline path used when a LOB family id exists but there is no network. The stored row holds
     * the same XML string the online path posts, plus the swachhagrahi id, type and resized image
     * path.
     */
    private void saveToLocally() {
        try {
            String imagePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            String swachagrihiId = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
            NewHouseHoldPhoto newHouseHoldPhoto = new NewHouseHoldPhoto();
            newHouseHoldPhoto.setSwachhagrahiId(Integer.parseInt(swachagrihiId));
            newHouseHoldPhoto.setPhotoTypeId(photoTypeId);
            newHouseHoldPhoto.setImagePath(imagePath);
            newHouseHoldPhoto.setXmlString(generateXML());
            DatabaseHandler db = DatabaseHandler.getInstance(this);
            db.insertNewHouseHoldPhoto(newHouseHoldPhoto);
            showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
        } catch (Exception e) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    /**
     * The branches are checked in order, so lobFamilyId 0 always gives a local record even with
     * network. For example, lobFamilyId 7 without network gives an offline row, and lobFamilyId 7
     * with network gives a POST.
     */
    public void uploadDetails() {
        if (lobFamilyId == 0) {
            saveToLocallyLocalPhoto();
        } else if (!isHaveNetworkConnection()) {
            saveToLocally();
        } else {
            String url = AppConstant.Insert_New_House_Hold_Photo;
            RequestParams params = getRequestParam();
            // getRequestParam returns null when decoding or attaching the image fails; the failure
            // alert is shown and nothing is sent.
            if (params == null) {
                showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
                return;
            }
            AsyncHttpClient client = new AsyncHttpClient();
            // Requests are limited to 30 seconds; every failure the handler reports shows the same
            // timeout message, and the user can press save again.
            client.setTimeout(30000);
            showProgress(this, "डाटा अपलोड किया जा रहा है...");
            client.post(url, params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    stopProgress();
                    // Success is judged by the substring "SUCCESS" in the body, not by the status
                    // code. A body such as {"SUCCESS":"ok"} shows "ok", and the value under that
                    // key becomes the alert text.
                    if (responseString != null && responseString.contains("SUCCESS")) {
                        try {
                            // The flag is set before the JSON is parsed. A reply that contains
                            // "SUCCESS" but fails to parse still counts as uploaded and is shown
                            // as is before the screen closes.
                            uploadWorkDone = true;
                            JSONObject jObject = new JSONObject(responseString);
                            String message = jObject.getString("SUCCESS");
                            showAlertSecond(UploadFamilyPhotoActivity.this, "सूचना",message,1);
                        } catch (Exception e) {
                            showAlertSecond(UploadFamilyPhotoActivity.this, "सूचना", responseString, 1);
                        }
                    } else {
                        // Any other reply is shown verbatim and uploadWorkDone stays false, so
                        // back still asks for confirmation.
                        showAlert(UploadFamilyPhotoActivity.this, "सूचना", responseString);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    stopProgress();
                    showDialog(UploadFamilyPhotoActivity.this, "सूचना", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
                }
            });
        }
    }

    private boolean isValidToUpload() {
        // Only the existence of a non-empty photo path is checked; the capture result flag is not
        // consulted.
        if (cameraUtil == null || cameraUtil.mCurrentPhotoPath == null || cameraUtil.mCurrentPhotoPath.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Add image to upload", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public RequestParams getRequestParam() {
        RequestParams params = new RequestParams();
        // If decoding or attaching the file throws, null is returned and nothing is posted.
        try {
            // The path returned by decodeFile, not the original capture path, is the file that
            // gets attached.
            String imagePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            params.put("XMLString", generateXML());
            params.put("Image", new File(imagePath));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }

    /**
     * Builds a flat form with one parameter per field instead of an XML string. Exceptions are
     * only printed, so a partly filled params object is returned rather than null.
     */
    public RequestParams getRequestParam2() {
        RequestParams params = new RequestParams();
        try {
            String imagePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            String swachagrihiId = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
            String crudBy = sharedpreferences.getString("UserId", "");
            params.put("SwachhaGrihi_Id", swachagrihiId);
            params.put("Village_Id", villageId);
            params.put("Samagra_Family_Id", samagraFamilyId);
            params.put("Photo_Type", photoTypeId);
            params.put("Photo", new File(imagePath));
            params.put("Lat", lat);
            params.put("Long", lon);
            params.put("IMEI", imei);
            params.put("Crud_By", crudBy);
            params.put("Capture_Date", DateUtil.getCurrentDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public String generateXML() {
        // Values come from fields at call time; for example lobFamilyId 15, HOME type and no fix
        // give LOB_Family_Id="15", Photo_Type_Id="1", lat="0.0", long="0.0". Only Crud_by passes
        // through htmlEncode, so quotes or ampersands in the user id become entities.
        String crudBy = sharedpreferences.getString("UserId", "");
        return "<ROOT><ROWS LOB_Family_Id=\"" + lobFamilyId + "\"\n" +
                " Photo_Type_Id=\"" + photoTypeId + "\"\n" +
                " lat=\"" + lat + "\"\n" +
                " long=\"" + lon + "\"\n" +
                " IMEI=\"" + imei + "\"\n" +
                " Crud_by=\"" + TextUtils.htmlEncode(crudBy) + "\"\n" +
                " /></ROOT>";
    }
}
