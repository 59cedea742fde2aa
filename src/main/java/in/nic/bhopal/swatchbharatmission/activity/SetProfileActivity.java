/*
 * Lets the user choose a district, janpad, gram panchayat and village through four chained
 * spinners, saves that choice to the "ProfilePrefs" shared preferences, and then opens
 * PublicActivity. Each spinner is filled from the local database. When a stored list has exactly
 * one entry, the matching server call downloads the rows, replaces them in the database, and fills
 * the spinner again from there. Picking any entry except the first in one spinner fills the next
 * one, so restoring saved positions at start walks down the whole chain. The four
 * selected-position fields are shared by onCreate, the populate methods and the listeners, and
 * they hold spinner positions, not IDs.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.District;
import in.nic.bhopal.swatchbharatmission.helper.GP;
import in.nic.bhopal.swatchbharatmission.helper.Janpad;
import in.nic.bhopal.swatchbharatmission.helper.Logs;
import in.nic.bhopal.swatchbharatmission.helper.Village;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both of its buttons in onClick. Progress, dialogs, network checks and spinner checks
 * come from inherited methods.
 */
public class SetProfileActivity extends BaseActivity implements View.OnClickListener {

    SharedPreferences profilePreferences;
    /**
     * Name of the preferences file that onCreate reads and setProfile writes; both must use the
     * same name for a saved profile to be found.
     */
    String PROFILE_PREFERENCES = "ProfilePrefs";
    Spinner spinDistrict, spinJanpad, spinGP, spinVillages;
    TextView tvTitle, tvLevel;
    Button btnSetProfile, btnSync;
    /**
     * These lists stay index-aligned with their spinner items: entry i is the item at position i.
     * The listeners and setProfile rely on this to map a selected position back to an ID.
     */
    List<District> districtList;
    List<Janpad> janpadList;
    List<GP> gpList;
    List<Village> villageList;
    /**
     * Spinner positions restored from the "...position" preference keys and passed to
     * setSelection. Each is reset to 0 when its level has to be downloaded.
     */
    int selectedDid, selectedJpId, selectedGpId, selectedVId;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        //Hide login button
        toolbar.findViewById(R.id.btnLogin).setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText(setVersion());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });

        //Intialize views
        initializeViews();
        // Read after initializeViews, because profilePreferences is assigned there. Read before
        // populateDistrict, so its setSelection call can start restoring the saved chain.
        selectedDid = profilePreferences.getInt("selectedDIDposition", 0);
        selectedJpId = profilePreferences.getInt("selectedJPIDposition", 0);
        selectedGpId = profilePreferences.getInt("selectedGPIDposition", 0);
        selectedVId = profilePreferences.getInt("selectedVIDposition", 0);

        //redirect to PublicActivity if panchayat is already selected
        if (selectedVId > 0 && getIntent().getExtras().getInt("flag") == 0) {
            Intent intentMainActivity = new Intent(SetProfileActivity.this, PublicActivity.class);
            startActivity(intentMainActivity);
            finish();
        }

        //District change listener
        spinDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is never acted on. For example, with saved positions 3, 2, 5 and 1,
                // populateDistrict selects district 3, which calls populateJanpad and selects
                // janpad 2. That selection leads on through GP 5 to village 1.
                if (position != 0) {
                    // Clears the three lower spinners first, so lists from the previous district
                    // don't stay visible while the new janpad list is read or downloaded.
                    spinJanpad.setAdapter(null);
                    spinGP.setAdapter(null);
                    spinVillages.setAdapter(null);
                    populateJanpad(districtList.get(position).getdID());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Janpad change listener
        spinJanpad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the district listener, this one leaves the GP and village adapters in
                // place. They change only when populateGP or populateVillages sets a new adapter.
                if (position != 0) {
                    populateGP(janpadList.get(position).getjID());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Gp change listener
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    populateVillages(gpList.get(position).getGpId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Setting level label dynamically
        profilePreferences.getInt("GPID", 0);
        // GPID is written only by setProfile, so 0 means no profile has been saved yet. The label
        // then asks the user to pick a panchayat; otherwise it names the saved gram panchayat and
        // invites a new choice.
        if (profilePreferences.getInt("GPID", 0) == 0) {
            tvLevel.setText("आप जिस पंचायत की जानकारी देखना चाहते है उसे चुनें");
        } else {
            String gp = profilePreferences.getString("GPName", "");
            tvLevel.setText("आपने \"" + gp + "\" ग्राम पंचायत का चयन किया हुआ है| बदलने के लिये पुनः चयन करें");
        }

        //populate district spinner
        populateDistrict();
    }

    //Initialize Views
    public void initializeViews() {
        // profilePreferences is assigned here, and onCreate reads it right after this call.
        tvLevel = (TextView) findViewById(R.id.tvLevelChoosePanchayat);
        profilePreferences = getSharedPreferences(PROFILE_PREFERENCES, Context.MODE_PRIVATE);
        spinDistrict = (Spinner) findViewById(R.id.spinDistrict);
        spinJanpad = (Spinner) findViewById(R.id.spinBlock);
        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinVillages = (Spinner) findViewById(R.id.spinVillages);
        btnSetProfile = (Button) findViewById(R.id.btnSetProfile);
        btnSetProfile.setOnClickListener(this);
        btnSync = (Button) findViewById(R.id.btnSyncChoosePanchayat);
        btnSync.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSetProfile:
                //call validation method
                if (isValidate() && checkSpinnerValidation(spinDistrict) && checkSpinnerValidation(spinJanpad) && checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillages)) {
                    setProfile();
                }
                break;

            case R.id.btnSyncChoosePanchayat:
                //call sync with server to get changes in DB
                if (isHaveNetworkConnection()) {
                    getDistrict();
                } else {
                    showDialog(SetProfileActivity.this, "सूचना", "इन्टरनेट कनेक्शन चेक करें", 0);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //Perform back button click
    private void backPressed() {
        super.onBackPressed();
    }

    //check if selected item in all spinner
    private boolean isValidate() {
        // Returns true only when the district, janpad and GP spinners all pass
        // checkSpinnerValidation; the village spinner is not checked here.
        boolean result = true;
        if (!checkSpinnerValidation(spinDistrict) || !checkSpinnerValidation(spinJanpad) || !checkSpinnerValidation(spinGP)) {
            result = false;
        }
        return result;
    }

    //Get district list by interacting with server
    public void getDistrict() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        showProgress(SetProfileActivity.this, "सर्वर से डाटा प्राप्त किया जा रहा है...");
        client.get(AppConstant.GET_DISTRICT_URL, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Progress stops before parsing, so a parse failure shows its dialog without a
                // progress indicator. A null response ends here with no dialog at all.
                stopProgress();
                if (responseString != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(responseString);
                        // Each element must carry "ID" and "DistrictName". A missing key or a
                        // non-array body throws, and the catch below shows the failure dialog.
                        districtList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            District d = new District();
                            JSONObject object = jsonArray.getJSONObject(i);
                            d.setdID(object.getInt("ID"));
                            d.setdName(object.getString("DistrictName"));
                            districtList.add(d);
                        }

                        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(SetProfileActivity.this);
                        // Stored districts are deleted before the empty check, so an empty array
                        // still clears them and then shows the failure dialog.
                        databaseHandler.deleteDistricts();
                        databaseHandler.insertDistricts(districtList);
                        if (districtList.isEmpty()) {
                            showDialog(SetProfileActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        } else {
                            // After a successful download, populateDistrict reads the table back
                            // from the database. With more than one row it fills the spinner and
                            // reapplies selectedDid.
                            populateDistrict();
                        }

                    } catch (Exception e) {
                        Logs.printLog('e', "Exception", e.getMessage());
                        showDialog(SetProfileActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(SetProfileActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
            }
        });
    }

    //Get Jnapad list on the basis of selecetd district by interacting with server
    public void getJanpad(final int dID) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The district ID is sent as the "DID" query parameter; the same value later tags each
        // janpad.
        params.put("DID", dID);
        client.setTimeout(60000);
        showProgress(SetProfileActivity.this, "जिले के जनपदों को प्राप्त किया जा रहा है...");
        client.get(AppConstant.GET_BLOCKS_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                if (responseString != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(responseString);
                        janpadList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Janpad j = new Janpad();
                            JSONObject object = jsonArray.getJSONObject(i);
                            // The server rows hold only "LBID" and "LBName". The district ID comes
                            // from the argument, so that getJanpadPanchayat(dID) can find these
                            // rows again.
                            j.setdID(dID);
                            j.setjID(object.getInt("LBID"));
                            j.setjName(object.getString("LBName"));
                            janpadList.add(j);
                        }
                        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(SetProfileActivity.this);
                        databaseHandler.deleteJanpadPanchayat();
                        databaseHandler.insertJanpadPanchayat(janpadList);
                        if (janpadList.isEmpty()) {
                            showDialog(SetProfileActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        } else {
                            // Reads the janpads back from the database by dID rather than using
                            // janpadList directly.
                            populateJanpad(dID);
                        }

                    } catch (Exception e) {
                        Logs.printLog('e', "Exception", e.getMessage());
                        showDialog(SetProfileActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(SetProfileActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
            }
        });
    }

    //Get GPs list on the basis of selecetd Janpad by interacting with server
    public void getGPs(final int jpID) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The janpad ID is sent under the key "LBID", matching the "LBID" field parsed in
        // getJanpad.
        params.put("LBID", jpID);
        client.setTimeout(60000);
        showProgress(SetProfileActivity.this, "जनपद की पंचायतों को प्राप्त किया जा रहा है...");
        client.get(AppConstant.GET_GP_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                if (responseString != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(responseString);
                        gpList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GP gp = new GP();
                            JSONObject object = jsonArray.getJSONObject(i);
                            // The janpad ID comes from the argument, so that
                            // getGramPanchayat(jpID) can find these rows in populateGP.
                            gp.setJpId(jpID);
                            gp.setGpId(object.getInt("GPID"));
                            gp.setGpName(object.getString("PanchayatName"));
                            gpList.add(gp);
                        }
                        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(SetProfileActivity.this);
                        databaseHandler.deleteGramPanchayat();
                        databaseHandler.insertGramPanchayat(gpList);
                        if (gpList.isEmpty()) {
                            showDialog(SetProfileActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        } else {
                            populateGP(jpID);
                        }
                    } catch (Exception e) {
                        showDialog(SetProfileActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);
                        Logs.printLog('e', "Exception", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(SetProfileActivity.this, "सूचना", DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG, 0);

            }
        });
    }

    //sync work masters with server and update local data
    public void syncWorkMasters(final int gpID) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("GPID", gpID);
        client.setTimeout(60000);
        showProgress(SetProfileActivity.this, "डाटा अपडेट किया जा रहा है...");
        // The village download counts as successful only if the body contains the text "SUCCESS".
        // A null body or any other text shows the retry dialog.
        client.get(AppConstant.GET_WORK_TO_REPORT_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                if (responseString != null && responseString.contains("SUCCESS")) {
                    parseVillages(responseString, gpID);
                } else {
                    showDialog(SetProfileActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(SetProfileActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
            }
        });
    }

    //Populate District Spinner from local DB
    public void populateDistrict() {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(this);
        // A stored list of exactly one entry is treated as not yet downloaded. The listeners never
        // act on position 0, so a lone entry could not be chosen anyway.
        districtList = databaseHandler.getDistrict();
        if (districtList.size() == 1) {
            if (isHaveNetworkConnection()) {
                getDistrict();
            } else {
                showDialog(SetProfileActivity.this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        } else {
            String[] districts = new String[districtList.size()];
            for (int i = 0; i < districtList.size(); i++) {
                districts[i] = districtList.get(i).getdName();
            }
            spinDistrict.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, districts));
            // A restored position above 0 fires the district listener and starts the cascade to
            // the lower spinners.
            spinDistrict.setSelection(selectedDid);
        }
    }

    //Populate Janpad Spinner from local DB
    public void populateJanpad(int dID) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(this);
        janpadList = databaseHandler.getJanpadPanchayat(dID);
        if (janpadList.size() == 1) {
            // Reset because a new list is about to be downloaded for this district, so the spinner
            // opens at its first entry after the refill.
            selectedJpId = 0;
            if (isHaveNetworkConnection()) {
                getJanpad(dID);
            } else {
                showDialog(SetProfileActivity.this, "सूचना", "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
            }
        } else {
            String[] janpads = new String[janpadList.size()];
            for (int i = 0; i < janpadList.size(); i++) {
                janpads[i] = janpadList.get(i).getjName();
            }
            spinJanpad.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, janpads));
            // The saved janpad position is applied to whichever district's janpad list is shown,
            // not only to the list it was saved from.
            spinJanpad.setSelection(selectedJpId);
        }
    }

    //Populate GP Spinner from local DB
    public void populateGP(int jpID) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(this);
        gpList = databaseHandler.getGramPanchayat(jpID);
        // Same one-entry rule as the district and janpad levels; the download for this level is
        // getGPs.
        if (gpList.size() == 1) {
            selectedGpId = 0;
            if (isHaveNetworkConnection()) {
                getGPs(jpID);
            } else {
                showDialog(SetProfileActivity.this, "सूचना", "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
            }
        } else {
            String[] gramPanchayats = new String[gpList.size()];
            for (int i = 0; i < gpList.size(); i++) {
                gramPanchayats[i] = gpList.get(i).getGpName();
            }
            spinGP.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, gramPanchayats));
            spinGP.setSelection(selectedGpId);
        }
    }

    //Populate villages of selected gp in villages Spinner
    public void populateVillages(int gpId) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(this);
        villageList = databaseHandler.getVillages(gpId);
        if (villageList.size() == 1) {
            // Same one-entry rule; villages come from syncWorkMasters, which reaches back here
            // through parseVillages and saveVillages.
            selectedVId = 0;
            if (isHaveNetworkConnection()) {
                syncWorkMasters(gpId);
            } else {
                showDialog(SetProfileActivity.this, "सूचना", "कृपया इन्टरनेट ऑन कर दुबारा प्रयत्न करें", 0);
            }
        } else {
            String[] villages = new String[villageList.size()];
            for (int i = 0; i < villageList.size(); i++) {
                villages[i] = villageList.get(i).getvName();
            }
            spinVillages.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillages.setSelection(selectedVId);
        }
    }

    //Parse villages from server JSON result
    public void parseVillages(String result, int gpId) {
        try {
            // Expects a top-level array whose first object holds a "Rows" array. An empty array or
            // a missing key throws and ends in the catch below.
            JSONArray jsonArray = new JSONArray(result);
            JSONArray villageArray = jsonArray.getJSONObject(0).getJSONArray("Rows");
            saveVillages(villageArray, gpId);
        } catch (Exception e) {
            // onSuccess already stopped the progress indicator; this second call comes before the
            // retry dialog.
            stopProgress();
            showDialog(SetProfileActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
        }
    }

    //Save villages in local DB, received from server
    public void saveVillages(JSONArray jsonArray, int gpId) {
        // This local list hides the field of the same name. The field is updated only when
        // populateVillages reads the saved rows back.
        List<Village> villageList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                Village village = new Village();
                JSONObject object = jsonArray.getJSONObject(i);
                // Each row must carry "VillageID" and "VillageHindi". The gram panchayat ID comes
                // from the argument, so that getVillages(gpId) can find the rows.
                village.setvID(object.getInt("VillageID"));
                village.setGpID(gpId);
                village.setvName(object.getString("VillageHindi"));
                villageList.add(village);
            }

            //save villages
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(this);
            // Deletes before the empty check, as the other downloads do, so an empty "Rows" array
            // still clears the stored villages.
            databaseHandler.deleteVillages();
            databaseHandler.insertVillages(villageList);
            // When villages were received, populateVillages reads the saved rows back. If more
            // than one entry comes back, it fills the village spinner.
            if (villageList.isEmpty()) {
                showDialog(SetProfileActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
            } else {
                populateVillages(gpId);
            }

        } catch (JSONException e) {
            stopProgress();
            showDialog(SetProfileActivity.this, "सूचना", "डाटा अपडेट नहीं किया जा सका है, पुनः प्रयत्न करें", 0);
        }
    }

    //Set Profile for user
    public void setProfile() {
        try {
            SharedPreferences.Editor editor = profilePreferences.edit();
            // Each ID is taken from the list entry at the spinner's selected position, which
            // relies on the lists matching their adapters. The janpad ID is stored under the key
            // "BID".
            editor.putInt("DID", districtList.get(spinDistrict.getSelectedItemPosition()).getdID());
            editor.putInt("BID", janpadList.get(spinJanpad.getSelectedItemPosition()).getjID());
            editor.putInt("GPID", gpList.get(spinGP.getSelectedItemPosition()).getGpId());
            editor.putInt("VID", villageList.get(spinVillages.getSelectedItemPosition()).getvID());

            // The gram panchayat name comes from gpList. The district and janpad names come from
            // the text of the selected spinner items.
            editor.putString("GPName", gpList.get(spinGP.getSelectedItemPosition()).getGpName());
            editor.putString("DName", spinDistrict.getSelectedItem().toString());
            editor.putString("JName", spinJanpad.getSelectedItem().toString());

            // Marks the profile as complete, along with the IDs and names stored above.
            editor.putBoolean("IsPanchayatSet", true);

            //Spinner selection state
            editor.putInt("selectedDIDposition", spinDistrict.getSelectedItemPosition());
            editor.putInt("selectedJPIDposition", spinJanpad.getSelectedItemPosition());
            editor.putInt("selectedGPIDposition", spinGP.getSelectedItemPosition());
            editor.putInt("selectedVIDposition", spinVillages.getSelectedItemPosition());
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so PublicActivity already sees the new values.
            editor.apply();
            Toast.makeText(SetProfileActivity.this, "प्रोफाइल को सेट कर दिया गया है", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(SetProfileActivity.this, PublicActivity.class);
            startActivity(intent);
            finish();

        } catch (Exception e) {
            // Any exception is only logged: no toast is shown, no navigation happens, and the user
            // stays on this screen.
            Logs.printLog('e', "Exception", e.getMessage());
        }
    }
}
