/*
 * Records a coordinator's village visit as a two-step attendance: a check-in that creates a record
 * and a check-out that completes it. The intent extra "COORDINATOR_ATTENDANCE" picks the mode.
 * Without it, the form's first page collects district, janpad, GP and village through cascading
 * spinners fed from locally stored lists. With it, the second page previews the open record for
 * check-out. Each mode builds an XML string from the choices, the current date and time and the
 * latest location, posts it to a server endpoint, and on a "SUCCESS" JSON reply inserts or updates
 * the local record as uploaded; with no network the record is stored locally as not uploaded.
 */
package in.nic.bhopal.swatchbharatmission.activity.coordinator.areatour;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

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
import in.nic.bhopal.swatchbharatmission.database.dao.coordinator.CoordinatorAttendanceDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.District;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.GP;
import in.nic.bhopal.swatchbharatmission.helper.Janpad;
import in.nic.bhopal.swatchbharatmission.helper.Village;
import in.nic.bhopal.swatchbharatmission.model.coordinator.CoordinatorAttendance;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.coordinator.DistrictService;
import in.nic.bhopal.swatchbharatmission.services.download.coordinator.GPService;
import in.nic.bhopal.swatchbharatmission.services.download.coordinator.JanpadService;
import in.nic.bhopal.swatchbharatmission.services.download.coordinator.VillageService;

import java.util.List;

import org.json.JSONObject;

/**
 * Serves as its own click listener, as the download-status callback for the district, block, GP
 * and village services, and as the Google API client's connection and location listener, so all
 * these callbacks share the fields below.
 */
public class CoordinatorVillageSignInActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public static final String TAG = CoordinatorVillageSignInActivity.class.getSimpleName();
    /**
     * Preferences file read as strings for "DistrictId", "WorkingLBID", "RegisterSwachhaGrihiID"
     * and "UserId"; the numeric ones go through Integer.parseInt, so a non-numeric stored value
     * throws NumberFormatException.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    Spinner spinDistrict, spinJanpad, spinVillage, spinGP;
    Button btnSave;
    EditText etAttendanceDate, etAttendanceTime, etAttendanceOutTime, etInspectionActivityDetails;
    TextView tvPreview;
    SharedPreferences sharedpreferences;
    String swachhaGrihiID;
    List<District> districtList;
    List<Janpad> janpadList;
    List<Village> villages;
    List<GP> gpList;
    /**
     * Ids of the current choices. selectedDid and selectedJpId start from the login preferences;
     * all four change only in the spinner listeners, and only for a non-zero position. They feed
     * both the duplicate check and the check-in XML.
     */
    private int selectedDid, selectedVWid, selectedJpId, selectedGP;
    String selectedVillageName;
    /**
     * Rows of the stored district and janpad in their lists, or 0 when the id is not found.
     */
    private int districtPosition, janpadPosition;

    /**
     * In check-out mode this is the record passed in the intent. In check-in mode each
     * getCoordinatorAttendance call replaces it with a newly built object.
     */
    CoordinatorAttendance currentAttendance;
    private boolean isOperationCheckIn;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    Location mLastLocation;
    /**
     * Double fields start at 0.0 and keep that value until getLastLocation or onLocationChanged
     * writes them, so a record made before any fix carries "0.0" for both.
     */
    public double lat, lon;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;
    String PROFILE_PREFERENCES = "ProfilePrefs";
    SharedPreferences profilePreferences;
    /**
     * Child 0 holds the check-in form and child 1 the check-out preview; onCreate shows one of
     * them according to the mode.
     */
    ViewFlipper flipper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The API client is built before the layout so that mGoogleApiClient exists when onStart
        // connects it. intializeViews must run before populateDistrict, because it loads the
        // preference ids that choose the spinners' first selections.
        super.onCreate(savedInstanceState);
        // LOCATION CODE
        buildGoogleApiClient();
        setContentView(R.layout.activity_coordinator_village_signin);
        setupToolBar();
        intializeViews();
        imei = getIMEI(CoordinatorVillageSignInActivity.this);
        currentAttendance = (CoordinatorAttendance) getIntent().getSerializableExtra("COORDINATOR_ATTENDANCE");
        // A missing extra means check-in. A present one means the visit is already open and this
        // screen completes it.
        isOperationCheckIn = (currentAttendance == null);

        if (isOperationCheckIn) {
            flipper.setDisplayedChild(0);
        } else {
            // The preview is the record's toString rendered as HTML. The out-time field only shows
            // the current time; the out time actually sent and stored is read again when check-out
            // runs.
            tvPreview.setText(Html.fromHtml(currentAttendance.toString()));
            etAttendanceOutTime.setText(DateUtil.getCurrentTime());
            flipper.setDisplayedChild(1);
        }

        // Runs in both modes. The cascade it starts matters only for check-in, since check-out
        // reads its ids from currentAttendance.
        populateDistrict();
    }

    /**
     * Linear search by id. With district ids [0, 12, 15], districtId 15 returns 2. An id that is
     * not present, such as 0 from the default preference, returns 0, which the spinner listener
     * ignores.
     */
    private int getDistrictPosition(int districtId) {
        int position = 0;
        for (int i = 0; i < districtList.size(); i++) {
            if (districtList.get(i).getdID() == districtId) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Same search as getDistrictPosition over janpadList. Any id that is not found, or a match in
     * the first row, yields 0.
     */
    private int getJanpadPosition(int janpadId) {
        int position = 0;
        for (int i = 0; i < janpadList.size(); i++) {
            if (janpadList.get(i).getjID() == janpadId) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * The district spinner is disabled in intializeViews, so the preference district is fixed.
     * Selecting its row reaches the listener, which loads janpads when the row is not 0. A null
     * list leaves the spinner without an adapter.
     */
    private void populateDistrict() {
        DistrictService districtService = new DistrictService(this);
        districtList = districtService.getDataFromDB();
        if (districtList != null) {
            spinDistrict.setAdapter(new ArrayAdapter<District>(this, android.R.layout.simple_dropdown_item_1line, districtList));
            districtPosition = getDistrictPosition(selectedDid);
            spinDistrict.setSelection(districtPosition);
        }
    }

    /**
     * Janpads come from local storage for selectedDid. When the preference janpad is found at a
     * row above 0, the spinner is locked to it. Otherwise it stays enabled and the user chooses.
     */
    private void populateJanpad() {
        JanpadService janpadService = new JanpadService(this);
        janpadList = janpadService.getDataFromDB(selectedDid);
        if (janpadList != null) {
            spinJanpad.setAdapter(new ArrayAdapter<Janpad>(this, android.R.layout.simple_dropdown_item_1line, janpadList));
            janpadPosition = getJanpadPosition(selectedJpId);
            spinJanpad.setSelection(janpadPosition);
            if (janpadPosition > 0) {
                spinJanpad.setEnabled(false);
            }
        }
    }

    /**
     * GPs for selectedJpId. Resetting to row 0 lets the GP listener clear the village spinner
     * until a real GP is picked.
     */
    private void populateGP() {
        GPService gpService = new GPService(this);
        gpList = gpService.getDataFromDB(selectedJpId);
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, gpList));
            spinGP.setSelection(0);
        }
    }

    /**
     * Villages for selectedGP. Row 0 does not reset selectedVWid or selectedVillageName, so they
     * keep any earlier pick until another village is chosen.
     */
    private void populateVillages() {
        VillageService villageService = new VillageService(this);
        villages = villageService.getDataFromDB(selectedGP);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }
    }

    private void intializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        profilePreferences = getSharedPreferences(PROFILE_PREFERENCES, Context.MODE_PRIVATE);
        // getting coordinator details from shared prefs.
        selectedDid = Integer.parseInt(sharedpreferences.getString("DistrictId", "0"));
        selectedJpId = Integer.parseInt(sharedpreferences.getString("WorkingLBID", "0"));
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");

        flipper = (ViewFlipper) findViewById(R.id.flipper);
        tvPreview = (TextView) findViewById(R.id.tvPreview);
        etAttendanceOutTime = (EditText) findViewById(R.id.etAttendanceOutTime);

        spinDistrict = (Spinner) findViewById(R.id.spinDistrict);
        // Locked so that check-in can only use the district stored at login.
        spinDistrict.setEnabled(false);
        spinJanpad = (Spinner) findViewById(R.id.spinJanpad);
        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinGP = (Spinner) findViewById(R.id.spinGP);

        spinDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is never taken as a choice. Any other row updates the id and loads
                // the next level, and that level's listener continues the cascade.
                if (i != 0) {
                    selectedDid = districtList.get(i).getdID();
                    populateJanpad();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinJanpad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    selectedJpId = janpadList.get(i).getjID();
                    populateGP();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing the village adapter on row 0, or when nothing is selected, stops
                // villages of an earlier GP from staying selectable.
                if (i != 0) {
                    selectedGP = gpList.get(i).getGpId();
                    populateVillages();
                } else {
                    spinVillage.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                spinVillage.setAdapter(null);
            }
        });

        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Name and id are stored together because the name is saved in the local record,
                // while the XML carries only the id.
                if (i != 0) {
                    selectedVWid = villages.get(i).getvID();
                    selectedVillageName = villages.get(i).getvName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        etAttendanceDate = (EditText) findViewById(R.id.etAttendanceDate);
        etAttendanceTime = (EditText) findViewById(R.id.etAttendanceTime);

        etInspectionActivityDetails = (EditText) findViewById(R.id.etInspectionActivityDetails);

        // Date and time are filled once, at creation. The check-in date sent is this field's text,
        // while the in time is taken fresh when the XML is built.
        setDateTime();
    }

    private void setDateTime() {
        String date = DateUtil.getCurrentDate();
        String time = DateUtil.getCurrentTime();
        etAttendanceDate.setText(date);
        etAttendanceTime.setText(time);
    }

    @Override
    public void onClick(View view) {
        if (view == btnSave) {
            // Spinner validation applies only to check-in. Check-out goes straight to checkOut
            // because its ids come from the existing record.
            if (isOperationCheckIn) {
                if (isValidToUpload()) {
                    checkIn();
                }
            } else {
                checkOut();
            }
        }
    }

    @Override
    public void started(String response, EnumUtil.ApiTask task) {

    }

    @Override
    public void completed(Object response, EnumUtil.ApiTask task) {
        Log.i(TAG, "completed-" + task.name());
        stopProgress();
        if (task == EnumUtil.ApiTask.GET_DISTRICT_URL) {
            populateDistrict();
        } else if (task == EnumUtil.ApiTask.GET_BLOCKS_URL) {
            populateJanpad();
        } else if (task == EnumUtil.ApiTask.GET_GP_URL) {
            populateGP();
        } else if (task == EnumUtil.ApiTask.GET_WORK_TO_REPORT_URL) {
            populateVillages();
        }
    }

    @Override
    public void error(String response) {
        Log.i(TAG, "error-" + response);
        stopProgress();
        showToast(response);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_LOCATION: {
                // Only the first grant result is checked, which matches the single fine-location
                // permission asked for in onConnected.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Re-checks the permissions before the location call and accepts either fine
                    // or coarse location.
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    // Only updates are started here; the last known location is not read, so lat
                    // and lon stay as they are until the first onLocationChanged.
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

                }
                return;
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // High-accuracy updates every 10,000 ms (10 s). This request drives onLocationChanged and
        // is separate from the one used for the settings check.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000);

        // Without fine location, permission is requested and the method returns, so
        // getLastLocation is skipped. Updates then start from onRequestPermissionsResult if the
        // user grants it.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_LOCATION);
            return;

        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        }
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);
        // getLastLocation may return null when no fix is cached; lat and lon then keep their
        // earlier values.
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
        // Builds a new client, which runs the settings check again. The only connect call in the
        // class is in onStart.
        buildGoogleApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fused update overwrites both coordinates, so the record and XML use whatever fix
        // came last before they are built.
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    // LOCATION CODE
    synchronized void buildGoogleApiClient() {
        // The client is registered with this activity for connection callbacks, failures and the
        // location services API, and is stored in the shared field that onStart, onDestroy and the
        // location calls use.
        mGoogleApiClient = new GoogleApiClient.Builder(CoordinatorVillageSignInActivity.this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequestDialog();
    }

    public void createLocationRequestDialog() {

        // A 30 s interval with a 5 s fastest interval, used only to ask whether device location
        // settings meet high accuracy.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // setAlwaysShow(true) asks for the settings dialog to be shown whenever a resolution is
        // needed.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                status.getStatusCode();

                // Only RESOLUTION_REQUIRED changes anything: it opens the system settings dialog
                // with request code 1001, and any exception from that is swallowed. SUCCESS and
                // SETTINGS_CHANGE_UNAVAILABLE only log.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.v("Hello", "Hello");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(CoordinatorVillageSignInActivity.this, 1001);
                        } catch (Exception e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.v("Hello", "Hello");
                        break;
                }
            }
        });
    }


    @Override
    protected void onStart() {
        // Connecting here starts the chain through onConnected that requests permission and
        // location updates.
        super.onStart();
        // connect GoogleApiClient
        mGoogleApiClient.connect();
    }

    // Method to disconnect GoogleApiClient to prevent leaked connections
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnecting ends the client started in onStart, and with it the location updates.
        mGoogleApiClient.disconnect();
    }


    /**
     * The dialog cannot be cancelled by back or by touching outside, so one of its two buttons
     * must close it.
     */
    public void showBackDialog(final Context ctx, String title, String msgBody) {
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        final TextView textDialog = (TextView) dialog.findViewById(R.id.text_dialog);
        final TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        textDialog.setText(msgBody);
        tvTitle.setText(title);
        final Button button = (Button) dialog.findViewById(R.id.btn_ok_back);
        final Button button1 = (Button) dialog.findViewById(R.id.btn_cancel_back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // OK closes this activity, not ctx, even when another context is passed in.
                finish();

            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //region check out
    public void checkOut() {
        String message;

        // With no network the record is updated locally as not uploaded, and no request is sent.
        if (!isHaveNetworkConnection()) {
            checkOutLocally(false);
            return;
        }

        final AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds: 30 * 1000 = 30 s.
        client.setTimeout(30 * 1000);

        message = "डाटा अपलोड किया जा रहा है...";
        showProgress(CoordinatorVillageSignInActivity.this, message);

        // The check-out XML is built now, so its out time is the moment Save was tapped.
        RequestParams params = getRequestParamForCheckOut();

        client.post(AppConstant.Update_Coordinator_Village_SignOut_Details, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                stopProgress();
                // The body is first matched as a substring and then parsed as JSON with a
                // "SUCCESS" key. If parsing fails, no local record is written and the raw
                // response is shown.
                if (response != null && response.contains("SUCCESS")) {
                    try {
                        String msgResult;
                        JSONObject jL = new JSONObject(response);
                        msgResult = jL.getString("SUCCESS");
                        checkOutLocally(true);
                        showAlertSecond(CoordinatorVillageSignInActivity.this, "सूचना", msgResult, 1);
                    } catch (Exception ex) {
                        showAlert(CoordinatorVillageSignInActivity.this, "सूचना", response);
                    }
                } else {
                    showAlert(CoordinatorVillageSignInActivity.this, "सूचना", response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                stopProgress();
                String message = "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास";
                showDialog(CoordinatorVillageSignInActivity.this, "Alert", message, 0);
            }
        });
    }
    //endregion

    //region check in
    public void checkIn() {
        String message;
        // The duplicate check builds a new record from the current choices, which also replaces
        // currentAttendance. A match stops check-in with a long toast before any network or
        // storage work.
        if (CoordinatorAttendanceDAO.getInstance().isAlreadyExist(this, getCoordinatorAttendance())) {
            Toast.makeText(this, "समन्वयक द्वारा इस ग्राम की उपस्थिति पहले ही दर्ज की जा चुकी है", Toast.LENGTH_LONG).show();
            return;
        }

        if (!isHaveNetworkConnection()) {
            // Offline check-in stores the record as not uploaded and sends nothing.
            checkInLocally(false);
            return;
        }

        final AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30 * 1000);

        message = "डाटा अपलोड किया जा रहा है...";
        showProgress(CoordinatorVillageSignInActivity.this, message);

        RequestParams params = getRequestParam();

        client.post(AppConstant.Insert_Coordinator_Village_SignIn_Details, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                stopProgress();
                // Same reply handling as check-out: the body must contain "SUCCESS" and parse as
                // JSON with that key. Only then is the record stored as uploaded; otherwise the
                // raw reply is shown and nothing is stored.
                if (response != null && response.contains("SUCCESS")) {
                    try {
                        String msgResult;
                        JSONObject jL = new JSONObject(response);
                        msgResult = jL.getString("SUCCESS");
                        checkInLocally(true);
                        showAlertSecond(CoordinatorVillageSignInActivity.this, "सूचना", msgResult, 1);
                    } catch (Exception ex) {
                        showAlert(CoordinatorVillageSignInActivity.this, "सूचना", response);
                    }
                } else {
                    showAlert(CoordinatorVillageSignInActivity.this, "सूचना", response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                stopProgress();
                String message = "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास";
                showDialog(CoordinatorVillageSignInActivity.this, "Alert", message, 0);
            }
        });

    }
    //endregion

    //region local checkin source

    private void checkInLocally(boolean isUploaded) {
        try {
            // Builds the record again rather than reusing the duplicate-check one, so its check-in
            // and insert times are read at this moment.
            CoordinatorAttendance coordinatorAttendance = getCoordinatorAttendance();

            if (coordinatorAttendance == null)
                return;

            coordinatorAttendance.setUploaded(isUploaded);
            // Insert happens before the alert, so the record is saved even if showing the alert
            // fails.
            CoordinatorAttendanceDAO.getInstance().insert(this, coordinatorAttendance);

            // When uploaded is true no alert is shown here, because the caller shows the server's
            // message.
            if (!isUploaded) {
                showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
            }

        } catch (Exception ex) {
            // Reached when building or inserting the record throws, for example when "UserId" is
            // empty and cannot be parsed.
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }
    //endregion

    //region local checkout

    private void checkOutLocally(boolean isUploaded) {
        try {
            if (currentAttendance == null)
                return;

            // Out time and activity text are read when this runs, so offline and online check-outs
            // both record the time Save was handled.
            currentAttendance.setCheckOutTime(DateUtil.getCurrentDateTime());
            currentAttendance.setActivityDetail(etInspectionActivityDetails.getText().toString());
            currentAttendance.setUploaded(isUploaded);

            // Updates, rather than inserts, the record that came in through the intent.
            CoordinatorAttendanceDAO.getInstance().update(this, currentAttendance);

            if (!isUploaded) {
                showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);

            }

        } catch (Exception ex) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }
    //endregion

    private CoordinatorAttendance getCoordinatorAttendance() {
        // crudBy defaults to "", which Integer.parseInt rejects. swachhaGrihiID defaults to "0"
        // and parses to 0.
        String crudBy = sharedpreferences.getString("UserId", "");
        currentAttendance = new CoordinatorAttendance();
        currentAttendance.setcoordinatorId(Integer.parseInt(swachhaGrihiID));
        currentAttendance.setDistrictId(selectedDid);
        currentAttendance.setBlockId(selectedJpId);
        currentAttendance.setGpId(selectedGP);
        currentAttendance.setVillageId(selectedVWid);
        currentAttendance.setVillageName(selectedVillageName);
        currentAttendance.setAttendanceDate(etAttendanceDate.getText().toString());
        // Check-in time is the full current date-time; the attendance date above comes from the
        // on-screen date field.
        currentAttendance.setCheckInTime(DateUtil.getCurrentDateTime());
        currentAttendance.setLat(lat);
        currentAttendance.setLon(lon);
        currentAttendance.setCrudBy(Integer.parseInt(crudBy));
        currentAttendance.setInsertOn(DateUtil.getTimeInMilliSecond());
        currentAttendance.setImei(getIMEI(this));
        // IMEI is read again here, while the XML uses the imei value captured in onCreate.
        currentAttendance.setIpAddress(getLocalIpAddress());

        return currentAttendance;
    }

    private boolean isValidToUpload() {
        Boolean status = true;

        // Short-circuit AND: if the GP spinner fails validation, the village spinner is not
        // checked.
        status = checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage);

        return status;
    }

    //region prepare req params for checkin

    public RequestParams getRequestParam() {
        // If XML building throws, the trace is printed and params come back without "XMLString",
        // and that request is still posted.
        RequestParams params = new RequestParams();
        try {
            String xml = generateXML();
            params.put("XMLString", xml);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }

    /**
     * Concatenates attributes into one ROWS element. With swachhaGrihiID "7" and selectedDid 3 it
     * starts `<ROOT><ROWS Coordinators_Id="7"` then `District_Id="3"`. Out time and activity
     * details are sent as empty strings at check-in, and lat and lon print as Java doubles, such
     * as "0.0" before any fix.
     */
    public String generateXML() {
        String CRUDBy = sharedpreferences.getString("UserId", "");
        String template = "<ROOT><ROWS " +
                "Coordinators_Id=\"" + swachhaGrihiID + "\"\n District_Id=\"" + selectedDid + "\"\n " +
                "LB_ID=\"" + selectedJpId + "\"\n " +
                "GP_ID=\"" + selectedGP + "\"\n Village_Id=\"" + selectedVWid + "\"\n " +
                "Inspection_In_Date=\"" + etAttendanceDate.getText().toString() + "\"\n " +
                "Inspection_In_Time=\"" + DateUtil.getCurrentDateTime() + "\"\n " +
                "Inspection_Out_Time=\"" + "" + "\"\n " +
                "Inspection_Activity_Details=\"" + "" + "\"\n " +
                "IP_Address=\"" + getLocalIpAddress() + "\"\n " +
                "Lat=\"" + lat + "\"\n " +
                "Long=\"" + lon + "\"\n " +
                "IMEI=\"" + imei + "\"\n " +
                "Crud_By=\"" + CRUDBy + "\"/>\n </ROOT>";
        return template;
    }

    //endregion

    //region prepare req params for checkout

    public RequestParams getRequestParamForCheckOut() {
        // Same wrapping as getRequestParam: the XML goes under "XMLString", and exceptions are
        // printed rather than passed on.
        RequestParams params = new RequestParams();
        try {
            String xml = generateXMLForCheckOut();
            params.put("XMLString", xml);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }

    /**
     * Identifies the visit by coordinator, the stored record's village id and attendance date;
     * district, block and GP are not sent. The spinners play no part in check-out.
     */
    public String generateXMLForCheckOut() {
        String CRUDBy = sharedpreferences.getString("UserId", "");
        String template = "<ROOT><ROWS " +
                "Coordinators_Id=\"" + swachhaGrihiID + "\"\n " +
                "Village_Id=\"" + currentAttendance.getVillageId() + "\"\n " +
                "Inspection_In_Date=\"" + currentAttendance.getAttendanceDate() + "\"\n " +
                "Inspection_Out_Time=\"" + DateUtil.getCurrentDateTime() + "\"\n " +
                // user-entered text is escaped so it cannot break the XML attribute
                "Inspection_Activity_Details=\"" + TextUtils.htmlEncode(etInspectionActivityDetails.getText().toString()) + "\"\n " +
                "IP_Address=\"" + getLocalIpAddress() + "\"\n " +
                "Lat=\"" + lat + "\"\n " +
                "Long=\"" + lon + "\"\n " +
                "IMEI=\"" + imei + "\"\n " +
                "Crud_By=\"" + CRUDBy + "\"/>\n </ROOT>";

        return template;
    }

    //endregion

}
