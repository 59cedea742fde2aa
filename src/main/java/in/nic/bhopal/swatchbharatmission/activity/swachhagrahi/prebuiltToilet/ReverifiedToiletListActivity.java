/*
 * Lists toilets already reverified in one village, which the user picks through a GP spinner and
 * then a village spinner. A per-village local copy is refreshed from the server at most once per
 * calendar day. Pressing Download runs populateSamitis, which either reads the local table or
 * posts to the server. A good reply is parsed, stamped with the village and swachhagrahi IDs,
 * written over that village's old rows and given today's download date before the list is shown. A
 * search box in the action bar filters the shown list through the adapter's filter, and the
 * DataDownloadStatus callbacks reload the spinners from the database.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.prebuiltToilet;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.ReverifiedToiletRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.dao.DownloadStatusReverifiedDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.ReverifiedToiletDetailDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.Logs;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.DownloadStatusPendingVerification;
import in.nic.bhopal.swatchbharatmission.model.ReverifiedToiletDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReverifiedToiletListActivity extends BaseActivity implements View.OnClickListener,
        DataDownloadStatus {

    private static final String TAG = ReverifiedToiletListActivity.class.getSimpleName();
    /**
     * Name of the preferences file holding login data. The swachhagrahi ID read from it defaults
     * to "0" when absent.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    SharedPreferences sharedpreferences;

    String swachhaGrihiID;
    List<SwachhagrahiGP> gpList;
    Spinner spinGP, spinVillage;
    /**
     * IDs taken from the chosen GP and village rows, not spinner positions. They are written only
     * when a row other than the first is picked.
     */
    int selectedGP, selectedVWid;

    List<SwachhagrahiVillage> villages;
    View layoutCount;
    TextView tvListCount;

    /**
     * Captured once when the activity object is built, so every comparison and stored sync date
     * during this screen's life uses that value.
     */
    String currentDate = DateUtil.getCurrentDate();

    RecyclerView recyclerViewSamiti;
    ReverifiedToiletRecyclerViewAdapter adapter;

    List<ReverifiedToiletDetail> familyDetailList;
    DownloadStatusReverifiedDAO downloadStatusDao;

    /**
     * Download-status row for the selected village. It is loaded in populateSamitis and reused in
     * parseAndSaveSamiti to choose between updating the existing row and inserting a new one.
     */
    DownloadStatusPendingVerification downloadObj;

    Button btnDownload;

    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reverified_toilet_list);

        setupToolBar();
        // initializeViews must run first, because it fills sharedpreferences and the spinner
        // fields that populateSwachhagrahiGP reads.
        initializeViews();

        populateSwachhagrahiGP();
    }

    private void populateSwachhagrahiGP() {
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        SwachhagrahiGPService gpService = new SwachhagrahiGPService(this);

        // Reads the GP list from the local database only. If the list is null, the spinner is left
        // without an adapter.
        gpList = gpService.getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(dataAdapter);
            spinGP.setSelection(0);
        }
    }

    public void populateSwachhagrahiVillages(int gpId) {
        SwachhagrahiVillageService villageService = new SwachhagrahiVillageService(this);
        // Villages come from the local database for this swachhagrahi and GP. As with GPs,
        // position 0 is treated as the no-selection row.
        villages = villageService.getDataFromDB(swachhaGrihiID, gpId);
        if (villages != null) {
            ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(dataAdapter);
            spinVillage.setSelection(0);
        }
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);

        layoutCount = findViewById(R.id.layoutCount);

        recyclerViewSamiti = (RecyclerView) findViewById(R.id.recyclerViewSamiti);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewSamiti.setLayoutManager(layoutManager);

        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position 0 is the placeholder row, so choosing it empties the village spinner
                // and the list instead of looking up an ID. For example, picking position 2 reads
                // gpList.get(2).getId() and loads that GP's villages.
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    spinVillage.setAdapter(null);
                    clearList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Picking a village only records its ID; nothing is loaded until Download is
                // pressed.
                if (position != 0) {
                    selectedVWid = villages.get(position).getVid();
                } else {
                    clearList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        tvListCount = (TextView) findViewById(R.id.tvListCount);
        tvListCount.setText("" + 0);

        btnDownload = (Button) findViewById(R.id.btnDownload);
        btnDownload.setOnClickListener(this);
    }

    public void populateSamitis() {
        downloadStatusDao = DownloadStatusReverifiedDAO.getInstance();
        downloadObj = downloadStatusDao.getDetail(this, selectedVWid);
        // Local rows are used only when a status row exists, its last sync date equals currentDate
        // and the local query returns rows. For example, a last sync on an earlier date, or zero
        // saved rows, sends the request to the server instead.
        if (downloadObj == null) {
            downloadFromServer();
        } else {
            /*Check for current device date is same as last download date*/
            if (currentDate.equals(downloadObj.getLastSyncDate())) {
                ReverifiedToiletDetailDAO familyDetailService = ReverifiedToiletDetailDAO.getInstance();
                familyDetailList = familyDetailService.getVerifiedList(this, swachhaGrihiID, selectedVWid);
                if (familyDetailList.size() == 0) {
                    downloadFromServer();
                } else {
                    fillRecyclerView();
                }
            } else {
                downloadFromServer();
            }
        }
    }

    private void fillRecyclerView() {
        // A null list, set when parsing fails, and an empty list are both handled by clearing the
        // screen, so an old list and count are not left visible.
        if (familyDetailList != null && familyDetailList.size() > 0) {
            tvListCount.setText("" + familyDetailList.size());
            adapter = new ReverifiedToiletRecyclerViewAdapter(familyDetailList, this);
            recyclerViewSamiti.setAdapter(adapter);
            layoutCount.setVisibility(View.VISIBLE);
        } else {
            clearList();
        }
    }

    private void clearList() {
        tvListCount.setText("" + 0);
        recyclerViewSamiti.setAdapter(null);
        layoutCount.setVisibility(View.GONE);
    }

    public void downloadFromServer() {
        // Without a connection nothing is fetched; only a notice dialog is shown, and whatever
        // list is on screen stays.
        if (isHaveNetworkConnection()) {
            downloadSamiti(selectedVWid);
        } else {
            showDialog(this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
        }
    }

    public void downloadSamiti(int villageId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SwachhaGrihi_Id", swachhaGrihiID);
        params.put("VillageId", villageId);

        // Sets a 60-second timeout. The progress dialog shown next is stopped in both onSuccess
        // and onFailure.
        client.setTimeout(60000);
        showProgress(this, "Please wait..");
        client.post(AppConstant.List_Of_Re_Verified_Families, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logs.printLog('v', "Response", responseString);

                stopProgress();
                // A reply counts as a failure only when it contains FAIL and not SUCCESS, compared
                // case-insensitively. The message is then read from the first element's
                // Rows.columns[0]. Any parse error there is only logged, and the list is cleared
                // either way.
                if (responseString.toUpperCase().contains("FAIL") && !responseString.toUpperCase().contains("SUCCESS")) {
                    try {
                        JSONArray array = new JSONArray(responseString);
                        JSONObject obj = array.getJSONObject(0);
                        JSONObject objRows = obj.getJSONObject("Rows");
                        JSONArray jColumns = objRows.getJSONArray("columns");
                        String message = jColumns.getString(0);

                        showAlert(ReverifiedToiletListActivity.this, "सूचना", message);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                    clearList();
                } else {
                    // Any other reply, including one that is not valid JSON, goes to
                    // parseAndSaveSamiti, which catches its own errors.
                    parseAndSaveSamiti(responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Every transport failure clears the list and shows the same alert, whatever the
                // status code.
                stopProgress();
                clearList();
                showAlert(ReverifiedToiletListActivity.this, "सूचना", "Data is too large. Please try again.");
            }
        });
    }

    private void parseAndSaveSamiti(String responseString) {
        Log.i(TAG, "parseAndSaveData");
        try {
            JSONArray array = new JSONArray(responseString);
            JSONObject obj = array.getJSONObject(0);
            // Rows is read as a string and handed to Gson, so it must hold a JSON array of objects
            // matching the fields of ReverifiedToiletDetail.
            String strRow = obj.getString("Rows");

            Gson gson = new Gson();
            Type listType = new TypeToken<List<ReverifiedToiletDetail>>() {
            }.getType();
            familyDetailList = gson.fromJson(strRow, listType);

            if (familyDetailList != null && familyDetailList.size() > 0) {
                // Each downloaded row is stamped with the selected village and the swachhagrahi
                // ID, which are the keys the local query filters on. Integer.valueOf throws for a
                // non-numeric ID, which lands in the catch and clears the list.
                for (ReverifiedToiletDetail obj1 : familyDetailList) {
                    obj1.setVillageId(selectedVWid);
                    obj1.setSwachagrahiId(Integer.valueOf(swachhaGrihiID));
                }

                /**
                 * Save Downloaded data to local database
                 */
                ReverifiedToiletDetailDAO familyDetailDAO = ReverifiedToiletDetailDAO.getInstance();
                // Delete this village's rows first
                familyDetailDAO.deleteAll(this, selectedVWid);

                // Save
                familyDetailDAO.insert(this, familyDetailList);

                // The status date is written only after rows are saved. An empty reply skips the
                // delete, the insert and the date, so the old rows and date stay, and the next
                // Download goes to the server again.
                if (downloadObj != null) {
                    downloadStatusDao.update(this, downloadObj.getId(), currentDate);
                } else {
                    downloadStatusDao.insert(this, currentDate, selectedVWid);
                }
            }

            Log.i(TAG, responseString);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            familyDetailList = null;
        } finally {
            // Runs even when parsing fails. If parsing failed, the list is cleared.
            fillRecyclerView();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pending_reverification_list, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);

        // searchView is assigned only here, when the menu is created; onBackPressed reads it.
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Both submitting and each text change filter the current adapter. Before
                        // any list is shown the adapter is null, so the query is ignored.
                        // Returning false lets SearchView carry out its default handling.
                        if (adapter != null)
                            adapter.getFilter().filter(query);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (adapter != null)
                            adapter.getFilter().filter(newText);
                        return false;
                    }
                });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // Consumes the search item click so it is not passed on to the base class.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Collapse the search view first if it is expanded.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            // Return so the activity is not closed.
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnDownload) {
            // checkSpinnerValidation comes from BaseActivity. populateSamitis runs only when both
            // spinners pass it, with the GP spinner checked first.
            if (checkSpinnerValidation(spinGP))
                if (checkSpinnerValidation(spinVillage))
                    populateSamitis();
        }

    }

    @Override
    public void started(String message, EnumUtil.ApiTask apiTask) {
        showProgress(this, message);
    }

    @Override
    public void completed(Object object, EnumUtil.ApiTask task) {
        stopProgress();
        // The task tells which download finished. Each branch reloads that spinner from the
        // database, and the village branch uses the last selected GP.
        if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        }
    }

    @Override
    public void error(String message) {
        // Stops the progress dialog opened in started() and shows the message as a toast.
        stopProgress();
        showToast(message);
    }

}
