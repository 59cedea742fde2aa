/*
 * Lets a user pick a district, local body, gram panchayat and village through four chained
 * spinners, enter two dates and mason counts plus one target per week, and send it all to a server
 * as one XML string. Each spinner's list is read from the local database. When that read returns
 * exactly one entry, the matching web call downloads rows, replaces the stored table and re-runs
 * the populate method, which then fills the spinner. Choosing any position other than 0 clears the
 * lower spinners and populates the next level, so the levels fill top-down. Setting either date
 * rebuilds the week rows, and saving walks those rows in order to build the XML.
 */
package in.nic.bhopal.swatchbharatmission.activity.prerak;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import in.nic.bhopal.swatchbharatmission.helper.Village;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so the three buttons share one onClick that dispatches
 * on the view id.
 */
public class VillageActionPlanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The four fields go straight into the XML. calculateWeeks also parses the two date fields, so
     * they must hold dd/MM/yyyy text.
     */
    EditText etODFDate, etStartDate, etAvailableMason, etRequiredMeson;
    Button btnODFDate, btnStartDate, btnSavePlan;
    /**
     * Holds one inflated row for each whole week between the two dates. generateXML numbers these
     * rows by their child order, starting at 1.
     */
    LinearLayout llWeekPlans;
    Spinner spinDistrict, spinLB, spinGP, spinVillage;
    /**
     * Each list is index-aligned with its spinner. The populate methods build the adapter arrays
     * from the list in order, so the listeners and generateXML use a spinner position directly as
     * a list index.
     */
    List<District> districtList;
    List<Janpad> janpadList;
    List<GP> gpList;
    List<Village> villageList;
    /**
     * Name of the preferences file from which UserId, WorkingDID and WorkingLBID are read.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_action_plan);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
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

        // The views must be bound before the listeners below are attached, because the listeners
        // use the spinner fields.
        initializeViews();
        // Position 0 is ignored. Any other choice clears the three lower spinners before the local
        // bodies load, so entries from a previously chosen district are removed.
        spinDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    spinLB.setAdapter(null);
                    spinGP.setAdapter(null);
                    spinVillage.setAdapter(null);
                    populateJanpad(districtList.get(position).getdID());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same pattern one level down: a non-zero choice clears the panchayat and village
        // spinners, then loads the panchayats of the chosen local body.
        spinLB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    spinGP.setAdapter(null);
                    spinVillage.setAdapter(null);
                    populateGP(janpadList.get(position).getjID());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Choosing a panchayat clears only the village spinner, then loads the villages for that
        // panchayat id.
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    spinVillage.setAdapter(null);
                    populateVillages(gpList.get(position).getGpId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs last so the listeners are already in place when the district adapter and any saved
        // selection fire onItemSelected, which starts the cascade.
        populateDistrict();
    }

    /**
     * Also opens the login preferences. populateDistrict, populateJanpad and generateXML read them
     * later.
     */
    public void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        etODFDate = (EditText) findViewById(R.id.etODFDateVAP);
        etStartDate = (EditText) findViewById(R.id.etStartDateVAP);
        etAvailableMason = (EditText) findViewById(R.id.etAvailableMessanVAP);
        etRequiredMeson = (EditText) findViewById(R.id.etRequiredMessanVAP);

        btnODFDate = (Button) findViewById(R.id.btnODFDateVAP);
        btnODFDate.setOnClickListener(this);
        btnStartDate = (Button) findViewById(R.id.btnStartDateVAP);
        btnStartDate.setOnClickListener(this);
        btnSavePlan = (Button) findViewById(R.id.btnSavePlanVAP);
        btnSavePlan.setOnClickListener(this);

        llWeekPlans = (LinearLayout) findViewById(R.id.llWeekPlan);

        spinDistrict = (Spinner) findViewById(R.id.spinAtDistrictPDD);
        spinLB = (Spinner) findViewById(R.id.spinAtLBPDD);
        spinGP = (Spinner) findViewById(R.id.spinAtGPPDD);
        spinVillage = (Spinner) findViewById(R.id.spinAtVillagePDD);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Any other view that reaches this listener falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.btnODFDateVAP:
                pickODFkDate();
                break;
            case R.id.btnStartDateVAP:
                pickStartDate();
                break;
            case R.id.btnSavePlanVAP:
                saveVAP();
                break;
        }
    }

    /**
     * The dialog opens on today's date. The chosen date is written back in the same dd/MM/yyyy
     * pattern that calculateWeeks parses, and the week rows are rebuilt at once.
     */
    public void pickStartDate() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        DatePickerDialog pickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Starts from the current instant and overwrites year, day and month. monthOfYear
                // is zero-based like Calendar.MONTH, so it passes through unchanged. Only the date
                // part reaches the text.
                Calendar newDate = Calendar.getInstance();
                newDate.set(Calendar.YEAR, year);
                newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                newDate.set(Calendar.MONTH, monthOfYear);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
                etStartDate.setText(dateFormatter.format(newDate.getTime()));
                calculateWeeks();
            }
        }, year, month, day);

        pickerDialog.show();
    }

    /**
     * Same flow as pickStartDate but writes to the ODF date field. The two dates can be picked in
     * either order, because calculateWeeks does nothing until both fields pass checkETValidation.
     */
    public void pickODFkDate() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        DatePickerDialog pickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(Calendar.YEAR, year);
                newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                newDate.set(Calendar.MONTH, monthOfYear);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
                etODFDate.setText(dateFormatter.format(newDate.getTime()));
                calculateWeeks();
            }
        }, year, month, day);

        pickerDialog.show();
    }

    /**
     * The only guard is that villages have been loaded and the village spinner has a selection.
     * The whole form is then sent as a single XmlString parameter with a 30 second timeout. A
     * progress dialog opens before the call, and each callback stops it.
     */
    public void saveVAP() {
        if (villageList == null || spinVillage.getSelectedItemPosition() < 0) {
            showDialog(this, "सूचना", "कृपया ग्राम चुनें", 0);
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // generateXML runs on the UI thread at the moment of the tap. It reads the spinner
        // selections and week rows as they are then.
        params.put("XmlString", generateXML());
        client.setTimeout(30000);
        showProgress(this, "Please wait...");
        client.get(AppConstant.VAP_URL, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // Only a body containing "SUCCESS" is parsed as a JSON object, and its SUCCESS
                // value is shown. Any other body, or a failed request, shows a retry message.
                if (responseString.contains("SUCCESS")) {
                    try {
                        JSONObject responseJson = new JSONObject(responseString);
                        showDialog(VillageActionPlanActivity.this, "Alert", responseJson.getString("SUCCESS"),
                                1);
                    } catch (Exception e) {
                        showDialog(VillageActionPlanActivity.this, "Alert",
                                e.getMessage(), 0);
                    }
                } else {
                    showDialog(VillageActionPlanActivity.this, "सूचना",
                            "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
                }
            }

            // Network errors and error status codes arrive here. They show the same retry notice
            // as a body without SUCCESS.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(VillageActionPlanActivity.this, "सूचना",
                        "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
            }
        });
    }

    /**
     * Builds one ROOT element whose attributes hold the selected district and village ids, the
     * four text fields, the stored user id and the value from getIMEI, followed by one ROWS child
     * per week row. The free-text values pass through TextUtils.htmlEncode, so quotes and angle
     * brackets cannot break the attribute syntax. The ids and the user id are inserted as they
     * are.
     */
    public String generateXML() {
        String xml = "<ROOT " +
                "District_ID=\"" + districtList.get(spinDistrict.getSelectedItemPosition()).getdID() +
                "\" VW_ID=\"" + villageList.get(spinVillage.getSelectedItemPosition()).getvID() +
                "\" Date_of_ODF=\"" + TextUtils.htmlEncode(etODFDate.getText().toString()) +
                "\" Date_of_start_of_plan=\"" + TextUtils.htmlEncode(etStartDate.getText().toString()) +
                "\" Available_Massion=\"" + TextUtils.htmlEncode(etAvailableMason.getText().toString()) +
                "\" Required_Massion=\"" + TextUtils.htmlEncode(etRequiredMeson.getText().toString()) +
                "\" Crud_by=\"" + sharedpreferences.getString("UserId", "") +
                "\" IP_Address=\"" + getIMEI(VillageActionPlanActivity.this) +
                "\">";
        // Rows are emitted in child order, so Weekly_Work counts 1, 2, 3 to match the labels
        // calculateWeeks gave them. For example, three rows with targets 5, 0 and 8 produce
        // Weekly_Work 1 to 3 with those Target values. With no week rows, ROOT has no children.
        for (int i = 0; i < llWeekPlans.getChildCount(); i++) {
            View weekView = llWeekPlans.getChildAt(i);
            EditText etTarget = (EditText) weekView.findViewById(R.id.etTarget);
            xml += "<ROWS ";
            xml += " Weekly_Work=\"" + (i + 1) + "\"";
            xml += " Target =\"" + TextUtils.htmlEncode(etTarget.getText().toString()) + "\"/>";
        }
        xml += " </ROOT>";
        return xml;
    }

    /**
     * Week rows are built only once both dates parse with the same dd/MM/yyyy pattern the pickers
     * write. This runs from both date pickers, so the rows are rebuilt whenever either date changes.
     */
    public void calculateWeeks() {
        if (checkETValidation(etStartDate) && checkETValidation(etODFDate)) {
            try {
                String startDate = etStartDate.getText().toString();
                String odfDate = etODFDate.getText().toString();
                SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date date1 = myFormat.parse(startDate);
                Date date2 = myFormat.parse(odfDate);
                // diff is the ODF date minus the start date in milliseconds. It is truncated to
                // whole days, made positive and divided by 7 with integer division, so either date
                // order works and partial weeks are dropped. For example, dates 20 days apart give
                // 20 / 7 = 2 rows, and dates 6 days apart give 0 rows.
                long diff = date2.getTime() - date1.getTime();
                int weekDiff = (int) (Math.abs(diff / (24 * 60 * 60 * 1000))) / 7;
                // Rebuild the week rows so a changed date doesn't leave stale ones behind
                llWeekPlans.removeAllViews();
                // When weekDiff is 0, the container stays empty after the clear above, so a later
                // save sends no ROWS.
                if (weekDiff > 0) {
                    for (int i = 0; i < weekDiff; i++) {
                        // Each row comes from the week_plan layout. That layout must contain the
                        // tvWeek label set here and the etTarget field that generateXML reads
                        // back.
                        View weekView = getLayoutInflater().inflate(R.layout.week_plan, null);
                        TextView textView = (TextView) weekView.findViewById(R.id.tvWeek);
                        textView.setText("सप्ताह " + (i + 1) + " का टारगेट");
                        llWeekPlans.addView(weekView);
                    }
                }
            } catch (Exception e) {
                // A parse failure is only logged. The existing week rows stay as they were,
                // because the parse runs before removeAllViews.
                Log.e("DIDN'T WORK", "exception " + e);
            }
        }
    }

    /**
     * Reads districts from the database. A list of exactly one entry triggers a download instead
     * of filling the spinner, or a prompt to go online if there is no connection. A longer list
     * fills the spinner and preselects the entry whose id equals the stored WorkingDID.
     */
    public void populateDistrict() {
        districtList = DatabaseHandler.getInstance(VillageActionPlanActivity.this).getDistrict();
        if (districtList.size() == 1) {
            // Check internet connection
            if (isHaveNetworkConnection()) {
                getDistrict();
            } else {
                showDialog(this, "सूचना",
                        "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        } else {
            String[] districtArray = new String[districtList.size()];
            for (int i = 0; i < districtList.size(); i++) {
                districtArray[i] = districtList.get(i).getdName();
            }
            ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                    districtArray);
            spinDistrict.setAdapter(districtAdapter);
            try {
                for (int i = 0; i < districtList.size(); i++) {
                    // WorkingDID is stored as text and parsed on each pass. A non-numeric value
                    // throws, is caught, and leaves the adapter's default selection. The loop
                    // doesn't stop at a match, so the last matching index wins. For example,
                    // stored "12" with id 12 at index 3 selects index 3, which fires the district
                    // listener and loads the local bodies for district 12.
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
     * Same one-entry rule as populateDistrict, keyed by district id, with preselection from
     * WorkingLBID. That preselection fires the local body listener and carries the cascade on to
     * the panchayats.
     */
    public void populateJanpad(int districtId) {
        janpadList = DatabaseHandler.getInstance(VillageActionPlanActivity.this).getJanpadPanchayat(districtId);
        if (janpadList.size() == 1) {
            // Check internet connection
            if (isHaveNetworkConnection()) {
                getJanpad(districtId);
            } else {
                showDialog(this, "सूचना",
                        "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
            }

        } else {
            String[] janpadArray = new String[janpadList.size()];
            for (int i = 0; i < janpadList.size(); i++) {
                janpadArray[i] = janpadList.get(i).getjName();
            }
            ArrayAdapter<String> janpadAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                    janpadArray);
            spinLB.setAdapter(janpadAdapter);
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
     * Same one-entry rule, keyed by local body id. Unlike the two levels above, it makes no
     * preselection, so the cascade stops here until the user picks a panchayat.
     */
    public void populateGP(int janpadId) {
        gpList = DatabaseHandler.getInstance(VillageActionPlanActivity.this).getGramPanchayat(janpadId);
        if (gpList.size() == 1) {
            // Check internet connection
            if (isHaveNetworkConnection()) {
                getGPs(janpadId);
            } else {
                showDialog(this, "सूचना",
                        "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
            }
        } else {
            String[] gpArray = new String[gpList.size()];
            for (int i = 0; i < gpList.size(); i++) {
                gpArray[i] = gpList.get(i).getGpName();
            }
            ArrayAdapter<String> gpAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                    gpArray);
            spinGP.setAdapter(gpAdapter);
        }
    }

    /**
     * Same one-entry rule, keyed by panchayat id. The download path runs through syncWorkMasters,
     * parseVillages and saveVillages, which ends by calling this method again. The village spinner
     * has no listener; saveVAP and generateXML read its position directly.
     */
    public void populateVillages(int gpId) {
        villageList = DatabaseHandler.getInstance(VillageActionPlanActivity.this).getVillages(gpId);
        if (villageList.size() == 1) {
            // Check internet connection
            if (isHaveNetworkConnection()) {
                syncWorkMasters(gpId);
            } else {
                showDialog(this, "सूचना",
                        "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
            }
        } else {
            String[] gpArray = new String[villageList.size()];
            for (int i = 0; i < villageList.size(); i++) {
                gpArray[i] = villageList.get(i).getvName();
            }
            ArrayAdapter<String> gpAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                    gpArray);
            spinVillage.setAdapter(gpAdapter);
        }
    }

    /**
     * Downloads all districts with a 60 second timeout. On success the JSON array replaces the
     * stored districts, and populateDistrict runs again to read them back from the database. An
     * empty array or any parse error shows the download failure message instead.
     */
    public void getDistrict() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        showProgress(this, "सर्वर से डाटा प्राप्त किया जा रहा है...");
        client.get("http://panchparmeshwar.mp.gov.in/WebService/WebServiceMobile.asmx/GetDistricts",
                new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // A null body stops the progress dialog but shows no message.
                if (responseString != null) {
                    try {
                        JSONArray districts = new JSONArray(responseString);
                        // The field is reassigned here, but when the list is non-empty,
                        // populateDistrict replaces it again from the database before building the
                        // spinner.
                        districtList = new ArrayList<>();
                        for (int i = 0; i < districts.length(); i++) {
                            District district = new District();
                            JSONObject obj = districts.getJSONObject(i);
                            district.setdID(obj.getInt("ID"));
                            district.setdName(obj.getString("DistrictName"));
                            districtList.add(district);
                        }
                        // Deleting before inserting leaves the table holding only this response.
                        // If the response has no rows, the table ends up empty and
                        // populateDistrict is not called.
                        DatabaseHandler.getInstance(VillageActionPlanActivity.this).deleteDistricts();
                        DatabaseHandler.getInstance(VillageActionPlanActivity.this).insertDistricts(districtList);
                        if (districtList.isEmpty())
                            showDialog(VillageActionPlanActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        else
                            populateDistrict();
                    } catch (Exception e) {
                        Logs.printLog('e', "Exception", e.getMessage());
                        showDialog(VillageActionPlanActivity.this, "सूचना",
                                DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(VillageActionPlanActivity.this, "सूचना",
                        DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
            }
        });
    }

    /**
     * Fetches the local bodies of one district, sent as DID. The response gives only LBID and
     * LBName, so each row is tagged with dID. The stored local bodies are then replaced, and
     * populateJanpad re-reads them for the same district.
     */
    public void getJanpad(final int dID) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("DID", dID);
        client.setTimeout(60000);
        showProgress(this, "जिले के जनपदों को प्राप्त किया जा रहा है...");
        client.get("http://panchparmeshwar.mp.gov.in/WebService/WebServiceMobile.asmx/GetLocalBody", params,
                new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                if (responseString != null) {
                    try {
                        JSONArray janpads = new JSONArray(responseString);
                        janpadList = new ArrayList<>();
                        for (int i = 0; i < janpads.length(); i++) {
                            Janpad janpad = new Janpad();
                            JSONObject obj = janpads.getJSONObject(i);
                            janpad.setdID(dID);
                            janpad.setjID(obj.getInt("LBID"));
                            janpad.setjName(obj.getString("LBName"));
                            janpadList.add(janpad);
                        }
                        DatabaseHandler.getInstance(VillageActionPlanActivity.this).deleteJanpadPanchayat();
                        DatabaseHandler.getInstance(VillageActionPlanActivity.this).insertJanpadPanchayat(janpadList);
                        if (janpadList.isEmpty())
                            showDialog(VillageActionPlanActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        else
                            populateJanpad(dID);
                    } catch (Exception e) {
                        Logs.printLog('e', "Exception", e.getMessage());
                        showDialog(VillageActionPlanActivity.this, "सूचना",
                                DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(VillageActionPlanActivity.this, "सूचना",
                        DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
            }
        });
    }

    /**
     * Fetches the panchayats of one local body, sent as LBID, and tags each row with jpID.
     * Otherwise it mirrors getJanpad and ends in populateGP for the same id.
     */
    public void getGPs(final int jpID) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("LBID", jpID);
        client.setTimeout(60000);
        showProgress(this, "जनपद की पंचायतों को प्राप्त किया जा रहा है...");
        client.get("http://panchparmeshwar.mp.gov.in/WebService/WebServiceMobile.asmx/GetGramPanchayat", params,
                new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                if (responseString != null) {
                    try {
                        JSONArray gps = new JSONArray(responseString);
                        gpList = new ArrayList<>();
                        for (int i = 0; i < gps.length(); i++) {
                            GP gp = new GP();
                            JSONObject obj = gps.getJSONObject(i);
                            gp.setJpId(jpID);
                            gp.setGpId(obj.getInt("GPID"));
                            gp.setGpName(obj.getString("PanchayatName"));
                            gpList.add(gp);
                        }
                        DatabaseHandler.getInstance(VillageActionPlanActivity.this).deleteGramPanchayat();
                        DatabaseHandler.getInstance(VillageActionPlanActivity.this).insertGramPanchayat(gpList);
                        if (gpList.isEmpty())
                            showDialog(VillageActionPlanActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        else
                            populateGP(jpID);
                    } catch (Exception e) {
                        showDialog(VillageActionPlanActivity.this, "सूचना",
                                DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        Logs.printLog('e', "Exception", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(VillageActionPlanActivity.this, "सूचना",
                        DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
            }
        });
    }

    /**
     * Fetches village data for one panchayat, sent as GPID. Only a body containing SUCCESS goes on
     * to parseVillages. A null body, any other body or a failed request shows the retry notice.
     */
    public void syncWorkMasters(final int gpID) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("GPID", gpID);
        client.setTimeout(60000);
        showProgress(this, "डाटा अपडेट किया जा रहा है...");
        client.get("http://panchparmeshwar.mp.gov.in/WebService/WebServiceMobile.asmx/GetVillageWorkAndStatusDetails",
                params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                if (responseString != null && responseString.contains("SUCCESS")) {
                    parseVillages(responseString, gpID);
                } else {
                    showDialog(VillageActionPlanActivity.this, "सूचना",
                            "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(VillageActionPlanActivity.this, "सूचना",
                        "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
            }
        });
    }

    /**
     * Expects a JSON array whose first object holds a Rows array of villages. A body that isn't an
     * array, is an empty array, or lacks Rows throws here and shows the retry notice.
     */
    public void parseVillages(String result, int gpID) {
        try {
            JSONArray responseArray = new JSONArray(result);
            JSONObject json = responseArray.getJSONObject(0);
            saveVillages(json.getJSONArray("Rows"), gpID);
        } catch (Exception e) {
            stopProgress();
            showDialog(VillageActionPlanActivity.this, "सूचना",
                    "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
        }
    }

    /**
     * Maps each row's VillageID and VillageHindi into a Village tagged with gpID, replaces the
     * stored villages, and calls populateVillages to re-read them.
     */
    public void saveVillages(JSONArray villages, int gpID) {
        // This local list shadows the villageList field. The field changes only when
        // populateVillages reads the database.
        List<Village> villageList = new ArrayList<>();
        try {
            for (int i = 0; i < villages.length(); i++) {
                Village village = new Village();
                JSONObject object = villages.getJSONObject(i);
                village.setvID(object.getInt("VillageID"));
                village.setGpID(gpID);
                village.setvName(object.getString("VillageHindi"));
                villageList.add(village);
            }
            DatabaseHandler.getInstance(VillageActionPlanActivity.this).deleteVillages();
            DatabaseHandler.getInstance(VillageActionPlanActivity.this).insertVillages(villageList);
            if (villageList.isEmpty())
                showDialog(VillageActionPlanActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
            else
                populateVillages(gpID);
        } catch (JSONException e) {
            stopProgress();
            showDialog(VillageActionPlanActivity.this, "सूचना",
                    "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
        }
    }

}
