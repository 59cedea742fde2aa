/*
 * Lists the families of a chosen village for viewing or photographing, driven by a chain of
 * spinners: GP, then village, then, in photo modes, a list type. The PHOTO_OF extra ("HEAD",
 * "HOME" or anything else) fixes the title, whether the list-type spinner is shown, and which data
 * source a village choice uses. GP and village options come from the local database. Family lists
 * come from the network through the DataDownloadStatus callbacks when connected, and from the
 * database otherwise. Position 0 of every spinner is treated as no selection and clears what
 * depends on it.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.LOBFamilyRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.NewHouseholdRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.LOBFamily;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.NewHouseHold;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.LOBFamilyForPhotoService;
import in.nic.bhopal.swatchbharatmission.services.download.LOBFamilyService;
import in.nic.bhopal.swatchbharatmission.services.download.NewHouseholdService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.util.List;

public class LOBFamilyListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, DataDownloadStatus {
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    private static final String TAG = "LOBFamilyListActivity";
    SharedPreferences sharedpreferences;
    String swachhaGrihiID;
    Spinner spinVillage, spinListType;
    RecyclerView recyclerView;
    List<LOBFamily> families;
    View listTypeLayout, tvListTitle;
    /**
     * Mode passed by the caller. It is read in onCreate before initializeViews and setUpTitle,
     * both of which compare it.
     */
    String photoOf = "";
    Spinner spinGP;
    TextView tvTitle;
    /**
     * Current selections, where 0 means nothing is chosen at that level. selectedListType holds
     * the value from R.array.listTypeInt, not the spinner position.
     */
    private int selectedVWid, selectedGP, selectedListType;
    List<SwachhagrahiVillage> villages;
    List<SwachhagrahiGP> gpList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_marked_toiletless_house_photo);
        // Must come before initializeViews and setUpTitle, which call equals on it.
        photoOf = getIntent().getStringExtra("PHOTO_OF");
        setupToolBar();
        initializeViews();
        setUpTitle();
        populateSwachhagrahiGP();
    }

    private void setUpTitle() {
        if (photoOf.equals("HEAD")) {
            tvTitle.setText(getString(R.string.label_take_photo_home_head));
        } else if (photoOf.equals("HOME")) {
            tvTitle.setText(getString(R.string.label_take_photo_home));
        } else {
            tvTitle.setText(getString(R.string.label_marked_toiletless_family_list));
        }
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        tvListTitle = findViewById(R.id.tvListTitle);
        listTypeLayout = findViewById(R.id.listTypeLayout);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(this);


        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(this);
        spinListType = (Spinner) findViewById(R.id.spinListType);
        spinListType.setOnItemSelectedListener(this);
        // Only the photo modes choose between family and new-household lists, so only they show
        // the list-type spinner.
        if (photoOf.equals("HEAD") || photoOf.equals("HOME")) {
            listTypeLayout.setVisibility(View.VISIBLE);
        } else {
            listTypeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == spinGP) {
            // Index 0 is treated as the placeholder; other positions index gpList directly, so the
            // list and the adapter must stay in the same order.
            if (position != 0) {
                selectedGP = gpList.get(position).getId();
                recyclerView.setAdapter(null);
                populateSwachhagrahiVillages(selectedGP);
            } else {
                selectedGP = 0;
                selectedVWid = 0;
                // Clearing the village adapter and the list keeps a stale village and its families
                // from staying on screen after the GP is deselected.
                spinVillage.setAdapter(null);
                recyclerView.setAdapter(null);
                tvListTitle.setVisibility(View.GONE);
            }

        } else if (parent == spinVillage) {

            if (position != 0) {
                selectedVWid = villages.get(position).getVid();
                recyclerView.setAdapter(null);
                // In photo modes the village change reloads using the list type already chosen; in
                // other modes it loads marked families directly.
                if (photoOf.equals("HEAD") || photoOf.equals("HOME")) {
                    populateList();
                } else {
                    populateFamilies(selectedVWid);
                }
            } else {
                selectedVWid = 0;
                recyclerView.setAdapter(null);
                tvListTitle.setVisibility(View.GONE);
            }
        } else if (parent == spinListType) {
            // The position picks the value at the same index of this resource array; populateList
            // acts only on values 1 and 2.
            int[] listType = getResources().getIntArray(R.array.listTypeInt);

            if (position != 0) {
                selectedListType = listType[position];
                populateList();
            } else {
                selectedListType = 0;
                recyclerView.setAdapter(null);
                tvListTitle.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Value 1 loads families for photo and value 2 loads new households. Any other value,
     * including 0 before a type is chosen, leaves the list as it is.
     */
    void populateList() {
        if (selectedListType == 1) {
            recyclerView.setAdapter(null);
            tvListTitle.setVisibility(View.GONE);

            populateFamiliesForPhoto(selectedVWid);
        } else if (selectedListType == 2) {
            recyclerView.setAdapter(null);
            tvListTitle.setVisibility(View.GONE);


            populateNewHousehold(selectedVWid);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * Rebuilds the GP spinner from the database and stores the ID that every later lookup uses;
     * the selection is reset to the placeholder at index 0.
     */
    private void populateSwachhagrahiGP() {
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
        SwachhagrahiGPService swachhagrahiGPService = new SwachhagrahiGPService(this);
        gpList = swachhagrahiGPService.getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(arrayAdapter);
            spinGP.setSelection(0);

        }
    }

    public void populateSwachhagrahiVillages(int gpId) {
        SwachhagrahiVillageService swachhagrahiVillageService = new SwachhagrahiVillageService(this);
        // Fetches villages for the saved ID and the given GP; a null result leaves the previous
        // adapter in place.
        villages = swachhagrahiVillageService.getDataFromDB(swachhaGrihiID, gpId);
        if (villages != null) {
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(arrayAdapter);
            spinVillage.setSelection(0);

        }
    }

    public void populateFamilies(int vId) {
        LOBFamilyService service = new LOBFamilyService(LOBFamilyListActivity.this);
        // Online, only getData is called, and completed fills the list when it reports the
        // Get_LOB_Family_List_By_Village_Id task. Offline, the cached rows are read and shown at
        // once.
        if (isHaveNetworkConnection()) {
            service.getData(vId, Integer.parseInt(swachhaGrihiID));
        } else {
            families = service.getDataFromDB(vId, Integer.parseInt(swachhaGrihiID));
            fillRecyclerView();
        }
    }

    public void populateFamiliesForPhoto(int vId) {
        LOBFamilyForPhotoService service = new LOBFamilyForPhotoService(LOBFamilyListActivity.this);
        if (isHaveNetworkConnection()) {
            service.getData(vId, Integer.parseInt(swachhaGrihiID));
        } else {
            families = service.getDataFromDB(vId, Integer.parseInt(swachhaGrihiID));
            fillRecyclerView();
        }
    }

    public void populateNewHousehold(int vId) {
        NewHouseholdService service = new NewHouseholdService(LOBFamilyListActivity.this);
        // Reads from the database only, with no network branch; the village ID is passed to the
        // adapter as well.
        List<NewHouseHold> list = service.getDataFromDB(vId, Integer.parseInt(swachhaGrihiID));
        if (list != null && list.size() > 0) {
            tvListTitle.setVisibility(View.VISIBLE);
            NewHouseholdRecyclerViewAdapter adapter = new NewHouseholdRecyclerViewAdapter(list, this, photoOf, vId);
            recyclerView.setAdapter(adapter);
        } else {
            tvListTitle.setVisibility(View.GONE);
        }
    }


    private void fillRecyclerView() {
        // A null or empty list hides the title and leaves the adapter cleared, so the screen shows
        // no rows.
        if (families != null && families.size() > 0) {
            tvListTitle.setVisibility(View.VISIBLE);
            LOBFamilyRecyclerViewAdapter adapter = new LOBFamilyRecyclerViewAdapter(families, this, photoOf);
            recyclerView.setAdapter(adapter);
        } else {
            tvListTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {
        showProgress(this, message);
    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask task) {
        stopProgress();
        // This check stands apart from the chain below; task values differ, so at most one branch
        // runs per call. Unlike fillRecyclerView, these branches set the adapter whatever the list
        // size and leave the title visibility as it is.
        if (task == EnumUtil.ApiTask.Get_LOB_Family_List_By_Village_Id) {
            families = (List<LOBFamily>) result;
            LOBFamilyRecyclerViewAdapter adapter = new LOBFamilyRecyclerViewAdapter(families, this, photoOf);
            recyclerView.setAdapter(adapter);
        }

        if (task == EnumUtil.ApiTask.Get_LOB_Families_For_Photo) {
            families = (List<LOBFamily>) result;
            LOBFamilyRecyclerViewAdapter adapter = new LOBFamilyRecyclerViewAdapter(families, this, photoOf);
            recyclerView.setAdapter(adapter);

        } else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        } else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        }


    }

    @Override
    public void error(String errmsg) {
        stopProgress();
        showToast(errmsg);
    }
}
