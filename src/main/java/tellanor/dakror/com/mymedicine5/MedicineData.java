/*
 * Mutable record for one medicine entry. It holds its own GUID, the patient and user GUIDs, name,
 * description, picture URL string and a separate real-data GUID. The package-private constructor
 * sets all seven fields, so only classes in this package can create one. The accessors read or
 * replace single fields without checks.
 */
package tellanor.dakror.com.mymedicine5;

public class MedicineData {
    /**
     * These defaults are overwritten by the only constructor, so null arguments stay null.
     */
    private String Med_GUID = "";
    private String Patient_GUID = "";
    private String User_GUID = "";
    private String Medicine_Name = "";
    private String Medicine_Descritpion = "";
    private String Medicine_Item_Pic_Url = "";
    private String Medicine_RealDataGuid = "";
    /**
     * Takes seven String parameters in this order: med, patient and user GUIDs, then name,
     * description, picture URL and real-data GUID. Swapped arguments compile without error.
     */
    MedicineData(String med_GUID,String patient_GUID,String user_GUID
            ,String medicine_Name,String medicine_Description
            ,String medicine_Package_Item_Pic_Url,String medicine_RealDataGuid){
        this.Med_GUID = med_GUID;
        this.Patient_GUID = patient_GUID;
        this.User_GUID = user_GUID;
        this.Medicine_Name = medicine_Name;
        this.Medicine_Descritpion = medicine_Description;
        this.Medicine_Item_Pic_Url = medicine_Package_Item_Pic_Url;
        this.Medicine_RealDataGuid = medicine_RealDataGuid;
    }

    public String getMedicine_RealDataGuid() {
        return Medicine_RealDataGuid;
    }

    public void setMedicine_RealDataGuid(String medicine_RealDataGuid) {
        Medicine_RealDataGuid = medicine_RealDataGuid;
    }

    /**
     * The field and its accessors use the spelling Descritpion, while the constructor parameter is
     * medicine_Description, so callers must use the accessor names exactly as written.
     */
    public String getMedicine_Descritpion() {
        return Medicine_Descritpion;
    }

    public String getMedicine_Item_Pic_Url() {
        return Medicine_Item_Pic_Url;
    }

    public void setMedicine_Descritpion(String medicine_Descritpion) {
        Medicine_Descritpion = medicine_Descritpion;
    }

    public void setMedicine_Item_Pic_Url(String medicine_Item_Pic_Url) {
        Medicine_Item_Pic_Url = medicine_Item_Pic_Url;
    }

    public String getMed_GUID() {
        return Med_GUID;
    }

    public String getPatient_GUID() {
        return Patient_GUID;
    }

    public String getUser_GUID() {
        return User_GUID;
    }

    public String getMedicine_Name() {
        return Medicine_Name;
    }

    public void setPatient_GUID(String patient_GUID) {
        Patient_GUID = patient_GUID;
    }

    public void setUser_GUID(String user_GUID) {
        User_GUID = user_GUID;
    }

    public void setMedicine_Name(String medicine_Name) {
        Medicine_Name = medicine_Name;
    }

    public void setMed_GUID(String med_GUID) {
        Med_GUID = med_GUID;
    }
}
