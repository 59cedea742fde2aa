/*
 * Shows the household waste survey records of one village, which the user picks through a GP
 * spinner and a dependent village spinner. Both spinner lists are read from the local database by
 * the SwachataMitra services, keyed by the ID stored in login preferences. Choosing a village asks
 * HHSurveyWasteDetailService to download records, and the outcome returns through the
 * DataDownloadStatus callbacks started, completed and error. Fields carry the ID, the chosen GP
 * and the chosen village between these calls, and completed uses the task value to pick which list
 * to refresh.
 */
package in.nic.bhopal.swatchbharatmission.activity.slwm.surveylist;

import android.content.Context;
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
import in.nic.bhopal.swatchbharatmission.adapters.slwm.HHSurveyWasteDetailRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyWasteDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.HHSurveyWasteDetailService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraVillageService;

import java.util.List;

public class HHSurveyWasteDetailListActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    private static final String TAG = HHSurveyWasteDetailListActivity.class.getSimpleName();
    RecyclerView recyclerViewSamiti;
    int swachhaGrihiID;
    SharedPreferences sharedpreferences;
    Spinner spinGP, spinVillage;
    List<SwachhagrahiGP> gpList;
    /**
     * selectedVWid is 0 whenever no village is chosen, and onResume and the spinner handlers use
     * that value to decide between fetching and clearing.
     */
    int selectedGP, selectedVWid;
    List<SwachhagrahiVillage> villages;
    List<HouseholdSurveyWasteDetail> itemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list);
        setupToolBar();
        // initializeViews has to run before populateSwachhagrahiGP, because it assigns
        // sharedpreferences and the spinners that populateSwachhagrahiGP reads.
        initializeViews();
        populateSwachhagrahiGP();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Downloads the list again each time the activity returns to the foreground with a village
        // chosen; on the first onResume the field is still 0, so nothing is fetched.
        if (selectedVWid != 0) {
            populateInstitution();
        }

    }

    private void populateSwachhagrahiGP() {
        // The ID is kept in a field that the village lookup and the download also use; if the key
        // is absent it falls back to 0.
        swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
        gpList = new SwachataMitraGPService(this).getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            // A plain ArrayAdapter shows each GP through its toString value.
            spinGP.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, gpList));
            spinGP.setSelection(0);
        }
    }

    public void populateSwachhagrahiVillages(int gpId) {
        villages = new SwachataMitraVillageService(this).getDataFromDB(swachhaGrihiID, gpId);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }

    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        recyclerViewSamiti = findViewById(R.id.recyclerViewSamiti);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewSamiti.setLayoutManager(layoutManager);
        spinGP = findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Index 0 counts as no GP chosen, so the village spinner, the chosen village and
                // the records are all cleared and no earlier village can drive a download.
                if (position != 0) {
                    // The spinner position indexes gpList directly, so the adapter must hold the
                    // same list in the same order.
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    // As with GPs, the position indexes villages directly, and index 0 above
                    // clears the records instead.
                    selectedVWid = villages.get(position).getVid();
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
        if (isHaveNetworkConnection()) {
            // The activity passes itself as the callback, so the records arrive later in completed
            // under the household survey task.
            new HHSurveyWasteDetailService(this).getData(swachhaGrihiID, selectedVWid);
        } else {
            // Without a connection nothing is fetched, and the list keeps whatever it showed
            // before.
            showDialog(this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
        }

    }

    @Override
    public void started(String serviceName, EnumUtil.ApiTask task) {
        showProgress(this, serviceName);
    }

    @Override
    public void completed(Object obj, EnumUtil.ApiTask task) {
        stopProgress();
        // These two branches re-read their lists from the database and ignore obj; the village
        // branch uses the last selectedGP.
        if (task == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Swachhata_Mitra) {
            populateSwachhagrahiGP();
        } else if (task == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID) {
            populateSwachhagrahiVillages(selectedGP);
        } else if (task == EnumUtil.ApiTask.Household_Survey_Waste_Management_By_Village) {
            // The cast assumes obj is a list of household records for this task; a null obj leaves
            // the current adapter in place because fillRecyclerView skips null.
            itemList = (List<HouseholdSurveyWasteDetail>) obj;
            fillRecyclerView();
        }

    }

    private void fillRecyclerView() {
        if (itemList != null) {
            HHSurveyWasteDetailRecyclerViewAdapter adapter = new HHSurveyWasteDetailRecyclerViewAdapter(itemList, this);
            recyclerViewSamiti.setAdapter(adapter);
        }
    }

    @Override
    public void error(String error) {
        // The progress indicator is closed first so it does not stay on screen after a failure.
        stopProgress();
        showToast(error);
    }
}
