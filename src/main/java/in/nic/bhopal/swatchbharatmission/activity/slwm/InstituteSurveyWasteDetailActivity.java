/*
 * Collects a waste survey for one institution and either posts it to the server as an XML string
 * with a photo, or stores it in the local database when there is no network. onCreate wires the
 * views and then fills the GP, institution type, waste category and production unit lists. Most
 * lists come from a download service whose result returns through completed(), or straight from
 * the database when offline. Choosing a GP loads its villages, and choosing a waste category loads
 * that category's sub-categories, disposal types and potential solutions. A fused location client
 * keeps lat and lon current; these geotag the photo and go into the record, and Save runs
 * isValidToUpload and then uploadDetails.
 */
package in.nic.bhopal.swatchbharatmission.activity.slwm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import in.nic.bhopal.swatchbharatmission.adapters.slwm.WasteSubCatagoryRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.dao.InstituteSurveyWasteDetailDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.CameraUtil;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.DisposalType;
import in.nic.bhopal.swatchbharatmission.model.InstituteSurveyWasteDetail;
import in.nic.bhopal.swatchbharatmission.model.PotentialSolution;
import in.nic.bhopal.swatchbharatmission.model.ProductionUnit;
import in.nic.bhopal.swatchbharatmission.model.SLWMInstitutionType;
import in.nic.bhopal.swatchbharatmission.model.WasteCategory;
import in.nic.bhopal.swatchbharatmission.model.WasteSubCategory;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.DisposalTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.PotentialSolutionService;
import in.nic.bhopal.swatchbharatmission.services.download.ProductionUnitService;
import in.nic.bhopal.swatchbharatmission.services.download.SLWMInstitutionTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.WasteCategoryService;
import in.nic.bhopal.swatchbharatmission.services.download.WasteSubCategoryService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InstituteSurveyWasteDetailActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus, GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public static final String TAG = InstituteSurveyWasteDetailActivity.class.getSimpleName();
    public static final String LOGIN_PREFERENCE = "LoginPreference";


    /**
     * Request code passed to cameraUtil.openCamera and matched again in onActivityResult to
     * recognise the camera's result.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    // user data
    int swachhaGrihiID;
    // spinners
    Spinner spinVillage, spinWasteCategory, spinDisposalType, spinPotentialSolution, spinInstitutionType, spinGP;
    /**
     * Id of the chosen GP. It is set when a non-placeholder GP row is picked, and also passed when
     * completed() reloads the village list.
     */
    int selectedGP;

    /**
     * Village id of the chosen village row, or 0 when the placeholder row is selected; it is
     * written as Village_Id and setVillageId.
     */
    int selectedVWid;
    List<SwachhagrahiVillage> villages;

    EditText
            etInstitutionName,
            etHeadName
            ;
    // boolean
    private boolean
            IsLandAvailableForDisposal,
            IsFinancialAssistanceAvailable,
            IsFinancialAssistanceRequired,
            IsTechnicalAssistanceRequired
            ;

    // radio group
    RadioGroup radioGroupIsLandAvailableForDisposal, radioGroupIsFinancialAssistanceAvailable;

    /**
     * Latest coordinates from onConnected or onLocationChanged. Both stay 0.0 until the first fix
     * arrives, and whatever they hold at that moment is used to geotag the photo and build the
     * record.
     */
    public double lat, lon;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Built in onConnected, so onRequestPermissionsResult can only start updates once the client
     * has connected at least once.
     */
    private LocationRequest mLocationRequest;
    Location mLastLocation;

    TextView tvWasteCatagoryTitle;

    RecyclerView recyclerView;
    /**
     * Adapter for the sub-category rows; generateXML walks its item count to read the typed
     * quantities, so a category with sub-categories must have been loaded first.
     */
    WasteSubCatagoryRecyclerViewAdapter adapter;

    private int selectedInstitutionType;
    /**
     * Ids chosen in the dependent spinners, with 0 meaning the placeholder row.
     * selectedWasteSubCategory is not bound to a view; saveToLocally sets it once per sub-category
     * before each getDetailToSave call.
     */
    int selectedWasteCategory, selectedWasteSubCategory, selectedDisposalType, selectedPotentialSolution;



    View imageLayout, labelCaptureImage;
    ImageView ivCapturedPhoto;
    Button btnCapturePhoto, btnSave;
    /**
     * Set only in onActivityResult to show or hide the preview; isValidToUpload checks
     * cameraUtil's photo path rather than this flag.
     */
    boolean isImageCaptured;
    CheckBox cbFinancialRequired, cbTechnicalRequired;


    // lists
    List<WasteCategory> wasteCategories;
    /**
     * Filled by the sub-category download or the database. generateXML writes the typed quantities
     * back into these objects, and saveToLocally then reads them from here.
     */
    List<WasteSubCategory> wasteSubCategories;
    List<DisposalType> disposalTypes;
    List<PotentialSolution> potentialSolutions;
    List<SLWMInstitutionType> institutionTypes;
    List<ProductionUnit> productionUnits;
    List<SwachhagrahiGP> gpList;


    CameraUtil cameraUtil;
    /**
     * Opened in intializeViews; populateSwachhagrahiGP, getDetailToSave and generateXML read the
     * stored user ids from it, so it must exist before any of them run.
     */
    SharedPreferences sharedpreferences;
    /**
     * While false, back shows the confirmation dialog instead of leaving the screen.
     */
    boolean uploadWorkDone;


    /**
     * Request code for the fine-location permission request made in onConnected and checked in
     * onRequestPermissionsResult.
     */
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The location client is built before the layout so that onStart, which connects it,
        // always finds a non-null client.
        buildGoogleApiClient();
        setContentView(R.layout.activity_institute_survey_waste_detail);

        setupToolBar();
        // Must run before the populate calls because it opens sharedpreferences and finds the
        // spinners they fill.
        intializeViews();
        imei = getIMEI(this);
        populateSwachhagrahiGP();
        populateInstitutionType();
        populateWasteCategory();
        populateProductionUnit();

    }




    /**
     * The downloaded or stored units are only kept in productionUnits. No spinner shows them; the
     * unit id sent is derived from the waste category in getDetailToSave and generateXML.
     */
    private void populateProductionUnit() {
        ProductionUnitService productionUnitService = new ProductionUnitService(this);
        if (isHaveNetworkConnection()) {
            productionUnitService.getData();
        } else {
            productionUnits = productionUnitService.getDataFromDB();
        }
    }

    /**
     * Online, getData works asynchronously and the list reaches fillInstitutionType through
     * completed(). Offline, the database read is synchronous, so the spinner is filled at once.
     */
    private void populateInstitutionType() {
        SLWMInstitutionTypeService slwmInstitutionTypeService = new SLWMInstitutionTypeService(this);
        if (isHaveNetworkConnection()) {
            slwmInstitutionTypeService.getData();
        } else {
            institutionTypes = slwmInstitutionTypeService.getDataFromDB();
            fillInstitutionType();
        }
    }


    /**
     * A null list leaves the spinner as it was. Row 0 is selected so the listener starts on the
     * placeholder, which maps to id 0.
     */
    private void fillInstitutionType() {
        if (institutionTypes != null) {
            spinInstitutionType.setAdapter(new ArrayAdapter<SLWMInstitutionType>(this, android.R.layout.simple_dropdown_item_1line, institutionTypes));
            spinInstitutionType.setSelection(0);
        }
    }

    /**
     * GPs are always read from the local database, keyed by the user id stored at login; 0 is used
     * when no id is stored.
     */
    private void populateSwachhagrahiGP() {
        swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);


        SwachataMitraGPService swachataMitraGPService = new SwachataMitraGPService(this);
        gpList = swachataMitraGPService.getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter<SwachhagrahiGP>(this, android.R.layout.simple_dropdown_item_1line, gpList));
            spinGP.setSelection(0);
        }


    }

    private void intializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);

        cameraUtil = new CameraUtil(this);

        etInstitutionName = (EditText) findViewById(R.id.etInstitutionName);
        etHeadName = (EditText) findViewById(R.id.etHeadName);


        tvWasteCatagoryTitle = (TextView) findViewById(R.id.tvWasteCatagoryTitle);

        imageLayout = findViewById(R.id.imageLayout);
        labelCaptureImage = findViewById(R.id.labelCaptureImage);
        ivCapturedPhoto = (ImageView) findViewById(R.id.ivCapturedPhoto);
        btnCapturePhoto = (Button) findViewById(R.id.btnCapturePhoto);
        btnCapturePhoto.setOnClickListener(this);

        cbFinancialRequired = (CheckBox) findViewById(R.id.cbFinancialRequired);
        cbTechnicalRequired = (CheckBox) findViewById(R.id.cbTechnicalRequired);
        // The two checkboxes only mirror their state into the boolean fields that getDetailToSave
        // and generateXML send.
        cbFinancialRequired.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IsFinancialAssistanceRequired = isChecked;
            }
        });
        cbTechnicalRequired.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IsTechnicalAssistanceRequired = isChecked;
            }
        });


        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinWasteCategory = (Spinner) findViewById(R.id.spinWasteCategory);

        // Spinner positions index directly into wasteCategories, so row 0 of the list acts as the
        // "nothing chosen" entry. For example, picking position 2 sets selectedWasteCategory to
        // wasteCategories.get(2).getId() before the three dependent loads run, because each of
        // them is keyed by that field.
        spinWasteCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedWasteCategory = wasteCategories.get(position).getId();
                    tvWasteCatagoryTitle.setText(wasteCategories.get(position).getName());
                    populateWasteSubCategory();
                    populateDisposalType();
                    populatePotentialSolution();
                } else {
                    // Going back to the placeholder clears the sub-category rows and both
                    // dependent spinners, so stale choices from the previous category can't be
                    // shown.
                    selectedWasteCategory = 0;
                    recyclerView.setAdapter(null);
                    spinDisposalType.setAdapter(null);
                    spinPotentialSolution.setAdapter(null);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        spinDisposalType = (Spinner) findViewById(R.id.spinDisposalType);
        // Same position rule as the category spinner: row 0 gives id 0, and any other row gives
        // disposalTypes.get(row).getId(). The potential-solution, institution-type and village
        // spinners below follow the same pattern with their own lists.
        spinDisposalType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int selectedItem, long id) {
                if (selectedItem != 0) {
                    selectedDisposalType = disposalTypes.get(selectedItem).getId();
                } else {
                    selectedDisposalType = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinPotentialSolution = (Spinner) findViewById(R.id.spinPotentialSolution);
        spinPotentialSolution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedItem, long id) {
                if (selectedItem != 0) {
                    selectedPotentialSolution = potentialSolutions.get(selectedItem).getId();
                } else {
                    selectedPotentialSolution = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        spinInstitutionType = (Spinner) findViewById(R.id.spinInstitutionType);
        spinInstitutionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedItem, long id) {
                if (selectedItem != 0) {
                    selectedInstitutionType = institutionTypes.get(selectedItem).getId();
                } else {
                    selectedInstitutionType = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinGP = (Spinner) findViewById(R.id.spinGP);
        // A real GP row reloads the village spinner from the database for that GP. The placeholder
        // row or an empty selection clears the village spinner.
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedItem, long id) {
                if (selectedItem != 0) {
                    selectedGP = gpList.get(selectedItem).getId();
                    populateSwachhagrahiVillages(selectedGP);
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedItem, long id) {
                if (selectedItem != 0) {
                    selectedVWid = villages.get(selectedItem).getVid();
                } else {
                    selectedVWid=0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        radioGroupIsLandAvailableForDisposal = (RadioGroup) findViewById(R.id.radioGroupIsLandAvailableForDisposal);
        // Only the yes and no buttons change the flag, so it stays false until the user answers.
        // The financial-assistance group below works the same way.
        radioGroupIsLandAvailableForDisposal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radioBtnIsLandAvailableForDisposalYes) {
                    IsLandAvailableForDisposal = true;
                } else if (checkedId == R.id.radioBtnIsLandAvailableForDisposalNo) {
                    IsLandAvailableForDisposal = false;
                }

            }
        });

        radioGroupIsFinancialAssistanceAvailable = (RadioGroup) findViewById(R.id.radioGroupIsFinancialAssistanceAvailable);
        radioGroupIsFinancialAssistanceAvailable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radioBtnIsFinancialAssistanceAvailableYes) {
                    IsFinancialAssistanceAvailable = true;
                } else if (checkedId == R.id.radioBtnIsFinancialAssistanceAvailableNo) {
                    IsFinancialAssistanceAvailable = false;
                }

            }
        });


    }


    /**
     * Same online/offline split as the other populate methods: the network path fills the spinner
     * later through completed(), and the database path fills it immediately.
     */
    public void populateWasteCategory() {
        WasteCategoryService wasteCategoryService = new WasteCategoryService(this);
        if (isHaveNetworkConnection()) {
            wasteCategoryService.getData();
        } else {
            wasteCategories = wasteCategoryService.getDataFromDB();
            fillWasteCategories();
        }
    }


    private void fillWasteCategories() {
        if (wasteCategories != null) {
            spinWasteCategory.setAdapter(new ArrayAdapter<WasteCategory>(this, android.R.layout.simple_dropdown_item_1line, wasteCategories));
            spinWasteCategory.setSelection(0);
        }
    }

    /**
     * Loads the rows for the currently selected category, so selectedWasteCategory must already be
     * set; the category listener sets it before calling here.
     */
    public void populateWasteSubCategory() {
        WasteSubCategoryService wasteSubCategoryService = new WasteSubCategoryService(this);
        if (isHaveNetworkConnection()) {
            wasteSubCategoryService.getData(selectedWasteCategory);
        } else {
            wasteSubCategories = wasteSubCategoryService.getDataFromDB(selectedWasteCategory);
            fillWasteSubCategories();
        }
    }

    /**
     * Each call builds a new adapter over the new list. This replaces the rows on screen, and with
     * them any quantities typed for the previous category.
     */
    private void fillWasteSubCategories() {
        if (wasteSubCategories != null) {
            adapter = new WasteSubCatagoryRecyclerViewAdapter(wasteSubCategories, this);
            recyclerView.setAdapter(adapter);
        }
    }


    public void populateDisposalType() {
        DisposalTypeService disposalTypeService = new DisposalTypeService(this);
        if (isHaveNetworkConnection()) {
            disposalTypeService.getData(selectedWasteCategory);
        } else {
            disposalTypes = disposalTypeService.getDataFromDB(selectedWasteCategory);
            fillDisposalType();
        }
    }

    private void fillDisposalType() {
        if (disposalTypes != null) {
            spinDisposalType.setAdapter(new ArrayAdapter<DisposalType>(this, android.R.layout.simple_dropdown_item_1line, disposalTypes));
            spinDisposalType.setSelection(0);
        }
    }

    public void populatePotentialSolution() {
        PotentialSolutionService potentialSolutionService = new PotentialSolutionService(this);
        if (isHaveNetworkConnection()) {
            potentialSolutionService.getData(selectedWasteCategory);
        } else {
            potentialSolutions = potentialSolutionService.getDataFromDB(selectedWasteCategory);
            fillPotentialSolution();
        }
    }

    private void fillPotentialSolution() {
        if (potentialSolutions != null) {
            spinPotentialSolution.setAdapter(new ArrayAdapter<PotentialSolution>(this, android.R.layout.simple_dropdown_item_1line, potentialSolutions));
            spinPotentialSolution.setSelection(0);
        }
    }


    /**
     * Villages are read from the database by both the stored user id and the GP. A null result
     * leaves the previous village adapter in place.
     */
    public void populateSwachhagrahiVillages(int selectedGP) {
        SwachataMitraVillageService swachataMitraVillageService = new SwachataMitraVillageService(this);
        villages = swachataMitraVillageService.getDataFromDB(swachhaGrihiID, selectedGP);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter<SwachhagrahiVillage>(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }

    }





    @Override
    public void onClick(View v) {
        // Save only proceeds when every spinner and text field passes validation and a photo path
        // exists.
        if (v == btnSave) {
            if (isValidToUpload()) {
                uploadDetails();
            }
        } else if (v == btnCapturePhoto) {

            // When the camera permission check fails, this method does nothing further. The camera
            // util is created again here if it is missing, because onActivityResult and validation
            // both read its current photo path.
            if (PermissionUtils.isCameraPermissionsGranted(this)) {
                if (cameraUtil == null) {
                    cameraUtil = new CameraUtil(this);
                }
                cameraUtil.openCamera(this, CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * The preview and the "capture image" label are shown alternately, never both at once.
     */
    private void showImageLayout(boolean isShow) {
        imageLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        labelCaptureImage.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Location updates start only after the fine-location grant. Unlike onConnected, this
            // path does not read the last known location, so lat and lon wait for the first
            // onLocationChanged.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        // High-accuracy updates at a 10-second interval. When fine location is missing, the method
        // returns after asking for it, so getLastLocation is skipped on that path.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000);
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_LOCATION);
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
        // A fresh client replaces the failed one and the settings check runs again; connect is
        // only called from onStart.
        buildGoogleApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix overwrites both coordinates, so the photo and the record use the latest one.
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    synchronized void buildGoogleApiClient() {
        // The client is registered for connection callbacks, failure callbacks and the location
        // API. Building it also starts the location-settings check.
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
        // Connecting here leads to onConnected, which starts the location updates; onDestroy
        // disconnects the same client.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop location updates when Activity is no longer active
        mGoogleApiClient.disconnect();

    }


    @Override
    public void onBackPressed() {
        // Back does not leave the screen directly; only the dialog's OK button calls finish.
        if (!uploadWorkDone) {
            String ALERT_MESSAGE_BACK_DIALOG = "फोटो अपलोड नहीं हुआ है, क्या आप मध्य में ही समाप्त करना चाहते है?";
            String ALERT_TITLE_BACK_DIALOG = "चेतावनी";
            showBackDialog(this, ALERT_TITLE_BACK_DIALOG, ALERT_MESSAGE_BACK_DIALOG);
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. OK closes both the dialog and the
     * activity, while cancel only closes the dialog.
     */
    public void showBackDialog(Context context, String title, String message) {
        final Dialog dialog;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView textTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        text.setText(message);
        textTitle.setText(title);

        Button dialogButtonOk = (Button) dialog.findViewById(R.id.btn_ok_back);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.btn_cancel_back);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();
                // quit the screen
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


    public void createLocationRequestDialog() {
        // Settings check for high accuracy, with 30-second updates at most every 5 seconds.
        // setAlwaysShow asks for the system dialog to appear whenever location is switched off.
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(30 * 1000)
                .setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // always show the settings dialog when location is off
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                final int statusCode = status.getStatusCode();
                switch (statusCode) {
                    case LocationSettingsStatusCodes.SUCCESS:

                        Log.v("Hello", "Hello");
                        // All location settings are satisfied. The client can initialize location
                        // requests here.

                        break;
                    // startResolutionForResult uses request code 1001; onActivityResult only acts
                    // on the camera code, so the outcome of the settings dialog is just passed to
                    // super.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().

                            status.startResolutionForResult(InstituteSurveyWasteDetailActivity.this, 1001);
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
    public void started(String tag, EnumUtil.ApiTask mApitask) {

    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask mApitask) {
        Log.i(TAG, "completed-" + mApitask.name());

        stopProgress();

        if (mApitask == EnumUtil.ApiTask.Msr_Institute_Type) {
            this.institutionTypes = ((List<SLWMInstitutionType>) result);
            fillInstitutionType();
        } else if (mApitask == EnumUtil.ApiTask.Msr_Waste_Category) {
            this.wasteCategories = ((List<WasteCategory>) result);
            fillWasteCategories();
        } else if (mApitask == EnumUtil.ApiTask.Msr_Waste_Sub_Category) {
            this.wasteSubCategories = ((List<WasteSubCategory>) result);
            fillWasteSubCategories();
        } else if (mApitask == EnumUtil.ApiTask.Msr_Disposal_Type) {
            this.disposalTypes = ((List<DisposalType>) result);
            fillDisposalType();
        } else if (mApitask == EnumUtil.ApiTask.Msr_Potential_Solutions) {
            this.potentialSolutions = ((List<PotentialSolution>) result);
            fillPotentialSolution();
        } else if (mApitask == EnumUtil.ApiTask.Msr_Production_Unit) {
            this.productionUnits = (List<ProductionUnit>) result;
        } else if (mApitask == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Swachhata_Mitra) {
            populateSwachhagrahiGP();
        }else if (mApitask == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID) {
            populateSwachhagrahiVillages(selectedGP);
        }

    }

    @Override
    public void error(String message) {
        Log.i(TAG, "error-" + message);
        stopProgress();

        // Download errors are logged and shown as a toast, and the progress indicator is stopped
        // in every case.
        showToast(message);
    }


    /**
     * Without a network connection the details are kept on the phone and nothing is sent.
     */
    public void uploadDetails() {
        if (!isHaveNetworkConnection()) {
            saveToLocally();
            return;
        }

        // Online path: posts the XML and the image with a 30-second timeout while a progress
        // dialog is shown.
        AsyncHttpClient clientAsync = new AsyncHttpClient();

        clientAsync.setTimeout(30000);

        String ALERT_MESSAGE_PLEASE_WAIT_IMAGE_UPLOADING = "डाटा अपलोड किया जा रहा है...";
        showProgress(this, ALERT_MESSAGE_PLEASE_WAIT_IMAGE_UPLOADING);

        RequestParams param = getRequestParam();
        // A null result means building the XML or attaching the image threw. Progress stops and a
        // failure alert is shown without sending anything.
        if (param == null) {
            stopProgress();
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
            return;
        }

        clientAsync.post(AppConstant.Insert_Institute_Profile, param, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                stopProgress();
                // A body containing the text SUCCESS is parsed as JSON, and the value of its
                // SUCCESS key is shown. If that parsing fails, the exception is dropped and no
                // alert appears. Any other body is shown as it was received.
                if (responseBody != null && responseBody.contains("SUCCESS")) {
                    try {
                        JSONObject jsonResponse = new JSONObject(responseBody);
                        String code = jsonResponse.getString("SUCCESS");
                        showAlertSecond(InstituteSurveyWasteDetailActivity.this, "सूचना", code, 1);

                    } catch (Exception ignored) {

                    }
                } else {
                    showAlert(InstituteSurveyWasteDetailActivity.this, "सूचना", responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Every failure, whatever its status code or cause, shows the same timeout
                // message.
                stopProgress();
                showDialog(InstituteSurveyWasteDetailActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }

        });
    }


    private void saveToLocally() {
        try {

            // One row per sub-category, as the server keeps them; generateXML copies the typed
            // quantities onto wasteSubCategories.
            generateXML();
            // For example, sub-categories with ids 4 and 5 and quantities 2.0 and 0.0 give two
            // details that differ only in sub-category id and quantity. After the loop,
            // selectedWasteSubCategory is left at the last id.
            List<InstituteSurveyWasteDetail> details = new ArrayList<>();
            for (WasteSubCategory wasteSubCategory : wasteSubCategories) {
                selectedWasteSubCategory = wasteSubCategory.getId();
                InstituteSurveyWasteDetail detail = getDetailToSave();
                detail.setDaily_Production_Quantity(wasteSubCategory.getWasteQuantity());
                details.add(detail);
            }
            // This extra detail, built from the same form state, is used only for the duplicate
            // check; when a matching record exists, nothing is inserted and a toast is shown.
            InstituteSurveyWasteDetail instituteSurveyWasteDetail = getDetailToSave();
            InstituteSurveyWasteDetailDAO instituteSurveyWasteDetailDAO = InstituteSurveyWasteDetailDAO.getInstance();
            if (instituteSurveyWasteDetailDAO.isAlreadyExist(this, instituteSurveyWasteDetail)) {
                String ALERT_MESSAGE_SAME_DATE_DATA = "पहले से ही उपलब्ध है";
                Toast.makeText(this, ALERT_MESSAGE_SAME_DATE_DATA, Toast.LENGTH_LONG).show();
                return;
            } else {
                instituteSurveyWasteDetailDAO.insert(this, details);

            }

            String ALERT_MESSAGE_SAVE_INTERNET = "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है";
            showAlertSecond(this, "सूचना", ALERT_MESSAGE_SAVE_INTERNET,
                    1);
        } catch (Exception e) {
            String ALERT_MESSAGE_SAVE_DATA = "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें";
            showAlertSecond(this, "सूचना", ALERT_MESSAGE_SAVE_DATA, 0);
        }
    }


    /**
     * Builds one record from the current form state. The swachhagrahi id comes from the stored
     * RegisterSwachhataMitraID value, and the image path is whatever CameraUtil.decodeFile returns
     * for the current photo at 500 by 600.
     */
    private InstituteSurveyWasteDetail getDetailToSave() {
        String insertBy = sharedpreferences.getString("UserId", "");
        int vid = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);


        String imgCapturePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
        // Production unit id is 2 when the waste category id is 3, and 1 for any other category;
        // generateXML applies the same rule.
        int productionUnit_ID=1;
        if (selectedWasteCategory==3){
            productionUnit_ID=2;
        }


        InstituteSurveyWasteDetail instituteSurveyWasteDetail = new InstituteSurveyWasteDetail();
        instituteSurveyWasteDetail.setSwachhagrahiId(vid);
            instituteSurveyWasteDetail.setVillageId(selectedVWid);
            instituteSurveyWasteDetail.setGpId(selectedGP);
        instituteSurveyWasteDetail.setInstitute_Type_Id(selectedInstitutionType);
        instituteSurveyWasteDetail.setInstitute_Name(etInstitutionName.getText().toString().trim());
        instituteSurveyWasteDetail.setInstitute_Head_Name(etHeadName.getText().toString().trim());
        instituteSurveyWasteDetail.setWaste_Category_ID(selectedWasteCategory);
        instituteSurveyWasteDetail.setWaste_Sub_Category_Id(selectedWasteSubCategory);
        // Quantity starts at 0.0; saveToLocally overwrites it with each sub-category's quantity.
        instituteSurveyWasteDetail.setDaily_Production_Quantity(0d);
        instituteSurveyWasteDetail.setProduction_Unit_ID(productionUnit_ID);
        instituteSurveyWasteDetail.setDisposal_Type_ID(selectedDisposalType);
        instituteSurveyWasteDetail.setPotential_Solution_Type_Id(selectedPotentialSolution);
        instituteSurveyWasteDetail.setIs_Land_Available_For_Disposal(IsLandAvailableForDisposal);
        instituteSurveyWasteDetail.setIs_Financial_Assistance_Available(IsFinancialAssistanceAvailable);
        instituteSurveyWasteDetail.setIs_Financial_Assistance_Required(IsFinancialAssistanceRequired);
        instituteSurveyWasteDetail.setIs_Technical_Assistance_Required(IsTechnicalAssistanceRequired);
        instituteSurveyWasteDetail.setImagePath(imgCapturePath);
        instituteSurveyWasteDetail.setLat(lat);
        instituteSurveyWasteDetail.setLon(lon);
        instituteSurveyWasteDetail.setImei(getIMEI(this));
        // CrudBy needs the stored UserId to parse as an integer; a parse error propagates to the
        // caller.
        instituteSurveyWasteDetail.setCrudBy(Integer.parseInt(insertBy));
        instituteSurveyWasteDetail.setInsertOn(DateUtil.getTimeInMilliSecond());

        return instituteSurveyWasteDetail;
    }


    private boolean isValidToUpload() {

        // Checks run left to right and stop at the first failing field; the helpers come from
        // BaseActivity.
        if (
                !(checkSpinnerValidation(spinGP)) ||
                        !(checkSpinnerValidation(spinVillage)) ||
                        !(checkSpinnerValidation(spinInstitutionType)) ||
                        !(checkSpinnerValidation(spinWasteCategory)) ||
                        !(checkSpinnerValidation(spinDisposalType)) ||
                        !(checkSpinnerValidation(spinPotentialSolution)) ||
                        !(checkETValidation(etInstitutionName)) ||
                        !(checkETValidation(etHeadName))
                ) {
            return false;
        }

        // A photo path is required, regardless of isImageCaptured.
        if (cameraUtil.mCurrentPhotoPath == null || cameraUtil.mCurrentPhotoPath == "") {
            String ALERT_MESSAGE_ADD_PHOTO = "Add image to upload";
            Toast.makeText(getApplicationContext(), ALERT_MESSAGE_ADD_PHOTO, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Any exception is printed and null is returned, so nothing is posted.
     */
    public RequestParams getRequestParam() {
        // The request carries two parts: XMLString from generateXML and Image as a file at the
        // path decodeFile returns.
        RequestParams params = new RequestParams();
        String imgCapturePath;
        try {

            imgCapturePath = CameraUtil.decodeFile(cameraUtil.mCurrentPhotoPath, 500, 600);
            params.put("XMLString", generateXML());
            params.put("Image", new File(imgCapturePath));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return params;

    }


    public String generateXML() {

        String insertBy = sharedpreferences.getString("UserId", "");

        String subCatListXML = "";
        // Quantities are read only from rows whose view holder is currently bound; rows that are
        // not bound are skipped and keep their earlier quantity. Text that does not parse is
        // stored as 0.0, while "12.5" becomes 12.5.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            WasteSubCatagoryRecyclerViewAdapter.ViewHolder row = (WasteSubCatagoryRecyclerViewAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (row == null) {
                continue;
            }

            String quantity = row.etDailyProductionQuantity.getText().toString();
            try {
                wasteSubCategories.get(i).setWasteQuantity(Double.parseDouble(quantity));
            } catch (Exception e) {
                wasteSubCategories.get(i).setWasteQuantity(0d);
                Log.e("err", e.toString());
            }
        }

        // One ROWS element per sub-category. For example, id 5 with quantity 2.0 produces
        // Waste_Sub_Category_Id="5" and Daily_Production_Quantity="2.0".
        for (WasteSubCategory wasteSubCategory : wasteSubCategories) {
            subCatListXML += "<ROWS " +
                    "Waste_Sub_Category_Id=\"" + wasteSubCategory.getId() + "\"\n" +
                    "Daily_Production_Quantity=\"" + wasteSubCategory.getWasteQuantity() + "\"\n" +
                    "/>\n ";

        }

        // production unit
        int productionUnit_ID=1;
        if (selectedWasteCategory==3){
            productionUnit_ID=2;
        }



        // user-entered text is escaped so it cannot break the XML attributes
        String xml = "<ROOT " +
                "Village_Id=\"" + selectedVWid + "\"\n" +
                " GP_ID=\"" + selectedGP + "\"\n" +
                " Institute_Type_Id=\"" + selectedInstitutionType + "\"\n" +
                " Institute_Name=\"" + TextUtils.htmlEncode(etInstitutionName.getText().toString().trim()) + "\"\n" +
                " Institute_Name_H=\"" + TextUtils.htmlEncode(etInstitutionName.getText().toString().trim()) + "\"\n" +
                " Institute_Head_Name=\"" + TextUtils.htmlEncode(etHeadName.getText().toString().trim()) + "\"\n" +
                " Lat=\"" + lat + "\"\n" +
                " Long=\"" + lon + "\"\n" +
                " Waste_Category_ID=\"" + selectedWasteCategory + "\"\n" +
                " Production_Unit_ID=\"" + productionUnit_ID + "\"\n" +
                " Disposal_Type_ID=\"" + selectedDisposalType + "\"\n" +
                " Potential_Solution_Type_Id=\"" + selectedPotentialSolution + "\"\n" +
                " Is_Land_Available_For_Disposal=\"" + IsLandAvailableForDisposal + "\"\n" +
                " Is_Financial_Assistance_Available=\"" + IsFinancialAssistanceAvailable + "\"\n" +
                " Is_Financial_Assistance_Required=\"" + IsFinancialAssistanceRequired + "\"\n" +
                " Is_Technical_Assistance_Required=\"" + IsTechnicalAssistanceRequired + "\"\n" +
                " IMEI=\"" + imei + "\"\n" +
                " Crud_By=\"" + insertBy + "\">\n " +
                subCatListXML +
                "</ROOT>";

        return xml;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A successful capture geotags the photo file with the current lat and lon and shows it in
        // the preview. A cancelled capture hides the preview again.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                isImageCaptured = true;
                // The camera can report success without a stored photo path; in that case the user
                // is asked to retry, but the preview is still made visible.
                if (cameraUtil != null && cameraUtil.mCurrentPhotoPath != null) {
                    cameraUtil.createGeoTagImage(cameraUtil.mCurrentPhotoPath, lat, lon);
                    cameraUtil.setPic(ivCapturedPhoto);
                } else {
                    String ALERT_MESSAGE_TRY_PHOTO = "फोटो लेने का पुनः प्रयास करें ";
                    Toast.makeText(this, ALERT_MESSAGE_TRY_PHOTO, Toast.LENGTH_LONG).show();
                }
            } else {
                isImageCaptured = false;
            }
            showImageLayout(isImageCaptured);

        }
    }
}
