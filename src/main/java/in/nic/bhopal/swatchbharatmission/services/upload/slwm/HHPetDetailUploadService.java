/*
 * Uploads local household pet and sanitation survey records with one HTTP POST per record, and
 * marks each answered record in the local database. uploadAll starts all requests at once. Each
 * response handler parses the server's JSON, marks the record and counts it. Every response or
 * network failure then calls updateProgressStatus, which closes the dialog after the last answer.
 * The completion message and the alert depend on whether the count of marked records equals the
 * list size.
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
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdSurveyPetDetailDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyPetDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONObject;

public class HHPetDetailUploadService
{
    boolean uploadWorkDone;
    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;
    private String url = AppConstant.Insert_HH_Survey_Form_A_Pet_Details;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_HH_Survey_Form_A_Pet_Details;
    List<HouseholdSurveyPetDetail> list;
    int progress;
    /**
     * Counts only the records whose response parsed and whose database update succeeded.
     */
    int uploadedCount;

    public HHPetDetailUploadService(Context context)
    {
        this.context = context;
        // The context must be a BaseActivity that also implements DataDownloadStatus, or the casts
        // throw ClassCastException.
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    public void uploadAll(List<HouseholdSurveyPetDetail> list)
    {
        this.list = list;
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");
        // All requests run at the same time, so they can finish in any order.
        for (int i = 0; i < list.size(); i++)
        {
            uploadData(list.get(i));
        }
    }
    private void uploadData(final HouseholdSurveyPetDetail obj)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        // Sets a 30000 ms timeout, which is 30 seconds; a request that times out goes to
        // onFailure.
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        RequestParams requestParam = getRequestParam(obj);
        client.post(url, requestParam, new TextHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                // SUCCESS is tested before FAIL, so a body that contains both takes this branch. A
                // body that contains neither is counted for progress but not as uploaded.
                if (responseString != null && responseString.contains("SUCCESS"))
                {
                    try
                    {
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(responseString);
                        String msg = jsonObject.getString("SUCCESS");
                        HouseholdSurveyPetDetailDAO.getInstance().update(context, obj.getID(), true);
                        // This is incremented only after the update, so if parsing or the update
                        // throws, the record does not count as uploaded.
                        uploadedCount++;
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
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(responseString);
                        String msg = jsonObject.getString("FAIL");
                        // A FAIL answer marks the record and counts it exactly as a SUCCESS answer
                        // does.
                        HouseholdSurveyPetDetailDAO.getInstance().update(context, obj.getID(), true);
                        uploadedCount++;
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
                // A network failure ends one request without marking its record, so uploadedCount
                // stays below the list size and the retry alert is shown.
                updateProgressStatus();
            }
        });
    }

    /**
     * This finishes the batch only when the number of responses equals the list size. The message
     * depends on whether every record was flagged uploaded.
     */
    void updateProgressStatus()
    {
        progress++;
        if (progress == list.size())
        {
            activity.stopProgress();
            // For example, with three records where two are marked and one request fails, progress
            // reaches 3 but uploadedCount is 2, so the retry text is used.
            dataDownloadStatus.completed(uploadedCount == list.size() ? "लंबित जानकारी अपलोड कर दी गई है" : "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", apiTask);
            if (uploadedCount == list.size())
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
     * If XML building throws, the error is printed and the params go out without XMLString.
     */
    public RequestParams getRequestParam(HouseholdSurveyPetDetail model)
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
    public String generateXML(HouseholdSurveyPetDetail model)
    {
        // Builds one self-closing ROWS element inside ROOT. Booleans are written as "true" or
        // "false", and a null value as the text null.
        String s = "<ROOT><ROWS Village_Id=\""+model.getVillageId()+"\"\n " +
                "Household_Id=\""+model.getHouseholdId()+"\"\n " +
                "Samagra_Family_Id=\""+model.getSamagraFamilyId()+"\"\n" +
                " InHouse_Goats=\""+model.getInHouseGoats()+"\"\n" +
                " InHouse_Hens=\""+model.getInHouseHens()+"\"\n" +
                " InHouse_Cattles=\""+model.getInHouseCattles()+"\"\n" +
                " InHouse_OtherPets=\""+model.getInHouseOtherPets()+"\"\n" +
                " AtFarmLand_Goats=\""+model.getAtFarmLandGoats()+"\"\n" +
                " AtFarmLand_Hens=\""+model.getAtFarmLandHens()+"\"\n" +
                " AtFarmLand_Cattles=\""+model.getAtFarmLandCattles()+"\"\n" +
                " AtFarmLand_OtherPets=\""+model.getAtFarmLandOtherPets()+"\"\n" +
                " Is_Toilet_Available=\""+model.isToiletAvailable()+"\"\n" +
                " Is_Toilet_Functional=\""+model.isToiletFunctional()+"\"\n" +
                " Toilet_Type_Id=\""+model.getToiletTypeId()+"\"\n" +
                " Water_Source_Type_ID=\""+model.getWaterSourceId()+"\"\n" +
                " IMEI=\""+model.getImei()+"\"\n" +
                " Crud_By=\""+model.getCrudBy()+"\"\n" +
                " /></ROOT>";
        return s;
    }

}
