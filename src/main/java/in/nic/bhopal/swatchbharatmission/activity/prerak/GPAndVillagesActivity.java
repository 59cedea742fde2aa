/*
 * Lists gram panchayats and villages in one of two ways, chosen by the stored role. For SBMPrerak
 * it chains two GETs, GetGramPanchayat and then GetVillage, and prints each reply as numbered text
 * on the first flipper page. For SBMBDO it shows the second page and fills a spinner with GPs from
 * the local DatabaseHandler, and choosing any GP but the first lists its stored villages. When the
 * database returns a single row, a server reply is fetched, split into distinct GPs and villages,
 * stored, and the spinner is refilled.
 */
package in.nic.bhopal.swatchbharatmission.activity.prerak;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.GP;
import in.nic.bhopal.swatchbharatmission.helper.Village;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GPAndVillagesActivity extends BaseActivity {

    TextView tvTitle, tvGPAndVillages, tvVillages, tvVillagesBDO;
    Button btnLogin;
    Spinner spinGPsBDO;
    SharedPreferences sharedpreferences;
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    ViewFlipper flipper;

    /**
     * Reassigned by populateGP and parseData. The spinner listener indexes it by spinner position,
     * which works because populateGP builds the spinner names from it in the same order.
     */
    List<GP> gpList;
    List<Village> villageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpand_villages);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(setVersion());

        btnLogin = (Button) toolbar.findViewById(R.id.btnLogin);
        btnLogin.setVisibility(View.GONE);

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


        initializeViews();

        // When isHaveNetworkConnection is false, nothing is loaded and no message is shown.
        // Otherwise the stored Role, case ignored, picks the path.
        if (isHaveNetworkConnection()) {

            if (sharedpreferences.getString("Role", "").equalsIgnoreCase("SBMPrerak")) {
                getGPandVillages();
            } else if (sharedpreferences.getString("Role", "").equalsIgnoreCase("SBMBDO")) {
                // Passes a fixed jpID to populateGP and then flips to child 1, the page that holds
                // the spinner and the BDO village text.
                populateGP(24026);
                flipper.setDisplayedChild(1);
            } else {
                showDialog(GPAndVillagesActivity.this, "Alert", "इन्टरनेट कनेक्शन चेक करें", 1);
            }

        }


        // Set after the first load has started. Position 0 is ignored, and any other position
        // loads that GP's villages from the database.
        spinGPsBDO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    populateVillages(gpList.get(i).getGpId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    public void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);

        tvGPAndVillages = (TextView) findViewById(R.id.tvGPAndVillages);
        tvVillages = (TextView) findViewById(R.id.tvVillages);
        tvVillagesBDO = (TextView) findViewById(R.id.tvVillagesBDO);
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        spinGPsBDO = (Spinner) findViewById(R.id.spinGPsBDO);
    }

    public void getGPandVillages() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        // PrerakID falls back to "0" when no UserId is stored.
        rp.put("PrerakID", sharedpreferences.getString("UserId", "0"));
        client.setTimeout(30000);

        showProgress(GPAndVillagesActivity.this, "Getting GPs...");

        client.get(AppConstant.PRERAK_URL + "GetGramPanchayat", rp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                stopProgress();

                // The reply counts as an error object whenever its text contains "Error" anywhere.
                // Its Error value is then shown, and a failure to parse it is only printed.
                if (!responseString.contains("Error")) {
                    // showGPs requests the villages only after a successful parse, so the two
                    // requests never run at the same time.
                    showGPs(responseString);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        showDialog(GPAndVillagesActivity.this, "Alert", jsonObject.getString("Error"), 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();

                showDialog(GPAndVillagesActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है", 1);
            }
        });
    }

    /**
     * Sends the same PrerakID as the GP request. It is called only from showGPs.
     */
    public void getVillages() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("PrerakID", sharedpreferences.getString("UserId", "0"));
        client.setTimeout(30000);

        showProgress(GPAndVillagesActivity.this, "Getting Villages...");

        client.get(AppConstant.PRERAK_URL + "GetVillage", rp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                stopProgress();
                showVillages(responseString);


            }

            // A failed village request just closes the dialog, and the village text keeps its
            // previous content.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
            }
        });
    }

    public void showGPs(String responseString) {

        try {
            JSONObject jsonResponse = new JSONObject(responseString);

            // Expects an object whose key, matched exactly with its trailing space, holds a rows
            // array of arrays. Column 1 of each row is the GP name.
            JSONObject gramPanchayat = jsonResponse.getJSONObject("Grma Panchayat ");

            JSONArray rows = gramPanchayat.getJSONArray("rows");

            String gps = " ";

            for (int i = 0; i < rows.length(); i++) {

                JSONArray gp = rows.getJSONArray(i);

                // Builds text such as " 1. A\n\n2. B\n\n", and trim then drops the leading space
                // and the final blank lines.
                gps += (i + 1) + ". " + gp.getString(1) + "\n\n";

            }

            tvGPAndVillages.setText(gps.trim());

            // Any exception above also skips this call, so no village request is made after a bad
            // GP reply.
            getVillages();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showVillages(String responseString) {

        try {
            JSONArray jsonResponse = new JSONArray(responseString);

            String villages = " ";

            for (int i = 0; i < jsonResponse.length(); i++) {

                JSONObject villageObj = jsonResponse.getJSONObject(i);

                // Each entry reads "n. village - zone", numbered from 1 in reply order.
                villages += (i + 1) + ". " + villageObj.getString("VW_Name_en") + " - " + villageObj.getString("Zone_Name") + "\n\n";

            }

            tvVillages.setText(villages.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request as the dashboard screen, but here the reply goes to parseData to seed
     * the database. A failure only closes the dialog.
     */
    public void getDashboardDetails() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("UID", sharedpreferences.getString("UserId", ""));
        client.setTimeout(30000);

        showProgress(GPAndVillagesActivity.this, "सर्वर से जानकारी प्राप्त की जा रही है");

        client.get(AppConstant.PRERAK_URL + "get_VW_With_Toilet_Construction_for_BDO", rp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();

                parseData(responseString);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
            }
        });
    }

    public void parseData(String responseString) {
        try {
            JSONArray jsonResponse = new JSONArray(responseString);


            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(this);
            villageList = new ArrayList<>();
            gpList = new ArrayList<>();
            // add returns false for an id that is already present, and the checks below use this
            // to skip repeats.
            Set<Integer> gpIds = new HashSet<>();
            Set<Integer> villageIds = new HashSet<>();

            for (int i = 0; i < jsonResponse.length(); i++) {
                JSONObject jsonObject = jsonResponse.getJSONObject(i);

                Village village = new Village();
                GP gp = new GP();

                village.setvID(jsonObject.getInt("vwid"));
                village.setGpID(jsonObject.getInt("gpid"));
                village.setvName(jsonObject.getString("VW_Name_en"));

                // A GP comes once per village row; it is kept once, and with it the villages
                // already stored for it (by the profile step), which are not stored again.
                gp.setJpId(jsonObject.getInt("id"));
                gp.setGpId(jsonObject.getInt("gpid"));
                gp.setGpName(jsonObject.getString("Zone_Name"));

                if (gpIds.add(gp.getGpId())) {
                    gpList.add(gp);
                    for (Village stored : databaseHandler.getVillages(gp.getGpId())) {
                        villageIds.add(stored.getvID());
                    }
                }
                // Example: rows for villages 11 and 12 under GP 5, with 11 already stored for GP
                // 5. GP 5 is kept once and only village 12 is queued for insert.
                if (villageIds.add(village.getvID())) {
                    villageList.add(village);
                }
            }

            // Both lists are written before populateGP runs, because populateGP reads the spinner
            // rows back from the database.
            databaseHandler.insertGramPanchayat(gpList);
            databaseHandler.insertVillages(villageList);
            // Refills the GP spinner from the rows just stored; an empty reply throws here.
            populateGP(gpList.get(0).getJpId());


        } catch (Exception e) {

        }
    }

    /**
     * Reads the GPs stored under jpID. parseData passes the id column of its first row, while the
     * SBMBDO start passes a fixed value.
     */
    public void populateGP(int jpID) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(this);
        gpList = databaseHandler.getGramPanchayat(jpID);
        // With exactly one row the spinner is not filled. The server data is requested instead,
        // and parseData writes it to the database and calls back here.
        if (gpList.size() == 1) {

            if (isHaveNetworkConnection()) {
                getDashboardDetails();
            } else {
                showDialog(GPAndVillagesActivity.this, "सूचना", "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
            }

        } else {
            // Names go into the spinner in gpList order, so a spinner position indexes gpList
            // directly. An empty result also lands here and leaves the spinner with no entries.
            String[] gpNames = new String[gpList.size()];
            for (int i = 0; i < gpList.size(); i++) {
                gpNames[i] = gpList.get(i).getGpName();
            }

            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, gpNames);
            spinGPsBDO.setAdapter(arrayAdapter);
        }
    }


    /**
     * Follows the same pattern as populateGP: a single stored row starts the server fetch, and
     * more rows are listed as text.
     */
    public void populateVillages(int gpID) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(this);
        villageList = databaseHandler.getVillages(gpID);

        if(villageList.size() == 1) {

            if (isHaveNetworkConnection()) {
                getDashboardDetails();
            } else {
                showDialog(GPAndVillagesActivity.this, "सूचना", "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
            }

        } else {
            String villages = "";
            // Entry 0 is left out and numbering starts at 1, so rows [a, b, c] give "1 - b" and "2
            // - c". With no rows, the text is cleared.
            for (int i = 1; i < villageList.size(); i++) {
                villages += i + " - " + villageList.get(i).getvName() + "\n\n";

            }

            tvVillagesBDO.setText(villages);
        }

    }
}
