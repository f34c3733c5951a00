/*
 * Mutable record for one family member. It holds three GUID strings that link it to other records,
 * plus name, email, phone, relationship, country, gender and image strings. The constructor fills
 * all ten fields in declaration order. Each accessor pair reads or replaces one field without
 * validation, so any format rules for email or phone must be applied by callers.
 */
package tellanor.dakror.com.mymedicine5;

public class FamilyMemberData {
    /**
     * The empty-string defaults are replaced by the sole constructor, so a null argument stays
     * null and is not turned into "".
     */
    private String P_GUID = "";
    private String F_GUID = "";
    private String RUD_GUID = "";
    private String F_Name = "";
    private String F_EmailAddress = "";
    private String F_PhoneNumber = "";
    private String F_RelationShip = "";
    private String F_Country = "";
    private String F_Gender = "";
    private String F_Image = "";

    /**
     * Takes ten String parameters in a row, so the compiler cannot catch swapped arguments.
     * Callers must pass the P_GUID, F_GUID and RUD_GUID values first, then name, email, phone,
     * relationship, country, gender and image in exactly this order.
     */
    public FamilyMemberData(String p_GUID, String f_GUID, String RUD_GUID, String f_Name, String f_EmailAddress, String f_PhoneNumber, String f_RelationShip, String f_Country, String f_Gender, String f_Image) {
        this.P_GUID = p_GUID;
        this.F_GUID = f_GUID;
        this.RUD_GUID = RUD_GUID;
        this.F_Name = f_Name;
        this.F_EmailAddress = f_EmailAddress;
        this.F_PhoneNumber = f_PhoneNumber;
        this.F_RelationShip = f_RelationShip;
        this.F_Country = f_Country;
        this.F_Gender = f_Gender;
        this.F_Image = f_Image;
    }

    public String getP_GUID() {
        return P_GUID;
    }

    public void setP_GUID(String p_GUID) {
        this.P_GUID = p_GUID;
    }

    public String getF_GUID() {
        return F_GUID;
    }

    public void setF_GUID(String f_GUID) {
        this.F_GUID = f_GUID;
    }

    public String getRUD_GUID() {
        return RUD_GUID;
    }

    public void setRUD_GUID(String RUD_GUID) {
        this.RUD_GUID = RUD_GUID;
    }

    public String getF_Name() {
        return F_Name;
    }

    public void setF_Name(String f_Name) {
        this.F_Name = f_Name;
    }

    public String getF_EmailAddress() {
        return F_EmailAddress;
    }

    public void setF_EmailAddress(String f_EmailAddress) {
        this.F_EmailAddress = f_EmailAddress;
    }

    public String getF_PhoneNumber() {
        return F_PhoneNumber;
    }

    public void setF_PhoneNumber(String f_PhoneNumber) {
        this.F_PhoneNumber = f_PhoneNumber;
    }

    public String getF_RelationShip() {
        return F_RelationShip;
    }

    public void setF_RelationShip(String f_RelationShip) {
        this.F_RelationShip = f_RelationShip;
    }

    public String getF_Country() {
        return F_Country;
    }

    public void setF_Country(String f_Country) {
        this.F_Country = f_Country;
    }

    public String getF_Gender() {
        return F_Gender;
    }

    public void setF_Gender(String f_Gender) {
        this.F_Gender = f_Gender;
    }

    public String getF_Image() {
        return F_Image;
    }

    public void setF_Image(String f_Image) {
        this.F_Image = f_Image;
    }
}
