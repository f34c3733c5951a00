/*
 * Carries the settings of one timer definition while it is added or edited: identifiers, type
 * codes, repeat counts, a seven-entry day array, a dose count, an image link, a sound, a family
 * member state and a hint text. It is a plain holder with getters and setters and no checks on any
 * value.
 */
package tellanor.dakror.com.mymedicine5;

public class TimerData_ForModification_And_Adding
{
    String TimerGUID = "";
    String RUD_GUID = "";
    String Patient_GUID = "";
    String Med_GUID = "";
    int Type = 0;
    int Type_in_Details = 0;
    int Number_Of_Times = 0;
    int Every_Interval = 0;
    /**
     * Seven flags, all false until set; both the constructor and setDays replace this array rather
     * than copying into it.
     */
    boolean[] Days =
            {false, false, false, false, false, false, false};
    int N_Doses = 0;
    String ImageURL = "";
    String Sound = "";
    String MedicineTimerHint= "";
    /**
     * Has no initializer, so it is 0 until the constructor assigns it.
     */
    int FamilyMemberState;

    /**
     * The parameter order differs from the field order: days come before every_Interval,
     * type_in_Details before type, med_GUID before patient_GUID, and familyMemberState before
     * medicineTimerHint, so callers must follow this list, not the fields. Nothing is checked, so
     * a null or shorter days array is stored as given.
     */
    public TimerData_ForModification_And_Adding(String timerGUID,
                                                String RUD_GUID,
                                                boolean[] days,
                                                int every_Interval,
                                                int number_Of_Times,
                                                int type_in_Details,
                                                int type,
                                                String med_GUID,
                                                String patient_GUID,
                                                int n_Doses,
                                                String ImageURL,
                                                String sound,
                                                int familyMemberState,
                                                String medicineTimerHint)
    {
        MedicineTimerHint = medicineTimerHint;
        N_Doses = n_Doses;
        TimerGUID = timerGUID;
        this.RUD_GUID = RUD_GUID;
        // The caller's array is stored by reference, so later writes by the caller show up in this
        // object.
        Days = days;
        Every_Interval = every_Interval;
        Number_Of_Times = number_Of_Times;
        Type_in_Details = type_in_Details;
        Type = type;
        Med_GUID = med_GUID;
        Patient_GUID = patient_GUID;
        this.ImageURL = ImageURL;
        FamilyMemberState = familyMemberState;
        Sound = sound;
    }

    public String getMedicineTimerHint()
    {
        return MedicineTimerHint;
    }

    public void setMedicineTimerHint(String medicineTimerHint)
    {
        MedicineTimerHint = medicineTimerHint;
    }

    public int getFamilyMemberState()
    {
        return FamilyMemberState;
    }

    public String getSound()
    {
        return Sound;
    }

    public void setFamilyMemberState(int familyMemberState)
    {
        FamilyMemberState = familyMemberState;
    }

    public void setSound(String sound)
    {
        Sound = sound;
    }

    public void setImageURL(String imageURL)
    {
        ImageURL = imageURL;
    }

    public String getImageURL()
    {
        return ImageURL;
    }

    public int getN_Doses()
    {
        return N_Doses;
    }

    public void setN_Doses(int n_Doses)
    {
        N_Doses = n_Doses;
    }

    public String getTimerGUID()
    {
        return TimerGUID;
    }

    public void setTimerGUID(String timerGUID)
    {
        TimerGUID = timerGUID;
    }

    public String getRUD_GUID()
    {
        return RUD_GUID;
    }

    public void setRUD_GUID(String RUD_GUID)
    {
        this.RUD_GUID = RUD_GUID;
    }

    public String getPatient_GUID()
    {
        return Patient_GUID;
    }

    public void setPatient_GUID(String patient_GUID)
    {
        Patient_GUID = patient_GUID;
    }

    public String getMed_GUID()
    {
        return Med_GUID;
    }

    public void setMed_GUID(String med_GUID)
    {
        Med_GUID = med_GUID;
    }

    public int getType()
    {
        return Type;
    }

    public void setType(int type)
    {
        Type = type;
    }

    public int getType_in_Details()
    {
        return Type_in_Details;
    }

    public void setType_in_Details(int type_in_Details)
    {
        Type_in_Details = type_in_Details;
    }

    public int getNumber_Of_Times()
    {
        return Number_Of_Times;
    }

    public void setNumber_Of_Times(int number_Of_Times)
    {
        Number_Of_Times = number_Of_Times;
    }

    public int getEvery_Interval()
    {
        return Every_Interval;
    }

    public void setEvery_Interval(int every_Interval)
    {
        Every_Interval = every_Interval;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this object's days.
     */
    public boolean[] getDays()
    {
        return Days;
    }

    public void setDays(boolean[] days)
    {
        Days = days;
    }
}
