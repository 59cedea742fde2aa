/*
 * Supplies card types from the local table, seeding two fixed entries instead of asking the
 * server. When exactly one row is stored and the device reports a connection, getDataFromDB seeds
 * through saveLocalData and then re-reads the table. getData and parseAndSave form a separate
 * download path: it fetches from the occupation endpoint and inserts Occupation rows, yet still
 * reports under the card-type task. Callbacks go to the context, which must implement
 * DataDownloadStatus and extend BaseActivity.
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
import in.nic.bhopal.swatchbharatmission.helper.CardType;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.Occupation;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CardTypeService {
    private String url = AppConstant.GET_OCCUPATION;
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.GET_CARD_TYPES;

    public CardTypeService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    /**
     * Seeds the card types when only the placeholder is stored, then returns them.
     */
    public List<CardType> getDataFromDB() {
        List<CardType> cardTypes = DatabaseHandler.getInstance(context).getCardType();
        // A count of exactly one triggers seeding; zero rows, or two or more, are returned
        // unchanged, and when offline the dialog is shown without seeding.
        if (cardTypes.size() == 1) {
            if (activity.isHaveNetworkConnection()) {
                saveLocalData();
                // The table is re-read after seeding, so the returned list reflects the table
                // rather than the one-row list fetched above.
                cardTypes = DatabaseHandler.getInstance(context).getCardType();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return cardTypes;
    }

    /**
     * Inserts APL with id 0 and BPL with id 1, then calls completed synchronously, inside
     * getDataFromDB and with no started call before it.
     */
    private void saveLocalData() {
        List<CardType> cardTypes = new ArrayList<>();
        cardTypes.add(new CardType(0, "APL"));
        cardTypes.add(new CardType(1, "BPL"));
        DatabaseHandler.getInstance(context).insertCardType(cardTypes);
        dataDownloadStatus.completed(cardTypes, apiTask);
    }

    /**
     * Requests the occupation URL with a 30-second timeout; started and completed are both tagged
     * GET_CARD_TYPES, so listeners see this download as card types.
     */
    private void getData() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(30 * 1000);

        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        httpClient.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    if (response.toUpperCase().contains("FAIL") && !response.toUpperCase().contains("SUCCESS")) {
                        try {
                            errorOccured();
                        } catch (Exception e) {
                        }
                    } else {
                        parseAndSave(response);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                errorOccured();
            }
        });

    }


    private void parseAndSave(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            String rows = jsonArray.getJSONObject(0).getString("Rows");

            List<Occupation> rowData = (new Gson()).fromJson(rows, new TypeToken<List<Occupation>>() {
            }.getType());

            if (rowData != null && rowData.size() > 0) {
                DatabaseHandler db = DatabaseHandler.getInstance(context);
                // Rows are inserted without deleting earlier ones, unlike the replace that the
                // other download services perform.
                db.insertOccupations(rowData);
                dataDownloadStatus.completed(rowData, apiTask);
            } else {
                errorOccured();
            }
        } catch (Exception e) {
            errorOccured();
        }
    }


    private void errorOccured() {
        // Unlike the other services, the message is built from the task name, giving
        // "error-GET_CARD_TYPES" rather than the shared DATA_DOWNLOAD_FAIL_MSG.
        dataDownloadStatus.error("error-" + apiTask.name());
    }
}
