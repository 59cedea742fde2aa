/*
 * Collects the details of a NigraniSamitiMember through cascading spinners and text fields, then
 * posts them to the server as an XML string. onCreate binds the views and fills the GP spinner
 * from the database, using the ID stored in preferences. It also fills the gender and occupation
 * spinners, downloading their lists when the stored list has exactly one entry. Picking a GP loads
 * its villages, and picking a village loads its samitis: from the server when online, where they
 * are then cached per village, or from the database when offline. Spinner listeners write the
 * chosen ids into int fields, and onClick reads them to build the member field that generateXML
 * serialises. completed and error answer the DataDownloadStatus callbacks by refilling the GP or
 * village spinner.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamiti;
import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamitiMember;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.Gender;
import in.nic.bhopal.swatchbharatmission.helper.Logs;
import in.nic.bhopal.swatchbharatmission.helper.Occupation;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterNigraniSamitiMemberActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus
{
	private static final String TAG = RegisterNigraniSamitiMemberActivity.class.getSimpleName();
	/**
	 * Name of the preferences file that initializeViews opens. RegisterSwachhaGrihiID is read from
	 * it for the GP list, and UserId for crud_by.
	 */
	public static final String LOGIN_PREFERENCE = "LoginPreference";
	SharedPreferences sharedpreferences;
	
	/**
	 * Set only in populateSwachhagrahiGP and reused by populateSwachhagrahiVillages, so the GP
	 * list must be loaded before any village lookup.
	 */
	String swachhaGrihiID ;

	/**
	 * Backing lists for the spinners. Each listener turns a spinner position straight into an
	 * index here, so a list and the adapter built from it must keep the same length and order.
	 */
	List<SwachhagrahiGP> gpList;
	List<SwachhagrahiVillage> villages ;
	List<NigraniSamiti> nigraniSamitis;
	List<Gender> genders;
	List<Occupation> occupations;
	
	/**
	 * Built in onClick and read by generateXML; it stays null until the first save that passes
	 * validation.
	 */
	NigraniSamitiMember member;

	Spinner spinGP, spinVillage, spinSamiti, spinGender, spinOccupation;
	EditText etMemberName,etFatherOrHusbandName,etMobile,etMemberAge;
	
	/**
	 * selectedSamitiId is reset to 0 whenever samitis are reloaded. selectedGender and
	 * selectedOccupation change only for a non-zero position, so going back to the first entry
	 * leaves the earlier id.
	 */
	private int selectedGP, selectedVWid,selectedSamitiId, selectedGender ,selectedOccupation;
	
	Button btnSave;

	

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_register_nigrani_samiti_member);

		setupToolBar();

		// Must run before populateDropdown, because it opens sharedpreferences and finds the
		// spinners that the populate methods read and fill.
		initializeViews();
		
		populateDropdown();
		
	}
	
	private void populateDropdown()
	{
		// Villages and samitis are not loaded here; they follow from the GP and village listeners
		// once an entry past position 0 is chosen.
		populateSwachhagrahiGP();
		populateGender();
		populateOccupation();
		
	}
	
	private void populateSwachhagrahiGP()
	{
		// Falls back to "0" when no ID has been stored.
		swachhaGrihiID = sharedpreferences.getString( "RegisterSwachhaGrihiID", "0" );
		
		SwachhagrahiGPService downloader = new SwachhagrahiGPService( this );
		
		gpList = downloader.getDataFromDB( swachhaGrihiID );

		// When the service returns null, the spinner keeps whatever adapter it had.
		if( gpList != null)
        {
        	spinGP.setAdapter( new ArrayAdapter<SwachhagrahiGP>(this,android.R.layout.simple_dropdown_item_1line, gpList) );
        	
    		// The GP listener treats position 0 as no choice, so the village and samiti spinners
    		// stay empty until the user picks another GP.
    		spinGP.setSelection( 0 );
        }
	}

	
	/**
	 * Fills the village spinner for one GP id, using the swachhaGrihiID read earlier. The GP
	 * listener calls it, and so does completed after a village download.
	 */
	public void populateSwachhagrahiVillages( int selectedGP )
	{	    
		SwachhagrahiVillageService downloader = new SwachhagrahiVillageService( this );
		
		villages = downloader.getDataFromDB( swachhaGrihiID, selectedGP );
		
		if( villages != null )
        {
        	spinVillage.setAdapter( new ArrayAdapter<SwachhagrahiVillage>(this,android.R.layout.simple_dropdown_item_1line, villages) );
        	
        	spinVillage.setSelection( 0 );
        }
	}
	
	/**
	 * Reads genders from the database. A list of exactly one entry is treated as holding no real
	 * option, so the method downloads when online or asks the user to turn on the internet.
	 * Otherwise the names fill the spinner in list order, so spinner position n matches genders
	 * index n.
	 */
	public void populateGender()
	{
		DatabaseHandler db = DatabaseHandler.getInstance( this );
		genders = db.getGenders();
		
		if(genders.size() == 1)
		{
			// No option available, do download and populate data
			if(isHaveNetworkConnection())
			{
				downloadGender();
			}
			else
			{
				showDialog( this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0 );
			}
		}
		else
		{
			String[] arrGender = new String[ genders.size() ];
	    	for(int i = 0; i<genders.size(); i++)
	    	{
	    		arrGender[i] = genders.get( i ).getGenderName();
	    	}
	    	spinGender.setAdapter( new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, arrGender) );
	    	spinGender.setSelection( 0 );
		}
	}
	
	/**
	 * Posts with no parameters to the gender list URL. The progress dialog is stopped before the
	 * reply is examined, so it closes on every path, including a parse error.
	 */
	public  void downloadGender()
    {
		AsyncHttpClient client = new AsyncHttpClient();

		RequestParams params = new RequestParams();

		showProgress( this, "Please wait.." );

		client.post( AppConstant.GET_GENDER_LIST, new TextHttpResponseHandler()
		{
			@Override
			public void onSuccess( int statusCode, Header[] headerArray, String responseString )
			{
				Logs.printLog( 'v', "Response", responseString );
				stopProgress();
				// Both checks ignore case. For example, a body containing "Failed" but not
				// "success" takes this branch and shows the message found at [0].Rows.columns[0],
				// while a body containing both words is parsed as data.
				if( responseString.toUpperCase().contains( "FAIL" ) && !responseString.toUpperCase().contains( "SUCCESS" ) )
				{
					try
				    {
						JSONArray jsonArray = new JSONArray( responseString );
						String msg = jsonArray.getJSONObject( 0 ).getJSONObject( "Rows" ).getJSONArray( "columns" ).getString( 0 );

						showAlert(RegisterNigraniSamitiMemberActivity.this,  "सूचना", msg );
				    }
				    catch (Exception e)
				    {
				    	Log.e( TAG, e.toString() );
				    }
				}
				else
				{
					parseAndSaveGender( responseString );
				}
			}

			@Override
			public void onFailure( int statusCode, Header[] headerArray, String responseString, Throwable throwable )
			{
				stopProgress();
				showAlert( RegisterNigraniSamitiMemberActivity.this, "सूचना", "Problem downloading data" );
			}
		} );
    }
	
	/**
	 * Expects a JSON array whose first object has a Rows value holding the gender list. A
	 * non-empty list is stored and populateGender runs again, this time finding the new rows. A
	 * null or empty list changes nothing, and any parse error is only logged.
	 */
	private void parseAndSaveGender( String jsonString )
	{
		Log.i( TAG, "parseAndSaveData" );
		try
		{
			JSONArray jArr = new JSONArray( jsonString );
			
            String rows = jArr.getJSONObject( 0 ).getString( "Rows" );
            
            Gson gson = new Gson();
	        Type listType = new TypeToken<List<Gender>>(){}.getType();
	        List<Gender> list = gson.fromJson( rows, listType );
	        
	        if(list != null && list.size() > 0)
	        {
	        	DatabaseHandler db = DatabaseHandler.getInstance( this );
	        	db.insertGenders( list );
	        	
	        	populateGender();
	        }
            
			Log.i( TAG, jsonString );
		}
		catch (Exception e)
	    {
	    	Log.e( TAG, e.toString() );
	    }
	}
	
	/**
	 * Follows the same flow as populateGender: a stored list of exactly one entry leads to a
	 * download or an internet prompt, and any other list fills the spinner in order.
	 */
	public void populateOccupation()
	{
		DatabaseHandler db = DatabaseHandler.getInstance( this );
		occupations = db.getOccupations();
		
		if(occupations.size() == 1)
		{
			// No option available, do download and populate data
			if(isHaveNetworkConnection())
			{
				downloadOccupation();
			}
			else
			{
				showDialog( this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0 );
			}
		}
		else
		{
			String[] arrOccupation = new String[ occupations.size() ];
	    	for(int i = 0; i<occupations.size(); i++)
	    	{
	    		arrOccupation[i] = occupations.get( i ).getOccupationName();
	    	}
	    	spinOccupation.setAdapter( new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, arrOccupation) );
	    	spinOccupation.setSelection( 0 );
		}
	}
	
	
	/**
	 * Works like downloadGender but against the occupation list URL, and passes data replies to
	 * parseAndSaveOccupation.
	 */
	public  void downloadOccupation()
    {
		AsyncHttpClient client = new AsyncHttpClient();

		RequestParams params = new RequestParams();

		showProgress( this, "Please wait.." );

		client.post( AppConstant.GET_OCCUPATION_LIST, new TextHttpResponseHandler()
		{
			@Override
			public void onSuccess( int statusCode, Header[] headerArray, String responseString )
			{
				Logs.printLog( 'v', "Response", responseString );
				stopProgress();
				if( responseString.toUpperCase().contains( "FAIL" ) && !responseString.toUpperCase().contains( "SUCCESS" ) )
				{
					try
				    {
						JSONArray jsonArray = new JSONArray( responseString );
						String msg = jsonArray.getJSONObject( 0 ).getJSONObject( "Rows" ).getJSONArray( "columns" ).getString( 0 );

						showAlert(RegisterNigraniSamitiMemberActivity.this,  "सूचना", msg );
				    }
				    catch (Exception e)
				    {
				    	Log.e( TAG, e.toString() );
				    }
				}
				else
				{
					parseAndSaveOccupation( responseString );
				}
			}

			@Override
			public void onFailure( int statusCode, Header[] headerArray, String responseString, Throwable throwable )
			{
				stopProgress();
				showAlert( RegisterNigraniSamitiMemberActivity.this, "सूचना", "Problem downloading data" );
			}
		} );
    }
	
	/**
	 * Stores a non-empty occupation list and calls populateOccupation to refill the spinner from
	 * the database; errors are only logged.
	 */
	private void parseAndSaveOccupation( String jsonString )
	{
		Log.i( TAG, "parseAndSaveData" );
		try
		{
			JSONArray jArr = new JSONArray( jsonString );
			
            String rows = jArr.getJSONObject( 0 ).getString( "Rows" );
            
            Gson gson = new Gson();
	        Type listType = new TypeToken<List<Occupation>>(){}.getType();
	        List<Occupation> list = gson.fromJson( rows, listType );
	        
	        if(list != null && list.size() > 0)
	        {
	        	DatabaseHandler db = DatabaseHandler.getInstance( this );
	        	db.insertOccupations( list );
	        	
	        	populateOccupation();
	        }
            
			Log.i( TAG, jsonString );
		}
		catch (Exception e)
	    {
	    	Log.e( TAG, e.toString() );
	    }
	}

	
	public void populateSamitis( int vid )
	{	    
	    // The adapter and selectedSamitiId are cleared first, so a samiti from the previous
	    // village cannot be saved against the new one while the reload runs.
	    spinSamiti.setAdapter( null );
	    selectedSamitiId = 0;
	    // When online, the samitis are always downloaded, even if some are cached. Offline, the
	    // cached list for vid is used, and a list of exactly one entry is treated as nothing
	    // cached.
	    if(isHaveNetworkConnection())
			{
				downloadSamiti(vid);
			}
			else
			{
				DatabaseHandler db = DatabaseHandler.getInstance( this );
				nigraniSamitis = db.getSamitis(vid);
				
				
		        if(nigraniSamitis.size() == 1)
		        {
		    		showDialog( this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0 );
		        }
		        else
		        {
		        	String[] arrSamiti = new String[ nigraniSamitis.size() ];
		        	for(int i = 0; i<nigraniSamitis.size(); i++)
		        	{
		        		arrSamiti[i] = nigraniSamitis.get( i ).getName();
		        	}
		        	spinSamiti.setAdapter( new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, arrSamiti) );
		        	spinSamiti.setSelection( 0 );
		        }
			}
        
	}
	
	/**
	 * Sends vid as the VillageId post parameter. The reply is handled like the gender download and
	 * ends in parseAndSaveSamiti.
	 */
	public void downloadSamiti(int vid)
    {
		AsyncHttpClient client = new AsyncHttpClient();

		RequestParams params = new RequestParams();
		
		params.put( "VillageId", vid );

		showProgress( this, "Please wait.." );

		client.post( AppConstant.GET_SAMITI_LISt_BY_VILLAGEID, params, new TextHttpResponseHandler()
		{
			@Override
			public void onSuccess( int statusCode, Header[] headerArray, String responseString )
			{
				Logs.printLog( 'v', "Response", responseString );
				stopProgress();
				if( responseString.toUpperCase().contains( "FAIL" ) && !responseString.toUpperCase().contains( "SUCCESS" ) )
				{
					try
				    {
						JSONArray jsonArray = new JSONArray( responseString );
						String msg = jsonArray.getJSONObject( 0 ).getJSONObject( "Rows" ).getJSONArray( "columns" ).getString( 0 );

						showAlert(RegisterNigraniSamitiMemberActivity.this,  "सूचना", msg );
				    }
				    catch (Exception e)
				    {
				    	Log.e( TAG, e.toString() );
				    }
				}
				else
				{
					parseAndSaveSamiti( responseString );
				}
			}

			@Override
			public void onFailure( int statusCode, Header[] headerArray, String responseString, Throwable throwable )
			{
				stopProgress();
				showAlert( RegisterNigraniSamitiMemberActivity.this, "सूचना", "Problem downloading data" );
			}
		} );
    }
	
	/**
	 * Tags each downloaded samiti with the selectedVWid field, which the village listener set
	 * before the request, rather than with the vid that was passed to downloadSamiti.
	 */
	private void parseAndSaveSamiti( String jsonString )
	{
		Log.i( TAG, "parseAndSaveData" );
		try
		{
			JSONArray jArr = new JSONArray( jsonString );
			
            String rows = jArr.getJSONObject( 0 ).getString( "Rows" );
            
            Gson gson = new Gson();
	        Type listType = new TypeToken<List<NigraniSamiti>>(){}.getType();
	        List<NigraniSamiti> list = gson.fromJson( rows, listType );
	        
	        for(NigraniSamiti s : list)
	        {
	        	s.setVid( selectedVWid );
	        }
	        
	        if(list != null && list.size() > 0)
	        {
	        	DatabaseHandler db = DatabaseHandler.getInstance( this );
	        	// Only this village's stored samitis are replaced.
	        	db.deleteNigraniSamitis( selectedVWid );
	        	db.insertSamitis( list );
	        	
	        	// Placeholder entry shown first in the spinner
	        	NigraniSamiti ax = new NigraniSamiti();
	        	ax.setId( 0 );
	        	ax.setVid( 0 );
	        	ax.setName( "समिति चुनें" );
	        	// The placeholder is added after the insert, so it is never stored. It sits at
	        	// position 0, which the samiti listener treats as no choice, and this keeps
	        	// spinner position n matched to list index n.
	        	list.add( 0, ax );
	        	
	        	// The field must be replaced as well, because the samiti listener looks up ids in
	        	// nigraniSamitis by spinner position.
	        	nigraniSamitis = list;

	        	String[] arrSamiti = new String[ nigraniSamitis.size() ];
	        	for(int i = 0; i<nigraniSamitis.size(); i++)
	        	{
	        		arrSamiti[i] = nigraniSamitis.get( i ).getName();
	        	}
	        	spinSamiti.setAdapter( new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, arrSamiti) );
	        	spinSamiti.setSelection( 0 );
	        }
            
			Log.i( TAG, jsonString );
		}
		catch (Exception e)
	    {
	    	Log.e( TAG, e.toString() );
	    }
	}

	/**
	 * Opens the preferences and binds every view and listener. Each spinner listener treats
	 * position 0 as no choice, and for any later position it looks up the id in the matching list.
	 */
	private void initializeViews()
	{
		sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
		etMemberName = (EditText)findViewById( R.id.etMemberName );
		etFatherOrHusbandName = (EditText)findViewById( R.id.etFatherOrHusbandName);
		etMemberAge = (EditText) findViewById( R.id.etMemberAge );
		etMobile = (EditText) findViewById(R.id.etMobile );

		spinGP = (Spinner) findViewById( R.id.spinGP );
		spinGP.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
			{
				if( position != 0 )
				{
					// Position 3, for example, takes the id of gpList entry 3, because the adapter
					// shows gpList in order.
					selectedGP = gpList.get( position ).getId();

					populateSwachhagrahiVillages( selectedGP );
				}
				else
				{
					// Clearing the GP also removes the village and samiti adapters, so no list
					// from the previous GP stays visible.
					spinVillage.setAdapter( null );

					spinSamiti.setAdapter( null );
				}
			}

			@Override
			public void onNothingSelected( AdapterView<?> parent )
			{

			}
		} );

		spinVillage = (Spinner) findViewById( R.id.spinVillage );
		spinVillage.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
			{
				if( position != 0 )
				{
					// Stores the village id in selectedVWid, which parseAndSaveSamiti reads later
					// to tag and cache the downloaded samitis.
					selectedVWid = villages.get( position ).getVid();
					populateSamitis(selectedVWid);
				}
				else
				{
					spinSamiti.setAdapter( null );
				}
				
			}
			@Override
			public void onNothingSelected( AdapterView<?> parent )
			{

			}
		} );
		
		spinSamiti = (Spinner) findViewById( R.id.spinSamiti );
		spinSamiti.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
			{
				if( position != 0 )
				{
					selectedSamitiId = nigraniSamitis.get( position ).getId();
				}
				else
				{
					selectedSamitiId = 0;
				}
			}
			@Override
			public void onNothingSelected( AdapterView<?> parent )
			{
				// Keeps the id at 0 whenever the spinner loses its selection.
				selectedSamitiId = 0;
			}
		} );
		
		spinGender = (Spinner) findViewById( R.id.spinGender );
		spinGender.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
			{
				if( position != 0 )
				{
					// Position 0 leaves selectedGender at its last value.
					selectedGender = genders.get( position ).getGenderID();
				}
				
			}
			@Override
			public void onNothingSelected( AdapterView<?> parent )
			{

			}
		} );
		spinOccupation = (Spinner) findViewById( R.id.spinOccupation );
		spinOccupation.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
			{
				if( position != 0 )
				{
					// Position 0 leaves selectedOccupation at its last value.
					selectedOccupation = occupations.get( position ).getOccupationID();
				}
				
			}
			@Override
			public void onNothingSelected( AdapterView<?> parent )
			{

			}
		} );
		
		btnSave = (Button) findViewById(R.id.btnSave );
		// The activity itself handles the click, which is why onClick compares the view with
		// btnSave.
		btnSave.setOnClickListener( this );
	}

	@Override
	public void onClick( View v )
	{
		if(v == btnSave)
		{
			// The checks run left to right and stop at the first one that returns false, so every
			// spinner and text field must pass before the member is built.
			if(checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage) && checkSpinnerValidation(spinSamiti) && checkSpinnerValidation(spinGender) && checkSpinnerValidation(spinOccupation) && checkETValidation(etMemberName) && checkETValidation(etFatherOrHusbandName) && checkETValidation(etMemberAge) && checkETValidation(etMobile))
			{
				String mobile = etMobile.getText().toString().trim();
				// Length is counted after trimming, so " 1234567890 " passes and is saved without
				// its spaces, while a nine-digit entry shows the toast.
				if (mobile.length()==10 ) {

				member = new NigraniSamitiMember();
				member.setSamitiId( selectedSamitiId );
				member.setName( etMemberName.getText().toString() );
				member.setFatherName( etFatherOrHusbandName.getText().toString() );
				member.setGenderId( selectedGender );
				// Integer.valueOf accepts only an optional sign followed by digits, so an entry
				// such as "25.5" raises NumberFormatException.
				member.setAge( Integer.valueOf( etMemberAge.getText().toString() ) );
				member.setOccupationId( selectedOccupation );
				member.setMobile( mobile );
				

				saveToServer(member);

			}

				else {
				Toast.makeText(this, "मोबाइल नंबर में दस अंक अनिवार्य है ", Toast.LENGTH_LONG).show();
			}

		}
		}
	}

	/**
	 * Shows an alert and returns when there is no network. Otherwise it posts with a 30-second
	 * timeout. The XML is built from the member field, not from this parameter; onClick sets that
	 * field to the same object just before calling.
	 */
	private void saveToServer( NigraniSamitiMember member )
	{
		if(!isHaveNetworkConnection())
		{
			showAlertSecond(RegisterNigraniSamitiMemberActivity.this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0 );
			return;
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
    	client.setTimeout( 30000 );
    	showProgress( RegisterNigraniSamitiMemberActivity.this, "डाटा अपलोड किया जा रहा है..." );
    	
    	RequestParams params = getRequestParam();
    	
    	client.post( AppConstant.REGISTER_NIGRANI_SAMITI_MEMBER, params, new TextHttpResponseHandler()
		{
			@Override
			public void onSuccess( int statusCode, Header[] headers, String responseString )
			{
				stopProgress();
				// After the SUCCESS substring is found, the body is parsed as a JSON object and
				// the SUCCESS key's value is shown. If parsing fails, the raw reply is shown, and the
				// progress has already been stopped.
				if(responseString != null && responseString.contains( "SUCCESS" ))
		    	{
		    		try
		    		{
		    			JSONObject jObj = new JSONObject( responseString );
		    			responseString = jObj.getString( "SUCCESS" );
		    		
		    			showAlertSecond(RegisterNigraniSamitiMemberActivity.this, "सूचना", responseString, 1 );
		    		}
		    		catch(Exception ex)
		    		{
		    			Log.e( TAG, ex.toString() );
		    			showAlert(RegisterNigraniSamitiMemberActivity.this, "सूचना", responseString );
		    		}
		    	}
				else
				{
					// Any reply without the SUCCESS substring is shown to the user exactly as
					// received.
					showAlert(RegisterNigraniSamitiMemberActivity.this, "सूचना", responseString );
				}
			}

			@Override
			public void onFailure( int statusCode, Header[] headers, String responseString, Throwable throwable )
			{
				stopProgress();
				// Every failure callback shows this same message, whatever the status code.
				showDialog(RegisterNigraniSamitiMemberActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास करें ", 0 );
			}
			
		});
	}
	
	/**
	 * Wraps generateXML in the XMLString parameter. If building the XML throws, the stack trace is
	 * printed and the params are returned without XMLString.
	 */
	public RequestParams getRequestParam()
	{
		RequestParams params = new RequestParams();
		try
		{
			params.put( "XMLString", generateXML() );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * Builds one ROWS element whose fields are attributes. Text fields go through escapeXml, while
	 * numeric ids and age are inserted as they are. For example, a name A&"B becomes
	 * A&amp;&quot;B. An unset UserId gives an empty crud_by.
	 */
	public String generateXML()
	{
		String uid = sharedpreferences.getString( "UserId", "" );
		String xmlString = "<ROOT><ROWS Samati_id=\"" + member.getSamitiId() + "\"" +
				"\n Member_Name=\"" + escapeXml( member.getName() ) + "\"" +
				"\n FH_Name=\"" + escapeXml( member.getFatherName() )+ "\"" +
				"\n Gender_id=\"" + member.getGenderId() + "\"" +
				"\n Age=\"" + member.getAge() + "\"" +
				"\n Occupation_id=\"" + member.getOccupationId() + "\"" +
				"\n mobile_no=\"" + escapeXml( member.getMobile() ) + "\"" +
				"\n crud_by=\"" + escapeXml( uid ) + "\"" +
				"\n /></ROOT>";

		return xmlString;
	}

	// Escapes characters that would break an XML attribute value
	private static String escapeXml( String value )
	{
		// A null value passes through, and the string concatenation in generateXML then writes the
		// text null into the attribute.
		if( value == null )
		{
			return null;
		}
		// The ampersand is replaced first. Otherwise the entities added by the later replacements
		// would be escaped again, turning "<" into "&amp;lt;" instead of "&lt;".
		return value.replace( "&", "&amp;" )
				.replace( "\"", "&quot;" )
				.replace( "'", "&apos;" )
				.replace( "<", "&lt;" )
				.replace( ">", "&gt;" );
	}

	@Override
	public void started( String id, EnumUtil.ApiTask task )
	{
	}

	@Override
	public void completed( Object obj, EnumUtil.ApiTask task )
	{
		// Refills only the spinner whose download finished; any other task just stops the
		// progress.
		stopProgress();

		if( task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP )
		{
			populateSwachhagrahiGP();
		}
		else if( task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES )
		{
			// Reuses the GP id that the GP listener stored before the download began.
			populateSwachhagrahiVillages( selectedGP );
		}
	}

	@Override
	public void error( String message )
	{
		stopProgress();

		// Any error from a service stops the progress and shows the service's message as a toast.
		showToast( message );
	}
}
