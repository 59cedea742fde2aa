/*
 * Shows a dialog for entering one ill family member's name, age, disease and treatment cost.
 * Tapping save checks all four fields through the host BaseActivity and parses age and cost as
 * whole numbers. It then wraps the values in an IllMemberDetail, passes it to the host through
 * OnFragmentInteractionListener.addMember and closes the dialog. The Context constructor sets both
 * references to the host, and onAttach sets them again, throwing when the host does not implement
 * the listener.
 */
package in.nic.bhopal.swatchbharatmission.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.model.IllMemberDetail;

public class AddIllMemberDetailFragment extends DialogFragment {

    /**
     * This is the constructor the framework uses to recreate the dialog. It leaves activity unset;
     * onAttach assigns it from the host.
     */
    public AddIllMemberDetailFragment() {

    }

    /**
     * Cleared in onDetach, so addMember can reach the host only while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    private BaseActivity activity;
    EditText etMemberName, etMemberAge, etDiseaseName, etTreatmentCost;
    Button btnSaveMember;


    /**
     * Casts the same context twice, so the context must be a BaseActivity that also implements
     * OnFragmentInteractionListener, or a ClassCastException is thrown here.
     */
    public AddIllMemberDetailFragment(Context context) {
        mListener=(OnFragmentInteractionListener)context;
        activity=(BaseActivity)context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_ill_member_detail, container, false);

        etMemberName = (EditText) view.findViewById(R.id.etMemberName);
        etMemberAge = (EditText) view.findViewById(R.id.etMemberAge);
        etDiseaseName = (EditText) view.findViewById(R.id.etDiseaseName);
        etTreatmentCost = (EditText) view.findViewById(R.id.etTreatmentCost);
        btnSaveMember = (Button) view.findViewById(R.id.btnSaveMember);


        btnSaveMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidToSave()) {
                    String memberName = etMemberName.getText().toString().trim();
                    // Integer.parseInt throws NumberFormatException for text that is not a whole
                    // number in int range, such as 12.5, and the save then stops before addMember.
                    int memberAge = Integer.parseInt(etMemberAge.getText().toString().trim());
                    String diseaseName = etDiseaseName.getText().toString().trim();
                    int treatmentCost = Integer.parseInt(etTreatmentCost.getText().toString().trim());
                    IllMemberDetail illMemberDetail = new IllMemberDetail(memberName, memberAge, diseaseName, treatmentCost);
                    mListener.addMember(illMemberDetail);
                    // The dialog is dismissed only after addMember returns, so it stays open
                    // whenever validation fails.
                    dismiss();
                }
            }
        });

        return view;
    }

    /**
     * The && chain stops at the first field that fails, so for an empty name the other three
     * fields are not checked at all.
     */
    boolean isValidToSave() {

        if (activity.checkETValidation(etMemberName) && activity.checkETValidation(etMemberAge)
                && activity.checkETValidation(etDiseaseName) && activity.checkETValidation(etTreatmentCost)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to receive the member entered in this dialog.
     */
    public interface OnFragmentInteractionListener {
        void addMember(IllMemberDetail illMemberDetail);
    }
}
