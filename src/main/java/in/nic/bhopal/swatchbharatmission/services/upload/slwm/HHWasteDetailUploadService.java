/*
 * Uploads household waste survey records to the server, one asynchronous POST per record, each
 * record sent as a single-row XML string under the XMLString parameter. The Context given to the
 * constructor must be both a BaseActivity and a DataDownloadStatus. uploadAll stores the list and
 * starts every request at once. Each response callback, success or failure, calls
 * updateProgressStatus, which counts finished requests. When that count reaches the list size, it
 * closes the progress dialog, reports completion and shows an alert chosen by uploadWorkDone.
 */
package in.nic.bhopal.swatchbharatmission.services.upload.slwm;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdSurveyWasteDetailDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyWasteDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONObject;

public class HHWasteDetailUploadService {
    private Context context;
    private String url= AppConstant.Insert_HH_Survey_Form_B_Waste_Management;
    private EnumUtil.ApiTask apiTask= EnumUtil.ApiTask.Insert_HH_Survey_Form_B_Waste_Management;
    /**
     * Number of finished requests, counted from the response callbacks and compared with
     * list.size(); it starts at 0 and is not reset between uploadAll calls.
     */
    int progress;
    /**
     * Becomes true once any response body contains SUCCESS or FAIL; it picks the success alert
     * over the retry alert.
     */
    boolean uploadWorkDone;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    /**
     * Both casts throw ClassCastException if the context is not a BaseActivity that also
     * implements DataDownloadStatus.
     */
    public HHWasteDetailUploadService(Context context) {
        this.context = context;
        dataDownloadStatus= (DataDownloadStatus) context;
        activity= (BaseActivity) context;
    }

    /**
     * Uploads all pending outbox data to the server.
     */

    List<HouseholdSurveyWasteDetail> list;
    /**
     * Requests run concurrently, so responses may arrive in any order; only the count of finished
     * requests decides when the batch is over.
     */
    public  void uploadAll(List<HouseholdSurveyWasteDetail> list){
        this.list=list;
        activity.showProgress(activity,"डाटा अपलोड किया जा रहा है...");
        for(int i=0;i<list.size();i++){
            uploadData(list.get(i));
        }
        // An empty list starts no request, so no callback would ever close the dialog; it is
        // closed here instead.
        if (list.isEmpty()) {
            activity.stopProgress();
        }
    }

    private void uploadData(final HouseholdSurveyWasteDetail obj){
        // Each record gets its own client with a 30000 ms (30 s) timeout.
        AsyncHttpClient client=new AsyncHttpClient();
        client.setTimeout(30000);

        // The started notification fires once per record, while completed fires only once per
        // batch.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData),apiTask);
        RequestParams requestParam=getRequestParam(obj);
        client.post(url,requestParam,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                updateProgressStatus();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The raw text is searched before any parsing, and SUCCESS is checked first, so a
                // body containing both words takes this branch.
                if (s!=null&&s.contains("SUCCESS")){
                    try{
                        // Here the flag is set before parsing, so it stays true even if the JSON
                        // parse or key lookup throws.
                        uploadWorkDone = true;
                        JSONObject jsonObject=new JSONObject(s);
                        String Success=jsonObject.getString("SUCCESS");
                        // A FAIL response marks the row with true as well, the same as SUCCESS.
                        HouseholdSurveyWasteDetailDAO.getInstance().update(context,obj.getiD(),true);
                    }catch (Exception ex){
                        Log.e("VillageMeeting" ,""+ex.toString());
                    }
                }
                else if (s!=null&&s.contains("FAIL")){
                    try{
                        uploadWorkDone = true;
                        JSONObject jsonObject=new JSONObject(s);
                        String Fail=jsonObject.getString("FAIL");
                        HouseholdSurveyWasteDetailDAO.getInstance().update(context,obj.getiD(),true);
                    }catch (Exception ex){
                    }
                }
                // Runs after either branch and also when the body holds neither word, so each
                // response counts exactly once.
                updateProgressStatus();
            }
        });
    }

    void updateProgressStatus(){
        progress++;
        // With 3 records, the third callback to finish raises progress to 3, which equals size()
        // and ends the batch.
        if (progress==list.size()){
            activity.stopProgress();
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है",apiTask);
            if (uploadWorkDone) {
                activity.showAlertSecond(activity,"Alert","लंबित जानकारी अपलोड कर दी गई है",0);
            }else{
                activity.showAlertSecond(activity,"Alert","अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें",0);
            }
        }
    }

    /**
     * Generating Http Request Parameters.
     */
    public RequestParams getRequestParam(HouseholdSurveyWasteDetail obj){
        RequestParams requestParam=new RequestParams();
        try{

            requestParam.put("XMLString", generateXML(obj));

        }catch (Exception ex){
            ex.toString();
            ex.printStackTrace();
        }
        return requestParam;
    }

    /**
     * Values are joined in by string concatenation without escaping, so a null getter result
     * appears as the text "null". The result looks like <ROOT><ROWS Village_Id="12"
     * Household_Id="..." ... /></ROOT>, with a newline before each attribute after the first.
     */
    public String generateXML(HouseholdSurveyWasteDetail obj) {
        StringBuilder xml = new StringBuilder();
        xml.append("<ROOT>");
        xml.append("<ROWS");
        xml.append(" Village_Id=\"" + obj.getVillageId() + "\"");
        xml.append("\n Household_Id=\"" + obj.getHouseholdId() + "\"");
        xml.append("\n Waste_Category_ID=\"" + obj.getWaste_Category_ID() + "\"");
        xml.append("\n Waste_Sub_Category_Id=\"" + obj.getWaste_Sub_Category_Id() + "\"");
        xml.append("\n Daily_Production_Quantity=\"" + obj.getDaily_Production_Quantity() + "\"");
        xml.append("\n Production_Unit_ID=\"" + obj.getProduction_Unit_ID() + "\"");
        xml.append("\n Disposal_Type_ID=\"" + obj.getDisposal_Type_ID() + "\"");
        xml.append("\n Potential_Solution_Type_Id=\"" + obj.getPotential_Solution_Type_Id() + "\"");
        xml.append("\n Is_Land_Available_For_Disposal=\"" + obj.isIs_Land_Available_For_Disposal() + "\"");
        xml.append("\n Is_Financial_Assistance_Available=\"" + obj.isIs_Financial_Assistance_Available() + "\"");
        xml.append("\n Is_Financial_Assistance_Required=\"" + obj.isIs_Financial_Assistance_Required() + "\"");
        xml.append("\n Is_Technical_Assistance_Required=\"" + obj.isIs_Technical_Assistance_Required() + "\"");
        xml.append("\n IMEI=\"" + obj.getImei() + "\"");
        xml.append("\n Crud_By=\"" + obj.getCrudBy() + "\"");
        xml.append("\n");
        xml.append(" />");
        xml.append("</ROOT>");


        return xml.toString();
    }

}
