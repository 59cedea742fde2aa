/*
 * Shows the institute waste survey records of one village, which the user picks through a GP
 * spinner and a dependent village spinner. The GP and village lists are read from the local
 * database by the SwachataMitra services, keyed by the ID saved in login preferences. Picking a
 * village asks InstituteSurveyWasteDetailService to download records, and the result comes back
 * through the DataDownloadStatus callbacks started, completed and error. Fields hold the ID, the
 * chosen GP and the chosen village between calls, and completed uses the task value to decide
 * which list to refresh.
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
import in.nic.bhopal.swatchbharatmission.adapters.slwm.InstituteSurveyWasteDetailRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.InstituteSurveyWasteDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.InstituteSurveyWasteDetailService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraVillageService;

import java.util.List;

public class InstituteSurveyWasteDetailListActivity extends BaseActivity
        implements View.OnClickListener, DataDownloadStatus {
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    private static final String TAG = InstituteSurveyWasteDetailListActivity.class.getSimpleName();
    List<SwachhagrahiGP> gpList;
    List<InstituteSurveyWasteDetail> itemList;
    RecyclerView recyclerViewSamiti;
    int selectedGP;
    /**
     * Stays 0 while no village is chosen; onResume and both spinner handlers test this value
     * before fetching.
     */
    int selectedVWid;
    SharedPreferences sharedpreferences;
    Spinner spinGP;
    Spinner spinVillage;
    int swachhaGrihiID;
    List<SwachhagrahiVillage> villages;

    /**
     * Creates this activity and sets layout. Initializes Views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list);
        setupToolBar();
        // Must follow initializeViews, because this step reads sharedpreferences and fills spinGP,
        // and initializeViews assigns both.
        initializeViews();
        populateSwachhagrahiGP();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Downloads the records again each time the activity resumes with a village chosen; the
        // first onResume after onCreate sees 0 and does nothing.
        if (selectedVWid != 0) {
            populateInstitution();
        }


    }

    /**
     * Retrieves Grampanchayat List from DB which is associated with Swataha Grihi. Used to populate
     * spinner Grampanchayat dropdown after API fetches the list.
     */
    private void populateSwachhagrahiGP() {
        // The ID is stored in a field that the village lookup and the download also use; when the
        // preference key is missing it defaults to 0.
        swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
        gpList = new SwachataMitraGPService(this).getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            // A plain ArrayAdapter shows each GP using its toString value.
            spinGP.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, gpList));
            spinGP.setSelection(0);
        }
    }

    /**
     * Retrieves Villages List from DB which is associated with Swataha Grihi. Used to populate
     * spinner Villages dropdown which are associated with selected Grampnachayat
     *
     * @param gpId Grampanchayat ID
     */
    public void populateSwachhagrahiVillages(int gpId) {
        villages = new SwachataMitraVillageService(this).getDataFromDB(swachhaGrihiID, gpId);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }

    }

    /**
     * Initializes Views.
     */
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
                // Position 0 is treated as no GP chosen: the village spinner, the chosen village
                // and the records list are cleared together, so no earlier village stays selected.
                if (position != 0) {
                    // The position is used directly as an index into gpList, so the adapter and
                    // the list must stay in the same order.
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
                // Same rule for villages: position 0 clears the records, and any other position
                // indexes villages directly to get the village ID.
                if (position != 0) {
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

    /**
     * Fetches the institute survey details for the selected village, or asks to turn on internet.
     */
    public void populateInstitution() {
        if (isHaveNetworkConnection()) {
            // The activity registers itself as the callback, so the records reach completed under
            // the institute survey task.
            new InstituteSurveyWasteDetailService(this).getData(swachhaGrihiID, selectedVWid);
        } else {
            // In this case nothing is requested and the list keeps its earlier contents.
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
        // The GP and village branches only re-read their lists from the database and do not use
        // obj; the village branch relies on the last selectedGP.
        if (task == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Swachhata_Mitra) {
            populateSwachhagrahiGP();
        } else if (task == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID) {
            populateSwachhagrahiVillages(selectedGP);
        } else if (task == EnumUtil.ApiTask.Institute_Survey_For_Waste_Management_By_Village) {
            // The unchecked cast assumes obj is a list of institute records for this task; if obj
            // is null, fillRecyclerView leaves the current adapter unchanged.
            itemList = (List<InstituteSurveyWasteDetail>) obj;
            fillRecyclerView();
        }

    }

    private void fillRecyclerView() {
        // A null list is skipped, so the previous records stay visible instead of the view being
        // cleared.
        if (itemList != null) {
            InstituteSurveyWasteDetailRecyclerViewAdapter adapter = new InstituteSurveyWasteDetailRecyclerViewAdapter(itemList, this);
            recyclerViewSamiti.setAdapter(adapter);
        }
    }

    @Override
    public void error(String error) {
        // The progress indicator is stopped before the toast so it does not stay on screen after a
        // failed call.
        stopProgress();
        showToast(error);
    }
}
