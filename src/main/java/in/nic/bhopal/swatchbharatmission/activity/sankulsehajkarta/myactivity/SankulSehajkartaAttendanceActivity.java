/*
 * Records a village attendance visit with a check-in and a later check-out, and sends each to a
 * server when a network is available while also keeping it in a local store. onCreate reads the
 * stored facilitator ID, asks the DAO for an attendance that has no check-out yet, and from that
 * picks the mode: page 0 of the flipper is the GP/village form for check-in, and page 1 is a
 * read-only preview for check-out. Fused location callbacks keep the lat/lon fields current. The
 * save button reads those fields at the moment it is pressed. Each save either posts an XML string
 * and then stores the record marked uploaded, or, when offline, stores it marked not uploaded. The
 * views and preferences must be set up before populateSankulGP, because that method reads both and
 * fills in the ID that the DAO lookup needs.
 */
package in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.myactivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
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
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulAttendanceDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.LocationUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulAttendance;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulGP;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulVillage;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SankulGPService;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SankulVillageService;

import java.util.List;

import org.json.JSONObject;

public class SankulSehajkartaAttendanceActivity extends BaseActivity implements
        View.OnClickListener, DataDownloadStatus,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    public static final String TAG = "SankulSehajkartaAttendanceActivity";
    /**
     * Name of the preferences file opened in intializeViews; the keys RegisterSwachhaGrihiID and
     * UserId are read from it.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    Button btnSave;

    /**
     * Latest device coordinates, written by onConnected and onLocationChanged. They stay 0.0 until
     * the first fix arrives and are copied as-is into the record and the XML.
     */
    public double lat, lon;
    /**
     * Kept as the string read from preferences (default "0"); each use parses it again with
     * Integer.parseInt.
     */
    String swachhaGrihiID;

    EditText etAttendanceTime;
    EditText etAttendanceDate;
    EditText etAttendanceOutTime;
    Spinner spinVillage;
    Spinner spinGP;
    ViewFlipper flipper;
    TextView tvPreview;
    /**
     * True when no open attendance exists; it decides both the flipper page and which action the
     * save button runs.
     */
    private boolean isOperationCheckIn;
    private int selectedGP;
    /**
     * Set only when the village spinner moves to a position other than 0, so a later return to
     * position 0 keeps the earlier values.
     */
    int selectedVWid;
    String selectedVillageName;
    /**
     * Coordinates of the selected village; isLocationValid skips the distance check unless both
     * are greater than 0.
     */
    public double villageLat, villageLon;
    /**
     * In check-out mode this holds the open record. In check-in mode each call to
     * getSankulAttendance replaces it with a newly built record.
     */
    SankulAttendance currentAttendance;
    List<SankulVillage> villages;
    List<SankulGP> gpList;

    private GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    private LocationRequest mLocationRequest;
    public static final int PREVIEW_REQUEST = 100;
    /**
     * Has the same value as PREVIEW_REQUEST; the permission request and its result handler both
     * use PREVIEW_REQUEST.
     */
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;

    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is built before the layout because buildGoogleApiClient also starts the
        // location-settings check, which needs the client. The client is connected later, in
        // onStart.
        buildGoogleApiClient();
        setContentView(R.layout.activity_sankul_sehajkarta_mark_attendance);
        setupToolBar();
        intializeViews();
        // Stored so that both XML builders can put it in the IMEI attribute.
        imei = getIMEI(this);

        // This call must follow intializeViews, since it reads sharedpreferences and spinGP. It
        // also sets swachhaGrihiID, which the DAO lookup on the next line parses.
        populateSankulGP();

        currentAttendance = SankulAttendanceDAO.getInstance().getAttendanceWithoutCheckOut(this, Integer.parseInt(swachhaGrihiID));

        // A null result from the DAO means no visit is open, so the screen starts a new check-in.
        isOperationCheckIn = currentAttendance == null;

        if (isOperationCheckIn) {
            flipper.setDisplayedChild(0);
        } else { //populate hidden fields for check out operation
            tvPreview.setText(Html.fromHtml(currentAttendance.toString()));
            // Only for display; the stored check-out time is taken again from DateUtil inside
            // checkOutLocally.
            etAttendanceOutTime.setText(DateUtil.getCurrentTime());
            flipper.setDisplayedChild(1);
        }
    }

    private void populateSankulGP() {
        // When the key is missing, the default "0" parses to facilitator ID 0.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        gpList = new SankulGPService(this).getDataFromDB(Integer.parseInt(swachhaGrihiID));
        // A null list leaves the GP spinner without an adapter, so no village can be chosen.
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter(this,
                    android.R.layout.simple_dropdown_item_1line, gpList));

            // Selecting index 0 matches the listener's rule that position 0 means nothing is
            // chosen.
            spinGP.setSelection(0);
        }
    }

    private void intializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, 0);
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        tvPreview = (TextView) findViewById(R.id.tvPreview);
        etAttendanceOutTime = (EditText) findViewById(R.id.etAttendanceOutTime);
        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears the village spinner. Any other position loads villages for
                // that GP. For example, choosing position 2 loads villages for
                // gpList.get(2).getId() and stores that ID in selectedGP.
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSankulVillages(selectedGP);
                } else
                    spinVillage.setAdapter(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                spinVillage.setAdapter(null);
            }
        });
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // All four village values are read from the same list entry, so the ID, name and
                // coordinates always belong to one village.
                if (position != 0) {
                    selectedVWid = villages.get(position).getVid();
                    selectedVillageName = villages.get(position).getVillageName();
                    villageLat = villages.get(position).getLat();
                    villageLon = villages.get(position).getLon();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        etAttendanceDate = (EditText) findViewById(R.id.etAttendanceDate);
        etAttendanceTime = (EditText) findViewById(R.id.etAttendanceTime);

        // Date and time are filled once at creation. The date field is later used as the
        // attendance date in both the record and the XML.
        setDateTime();
    }

    private void setDateTime() {
        String date = DateUtil.getCurrentDate();
        String time = DateUtil.getCurrentTime();

        etAttendanceDate.setText(date);
        etAttendanceTime.setText(time);
    }

    /**
     * Reads villages from the local store, keyed by facilitator ID and GP ID. completed also calls
     * this again after a village download finishes.
     */
    public void populateSankulVillages(int gpid) {
        villages = new SankulVillageService(this).getDataFromDB(Integer.parseInt(swachhaGrihiID), gpid);

        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter(this,
                    android.R.layout.simple_dropdown_item_1line, villages));

            spinVillage.setSelection(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only check-in runs isValidToUpload first. Check-out goes straight to checkOut with no
        // form or distance check.
        if (v == btnSave) {
            if (isOperationCheckIn) {
                if (isValidToUpload())
                    checkIn();
            } else {
                checkOut();
            }
        }
    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask task) {
        Log.i(TAG, "completed-" + task.name());
        stopProgress();
        if (task == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Cluster_Facilitator) {
            populateSankulGP();
        }
        else if (task == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID){
            populateSankulVillages(selectedGP);
        }

    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {

    }

    @Override
    public void error(String errorMsg) {
        Log.i(TAG, "error-" + errorMsg);
        stopProgress();
        showToast(errorMsg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 100 is handled, and that is the code onConnected uses when it asks for
        // fine location.
        switch (requestCode) {
            case PREVIEW_REQUEST: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Both permissions are checked again before requesting updates. If neither is
                    // granted, the method returns without starting updates.
                    if (ActivityCompat.checkSelfPermission(SankulSehajkartaAttendanceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SankulSehajkartaAttendanceActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    LocationServices.FusedLocationApi.requestLocationUpdates(
                            mGoogleApiClient, mLocationRequest, this);

                }
                return;
            }
        }
    }

    @Override
    public void onConnected(Bundle arg0) {
        // This request (high accuracy, 10 s interval) is stored in the field and used for updates.
        // It is separate from the request built in createLocationRequestDialog.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000);//10 seconds

        // When the permission is missing, the method asks for it and returns. In that case no last
        // location is read here, and updates start in onRequestPermissionsResult instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SankulSehajkartaAttendanceActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PREVIEW_REQUEST);
            return;
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }

        // The last known fix seeds lat/lon, so a save made before the first update still has
        // coordinates. If the fix is null, the values stay at 0.0.
        mLastLocation = LocationServices.FusedLocationApi
                .getLastLocation(mGoogleApiClient);

        if (mLastLocation != null) {
            lat = mLastLocation.getLatitude();
            lon = mLastLocation.getLongitude();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult arg0) {
        // A failed connection rebuilds the client, which also repeats the settings check. connect
        // is called only from onStart.
        buildGoogleApiClient();
    }

    @Override
    public void onConnectionSuspended(int arg0) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update overwrites both coordinates; no filtering by accuracy or age is done.
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    /**
     * Synchronized on the activity. It replaces mGoogleApiClient and then runs the settings check
     * against the new client.
     */
    synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        createLocationRequestDialog();
    }

    public void createLocationRequestDialog() {
        // This local request shadows the field and is used only to check device settings: high
        // accuracy, a 30 s interval and a 5 s fastest interval.
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                result.getLocationSettingsStates();
                status.getStatusCode();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        Log.v("Hello", "Hello");
                        break;
                    // Settings that can be fixed open the system resolution dialog with request
                    // code 1001, and any exception from showing it is ignored.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(SankulSehajkartaAttendanceActivity.this, 1001);
                        } catch (Exception e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied and cannot be fixed by a dialog.
                        Log.v("Hello", "Hello");
                        break;
                }
            }
        });
    }

    /**
     * Connecting here leads to onConnected, which starts location updates.
     */
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    /**
     * The client is disconnected when the activity is destroyed, not when it stops.
     */
    protected void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.disconnect();
    }

    /**
     * Builds a dialog that cannot be cancelled from the custom alert_back layout. OK dismisses it
     * and finishes the activity; Cancel only dismisses it.
     */
    public void showBackDialog(final Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        TextView text_dialog = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        text_dialog.setText(message);
        tvTitle.setText(title);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok_back);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel_back);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SankulSehajkartaAttendanceActivity.this.finish();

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

    public void checkOut() {
        // With no network, the open record is updated locally and marked not uploaded, and no
        // request is sent.
        if (!isHaveNetworkConnection()) {
            checkOutLocally(false);
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        RequestParams params = getRequestParamForCheckOut();

        // Posts with a 30 s timeout. The progress indicator is hidden in both callbacks.
        client.post(AppConstant.Update_Cluster_Facilitator_Attendance_CloseTime, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] arg1, String response) {
                stopProgress();
                // Success needs a body that contains "SUCCESS" and also parses as JSON with that
                // key. If parsing throws, the record is not updated locally and no alert is shown.
                if (response != null && response.contains("SUCCESS")) {
                    try {
                        JSONObject obj = new JSONObject(response);

                        String message = obj.getString("SUCCESS");
                        checkOutLocally(true);
                        showAlertSecond(SankulSehajkartaAttendanceActivity.this, "सूचना", message, 1);
                    } catch (Exception e) {
                    }
                } else {
                    // Any other body, including null, is shown as-is in an alert.
                    showAlert(SankulSehajkartaAttendanceActivity.this, "सूचना", response);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] arg1, String response, Throwable error) {
                stopProgress();
                // Every failure shows the same timeout message, whatever the status code or error.
                showDialog(SankulSehajkartaAttendanceActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);

            }
        });
    }

    public void checkIn() {
        // The duplicate check builds a new record through getSankulAttendance, which also replaces
        // currentAttendance. A match shows a long toast and stops.
        if (SankulAttendanceDAO.getInstance().isAlreadyExist(this, getSankulAttendance())) {
            Toast.makeText(this, "संकुल सहजकर्ता द्वारा इस ग्राम की उपस्थिति पहले ही दर्ज की जा चुकी है|", Toast.LENGTH_LONG).show();
            return;
        }
        if (!isHaveNetworkConnection()) {
            checkInLocally(false);
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        RequestParams params = getRequestParam();

        // The request body is built from the current spinner selection and coordinates at the
        // moment the button is pressed.
        client.post(AppConstant.Insert_Cluster_Facilitator_Attendance, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] arg1, String response) {
                stopProgress();
                // The local insert happens only after the server reports SUCCESS, so a failed post
                // leaves nothing stored.
                if (response != null && response.contains("SUCCESS")) {
                    try {
                        JSONObject obj = new JSONObject(response);

                        String message = obj.getString("SUCCESS");
                        checkInLocally(true);

                        showAlertSecond(SankulSehajkartaAttendanceActivity.this, "सूचना", message, 1);
                    } catch (Exception e) {
                    }
                } else {
                    showAlert(SankulSehajkartaAttendanceActivity.this, "सूचना", response);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] arg1, String response, Throwable error) {
                stopProgress();
                showDialog(SankulSehajkartaAttendanceActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);

            }
        });
    }

    /**
     * Builds another new record, so its check-in time is taken again, a moment after the one sent
     * in the XML. It then inserts the record with the upload flag. Any exception shows a
     * save-failed alert.
     */
    private void checkInLocally(boolean isUploaded) {
        try {
            SankulAttendance enCourseAttendance = getSankulAttendance();

            if (enCourseAttendance == null)
                return;

            enCourseAttendance.setUploaded(isUploaded);
            SankulAttendanceDAO.getInstance().insert(this, enCourseAttendance);
            if (!isUploaded)
                showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
        } catch (Exception ex) {
            showAlertSecond(SankulSehajkartaAttendanceActivity.this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }

    }

    private void checkOutLocally(boolean isUploaded) {
        try {
            // A null open record makes this return without saving or showing anything.
            if (currentAttendance == null)
                return;
            // The stored check-out time is taken here, separately from Mark_CloseTime in the XML.
            currentAttendance.setCheckOutTime(DateUtil.getCurrentDateTime());
            currentAttendance.setUploaded(isUploaded);
            SankulAttendanceDAO.getInstance().update(this, currentAttendance);
            if (!isUploaded)
                showAlertSecond(SankulSehajkartaAttendanceActivity.this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
        } catch (Exception ex) {
            showAlertSecond(SankulSehajkartaAttendanceActivity.this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    private SankulAttendance getSankulAttendance() {
        // Integer.parseInt on the empty default throws NumberFormatException when UserId is not
        // stored.
        String userid = sharedpreferences.getString("UserId", "");

        // Writes into the shared field rather than a local variable, so whatever was in
        // currentAttendance before is replaced.
        currentAttendance = new SankulAttendance();
        currentAttendance.setSankulId(Integer.parseInt(swachhaGrihiID));
        currentAttendance.setVillageId(selectedVWid);
        currentAttendance.setVillageName(selectedVillageName);
        currentAttendance.setAttendanceDate(etAttendanceDate.getText().toString());
        currentAttendance.setCheckInTime(DateUtil.getCurrentDateTime());
        currentAttendance.setLat(lat);
        currentAttendance.setLon(lon);
        currentAttendance.setCrudBy(Integer.parseInt(userid));
        currentAttendance.setInsertOn(DateUtil.getTimeInMilliSecond());
        currentAttendance.setImei(getIMEI(this));
        currentAttendance.setIpAddress(getLocalIpAddress());

        return currentAttendance;
    }

    /**
     * The form check runs first; when it fails, the distance check and its dialog are skipped
     * because of short-circuit evaluation.
     */
    private boolean isValidToUpload() {
        return isFormFilled() && isLocationValid();
    }

    private boolean isFormFilled() {
        // Both spinners must pass checkSpinnerValidation: the GP one first, then the village one.
        return checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage);
    }

    private boolean isLocationValid() {


        // The check runs only when both village coordinates are positive. For example, a village
        // stored with villageLat 0 skips it and returns true, whatever lat/lon are.
        if (villageLat > 0 && villageLon > 0) {
            final double DISTANCE = LocationUtil.calculateDistance(villageLat, villageLon, lat, lon);
            // A calculated distance above 1 blocks the check-in. The dialog quotes the computed
            // value and suggests trying again to get a correct location.
            if (DISTANCE > 1) {
                String message = "अगर आप अपनी ग्राम से 1 की.मी. से अधिक दूरी पर है तो उपस्थिती दर्ज नहीं कर सकते, जबकि आप वर्तमान लोकेशन के अनुसार अपनी ग्राम से लगभग " + DISTANCE +
                        " की.मी. दूर है, यदि ये जानकारी गलत है तो सही लोकेशन प्राप्त करने के लिए दुबारा प्रयत्न करें|";
                showDialog(this, "Alert", message, 1);
                return false;
            }
        }
        return true;
    }

    /**
     * If generateXML throws, the trace is printed and the params are returned without XMLString.
     */
    public RequestParams getRequestParam() {
        RequestParams params = new RequestParams();
        try {
            params.put("XMLString", generateXML());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Attributes are joined as quoted strings. For example, ID "12", village 345 and no fix yet
     * produce CF_ID="12" VW_ID="345" ... Lat="0.0" Long="0.0". Mark_OpenTime is read at call time.
     */
    public String generateXML() {
        String userid = sharedpreferences.getString("UserId", "");

        String XMLString = "<ROOT><ROWS CF_ID=\"" + swachhaGrihiID
                + "\"\n VW_ID=\"" + selectedVWid
                + "\"\n Attendance_Date=\"" + etAttendanceDate.getText().toString()
                + "\"\n Mark_OpenTime=\"" + DateUtil.getCurrentDateTime()
                + "\"\n IP_Address=\"" + getLocalIpAddress()
                + "\"\n Lat=\"" + lat
                + "\"\n Long=\"" + lon
                + "\"\n IMEI=\"" + imei
                + "\"\n CRUD_By=\"" + userid + "\"/>\n </ROOT>";

        return XMLString;
    }

    /**
     * Like getRequestParam, an exception here leaves the params without XMLString.
     */
    public RequestParams getRequestParamForCheckOut() {
        RequestParams params = new RequestParams();
        try {
            params.put("XMLString", generateXMLForCheckOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The village and date come from currentAttendance rather than the spinners, so the check-out
     * names the open record. lat/lon are the current device coordinates.
     */
    public String generateXMLForCheckOut() {
        String userid = sharedpreferences.getString("UserId", "");

        String XMLString = "<ROOT><ROWS CF_ID=\"" + swachhaGrihiID
                + "\"\n VW_ID=\"" + currentAttendance.getVillageId()
                + "\"\n Attendance_Date=\"" + currentAttendance.getAttendanceDate()
                + "\"\n Mark_CloseTime=\"" + DateUtil.getCurrentDateTime()
                + "\"\n IP_Address=\"" + getLocalIpAddress()
                + "\"\n Lat=\"" + lat
                + "\"\n Long=\"" + lon
                + "\"\n IMEI=\"" + imei
                + "\"\n CRUD_By=\"" + userid + "\"/>\n </ROOT>";

        return XMLString;
    }
}
