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
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.SamitiRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamiti;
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

/**
 * This class represents the activity page
 * for listing all nigrani samiti in particular villages
 */
public class NigraniSamitiListActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {

    //tag name used in logs
    private static final String TAG = NigraniSamitiListActivity.class.getSimpleName();

    //defining constant value used for shared preferences
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    //used for selecting gram panchayats
    Spinner spinGP;
    //used for selecting villages
    Spinner spinVillage;
    //used for showing list of all nigrani samiti
    RecyclerView recyclerViewSamiti;

    //used for storing list of villages
    List<SwachhagrahiVillage> villages;
    //used for storing list of all nigrani samitis
    List<NigraniSamiti> nigraniSamitis;
    //used for storing list of gram panchayats
    List<SwachhagrahiGP> gpList;

    //shared preferences variable
    SharedPreferences sharedpreferences;

    //stores the gram panchayat id of selected gram panchayat
    int selectedGP;
    //stores the village id of selected village
    int selectedVWid;
    //stores the village id for which the samiti response is being saved
    int requestedVid;

    //stores swachhagrahi registration number
    String swachhaGrihiID;

    /**
     * initializeViews must run first, because populateSwachhagrahiGP uses sharedpreferences and
     * spinGP, and both are assigned there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nigrani_samiti_list);
        setupToolBar();
        //initializing all ui views
        initializeViews();
        //starting process to show gram panchayats
        populateSwachhagrahiGP();
    }

    /**
     * This method is used to show gram panchayats for swachhagrahi
     */
    private void populateSwachhagrahiGP() {
        //retrieving swachhagrahi registration number from shared preferences
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID","0");
        //reference to service for showing gram panchayats
        SwachhagrahiGPService service = new SwachhagrahiGPService(this);
        //getting list of gram panchayats from local storage
        gpList = service.getDataFromDB(swachhaGrihiID);
        //checking if list is not null
        if (gpList != null){
            //setting data to spinner for showing gram panchayat
            spinGP.setAdapter(new ArrayAdapter<SwachhagrahiGP>(this, android.R.layout.simple_dropdown_item_1line, gpList));
            //setting selection
            spinGP.setSelection(0);
        }
    }

    /**
     * This method is used to show villages on spinner
     * @param id : stores gram panchayat id for selected item
     */
    public void populateSwachhagrahiVillages(int id){
        //getting reference for class to fetch villages
        SwachhagrahiVillageService sgService = new SwachhagrahiVillageService(this);
        //storing village list in local list
        villages = sgService.getDataFromDB(swachhaGrihiID,id);
        //checking for null in list
        if (villages != null){
            //showing villages to spinner
            spinVillage.setAdapter(new ArrayAdapter<SwachhagrahiVillage>(this, android.R.layout.simple_dropdown_item_1line, villages));
            //setting soinner selection to 0
            spinVillage.setSelection(0);
        }
    }

    /**
     * This method is used to init all views
     */
    private void initializeViews(){
        //initializing shared preferences
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        //recyclerview for showing nigrani samiti list
        recyclerViewSamiti = findViewById(R.id.recyclerViewSamiti);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewSamiti.setLayoutManager(layoutManager);
        //setting spinner
        spinGP = findViewById(R.id.spinGP);
        // Position 0 is treated as the placeholder entry, and choosing it clears the village
        // spinner. Any other position reads the id from gpList at the same index, so gpList must
        // stay in step with the spinner's adapter.
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //checking if selected item is not default value
                if (i != 0){
                    //getting id of selected list
                    selectedGP = gpList.get(i).getId();
                    //starting process to show villages for selected spinner using id
                    populateSwachhagrahiVillages(selectedGP);
                }else {
                    //resetting spinner to null for showing default value
                    spinVillage.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinVillage = findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // This mirrors the GP spinner. Index 0 clears the samiti list, and any other index
            // takes the village id from villages at the same position.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //checking if selected value is not default value
                if (i != 0){
                    //getting id of selected item
                    selectedVWid = villages.get(i).getVid();
                    //starting process to show nigrani samitis
                    populateSamitis(selectedVWid);
                }else {
                    //showing default value for recyclerview
                    recyclerViewSamiti.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * This method is used to show all nigrani samitis
     * @param id : stores village whose nigrani samitis are to be shown
     */
    public void populateSamitis(int id) {
        //checking for internet connectivity
        if (isHaveNetworkConnection()){
            //sending request to server for fetching nigrani samiti details
            downloadSamiti(id);
        }else {
            //fetching nigrani samiti from local database
            nigraniSamitis = DatabaseHandler.getInstance(this).getSamitis(id);
            //checking for list size
            if (nigraniSamitis.size() == 1){
                //showing dialog to connect to internet for updating data
                showDialog(this,"सूचना","कृपया इन्टरनेट ऑन कर डाटा अपडेट करें",0);
            }else {
                //removing extra spinner text value
                nigraniSamitis.remove(0);
                //creating object for showing all nigrani samitis
                SamitiRecyclerViewAdapter adapter = new SamitiRecyclerViewAdapter(nigraniSamitis,this);
                //showing all nigrani samitis in recyclerview
                recyclerViewSamiti.setAdapter(adapter);
            }

        }
    }

    /**
     * This method is used for downloading nigrani samiti details
     * @param id :stores village id for which samiti details is to be fetched
     */
    public void downloadSamiti(int id){
        //creating asynchttp client  object for network request
        AsyncHttpClient client = new AsyncHttpClient();
        //defining parameters to be send in request
        RequestParams params = new RequestParams();
        // The server returns the samitis for this village id only.
        params.put("VillageId", id);
        //showing progress bar
        showProgress(this,"Please wait..");
        //sending request to server
        client.post(AppConstant.GET_SAMITI_LISt_BY_VILLAGEID, params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,  String response) {
                //printing response in logs
                Logs.printLog('v',"Response",response);
                //stopping progressbar
                stopProgress();
                //checking for success or failure status
                if( response.toUpperCase().contains("FAIL") && !response.toUpperCase().contains("SUCCESS")) {
                    // A body that contains FAIL but not SUCCESS (case-insensitive) counts as a
                    // failure, and its message is read from the JSON.
                    try {
                        //parse response json
                        JSONArray jsonObject = new JSONArray(response);
                        // The error text is expected at [0].Rows.columns[0]. If that path is
                        // missing, the exception is only logged.
                        String err = jsonObject.getJSONObject(0).getJSONObject("Rows").getJSONArray("columns").getString(0);
                        //show alert with the error message
                        showAlert(NigraniSamitiListActivity.this,"सूचना",err);
                    }catch (Exception exp){
                        Log.e(TAG,exp.toString());
                    }
                    // The list is cleared whether or not the error message could be read.
                    recyclerViewSamiti.setAdapter(null);
                }else {
                    // Every other body is treated as samiti data, including one that contains both
                    // FAIL and SUCCESS.
                    requestedVid = id;
                    parseAndSaveSamiti(response);
                }
            }

            // On an HTTP or network failure the list is cleared and a generic message is shown.
            // This path does not fall back to the local database.
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                //stopping progress bar
                stopProgress();
                //setting recyclerview to default value
                recyclerViewSamiti.setAdapter(null);
                //showing alert for request failure
                showAlert(NigraniSamitiListActivity.this,"सूचना","Problem downloading data");
            }
        });
    }

