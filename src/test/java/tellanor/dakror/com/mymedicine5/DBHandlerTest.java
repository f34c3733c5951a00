/*
 * Exercises the local database class against a Robolectric application, with each test writing
 * rows built by the three helpers below and then checking what the query and delete methods
 * return. The `db` field uses no cursor factory. The last test instead builds its own handler
 * whose factory records every cursor, so it can check that each query closed the cursors it
 * opened. The other tests cover four things: finding the last guest account, deleting a patient
 * together with its family members, timers and executions, picking out unsent executions, and
 * computing the next alarm time.
 */
package tellanor.dakror.com.mymedicine5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** J23: the database rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DBHandlerTest {

    /**
     * The null third argument is the cursor factory slot; the last test passes a recording lambda
     * there instead.
     */
    final DBHandler db = new DBHandler(RuntimeEnvironment.getApplication(), AppParameters.PathDataBase, null, AppParameters.DataBaseVersion);

    static UserData user(String guid, String email) {
        // Every field but the GUID and email is fixed, so the guest test below turns on the email
        // alone.
        return new UserData(guid, "Ann", email, "pw", "0", "0", "0", "Female", "0123456789", "Single", "", "Egypt", "01/01/1990");
    }

    /** An execution of the timer rel (a Med_Timer_Details row) for u1 and the patient, at the time given. */
    static TimerData execution(String guid, String patient, String rel, long calender, int isThereUpdate) {
        // The `rel` argument links the execution to a details row of that GUID. `calender` is the
        // time the next-alarm query compares, and `isThereUpdate` is the flag the not-updated
        // query filters on.
        return new TimerData(guid, "u1", patient, "m1", rel, "2030-0-1", calender, 1, 0, 0, 0, isThereUpdate, 0);
    }

    static TimerData_ForModification_And_Adding details(String guid, String patient) {
        // The seven-day array is all false, and the medicine is always "m1" and the user "u1", so
        // tests look these rows up by GUID, patient, "m1" and "u1".
        return new TimerData_ForModification_And_Adding(guid, "u1", new boolean[7], 0, 1, 0, 0, "m1", patient, 1, "", "", 1, "");
    }

    @Test
    public void theLastGuestIsTheAccountWhoseEmailStartsWithItsGUID() {
        db.addReg_User(user("u1", "ann@mail.com"));
        // An account whose email does not start with its GUID does not count as a guest, so with
        // only that row the lookup gives null.
        assertNull(db.GetTheLastGuestLogin());
        String first = UUID.randomUUID().toString(), last = UUID.randomUUID().toString();
        db.addReg_User(user(first, first + "@GUID.com"));
        db.addReg_User(user(last, last + "@GUID.com"));
        db.addReg_User(user("u2", "bob@mail.com"));
        assertEquals(last, db.GetTheLastGuestLogin().getRUD_GUID());
    }

    @Test
    public void deletingAPatientRemovesItsFamilyTimersAndExecutionsOnly() {
        // Both patients get the same set of rows, so the rows of p2 can show that deleting p1
        // touched nothing else.
        for (String p : new String[]{"p1", "p2"}) {
            db.addPatient(new PatientData(p, "u1", "P", "", "Egypt", "0123456789", "01/01/1990", "Son", "Male", ""));
            db.addFamilyMember(new FamilyMemberData(p, "f" + p, "u1", "F", "", "0123456789", "Single", "Egypt", "Male", ""));
            db.addTimer(details("t" + p, p));
            db.addTimerForExecution(execution("e" + p, p, "t" + p, 1000, 0));
        }
        // After this, every row tied to p1 (patient, family member, timer details and execution)
        // must be gone.
        db.Delete_Patient_With_GUID("p1");
        PatientData[] left = db.Select_Data_Of_Patient_With_UserGUID("u1");
        assertEquals(1, left.length);
        assertEquals("p2", left[0].getP_GUID());
        assertEquals(0, db.Select_Data_Of_FamilyMember_With_UserGUIDAndPatientGUID("u1", "p1").length);
        assertNull(db.Select_Data_Of_Timer_WithExact_GUID("tp1", "p1", "m1", "u1"));
        assertNull(db.Select_TimerWithExactGuid("ep1"));
        assertEquals(1, db.Select_Data_Of_FamilyMember_With_UserGUIDAndPatientGUID("u1", "p2").length);
        assertEquals("tp2", db.Select_Data_Of_Timer_WithExact_GUID("tp2", "p2", "m1", "u1").getTimerGUID());
        assertEquals("ep2", db.Select_TimerWithExactGuid("ep2").getTimer_GUID());
    }

    @Test
    public void timersNotSentNextAlarmAndDeletingATimer() {
        db.addTimer(details("t1", "p1"));
        db.addTimer(details("t2", "p1"));
        // Three of the four executions carry flag 1: e1, e3 and e4. The row e4 belongs to patient
        // p2 but user u1, so the expected count of 3 shows the not-updated query filters by user
        // only.
        db.addTimerForExecution(execution("e1", "p1", "t1", 3000, 1));
        db.addTimerForExecution(execution("e2", "p1", "t1", 2000, 0));
        db.addTimerForExecution(execution("e3", "p1", "t2", 1000, 1));
        db.addTimerForExecution(execution("e4", "p2", "t2", 1500, 1));
        TimerData[] notSent = db.Select_Data_Of_Timer_WhichNotUpDated("u1");
        assertEquals(3, notSent.length);
        for (TimerData timer : notSent) {
            assertEquals(1, timer.getIsThereUpdate());
        }

        // The next alarm is the smallest time strictly after the given one for u1 and p1. From 999
        // that is 1000 (e3). From 1000 it is 2000 (e2), because 1000 itself is excluded and 1500
        // belongs to p2. From 3000 nothing is later, so the result is 0.
        assertEquals(1000, db.Select_nextTimerAlarm_Of_PatientMedicines_With_UserGUIDAndPatientGUID("u1", "p1", "999"));
        assertEquals(2000, db.Select_nextTimerAlarm_Of_PatientMedicines_With_UserGUIDAndPatientGUID("u1", "p1", "1000"));
        assertEquals(0, db.Select_nextTimerAlarm_Of_PatientMedicines_With_UserGUIDAndPatientGUID("u1", "p1", "3000"));

        // Deleting details row t1 must also remove its executions e1 and e2, while t2 and its
        // execution e3 stay.
        db.Delete_Timer_With_GUID("t1");
        assertNull(db.Select_Data_Of_Timer_WithExact_GUID("t1", "p1", "m1", "u1"));
        assertNull(db.Select_TimerWithExactGuid("e1"));
        assertNull(db.Select_TimerWithExactGuid("e2"));
        assertEquals("e3", db.Select_TimerWithExactGuid("e3").getTimer_GUID());
        assertEquals("t2", db.Select_Data_Of_Timer_WithExact_GUID("t2", "p1", "m1", "u1").getTimerGUID());
    }

    @Test
    public void everyQueryClosesItsCursor() {
        List<Cursor> opened = new ArrayList<>();
        // This factory hands each new cursor to the list before returning it, so every cursor the
        // handler opens can be checked afterwards.
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication(), AppParameters.PathDataBase, (database, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            opened.add(cursor);
            return cursor;
        }, AppParameters.DataBaseVersion);
        // The database is empty and the results are ignored; only whether each query's cursors end
        // up closed matters.
        db.GetTheUserCorrespondingToEmailAndPassword("ann@mail.com", "pw");
        db.Select_Data_Of_Patient_With_UserGUID("u1");
        db.Select_Data_Of_FamilyMember_With_UserGUIDAndPatientGUID("u1", "p1");
        db.GetThePatientCorrespondingToPatientandUserGUIDs("u1", "p1");
        db.Select_Data_Of_ALL_Medicine();
        db.Select_Data_Of_MedicineTimer_With_UserGUIDAndPatientGUID("u1", "p1");
        db.Select_Data_Of_MedicineTimer("u1");
        db.Select_Data_Of_MedicineTimerForSpecificPatient("u1", "p1");
        db.Select_nextTimerAlarm_Of_PatientMedicines_With_UserGUIDAndPatientGUID("u1", "p1", "0");
        db.Select_Data_Of_PatientWiTh_Exact_Guid_With_GUID("u1", "p1");
        db.Select_Data_Of_FamilyWiTh_Exact_Guid_With_GUID("u1", "f1");
        db.Select_Data_Of_Timer_WithExact_GUID("t1", "p1", "m1", "u1");
        db.Select_Data_Of_Timer_With_Day("2030-0-1");
        db.Select_Data_Of_Timer_WhichNotUpDated("u1");
        db.Select_TimerWithExactGuid("e1");
        db.Select_Data_Of_Medicine_WithExact_GUID("m1", "u1");
        db.GetTheLastGuestLogin();
        // There are seventeen query calls above, so fewer than 17 recorded cursors would mean some
        // call never reached the factory.
        assertTrue(opened.size() >= 17);
        for (Cursor cursor : opened) {
            assertTrue(cursor.isClosed());
        }
    }
}
