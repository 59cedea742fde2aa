/*
 * Fetches the star Prerak list for the logged-in BDO from the server and shows it in a ListView.
 * onCreate sends the asynchronous request, while onCreateView inflates the layout and binds
 * lvStartPrerak. The success callback parses the JSON array into StarPrerak objects and sets a
 * StarPrerakAdapter on that list view. The host activity must be a BaseActivity, because its
 * progress and dialog helpers are used throughout.
 */
package in.nic.bhopal.swatchbharatmission.activity.prerak;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.prerak.StarPrerakAdapter;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.prerak.StarPrerak;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StarPrerakFragment extends Fragment {

    ListView lvStartPrerak;
    List<StarPrerak> prerakList;
    BaseActivity parentActivity;

    public StarPrerakFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // activity.
        parentActivity = (BaseActivity) getActivity();
        // The request goes out before onCreateView binds lvStartPrerak. parseAndShowPrerak needs
        // that binding to exist by the time the response arrives.
        getStartPrerak();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.star_prerak_fragment, null);
        initializeViews(view);
        return view;
    }

    public void initializeViews(View v) {
        lvStartPrerak = (ListView) v.findViewById(R.id.lvStarPrerak);
    }

    public void getStartPrerak() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // BDOID comes from "UserId" in BDOActivity's preference file (mode 0 is MODE_PRIVATE). It
        // is sent as "0" when no id is stored.
        params.put("BDOID", parentActivity.getSharedPreferences(BDOActivity.LOGIN_PREFERENCE, 0).getString("UserId", "0"));
        // 30000 ms, so a request gives up after 30 seconds.
        client.setTimeout(30000);


        // Both callbacks call stopProgress, so the progress indicator is hidden whether the
        // request succeeds or fails.
        parentActivity.showProgress(parentActivity, "सर्वर से जानकारी प्राप्त की जा रही है...");
        client.get(AppConstant.PRERAK_URL + "MapSpecialPrerakWithBDO", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                // called when the request succeeds
                parentActivity.stopProgress();

                // A body containing "SUCCESS" anywhere is handed to the parser. Any other body is
                // read as an object whose "Error" string is shown. If that read fails, the
                // exception is swallowed and no dialog appears.
                if (res.contains("SUCCESS")) {
                    parseAndShowPrerak(res);
                } else {
                    try {
                        parentActivity.showDialog(parentActivity, "Alert", new JSONObject(res).getString("Error"), 0);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // called when the request fails
                parentActivity.stopProgress();
            }
        });
    }

    public void parseAndShowPrerak(String res) {
        try {
            // The body must be a top-level JSON array whose objects use exactly these
            // space-containing keys. A missing key, or a non-integer PrerakID or Age, throws
            // inside the loop. The catch below then drops the whole list, and no adapter is set.
            JSONArray jArray = new JSONArray(res);
            prerakList = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                StarPrerak prerak = new StarPrerak();
                JSONObject jObject = jArray.getJSONObject(i);
                prerak.setPrerakID(jObject.getInt("PrerakID"));
                prerak.setrDistrict(jObject.getString("Residential District"));
                prerak.setrLB(jObject.getString("Residential Local body"));
                prerak.setrGP(jObject.getString("Residential GP"));
                prerak.setrVW(jObject.getString("Residential VW"));
                prerak.setwD(jObject.getString("Working District"));
                prerak.setwLB(jObject.getString("Working Local Body"));
                prerak.setName(jObject.getString("Member Name"));
                prerak.setDesignation(jObject.getString("Designation"));
                prerak.setIfsc(jObject.getString("IFSC Code"));
                prerak.setAccount(jObject.getString("Account No"));
                prerak.setGender(jObject.getString("Gender"));
                prerak.setAge(jObject.getInt("Age"));
                prerak.setMobile(jObject.getString("Mobile Number"));
                prerak.setjDate(jObject.getString("Joining Date"));
                // Order is kept. An array of three objects yields a three-item list in the same
                // order.
                prerakList.add(prerak);
            }

            // A fresh list and adapter are built on each call, so a repeated fetch replaces the
            // shown rows rather than appending to them.
            StarPrerakAdapter adapter = new StarPrerakAdapter(parentActivity, prerakList);
            lvStartPrerak.setAdapter(adapter);
        } catch (Exception e) {
        }
    }
}
