/*
 * Carries one user's account and profile details as thirteen plain strings: identifier, name,
 * email, password, last login, last operation and its date, gender, telephone, relationship,
 * image, country and birthday. The constructor sets all of them at once, setters change them one
 * by one, and getters return them unchanged. Nothing is parsed or validated, so dates stay in
 * whatever text form the caller supplies.
 */
package tellanor.dakror.com.mymedicine5;

public class UserData {
    /**
     * Every field starts as an empty string, but the constructor overwrites all of them, so a null
     * argument is stored as null.
     */
    private String RUD_GUID ="",
    RUD_UserName="",
    RUD_UserEmailAddress="",
    RUD_Password="",
    RUD_LastLoginDate="",
    RUD_LastOperation="",
    RUD_LastOperationDate="",
    Gender="",
    Telephone="",
    U_RelationShip="",
    U_Image="",
    Country="",
    U_BirthDay="";

    /**
     * All thirteen parameters are Strings, so arguments passed in the wrong order still compile
     * and land in the wrong fields. The last parameter, birthDay, fills U_BirthDay.
     */
    public UserData(String RUD_GUID, String RUD_UserName, String RUD_UserEmailAddress, String RUD_Password, String RUD_LastLoginDate, String RUD_LastOperation, String RUD_LastOperationDate, String gender, String telephone, String u_RelationShip, String u_Image, String country, String birthDay) {
        this.RUD_GUID = RUD_GUID;
        this.RUD_UserName = RUD_UserName;
        this.RUD_UserEmailAddress = RUD_UserEmailAddress;
        this.RUD_Password = RUD_Password;
        this.RUD_LastLoginDate = RUD_LastLoginDate;
        this.RUD_LastOperation = RUD_LastOperation;
        this.RUD_LastOperationDate = RUD_LastOperationDate;
        Gender = gender;
        Telephone = telephone;
        U_RelationShip = u_RelationShip;
        U_Image = u_Image;
        Country = country;
        U_BirthDay = birthDay;
    }

    public String getRUD_GUID() {
        return RUD_GUID;
    }

    public void setRUD_GUID(String RUD_GUID) {
        this.RUD_GUID = RUD_GUID;
    }

    public String getRUD_UserName() {
        return RUD_UserName;
    }

    public void setRUD_UserName(String RUD_UserName) {
        this.RUD_UserName = RUD_UserName;
    }

    public String getRUD_UserEmailAddress() {
        return RUD_UserEmailAddress;
    }

    public void setRUD_UserEmailAddress(String RUD_UserEmailAddress) {
        this.RUD_UserEmailAddress = RUD_UserEmailAddress;
    }

    public String getRUD_Password() {
        return RUD_Password;
    }

    /**
     * Stores the given text as it is; no check or transformation happens here.
     */
    public void setRUD_Password(String RUD_Password) {
        this.RUD_Password = RUD_Password;
    }

    public String getRUD_LastLoginDate() {
        return RUD_LastLoginDate;
    }

    public void setRUD_LastLoginDate(String RUD_LastLoginDate) {
        this.RUD_LastLoginDate = RUD_LastLoginDate;
    }

    public String getRUD_LastOperation() {
        return RUD_LastOperation;
    }

    public void setRUD_LastOperation(String RUD_LastOperation) {
        this.RUD_LastOperation = RUD_LastOperation;
    }

    public String getRUD_LastOperationDate() {
        return RUD_LastOperationDate;
    }

    public void setRUD_LastOperationDate(String RUD_LastOperationDate) {
        this.RUD_LastOperationDate = RUD_LastOperationDate;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getU_RelationShip() {
        return U_RelationShip;
    }

    public void setU_RelationShip(String u_RelationShip) {
        U_RelationShip = u_RelationShip;
    }

    public String getU_Image() {
        return U_Image;
    }

    public void setU_Image(String u_Image) {
        U_Image = u_Image;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getU_BirthDay() {
        return U_BirthDay;
    }

    /**
     * The birthDay parameter is stored in U_BirthDay. Like the other setters, it accepts any text,
     * including null or empty.
     */
    public void setU_BirthDay(String birthDay) {
        U_BirthDay = birthDay;
    }
}
