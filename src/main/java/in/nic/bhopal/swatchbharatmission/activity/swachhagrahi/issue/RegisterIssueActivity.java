/*
 * Collects an issue report: gram panchayat, village, complaint type, remark, date-time, an
 * optional picked image and the device location. It posts the report to
 * AppConstant.Insert_SW_Complaint as a one-row XML string plus an optional image file. Gram
 * panchayat and village lists are read from the local DB, keyed by the stored
 * RegisterSwachhaGrihiID, and choosing a gram panchayat reloads the villages. Complaint types come
 * from the network when online, otherwise from the DB. A GoogleApiClient is built in onCreate,
 * connected in onStart and disconnected in onDestroy, and it keeps lat and lon current.
 * generateXML reads the spinner selections, lat, lon and filePath as fields at save time.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.issue;

import android.Manifest;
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
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.CameraUtil;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.RealPathUtils;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.ComplaintType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.ComplaintTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class RegisterIssueActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String LOGIN_PREFERENCE = "LoginPreference";
    SharedPreferences sharedpreferences;
    String swachhaGrihiID;

    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;
    public static final int PICK_IMAGE = 1;
    String filePath;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    public double lat;
    public double lon;
    Location mLastLocation;

    EditText etDateTime, etIssueRemark;

    ImageView ivCapturedPhoto;
    Spinner spinIssueType, spinVillage, spinGP;
    Button btnCapturePhoto, btnSave;
    TextView labelCaptureImage;
    View imageLayout;

    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    List<ComplaintType> complaintTypes;

    int selectedVWid, selectedGP, selectedComplaint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and before onStart, so mGoogleApiClient exists when onStart
        // calls connect(); it also starts the location settings check.
        buildGoogleApiClient();
        setContentView(R.layout.activity_register_issue);
        setupToolBar();
        // imei is not declared in this class; the value stored here becomes the IMEI attribute in
        // generateXML.
        imei = getIMEI(this);
        // Must precede both populate calls, since it assigns sharedpreferences and the spinners
        // they use.
        initializeView();

        populateSwachhagrahiGP();

        populateComplaintType();

    }

    private void populateSwachhagrahiGP() {

        // Stored in a field because populateSwachhagrahiVillages and generateXML reuse it; it is
        // "0" when nothing is stored.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");

        SwachhagrahiGPService service = new SwachhagrahiGPService(this);

        // data will be fetched from DB
        gpList = service.getDataFromDB(swachhaGrihiID);

        // If the DB returns null, the spinner keeps no adapter and no gram panchayat can be
        // picked.
        if (gpList != null) {

            ArrayAdapter<SwachhagrahiGP> adapter = new ArrayAdapter<SwachhagrahiGP>(this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(adapter);
            // The spinner listeners treat position 0 as "nothing chosen", so the first entry of
            // each list works as a prompt and selecting it sets no ID.
            spinGP.setSelection(0);
        }

    }


    /**
     * @param gpId
     * @description Method to populate the villages of the swachhagrahi for the selected gram panchayat
     */
    public void populateSwachhagrahiVillages(int gpId) {

        SwachhagrahiVillageService service = new SwachhagrahiVillageService(this);

        // data will be fetched from DB
        villages = service.getDataFromDB(swachhaGrihiID, gpId);

        if (villages != null) {

            ArrayAdapter<SwachhagrahiVillage> adapter = new ArrayAdapter<SwachhagrahiVillage>(this, android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(adapter);
            spinVillage.setSelection(0);
        }

    }

    private void populateComplaintType() {
        ComplaintTypeService service = new ComplaintTypeService(this);
        // Online, the list arrives asynchronously in completed() with Get_Complaint_List; offline,
        // it is read from the DB and bound at once.
        if (isHaveNetworkConnection()) {
            service.getData();
        } else {
            complaintTypes = service.getDataFromDB();
            fillComplaintType();
        }
    }

    private void fillComplaintType() {
        if (complaintTypes != null) {

            ArrayAdapter<ComplaintType> adapter = new ArrayAdapter<ComplaintType>(this, android.R.layout.simple_dropdown_item_1line, complaintTypes);
            spinIssueType.setAdapter(adapter);
            spinIssueType.setSelection(0);
        }
    }


    private void initializeView() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);

        etDateTime = (EditText) findViewById(R.id.etDateTime);

        etIssueRemark = (EditText) findViewById(R.id.etIssueRemark);

        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // The adapter was built from gpList, so a spinner position indexes it
                    // directly; for example, position 2 gives gpList.get(2).getId().
                    selectedGP = gpList.get(position).getId();

                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    // Choosing the prompt again removes the village adapter, so villages from the
                    // previous gram panchayat can't be picked.
                    spinVillage.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // selectedVWid changes only for positions above 0 and starts at 0.
                    selectedVWid = villages.get(position).getVid();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinIssueType = (Spinner) findViewById(R.id.spinIssueType);
        spinIssueType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position != 0) {
                    // Like the other spinners, this indexes the list the adapter was built from,
                    // here complaintTypes.
                    selectedComplaint = complaintTypes.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ivCapturedPhoto = (ImageView) findViewById(R.id.ivCapturedPhoto);

        labelCaptureImage = (TextView) findViewById(R.id.labelCaptureImage);
        imageLayout = (View) findViewById(R.id.imageLayout);

        btnCapturePhoto = (Button) findViewById(R.id.btnCapturePhoto);
        btnCapturePhoto.setOnClickListener(this);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        // The date-time is filled in once, when the views are set up, and not at save time; the
        // field stays editable and is sent as ComplaintDate.
        etDateTime.setText(DateUtil.getNormalCurrentDateTime());
    }

    @Override
    public void onClick(View v) {
        // These two checks are independent; a click matches at most one button.
        if (v == btnCapturePhoto) {

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The choice comes back to onActivityResult with request code PICK_IMAGE.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
        }

        if (v == btnSave) {
            // The && chain stops at the first failing check, so later fields aren't validated
            // until earlier ones pass, and the save runs only when all four pass.
            if (checkSpinnerValidation(spinGP) &&
                    checkSpinnerValidation(spinVillage) &&
                    checkSpinnerValidation(spinIssueType) &&
                    checkETValidation(etIssueRemark)) {

                saveToServer();
            }
        }
    }

    private void saveToServer() {
        // data can only be saved to the server when a network connection is available
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            // The timeout is 30 seconds (30 × 1000 ms).
            client.setTimeout(30 * 1000);
            showProgress(this, "डाटा अपलोड किया जा रहा है...");

            // The progress is already showing here, so the null branch must stop it before
            // returning.
            RequestParams requestParam = getRequestParam();
            if (requestParam == null) {
                stopProgress();
                showAlert(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें");
                return;
            }
            // The handler callbacks below are the only place the progress is stopped for this
            // request.
            client.post(AppConstant.Insert_SW_Complaint, requestParam, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // called when response HTTP status is "200 OK"
                    stopProgress();

                    // Only a body containing the text SUCCESS counts as success. If it parses as a
                    // JSON object with a SUCCESS key, such as {"SUCCESS":"saved"}, that value is
                    // shown. Otherwise the catch shows the raw text.
                    if (responseString != null && responseString.contains("SUCCESS")) {

                        try {
                            JSONObject jObject = new JSONObject(responseString);
                            String message = jObject.getString("SUCCESS");
                            showAlertSecond(RegisterIssueActivity.this, "सूचना", message, 1);

                        } catch (Exception exError) {
                            showAlertSecond(RegisterIssueActivity.this, "सूचना", responseString, 1);
                        }
                    } else {
                        // Any other body, including null, is shown unchanged through showAlert.
                        String message = responseString;
                        showAlert(RegisterIssueActivity.this, "सूचना", message);
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // called when the request fails
                    stopProgress();
                    // Every failure shows the same dialog, whatever the statusCode or throwable.
                    showDialog(RegisterIssueActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
                }

            });
        }
    }

    /**
     * XMLString is always sent. Image is sent only when a file path was resolved. An exception
     * returns null, and nothing is posted.
     */
    public RequestParams getRequestParam() {
        RequestParams reqParam = new RequestParams();
        try {
            String result = generateXML();
            reqParam.put("XMLString", result);

            if (filePath != null) {
                // The file attached is the path returned by CameraUtil.decodeFile called with 500
                // and 600, not filePath itself.
                String fileName = CameraUtil.decodeFile(filePath, 500, 600);
                File file = new File(fileName);
                reqParam.put("Image", file);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return reqParam;
    }


    /**
     * @return String
     * @Description Method to generate XML
     */
    public String generateXML() {
        // crudBy is empty when no UserId is stored. The numbers are concatenated as Java prints
        // them; for example, lat 23.25 becomes Lat="23.25", and lat and lon stay 0.0 until a
        // location has been received. The line breaks between attributes are plain XML whitespace.
        String crudBy = sharedpreferences.getString("UserId", "");
        // user entered text is escaped so that it cannot break the XML attributes
        String xml = "<ROOT>" +
                "<ROWS VillageId=\"" + selectedVWid + "\"\n" +
                " SwachhagrihiId=\"" + swachhaGrihiID + "\"\n" +
                " ComplaintType=\"" + selectedComplaint + "\"\n" +
                " ComplaintDate=\"" + TextUtils.htmlEncode(etDateTime.getText().toString()) + "\"\n" +
                " Remakrs=\"" + TextUtils.htmlEncode(etIssueRemark.getText().toString()) + "\"\n" +
                " Lat=\"" + lat + "\"\n" +
                " Long=\"" + lon + "\"\n" +
                " Crudby=\"" + crudBy + "\"\n" +
                " IPAddress=\"" + getLocalIpAddress() + "\"\n" +
                " IMEI=\"" + imei + "\"\n /></ROOT>";

        return xml;
    }


    @Override
    public void started(String URL, EnumUtil.ApiTask identifier) {
        showProgress(this, URL);
    }

    @Override
    public void completed(Object object, EnumUtil.ApiTask identifier) {
        stopProgress();

        // The gram panchayat and village identifiers reload from the DB and ignore object; only
        // the complaint list uses the delivered payload.
        if (identifier == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (identifier == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        } else if (identifier == EnumUtil.ApiTask.Get_Complaint_List) {
            complaintTypes = (List<ComplaintType>) object;
            fillComplaintType();
        }
    }

    @Override
    public void error(String message) {
        stopProgress();
        showToast(message);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case PICK_IMAGE:

                if (resultCode == RESULT_OK) {

                    // The preview is shown before the path is resolved, so it stays visible even
                    // when the file can't be found.
                    labelCaptureImage.setVisibility(View.GONE);
                    imageLayout.setVisibility(View.VISIBLE);

                    Uri imageUri = data.getData();

                    ivCapturedPhoto.setImageURI(imageUri);

                    // A null path leaves filePath null, so getRequestParam sends no Image. The
                    // early return also skips super.onActivityResult.
                    filePath = RealPathUtils.getRealPath(this, imageUri);
                    if (filePath == null) {
                        Toast.makeText(RegisterIssueActivity.this, "File is not present in device", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        getFileNameFromURI(imageUri);
                    }
                } else {
                    // A cancelled pick clears filePath, so an earlier picked image is no longer
                    // uploaded.
                    filePath = null;
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private String getFileNameFromURI(Uri uri) {
        // Queries all columns. With no cursor, it returns the URI path; otherwise, it returns the
        // DISPLAY_NAME of the first row.
        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);

        if (returnCursor == null) {
            return uri.getPath();
        } else {
            returnCursor.moveToFirst();
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            String name = (returnCursor.getString(nameIndex));
            returnCursor.close();
            return name;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        // This request asks for high-accuracy updates every 10 seconds. It is kept in a field
        // because onRequestPermissionsResult reuses it after a late grant.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10 * 1000);

        // Without fine location permission, updates start later in onRequestPermissionsResult. The
        // last known location is read only when permission is held, and lat/lon keep their previous
        // values when it is null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_ACCESS_LOCATION);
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
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A fresh client replaces the failed one and the settings check runs again, but nothing
        // connects it until onStart runs again.
        buildGoogleApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update overwrites lat and lon; generateXML reads whatever values are current at
        // save time.
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    /**
     * The method is synchronized on the activity, so two calls can't interleave their assignment
     * of mGoogleApiClient.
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
        // connect() runs on every start, but disconnect() runs only in onDestroy.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.disconnect();
    }

    public void createLocationRequestDialog() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // This request is used only for the settings check: 30-second interval, 5-second fastest.
        // It is separate from mLocationRequest, which drives the actual updates.
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        // setAlwaysShow(true) asks for the settings dialog to be shown whenever a resolution is
        // needed.
        builder.setAlwaysShow(true);

        // The check result arrives asynchronously in the callback below.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.

                        Log.v("Hello", "Hello");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(RegisterIssueActivity.this, 1001);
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

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // 100 matches the code passed to requestPermissions in onConnected.
            case MY_PERMISSIONS_REQUEST_ACCESS_LOCATION: {
                // If request is cancelled, the result arrays are empty.

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, start the location updates
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // This returns early when neither fine nor coarse location is held at this
                        // point.
                        return;
                    }
                    // mLocationRequest is non-null here because onConnected creates it before
                    // asking for permission.
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                }
                return;
            }
        }
    }

}
