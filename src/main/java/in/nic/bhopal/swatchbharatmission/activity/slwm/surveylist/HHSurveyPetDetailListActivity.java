/*
 * Shows the pet details from the household survey for a village, chosen first by GP and then by
 * village. Both spinners are filled from the local database for the user ID stored in login
 * preferences. The pet detail rows are downloaded through a service that calls back started,
 * completed and error. Choosing a village sets selectedVWid and triggers the download. completed
 * puts the returned list into the RecyclerView. selectedVWid is the state shared between the
 * listeners and onResume, which downloads again while it is non-zero.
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
import in.nic.bhopal.swatchbharatmission.adapters.slwm.HHSurveyPetDetailRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyPetDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.HHSurveyPetDetailService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraVillageService;

import java.util.List;

public class HHSurveyPetDetailListActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    private static final String TAG = "HHSurveyPetDetailListActivity";
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    RecyclerView recyclerViewSamiti;
    /**
     * selectedVWid is the chosen village ID, or 0 for none. selectedGP is remembered for the
     * village reload in completed.
     */
    int selectedVWid, selectedGP;
    Spinner spinGP, spinVillage;
    List<HouseholdSurveyPetDetail> itemList;
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    /**
     * Comes from login preferences and falls back to 0 if unset. It is used as the first argument
     * of every service call.
     */
    int swachhaGrihiID;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list);
        setupToolBar();
        initializeViews();
        // Depends on initializeViews having already set sharedpreferences and spinGP.
        populateSwachhagrahiGP();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list on return to the screen, but not on the first resume, because
        // selectedVWid starts at 0.
        if (selectedVWid != 0) {
            populateInstitution();
        }
    }

    private void populateSwachhagrahiGP() {
        swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
        SwachataMitraGPService service = new SwachataMitraGPService(this);
        gpList = service.getDataFromDB(swachhaGrihiID);
        // With a null result from the database the spinner is left as it was.
        if (gpList != null) {
            ArrayAdapter<SwachhagrahiGP> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(adapter);
            // Position 0 is handled by the listener as no choice, which clears the village spinner
            // and the list.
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
                // Positions above 0 index gpList directly, so position 3 loads villages for
                // gpList.get(3).getId().
                if (i != 0) {
                    selectedGP = gpList.get(i).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    // Only this branch resets selectedVWid for a GP change. After a real GP choice
                    // it goes to 0 only when the village listener gets position 0.
                    spinVillage.setAdapter(null);
                    recyclerViewSamiti.setAdapter(null);
                    selectedVWid = 0;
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
                    // A real village choice stores its ID and downloads straight away. Position 0
                    // resets the ID and empties the list.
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
        // Without a connection a notice dialog is shown and no request is made, leaving the
        // current list untouched.
        if (isHaveNetworkConnection()) {
            HHSurveyPetDetailService service = new HHSurveyPetDetailService(this);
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
        // The GP and village tasks re-read the spinners from the database, with villages loaded
        // for selectedGP. The pet details task casts data to the list type unchecked.
        if (apiTask == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Swachhata_Mitra)
            populateSwachhagrahiGP();
        else if (apiTask == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID)
            populateSwachhagrahiVillages(selectedGP);
        else if (apiTask == EnumUtil.ApiTask.Household_Survey_Pet_Details_By_Village) {
            itemList = (List<HouseholdSurveyPetDetail>) data;
            fillRecyclerView();
        }
    }

    private void fillRecyclerView() {
        // A null list leaves the RecyclerView's existing adapter, and its rows, in place.
        if (itemList != null) {
            HHSurveyPetDetailRecyclerViewAdapter adapter = new HHSurveyPetDetailRecyclerViewAdapter(itemList, this);
            recyclerViewSamiti.setAdapter(adapter);
        }
    }

    @Override
    public void error(String errorTag) {
        // Stops the progress from started and then reports the error tag as a toast.
        stopProgress();
        showToast(errorTag);
    }
}
