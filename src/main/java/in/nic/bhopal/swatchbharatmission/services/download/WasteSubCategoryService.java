/*
 * Fetches the waste subcategories that belong to one waste category and caches them locally, keyed
 * by that category's id. getDataFromDB reads the cached rows for the id and, when none exist,
 * calls getData with the same id. getData sends the id as a request parameter and passes a
 * screened reply to parseAndSave, which tags every row with the id, replaces that category's
 * cached rows and reports back. The id therefore travels unchanged through all three methods, and
 * the listener is the activity given to the constructor.
 */
package in.nic.bhopal.swatchbharatmission.services.download;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.WasteSubCategoryDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.WasteSubCategory;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class WasteSubCategoryService {

    private String url = AppConstant.Msr_Waste_Sub_Category;

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Msr_Waste_Sub_Category;

    /**
     * The given context is used three ways: as a Context for resources and the DAO, as the
     * DataDownloadStatus listener, and as the BaseActivity; a context that is not all three fails
     * on one of the casts.
     */
    public WasteSubCategoryService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public List<WasteSubCategory> getDataFromDB(final int wasteCategoryId) {
        List<WasteSubCategory> wasteSubCategoryList = WasteSubCategoryDAO.getInstance().getList(context, wasteCategoryId);
        // Unlike the other lists, an empty result is what triggers the download here, so each
        // category is fetched the first time it is asked for. The empty list is still returned,
        // and the downloaded rows arrive later through completed.
        if (wasteSubCategoryList.size() == 0) {
            if (activity.isHaveNetworkConnection()) {
                getData(wasteCategoryId);
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return wasteSubCategoryList;
    }

    public void getData(final int wasteCategoryId) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        RequestParams params = new RequestParams();
        // The id is sent as the WasteCategoryId query parameter, so, for example, category 3 gets
        // a GET with WasteCategoryId=3 added to the URL.
        params.put("WasteCategoryId", wasteCategoryId);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable arg3) {
                errorOccured();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    // Ignoring case, a body that mentions "FAIL" without "SUCCESS" is an error;
                    // any other non-null body is parsed. When the body is null, nothing is
                    // reported after started.
                    if (response.toUpperCase().contains("FAIL") && !response.toUpperCase().contains("SUCCESS")) {
                        try {
                            errorOccured();
                        } catch (Exception e) {
                        }
                    } else {
                        // wasteCategoryId is captured from the final parameter, so the reply is
                        // stored under the category that was requested.
                        parseAndSave(response, wasteCategoryId);
                    }
                }
            }
        });
    }

    private void parseAndSave(final String response, final int wasteCategoryId) {
        try {
            JSONArray arr = new JSONArray(response);
            String rows = arr.getJSONObject(0).getString("Rows");
            List<WasteSubCategory> wasteSubCategoryList = new Gson().fromJson(rows, new TypeToken<List<WasteSubCategory>>() {
            }.getType());
            if (wasteSubCategoryList != null && wasteSubCategoryList.size() > 0) {

                // Every parsed item is stamped with the requested id before it is saved, so the
                // stored rows carry the id that the delete and the re-read below are called with.
                for (final WasteSubCategory item : wasteSubCategoryList) {
                    item.setWasteCategoryId(wasteCategoryId);
                }
                WasteSubCategoryDAO dbHandler = WasteSubCategoryDAO.getInstance();
                // The delete is given the category id, and it runs only after a non-empty parse,
                // so an empty or bad reply leaves the cached rows for that id unchanged.
                dbHandler.deleteAll(context, wasteCategoryId);
                dbHandler.insert(context, wasteSubCategoryList);
                // Re-reading by the same id gives the listener exactly the rows now stored for
                // this category.
                wasteSubCategoryList = dbHandler.getList(context, wasteCategoryId);
                dataDownloadStatus.completed(wasteSubCategoryList, apiTask);
            } else {
                errorOccured();
            }
        } catch (Exception e) {
            errorOccured();
        }

    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
