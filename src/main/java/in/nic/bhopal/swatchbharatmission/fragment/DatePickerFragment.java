/*
 * Date picker dialog that opens on today and allows dates up to one minute past now. It can also
 * bar days before yesterday, and it returns the chosen date to the host activity as text along
 * with the fragment's tag.
 */
package in.nic.bhopal.swatchbharatmission.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public boolean validationEnable;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        final DatePicker picker = dialog.getDatePicker();

        // validationEnable must be set before the dialog is shown; when it is true, the minimum
        // becomes this moment minus one day.
        if(validationEnable) {
            c.add(Calendar.DATE, -1);
            picker.setMinDate(c.getTime().getTime());
        }
        picker.setMaxDate(System.currentTimeMillis() + 1000 * 60);
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // month is zero-based, so index 0 with day 7 yields year-1-7 with no zero padding. The
        // host activity must implement IDatePicker, or the cast throws ClassCastException.
        String tag = getTag();
        ((IDatePicker) getActivity()).onDateSelected(year + "-" + (month + 1) + "-" + day, tag);
    }

    public interface IDatePicker {
        void onDateSelected(String date, String tag);
    }
}
