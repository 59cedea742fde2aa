/*
 * Lets the user pick a gram panchayat, then a village, from two spinners, and lists that village's
 * institution profiles in a RecyclerView. onCreate sets up the views and fills the GP spinner from
 * the local database, using the ID stored in the login preferences. Picking a GP reloads the
 * village spinner, and picking a village asks InstitutionProfileDetailService for profiles over
 * the network. Results come back through the DataDownloadStatus callbacks, where completed() uses
 * the task type to refresh the matching list. initializeViews must run before
 * populateSwachhagrahiGP, because the latter reads sharedpreferences and spinGP, which are
 * assigned there.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock;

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
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.InstitutionProfileRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.InstitutionProfileDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.InstitutionProfileDetailService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.util.List;

public class InstitutionProfileListActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {

    SharedPreferences sharedpreferences;
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    /**
     * Read from preferences in populateSwachhagrahiGP, falling back to "0", and reused as the
     * first filter for village lookups.
     */
    String swachhaGrihiID;

    RecyclerView recyclerViewSamiti;
    Spinner spinGP;
    Spinner spinVillage;
    private static final String TAG = InstitutionProfileListActivity.class.getSimpleName();
    /**
     * Indexes line up with GP spinner positions, which the GP listener relies on to map a position
     * back to an ID.
     */
    List<SwachhagrahiGP> gpList;
    List<InstitutionProfileDetail> institutionProfileDetailList;
    int selectedGP;
    /**
     * Stays 0 until a village at a position above 0 is picked; onResume uses that to decide
     * whether to refetch.
     */
    int selectedVWid;
    List<SwachhagrahiVillage> villages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_profile_list);
        setupToolBar();

        initializeViews();
        populateSwachhagrahiGP();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches the profile list each time the screen resumes, but only after a village has
        // been chosen.
        if (selectedVWid != 0)
            populateInstitution();

    }

    private void populateSwachhagrahiGP() {
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        SwachhagrahiGPService service = new SwachhagrahiGPService(this);
        gpList = service.getDataFromDB(swachhaGrihiID);
        // A null result leaves the spinner with whatever adapter it already had.
        if (gpList != null) {
            ArrayAdapter<SwachhagrahiGP> adapterGP = new ArrayAdapter<SwachhagrahiGP>(this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(adapterGP);
            spinGP.setSelection(0);
        }

    }

    public void populateSwachhagrahiVillages(int gpId) {
        SwachhagrahiVillageService service = new SwachhagrahiVillageService(this);
        // Filtered by both the stored ID and the chosen GP; a null result keeps the previous
        // village adapter.
        villages = service.getDataFromDB(swachhaGrihiID, gpId);
        if (villages != null) {
            ArrayAdapter<SwachhagrahiVillage> adapter = new ArrayAdapter<SwachhagrahiVillage>(this, android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(adapter);
            spinVillage.setSelection(0);
        }

    }


    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
        recyclerViewSamiti = (RecyclerView) findViewById(R.id.recyclerViewSamiti);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewSamiti.setLayoutManager(llm);


        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 counts as no choice: it clears the village spinner instead of loading
                // villages, so the first GP entry never drives a lookup.
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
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
                // Same rule as the GP spinner: position 0 empties the profile list instead of
                // fetching.
                if (position != 0) {
                    // The village ID sent to the service comes from getVid.
                    selectedVWid = villages.get(position).getVid();
                    populateInstitution();
                } else {
                    recyclerViewSamiti.setAdapter(null);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Works only online. The service reports back through started, completed and error on this
     * activity. When offline, a notice is shown and the current list stays as it is.
     */
    public void populateInstitution(){
        if (isHaveNetworkConnection()) {
            InstitutionProfileDetailService service=new InstitutionProfileDetailService(this);
            service.getData(selectedVWid);
        } else {
            showDialog(this,"सूचना","कृपया इन्टरनेट ऑन कर डाटा अपडेट करें",0);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void started(String message, EnumUtil.ApiTask type) {
        showProgress(this, message);
    }

    @Override
    public void completed(Object message, EnumUtil.ApiTask type) {
        stopProgress();
        // GP and village tasks reload their lists from the local database rather than reading the
        // payload; only the profile task uses it.
        if (type == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        }
        else if (type == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        }
        else if (type == EnumUtil.ApiTask.Get_Institution_Profile_By_Village) {
            // Unchecked cast: for this task type the payload is expected to be the list of
            // institution profiles.
            institutionProfileDetailList= (List<InstitutionProfileDetail>)message;
            fillRecyclerView();
        }

    }

    private void fillRecyclerView() {
        // A null payload keeps whatever adapter was shown before.
        if(institutionProfileDetailList!=null){
            InstitutionProfileRecyclerViewAdapter adapter=new InstitutionProfileRecyclerViewAdapter(institutionProfileDetailList,this);
            recyclerViewSamiti.setAdapter(adapter);
        }
    }

    @Override
    public void error(String message) {
        // Hides the progress shown by started() before reporting the error, so a failed fetch does
        // not leave the spinner up.
        stopProgress();
        showToast(message);
    }

}
