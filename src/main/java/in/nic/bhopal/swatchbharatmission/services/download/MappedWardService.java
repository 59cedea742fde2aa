/*
 * Downloads the wards mapped to one user id from a web service, caches them in the local database,
 * and reads them back by village and category. The host context must be both a DataDownloadStatus
 * and a BaseActivity. getData reports started before the request, and its asynchronous callbacks
 * then report either error or completed. parseAndSave replaces that user's cached rows and hands
 * the list to completed with a selection placeholder at the front. getDataFromDB only reads the
 * cache and starts no download.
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
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.MappedWard;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MappedWardService {

    private String url = AppConstant.GET_LIST_OF_MAPPED_WARDS;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.GET_LIST_OF_MAPPED_WARDS;
    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    /**
     * The context is cast to both types here, so a context that lacks either one throws
     * ClassCastException when the service is built.
     */
    public MappedWardService(Context ctx) {
        this.context = ctx;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity)context;
    }

    public List<MappedWard> getDataFromDB(int villageId, int categoryId) {
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        List<MappedWard> data = dbHandler.getMappedWards(villageId, categoryId);
        return data;
    }

    /**
     * The id is sent as the SwachhaGrahiId query parameter and is also the key whose cached wards
     * parseAndSave deletes.
     */
    public void getData(final int swachhagrahiId) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("SwachhaGrahiId", swachhagrahiId);
        httpClient.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        httpClient.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    // The match ignores case and needs both parts. A body containing "Fail" and no
                    // "success" is an error, while one containing both words still goes to
                    // parsing.
                    if (responseString.toUpperCase().contains("FAIL")
                            && !responseString.toUpperCase().contains("SUCCESS")) {

                        try {
                            dataDownloadStatus.error("\u091a\u0941\u0928\u0947 \u0939\u0941\u090f \u0917\u094d\u0930\u093e\u092e \u0915\u0947 \u0915\u093f\u0938\u0940 \u092d\u0940 \u0935\u093e\u0930\u094d\u0921 \u0915\u093e \u0928\u095b\u0930\u0940 \u0928\u0915\u094d\u0936\u093e \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940 \u0939\u0948");
                        } catch (Exception ex) {

                        }

                    } else {
                        parseAndSave(responseString, swachhagrahiId);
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
     * Expects a JSON array whose first object has a Rows value holding the ward list as JSON text.
     * An empty array, a missing Rows key or bad JSON all end in the catch with the generic failure
     * message.
     */
    private void parseAndSave(String jsonData, int swachhagrahiId) {
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            JSONObject object = jsonArray.getJSONObject(0);
            String stringBody = object.getString("Rows");
            List<MappedWard> list = new Gson().fromJson(stringBody, new TypeToken<List<MappedWard>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                // Only this user's rows are deleted, so the download replaces that user's cached
                // wards instead of adding to them.
                dbHandler.deleteAllMappedWard(swachhagrahiId);
                dbHandler.insertMappedWards(list);
                // The id-0 placeholder is added after the insert, so the caller's list has it but
                // the database does not.
                list.add(0,new MappedWard(0,"चुनें"));
                dataDownloadStatus.completed(list, apiTask);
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
