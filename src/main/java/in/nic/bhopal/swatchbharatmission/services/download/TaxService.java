/*
 * Caches a tax-agreement list in the local database through TaxDAO and refreshes the whole table
 * from a web service. getDataFromDB returns what is stored, and it starts getData when exactly one
 * row is stored and the network is up. getData reports its start to the DataDownloadStatus
 * listener taken from the constructor. Its handler passes a usable body to parseAndSave, which
 * swaps the table contents and reports the reloaded list; every failure path goes to errorOccured.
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
import in.nic.bhopal.swatchbharatmission.database.dao.TaxDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.Tax;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaxService {

    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    private String url = AppConstant.Msr_Tax_Agreement;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Msr_Tax_Agreement;

    /**
     * Throws ClassCastException unless the context is also a DataDownloadStatus and a
     * BaseActivity.
     */
    public TaxService(Context context) {
        this.context = context;
        this.dataDownloadStatus = ((DataDownloadStatus) context);
        this.activity = ((BaseActivity) context);
    }

    public List<Tax> getDataFromDB() {
        List<Tax> list = TaxDAO.getInstance().getList(context);
        // Only a count of exactly 1 starts a refresh; with 0 rows, or 2 or more, the stored list
        // is simply returned.
        if (list.size() == 1) {
            if (activity.isHaveNetworkConnection()) { //if network is available
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return list;
    }

    public void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // Tagging the start with apiTask lets the listener tell this download apart from others
        // that share it.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (response != null) {
                    // An upper-cased body with "FAIL" and no "SUCCESS" is treated as a server
                    // failure and is not parsed.
                    if (response.toUpperCase().contains("FAIL") && !response.toUpperCase().contains("SUCCESS")) {
                        try {
                            errorOccured();
                        } catch (Exception e) {
                        }
                    } else {
                        parseAndSave(response);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorOccured();
            }
        });
    }

    private void parseAndSave(String jsonString) {
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String rows = jsonObject.getString("Rows");
            List<Tax> list = new Gson().fromJson(rows, new TypeToken<List<Tax>>() {
            }.getType());
            // An empty or null list keeps the stored rows, because deleteAll runs only after this
            // check passes.
            if (list != null && list.size() > 0) {
                TaxDAO paymentModeDAO = TaxDAO.getInstance();
                // Clearing before insert leaves the table holding exactly the downloaded rows
                // instead of adding them to the old ones.
                paymentModeDAO.deleteAll(context);
                paymentModeDAO.insert(context, list);
                // Reading back from the DAO reports what the table now holds, not the parsed
                // objects.
                List<Tax> tmpList = paymentModeDAO.getList(context);
                dataDownloadStatus.completed(tmpList, apiTask);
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
