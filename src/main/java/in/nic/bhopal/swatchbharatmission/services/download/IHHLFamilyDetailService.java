/*
 * Fetches one mapped family detail record by family ID and village, serving it from the
 * IHHLFamilyDetailDAO cache when present and downloading it otherwise. getDataFromDB converts
 * familyId to an int for the cache lookup and, on a miss while online, calls getData; the record
 * then reaches the listener through completed. getData sends Family_ID and VillageId, and its
 * success handler either relays a failure message supplied by the server or passes the body to
 * parseAndSave, which stores the first returned row. Every failure path here ends in the
 * listener's error call, never in a toast.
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
import in.nic.bhopal.swatchbharatmission.database.dao.IHHLFamilyDetailDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.IHHLFamilyDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IHHLFamilyDetailService {

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    private String url = AppConstant.Get_Mapped_Family;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Mapped_Family;

    public IHHLFamilyDetailService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    public IHHLFamilyDetail getDataFromDB(String familyId, final int villageId){
        // Integer.parseInt throws NumberFormatException for a non-numeric familyId, before any
        // cache read or network call happens.
        IHHLFamilyDetail ihhlFamilyDetail = IHHLFamilyDetailDAO.getInstance().getDetail(context, Integer.parseInt(familyId),villageId);
        // A null result is returned to the caller unchanged; the downloaded record comes later
        // through completed.
        if(ihhlFamilyDetail==null){
            if(activity.isHaveNetworkConnection()){
                getData(familyId,villageId);
            }
            else{
                activity.showDialog(context,"सूचना","कृपया इन्टरनेट ऑन कर डाटा अपडेट करें",0);
            }
        }
        return ihhlFamilyDetail;
    }

    public void getData(final String familyId, final int villageId){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // familyId goes out as the string received, while the cache key used later is its integer
        // form.
        params.put("Family_ID",familyId);
        params.put("VillageId",villageId);
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData),apiTask);

        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, String responseString) {
                if(responseString!=null)
                {
                    // For a failure body shaped as an array whose first object has Rows.columns,
                    // the first column text goes to error and completed follows with null.
                    if (responseString.toUpperCase().contains("FAIL") && !responseString.toUpperCase().contains("SUCCESS"))
                    {
                        try{
                            JSONArray jsonArray = new JSONArray(responseString);
                            JSONObject element = jsonArray.getJSONObject(0);

                            JSONObject rowsObj = element.getJSONObject("Rows");
                            JSONArray colObjArr = rowsObj.getJSONArray("columns");

                            String message = colObjArr.getString(0);

                            dataDownloadStatus.error(message);
                            dataDownloadStatus.completed(null,apiTask);
                        }
                        catch (Exception e){
                            // Any other shape of failure body falls back to the generic
                            // download-failure message.
                            errorOccured();
                        }
                    }
                    else{
                        // The integer form of familyId is passed on so that delete uses the same
                        // key as getDataFromDB's lookup.
                        parseAndSave(responseString, Integer.parseInt(familyId),villageId);
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, String responseString, Throwable throwable) {
                errorOccured();
            }
        });
    }

    private void parseAndSave(String response, final int familyId, final int villageId){

        try{
            JSONArray jsonArray = new JSONArray(response);
            JSONObject element = jsonArray.getJSONObject(0);

            String rows = element.getString("Rows");
            List<IHHLFamilyDetail> lst = new Gson().fromJson(rows, new TypeToken<List<IHHLFamilyDetail>>() {}.getType());

            if(lst!=null && lst.size()>0){
                IHHLFamilyDetailDAO dao = IHHLFamilyDetailDAO.getInstance();
                IHHLFamilyDetail ihhlFamilyDetail = lst.get(0);
                // Only villageId is set on the record here; its other fields hold whatever Gson
                // read from the server row.
                ihhlFamilyDetail.setVillageId(villageId);
                // Delete runs before insert, so the stored record for this family id is the one
                // just downloaded.
                dao.delete(context,familyId);
                dao.insert(context,ihhlFamilyDetail);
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

    /**
     * Transport errors, parse errors and empty Rows all end here with the shared message, and no
     * completed call follows.
     */
    private void errorOccured(){
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
