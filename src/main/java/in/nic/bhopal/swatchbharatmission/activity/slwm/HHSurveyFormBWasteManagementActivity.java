/*
 * Collects one household's waste-management survey through a chain of spinners, then either posts
 * it to the server as an XML string or, with no network, stores it as rows in the local database.
 * Selecting a gram panchayat loads its villages, and selecting both a village and a ward loads the
 * households. Selecting a waste category loads its sub-categories, disposal types and potential
 * solutions. Each list comes from a download service when the network is up, with the result
 * arriving later through completed(), or straight from the local database otherwise. The selected
 * ids and yes/no flags are kept in fields that the listeners write and that generateXML and
 * getDetailToSave read when the form is saved.
 */
package in.nic.bhopal.swatchbharatmission.activity.slwm;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.slwm.WasteSubCatagoryRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdSurveyWasteDetailDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.helper.Ward;
import in.nic.bhopal.swatchbharatmission.model.DisposalType;
import in.nic.bhopal.swatchbharatmission.model.HouseholdProfile;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyWasteDetail;
import in.nic.bhopal.swatchbharatmission.model.PotentialSolution;
import in.nic.bhopal.swatchbharatmission.model.ProductionUnit;
import in.nic.bhopal.swatchbharatmission.model.WasteCategory;
import in.nic.bhopal.swatchbharatmission.model.WasteSubCategory;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.DisposalTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.HouseholdProfileService;
import in.nic.bhopal.swatchbharatmission.services.download.PotentialSolutionService;
import in.nic.bhopal.swatchbharatmission.services.download.ProductionUnitService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.WardService;
import in.nic.bhopal.swatchbharatmission.services.download.WasteCategoryService;
import in.nic.bhopal.swatchbharatmission.services.download.WasteSubCategoryService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the DataDownloadStatus listener for every download service it creates, so all online
 * results come back through completed() and error().
 */
public class HHSurveyFormBWasteManagementActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {

    public static final String TAG = HHSurveyFormBWasteManagementActivity.class.getSimpleName();
    /**
     * Spinner position 0 is treated as "nothing chosen" by every listener below, so the real
     * choices start at position 1.
     */
    Spinner spinGP,
            spinVillage,
            spinHouseNumber,
            spinWardNumber,
            spinWasteCategory,
            spinDisposalType,
            spinPotentialSolution;

    /**
     * Hold server ids of the current choices, with 0 meaning nothing chosen; the listeners set
     * them and generateXML and getDetailToSave read them. selectedHouseholdId is the household's
     * id on the server.
     */
    int selectedGP,
            selectedVWid,
            selectedHouseholdId,
            selectedWard,
            selectedWasteCategory,
            selectedWasteSubCategory,
            selectedDisposalType,
            selectedPotentialSolution,
            swachhaGrihiID;


    CheckBox cbFinancialRequired, cbTechnicalRequired;
    /**
     * These stay false until the user touches the matching radio group or check box, so an
     * untouched question is saved as false.
     */
    private boolean
            IsLandAvailableForDisposal,
            IsFinancialAssistanceAvailable,
            IsFinancialAssistanceRequired,
            IsTechnicalAssistanceRequired;

    /**
     * Opened in intializeViews; it supplies the "RegisterSwachhataMitraID" and "UserId" values
     * used when loading and saving.
     */
    SharedPreferences sharedpreferences;
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    /**
     * Each list backs the spinner or recycler built from it, so a spinner position is used
     * directly as an index into its list.
     */
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    List<WasteCategory> wasteCategories;
    List<WasteSubCategory> wasteSubCategories;
    List<ProductionUnit> productionUnits;
    List<DisposalType> disposalTypes;
    List<PotentialSolution> potentialSolutions;
    List<HouseholdProfile> householdProfileList;
    List<Ward> wards;

    Button btnSave;
    RecyclerView recyclerView;
    TextView tvWasteCatagoryTitle;
    /**
     * Stays null until fillWasteSubCategories runs; generateXML reads its item count and throws
     * while it is still null.
     */
    WasteSubCatagoryRecyclerViewAdapter adapter;

