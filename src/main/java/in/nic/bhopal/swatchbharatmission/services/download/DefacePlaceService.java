/*
 * Stores the deface-place list locally and replaces it from the server when getDataFromDB sees a
 * single stored row and the device is online. The download posts started, sends a GET to the
 * deface-places URL, and passes usable replies to parseAndSave. parseAndSave swaps the table
 * contents and reports the re-read list through completed. Each failure path calls error. The
 * constructor's context is both the callback target and the activity used for network checks and
 * notices.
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
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DefacePlace;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class DefacePlaceService {

    private Context context = null;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    public DefacePlaceService(Context context) {
        this.context = context;
        // These casts fail with ClassCastException unless the context implements
        // DataDownloadStatus and is a BaseActivity.
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public List<DefacePlace> getDataFromDB() {
        List<DefacePlace> defacePlaces = DatabaseHandler.getInstance(context).getDefacePlace();
        // A download is requested only when the stored list holds exactly one entry; no request is
        // made for zero or several. The stored list is returned immediately, before any download
        // finishes.
        if (defacePlaces.size() == 1) {
            if(activity.isHaveNetworkConnection()){
                getData();
            }
            else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return defacePlaces;
    }



    public void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // The same GET_DEFACE_PLACE tag goes to completed in parseAndSave, so listeners can pair
        // the two calls.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData),EnumUtil.ApiTask.GET_DEFACE_PLACE);
        client.get(AppConstant.GET_ALL_DEFACE_PLACES, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                // A null reply is dropped silently: neither completed nor error follows the
                // started call.
                if (res != null) {
                    // Compared in uppercase: "Fail" with no "success" reports an error, but a
                    // reply containing both words is treated as data.
                    if (res.toUpperCase().contains("FAIL")
                            && !res.toUpperCase().contains("SUCCESS")) {
                        try {
                            errorOccured();
                        }catch (Exception e){}
                    } else {
                        parseAndSave(res);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                errorOccured();
            }
        });

    }


    private void parseAndSave(String jsonStr)
    {
        try {
            JSONArray arr = new JSONArray(jsonStr);
            // The data is expected as a JSON array whose first object carries the list under
            // "Rows"; if that shape is absent, the exception reaches the catch and error.
            String rows = arr.getJSONObject(0).getString("Rows");
            Gson gson = new Gson();
            List<DefacePlace> defacePlace = gson.fromJson(rows, new TypeToken<List<DefacePlace>>() {}.getType());
            if (defacePlace == null || defacePlace.size() <= 0) {
                errorOccured();
            } else {
                DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                // Clearing first means the table afterwards contains exactly the downloaded deface
                // places.
                dbHandler.deleteDefacePlace();
                dbHandler.insertDefacePlaces(defacePlace);
                List<DefacePlace> category = dbHandler.getDefacePlace();
                dataDownloadStatus.completed(category, EnumUtil.ApiTask.GET_DEFACE_PLACE);
            }
        } catch (Exception ex) {
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
