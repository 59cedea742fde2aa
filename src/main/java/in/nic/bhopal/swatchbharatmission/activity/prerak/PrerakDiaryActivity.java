/*
 * Records a daily diary entry saying where the user worked, and saves it only to the local
 * database. A status spinner chooses the level of place (village, panchayat, local body, district,
 * or none), and displayPlaces shows just the spinners that level needs. The district, local body,
 * panchayat and village spinners form a cascade: picking a row clears the spinners below it and
 * fills the next one from the local database. When the stored list for a level holds only one
 * entry, that level is first downloaded from the web service, written to the database, and the
 * matching populate method runs again to build the spinner. Each list field keeps the same order
 * as its spinner's adapter, so on save a selected position indexes straight into the list.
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
 * Implements View.OnClickListener so that one onClick handles both the date button registered in
 * initializeViews and the save button id.
 */
public class PrerakDiaryActivity extends BaseActivity implements View.OnClickListener {
    Spinner spinStatus, spinDistrict, spinLB, spinGP, spinVillage;
    EditText etDiaryDate, etRemark;
    Button btnDiaryDate;
    LinearLayout llAtOffice, llAtVillage;
    /**
     * Each of these four lists backs one spinner, and its adapter strings are built from it in the
     * same order, so spinner position i maps to list.get(i). Each list is replaced by its populate
     * method or by a download reply.
     */
    List<District> districtList;
    List<Janpad> janpadList;
    List<GP> gpList;
    List<Village> villageList;
    Spinner spinSubStatus;
    /**
     * Created in initializeViews and read only at save time, for the latitude and longitude stored
     * with the diary.
     */
    MyLocationProvider mlp;
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    /**
     * Opened on LOGIN_PREFERENCE. UserId is read at save, and WorkingDID and WorkingLBID are read
     * when preselecting the district and local body.
     */
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_diary);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        // setVersion comes from BaseActivity and supplies the toolbar title text.
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up navigation just finishes the activity, with nothing saved.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before the listeners below are attached, because it assigns the spinner fields
        // they use.
        initializeViews();
        spinStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is ignored here and in the three cascade listeners below. Only
                // positions 1 to 5 change which place spinners are visible.
                if (position != 0) {
                    displayPlaces(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // Clearing the lower spinners first keeps a local body, panchayat or village
                    // from an earlier district from staying selectable while the new list loads or
                    // downloads.
                    spinLB.setAdapter(null);
                    spinGP.setAdapter(null);
                    spinVillage.setAdapter(null);
                    // position indexes districtList directly because the adapter was built from
                    // that list in the same order.
                    populateJanpad(districtList.get(position).getdID());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinLB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    spinGP.setAdapter(null);
                    spinVillage.setAdapter(null);
                    // The same pattern one level down: clear panchayat and village, then load the
                    // panchayats of the chosen local body.
                    populateGP(janpadList.get(position).getjID());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    spinVillage.setAdapter(null);
                    // Only the village spinner sits below a panchayat, so it alone is cleared
                    // before the villages are loaded.
                    populateVillages(gpList.get(position).getGpId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The date box starts with getSystemDate's text, and pickDate replaces it only when the
        // user picks a date.
        etDiaryDate.setText(getSystemDate());
        // Starts the cascade. If a stored working district is preselected, that selection reaches
        // the district listener, which loads local bodies in turn.
        populateDistrict();
    }

    /**
     * Assigns every view field and the location and preference helpers. Only the date button is
     * registered here as a click target.
     */
    public void initializeViews() {
        mlp = new MyLocationProvider(this);
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        etDiaryDate = (EditText) findViewById(R.id.etDiaryDate);
        etRemark = (EditText) findViewById(R.id.etRemarkPDD);
        spinStatus = (Spinner) findViewById(R.id.spinStatusPDD);
        spinSubStatus = (Spinner) findViewById(R.id.spinSubStatusPDD);
        spinDistrict = (Spinner) findViewById(R.id.spinAtDistrictPDD);
        spinLB = (Spinner) findViewById(R.id.spinAtLBPDD);
        spinGP = (Spinner) findViewById(R.id.spinAtGPPDD);
        spinVillage = (Spinner) findViewById(R.id.spinAtVillagePDD);
        llAtOffice = (LinearLayout) findViewById(R.id.llAtOffice);
        llAtVillage = (LinearLayout) findViewById(R.id.llAtVillage);
        btnDiaryDate = (Button) findViewById(R.id.btnDiaryDate);
        btnDiaryDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // viewClick comes from BaseActivity, and the animation plays on whichever view was clicked
        // before the id is dispatched.
        v.startAnimation(viewClick);
        switch (v.getId()) {
            case R.id.btnDiaryDate:
                pickDate();
                break;
            // Save path: the status spinner must pass checkSpinnerValidation first, then each
            // status position validates only the spinners its level uses.
            case R.id.btnSavePDD:
                if (checkSpinnerValidation(spinStatus)) {
                    Diary diary = new Diary();
                    boolean flag = false;
                    // flag stays false unless the branch for the chosen status passes its own
                    // validation. A failed check therefore returns without inserting and leaves
                    // the form as it is.
                    if (spinStatus.getSelectedItemPosition() != 0) {
                        if (spinStatus.getSelectedItemPosition() == 1) {
                            if (checkSpinnerValidation(spinDistrict) &&
                                    checkSpinnerValidation(spinLB) &&
                                    checkSpinnerValidation(spinGP) &&
                                    checkSpinnerValidation(spinVillage)) {
                                // Village level needs all four ids. The place text joins the four
                                // selected spinner labels in order from village up to district.
                                diary.setdID(districtList.get(spinDistrict.getSelectedItemPosition()).getdID());
                                diary.setLbID(janpadList.get(spinLB.getSelectedItemPosition()).getjID());
                                diary.setGpID(gpList.get(spinGP.getSelectedItemPosition()).getGpId());
                                // setvID takes text, so string concatenation turns the int village
                                // id into a String. The other levels pass the text zero instead.
                                diary.setvID("" + villageList.get(spinVillage.getSelectedItemPosition()).getvID());
                                diary.setDiaryPlace("ग्राम - " +
                                        spinVillage.getSelectedItem() + ", पंचायत - " +
                                        spinGP.getSelectedItem() + ", जनपद - " +
                                        spinLB.getSelectedItem() + ", जिला - " +
                                        spinDistrict.getSelectedItem());
                                flag = true;
                            }
                        } else if (spinStatus.getSelectedItemPosition() == 2) {

                            if (checkSpinnerValidation(spinDistrict) &&
                                    checkSpinnerValidation(spinLB) &&
                                    checkSpinnerValidation(spinGP)) {
                                diary.setdID(districtList.get(spinDistrict.getSelectedItemPosition()).getdID());
                                diary.setLbID(janpadList.get(spinLB.getSelectedItemPosition()).getjID());
                                diary.setGpID(gpList.get(spinGP.getSelectedItemPosition()).getGpId());
                                diary.setDiaryPlace("पंचायत - " +
                                        spinGP.getSelectedItem() + ", जनपद - " +
                                        spinLB.getSelectedItem() + ",जिला - " +
                                        spinDistrict.getSelectedItem());
                                // Panchayat level: no village is chosen, so the village id is the
                                // text zero.
                                diary.setvID("0");
                                flag = true;
                            }
                        } else if (spinStatus.getSelectedItemPosition() == 3) {

                            if (checkSpinnerValidation(spinDistrict) && checkSpinnerValidation(spinLB)) {

                                diary.setdID(districtList.get(spinDistrict.getSelectedItemPosition()).getdID());
                                diary.setLbID(janpadList.get(spinLB.getSelectedItemPosition()).getjID());
                                diary.setDiaryPlace("जनपद - " +
                                        spinLB.getSelectedItem() + ",जिला - " +
                                        spinDistrict.getSelectedItem());
                                // Local body level stores zero for both the panchayat and village
                                // ids.
                                diary.setGpID(0);
                                diary.setvID("0");
                                flag = true;
                            }
                        } else if (spinStatus.getSelectedItemPosition() == 4) {
                            if (checkSpinnerValidation(spinDistrict)) {

                                diary.setdID(districtList.get(spinDistrict.getSelectedItemPosition()).getdID());
                                diary.setDiaryPlace(
                                        "जिला - " +
                                                spinDistrict.getSelectedItem());
                                // District level zeroes the local body, panchayat and village ids,
                                // and only the district label goes into the place text.
                                diary.setLbID(0);
                                diary.setGpID(0);
                                diary.setvID("0");
                                flag = true;
                            }
                        } else if (spinStatus.getSelectedItemPosition() == 5) {
                            // Status 5 needs no place spinner, so every id is zero, nothing is
                            // validated beyond the status, and no place text is set.
                            flag = true;
                            diary.setdID(0);
                            diary.setLbID(0);
                            diary.setGpID(0);
                            diary.setvID("0");
                        }
                    }
                    if (flag) {
                        // Latitude and longitude are read from the location provider at the moment
                        // of saving.
                        diary.setLat(mlp.getLat());
                        diary.setLon(mlp.getLong());
                        // UserId falls back to an empty string when it is not stored.
                        diary.setCrudBy(sharedpreferences.getString("UserId", ""));
                        // The status position itself is saved as the location id, so reordering
                        // the status entries would change what saved rows mean.
                        diary.setLocationID(spinStatus.getSelectedItemPosition());
                        // The saved date is the text shown in etDiaryDate.
                        diary.setDate(etDiaryDate.getText().toString());
                        diary.setRemark(etRemark.getText().toString());
                        DatabaseHandler db = DatabaseHandler.getInstance(this);
                        // The diary goes only into the local database, and the dialog then
                        // confirms the save.
                        db.insertDiary(diary);
                        showDialog(this, "Response", "डायरी सेव कर दी गई है", 1);
                    }
                }
                break;
        }
    }

    public void pickDate() {
        // The picker opens on the current day, month and year.
        final Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int day) {
                        // Starting from the current time and overwriting year, day and month keeps
                        // the time of day, which the dd/MM/yyyy pattern leaves out anyway.
                        Calendar myCal = Calendar.getInstance();
                        myCal.set(Calendar.YEAR, year);
                        myCal.set(Calendar.DAY_OF_MONTH, day);
                        myCal.set(Calendar.MONTH, month);
                        // month arrives zero-based, and Calendar.MONTH is also zero-based, so day
                        // 5 with month index 2 formats as "05/03/" followed by the four-digit
                        // year.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        etDiaryDate.setText(dateFormat.format(myCal.getTime()));
                    }
                }, mYear, mMonth, mDay);
        // The latest selectable moment is now, so future dates cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        Calendar dt = Calendar.getInstance();
        // The earliest is one calendar day back from now, so only yesterday and today can be
        // chosen.
        dt.add(Calendar.DATE, -1);
        long minDate = dt.getTimeInMillis();
        datePickerDialog.getDatePicker()
                .setMinDate(minDate);
        datePickerDialog.show();
    }

    public void populateDistrict() {
        DatabaseHandler db = DatabaseHandler.getInstance(this);
        districtList = db.getDistrict();
        // A list with a single entry is treated as not yet downloaded. With a network, getDistrict
        // downloads and then calls back into this method; without one, the user is asked to go
        // online.
        if (districtList.size() == 1) {
            if (isHaveNetworkConnection())
                getDistrict();
            else
                showDialog(this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
        } else {
            // Spinner labels are the district names in list order, which keeps positions aligned
            // with districtList.
            String spinnerArray[] = new String[districtList.size()];
            for (int i = 0; i < districtList.size(); i++) {
                spinnerArray[i] = districtList.get(i).getdName();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, spinnerArray);
            spinDistrict.setAdapter(adapter);
            try {
                for (int i = 0; i < districtList.size(); i++) {
                    // Selects the district whose id equals the stored WorkingDID, defaulting to
                    // "0". If several match, the last one wins. A non-numeric stored value throws
                    // NumberFormatException, caught below, which leaves the spinner's default
                    // selection.
                    if (districtList.get(i).getdID() == Integer.parseInt((sharedpreferences.getString("WorkingDID", "0")))) {
                        spinDistrict.setSelection(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void populateJanpad(int did) {
        DatabaseHandler db = DatabaseHandler.getInstance(this);
        janpadList = db.getJanpadPanchayat(did);
        // Same single-entry rule as populateDistrict, keyed on the chosen district id, which is
        // also passed to the download.
        if (janpadList.size() == 1) {
            if (isHaveNetworkConnection())
                getJanpad(did);
            else
                showDialog(this, "सूचना", "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
        } else {
            String spinnerArray[] = new String[janpadList.size()];
            for (int i = 0; i < janpadList.size(); i++) {
                spinnerArray[i] = janpadList.get(i).getjName();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, spinnerArray);
            spinLB.setAdapter(adapter);
            try {
                for (int i = 0; i < janpadList.size(); i++) {
                    // Preselects the local body matching the stored WorkingLBID, with the same
                    // last-match and parse-failure behaviour as the district loop.
                    if (janpadList.get(i).getjID() == Integer.parseInt((sharedpreferences.getString("WorkingLBID", "0")))) {
                        spinLB.setSelection(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void populateGP(int jID) {
        DatabaseHandler db = DatabaseHandler.getInstance(this);
        gpList = db.getGramPanchayat(jID);
        // Same single-entry rule, but unlike the two levels above, no stored working panchayat is
        // preselected afterwards.
        if (gpList.size() == 1) {
            if (isHaveNetworkConnection())
                getGPs(jID);
            else
                showDialog(this, "सूचना", "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
        } else {
            String spinnerArray[] = new String[gpList.size()];
            for (int i = 0; i < gpList.size(); i++) {
                spinnerArray[i] = gpList.get(i).getGpName();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, spinnerArray);
            spinGP.setAdapter(adapter);
        }
    }

    public void populateVillages(int gpid) {
        DatabaseHandler db = DatabaseHandler.getInstance(this);
        villageList = db.getVillages(gpid);
        // A single-entry list triggers syncWorkMasters, which downloads this panchayat's villages
        // and, through parseVillages and saveVillages, calls back here.
        if (villageList.size() == 1) {
            if (isHaveNetworkConnection())
                syncWorkMasters(gpid);
            else
                showDialog(this, "सूचना", "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
        } else {
            String spinnerArray[] = new String[villageList.size()];
            for (int i = 0; i < villageList.size(); i++) {
                spinnerArray[i] = villageList.get(i).getvName();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, spinnerArray);
            spinVillage.setAdapter(adapter);
        }
    }

    public void getDistrict() {
        AsyncHttpClient client = new AsyncHttpClient();
        // A 60 second timeout, given in milliseconds.
        client.setTimeout(60000);
        // The progress dialog is stopped first in both callbacks, before any parsing.
        showProgress(this, "सर्वर से डाटा प्राप्त किया जा रहा है...");
        client.get("http://panchparmeshwar.mp.gov.in/WebService/WebServiceMobile.asmx/GetDistricts", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // A null body only closes the progress dialog and shows nothing further.
                if (responseString != null) {
                    try {
                        JSONArray resJsonArray = new JSONArray(responseString);
                        districtList = new ArrayList<District>();
                        for (int i = 0; i < resJsonArray.length(); i++) {
                            District district = new District();
                            JSONObject jObject = resJsonArray.getJSONObject(i);
                            // Each element needs an integer ID and a string DistrictName. A
                            // missing key throws JSONException, which ends in the failure dialog.
                            district.setdID(jObject.getInt("ID"));
                            district.setdName(jObject.getString("DistrictName"));
                            districtList.add(district);
                        }
                        DatabaseHandler db = DatabaseHandler.getInstance(PrerakDiaryActivity.this);
                        // Delete and insert run before the empty check below, so even an empty
                        // reply replaces the stored districts.
                        db.deleteDistricts();
                        db.insertDistricts(districtList);
                        // This re-enters populateDistrict, which now reads the rows just stored
                        // and builds the spinner. An empty reply shows the failure message
                        // instead of downloading once more.
                        if (districtList.isEmpty())
                            showDialog(PrerakDiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        else
                            populateDistrict();
                    } catch (Exception e) {
                        Logs.printLog('e', "Exception", e.getMessage());
                        showDialog(PrerakDiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                // Network errors and non-success HTTP statuses land here and show the same failure
                // message as a bad reply.
                showDialog(PrerakDiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
            }
        });
    }

    public void getJanpad(int did) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The DID query parameter carries the district id. The callback reuses did to tag each row
        // with its parent district and to re-enter populateJanpad.
        params.put("DID", did);
        client.setTimeout(60000);
        showProgress(this, "जिले के जनपदों को प्राप्त किया जा रहा है...");
        client.get("http://panchparmeshwar.mp.gov.in/WebService/WebServiceMobile.asmx/GetLocalBody", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                if (responseString != null) {
                    try {
                        JSONArray resJsonArray = new JSONArray(responseString);
                        janpadList = new ArrayList<Janpad>();
                        for (int i = 0; i < resJsonArray.length(); i++) {
                            Janpad janpad = new Janpad();
                            JSONObject jObject = resJsonArray.getJSONObject(i);
                            janpad.setdID(did);
                            janpad.setjID(jObject.getInt("LBID"));
                            // Rows use the keys LBID and LBName. Any missing key aborts the whole
                            // list through the catch below.
                            janpad.setjName(jObject.getString("LBName"));
                            janpadList.add(janpad);
                        }
                        DatabaseHandler db = DatabaseHandler.getInstance(PrerakDiaryActivity.this);
                        // deleteJanpadPanchayat takes no district id, and it runs before this
                        // district's rows are inserted.
                        db.deleteJanpadPanchayat();
                        db.insertJanpadPanchayat(janpadList);
                        if (janpadList.isEmpty())
                            showDialog(PrerakDiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        else
                            populateJanpad(did);
                    } catch (Exception e) {
                        Logs.printLog('e', "Exception", e.getMessage());
                        showDialog(PrerakDiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(PrerakDiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
            }
        });
    }

    public void getGPs(int jid) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The LBID query parameter carries the local body id, and jid tags each downloaded
        // panchayat as its parent.
        params.put("LBID", jid);
        client.setTimeout(60000);
        showProgress(this, "जनपद की पंचायतों को प्राप्त किया जा रहा है...");
        client.get("http://panchparmeshwar.mp.gov.in/WebService/WebServiceMobile.asmx/GetGramPanchayat", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                if (responseString != null) {
                    try {
                        JSONArray resJsonArray = new JSONArray(responseString);
                        gpList = new ArrayList<GP>();
                        for (int i = 0; i < resJsonArray.length(); i++) {
                            GP gp = new GP();
                            JSONObject jObject = resJsonArray.getJSONObject(i);
                            gp.setJpId(jid);
                            gp.setGpId(jObject.getInt("GPID"));
                            // Rows use the keys GPID and PanchayatName.
                            gp.setGpName(jObject.getString("PanchayatName"));
                            gpList.add(gp);
                        }
                        DatabaseHandler db = DatabaseHandler.getInstance(PrerakDiaryActivity.this);
                        // As with the other levels, stored panchayats are deleted and the new list
                        // inserted before the empty check.
                        db.deleteGramPanchayat();
                        db.insertGramPanchayat(gpList);
                        if (gpList.isEmpty())
                            showDialog(PrerakDiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        else
                            populateGP(jid);
                    } catch (Exception e) {
                        showDialog(PrerakDiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        Logs.printLog('e', "Exception", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(PrerakDiaryActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
            }
        });
    }

    public void syncWorkMasters(int gpid) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The GPID query parameter selects the panchayat whose villages are fetched.
        params.put("GPID", gpid);
        client.setTimeout(60000);
        showProgress(this, "डाटा अपडेट किया जा रहा है...");
        client.get("http://panchparmeshwar.mp.gov.in/WebService/WebServiceMobile.asmx/GetVillageWorkAndStatusDetails", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                stopProgress();
                // The body must contain SUCCESS somewhere as plain text. Any other reply,
                // including null, shows the retry message and leaves stored villages untouched.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    parseVillages(responseString, gpid);
                } else {
                    showDialog(PrerakDiaryActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                stopProgress();
                showDialog(PrerakDiaryActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
            }
        });
    }

    public void parseVillages(String response, int gpid) {
        try {
            // Expected shape: an array whose first object holds a Rows array of village records,
            // such as [{"Rows":[{"VillageID":..,"VillageHindi":..}]}]. An empty outer array makes
            // getJSONObject(0) throw, which leads to the catch.
            JSONArray array = new JSONArray(response);
            array = array.getJSONObject(0).getJSONArray("Rows");
            saveVillages(array, gpid);
        } catch (Exception e) {
            // stopProgress runs again here after syncWorkMasters has already called it. Any parse
            // failure ends in the same retry message.
            stopProgress();
            showDialog(this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
        }
    }

    public void saveVillages(JSONArray array, int gpid) {
        // This local list shadows the villageList field. The field is refilled only when
        // populateVillages reads the saved rows back from the database.
        List<Village> villageList = new ArrayList<>();
        try {
            Village village;
            for (int i = 0; i < array.length(); i++) {
                village = new Village();
                JSONObject json = array.getJSONObject(i);
                village.setvID(json.getInt("VillageID"));
                village.setGpID(gpid);
                // Each record needs an integer VillageID and a string VillageHindi. The panchayat
                // id comes from the request, not the reply.
                village.setvName(json.getString("VillageHindi"));
                villageList.add(village);
            }
            // An empty Rows array returns before any delete, so the stored villages stay as they
            // were.
            if (villageList.isEmpty()) {
                showDialog(PrerakDiaryActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
                return;
            }
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(PrerakDiaryActivity.this);
            // Stored villages are deleted, this panchayat's list is inserted, and populateVillages
            // then rebuilds the spinner from the database.
            dbHandler.deleteVillages();
            dbHandler.insertVillages(villageList);
            populateVillages(gpid);
        } catch (JSONException e) {
            stopProgress();
            showDialog(PrerakDiaryActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
        }
    }

    /**
     * index is the status spinner position. Each case shows the place spinners down to that level
     * and hides the rest, matching the fields onClick validates for the same position.
     */
    public void displayPlaces(int index) {
        if (index == 1) {
            spinDistrict.setVisibility(View.VISIBLE);
            spinLB.setVisibility(View.VISIBLE);
            spinGP.setVisibility(View.VISIBLE);
            spinVillage.setVisibility(View.VISIBLE);
            // llAtOffice is hidden at village level and shown for positions 2 to 4.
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
            spinDistrict.setVisibility(View.GONE);
            spinLB.setVisibility(View.GONE);
            spinGP.setVisibility(View.GONE);
            spinVillage.setVisibility(View.GONE);
            llAtOffice.setVisibility(View.GONE);
            // llAtVillage is changed only in this case, where it is hidden. No case here makes it
            // visible again.
            llAtVillage.setVisibility(View.GONE);
        }
    }
}
