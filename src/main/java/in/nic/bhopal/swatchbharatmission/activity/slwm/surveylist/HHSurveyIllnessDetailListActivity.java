/*
 * Shows the household illness survey details for one village, chosen through a GP spinner and then
 * a village spinner. The spinner contents are read from the local database for the ID kept in
 * login preferences. The detail rows are downloaded over the network, and the result arrives
 * through the DataDownloadStatus callbacks. A village choice stores its ID in selectedVWid and
 * starts the download. completed binds the returned list to the RecyclerView. onResume repeats the
 * download whenever selectedVWid is non-zero, so the list refreshes on return.
 */
package in.nic.bhopal.swatchbharatmission.activity.slwm.surveylist;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.slwm.HHSurveyIllnessDetailRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyIllnessDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.HHSurveyIllnessDetailService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraVillageService;

import java.util.List;

public class HHSurveyIllnessDetailListActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    private static final String TAG = "HHSurveyIllnessDetailListActivity";
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    RecyclerView recyclerViewSamiti;
    /**
     * selectedVWid is 0 while no village is chosen and gates the refresh in onResume. selectedGP
     * lets completed reload villages for the current GP.
     */
    int selectedVWid, selectedGP;
    Spinner spinGP, spinVillage;
    List<HouseholdSurveyIllnessDetail> itemList;
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    /**
     * Loaded from the "RegisterSwachhataMitraID" preference with a default of 0, then sent with
     * every query.
     */
    int swachhaGrihiID;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list);
        setupToolBar();
        // Must come after initializeViews, because populateSwachhagrahiGP uses the preferences and
        // spinner set up there.
        initializeViews();
        populateSwachhagrahiGP();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume after onCreate, since no village has been chosen yet.
        if (selectedVWid != 0) {
            populateInstitution();
        }
    }

    private void populateSwachhagrahiGP() {
        swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
        SwachataMitraGPService service = new SwachataMitraGPService(this);
        gpList = service.getDataFromDB(swachhaGrihiID);
        // A null database result leaves spinGP without a new adapter.
        if (gpList != null) {
            ArrayAdapter<SwachhagrahiGP> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(adapter);
            // Starting at position 0 means the listener sees the no-choice position and clears the
            // dependent views.
            spinGP.setSelection(0);
        }
    }

    public void populateSwachhagrahiVillages(int GPID) {
        SwachataMitraVillageService service = new SwachataMitraVillageService(this);
        villages = service.getDataFromDB(swachhaGrihiID, GPID);
        if (villages != null) {
            ArrayAdapter<SwachhagrahiVillage> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(adapter);
            spinVillage.setSelection(0);
        }
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences("LoginPreference", MODE_PRIVATE);
        recyclerViewSamiti = findViewById(R.id.recyclerViewSamiti);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewSamiti.setLayoutManager(layoutManager);
        spinGP = findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 counts as no GP. Any other position looks up gpList at that same
                // index, so position 1 uses gpList.get(1).getId().
                if (i != 0) {
                    selectedGP = gpList.get(i).getId();
                    // A real GP choice does not touch selectedVWid here. It only drops to 0 once
                    // the village listener sees position 0.
                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    // Only the no-GP branch empties the village spinner and the list and zeroes
                    // selectedVWid.
                    spinVillage.setAdapter(null);
                    selectedVWid = 0;
                    recyclerViewSamiti.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinVillage = findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    // Each new village choice triggers a fresh download. Position 0 instead zeroes
                    // the ID and empties the list.
                    selectedVWid = villages.get(i).getVid();
                    populateInstitution();
                } else {
                    selectedVWid = 0;
                    recyclerViewSamiti.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    public void populateInstitution() {
        // Offline, only a notice dialog is shown, and the current list and selection stay as they
        // are.
        if (isHaveNetworkConnection()) {
            HHSurveyIllnessDetailService service = new HHSurveyIllnessDetailService(this);
            service.getData(swachhaGrihiID, selectedVWid);
        } else {
            showDialog(this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
        }
    }

    @Override
    public void started(String tag, EnumUtil.ApiTask apiTask) {
        showProgress(this, tag);
    }

    @Override
    public void completed(Object data, EnumUtil.ApiTask apiTask) {
        stopProgress();
        // Routes the result by task. The GP and village tasks rebuild the spinners from the
        // database, while the illness task treats data as a List of HouseholdSurveyIllnessDetail
        // with no type check.
        if (apiTask == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Swachhata_Mitra)
            populateSwachhagrahiGP();
        else if (apiTask == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID)
            populateSwachhagrahiVillages(selectedGP);
        else if (apiTask == EnumUtil.ApiTask.Household_Illness_Survey_By_Village) {
            itemList = (List<HouseholdSurveyIllnessDetail>) data;
            fillRecyclerView();
        }
    }

    private void fillRecyclerView() {
        // When itemList is null the RecyclerView keeps its previous adapter.
        if (itemList != null) {
            HHSurveyIllnessDetailRecyclerViewAdapter adapter = new HHSurveyIllnessDetailRecyclerViewAdapter(itemList, this);
            recyclerViewSamiti.setAdapter(adapter);
        }
    }

    @Override
    public void error(String errorTag) {
        // Closes the progress shown in started and shows the error tag as a toast.
        stopProgress();
        showToast(errorTag);
    }
}
