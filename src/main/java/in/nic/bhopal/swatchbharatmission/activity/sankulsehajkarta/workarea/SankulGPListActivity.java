/*
 * Shows the gram panchayats for the logged-in user in a vertical RecyclerView. onCreate has to run
 * initializeViews before populateSwachhagrahiVillages, because the second method reads the
 * preferences field that the first one sets. When a network connection is present, the list is
 * requested through SankulGPService, which is handed this activity; the started, completed and
 * error callbacks then handle the outcome. When offline, or after an error, the list is read from
 * the local database instead. Every path ends in fillRecyclerView, which builds a new adapter over
 * the villages field.
 */
package in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.workarea;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.sankul.SankulGPRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulGP;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SankulGPService;

import java.util.List;

public class SankulGPListActivity  extends BaseActivity implements DataDownloadStatus{
    RecyclerView recyclerView;
    SharedPreferences sharedpreferences;
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    /**
     * Kept as the raw preference string so that error() can parse it again for the database
     * fallback.
     */
    String swachhaGrihiID;
    SankulGPService service;
    /**
     * Holds the most recent result from either the server or the database, and is replaced on
     * every load.
     */
    List<SankulGP> villages;

    private final static String TAG = "SankulGPListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sankul_gp_list);
        setupToolBar();
        initializeViews();
        populateSwachhagrahiVillages();


    }

    private void initializeViews() {
        // Has to run before populateSwachhagrahiVillages, which reads the user ID from this
        // preferences object.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Loads the list from the server, or from the local database when offline
     */
    public void populateSwachhagrahiVillages(){

        // The default "0" is used when the key is missing, so parseInt yields 0. A stored value
        // that is not a decimal integer makes parseInt throw NumberFormatException.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        // The service is stored in a field so that error() can reuse it for the database read.
        service=new SankulGPService(this);
        if(isHaveNetworkConnection()) {
            service.getData(Integer.parseInt(swachhaGrihiID));
        }
        else
        {
            // The offline path reads the list and fills the screen at once, without progress
            // callbacks.
            villages=service.getDataFromDB(Integer.parseInt(swachhaGrihiID));
            fillRecyclerView();
        }


    }

    private void fillRecyclerView() {
        // A null or empty list leaves the screen empty. Otherwise the first item is always
        // dropped.
        if(villages!=null && !villages.isEmpty()) {
            //drop the first entry
            villages.remove(0);

            // A new adapter replaces the old one on each fill rather than updating it in place.
            SankulGPRecyclerViewAdapter adapter = new SankulGPRecyclerViewAdapter(villages, SankulGPListActivity.this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void started(String msg, EnumUtil.ApiTask issuedTask) {
        showProgress(this,msg);
    }

    @Override
    public void completed(Object object, EnumUtil.ApiTask completedTask) {
        stopProgress();
        // Results for any other task are ignored, but the progress indicator has already been
        // stopped above.
        if(completedTask== EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Cluster_Facilitator){
            // This is an unchecked cast. A non-list object throws ClassCastException, while a null
            // leaves the current rows on screen.
            villages= (List<SankulGP>) object;
            fillRecyclerView();
        }
    }

    @Override
    public void error(String msg) {
        stopProgress();
        showToast(msg);
        // Once the message is shown, the screen falls back to the locally stored list for the same
        // user ID.
        villages=service.getDataFromDB(Integer.parseInt(swachhaGrihiID));
        fillRecyclerView();

    }
}
