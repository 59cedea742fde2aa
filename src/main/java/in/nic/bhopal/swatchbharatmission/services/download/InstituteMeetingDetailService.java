/*
 * Downloads the meeting details of one institution and passes them straight to the hosting
 * screen's DataDownloadStatus listener, storing nothing locally. getData sends InstitutionId and
 * signals started, and its callbacks route a normal body to parseAndSave and a failure to the
 * listener's error call. parseAndSave reduces the returned Rows list to its first entry and
 * reports it through completed, while an empty or unreadable list becomes the shared failure
 * message. With no database-first lookup and no connectivity check, each call goes to the network.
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
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.InstitutionMeetingDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstituteMeetingDetailService {

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    private String url = AppConstant.Get_Institution_Meet;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Institution_Meet;

    /**
     * The context is cast to both the listener interface and BaseActivity, so it must be an
     * activity that is both, or construction throws ClassCastException.
     */
    public InstituteMeetingDetailService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    /**
     * Offline calls are still sent and end in onFailure, which reports the generic error.
     */
    public void getData(int institutionId){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("InstitutionId",institutionId);
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData),apiTask);

        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, String responseString) {
                if(responseString!=null)
                {
                    // The upper-case match means a body holding FAIL but not SUCCESS takes the
                    // failure branch, for example "Fail".
                    if (responseString.toUpperCase().contains("FAIL") && !responseString.toUpperCase().contains("SUCCESS"))
                    {
                        try{
                            JSONArray jsonArray = new JSONArray(responseString);
                            JSONObject element = jsonArray.getJSONObject(0);

                            JSONObject rowsObj = element.getJSONObject("Rows");
                            JSONArray colObjArr = rowsObj.getJSONArray("columns");

                            // The server's own message is the first entry of Rows.columns in the
                            // first array element.
                            String message = colObjArr.getString(0);

                            dataDownloadStatus.error(message);
                            // completed is still invoked, with null, after the server message has
                            // been reported.
                            dataDownloadStatus.completed(null,apiTask);
                        }
                        catch (Exception e){
                            // A failure body without the Rows.columns shape gets the generic
                            // message instead of the server's text.
                            errorOccured();
                        }
                    }
                    else{
                        parseAndSave(responseString);
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, String responseString, Throwable throwable) {
                errorOccured();
            }
        });
    }

    private void parseAndSave(String response){

        try{
            JSONArray jsonArray = new JSONArray(response);
            JSONObject element = jsonArray.getJSONObject(0);

            String rows = element.getString("Rows");
            List<InstitutionMeetingDetail> lst = new Gson().fromJson(rows, new TypeToken<List<InstitutionMeetingDetail>>() {}.getType());

            if(lst!=null && lst.size()>0){
                // Only the first row is reported; any further rows in Rows are dropped.
                InstitutionMeetingDetail institutionMeetingDetail = lst.get(0);
                dataDownloadStatus.completed(institutionMeetingDetail,apiTask);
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
     * Parse failures, empty lists and transport failures all produce this one message, with no
     * completed call after it.
     */
    private void errorOccured(){
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
