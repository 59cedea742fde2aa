/*
 * Lists daily activity details for one category, filtered by gram panchayat, village and a from/to
 * date range. The GP spinner is filled from the local database; picking a GP loads that GP's
 * villages, and picking a village loads the activities, online through ActivityDetailService or
 * offline from the database. In both spinners the first entry counts as no choice and clears
 * whatever depends on it. Changing either date queries again once both spinners are valid, and
 * completed refreshes the GP list, village list or activity list depending on the task.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dailyActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.ActivityDetailRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.fragment.DatePickerFragment;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.ActivityDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.ActivityDetailService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.util.List;

public class DailyActivityListActivity extends BaseActivity implements DatePickerFragment.IDatePicker, View.OnClickListener, DataDownloadStatus {
    private static final String SINGLE_DATE = "singledate";
    private static final String TAG = "DailyActivityListActivity";
    /**
     * Same preferences file as the dashboard, from which the Swachhagrahi ID is read.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    SharedPreferences sharedpreferences;

    String swachhaGrihiID;
    Spinner spinGP, spinVillage;
    TextView fromDateTV, toDateTV;
    ImageView fromDatepicker, toDatepicker;
    /**
     * selectedGP and selectedVWid keep the last real spinner choices, so a date change can
     * re-query without reading the spinners again; categoryId comes from the launching intent.
     */
    int selectedVWid, selectedGP, categoryId;
    RecyclerView recyclerViewSamiti;


    ActivityDetailService service;
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    List<ActivityDetail> activityDetails;

    private String dateType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_act_list);
        setupToolBar();
        // Defaults to 0 when the extra is missing; the value is passed unchanged into every
        // activity query.
        categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
        initializeViews();
        populateSwachhagrahiGP();

    }


    /**
     * Reads only from the local database; completed calls it again after a GP download so that
     * fresh data replaces the spinner's contents. Selecting position 0 leaves the spinner on the
     * entry the listener treats as no choice.
     */
    private void populateSwachhagrahiGP() {
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        SwachhagrahiGPService service = new SwachhagrahiGPService(this);
        gpList = service.getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            ArrayAdapter<SwachhagrahiGP> gpArrayAdapter = new ArrayAdapter<SwachhagrahiGP>(this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(gpArrayAdapter);
            spinGP.setSelection(0);
        }
    }

    /**
     * Fills the village spinner for one GP from the database and resets it to the first entry, so
     * no village counts as chosen until the user picks one.
     */
    public void populateSwachhagrahiVillages(int gpID) {
        SwachhagrahiVillageService service = new SwachhagrahiVillageService(this);
        villages = service.getDataFromDB(swachhaGrihiID, gpID);
        if (villages != null) {
            ArrayAdapter<SwachhagrahiVillage> vwArrayAdapter = new ArrayAdapter<SwachhagrahiVillage>(this, android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(vwArrayAdapter);
            spinVillage.setSelection(0);
        }
    }


    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);

        recyclerViewSamiti = (RecyclerView) findViewById(R.id.recyclerViewSamiti);
        LinearLayoutManager layoutManager02 = new LinearLayoutManager(this);
        layoutManager02.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewSamiti.setLayoutManager(layoutManager02);

        fromDatepicker = (ImageView) findViewById(R.id.fromDatepicker);
        fromDatepicker.setOnClickListener(this);
        fromDateTV = (TextView) findViewById(R.id.fromDateTV);

        toDatepicker = (ImageView) findViewById(R.id.toDatepicker);
        toDatepicker.setOnClickListener(this);
        toDateTV = (TextView) findViewById(R.id.toDateTV);


        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so only later positions give a GP id; for
                // example, picking position 2 uses gpList.get(2).getId() and loads that GP's
                // villages.
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    // Going back to the first GP entry empties the village spinner.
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
                    // Same rule as the GP spinner: position 3 uses villages.get(3).getVid() and
                    // loads that village's activities, while position 0 clears the list.
                    selectedVWid = villages.get(position).getVid();
                    populateActivityList(selectedVWid);
                } else {
                    recyclerViewSamiti.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void openDatePicker(String tag) {
        DatePickerFragment dtFragment = new DatePickerFragment();
        dtFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * dateType was set by onClick just before the picker opened, and it decides which text view
     * receives the date.
     */
    @Override
    public void onDateSelected(String selectedDate, String dateReq) {
        if (dateType.equals("FROM")) {
            fromDateTV.setText(selectedDate);
        } else if (dateType.equals("TO")) {
            toDateTV.setText(selectedDate);
        }
        // The list is reloaded only when both spinners pass validation, using the village id kept
        // from the last village choice.
        if (checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage)) {
            populateActivityList(selectedVWid);
        }
    }

    /**
     * The dates are sent exactly as the two text views show them, so the layout's initial text
     * serves as the range until the user picks dates.
     */
    public void populateActivityList(int vwId) {
        service = new ActivityDetailService(this);
        String fromDate = fromDateTV.getText().toString();
        String toDate = toDateTV.getText().toString();
        if (isHaveNetworkConnection()) {
            service.getData(vwId, fromDate, toDate, categoryId);
        } else {
            activityDetails = service.getDataFromDB(vwId, fromDate, toDate, categoryId);
            fillRecyclerView();
        }
    }

    /**
     * A null result leaves any list already on screen unchanged.
     */
    private void fillRecyclerView() {
        if (activityDetails != null) {
            ActivityDetailRecyclerViewAdapter adapter = new ActivityDetailRecyclerViewAdapter(activityDetails, this);
            recyclerViewSamiti.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Both pickers use the same fragment tag, so dateType is the only record of which date is
        // being set.
        if (v == fromDatepicker) {
            dateType = "FROM";
            openDatePicker(SINGLE_DATE);
        } else if (v == toDatepicker) {
            dateType = "TO";
            openDatePicker(SINGLE_DATE);
        }
    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {
        showProgress(this, message);
    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask task) {
        stopProgress();
        // Each task refreshes only the view it belongs to: a GP download reloads the GP spinner, a
        // village download reloads villages for the last chosen GP, and an activity download fills
        // the list.
        if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        } else if (task == EnumUtil.ApiTask.Get_Activity_Details_By_Date) {
            activityDetails = (List<ActivityDetail>) result;
            // An empty result comes through error() instead, which clears the list.
            if (activityDetails != null && activityDetails.size() > 0) {
                fillRecyclerView();
            }
        }

    }

    @Override
    public void error(String message) {
        stopProgress();
        // A failed or empty download clears the list, so no earlier results stay on screen.
        recyclerViewSamiti.setAdapter(null);
        showToast(message);
    }
}
