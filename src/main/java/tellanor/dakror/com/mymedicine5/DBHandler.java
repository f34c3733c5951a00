/*
 * Keeps the app's local SQLite store of registered users, patients, family members, medicines,
 * timer definitions and scheduled timer occurrences, and converts rows to and from the app's data
 * objects. The open-helper lifecycle creates the six tables on first open, and on a version
 * upgrade drops and recreates them, so stored data is discarded. Writers copy an object's getters
 * into ContentValues, and most of them insert with replace-on-conflict keyed on a GUID column.
 * Readers bind GUIDs as query parameters, walk a Cursor and rebuild objects. Rows link only by
 * matching GUID text: RUD_GUID for the user, P_GUID for the patient, MD_GUID for the medicine, and
 * Timer_GUID with Timer_Rel_GUID for timers. With no foreign keys in the schema, the delete
 * methods remove dependent rows themselves.
 */
package tellanor.dakror.com.mymedicine5;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Subclass of SQLiteOpenHelper. The name, factory and version given to the constructor decide
 * which database file is used and whether onCreate or onUpgrade runs. Every public method fetches
 * the database handle itself, so callers need nothing beyond constructing the handler.
 */
public class DBHandler extends SQLiteOpenHelper {

    /**
     * Log tag for the verbose row-count messages that several query methods write.
     */
    private String TAG = "Medical_DBHandler";

    /**
     * Users table. RUD_GUID is the primary key and RUD_UserEmailAddress is also unique, so a
     * replace-insert that clashes on either one removes the old row. The varChar(255) types give
     * text affinity, and SQLite does not enforce the 255 length.
     */
    String query_Create_User_Registeration_Table = "CREATE TABLE RegisterUserDetails (\n" +
            "\tRUD_GUID varChar(255) NOT NULL  UNIQUE ,\n" +
            "        RUD_UserName varChar(255) NOT NULL ,\n" +
            "        RUD_UserEmailAddress varChar(255) NOT NULL UNIQUE,\n" +
            "        RUD_Password varChar(255) NOT NULL,\n" +
            "        RUD_LastLoginDate datetime,\n" +
            "        RUD_LastOperation varChar(255),\n" +
            "        RUD_LastOperationDate datetime,\n" +
            "        Gender varChar(255),\n" +
            "        Telephone varChar(255),\n" +
            "        U_RelationShip varChar(255),\n" +
            "        U_BirthDay varChar(255),\n" +
            "        U_Image varChar(255),\n" +
            "        Country varChar(255),\n" +
            "        PRIMARY KEY (RUD_GUID)\n" +
            "        )";

    /**
     * Patients point to their owning user only by the RUD_GUID text. The schema declares no
     * foreign keys, so the user-scoped lookups below depend on that value matching the user's GUID
     * exactly.
     */
    String query_Create_Patient_Table = "CREATE TABLE Patient (\n" +
            "            P_GUID varChar(255) PRIMARY KEY  NOT NULL UNIQUE,\n" +
            "            RUD_GUID varChar(255),\n" +
            "            P_Name varChar(255),\n" +
            "            P_EmailAddress varChar(255),\n" +
            "            P_PhoneNumber varChar(255),\n" +
            "            P_BirthDay varChar(255),\n" +
            "            P_RelationShip varChar(255),\n" +
            "            P_Gender varChar(255),\n" +
            "            P_Image varChar(255),\n" +
            "            P_Country varChar(255))";

    /**
     * Medicine rows carry both the owning user GUID and the patient GUID. One column's name comes
     * from AppParameters.Medicine_Real_GUID and is spliced into this DDL, and addMedicine and both
     * medicine readers use the same constant. Changing the constant changes the schema, and an
     * existing database file only picks that up when onUpgrade rebuilds the tables.
     */
    String query_Create_Medicine_Table = "CREATE TABLE Medicine (\n"
            + "                       MD_GUID varChar(255) PRIMARY KEY  NOT NULL  UNIQUE ,\n"
            + "                       P_GUID varChar(255),\n"
            + "                       RUD_GUID varChar(255), \n"
            + "                       " + AppParameters.Medicine_Real_GUID + " varChar(255), \n"
            + "                       MD_Name varChar(255), \n"
            + "                       MD_Description varChar(255),\n"
            + "                       MD_ItemPic varChar(255))";

    /**
     * Timer definitions, one row per Timer_GUID, holding the schedule settings and one flag column
     * per weekday from Sun to Sat. The flags match indexes 0 to 6 of the days array written by
     * addTimer and built by the readers. BOOL gets numeric affinity, so the flags are read back
     * with getInt. The hint column's name comes from AppParameters.MedTimer_Hint and is
     * double-quoted like Sound and FamilyMemberState. FamilyMemberState defaults to 1 only when an
     * insert omits it.
     */
    String query_Create_Timer_Specs_Table = "CREATE TABLE Med_Timer_Details (\n" +
            "        Timer_GUID varChar(255) PRIMARY KEY  NOT NULL  UNIQUE ,\n" +
            "        RUD_GUID varChar(255), \n" +
            "        P_GUID varChar(255),\n" +
            "        MD_GUID varChar(255), \n" +
            "        Type INTEGER, \n" +
            "        Type_InDetails INTEGER, \n" +
            "        Number_Of_Times INTEGER, \n" +
            "        Every_Interval INTEGER, \n" +
            "        Sun BOOL,\n" +
            "        Mon BOOL,  \n" +
            "        Tues BOOL,  \n" +
            "        Wen BOOL, \n" +
            "        Thurs BOOL, \n" +
            "        Frid BOOL, \n" +
            "        Sat BOOL,  \n" +
            "        N_Doses INTEGER, \n" +
            "       Image_Url varChar(255), \""
            + AppParameters.MedTimer_Hint + "\" varChar(255), \"Sound\" varChar(255), \"FamilyMemberState\" NUMERIC DEFAULT 1)";

    /**
     * Scheduled occurrences. Delete_Timer_With_GUID matches Timer_Rel_GUID against a
     * Med_Timer_Details Timer_GUID. Calender is numeric and drives both the ascending order of the
     * reminder queries and the greater-than test for the next alarm. TakenOrNot, NofSnoozing and
     * IsThereUpdate default to 0, but addTimerForExecution always supplies them.
     */
    String query_Create_Timer_Table = "CREATE TABLE Med_Timer (Timer_GUID varChar(255) PRIMARY KEY  NOT NULL ,\n" +
            " RUD_GUID varChar(255),\n" +
            " P_GUID varChar(255), \n" +
            " MD_GUID varChar(255),\n" +
            " Timer_Rel_GUID varChar(255),\n" +
            " Day_Today varChar(255),\n" +
            " Calender NUMERIC,\n" +
            " N_Doses NUMERIC,\n" +
            " Already_Doses NUMERIC,\n" +
            " Number_Of_shots_Until_Now NUMERIC,\n" +
            " TakenOrNot NUMERIC DEFAULT 0,\n" +
            " NofSnoozing NUMERIC DEFAULT 0,\n" +
            " IsThereUpdate NUMERIC DEFAULT 0)";

    /**
     * Family members hang off both a user (RUD_GUID) and a patient (P_GUID).
     * Delete_Patient_With_GUID removes them by P_GUID together with their patient.
     */
    String query_Create_FamilyMember_Table = "CREATE TABLE FamilyMember(\n" +
            "            F_GUID varChar(255) PRIMARY KEY  NOT NULL UNIQUE,\n" +
            "            RUD_GUID varChar(255),\n" +
            "            P_GUID varChar(255),\n" +
            "            F_Name varChar(255),\n" +
            "            F_EmailAddress varChar(255),\n" +
            "            F_PhoneNumber varChar(255),\n" +
            "            F_RelationShip varChar(255),\n" +
            "            F_Gender varChar(255),\n" +
            "            F_Image varChar(255),\n" +
            "            F_Country varChar(255))";

