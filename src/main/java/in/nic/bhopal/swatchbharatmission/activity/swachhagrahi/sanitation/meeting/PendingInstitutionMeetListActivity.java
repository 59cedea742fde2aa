/*
 * Shows institution profiles fetched online for a village picked through two cascading spinners.
 * onCreate reads the saved id from the LoginPreference store and fills the GP spinner from the
 * local database. Picking a GP fills the village spinner; picking a village stores its id and
 * requests the institution list over the network. The activity passes itself to the services and
 * handles the DataDownloadStatus callbacks, where completed dispatches on the task type and
 * fillRecyclerView shows the list. onResume repeats the request once a village has been chosen.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.meeting;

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
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.PendingInstitutionMeetRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.InstitutionProfileDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.PendingInstitutionProfileDetailService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.util.List;

public class PendingInstitutionMeetListActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    Spinner spinGP, spinVillage;

    RecyclerView recyclerViewSamiti;

    private static final String TAG = "PendingInstitutionMeetListActivity";
    String swachhaGrihiID;
    SharedPreferences sharedpreferences;

    /**
     * Ids of the current GP and village; both stay 0 until a non-zero spinner position is picked,
     * and onResume treats selectedVWid == 0 as no village yet.
     */
    int selectedGP;
    int selectedVWid;
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    List<InstitutionProfileDetail> institutionProfileDetailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_institution_meet_list);
        setupToolBar();
        initializeViews();
        populateSwachhagrahiGP();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the fetch on the first resume after onCreate, since no village can be selected
        // yet; later resumes fetch the list again.
        if (selectedVWid != 0) {
            populateInstitution();
        }
    }

    private void populateSwachhagrahiGP() {
        // Falls back to "0" when no id was saved, and the GP query still runs with that value.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        gpList = new SwachhagrahiGPService(this).getDataFromDB(swachhaGrihiID);
        // A null list leaves the spinner without an adapter, so the village spinner is never
        // filled.
        if (gpList != null) {
            ArrayAdapter<SwachhagrahiGP> gpArrayAdapter = new ArrayAdapter<SwachhagrahiGP>(this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(gpArrayAdapter);
            spinGP.setSelection(0);
        }
    }

    public void populateSwachhagrahiVillages(int gp_id) {
        // Uses the id read in populateSwachhagrahiGP, so that method must run first; onCreate
        // calls it before any spinner can fire.
        villages = new SwachhagrahiVillageService(this).getDataFromDB(swachhaGrihiID, gp_id);
        if (villages != null) {
            ArrayAdapter<SwachhagrahiVillage> vilArrayAdapter = new ArrayAdapter<SwachhagrahiVillage>(this, android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(vilArrayAdapter);
            spinVillage.setSelection(0);
        }

    }

    private void initializeViews() {
        // Must come before populateSwachhagrahiGP, which reads these preferences; onCreate calls
        // initializeViews first.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        recyclerViewSamiti = (RecyclerView) findViewById(R.id.recyclerViewSamiti);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewSamiti.setLayoutManager(linearLayoutManager);

        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 counts as no choice: the village adapter is removed, while selectedGP
                // keeps its earlier value.
                if (position != 0) {
                    // Indexes gpList directly, so the spinner's adapter must be backed by that
                    // same list; both are replaced together in populateSwachhagrahiGP.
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
                if (position != 0) {

                    // Kept in a field because both onResume and populateInstitution read it
                    // instead of taking a parameter.
                    selectedVWid = villages.get(position).getVid();
                    populateInstitution();
                } else {
                    // Position 0 clears the list but leaves selectedVWid set, so onResume still
                    // fetches for the earlier village.
                    recyclerViewSamiti.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void populateInstitution() {
        // Only this fetch needs the network; the GP and village lists come from the local
        // database.
        if (isHaveNetworkConnection()) {
            new PendingInstitutionProfileDetailService(this).getData(selectedVWid);
        } else {
            // Offline, a fixed-text notice is shown and the current list stays as it was.
            showDialog(this, "\u0938\u0942\u091a\u0928\u093e",
                    "\u0915\u0943\u092a\u092f\u093e \u0907\u0928\u094d\u091f\u0930\u0928\u0947\u091f \u0911\u0928 \u0915\u0930 \u0921\u093e\u091f\u093e \u0905\u092a\u0921\u0947\u091f \u0915\u0930\u0947\u0902",
                    0);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void started(String callFrom, EnumUtil.ApiTask apiTask) {
        showProgress(this, callFrom);
    }

    @Override
    public void completed(Object obj, EnumUtil.ApiTask apiTask) {
        stopProgress();
        // The GP and village cases read the local database again, while the institution case takes
        // its list from obj.
        if (apiTask == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (apiTask == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        } else if (apiTask == EnumUtil.ApiTask.Institutions_Profile_Pending_For_Sanitation_Profile) {
            // Unchecked cast: obj must be a List of InstitutionProfileDetail for this task, since
            // a wrong element type only surfaces when the adapter reads an element.
            institutionProfileDetailList = (List<InstitutionProfileDetail>) obj;
            fillRecyclerView();

        }
    }

    private void fillRecyclerView() {
        // A null result keeps the previous adapter, so an earlier village's list stays on screen.
        if (institutionProfileDetailList != null) {

            PendingInstitutionMeetRecyclerViewAdapter samitiListAdaptor = new PendingInstitutionMeetRecyclerViewAdapter(institutionProfileDetailList, this);
            recyclerViewSamiti.setAdapter(samitiListAdaptor);
        }
    }

    @Override
    public void error(String message) {
        // Errors close the progress dialog and show the message as a toast; the list is not
        // cleared.
        stopProgress();
        showToast(message);
    }
}
