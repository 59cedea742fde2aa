/*
 * Downloads the hygiene awareness list and keeps it cached in the local database via
 * HygieneAwarenessDAO, reporting each stage to the DataDownloadStatus listener that the hosting
 * activity must implement. getDataFromDB serves the stored list immediately and only asks the
 * network for a refresh when the stored list has exactly one entry. A refresh runs getData, whose
 * success callback either reports a failure or passes the body to parseAndSave, which deletes all
 * rows, inserts the new ones and reports the reread list through completed.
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
import in.nic.bhopal.swatchbharatmission.database.dao.HygieneAwarenessDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.HygieneAwareness;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HygieneAwarenessService {

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    private String url = AppConstant.Hygiene_Awareness;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Hygiene_Awareness;

    public HygieneAwarenessService(Context context) {
        this.context = context;
        // The context doubles as listener and as BaseActivity; either cast throws
        // ClassCastException if it is not both.
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    public List<HygieneAwareness> getDataFromDB(){
        List<HygieneAwareness> list = HygieneAwarenessDAO.getInstance().getList(context);
        // Only a single stored row prompts a download; with zero rows or with several rows nothing
        // is fetched. Offline, a notice dialog asks the user to turn on the internet instead.
        if(list.size()==1){
            if(activity.isHaveNetworkConnection()){
                getData();
            }
            else{
                activity.showDialog(context,"सूचना","कृपया इन्टरनेट ऑन कर डाटा अपडेट करें",0);
            }
        }
        return list;
    }

    public void getData(){
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout of 30000 ms, that is 30 seconds.
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData),apiTask);

        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if(responseString!=null)
                {
                    // A body such as "FAIL" alone is an error, but "FAIL ... SUCCESS" is parsed,
                    // since both words are looked for in upper case.
                    if (responseString.toUpperCase().contains("FAIL") && !responseString.toUpperCase().contains("SUCCESS"))
                    {
                        try{
                            errorOccured();
                        }
                        catch (Exception ex){}
                    }
                    else{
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

    private void parseAndSave(String response){

        try{
            JSONArray jsonArray = new JSONArray(response);
            JSONObject element = jsonArray.getJSONObject(0);

            String rows = element.getString("Rows");
            // Rows is a JSON array held inside the first element of the outer array, deserialised
            // by Gson into the model list.
            List<HygieneAwareness> lst = new Gson().fromJson(rows, new TypeToken<List<HygieneAwareness>>() {}.getType());

            if(lst!=null && lst.size()>0){
                HygieneAwarenessDAO dao = HygieneAwarenessDAO.getInstance();
                // deleteAll runs only after a non-empty list has parsed, so an empty or malformed
                // reply leaves the existing cache untouched.
                dao.deleteAll(context);
                dao.insert(context,lst);
                List<HygieneAwareness> list = dao.getList(context);
                dataDownloadStatus.completed(list,apiTask);
            }
            else{
                errorOccured();
            }
        }
        catch (Exception ex){
            errorOccured();
        }
    }

    private void errorOccured(){
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
