/*
 * Uploads institute waste survey records to the server, one asynchronous POST per record. Each
 * request carries a single-row XML string and, when the record's image path names an existing
 * file, that file as well. The Context must be both a BaseActivity and a DataDownloadStatus.
 * uploadAll starts every request. Each callback, success or failure, calls updateProgressStatus,
 * which ends the batch with a dialog close, a completion report and an alert once all responses
 * have arrived. escapeXml keeps free-text name fields from breaking the XML attributes they are
 * placed in.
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
import in.nic.bhopal.swatchbharatmission.database.dao.InstituteSurveyWasteDetailDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.InstituteSurveyWasteDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class InstituteWasteDetailUploadService {
    private Context context;
    private String url= AppConstant.Insert_Institute_Profile;
    private EnumUtil.ApiTask apiTask= EnumUtil.ApiTask.Insert_Institute_Profile;
    /**
     * Number of finished requests across all callbacks; it starts at 0 and is not reset between
     * uploadAll calls.
     */
    int progress;
    /**
     * Becomes true once any SUCCESS or FAIL response has been parsed and its row updated; it
     * decides which alert is shown.
     */
    boolean uploadWorkDone;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    /**
     * Both casts throw ClassCastException unless the context is a BaseActivity that also
     * implements DataDownloadStatus.
     */
    public InstituteWasteDetailUploadService(Context context) {
        this.context = context;
        dataDownloadStatus= (DataDownloadStatus) context;
        activity= (BaseActivity) context;
    }

    /**
     * Uploads all pending outbox data to the server.
     */

    List<InstituteSurveyWasteDetail> list;
    public  void uploadAll(List<InstituteSurveyWasteDetail> list){

        this.list=list;
        // An empty list returns before the dialog is shown, so no started or completed notice and
        // no alert appear.
        if (list.isEmpty()){
            return;
        }
        activity.showProgress(activity,"डाटा अपलोड किया जा रहा है...");
        // Requests are all started at once and may finish in any order.
        for(int i=0;i<list.size();i++){
            uploadData(list.get(i));
        }
    }

    private void uploadData(final InstituteSurveyWasteDetail obj){
        // A separate client with a 30000 ms (30 s) timeout is made for each record.
        AsyncHttpClient client=new AsyncHttpClient();
        client.setTimeout(30000);

        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData),apiTask);
        RequestParams requestParam=getRequestParam(obj);
        // Each record gets its own handler, which keeps obj so the response can update that
        // record's row.
        client.post(url,requestParam,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                updateProgressStatus();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // SUCCESS is checked before FAIL. The row is flagged in the DAO only after the key
                // is read, and uploadWorkDone only after that.
                if (s!=null&&s.contains("SUCCESS")){
                    try{
                        JSONObject jsonObject=new JSONObject(s);
                        String Success=jsonObject.getString("SUCCESS");
                        InstituteSurveyWasteDetailDAO.getInstance().update(context,obj.getiD(),true);
                        uploadWorkDone = true;
                    }catch (Exception ex){
                        Log.e("VillageMeeting" ,""+ex.toString());
                    }
                }
                else if (s!=null&&s.contains("FAIL")){
                    try{
                        JSONObject jsonObject=new JSONObject(s);
                        String Fail=jsonObject.getString("FAIL");
                        // A FAIL response marks the row with true as well, the same as SUCCESS.
                        InstituteSurveyWasteDetailDAO.getInstance().update(context,obj.getiD(),true);
                        uploadWorkDone = true;
                    }catch (Exception ex){
                        Log.e("VillageMeeting" ,""+ex.toString());
                    }
                }
                // Reached after either branch and for bodies holding neither word, so every
                // response raises progress once.
                updateProgressStatus();
            }
        });
    }

    void updateProgressStatus(){
        progress++;
        // For example, with 4 records the fourth finished callback makes progress equal 4 and
        // triggers the final alert; earlier callbacks only count.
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
    public RequestParams getRequestParam(InstituteSurveyWasteDetail obj){
        RequestParams requestParam=new RequestParams();
        try{
            // XMLString is added first; if getImagePath() returns null, no image file is used.
            requestParam.put("XMLString", generateXML(obj));
            File img=obj.getImagePath()!=null?new File(obj.getImagePath()):null;
            // A path naming a missing file is skipped, and the request goes out with XMLString
            // alone, under the same key set minus Image.
            if (img!=null&&img.exists()){
                requestParam.put("Image",new File(obj.getImagePath()));
            }

        }catch (Exception ex){
            ex.toString();
            ex.printStackTrace();
        }
        return requestParam;
    }

    /**
     * Only the three name fields pass through escapeXml; IDs, coordinates, flags, IMEI and Crud_By
     * are joined in as they are. Both Institute_Name and Institute_Name_H are filled from
     * getInstitute_Name().
     */
    public String generateXML(InstituteSurveyWasteDetail obj) {
        StringBuilder xml = new StringBuilder();
        xml.append("<ROOT>");
        xml.append("<ROWS");
        xml.append(" Village_Id=\"" + obj.getVillageId() + "\"");
        xml.append("\n GP_ID=\"" + obj.getGpId() + "\"");
        xml.append("\n Institute_Type_Id=\"" + obj.getInstitute_Type_Id() + "\"");
        xml.append("\n Institute_Name=\"" + escapeXml(obj.getInstitute_Name()) + "\"");
        xml.append("\n Institute_Name_H=\"" + escapeXml(obj.getInstitute_Name()) + "\"");
        xml.append("\n Institute_Head_Name=\"" + escapeXml(obj.getInstitute_Head_Name()) + "\"");
        // Lat and Long are written with String.valueOf-style text, so a null gives "null".
        xml.append("\n Lat=\"" + obj.getLat() + "\"");
        xml.append("\n Long=\"" + obj.getLon() + "\"");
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

    // Escapes characters that would break out of an XML attribute value.
    private static String escapeXml(Object value) {
        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped again; for example, A&B "X" becomes A&amp;B &quot;X&quot;. A null value becomes
        // the text "null".
        return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }

}
