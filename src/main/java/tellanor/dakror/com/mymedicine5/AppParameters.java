/*
 * Static constants that the other classes read, plus three small helpers. Lang is the only
 * non-final field, and its value selects which entry of every localized string array is shown. The
 * server links are joined to ServerAddress once, when the class loads. The column names are the
 * same strings as the keys in the server's JSON answers. The helpers build an ad request, zero-pad
 * numbers and measure the screen.
 */
package tellanor.dakror.com.mymedicine5;

import android.graphics.Point;
import android.os.Environment;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;

/**
 * The app's shared settings: language, keys of intents and preferences, column names (also the
 * JSON keys of the server's answers), timer values and the server's links.
 */
public class AppParameters {
    /**
     * 0 English, 1 Arabic: the index into every two-entry string array.
     */
    public static int Lang = 0;
    public static final String Languageindex = "Languageindex";

    //------------ the server: every link is built from its base address, this machine by default
    public static final String ServerAddress = System.getProperty("medicine.server", "http://127.0.0.1:8080/");
    public static final String FB_Registeration_Link = ServerAddress + "Register";
    public static final String RetrieivingPassword_Link = ServerAddress + "RetrievePassword";
    public static final String RetrieveUserData_Link = ServerAddress + "RetrieveUserData";
    public static final String RetrievePatientData_Link = ServerAddress + "RetrievePatientData";
    public static final String RetrieveMedicineData_Link = ServerAddress + "RetrieveMedicineData";
    public static final String RetrieveMed_Timer_DetailsData_Link = ServerAddress + "RetrieveMedTimerDetailsData";
    public static final String RetrieveFamilyMemberData_Link = ServerAddress + "RetrieveFamilyMemberData";
    public static final String RetrieveTimerForExcutionData_Link = ServerAddress + "RetrieveTimerForExcutionData";
    public static final String AddFamilyMember_Link = ServerAddress + "AddFamilyMember";
    public static final String upload_Link = ServerAddress + "UploadLog";
    public static final String AboutLink = ServerAddress + "About";
    public static final String FAQLink = ServerAddress + "FAQ";
    public static final String HowToLink = ServerAddress + "HowTo";
    public static final String GlossaryLink = ServerAddress + "Glossary";
    public static final String EUA_WebSite = ServerAddress + "EUA";
    public static final String Action = "Action";
    public static final String ActionOk = "Sent";

    //------------ storage
    public static final String PathDataBase = "MyMedicine.db";
    public static final int DataBaseVersion = 1;
    /**
     * This path is resolved once, at class load, from the external storage directory.
     */
    public static final String PathLogFile = Environment.getExternalStorageDirectory() + "/MyMedicine/Logs";

    //------------ login state, kept in PreferenceFile
    public static final String PreferenceFile = "MyMedicinePreferences";
    public static final String StateOfLoging = "StateOfLoging";
    /**
     * These are the two values that can be stored under the StateOfLoging key.
     */
    public static final int StateOfLoging_Login = 1;
    public static final int StateOfLoging_Logout = 2;
    public static final String EmailForLoging = "EmailForLoging";
    public static final String PasswordForLoging = "PasswordForLoging";
    public static final String DefaultPasswordFacebook = "MyMedicine_Default";
    /**
     * Ten zeros, stripped by Regex, leave 10 digits, which is inside the 6 to 13 range that
     * NameAndPhoneAreValid accepts.
     */
    public static final String DefaultPhoneFacebook = "0000000000";

    //------------ intent extras and request codes
    public static final String UserGUID = "UserGUID";
    public static final String PatientGUID = "PatientGUID";
    public static final String MedicineGUID = "MedicineGUID";
    public static final String TimerGUID = "TimerGUID";
    public static final String TimerRelGUID = "TimerRelGUID";
    public static final String Image_Url = "Image_Url";
    /**
     * The request codes are distinct, so a result handler can tell which started activity
     * answered.
     */
    public static final int Chooser_Image_User = 1;
    public static final int AddNewPatient_forActivityResult = 2;
    public static final int OpenPatientDetails_forActivityResult = 3;

    //------------ timers: the repeating check runs every IntervalOfRepeating seconds and fires the
    // timers within Accuracy_Of_Timer ms of it, so none falls between two checks
    public static final int Timer_Index = 100;
    public static final int Timer_Index_Trigger_Logining = 101;
    public static final int IntervalOfRepeating = 60;
    /**
     * 30000 ms on each side of a check covers 60 s, the full IntervalOfRepeating gap between two
     * checks.
     */
    public static final long Accuracy_Of_Timer = 30000;
    /**
     * 5 × 60 × 1000 = 300000 ms, the delay of AlarmShowing's snooze.
     */
    public static final long SnoozeTime = 5 * 60 * 1000;
    public static final long TimeForSplash = 2000;
    /**
     * AlarmShowing writes this value into TakenOrNot when Taken is pressed.
     */
    public static final int DoseTakeN = 1;
    public static final int ListMaxLimitOfPatient = 10;

    //------------ checks and pictures
    public static final String Regex = "[^0-9]";
    public static final String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+";
    public static final int YouthMale = R.drawable.youth_male;
    public static final int YouthFemale = R.drawable.youth_female;

    //------------ column names of the database, and keys of the server's JSON answers
    public static final String UserR_UGUID = "RUD_GUID";
    public static final String UserR_UserName = "RUD_UserName";
    public static final String USerR_Email = "RUD_UserEmailAddress";
    public static final String USerR_Password = "RUD_Password";
    public static final String USerR_LastLoginData = "RUD_LastLoginDate";
    public static final String USerR_LastOperation = "RUD_LastOperation";
    public static final String USerR_LastOperationDate = "RUD_LastOperationDate";
    public static final String USerR_Gender = "Gender";
    public static final String USerR_Telephone = "Telephone";
    public static final String USerR_RelationShip = "U_RelationShip";
    public static final String USerR_BirthDay = "U_BirthDay";
    public static final String USerR_Image = "U_Image";
    public static final String USerR_Country = "Country";

