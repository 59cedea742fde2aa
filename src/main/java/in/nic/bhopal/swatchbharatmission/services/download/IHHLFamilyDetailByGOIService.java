/*
 * Looks up one family detail record by GoI identifier and village, from the IHHLFamilyDetailDAO
 * cache or, when it is absent, from a web service queried with that identifier, the village and
 * the swachhagrahiId given to the constructor. getDataFromDB returns the cached record or null; on
 * null while online it calls getData, and the downloaded record later reaches the listener through
 * completed. getData also shows a progress indicator on the BaseActivity and stops it first thing
 * in both callbacks. Transport failures and unreadable failure replies surface as a toast, while a
 * readable server failure message goes to error followed by completed with null.
 */
package in.nic.bhopal.swatchbharatmission.services.download;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.IHHLFamilyDetailDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.IHHLFamilyDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IHHLFamilyDetailByGOIService {

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    private String url = AppConstant.Beneficiary_Details_By_GoI_ID;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Beneficiary_Details_By_GoI_ID;
    /**
     * Sent as the SwachhaGrihiId parameter and converted with Integer.valueOf in parseAndSave, so
     * it must hold a decimal integer or the save falls into errorOccured.
     */
    String swachhagrahiId;
    public IHHLFamilyDetailByGOIService(Context context, String swachhagrahiId) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
        this.swachhagrahiId = swachhagrahiId;
    }

    public IHHLFamilyDetail getDataFromDB(int goiId, int villageId){
        IHHLFamilyDetail ihhlFamilyDetail = IHHLFamilyDetailDAO.getInstance().getDetail(context, goiId, villageId);
        // Null means nothing is cached for this GoI id and village; the caller receives null now
        // and must wait for completed to get the downloaded record.
        if(ihhlFamilyDetail==null){
            if(activity.isHaveNetworkConnection()){
                getData(goiId,villageId);
            }
            else{
                activity.showDialog(context,"सूचना","कृपया इन्टरनेट ऑन कर डाटा अपडेट करें",0);
            }
        }
        return ihhlFamilyDetail;
    }

    public void getData(final int goiId, final int villageId){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("GoI_ID",goiId);
        params.put("VillageId",villageId);
        params.put("SwachhaGrihiId",swachhagrahiId);
        // 60000 ms, twice the timeout used by the list downloads.
        client.setTimeout(60000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData),apiTask);

        // The progress stays up until a callback runs, that is until the server answers or the
        // 60-second timeout expires.
        activity.showProgress(activity,context.getResources().getString(R.string.gettingData));
        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, String responseString) {
                activity.stopProgress();
                if(responseString!=null)
                {
                    // On a body with FAIL and no SUCCESS, the server's message is read from
                    // Rows.columns[0] of the first array element.
                    if (responseString.toUpperCase().contains("FAIL") && !responseString.toUpperCase().contains("SUCCESS"))
                    {
                        try{
                            JSONArray jsonArray = new JSONArray(responseString);
                            JSONObject element = jsonArray.getJSONObject(0);

                            JSONObject rowsObj = element.getJSONObject("Rows");
                            JSONArray colObjArr = rowsObj.getJSONArray("columns");

                            String message = colObjArr.getString(0);

                            dataDownloadStatus.error(message);
                            // completed is still sent, with null, right after the server message,
                            // so this task reports both an error and a completion.
                            dataDownloadStatus.completed(null,apiTask);
                        }
                        catch (Exception e){
                            // If the failure body lacks that Rows.columns shape, only this toast
                            // appears and the listener gets neither error nor completed.
                            Toast.makeText(activity,"जानकारी उपलब्ध नहीं है, कृपया पुनः प्रयास करें", Toast.LENGTH_LONG).show();
                        }
                    }
                    else{
                        parseAndSave(responseString,goiId,villageId);
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, String responseString, Throwable throwable) {
                activity.stopProgress();
                Toast.makeText(activity,"जानकारी उपलब्ध नहीं है, कृपया पुनः प्रयास करें", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void parseAndSave(String response, final int goiId, final int villageId){

        try{
            JSONArray jsonArray = new JSONArray(response);
            final JSONObject element = jsonArray.getJSONObject(0);

            String rows = element.getString("Rows");
            List<IHHLFamilyDetail> lst = new Gson().fromJson(rows, new TypeToken<List<IHHLFamilyDetail>>() {}.getType());


            if(lst!=null && lst.size()>0){

                // Each returned row gets the requested GoI id, the swachhagrahi id and the village
                // before saving, though only the first row is stored.
                for (IHHLFamilyDetail iDetail:lst) {
                    iDetail.setGoiID(goiId);
                   iDetail.setSwachhagrahiId(Integer.valueOf(swachhagrahiId));
                   iDetail.setVillageId(villageId);
                }

                IHHLFamilyDetailDAO dao = IHHLFamilyDetailDAO.getInstance();
                IHHLFamilyDetail ihhlFamilyDetail = lst.get(0);
                // delete is keyed on goiId alone, whereas getDetail looks up by both goiId and
                // villageId.
                dao.delete(context,goiId);
                dao.insert(context,ihhlFamilyDetail);
                // The listener receives the stamped in-memory object rather than a fresh read from
                // the database.
                dataDownloadStatus.completed(ihhlFamilyDetail,apiTask);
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
