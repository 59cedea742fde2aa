/*
 * Downloads the published help material list, with no request parameters, and passes it to the
 * hosting activity. getData signals started and issues the GET. A reply that reads as a failure
 * has its server message extracted and reported. Any other reply goes to parseAndSave, which
 * converts the Rows list with Gson and calls completed with the records as parsed, setting no
 * fields on them.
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
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.HelpMaterial;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class HelpMaterialService {

    private String url = AppConstant.Get_Published_Help_material;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Published_Help_material;
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    public HelpMaterialService(Context context) {
        this.context = context;
        // Construction throws ClassCastException unless the context is both a DataDownloadStatus
        // and a BaseActivity.
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // The started callback goes out before the request, so it precedes every completed or
        // error.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        // The endpoint is called as-is, with no query parameters.
        client.get(url,  new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    // Upper-case test. "FAILED" enters this branch, while text also containing
                    // "SUCCESS" is parsed as data instead.
                    if (responseString.toUpperCase().contains("FAIL") && !responseString.toUpperCase().contains("SUCCESS")) {
                        try {
                            // the server puts its failure message in the first column
                            JSONArray jsonArray = new JSONArray(responseString);
                            // The message path is: first array element, its Rows object, the
                            // columns array, index 0. If any step is missing, the catch reports
                            // the generic message instead.
                            String out = jsonArray.getJSONObject(0).getJSONObject("Rows").getJSONArray("columns").getString(0);
                            dataDownloadStatus.error(out);
                        } catch (Exception ex) {
                            errorOccured();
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

    private void parseAndSave(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            // On success Rows is read as text holding the list, whereas the failure branch reads
            // Rows as an object.
            String json = jsonArray.getJSONObject(0).getString("Rows");
            Gson gson = new Gson();
            List<HelpMaterial> dataList = gson.fromJson(json, new TypeToken<List<HelpMaterial>>() {
            }.getType());
            // An empty or null list counts as a failed download.
            if (dataList != null && dataList.size() > 0) {
                dataDownloadStatus.completed(dataList, apiTask);
            } else {
                errorOccured();
            }
        } catch (Exception ex) {
            errorOccured();
        }
    }

    private void errorOccured() {
        // Used whenever no server message could be extracted.
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }

}
