/*
 * Lists the swachhagrahis for the logged-in user in a vertical RecyclerView. The flow matches the
 * gram panchayat screen: preferences are opened in initializeViews, then
 * populateSwachhagrahiVillages either calls SwachagrahiByUserIDService over the network or reads
 * the local database. Network results arrive through completed, and error falls back to the
 * database. All paths render through fillRecyclerView.
 */
package in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.workarea;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.sankul.SankulSwachagrahiRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SwachagrahiByUser;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SwachagrahiByUserIDService;

import java.util.List;

public class SankulSwachagrahiListActivity extends BaseActivity implements DataDownloadStatus {
    RecyclerView recyclerView;
    SharedPreferences sharedpreferences;
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    /**
     * Stored as a string so that error() can parse it again when it reloads from the database.
     */
    String swachhaGrihiID;
    SwachagrahiByUserIDService service;
    /**
     * Holds SwachagrahiByUser records despite the field name, and is replaced on each load.
     */
    List<SwachagrahiByUser> villages;

    private final static String TAG = "SankulSwachagrahiListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sankul_swachagrahi_list);
        setupToolBar();
        initializeViews();
        // This depends on initializeViews having set sharedpreferences first.
        populateSwachhagrahiVillages();


    }

    private void initializeViews() {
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

        // A missing key gives "0", which parses to 0. A non-numeric stored value makes parseInt
        // throw NumberFormatException.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        service=new SwachagrahiByUserIDService(this);
        if(isHaveNetworkConnection()) {
            service.getData(Integer.parseInt(swachhaGrihiID));
        }
        else
        {
            // Offline, the database result is shown immediately, with no progress dialog.
            villages=service.getDataFromDB(Integer.parseInt(swachhaGrihiID));
            fillRecyclerView();
        }


    }

    private void fillRecyclerView() {
        // Skips null results. The first element is removed on every fill when the list is not
        // empty.
        if(villages!=null) {
            //drop the first entry
            if(!villages.isEmpty()) villages.remove(0);

            // This runs even for an empty list. For example, a result with 1 item becomes 0 after
            // the removal and still installs an empty adapter, clearing any earlier rows. A list
            // of 3 shows 2.
            SankulSwachagrahiRecyclerViewAdapter adapter = new SankulSwachagrahiRecyclerViewAdapter(villages, SankulSwachagrahiListActivity.this);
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
        // Only this task's result is rendered; the progress indicator is stopped for any task.
        if(completedTask== EnumUtil.ApiTask.Mapped_SwachhaGrihi_With_Cluster_Facilititor){
            // This is an unchecked cast. A null result skips rendering and leaves the screen as it
            // was.
            villages= (List<SwachagrahiByUser>) object;
            fillRecyclerView();
        }
    }

    @Override
    public void error(String msg) {
        stopProgress();
        showToast(msg);
        // After the toast, the list is reloaded from the database using the same ID string parsed
        // at load time.
        villages=service.getDataFromDB(Integer.parseInt(swachhaGrihiID));
        fillRecyclerView();

    }
}
