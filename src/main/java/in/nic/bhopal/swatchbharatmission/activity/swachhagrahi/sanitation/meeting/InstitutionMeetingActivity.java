/*
 * Drives the institution-visit form from setup to submission. onCreate builds the location client,
 * reads the "PAGE" extra and login preferences, then fills the GP and hygiene spinners. Each
 * spinner choice in onItemSelected loads the next list, either straight from the local database or
 * through an async service whose result returns in completed. The fused client writes lat and lon
 * through onConnected and onLocationChanged, and those values are read later when the photo is
 * tagged and when the record is built. Save checks the spinners, date and photo, then calls
 * uploadDetails, which posts or stores the visit.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import in.nic.bhopal.swatchbharatmission.database.dao.InstitutionMeetingDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.InstitutionProfileDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.LocalInstitutionMeetingDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.fragment.DatePickerFragment;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.CameraUtil;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.HygieneAwareness;
import in.nic.bhopal.swatchbharatmission.model.InstitutionMeeting;
import in.nic.bhopal.swatchbharatmission.model.InstitutionProfile;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.HygieneAwarenessService;
import in.nic.bhopal.swatchbharatmission.services.download.InstitutionProfileService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * Form screen for recording an institution visit. The spinners form a chain, GP then village then
 * institution, and a photo is geo-tagged with the latest fused location. With a network connection
 * a visit to a server institution is posted as XML plus an image. Otherwise it is stored in a local
 * table, and the value of "PAGE" picks which table.
 */
