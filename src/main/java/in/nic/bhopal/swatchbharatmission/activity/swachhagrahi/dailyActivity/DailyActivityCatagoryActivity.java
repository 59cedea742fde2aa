/*
 * Shows the daily-activity categories in a vertical RecyclerView. With a network connection it
 * asks ActivityCategoryService for the list and waits for the started, completed and error
 * callbacks. Without one it reads the stored categories from the local database and fills the list
 * at once.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dailyActivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.ActivityCatagoryRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.ActivityCategory;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.ActivityCategoryService;

import java.util.List;

public class DailyActivityCatagoryActivity extends BaseActivity implements DataDownloadStatus {
    private static final String TAG = "DailyActivityCatagoryActivity";

    RecyclerView recyclerView;
    List<ActivityCategory> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_catagory);
        setupToolBar();
        initializeViews();
        populateActivityCategory();
    }

    private void initializeViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The online path returns nothing here; the list is filled later in completed. The offline
     * path fills it straight from the database.
     */
    private void populateActivityCategory() {
        ActivityCategoryService service = new ActivityCategoryService(this);
        if (isHaveNetworkConnection()) {
            service.getData();
        } else {
            categories = service.getDataFromDB();
            fillActivityCategory();
        }
    }

    /**
     * A null list leaves the RecyclerView without an adapter, so the screen stays empty rather
     * than failing.
     */
    private void fillActivityCategory() {
        if (categories != null) {
            ActivityCatagoryRecyclerViewAdapter adapter = new ActivityCatagoryRecyclerViewAdapter(categories, this);
            recyclerView.setAdapter(adapter);
        }
    }


    @Override
    public void started(String message, EnumUtil.ApiTask task) {
        showProgress(this, message);
    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask task) {
        stopProgress();
        // Only the category task is handled; results from any other task are ignored apart from
        // stopping the progress indicator.
        if (task == EnumUtil.ApiTask.GET_ACTIVITY_CATEGORIES) {
            categories = (List<ActivityCategory>) result;
            fillActivityCategory();
        }
    }

    @Override
    public void error(String message) {
        stopProgress();
        showToast(message);
    }
}
