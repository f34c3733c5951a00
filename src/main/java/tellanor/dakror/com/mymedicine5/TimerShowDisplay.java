package tellanor.dakror.com.mymedicine5;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.util.Calendar;

/**
 * Wraps a button showing a Calendar as date over time, inflated once when constructed.
 */
public class TimerShowDisplay  {
    String Data_To_Show ="";
    Calendar timeToBe_Showed_And_Setted;
    Button CalenderButton;
    LayoutInflater inflater;
    View TimerShowView;

    public TimerShowDisplay(Calendar timeToBe_Showed_And_Setted, LayoutInflater inflater) {
        this.timeToBe_Showed_And_Setted = timeToBe_Showed_And_Setted;
        this.inflater = inflater;
        // With no parent passed, the layout root's own layout params are not applied; the caller
        // attaches this view.
        TimerShowView=inflater.inflate(R.layout.timer_show_display,null);
        CalenderButton=TimerShowView.findViewById(R.id.Timer_Display);
        CalenderButton.setText (GetTheDisplayed_Time(timeToBe_Showed_And_Setted));
    }
    public View getTimerShowView() {
        return TimerShowView;
    }



    String  GetTheDisplayed_Time(Calendar calendar)
    {    // we need to get the Year .
        int Year=calendar.get(calendar.YEAR);
        /// we need to get the Month .
        int Month=calendar.get(calendar.MONTH);
        // Calendar.MONTH counts from 0, so January reads 0 and is shown as 1.
        Month=Month+1;
        // we need to get the day of Month
        int Day=calendar.get(calendar.DAY_OF_MONTH);
        // we need to get the Hours .
        int Hour=calendar.get(calendar.HOUR_OF_DAY);
        // we need to get the Minutes .
        int Minute=calendar.get(calendar.MINUTE);
        // Numbers are not zero-padded and the hour is always 0 to 23: 9:05 prints as "9 : 5".
        return String.valueOf(Year)+" / "+String.valueOf(Month)+" / "+String.valueOf(Day)+"\n"+String.valueOf(Hour)+" : "+String.valueOf(Minute);
    }

    public Calendar getTimeToBe_Showed_And_Setted() {
        return timeToBe_Showed_And_Setted;
    }
}
