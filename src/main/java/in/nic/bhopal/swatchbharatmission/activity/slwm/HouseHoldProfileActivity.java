/*
 * Collects a household profile for a gram panchayat village or ward, then either posts it to a
 * server or stores it on the phone. The lookup lists for panchayat, village, ward, occupation and
 * household type fill spinners. Wards, occupations and household types come from download services
 * when online or from the local database when offline. A family can be looked up by its
 * eight-digit id, a photo is taken and geotagged, and fused location updates keep lat and lon
 * current. Spinner listeners, location callbacks and the camera result each write shared fields,
 * and the save path reads them all when it builds the XML and image request or the local record.
 */
package in.nic.bhopal.swatchbharatmission.activity.slwm;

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
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdProfileDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.CameraUtil;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.helper.Ward;
import in.nic.bhopal.swatchbharatmission.model.HouseholdProfile;
import in.nic.bhopal.swatchbharatmission.model.HouseholdType;
import in.nic.bhopal.swatchbharatmission.model.Profession;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.FamilyDetailService;
import in.nic.bhopal.swatchbharatmission.services.download.HouseholdTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.ProfessionService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.WardService;
import in.nic.bhopal.swatchbharatmission.services.response.FAMILY;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class HouseHoldProfileActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener

{

    /**
     * Name of the shared preferences file that holds the logged-in user's "UserId" and
     * "RegisterSwachhataMitraID".
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    private static final String TAG = HouseHoldProfileActivity.class.getSimpleName();
    /**
     * Used both to start the camera and to match its result in onActivityResult. It has the same
     * value as the location permission request code, so onRequestPermissionsResult also receives
     * the location permission answer under this code.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;
  /**
   * Latest known coordinates, written by onConnected and onLocationChanged. They stay 0.0 until a
   * fix arrives. They are read when geotagging the photo, building the XML and filling the local
   * record.
   */
  public   double lat;
   public double lon;
    CameraUtil cameraUtil;
    View labelCaptureImage;
    ImageView ivCapturedPhoto;
    View imageLayout;
    Button btnCapturePhoto;
    /**
     * True only after the camera returns RESULT_OK; it decides whether the photo preview or the
     * capture prompt is shown.
     */
    boolean isImageCaptured;
    SharedPreferences sharedpreferences;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * The selected* ids are set by the spinner listeners from the chosen list item. Position 0 is
     * treated as no selection and leaves the previous value, which starts at 0, unchanged.
     */
    private int selectedGP;
    private int selectedOccupation;
    private int selectedWard;
    private int selectedVWid;
    private int selectedHouseholdType;
    EditText etTotalLandInAcre;
    EditText etHeadName;
    EditText etMobile;
    EditText etSamagraId;
    EditText etHouseNo;
    Button btnSearch;
    /**
     * Read from preferences, with 0 when the key is missing. It scopes the panchayat and village
     * lists to this user.
     */
    int swachhaGrihiID;
    Spinner spinWardNumber;
    Button btnSave;
    RadioGroup radioGroupIsFamilyHavingFarming;
    View farmingLayout;
    /**
     * Set by the farming radio group. It controls whether the land field is shown, validated,
     * parsed and sent, or replaced by 0.
     */
    boolean isFamilyHavingFarming;
    Spinner spinOccupation;
    Spinner spinHouseHoldType;
    Spinner spinGP;
    Spinner spinVillage;
    EditText etFamilyAnnualIncome;
    List<SwachhagrahiVillage> villages;
    List<Ward> wards;
    List<Profession> occupations;
    List<HouseholdType> houseHoldTypes;
    List<SwachhagrahiGP> gpList;
    Location mLastLocation;


    /**
     * Checked by onBackPressed; only false makes it show the leave-confirmation dialog.
     */
    boolean uploadWorkDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The location client is built before the layout is set, so it exists by the time onStart
        // connects it.
        super.onCreate(savedInstanceState);
        buildGoogleApiClient();

        setContentView(R.layout.activity_house_hold_profile);
        // Action Bar
        setupToolBar();
        // Must run before the populate calls, because they use the spinners and the shared
        // preferences that initializeViews assigns.
        initializeViews();
        // The stored imei goes into the local record; generateXML calls getIMEI again instead.
        imei = getIMEI(this);
        // API call
        populateSwachhagrahiGP();
        populateWards();
        populateHouseholdType();
        populateOccupations();
    }

    private void populateSwachhagrahiGP() {
        // With no stored id this becomes 0, and the database query runs for id 0.
        swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
        // Swachhagrahi GP details
        SwachataMitraGPService swachataMitraGPService = new SwachataMitraGPService(this);
        gpList = swachataMitraGPService.getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            // An unparameterized ArrayAdapter is used, so each list item is shown by its
            // toString().
            ArrayAdapter<SwachhagrahiGP> adapter = new ArrayAdapter(
                    this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(adapter);
            // Selecting position 0 fires the panchayat listener with position 0, which clears the
            // village spinner until a real panchayat is chosen.
            spinGP.setSelection(0);
        }
    }

    /**
     * Called when a panchayat is picked and again from completed() after the village download. It
     * always reads from the database, filtered by both the user id and the panchayat id.
     */
    public void populateSwachhagrahiVillages(int gpID) {
        // Swachhagrahi village details
        SwachataMitraVillageService swachataMitraVillageService = new SwachataMitraVillageService(this);
        // Replaces the whole village list, so any earlier selectedVWid may point to a village from
        // another panchayat until the user picks again.
        villages = swachataMitraVillageService.getDataFromDB(swachhaGrihiID, gpID);
        if (villages != null) {
            ArrayAdapter<SwachhagrahiVillage> adapter = new ArrayAdapter(
                    this, android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(adapter);
            spinVillage.setSelection(0);
        }
    }


    private void populateWards() {
        WardService wardService = new WardService(this);
        // Online, getData fetches asynchronously and completed() later stores the list and calls
        // fillWard. Offline, the stored copy is used at once.
        if (isHaveNetworkConnection()) {
            wardService.getData();
        } else {
            wards = wardService.getDataFromDB();
            fillWard();
        }
    }

    /**
     * Shared by the offline path and completed(), so both sources end up in the same spinner
     * setup. A null list leaves the spinner empty.
     */
    private void fillWard() {
        if (wards != null) {
            ArrayAdapter<Ward> adapter = new ArrayAdapter(
                    this, android.R.layout.simple_dropdown_item_1line, wards);
            spinWardNumber.setAdapter(adapter);
            // selectedWard starts at 0, so the first fill selects the first entry.
            spinWardNumber.setSelection(selectedWard);
        }
    }

    /**
     * Same online or offline split as populateWards; completed() handles the Msr_Profession task.
     */
    private void populateOccupations() {
        ProfessionService professionService = new ProfessionService(this);
        if (isHaveNetworkConnection()) {
            professionService.getData();
        } else {
            occupations = professionService.getDataFromDB();
            fillOccupation();
        }
    }

    private void fillOccupation() {
        if (occupations != null) {
            ArrayAdapter<Profession> adapter = new ArrayAdapter(
                    this, android.R.layout.simple_dropdown_item_1line, occupations);
            spinOccupation.setAdapter(adapter);
            // The argument is used as an adapter position. On the first fill it is 0.
            spinOccupation.setSelection(selectedOccupation);
        }
    }

    /**
     * Same split again; completed() handles Msr_Household_Type and calls fillHouseholdType.
     */
    private void populateHouseholdType() {
        HouseholdTypeService householdTypeService = new HouseholdTypeService(this);
        if (isHaveNetworkConnection()) {
            householdTypeService.getData();
        } else {
            houseHoldTypes = householdTypeService.getDataFromDB();
            fillHouseholdType();
        }
    }

    private void fillHouseholdType() {
        if (houseHoldTypes != null) {
            ArrayAdapter<HouseholdType> adapter = new ArrayAdapter(
                    this, android.R.layout.simple_dropdown_item_1line, houseHoldTypes);
            spinHouseHoldType.setAdapter(adapter);
            spinHouseHoldType.setSelection(0);
        }
    }

    /**
     * Wires every view and listener. It also creates the preferences handle and CameraUtil, which
     * later methods rely on being non-null.
     */
    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        cameraUtil = new CameraUtil(this);

        btnSearch = findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);

        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        // Image Layout
        imageLayout = findViewById(R.id.imageLayout);
        labelCaptureImage = findViewById(R.id.labelCaptureImage);
        ivCapturedPhoto = findViewById(R.id.ivCapturedPhoto);
        btnCapturePhoto = findViewById(R.id.btnCapturePhoto);
        btnCapturePhoto.setOnClickListener(this);

        etFamilyAnnualIncome = findViewById(R.id.etFamilyAnnualIncome);
        etTotalLandInAcre = findViewById(R.id.etTotalLandInAcre);
        etHouseNo = findViewById(R.id.etHouseNo);
        etSamagraId = findViewById(R.id.etSamagraId);
        etHeadName = findViewById(R.id.etHeadName);
        etMobile = findViewById(R.id.etMobile);
        farmingLayout = findViewById(R.id.farmingLayout);

        radioGroupIsFamilyHavingFarming = findViewById(R.id.radioGroupIsFamilyHavingFarming);
        // Only the two ids checked below change the flag. Any other checked id leaves both the
        // layout and the flag as they were.
        radioGroupIsFamilyHavingFarming.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioBtnWaterFacilityYes) {
                    show(farmingLayout);
                    isFamilyHavingFarming = true;
                } else if (checkedId == R.id.radioBtnWaterFacilityNo) {
                    hide(farmingLayout);
                    isFamilyHavingFarming = false;
                }
            }
        });

        spinGP = findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first item is treated as a placeholder. Choosing it clears the villages but
                // leaves selectedGP at its last value.
                if (position != 0) {
                    // gpList is read by position, so the adapter must still hold the same list
                    // that gpList refers to.
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else // Null Selection
                {
                    // With a null adapter the village spinner has no items, so
                    // checkSpinnerValidation on it decides the save outcome.
                    spinVillage.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinWardNumber = findViewById(R.id.spinWardNumber);
        spinWardNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // Stores the ward's id rather than the spinner position.
                    selectedWard = wards.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinOccupation = findViewById(R.id.spinOccupation);
        spinOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedOccupation = occupations.get(position).getOccupationID();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinHouseHoldType = findViewById(R.id.spinHouseHoldType);
        spinHouseHoldType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedHouseholdType = houseHoldTypes.get(position).getTypeId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinVillage = findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // Villages use getVid as their id, so selectedVWid holds that value for the
                    // record and the XML.
                    selectedVWid = villages.get(position).getVid();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Dispatches the three buttons. Search looks up a family, save validates then uploads or
     * stores, and capture opens the camera.
     */
    @Override
    public void onClick(View view) {
        if (view == btnSearch) {   // Search family
            String samargaId = etSamagraId.getText().toString();
            // The eight-character length check runs before any lookup, so a wrong length never
            // reaches the service or the database.
            if (samargaId == null || samargaId.length() != 8) {
                Toast.makeText(this, "परिवार आईडी में आठ अंक होने चाहिए", Toast.LENGTH_SHORT).show();
                return;
            }

            FamilyDetailService familyDetailService = new FamilyDetailService(this);
            // Online lookups finish asynchronously in completed() under
            // GET_DETAIL_BY_FAMILY_SAMAGRA_ID. Offline lookups fill the form at once if the family
            // is stored; otherwise nothing happens.
            if (isHaveNetworkConnection()) {
                familyDetailService.getData(samargaId);
            } else {
                FAMILY family = familyDetailService.getDataFromDB(samargaId);
                if (family != null) {
                    fillFamilyUI(family);
                }
            }

        } else if (view == btnSave) {
            // Both checks must pass; isValid3 runs only when isValid succeeds, because the &&
            // short-circuits.
            if (isValid() && isValid3()) {
                markToiletLessHouse();
            }
        } else if (view == btnCapturePhoto) {
            // When camera permission is not yet granted, nothing more is done here;
            // PermissionUtils decides what the user sees.
            if (PermissionUtils.isCameraPermissionsGranted(this)) {
                // go ahead, camera permissions have already been granted.
                if (cameraUtil == null) {
                    cameraUtil = new CameraUtil(this);
                }
                cameraUtil.openCamera(this, CAMERA_REQUEST_CODE);
            }
        }

    }

    /**
     * Keeps the preview and the capture label mutually exclusive: a captured image shows the
     * preview and hides the label, and no image does the reverse.
     */
    private void showImageLayout(boolean isImageCaptured) {
        imageLayout.setVisibility(isImageCaptured ? View.VISIBLE : View.GONE);
        labelCaptureImage.setVisibility(isImageCaptured ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Because both request codes are 100, this branch also handles the ACCESS_FINE_LOCATION
        // request made in onConnected.
        if (requestCode == CAMERA_REQUEST_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The platform permission check is repeated before requestLocationUpdates. It
                // returns early only when neither fine nor coarse location is granted.
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                // permission was granted, start receiving location updates.
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        }
    }

    /**
     * Runs once the location client connects. It builds a high-accuracy request, starts updates or
     * asks for permission, and seeds lat and lon from the last known location.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        // To start receiving location updates, requestLocationUpdates().
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0x2710);

        // When permission is missing, updates are not started here. They begin from
        // onRequestPermissionsResult once the user grants access.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The callback method gets the result of the request.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,},
                    MY_PERMISSIONS_REQUEST_ACCESS_LOCATION);
        }
        else{
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,this);
        }

        // Checked again because the request above is asynchronous, so permission is usually still
        // missing on a first run.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
        // getLastLocation can give null when the device has no cached fix; lat and lon then stay
        // at their current values.
        if (mLastLocation != null) {
            lat = mLastLocation.getLatitude();
            lon = mLastLocation.getLongitude();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Replaces the client with a new one and reruns the settings check. The new client is not
        // connected here.
        buildGoogleApiClient();

    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update overwrites both coordinates, so a save uses the most recent fix received.
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    /**
     * Builds the client and, in the same call, starts the location settings check, so each rebuild
     * shows the turn-on-location prompt again if it is needed.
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
        // Connecting here leads to onConnected, which starts the location updates.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnecting ends the client connection when the activity is destroyed.
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the activity closes only through the dialog's yes
        // button.
        if (!uploadWorkDone) {
            showBackDialog(HouseHoldProfileActivity.this, "चेतावनी", "फोटो अपलोड नहीं हुआ है, क्या आप मध्य में ही समाप्त करना चाहते है?");
        }
    }

    /**
     * A non-cancelable custom dialog: touching outside or pressing back does not dismiss it. Yes
     * dismisses it and finishes the activity; no only dismisses it.
     */
    public void showBackDialog(Context context, String title, String message) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.alert_back);

        TextView txt_msg = dialog.findViewById(R.id.text_dialog);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        txt_msg.setText(message);
        tvTitle.setText(title);

        Button yes = dialog.findViewById(R.id.btn_ok_back);
        Button no = dialog.findViewById(R.id.btn_cancel_back);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HouseHoldProfileActivity.this.finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Asks the settings API whether high-accuracy location is currently possible. If the user can
     * fix it, the system resolution dialog opens; the result for request code 1001 is not handled
     * in this class.
     */
    public void createLocationRequestDialog() {
        /*
       To fetch the current location of the user we will need to check whether the location of their
       device is turned ON or not If the location is OFF then we can show a dialog to turn it on
       */
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // These intervals apply only to the settings check. The updates actually used come from
        // mLocationRequest in onConnected.
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // Asks for the settings dialog to be shown even when the user has declined a similar
        // prompt before.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                final int statusCode = status.getStatusCode();

                switch (statusCode) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location requests here.
                        Log.v("Hello", "Hello");

                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Opens the system dialog that lets the user turn location on. Any
                            // exception is ignored, so the form stays usable without it.
                            status.startResolutionForResult(HouseHoldProfileActivity.this, 1001);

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

    /**
     * Every spinner and required text field must pass the checks from the base class; the && chain
     * stops at the first failure. Then the id must be exactly eight characters, the mobile exactly
     * ten, and a photo path must exist.
     */
    private boolean isValid() {
        if (checkSpinnerValidation(spinVillage) &&
                checkSpinnerValidation(spinWardNumber) &&
                checkSpinnerValidation(spinGP) &&
                checkSpinnerValidation(spinHouseHoldType) &&
                checkSpinnerValidation(spinOccupation) &&
                checkETValidation(etHouseNo) &&
                checkETValidation(etSamagraId) &&
                checkETValidation(etHeadName) &&
                checkETValidation(etMobile) &&
                checkETValidation(etFamilyAnnualIncome)) {

            String samagraId = etSamagraId.getText().toString();
            String mobile = etMobile.getText().toString();
            // Only a value that is too short gets a message. For example, a nine-digit id with a
            // ten-digit mobile returns false with no toast.
            if (samagraId.length() != 8 || mobile.length() != 10 ) {

                if (samagraId.length() < 8)
                    Toast.makeText(this, "परिवार आईडी में आठ अंक अनिवार्य है", Toast.LENGTH_LONG).show();
                else if (mobile.length() < 10)
                    Toast.makeText(this, "मोबाइल में दस अंक अनिवार्य है", Toast.LENGTH_LONG).show();

                return false;
            } else if(cameraUtil.mCurrentPhotoPath == null || cameraUtil.mCurrentPhotoPath == "")
            {
                Toast.makeText(getApplicationContext(),"Add image to upload",Toast.LENGTH_LONG).show();
                return false;
            }

            return true;
        }

        return false;

    }

    /**
     * Runs only when farming is marked yes. It requires the land field to be non-empty and greater
     * than zero; a value of 0 or -1 shows a toast and returns false.
     */
    private boolean isValid3() {
        if (isFamilyHavingFarming) {
            if (checkETValidation(etTotalLandInAcre)) {
                double acre = Double.parseDouble(etTotalLandInAcre.getText().toString());
                if (acre <= 0) {
                    Toast.makeText(this, "कृपया कृषि भूमि दर्ज करें", Toast.LENGTH_LONG).show();
                } else {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }

    }

    /**
     * The offline save path. It builds a HouseholdProfile from the form and the shared fields and
     * inserts it only if the DAO reports no matching record. Any exception, such as a non-numeric
     * id or income, shows the failure alert.
     */
    private void saveToLocally() {
        try {

            // The photo is shrunk through CameraUtil.decodeFile with 500 and 600, and the path it
            // returns is stored, not the original capture path.
            String imagePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            String userId = sharedpreferences.getString("UserId", "");

            int swachhagrahiId = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
            HouseholdProfile householdProfile = new HouseholdProfile();
            householdProfile.setSwachhagrahiId(swachhagrahiId);
            householdProfile.setSamagraFamilyId(Integer.parseInt(etSamagraId.getText().toString()));
            householdProfile.setGpId(selectedGP);
            householdProfile.setVillageId(selectedVWid);
            householdProfile.setWardId(selectedWard);
            householdProfile.setHouseNo(etHouseNo.getText().toString());
            householdProfile.setFamilyHeadName(etHeadName.getText().toString());
            householdProfile.setFamilyHeadMobileNo(etMobile.getText().toString());
            householdProfile.setOccupationId(selectedOccupation);
            householdProfile.setAnnualFamilyIncome(Double.parseDouble(etFamilyAnnualIncome.getText().toString()));
            householdProfile.setHouseHoldTypeId(selectedHouseholdType);
            householdProfile.setHavingAgriculatureLand(isFamilyHavingFarming);
            // When farming is not selected the land area is forced to 0, whatever the hidden field
            // contains.
            householdProfile.setLandAreaInAcre(isFamilyHavingFarming
                    ? Double.parseDouble(etTotalLandInAcre.getText().toString()) : 0);
            householdProfile.setImagePath(imagePath);
            householdProfile.setLat(lat);
            householdProfile.setLon(lon);
            householdProfile.setImei(imei);
            householdProfile.setCrudBy(userId);
            householdProfile.setInsertOn(DateUtil.getTimeInMilliSecond());

            HouseholdProfileDAO householdProfileDAO = new HouseholdProfileDAO();
            // For a duplicate the insert is skipped, but the saved-on-phone message below is still
            // shown with status 1.
            if (!householdProfileDAO.isAlreadyExist(this, householdProfile)) {
                householdProfileDAO.insert(this, householdProfile);
            }

            showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
        } catch (Exception e) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    /**
     * Chooses between the local save and the upload, based on network state at the moment of
     * saving.
     */
    private void markToiletLessHouse() {
        if (!isHaveNetworkConnection()) {
            saveToLocally();
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // The request timeout is 30 seconds.
        client.setTimeout(30 * 1000); // 30 seconds
        showProgress(this, "डाटा अपलोड किया जा रहा है...");

        // Null means decoding the photo or building the XML threw; the upload is abandoned and the
        // progress indicator is closed first.
        RequestParams params = getRequestParam();
        if (params == null) {
            stopProgress();
            showAlert(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें");
            return;
        }
        // The multipart POST carries two parts, "XMLString" and "Image". The handler runs when the
        // request finishes, and both branches stop the progress indicator.
        client.post(AppConstant.Insert_Household_Profile, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                stopProgress();
                // Success is detected by the text "SUCCESS" appearing anywhere in the body. The
                // body must then parse as JSON with both SUCCESS and ID keys; otherwise the catch
                // shows the body to the user as-is.
                if (response != null && response.contains("SUCCESS")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String success = jsonObject.getString("SUCCESS");
                        jsonObject.getString("ID");
                        // The SUCCESS value from the server is shown as the alert text.
                        showAlertSecond(HouseHoldProfileActivity.this, "सूचना", success, 1);
                    } catch (Exception e) {
                        showAlert(HouseHoldProfileActivity.this, "सूचना", response);
                    }
                } else {
                    showAlert(HouseHoldProfileActivity.this, "सूचना", response);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                stopProgress();
                // Every failure, whatever its status code, shows the same request timeout message.
                showDialog(HouseHoldProfileActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }
        });
    }


    /**
     * Builds the upload body. The server expects the XML text and the reduced image file together
     * in one multipart request.
     */
    public RequestParams getRequestParam() {
        RequestParams params = new RequestParams();
        try {
            // The image is decoded first. If this throws, neither XMLString nor Image is added,
            // and null is returned.
            String imagePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            params.put("XMLString", generateXML());
            File file = new File(imagePath);
            params.put("Image", file);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return params;
    }

    /**
     * Produces a single ROWS element under ROOT. Numeric ids, booleans and coordinates are written
     * directly; user-typed text and the IMEI go through escapeXml. For example, a house number of
     * A&B is sent as A&amp;B, farming gives Is_Having_Agricultural_Land="true", and a missing fix
     * gives Lat="0.0".
     */
    public String generateXML() {

        String userId = sharedpreferences.getString("UserId", "");

        // Without farming, the land field is not read, so a hidden or stale value is never sent.
        String acre = "0";
        if (isFamilyHavingFarming) {
            acre = etTotalLandInAcre.getText().toString();
        }

        String xmlstring = "<ROOT>" +
                "<ROWS GP_ID=\"" + selectedGP + "\"\n" +
                " Village_ID=\"" + selectedVWid + "\"\n" +
                " Ward_ID=\"" + selectedWard + "\"\n" +
                " Samagra_Family_ID=\"" + escapeXml(etSamagraId.getText().toString()) + "\"\n" +
                " House_Number=\"" + escapeXml(etHouseNo.getText().toString()) + "\"\n" +
                " Family_Head_Name=\"" + escapeXml(etHeadName.getText().toString()) + "\"\n" +
                " Family_Head_Mobile_No=\"" + escapeXml(etMobile.getText().toString()) + "\"\n" +
                " Profession_ID=\"" + selectedOccupation + "\"\n" +
                " Annual_Family_Income=\"" + escapeXml(etFamilyAnnualIncome.getText().toString()) + "\"\n" +
                " Household_Type_ID=\"" + selectedHouseholdType + "\"\n" +
                " Is_Having_Agricultural_Land=\"" + isFamilyHavingFarming + "\"\n" +
                " Land_Area=\"" + escapeXml(acre) + "\"\n" +
                " Lat=\"" + lat + "\"\n" +
                " Long=\"" + lon + "\"\n" +
                " IMEI=\"" + escapeXml(getIMEI(this)) + "\"\n" +
                " Crud_By=\"" + escapeXml(userId) + "\"\n" +
                " /></ROOT>";
        return xmlstring;
    }

    // Escapes characters that are not allowed inside an XML attribute value
    private static String escapeXml(String value) {
        // Null passes through as null; string concatenation then writes the word null into the
        // attribute.
        if (value == null) {
            return null;
        }
        // "&" must be replaced first so the entities added later are not escaped again. For
        // example, "<" becomes "&lt;", not "&amp;lt;".
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }



    /**
     * Callbacks from the download services, which were constructed with this activity as their
     * listener. started only logs; completed routes each task's result to the matching UI update.
     */
    @Override
    public void started(String message, EnumUtil.ApiTask apiTask) {
        Log.i(TAG, "start-" + apiTask.name());
    }

    @Override
    public void completed(Object response, EnumUtil.ApiTask apiTask) {
        Log.i(TAG, "completed-" + apiTask.name());
        // Stops the progress indicator for every task, including list loads, where none was
        // started in this class.
        stopProgress();
        if (apiTask == EnumUtil.ApiTask.GET_DETAIL_BY_FAMILY_SAMAGRA_ID) {
            FAMILY family = (FAMILY) response;
            if (family != null) {
                fillFamilyUI(family);
            }
        } else if (apiTask == EnumUtil.ApiTask.GET_WARD) {
            // The unchecked cast relies on the ward service delivering a List of Ward for
            // GET_WARD.
            wards = (List<Ward>) response;
            fillWard();
        } else if (apiTask == EnumUtil.ApiTask.Msr_Profession) {
            occupations = (List<Profession>) response;
            fillOccupation();
        } else if (apiTask == EnumUtil.ApiTask.Msr_Household_Type) {
            houseHoldTypes = (List<HouseholdType>) response;
            fillHouseholdType();
        } else if (apiTask == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Swachhata_Mitra) {
            // The downloaded GP data is not read from response; it is read again from the
            // database, so the service is expected to have stored it first. Villages below follow
            // the same pattern for the current selectedGP.
            populateSwachhagrahiGP();
        } else if (apiTask == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID) {
            populateSwachhagrahiVillages(selectedGP);
        }
    }

    /**
     * Any service error ends the progress indicator and shows the message as a toast.
     */
    @Override
    public void error(String message) {
        Log.i(TAG, "error-" + message);
        stopProgress();
        showToast(message);

    }

    /**
     * Only the head-of-family name is copied into the form; the other FAMILY fields are only
     * logged.
     */
    private void fillFamilyUI(FAMILY family) {
        Log.i(TAG, family.toString());
        etHeadName.setText(family.getFamilyHeadName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera results are handled. The location settings result (1001) is passed to super
        // and nothing more is done here.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                isImageCaptured = true;
                // A null path means CameraUtil has no file for this shot, so nothing can be tagged
                // or shown and the user is asked to try again.
                if (cameraUtil != null && cameraUtil.mCurrentPhotoPath != null) {
                    // Write Geo Tagged image
                    cameraUtil.createGeoTagImage(cameraUtil.mCurrentPhotoPath, lat, lon);
                    // The photo is tagged with the current lat and lon, which are 0.0 if no fix
                    // has arrived yet, and then shown in the preview.
                    cameraUtil.setPic(ivCapturedPhoto);
                } else {
                    Toast.makeText(this, "फोटो लेने का पुनः प्रयास करें ", Toast.LENGTH_LONG).show();
                }

            } else {
                // A cancelled capture clears the flag, so the capture prompt is shown again. The
                // old path in cameraUtil is not cleared, so isValid still finds it.
                isImageCaptured = false;
            }
            showImageLayout(isImageCaptured);

        }
    }
}
