/*
 * Holds one scheduled timer row: its owner, patient, medicine and relation identifiers, its day
 * key, its time, and its dose and state counters. TimerBroadcastRec reads the rows for today,
 * compares getCalender with the current time in milliseconds, and changes
 * Number_Of_shots_Until_Now from 0 to 1 before handing the object back to DBHandler.modifyTimer.
 */
package tellanor.dakror.com.mymedicine5;

public class TimerData
{
    String Timer_GUID = "";
    String RUD_GUID = "";
    String Patient_GUID = "";
    String Med_GUID = "";
    String Timer_Rel_GUID = "";
    String Day_Today = "";
    /**
     * Compared directly with Calendar.getTimeInMillis by the receiver, so it holds a time in epoch
     * milliseconds.
     */
    long Calender = 0;
    int N_Of_Doses = 0;
    int Already_Doses = 0;
    /**
     * 0 means the alarm has not been raised yet; the receiver sets 1 after raising it and only
     * fires rows that are at 0.
     */
    int Number_Of_shots_Until_Now = 0;
    int TakenOrNot = 0;
    int IsThereUpdate = 0;
    int NofSnoozing = 0;

    /**
     * Arguments are positional and several share a type, so swapping two String identifiers or two
     * int counters still compiles; the order here follows the field order above.
     */
    public TimerData(String timer_GUID,
                     String RUD_GUID,
                     String patient_GUID,
                     String med_GUID,
                     String timer_Rel_GUID,
                     String day_Today,
                     long calender,
                     int n_Of_Doses,
                     int already_Doses,
                     int number_Of_shots_Until_Now,
                     int takenOrNot,
                     int isThereUpdate,
                     int nofSnoozing)
    {
        Timer_GUID = timer_GUID;
        this.RUD_GUID = RUD_GUID;
        Patient_GUID = patient_GUID;
        Med_GUID = med_GUID;
        Timer_Rel_GUID = timer_Rel_GUID;
        Day_Today = day_Today;
        Calender = calender;
        N_Of_Doses = n_Of_Doses;
        Already_Doses = already_Doses;
        Number_Of_shots_Until_Now = number_Of_shots_Until_Now;
        TakenOrNot = takenOrNot;
        IsThereUpdate = isThereUpdate;
        NofSnoozing = nofSnoozing;
    }

    public int getIsThereUpdate()
    {
        return IsThereUpdate;
    }

    public int getNofSnoozing()
    {
        return NofSnoozing;
    }

    public int getNumber_Of_shots_Until_Now()
    {
        return Number_Of_shots_Until_Now;
    }

    public void setIsThereUpdate(int isThereUpdate)
    {
        IsThereUpdate = isThereUpdate;
    }

    public void setNofSnoozing(int nofSnoozing)
    {
        NofSnoozing = nofSnoozing;
    }

    /**
     * Only the object changes here; the receiver passes it to DBHandler.modifyTimer afterwards so
     * the new value is stored.
     */
    public void setNumber_Of_shots_Until_Now(int number_Of_shots_Until_Now)
    {
        Number_Of_shots_Until_Now = number_Of_shots_Until_Now;
    }

    public int getTakenOrNot()
    {
        return TakenOrNot;
    }

    public void setTakenOrNot(int takenOrNot)
    {
        TakenOrNot = takenOrNot;
    }

    public void setPatient_GUID(String patient_GUID)
    {
        Patient_GUID = patient_GUID;
    }

    public String getPatient_GUID()
    {
        return Patient_GUID;
    }

    public String getTimer_GUID()
    {
        return Timer_GUID;
    }

    public void setTimer_GUID(String timer_GUID)
    {
        Timer_GUID = timer_GUID;
    }

    public String getRUD_GUID()
    {
        return RUD_GUID;
    }

    public void setRUD_GUID(String RUD_GUID)
    {
        this.RUD_GUID = RUD_GUID;
    }

    public String getMed_GUID()
    {
        return Med_GUID;
    }

    public void setMed_GUID(String med_GUID)
    {
        Med_GUID = med_GUID;
    }

    public String getTimer_Rel_GUID()
    {
        return Timer_Rel_GUID;
    }

    public void setTimer_Rel_GUID(String timer_Rel_GUID)
    {
        Timer_Rel_GUID = timer_Rel_GUID;
    }

    public String getDay_Today()
    {
        return Day_Today;
    }

    public void setDay_Today(String day_Today)
    {
        Day_Today = day_Today;
    }

    public long getCalender()
    {
        return Calender;
    }

    public void setCalender(long calender)
    {
        Calender = calender;
    }

    public int getN_Of_Doses()
    {
        return N_Of_Doses;
    }

    public void setN_Of_Doses(int n_Of_Doses)
    {
        N_Of_Doses = n_Of_Doses;
    }

    public int getAlready_Doses()
    {
        return Already_Doses;
    }

    public void setAlready_Doses(int already_Doses)
    {
        Already_Doses = already_Doses;
    }
}
