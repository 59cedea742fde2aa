/*
 * Guides the user through a cascade of spinners, from gram panchayat to village to samiti, and
 * then lists that samiti's members for unregistration. GPs and villages are read from the local
 * database for the registration id stored in LoginPreference. Samitis are read from the database
 * and downloaded for the village when the lookup returns exactly one entry; after the download
 * they are stored and read back. Members are always fetched from the server and shown through
 * MemberUnregisterRecyclerViewAdapter. In each spinner position 0 clears everything below it.
 * onResume fetches the member list again once a samiti has been chosen.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.MemberUnregisterRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamiti;
import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamitiMember;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.Logs;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnregisterNigraniSamitiMemberActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    private static final String TAG = UnregisterNigraniSamitiMemberActivity.class.getSimpleName();
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    Spinner spinGP, spinVillage, spinSamiti;
    RecyclerView recyclerView;
    SharedPreferences sharedpreferences;

    /**
     * These lists back the spinner adapters, and a spinner position i indexes them directly, so
     * each list must stay in step with the adapter built from it.
     */
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    List<NigraniSamiti> nigraniSamitis;
    List<NigraniSamitiMember> members;

    /**
     * These hold the ids of the last non-zero selection in each spinner; they are not reset when a
     * spinner goes back to position 0.
     */
    private int selectedGP;
    private int selectedVWid;
    private int selectedSamitiId;
    /**
     * Set in populateSwachhagrahiGP; populateSwachhagrahiVillages(int) reads it, so the GP list
     * has to be loaded first.
     */
    String swachhaGrihiID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unregister_nigrani_samiti_member);
        setupToolBar();
        // initializeViews must run first, because populateSwachhagrahiGP uses sharedpreferences
        // and spinGP, which are assigned there.
        initializeViews();
        populateSwachhagrahiGP();
    }

    private void populateSwachhagrahiGP() {
        // Defaults to "0" when no registration id is stored.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        gpList = new SwachhagrahiGPService(this).getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, gpList));
            // Selecting position 0 leads the listener into its else branch, which clears the
            // village and samiti spinners and the member list.
            spinGP.setSelection(0);
        }
    }

    public void populateSwachhagrahiVillages(int gPid) {
        villages = new SwachhagrahiVillageService(this).getDataFromDB(swachhaGrihiID, gPid);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value of 0 means no samiti has been picked yet, so the first resume sends no request.
        if (selectedSamitiId > 0)
            downloadMember(selectedSamitiId);
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    // The list lookup is valid only because the adapter was built from gpList
                    // itself.
                    selectedGP = gpList.get(i).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    spinVillage.setAdapter(null);
                    spinSamiti.setAdapter(null);
                    recyclerView.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    selectedVWid = villages.get(i).getVid();
                    populateSamitis(selectedVWid);
                } else {
                    spinSamiti.setAdapter(null);
                    recyclerView.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinSamiti = (Spinner) findViewById(R.id.spinSamiti);
        spinSamiti.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    selectedSamitiId = nigraniSamitis.get(i).getId();
                    // Clearing members makes populateMembers download the list for the new samiti
                    // instead of showing the previous samiti's rows.
                    members = null;
                    populateMembers(selectedSamitiId);
                } else {
                    recyclerView.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * This overload reads every village in the database. When exactly one entry comes back it
     * calls getVillages if online and shows a dialog if not. Otherwise it fills the spinner with
     * the village names.
     */
    public void populateSwachhagrahiVillages() {
        villages = DatabaseHandler.getInstance(this).getSwachhagrahiVillages();
        if (villages.size() == 1) {
            if (isHaveNetworkConnection()) {
                getVillages();
            } else {
                showDialog(this, "सूचना",
                        "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        } else {
            String[] items = new String[villages.size()];
            for (int i = 0; i < villages.size(); i++) {
                items[i] = villages.get(i).getVillageName();
            }
            spinVillage.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, items));
            spinVillage.setSelection(0);
        }
    }

    public void populateSamitis(int selectedVWid) {
        nigraniSamitis = DatabaseHandler.getInstance(this).getSamitis(selectedVWid);
        // When exactly one entry comes back, the spinner is cleared and the samitis are downloaded
        // for the village. parseAndSaveSamiti then stores them and calls this method again.
        if (nigraniSamitis.size() == 1) {
            spinSamiti.setAdapter(null);
            if (isHaveNetworkConnection()) {
                downloadSamiti(selectedVWid);
            } else {
                showDialog(this, "सूचना",
                        "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        } else {
            // Only the names go to the spinner, but position i still maps to nigraniSamitis.get(i)
            // in the listener.
            String[] items = new String[nigraniSamitis.size()];
            for (int i = 0; i < nigraniSamitis.size(); i++) {
                items[i] = nigraniSamitis.get(i).getName();
            }
            spinSamiti.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, items));
            spinSamiti.setSelection(0);
        }
    }

    public void downloadSamiti(int selectedVWid) {
        final AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        params.put("VillageId", selectedVWid);
        showProgress(this, "Please wait..");
        client.post(AppConstant.GET_SAMITI_LISt_BY_VILLAGEID, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logs.printLog('v', "Response", response);
                stopProgress();
                // The test ignores case. For example, a response containing "Failed" but no
                // "success" goes to the error branch, while one containing both goes to parsing.
                if (response.toUpperCase().contains("FAIL") && !response.toUpperCase().contains("SUCCESS")) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject json1 = jsonArray.getJSONObject(0);
                        JSONObject json2 = json1.getJSONObject("Rows");
                        JSONArray jsonArray1 = json2.getJSONArray("columns");
                        String message = jsonArray1.getString(0);
                        showAlert(UnregisterNigraniSamitiMemberActivity.this, "सूचना", message);
                    } catch (Exception e) {
                        // A message that cannot be parsed is only logged, and the user sees no
                        // alert.
                        Log.e(TAG, e.toString());
                    }
                } else {
                    parseAndSaveSamiti(response);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                stopProgress();
                showAlert(UnregisterNigraniSamitiMemberActivity.this, "सूचना",
                        "Problem downloading data");
            }

        });
    }

    private void parseAndSaveSamiti(String response) {
        Log.i(TAG, "parseAndSaveData");
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // Rows is read as a JSON string and handed to Gson as a list of samitis.
            String data = jsonObject.getString("Rows");
            Gson gson = new Gson();
            List<NigraniSamiti> samitis = gson.fromJson(data, new TypeToken<List<NigraniSamiti>>() {
            }.getType());

            for (NigraniSamiti samiti : samitis) {
                // Each samiti is stamped with the selectedVWid field rather than the village id it
                // was downloaded for, so the two have to match for getSamitis to find the rows
                // later.
                samiti.setVid(selectedVWid);
            }

            if (samitis != null && samitis.size() > 0) {
                // The rows are stored first and then read back, so the spinner is rebuilt from the
                // database.
                DatabaseHandler.getInstance(this).insertSamitis(samitis);
                populateSamitis(selectedVWid);
            }
            Log.i(TAG, response);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onClick(View view) {

    }

    public void populateMembers(int selectedSamitiId) {
        // The download runs only when the list is null or empty. parseAndSaveMember fills members
        // and calls back here, which then reaches the else branch and builds the adapter.
        if (members == null || members.size() == 0) {
            if (isHaveNetworkConnection()) {
                downloadMember(selectedSamitiId);
            } else {
                showDialog(this, "सूचना",
                        "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        } else {
            MemberUnregisterRecyclerViewAdapter memberRecyclerViewAdapter = new MemberUnregisterRecyclerViewAdapter(members, this);
            recyclerView.setAdapter(memberRecyclerViewAdapter);
        }
    }

    public void downloadMember(int selectedSamitiId) {
        final AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        params.put("SamitiId", selectedSamitiId);
        showProgress(this, "Please wait..");
        client.post(AppConstant.GET_MEMBER_LIST_BY_SAMITIID, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logs.printLog('v', "Response", response);
                stopProgress();
                // Uses the same case-insensitive FAIL-without-SUCCESS test as downloadSamiti.
                if (response.toUpperCase().contains("FAIL") && !response.toUpperCase().contains("SUCCESS")) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject json1 = jsonArray.getJSONObject(0);
                        JSONObject json2 = json1.getJSONObject("Rows");
                        JSONArray jsonArray1 = json2.getJSONArray("columns");
                        String message = jsonArray1.getString(0);
                        showAlert(UnregisterNigraniSamitiMemberActivity.this, "सूचना", message);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }

                    // The member list is cleared whether or not the message could be parsed.
                    recyclerView.setAdapter(null);
                } else {
                    parseAndSaveMember(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                recyclerView.setAdapter(null);
                showAlert(UnregisterNigraniSamitiMemberActivity.this, "सूचना",
                        "Problem downloading data");
            }

        });
    }

    private void parseAndSaveMember(String response) {
        Log.i(TAG, "parseAndSaveData");
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String data = jsonObject.getString("Rows");
            Gson gson = new Gson();
            // The parsed list replaces members; a null or empty result clears the RecyclerView.
            members = gson.fromJson(data, new TypeToken<List<NigraniSamitiMember>>() {
            }.getType());
            if (members != null && members.size() > 0) {
                for (NigraniSamitiMember member : members) {
                    // Each member is stamped with the samiti id currently selected, which is read
                    // from the field.
                    member.setSamitiId(selectedSamitiId);
                }
                // Called again with a non-empty list, populateMembers goes straight to building
                // the adapter.
                populateMembers(selectedSamitiId);
            } else {
                recyclerView.setAdapter(null);
            }
            Log.i(TAG, response);
        } catch (Exception e) {
            // On any parse error the list is cleared and the exception is only logged.
            recyclerView.setAdapter(null);
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void started(String message, EnumUtil.ApiTask enumDownloadStatus) {
        showProgress(this, message);
    }

    @Override
    public void completed(Object response, EnumUtil.ApiTask enumDownloadStatus) {
        stopProgress();
        // Only the GP and village tasks refresh a spinner; any other task just stops the progress
        // dialog.
        if (enumDownloadStatus == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (enumDownloadStatus == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            // Reloads villages for the last GP that was selected.
            populateSwachhagrahiVillages(selectedGP);
        }
    }

    @Override
    public void error(String message) {
        stopProgress();
        // Download errors appear as a toast and leave the spinners as they were.
        showToast(message);
    }

    private void getVillages() {
    }

}