    public static final String Patient_P_GUID = "P_GUID";
    /**
     * The patient, family, medicine and timer tables all use the same RUD_GUID column to tie their
     * rows to the user.
     */
    public static final String Patient_UGUID = "RUD_GUID";
    public static final String Patient_Name = "P_Name";
    public static final String Patient_mailAddress = "P_EmailAddress";
    public static final String Patient_Country = "P_Country";
    public static final String Patient_P_PhoneNumber = "P_PhoneNumber";
    public static final String Patient_BirthDay = "P_BirthDay";
    public static final String Patient_RelationShip = "P_RelationShip";
    public static final String Patient_Gender = "P_Gender";
    public static final String Patient_Image = "P_Image";

    /**
     * Family_P_GUID, Patient_P_GUID and Medicine_P_GUID are the same P_GUID string, which links
     * family members and medicines to a patient.
     */
    public static final String Family_P_GUID = "P_GUID";
    public static final String Family_F_GUID = "F_GUID";
    public static final String Family_UGUID = "RUD_GUID";
    public static final String Family_Name = "F_Name";
    public static final String Family_mailAddress = "F_EmailAddress";
    public static final String Family_P_PhoneNumber = "F_PhoneNumber";
    public static final String Family_RelationShip = "F_RelationShip";
    public static final String Family_Country = "F_Country";
    public static final String Family_Gender = "F_Gender";
    public static final String Family_Image = "F_Image";

    public static final String Medicine_MD_GUID = "MD_GUID";
    public static final String Medicine_P_GUID = "P_GUID";
    public static final String Medicine_RUD_GUID = "RUD_GUID";
    public static final String Medicine_MD_Name = "MD_Name";
    public static final String Medicine_MD_Description = "MD_Description";
    public static final String Medicine_MD_ItemPic = "MD_ItemPic";
    public static final String Medicine_Real_GUID = "MD_Real_GUID";

    public static final String MedTimer_Timer_GUID = "Timer_GUID";
    public static final String MedTimer_RUD_GUID = "RUD_GUID";
    public static final String MedTimer_P_GUID = "P_GUID";
    public static final String MedTimer_MD_GUID = "MD_GUID";
    public static final String MedTimer_Type = "Type";
    public static final String MedTimer_Type_InDetails = "Type_InDetails";
    public static final String MedTimer_Number_Of_Times = "Number_Of_Times";
    public static final String MedTimer_Every_Interval = "Every_Interval";
    /**
     * There are seven day columns, one per weekday, from Sun to Sat.
     */
    public static final String MedTimer_Sun = "Sun";
    public static final String MedTimer_Mon = "Mon";
    public static final String MedTimer_Tues = "Tues";
    public static final String MedTimer_Wen = "Wen";
    public static final String MedTimer_Thurs = "Thurs";
    public static final String MedTimer_Frid = "Frid";
    public static final String MedTimer_Sat = "Sat";
    public static final String MedTimer_N_Doses = "N_Doses";
    public static final String MedTimer_Image_Url = "Image_Url";
    public static final String MedTimer_Hint = "Hint";
    public static final String MedTimer_Sound = "Sound";
    public static final String MedTimer_FamilyMemberState = "FamilyMemberState";

    /**
     * The execution columns reuse the timer's key names. Timer_Rel_GUID ties an execution record
     * to its timer definition, which is how AlarmShowing loads the hint and the sound.
     */
    public static final String MedTimerExcution_Timer_GUID = "Timer_GUID";
    public static final String MedTimerExcution_RUD_GUID = "RUD_GUID";
    public static final String MedTimerExcution_P_GUID = "P_GUID";
    public static final String MedTimerExcution_MD_GUID = "MD_GUID";
    public static final String MedTimerExcution_Timer_Rel_GUID = "Timer_Rel_GUID";
    public static final String MedTimerExcution_Day_Today = "Day_Today";
    public static final String MedTimerExcution_Calender = "Calender";
    public static final String MedTimerExcution_N_Doses = "N_Doses";
    public static final String MedTimerExcution_Already_Doses = "Already_Doses";
    public static final String MedTimerExcution_Number_Of_shots_Until_Now = "Number_Of_shots_Until_Now";
    /**
     * These three columns are the ones that AlarmShowing changes on Taken or Snooze.
     */
    public static final String MedTimerExcution_TakenOrNot = "TakenOrNot";
    public static final String MedTimerExcution_NofSnoozing = "NofSnoozing";
    public static final String MedTimerExcution_IsThereUpdate = "IsThereUpdate";

    /**
     * Builds a new default request on every call, with nothing added to it.
     */
    public static AdRequest ReturnActionForAd() {
        return new AdRequest.Builder().build();
    }

    /**
     * The format string is built from width, so width 2 gives "%02d". leftPad(5, 2) returns "05",
     * leftPad(123, 2) keeps all digits as "123", and leftPad(-5, 3) returns "-05".
     */
    public static String leftPad(int value, int width) {
        return String.format("%0" + width + "d", value);
    }

    /**
     * Returns the longer side in pixels, so a 1080 × 1920 display gives 1920 in either
     * orientation.
     */
    public static int return_Screen_SizeMaximum(Display display) {
        Point size = new Point();
        display.getSize(size);
        return Math.max(size.x, size.y);
    }
}
