/*
 * Shows the families returned for the village whose id is stored in the "ProfilePrefs"
 * preferences. onCreate reads the title and the village id, then getEligibleFamilies sends an
 * asynchronous GET to the "url" extra of the launching intent, with Village_Id as its parameter.
 * On success, parseFamilies turns the response's "rows" array into Families objects and binds them
 * to the list through EligibleFamiliesAdapter. A failed request, an empty result and an unparsable
 * response each end in an alert from showAlertSecond.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.adapters.EligibleFamiliesAdapter;
import in.nic.bhopal.swatchbharatmission.helper.Families;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EligibleFamiliesActivity extends BaseActivity {

    ListView lvEligibleFamilies;
    /**
     * Rebuilt from scratch on every non-empty response and handed to the adapter, so it holds only
     * the rows of the latest response.
     */
    List<Families> familiesList;
    TextView tvTitle;
    SharedPreferences profilePreferences;
    String PROFILE_PREFERENCES= "ProfilePrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eligible_families);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lvEligibleFamilies =(ListView)findViewById(R.id.lvEligibleFamilies);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        // The "VID" key read just below comes from this preferences file.
        profilePreferences = getSharedPreferences(PROFILE_PREFERENCES, Context.MODE_PRIVATE);
        // The launching intent must carry both a "title" and a "url" extra; "url" is read again
        // when the request is sent.
        tvTitle.setText(getIntent().getExtras().getString("title"));
        // If no VID has been saved, getInt returns the default 0 and the request goes out with
        // Village_Id=0.
        getEligibleFamilies(profilePreferences.getInt("VID",0));
    }

    /**
     * Returns as soon as the request is queued; the result arrives later in one of the two handler
     * callbacks.
     */
    public void getEligibleFamilies(int villageId)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("Village_Id", villageId);
        // The progress dialog opened here is closed at the start of both callbacks, so it never
        // outlives the request.
        showProgress(EligibleFamiliesActivity.this, "सर्वर से डाटा प्राप्त किया जा रहा है...");
        client.get(getIntent().getExtras().getString("url"), requestParams, new TextHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                stopProgress();
                // Every failure status or network error ends here with the same alert, whatever
                // the statusCode.
                showAlertSecond(EligibleFamiliesActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, पुनः कोशिश करें", 1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                stopProgress();
                // The progress dialog is stopped before parsing, so any alert raised by
                // parseFamilies is not hidden behind it.
                parseFamilies(responseString);
            }
        });
    }

    /**
     * Expects a JSON object whose "rows" key holds an array of positional arrays: 0 is the family
     * head, 1 the family id and 2 the sub-category. For example, {"rows":[["A","17","X"]]} yields
     * one Families entry with head "A", id "17" and sub-category "X".
     */
    public void parseFamilies(String responseString)
    {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray jsonArray = jsonObject.getJSONArray("rows");

            // An empty rows array only shows an alert; the list view keeps whatever adapter it
            // already had.
            if(jsonArray.length()==0)
            {
                showAlertSecond(EligibleFamiliesActivity.this, "Alert", "इस वर्ग में कोई परिवार प्राप्त नहीं हुआ है", 1);
            }
            else
            {
                familiesList = new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++)
                {
                    Families families = new Families();
                    // getString also converts numeric values to text, so a row such as
                    // ["A",17,"X"] still parses.
                    JSONArray jsonArray1 = jsonArray.getJSONArray(i);
                    families.setFamilyHead(jsonArray1.getString(0));
                    families.setFamilyId(jsonArray1.getString(1));
                    families.setSubCategory(jsonArray1.getString(2));
                    familiesList.add(families);
                }

                EligibleFamiliesAdapter adapter = new EligibleFamiliesAdapter(EligibleFamiliesActivity.this, familiesList);
                lvEligibleFamilies.setAdapter(adapter);
            }

        } catch (Exception e) {
            // Reached when "rows" is missing, a row is not an array or has fewer than three
            // entries, or the body is not JSON; the list view is left unchanged.
            e.printStackTrace();
            showAlertSecond(EligibleFamiliesActivity.this, "Alert", "डाटा का फॉर्मेट बदल गया है", 1);
        }
    }
}
