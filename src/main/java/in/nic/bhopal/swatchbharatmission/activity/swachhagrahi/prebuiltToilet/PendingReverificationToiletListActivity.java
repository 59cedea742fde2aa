/*
 * Shows the families of a chosen village that are still pending reverification. The list is cached
 * on the device, with a last-sync date kept per village. Picking a GP fills the village spinner.
 * The download button runs populateSamitis, which either reads the cached not-verified list or
 * POSTs to the server. A server response replaces the village's stored rows and records today's
 * sync date. The list is then shown in a RecyclerView whose adapter filter is driven by the
 * action-bar SearchView.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.PendingReverificationFamilyRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.dao.DownloadStatusPendingVerificationDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.IHHLFamilyDetailDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.Logs;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.DownloadStatusPendingVerification;
import in.nic.bhopal.swatchbharatmission.model.IHHLFamilyDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingReverificationToiletListActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {

    private static final String TAG = PendingReverificationToiletListActivity.class.getSimpleName();
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    Spinner spinGP, spinVillage;
    Button btnDownload;
    SharedPreferences sharedpreferences;
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    List<IHHLFamilyDetail> familyDetailList;
    /**
     * currentDate is captured once, when the activity object is created. It is used both to test
     * freshness of the cache and as the sync date that gets saved.
     */
    String swachhaGrihiID, currentDate = DateUtil.getCurrentDate();
    /**
     * These IDs are set by the spinner listeners and read by every download, parse and DAO call,
     * so they must be set before the button works.
     */
    int selectedVWid,selectedGP;
    TextView tvListCount;
    DownloadStatusPendingVerificationDAO downloadStatusDao;
    RecyclerView recyclerViewSamiti;
    PendingReverificationFamilyRecyclerViewAdapter adapter;
    private SearchView searchView;
    View layoutCount;
    /**
     * downloadObj holds the sync record for the current village, or null if there is none.
     * parseAndSaveSamiti reads it to choose between updating that row and inserting a new one.
     */
    DownloadStatusPendingVerification downloadObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_reverification_toilet_list);
        setupToolBar();
        initializeViews();
        populateSwachhagrahiGP();
    }
    private void populateSwachhagrahiGP() {
        // "0" is used when no ID is stored. parseAndSaveSamiti later turns this string into an
        // Integer.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        SwachhagrahiGPService service = new SwachhagrahiGPService(this);
        gpList = service.getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter<SwachhagrahiGP>(this, android.R.layout.simple_dropdown_item_1line, gpList));
            spinGP.setSelection(0);
        }
    }

    public void populateSwachhagrahiVillages(int gpId) {
        SwachhagrahiVillageService service = new SwachhagrahiVillageService(this);
        villages = service.getDataFromDB(swachhaGrihiID, gpId);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter<SwachhagrahiVillage>(this, android.R.layout.simple_dropdown_item_1line, villages));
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
        btnDownload = (Button) findViewById(R.id.btnDownload);
        btnDownload.setOnClickListener(this);
        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Going back to the placeholder GP clears both the village spinner and the family
                // list, so a stale list is not shown for no selection.
                if (position == 0) {
                    spinVillage.setAdapter(null);
                    clearList();
                } else {
                    // Non-zero positions index gpList directly, so the spinner rows and the list
                    // must stay aligned.
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);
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
                    selectedVWid = villages.get(position).getVid();
                } else {
                    // Only the list is cleared here. selectedVWid keeps its earlier village.
                    clearList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        tvListCount = (TextView) findViewById(R.id.tvListCount);
        tvListCount.setText("0");

    }

    /**
     * Decides between the cache and the network. With no sync record, or a record dated other than
     * currentDate, it downloads. With a record dated today, it uses the stored not-verified rows
     * and downloads only if there are none. So a village is fetched at most once per day unless
     * its pending list has been emptied.
     */
    public void populateSamitis() {
        downloadStatusDao = DownloadStatusPendingVerificationDAO.getInstance();
        downloadObj = downloadStatusDao.getDetail(this, selectedVWid);
        if (downloadObj == null) {
            downloadFromServer();
        } else if (currentDate.equals(downloadObj.getLastSyncDate())) {
            familyDetailList = IHHLFamilyDetailDAO.getInstance().getNotVerifiedList(this, swachhaGrihiID, selectedVWid);
            if (familyDetailList.size() == 0) {
                downloadFromServer();
            } else {
                fillRecyclerView();
            }
        } else {
            downloadFromServer();
        }
    }

    private void fillRecyclerView() {
        // A null or empty list takes the same path as an explicit clear: the count shows 0 and the
        // count area is hidden.
        if (familyDetailList != null && familyDetailList.size() > 0) {
            tvListCount.setText(familyDetailList.size() + "");
            adapter = new PendingReverificationFamilyRecyclerViewAdapter(familyDetailList, this);
            recyclerViewSamiti.setAdapter(adapter);
            layoutCount.setVisibility(View.VISIBLE);
        } else {
            clearList();
        }
    }

    private void clearList() {
        tvListCount.setText("0");
        recyclerViewSamiti.setAdapter(null);
        layoutCount.setVisibility(View.GONE);
    }

    /**
     * Without a connection the user only gets a notice dialog, and the current list is left as it
     * is.
     */
    public void downloadFromServer() {
        if (isHaveNetworkConnection()) {
            downloadSamiti(selectedVWid, swachhaGrihiID);
        } else {
            showDialog(this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
        }
    }

    public void downloadSamiti(int villageId, String swachhagrihiId) {
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("VillageId", villageId);
        requestParams.put("SwachhaGrihiID", swachhagrihiId);
        // Sets a 60-second timeout for this request, so slow responses fail into onFailure rather
        // than waiting indefinitely.
        client.setTimeout(60 * 1000);
        showProgress(this, "Please wait..");
        client.post(AppConstant.List_Of_Pending_for_Verification, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logs.printLog('v', "Response", responseString);
                stopProgress();
                // The test ignores case. A body counts as an error only when it contains FAIL and
                // does not contain SUCCESS, so a body with both words goes to parsing.
                if (responseString.toUpperCase().contains("FAIL") && !responseString.toUpperCase().contains("SUCCESS")) {
                    try {
                        // The error body is read as an array whose first element holds
                        // Rows.columns. The first column's text is shown to the user, and a body
                        // without that shape is only logged.
                        JSONArray array = new JSONArray(responseString);
                        JSONObject object = array.getJSONObject(0);
                        JSONObject row = object.getJSONObject("Rows");
                        JSONArray nameArray = row.getJSONArray("columns");
                        String msg = nameArray.getString(0);
                        showAlert(PendingReverificationToiletListActivity.this, "सूचना", msg);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                    clearList();
                } else {
                    parseAndSaveSamiti(responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                clearList();
                showAlert(PendingReverificationToiletListActivity.this, "सूचना", "Data is too large. Please try again.");
            }

        });
    }

    private void parseAndSaveSamiti(String response) {
        Log.i(TAG, "parseAndSaveData");
        try {
            String result = "";

            JSONArray array = new JSONArray(response);
            JSONObject object = array.getJSONObject(0);
            // The "Rows" value is taken as a raw JSON string and handed to Gson to map into
            // IHHLFamilyDetail objects.
            result = object.getString("Rows");

            familyDetailList = new Gson().fromJson(result, new TypeToken<List<IHHLFamilyDetail>>() {
            }.getType());

            // An empty or missing result saves nothing and records no sync date, so the next
            // button press downloads again.
            if (familyDetailList != null && familyDetailList.size()>0) {
                for (IHHLFamilyDetail item : familyDetailList) {
                    item.setVillageId(selectedVWid);
                    // Integer.valueOf throws on a non-numeric ID. The catch below then skips the
                    // save, the sync record and the toast.
                    item.setSwachhagrahiId(Integer.valueOf(swachhaGrihiID));
                }

                IHHLFamilyDetailDAO iHHLFamilyDetailDAO = IHHLFamilyDetailDAO.getInstance();
                // The village's old rows are deleted before the insert, so repeated downloads
                // replace the data instead of adding duplicates.
                iHHLFamilyDetailDAO.deleteAll(this, selectedVWid);
                iHHLFamilyDetailDAO.insert(this, familyDetailList);
                // The list is reread from the DAO rather than using the server list, so the screen
                // shows only the rows getNotVerifiedList returns.
                familyDetailList = iHHLFamilyDetailDAO.getNotVerifiedList(this, swachhaGrihiID, selectedVWid);

                // Updating the existing record or inserting a new one keeps a single sync record
                // per village. That record is what populateSamitis reads next time.
                if (downloadObj != null) {
                    downloadStatusDao.update(this, downloadObj.getId(), currentDate);
                } else {
                    downloadStatusDao.insert(this, currentDate, selectedVWid);
                }

                Toast.makeText(this, "सूची आपके \u095e\u094b\u0928 में सुरक्षित कर दी गयी है| आप 24 घंटे पश्चात् पुनः अपडेटेड सूची डाउनलोड कर सकते हैं|", Toast.LENGTH_LONG).show();

            }
            Log.i(TAG, response);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            // This runs on success and on any parsing or saving exception. It shows whatever
            // familyDetailList holds at that point, or clears the screen if it is null or empty.
            fillRecyclerView();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pending_reverification_list, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // The same filter is applied on submit and on every text change, so results update while
        // typing. Returning false leaves the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // adapter is null until a list has been shown, and searching before then does
                // nothing.
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open search field is collapsed first, and only a second back press leaves the
        // activity.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDownload) {
            if (checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage)) {
                populateSamitis();
            }
        }
    }


    @Override
    public void started(String message, EnumUtil.ApiTask task) {
        showProgress(this, message);
    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask task) {
        stopProgress();
        // Only the GP and village task types refresh a spinner. The village refresh uses the GP
        // last chosen.
        if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        }
    }

    @Override
    public void error(String message) {
        stopProgress();
        showToast(message);
    }

}
