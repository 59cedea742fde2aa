/*
 * Lets the user pick a GP and then a village from two linked spinners, and lists the household
 * profiles downloaded for that village. The GP and village lists are read from the local database
 * using the ID stored in login preferences. The profile list comes from a download service that
 * reports back through started, completed and error. The GP listener fills the village spinner,
 * and the village listener records the village ID and starts the download. completed then binds
 * the result to the RecyclerView, and onResume downloads again while selectedVWid is non-zero.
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
import in.nic.bhopal.swatchbharatmission.adapters.slwm.HHProfileRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.HouseholdProfile;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.HouseholdProfileByVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraVillageService;

import java.util.List;

public class HHProfileListActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    private static final String TAG = "HHProfileListActivity";
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    RecyclerView recyclerViewSamiti;
    /**
     * selectedVWid holds the village ID from the last real village choice and is 0 when none is
     * chosen. selectedGP is kept so that completed can reload the villages of the same GP.
     */
    int selectedVWid, selectedGP;
    Spinner spinGP, spinVillage;
    List<HouseholdProfile> itemList;
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    /**
     * Read from login preferences in populateSwachhagrahiGP and defaults to 0 when the key is
     * absent. It is passed to every database query and every download.
     */
    int swachhaGrihiID;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list);
        setupToolBar();
        // Must run before populateSwachhagrahiGP, which reads sharedpreferences and sets the
        // adapter on spinGP; both are assigned here.
        initializeViews();
        populateSwachhagrahiGP();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero on first start, so this only re-downloads when the screen comes back with a village
        // already chosen.
        if (selectedVWid != 0) {
            populateInstitution();
        }
    }

    private void populateSwachhagrahiGP() {
        swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
        SwachataMitraGPService service = new SwachataMitraGPService(this);
        gpList = service.getDataFromDB(swachhaGrihiID);
        // If the database returns null, spinGP keeps whatever adapter it had.
        if (gpList != null) {
            ArrayAdapter<SwachhagrahiGP> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(adapter);
            // Position 0 is what the GP listener treats as no choice, so it clears the village
            // spinner and the list.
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
                // Cleared on every GP selection, including a real one, so the onResume refresh
                // stays off until a village is picked again.
                selectedVWid = 0;
                // For example, picking position 2 takes gpList.get(2).getId() and loads that GP's
                // villages from the database. Position 0 empties both the village spinner and the
                // list.
                if (i != 0) {
                    selectedGP = gpList.get(i).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    spinVillage.setAdapter(null);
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
                    // The spinner position indexes villages directly. Position 0 clears the
                    // selection and the list instead of downloading.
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
        // When offline, a notice dialog is shown and nothing is fetched, so the list shown before
        // stays in place.
        if (isHaveNetworkConnection()) {
            HouseholdProfileByVillageService service = new HouseholdProfileByVillageService(this);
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
        // The GP and village tasks only reload the spinners from the database, using selectedGP
        // for the villages. The profile task casts data to the list type without a check.
        if (apiTask == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Swachhata_Mitra)
            populateSwachhagrahiGP();
        else if (apiTask == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID)
            populateSwachhagrahiVillages(selectedGP);
        else if (apiTask == EnumUtil.ApiTask.Household_Profile_By_Village) {
            itemList = (List<HouseholdProfile>) data;
            fillRecyclerView();
        }
    }

    private void fillRecyclerView() {
        // A null result keeps the previous adapter, so the old list stays visible.
        if (itemList != null) {
            HHProfileRecyclerViewAdapter adapter = new HHProfileRecyclerViewAdapter(itemList, this);
            recyclerViewSamiti.setAdapter(adapter);
        }
    }

    @Override
    public void error(String errorTag) {
        // The progress shown by started is stopped before the error tag is shown as a toast.
        stopProgress();
        showToast(errorTag);
    }
}
