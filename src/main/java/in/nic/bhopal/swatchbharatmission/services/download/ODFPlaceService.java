/*
 * Keeps a local copy of a place list from a web service and serves it through a DAO. getDataFromDB
 * returns whatever is stored right away. When nothing is stored, it starts a download if the
 * device is online and shows a notice dialog if not. getData reports started, and then error or
 * completed, to the host context, which must implement DataDownloadStatus and extend BaseActivity.
 * A successful download replaces all stored rows, and completed receives the list read back from
 * the DAO.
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
import in.nic.bhopal.swatchbharatmission.database.dao.ODFPlaceDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.ODFPlace;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ODFPlaceService {

    private String url = AppConstant.Offenders_Deface_Places ;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_ODF_Place;
    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    public ODFPlaceService(Context ctx) {
        this.context = ctx;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    /**
     * An empty list is still returned. Downloaded data arrives later through completed, not
     * through this return value.
     */
    public List<ODFPlace> getDataFromDB() {
        List<ODFPlace> placeList = ODFPlaceDAO.getInstance().getList(context);
        if (placeList.size() == 0) {
            if (activity.isHaveNetworkConnection()) {
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return placeList;
    }

    public void getData() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        httpClient.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    // The match ignores case. A body with "Fail" and no "Success" is an error, but
                    // one with both words is parsed.
                    if (responseString.toUpperCase().contains("FAIL")
                            && !responseString.toUpperCase().contains("SUCCESS")) {

                        try {
                            errorOccured();
                        } catch (Exception ex) {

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
     * Needs a JSON array whose first object carries Rows as JSON text. An empty array, a missing
     * key or bad JSON are caught and reported as the generic failure. An empty parsed list is also
     * an error and leaves the stored rows untouched.
     */
    private void parseAndSave(String jsonData) {
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            JSONObject object = jsonArray.getJSONObject(0);
            String stringBody = object.getString("Rows");
            List<ODFPlace> list = new Gson().fromJson(stringBody, new TypeToken<List<ODFPlace>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                ODFPlaceDAO place = ODFPlaceDAO.getInstance();
                place.deleteAll(context);
                place.insert(context,list);

                // The rows are read back after the insert, so completed gets what the DAO stores
                // rather than the parsed objects.
                List<ODFPlace> placeList = place.getList(context);
                dataDownloadStatus.completed(placeList, apiTask);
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
