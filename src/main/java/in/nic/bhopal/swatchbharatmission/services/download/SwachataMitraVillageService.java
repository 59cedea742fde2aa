/*
 * Downloads the villages of one gram panchayat, caches them per GP id through
 * SwachataMitraVillageDAO and reports progress through the activity's DataDownloadStatus.
 * getDataFromDB returns the stored villages for a GP and, when exactly one is stored, starts
 * getData. The asynchronous reply is checked in the handler, then stamped with the GP id, stored
 * and re-read in parseAndSave before being handed to completed. The same activity acts as context,
 * listener and network checker.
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
import in.nic.bhopal.swatchbharatmission.database.dao.SwachataMitraVillageDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwachataMitraVillageService {
	private String url;
	private Context context;
	private BaseActivity activity;
	private EnumUtil.ApiTask apiTask;
	private DataDownloadStatus dataDownloadStatus;

	/**
	 * The context must implement DataDownloadStatus and extend BaseActivity, otherwise a cast here
	 * throws ClassCastException.
	 */
	public SwachataMitraVillageService(Context context) {
		url = AppConstant.Get_List_Of_Villages_By_GPID;
		apiTask = EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID;
		this.context = context;
		dataDownloadStatus = (DataDownloadStatus) context;
		activity = (BaseActivity) context;
	}

	public List<SwachhagrahiVillage> getDataFromDB(int swachhataMitraId,
			final int gpId) {
		List<SwachhagrahiVillage> listFromDB = SwachataMitraVillageDAO
				.getInstance().getList(context, gpId);
		// Exactly one stored village triggers a refresh; other sizes, zero included, are returned
		// as they are. The caller gets the cached list now and the refreshed one through
		// completed.
		if (listFromDB.size() == 1) {
			if (activity.isHaveNetworkConnection()) {
				getData(swachhataMitraId, gpId);
			} else {
				// When offline, a notice asks the user to turn on the internet instead of
				// downloading.
				activity.showDialog(
						context,
						"सूचना",
						"कृपया इन्टरनेट ऑन कर डाटा अपडेट करें",
						0);
			}
		}
		return listFromDB;
	}

	public void getData(final int swachhataMitraId, final int gpId) {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The request is keyed by GP_Id, which is also the key of the local cache.
		params.put("GP_Id", gpId);
		// The timeout of 30000 ms allows 30 seconds. started is reported before the request goes
		// out.
		client.setTimeout(30000);
		dataDownloadStatus.started(
				context.getResources().getString(R.string.gettingData),
				apiTask);
		client.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// A null body ends the handler with no completed or error call.
				if (responseString != null) {
					// The body is parsed unless its upper-cased text contains FAIL and not
					// SUCCESS, so a body with both words is still parsed.
					if (!responseString.toUpperCase().contains(
							"FAIL")
							|| responseString.toUpperCase().contains(
									"SUCCESS")) {
						parseAndSave(responseString, gpId);
					} else {
						try {
							errorOccured();
						} catch (Exception ex) {

						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				errorOccured();
			}
		});
	}

	/**
	 * Takes element 0 of the JSON array and reads its Rows value as text for Gson. Any parse
	 * exception or an empty list reports the generic failure message.
	 */
	private void parseAndSave(String result, int gpId) {
		try {
			// This is for default json response
			JSONArray jsonArr = new JSONArray(result);
			JSONObject jsonObject = jsonArr.getJSONObject(0);
			String jsonStr = jsonObject.getString("Rows");
			List<SwachhagrahiVillage> listParsed = new Gson()
					.fromJson(
							jsonStr,
							new TypeToken<List<SwachhagrahiVillage>>() {
							}.getType());

			if (listParsed != null && listParsed.size() > 0) {
				for (SwachhagrahiVillage swachhagrahiVillage : listParsed) {
					// Each village is stamped with the GP id, the key used by deleteAll and
					// getList, so the next getDataFromDB for this GP finds it.
					swachhagrahiVillage.setGpId(gpId);
				}
				SwachataMitraVillageDAO dao = SwachataMitraVillageDAO
						.getInstance();
				// Only this GP's villages are replaced, and the cached villages of other GPs stay.
				// Deleting before inserting keeps villages the server dropped from lingering.
				dao.deleteAll(context, gpId);
				dao.insert(context, listParsed);
				// completed gets the stored rows re-read for this GP, not the parsed objects.
				List<SwachhagrahiVillage> entireList = dao.getList(
						context, gpId);
				dataDownloadStatus.completed(entireList,
						apiTask);
			} else {
				errorOccured();
			}
		} catch (Exception ex) {
			errorOccured();
		}
	}


	private void errorOccured() {
		dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
	}
}
