/*
 * Holds one medicine timer's data in a single mutable object: four GUID strings, the MD_ display
 * strings, a seven-slot Days flag array and five int scheduling values. The constructor assigns
 * every field. Each getter and setter pair reads or replaces one field directly, with no range,
 * null or length checks. Any meaning of Type, Type_InDetails or the counts comes from the code
 * that builds and reads these objects.
 */
package tellanor.dakror.com.mymedicine5;

public class DataNeededForMedicineTimer {
    /**
     * These empty-string defaults are overwritten by the only constructor, so a null argument
     * leaves the field null rather than empty.
     */
    private String UserGUID = "";
    private String PatientGUID = "";
    private String MedicineGUID = "";
    private String TimerGUID = "";
    private String MD_Name = "";
    private String MD_Description = "";
    private String MD_ItemPic = "";
    /**
     * The default has seven false entries, but the constructor and setDays store whatever array
     * they receive, so the length is not enforced here.
     */
    boolean[] Days = {false, false, false, false, false, false, false};
    /**
     * The int fields get no initial value beyond Java's zero, and the constructor stores any
     * number passed, including negatives.
     */
    private int Type;
    private int Type_InDetails;
    private int Number_Of_Times;
    private int Every_Interval;
    private int N_Doses;

    /**
     * The parameter order differs from the field order: days comes after every_Interval and before
     * n_Doses. Callers must follow this order because the int arguments can be swapped without a
     * compile error.
     */
    public DataNeededForMedicineTimer(String userGUID, String patientGUID, String medicineGUID, String timerGUID, String MD_Name, String MD_Description, String MD_ItemPic, int type, int type_InDetails, int number_Of_Times, int every_Interval, boolean[] days, int n_Doses) {
        this.UserGUID = userGUID;
        this.PatientGUID = patientGUID;
        this.MedicineGUID = medicineGUID;
        this.TimerGUID = timerGUID;
        this.MD_Name = MD_Name;
        this.MD_Description = MD_Description;
        this.MD_ItemPic = MD_ItemPic;
        this.Type = type;
        this.Type_InDetails = type_InDetails;
        this.Number_Of_Times = number_Of_Times;
        this.Every_Interval = every_Interval;
        this.Days = days;
        this.N_Doses = n_Doses;
    }

    public String getUserGUID() {
        return UserGUID;
    }

    public void setUserGUID(String userGUID) {
        UserGUID = userGUID;
    }

    public String getPatientGUID() {
        return PatientGUID;
    }

    public void setPatientGUID(String patientGUID) {
        PatientGUID = patientGUID;
    }

    public String getMedicineGUID() {
        return MedicineGUID;
    }

    public void setMedicineGUID(String medicineGUID) {
        MedicineGUID = medicineGUID;
    }

    public String getTimerGUID() {
        return TimerGUID;
    }

    public void setTimerGUID(String timerGUID) {
        TimerGUID = timerGUID;
    }

    public String getMD_Name() {
        return MD_Name;
    }

    public void setMD_Name(String MD_Name) {
        this.MD_Name = MD_Name;
    }

    public String getMD_Description() {
        return MD_Description;
    }

    public void setMD_Description(String MD_Description) {
        this.MD_Description = MD_Description;
    }

    public String getMD_ItemPic() {
        return MD_ItemPic;
    }

    public void setMD_ItemPic(String MD_ItemPic) {
        this.MD_ItemPic = MD_ItemPic;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getType_InDetails() {
        return Type_InDetails;
    }

    public void setType_InDetails(int type_InDetails) {
        Type_InDetails = type_InDetails;
    }

    public int getNumber_Of_Times() {
        return Number_Of_Times;
    }

    public void setNumber_Of_Times(int number_Of_Times) {
        Number_Of_Times = number_Of_Times;
    }

    public int getEvery_Interval() {
        return Every_Interval;
    }

    public void setEvery_Interval(int every_Interval) {
        Every_Interval = every_Interval;
    }

    /**
     * Returns the stored array itself rather than a copy, so writing to an element changes this
     * object's days.
     */
    public boolean[] getDays() {
        return Days;
    }

    /**
     * Stores the caller's array reference, so later changes the caller makes to that array show
     * through getDays.
     */
    public void setDays(boolean[] days) {
        Days = days;
    }

    public int getN_Doses() {
        return N_Doses;
    }

    public void setN_Doses(int n_Doses) {
        N_Doses = n_Doses;
    }
}
