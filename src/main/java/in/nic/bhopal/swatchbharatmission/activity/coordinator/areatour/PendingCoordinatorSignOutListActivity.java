/*
 * Lists the logged-in coordinator's attendance records that have no check-out yet, so that each
 * visit can be signed out. The ID is read once from the login preferences in initializeViews, and
 * the list is reloaded from CoordinatorAttendanceDAO on every onResume, so returning from a
 * sign-out screen drops entries that are now complete. An empty result clears the list and shows a
 * notice; otherwise a new adapter is attached. The DataDownloadStatus callbacks only show or stop
 * a progress dialog or show a toast.
 */
package in.nic.bhopal.swatchbharatmission.activity.coordinator.areatour;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.coordinator.CoordinatorAttendanceRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.dao.coordinator.CoordinatorAttendanceDAO;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.coordinator.CoordinatorAttendance;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

public class PendingCoordinatorSignOutListActivity extends BaseActivity implements DataDownloadStatus {
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    private static final String TAG = "PendingCoordinatorSignOutListActivity";
    SharedPreferences sharedpreferences;

    RecyclerView recyclerViewSamiti;

    /**
     * Rows from the last query; replaced on each resume.
     */
    List<CoordinatorAttendance> familyDetailList=null;
    CoordinatorAttendanceRecyclerViewAdapter adapter;
    String swachhaGrihiID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_coordinator_signout_list);

        setupToolBar();
        initializeViews();

    }

    @Override
    protected void onResume() {
        super.onResume();

        populateSamitis();

    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);

        // Read only here, so a change of login while this screen is alive is not picked up; "0" is
        // the default when nothing is stored.
        swachhaGrihiID=sharedpreferences.getString("RegisterSwachhaGrihiID","0");

        recyclerViewSamiti = (RecyclerView) findViewById(R.id.recyclerViewSamiti);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewSamiti.setLayoutManager(llm);
    }


    /**
     * Sets a new adapter on each call instead of updating the old one, so the list always matches
     * the database at resume time.
     */
    public void populateSamitis() {

        CoordinatorAttendanceDAO dao= CoordinatorAttendanceDAO.getInstance();

        // parseInt throws on a non-numeric stored ID, and this call has no catch.
        familyDetailList=dao.getAllAttendanceWithoutCheckOut(this, Integer.parseInt(swachhaGrihiID));

        // With no pending entries the old adapter is removed before the notice, so rows that have
        // since been signed out are not left showing.
        if (familyDetailList.size() == 0) {
            clearList();

            showDialog(this, "सूचना", "प्रस्थान हेतु कोई भी लंबित जानकारी उपलब्ध नहीं है ", 0);
        } else {
            fillRecyclerView();
        }

    }

    private void fillRecyclerView() {
        if (null != familyDetailList && familyDetailList.size() > 0) {
            adapter = new CoordinatorAttendanceRecyclerViewAdapter(familyDetailList, this);


            recyclerViewSamiti.setAdapter(adapter);

        } else {
            clearList();
        }
    }

    /**
     * A null adapter empties the RecyclerView.
     */
    private void clearList() {
        recyclerViewSamiti.setAdapter(null);
    }


    @Override
    public void started(String message, EnumUtil.ApiTask task) {
        showProgress(this, message);
    }

    @Override
    public void completed(Object data, EnumUtil.ApiTask task) {
        stopProgress();

    }

    @Override
    public void error(String error) {
        stopProgress();
        showToast(error);
    }
}
