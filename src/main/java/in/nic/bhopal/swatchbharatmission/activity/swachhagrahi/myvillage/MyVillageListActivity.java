package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.myvillage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.SwachhagrahiGPVillageRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.SwachhagrahiGPVillage;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.AllSwachhagrahiGPVillageService;

import java.util.List;

/**
 * This class represents the activity page
 * for showing swatchgrahi gram panchayats
 */
public class MyVillageListActivity extends BaseActivity implements DataDownloadStatus {

    //tag name used in logs
    private static final String TAG = MyVillageListActivity.class.getSimpleName();

    //defining constant value used for shared preferences
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    //used to show gram panchayats
    RecyclerView recyclerViewSamiti;

    //stores swachhagrahi registration number
    String swachhaGrihiID;

    //shared preferences variable
    SharedPreferences sharedpreferences;

    //reference to data download service to fetch data
    AllSwachhagrahiGPVillageService service;

    //used to store list of villages
    List<SwachhagrahiGPVillage> villages;

    /**
     * The layout must be set before the toolbar and views are looked up. initializeViews has to
     * run before populateSwachhagrahiVillages, because that method reads sharedpreferences, which
     * is assigned there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_village_list);
        setupToolBar();
        //initializing all ui variables
        initializeViews();
        //starting process to show gram panchayats
        populateSwachhagrahiVillages();
    }

    /**
     * initializing ui variables
     */
    private void initializeViews() {
        //getting shared preferences variable
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        //reference to recyclerview to show gram panchayats
        recyclerViewSamiti = findViewById(R.id.recyclerViewSamiti);
        // The RecyclerView draws no rows until it has a layout manager. Here it lays the villages
        // out as a single vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewSamiti.setLayoutManager(layoutManager);
    }

    /**
     * This method is used to show gram panchayats for swachhagrahi
     */
    public void populateSwachhagrahiVillages() {
        //getting swachhagrahi registration number from shared preferences
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID","0");
        //getting reference to service class for fetching gram panchayats
        service = new AllSwachhagrahiGPVillageService(this);
        //checking for internet connection
        if (isHaveNetworkConnection()) {
            //sending request to server for fetching gram panchayats
            service.getData(swachhaGrihiID);
        } else {
            //fetching swachhagrahi gram panchayats from the database
            villages = service.getDataFromDB(swachhaGrihiID);
            //starting process to show data in recyclerview
            fillRecyclerView();
        }
    }

    /**
     * This method is used to show data in recyclerview
     */
    private void fillRecyclerView(){
        //checking if list is not null
        if (villages != null){
            //creating object for adapter to show data in recyclerview
            SwachhagrahiGPVillageRecyclerViewAdapter adapter = new SwachhagrahiGPVillageRecyclerViewAdapter(villages,this);
            //setting adapter to recyclerview
            recyclerViewSamiti.setAdapter(adapter);
        }
    }

    /**
     * The download service calls this when a request begins. The progress dialog stays up until
     * completed or error is called.
     */
    @Override
    public void started(String taskName,EnumUtil.ApiTask task) {
        //showing progress bar on the screen
        showProgress(this,taskName);
    }

    /**
     * Only the mapped-village task fills the list; any other task only dismisses the progress
     * dialog. The cast is unchecked, so the service must deliver a List of SwachhagrahiGPVillage
     * for this task.
     */
    @Override
    public void completed(Object response,EnumUtil.ApiTask task) {
        //stopping progressbar
        stopProgress();
        //checking for task name
        if (task == EnumUtil.ApiTask.Get_Mapped_Village_By_Swachhagrihi){
            //type casting the response
            villages = (List<SwachhagrahiGPVillage>)response;
            //showing the gram panchayats retrieved from the server
            fillRecyclerView();
        }
    }

    /**
     * A server error falls back to the locally stored villages, the same as the offline path, so
     * the user still sees the last saved data. The service is set by the time this runs, because
     * the error comes from it.
     */
    @Override
    public void error(String error) {
        //stop progress bar
        stopProgress();
        //showing error toast
        showToast(error);
        //fetching data from the database
        villages = service.getDataFromDB(swachhaGrihiID);
        //showing gram panchayats in recyclerview
        fillRecyclerView();
    }
}
