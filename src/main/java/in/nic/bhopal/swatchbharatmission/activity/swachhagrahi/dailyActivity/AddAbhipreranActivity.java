/*
 * Records a field activity: the user picks a gram panchayat, village, ward, activity type, an
 * optional sub-activity and a venue type from spinners, enters a participant count and a date, and
 * takes a geotagged photo. GP, village and ward lists are read from the local database, while
 * activity, sub-activity and venue types are downloaded when online and arrive later through
 * completed(). onItemSelected turns each choice into an id in the selected* fields, and a fused
 * location client keeps lat and lon up to date. On save, uploadDetails validates the form and then
 * either posts an XML string plus the photo to the server or, when offline, stores a DailyActivity
 * row through ActivityDAO.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dailyActivity;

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
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.helper.Ward;
import in.nic.bhopal.swatchbharatmission.model.ActivityType;
import in.nic.bhopal.swatchbharatmission.model.DailyActivity;
import in.nic.bhopal.swatchbharatmission.model.VenueType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.ActivityTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.SubActivityTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.VenueTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.WardService;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * One instance is the listener for every button and spinner, the download callback and the
 * location callbacks. onClick and onItemSelected therefore tell their sources apart by comparing
 * the view reference against the stored fields.
 */
public class AddAbhipreranActivity extends BaseActivity implements DatePickerFragment.IDatePicker, View.OnClickListener
        , DataDownloadStatus, AdapterView.OnItemSelectedListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "AddAbhipreranActivity";
    /**
     * Also equals MY_PERMISSIONS_REQUEST_ACCESS_LOCATION (both 100), so the result of the location
     * permission request arrives under this case in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    /**
     * Passed as the date picker fragment tag; onDateSelected receives it back but ignores it.
     */
    private static final String SINGLE_DATE = "singledate";
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    View imageLayout;
    View labelCaptureImage;
    Button btnCancel;
    Button btnSave;
    EditText etTotalParticipant;
    ImageView ivCapturedPhoto;
    Button btnCapturePhoto;
    SharedPreferences sharedpreferences;
    Spinner spinGP;
    Spinner spinVillage;
    Spinner spinWardNumber;
    Spinner spinActivityType;
    Spinner spinSubActivityType;
    Spinner spinVenueType;
    View subActivityLayout;
    TextView tvSubActivityLabel;
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    List<Ward> wards;
    List<ActivityType> activityTypes;
    List<ActivityType> subActivityTypes;
    List<VenueType> venueTypes;
    /**
     * Each selected id stays 0 until an entry above position 0 is picked, and whatever value it
     * holds is written unchanged into the XML and the local row.
     */
    private int selectedGP;
    private int selectedVWid;
    private int selectedWard;
    private int selectedActivityType;
    private int selectedSubActivityType;
    private int selectedVenueType;
    CameraUtil cameraUtil;
    /**
     * Drives only the visibility of the image layout; isValidToUpload checks the photo path
     * instead.
     */
    boolean isImageCaptured;
    String swachhaGrihiID;
    /**
     * Set only in the upload success handler, and read by onBackPressed to decide whether to warn
     * before leaving.
     */
    boolean uploadWorkDone;
    ImageView datepicker;
    TextView dateTV;
    /**
     * Read from the CATEGORY_ID extra (0 when absent) and passed to ActivityTypeService to choose
     * which activity types are loaded.
     */
    int categoryId;
    /**
     * Set from the chosen activity type; isValidToUpload requires a sub-activity choice only while
     * it is true.
     */
    private boolean hasSubActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The location client is built before the layout exists; it is connected later, in
        // onStart.
        buildGoogleApiClient();
        setContentView(R.layout.add_abhipreran_activity);
        setupToolBar();
        categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
        // imei comes from BaseActivity and goes into both the XML and the offline row.
        imei = getIMEI(this);
        // Must run before the populate calls, because they read sharedpreferences and fill the
        // spinners that initializeViews looks up.
        initializeViews();
        populateSwachhagrahiGP();
        populateVenueType();
    }

    /**
     * The GP list always comes from the local database for the stored swachhagrahi id. Activity
     * types are requested only after a non-null GP list has been loaded. swachhaGrihiID is set
     * here and used again later by populateSwachhagrahiVillages.
     */
    private void populateSwachhagrahiGP() {
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
        SwachhagrahiGPService gpService = new SwachhagrahiGPService(this);
        gpList = gpService.getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            ArrayAdapter<SwachhagrahiGP> dataAdapter = new ArrayAdapter<SwachhagrahiGP>(this,
                    android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(dataAdapter);
            spinGP.setSelection(0);
            populateActivityType();
        }
    }

    /**
     * When online, the list arrives in completed() under Get_Master_Activities. When offline, it
     * is read from the database and filled at once.
     */
    private void populateActivityType() {
        ActivityTypeService activityService = new ActivityTypeService(this, categoryId);
        if (isHaveNetworkConnection()) {
            activityService.getData();
        } else {
            activityTypes = activityService.getDataFromDB();
            fillActivityType();
        }

    }

    /**
     * Each fill method selects position 0, and onItemSelected treats position 0 as "nothing
     * chosen", so a freshly filled spinner leaves its selected id unchanged.
     */
    private void fillActivityType() {
        if (activityTypes != null) {
            ArrayAdapter<ActivityType> dataAdapter = new ArrayAdapter<ActivityType>(this,
                    android.R.layout.simple_dropdown_item_1line, activityTypes);
            spinActivityType.setAdapter(dataAdapter);
            spinActivityType.setSelection(0);
        }
    }

    /**
     * Loads the child types of typeId. When online, the list comes back through completed() under
     * Get_Sub_Activity_By_Activity_Id.
     */
    private void populateSubActivityType(int typeId) {
        SubActivityTypeService subActivityTypeService = new SubActivityTypeService(this, typeId);
        if (isHaveNetworkConnection()) {
            subActivityTypeService.getData();
        } else {
            subActivityTypes = subActivityTypeService.getDataFromDB();
            fillSubActivityType();
        }
    }

    private void fillSubActivityType() {
        if (subActivityTypes != null) {
            ArrayAdapter<ActivityType> dataAdapter = new ArrayAdapter<ActivityType>(this,
                    android.R.layout.simple_dropdown_item_1line, subActivityTypes);
            spinSubActivityType.setAdapter(dataAdapter);
            spinSubActivityType.setSelection(0);
        }
    }
    /**
     * When online, venue types arrive asynchronously in completed() under Get_Venue_Types. When
     * offline, they are read from the local database and filled at once.
     */
    private void populateVenueType() {
        VenueTypeService venueTypeService = new VenueTypeService(this);
        if (isHaveNetworkConnection()) {
            venueTypeService.getData();
        } else {
            venueTypes = venueTypeService.getDataFromDB();
            fillVenueType();
        }
    }

    private void fillVenueType() {
        if (venueTypes != null) {
            ArrayAdapter<VenueType> dataAdapter = new ArrayAdapter<VenueType>(this,
                    android.R.layout.simple_dropdown_item_1line, venueTypes);
            spinVenueType.setAdapter(dataAdapter);
            spinVenueType.setSelection(0);
        }
    }

    /**
     * Called when a GP is picked and from completed() after a village download. After the villages
     * are filled, it reloads the ward list.
     */
    public void populateSwachhagrahiVillages(int gpId) {
        SwachhagrahiVillageService villageService = new SwachhagrahiVillageService(this);
        villages = villageService.getDataFromDB(swachhaGrihiID, gpId);
        if (villages != null) {
            ArrayAdapter<SwachhagrahiVillage> dataAdapter = new ArrayAdapter<SwachhagrahiVillage>(this,
                    android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(dataAdapter);
            spinVillage.setSelection(0);
            populateWards();
        }
    }

    /**
     * Reads the whole ward table; the list does not depend on the chosen village.
     */
    private void populateWards() {
        WardService wardService = new WardService(this);
        wards = wardService.getDataFromDB();
        if (wards != null) {
            ArrayAdapter<Ward> dataAdapter = new ArrayAdapter<Ward>(this,
                    android.R.layout.simple_dropdown_item_1line, wards);
            spinWardNumber.setAdapter(dataAdapter);
            spinWardNumber.setSelection(0);
        }

    }

    /**
     * The preference file is opened first because the populate methods that run right after this
     * rely on it.
     */
    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE,
                Context.MODE_PRIVATE);
        imageLayout = findViewById(R.id.imageLayout);
        labelCaptureImage = findViewById(R.id.labelCaptureImage);
        ivCapturedPhoto = (ImageView) findViewById(R.id.ivCapturedPhoto);
        btnCapturePhoto = (Button) findViewById(R.id.btnCapturePhoto);
        btnCapturePhoto.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        etTotalParticipant = (EditText) findViewById(R.id.etTotalParticipant);
        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(this);
        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(this);
        spinWardNumber = (Spinner) findViewById(R.id.spinWardNumber);
        spinWardNumber.setOnItemSelectedListener(this);
        spinActivityType = (Spinner) findViewById(R.id.spinActivityType);
        spinActivityType.setOnItemSelectedListener(this);

        spinSubActivityType = (Spinner) findViewById(R.id.spinSubActivityType);
        spinSubActivityType.setOnItemSelectedListener(this);

        spinVenueType = (Spinner) findViewById(R.id.spinVenueType);
        spinVenueType.setOnItemSelectedListener(this);

        subActivityLayout = findViewById(R.id.subActivityLayout);
        tvSubActivityLabel = (TextView) findViewById(R.id.tvSubActivityLabel);

        datepicker = (ImageView) findViewById(R.id.datepicker);
        datepicker.setOnClickListener(this);

        dateTV = (TextView) findViewById(R.id.dateTV);

    }


    /**
     * Position 0 of every spinner counts as no choice. For example, picking an activity type whose
     * getHasSubactivity() is true shows the sub-activity block and starts loading its types.
     * Picking one where it is false forces selectedSubActivityType back to 0, so 0 is what gets
     * uploaded.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == spinGP) {
            // Villages are loaded only when an entry other than position 0 is chosen.
            if (position != 0) {
                SwachhagrahiGP gp = gpList.get(position);
                selectedGP = gp.getId();
                populateSwachhagrahiVillages(selectedGP);
            }
        } else if (parent == spinVillage) {
            if (position != 0) {
                selectedVWid = villages.get(position).getVid();
            }
        } else if (parent == spinWardNumber) {
            if (position != 0) {
                selectedWard = wards.get(position).getId();
            }
        } else if (parent == spinActivityType) {
            if (position != 0) {
                ActivityType activityType = activityTypes.get(position);
                selectedActivityType = activityType.getTypeId();
                hasSubActivity = activityType.getHasSubactivity();
                if (hasSubActivity) {
                    show(subActivityLayout);
                    populateSubActivityType(selectedActivityType);
                    tvSubActivityLabel.setText(activityType.getSubActivityLabel());
                } else {
                    selectedSubActivityType = 0;
                    hide(subActivityLayout);
                }
            } else {
                // Clearing the adapter drops any earlier sub-activity list when the placeholder
                // activity type is chosen again.
                spinSubActivityType.setAdapter(null);
                hide(subActivityLayout);
            }
        } else if (parent == spinSubActivityType) {
            if (position != 0) {
                ActivityType activityType = subActivityTypes.get(position);
                selectedSubActivityType = activityType.getTypeId();
            } else {
                selectedSubActivityType = 0;
            }
        } else if (parent == spinVenueType) {
            if (position != 0) {
                selectedVenueType = venueTypes.get(position).getVenueTypeId();
            } else {
                selectedVenueType = 0;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * When the camera permission check fails, nothing more happens here. CameraUtil is created
     * once and reused, so mCurrentPhotoPath keeps the last capture.
     */
    @Override
    public void onClick(View v) {
        if (v == btnCapturePhoto) {
            if (PermissionUtils.isCameraPermissionsGranted(this))
                if (cameraUtil == null) {
                    cameraUtil = new CameraUtil(this);
                    cameraUtil.openCamera(this, CAMERA_REQUEST_CODE);
                } else {
                    cameraUtil.openCamera(this, CAMERA_REQUEST_CODE);
                }
        } else if (v == btnSave) {
            uploadDetails();
        } else if (v == datepicker) {
            openDatePicker(SINGLE_DATE);
        }
    }

    private void openDatePicker(String source) {
        DatePickerFragment datepicker = new DatePickerFragment();
        datepicker.validationEnable = true;
        datepicker.show(getSupportFragmentManager(), source);
    }

    /**
     * Uses DISPLAY_NAME from the first row of the content resolver query. When the query returns
     * no cursor, it falls back to the URI path.
     */
    private String getFileNameFromURI(Uri uri) {
        String fileName = "";
        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);
        if (returnCursor == null) {
            fileName = uri.getPath();
        } else {
            returnCursor.moveToFirst();
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            fileName = returnCursor.getString(nameIndex);
            returnCursor.close();
        }
        return fileName;
    }

    /**
     * Only CAMERA_REQUEST_CODE is handled here, so the result of request 1001 from the location
     * settings dialog is left to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                isImageCaptured = true;
                // The image is tagged with whatever lat and lon hold at that moment, which is 0.0
                // if no fix has arrived yet.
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
     * Exactly one of the two views is shown: the preview after a successful capture, otherwise the
     * capture label.
     */
    private void showImageLayout(boolean imageCaptured) {
        imageLayout.setVisibility(imageCaptured ? View.VISIBLE : View.GONE);
        labelCaptureImage.setVisibility(imageCaptured ? View.GONE : View.VISIBLE);
    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {

    }

    /**
     * The progress indicator is stopped for every task. The ward, village and GP tasks ignore the
     * object passed in and reload their lists from the database. The other three tasks cast object
     * to a list and fill the matching spinner.
     */
    @Override
    public void completed(Object object, EnumUtil.ApiTask task) {
        stopProgress();
        if (task == EnumUtil.ApiTask.GET_WARD) {
            populateWards();
        } else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        } else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (task == EnumUtil.ApiTask.Get_Master_Activities) {
            activityTypes = (List<ActivityType>) object;
            if (activityTypes != null)
                fillActivityType();
        } else if (task == EnumUtil.ApiTask.Get_Venue_Types) {
            venueTypes = (List<VenueType>) object;
            fillVenueType();
        } else if (task == EnumUtil.ApiTask.Get_Sub_Activity_By_Activity_Id) {
            subActivityTypes = (List<ActivityType>) object;
            fillSubActivityType();
        }
    }

    /**
     * Any download error stops the progress indicator and shows the message as a toast.
     */
    @Override
    public void error(String message) {
        stopProgress();
        showToast(message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // If neither fine nor coarse location is granted, updates are not requested
                    // and lat and lon keep their last values.
                    if (ActivityCompat.checkSelfPermission(this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                }
                return;
            }
        }
    }

    /**
     * Both stay 0.0 until getLastLocation or onLocationChanged supplies a fix.
     */
    public double lat;
    public double lon;
    Location mLastLocation;
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    /**
     * Asks for high-accuracy updates every 10 seconds. If fine location is not yet granted, it
     * requests the permission and returns before reading the last location; updates then start
     * from onRequestPermissionsResult.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10 * 1000);
        if (ContextCompat.checkSelfPermission(AddAbhipreranActivity.this,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AddAbhipreranActivity.this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_ACCESS_LOCATION);
            return;
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);
        if (mLastLocation != null) {
            lat = mLastLocation.getLatitude();
            lon = mLastLocation.getLongitude();
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Replaces mGoogleApiClient with a new client. That client is connected only when onStart
        // runs again.
        buildGoogleApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    /**
     * Builds the client and then runs the location settings check against it, before connect() has
     * been called.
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
        // connect() here is matched by disconnect() in onDestroy.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.disconnect();
    }

    /**
     * Leaving is done only through the dialog's accept button, which calls finish().
     */
    @Override
    public void onBackPressed() {
        if (!uploadWorkDone)
            showBackDialog(this, "चेतावनी", "फोटो अपलोड नहीं हुआ है, क्या आप मध्य में ही समाप्त करना चाहते है?");
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it: accept closes the
     * activity, decline just dismisses the dialog.
     */
    public void showBackDialog(
            Context context, String title,
            String msg) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        text.setText(msg);
        tvTitle.setText(title);

        Button declineButton = (Button) dialog.findViewById(R.id.btn_cancel_back);
        Button acceptButton = (Button) dialog.findViewById(R.id.btn_ok_back);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddAbhipreranActivity.this.finish();

            }
        });

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Checks whether the device location settings allow high-accuracy requests (30 s interval, 5 s
     * fastest). setAlwaysShow asks for the dialog to be shown without a "never" choice. SUCCESS
     * and SETTINGS_CHANGE_UNAVAILABLE only log a message.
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
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                status.getStatusCode();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.v("Hello", "Hello");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        //GPS is not enabled
                        try {
                            // Opens the system dialog for turning location on, with request code
                            // 1001. Any exception from it is swallowed.
                            status.startResolutionForResult(AddAbhipreranActivity.this, 1001);
                        } catch (Exception e) {
                            // ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.v("Hello", "Hello");
                        break;
                }

            }
        });
    }

    /**
     * When offline, saveToLocally runs after isValidToUpload passes. An unparsable ID there ends
     * in the failure alert from its catch block.
     */
    public void uploadDetails() {
        // Offline, both validation and local saving happen here, and the method returns without
        // sending any request.
        if (!isHaveNetworkConnection()) {
            if (!isValidToUpload()) {
                return;
            }
            saveToLocally();
            return;
        } else {
            boolean isValidToUpload = isValidToUpload();
            if (!isValidToUpload) {
                return;
            }
        }
        // A 30 second timeout. The progress indicator is shown before the parameters are built, so
        // the null branch must stop it.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        RequestParams requestParams = getRequestParam();
        if (requestParams == null) {
            stopProgress();
            showAlert(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें");
            return;
        }
        // Sends a multipart POST with the XML string and the image file.
        client.post(AppConstant.Insert_Activity_Details, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // The success test is a substring match on "SUCCESS" anywhere in the body; any
                // other reply, including null, goes to the plain alert.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        // The flag is set before the response is parsed. If the JSON has no
                        // "SUCCESS" key or does not parse, the flag stays true and the reply is
                        // shown as is.
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(responseString);
                        String msg = jsonObject.getString("SUCCESS");
                        showAlertSecond(AddAbhipreranActivity.this, "सूचना", msg, 1);
                    } catch (Exception e) {
                        showAlertSecond(AddAbhipreranActivity.this, "सूचना", responseString, 1);
                    }
                } else {
                    showAlert(AddAbhipreranActivity.this, "सूचना", responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(AddAbhipreranActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }
        });
    }

    /**
     * Checks run in order: the five required spinners and the participant field through
     * BaseActivity helpers, then the photo path, the date, and finally the sub-activity spinner
     * when one applies. The first failing check stops the rest.
     */
    private boolean isValidToUpload() {
        if (checkSpinnerValidation(spinGP)
                && checkSpinnerValidation(spinVillage)
                && checkSpinnerValidation(spinWardNumber)
                && checkSpinnerValidation(spinActivityType)
                && checkSpinnerValidation(spinVenueType)
                && checkETValidation(etTotalParticipant)) {

            // A photo counts as present when CameraUtil holds a non-empty path, even if the last
            // capture was cancelled.
            if (cameraUtil == null || cameraUtil.mCurrentPhotoPath == null || cameraUtil.mCurrentPhotoPath.equals("")) {
                Toast.makeText(getApplicationContext(), "Add image to upload", Toast.LENGTH_LONG).show();
                return false;
            }

            String date = dateTV.getText().toString();
            if (date == null || date.equals("")) {
                Toast.makeText(getApplicationContext(), "Select date first", Toast.LENGTH_LONG).show();
                return false;
            } else if (hasSubActivity && !checkSpinnerValidation(spinSubActivityType)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public RequestParams getRequestParam() {
        // The image part is the file at the path decodeFile returns, not the raw capture path.
        RequestParams requestParam = new RequestParams();
        try {
            // decodeFile runs before either put. If it or a put throws, null is returned and
            // nothing is posted.
            String path = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            requestParam.put("XMLString", generateXML());
            requestParam.put("Image", new File(path));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return requestParam;
    }

    /**
     * Builds a DailyActivity from the same fields as generateXML. Any exception, such as an empty
     * id or a non-numeric participant count, ends in the failure alert.
     */
    private void saveToLocally() {
        DailyActivity activity = null;
        try {
            String swachhagrahiId = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
            final String userId = sharedpreferences.getString("UserId", "");

            String compressedImagePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);

            activity = new DailyActivity();
            activity.setSwachhagrahiId(Integer.parseInt(swachhagrahiId));
            activity.setVillageId(selectedVWid);
            activity.setWardId(selectedWard);
            activity.setImagePath(compressedImagePath);
            activity.setActivityTypeId(selectedActivityType);
            activity.setActivitySubTypeId(selectedSubActivityType);
            activity.setVenueTypeId(selectedVenueType);
            String participantCount = etTotalParticipant.getText().toString();
            // For example, "25" becomes 25. Empty or non-numeric text throws and goes to the catch
            // block.
            activity.setParticipants(Integer.parseInt(participantCount));
            String date = dateTV.getText().toString();
            activity.setActivityDate(date);
            activity.setLat(lat);
            activity.setLon(lon);
            activity.setImei(imei);
            activity.setCrudBy(userId);
            activity.setInsertOn(DateUtil.getTimeInMilliSecond());
            ActivityDAO activityDAO = ActivityDAO.getInstance();
            // A duplicate is only reported with a toast and not inserted. The same "saved on
            // phone" alert follows in both branches.
            if (activityDAO.isAlreadyExist(this, activity)) {
                Toast.makeText(this, "Activity already exist", Toast.LENGTH_LONG).show();
            } else {
                activityDAO.insert(this, activity);
            }
            showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
        } catch (Exception e) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }


    /**
     * Builds one ROWS element inside ROOT. The int and double fields are written as is, for
     * example selectedVWid 12 gives Village_Id="12". Text that comes from views or preferences is
     * passed through escapeXml first.
     */
    public String generateXML() {
        String userId = sharedpreferences.getString("UserId", "");
        StringBuilder sb = new StringBuilder();
        sb.append("<ROOT>");
        sb.append("<ROWS Village_Id=\"" + selectedVWid + "\"");
        sb.append("\n ward_id=\"" + selectedWard + "\"");
        sb.append("\n Activity_type_id=\"" + selectedActivityType + "\"");
        sb.append("\n Activity_sub_type_id=\"" + selectedSubActivityType + "\"");
        sb.append("\n venue_type_id=\"" + selectedVenueType + "\"");
        sb.append("\n participants=\"" + escapeXml(etTotalParticipant.getText()) + "\"");
        sb.append("\n Activity_Date=\"" + escapeXml(dateTV.getText().toString()) + "\"");
        sb.append("\n lat=\"" + lat + "\"");
        sb.append("\n long=\"" + lon + "\"");
        sb.append("\n IMEI=\"" + escapeXml(imei) + "\"");
        sb.append("\n crud_by=\"" + escapeXml(userId) + "\"");
        sb.append("\n /></ROOT>");
        return sb.toString();
    }

    // Escapes text placed inside an XML attribute value
    private static String escapeXml(Object value) {
        // "&" must be replaced first. Otherwise the entities added by the later replacements would
        // be escaped again. For example, a<b becomes a&lt;b, but with "&" handled last it would
        // become a&amp;lt;b.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Whatever the picker returns is shown as is; isValidToUpload only checks that the text is not
     * empty.
     */
    @Override
    public void onDateSelected(String date, String source) {
        dateTV.setText(date);
    }
}