    RadioGroup radioGroupIsLandAvailableForDisposal, radioGroupIsFinancialAssistanceAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // intializeViews must run before the populate calls, because they use sharedpreferences
        // and the spinners it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hh_survey_form_b_waste_management);
        setupToolBar();
        intializeViews();
        imei=getIMEI(this);
        populateSwachhagrahiGP();
        populateWards();
        populateWasteCategory();
        populateProductionUnit();
    }

    /**
     * Online, the loaded units arrive later through completed() under Msr_Production_Unit;
     * offline, they are read from the database at once.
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
     * Reads from the database only; after a GET_WARD download completes, completed() calls this
     * again to rebuild the spinner.
     */
    private void populateWards() {
        wards = new WardService(this).getDataFromDB();
        if (wards != null) {
            spinWardNumber.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, wards));
            // On the first call selectedWard is 0, so the placeholder at position 0 is shown.
            spinWardNumber.setSelection(selectedWard);
        }

    }

    /**
     * Is called from both the ward and the village listeners, so the households load as soon as
     * the second of the two is chosen.
     */
    private void populateHouseHold() {
        if (selectedWard != 0 && selectedVWid != 0) {
            HouseholdProfileService householdProfileService = new HouseholdProfileService(this);

            // Online, the list is filled later by completed() under Household_Profile_By_Ward;
            // offline, it is filled here straight away.
            if (isHaveNetworkConnection()) {
                householdProfileService.getData(swachhaGrihiID, selectedVWid, selectedWard);
            } else {
                householdProfileList = householdProfileService.getDataFromDB(swachhaGrihiID, selectedVWid, selectedWard);
                fillHouseHoldProfile();
            }
        }


    }

    /**
     * Resets to position 0, so a household must be picked again each time the list reloads.
     */
    private void fillHouseHoldProfile() {
        if (householdProfileList != null) {
            spinHouseNumber.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, householdProfileList));
            spinHouseNumber.setSelection(0);
        }
    }

    private void populateSwachhagrahiGP() {
        // Falls back to 0 when the preference is missing, and the same id is later used to load
        // villages and households.
        swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
        SwachataMitraGPService swachataMitraGPService = new SwachataMitraGPService(this);
        gpList = swachataMitraGPService.getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, gpList));
            spinGP.setSelection(0);
        }
    }

    private void intializeViews() {
        // Must be assigned first, because the GP and save paths read these preferences.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        tvWasteCatagoryTitle = (TextView) findViewById(R.id.tvWasteCatagoryTitle);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        cbFinancialRequired = (CheckBox) findViewById(R.id.cbFinancialRequired);
        cbTechnicalRequired = (CheckBox) findViewById(R.id.cbTechnicalRequired);

        // The check boxes only copy their state into the flags; nothing else reacts to them.
        cbFinancialRequired.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IsFinancialAssistanceRequired = isChecked;
            }
        });
        cbTechnicalRequired.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                IsTechnicalAssistanceRequired = b;
            }
        });

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);


        spinVillage = (Spinner) findViewById(R.id.spinVillage);

        spinWasteCategory = (Spinner) findViewById(R.id.spinWasteCategory);
        spinWasteCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // A real category sets the list title and starts three loads keyed by
                // selectedWasteCategory, each of which fills its own view when it finishes.
                if (position != 0) {
                    selectedWasteCategory = wasteCategories.get(position).getId();
                    tvWasteCatagoryTitle.setText(wasteCategories.get(position).getName());
                    populateWasteSubCategory();
                    populateDisposalType();
                    populatePotentialSolution();
                } else {
                    // Going back to the placeholder clears the sub-category rows and both
                    // dependent spinners, so no stale choice from an earlier category stays
                    // visible.
                    selectedWasteCategory = 0;
                    recyclerView.setAdapter(null);
                    spinDisposalType.setAdapter(null);
                    spinPotentialSolution.setAdapter(null);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinDisposalType = (Spinner) findViewById(R.id.spinDisposalType);
        // The disposal and potential-solution spinners only record an id; position 0 resets it to
        // 0.
        spinDisposalType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                if (position != 0) {
                    selectedDisposalType = disposalTypes.get(position).getId();

                } else {
                    selectedDisposalType = 0;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinPotentialSolution = (Spinner) findViewById(R.id.spinPotentialSolution);
        spinPotentialSolution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                if (position != 0) {
                    selectedPotentialSolution = potentialSolutions.get(position).getId();

                } else {
                    selectedPotentialSolution = 0;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinWardNumber = (Spinner) findViewById(R.id.spinWardNumber);
        spinWardNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // Reloads households only for a real ward; position 0 only clears selectedWard.
                if (position != 0) {
                    selectedWard = wards.get(position).getId();
                    populateHouseHold();
                } else {
                    selectedWard = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinHouseNumber = (Spinner) findViewById(R.id.spinHouseNumber);
        spinHouseNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // Position 0 leaves selectedHouseholdId unchanged, so the last real choice is
                // kept.
                if (position != 0) {

                    selectedHouseholdId = householdProfileList.get(position).getIdOnServer();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // Villages are read from the database for this GP; going back to position 0 only
                // empties the village spinner.
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);

                } else {
                    spinVillage.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                spinVillage.setAdapter(null);
            }
        });
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                if (position != 0) {
                    // Uses the village's vid as the id sent with the survey and used to look up
                    // households.
                    selectedVWid = villages.get(position).getVid();
                    populateHouseHold();
                } else {
                    selectedVWid = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        radioGroupIsLandAvailableForDisposal = (RadioGroup) findViewById(R.id.radioGroupIsLandAvailableForDisposal);
        // Ids other than the Yes and No buttons leave the flag as it is.
        radioGroupIsLandAvailableForDisposal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radioBtnIsLandAvailableForDisposalYes) {
                    IsLandAvailableForDisposal = true;
                } else if (i == R.id.radioBtnIsLandAvailableForDisposalNo) {
                    IsLandAvailableForDisposal = false;
                }
            }
        });
        radioGroupIsFinancialAssistanceAvailable = (RadioGroup) findViewById(R.id.radioGroupIsFinancialAssistanceAvailable);
        radioGroupIsFinancialAssistanceAvailable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radioBtnIsFinancialAssistanceAvailableYes) {
                    IsFinancialAssistanceAvailable = true;
                } else if (i == R.id.radioBtnIsFinancialAssistanceAvailableNo) {
                    IsFinancialAssistanceAvailable = false;
                }
            }
        });

    }


    /**
     * Online, the categories arrive in completed() under Msr_Waste_Category; offline, they are
     * read from the database and shown at once.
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

    /**
     * Selecting position 0 here fires the category listener's placeholder branch, which clears the
     * dependent views.
     */
    private void fillWasteCategories() {
        if (wasteCategories != null) {
            spinWasteCategory.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, wasteCategories));
            spinWasteCategory.setSelection(0);
        }
    }


    /**
     * Online, the rows are filled later in completed(); offline, they are filled here. Both paths
     * end in fillWasteSubCategories.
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
     * A new adapter replaces the rows shown for any earlier category, so the quantities typed
     * there are lost.
     */
    private void fillWasteSubCategories() {
        if (wasteSubCategories != null) {
            adapter = new WasteSubCatagoryRecyclerViewAdapter(wasteSubCategories, this);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Follows the same online and offline split as the sub-categories, keyed by the current
     * category.
     */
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
            spinDisposalType.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, disposalTypes));
            spinDisposalType.setSelection(0);
        }
    }

    /**
     * Follows the same online and offline split, and fills spinPotentialSolution through
     * fillPotentialSolution.
     */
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
            spinPotentialSolution.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, potentialSolutions));
            spinPotentialSolution.setSelection(0);
        }
    }

    /**
     * Loads villages linked to both the saved swachhaGrihiID and the chosen GP, so a different
     * login id gives a different list.
     */
    public void populateSwachhagrahiVillages(int gpID) {
        SwachataMitraVillageService swachataMitraVillageService = new SwachataMitraVillageService(this);
        villages = swachataMitraVillageService.getDataFromDB(swachhaGrihiID, gpID);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }
    }

    @Override
    public void onClick(View view) {
        // Saving goes ahead only when every required spinner passes isValidToUpload.
        if (view == btnSave) {
            if (isValidToUpload()) {
                uploadDetails();

            }

        }
    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {

    }

    /**
     * Every finished download stops the progress indicator first, then the task type decides which
     * field and view to refresh.
     */
    @Override
    public void completed(Object object, EnumUtil.ApiTask apiTask) {
        Log.i(TAG, "completed-" + apiTask.name());
        stopProgress();
        if (apiTask == EnumUtil.ApiTask.Household_Profile_By_Ward) {
            householdProfileList = (List<HouseholdProfile>) object;
            fillHouseHoldProfile();
        } else if (apiTask == EnumUtil.ApiTask.GET_WARD) {
            populateWards();
        } else if (apiTask == EnumUtil.ApiTask.Msr_Waste_Category) {
            wasteCategories = (List<WasteCategory>) object;
            fillWasteCategories();
        } else if (apiTask == EnumUtil.ApiTask.Msr_Waste_Sub_Category) {
            wasteSubCategories = (List<WasteSubCategory>) object;
            fillWasteSubCategories();
        } else if (apiTask == EnumUtil.ApiTask.Msr_Disposal_Type) {
            disposalTypes = (List<DisposalType>) object;
            fillDisposalType();

        } else if (apiTask == EnumUtil.ApiTask.Msr_Potential_Solutions) {
            potentialSolutions = (List<PotentialSolution>) object;
            fillPotentialSolution();
        } else if (apiTask == EnumUtil.ApiTask.Msr_Production_Unit) {
            productionUnits = (List<ProductionUnit>) object;
        }else if (apiTask == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Swachhata_Mitra) {
            populateSwachhagrahiGP();
        }
        else if (apiTask == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID) {
            // Reuses selectedGP, so the villages shown are those of the GP chosen most recently.
            populateSwachhagrahiVillages(selectedGP);
        }
    }

    /**
     * Any download error stops the progress indicator and passes the message to showToast.
     */
    @Override
    public void error(String error) {
        Log.i(TAG, "error-" + error);
        stopProgress();
        showToast(error);
    }

    /**
     * Shows a confirm-to-leave dialog; OK dismisses it and finishes the activity, and cancel only
     * dismisses it.
     */
    public void showBackDialog(final Context context, String title, final String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog cannot be cancelled, back presses and outside touches do not close
        // it, so the user has to pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        TextView message = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        message.setText(msg);
        tvTitle.setText(title);
        Button dialogButton_ok = (Button) dialog.findViewById(R.id.btn_ok_back);
        Button dialogButton_cancel = (Button) dialog.findViewById(R.id.btn_cancel_back);
        dialogButton_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HHSurveyFormBWasteManagementActivity.this.finish();
            }
        });
        dialogButton_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * The network is checked before the progress dialog is shown, so offline use stores the
     * details on the phone and sends nothing.
     */
    public void uploadDetails() {
        if (!isHaveNetworkConnection()) {
            saveToLocally();
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // Sets a 30 * 1000 = 30,000 ms, that is 30 second, request timeout.
        client.setTimeout(30 * 1000);
        try {
            // Runs generateXML once only to see whether it throws, so a bad form shows an alert
            // before any progress dialog or request starts.
            generateXML();
        } catch (Exception e) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
            return;
        }
        showProgress(HHSurveyFormBWasteManagementActivity.this, "डाटा अपलोड किया जा रहा है...");

        // getRequestParam calls generateXML again, and that second result is the one that is sent.
        RequestParams params = getRequestParam();
        client.post(AppConstant.Insert_HH_Survey_Form_B_Waste_Management, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // A response containing "SUCCESS" is parsed as JSON and its SUCCESS value is
                // shown; if parsing throws, no dialog is shown.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    String msg = "";
                    try {
                        JSONObject json = new JSONObject(responseString);
                        msg = json.getString("SUCCESS");
                        showAlertSecond(HHSurveyFormBWasteManagementActivity.this, "सूचना", msg, 1);
                    } catch (Exception e) {

                    }
                } else {
                    // Any other reply, including null, is shown to the user as it is.
                    showAlert(HHSurveyFormBWasteManagementActivity.this, "सूचना", responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                // Every failure status shows the same time-out message, whatever the cause.
                showDialog(HHSurveyFormBWasteManagementActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }
        });

    }

    /**
     * Builds one row per sub-category and inserts them together, unless a matching record is
     * already in the database.
     */
    private void saveToLocally() {
        try {
            // One row per sub-category, as the server keeps them; generateXML copies the typed
            // quantities onto wasteSubCategories.
            generateXML();
            List<HouseholdSurveyWasteDetail> details = new ArrayList<>();
            for (WasteSubCategory wasteSubCategory : wasteSubCategories) {
                // getDetailToSave reads selectedWasteSubCategory, so it is set before each call to
                // give each row its own sub-category id.
                selectedWasteSubCategory = wasteSubCategory.getId();
                HouseholdSurveyWasteDetail detail = getDetailToSave();
                detail.setDaily_Production_Quantity(wasteSubCategory.getWasteQuantity());
                details.add(detail);
            }
            // Built after the loop, so the duplicate check carries the last sub-category's id, or
            // the previous selectedWasteSubCategory if the list is empty.
            HouseholdSurveyWasteDetail householdSurveyWasteDetail = getDetailToSave();
            HouseholdSurveyWasteDetailDAO householdSurveyWasteDetailDAO = HouseholdSurveyWasteDetailDAO.getInstance();
            if (householdSurveyWasteDetailDAO.isAlreadyExist(this, householdSurveyWasteDetail)) {
                Toast.makeText(this, "पहले से ही उपलब्ध है", Toast.LENGTH_LONG).show();
            } else {
                householdSurveyWasteDetailDAO.insert(this, details);
                showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
            }
        } catch (Exception e) {
            // Catches any failure on the way, for example a NumberFormatException when UserId is
            // missing, because "" cannot be parsed into the Crud_By integer.
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    /**
     * Copies the current selections and flags into a new record, reading the preferences and the
     * IMEI again on each call.
     */
    private HouseholdSurveyWasteDetail getDetailToSave() {
        String userId = sharedpreferences.getString("UserId", "");
        int registerSwachhataMitraID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);

        HouseholdSurveyWasteDetail householdSurveyWasteDetail = new HouseholdSurveyWasteDetail();
        householdSurveyWasteDetail.setSwachhagrahiId(registerSwachhataMitraID);
        householdSurveyWasteDetail.setVillageId(selectedVWid);
        householdSurveyWasteDetail.setHouseholdId(selectedHouseholdId);
        householdSurveyWasteDetail.setWaste_Category_ID(selectedWasteCategory);
        householdSurveyWasteDetail.setWaste_Sub_Category_Id(selectedWasteSubCategory);
        // Category 3 gives production unit 2 and every other category gives 1; generateXML uses
        // the same rule.
        int production_Unit_ID = (selectedWasteCategory == 3) ? 2 : 1;
        householdSurveyWasteDetail.setProduction_Unit_ID(production_Unit_ID);
        householdSurveyWasteDetail.setDisposal_Type_ID(selectedDisposalType);
        householdSurveyWasteDetail.setPotential_Solution_Type_Id(selectedPotentialSolution);
        householdSurveyWasteDetail.setIs_Land_Available_For_Disposal(IsLandAvailableForDisposal);
        householdSurveyWasteDetail.setIs_Financial_Assistance_Available(IsFinancialAssistanceAvailable);
        householdSurveyWasteDetail.setIs_Financial_Assistance_Required(IsFinancialAssistanceRequired);
        householdSurveyWasteDetail.setIs_Technical_Assistance_Required(IsTechnicalAssistanceRequired);
        householdSurveyWasteDetail.setImei(getIMEI(this));
        // Throws when UserId is absent or not a number, because the default "" cannot be parsed.
        householdSurveyWasteDetail.setCrudBy(Integer.parseInt(userId));
        // Each call stamps its own time, so the rows built in one save may carry slightly
        // different times.
        householdSurveyWasteDetail.setInsertOn(DateUtil.getTimeInMilliSecond());
        return householdSurveyWasteDetail;
    }


    /**
     * The checks run in this order and stop at the first spinner that fails.
     */
    private boolean isValidToUpload() {
        return
                checkSpinnerValidation(spinGP) &&
                        checkSpinnerValidation(spinVillage) &&
                        checkSpinnerValidation(spinWardNumber) &&
                        checkSpinnerValidation(spinHouseNumber) &&
                        checkSpinnerValidation(spinWasteCategory) &&
                        checkSpinnerValidation(spinDisposalType) &&
                        checkSpinnerValidation(spinPotentialSolution);

    }

    /**
     * If generateXML throws, the params are returned without an XMLString entry.
     */
    public RequestParams getRequestParam() {
        RequestParams params = new RequestParams();
        try {
            String xmlString = generateXML();
            params.put("XMLString", xmlString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;

    }


    /**
     * Copies the typed quantities into wasteSubCategories, then builds a ROOT element whose
     * attributes hold the selections and which contains one ROWS child per sub-category.
     */
    public String generateXML() {
        // Row i of the adapter is assumed to match wasteSubCategories.get(i), which holds because
        // fillWasteSubCategories builds the adapter from that same list.
        int size = adapter.getItemCount();
        for (int i = 0; i < size; i++) {
            WasteSubCatagoryRecyclerViewAdapter.ViewHolder holder = (WasteSubCatagoryRecyclerViewAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            // Rows that are not laid out give a null holder and are skipped, so their entries keep
            // whatever quantity they held before.
            if (holder == null) {
                continue;
            }
            String Daily_Production_Quantity = holder.etDailyProductionQuantity.getText().toString();
            try {
                // Text that does not parse is stored as 0.0; for example "" gives 0.0 and "2.5"
                // gives 2.5.
                wasteSubCategories.get(i).setWasteQuantity(Double.parseDouble(Daily_Production_Quantity));
            } catch (Exception e) {
                wasteSubCategories.get(i).setWasteQuantity(0.0);
                Log.e("err",e.toString());
            }
        }
        String str = "";
        // Here UserId is written into the XML as plain text, without the integer parse that
        // getDetailToSave does.
        String userId = sharedpreferences.getString("UserId", "");
        int  Production_Unit_ID = (selectedWasteCategory == 3) ? 2 : 1;

        for (WasteSubCategory wasteCatagory : wasteSubCategories) {
            // A sub-category with id 5 and quantity 2.5 adds ROWS Waste_Sub_Category_Id="5"
            // Daily_Production_Quantity="2.5", each attribute on its own line.
            str = str + "<ROWS Waste_Sub_Category_Id=\"" + wasteCatagory.getId() + "\"\n" +
                    "Daily_Production_Quantity=\"" + wasteCatagory.getWasteQuantity() + "\"\n" +
                    "/>\n ";
        }

        // The booleans are written as "true" or "false", and imei is the field set in onCreate,
        // not a fresh getIMEI call.
        String returnValue = "<ROOT Village_Id=\"" + selectedVWid + "\"\n" +
                " Household_Id=\"" + selectedHouseholdId + "\"\n" +
                " Waste_Category_ID=\"" + selectedWasteCategory + "\"\n" +
                " Production_Unit_ID=\"" + Production_Unit_ID + "\"\n" +
                " Disposal_Type_ID=\"" + selectedDisposalType + "\"\n" +
                " Potential_Solution_Type_Id=\"" + selectedPotentialSolution + "\"\n" +
                " Is_Land_Available_For_Disposal=\"" + IsLandAvailableForDisposal + "\"\n" +
                " Is_Financial_Assistance_Available=\"" + IsFinancialAssistanceAvailable + "\"\n" +
                " Is_Financial_Assistance_Required=\"" + IsFinancialAssistanceRequired + "\"\n" +
                " Is_Technical_Assistance_Required=\"" + IsTechnicalAssistanceRequired + "\"\n" +
                " IMEI=\"" + imei + "\"\n" +
                " Crud_By=\"" + userId + "\">\n " +
                str +
                "</ROOT>";
        return returnValue;
    }
}