public class InstitutionMeetingActivity extends BaseActivity implements DatePickerFragment.IDatePicker, View.OnClickListener, DataDownloadStatus, AdapterView.OnItemSelectedListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = InstitutionMeetingActivity.class.getSimpleName();

    /**
     * Fragment tag passed to show() when the date picker opens; onDateSelected does not use it.
     */
    private static final String SINGLE_DATE = "singledate";

    ImageView ivCapturedPhoto, datepicker;
    Button btnCapturePhoto, btnCancel, btnSave;
    Spinner spinGP, spinVillage, spinInstitution, spinHygieneAware;
    View labelCaptureImage, imageLayout;
    View maleToiletWorkingLayout, femaleToiletWorkingLayout;

    /**
     * Preferences file that supplies "RegisterSwachhaGrihiID" and "UserId"; they are read in
     * initializeViews, generateXML and saveToLocally.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    TextView dateTV;

    SharedPreferences sharedpreferences;
    /**
     * page is read unguarded with page.equals in several places, so callers must always pass the
     * "PAGE" extra. "INSTITUTION_MEET" selects server institutions and server upload; any other
     * value selects phone-only institutions and the local table.
     */
    String page, swachhaGrihiID;
    /**
     * Each id stays 0 until a non-placeholder item is picked. selectedGP is also matched against
     * gpList, so the chosen GP is selected again when that list is reloaded.
     */
    private int selectedVWid, selectedInstitutionId, selectedHygieneAwarenessLevelId, selectedGP;
    /**
     * uploadWorkDone becomes true only after the server returns a SUCCESS reply, and onBackPressed
     * checks it to decide whether to warn the user.
     */
    boolean isImageCaptured, uploadWorkDone;
    /**
     * These flags start false and change only when a radio button is checked, so an unanswered
     * question is saved as false and sent as 0.
     */
    boolean isMaleToiletAvailable, isFemaleToiletAvailable, isHandWashAvailable;
    boolean isMaleToiletWorking, isFemaleToiletWorking;

    /**
     * Photo type sent as Photo_type_id in the XML and stored by setPhoto_type_id in local records.
     */
    public static final int PHOTO_TYPE_ID = 6;

    /**
     * Each list backs one spinner, so a spinner position is also an index into its list.
     * onItemSelected treats index 0 as the placeholder entry.
     */
    List<SwachhagrahiVillage> villages;
    List<InstitutionProfile> institutionList;
    List<HygieneAwareness> hygieneAwarenessList;
    List<SwachhagrahiGP> gpList;
    CameraUtil cameraUtil;

    RadioGroup radioGroupIsMaleToiletAvailable, radioGroupIsFemaleToiletAvailable, radioGroupIsMaleToiletWorking, radioGroupIsFemaleToiletWorking,
            radioGroupIsHandWashAvailable;

    /**
     * Built in buildGoogleApiClient, connected in onStart and disconnected in onDestroy.
     */
    private GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    private LocationRequest mLocationRequest;
    /**
     * Both stay 0.0 until a fix arrives. They are read when the photo is geo-tagged and when the
     * XML or local record is built.
     */
    public double lat, lon;
    /**
     * Both codes are 100. onConnected asks for location permission with CAMERA_REQUEST_CODE, and
     * because the values match, the answer is handled by the
     * MY_PERMISSIONS_REQUEST_ACCESS_LOCATION branch of onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client must exist before onStart calls connect(). This call also starts the
        // location-settings check.
        buildGoogleApiClient();
        setContentView(R.layout.activity_institution_meeting);
        setupToolBar();
        imei = getIMEI(this);
        page = getIntent().getStringExtra("PAGE");
        // Must run before the populate calls, because it finds the spinners and sets
        // swachhaGrihiID, which populateSwachhagrahiGP filters by.
        initializeViews();
        populateSwachhagrahiGP();
        // When online this only starts a download; the list is filled later in completed under
        // Hygiene_Awareness.
        populateHygiene();
    }


    private void populateSwachhagrahiGP() {
        SwachhagrahiGPService swachhagrahiGPService = new SwachhagrahiGPService(this);
        // Read only from the local database, keyed by the swachhagrahi id taken from preferences.
        gpList = swachhagrahiGPService.getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            ArrayAdapter<SwachhagrahiGP> adapter = new ArrayAdapter<SwachhagrahiGP>(this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(adapter);
            // Selects the entry whose id equals selectedGP again. For example, when completed
            // reloads the list after a GP download, the GP the user picked stays selected. The
            // loop stops at the first match.
            for (int i = 0; i < gpList.size(); i++) {
                if (gpList.get(i).getId() == selectedGP) {
                    spinGP.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Loads the villages for one GP from the local database. Selecting position 0 puts the spinner
     * back on the placeholder, so the user must choose a village again.
     */
    public void populateSwachhagrahiVillages(int gpId) {
        SwachhagrahiVillageService swachhagrahiVillageService = new SwachhagrahiVillageService(this);
        villages = swachhagrahiVillageService.getDataFromDB(swachhaGrihiID, gpId);
        if (villages != null) {
            ArrayAdapter<SwachhagrahiVillage> adapter = new ArrayAdapter<SwachhagrahiVillage>(this, android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(adapter);
            spinVillage.setSelection(0);
        }
    }

    /**
     * Needs selectedVWid already set by onItemSelected. When online the service answers later in
     * completed under Institution_Profile_By_Village; when offline the list is read and shown
     * right away.
     */
    private void populateInstitution() {
        InstitutionProfileService profileService = new InstitutionProfileService(this);
        if (isHaveNetworkConnection()) {
            profileService.getData(selectedVWid);
        } else {
            institutionList = profileService.getDataFromDB(selectedVWid);
            fillInstitutionList();
        }
    }

    /**
     * If the list is null the spinner keeps whatever adapter it had before.
     */
    private void fillInstitutionList() {
        if (institutionList != null) {
            ArrayAdapter<InstitutionProfile> adapter = new ArrayAdapter<InstitutionProfile>(this, android.R.layout.simple_dropdown_item_1line, institutionList);
            spinInstitution.setAdapter(adapter);
            spinInstitution.setSelection(0);
        }
    }

    /**
     * Used when page is not "INSTITUTION_MEET". These entries are later identified by their local
     * getId rather than a server id.
     */
    private void populateOfflineInstitution() {
        institutionList = InstitutionProfileDAO.getInstance().getOfflineList(this, selectedVWid);
        if (institutionList != null) {
            ArrayAdapter<InstitutionProfile> adapter = new ArrayAdapter<InstitutionProfile>(this, android.R.layout.simple_dropdown_item_1line, institutionList);
            spinInstitution.setAdapter(adapter);
            spinInstitution.setSelection(0);
        }
    }

    /**
     * Same online/offline split as populateInstitution. The online result is filled in by
     * completed.
     */
    private void populateHygiene() {
        HygieneAwarenessService hygieneService = new HygieneAwarenessService(this);
        if (isHaveNetworkConnection()) {
            hygieneService.getData();
        } else {
            hygieneAwarenessList = hygieneService.getDataFromDB();
            fillHygieneList();
        }
    }

    private void fillHygieneList() {
        if (hygieneAwarenessList != null) {
            ArrayAdapter<HygieneAwareness> adapter = new ArrayAdapter<HygieneAwareness>(this, android.R.layout.simple_dropdown_item_1line, hygieneAwarenessList);
            spinHygieneAware.setAdapter(adapter);
            spinHygieneAware.setSelection(0);
        }
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        // Falls back to an empty string when no id is registered. Integer.parseInt on it then
        // throws in saveToLocally, and that method's catch shows the failure alert.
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

        maleToiletWorkingLayout = findViewById(R.id.maleToiletWorkingLayout);
        femaleToiletWorkingLayout = findViewById(R.id.femaleToiletWorkingLayout);

        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(this);

        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(this);

        spinInstitution = (Spinner) findViewById(R.id.spinInstitution);
        spinInstitution.setOnItemSelectedListener(this);

        spinHygieneAware = (Spinner) findViewById(R.id.spinHygieneAware);
        spinHygieneAware.setOnItemSelectedListener(this);

        datepicker = (ImageView) findViewById(R.id.datepicker);
        datepicker.setOnClickListener(this);

        dateTV = (TextView) findViewById(R.id.dateTV);

        radioGroupIsMaleToiletAvailable = (RadioGroup) findViewById(R.id.radioGroupIsMaleToiletAvailable);
        // Choosing No hides the working question but leaves isMaleToiletWorking as it was. Any id
        // other than the two buttons, such as -1 after clearCheck, changes nothing.
        radioGroupIsMaleToiletAvailable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.radioBtnIsMaleToiletAvailableNo) {
                    hide(maleToiletWorkingLayout);
                    isMaleToiletAvailable = false;
                } else if (id == R.id.radioBtnIsMaleToiletAvailableYes) {
                    show(maleToiletWorkingLayout);
                    isMaleToiletAvailable = true;
                }
            }
        });

        radioGroupIsFemaleToiletAvailable = (RadioGroup) findViewById(R.id.radioGroupIsFemaleToiletAvailable);
        // Same pattern as the male group: the female working question is shown only when a toilet
        // is available.
        radioGroupIsFemaleToiletAvailable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.radioBtnIsFemaleToiletAvailableNo) {
                    hide(femaleToiletWorkingLayout);
                    isFemaleToiletAvailable = false;
                } else if (id == R.id.radioBtnIsFemaleToiletAvailableYes) {
                    show(femaleToiletWorkingLayout);
                    isFemaleToiletAvailable = true;
                }
            }
        });

        // Only the Yes/No ids are mapped to the flag; other ids leave it unchanged.
        radioGroupIsMaleToiletWorking = (RadioGroup) findViewById(R.id.radioGroupIsMaleToiletWorking);
        radioGroupIsMaleToiletWorking.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.radioBtnIsMaleToiletWorkingNo) {
                    isMaleToiletWorking = false;
                } else if (id == R.id.radioBtnIsMaleToiletWorkingYes) {
                    isMaleToiletWorking = true;
                }
            }
        });

        radioGroupIsFemaleToiletWorking = (RadioGroup) findViewById(R.id.radioGroupIsFemaleToiletWorking);
        radioGroupIsFemaleToiletWorking.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.radioBtnIsFemaleToiletWorkingNo) {
                    isFemaleToiletWorking = false;
                } else if (id == R.id.radioBtnIsFemaleToiletWorkingYes) {
                    isFemaleToiletWorking = true;
                }
            }
        });

        radioGroupIsHandWashAvailable = (RadioGroup) findViewById(R.id.radioGroupIsHandWashAvailable);
        // Sets the hand-wash flag that generateXML sends as 1 or 0.
        radioGroupIsHandWashAvailable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.radioBtnIsHandWashAvailableNo) {
                    isHandWashAvailable = false;
                } else if (id == R.id.radioBtnIsHandWashAvailableYes) {
                    isHandWashAvailable = true;
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder. Picking it clears the spinners below, so a stale village
        // or institution cannot stay visible under a different parent.
        if (parent == spinGP) {
            if (position != 0) {
                // The position indexes gpList directly, since the adapter was built from that same
                // list.
                selectedGP = gpList.get(position).getId();
                populateSwachhagrahiVillages(selectedGP);
            } else {
                spinVillage.setAdapter(null);
                spinInstitution.setAdapter(null);
            }
        } else if (parent == spinVillage) {
            if (position != 0) {
                selectedVWid = villages.get(position).getVid();
                // The page decides where institutions come from: server-backed through
                // populateInstitution, or phone-only through populateOfflineInstitution.
                if (page.equals("INSTITUTION_MEET")) {
                    populateInstitution();
                } else {
                    populateOfflineInstitution();
                }
            } else {
                // Only the institution list is cleared here; the previous selectedInstitutionId
                // stays set until another institution is picked.
                spinInstitution.setAdapter(null);
            }
        } else if (parent == spinInstitution) {
            if (position != 0) {
                // Server institutions are identified by getIdOnServer and local ones by getId.
                // That is why uploadDetails sends only "INSTITUTION_MEET" records to the server.
                if (page.equals("INSTITUTION_MEET"))
                    selectedInstitutionId = institutionList.get(position).getIdOnServer();
                else
                    selectedInstitutionId = institutionList.get(position).getId();
            }
        } else if (parent == spinHygieneAware) {
            if (position != 0) {
                selectedHygieneAwarenessLevelId = hygieneAwarenessList.get(position).getId();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View view) {
        if (view == btnCapturePhoto) {
            // If camera permission is not granted, this click does nothing further here.
            if (PermissionUtils.isCameraPermissionsGranted(this)) {
                // Created once and reused, so mCurrentPhotoPath from the latest capture is what
                // isValidToUpload and the save paths read.
                if (cameraUtil == null) {
                    cameraUtil = new CameraUtil(this);
                }
                cameraUtil.openCamera(this, CAMERA_REQUEST_CODE);
            }

        } else if (view == btnSave) {
            // Nothing is saved unless every check in isValidToUpload passes.
            if (isValidToUpload())
                uploadDetails();
        } else if (view == datepicker) {
            openDatePicker(SINGLE_DATE);
        }
    }

    private void openDatePicker(String dateTag) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.validationEnable = true;
        datePickerFragment.show(getSupportFragmentManager(), dateTag);
    }

    @Override
    public void onDateSelected(String dateType, String dateDesc) {
        // The first argument becomes the field text, which isValidToUpload checks and which is
        // saved as Meeting_Date_Time. dateDesc is not used.
        dateTV.setText(dateType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                isImageCaptured = true;
                if (cameraUtil != null && cameraUtil.mCurrentPhotoPath != null) {
                    // The photo is tagged with the lat and lon current at this moment, so before
                    // any fix arrives it is tagged 0.0, 0.0.
                    cameraUtil.createGeoTagImage(cameraUtil.mCurrentPhotoPath, lat, lon);
                    cameraUtil.setPic(ivCapturedPhoto);
                } else {
                    Toast.makeText(this, "\u092b\u094b\u091f\u094b \u0932\u0947\u0928\u0947 \u0915\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902 ", Toast.LENGTH_LONG).show();
                }
            } else {
                isImageCaptured = false;
            }
            // Toggles between the preview and the capture prompt according to the result above.
            showImageLayout(isImageCaptured);
        }

    }

    private void showImageLayout(boolean imageCaptured) {
        imageLayout.setVisibility(imageCaptured ? View.VISIBLE : View.GONE);
        labelCaptureImage.setVisibility(imageCaptured ? View.GONE : View.VISIBLE);
    }


    @Override
    public void started(String task, EnumUtil.ApiTask apiTask) {
    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask apiTask) {
        // Runs for every task type, so any progress dialog is closed whatever finished.
        stopProgress();
        if (apiTask == EnumUtil.ApiTask.Hygiene_Awareness) {
            // An unchecked cast; a null result leaves the spinner unchanged because
            // fillHygieneList checks for null.
            hygieneAwarenessList = (List<HygieneAwareness>) result;
            fillHygieneList();
        } else if (apiTask == EnumUtil.ApiTask.Institution_Profile_By_Village) {
            if (result != null) {
                institutionList = (List<InstitutionProfile>) result;
                if (institutionList != null) {
                    ArrayAdapter<InstitutionProfile> adapter = new ArrayAdapter<InstitutionProfile>(this, android.R.layout.simple_dropdown_item_1line, institutionList);
                    spinInstitution.setAdapter(adapter);
                    spinInstitution.setSelection(0);
                }
            }
        } else if (apiTask == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            // After villages are downloaded, the list is read again from the database for the GP
            // already chosen.
            populateSwachhagrahiVillages(selectedGP);
        } else if (apiTask == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            // After GPs are downloaded, the list is reloaded and populateSwachhagrahiGP selects
            // selectedGP again.
            populateSwachhagrahiGP();
        }
    }

    @Override
    public void error(String reason) {
        // Failures close the progress dialog and show the service's reason as a toast.
        stopProgress();
        showToast(reason);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_LOCATION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A second permission check that returns if neither fine nor coarse location is
                // granted, so location updates are never requested without permission.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // mLocationRequest was built in onConnected before the permission prompt, so it is
                // set when this runs.
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, (com.google.android.gms.location.LocationListener) this);
            }
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Ten seconds (10000 ms) between updates, and the high-accuracy priority favors GPS-level
        // fixes.
        mLocationRequest.setInterval(10000); // Update location every 10 seconds

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returns before reading the last location; lat and lon are filled only by
            // onLocationChanged once updates start after the grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, CAMERA_REQUEST_CODE);
            return;
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, (com.google.android.gms.location.LocationListener) this);
        }

        // May be null when the device has no cached fix, and then lat and lon keep their old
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
        // Replaces mGoogleApiClient and runs the settings check again; the new client is connected
        // by the next onStart.
        buildGoogleApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update overwrites the coordinates, so the most recent fix wins.
        this.lat = location.getLatitude();
        this.lon = location.getLongitude();
    }

    synchronized void buildGoogleApiClient() {
        // Registers this activity for both connection callbacks and failures, and adds only the
        // location API.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        createLocationRequestDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A successful connection leads to onConnected, which starts location updates.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called on destroy, so updates continue while the activity is stopped but still alive.
        mGoogleApiClient.disconnect();
    }

    //back button pressed
    @Override
    public void onBackPressed() {
        // Before an upload succeeds, super is not called, so the activity closes only through the
        // dialog's OK button.
        if (!uploadWorkDone)
            showBackDialog(this, "चेतावनी", "फोटो अपलोड नहीं हुआ है, क्या आप मध्य में ही समाप्त करना चाहते है?");
        else
            super.onBackPressed();

    }

    public void showBackDialog(Context context, String title, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through its two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        TextView tv_message = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tvTitle);
        tv_message.setText(msg);
        tv_title.setText(title);
        Button dialogOKButton = (Button) dialog.findViewById(R.id.btn_ok_back);
        Button dialogNoButton = (Button) dialog.findViewById(R.id.btn_cancel_back);

        dialogOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closes the activity without calling onBackPressed, which skips the
                // uploadWorkDone check.
                finish();
            }
        });

        dialogNoButton.setOnClickListener(new View.OnClickListener() {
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
        // This 30 s request with a 5 s fastest interval is used only for the settings check; the
        // actual updates use the request built in onConnected.
        locationRequest.setInterval(30000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks for the resolution dialog to be shown with no "never" choice, so the user can turn
        // location on from here.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:// All location settings are satisfied. The client can initialize location requests here.
                        Log.v("Hello", "Hello");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:// Location settings are not satisfied. But could be fixed by showing the user a dialog.
                        try {// Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().

                            // Request code 1001 is not handled in this activity's
                            // onActivityResult, which checks only CAMERA_REQUEST_CODE, so only
                            // super sees the answer.
                            status.startResolutionForResult(InstitutionMeetingActivity.this, 1001);

                        } catch (Exception e) {                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:// Location settings are not satisfied. However, we have no way to fix the settings so we won't show the dialog.
                        Log.v("Hello", "Hello");
                        break;

                }
            }
        });
    }



    public void uploadDetails() {
        // Without a connection, or for an institution only on the phone (its local id means
        // nothing to the server), the record goes to local storage, and no progress dialog or HTTP
        // request is started.
        if (!isHaveNetworkConnection() || !page.equals("INSTITUTION_MEET")) {
            saveToLocally();
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // 30 seconds (30000 ms) before the request gives up and onFailure runs.
        client.setTimeout(30000);
        String message = "डाटा अपलोड किया जा रहा है...";
        showProgress(this, message);
        RequestParams params = getRequestParam();
        // Null means getRequestParam could not prepare the image. The progress dialog is closed
        // and the user is asked to capture the photo again.
        if (params == null) {
            stopProgress();
            showAlert(this, "सूचना", "Image could not be attached, please capture the photo again");
            return;
        }

        client.post(AppConstant.Insert_Institution_Meet, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // The reply must contain SUCCESS and parse as JSON with a SUCCESS key. For
                // example, {"SUCCESS":"saved"} shows "saved"; any other body is shown as raw text.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        // Set before parsing, so even if the JSON is malformed the upload counts
                        // as done and the back button no longer warns.
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(responseString);
                        String output = jsonObject.getString("SUCCESS");
                        showAlertSecond(InstitutionMeetingActivity.this, "सूचना", output, 1);

                    } catch (Exception e) {
                        showAlert(InstitutionMeetingActivity.this, "सूचना", responseString);
                    }
                } else {
                    showAlert(InstitutionMeetingActivity.this, "सूचना", responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                // Any failure, whatever its status code or cause, shows this same retry dialog.
                // Nothing is saved locally on this path.
                showDialog(InstitutionMeetingActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }
        });

    }

    private void saveToLocally() {
        try {
            String crudBy = sharedpreferences.getString("UserId", "");
            // Needs a captured photo. A null cameraUtil throws here, which the catch turns into
            // the failure alert.
            String filePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            // Parsed as an int just below, so a blank or non-numeric id throws and shows the
            // failure alert.
            String SwachhagrahiId = sharedpreferences.getString("RegisterSwachhaGrihiID", "");

            InstitutionMeeting meeting = new InstitutionMeeting();
            meeting.setSwachhagrahiId(Integer.parseInt(SwachhagrahiId));
            meeting.setInstitution_Id(selectedInstitutionId);
            meeting.setMeeting_Date_Time(dateTV.getText().toString());
            meeting.setIs_Male_Toilet_Available(isMaleToiletAvailable);
            meeting.setIs_Female_Toilet_Available(isFemaleToiletAvailable);
            // The boolean answers are passed straight to the status-id setters of the model.
            meeting.setMale_Toilet_Status_Id(isMaleToiletWorking);
            meeting.setFemale_Toilet_Status_Id(isFemaleToiletWorking);
            meeting.setHand_wash_status_id(isHandWashAvailable);
            meeting.setHygiene_Awareless_level_id(selectedHygieneAwarenessLevelId);
            meeting.setImagePath(filePath);
            meeting.setPhoto_type_id(PHOTO_TYPE_ID);
            meeting.setLat(lat);
            meeting.setLon(lon);
            meeting.setCrudBy(crudBy);
            // Insert time in milliseconds from DateUtil.
            meeting.setInsertOn(DateUtil.getTimeInMilliSecond());
            meeting.setImei(getIMEI(this));

            if (page.equals("INSTITUTION_MEET")) {
                InstitutionMeetingDAO institutionMeetingDAO = InstitutionMeetingDAO.getInstance();
                // A visit that already exists is not inserted again. The user gets a toast, and
                // the return skips the stored-locally alert.
                boolean flag = institutionMeetingDAO.isAlreadyExist(this, meeting);
                if (!flag)
                    institutionMeetingDAO.insert(this, meeting);
                else {
                    Toast.makeText(this, "\u0907\u0938 \u0938\u0902\u0938\u094d\u0925\u093e \u0915\u093e \u092d\u094d\u0930\u092e\u0923 \u092a\u0939\u0932\u0947 \u0938\u0947 \u0939\u0940 \u0909\u092a\u0932\u092c\u094d\u0927 \u0939\u0948", Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                LocalInstitutionMeetingDAO localInstitutionMeetingDAO = LocalInstitutionMeetingDAO.getInstance();
                // Same duplicate check, but in the table for phone-only institutions.
                boolean flag = localInstitutionMeetingDAO.isAlreadyExist(this, meeting);
                if (!flag)
                    localInstitutionMeetingDAO.insert(this, meeting);
                else {
                    Toast.makeText(this, "\u0907\u0938 \u0938\u0902\u0938\u094d\u0925\u093e \u0915\u093e \u092d\u094d\u0930\u092e\u0923 \u092a\u0939\u0932\u0947 \u0938\u0947 \u0939\u0940 \u0909\u092a\u0932\u092c\u094d\u0927 \u0939\u0948", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // uploadWorkDone is not set on this path, so pressing back after a local save still
            // shows the warning dialog.
            showAlertSecond(this, "सूचना", "\u0928\u0947\u091f\u0935\u0930\u094d\u0915 \u0915\u0928\u0947\u0915\u094d\u0936\u0928 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940\u0902 \u0939\u094b\u0928\u0947 \u0915\u0947 \u0915\u093e\u0930\u0923 \u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u092b\u094b\u0928 \u092e\u0947 \u0939\u0940 \u0938\u0941\u0930\u0915\u094d\u0937\u093f\u0924 \u0915\u0930 \u0926\u0940 \u0917\u0908 \u0939\u0948", 1);

        } catch (Exception e) {
            showAlertSecond(this, "सूचना", "\u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0938\u0941\u0930\u0915\u094d\u0937\u093f\u0924 \u0928\u0939\u0940 \u0915\u0940 \u091c\u093e \u0938\u0915\u0940 \u0915\u0943\u092a\u092f\u093e \u0921\u093e\u091f\u093e \u0915\u0940 \u091c\u093e\u0901\u091a \u0915\u0930\u0947\u0902", 0);
        }
    }

    private boolean isValidToUpload() {
        // The local String hides the dateTV field; the rest of the method uses only the trimmed
        // text.
        String dateTV = this.dateTV.getText().toString().trim();
        // checkSpinnerValidation runs on each spinner in order and stops at the first failure, so
        // only one problem is reported per attempt.
        if (checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage) && checkSpinnerValidation(spinInstitution) && checkSpinnerValidation(spinHygieneAware)) {
            if (dateTV != null && !dateTV.equals("")) {
                // Only the photo path is checked here; isImageCaptured is not consulted.
                if (cameraUtil != null && cameraUtil.mCurrentPhotoPath != null && cameraUtil.mCurrentPhotoPath != "") {
                    return true;
                }
                Toast.makeText(getApplicationContext(), "Add image to upload", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Select date", Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    public RequestParams getRequestParam() {
        RequestParams params = new RequestParams();
        try {
            // If decoding or the file step throws, null is returned and nothing is posted.
            String filePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            // The XML is built from the form fields as they stand at the moment Save is tapped.
            params.put("XMLString", generateXML());
            params.put("Image", new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return params;

    }

    public String generateXML() {

        String crudBy = sharedpreferences.getString("UserId", "");
        // Values go unescaped into XML attributes, and booleans become 1 or 0. For example,
        // institution 42 with only a male toilet available gives Institution_Id="42" and
        // Is_Male_Toilet_Available="1", while Is_Female_Toilet_Available is "0". lat and long are
        // "0.0" when no fix has arrived.
        return "<ROOT><ROWS " +
                "Institution_Id" + "=\"" + selectedInstitutionId + "\"\n " +
                "Meeting_Date_Time" + "=\"" + dateTV.getText().toString() + "\"\n " +
                "Is_Male_Toilet_Available" + "=\"" + (isMaleToiletAvailable ? 1 : 0) + "\"\n " +
                "Male_Toilet_Status_Id" + "=\"" + (isMaleToiletWorking ? 1 : 0) + "\"\n " +
                "Is_Female_Toilet_Available" + "=\"" + (isFemaleToiletAvailable ? 1 : 0) + "\"\n " +
                "Female_Toilet_Status_Id" + "=\"" + (isFemaleToiletWorking ? 1 : 0) + "\"\n " +
                "hand_wash_status_id" + "=\"" + (isHandWashAvailable ? 1 : 0) + "\"\n " +
                "hygiene_Awareless_level_id" + "=\"" + selectedHygieneAwarenessLevelId + "\"\n " +
                "Photo_type_id" + "=\"" + PHOTO_TYPE_ID + "\"\n " +
                "lat" + "=\"" + lat + "\"\n " +
                "long" + "=\"" + lon + "\"\n " +
                "imei" + "=\"" + imei + "\"\n " +
                "crud_by_id" + "=\"" + crudBy + "\"\n " +
                "/></ROOT>";
    }
}
