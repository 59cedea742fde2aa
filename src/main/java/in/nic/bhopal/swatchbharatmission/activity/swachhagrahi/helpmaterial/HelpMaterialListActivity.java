/*
 * Fetches the published help material from the server and shows it as a vertical list. The
 * activity passes itself to HelpMaterialService, and its three DataDownloadStatus methods drive
 * the progress display. completed() binds the data through fillRecyclerView only for the
 * Get_Published_Help_material task. error() stops the progress and shows the message as a toast.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.helpmaterial;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.HelpMaterialRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.HelpMaterial;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.HelpMaterialService;

import java.util.List;

public class HelpMaterialListActivity extends BaseActivity implements DataDownloadStatus {
    private static final String TAG = "HelpMaterialListActivity";
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    SharedPreferences sharedpreferences;
    RecyclerView recyclerView;

    HelpMaterialService service;
    List<HelpMaterial> list;
    String swachhaGrihiID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_material_list);
        setupToolBar();

        // initializeViews must run before the fetch, because populateSwachhagrahiVillages reads
        // sharedpreferences, which is assigned there; reversing the two calls would throw a
        // NullPointerException.
        initializeViews();

        populateSwachhagrahiVillages();

    }


    /**
     * method to initialize the element controls
     */
    private void initializeViews() {

        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * @Description method is used to fetch the published help material from the server
     * when a network connection is available, otherwise the user is asked to go online
     */
    public void populateSwachhagrahiVillages() {
        // Falls back to "0" when no ID is stored under RegisterSwachhaGrihiID.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");

        // check internet connection
        service = new HelpMaterialService(this);
        if (isHaveNetworkConnection()) {
            // The result arrives later through completed() or error(), not as a return value.
            service.getData();
        } else {
            showDialog(this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
        }
    }

    private void fillRecyclerView() {
        // list stays null until completed() delivers the help material, so offline nothing is
        // bound. An empty list still gets an adapter that shows no rows.
        if (list != null) {
            HelpMaterialRecyclerViewAdapter adapter = new HelpMaterialRecyclerViewAdapter(list, this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void started(String URL, EnumUtil.ApiTask identifier) {
        showProgress(this, URL);

    }

    @Override
    public void completed(Object object, EnumUtil.ApiTask identifier) {
        stopProgress();

        // Other task identifiers only stop the progress; their payload is ignored.
        if (identifier == EnumUtil.ApiTask.Get_Published_Help_material) {
            // This is an unchecked cast, so the payload for this identifier must be a List of
            // HelpMaterial or a ClassCastException follows later.
            list = (List<HelpMaterial>) object;
            fillRecyclerView();
        }

    }

    @Override
    public void error(String message) {
        stopProgress();
        showToast(message);
    }


}
