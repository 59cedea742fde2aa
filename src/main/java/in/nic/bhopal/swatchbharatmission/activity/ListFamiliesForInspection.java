/*
 * Lets the user pick a gram panchayat, then a village or ward, and lists that place's families
 * from the local database for the user id passed in the intent. Each spinner is backed by a pair
 * of parallel arrays whose index 0 is a placeholder, so a spinner position doubles as an index
 * into the id array. Choosing a GP fills the village spinner, and choosing a village fills the
 * family list. Tapping a family opens InspectionActivity for it and drops it from the shown list.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.adapters.FamiliesListAdapter;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.Families;
import in.nic.bhopal.swatchbharatmission.helper.GP;
import in.nic.bhopal.swatchbharatmission.helper.VillWard;

import java.util.ArrayList;

public class ListFamiliesForInspection extends BaseActivity{
    Spinner spinGP,spinVw;
    ListView lvFamilies;
    String userId;
    /**
     * gpNames and gpIds are parallel arrays: entry i of each describes the same GP, and entry 0 is
     * the placeholder with id 0.
     */
    String[] gpNames;
    int[] gpIds;
    String[] vwNames;
    /**
     * Village ids are kept as strings and parsed to int only when a village is selected.
     */
    String[] vwIds;
    /**
     * Backs fla, so any change to this list must be followed by notifyDataSetChanged for the
     * ListView to match.
     */
    ArrayList<Families> familiesList;
    FamiliesListAdapter fla;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_families_for_inspection);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initializeView();

        // The launching intent must carry a userId extra, because both the GP query and the family
        // query are filtered by it.
        userId=getIntent().getExtras().getString("userId");
        // Runs after initializeView because it sets the adapter on spinGP.
        getGPs(DatabaseHandler.getInstance(this));
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and loads nothing; picking position 2, for
                // example, loads villages for gpIds[2], the second GP the database returned.
                if (position != 0) {
                    getVW(gpIds[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinVw.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The same placeholder rule applies, and the stored string id is parsed here, so a
                // non-numeric village id would throw.
                if (position != 0) {
                    getFamiliesByVWId(Integer.parseInt(vwIds[position]));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        lvFamilies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ListFamiliesForInspection.this,InspectionActivity.class);
                // The family travels as an intent extra, which requires Families to be
                // Serializable or Parcelable.
                intent.putExtra("insFamily",familiesList.get(position));
                startActivity(intent);
                // The family is removed from the in-memory list only, so it is not offered again
                // in this session; reselecting the village rebuilds the list from the database.
                familiesList.remove(position);
                fla.notifyDataSetChanged();
            }
        });
    }
    public void initializeView(){
        lvFamilies=(ListView)findViewById(R.id.lvFamilies);
        spinGP=(Spinner)findViewById(R.id.spinGP);
        spinVw=(Spinner)findViewById(R.id.spinVw);
    }
    public void getGPs(DatabaseHandler db){
        ArrayList <GP> listOfGP=new ArrayList<>();
        listOfGP= db.getAllGPs(userId);
        // Arrays are one longer than the result to make room for the placeholder: with 3 GPs they
        // hold 4 entries, and index i takes list item i-1.
        gpNames=new String[listOfGP.size()+1];
        gpNames[0]="Select GP/Zone";
        gpIds=new int[listOfGP.size()+1];
        gpIds[0]=0;
        // A failure while copying is logged, and the spinner still gets the arrays with whatever
        // entries were filled.
        try{
            for(int i=1;i<=listOfGP.size();i++){
                gpNames[i]=listOfGP.get(i-1).getGpName();
                gpIds[i]=listOfGP.get(i-1).getGpId();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        ArrayAdapter<String> dataAdapter =new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item, gpNames);
        spinGP.setAdapter(dataAdapter);
    }
    public void getVW(int gp_code){
        DatabaseHandler db=DatabaseHandler.getInstance(this);
        ArrayList <VillWard> listOfVW=new ArrayList<>();
        listOfVW= db.getAllVillages(gp_code);
        // Uses the same placeholder and offset layout as getGPs, but with string ids and "0" at
        // index 0.
        vwNames=new String[listOfVW.size()+1];
        vwNames[0]="Select Village/Ward";
        vwIds=new String[listOfVW.size()+1];
        vwIds[0]="0";
        for(int i=1;i<=listOfVW.size();i++){
            vwNames[i]=listOfVW.get(i-1).getVwName();
            vwIds[i]=listOfVW.get(i-1).getVwId();
        }
        ArrayAdapter<String> dataAdapter =new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item, vwNames);
        spinVw.setAdapter(dataAdapter);
    }
    public void getFamiliesByVWId(int vwId){
        DatabaseHandler db=DatabaseHandler.getInstance(this);
        familiesList=new ArrayList<>();
        familiesList=db.getAllFamiliesByVWId(vwId,userId);
        // A non-empty result is shown with a tap hint. An empty result clears the list and resets
        // the village spinner to position 0, and that reset fires the listener with the
        // placeholder position, which it ignores.
        if(familiesList.size()!=0) {
            fla=new FamiliesListAdapter(this, familiesList);
            lvFamilies.setAdapter(fla);
            showAlert(this, "सूचना", "सत्यापन करने की लिए परिवार को क्लिक करें");
        }else{
            lvFamilies.setAdapter(null);
            spinVw.setSelection(0);
            showAlert(this, "सूचना", "सत्यापन के लिए कोई परिवार शेष नहीं है");
        }
    }
}
