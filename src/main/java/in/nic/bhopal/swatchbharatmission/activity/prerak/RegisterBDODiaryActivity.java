/*
 * Runs a screen for recording a diary entry. A status spinner says where the entry was made. That
 * choice decides which of the district, janpad, panchayat and village spinners are shown and must
 * be filled. Each level is loaded from the local DatabaseHandler cache, and choosing an item loads
 * the level below it. When a cached level holds only one entry, the entries are downloaded from
 * the server, stored, and the level is loaded again. Saving builds a Diary from the chosen items,
 * the location, the user id and the date field, and inserts it into the local database. The four
 * list fields are shared state: a spinner position is used directly as an index into the matching
 * list.
 */
package in.nic.bhopal.swatchbharatmission.activity.prerak;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.District;
import in.nic.bhopal.swatchbharatmission.helper.GP;
import in.nic.bhopal.swatchbharatmission.helper.Janpad;
import in.nic.bhopal.swatchbharatmission.helper.Logs;
import in.nic.bhopal.swatchbharatmission.helper.MyLocationProvider;
import in.nic.bhopal.swatchbharatmission.helper.Village;
import in.nic.bhopal.swatchbharatmission.helper.prerak.Diary;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on the date button and on the save button through its own onClick. Only the date
 * button is given this listener inside this class.
 */