    /**
     * This method is used to parse nigrani samiti details in json and save it
     * @param response : stores response in json containing all nigrani samitis
     */
    private void parseAndSaveSamiti(String response){
        Log.i(TAG,"parseAndSaveData");
        try {
            //parsing json to retrieve list of nigrani samitis
            JSONArray jsonObject = new JSONArray(response);
            // Rows is read as a string and passed to Gson as the JSON array of samitis.
            String row = jsonObject.getJSONObject(0).getString("Rows");
            Gson gson = new Gson();
            //converting json to list of nigrani samiti object
            List<NigraniSamiti> objects = gson.fromJson(row, new TypeToken<List<NigraniSamiti>>() {
            }.getType());
            //setting the vid to each nigrani samiti
            for (NigraniSamiti samiti: objects) {
                // Each downloaded samiti is stamped with the village it was requested for,
                // so the rows saved below carry the village they were fetched for.
                samiti.setVid(requestedVid);
            }
            //checking if nigrani samiti list is not null
            if (objects != null && objects.size() > 0) {
                //saving the list of nigrani samiti in database
                DatabaseHandler db = DatabaseHandler.getInstance(this);
                // This village's stored samitis are deleted before the new list is inserted. An
                // empty response skips this branch and leaves the stored data as it was.
                db.deleteNigraniSamitis(requestedVid);
                db.insertSamitis(objects);
                //showing nigrani samitis in recyclerview
                SamitiRecyclerViewAdapter adapter = new SamitiRecyclerViewAdapter(objects,this);
                // Downloaded rows are shown whole. The offline path instead drops the first stored
                // entry as a placeholder, and shows a dialog when only that entry exists.
                recyclerViewSamiti.setAdapter(adapter);
            }else {
                //showing recyclerview as null for showing default values in recyclerview
                recyclerViewSamiti.setAdapter(null);
            }
            //printing response json in logs
            Log.i(TAG,response);
        }catch (Exception e){
            //showing default value to recyclerview
            recyclerViewSamiti.setAdapter(null);
            // Any parse or database error clears the list and is only logged.
            Log.e(TAG,e.toString());
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void started(String taskName, EnumUtil.ApiTask task) {
        //showing progress dialog
        showProgress(this,taskName);

    }

    /**
     * The GP task reloads the gram panchayats from the database. The village task reloads the
     * villages for the last selected GP, which is 0 if none has been picked yet.
     */
    @Override
    public void completed(Object response,EnumUtil.ApiTask task) {
        //stopping progress dialog
        stopProgress();
        //checking for task name
        if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP)
        {
            //populate gram panchayats
            populateSwachhagrahiGP();
        }
        else if(task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES)
        {
            //populate villages
            populateSwachhagrahiVillages(selectedGP);
        }

    }

    /**
     * Only the progress dialog and a toast are handled here; the spinners and the list keep what
     * they already show.
     */
    @Override
    public void error(String error) {
        //stopping progress bar
        stopProgress();
        //showing error toast
        showToast(error);
    }
}
