/*
 * Collects one daily activity record (date, gram panchayat, village, ward, activity type and
 * type-specific fields) and either uploads it or stores it on the device. onCreate builds a Google
 * location client and fills the GP spinner from the local database. Picking a GP loads its
 * villages and the ward list; activity types come from the server when online, through the
 * DataDownloadStatus callbacks, or from the database when not. Location updates keep lat and lon
 * current for the photo geotag and the record. Saving with no network writes a local DailyActivity
 * row; otherwise the form is validated, turned into XML plus files and posted.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dailyActivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import in.nic.bhopal.swatchbharatmission.database.dao.ActivityDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.fragment.DatePickerFragment;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.CameraUtil;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;
import in.nic.bhopal.swatchbharatmission.helper.RealPathUtils;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.helper.Ward;
import in.nic.bhopal.swatchbharatmission.model.ActivityType;
import in.nic.bhopal.swatchbharatmission.model.DailyActivity;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.ActivityTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.WardService;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the date picker, click, spinner, download-status and Google location interfaces
 * itself, so every listener call lands in this one activity and reads or writes the same fields.
 */
public class ActivitiesOfNigraniSamitiActivity extends BaseActivity implements DatePickerFragment.IDatePicker,
        View.OnClickListener, DataDownloadStatus, AdapterView.OnItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "ActivitiesOfNigraniSamitiActivity";

    private static final String SINGLE_DATE = "singledate";
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    /**
     * Request code for the camera intent; matched in onActivityResult together with
     * AUDIO_REQUEST_CODE below.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    private static final int AUDIO_REQUEST_CODE = 101;
    CameraUtil cameraUtil;
    boolean isImageCaptured;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Shares the value 100 with CAMERA_REQUEST_CODE, but this one is only matched in
     * onRequestPermissionsResult and the camera code only in onActivityResult, so the two never
     * meet in one switch.
     */
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;
    /**
     * Written by onConnected and onLocationChanged; both stay 0.0 until the first fix, and that is
     * what the geotag, the XML and the local row receive in the meantime.
     */
    public double lat, lon;
    Location mLastLocation;

    ImageView ivCapturedPhoto;
    Button btnCancel, btnCapturePhoto, btnSave, btnAddAudio;
    View labelCaptureImage, imageLayout;
    EditText etPlace, etTotalParticipant, etFamilySamagraId, etHeadName;
    Spinner spinGP, spinVillage, spinWardNumber, spinActivityType;

    View llPhotoView, llAudioView, llComplexFamilyMeetView;

    TextView tvUploadAudio;


    String swachhaGrihiID;


    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    List<Ward> wards;
    List<ActivityType> activityTypes;
    private String audioFilePath;
    SharedPreferences sharedpreferences;
    /**
     * Ids of the current spinner picks, set by onItemSelected and read by the validation, XML and
     * local-save code; each starts at 0 until an item other than position 0 is chosen.
     */
    private int selectedWard, selectedGP, selectedVWid, selectedActivityType;
    TextView dateTV;
    ImageView datepicker;


    //global variable which internally used to get category id
    int categoryId;
    /**
     * Set true only after a successful server reply; until then onBackPressed shows the warning
     * dialog instead of leaving, even after a local save.
     */
    boolean uploadWorkDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client must exist before onStart calls connect on it, and buildGoogleApiClient also
        // starts the location-settings check that may show the system dialog.
        buildGoogleApiClient();
        setContentView(R.layout.activities_of_nigrani_samiti);
        setupToolBar();
        // Falls back to 0 when the extra is absent; the value is handed to ActivityTypeService to
        // choose which activity types are fetched.
        categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
        imei = getIMEI(this);
        // Has to run before populateSwachhagrahiGP, which reads sharedpreferences that
        // initializeViews assigns.
        initializeViews();

        populateSwachhagrahiGP();
    }


    private void populateSwachhagrahiGP() {
        SwachhagrahiGPService gpService = new SwachhagrahiGPService(this);
        // The registered id comes from the login preferences; when it is missing the empty string
        // is passed on as the lookup key.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "");

        gpList = gpService.getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            ArrayAdapter<SwachhagrahiGP> adapter = new ArrayAdapter<SwachhagrahiGP>
                    (this,
                            android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(adapter);
            // selectedGP is still 0 on the first call, so position 0 is selected; a later call
            // through completed passes the stored GP id here.
            spinGP.setSelection(selectedGP);
            populateActivityType();
        }
    }


    private void populateActivityType() {
        ActivityTypeService activityTypeService = new ActivityTypeService(this, categoryId);
        // Online, getData runs in the background and the list arrives in completed under
        // Get_Master_Activities; offline, the cached rows are read and shown at once.
        if (isHaveNetworkConnection()) {
            activityTypeService.getData();
        } else {
            activityTypes = activityTypeService.getDataFromDB();
            fillActivityType();
        }


    }

    private void fillActivityType() {
        // A null list leaves the spinner with whatever adapter it had before.
        if (activityTypes != null) {
            ArrayAdapter<ActivityType> adapter = new ArrayAdapter<ActivityType>
                    (this,
                            android.R.layout.simple_dropdown_item_1line, activityTypes);
            spinActivityType.setAdapter(adapter);
            spinActivityType.setSelection(selectedActivityType);
        }
    }

    /**
     * Called when a GP is picked and again when the village download completes; it also reloads
     * wards so both dependent spinners refresh together.
     */
    public void populateSwachhagrahiVillages(int gpId) {
        SwachhagrahiVillageService svs = new SwachhagrahiVillageService(this);
        villages = svs.getDataFromDB(swachhaGrihiID, gpId);
        if (villages != null) {
            ArrayAdapter<SwachhagrahiVillage> adapter = new ArrayAdapter<SwachhagrahiVillage>
                    (this,
                            android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(adapter);
            // Resets to the first entry so a village from the previously chosen GP cannot stay
            // selected.
            spinVillage.setSelection(0);
            populateWards();
        }
    }

    private void populateWards() {
        WardService wardService = new WardService(this);
        wards = wardService.getDataFromDB();
        if (wards != null) {
            ArrayAdapter<Ward> adapter = new ArrayAdapter<Ward>
                    (this,
                            android.R.layout.simple_dropdown_item_1line, wards);
            spinWardNumber.setAdapter(adapter);
            int wardPosition = 0;
            // Finds the entry whose id equals selectedWard; for ids 0, 4, 7 and selectedWard 7 the
            // loop ends with position 2. With no match, position 0 is kept.
            for (int w = 0; w < wards.size(); w++) {
                if (wards.get(w).getId() == selectedWard) {
                    wardPosition = w;
                }
            }
            spinWardNumber.setSelection(wardPosition);
        }
    }



    private void initializeViews() {
        // Loaded here rather than in onCreate so that every later reader of the login preferences
        // finds it set.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        imageLayout = findViewById(R.id.imageLayout);
        labelCaptureImage = findViewById(R.id.labelCaptureImage);

        ivCapturedPhoto = (ImageView) findViewById(R.id.ivCapturedPhoto);
        btnCapturePhoto = (Button) findViewById(R.id.btnCapturePhoto);
        btnCapturePhoto.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        btnAddAudio = (Button) findViewById(R.id.btnAddAudio);
        btnAddAudio.setOnClickListener(this);

        etPlace = (EditText) findViewById(R.id.etPlace);
        etTotalParticipant = (EditText) findViewById(R.id.etTotalParticipant);
        etFamilySamagraId = (EditText) findViewById(R.id.etFamilySamagraId);
        etHeadName = (EditText) findViewById(R.id.etHeadName);
        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(this);
        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(this);
        spinWardNumber = (Spinner) findViewById(R.id.spinWardNumber);
        spinWardNumber.setOnItemSelectedListener(this);
        spinActivityType = (Spinner) findViewById(R.id.spinActivityType);
        spinActivityType.setOnItemSelectedListener(this);
        llPhotoView = findViewById(R.id.llPhotoView);
        llAudioView = findViewById(R.id.llAudioView);
        llComplexFamilyMeetView = findViewById(R.id.llComplexFamilyMeetView);
        tvUploadAudio = (TextView) findViewById(R.id.tvUploadAudio);
        datepicker = (ImageView) findViewById(R.id.datepicker);
        datepicker.setOnClickListener(this);
        dateTV = (TextView) findViewById(R.id.dateTV);

    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // One listener serves all four spinners, so the source view decides which list and which
        // stored id the position refers to.
        if (adapterView == spinGP) {
            // Position 0 is skipped, so choosing it leaves selectedGP and the village list as they
            // were.
            if (i != 0) {
                SwachhagrahiGP swachhagrahi = gpList.get(i);
                selectedGP = swachhagrahi.getId();
                populateSwachhagrahiVillages(selectedGP);
            }
        } else if (adapterView == spinVillage) {
            if (i != 0) {
                SwachhagrahiVillage village = villages.get(i);
                selectedVWid = village.getVid();
            }
        } else if (adapterView == spinWardNumber) {
            if (i != 0) {
                Ward ward = wards.get(i);
                selectedWard = ward.getId();
            }
        } else if (adapterView == spinActivityType) {
            if (i != 0) {
                ActivityType activityType = activityTypes.get(i);
                selectedActivityType = activityType.getTypeId();
                // The type id decides which input groups appear and, in the same way, what
                // isValidToUpload requires and what getRequestParam and saveToLocally attach: 3
                // gets photo and audio, 5 gets samagra id and head name without a photo, any other
                // type a photo only.
                if (selectedActivityType == 3) {
                    show(llPhotoView);
                    show(llAudioView);
                    hide(llComplexFamilyMeetView);
                } else if (selectedActivityType == 5) {
                    hide(llPhotoView);
                    hide(llAudioView);
                    show(llComplexFamilyMeetView);
                } else {
                    show(llPhotoView);
                    hide(llAudioView);
                    hide(llComplexFamilyMeetView);
                }
            } else {
                // Position 0 in the type spinner hides all three optional groups.
                hide(llPhotoView);
                hide(llAudioView);
                hide(llComplexFamilyMeetView);
            }


        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View view) {
        if (view == btnCapturePhoto) {
            // The camera opens only when PermissionUtils reports the permission granted; otherwise
            // the tap does nothing here.
            if (PermissionUtils.isCameraPermissionsGranted(this)) {
                // The same CameraUtil is kept so that mCurrentPhotoPath set by openCamera is still
                // there when the result returns and at upload time.
                if (cameraUtil == null) {
                    cameraUtil = new CameraUtil(this);
                }
                cameraUtil.openCamera(this, CAMERA_REQUEST_CODE);
            }
        } else if (view == btnSave) {
            uploadDetails();
        } else if (view == btnAddAudio) {
            // Lets the user pick any audio content; the chosen URI comes back under
            // AUDIO_REQUEST_CODE.
            Intent intent = new Intent();
            intent.setType("audio/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, AUDIO_REQUEST_CODE);
        } else if (view == datepicker) {
            // The tag is only used as the fragment tag; the chosen date comes back through
            // onDateSelected.
            openDatePicker(SINGLE_DATE);
        }

    }

    private void openDatePicker(String target) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.validationEnable = true;
        datePickerFragment.show(getSupportFragmentManager(), target);
    }

    private String getFileNameFromURI(Uri uri) {
        // The query, since it only applies to a single document, will only return
        // one row. There's no need to filter, sort, or select fields, since we want
        // all fields for one document.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        String displayName;

        // With no provider cursor, the URI path is used as the label instead of a display name.
        if (cursor == null) {
            displayName = uri.getPath();
        } else {
            cursor.moveToFirst();

            // Note it's called "Display Name".  This is
            // provider-specific, and might not necessarily be the file name.
            displayName =
                    cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

            cursor.close();
        }
        return displayName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code is RESULT_OK only if the user captures the Image
        // && having successfully captured the image.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:

                // RESULT_OK alone sets isImageCaptured; the photo is stamped and shown only when
                // the camera helper still holds a path, otherwise the retry toast appears.
                if (resultCode == Activity.RESULT_OK) {
                    isImageCaptured = true;
                    if (cameraUtil != null && cameraUtil.mCurrentPhotoPath != null) {
                        //That method is used to display imag with geo tag
                        cameraUtil.createGeoTagImage(cameraUtil.mCurrentPhotoPath,
                                lat, lon);
                        cameraUtil.setPic(ivCapturedPhoto);
                    } else {
                        Toast.makeText(this, "फोटो लेने का पुनः प्रयास करें ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    isImageCaptured = false;
                }
                showImageLayout(isImageCaptured);
                break;
            case AUDIO_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {

                    // The content URI is turned into a file path because getRequestParam later
                    // sends the audio as a File.
                    Uri uri = data.getData();
                    audioFilePath = RealPathUtils.getRealPath(this, uri);
                    // Returns before the label is changed, leaving audioFilePath null so
                    // validation for type 3 asks for an audio clip again.
                    if (audioFilePath == null) {
                        Toast.makeText(this, "File is not present in device",Toast.LENGTH_LONG).show();
                        return;
                    }
                    String fileName = getFileNameFromURI(uri);
                    if (fileName != null) {
                        tvUploadAudio.setText(fileName);
                    }

                } else {
                    // A cancelled pick clears any earlier clip, so the label and the path stay in
                    // step.
                    tvUploadAudio.setText(getString(R.string.label_upload_audio_clip));
                    audioFilePath = null;
                }

                break;

        }
    }

    private void showImageLayout(boolean isShow) {
        // The image area and the capture prompt are always shown in opposite states.
        imageLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        labelCaptureImage.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }


    @Override
    public void started(String apiName, EnumUtil.ApiTask apiTask) {

    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask apiTask) {
        // Every download result closes the progress dialog first, then routes by task: ward,
        // village and GP results are re-read from the database, while activity types arrive
        // directly in result.
        stopProgress();
        if (apiTask == EnumUtil.ApiTask.GET_WARD) {
            populateWards();
        } else if (apiTask == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        } else if (apiTask == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (apiTask == EnumUtil.ApiTask.Get_Master_Activities) {
            // The service hands back the list as a plain Object, so it is cast to the ActivityType
            // list before the spinner is filled.
            activityTypes = (List<ActivityType>) result;
            if (activityTypes != null) {
                fillActivityType();
            }
        }
    }

    @Override
    public void error(String message) {
        stopProgress();
        showToast(message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_LOCATION: {
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial and no updates start.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Both permissions are checked again before requestLocationUpdates; if neither
                    // is held the method returns without starting updates.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                            mLocationRequest, this);
                }

                return;
            }
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {

        // Asks for high-accuracy updates every 10 seconds once the client is connected.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10 * 1000);

        // Only the fine location permission is requested; the grant is answered in
        // onRequestPermissionsResult, which then starts the updates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_ACCESS_LOCATION);
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

        // The last known location seeds lat and lon so they need not wait for the first update; a
        // null result leaves them unchanged.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);
            if (mLastLocation != null) {
                lat = mLastLocation.getLatitude();
                lon = mLastLocation.getLongitude();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // A fresh client replaces the failed one; it is connected by the next onStart call, which
        // uses whatever mGoogleApiClient then holds.
        buildGoogleApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Runs after the assignment above because the settings check is made through
        // mGoogleApiClient.
        createLocationRequestDialog();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here triggers onConnected, where location updates begin.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnecting stops the location updates that were registered with this activity as
        // listener.
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onBackPressed() {
        // Without a successful upload the user must confirm leaving in the dialog.
        if (!uploadWorkDone) {
            showBackDialog(this,
                    "चेतावनी",
                    "फोटो अपलोड नहीं हुआ है, क्या आप मध्य में ही समाप्त करना चाहते है?");
        } else {
            super.onBackPressed();
        }
    }


    public void showBackDialog(final Context context,
                               String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons can close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        TextView textDialog = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        textDialog.setText(message);
        tvTitle.setText(title);

        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok_back);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel_back);


        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming closes the dialog and ends the activity without saving anything.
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

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // This request is used only for the settings check: 30-second interval and 5-second
        // fastest interval, separate from the 10-second request in onConnected.
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true); //this is the key ingredient

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                status.getStatusCode();
                // Only RESOLUTION_REQUIRED leads to user-visible action; the success and
                // unavailable cases only log.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        Log.v("Hello", "Hello");
                        break;
                    // The system dialog reports back with code 1001, which no case in
                    // onActivityResult matches, so its outcome is not acted on here.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(
                                    ActivitiesOfNigraniSamitiActivity.this, 1001);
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


    private void saveToLocally() {
        try {
            // The form is saved as it stands, since the offline path in uploadDetails does not
            // call isValidToUpload; any exception falls through to the failure alert.
            String swachhagrahiId = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
            String activityDone_UserId = sharedpreferences.getString("UserId", "");
            DailyActivity dailyActivity = new DailyActivity();
            // An empty or non-numeric registered id makes parseInt throw, which ends in the
            // failure alert below.
            dailyActivity.setSwachhagrahiId(Integer.parseInt(swachhagrahiId));
            dailyActivity.setVillageId(selectedVWid);
            dailyActivity.setWardId(selectedWard);
            // Mirrors getRequestParam: every type except 5 stores a decoded photo, and a missing
            // CameraUtil throws into the failure alert.
            if (selectedActivityType != 5) {
               String imagePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
                dailyActivity.setImagePath(imagePath);
            }
            if (selectedActivityType == 3) {
                    dailyActivity.setAudioPath(audioFilePath);
            }
            String familySamagraId = etFamilySamagraId.getText().toString().trim();
            String participants = etTotalParticipant.getText().toString().trim();
            dailyActivity.setActivityTypeId(selectedActivityType);
            dailyActivity.setVenue(etPlace.getText().toString());
            // Participants and samagra id are parsed only when filled; non-numeric text throws and
            // ends in the failure alert.
            if (participants != null && !participants.equals("")) {
                dailyActivity.setParticipants(Integer.parseInt(participants));
            }

            dailyActivity.setActivityDate(dateTV.getText().toString());
            if (familySamagraId != null && !familySamagraId.equals("")) {
                dailyActivity.setSamagraId(Integer.parseInt(familySamagraId));
            }
            dailyActivity.setFamilyHeadName(etHeadName.getText().toString());
            dailyActivity.setLat(lat);
            dailyActivity.setLon(lon);
            dailyActivity.setImei(imei);

            dailyActivity.setCrudBy(activityDone_UserId);
            dailyActivity.setInsertOn(DateUtil.getTimeInMilliSecond());

            ActivityDAO activityDAO = ActivityDAO.getInstance();
            // A matching row is not inserted twice; the user gets a toast, and the saved-on-phone
            // notice below still follows in both branches.
            boolean isExist = activityDAO.isAlreadyExist(this, dailyActivity);
            if (isExist) {
                Toast.makeText(this,"Activity already exist",Toast.LENGTH_LONG).show();
            } else {
                activityDAO.insert(this, dailyActivity);
            }
            showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
        } catch (Exception e) {
            // Any exception from parsing, image decoding or the DAO ends here with the
            // could-not-save notice.
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", android.app.Activity.RESULT_CANCELED);
        }

    }


    public void uploadDetails() {

        // With no network the record goes straight to local storage and the server path is
        // skipped.
        if (!isHaveNetworkConnection()) {
            saveToLocally();
            return;
        }
        // Validation shows its own toast, so failing here just returns.
        if (!isValidToUpload()) {
            return;
        }

        AsyncHttpClient httpClient = new AsyncHttpClient();
        // 30000 ms, so the request gives up after 30 seconds and lands in onFailure.
        httpClient.setTimeout(30000);

        showProgress(this, "डाटा अपलोड किया जा रहा है...");

        // A null result means an attached file could not be added; nothing is posted and the
        // progress dialog is closed first.
        RequestParams params = getRequestParam();
        if (params == null) {
            stopProgress();
            showAlert(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें");
            return;
        }
        httpClient.post(AppConstant.Insert_Activity_Details, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                stopProgress();
                // A substring check: any reply containing SUCCESS counts as success, and the
                // message under the SUCCESS key is shown when the body parses as JSON.
                if (response != null && response.contains("SUCCESS")) {
                    try {
                        // Set before parsing, so even if the JSON cannot be read the back-press
                        // warning stops. If parsing fails, the raw response is shown instead.
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(response);
                        String responseStr = jsonObject.getString("SUCCESS");
                        showAlertSecond(ActivitiesOfNigraniSamitiActivity.this,
                                "सूचना", responseStr, 1);

                    } catch (Exception e) {
                        showAlertSecond(ActivitiesOfNigraniSamitiActivity.this,
                                "सूचना", response, 1);
                    }

                } else {
                    // Any other reply text is shown to the user as is, and uploadWorkDone stays
                    // false.
                    showAlert(ActivitiesOfNigraniSamitiActivity.this,
                            "सूचना", response);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                stopProgress();

                // Every failure, including non-2xx replies as well as timeouts, shows the same
                // timeout message.
                showDialog(ActivitiesOfNigraniSamitiActivity.this, "Alert",
                        "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", Activity.RESULT_CANCELED);
            }
        });

    }


    private boolean isValidToUpload() {
        // Checks run in form order and stop at the first failure: date, then the four spinners,
        // then the fields required by the chosen activity type.
        String activityDate = dateTV.getText().toString();
        if (activityDate == null || activityDate.equals("")) {
            Toast.makeText(getApplicationContext(), "Select date first", Toast.LENGTH_LONG).show();
        } else {
            if (checkSpinnerValidation(spinGP)) {
                if (checkSpinnerValidation(spinVillage)) {
                    if (checkSpinnerValidation(spinWardNumber)) {
                        if (checkSpinnerValidation(spinActivityType)) {
                            // Type 5 needs only the samagra id and head name; no photo or place is
                            // required.
                            if (selectedActivityType == 5) {
                                if (checkETValidation(etFamilySamagraId)) {
                                    if (checkETValidation(etHeadName)) {
                                        return true;
                                    }
                                }
                            } else if (selectedActivityType == 3) {
                                if (checkETValidation(etPlace)) {
                                    if (checkETValidation(etTotalParticipant)) {
                                        // The photo check uses the path held by CameraUtil rather
                                        // than isImageCaptured, so any non-empty path passes.
                                        if (cameraUtil != null && cameraUtil.mCurrentPhotoPath != null && !cameraUtil.mCurrentPhotoPath.equals("")) {
                                            if (audioFilePath != null) {
                                                return true;
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Add audio clip to upload", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Add image to upload", Toast.LENGTH_LONG).show();
                                        }

                                    }
                                }

                            } else {
                                if (checkETValidation(etPlace)) {
                                    if (checkETValidation(etTotalParticipant)) {
                                        if (cameraUtil != null && cameraUtil.mCurrentPhotoPath != null && !cameraUtil.mCurrentPhotoPath.equals("")) {
                                            return true;
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Add image to upload", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * The XML goes in first. Any exception (for example FileNotFoundException from put with a
     * File) is printed and null is returned, so no partly filled params is sent.
     */
    public RequestParams getRequestParam() {
        // Field names XMLString, Image and Audio are the form parts the upload endpoint receives.
        RequestParams params = new RequestParams();
        try {
            params.put("XMLString", generateXML());
            if (selectedActivityType != 5) {
                // The photo is re-encoded by CameraUtil.decodeFile, and the path it returns is the
                // file attached, not the original capture.
                String imagePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
                File file = new File(imagePath);
                params.put("Image", file);
            }
            // Only type 3 attaches audio; validation has already required audioFilePath for it.
            if (selectedActivityType == 3) {
                params.put("Audio", new File(audioFilePath));
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }

    public String generateXML() {

        // The user id comes from the login preferences and is inserted as the crud_by attribute.
        String activityDone_UserId = sharedpreferences.getString("UserId", "");

        // user-entered values are escaped so they cannot break the XML attributes
        String XMLStr = "<ROOT><ROWS Village_Id=\"" + selectedVWid + "\"\n" +
                " ward_id=\"" + selectedWard + "\"\n" +
                " Activity_type_id=\"" + selectedActivityType + "\"\n" +
                " Activity_sub_type_id=\"" + 0 + "\"\n" +
                " venue=\"" + TextUtils.htmlEncode(etPlace.getText().toString()) + "\"\n" +
                " participants=\"" + TextUtils.htmlEncode(etTotalParticipant.getText().toString()) + "\"\n" +
                " Activity_Date=\"" + dateTV.getText().toString() + "\"\n" +
                " Samagra_id=\"" + TextUtils.htmlEncode(etFamilySamagraId.getText().toString()) + "\"\n" +
                " Family_Head_Name=\"" + TextUtils.htmlEncode(etHeadName.getText().toString()) + "\"\n" +
                " lat=\"" + lat + "\"\n" +
                " long=\"" + lon + "\"\n" +
                " IMEI=\"" + imei + "\"\n" +
                " crud_by=\"" + activityDone_UserId + "\"\n " +
                "/></ROOT>";

        // One ROWS element per upload with Activity_sub_type_id fixed at 0; for example a venue
        // typed as A & B is sent as venue="A &amp; B", while ids, date, coordinates, IMEI and user
        // id go in as they are.
        return XMLStr;
    }


    @Override
    public void onDateSelected(String fromDate, String toDate) {
        // Only fromDate is used, as the picker is opened for a single date; the shown text is what
        // validation, the XML and the local row read.
        dateTV.setText(fromDate);
    }
}