public class RegisterBDODiaryActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout llAtOffice, llAtVillage;
    Button btnDiaryDate;
    /**
     * spinStatus chooses the place type, from positions 1 to 5. The other four spinners form the
     * place hierarchy, from district down to village.
     */
    Spinner spinStatus, spinSubStatus, spinDistrict, spinLB, spinGP, spinVillage;
    EditText etDiaryDate, etRemark;
    /**
     * Supplies the latitude and longitude that are stored with each diary at save time.
     */
    MyLocationProvider mlp;

    // SharedPreferences
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    /**
     * Read for the logged-in user id and for the working district and janpad used to preselect
     * spinners.
     */
    SharedPreferences sharedpreferences;

    /**
     * Each list is in the same order as the adapter of its spinner, so spinner position i maps to
     * list entry i. A list is replaced each time its level is loaded from the cache or the server.
     */
    List<District> districtList;
    List<Janpad> janpadList;
    List<GP> gpList;
    List<Village> villageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_bdodiary);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before any listener is attached, because it assigns every view field used
        // below.
        initializeViews();
        spinStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is skipped, so the place spinners only change once a real status is
                // picked.
                if (i != 0) {
                    displayPlaces(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a new district clears the adapters of the three lower spinners first,
                // so names from the previous district cannot stay selected while the janpads load.
                if (i != 0) {
                    spinLB.setAdapter(null);
                    spinGP.setAdapter(null);
                    spinVillage.setAdapter(null);
                    // Takes the id from districtList at the same position, which assumes the
                    // adapter was built from this list in the same order.
                    populateJanpad(districtList.get(i).getdID());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinLB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is skipped here as well; only a real janpad clears the panchayat and
                // village spinners and loads panchayats.
                if (i != 0) {
                    spinGP.setAdapter(null);
                    spinVillage.setAdapter(null);
                    populateGP(janpadList.get(i).getjID());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a panchayat clears the village spinner and loads the villages for that
                // panchayat id.
                if (i != 0) {
                    spinVillage.setAdapter(null);
                    populateVillages(gpList.get(i).getGpId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Shows today's date until another one is picked. The saved diary takes its date from
        // this field at save time.
        etDiaryDate.setText(getSystemDate());
        // Starts the cascade. If a stored working district is found, selecting it fires the
        // district listener above, which loads the janpads in turn.
        populateDistrict();
    }

    /**
     * Binds the views and creates the location provider and preferences. onCreate relies on these
     * fields being set before it attaches the spinner listeners.
     */
    public void initializeViews() {
        mlp = new MyLocationProvider(this);
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);

        etDiaryDate = findViewById(R.id.etDiaryDate);
        etRemark = findViewById(R.id.etRemarkPDD);
        spinStatus = findViewById(R.id.spinStatusPDD);
        spinSubStatus = findViewById(R.id.spinSubStatusPDD);
        spinDistrict = findViewById(R.id.spinAtDistrictPDD);
        spinLB = findViewById(R.id.spinAtLBPDD);
        spinGP = findViewById(R.id.spinAtGPPDD);
        spinVillage = findViewById(R.id.spinAtVillagePDD);

        llAtOffice = findViewById(R.id.llAtOffice);
        llAtVillage = findViewById(R.id.llAtVillage);
        btnDiaryDate = findViewById(R.id.btnDiaryDate);
        // Only the date button is given this activity as its click listener here.
        btnDiaryDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Plays the shared click animation on every tapped view, before the id is checked.
        view.startAnimation(viewClick);
        Diary diary;

        switch (view.getId()) {
            case R.id.btnDiaryDate:
                pickDate();
                break;

            // The save path needs status validation to pass, and then a branch that matches the
            // selected status. Each status needs a different set of place spinners to be valid.
            case R.id.btnSavePDD:
                if (checkSpinnerValidation(spinStatus)) {
                    diary = new Diary();
                    // Stays false when status is 0, or when the status matches but one of its
                    // required spinners fails validation. In that case nothing is saved and no
                    // message is shown here.
                    boolean isValid = false;

                    if (spinStatus.getSelectedItemPosition() == 0) {
                        isValid = false;
                    } else if (spinStatus.getSelectedItemPosition() == 1 &&
                            checkSpinnerValidation(spinDistrict) && checkSpinnerValidation(spinLB) &&
                            checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage)) {
                        // Status 1 is a village visit, so all four ids come from the lists at the
                        // selected positions. For example, district 3, janpad 2, panchayat 5 and
                        // village 7 store the ids of those list entries.
                        diary.setdID(districtList.get(spinDistrict.getSelectedItemPosition()).getdID());
                        diary.setLbID(janpadList.get(spinLB.getSelectedItemPosition()).getjID());
                        diary.setGpID(gpList.get(spinGP.getSelectedItemPosition()).getGpId());
                        // The village id is stored as text, so the int is joined with an empty
                        // string. The other levels store ints.
                        diary.setvID(villageList.get(spinVillage.getSelectedItemPosition()).getvID() + "");
                        // The place text joins the selected names with their labels, from the
                        // smallest unit up to the district.
                        diary.setDiaryPlace("ग्राम - "
                                + spinVillage.getSelectedItem() + ", पंचायत - " + spinGP.getSelectedItem() + ", जनपद - " + spinLB.getSelectedItem() + ", जिला - " + spinDistrict.getSelectedItem());
                        isValid = true;

                    } else if (spinStatus.getSelectedItemPosition() == 2 &&
                            checkSpinnerValidation(spinDistrict) && checkSpinnerValidation(spinLB) && checkSpinnerValidation(spinGP)) {
                        diary.setdID(districtList.get(spinDistrict.getSelectedItemPosition()).getdID());
                        diary.setLbID(janpadList.get(spinLB.getSelectedItemPosition()).getjID());
                        diary.setGpID(gpList.get(spinGP.getSelectedItemPosition()).getGpId());
                        diary.setDiaryPlace("पंचायत - "
                                + spinGP.getSelectedItem() + ", जनपद - " + spinLB.getSelectedItem() + ",जिला - " + spinDistrict.getSelectedItem());
                        // Status 2 is panchayat level, so the village id is fixed to "0" and
                        // village is not part of the place text.
                        diary.setvID("0");
                        isValid = true;

                    } else if (spinStatus.getSelectedItemPosition() == 3 &&
                            checkSpinnerValidation(spinDistrict) && checkSpinnerValidation(spinLB)) {
                        diary.setdID(districtList.get(spinDistrict.getSelectedItemPosition()).getdID());
                        diary.setLbID(janpadList.get(spinLB.getSelectedItemPosition()).getjID());
                        diary.setDiaryPlace("जनपद - "
                                + spinLB.getSelectedItem() + ",जिला - " + spinDistrict.getSelectedItem());
                        // Status 3 stops at the janpad, so the panchayat id is 0 and the village
                        // id is "0".
                        diary.setGpID(0);
                        diary.setvID("0");
                        isValid = true;

                    } else if (spinStatus.getSelectedItemPosition() == 4 &&
                            checkSpinnerValidation(spinDistrict)) {
                        // Status 4 needs only a district; the janpad, panchayat and village ids
                        // are all zeroed.
                        diary.setdID(districtList.get(spinDistrict.getSelectedItemPosition()).getdID());
                        diary.setDiaryPlace("जिला - " + spinDistrict.getSelectedItem());
                        diary.setLbID(0);
                        diary.setGpID(0);
                        diary.setvID("0");
                        isValid = true;

                    } else if (spinStatus.getSelectedItemPosition() == 5) {
                        // Status 5 zeroes every id and sets no place text, because no place
                        // spinners are shown for it.
                        diary.setdID(0);
                        diary.setLbID(0);
                        diary.setGpID(0);
                        diary.setvID("0");
                        isValid = true;
                    }

                    if (isValid) {
                        // Location is read when the save happens, not when the screen opens, so
                        // the stored point is where the user is at save time.
                        diary.setLat(mlp.getLat());
                        diary.setLon(mlp.getLong());
                        // Falls back to an empty string when no user id was stored at login.
                        diary.setCrudBy(sharedpreferences.getString("UserId", ""));
                        // The status position itself (1 to 5) is stored as the location type, so
                        // changing the order of the status entries would change the stored
                        // meaning.
                        diary.setLocationID(spinStatus.getSelectedItemPosition());
                        // Stores whatever text is in the date field, which is today's date unless
                        // the picker changed it.
                        diary.setDate(etDiaryDate.getText().toString());
                        diary.setRemark(etRemark.getText().toString());

                        // The entry is only written to the local database here; there is no server
                        // call in this path.
                        DatabaseHandler.getInstance(RegisterBDODiaryActivity.this).insertDiary(diary);
                        showDialog(RegisterBDODiaryActivity.this, "Response", "डायरी सेव कर दी गई है", 1);
                    }
                }
                break;
        }
    }

    /**
     * Opens a date picker that starts on today. The range ends at the current time and starts one
     * day earlier, so only today or yesterday can be chosen.
     */
    public void pickDate() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        DatePickerDialog datePicker = new DatePickerDialog(RegisterBDODiaryActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int date) {
                // Builds the picked date on a fresh Calendar. The month from the picker is
                // zero-based, the same as Calendar.MONTH, so it is set without any adjustment.
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.DAY_OF_MONTH, date);
                myCalendar.set(Calendar.MONTH, month);
                // The picked date is written as day/month/year. For example, 5 March 2020 becomes
                // 05/03/2020.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                etDiaryDate.setText(sdf.format(myCalendar.getTime()));
            }
        }, year, month, day);

        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        Calendar calendar_min = Calendar.getInstance();
        // Moves the minimum back by one day from now. With setMaxDate at the current time, this
        // allows a two-day window.
        calendar_min.add(Calendar.DAY_OF_MONTH, -1);
        long minDate_tmp = calendar_min.getTimeInMillis();
        datePicker.getDatePicker().setMinDate(minDate_tmp);
        datePicker.show();
    }

    /**
     * Loads districts from the cache. A list of exactly one entry is treated as not yet
     * downloaded, which triggers a server fetch when online or a message asking to turn on the
     * internet.
     */
    public void populateDistrict() {
        districtList = DatabaseHandler.getInstance(RegisterBDODiaryActivity.this).getDistrict();

        if (districtList.size() == 1) {
            if (isHaveNetworkConnection()) {
                getDistrict();
            } else {
                showDialog(RegisterBDODiaryActivity.this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }

        } else {
            // The names are copied in list order, which keeps the rule that spinner position
            // equals list index.
            String[] spinnerArray = new String[districtList.size()];

            for (int i = 0; i < districtList.size(); i++) {
                spinnerArray[i] = districtList.get(i).getdName();
            }
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, spinnerArray);
            spinDistrict.setAdapter(spinnerAdapter);

            // Selects the district whose id equals the stored WorkingDID, defaulting to "0". A
            // value that does not parse throws, and the catch keeps the default selection. The
            // loop does not stop at a match, so the last matching entry wins.
            try {
                for (int i = 0; i < districtList.size(); i++) {
                    if (districtList.get(i).getdID() == Integer.parseInt(sharedpreferences.getString("WorkingDID", "0"))) {
                        spinDistrict.setSelection(i);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like populateDistrict, one level down: it loads the janpads of the given district,
     * downloads them when only one entry is cached, and preselects the stored WorkingLBID.
     */
    public void populateJanpad(int dID) {
        janpadList = DatabaseHandler.getInstance(RegisterBDODiaryActivity.this).getJanpadPanchayat(dID);

        // The same single-entry check as for districts. Offline, the user is asked to turn on the
        // internet and try again.
        if (janpadList.size() == 1) {
            if (isHaveNetworkConnection()) {
                getJanpad(dID);
            } else {
                showDialog(RegisterBDODiaryActivity.this, "सूचना", "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
            }
        } else {
            String[] spinnerArray = new String[janpadList.size()];

            for (int i = 0; i < janpadList.size(); i++) {
                spinnerArray[i] = janpadList.get(i).getjName();
            }
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, spinnerArray);
            spinLB.setAdapter(spinnerAdapter);

            // Selecting the stored janpad fires the janpad listener, which then loads that
            // janpad's panchayats.
            try {
                for (int i = 0; i < janpadList.size(); i++) {
                    if (janpadList.get(i).getjID() == Integer.parseInt(sharedpreferences.getString("WorkingLBID", "0"))) {
                        spinLB.setSelection(i);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the panchayats for a janpad id. Unlike the district and janpad levels, no stored value
     * is preselected, so the user must pick one.
     */
    public void populateGP(int jpID) {
        gpList = DatabaseHandler.getInstance(RegisterBDODiaryActivity.this).getGramPanchayat(jpID);

        if (gpList.size() == 1) {
            if (isHaveNetworkConnection()) {
                getGPs(jpID);
            } else {
                showDialog(RegisterBDODiaryActivity.this, "सूचना", "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
            }
        } else {
            String[] spinnerArray = new String[gpList.size()];

            for (int i = 0; i < gpList.size(); i++) {
                spinnerArray[i] = gpList.get(i).getGpName();
            }
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, spinnerArray);
            spinGP.setAdapter(spinnerAdapter);
        }
    }

    /**
     * Loads the villages for a panchayat id. When only one entry is cached, it downloads through
     * syncWorkMasters, which stores the villages and calls this method again.
     */
    public void populateVillages(int gpID) {
        villageList = DatabaseHandler.getInstance(RegisterBDODiaryActivity.this).getVillages(gpID);

        // With zero cached villages, this check fails and the else branch sets an empty adapter,
        // with no download.
        if (villageList.size() == 1) {
            if (isHaveNetworkConnection()) {
                syncWorkMasters(gpID);
            } else {
                showDialog(RegisterBDODiaryActivity.this, "सूचना", "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
            }
        } else {
            String[] spinnerArray = new String[villageList.size()];

            for (int i = 0; i < villageList.size(); i++) {
                spinnerArray[i] = villageList.get(i).getvName();
            }
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, spinnerArray);
            spinVillage.setAdapter(spinnerAdapter);
        }
    }

    /**
     * Downloads all districts with a 60-second timeout and replaces the cached districts. It then
     * calls populateDistrict again so the spinner is built from the database, not from the parsed
     * list.
     */
    public void getDistrict() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        showProgress(RegisterBDODiaryActivity.this, "सर्वर से डाटा प्राप्त किया जा रहा है...");

        client.get(AppConstant.GET_DISTRICT_URL, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // A null body only closes the progress dialog; no message is shown and the spinner
                // is left as it was.
                if (responseString != null) {

                    try {
                        // Each element must carry an ID and a DistrictName. A missing key or bad
                        // JSON goes to the catch below, which logs it and shows the failure
                        // message.
                        JSONArray jsonArray = new JSONArray(responseString);
                        districtList = new ArrayList<>();
                        JSONObject jsonObject;
                        District district;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            district = new District();
                            jsonObject = jsonArray.getJSONObject(i);
                            district.setdID(jsonObject.getInt("ID"));
                            district.setdName(jsonObject.getString("DistrictName"));
                            districtList.add(district);
                        }

                        // The delete runs before the insert, so the cache holds only what this
                        // response returned.
                        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(RegisterBDODiaryActivity.this);
                        databaseHandler.deleteDistricts();
                        databaseHandler.insertDistricts(districtList);
                        // An empty response still clears the cache through the delete above; the
                        // user is told the download failed.
                        if (districtList.isEmpty()) {
                            showDialog(RegisterBDODiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        } else {
                            populateDistrict();
                        }

                    } catch (Exception ex) {
                        Logs.printLog('e', "Exception", ex.getMessage());
                        showDialog(RegisterBDODiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                    }
                }
            }

            // A failed request closes the progress dialog and shows the failure message; the
            // spinner stays as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(RegisterBDODiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
            }
        });
    }

    /**
     * Downloads the janpads of one district, passing the district id as the DID query parameter.
     * The parsed rows are stored and populateJanpad is called again.
     */
    public void getJanpad(final int dID) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("DID", dID);
        client.setTimeout(60000);
        showProgress(RegisterBDODiaryActivity.this, "जिले के जनपदों को प्राप्त किया जा रहा है...");

        client.get(AppConstant.GET_BLOCKS_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                if (responseString != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(responseString);
                        // The field is replaced with the parsed janpads. The spinner is rebuilt
                        // from the database reload in populateJanpad.
                        janpadList = new ArrayList<>();
                        JSONObject jsonObject;
                        Janpad jp;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jp = new Janpad();
                            jsonObject = jsonArray.getJSONObject(i);
                            // The server rows carry no district id, so the requested dID is
                            // stamped onto each janpad before it is stored.
                            jp.setdID(dID);
                            jp.setjID(jsonObject.getInt("LBID"));
                            jp.setjName(jsonObject.getString("LBName"));
                            janpadList.add(jp);
                        }
                        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(RegisterBDODiaryActivity.this);
                        databaseHandler.deleteJanpadPanchayat();
                        databaseHandler.insertJanpadPanchayat(janpadList);
                        // An empty janpad list shows the failure message instead of reloading,
                        // which avoids another round through populateJanpad.
                        if (janpadList.isEmpty()) {
                            showDialog(RegisterBDODiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        } else {
                            populateJanpad(dID);
                        }
                    } catch (Exception ex) {
                        Logs.printLog('e', "Exception", ex.getMessage());
                        showDialog(RegisterBDODiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(RegisterBDODiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
            }
        });
    }

    /**
     * Downloads the panchayats of one janpad, using LBID as the query parameter. Each panchayat is
     * tagged with the requested janpad id before being cached.
     */
    public void getGPs(final int jpID) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("LBID", jpID);
        client.setTimeout(60000);
        showProgress(RegisterBDODiaryActivity.this, "जनपद की पंचायतों को प्राप्त किया जा रहा है...");

        client.get(AppConstant.GET_GP_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                if (responseString != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(responseString);
                        gpList = new ArrayList<>();
                        JSONObject jsonObject;
                        GP gp;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            gp = new GP();
                            jsonObject = jsonArray.getJSONObject(i);
                            // The janpad id is taken from the request, since each row only
                            // supplies GPID and PanchayatName.
                            gp.setJpId(jpID);
                            gp.setGpId(jsonObject.getInt("GPID"));
                            gp.setGpName(jsonObject.getString("PanchayatName"));
                            gpList.add(gp);
                        }

                        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(RegisterBDODiaryActivity.this);
                        databaseHandler.deleteGramPanchayat();
                        databaseHandler.insertGramPanchayat(gpList);
                        // An empty result shows the failure message; otherwise populateGP reads
                        // the freshly stored panchayats.
                        if (gpList.isEmpty()) {
                            showDialog(RegisterBDODiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        } else {
                            populateGP(jpID);
                        }
                    } catch (Exception ex) {
                        showDialog(RegisterBDODiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        Logs.printLog('e', "Exception", ex.getMessage());
                    }
                }
            }

            // As with the district and janpad requests, a failed panchayat request also shows the
            // failure message.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(RegisterBDODiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
            }
        });
    }

    /**
     * Fetches village data for one panchayat, using GPID as the query parameter. The response is
     * accepted only when its body contains the text SUCCESS; any other body, or a failed request,
     * shows the retry message.
     */
    public void syncWorkMasters(final int gpID) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("GPID", gpID);
        client.setTimeout(60000);
        showProgress(RegisterBDODiaryActivity.this, "डाटा अपडेट किया जा रहा है...");

        client.get(AppConstant.GET_WORK_TO_REPORT_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // The SUCCESS test is a plain substring check on the raw body, made before any
                // JSON is parsed.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    parseVillages(responseString, gpID);
                } else {
                    showDialog(RegisterBDODiaryActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(RegisterBDODiaryActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
            }
        });
    }

    /**
     * Expects a JSON array whose first object holds a Rows array of villages. Any parse error, or
     * an empty outer array, ends in the retry message.
     */
    public void parseVillages(String jsonStr, int gpID) {
        try {
            JSONArray parentArray = new JSONArray(jsonStr);
            JSONObject jobj = parentArray.getJSONObject(0);
            JSONArray json = jobj.getJSONArray("Rows");
            saveVillages(json, gpID);
        } catch (Exception ex) {
            // Closes the progress dialog again, which onSuccess has already closed before calling
            // here.
            stopProgress();
            showDialog(RegisterBDODiaryActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
        }
    }

    /**
     * Turns each row into a Village tagged with the requested panchayat id, stores the rows, then
     * reloads through populateVillages.
     */
    public void saveVillages(JSONArray jsonArray, int gpID) {
        JSONObject jsonObject;
        Village villages;
        // This local list hides the villageList field. The field is set only when populateVillages
        // reads the database again.
        List<Village> villageList = new ArrayList<>();

        try {
            // Each row needs a VillageID and a VillageHindi; the Hindi name becomes the spinner
            // label.
            for (int i = 0; i < jsonArray.length(); i++) {
                villages = new Village();
                jsonObject = jsonArray.getJSONObject(i);
                villages.setvID(jsonObject.getInt("VillageID"));
                villages.setGpID(gpID);
                villages.setvName(jsonObject.getString("VillageHindi"));
                villageList.add(villages);
            }

            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(RegisterBDODiaryActivity.this);
            databaseHandler.deleteVillages();
            databaseHandler.insertVillages(villageList);
            // When no rows are returned, the retry message is shown instead of reloading the
            // spinner.
            if (villageList.isEmpty()) {
                showDialog(RegisterBDODiaryActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
            } else {
                populateVillages(gpID);
            }

        } catch (JSONException ex) {
            stopProgress();
            showDialog(RegisterBDODiaryActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
        }
    }

    /**
     * Shows the place spinners the selected status needs and hides the rest. This matches the
     * validation rules in onClick: position 1 shows all four spinners, and each higher position
     * hides one more level.
     */
    public void displayPlaces(int index) {
        if (index == 1) {
            spinDistrict.setVisibility(View.VISIBLE);
            spinLB.setVisibility(View.VISIBLE);
            spinGP.setVisibility(View.VISIBLE);
            spinVillage.setVisibility(View.VISIBLE);
            llAtOffice.setVisibility(View.GONE);

        } else if (index == 2) {
            spinDistrict.setVisibility(View.VISIBLE);
            spinLB.setVisibility(View.VISIBLE);
            spinGP.setVisibility(View.VISIBLE);
            spinVillage.setVisibility(View.GONE);
            llAtOffice.setVisibility(View.VISIBLE);

        } else if (index == 3) {
            spinDistrict.setVisibility(View.VISIBLE);
            spinLB.setVisibility(View.VISIBLE);
            spinGP.setVisibility(View.GONE);
            spinVillage.setVisibility(View.GONE);
            llAtOffice.setVisibility(View.VISIBLE);

        } else if (index == 4) {
            spinDistrict.setVisibility(View.VISIBLE);
            spinLB.setVisibility(View.GONE);
            spinGP.setVisibility(View.GONE);
            spinVillage.setVisibility(View.GONE);
            llAtOffice.setVisibility(View.VISIBLE);

        } else if (index == 5) {
            // Status 5 hides every place spinner and both layouts, which matches the save branch
            // that zeroes all ids.
            spinDistrict.setVisibility(View.GONE);
            spinLB.setVisibility(View.GONE);
            spinGP.setVisibility(View.GONE);
            spinVillage.setVisibility(View.GONE);
            llAtOffice.setVisibility(View.GONE);
            llAtVillage.setVisibility(View.GONE);
        }
    }
}