    /**
     * Only hands its arguments to SQLiteOpenHelper and opens nothing. The file is opened, and
     * created or upgraded when needed, on the first getWritableDatabase call made by any method
     * below.
     */
    public DBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs once, inside the helper's transaction, when the database file has no schema yet. The
     * CREATE statements have no IF NOT EXISTS, so running them against existing tables fails. That
     * is why onUpgrade drops everything before calling this.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table declares a constraint on another, so the order of these six statements does not
        // matter.
        db.execSQL(query_Create_User_Registeration_Table);
        db.execSQL(query_Create_Patient_Table);
        db.execSQL(query_Create_Medicine_Table);
        db.execSQL(query_Create_Timer_Specs_Table);
        db.execSQL(query_Create_Timer_Table);
        db.execSQL(query_Create_FamilyMember_Table);
    }

    /**
     * Called when the constructor's version is higher than the version stored in the file. Nothing
     * is migrated: every table is dropped and rebuilt empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps the upgrade from throwing when a table is already absent.
        db.execSQL("DROP TABLE IF EXISTS \"RegisterUserDetails\"");
        db.execSQL("DROP TABLE IF EXISTS \"Patient\"");
        // onCreate never creates MedDetails. This drop removes such a table if the file holds one
        // and does nothing otherwise.
        db.execSQL("DROP TABLE IF EXISTS \"MedDetails\"");
        db.execSQL("DROP TABLE IF EXISTS \"Medicine\"");
        db.execSQL("DROP TABLE IF EXISTS \"Med_Timer_Details\"");
        db.execSQL("DROP TABLE IF EXISTS \"Med_Timer\"");
        db.execSQL("DROP TABLE IF EXISTS \"FamilyMember\"");
        // Recreating only after all drops keeps the plain CREATE statements from meeting tables
        // that still exist.
        onCreate(db);
    }

    //************************************Inserting Functions*********************************************//
    public void addReg_User(UserData userData) {
        // Column names are literal strings and must stay in step with the users DDL. A null from a
        // getter is stored as SQL NULL. The RUD_GUID, name, email and password columns are NOT
        // NULL with no default, so a null in any of them makes the insert fail. A clash on GUID or
        // email replaces the existing row, so saving an existing email under a new GUID removes
        // the row that held that email.
        ContentValues values = new ContentValues();
        values.put("RUD_GUID", userData.getRUD_GUID());
        values.put("RUD_UserName", userData.getRUD_UserName());
        values.put("RUD_UserEmailAddress", userData.getRUD_UserEmailAddress());
        values.put("RUD_Password", userData.getRUD_Password());
        values.put("RUD_LastLoginDate", userData.getRUD_LastLoginDate());
        values.put("RUD_LastOperation", userData.getRUD_LastOperation());
        values.put("RUD_LastOperationDate", userData.getRUD_LastOperationDate());
        values.put("Gender", userData.getGender());
        values.put("Telephone", userData.getTelephone());
        values.put("U_BirthDay", userData.getU_BirthDay());
        values.put("U_RelationShip", userData.getU_RelationShip());
        values.put("U_Image", userData.getU_Image());
        values.put("Country", userData.getCountry());

        try {
            // The first getWritableDatabase call on a fresh or outdated file runs onCreate or
            // onUpgrade before the insert below executes.
            SQLiteDatabase db = this.getWritableDatabase();
            db.insertWithOnConflict("RegisterUserDetails", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Error ex) {
        }
    }

    /**
     * Counts rows whose guidDepend column equals guid and reports true for one or more. The table
     * and column names are concatenated into the SQL and only guid is bound, so both must be real
     * identifiers of this schema, for example Med_Timer_Details and Timer_GUID. It takes the
     * database as a parameter so addTimer can reuse the handle it already holds.
     */
    public boolean isGUIDExist(SQLiteDatabase db, String table_name, String guidDepend, String guid) {
        return DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM " + table_name + " WHERE " + guidDepend + "=?", new String[]{guid}) > 0;
    }

    /**
     * Replace-inserts on P_GUID, so saving an edited patient under an existing GUID rewrites the
     * whole row. Any field whose getter returns null becomes NULL; the old value is not kept,
     * because REPLACE deletes the old row before inserting the new one.
     */
    public void addPatient(PatientData patientData) {
        ContentValues values = new ContentValues();
        values.put("P_GUID", patientData.getP_GUID());
        values.put("RUD_GUID", patientData.getRUD_GUID());
        values.put("P_Name", patientData.getP_Name());
        values.put("P_EmailAddress", patientData.getP_EmailAddress());
        values.put("P_Country", patientData.getP_Country());
        values.put("P_PhoneNumber", patientData.getP_PhoneNumber());
        values.put("P_BirthDay", patientData.getP_BirthDay());
        values.put("P_RelationShip", patientData.getP_RelationShip());
        values.put("P_Gender", patientData.getP_Gender());
        values.put("P_Image", patientData.getP_Image());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insertWithOnConflict("Patient", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Replace-inserts on F_GUID. Both P_GUID and RUD_GUID must be set for
     * Select_Data_Of_FamilyMember_With_UserGUIDAndPatientGUID to find the row again, because that
     * query filters on both.
     */
    public void addFamilyMember(FamilyMemberData familyMemberData) {
        ContentValues values = new ContentValues();
        values.put("P_GUID", familyMemberData.getP_GUID());
        values.put("F_GUID", familyMemberData.getF_GUID());
        values.put("RUD_GUID", familyMemberData.getRUD_GUID());
        values.put("F_Name", familyMemberData.getF_Name());
        values.put("F_EmailAddress", familyMemberData.getF_EmailAddress());
        values.put("F_Country", familyMemberData.getF_Country());
        values.put("F_PhoneNumber", familyMemberData.getF_PhoneNumber());
        values.put("F_RelationShip", familyMemberData.getF_RelationShip());
        values.put("F_Gender", familyMemberData.getF_Gender());
        values.put("F_Image", familyMemberData.getF_Image());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insertWithOnConflict("FamilyMember", null, values, SQLiteDatabase.CONFLICT_REPLACE);

    }

    /**
     * Replace-inserts on MD_GUID. The same seven columns are read back by
     * Select_Data_Of_ALL_Medicine and Select_Data_Of_Medicine_WithExact_GUID.
     */
    public void addMedicine(MedicineData medicineData) {
        ContentValues values = new ContentValues();
        values.put("P_GUID", medicineData.getPatient_GUID());
        values.put("RUD_GUID", medicineData.getUser_GUID());
        values.put("MD_GUID", medicineData.getMed_GUID());
        values.put("MD_Name", medicineData.getMedicine_Name());
        // The real-GUID column is addressed through the same AppParameters constant that named it
        // in the DDL.
        values.put(AppParameters.Medicine_Real_GUID, medicineData.getMedicine_RealDataGuid());
        values.put("MD_Description", medicineData.getMedicine_Descritpion());
        values.put("MD_ItemPic", medicineData.getMedicine_Item_Pic_Url());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insertWithOnConflict("Medicine", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes one Med_Timer occurrence and replaces any row with the same Timer_GUID. Every column
     * is supplied, including the three flag columns, so their DDL defaults never apply on this
     * path. The Calender stored here later decides the reminder order and which row the next-alarm
     * lookup returns.
     */
    public void addTimerForExecution(TimerData timerData) {
        ContentValues values = new ContentValues();
        values.put("P_GUID", timerData.getPatient_GUID());
        values.put("RUD_GUID", timerData.getRUD_GUID());
        values.put("MD_GUID", timerData.getMed_GUID());
        values.put("Timer_GUID", timerData.getTimer_GUID());
        values.put("Timer_Rel_GUID", timerData.getTimer_Rel_GUID());
        values.put("Day_Today", timerData.getDay_Today());
        values.put("Calender", timerData.getCalender());
        values.put("N_Doses", timerData.getN_Of_Doses());
        values.put("Already_Doses", timerData.getAlready_Doses());
        values.put("Number_Of_shots_Until_Now", timerData.getNumber_Of_shots_Until_Now());
        values.put("TakenOrNot", timerData.getTakenOrNot());
        values.put("NofSnoozing", timerData.getNofSnoozing());
        values.put("IsThereUpdate", timerData.getIsThereUpdate());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insertWithOnConflict("Med_Timer", null, values, SQLiteDatabase.CONFLICT_REPLACE);

    }

    /**
     * Returns the user whose email and password both match exactly, or null when none does. Email
     * is unique, so the loop body runs at most once; if it ran more often, the last row would win.
     * String.valueOf turns a null argument into the text "null", so a null email only matches a
     * stored "null".
     */
    public UserData GetTheUserCorrespondingToEmailAndPassword(String email, String password) {
        UserData ReturnedData = null;
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM RegisterUserDetails WHERE \"RUD_UserEmailAddress\"=? AND \"RUD_Password\"=?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(email), String.valueOf(password)});
        c.moveToFirst();
        // moveToFirst on an empty cursor leaves isAfterLast true, so no-match queries skip the
        // loop and return the initial null.
        while (!c.isAfterLast()) {
            String Value_Readed_GUID = c.getString(c.getColumnIndex("RUD_GUID"));
            String Value_Readed_Name = c.getString(c.getColumnIndex("RUD_UserName"));
            String Value_Readed_Email = c.getString(c.getColumnIndex("RUD_UserEmailAddress"));
            String Value_Readed_Password = c.getString(c.getColumnIndex("RUD_Password"));
            String Value_Readed_RUD_LastLoginDate = c.getString(c.getColumnIndex("RUD_LastLoginDate"));
            String Value_Readed_RUD_LastOperation = c.getString(c.getColumnIndex("RUD_LastOperation"));
            String Value_Readed_RUD_LastOperationDate = c.getString(c.getColumnIndex("RUD_LastOperationDate"));
            String Value_Readed_Gender = c.getString(c.getColumnIndex("Gender"));
            String Value_Readed_Telephone = c.getString(c.getColumnIndex("Telephone"));
            String Value_Readed_U_RelationShip = c.getString(c.getColumnIndex("U_RelationShip"));
            String Value_Readed_U_BirthDay = c.getString(c.getColumnIndex("U_BirthDay"));
            String Value_Readed_U_Image = c.getString(c.getColumnIndex("U_Image"));
            String Value_Readed_Country = c.getString(c.getColumnIndex("Country"));
            // The UserData constructor receives image and country before birthday, which differs
            // from the table's column order. Keep the arguments in this order when editing.
            ReturnedData = new UserData(Value_Readed_GUID, Value_Readed_Name, Value_Readed_Email, Value_Readed_Password, Value_Readed_RUD_LastLoginDate, Value_Readed_RUD_LastOperation, Value_Readed_RUD_LastOperationDate, Value_Readed_Gender, Value_Readed_Telephone, Value_Readed_U_RelationShip, Value_Readed_U_Image, Value_Readed_Country, Value_Readed_U_BirthDay);
            c.moveToNext();
        }
        c.close();
        // When nothing matched, ReturnedData still holds the null it started with.
        return ReturnedData;
    }


    /**
     * Lists every patient owned by the user. The array is sized from the cursor's row count before
     * the walk and filled through index i, so its length equals the number of matches. An unknown
     * user yields an empty array, never null. The owner GUID in each object is the argument
     * itself, not a value read from the row.
     */
    public PatientData[] Select_Data_Of_Patient_With_UserGUID(String userguid) {
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM Patient WHERE \"RUD_GUID\"=?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(userguid)});
        PatientData[] ReturnedData = new PatientData[c.getCount()];
        c.moveToFirst();
        int i = 0;
        while (!c.isAfterLast()) {
            String Value_Readed_GUID = c.getString(c.getColumnIndex("P_GUID"));
            String Value_Readed_Name = c.getString(c.getColumnIndex("P_Name"));
            String Value_Readed_Email = c.getString(c.getColumnIndex("P_EmailAddress"));
            String Value_Readed_Relation = c.getString(c.getColumnIndex("P_RelationShip"));
            String Value_Readed_Gender = c.getString(c.getColumnIndex("P_Gender"));
            String Value_Readed_Birthday = c.getString(c.getColumnIndex("P_BirthDay"));
            String Value_Readed_Phone = c.getString(c.getColumnIndex("P_PhoneNumber"));
            String Value_Readed_Images = c.getString(c.getColumnIndex("P_Image"));
            String Value_Readed_Country = c.getString(c.getColumnIndex("P_Country"));
            // PatientData takes country right after email and before phone, which matches the put
            // order in addPatient rather than the table's column order.
            ReturnedData[i] = new PatientData(Value_Readed_GUID, userguid, Value_Readed_Name, Value_Readed_Email, Value_Readed_Country, Value_Readed_Phone, Value_Readed_Birthday, Value_Readed_Relation, Value_Readed_Gender, Value_Readed_Images);
            i++;
            c.moveToNext();
        }
        c.close();
        return ReturnedData;

    }

    /**
     * Same pattern as the patient list, filtered on both the owner GUID and the patient GUID.
     * Three members of one patient give an array of length three, and a patient with none gives
     * length zero.
     */
    public FamilyMemberData[] Select_Data_Of_FamilyMember_With_UserGUIDAndPatientGUID(String userguid, String patientGUID) {
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM FamilyMember WHERE \"RUD_GUID\"=? AND \"P_GUID\"=?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(userguid), String.valueOf(patientGUID)});
        FamilyMemberData[] ReturnedData = new FamilyMemberData[c.getCount()];
        c.moveToFirst();
        int i = 0;
        while (!c.isAfterLast()) {
            String Value_Readed_GUID = c.getString(c.getColumnIndex("F_GUID"));
            String Value_Readed_GUID_Patient = c.getString(c.getColumnIndex("P_GUID"));
            String Value_Readed_Name = c.getString(c.getColumnIndex("F_Name"));
            String Value_Readed_Email = c.getString(c.getColumnIndex("F_EmailAddress"));
            String Value_Readed_Relation = c.getString(c.getColumnIndex("F_RelationShip"));
            String Value_Readed_Gender = c.getString(c.getColumnIndex("F_Gender"));
            String Value_Readed_Phone = c.getString(c.getColumnIndex("F_PhoneNumber"));
            String Value_Readed_Images = c.getString(c.getColumnIndex("F_Image"));
            String Value_Readed_Country = c.getString(c.getColumnIndex("F_Country"));
            // FamilyMemberData takes the patient GUID first and the member's own F_GUID second.
            // Phone and relation come before country, unlike the put order in addFamilyMember.
            ReturnedData[i] = new FamilyMemberData(Value_Readed_GUID_Patient, Value_Readed_GUID, userguid, Value_Readed_Name, Value_Readed_Email, Value_Readed_Phone, Value_Readed_Relation, Value_Readed_Country, Value_Readed_Gender, Value_Readed_Images);
            i++;
            c.moveToNext();
        }
        c.close();
        return ReturnedData;

    }

    /**
     * Looks up one patient by owner and patient GUID. P_GUID is the primary key, so at most one
     * row can come back, and null means that user owns no patient with that GUID.
     */
    public PatientData GetThePatientCorrespondingToPatientandUserGUIDs(String U_GUID, String P_GUID) {
        PatientData ReturnedData = null;
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM Patient WHERE \"RUD_GUID\"=? AND \"P_GUID\"=?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(U_GUID), String.valueOf(P_GUID)});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            String Value_Readed_GUID = c.getString(c.getColumnIndex("P_GUID"));
            String Value_Readed_Name = c.getString(c.getColumnIndex("P_Name"));
            String Value_Readed_Email = c.getString(c.getColumnIndex("P_EmailAddress"));
            String Value_Readed_Relation = c.getString(c.getColumnIndex("P_RelationShip"));
            String Value_Readed_Gender = c.getString(c.getColumnIndex("P_Gender"));
            String Value_Readed_Birthday = c.getString(c.getColumnIndex("P_BirthDay"));
            String Value_Readed_Phone = c.getString(c.getColumnIndex("P_PhoneNumber"));
            String Value_Readed_Images = c.getString(c.getColumnIndex("P_Image"));
            String Value_Readed_Country = c.getString(c.getColumnIndex("P_Country"));
            ReturnedData = new PatientData(Value_Readed_GUID, U_GUID, Value_Readed_Name, Value_Readed_Email, Value_Readed_Country, Value_Readed_Phone, Value_Readed_Birthday, Value_Readed_Relation, Value_Readed_Gender, Value_Readed_Images);
            c.moveToNext();
        }
        c.close();
        return ReturnedData;

    }

    /**
     * Reads every Medicine row of every user without a filter. The array length is the row count,
     * and the array is empty when the table is empty.
     */
    public MedicineData[] Select_Data_Of_ALL_Medicine() {
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM Medicine";
        Cursor c = db.rawQuery(query, null);
        MedicineData[] ReturnedData = new MedicineData[c.getCount()];
        c.moveToFirst();
        Log.v(TAG, String.valueOf(c.getCount()));
        int i = 0;
        while (!c.isAfterLast()) {
            String Value_Readed_RUD_GUID = c.getString(c.getColumnIndex("RUD_GUID"));
            String Value_Readed_Patient_GUID = c.getString(c.getColumnIndex("P_GUID"));
            String Value_Readed_Medicine_GUID = c.getString(c.getColumnIndex("MD_GUID"));
            String Value_Readed_Medicine_GUID_Real = c.getString(c.getColumnIndex(AppParameters.Medicine_Real_GUID));
            String Value_Readed_Name = c.getString(c.getColumnIndex("MD_Name"));
            String Value_Readed_Image_ITem_Uri = c.getString(c.getColumnIndex("MD_ItemPic"));
            String Value_Readed_Description = c.getString(c.getColumnIndex("MD_Description"));
            // MedicineData takes MD_GUID, then the patient GUID, then the user GUID, then name,
            // description, picture, and finally the real-GUID value.
            ReturnedData[i] = new MedicineData(Value_Readed_Medicine_GUID, Value_Readed_Patient_GUID, Value_Readed_RUD_GUID, Value_Readed_Name, Value_Readed_Description, Value_Readed_Image_ITem_Uri, Value_Readed_Medicine_GUID_Real);
            i++;
            c.moveToNext();
        }
        c.close();
        return ReturnedData;

    }

    /**
     * Overwrites an existing Med_Timer row, found by Timer_GUID, with every value from timerData.
     * Unlike addTimerForExecution it never inserts: with no row for that GUID the update changes
     * zero rows and nothing is stored. Timer_GUID is rewritten with the same value it was matched
     * on.
     */
    public void modifyTimer(TimerData timerData) {
        ContentValues values = new ContentValues();
        values.put("P_GUID", timerData.getPatient_GUID());
        values.put("RUD_GUID", timerData.getRUD_GUID());
        values.put("MD_GUID", timerData.getMed_GUID());
        values.put("Timer_GUID", timerData.getTimer_GUID());
        values.put("Timer_Rel_GUID", timerData.getTimer_Rel_GUID());
        values.put("Day_Today", timerData.getDay_Today());
        values.put("Calender", timerData.getCalender());
        values.put("N_Doses", timerData.getN_Of_Doses());
        values.put("Already_Doses", timerData.getAlready_Doses());
        values.put("Number_Of_shots_Until_Now", timerData.getNumber_Of_shots_Until_Now());
        values.put("TakenOrNot", timerData.getTakenOrNot());
        values.put("NofSnoozing", timerData.getNofSnoozing());
        values.put("IsThereUpdate", timerData.getIsThereUpdate());
        SQLiteDatabase db = this.getWritableDatabase();
        db.update("Med_Timer", values, "Timer_GUID=?", new String[]{String.valueOf(timerData.getTimer_GUID())});

    }

    /**
     * Saves a timer definition only when no Med_Timer_Details row has its Timer_GUID yet. An
     * existing definition is left untouched, so this method cannot edit one; the other add methods
     * replace instead. getDays() is indexed 0 to 6, so it must hold at least seven entries.
     */
    public void addTimer(TimerData_ForModification_And_Adding timerData_forModification_and_adding) {
        ContentValues values = new ContentValues();
        values.put("Timer_GUID", timerData_forModification_and_adding.getTimerGUID());
        values.put("RUD_GUID", timerData_forModification_and_adding.getRUD_GUID());
        values.put("P_GUID", timerData_forModification_and_adding.getPatient_GUID());
        values.put("MD_GUID", timerData_forModification_and_adding.getMed_GUID());
        values.put("Type", timerData_forModification_and_adding.getType());
        values.put("Type_InDetails", timerData_forModification_and_adding.getType_in_Details());
        values.put("Number_Of_Times", timerData_forModification_and_adding.getNumber_Of_Times());
        values.put("Every_Interval", timerData_forModification_and_adding.getEvery_Interval());
        // Index 0 is Sunday and index 6 is Saturday. This mapping must match the allDays arrays
        // built by both timer-definition readers, which use the same Sun-to-Sat order.
        values.put("Sun", timerData_forModification_and_adding.getDays()[0]);
        values.put("Mon", timerData_forModification_and_adding.getDays()[1]);
        values.put("Tues", timerData_forModification_and_adding.getDays()[2]);
        values.put("Wen", timerData_forModification_and_adding.getDays()[3]);
        values.put("Thurs", timerData_forModification_and_adding.getDays()[4]);
        values.put("Frid", timerData_forModification_and_adding.getDays()[5]);
        values.put("Sat", timerData_forModification_and_adding.getDays()[6]);
        values.put("N_Doses", timerData_forModification_and_adding.getN_Doses());
        values.put("Image_Url", timerData_forModification_and_adding.getImageURL());
        values.put("Sound", timerData_forModification_and_adding.getSound());
        values.put("FamilyMemberState", timerData_forModification_and_adding.getFamilyMemberState());
        // The hint column is addressed through AppParameters.MedTimer_Hint, the same constant that
        // named it in the DDL.
        values.put(AppParameters.MedTimer_Hint, timerData_forModification_and_adding.getMedicineTimerHint());
        SQLiteDatabase db = this.getWritableDatabase();

        // The check runs first so the plain insert does not hit the Timer_GUID uniqueness rule. On
        // such a clash, insert logs the failure and returns -1 without storing anything.
        if (!isGUIDExist(db, "Med_Timer_Details", "Timer_GUID", timerData_forModification_and_adding.getTimerGUID())) {
            db.insert("Med_Timer_Details", null, values);
        }


    }

    /**
     * Joins each timer definition of the given user and patient to its medicine by MD_GUID, giving
     * one entry per definition. The inner join drops a definition whose Medicine row does not
     * exist. Medicine is not filtered by user or patient, so the medicine is found by its MD_GUID
     * alone.
     */
    public DataNeededForMedicineTimer[] Select_Data_Of_MedicineTimer_With_UserGUIDAndPatientGUID(String userguid, String patientGuid) {
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM Medicine, Med_Timer_Details WHERE Med_Timer_Details.RUD_GUID=? AND Med_Timer_Details.P_GUID=? AND Med_Timer_Details.MD_GUID=Medicine.MD_GUID ";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(userguid), String.valueOf(patientGuid)});
        DataNeededForMedicineTimer[] ReturnedData = new DataNeededForMedicineTimer[c.getCount()];
        c.moveToFirst();
        int i = 0;
        // Both tables have MD_GUID, RUD_GUID and P_GUID columns, so SELECT * returns duplicate
        // names. The join makes MD_GUID equal in both tables, and the user and patient GUIDs are
        // taken from the arguments rather than the row.
        while (!c.isAfterLast()) {
            //MD_GUID,MD_Name,MD_Description,MD_ItemPic,Timer_GUID,
            // Type,Type_InDetails,Number_Of_Times,Every_Interval,
            // Sun,Mon,Tues,Wen,Thurs,Frid,Sat,N_Doses
            String Value_Readed_MD_GUID = c.getString(c.getColumnIndex("MD_GUID"));
            String Value_Readed_MD_Name = c.getString(c.getColumnIndex("MD_Name"));
            String Value_Readed_MD_Description = c.getString(c.getColumnIndex("MD_Description"));
            String Value_Readed_MD_ItemPic = c.getString(c.getColumnIndex("MD_ItemPic"));
            String Value_Readed_Timer_GUID = c.getString(c.getColumnIndex("Timer_GUID"));
            final int Value_Readed_Type = c.getInt(c.getColumnIndex("Type"));
            final int Value_Readed_Type_InDetails = c.getInt(c.getColumnIndex("Type_InDetails"));
            int Value_Readed_Number_Of_Times = c.getInt(c.getColumnIndex("Number_Of_Times"));
            int Value_Readed_Every_Interval = c.getInt(c.getColumnIndex("Every_Interval"));


            // Each weekday flag is read as an integer, and only a value above zero counts as true.
            // For example, 1 gives true while 0 or -1 gives false.
            int SunInt = c.getInt(c.getColumnIndex("Sun"));
            boolean Value_Readed_Sun;
            if (SunInt > 0) {
                Value_Readed_Sun = true;
            } else {
                Value_Readed_Sun = false;
            }

            int MonInt = c.getInt(c.getColumnIndex("Mon"));
            boolean Value_Readed_Mon;
            if (MonInt > 0) {
                Value_Readed_Mon = true;
            } else {
                Value_Readed_Mon = false;
            }


            int TuesInt = c.getInt(c.getColumnIndex("Tues"));
            boolean Value_Readed_Tues;
            if (TuesInt > 0) {
                Value_Readed_Tues = true;
            } else {
                Value_Readed_Tues = false;
            }

            int WenInt = c.getInt(c.getColumnIndex("Wen"));
            boolean Value_Readed_Wen;
            if (WenInt > 0) {
                Value_Readed_Wen = true;
            } else {
                Value_Readed_Wen = false;
            }

            int ThursInt = c.getInt(c.getColumnIndex("Thurs"));
            boolean Value_Readed_Thurs;
            if (ThursInt > 0) {
                Value_Readed_Thurs = true;
            } else {
                Value_Readed_Thurs = false;
            }

            int FridInt = c.getInt(c.getColumnIndex("Frid"));
            boolean Value_Readed_Frid;
            if (FridInt > 0) {
                Value_Readed_Frid = true;
            } else {
                Value_Readed_Frid = false;
            }

            int SatInt = c.getInt(c.getColumnIndex("Sat"));
            boolean Value_Readed_Sat;
            if (SatInt > 0) {
                Value_Readed_Sat = true;
            } else {
                Value_Readed_Sat = false;
            }


            final int Value_Readed_N_Doses = c.getInt(c.getColumnIndex("N_Doses"));
            // Packed Sunday first at index 0 through Saturday at index 6, the same order addTimer
            // writes.
            boolean[] allDays = {Value_Readed_Sun, Value_Readed_Mon, Value_Readed_Tues, Value_Readed_Wen, Value_Readed_Thurs, Value_Readed_Frid, Value_Readed_Sat};
            // Timer_GUID, the type fields, the counts and the days come from Med_Timer_Details;
            // name, description and picture come from Medicine.
            ReturnedData[i] = new DataNeededForMedicineTimer(userguid, patientGuid, Value_Readed_MD_GUID, Value_Readed_Timer_GUID, Value_Readed_MD_Name, Value_Readed_MD_Description, Value_Readed_MD_ItemPic, Value_Readed_Type, Value_Readed_Type_InDetails, Value_Readed_Number_Of_Times, Value_Readed_Every_Interval, allDays, Value_Readed_N_Doses);
            i++;
            c.moveToNext();
        }
        c.close();
        return ReturnedData;
    }

    /**
     * Builds the user's reminder list from scheduled occurrences. Each Med_Timer row is joined to
     * its patient by P_GUID, and to a medicine whose MD_GUID matches and whose owner equals the
     * patient's owner. Rows are sorted by Calender ascending, so index 0 is the earliest
     * occurrence. The inner joins leave out an occurrence whose patient or medicine row is gone.
     */
    public TimerReminderData[] Select_Data_Of_MedicineTimer(String userguid) {
        SQLiteDatabase db = getWritableDatabase();

        String query
                =
                "SELECT * FROM Med_Timer,Medicine,Patient WHERE Med_Timer.P_GUID=Patient.P_GUID AND Med_Timer.RUD_GUID=? "
                        + "AND Medicine.RUD_GUID=Patient.RUD_GUID AND Medicine.MD_GUID=Med_Timer.MD_GUID ORDER BY Med_Timer.Calender ASC";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(userguid)});
        TimerReminderData[] ReturnedData = new TimerReminderData[c.getCount()];
        c.moveToFirst();
        int i = 0;
        while (!c.isAfterLast()) {
            String Value_Readed_MD_Name = c.getString(c.getColumnIndex("MD_Name"));
            String Value_Readed_MD_Description = c.getString(c.getColumnIndex("MD_Description"));
            String Value_Readed_PatientName = c.getString(c.getColumnIndex("P_Name"));
            long Value_Readed_Calender = c.getLong(c.getColumnIndex("Calender"));
            // Only the patient name, medicine name, description, Calender and taken state reach
            // TimerReminderData; the GUIDs and dose counts in the row are not carried over.
            int Value_Readed_TakenOrNot = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_TakenOrNot));
            ReturnedData[i] = new TimerReminderData(Value_Readed_PatientName, Value_Readed_MD_Name, Value_Readed_MD_Description, Value_Readed_Calender, Value_Readed_TakenOrNot);
            i++;
            c.moveToNext();
        }
        c.close();
        return ReturnedData;

    }

    /**
     * Same joins and ordering as Select_Data_Of_MedicineTimer, narrowed to one patient through
     * Patient.P_GUID.
     */
    public TimerReminderData[] Select_Data_Of_MedicineTimerForSpecificPatient(String userguid, String p_Guid) {
        SQLiteDatabase db = getWritableDatabase();

        String query =
                "SELECT * FROM Med_Timer,Medicine,Patient WHERE Patient.P_GUID=? AND" +
                        " Med_Timer.P_GUID=Patient.P_GUID AND Med_Timer.RUD_GUID=? "
                        + "AND Medicine.RUD_GUID=Patient.RUD_GUID "
                        + "AND Medicine.MD_GUID=Med_Timer.MD_GUID ORDER BY Med_Timer.Calender ASC";
        // The first placeholder is the patient and the second the user, so the bind array lists
        // p_Guid before userguid, the reverse of the parameter order.
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(p_Guid), String.valueOf(userguid)});
        TimerReminderData[] ReturnedData = new TimerReminderData[c.getCount()];
        c.moveToFirst();
        int i = 0;
        while (!c.isAfterLast()) {
            String Value_Readed_MD_Name = c.getString(c.getColumnIndex("MD_Name"));
            String Value_Readed_MD_Description = c.getString(c.getColumnIndex("MD_Description"));
            String Value_Readed_PatientName = c.getString(c.getColumnIndex("P_Name"));
            long Value_Readed_Calender = c.getLong(c.getColumnIndex("Calender"));
            int Value_Readed_TakenOrNot = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_TakenOrNot));
            ReturnedData[i] = new TimerReminderData(Value_Readed_PatientName, Value_Readed_MD_Name, Value_Readed_MD_Description, Value_Readed_Calender, Value_Readed_TakenOrNot);
            i++;
            c.moveToNext();
        }
        c.close();
        return ReturnedData;

    }

    /**
     * Returns the Calender of the earliest occurrence for this user and patient that is strictly
     * later than timerNow, or 0 when there is none. timerNow is bound as text, but Calender has
     * NUMERIC affinity, so SQLite converts a numeric-looking string before comparing and the test
     * is numeric. For example, stored values 999, 1000 and 1001 with timerNow "1000" return 1001,
     * because the row at exactly 1000 is excluded.
     */
    public long Select_nextTimerAlarm_Of_PatientMedicines_With_UserGUIDAndPatientGUID(String userguid, String patientGuid, String timerNow) {
        // 0 is the no-match result, so a caller cannot tell it apart from a stored Calender of 0.
        long ReturnedData = 0;
        SQLiteDatabase db = getWritableDatabase();
        String query =
                "SELECT * FROM Med_Timer WHERE RUD_GUID=? AND P_GUID=?"
                        + "  AND Calender>? ORDER BY Med_Timer.Calender ASC LIMIT 1\n" + "\n";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(userguid), String.valueOf(patientGuid), String.valueOf(timerNow)});

        c.moveToFirst();
        while (!c.isAfterLast()) {

            // LIMIT 1 lets at most one row through, so this assignment runs once at most.
            ReturnedData = c.getLong(c.getColumnIndex("Calender"));


            c.moveToNext();
        }
        c.close();
        return ReturnedData;
    }

    /**
     * Runs the same query and builds the same object as
     * GetThePatientCorrespondingToPatientandUserGUIDs. The first argument is the owner GUID and is
     * copied into the result unchanged.
     */
    public PatientData Select_Data_Of_PatientWiTh_Exact_Guid_With_GUID(String guid, String patient_GUID) {
        PatientData ReturnedData = null;
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM Patient WHERE \"RUD_GUID\"=? AND \"P_GUID\"=?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(guid), String.valueOf(patient_GUID)});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            String Value_Readed_GUID = c.getString(c.getColumnIndex("P_GUID"));
            String Value_Readed_Name = c.getString(c.getColumnIndex("P_Name"));
            String Value_Readed_Email = c.getString(c.getColumnIndex("P_EmailAddress"));
            String Value_Readed_Relation = c.getString(c.getColumnIndex("P_RelationShip"));
            String Value_Readed_Gender = c.getString(c.getColumnIndex("P_Gender"));
            String Value_Readed_Birthday = c.getString(c.getColumnIndex("P_BirthDay"));
            String Value_Readed_Phone = c.getString(c.getColumnIndex("P_PhoneNumber"));
            String Value_Readed_Images = c.getString(c.getColumnIndex("P_Image"));
            String Value_Readed_Country = c.getString(c.getColumnIndex("P_Country"));
            ReturnedData = new PatientData(Value_Readed_GUID, guid, Value_Readed_Name, Value_Readed_Email, Value_Readed_Country, Value_Readed_Phone, Value_Readed_Birthday, Value_Readed_Relation, Value_Readed_Gender, Value_Readed_Images);
            c.moveToNext();
        }
        c.close();
        return ReturnedData;
    }

    /**
     * Finds one family member by owner GUID and member GUID. F_GUID is the primary key, so at most
     * one row matches, and null means none. The patient GUID is read from the row, so the caller
     * does not need to know which patient the member belongs to.
     */
    public FamilyMemberData Select_Data_Of_FamilyWiTh_Exact_Guid_With_GUID(String guid, String f_GUID) {
        FamilyMemberData ReturnedData = null;
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM FamilyMember WHERE \"RUD_GUID\"=? AND \"F_GUID\"=?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(guid), String.valueOf(f_GUID)});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            String Value_Readed_GUID = c.getString(c.getColumnIndex("F_GUID"));
            String Value_Readed_GUID_Patient = c.getString(c.getColumnIndex("P_GUID"));
            String Value_Readed_Name = c.getString(c.getColumnIndex("F_Name"));
            String Value_Readed_Email = c.getString(c.getColumnIndex("F_EmailAddress"));
            String Value_Readed_Relation = c.getString(c.getColumnIndex("F_RelationShip"));
            String Value_Readed_Gender = c.getString(c.getColumnIndex("F_Gender"));
            String Value_Readed_Phone = c.getString(c.getColumnIndex("F_PhoneNumber"));
            String Value_Readed_Images = c.getString(c.getColumnIndex("F_Image"));
            String Value_Readed_Country = c.getString(c.getColumnIndex("F_Country"));
            ReturnedData = new FamilyMemberData(Value_Readed_GUID_Patient, Value_Readed_GUID, guid, Value_Readed_Name, Value_Readed_Email, Value_Readed_Phone, Value_Readed_Relation, Value_Readed_Country, Value_Readed_Gender, Value_Readed_Images);
            c.moveToNext();
        }
        c.close();
        return ReturnedData;
    }

    /**
     * Returns the timer definition only when all four GUIDs match the same row, otherwise null.
     * The parameters arrive as timer, patient, medicine, user. The placeholders expect medicine,
     * patient, user, timer, which is the order of the bind array, so keep the two paired if the
     * WHERE clause changes.
     */
    public TimerData_ForModification_And_Adding Select_Data_Of_Timer_WithExact_GUID(String Timer_Guid, String Patientguid, String Medicine_GUID, String UserGUID) {
        TimerData_ForModification_And_Adding ReturnedData = null;
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM Med_Timer_Details WHERE \"MD_GUID\"=? AND \"P_GUID\"=? AND \"RUD_GUID\"=? AND \"Timer_GUID\"=?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(Medicine_GUID), String.valueOf(Patientguid), String.valueOf(UserGUID), String.valueOf(Timer_Guid)});
        c.moveToFirst();
        Log.v(TAG, String.valueOf(c.getCount()));
        while (!c.isAfterLast()) {
            String Value_Readed_Timer_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimer_Timer_GUID));
            String Value_Readed_RUD_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimer_RUD_GUID));
            String Value_Readed_Patient_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimer_P_GUID));
            String Value_Readed_Medicine_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimer_MD_GUID));


            final int Value_Readed_Type = c.getInt(c.getColumnIndex(AppParameters.MedTimer_Type));
            final int Value_Readed_Type_InDetails = c.getInt(c.getColumnIndex(AppParameters.MedTimer_Type_InDetails));
            int Value_Readed_Number_Of_Times = c.getInt(c.getColumnIndex(AppParameters.MedTimer_Number_Of_Times));
            int Value_Readed_Every_Interval = c.getInt(c.getColumnIndex(AppParameters.MedTimer_Every_Interval));


            // Same rule as the other reader: a stored flag above zero means the day is selected.
            int SunInt = c.getInt(c.getColumnIndex(AppParameters.MedTimer_Sun));
            boolean Value_Readed_Sun;
            if (SunInt > 0) {
                Value_Readed_Sun = true;
            } else {
                Value_Readed_Sun = false;
            }

            int MonInt = c.getInt(c.getColumnIndex(AppParameters.MedTimer_Mon));
            boolean Value_Readed_Mon;
            if (MonInt > 0) {
                Value_Readed_Mon = true;
            } else {
                Value_Readed_Mon = false;
            }


            int TuesInt = c.getInt(c.getColumnIndex(AppParameters.MedTimer_Tues));
            boolean Value_Readed_Tues;
            if (TuesInt > 0) {
                Value_Readed_Tues = true;
            } else {
                Value_Readed_Tues = false;
            }

            int WenInt = c.getInt(c.getColumnIndex(AppParameters.MedTimer_Wen));
            boolean Value_Readed_Wen;
            if (WenInt > 0) {
                Value_Readed_Wen = true;
            } else {
                Value_Readed_Wen = false;
            }

            int ThursInt = c.getInt(c.getColumnIndex(AppParameters.MedTimer_Thurs));
            boolean Value_Readed_Thurs;
            if (ThursInt > 0) {
                Value_Readed_Thurs = true;
            } else {
                Value_Readed_Thurs = false;
            }

            int FridInt = c.getInt(c.getColumnIndex(AppParameters.MedTimer_Frid));
            boolean Value_Readed_Frid;
            if (FridInt > 0) {
                Value_Readed_Frid = true;
            } else {
                Value_Readed_Frid = false;
            }

            int SatInt = c.getInt(c.getColumnIndex(AppParameters.MedTimer_Sat));
            boolean Value_Readed_Sat;
            if (SatInt > 0) {
                Value_Readed_Sat = true;
            } else {
                Value_Readed_Sat = false;
            }


            final int Value_Readed_N_Doses = c.getInt(c.getColumnIndex(AppParameters.MedTimer_N_Doses));
            String Value_Readed_Image_Url = c.getString(c.getColumnIndex(AppParameters.MedTimer_Image_Url));
            String Value_Readed_Sound = c.getString(c.getColumnIndex(AppParameters.MedTimer_Sound));
            int Value_Readed_FamilyMemberStatue = c.getInt(c.getColumnIndex(AppParameters.MedTimer_FamilyMemberState));
            String Value_Readed_Timer_MedicineTimerHint = c.getString(c.getColumnIndex(AppParameters.MedTimer_Hint));
            // Sunday to Saturday, indexes 0 to 6, matching what addTimer reads from getDays().
            boolean[] allDays = {Value_Readed_Sun, Value_Readed_Mon, Value_Readed_Tues, Value_Readed_Wen, Value_Readed_Thurs, Value_Readed_Frid, Value_Readed_Sat};
            // The constructor takes the days array before interval, count, detail type and type,
            // and the medicine GUID before the patient GUID. This order differs from both the
            // table and addTimer's puts.
            ReturnedData = new TimerData_ForModification_And_Adding(Value_Readed_Timer_GUID, Value_Readed_RUD_GUID, allDays, Value_Readed_Every_Interval, Value_Readed_Number_Of_Times, Value_Readed_Type_InDetails, Value_Readed_Type, Value_Readed_Medicine_GUID, Value_Readed_Patient_GUID, Value_Readed_N_Doses, Value_Readed_Image_Url, Value_Readed_Sound, Value_Readed_FamilyMemberStatue, Value_Readed_Timer_MedicineTimerHint);
            c.moveToNext();
        }
        c.close();
        return ReturnedData;
    }

    /**
     * Returns every occurrence, for every user, whose Day_Today text equals the argument exactly.
     * It returns null, not an empty array, when Med_Timer does not exist, and an empty array when
     * the table exists but nothing matches. Callers must handle both cases.
     */
    public TimerData[] Select_Data_Of_Timer_With_Day(String Day_Today) {
        TimerData[] ReturnedData = null;
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM Med_Timer WHERE \"Day_Today\"=?";

        // Checking sqlite_master first turns a missing table into a null result instead of an SQL
        // error from rawQuery.
        boolean checkexistance = isTableExists(db, "Med_Timer");
        if (checkexistance) {
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(Day_Today)});
            ReturnedData = new TimerData[c.getCount()];
            c.moveToFirst();
            Log.v(TAG, String.valueOf(c.getCount()));
            int i = 0;
            while (!c.isAfterLast()) {
                String Value_Readed_Timer_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_Timer_GUID));
                String Value_Readed_RUD_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_RUD_GUID));
                String Value_Readed_Patient_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_P_GUID));
                String Value_Readed_Medicine_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_MD_GUID));
                String Value_Readed_Timer_Rel_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_Timer_Rel_GUID));
                String Value_Readed_Day_Today = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_Day_Today));
                long Value_Readed_Calender = c.getLong(c.getColumnIndex(AppParameters.MedTimerExcution_Calender));
                int Value_Readed_N_Doses = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_N_Doses));
                int Value_Readed_Already_Doses = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_Already_Doses));
                int Value_Readed_Already_Shoots = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_Number_Of_shots_Until_Now));
                int Value_Readed_IsThereUpdate = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_IsThereUpdate));
                int Value_Readed_TakenOfNotState = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_TakenOrNot));
                int Value_Readed_NSnoozing = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_NofSnoozing));
                // TimerData takes TakenOrNot before IsThereUpdate, the reverse of the read order
                // just above, and takes the snooze count last.
                ReturnedData[i] = new TimerData(Value_Readed_Timer_GUID, Value_Readed_RUD_GUID, Value_Readed_Patient_GUID, Value_Readed_Medicine_GUID, Value_Readed_Timer_Rel_GUID, Value_Readed_Day_Today, Value_Readed_Calender, Value_Readed_N_Doses, Value_Readed_Already_Doses, Value_Readed_Already_Shoots, Value_Readed_TakenOfNotState, Value_Readed_IsThereUpdate, Value_Readed_NSnoozing);
                i++;
                c.moveToNext();
            }
            c.close();
        }
        return ReturnedData;
    }

    /**
     * Returns this user's occurrences whose IsThereUpdate equals exactly 1, so a stored 2 is not
     * picked up. It gives null when the table is missing and an empty array when nothing matches,
     * as Select_Data_Of_Timer_With_Day does.
     */
    public TimerData[] Select_Data_Of_Timer_WhichNotUpDated(String UserGUID) {
        TimerData[] ReturnedData = null;
        SQLiteDatabase db = getWritableDatabase();
        String query =
                "SELECT * FROM Med_Timer WHERE RUD_GUID= ? AND IsThereUpdate=1";

        boolean checkexistance = isTableExists(db, "Med_Timer");
        if (checkexistance) {
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(UserGUID)});
            ReturnedData = new TimerData[c.getCount()];
            c.moveToFirst();
            Log.v(TAG, String.valueOf(c.getCount()));
            int i = 0;
            while (!c.isAfterLast()) {
                String Value_Readed_Timer_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_Timer_GUID));
                String Value_Readed_RUD_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_RUD_GUID));
                String Value_Readed_Patient_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_P_GUID));
                String Value_Readed_Medicine_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_MD_GUID));
                String Value_Readed_Timer_Rel_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_Timer_Rel_GUID));
                String Value_Readed_Day_Today = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_Day_Today));
                long Value_Readed_Calender = c.getLong(c.getColumnIndex(AppParameters.MedTimerExcution_Calender));
                int Value_Readed_N_Doses = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_N_Doses));
                int Value_Readed_Already_Doses = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_Already_Doses));
                int Value_Readed_Already_Shoots = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_Number_Of_shots_Until_Now));
                int Value_Readed_IsThereUpdate = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_IsThereUpdate));
                int Value_Readed_TakenOfNotState = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_TakenOrNot));
                int Value_Readed_NSnoozing = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_NofSnoozing));
                ReturnedData[i] = new TimerData(Value_Readed_Timer_GUID, Value_Readed_RUD_GUID, Value_Readed_Patient_GUID, Value_Readed_Medicine_GUID, Value_Readed_Timer_Rel_GUID, Value_Readed_Day_Today, Value_Readed_Calender, Value_Readed_N_Doses, Value_Readed_Already_Doses, Value_Readed_Already_Shoots, Value_Readed_TakenOfNotState, Value_Readed_IsThereUpdate, Value_Readed_NSnoozing);
                i++;
                c.moveToNext();
            }
            c.close();
        }
        return ReturnedData;
    }

    public TimerData Select_TimerWithExactGuid(String timerGuid) {
        TimerData ReturnedData = null;
        SQLiteDatabase db = getWritableDatabase();
        // The column name comes from an AppParameters constant and is quoted into the SQL text;
        // only the GUID value is bound.
        String query =
                "SELECT * FROM Med_Timer WHERE \"" + AppParameters.MedTimerExcution_Timer_GUID + "\"=?";

        // Null is returned both when the table is missing and when no row matches. With more than
        // one match, the last row read wins.
        boolean checkexistance = isTableExists(db, "Med_Timer");
        if (checkexistance) {
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(timerGuid)});
            c.moveToFirst();
            Log.v(TAG, String.valueOf(c.getCount()));
            while (!c.isAfterLast()) {
                String Value_Readed_Timer_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_Timer_GUID));
                String Value_Readed_RUD_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_RUD_GUID));
                String Value_Readed_Patient_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_P_GUID));
                String Value_Readed_Medicine_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_MD_GUID));
                String Value_Readed_Timer_Rel_GUID = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_Timer_Rel_GUID));
                String Value_Readed_Day_Today = c.getString(c.getColumnIndex(AppParameters.MedTimerExcution_Day_Today));
                long Value_Readed_Calender = c.getLong(c.getColumnIndex(AppParameters.MedTimerExcution_Calender));
                int Value_Readed_N_Doses = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_N_Doses));
                int Value_Readed_Already_Doses = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_Already_Doses));
                int Value_Readed_Already_Shoots = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_Number_Of_shots_Until_Now));
                int Value_Readed_IsThereUpdate = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_IsThereUpdate));
                int Value_Readed_TakenOfNotState = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_TakenOrNot));
                int Value_Readed_NSnoozing = c.getInt(c.getColumnIndex(AppParameters.MedTimerExcution_NofSnoozing));
                ReturnedData = new TimerData(Value_Readed_Timer_GUID, Value_Readed_RUD_GUID, Value_Readed_Patient_GUID, Value_Readed_Medicine_GUID, Value_Readed_Timer_Rel_GUID, Value_Readed_Day_Today, Value_Readed_Calender, Value_Readed_N_Doses, Value_Readed_Already_Doses, Value_Readed_Already_Shoots, Value_Readed_TakenOfNotState, Value_Readed_IsThereUpdate, Value_Readed_NSnoozing);
                c.moveToNext();
            }
            c.close();
        }
        return ReturnedData;
    }

    /**
     * Finds one medicine by MD_GUID and owner. MD_GUID is the primary key, so at most one row
     * comes back, and null means that user has no medicine with that GUID.
     */
    public MedicineData Select_Data_Of_Medicine_WithExact_GUID(String Medicine_GUID, String UserGUID) {
        MedicineData ReturnedData = null;
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM Medicine WHERE \"MD_GUID\"=? AND \"RUD_GUID\"=?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(Medicine_GUID), String.valueOf(UserGUID)});
        c.moveToFirst();
        Log.v(TAG, String.valueOf(c.getCount()));
        while (!c.isAfterLast()) {
            String Value_Readed_RUD_GUID = c.getString(c.getColumnIndex("RUD_GUID"));
            String Value_Readed_Patient_GUID = c.getString(c.getColumnIndex("P_GUID"));
            String Value_Readed_Medicine_GUID = c.getString(c.getColumnIndex("MD_GUID"));
            String Value_Readed_Medicine_Real_GUID = c.getString(c.getColumnIndex(AppParameters.Medicine_Real_GUID));
            String Value_Readed_Name = c.getString(c.getColumnIndex("MD_Name"));
            String Value_Readed_Image_ITem_Uri = c.getString(c.getColumnIndex("MD_ItemPic"));
            String Value_Readed_Description = c.getString(c.getColumnIndex("MD_Description"));
            ReturnedData = new MedicineData(Value_Readed_Medicine_GUID, Value_Readed_Patient_GUID, Value_Readed_RUD_GUID, Value_Readed_Name, Value_Readed_Description, Value_Readed_Image_ITem_Uri, Value_Readed_Medicine_Real_GUID);
            c.moveToNext();
        }
        c.close();
        return ReturnedData;
    }

    /**
     * Picks users whose email and GUID agree on their first 36 characters. SUBSTR returns a
     * shorter value whole, so GUID "u1" with email "u1" matches while email "u1x" does not. With
     * no ORDER BY, the loop keeps whichever matching row SQLite returns last, and returns null
     * when none match.
     */
    public UserData GetTheLastGuestLogin() {
        UserData ReturnedData = null;
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM `RegisterUserDetails` WHERE SUBSTR(RUD_UserEmailAddress,1,36)=SUBSTR(RUD_GUID,1,36)";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            String Value_Readed_GUID = c.getString(c.getColumnIndex("RUD_GUID"));
            String Value_Readed_Name = c.getString(c.getColumnIndex("RUD_UserName"));
            String Value_Readed_Email = c.getString(c.getColumnIndex("RUD_UserEmailAddress"));
            String Value_Readed_Password = c.getString(c.getColumnIndex("RUD_Password"));
            String Value_Readed_RUD_LastLoginDate = c.getString(c.getColumnIndex("RUD_LastLoginDate"));
            String Value_Readed_RUD_LastOperation = c.getString(c.getColumnIndex("RUD_LastOperation"));
            String Value_Readed_RUD_LastOperationDate = c.getString(c.getColumnIndex("RUD_LastOperationDate"));
            String Value_Readed_Gender = c.getString(c.getColumnIndex("Gender"));
            String Value_Readed_Telephone = c.getString(c.getColumnIndex("Telephone"));
            String Value_Readed_U_RelationShip = c.getString(c.getColumnIndex("U_RelationShip"));
            String Value_Readed_U_BirthDay = c.getString(c.getColumnIndex("U_BirthDay"));
            String Value_Readed_U_Image = c.getString(c.getColumnIndex("U_Image"));
            String Value_Readed_Country = c.getString(c.getColumnIndex("Country"));
            ReturnedData = new UserData(Value_Readed_GUID, Value_Readed_Name, Value_Readed_Email, Value_Readed_Password, Value_Readed_RUD_LastLoginDate, Value_Readed_RUD_LastOperation, Value_Readed_RUD_LastOperationDate, Value_Readed_Gender, Value_Readed_Telephone, Value_Readed_U_RelationShip, Value_Readed_U_Image, Value_Readed_Country, Value_Readed_U_BirthDay);
            c.moveToNext();
        }
        c.close();
        return ReturnedData;
    }

    //********************************Deleting***************************************************//

    public void Delete_Timer_With_GUID(String timer_guid) {
        // Removes a timer definition, then every scheduled occurrence whose Timer_Rel_GUID points
        // at it. The two DELETE statements run separately, and neither raises an error when
        // nothing matches.
        SQLiteDatabase db = getWritableDatabase();
        String query = "DELETE FROM Med_Timer_Details WHERE \"Timer_GUID\"=?";

        // execSQL with a bind array passes the GUID as a parameter rather than as part of the SQL
        // text.
        db.execSQL(query, new Object[]{String.valueOf(timer_guid)});

        String query2 =
                "DELETE FROM Med_Timer WHERE \"Timer_Rel_GUID\"=?";

        db.execSQL(query2, new Object[]{String.valueOf(timer_guid)});

    }

    /**
     * Deletes only the member row; patients and timers are unaffected. A GUID with no row deletes
     * nothing and raises no error.
     */
    public void Delete_FamilyMember_With_GUID(String Family_guid) {
        SQLiteDatabase db = getWritableDatabase();
        String query
                =
                "DELETE FROM FamilyMember WHERE \"F_GUID\"=?";

        db.execSQL(query, new Object[]{String.valueOf(Family_guid)});

    }

    /**
     * Removes the patient, then by P_GUID its family members, timer definitions and scheduled
     * occurrences, in that order. Medicine rows are not part of this cleanup.
     */
    public void Delete_Patient_With_GUID(String Patient_guid) {
        SQLiteDatabase db = getWritableDatabase();
        String query
                =
                "DELETE FROM Patient WHERE \"P_GUID\"=?";

        db.execSQL(query, new Object[]{String.valueOf(Patient_guid)});

        String query2 =
                "DELETE FROM FamilyMember WHERE \"P_GUID\"=?";
        db.execSQL(query2, new Object[]{String.valueOf(Patient_guid)});

        // Definitions and occurrences are both deleted by P_GUID, so occurrences are removed even
        // when their Timer_Rel_GUID points to a definition of another patient.
        String query3 =
                "DELETE FROM Med_Timer_Details WHERE \"P_GUID\"=?";
        db.execSQL(query3, new Object[]{String.valueOf(Patient_guid)});

        String query4 =
                "DELETE FROM Med_Timer WHERE \"P_GUID\"=?";
        db.execSQL(query4, new Object[]{String.valueOf(Patient_guid)});
    }

    /**
     * Looks up sqlite_master for a table with this exact name. It returns false without querying
     * for a null name, a null database or a closed one. The comparison uses BINARY collation, so
     * "Med_Timer" matches but "med_timer" does not.
     */
    boolean isTableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                new String[]{"table", tableName});
        // COUNT(*) always yields one row, so this branch is reached only if the cursor is
        // unexpectedly empty.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        // Column 0 holds the COUNT(*) value; any count above zero means the table exists.
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }
}
