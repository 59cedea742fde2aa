/*
 * Downloads the household type list from a fixed URL and caches it in the local database through
 * HouseholdTypeDAO, reporting progress to the hosting screen. The constructor casts its context to
 * both DataDownloadStatus and BaseActivity, so the context must be an activity that is both.
 * getDataFromDB returns the cached list at once and, when that list holds exactly one row and the
 * device is online, also starts getData. getData's callbacks end either in parseAndSave, which
 * replaces the table and reports completed, or in errorOccured, which reports the shared failure
 * message.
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
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdTypeDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.HouseholdType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseholdTypeService {

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    private String url = AppConstant.Msr_Household_Type;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Msr_Household_Type;

    public HouseholdTypeService(Context context) {
        this.context = context;
        // Both casts throw ClassCastException unless the context implements DataDownloadStatus and
        // extends BaseActivity.
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    public List<HouseholdType> getDataFromDB(){
        List<HouseholdType> list = HouseholdTypeDAO.getInstance().getList(context);
        // Exactly one stored row is the only case that triggers a refresh; an empty or larger list
        // is returned with no network call. The caller still gets the old list here, and the
        // refreshed one arrives later through completed.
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
        client.setTimeout(30000);
        // started is signalled before the request is sent, so the listener sees the task begin
        // even if the request fails at once.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData),apiTask);

        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if(responseString!=null)
                {
                    // Checked in upper case, so a body such as "Failed" counts as an error, while
                    // one holding both FAIL and SUCCESS still goes on to parsing.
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
            List<HouseholdType> lst = new Gson().fromJson(rows, new TypeToken<List<HouseholdType>>() {}.getType());

            if(lst!=null && lst.size()>0){
                HouseholdTypeDAO dao = HouseholdTypeDAO.getInstance();
                // The whole table is cleared before inserting, and the listener is given a fresh
                // read of the table rather than the parsed objects.
                dao.deleteAll(context);
                dao.insert(context,lst);
                List<HouseholdType> list = dao.getList(context);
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

    /**
     * Every transport, parse and empty-list failure ends here with one generic message, and no
     * completed call follows.
     */
    private void errorOccured(){
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
