/*
 * Records one activity against the attendance record passed in the intent. The user picks an
 * activity type, then a sub type loaded for it from the local database, writes a remark and takes
 * a photo geotagged with the current lat and lon. Saving builds a SankulActivity, and an equal
 * record already stored locally stops the save. Without a network the record is stored locally as
 * not uploaded; otherwise an XML string and the photo file are posted, and a parsed success reply
 * stores it as uploaded. A Google API client built in onCreate and connected in onStart supplies
 * the coordinates through location updates.
 */
package in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.myactivity;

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
import android.text.Html;
import android.text.TextUtils;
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
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulActivityDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.CameraUtil;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulActivity;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulActivityType;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulAttendance;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulSubActivityType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SankulActivityTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SankulSubActivityTypeService;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the click, download-status, connection and location callbacks itself, so this one
 * instance is registered as the listener for all of them.
 */
public class AddActivitiesSankulActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private static final String TAG = AddActivitiesSankulActivity.class.getSimpleName();
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    /**
     * Code 100 is used both to launch the camera and to ask for the location permission in
     * onConnected, so onActivityResult and onRequestPermissionsResult each branch on this same
     * value.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    Spinner spinSubActivityType, spinActivityType;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Latest coordinates; they stay 0.0 until a last known location or an update arrives, so a
     * photo taken before then is stamped with 0.0, 0.0.
     */
    public double lat, lon;
    Location mLastLocation;
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;

    EditText etRemark;
    Button btnSave, btnCapturePhoto;
    CameraUtil cameraUtil;
    ImageView ivCapturedPhoto;
    View imageLayout, labelCaptureImage;
    /**
     * Set from the last camera result; it only decides which of the photo preview and capture
     * prompt is visible, while validation checks the photo path instead.
     */
    boolean isImageCaptured;

    SharedPreferences sharedpreferences;
    /**
     * Changed only when a non-zero spinner position is picked, so it keeps its previous value (0
     * at start) when the placeholder is chosen.
     */
    int selectedSubActivityType;
    private int selectedActivityType;
    List<SankulActivityType> activityTypes;
    List<SankulSubActivityType> subActivityTypes;
    /**
     * Read in populateSankulActivityType with a "0" default and sent as CF_ID by generateXML.
     */
    String swachhaGrihiID;
    boolean uploadWorkDone;
    TextView tvPreview;
    SankulAttendance currentAttendance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sankul_add_activities);
        // The client is built first because buildGoogleApiClient also starts the location settings
        // check against it; onStart connects it later.
        buildGoogleApiClient();
        setupToolBar();
        // May be null when the extra is absent; fillPreviewUI handles that, while the save path
        // reads its village and date.
        currentAttendance = (SankulAttendance) getIntent().getSerializableExtra("SANKUL_ATTENDANCE");
        // Must run before populateSankulActivityType, which reads the preferences loaded here.
        intializeViews();
        imei = getIMEI(this);
        populateSankulActivityType();
    }

    private void populateSankulActivityType() {
        // Defaults to "0" here, whereas getSankulActivity reads the same key with an empty default
        // and parses it as an int.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        SankulActivityTypeService activityService = new SankulActivityTypeService(this);
        // Filled from the local database; completed can also replace the list when a service
        // reports Get_Cluster_Activity_Types.
        activityTypes = activityService.getDataFromDB();
        fillSankulActivityType();
    }

    private void intializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        etRemark = findViewById(R.id.etRemark);
        spinSubActivityType = findViewById(R.id.spinSubActivityType);
        spinActivityType = findViewById(R.id.spinActivityType);



        ivCapturedPhoto = findViewById(R.id.ivCapturedPhoto);
        labelCaptureImage = findViewById(R.id.labelCaptureImage);
        imageLayout = findViewById(R.id.imageLayout);

        spinActivityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is treated as a placeholder, so choosing it clears the sub type
                // spinner. Choosing position 2, for example, takes activityTypes.get(2).getId()
                // and loads that type's sub types.
                if (position != 0) {
                    selectedActivityType = activityTypes.get(position).getId();
                    populateSankulSubActivityTypes();

                } else {
                    spinSubActivityType.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                spinSubActivityType.setAdapter(null);
            }
        });
        spinSubActivityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Same placeholder rule as the parent spinner; position 0 leaves
                // selectedSubActivityType unchanged.
                if (position != 0) {
                    selectedSubActivityType = subActivityTypes.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        btnCapturePhoto = findViewById(R.id.btnCapturePhoto);
        btnCapturePhoto.setOnClickListener(this);

        tvPreview = findViewById(R.id.tvPreview);
        // Runs after onCreate has read currentAttendance, so the preview reflects the intent's
        // record.
        fillPreviewUI();
    }

    public void populateSankulSubActivityTypes() {
        // The service is given the selected parent id, so only that activity type's sub types are
        // read.
        SankulSubActivityTypeService subActivityService = new SankulSubActivityTypeService(this, selectedActivityType);
        subActivityTypes = subActivityService.getDataFromDB();
        fillSubActivityType();
    }

    private void fillSankulActivityType() {
        if (activityTypes != null) {
            // The raw adapter shows each item's toString, and the spinner starts on the
            // placeholder at position 0.
            spinActivityType.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, activityTypes));
            spinActivityType.setSelection(0);
        }
    }

    private void fillSubActivityType() {
        if (subActivityTypes != null) {
            spinSubActivityType.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, subActivityTypes));
            spinSubActivityType.setSelection(0);
        }
    }

    @Override
    public void onClick(View view) {
        // Save validates before uploading. The camera path first checks camera permission, then
        // creates CameraUtil once and reuses it, so its mCurrentPhotoPath is still there for
        // onActivityResult and the upload.
        if (view == btnSave) {
            if (isValidToUpload()) {
                uploadDetails();
            }
        } else if (view == btnCapturePhoto) {
            if (PermissionUtils.isCameraPermissionsGranted(AddActivitiesSankulActivity.this)) {
                if (cameraUtil == null) {
                    cameraUtil = new CameraUtil(this);
                }
                cameraUtil.openCamera(this, CAMERA_REQUEST_CODE);
            }

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK, the photo at mCurrentPhotoPath is stamped with the current lat and lon and
        // shown. isImageCaptured is set before the path check, so the image layout appears even
        // when the retry message is shown.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                isImageCaptured = true;
                if (cameraUtil != null && cameraUtil.mCurrentPhotoPath != null) {
                    cameraUtil.createGeoTagImage(cameraUtil.mCurrentPhotoPath, lat, lon);
                    cameraUtil.setPic(ivCapturedPhoto);
                } else {
                    Toast.makeText(this, "फोटो लेने का पुनः प्रयास करें ", Toast.LENGTH_LONG).show();
                }
            } else {
                isImageCaptured = false;
            }
            showImageLayout(isImageCaptured);
        }
    }

    /**
     * Shows exactly one of the photo preview and the capture prompt.
     */
    private void showImageLayout(boolean isImageCaptured) {
        imageLayout.setVisibility(isImageCaptured ? View.VISIBLE : View.GONE);
        labelCaptureImage.setVisibility(isImageCaptured ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // onConnected asks for location permission with code 100, so a grant arriving here starts
        // the updates that onConnected skipped.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Returns only when both fine and coarse location are denied; either one is enough
                // to request updates.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        // Asks for high accuracy updates every 10 seconds.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10 * 1000);
        // Without fine location, this asks for it and returns before reading the last location, so
        // lat and lon then change only through onLocationChanged.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, CAMERA_REQUEST_CODE);
            return;
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
        // Can be null, for example before any fix exists, in which case lat and lon keep their
        // values.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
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
        // Builds a fresh client and reruns the settings check; the new client is connected only by
        // the next onStart.
        buildGoogleApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    /**
     * Synchronized on the activity; replaces mGoogleApiClient and runs the settings check against
     * the new client.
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
        // Connecting leads to onConnected, which starts the location updates.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnecting stops the updates delivered to onLocationChanged.
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onBackPressed() {
        // The confirmation appears only while uploadWorkDone is false; its OK button is what
        // finishes the activity.
        if (!uploadWorkDone) {
            showBackDialog(this, "चेतावनी", "फोटो अपलोड नहीं हुआ है, क्या आप मध्य में ही समाप्त करना चाहते है?");
        }
    }

    public void showBackDialog(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through its OK or cancel buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        TextView textMessage = dialog.findViewById(R.id.text_dialog);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        textMessage.setText(message);
        tvTitle.setText(title);

        Button btnOK = dialog.findViewById(R.id.btn_ok_back);
        Button btncancel = dialog.findViewById(R.id.btn_cancel_back);


        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void createLocationRequestDialog() {
        // This request (30 s interval, 5 s fastest) is used only for the settings check; actual
        // updates use the request built in onConnected.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Asks for the settings dialog to be offered even when location is already partly
        // available.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {

                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                status.getStatusCode();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.v("Hello", "Hello");
                        // All location settings are satisfied. The client can initialize location requests here.
                        break;
                    // The resolution uses request code 1001, which onActivityResult does not
                    // branch on, so the user's choice there changes nothing in this class.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                            status.startResolutionForResult(
                                    AddActivitiesSankulActivity.this, 1001);
                        } catch (Exception e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Log.v("Hello", "Hello");

                        break;
                }
            }
        });

    }

    private void fillPreviewUI() {
        if (currentAttendance != null) {
            // The attendance's toString is treated as HTML markup for the preview.
            tvPreview.setText(Html.fromHtml(currentAttendance.toString()));
        } else {
            tvPreview.setText("");
        }
    }

    /*Those below methods are for showing service layers output*/
    @Override
    public void completed(Object result, EnumUtil.ApiTask apiTask) {
        Log.i(TAG, "completed-" + apiTask.name());
        stopProgress();
        // Each task refills its own spinner, and the result is cast to that task's list type.
        if (apiTask == EnumUtil.ApiTask.Get_Cluster_Activity_Types) {
            activityTypes = (List<SankulActivityType>) result;
            fillSankulActivityType();
        } else if (apiTask == EnumUtil.ApiTask.Get_Cluster_Sub_Activity_Types_By_ActivityTypeID) {
            subActivityTypes = (List<SankulSubActivityType>) result;
            fillSubActivityType();
        }
    }

    @Override
    public void error(String error) {
        Log.i(TAG, "error-" + error);
        stopProgress();
        showToast(error);
    }

    @Override
    public void started(String task, EnumUtil.ApiTask apiTask) {
    }

    public void uploadDetails() {
        SankulActivity swachhaGrihi = getSankulActivity();
        // The duplicate check uses a freshly built record from the current inputs. When offline,
        // saveToLocally(false) stores it and no request is made.
        if (SankulActivityDAO.getInstance().isAlreadyExist(this, swachhaGrihi)) {
            Toast.makeText(this, "पहले से ही उपलब्ध है", Toast.LENGTH_LONG).show();
            return;
        } else if (!isHaveNetworkConnection()) {
            saveToLocally(false);
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // A 30 second timeout; a timeout or any other failure arrives in onFailure.
        client.setTimeout(30000);
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        // Decodes the photo again inside getRequestParam, separately from the decode in
        // getSankulActivity.
        RequestParams requestParams = getRequestParam();
        client.post(AppConstant.Insert_Cluster_Activity_Details, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // A response counts as success only if it contains "SUCCESS" and parses as JSON
                // with that key. Parsing comes before saveToLocally, so a body that fails to parse
                // leaves no local record and is shown as it stands.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        JSONObject json = new JSONObject(responseString);
                        String message = json.getString("SUCCESS");
                        saveToLocally(true);
                        showAlertSecond(AddActivitiesSankulActivity.this, "सूचना", message, 1);
                    } catch (Exception ex) {
                        showAlert(AddActivitiesSankulActivity.this, "सूचना", responseString);
                    }
                } else {
                    showAlert(AddActivitiesSankulActivity.this, "सूचना", responseString);
                }
            }

            @Override
            @SuppressWarnings("NullArgumentToVariableArgMethod")
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                // Every failure shows the same message, and nothing is stored locally, so the user
                // must save again.
                showDialog(AddActivitiesSankulActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }


        });
    }

    private void saveToLocally(boolean uploadedToServer) {
        try {
            // Builds a new record from the current inputs rather than reusing the one checked in
            // uploadDetails.
            SankulActivity sankulActivity = getSankulActivity();
            if (sankulActivity == null) {
                return;
            }
            // The uploaded flag separates rows that reached the server from rows saved while
            // offline.
            sankulActivity.setUploaded(uploadedToServer);
            SankulActivityDAO.getInstance().insert(this, sankulActivity);
            if (!uploadedToServer) {
                showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
            }
        } catch (Exception ex) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    private SankulActivity getSankulActivity() {
        String userId = sharedpreferences.getString("UserId", "");
        String registeredSwachhaGrihiId = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
        // Decodes the photo at 500 by 600 and stores the returned string; getRequestParam treats
        // the same kind of result as a file path.
        String image = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
        SankulActivity sankulActivity = new SankulActivity();
        // Integer.parseInt throws NumberFormatException when the preference is absent, because the
        // default here is an empty string.
        sankulActivity.setSankulId(Integer.parseInt(registeredSwachhaGrihiId));
        sankulActivity.setVillageId(currentAttendance.getVillageId());
        sankulActivity.setVillageName(currentAttendance.getVillageName());
        sankulActivity.setActivityTypeId(selectedActivityType);
        sankulActivity.setSubActivityTypeId(selectedSubActivityType);
        sankulActivity.setRemark(etRemark.getText().toString());
        sankulActivity.setActivityDate(currentAttendance.getAttendanceDate());
        sankulActivity.setCrudBy(Integer.parseInt(userId));
        // Insert time in milliseconds, taken at the moment the record is built.
        sankulActivity.setInsertOn(DateUtil.getTimeInMilliSecond());
        sankulActivity.setImei(getIMEI(this));
        sankulActivity.setIpAddress(getLocalIpAddress());
        sankulActivity.setActivityPhoto(image);
        return sankulActivity;
    }

    private boolean isValidToUpload() {
        // Short-circuits, so a failing spinner check skips the remark check.
        boolean isValid = checkSpinnerValidation(spinActivityType)
                && checkSpinnerValidation(spinSubActivityType)
                && checkETValidation(etRemark);
        if (!isValid) {
            return false;
        }
        // The photo path decides, not isImageCaptured, so a path left from an earlier capture
        // still passes.
        if (cameraUtil == null || cameraUtil.mCurrentPhotoPath == null || cameraUtil.mCurrentPhotoPath.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Add image to upload", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public RequestParams getRequestParam() {
        RequestParams requestParams = new RequestParams();
        try {
            // If decoding or file handling throws, the stack trace is printed and the params are
            // returned holding only the entries added before the exception.
            String image = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            requestParams.put("XMLString", generateXML());
            requestParams.put("Image", new File(image));//image path
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestParams;
    }

    /**
     * CF_ID uses swachhaGrihiID, read once at startup, while the stored record parses the same
     * preference at save time. IMEI is the value read in onCreate.
     */
    public String generateXML() {
        String userId = sharedpreferences.getString("UserId", "");
        // Only the remark is entity-encoded. The other attributes come from ids, attendance,
        // preferences and the device. For example, activity type 3, sub type 7 and remark "a & b"
        // give Activity_Type_ID="3" Sub_Activity_Type_ID="7" Activity_Remark="a &amp; b".
        return "<ROOT>"
                + "<ROWS CF_ID=\"" + swachhaGrihiID + "\"\n"
                + " VW_ID=\"" + currentAttendance.getVillageId() + "\"\n"
                + " Activity_Type_ID=\"" + selectedActivityType + "\"\n"
                + " Sub_Activity_Type_ID=\"" + selectedSubActivityType + "\"\n"
                + " Activity_Remark=\"" + TextUtils.htmlEncode(etRemark.getText().toString().trim()) + "\"\n"
                + " Activity_Date=\"" + currentAttendance.getAttendanceDate() + "\"\n"
                + " IP_Address=\"" + getLocalIpAddress() + "\"\n"
                + " IMEI=\"" + imei + "\"\n"
                + " CRUD_By=\"" + userId + "\""
                + "/>\n"
                + " </ROOT>";
    }

}
