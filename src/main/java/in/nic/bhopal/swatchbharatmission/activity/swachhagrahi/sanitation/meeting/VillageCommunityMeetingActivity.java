/*
 * Records a village community meeting: the user picks a gram panchayat and a village from lists
 * read from the local database, enters a date, a place and an attendee count, and captures a photo
 * tagged with the latest location fix. Saving first validates the form. It then either posts an
 * XML string of the fields plus the resized image, or, with no network, stores the same data as a
 * VillageCommunityMeeting through the DAO. The GoogleApiClient is built in onCreate and connected
 * in onStart. Once connected, it asks for fine-location permission and keeps lat and lon current;
 * the photo tag, the XML and the local record all read them. uploadWorkDone decides whether
 * pressing back asks for confirmation first.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.meeting;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import in.nic.bhopal.swatchbharatmission.database.dao.VillageCommunityMeetingDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.fragment.DatePickerFragment;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.CameraUtil;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.VillageCommunityMeeting;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own listener for the date picker, clicks, download status, both spinners and
 * every location callback, so each event lands on this one instance and shares its fields.
 */
public class VillageCommunityMeetingActivity extends BaseActivity implements DatePickerFragment.IDatePicker,
        View.OnClickListener, DataDownloadStatus, AdapterView.OnItemSelectedListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String LOGIN_PREFERENCE = "LoginPreference";
    Spinner spinGP, spinVillage;
    ImageView datepicker;
    TextView dateTV;
    EditText etPlace, etTotalParticipant;
    Button btnCancel, btnSave, btnCapturePhoto;
    View imageLayout, labelCaptureImage;
    ImageView ivCapturedPhoto;
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    /**
     * Ids of the chosen GP and village. Both start at 0 and change only when a spinner position
     * other than 0 is picked. They are read by generateXML and saveToLocally.
     */
    private int selectedGP, selectedVWid;
    private static final String SINGLE_DATE = "singledate";
    /**
     * Set from the camera result code in onActivityResult and used there only to toggle the image
     * layout. Validation checks cameraUtil's photo path instead.
     */
    boolean isImageCaptured;
    private static final int CAMERA_REQUEST_CODE = 100;
    CameraUtil cameraUtil;
    SharedPreferences sharedpreferences;
    private static final String TAG = "VillageCommunityMeetingActivity";
    /**
     * onRequestPermissionsResult matches against this code, while onConnected passes the literal
     * 100 when it asks for the permission.
     */
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;
    String swachhaGrihiID;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Both stay 0.0 until onConnected finds a cached fix or onLocationChanged delivers one, so an
     * early photo or save carries 0.0 coordinates.
     */
    public double lat, lon;
    private LocationRequest mLocationRequest;
    Location mLastLocation;
    /**
     * Set to true only when an upload reply contains "SUCCESS". A local save leaves it false, so
     * back still asks for confirmation.
     */
    boolean uploadWorkDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client must exist before onStart calls connect(). Building it also starts the
        // location-settings check.
        buildGoogleApiClient();
        setContentView(R.layout.activity_village_community_meeting);
        setupToolBar();
        // The imei field kept here is the one generateXML puts into the XML.
        imei = getIMEI(this);
        // initializeViews has to run first because it reads swachhaGrihiID from preferences and
        // binds spinGP, and populateSwachhagrahiGP needs both.
        initializeViews();
        populateSwachhagrahiGP();
    }

    //=============== Populate GP ===============

    private void populateSwachhagrahiGP() {
        // A null list leaves spinGP without an adapter, so no GP can be chosen.
        gpList = new SwachhagrahiGPService(this).getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, gpList));
            // Restores the entry whose id equals selectedGP. Example: if selectedGP is 7 and the
            // third entry has id 7, position 2 is selected. On the first load selectedGP is 0, so
            // only an entry with id 0 would match.
            for (int i = 0; i < gpList.size(); i++) {
                if (gpList.get(i).getId() == selectedGP) {
                    spinGP.setSelection(i);
                    break;
                }
            }
        }
    }

    //=============== Populate Village ===============
    public void populateSwachhagrahiVillages(int gpID) {
        // Called when a GP is picked, and again from completed() once villages for selectedGP have
        // been downloaded.
        villages = new SwachhagrahiVillageService(this).getDataFromDB(swachhaGrihiID, gpID);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, villages));
            // Position 0 is ignored by onItemSelected, so selectedVWid keeps its previous value
            // until the user picks another village.
            spinVillage.setSelection(0);
        }
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        // Defaults to an empty string. saveToLocally parses this same key as an int, and the parse
        // exception sends it to its failure message.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
        imageLayout = findViewById(R.id.imageLayout);
        labelCaptureImage = findViewById(R.id.labelCaptureImage);
        ivCapturedPhoto = (ImageView) findViewById(R.id.ivCapturedPhoto);
        btnCapturePhoto = (Button) findViewById(R.id.btnCapturePhoto);
        btnCapturePhoto.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(this);

        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(this);


        datepicker = (ImageView) findViewById(R.id.datepicker);
        datepicker.setOnClickListener(this);
        dateTV = (TextView) findViewById(R.id.dateTV);

        etPlace = (EditText) findViewById(R.id.etPlace);
        etTotalParticipant = (EditText) findViewById(R.id.etTotalParticipant);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is treated as "nothing chosen". Picking position 3 sets selectedGP to
        // gpList.get(3).getId() and reloads the villages for that GP.
        if (parent == spinGP) {
            if (position != 0) {
                selectedGP = gpList.get(position).getId();
                populateSwachhagrahiVillages(selectedGP);
            } else {
                // Only the village list is cleared; selectedVWid keeps its last value.
                spinVillage.setAdapter(null);
            }
        } else if (parent == spinVillage) {
            if (position != 0) {
                selectedVWid = villages.get(position).getVid();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        if (v == btnCapturePhoto) {
            // The camera opens only when permission is already granted. cameraUtil is created once
            // and keeps mCurrentPhotoPath, which validation, upload and local save all read.
            if (PermissionUtils.isCameraPermissionsGranted(this)) {
                if (cameraUtil == null) {
                    cameraUtil = new CameraUtil(this);
                }
                cameraUtil.openCamera(this, CAMERA_REQUEST_CODE);
            }
        } else if (v == btnSave) {
            // uploadDetails runs only after every form check passes. It then chooses between
            // posting and saving locally.
            boolean isValid = isValidToUpload();
            if (isValid) {
                uploadDetails();
            }
        } else if (v == datepicker) {
            openDatePicker(SINGLE_DATE);
        }
    }

    private void openDatePicker(String tag) {
        DatePickerFragment dateFragment = new DatePickerFragment();
        // With validationEnable set, the picked date comes back through onDateSelected.
        dateFragment.validationEnable = true;
        dateFragment.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the photo file is tagged with the current lat and lon, then shown. Any
        // other result hides the image and shows the capture label again.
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

    private void showImageLayout(boolean isTrue) {
        imageLayout.setVisibility(isTrue ? View.VISIBLE : View.GONE);
        labelCaptureImage.setVisibility(isTrue ? View.GONE : View.VISIBLE);
    }

    @Override
    public void started(String message, EnumUtil.ApiTask apiTask) {

    }

    @Override
    public void completed(final Object object, EnumUtil.ApiTask apiTask) {
        // Download callbacks refresh whichever list was just fetched. The village refresh uses the
        // current selectedGP.
        stopProgress();
        if (apiTask == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        } else if (apiTask == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        }
    }

    @Override
    public void error(String message) {
        stopProgress();
        showToast(message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_LOCATION) {
            // Only the first grant result is checked. The permission is checked again before
            // requesting updates because requestLocationUpdates requires fine or coarse location.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Continuous high-accuracy updates every 10 seconds feed onLocationChanged.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000); // Update location every 10 second
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            // Without the permission the method returns before reading the last location. Updates
            // start from onRequestPermissionsResult once the user grants it.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
            return;
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
        // Seeds lat and lon at once from the cached fix. getLastLocation can return null when no
        // fix is cached, and then both keep their old values.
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
        // A failed connection builds a fresh client and reruns the settings check, but nothing
        // here connects it.
        buildGoogleApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    /**
     * Called from onCreate and again from onConnectionFailed, each time replacing
     * mGoogleApiClient.
     */
    synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // The settings check runs against the client built just above.
        createLocationRequestDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // connect() on every start is paired with a single disconnect() in onDestroy.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation unless an upload has succeeded; otherwise the normal back
        // behaviour runs.
        if (!uploadWorkDone) {
            showBackDialog(this, "चेतावनी", "फोटो अपलोड नहीं हुआ है, क्या आप मध्य में ही समाप्त करना चाहते है?");
        } else {
            super.onBackPressed();
        }
    }

    public void showBackDialog(Context c, String title, String msg) {
        final Dialog dialog = new Dialog(c);
        // Feature 1 is Window.FEATURE_NO_TITLE, so the layout's own tvTitle serves as the heading.
        dialog.requestWindowFeature(1);
        // Because the dialog cannot be cancelled, only its two buttons close it. OK also finishes
        // the activity.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        text.setText(msg);
        tvTitle.setText(title);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok_back);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel_back);
        btnOk.setOnClickListener(new View.OnClickListener() {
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
        // This request is built only to check device settings and does not drive the updates
        // requested in onConnected.
        LocationRequest lr = LocationRequest.create();
        lr.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        lr.setInterval(30 * 1000);
        lr.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(lr);
        // setAlwaysShow makes the resolution dialog show without its "never" option.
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
                        break;
                    // The system dialog result returns with request code 1001. onActivityResult
                    // only handles the camera code, so that result is not acted on here.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(VillageCommunityMeetingActivity.this, 1001);
                        } catch (Exception e) {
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


    // =================upload data ============================================

    public void uploadDetails() {
        // Without a network connection nothing is posted; the meeting goes to the local database.
        if (!isHaveNetworkConnection()) {
            saveToLocally();
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        showProgress(this, "डाटा अपलोड किया जा रहा है...");

        // A null result means the photo could not be resized or the XML could not be built, so the
        // post is skipped.
        RequestParams requestParam = getRequestParam();
        if (requestParam == null) {
            stopProgress();
            Toast.makeText(getApplicationContext(), "Image could not be read, capture photo again", Toast.LENGTH_LONG).show();
            return;
        }
        // Sent as multipart form data with a 30-second timeout set above.
        client.post(AppConstant.Insert_Village_Community_Meet, requestParam, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // uploadWorkDone is set before the JSON is parsed, so it stays true even if
                // parsing throws; the reply is then shown as it stands.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        uploadWorkDone = true;
                        JSONObject object = new JSONObject(responseString);
                        // The reply is read as a JSON object, and the text under its "SUCCESS" key
                        // is what the user sees.
                        String success = object.getString("SUCCESS");
                        showAlertSecond(VillageCommunityMeetingActivity.this, "सूचना", success, 1);
                    } catch (Exception e) {
                        showAlert(VillageCommunityMeetingActivity.this, "सूचना", responseString);
                    }
                } else {
                    showAlert(VillageCommunityMeetingActivity.this, "सूचना", responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                // Every failure shows the same timeout message, whatever the status code or cause.
                showDialog(VillageCommunityMeetingActivity.this,
                        "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }
        });
    }

    private void saveToLocally() {
        try {
            String crudById = sharedpreferences.getString("UserId", "");
            // The photo is decoded to at most 500 by 600, and the returned path is what gets
            // stored. A null cameraUtil throws here and lands in the catch.
            String imagePath = cameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            String swid = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
            VillageCommunityMeeting vcm = new VillageCommunityMeeting();
            // Integer.parseInt throws on an empty or non-numeric id. Like the attendee count
            // below, that ends in the failure message without inserting anything.
            vcm.setSwachhagrahiId(Integer.parseInt(swid));
            vcm.setVillageId(selectedVWid);
            vcm.setGpId(selectedGP);
            vcm.setMeeting_Date_Time(dateTV.getText().toString());
            vcm.setMeetingPlace(etPlace.getText().toString().trim());
            vcm.setAttendees(Integer.parseInt(etTotalParticipant.getText().toString().trim()));
            vcm.setImagePath(imagePath);
            vcm.setLat(lat);
            vcm.setLon(lon);
            vcm.setCrudBy(crudById);
            // The insert time is stored in milliseconds, while the meeting date stays as the text
            // shown in dateTV.
            vcm.setInsertOn(DateUtil.getTimeInMilliSecond());
            vcm.setImei(getIMEI(this));

            VillageCommunityMeetingDAO meetingDAO = VillageCommunityMeetingDAO.getInstance();
            // A duplicate is not inserted, and only the toast is shown.
            boolean isAlreadyExist = meetingDAO.isAlreadyExist(this, vcm);
            if (isAlreadyExist) {
                Toast.makeText(this, "इस ग्राम समुदाय की बैठक पहले से ही उपलब्ध है", Toast.LENGTH_LONG).show();
                return;
            } else {
                meetingDAO.insert(this, vcm);
            }

            // The success message is shown only after an insert; the duplicate path returns before
            // reaching it.
            showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
        } catch (Exception e) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    private boolean isValidToUpload() {
        String dateStr = dateTV.getText().toString().trim();
        // Checks short-circuit in order: GP spinner, village spinner, place, attendees, then date,
        // then photo. The first failing check stops the rest.
        if (checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage)
                && checkETValidation(etPlace) && checkETValidation(etTotalParticipant)) {
            if (dateStr == null || dateStr.equals("")) {
                Toast.makeText(getApplicationContext(), "Select date", Toast.LENGTH_LONG).show();
            } else {
                // A photo counts only once cameraUtil exists and holds a current photo path.
                if (cameraUtil != null && cameraUtil.mCurrentPhotoPath != null && cameraUtil.mCurrentPhotoPath != "") {
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), "Add image to upload", Toast.LENGTH_LONG).show();
                }
            }
        }
        return false;
    }

    ////------------------  upload data--------------

    public RequestParams getRequestParam() {
        RequestParams param = new RequestParams();

        try {
            // XMLString and Image are put only after decodeFile returns. If anything throws, null
            // is returned and nothing is posted.
            String filePath = cameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            // The XML is built from the form at the moment of saving, so edits made after
            // validation are included.
            param.put("XMLString", generateXML());
            File file = new File(filePath);
            param.put("Image", file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return param;
    }

    /**
     * Builds one ROWS element with every field as an attribute. Example: GP 12, village 45, place
     * "Hall" and 30 attendees give <ROOT><ROWS GP_ID="12" … Village_Id="45" Meeting_Place="Hall"
     * Attendees="30" … /></ROOT>, with attributes separated by newlines.
     */
    public String generateXML() {
        String userId = sharedpreferences.getString("UserId", "");

        // Free-text input is escaped so it cannot break the XML attribute
        return "<ROOT><ROWS " + "GP_ID=\"" + selectedGP + "\"\n"
                + " Meeting_Date=\"" + dateTV.getText().toString() + "\"\n"
                + " Village_Id=\"" + selectedVWid + "\"\n"
                + " Meeting_Place=\"" + TextUtils.htmlEncode(etPlace.getText().toString().trim()) + "\"\n"
                + " Attendees=\"" + etTotalParticipant.getText().toString().trim() + "\"\n"
                + " Lat=\"" + lat + "\"\n"
                + " Long=\"" + lon + "\"\n"
                + " IMEI=\"" + imei + "\"\n"
                + " Crud_By_Id=\"" + userId + "\"\n /></ROOT>";
    }

    @Override
    public void onDateSelected(String dateDescription, String dateObject) {
        // Only the display text is kept, and that exact text is what generateXML and saveToLocally
        // send as the meeting date.
        dateTV.setText(dateDescription);
    }
}
