/*
 * Holds one medicine reminder: patient, medicine name, description, scheduled time and a taken
 * flag. The constructor sets them together and setters change them one at a time.
 * TimerViewForAddingInReminder reads every getter here to fill one reminder row.
 */
package tellanor.dakror.com.mymedicine5;

public class TimerReminderData {
    /**
     * Scheduled time in epoch milliseconds. The reminder view compares it with
     * Calendar.getTimeInMillis() and loads it back with setTimeInMillis, so storing another unit
     * would break its past-time and today/tomorrow checks.
     */
    private long calendar ;
    private String PatientName="";
    private String MedicineName="";
    private String MedicineDescription="";
    /**
     * Dose state. Only a value equal to AppParameters.DoseTakeN shows the taken icon in the
     * reminder view; any other value shows the not-taken icon.
     */
    private int TakenOrNot=0;

    public TimerReminderData(String patientName, String medicineName, String medicineDescription ,long calendar,int TakenOrNot) {
        this.calendar = calendar;
        PatientName = patientName;
        MedicineName = medicineName;
        MedicineDescription = medicineDescription;
        this.TakenOrNot=TakenOrNot;
    }

    public int getTakenOrNot() {
        return TakenOrNot;
    }

    public void setTakenOrNot(int takenOrNot) {
        TakenOrNot = takenOrNot;
    }

    public void setCalendar(long calendar) {
        this.calendar = calendar;
    }

    public long getCalendar() {

        return calendar;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getMedicineName() {
        return MedicineName;
    }

    public void setMedicineName(String medicineName) {
        MedicineName = medicineName;
    }

    public String getMedicineDescription() {
        return MedicineDescription;
    }

    public void setMedicineDescription(String medicineDescription) {
        MedicineDescription = medicineDescription;
    }
}
