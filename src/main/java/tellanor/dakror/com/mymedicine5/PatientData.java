/*
 * Holds one patient record as plain strings, filled through the constructor and changed field by
 * field through the setters; no value is checked, parsed or formatted here. The fragments get
 * these records in arrays from the database handler. They use getP_Name for list and spinner
 * labels and getP_GUID to fetch the reminders of a single patient.
 */
package tellanor.dakror.com.mymedicine5;

public class PatientData {

    /**
     * Every field starts as an empty string, but the constructor overwrites all ten with its
     * arguments, so a null argument is stored as null.
     */
    private String P_GUID = "";
    private String RUD_GUID = "";
    private String P_Name = "";
    private String P_EmailAddress = "";
    private String P_PhoneNumber = "";
    private String P_BirthDay = "";
    private String P_RelationShip = "";
    private String P_Country = "";
    private String P_Gender = "";
    private String P_Image = "";

    /**
     * Arguments come in a different order from the fields: country sits between email address and
     * phone number, so callers must pass it fifth.
     */
    public PatientData(String p_GUID, String RUD_GUID, String p_Name, String p_EmailAddress,String p_Country,String p_PhoneNumber, String p_BirthDay, String p_RelationShip, String p_Gender, String p_Image) {
        P_GUID = p_GUID;
        this.RUD_GUID = RUD_GUID;
        P_Name = p_Name;
        P_EmailAddress = p_EmailAddress;
        P_PhoneNumber = p_PhoneNumber;
        P_BirthDay = p_BirthDay;
        P_RelationShip = p_RelationShip;
        P_Gender = p_Gender;
        P_Image = p_Image;
        P_Country = p_Country;
    }

    /**
     * Getters return the stored reference as is, and setters replace it without any check.
     */
    public String getP_Country() {
        return P_Country;
    }

    public void setP_Country(String p_Country) {
        P_Country = p_Country;
    }

    public String getP_GUID() {
        return P_GUID;
    }

    public void setP_GUID(String p_GUID) {
        P_GUID = p_GUID;
    }

    public String getRUD_GUID() {
        return RUD_GUID;
    }

    public void setRUD_GUID(String RUD_GUID) {
        this.RUD_GUID = RUD_GUID;
    }

    public String getP_Name() {
        return P_Name;
    }

    public void setP_Name(String p_Name) {
        P_Name = p_Name;
    }

    public String getP_EmailAddress() {
        return P_EmailAddress;
    }

    public void setP_EmailAddress(String p_EmailAddress) {
        P_EmailAddress = p_EmailAddress;
    }

    public String getP_PhoneNumber() {
        return P_PhoneNumber;
    }

    public void setP_PhoneNumber(String p_PhoneNumber) {
        P_PhoneNumber = p_PhoneNumber;
    }

    public String getP_BirthDay() {
        return P_BirthDay;
    }

    public void setP_BirthDay(String p_BirthDay) {
        P_BirthDay = p_BirthDay;
    }

    public String getP_RelationShip() {
        return P_RelationShip;
    }

    public void setP_RelationShip(String p_RelationShip) {
        P_RelationShip = p_RelationShip;
    }

    public String getP_Gender() {
        return P_Gender;
    }

    public void setP_Gender(String p_Gender) {
        P_Gender = p_Gender;
    }

    public String getP_Image() {
        return P_Image;
    }

    public void setP_Image(String p_Image) {
        P_Image = p_Image;
    }
}
