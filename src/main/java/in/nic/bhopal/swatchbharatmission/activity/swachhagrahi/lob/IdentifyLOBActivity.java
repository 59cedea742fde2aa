/*
 * Collects one household's details in a form and sends them to a server, or stores them on the
 * phone when there is no network. Three spinners cascade from local tables: choosing a GP loads
 * its villages, and choosing a village loads its wards. The other lookup lists are downloaded when
 * online, with the results arriving in completed, or are read from the database when offline. An
 * 8-digit samagra id search can prefill the head, father, gender, category and card type through
 * fillFamilyUI. Saving runs isValid, isValid2 and isValid3 in that order, then opens a preview;
 * only a confirmed preview leads to markToiletLessHouse, which posts or saves the XML from
 * generateXML.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.CardType;
import in.nic.bhopal.swatchbharatmission.helper.Category;
import in.nic.bhopal.swatchbharatmission.helper.DefacePlace;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.Gender;
import in.nic.bhopal.swatchbharatmission.helper.Occupation;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.helper.WaterSource;
import in.nic.bhopal.swatchbharatmission.model.MappedWard;
import in.nic.bhopal.swatchbharatmission.model.NewHouseHold;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.CardTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.CategoryService;
import in.nic.bhopal.swatchbharatmission.services.download.DefacePlaceService;
import in.nic.bhopal.swatchbharatmission.services.download.FamilyDetailService;
import in.nic.bhopal.swatchbharatmission.services.download.GenderService;
import in.nic.bhopal.swatchbharatmission.services.download.MappedWardService;
import in.nic.bhopal.swatchbharatmission.services.download.OccupationService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.WaterSourceService;
import in.nic.bhopal.swatchbharatmission.services.response.FAMILY;

import java.util.List;

import org.json.JSONObject;

public class IdentifyLOBActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    private static final String TAG = IdentifyLOBActivity.class.getSimpleName();
    /**
     * Name of the private preferences file that supplies "RegisterSwachhaGrihiID" and "UserId"; it
     * is opened in initializeViews.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    /**
     * Request code for the preview screen; onActivityResult acts only on this code combined with
     * RESULT_OK.
     */
    public static final int PREVIEW_REQUEST = 100;
    SharedPreferences sharedpreferences;
    Spinner spinVillage, spinWardNumber, spinGender, spinCardType, spinOccupation, spinDefacePlace, spinWaterSource, spinCategory, spinGP;
    EditText etSamagraId, etHouseNo, etHeadName, etFatherName, etCardNo, etHeadAadharNo, etNameInAadhar, etMobile, etHandicapedSamgraId;
    List<Gender> genders;
    List<CardType> cardTypes;
    List<Occupation> occupations;
    List<DefacePlace> defacePlaces;
    List<WaterSource> waterSources;
    List<SwachhagrahiVillage> villages;
    List<MappedWard> wards;
    List<SwachhagrahiGP> gpList;
    List<Category> categories;
    Button btnSearch, btnSave;
    View bplLayout, divyangLayout;
    /**
     * Objects picked in the spinner listeners. They are used only as text in showPreview, through
     * string concatenation; a field never picked prints as null there.
     */
    private SwachhagrahiVillage village;
    private MappedWard ward;
    private Gender gender;
    private Occupation occupation;
    private CardType cardType;
    private Category category;
    private WaterSource waterSource;
    private DefacePlace defacePlace;
    /**
     * These hold entity ids, not spinner positions, and are written by the item listeners and by
     * fillFamilyUI. generateXML sends them, and isValid2 and generateXML both branch on
     * selectedCardType == 1.
     */
    private int selectedVWid, selectedWard, selectedGender, selectedCardType, selectedGP;
    private int selectedWaterSource, selectedDefaceId, selectedOccupation, selectedCategory;
    /**
     * Loaded in populateSwachhagrahiGP; populateSwachhagrahiVillages and populateWards read it
     * afterwards, so the GP list must be populated first.
     */
    String swachhaGrihiID;
    /**
     * Set by the handicapped radio group. It decides whether isValid3 demands a 9-character id,
     * and what showPreview and generateXML output.
     */
    boolean isPWD;
    /**
     * Filled only by fillFamilyUI from a found family; until a lookup succeeds it is null and is
     * written into the XML as the text null.
     */
    private String memberId;
    RadioGroup radioGroupIsAnyHandicapped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marking_toiletless_house);
        setupToolBar();
        // initializeViews must run before the populate calls, because it opens sharedpreferences
        // and binds every spinner that those calls fill.
        initializeViews();
        populateSwachhagrahiGP();
        populateGenders();
        populateCardTypes();
        populateCategories();
        populateOccupations();
        populateDefacePlace();
        populateWaterSource();
    }

    //populateSwachhagrahiGP
    private void populateSwachhagrahiGP() {
        // The default "0" keeps the later Integer.parseInt in populateWards from failing when no
        // id was stored.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        SwachhagrahiGPService service = new SwachhagrahiGPService(this);
        // Read only from the local database, never downloaded here; completed calls this method
        // again after a GET_SWACHHAGRIHI_GP task.
        gpList = service.getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, gpList));
            // Position 0 is treated by the GP listener as no choice, which clears the village and
            // ward spinners until a real GP is picked.
            spinGP.setSelection(0);
        }

    }

    /**
     * Called with the id of the GP picked in spinGP, and again from completed with the stored
     * selectedGP. The village list is looked up by both that GP id and the swachhagrahi id.
     */
    public void populateSwachhagrahiVillages(int gp_id) {
        SwachhagrahiVillageService service = new SwachhagrahiVillageService(this);
        villages = service.getDataFromDB(swachhaGrihiID, gp_id);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }

    }

    //populateWards
    private void populateWards(int villageID) {
        MappedWardService service = new MappedWardService(this);
        // swachhaGrihiID is parsed here, so a stored value that is not numeric throws
        // NumberFormatException and aborts the ward load.
        wards = service.getDataFromDB(Integer.parseInt(swachhaGrihiID), villageID);
        if (wards != null) {
            spinWardNumber.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, wards));
            spinWardNumber.setSelection(0);
        }
    }


    //populateGenders
    private void populateGenders() {
        GenderService service = new GenderService(this);
        // When online, the list is requested through the service, which reports back to this
        // activity; completed then assigns genders and calls fillGender. When offline, the stored
        // list is shown at once.
        if (isHaveNetworkConnection()) {
            service.getData();
        } else {
            genders = service.getDataFromDB();
            fillGender();
        }
    }

    private void fillGender() {
        if (genders != null) {
            spinGender.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, genders));
            // selectedGender is passed as a position. It is 0 on the first fill, showing the first
            // entry, unless a family lookup has already set it.
            spinGender.setSelection(selectedGender);
        }
    }

    //Category
    private void populateCategories() {
        CategoryService service = new CategoryService(this);
        // Works the same way as populateGenders, with the downloaded list arriving in completed
        // under GET_CATEGORIES.
        if (isHaveNetworkConnection()) {
            service.getData();
        } else {
            categories = service.getDataFromDB();
            fillCategory();
        }
    }

    private void fillCategory() {
        if (categories != null) {
            spinCategory.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, categories));
            spinCategory.setSelection(selectedCategory);
        }
    }

    //Occupation
    private void populateOccupations() {
        OccupationService service = new OccupationService(this);
        // Works the same way as populateGenders, with the downloaded list arriving in completed
        // under GET_OCCUPATIONS.
        if (isHaveNetworkConnection()) {
            service.getData();
        } else {
            occupations = service.getDataFromDB();
            fillOccupation();
        }
    }

    private void fillOccupation() {
        if (occupations != null) {
            spinOccupation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, occupations));
            spinOccupation.setSelection(selectedOccupation);
        }
    }

    //populateDefacePlace
    private void populateDefacePlace() {
        DefacePlaceService service = new DefacePlaceService(this);
        // Works the same way as populateGenders, with the downloaded list arriving in completed
        // under GET_DEFACE_PLACE.
        if (isHaveNetworkConnection()) {
            service.getData();
        } else {
            defacePlaces = service.getDataFromDB();
            fillDefacePlace();
        }
    }

    private void fillDefacePlace() {
        if (defacePlaces != null) {
            spinDefacePlace.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, defacePlaces));
            spinDefacePlace.setSelection(selectedDefaceId);
        }
    }

    //populateWaterSource
    private void populateWaterSource() {
        WaterSourceService service = new WaterSourceService(this);
        // Works the same way as populateGenders, with the downloaded list arriving in completed
        // under GET_WATER_SOURCE.
        if (isHaveNetworkConnection()) {
            service.getData();
        } else {
            waterSources = service.getDataFromDB();
            fillWaterSource();
        }
    }

    private void fillWaterSource() {
        if (waterSources != null) {
            spinWaterSource.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, waterSources));
            spinWaterSource.setSelection(selectedWaterSource);
        }
    }

    //populateCardTypes
    private void populateCardTypes() {
        CardTypeService service = new CardTypeService(this);
        // Card types always come from the local database, whatever the network state; completed
        // re-runs this method after GET_CARD_TYPES.
        cardTypes = service.getDataFromDB();
        if (cardTypes != null) {
            spinCardType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, cardTypes));
            spinCardType.setSelection(selectedCardType);
        }
    }

    private void initializeViews() {
        // Opened first, because populateSwachhagrahiGP and the later save and XML steps read from
        // it.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        etHouseNo = (EditText) findViewById(R.id.etHouseNo);
        etHandicapedSamgraId = (EditText) findViewById(R.id.etHandicapedSamgraId);
        etSamagraId = (EditText) findViewById(R.id.etSamagraId);
        etHeadName = (EditText) findViewById(R.id.etHeadName);
        etFatherName = (EditText) findViewById(R.id.etFatherName);
        etCardNo = (EditText) findViewById(R.id.etCardNo);
        etHeadAadharNo = (EditText) findViewById(R.id.etHeadAadharNo);
        etNameInAadhar = (EditText) findViewById(R.id.etNameInAadhar);
        etMobile = (EditText) findViewById(R.id.etMobile);
        bplLayout = findViewById(R.id.bplLayout);
        divyangLayout = findViewById(R.id.divyangLayout);

        radioGroupIsAnyHandicapped = (RadioGroup) findViewById(R.id.radioGroupIsAnyHandicapped);
        radioGroupIsAnyHandicapped.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The ids checked here are the radio buttons inside radioGroupIsAnyHandicapped.
                // Yes shows the handicapped-member section and sets isPWD; No hides it and clears
                // isPWD.
                if (checkedId == R.id.radioBtnWaterFacilityYes) {
                    show(divyangLayout);
                    isPWD = true;
                } else if (checkedId == R.id.radioBtnWaterFacilityNo) {
                    hide(divyangLayout);
                    isPWD = false;
                }
            }
        });

        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as the prompt entry. Choosing it empties both dependent
                // spinners, so no village or ward from an earlier GP can stay selected.
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);

                } else {
                    spinVillage.setAdapter(null);
                    spinWardNumber.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinWardNumber = (Spinner) findViewById(R.id.spinWardNumber);
        spinWardNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Here and in the gender, category, occupation, deface-place and water-source
                // listeners, position 0 leaves the previous object and id in place rather than
                // resetting them.
                if (position != 0) {
                    ward = wards.get(position);
                    selectedWard = wards.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinGender = (Spinner) findViewById(R.id.spinGender);
        spinGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    gender = genders.get(position);
                    selectedGender = genders.get(position).getGenderID();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinCardType = (Spinner) findViewById(R.id.spinCardType);
        spinCardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    cardType = cardTypes.get(position);
                    selectedCardType = cardTypes.get(position).getId();
                    // A real card type with id 0 hides the card-number section, and any other id
                    // shows it. However, only id 1 makes isValid2 require a number and makes
                    // generateXML send it.
                    if (selectedCardType == 0) {
                        hide(bplLayout);
                    } else {
                        show(bplLayout);
                    }
                } else {
                    // Going back to the prompt hides the section but keeps the last
                    // selectedCardType.
                    hide(bplLayout);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinCategory = (Spinner) findViewById(R.id.spinCategory);
        spinCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    category = categories.get(position);
                    selectedCategory = categories.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinOccupation = (Spinner) findViewById(R.id.spinOccupation);
        spinOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    occupation = occupations.get(position);
                    selectedOccupation = occupations.get(position).getOccupationID();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinDefacePlace = (Spinner) findViewById(R.id.spinDefacePlace);
        spinDefacePlace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    defacePlace = defacePlaces.get(position);
                    selectedDefaceId = defacePlaces.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinWaterSource = (Spinner) findViewById(R.id.spinWaterSource);
        spinWaterSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    waterSource = waterSources.get(position);
                    selectedWaterSource = waterSources.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    village = villages.get(position);
                    // The village is identified by getVid, and the ward list is reloaded for that
                    // id on every pick.
                    selectedVWid = villages.get(position).getVid();
                    populateWards(selectedVWid);
                } else {
                    // Clearing the ward spinner on the prompt keeps wards from a different village
                    // from staying selectable.
                    spinWardNumber.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getVillages() {

    }


    @Override
    public void onClick(View view) {
        if (view == btnSearch) {
            // user has clicked on the toiletless house search button
            String samagraId = etSamagraId.getText().toString();
            // getText().toString() yields a string, so in practice only the length test decides.
            // For example, "1234567" is rejected with a message and "12345678" goes on to the
            // lookup.
            if (samagraId == null || samagraId.length() != 8) {
                //Samagra Family Id should be 8 digits
                Toast.makeText(this, "परिवार आईडी में आठ अंक होने चाहिए", Toast.LENGTH_SHORT).show();
            } else {
                FamilyDetailService service = new FamilyDetailService(this);
                if (isHaveNetworkConnection()) {
                    // The online lookup answers through completed with
                    // GET_DETAIL_BY_FAMILY_SAMAGRA_ID, which fills the form. Offline, the database
                    // copy is used, and nothing happens if no family is stored.
                    service.getData(samagraId);
                } else {
                    FAMILY family = service.getDataFromDB(samagraId);
                    if (family != null) {
                        fillFamilyUI(family);
                    }

                }
            }

        } else if (view == btnSave) {
            // The three checks run in order and each shows its own message, so the user sees only
            // the first problem. The preview opens only when all three pass.
            if (isValid()) {
                if (isValid2()) {
                    if (isValid3()) {
                        showPreview();
                    }

                }

            }
        }
    }

    //8,10,12
    private boolean isValid() {
        // The checks are chained with &&, so evaluation stops at the first spinner or field that
        // fails.
        if (checkSpinnerValidation(spinVillage) && checkSpinnerValidation(spinWardNumber) && checkSpinnerValidation(spinGender) && checkSpinnerValidation(spinCardType) && checkSpinnerValidation(spinCategory) && checkSpinnerValidation(spinOccupation)) {
            if (checkSpinnerValidation(spinDefacePlace) && checkSpinnerValidation(spinWaterSource) && checkETValidation(etHouseNo)) {
                if (checkETValidation(etSamagraId) && checkETValidation(etHeadName) && checkETValidation(etFatherName)) {
                    if (checkETValidation(etHeadAadharNo) && checkETValidation(etNameInAadhar) && checkETValidation(etMobile)) {
                        String samagraId = etSamagraId.getText().toString();
                        String mobile = etMobile.getText().toString();
                        String aadhar = etHeadAadharNo.getText().toString();
                        // Only a value that is too short gets a message. For example, an 11-digit
                        // mobile matches none of the inner branches, so the method returns false
                        // with no toast. When more than one field is short, only the first in the
                        // order samagra, mobile, aadhar is reported.
                        if (samagraId.length() != 8 || mobile.length() != 10 || aadhar.length() != 12) {
                            if (samagraId.length() < 8) {
                                Toast.makeText(IdentifyLOBActivity.this, "परिवार आईडी में आठ अंक अनिवार्य है", Toast.LENGTH_LONG).show();
                            } else if (mobile.length() < 10) {
                                Toast.makeText(IdentifyLOBActivity.this, "मोबाइल में दस अंक अनिवार्य है", Toast.LENGTH_LONG).show();
                            } else if (aadhar.length() < 12) {
                                Toast.makeText(IdentifyLOBActivity.this, "आधार नंबर मे बारह अंक अनिवार्य है", Toast.LENGTH_LONG).show();

                            }
                        } else {
                            return true;
                        }

                    }
                }
            }
        }
        return false;
    }

    private boolean isValid2() {
        // Only card type id 1 needs a card number; every other id passes without looking at
        // etCardNo.
        if (selectedCardType == 1) {
            if (checkETValidation(etCardNo)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    //9
    private boolean isValid3() {
        if (isPWD) {
            if (checkETValidation(etHandicapedSamgraId)) {
                String samId = etHandicapedSamgraId.getText().toString();
                // The handicapped member's id must be exactly 9 characters. For example,
                // "123456789" passes, while both 8 and 10 characters fail with the same message.
                if (samId.length() == 9) {
                    return true;
                } else {
                    Toast.makeText(IdentifyLOBActivity.this, "दिब्यांग समग्र आईडी में नौ अंक अनिवार्य है", Toast.LENGTH_LONG).show();
                }

            }
        } else {
            return true;
        }
        return false;
    }

    private void saveToLocally() {
        try {
            // The default here is "", unlike the "0" used in populateSwachhagrahiGP. An unset id
            // therefore makes parseInt throw, and the failure alert is shown.
            String swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
            NewHouseHold household = new NewHouseHold();
            household.setSwachhagrahiId(Integer.parseInt(swachhaGrihiID));
            // An 8-digit id such as 99999999 fits in an int, but any non-digit text throws and
            // ends in the failure alert.
            household.setSamagraId(Integer.parseInt(etSamagraId.getText().toString()));
            household.setVillageId(selectedVWid);
            // Stored as a label such as "Ram [12345678]", built from the head name followed by the
            // samagra id in brackets.
            household.setDetail(etHeadName.getText().toString() + " [" + etSamagraId.getText().toString() + "]");
            // The XML stored here is the same payload markToiletLessHouse would post, so a stored
            // record needs nothing from this screen later.
            household.setXmlString(generateXML());
            DatabaseHandler.getInstance(this).insertNewHouseHold(household);
            showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
        } catch (Exception e) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    private void markToiletLessHouse() {
        // The network is checked again at upload time, so a connection lost after the preview
        // opened still leads to a local save.
        if (isHaveNetworkConnection()) {
            AsyncHttpClient client = new AsyncHttpClient();
            // The timeout is 30000 ms. The progress shown next is stopped in both onSuccess and
            // onFailure.
            client.setTimeout(30000);
            showProgress(this, "डाटा अपलोड किया जा रहा है...");
            RequestParams requestParams = getRequestParam();
            client.post(AppConstant.INSERT_LOB_FAMILY, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    stopProgress();
                    // A body containing SUCCESS is parsed as JSON and must hold both the SUCCESS
                    // and ID keys. If either is absent, getString throws into the catch, which
                    // shows the reply as the alert text.
                    if (responseString != null && responseString.contains("SUCCESS")) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String success = jsonObject.getString("SUCCESS");
                            jsonObject.getString("ID");
                            showAlertSecond(IdentifyLOBActivity.this, "सूचना", success, 1);
                        } catch (Exception e) {
                            showAlert(IdentifyLOBActivity.this, "सूचना", responseString);
                        }

                    } else {
                        showAlert(IdentifyLOBActivity.this, "सूचना", responseString);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    stopProgress();
                    // Every failure shows the same timeout message, whatever the status code or
                    // throwable, and the record is not saved locally in this path.
                    showDialog(IdentifyLOBActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
                }
            });
        } else {
            saveToLocally();
        }

    }

    /**
     * Sends one form field, XMLString. If generateXML throws, the trace is printed and the empty
     * params are still returned and posted.
     */
    public RequestParams getRequestParam() {
        RequestParams params = new RequestParams();
        try {
            String xml = generateXML();
            params.put("XMLString", xml);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    void showPreview() {
        // Card type id 1 adds the card number line; isPWD adds the handicapped member id line.
        // Every other row is always present.
        boolean isCardRequired = selectedCardType == 1;
        String str = getString(R.string.label_village) + ": " + village + ", " + getString(R.string.label_ward_no) + ": " + ward + "\n" + "परिवार समग्र आईडी: " + etSamagraId.getText().toString() + "\n" +
                "घर क्रमांक: " + etHouseNo.getText().toString() + "\n" + getString(R.string.label_head_name) + ": " + etHeadName.getText().toString() +
                "\n" + getString(R.string.label_father_name) + ": " + etFatherName.getText().toString() + "\n" + getString(R.string.label_gender) + ": " + gender + "\n" +
                getString(R.string.label_head_card_type) + ": " + cardType + "\n" + (isCardRequired ? getString(R.string.label_card_number) + ": " + etCardNo.getText().toString() + "\n" : "") +
                getString(R.string.label_category) + ": " + category + "\n" + getString(R.string.label_head_aadhar_no) + ": " + etHeadAadharNo.getText().toString() +
                "\n" + getString(R.string.label_name_in_aadhar) + ": " + etNameInAadhar.getText().toString() + "\n" + getString(R.string.label_mobile) + ": " + etMobile.getText().toString() + "\n" +
                getString(R.string.label_is_any_handicaped_in_family) + ": " + (isPWD ? "हाँ" : "नहीं") + "\n" +
                (isPWD ? getString(R.string.label_handicaped_member_samagra_id) + ": " + etHandicapedSamgraId.getText().toString() + "\n" : "") +
                getString(R.string.label_occupation) + ": " + occupation + "\n" + getString(R.string.label_current_toilet_place) + ": " + defacePlace + "\n" + getString(R.string.label_water_source) + ": " + waterSource;
        Intent intent = new Intent(this, PreviewIdentifiedLOBActivity.class);
        intent.putExtra("PREVIEW", str);
        // The preview's result comes back in onActivityResult under PREVIEW_REQUEST, and only
        // RESULT_OK leads on to the upload.
        startActivityForResult(intent, PREVIEW_REQUEST);
    }

    public String generateXML() {
        String userId = sharedpreferences.getString("UserId", "");
        String xmlString, bplNo;
        boolean isBPL;
        // Card type id 1 sends is_bpl as "true" with the typed card number; any other id sends
        // "false" and "0".
        if (selectedCardType == 1) {
            bplNo = etCardNo.getText().toString();
            isBPL = true;
        } else {
            bplNo = "0";
            isBPL = false;
        }
        String pwdSamagraId;
        // Without a handicapped member the id is sent as "0", even if text is still left in the
        // hidden field.
        if (isPWD) {
            pwdSamagraId = etHandicapedSamgraId.getText().toString();
        } else {
            pwdSamagraId = "0";
        }
        // user-entered text is encoded so it cannot break out of the attribute values
        xmlString = "<ROOT><ROWS " +
                "GP_id=" + "\"" + selectedGP + "\"\n" +
                " village_id=" + "\"" + selectedVWid + "\"\n" +
                " ward_id=" + "\"" + selectedWard + "\"\n" +
                " Samagra_family_id=" + "\"" + TextUtils.htmlEncode(etSamagraId.getText().toString()) + "\"\n" +
                " House_No=" + "\"" + TextUtils.htmlEncode(etHouseNo.getText().toString()) + "\"\n" +
                " Samagra_Member_id=" + "\"" + memberId + "\"\n" +
                " Samagra_name=" + "\"" + TextUtils.htmlEncode(etHeadName.getText().toString()) + "\"\n" +
                " Family_Head_Name=" + "\"" + TextUtils.htmlEncode(etHeadName.getText().toString()) + "\"\n" +
                " FH_Name=" + "\"" + TextUtils.htmlEncode(etFatherName.getText().toString()) + "\"\n" +
                " Aadhaar_no=" + "\"" + TextUtils.htmlEncode(etHeadAadharNo.getText().toString()) + "\"\n" +
                " aadhaar_name=" + "\"" + TextUtils.htmlEncode(etNameInAadhar.getText().toString()) + "\"\n" +
                " Mobile_Number=" + "\"" + TextUtils.htmlEncode(etMobile.getText().toString()) + "\"\n" +
                " gender=" + "\"" + selectedGender + "\"\n" +
                " category_id=" + "\"" + selectedCategory + "\"\n" +
                " is_bpl=" + "\"" + isBPL + "\"\n" +
                " Bpl_No=" + "\"" + TextUtils.htmlEncode(bplNo) + "\"\n" +
                " Is_PwD=" + "\"" + isPWD + "\"\n" +
                " PwD_samagra_id=" + "\"" + TextUtils.htmlEncode(pwdSamagraId) + "\"\n" +
                " Occupation_id=" + "\"" + selectedOccupation + "\"\n" +
                " defac_place_id=" + "\"" + selectedDefaceId + "\"\n" +
                " water_facility_id=" + "\"" + selectedWaterSource + "\"\n" +
                " IMEI=" + "\"" + getIMEI(this) + "\"\n" +
                " Crud_By=" + "\"" + userId +
                "\"\n />" +
                "</ROOT>";
        return xmlString;
    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {
        // Start events are only logged; the progress indicator is not shown here.
        Log.i(TAG, "start-" + task.name());
    }

    @Override
    public void completed(Object data, EnumUtil.ApiTask task) {
        Log.i(TAG, "completed-" + task.name());
        // The progress is stopped before dispatching on the task, so every finished download ends
        // any progress that is showing.
        stopProgress();
        if (task == EnumUtil.ApiTask.GET_DEFACE_PLACE) {
            // For list tasks, data is cast to that task's list type and then handed to the
            // matching fill method.
            defacePlaces = (List<DefacePlace>) data;
            fillDefacePlace();
        } else if (task == EnumUtil.ApiTask.GET_DETAIL_BY_FAMILY_SAMAGRA_ID) {
            FAMILY family = (FAMILY) data;
            if (family != null) {
                fillFamilyUI(family);
            }
        } else if (task == EnumUtil.ApiTask.GET_WATER_SOURCE) {
            waterSources = (List<WaterSource>) data;
            fillWaterSource();
        } else if (task == EnumUtil.ApiTask.GET_LIST_OF_MAPPED_WARDS) {
            // Ward, card-type, GP and village tasks ignore data and re-read the local tables
            // through their populate methods. The ward and village reloads use the currently
            // stored selectedVWid and selectedGP.
            populateWards(selectedVWid);
        } else if (task == EnumUtil.ApiTask.GET_OCCUPATIONS) {
            occupations = (List<Occupation>) data;
            fillOccupation();
        } else if (task == EnumUtil.ApiTask.GET_GENDERS) {
            genders = (List<Gender>) data;
            fillGender();
        } else if (task == EnumUtil.ApiTask.GET_CATEGORIES) {
            categories = (List<Category>) data;
            if (categories != null) {
                fillCategory();
            }

        } else if (task == EnumUtil.ApiTask.GET_CARD_TYPES) {
            populateCardTypes();
        } else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        }
    }

    @Override
    public void error(String message) {
        // Any download error is logged, the progress is stopped, and the message is shown as a
        // toast; no list is changed.
        Log.i(TAG, "error-" + message);
        stopProgress();
        showToast(message);
    }

    /**
     * genders, categories and cardTypes, when loaded, are searched to pick the spinner positions;
     * a list not yet loaded is skipped. The gender and category ids from the family must parse as integers or
     * parseInt throws.
     */
    private void fillFamilyUI(FAMILY family) {
        // Only the head name and father name are copied into text fields. The remaining values go
        // into the selected* fields and into spinner positions.
        Log.i(TAG, family.toString());
        etHeadName.setText(family.getFamilyHeadName());
        etFatherName.setText(family.getFatherName());
        selectedGender = Integer.parseInt(family.getGenderId());
        selectedCategory = Integer.parseInt(family.getCategoryId());
        // Boolean.parseBoolean gives true only for "true" in any letter case, so "True" maps to
        // card type id 1, while "false", "Y" or null map to 0.
        selectedCardType = Boolean.parseBoolean(family.getIsBPL()) ? 1 : 0;
        memberId = family.getMemberId();
        // The first entry whose id matches is selected, which also triggers its item listener. If
        // none matches, the spinner stays as it was, but the id fields keep the family's values.
        for (int i = 0; genders != null && i < genders.size(); i++) {
            if (selectedGender == genders.get(i).getGenderID()) {
                spinGender.setSelection(i);
                break;
            }
        }
        for (int i = 0; categories != null && i < categories.size(); i++) {
            if (selectedCategory == categories.get(i).getId()) {
                spinCategory.setSelection(i);
                break;
            }
        }
        for (int i = 0; cardTypes != null && i < cardTypes.size(); i++) {
            if (selectedCardType == cardTypes.get(i).getId()) {
                spinCardType.setSelection(i);
                break;
            }
        }

    }

    // Called when the preview activity returns; uploads once the preview is confirmed
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the form as it is, with nothing posted or saved.
        if (requestCode == PREVIEW_REQUEST && resultCode == RESULT_OK) {
            markToiletLessHouse();
        }
    }
}
