/*
 * Caches the full list of production units from a remote endpoint in the local database.
 * getDataFromDB returns the stored rows. If exactly one row is stored, it calls getData when
 * online, or shows a Hindi prompt to go online. getData sends a GET with no parameters, and its
 * handler passes the body to parseAndSave, which swaps the whole stored set for the new records
 * and gives the re-read rows to the DataDownloadStatus listener. Network errors, server-reported
 * failures and parse failures are all routed to errorOccured.
 */
package in.nic.bhopal.swatchbharatmission.services.download;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.ProductionUnitDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.ProductionUnit;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductionUnitService {

    private String url = AppConstant.Msr_Production_Unit;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Msr_Production_Unit;

    private DataDownloadStatus dataDownloadStatus;
    private Context context;
    private BaseActivity activity;

    public ProductionUnitService(Context context) {
        this.context = context;
        // The context must implement DataDownloadStatus and extend BaseActivity, or these casts
        // throw ClassCastException.
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public List<ProductionUnit> getDataFromDB() {
        List<ProductionUnit> list = ProductionUnitDAO.getInstance().getList(context);
        // A download or the notice happens only when exactly one row is stored; any other size,
        // including zero, is returned unchanged.
        if (list.size() == 1) {
            if (activity.isHaveNetworkConnection()) {
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return list;
    }

    public void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Requests give up after 30000 ms (30 s), which lands in onFailure.
        client.setTimeout(30000);

        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    // Upper-casing makes the test case-insensitive; a body containing "FAIL"
                    // counts as an error unless it also contains "SUCCESS".
                    if ((responseString.toUpperCase().contains("FAIL")) && !(responseString.toUpperCase().contains("SUCCESS"))) {
                        try {
                            errorOccured();
                        } catch (Exception ignored) {
                        }
                    } else {
                        parseAndSave(responseString);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorOccured();
            }
        });
    }

    /**
     * The body must be a JSON array whose element 0 holds a Rows value with the records; any
     * exception here, such as bad JSON or a missing key, is reported as a download failure.
     */
    private void parseAndSave(String response) {
        try {
            JSONArray array = new JSONArray(response);
            JSONObject obj = array.getJSONObject(0);

            String rows = obj.getString("Rows");
            java.lang.reflect.Type listType = new TypeToken<List<ProductionUnit>>() {
            }.getType();
            List<ProductionUnit> list = new Gson().fromJson(rows, listType);

            if ((list != null) && (list.size() > 0)) {
                ProductionUnitDAO dao = ProductionUnitDAO.getInstance();
                // Clearing happens only once a non-empty list is in hand, so an empty or broken
                // response keeps the old rows.
                dao.deleteAll(context);
                dao.insert(context, list);

                // The listener receives what the DAO returns after the insert, not the parsed
                // objects.
                List<ProductionUnit> list1 = dao.getList(context);
                dataDownloadStatus.completed(list1, apiTask);
            } else {
                errorOccured();
            }
        } catch (Exception ex) {
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
