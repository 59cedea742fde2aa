/*
 * Lets a field user find a family by GOI ID in the local database, show its central and state
 * records side by side, and record a toilet inspection with a photo and GPS coordinates. The
 * toolbar sync button downloads families into the database, and btnRegister loads one through
 * setText. The form opens only for a family whose ID is 8 characters long. The camera opens only
 * when the wall/roof/door answer carries tag 1, and a successful capture reveals the save button.
 * Saving posts a multipart request when online and otherwise queues a JSON copy locally. The
 * fused-location callbacks keep lat and lon current, and both payload builders read them along
 * with the photo path.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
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
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import bhopal.nic.in.downloadpdflibrary.helper.MyFileProvider;
import in.nic.bhopal.swatchbharatmission.helper.ScalingUtilities;
import in.nic.bhopal.swatchbharatmission.model.FamilyJsonModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click handler, Play services connection callback and location listener,
 * so button taps, client connection events and location fixes all arrive at methods of this class.
 */
public class ToiletAvailability extends BaseActivity implements View.OnClickListener,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Preference file read for the "EmployeeID" and "UserId" values that go into the sync request
     * and both inspection payloads.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    SharedPreferences sharedpreferences;
    CheckBox cbChangeStatus;
    LinearLayout llFillDetails;
    EditText etGOIid,etSamagraId;
    Button btnRegister,btnExit,btnCamera,btnSave;
    ScrollView scrollView;
    RadioGroup rgToiletType,rgWallRoofDoor,rgToiletInUse,rgHandWashFacility;
    Spinner spinYear,spinMonth,spinConstructedBy;
    TextView tvFamilyDetails,tvFamilyDetailsM;
    ImageView ivCapturedImage;
    LinearLayout llInputs;
    FamilyJsonModel familyJsonModel;
    private LocationRequest mLocationRequest;
    /**
     * Set from the last known location and overwritten on every onLocationChanged. lat and lon
     * stay 0.0 until a first fix arrives, and are sent as they are in either payload.
     */
    public Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    public double lat, lon;
    /**
     * These codes route onRequestPermissionsResult. The value 100 is also passed to
     * startActivityForResult for the camera, but that result arrives in onActivityResult, so the
     * two uses never meet.
     */
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;
    final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 101;
    final int MY_PERMISSIONS_REQUEST_ACCESS_CAMERA = 102;
    /**
     * Absolute path of the JPEG the camera writes into; setPic reads it for the preview and
     * decodeFile reads it for both payloads, so it must be set before either runs.
     */
    String mCurrentPhotoPath;
    /**
     * createImageFile assigns image; captureImage then copies it into photoFile, which is the file
     * handed to the camera app through the provider URI.
     */
    File image = null;
    File photoFile = null;
    boolean isImageCaptured = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toilet_availability);
        // The client built here is the one onStart connects, because onStart builds a new client
        // only when the field is still null.
        buildGoogleApiClient();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.findViewById(R.id.btnSyncData).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Syncing needs a connection; without one only a notice is shown and the local
                // family table is left as it is.
                if (isHaveNetworkConnection()) {
                    syncFamilyData();
                } else {
                    showAlertSecond(ToiletAvailability.this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 1);
                }
            }
        });

        initializeView();
        // The detail form starts hidden and is revealed only through the checkbox listener below.
        slideDown(llFillDetails);

        cbChangeStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Nothing happens until btnRegister has loaded a family. An ID of exactly 8
                // characters counts as mapped, so "12345678" opens or closes the form, while a 7-
                // or 9-character ID shows an alert and the form stays as it was.
                if (familyJsonModel != null) {
                    if (familyJsonModel.getFamilyid() != null && familyJsonModel.getFamilyid().length() == 8) {
                        if (isChecked) {
                            // The layout is made visible before slideUp runs; unchecking the box
                            // only calls slideDown.
                            llFillDetails.setVisibility(View.VISIBLE);
                            slideUp(llFillDetails);
                        } else {
                            slideDown(llFillDetails);
                        }
                    } else {
                        showAlertSecond(ToiletAvailability.this, "सूचना", "परिवार की Samagra ID, GOI-ID से मैप नहीं है.", 0);
                    }
                }
            }
        });

        // Asks the settings API whether high-accuracy location is on; a prompt, if needed, returns
        // to onActivityResult with code 1001.
        createLocationRequestDialog();
    }

    private void initializeView() {
        // Preferences are opened here, so initializeView must run before syncFamilyData or either
        // payload builder reads them.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        cbChangeStatus = (CheckBox) findViewById(R.id.cbChangeStatus);
        llFillDetails = (LinearLayout) findViewById(R.id.llFillDetails);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(this);
        btnExit = (Button) findViewById(R.id.btnExit);
        btnExit.setOnClickListener(this);
        btnCamera = (Button) findViewById(R.id.btnCamera);
        btnCamera.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btnSaveTD);
        btnSave.setOnClickListener(this);
        ivCapturedImage = (ImageView) findViewById(R.id.ivCapturedImage);
        etGOIid = (EditText) findViewById(R.id.etGovId);
        etSamagraId = (EditText) findViewById(R.id.etSamagraId);
        tvFamilyDetails = (TextView) findViewById(R.id.tvFamilyDetails);
        tvFamilyDetailsM = (TextView) findViewById(R.id.tvFamilyDetailsM);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        rgToiletType = (RadioGroup) findViewById(R.id.rgToiletType);
        rgWallRoofDoor = (RadioGroup) findViewById(R.id.rgWallRoofDoor);
        rgToiletInUse = (RadioGroup) findViewById(R.id.rgToiletInUse);
        rgHandWashFacility = (RadioGroup) findViewById(R.id.rgHandWashFacility);
        spinConstructedBy = (Spinner) findViewById(R.id.spinConstructedBy);
        spinYear = (Spinner) findViewById(R.id.spinYear);
        spinMonth = (Spinner) findViewById(R.id.spinMonth);
        llInputs = (LinearLayout) findViewById(R.id.llInputValues);
        // Only the year spinner gets an adapter here, filled from getYears with a prompt entry at
        // position 0.
        spinYear.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, getYears()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                // The lookup reads only the local database, so a GOI ID that was never synced
                // gives the "data not found" notice even while online.
                if (checkETValidation(etGOIid)) {
                    DatabaseHandler db = DatabaseHandler.getInstance(this);
                    familyJsonModel = db.getFamilyByGoiID(etGOIid.getText().toString());
                    if (familyJsonModel != null) {
                        // A family is shown only when it is neither inspected nor uploaded;
                        // setText then parses the JSON stored with it.
                        if (!familyJsonModel.isInspected()) {
                            if (!familyJsonModel.isUploaded()) {
                                setText(familyJsonModel.getFamilyJson());
                            } else {
                                showAlertSecond(ToiletAvailability.this, "सूचना", "इस फॅमिली का इंस्पेक्शन अपलोड हो चूका हैं", 0);
                            }
                        } else {
                            showAlertSecond(ToiletAvailability.this, "सूचना", "इस फॅमिली का इंस्पेक्शन हो चूका हैं", 0);
                        }
                    } else {
                        showAlertSecond(ToiletAvailability.this, "सूचना", "फॅमिली का डाटा प्राप्त नहीं हुआ कृपया डाटा सिंक कर दुबारा प्रयत्न करें", 0);
                    }
                    // The handler is closed after the lookup whichever branch ran.
                    db.close();
                } else {
                    showAlert(ToiletAvailability.this, "सूचना", "Input GOI ID");
                }
                break;
            case R.id.btnCamera :
                // All three spinners must pass checkSpinnerValidation before the wall/roof/door
                // answer is read.
                if (checkSpinnerValidation(spinYear)&&checkSpinnerValidation(spinMonth)&&checkSpinnerValidation(spinConstructedBy))
                {
                    View rb = rgWallRoofDoor.findViewById(rgWallRoofDoor.getCheckedRadioButtonId());
                    // The checked button's tag must be an integer string. No selection prompts the
                    // user, and a non-numeric tag throws here.
                    if (rb == null) {
                        showAlert(ToiletAvailability.this, "सूचना", "कृपया सभी विकल्प चुनें");
                        break;
                    }
                    int wd= Integer.parseInt(""+rb.getTag());
                    // Only tag 1 opens the camera. Any other tag shows a notice and no photo is
                    // taken, so the save button stays hidden.
                    if(wd==1) {
                        captureImage();
                    }else {
                        showAlertSecond(ToiletAvailability.this, "सूचना", "आप केवल पूर्ण एवं उपयोगी शौचालय की स्थिति ही परिवर्तित कर सकते है, कृपया शौचालय पूर्णता के उपरांत स्थिति अधतन करें| ", 1);
                    }
                }
                break;
            case R.id.btnExit :
                finish();
                break;
            // With a connection the inspection is uploaded, and it is marked uploaded only when
            // the server replies with SUCCESS; a failed upload is queued locally. Without one, the
            // record is queued locally and marked inspected at once, but not uploaded.
            case R.id.btnSaveTD :
                // The three remaining groups must each have a selection, because getRequestParam
                // and getJsonString read the tag of every checked button and would find no view
                // for an unchecked group.
                if (rgToiletType.getCheckedRadioButtonId() == -1 || rgToiletInUse.getCheckedRadioButtonId() == -1
                        || rgHandWashFacility.getCheckedRadioButtonId() == -1) {
                    showAlert(ToiletAvailability.this, "सूचना", "कृपया सभी विकल्प चुनें");
                    break;
                }
                DatabaseHandler db = DatabaseHandler.getInstance(this);
                // Online, the multipart parameters are built and posted, and the database is
                // updated only in the upload callbacks. Offline, the JSON copy is stored here.
                if (isHaveNetworkConnection()){
                    RequestParams rp = getRequestParam();
                    uploadToiletDetails(rp);
                }else {
                    // The record is queued first and then marked inspected, so a later btnRegister
                    // lookup of this GOI ID is refused as already inspected.
                    db.insertToiletStatus(getJsonString());
                    db.changeInspectionStatus(etGOIid.getText().toString());
                    showAlertSecond(ToiletAvailability.this, "सूचना", "आपका इंस्पेक्शन सेव कर लिया गया है |", 1);
                    db.close();
                }
                break;

        }
    }

    /**
     * Downloads the families assigned to the stored employee ID and hands the raw body to the
     * database; the progress dialog stays up until either callback runs.
     */
    private void syncFamilyData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("empid", sharedpreferences.getString("EmployeeID", ""));
        // Sixty-second timeout, twice the thirty seconds used for the single-family lookup and the
        // upload.
        client.setTimeout(60000);
        showProgress(ToiletAvailability.this, "फॅमिली का डाटा लिया जा रहा है \n इस प्रक्रिया में समय लग सकता हैं ");
        client.get(AppConstant.FAMILY_DETAILS_WHOSE_STATUS_CAN_CHANGE, rp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // Any body without the text "Error" is treated as family data and passed whole to
                // insertFamiliesIntoDb. Otherwise it is parsed as an object whose "Error" value is
                // shown, and a body that does not parse is only logged.
                if (responseString != null && !responseString.contains("Error")) {
                    DatabaseHandler db = DatabaseHandler.getInstance(ToiletAvailability.this);
                    db.insertFamiliesIntoDb(ToiletAvailability.this, responseString);
                } else {
                    try {
                        JSONObject json = new JSONObject(responseString);
                        String error = json.getString("Error");
                        showDialog(ToiletAvailability.this, "Alert", error, 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Every failure, a non-success status as well as a network error, shows the same
                // time-out message.
                stopProgress();
                showDialog(ToiletAvailability.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है", 0);
            }
        });
    }

    /**
     * Builds the multipart upload from the form. Each radio group sends its checked button's tag.
     * Constructed-by and month are sent as spinner positions, so the prompt row would be 0, while
     * the year is sent as the selected text, for example "2017".
     */
    public RequestParams getRequestParam(){
        RequestParams p = new RequestParams();
        p.put("GOIID",etGOIid.getText());
        p.put("F_ID",etSamagraId.getText());
        // The status sent is always 1, whatever the family record held before.
        p.put("ToiletStatus",1);
        View rb = rgToiletType.findViewById(rgToiletType.getCheckedRadioButtonId());
        p.put("Toilet_Type",rb.getTag());
        p.put("ToiletContructedFrom",spinConstructedBy.getSelectedItemPosition());
        rb = rgToiletInUse.findViewById(rgToiletInUse.getCheckedRadioButtonId());
        p.put("IsHavingToilet_functional",rb.getTag());
        rb = rgToiletInUse.findViewById(rgToiletInUse.getCheckedRadioButtonId());
        p.put("IsHavingToilet_functional_used",rb.getTag());
        rb = rgHandWashFacility.findViewById(rgHandWashFacility.getCheckedRadioButtonId());
        p.put("IsWaterFacilityAvailable",rb.getTag());
        rb = rgWallRoofDoor.findViewById(rgWallRoofDoor.getCheckedRadioButtonId());
        p.put("Is_Roof_Window_Available",rb.getTag());
        p.put("Crud_By",sharedpreferences.getString("UserId",""));
        p.put("Ip_Address","123456789789");
        p.put("Txt_C_Y",spinYear.getSelectedItem());
        p.put("Txt_C_M",spinMonth.getSelectedItemPosition());
        p.put("Lat",lat);
        p.put("Long",lon);
        p.put("IMEI", getIMEI(ToiletAvailability.this));
        p.put("EMPID", sharedpreferences.getString("EmployeeID", ""));
        try {
            // The photo is shrunk to fit 300 by 300 before it is attached. If the file cannot be
            // opened, the exception is logged and the request goes out without an Image part.
            String decodedPath = decodeFile(mCurrentPhotoPath,300,300);
            File imageFile = new File(decodedPath);
            p.put("Image",imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * Mirrors the multipart keys as a JSON string for the offline queue. Here Image holds a file
     * path, not the file itself, so the queued record depends on that file staying on external
     * storage.
     */
    public String getJsonString(){
        JSONObject o = new JSONObject();
        try {
            o.put("GOIID",etGOIid.getText());
            o.put("F_ID",etSamagraId.getText());
            o.put("ToiletStatus",1);
            o.put("Toilet_Type",rgToiletType.findViewById(rgToiletType.getCheckedRadioButtonId()).getTag());
            o.put("ToiletContructedFrom",spinConstructedBy.getSelectedItemPosition());
            o.put("IsHavingToilet_functional",rgToiletInUse.findViewById(rgToiletInUse.getCheckedRadioButtonId()).getTag());
            o.put("IsHavingToilet_functional_used",rgToiletInUse.findViewById(rgToiletInUse.getCheckedRadioButtonId()).getTag());
            o.put("IsWaterFacilityAvailable",rgHandWashFacility.findViewById(rgHandWashFacility.getCheckedRadioButtonId()).getTag());
            o.put("Is_Roof_Window_Available",rgWallRoofDoor.findViewById(rgWallRoofDoor.getCheckedRadioButtonId()).getTag());
            o.put("Crud_By",sharedpreferences.getString("UserId",""));
            o.put("Ip_Address","0");
            o.put("Txt_C_Y",spinYear.getSelectedItem());
            o.put("Txt_C_M",spinMonth.getSelectedItemPosition());
            o.put("Lat",lat);
            o.put("Long",lon);
            o.put("IMEI", getIMEI(ToiletAvailability.this));
            o.put("EMPID", sharedpreferences.getString("EmployeeID", ""));
            // decodeFile writes a new scaled copy on each call, so the online and offline paths
            // can each leave their own copy in the temp folder.
            o.put("Image",decodeFile(mCurrentPhotoPath,300,300));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    /**
     * Online lookup of one family by GOI ID. An empty Samagra field is sent as 0, and the first
     * element of the returned array is rendered through setText.
     */
    public void getBeneficiaryDetails() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("GOIId", etGOIid.getText());
        if (etSamagraId.getText().toString().length() == 0) {
            rp.put("SamagraId", 0);
        } else {
            rp.put("SamagraId", etSamagraId.getText());
        }
        client.setTimeout(30000);
        showProgress(ToiletAvailability.this, "Getting family details...");
        client.get(AppConstant.FAMILY_BY_GOI_ID_URL, rp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                if (responseString != null && !responseString.contains("Error")) {
                    try {
                        JSONArray jArray = new JSONArray(responseString);
                        // getString on an array element that is an object returns that object's
                        // JSON text, which is the form setText parses.
                        String json = jArray.getString(0);
                        setText(json);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A body containing "Error", or a null body, is shown as the alert text as it
                    // is.
                    showAlert(ToiletAvailability.this, "सूचना", responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed lookup only dismisses the progress dialog; no message is shown.
                stopProgress();
            }
        });
    }

    /**
     * Fills the central-record panel, then the state-record panel, from one JSON object whose
     * state-side keys carry an "m" suffix. Any exception is caught at the end, so a missing key
     * leaves whatever text was already set.
     */
    public void setText(String json){
        try {
            JSONObject jObj = new JSONObject(json);
            // Read once without using the value, so a record lacking FamilyID fails before any
            // text is set.
            jObj.getString("FamilyID");
            tvFamilyDetails.setText(Html.fromHtml(
                    "<h2>भारत सरकार के अनुशार हितग्राही की जानकारी</h2>" +
                            "<h6>" +
                            "<br>" +
                            "<big>जिला : </big>"+jObj.getString("District_Name_en")+
                            "<br>" +
                            "<big>ग्राम: </big>"+jObj.getString("Village")+
                            ", <big>पंचायत: </big>"+jObj.getString("Zone")+
                            "<br>" +
                            "<big>मुखिया का नाम: </big>"+jObj.getString("FamilyHeadName")+
                            "<br>" +
                            "<big>परिवार आई.डी.: </big>"+jObj.getString("FamilyID")+
                            "<br>" +
                            "<big>भारत सर्कार आई.डी.: </big>"+jObj.getString("GOIID")+
                            "<br>" +
                            "<big>पता: </big>"+jObj.getString("HouseAddress")+
                            "<br>" +
                            "<big>श्रेणी: </big>"+jObj.getString("Category")+ ", "+ jObj.getString("SubCategory") +
                            "<br>" +
                            "<big>क्या शौचालय है?: </big>"+ jObj.getString("IsHavingToilet")+
                            "<br>" +
                            "<big>क्या शौचालय उपयोगी है?: </big>"+jObj.getString("IsHavingToilet_functional_used")+
                            "<br>" +
                            "<big>क्या पानी की शुविधा है?: </big>"+jObj.getString("IsWaterFacilityAvailable")+
                            "<br>" +
                            "<big>वित्तीय वर्ष?: </big>"+jObj.getString("ConstructedYear")+
                            "</h6>"
            ));
            // A JSON null read with getString comes back as the text "null". In that case the
            // central panel stays visible but the checkbox and inputs are hidden, so no status
            // change can start.
            if (jObj.getString("FamilyID").equalsIgnoreCase("null")) {
                showAlert(ToiletAvailability.this, "सूचना", "GOI-ID से समग्र परिवार आई. डी. मैप नहीं है कृपया मैपिंग उपरांत स्थिति अद्यतन करें");
                scrollView.setVisibility(View.VISIBLE);
                cbChangeStatus.setVisibility(View.GONE);
                llInputs.setVisibility(View.GONE);
                return;
            }
            // The input fields are overwritten with the record's GOIID and FamilyID, so both
            // payloads later send the server's values rather than what was typed.
            cbChangeStatus.setVisibility(View.VISIBLE);
            etGOIid.setText(jObj.getString("GOIID"));
            etSamagraId.setText(jObj.getString("FamilyID"));
            tvFamilyDetailsM.setText(Html.fromHtml(
                    "<h2>मध्य प्रदेश सरकार के अनुशार हितग्राही की जानकारी</h2>" +
                            "<h6>" +
                            "<br>" +
                            "<big>जिला : </big>"+jObj.getString("District_Name_enm")+
                            "<br>" +
                            "<big>ग्राम: </big>"+jObj.getString("Villagem")+
                            ", <big>पंचायत: </big>"+jObj.getString("Zonem")+
                            "<br>" +
                            "<big>मुखिया का नाम: </big>"+jObj.getString("FamilyHeadNamem")+
                            "<br>" +
                            "<big>परिवार आई.डी.: </big>"+jObj.getString("FamilyIDm")+
                            "<br>" +
                            "<big>भारत सर्कार आई.डी.: </big>"+jObj.getString("GOIIDm")+
                            "<br>" +
                            "<big>पता: </big>"+jObj.getString("HouseAddressm")+
                            "<br>" +
                            "<big>श्रेणी: </big>"+jObj.getString("Categorym")+ ", "+ jObj.getString("SubCategorym") +
                            "<br>" +
                            "<big>क्या शौचालय है?: </big>"+ jObj.getString("IsHavingToiletm")+
                            "<br>" +
                            "<big>क्या शौचालय उपयोगी है?: </big>"+jObj.getString("IsHavingToilet_functional_usedm")+
                            "<br>" +
                            "<big>क्या पानी की शुविधा है?: </big>"+jObj.getString("IsWaterFacilityAvailablem")+
                            "<br>" +
                            "<big>वित्तीय वर्ष?: </big>"+jObj.getString("ConstructedYearm")+
                            "</h6>"
            ));

            scrollView.setVisibility(View.VISIBLE);
            // The inputs stay hidden after a successful load; the checkbox is the control left
            // visible for the next step.
            llInputs.setVisibility(View.GONE);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the inspection; the result decides whether the family is marked done online or queued
     * offline.
     */
    public void uploadToiletDetails(RequestParams rp) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        showProgress(ToiletAvailability.this, "डाटा अपलोड किया जा रहा है...");
        client.post(AppConstant.UPLOAD_FAMILY_GOI_URL, rp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // Success means the body contains "SUCCESS". Any other successful response is
                // shown as an alert, and nothing is stored or marked locally.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    showAlertSecond(ToiletAvailability.this, "सूचना", responseString, 1);
                    DatabaseHandler db = DatabaseHandler.getInstance(ToiletAvailability.this);
                    // Both flags are set, so btnRegister refuses this GOI ID from now on.
                    db.changeInspectionStatus(etGOIid.getText().toString());
                    db.changeInspectionUploadStatus(etGOIid.getText().toString());
                    db.close();
                } else {
                    showAlert(ToiletAvailability.this, "सूचना", responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                // getJsonString runs when the callback fires, so the queued copy reflects the form
                // as it is then, not at the moment save was tapped.
                DatabaseHandler db = DatabaseHandler.getInstance(ToiletAvailability.this);
                db.insertToiletStatus(getJsonString());
                db.changeInspectionStatus(etGOIid.getText().toString());
                db.close();
                showAlertSecond(ToiletAvailability.this, "सूचना", "आपका इंस्पेक्शन सेव कर लिया गया है |", 1);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_LOCATION: {
                // Only the first entry of grantResults is checked for each request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The permission is checked again before starting updates. mLocationRequest
                    // was created by getLatitudeLongitued before it asked for the permission, so
                    // it is set when this runs.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                        if (mLastLocation != null) {
                            lat = mLastLocation.getLatitude();
                            lon = mLastLocation.getLongitude();
                        }
                    }
                }
            }
            break;
            // createImageFile made no file when storage was denied, so the file is created here
            // once storage is granted, and the camera is launched straight away.
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String imageFileName = "image" + timeStamp + "_";
                    File storageDir = new File(Environment.getExternalStorageDirectory() + "/mid_day_meal_data/");
                    if (!storageDir.exists()) {
                        storageDir.mkdirs();
                    }
                    try {
                        image = File.createTempFile(
                                imageFileName,  /* prefix */
                                ".jpg",         /* suffix */
                                storageDir      /* directory */
                        );
                        mCurrentPhotoPath = image.getAbsolutePath();
                        photoFile = image;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The camera starts only when the file was created; its result comes back as
                    // request code 100.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (photoFile != null) {
                        Uri photoURI = MyFileProvider.getUriForFile(ToiletAvailability.this, "in.nic.bhopal.swatchbharatmission.provider", photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(intent, 100);
                    }
                }
            }
            break;
            // Reuses the photoFile prepared in captureImage. If that is null, nothing launches and
            // no message is shown.
            case MY_PERMISSIONS_REQUEST_ACCESS_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (photoFile != null) {
                        Uri photoURI = MyFileProvider.getUriForFile(ToiletAvailability.this, "in.nic.bhopal.swatchbharatmission.provider", photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(intent, 100);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either provider counts as enabled; with both off, the user is sent toward the settings
        // screen instead of requesting updates.
        if (!isGPSEnabled()) {
            enableLocationFromSetting();
        } else {
            getLatitudeLongitued();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix replaces the previous one, so the payload carries whichever position arrived
        // last before save.
        mLastLocation = location;
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A fresh client replaces the failed one but is not connected here; the next onStart
        // connects it.
        buildGoogleApiClient();
    }

    /**
     * The client from onCreate is connected on every start. onStop removes its location updates
     * and disconnects it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        // Location updates can only be removed from a connected client, so the removal is skipped
        // when the connection never completed.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects once more after onStop has already done so, when the activity is finally
        // torn down.
        mGoogleApiClient.disconnect();
    }

    /**
     * Runs only when some app can handle the capture intent. createImageFile may instead ask for
     * storage permission and leave image unchanged, in which case photoFile can still point at an
     * earlier capture's file.
     */
    private void captureImage() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                createImageFile();
                photoFile = image;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Without camera permission the request is made, and the launch moves to
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_ACCESS_CAMERA);
            } else {
                if (photoFile != null) {
                    Uri photoURI = MyFileProvider.getUriForFile(ToiletAvailability.this, "in.nic.bhopal.swatchbharatmission.provider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, 100);
                } else {
                    Toast.makeText(getApplicationContext(), "इमेज फ़ाइल नहीं बनाई जा सकी, फिर से प्रयत्न करें", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Creates the empty JPEG the camera will fill and records its path in mCurrentPhotoPath.
     * Permissions are requested when storage is denied. In that case no file is made and image
     * keeps its previous value.
     */
    private void createImageFile() throws IOException {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
        } else {
            // createTempFile adds its own random digits between the "image"+timestamp+"_" prefix
            // and ".jpg", so two files made in the same second still get distinct names.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "image" + timeStamp + "_";
            File storageDir = new File(Environment.getExternalStorageDirectory() + "/Swacch_Bharat_data/");
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            mCurrentPhotoPath = image.getAbsolutePath();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture with code 100 shows the preview and save button. Every other
        // result, including the 1001 settings result, hides them, so save is reachable only after
        // a photo.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            isImageCaptured = true;
            ivCapturedImage.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.VISIBLE);
            setPic();
        } else {
            ivCapturedImage.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
        }
        // 1001 comes from the resolution dialog in createLocationRequestDialog; declining it only
        // produces a reminder to turn GPS on.
        if (requestCode == 1001) {
            if (resultCode == RESULT_CANCELED) {
                showAlert(this, "सूचना", "कृपया GPS ऑन करें");
            }
        }
    }

    /**
     * Reads the EXIF orientation and decodes the full photo. The preview itself comes from Glide
     * loading mCurrentPhotoPath.
     */
    private void setPic() {
        try {
            ExifInterface ei = new ExifInterface(mCurrentPhotoPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateImage(bitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateImage(bitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateImage(bitmap, 270);
                    break;

            }
        } catch (Exception e) {

        }
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels.
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        bmOptions.inJustDecodeBounds = false;
        bmOptions.inPurgeable = true;
        Glide.with(this).load(mCurrentPhotoPath).into(ivCapturedImage);
    }

    /**
     * Returns a new bitmap rotated by the angle, with filtering on, and leaves the source as it
     * is; a 4000x3000 source turned by 90 becomes 3000x4000.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Replaces the current client with a new, unconnected one that uses this activity for both
     * callbacks and for location.
     */
    synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * True when either provider is on; with GPS off but network on it returns true, and
     * onConnected goes straight to requesting updates.
     */
    private boolean isGPSEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            // An exception from either provider check is logged, and any flag not yet set stays
            // false.
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (gps_enabled || network_enabled);
    }

    /**
     * Requests high-accuracy updates every 10 seconds. Without fine-location permission it asks
     * and returns, and onRequestPermissionsResult finishes the same steps once permission is
     * granted.
     */
    private void getLatitudeLongitued() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10 * 1000);
        if (ContextCompat.checkSelfPermission(ToiletAvailability.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ToiletAvailability.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_LOCATION);
            return;
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
        // The last known location can be null, for example right after boot; lat and lon then keep
        // their earlier values until onLocationChanged fires.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            lat = mLastLocation.getLatitude();
            lon = mLastLocation.getLongitude();
        }
    }


    /**
     * Only opens the system location settings screen; no result is awaited, and Cancel just closes
     * the dialog.
     */
    public void enableLocationFromSetting() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ToiletAvailability.this, R.style.MyAlertDialogStyle2);
        // set dialog message
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.gps_network_not_enabled))
                .setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent callGPSSettingIntent = new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);
                    }
                });
        alertDialogBuilder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Returns the path of a copy scaled to fit within the given bounds, or the original path. If
     * the decoded bitmap already fits, for example 300x225 against 300x300, the original full-size
     * file is returned and no copy is written.
     */
    private String decodeFile(String path, int DESIREDWIDTH, int DESIREDHEIGHT) {
        String strMyImagePath = null;
        Bitmap scaledBitmap = null;

        try {
            // Part 1: Decode image
            Bitmap unscaledBitmap = ScalingUtilities.decodeFile(path, DESIREDWIDTH, DESIREDHEIGHT, ScalingUtilities.ScalingLogic.FIT);

            if (!(unscaledBitmap.getWidth() <= DESIREDWIDTH && unscaledBitmap.getHeight() <= DESIREDHEIGHT)) {
                // Part 2: Scale image
                scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap, DESIREDWIDTH, DESIREDHEIGHT, ScalingUtilities.ScalingLogic.FIT);
            } else {
                unscaledBitmap.recycle();
                return path;
            }

            // Store to tmp file

            String extr = Environment.getExternalStorageDirectory().toString();
            File mFolder = new File(extr + "/MSSFOLDER");
            if (!mFolder.exists()) {
                mFolder.mkdir();
            }

            // Names have one-second resolution, so two calls within the same second write to the
            // same file and the later one replaces the earlier.
            String s = "tmp_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";

            File f = new File(mFolder.getAbsolutePath(), s);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                boolean written = scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                fos.flush();
                fos.close();
                // The copy's path is kept only when compress reports success at JPEG quality 75.
                if (written) {
                    strMyImagePath = f.getAbsolutePath();
                }
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            scaledBitmap.recycle();
        } catch (Throwable e) {
        }

        // Null here means scaling or writing did not complete, so the unscaled original stands
        // in.
        if (strMyImagePath == null) {
            return path;
        }
        return strMyImagePath;

    }

    /**
     * Returns a prompt followed by years from the current year down to 2000. In 2024 the array has
     * 2024-1998 = 26 slots: index 0 is the prompt, and the loop puts 2024 at index 1 and 2000 at
     * index 25.
     */
    public static String[] getYears(){
        int y = Calendar.getInstance().get(Calendar.YEAR);
        String[] s = new String[y-1998];
        s[0] = "वर्ष चुनें";
        for (int i = y;i>=2000;i--){
            // The index y-(i-1) equals y-i+1, so the current year lands at index 1 and each
            // earlier year one slot further on.
            s[y-(i-1)] = ""+i;
        }
        return s;
    }

    /**
     * Checks the device settings against a high-accuracy request with a 30-second interval and a
     * 5-second fastest interval. When they fall short and can be fixed, the system dialog opens
     * with code 1001.
     */
    public void createLocationRequestDialog() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        // setAlwaysShow(true) makes the settings dialog appear without the option for the user to
        // stop it from being shown again.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                status.getStatusCode();
                switch (status.getStatusCode()) {
                    // When settings are satisfied nothing is started here; updates begin from
                    // onConnected through getLatitudeLongitued.
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.v("Hello","Hello");
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(ToiletAvailability.this, 1001);
                        } catch (Exception e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Log.v("Hello","Hello");
                        break;
                }
            }
        });
    }
}
