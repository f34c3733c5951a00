/*
 * Builds one reminder row view from a TimerReminderData. The constructor inflates the layout,
 * gives past reminders the colorwhiteBlack background, picks a taken or not-taken icon and fills
 * the text fields. The day text comes from getTheDayOfCalenderToTheFormatSetted, which gives a
 * Today or Tomorrow string or a day plus month name. The time text comes from
 * getTheDateOfCalenderToTheFormatSetted, which follows the device's 12 or 24 hour setting. Callers
 * take the finished view from getTimerViewButton, and this object registers itself as that view's
 * touch listener.
 */
package tellanor.dakror.com.mymedicine5;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

public class TimerViewForAddingInReminder implements View.OnTouchListener{
    Activity activity ;
    /**
     * Read once when the object is built. It indexes the Today and Tomorrow string arrays and
     * Month_Lang, so it must be 0 or 1 to stay inside Month_Lang.
     */
    int Lang=AppParameters.Lang;
    View TimerViewButton ;
    /**
     * Holds two month-name array resources; Lang picks one, and Calendar.MONTH then picks the name
     * inside it.
     */
    int Month_Lang[]={R.array.MonthEn,R.array.MonthAr};
    TimerReminderData TimerMedicineData ;
    ImageView MedicineImageTakenOrNot ;
    TextView
            MedicineName ,
            PatientName ,
            ReminderDayTextBox ,
            ReminderTimeTextBox ,
            MedicineDescription;

    TimerViewForAddingInReminder(Activity activity,TimerReminderData timerReminderData)
    {
        this.activity=activity;
        TimerMedicineData=timerReminderData;
        // Inflated with a null parent, so the caller must add the returned view to a container
        // itself.
        TimerViewButton =this.activity.getLayoutInflater().inflate(R.layout.timer_for_all_reminder_view ,null);
        // We need ot set the background of the old timer Different =)
        // we need to get the Current Time to make sure the date is not Old ?
        Calendar calendar = Calendar.getInstance();
        // This check must run before the same Calendar is overwritten with the reminder time
        // below. A reminder due now or earlier gets the distinct background.
        if(calendar.getTimeInMillis()>=timerReminderData.getCalendar())
        { TimerViewButton.setBackgroundColor(activity.getResources().getColor(R.color.colorwhiteBlack));}

        MedicineName =TimerViewButton.findViewById(R.id.MedicineName);
        PatientName =TimerViewButton.findViewById(R.id.PatientName);
        ReminderDayTextBox =TimerViewButton.findViewById(R.id.dayofMedicine);
        ReminderTimeTextBox =TimerViewButton.findViewById(R.id.timerofMedicine);
        MedicineDescription =TimerViewButton.findViewById(R.id.DescriptionOfMedicine);
        MedicineImageTakenOrNot =TimerViewButton.findViewById(R.id.ImageShowingTakeOrNot);

        // Any value other than AppParameters.DoseTakeN, including the default 0 unless it equals
        // that constant, shows the not-taken drawable.
        if(TimerMedicineData.getTakenOrNot()==AppParameters.DoseTakeN)
            MedicineImageTakenOrNot.setImageDrawable(activity.getResources().getDrawable(R.drawable.taken_24dp));
        else
            MedicineImageTakenOrNot.setImageDrawable(activity.getResources().getDrawable(R.drawable.nottaken_24dp));

        MedicineName.setText(TimerMedicineData.getMedicineName());
        PatientName.setText(TimerMedicineData.getPatientName());
        MedicineDescription.setText(TimerMedicineData.getMedicineDescription());

        // From here calendar holds the reminder's time rather than now, and both formatters read
        // only from it.
        calendar.setTimeInMillis(TimerMedicineData.getCalendar());

        ReminderDayTextBox.setText(getTheDayOfCalenderToTheFormatSetted(calendar));
        ReminderTimeTextBox.setText(getTheDateOfCalenderToTheFormatSetted(calendar));
        TimerViewButton.setOnTouchListener(this);


    }
    public String getTheDayOfCalenderToTheFormatSetted(Calendar cal)
    {   int Year=cal.get(cal.YEAR);
        int Month =cal.get(cal.MONTH);
        int Day=cal.get(cal.DAY_OF_MONTH);
        String DayDescription;
        // Tomorrow is counted on the calendar, so the last day of a month is followed by the 1st.
        Calendar Tomorrow = Calendar.getInstance();
        Tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Matches year, month and day against today first, then against Tomorrow. With today on 5
        // March, a reminder on 5 March gives the Today entry and 6 March gives the Tomorrow entry.
        // A reminder on 7 March gives "7 " plus entry 2 of the month array, because Calendar.MONTH
        // counts from 0.
        if ( (Calendar.getInstance().get(Calendar.YEAR)==Year) && (Calendar.getInstance().get(Calendar.MONTH)==Month) && ( Calendar.getInstance().get(Calendar.DAY_OF_MONTH)==Day))
            DayDescription=activity.getResources().getStringArray(R.array.Today)[Lang];
        else if((Tomorrow.get(Calendar.YEAR)==Year) && (Tomorrow.get(Calendar.MONTH)==Month) && (Tomorrow.get(Calendar.DAY_OF_MONTH)==Day))
            DayDescription=activity.getResources().getStringArray(R.array.Tomorrow)[Lang];
        else
            DayDescription= Day+" "+activity.getResources().getStringArray(Month_Lang[Lang])[Month];
        return DayDescription;

    }

    public String getTheDateOfCalenderToTheFormatSetted(Calendar cal)
    {   // we need to get the Hours .
        int Hour=cal.get(cal.HOUR_OF_DAY);
        // we need to get the Minutes .
        int Minute=cal.get(cal.MINUTE);
        String PMAM="";
        String HourString;
        if(! DateFormat.is24HourFormat(activity))
        {// in case using not on the 24 hours format
            // Hour 0 becomes 12 am, 12 stays 12 pm and 15 becomes 3 pm. Minutes are appended as a
            // plain int, so 15:05 reads "3 : 5 pm".
            if(Hour>=12)
            { HourString = String.valueOf(Hour == 12 ? 12 : Hour - 12);
              PMAM=" pm";
            }
            else
            { HourString = String.valueOf(Hour == 0 ? 12 : Hour );
                PMAM=" am";
            }
        }
        else // in case using 24 hour format
        {
            HourString = String.valueOf(Hour );
        }
        return HourString+" : "+Minute+PMAM;
    }
    public View getTimerViewButton() {
        return TimerViewButton;
    }

    /**
     * Returning false leaves the touch unconsumed, so the event continues on to the view's other
     * handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(v.getId())
        {


        }
        return false;
    }
}
