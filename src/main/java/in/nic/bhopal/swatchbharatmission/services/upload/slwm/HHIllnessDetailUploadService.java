/*
 * Uploads local household illness survey records to the server with one HTTP POST per record, and
 * marks each record in the local database when the server answers. uploadAll shows a progress
 * dialog and starts every request at once. Each request body is XML that generateXML builds from
 * the record and from its ill members, which it reads from IllMemberDetailDAO. Every response or
 * network failure calls updateProgressStatus, which counts the answers. When the count reaches the
 * list size, it closes the dialog and shows the result alert. All callbacks in a batch share the
 * progress counter and the uploadWorkDone flag.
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
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdSurveyIllnessDetailDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.IllMemberDetailDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyIllnessDetail;
import in.nic.bhopal.swatchbharatmission.model.IllMemberDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONObject;

public class HHIllnessDetailUploadService
{
    /**
     * Set true when any response contains SUCCESS, or contains FAIL and its record was marked. The
     * final alert depends on this flag, so one such record is enough to show the success alert.
     */
    boolean uploadWorkDone;
    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;
    private String url = AppConstant.Insert_HH_Survey_From_C_Household_Illness;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_HH_Survey_From_C_Household_Illness;
    List<HouseholdSurveyIllnessDetail> list;
    int progress;

    /**
     * The context must be a BaseActivity that also implements DataDownloadStatus, or these casts
     * throw ClassCastException.
     */
    public HHIllnessDetailUploadService(Context context)
    {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    public void uploadAll(List<HouseholdSurveyIllnessDetail> list)
    {
        this.list = list;
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");
        // Each request starts without waiting for the ones before it, so responses can arrive in
        // any order. Only the shared counter shows when the last one is in.
        for (int i = 0; i < list.size(); i++)
        {
            uploadData(list.get(i));
        }
    }

    private void uploadData(final HouseholdSurveyIllnessDetail obj)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        // Sets the connect and response timeouts to 30000 ms, which is 30 seconds; a request that
        // times out ends in onFailure.
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        RequestParams requestParam = getRequestParam(obj);
        client.post(url, requestParam, new TextHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                // SUCCESS is tested before FAIL, so a body that contains both words takes this
                // branch. A body that contains neither marks nothing but still counts toward
                // progress.
                if (responseString != null && responseString.contains("SUCCESS"))
                {
                    try
                    {
                        // The flag is set before parsing, so it stays true even when parsing or
                        // the key lookup throws and the record is left unmarked.
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(responseString);

                        String msg = jsonObject.getString("SUCCESS");
                        HouseholdSurveyIllnessDetailDAO.getInstance().update(context, obj.getiD(), true);
                    }
                    catch (Exception e)
                    {
                        Log.e("VillageMeeting", e.toString());
                    }
                }
                else if (responseString != null && responseString.contains("FAIL"))
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String msg = jsonObject.getString("FAIL");
                        // A FAIL answer also marks the record as uploaded. Here the flag is set
                        // only after both the parse and the update succeed.
                        HouseholdSurveyIllnessDetailDAO.getInstance().update(context, obj.getiD(), true);
                        uploadWorkDone = true;
                    }
                    catch (Exception e)
                    {
                        Log.e("VillageMeeting", e.toString());
                    }
                }

                updateProgressStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                // Network errors and error status codes still count as an answer, so the batch can
                // finish. The record stays unmarked.
                updateProgressStatus();
            }
        });
    }

    void updateProgressStatus()
    {
        progress++;
        // For example, with three records the third answer makes progress 3 and closes the dialog,
        // whichever record that answer belongs to.
        if (progress == list.size())
        {
            activity.stopProgress();
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है", apiTask);
            if (uploadWorkDone)
            {
                activity.showAlertSecond(activity, "Alert", "लंबित जानकारी अपलोड कर दी गई है", 0);
            }
            else
            {
                activity.showAlertSecond(activity, "Alert", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
            }
        }
    }
    /**
     * If generateXML throws, the error is printed and empty params are returned. The POST still
     * goes out, without an XMLString field.
     */
    public RequestParams getRequestParam(HouseholdSurveyIllnessDetail model)
    {
        RequestParams params = new RequestParams();
        try
        {
            String str = generateXML(model);
            params.put("XMLString", str);
        }
        catch (Exception e)
        {
            e.toString();
            e.printStackTrace();

        }
        return params;
    }
    public String generateXML(HouseholdSurveyIllnessDetail model)
    {
        // Ill members are looked up by household id, so every record of the same household sends
        // the same member rows.
        List<IllMemberDetail> illMemberDetailList = IllMemberDetailDAO.getInstance().getList(activity, model.getHouseholdId());

        String xml ="";
        for (IllMemberDetail subModel:illMemberDetailList
        ) {
            xml = xml+"<ROWS Ill_Members_Name=\""+escapeXml(subModel.getMemberName())+"\"\n Ill_Members_Age=\""+subModel.getAge()+"\"\n Disease_Name=\""+escapeXml(subModel.getDiseaseName())+"\"\n Treatment_Cost=\""+subModel.getTreatmentCost()+"\"/>\n ";

        }

        // Ill_Member_Count is the size of the looked-up list. For example, two members give "2"
        // and two ROWS children; with no members, ROOT has no children and the count is "0".
        String s = "<ROOT Village_ID=\""+model.getVillageId()+"\"\n " +
                "Household_Id=\""+model.getHouseholdId()+"\"\n " +
                "Samagra_Family_Id=\""+model.getSamagra_Family_Id()+"\"\n" +
                " Ill_Member_Count=\""+illMemberDetailList.size()+"\"\n" +
                " Loss_of_Working_Mandays=\""+model.getLoss_of_Working_Mandays()+"\"\n" +
                " Loss_of_Labour_Income=\""+model.getLoss_of_Labour_Income()+"\"\n" +
                " Tax_Agreement=\""+model.getTax_Agreement()+"\"\n" +
                " IMEI=\""+model.getImei()+"\"\n" +
                " Crud_By=\""+model.getCrudBy()+"\"" +
                ">\n " +
                xml +
                "</ROOT>";
        return s;
    }

    // Escapes characters that would break out of an XML attribute value
    private static String escapeXml(Object value)
    {
        // & is replaced first so the entities added by the later replacements are not escaped a
        // second time. For example, a"b becomes a&quot;b. A null value becomes the text null.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

}
