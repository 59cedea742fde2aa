/*
 * Implements a screen for re-verifying a prebuilt toilet for one family. The user picks a gram
 * panchayat and a village, looks up the family by GOI id in the local database, records toilet
 * availability, usability, type, water source and reasons for an unusable toilet, and takes two
 * geotagged photos. Lookup lists are loaded either from the network, with results arriving later
 * through completed(), or straight from the database when offline. Save runs the validators and
 * opens a preview screen. Only when that screen returns RESULT_OK is the record posted as XML plus
 * two image files, or stored locally when there is no connection. Latitude and longitude come from
 * fused location updates and are shared by the photo geotags and the saved record.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.prebuiltToilet;

import android.Manifest;
import android.app.Activity;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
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
import in.nic.bhopal.swatchbharatmission.database.dao.IHHLFamilyDetailDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.PrebuiltToiletVerificationDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.PrebuiltToiletVerificationQADAO;
import in.nic.bhopal.swatchbharatmission.database.dao.QuestionDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.CameraUtil;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.helper.WaterSource;
import in.nic.bhopal.swatchbharatmission.model.IHHLFamilyDetail;
import in.nic.bhopal.swatchbharatmission.model.PrebuiltToiletVerification;
import in.nic.bhopal.swatchbharatmission.model.PrebuiltToiletVerificationQA;
import in.nic.bhopal.swatchbharatmission.model.Question;
import in.nic.bhopal.swatchbharatmission.model.ToiletType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.IHHLFamilyDetailByGOIService;
import in.nic.bhopal.swatchbharatmission.services.download.QuestionService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.ToiletTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.WaterSourceService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, reason checkboxes, download callbacks, Google API
 * connection events and location updates, so all of these callbacks read and write the same
 * instance fields.
 */
public class PrebuiltToiletReverificationActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus, CompoundButton.OnCheckedChangeListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public static final String TAG = PrebuiltToiletReverificationActivity.class.getSimpleName();
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    private static final int CAMERA_REQUEST_CODE1 = 101;
    private static final int CAMERA_REQUEST_CODE2 = 102;
    /**
     * PREVIEW_REQUEST and the location permission code are both 100. They do not clash, because
     * one is answered through onActivityResult and the other through onRequestPermissionsResult.
     */
    public static final int PREVIEW_REQUEST = 100;
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;
    /******************************
     * Location Listener Variables
     ******************************/
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * lat and lon stay 0.0 until onConnected or onLocationChanged supplies a fix, so a photo
     * geotagged before that carries zero coordinates.
     */
    public double lat;
    public double lon;
    Location mLastLocation;
    TextView tvFamilyDetail;
    Button btnCapturePhotoBack, btnCapturePhotoFront;
    ImageView ivCapturedPhoto1, ivCapturedPhoto2;
    View imageLayout1, imageLayout2;
    View labelCaptureImage1, labelCaptureImage2;
    CameraUtil cameraUtil1, cameraUtil2;
    Button btnSearchByGOI;
    View toiletAvailableLayout, uselessToiletLayout;
    RadioGroup radioGroupIsToiletAvailable, radioGroupToiletUsable;
    SharedPreferences sharedpreferences;
    List<Question> questionCatagory;
    List<WaterSource> waterSources;
    List<ToiletType> toiletTypes;
    List<SwachhagrahiVillage> villages;
    List<SwachhagrahiGP> gpList;
    /**
     * Filled only by saveToLocally, which appends one row per selected reason and then inserts the
     * list.
     */
    List<PrebuiltToiletVerificationQA> verifiedQuestionList = new ArrayList<>();
    /**
     * Ids of the currently checked reason checkboxes, kept in the order they were checked and
     * maintained by onCheckedChanged.
     */
    List<Integer> selectedQuestions = new ArrayList<>();
    EditText etGoi_id;
    Button btnSave;
    /**
     * Both flags are false until the user taps a radio button, so an untouched form counts as "not
     * available" and "not usable".
     */
    boolean isToiletAvailable;
    boolean isToiletUsable;
    /**
     * These ids stay 0 until a spinner item other than position 0 is chosen, because every spinner
     * listener ignores position 0.
     */
    int selectedWaterSource;
    int selectedToiletType;
    int selectedVWid;
    private int selectedGP;
    Spinner spinWaterSource, spinToiletType, spinVillage, spinGP;
    IHHLFamilyDetail familyDetail;
    /**
     * Set only when the server reply contains "SUCCESS"; onBackPressed reads it to decide whether
     * to warn before leaving.
     */
    boolean uploadWorkDone;
    boolean isImageCaptured1, isImageCaptured2;
    /**
     * Read from preferences in populateSwachhagrahiGP, defaulting to "0", and used to filter the
     * GP and village lists and the GOI lookup.
     */
    String swachhaGrihiID;

    /**
     * A suspended location connection is ignored; lat and lon keep their last values.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only builds the location client and starts the settings check; the connection itself is
        // opened in onStart.
        buildGoogleApiClient();
        setContentView(R.layout.activity_prebuilt_toilet_reverification);
        setupToolBar();
        // Must run before the populate calls, because they read sharedpreferences and fill
        // spinners that are assigned here.
        intializeViews();
        // The IMEI stored here is written into the upload XML by generateXML.
        this.imei = getIMEI(this);
        populateSwachhagrahiGP();
        populateWaterSource();
        populateToiletType();
        populateQuestion();
    }

    /**
     * Online, getData works asynchronously and completed() later receives Msr_Question_Types.
     * Offline, categories are read from the database and rendered at once.
     */
    private void populateQuestion() {
        QuestionService questionService = new QuestionService(this);
        if (isHaveNetworkConnection()) {
            questionService.getData();
        } else {
            questionCatagory = questionService.getQuestionCatagoryFromDB();
            fillQuestion();
        }
    }

    /**
     * For each category, its sub-questions are read from the database and rendered as a title
     * followed by checkboxes. Each call appends views, so every category batch adds a new block
     * under my_layout.
     */
    private void fillQuestion() {
        if (questionCatagory != null) {
            for (Question question : questionCatagory) {
                QuestionService questionService = new QuestionService(this);
                List<Question> list = questionService.getQuestionSubCatagoryFromDB(question.getId());
                createCheckBoxList(list, question.getName());
            }
        }
    }

    /**
     * Adds a plain TextView title, then one TableRow holding one CheckBox for each sub-question,
     * to the linear layout my_layout.
     */
    private void createCheckBoxList(List<Question> subQuestion, String regardingQuestion) {
        LinearLayout mainLayout = findViewById(R.id.my_layout);

        TextView questionTitle = new TextView(this);
        questionTitle.setText(regardingQuestion);
        mainLayout.addView(questionTitle);

        for (int i = 0; i < subQuestion.size(); i++) {
            // create a table row
            TableRow tableRow = new TableRow(this);
            // Row ids are list indexes, so rows in different categories can share ids. Only the
            // checkbox ids matter to the rest of the class.
            tableRow.setId(i);
            tableRow.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // check box carrying the question id
            CheckBox checkBox = new CheckBox(this);
            checkBox.setOnCheckedChangeListener(this);
            // The checkbox id is the question id, which is how onCheckedChanged maps a toggled box
            // back to a question without another lookup.
            checkBox.setId(subQuestion.get(i).getId());
            checkBox.setText(subQuestion.get(i).getName());
            tableRow.addView(checkBox);

            mainLayout.addView(tableRow);//finally adding row to linear layout
        }
    }

    /**
     * Loads the GP list for the registered swachhagrahi from the local database. A null list
     * leaves the spinner without an adapter.
     */
    private void populateSwachhagrahiGP() {
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        SwachhagrahiGPService service = new SwachhagrahiGPService(this);
        gpList = service.getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter<SwachhagrahiGP>(this, android.R.layout.simple_dropdown_item_1line, gpList));
            // Selecting position 0 fires the GP listener with position 0, which clears the village
            // spinner until a real GP is picked.
            spinGP.setSelection(0);
        }
    }

    private void intializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        tvFamilyDetail = findViewById(R.id.tvFamilyDetail);

        imageLayout1 = findViewById(R.id.imageLayout1);
        labelCaptureImage1 = findViewById(R.id.labelCaptureImage1);
        ivCapturedPhoto1 = findViewById(R.id.ivCapturedPhoto1);

        imageLayout2 = findViewById(R.id.imageLayout2);
        labelCaptureImage2 = findViewById(R.id.labelCaptureImage2);
        ivCapturedPhoto2 = findViewById(R.id.ivCapturedPhoto2);

        btnCapturePhotoFront = findViewById(R.id.btnCapturePhotoFront);
        btnCapturePhotoFront.setOnClickListener(this);
        btnCapturePhotoBack = findViewById(R.id.btnCapturePhotoBack);
        btnCapturePhotoBack.setOnClickListener(this);

        spinVillage = findViewById(R.id.spinVillage);
        spinToiletType = findViewById(R.id.spinToiletType);
        spinWaterSource = findViewById(R.id.spinWaterSource);
        spinGP = findViewById(R.id.spinGP);
        // Position 0 is treated as a placeholder. For example, picking position 2 stores
        // gpList.get(2).getId() in selectedGP and loads that GP's villages. selectedGP is also
        // reused when village data arrives through completed().
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    int gpId = gpList.get(position).getId();
                    selectedGP = gpId;
                    populateSwachhagrahiVillages(gpId);
                } else {
                    // Removing the adapter empties the village spinner, so the village check on
                    // search and save fails until a GP is chosen again.
                    spinVillage.setAdapter(null);//for disabling village-spinner
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //for disabling village-spinner
                spinVillage.setAdapter(null);
            }
        });
        // Returning to position 0 leaves selectedToiletType at whatever id was chosen last.
        spinToiletType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position != 0) {
                    selectedToiletType = toiletTypes.get(position).getTypeId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinWaterSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position != 0) {
                    selectedWaterSource = waterSources.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The village id chosen here is used for the GOI lookup, the local record and the XML
        // Village_Id attribute.
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position != 0) {
                    selectedVWid = villages.get(position).getVid();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        etGoi_id = findViewById(R.id.etGoi_id);
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        btnSearchByGOI = findViewById(R.id.btnSearchByGOI);
        btnSearchByGOI.setOnClickListener(this);

        toiletAvailableLayout = findViewById(R.id.toiletAvailableLayout);
        uselessToiletLayout = findViewById(R.id.uselessToiletLayout);
        radioGroupIsToiletAvailable = findViewById(R.id.radioGroupIsToiletAvailable);
        // "Yes" shows the section for toilet details and sets isToiletAvailable; that flag decides
        // whether the toilet type and reasons are validated.
        radioGroupIsToiletAvailable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radioBtnIsToiletAvailableYes) {
                    show(toiletAvailableLayout);
                    isToiletAvailable = true;
                } else if (i == R.id.radioBtnIsToiletAvailableNo) {
                    hide(toiletAvailableLayout);
                    isToiletAvailable = false;
                }
            }
        });

        radioGroupToiletUsable = findViewById(R.id.radioGroupToiletUsable);
        // "No" shows the section with the reason checkboxes; isValidToUpload4 then requires at
        // least one reason.
        radioGroupToiletUsable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radioBtnToiletUsableYes) {
                    hide(uselessToiletLayout);
                    isToiletUsable = true;
                } else if (i == R.id.radioBtnToiletUsableNo) {
                    show(uselessToiletLayout);
                    isToiletUsable = false;
                }
            }
        });
    }

    /**
     * Public because completed() calls it after a village download. It reads villages for the
     * current swachhagrahi and the given GP from the database.
     */
    public void populateSwachhagrahiVillages(int gpID) {
        SwachhagrahiVillageService service = new SwachhagrahiVillageService(this);
        villages = service.getDataFromDB(swachhaGrihiID, gpID);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter<SwachhagrahiVillage>(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }
    }

    /**
     * Same online/offline split as populateQuestion. Online results reach completed() as
     * Msr_Toilet_Types, where the result object itself becomes the list.
     */
    private void populateToiletType() {
        ToiletTypeService toiletTypeService = new ToiletTypeService(this);
        if (isHaveNetworkConnection()) {
            toiletTypeService.getData();
        } else {
            toiletTypes = toiletTypeService.getDataFromDB();
            fillToiletType();
        }
    }

    private void fillToiletType() {
        if (toiletTypes != null) {
            spinToiletType.setAdapter(new ArrayAdapter<ToiletType>(this, android.R.layout.simple_dropdown_item_1line, toiletTypes));
            spinToiletType.setSelection(0);
        }
    }

    private void populateWaterSource() {
        WaterSourceService waterSourceService = new WaterSourceService(this);
        if (isHaveNetworkConnection()) {
            waterSourceService.getData();
        } else {
            waterSources = waterSourceService.getDataFromDB();
            fillWaterSource();
        }
    }

    /**
     * Selection is restored from selectedWaterSource, which is 0 on the first fill, so the spinner
     * starts at its first item.
     */
    private void fillWaterSource() {
        if (waterSources != null) {
            spinWaterSource.setAdapter(new ArrayAdapter<WaterSource>(this, android.R.layout.simple_dropdown_item_1line, waterSources));
            spinWaterSource.setSelection(selectedWaterSource);
        }
    }

    /**
     * Dispatch is by view identity. For Save, the four validators are chained with &&, so they run
     * left to right and stop at the first that fails; only that one's message appears. The preview
     * opens only when all of them pass.
     */
    @Override
    public void onClick(View view) {
        if (view == btnSave) {
            if (isValidToUpload() && isValidToUpload2() && isValidToUpload3() && isValidToUpload4())
                showPreview();
        } else if (view == btnSearchByGOI) {
            String goiId = etGoi_id.getText().toString().trim();
            // The GOI search is allowed only once a GP and a village are selected, because the
            // lookup is scoped by selectedVWid.
            if (checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage)) {
                if (goiId != null && !goiId.equals("")) {
                    IHHLFamilyDetailByGOIService goiService = new IHHLFamilyDetailByGOIService(this,swachhaGrihiID);
                    // The lookup reads only the local database, filtered by the GOI id and
                    // village. A null result hides the family panel, which then blocks Save in
                    // isValidToUpload.
                    familyDetail = goiService.getDataFromDB(Integer.parseInt(goiId), selectedVWid);
                    fillFamilyUI(familyDetail);
                } else {
                    Toast.makeText(this, "GOI आईडी दर्ज करें", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view == btnCapturePhotoFront) {
            if (PermissionUtils.isCameraPermissionsGranted(this)) {
                // Each photo slot has its own CameraUtil, created on the first tap and reused on
                // later taps.
                if (cameraUtil1 == null)
                    cameraUtil1 = new CameraUtil(this);
                cameraUtil1.openCamera(this, CAMERA_REQUEST_CODE1);
            }
        } else if (view == btnCapturePhotoBack) {
            if (PermissionUtils.isCameraPermissionsGranted(this)) {
                if (cameraUtil2 == null)
                    cameraUtil2 = new CameraUtil(this);
                cameraUtil2.openCamera(this, CAMERA_REQUEST_CODE2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_REQUEST_CODE1:
                // On RESULT_OK the file is geotagged with the current lat and lon before it is
                // shown. If there is no path, the flag is still set, but checkImageValidation
                // looks at the path and will reject the upload.
                if (resultCode == Activity.RESULT_OK) {
                    isImageCaptured1 = true;
                    if (cameraUtil1 != null && cameraUtil1.mCurrentPhotoPath != null) {
                        cameraUtil1.createGeoTagImage(cameraUtil1.mCurrentPhotoPath, lat, lon);
                        cameraUtil1.setPic(ivCapturedPhoto1);
                    } else {
                        Toast.makeText(this, "फोटो लेने का पुनः प्रयास करें ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    isImageCaptured1 = false;
                }
                // A cancelled capture clears the flag and switches back to the capture label,
                // hiding the previous thumbnail.
                showImageLayout1(isImageCaptured1);
                break;
            case CAMERA_REQUEST_CODE2:
                if (resultCode == Activity.RESULT_OK) {
                    isImageCaptured2 = true;
                    if (cameraUtil2 != null && cameraUtil2.mCurrentPhotoPath != null) {
                        cameraUtil2.createGeoTagImage(cameraUtil2.mCurrentPhotoPath, lat, lon);
                        cameraUtil2.setPic(ivCapturedPhoto2);
                    } else {
                        Toast.makeText(this, "फोटो लेने का पुनः प्रयास करें ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    isImageCaptured2 = false;
                }
                showImageLayout2(isImageCaptured2);
                break;
            case PREVIEW_REQUEST:
                // The preview screen returning RESULT_OK is the user's confirmation; only then
                // does the upload or local save start.
                if (resultCode == Activity.RESULT_OK) {
                    uploadDetails();
                }
                break;
        }
    }

    /**
     * Shows either the thumbnail block or the "capture" label, never both.
     */
    private void showImageLayout1(boolean showImageLayout) {
        imageLayout1.setVisibility(showImageLayout ? View.VISIBLE : View.GONE);
        labelCaptureImage1.setVisibility(showImageLayout ? View.GONE : View.VISIBLE);
    }

    private void showImageLayout2(boolean showImageLayout) {
        imageLayout2.setVisibility(showImageLayout ? View.VISIBLE : View.GONE);
        labelCaptureImage2.setVisibility(showImageLayout ? View.GONE : View.VISIBLE);
    }

    private void fillFamilyUI(IHHLFamilyDetail familyDetail) {
        if (familyDetail != null) {
            // The family's toString() is rendered as HTML.
            tvFamilyDetail.setText(Html.fromHtml(familyDetail.toString()));
            tvFamilyDetail.setVisibility(View.VISIBLE);
        } else {
            tvFamilyDetail.setText("");
            tvFamilyDetail.setVisibility(View.GONE);
        }

    }

    @Override
    public void started(String source, EnumUtil.ApiTask type) {

    }

    /**
     * Called by the download services when a fetch ends. It stops the progress indicator and then
     * branches on the task. Question categories, GPs and villages are re-read from the database,
     * while water sources and toilet types are taken from the result object.
     */
    @Override
    public void completed(Object result, EnumUtil.ApiTask task) {
        Log.i(TAG, "completed-" + task.name());
        stopProgress();
        if (task == EnumUtil.ApiTask.Get_Mapped_Family || task == EnumUtil.ApiTask.Beneficiary_Details_By_GoI_ID) {
            // Both family tasks share this branch, so either one replaces the current familyDetail
            // shown and used on save.
            familyDetail = (IHHLFamilyDetail) result;
            fillFamilyUI(familyDetail);
        } else if (task == EnumUtil.ApiTask.Msr_Question_Types) {
            questionCatagory = new QuestionService(this).getQuestionCatagoryFromDB();
            fillQuestion();
        } else if (task == EnumUtil.ApiTask.GET_WATER_SOURCE) {
            waterSources = (List<WaterSource>) result;
            fillWaterSource();
        } else if (task == EnumUtil.ApiTask.Msr_Toilet_Types) {
            toiletTypes = (List<ToiletType>) result;
            fillToiletType();
        } else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            // Uses the GP id stored by the GP spinner listener, so villages refresh for the GP
            // that is currently selected.
            populateSwachhagrahiVillages(selectedGP);
        }
    }

    /**
     * Any download error stops the progress indicator and shows the message as a toast.
     */
    @Override
    public void error(String error) {
        Log.i(TAG, "error-" + error);
        stopProgress();
        showToast(error);
    }

    /**
     * Unchecking removes the matching id and checking appends it. For example, checking 7 and then
     * 9 gives [7, 9], and unchecking 7 leaves [9]. This order sets the numbering in the preview
     * and the order of ROWS in the XML.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        try {
            int questionId = compoundButton.getId();
            if (!b) {
                for (int i = 0; i < selectedQuestions.size(); i++) {
                    if (selectedQuestions.get(i) == questionId)
                        selectedQuestions.remove(i);
                }
            } else {
                selectedQuestions.add(questionId);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_LOCATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // requestLocationUpdates is reached only when fine or coarse location is
                    // actually held; otherwise the method returns without starting updates.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                }
                break;
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_LOCATION);
            return;
        } else
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        // Seeds lat and lon from the last known fix so photos taken before the first update are
        // not at 0.0. A null fix leaves them unchanged.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            lat = mLastLocation.getLatitude();
            lon = mLastLocation.getLongitude();

        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        buildGoogleApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    /**
     * Builds a client with callbacks to this activity and the location API, then starts the
     * location settings check against the new client.
     */
    synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequestDialog();
    }

    /**
     * Uses its own local request, with a 30 second interval and a 5 second fastest interval, only
     * to check device settings; it hides the field of the same name. setAlwaysShow makes the
     * system offer the enable-location dialog whenever settings need changing.
     */
    public void createLocationRequestDialog() {
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        // always show the location settings dialog
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.v("Hello", "Hello");
                        break;
                    // The system dialog is started with request code 1001. Whether the user
                    // enables location or not, tracking proceeds through the normal connection
                    // callbacks.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(PrebuiltToiletReverificationActivity.this, 1001);
                        } catch (Exception e) {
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
        // Connecting here triggers onConnected, which starts location updates.
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onBackPressed() {
        if (!uploadWorkDone)
            showBackDialog(PrebuiltToiletReverificationActivity.this, "चेतावनी", "फोटो अपलोड नहीं हुआ है, क्या आप मध्य में ही समाप्त करना चाहते है?");
    }

    public void showBackDialog(Context context, String title, String message) {
        // The dialog cannot be cancelled from outside, so the user must press OK, which finishes
        // the activity, or Cancel, which stays on the form.
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);

        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        text.setText(message);
        tvTitle.setText(title);

        Button dialogButton = (Button) dialog.findViewById(R.id.btn_ok_back);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.btn_cancel_back);
        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                finish();
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();


    }

    /**
     * Without a connection the record goes to saveToLocally. Otherwise a 30 second client posts
     * the multipart parameters; if getRequestParam returns null, the progress indicator is stopped
     * and an error alert is shown instead of sending.
     */
    public void uploadDetails() {
        if (!isHaveNetworkConnection()) {
            saveToLocally();
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(30000);
            showProgress(PrebuiltToiletReverificationActivity.this, "डाटा अपलोड किया जा रहा है...");

            RequestParams params = getRequestParam();
            if (params == null) {
                stopProgress();
                showAlertSecond(PrebuiltToiletReverificationActivity.this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
                return;
            }
            client.post(AppConstant.Insert_Verification_Toilet_With_Photo, params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    stopProgress();
                    // Success is detected by the substring "SUCCESS" before the body is parsed as
                    // JSON. uploadWorkDone is set first, so a body that fails to parse still
                    // counts as done, and the reply is shown as is.
                    if (responseString != null && responseString.contains("SUCCESS")) {
                        try {
                            uploadWorkDone = true;
                            JSONObject obj = new JSONObject(responseString);
                            String message = obj.getString("SUCCESS");
                            // Marks the family verified in the local table so the same GOI id
                            // shows as done.
                            IHHLFamilyDetailDAO.getInstance().updateStatusToVerified(PrebuiltToiletReverificationActivity.this, familyDetail.getGoiID());
                            showAlertSecond(PrebuiltToiletReverificationActivity.this, "सूचना", message, 1);
                        } catch (Exception e) {
                            showAlertSecond(PrebuiltToiletReverificationActivity.this, "सूचना", responseString, 1);
                        }
                    } else {
                        showAlert(PrebuiltToiletReverificationActivity.this, "सूचना", responseString);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    stopProgress();
                    showDialog(PrebuiltToiletReverificationActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
                }
            });
        }
    }

    /**
     * Builds the record, skips it if the DAO reports a duplicate, inserts it, and then uses the
     * table's max id as the new row's id for the reason rows. For example, if the max id is 42 and
     * the reasons are [7, 9], the rows are (42, 7, true) and (42, 9, true). Any exception shows
     * the failure alert.
     */
    private void saveToLocally() {
        PrebuiltToiletVerification toilet = null;
        try {
            toilet = getPrebuiltToiletVerification();
            PrebuiltToiletVerificationDAO dao = PrebuiltToiletVerificationDAO.getInstance();
            if (dao.isAlreadyExist(this, toilet))
            {
                Toast.makeText(this, "पहले से ही उपलब्ध है", Toast.LENGTH_LONG).show();
            } else {
                dao.insert(this, toilet);
                //id of the verification row just inserted
                int toiletIdMax = dao.getMaxId(this);
                // Reasons are stored only for an unusable toilet, matching generateXML, so ticks
                // left over after switching to "usable" are dropped.
                if (!isToiletUsable) {
                    for (int questionId : selectedQuestions)
                        verifiedQuestionList.add(new PrebuiltToiletVerificationQA(toiletIdMax, questionId, true));
                }

                // Runs even when the list is empty, which is the case for a usable toilet.
                PrebuiltToiletVerificationQADAO.getInstance().insert(this, verifiedQuestionList);
                IHHLFamilyDetailDAO.getInstance().updateStatusToVerified(this, toilet.getGoiId());
                showAlertSecond(PrebuiltToiletReverificationActivity.this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
            }
        } catch (Exception e) {
            showAlertSecond(PrebuiltToiletReverificationActivity.this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    private PrebuiltToiletVerification getPrebuiltToiletVerification() {
        String userId = sharedpreferences.getString("UserId", "");
        // Both photos are decoded at 500 by 600. CameraUtil instances are assumed to exist here,
        // which the earlier image validation ensures.
        String imageString1 = CameraUtil.decodeFile(cameraUtil1.mCurrentPhotoPath, 500, 600);
        String imageString2 = CameraUtil.decodeFile(cameraUtil2.mCurrentPhotoPath, 500, 600);

        // A missing or non-numeric preference makes parseInt throw, and saveToLocally's catch
        // turns that into the failure alert.
        int swachhagrahiId = Integer.parseInt(sharedpreferences.getString("RegisterSwachhaGrihiID", ""));
        // An unavailable toilet is stored with type 0, whatever the spinner shows. The field
        // itself is overwritten too.
        if (!isToiletAvailable)
            selectedToiletType = 0;
        PrebuiltToiletVerification toilet = new PrebuiltToiletVerification();
        toilet.setSwachhagrahiId(swachhagrahiId);
        toilet.setVillageId(selectedVWid);
        // The GOI id is taken from familyDetail, the family that was looked up and is marked
        // verified.
        toilet.setGoiId(familyDetail.getGoiID());
        toilet.setToiletTypeId(selectedToiletType);
        toilet.setToiletAvailable(isToiletAvailable);
        toilet.setToiletUsable(isToiletUsable);
        toilet.setWaterSourceId(selectedWaterSource);
        toilet.setPhotoFront(imageString1);
        toilet.setPhotoBack(imageString2);
        toilet.setLat(lat);
        toilet.setLon(lon);
        toilet.setCrudBy(userId);
        toilet.setInsertOn(DateUtil.getTimeInMilliSecond());
        toilet.setImei(getIMEI(this));
        return toilet;
    }

    /**
     * Checks GP and village selection, then a looked-up family, then both photo paths, in that
     * order, and stops at the first failure.
     */
    private boolean isValidToUpload() {
        if (!(checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage)))
            return false;
        if (familyDetail == null) {
            Toast.makeText(getApplicationContext(), "परिवार की जानकारी अनिवार्य है", Toast.LENGTH_LONG).show();
            return false;
        }
        if (!checkImageValidation()) {
            Toast.makeText(getApplicationContext(), "फोटो अनिवार्य है", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * The toilet type is mandatory only when the toilet is available.
     */
    private boolean isValidToUpload2() {
        if (isToiletAvailable) {
            if (checkSpinnerValidation(spinToiletType)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The water source is mandatory in every case.
     */
    private boolean isValidToUpload3() {
        if (checkSpinnerValidation(spinWaterSource)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the case "available but not usable" is checked: it needs at least one ticked reason.
     * Every other combination passes.
     */
    private boolean isValidToUpload4() {
        if (isToiletAvailable) {
            if (isToiletUsable) {
                return true;
            } else {
                if (selectedQuestions.size() > 0)
                    return true;
                else {
                    Toast.makeText(getApplicationContext(), "शौचालय उपयोगी नहीं होने का कारण चुनें", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Both photo slots need a CameraUtil with a non-null photo path. The isImageCaptured flags are
     * not consulted.
     */
    private boolean checkImageValidation() {
        if (cameraUtil1 != null && cameraUtil1.mCurrentPhotoPath != null && cameraUtil1.mCurrentPhotoPath != "") {
            if (cameraUtil2 != null && cameraUtil2.mCurrentPhotoPath != null && cameraUtil2.mCurrentPhotoPath != "") {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds a plain-text summary from the current spinner positions and shows it, with both photo
     * paths, in the preview screen. Its answer comes back through onActivityResult as
     * PREVIEW_REQUEST.
     */
    void showPreview() {
        String gpName = gpList.get(spinGP.getSelectedItemPosition()).getName();
        String vilaageName = villages.get(spinVillage.getSelectedItemPosition()).getVillageName();
        int pos = spinToiletType.getSelectedItemPosition();
        // The name is taken from whatever item the spinner holds, including position 0 when the
        // toilet is unavailable and no type was picked.
        String toiletTypeName = toiletTypes.get(pos).getName();
        pos = spinWaterSource.getSelectedItemPosition();
        String waterSourceName = waterSources.get(pos).getName();
        String subQuestionName = "\n";
        // numbered list of the names of the selected reasons
        List<Question> listOfAllQuestion = QuestionDAO.getInstance().getAllQuestion(this);
        int counter = 1;
        // For each selected id, all questions are scanned and the first match is appended as a
        // numbered line. For example, selections [9, 7] give "1. <name of 9>" and then "2. <name
        // of 7>". Ids with no match add no line and do not advance the counter.
        for (int questionId : selectedQuestions)
            for (int i = 0; i < listOfAllQuestion.size(); i++)
                if (listOfAllQuestion.get(i).getId() == questionId) {
                    subQuestionName += counter + ". " + listOfAllQuestion.get(i).getName() + "\n";
                    counter++;
                    break;
                }

        String prevInfo = getString(R.string.label_gp) + ": " + gpName +
                ", " + getString(R.string.label_village) + ": " + vilaageName +
                "\nGOI-Id: " + familyDetail.getGoiID() +
                "\n" + (familyDetail != null ? getString(R.string.label_beneficiary_name) + ": " + familyDetail.getFamilyHeadName() + "\n" : "") +
                getString(R.string.label_toilet_type) + ": " + toiletTypeName +
                "\nशौचालय की उपलब्धता: " + (isToiletAvailable ? getString(R.string.label_yes) : getString(R.string.label_no)) +
                "\n" + getString(R.string.label_water_source) + ": " + waterSourceName +
                "\n" + getString(R.string.label_is_toilet_uasble) + ": " + (isToiletUsable ? getString(R.string.label_yes) : getString(R.string.label_no)) + "\n" +
                (isToiletUsable ? "" : (getString(R.string.label_reason_behind_useless) + ": " + subQuestionName + "\n"));

        Intent intent = new Intent(this, PreviewPreBuiltToiletDetailActivity.class);
        intent.putExtra("PREVIEW", prevInfo);
        intent.putExtra("FRONT_IMAGE", cameraUtil1.mCurrentPhotoPath);
        intent.putExtra("BACK_IMAGE", cameraUtil2.mCurrentPhotoPath);
        startActivityForResult(intent, PREVIEW_REQUEST);
    }

    /**
     * Combines the XML payload and the two decoded photo files into multipart parameters. Any
     * exception during decoding or file attachment makes it return null, which uploadDetails
     * reports as a failure.
     */
    public RequestParams getRequestParam() {
        String xml;
        RequestParams params = new RequestParams();
        try {
            // The strings returned by CameraUtil.decodeFile are used as file paths for the
            // multipart image parts.
            String imageString1 = CameraUtil.decodeFile(cameraUtil1.mCurrentPhotoPath, 500, 600);
            String imageString2 = CameraUtil.decodeFile(cameraUtil2.mCurrentPhotoPath, 500, 600);
            xml = generateXML();

            params.put("XMLString", xml);
            // RequestParams.put with a File throws FileNotFoundException when the file is missing.
            // The catch below then returns null.
            params.put("FrontImage", new File(imageString1));
            params.put("BackImage", new File(imageString2));

            // The photo type values 4 and 5 are sent as fixed numbers for the front and back
            // photos.
            params.put("FrontPhotoType", 4);
            params.put("BackPhotoType", 5);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }

    /**
     * Builds one ROOT element whose attributes carry the form values, with one ROWS child per
     * selected reason when the toilet is unusable. Only the GOI id and user id are escaped with
     * htmlEncode; numbers and booleans go in as they are, so booleans appear as "true" or "false".
     * For example, village 12 with reasons [7, 9] yields Village_Id="12" and two ROWS elements.
     */
    public String generateXML() {
        String xml;
        String questionXML = "";

        String userId = sharedpreferences.getString("UserId", "");
        if (!isToiletUsable) {
            for (int questionId : selectedQuestions) {
                questionXML += "<ROWS Question_id=\"" + questionId + "\"/>\n ";
            }
        }
        // Uses the same type-0 rule as the local record, so both save paths agree for an
        // unavailable toilet.
        if (!isToiletAvailable)
            selectedToiletType = 0;
        xml = "<ROOT Village_Id=\"" + selectedVWid +
                "\"\n GoI_Id=\"" + TextUtils.htmlEncode(String.valueOf(familyDetail.getGoiID())) +
                "\"\n Toilet_Type_Id=\"" + selectedToiletType +
                "\"\n Water_Facility_Id=\"" + selectedWaterSource +
                "\"\n Is_Toilet_Available=\"" + isToiletAvailable +
                "\"\n Is_Toilet_Usable=\"" + isToiletUsable +
                "\"\n Lat=\"" + lat +
                "\"\n Long=\"" + lon +
                "\"\n IMEI=\"" + imei +
                "\"\n Insert_By=\"" + TextUtils.htmlEncode(userId) +
                "\">\n " +
                questionXML +
                "</ROOT>";
        return xml;
    }
}
