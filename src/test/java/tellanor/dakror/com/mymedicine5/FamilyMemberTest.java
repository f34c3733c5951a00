/*
 * Drives the add and modify family-member screens and the camera-or-gallery chooser under
 * Robolectric. `forMember` supplies the user, patient and member GUIDs that both screens read from
 * their intent. `shown` reports which bitmap the picture button currently holds by reading the
 * shadow bitmap's description, because no real pixels exist to compare. The tests cover form
 * validation, loading a stored member into the form, the chooser answering with a file path, the
 * gender placeholder giving way to a chosen picture, and turning a stored picture by its EXIF
 * orientation.
 */
package tellanor.dakror.com.mymedicine5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** J18, J19 and J20: the family member screens' forms and the picture. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberTest {

    @After
    public void freshImageLoader() {
        // The ImageLoader is a process-wide singleton; destroying it after each test lets the next
        // screen initialise it afresh.
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
    }

    static Intent forMember() {
        return new Intent().putExtra(AppParameters.UserGUID, "u1").putExtra(AppParameters.PatientGUID, "p1").putExtra(AppParameters.Family_F_GUID, "f1");
    }

    static String shown(ImageButton button) {
        // Newlines become "|" so the description can be searched as a single line with `contains`.
        return shadowOf(((BitmapDrawable) button.getDrawable()).getBitmap()).getDescription().replace("\n", "|");
    }

    @Test
    public void addFamilyMemberMarksAnEmptyNameAndAShortPhoneAndPostsNothing() {
        AddFamilyMember add = Robolectric.buildActivity(AddFamilyMember.class, forMember()).setup().get();
        EditText phone = add.findViewById(R.id.Phone_fieldR);
        // Five digits is too short, and the name is left empty. The touch helper sends only
        // ACTION_DOWN to the register button, which is enough to run the validation.
        phone.setText("12345");
        LoginTest.touch(add.findViewById(R.id.RegisterTheDetailsOfUser), MotionEvent.ACTION_DOWN);
        assertEquals(add.getResources().getStringArray(R.array.UserName_Check)[0], ((EditText) add.findViewById(R.id.UserName_fieldR)).getError().toString());
        assertEquals(add.getResources().getStringArray(R.array.Phone_V_Check)[0], phone.getError().toString());
        // No toast means the form was not submitted after the errors were marked.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void modifyFamilyMemberShowsTheStoredMember() {
        // Member f1 must be stored before the screen is built, because the screen loads it using
        // the GUIDs in `forMember`.
        new DBHandler(RuntimeEnvironment.getApplication(), AppParameters.PathDataBase, null, AppParameters.DataBaseVersion).addFamilyMember(
                new FamilyMemberData("p1", "f1", "u1", "Sam", "sam@mail.com", "0123456789", "Married", "Kuwait", "Female", ""));
        ModifyFamilyMember modify = Robolectric.buildActivity(ModifyFamilyMember.class, forMember()).setup().get();
        assertEquals("Sam", ((EditText) modify.findViewById(R.id.UserName_fieldR)).getText().toString());
        assertEquals("sam@mail.com", ((EditText) modify.findViewById(R.id.Email_fieldR)).getText().toString());
        assertEquals("0123456789", ((EditText) modify.findViewById(R.id.Phone_fieldR)).getText().toString());
        // The spinners are checked by their selected item, so the stored strings must match
        // entries in their lists.
        assertEquals("Kuwait", ((Spinner) modify.findViewById(R.id.Counrty_fieldR)).getSelectedItem());
        assertEquals("Female", ((Spinner) modify.findViewById(R.id.Gender_fieldR)).getSelectedItem());
        assertEquals("Married", ((Spinner) modify.findViewById(R.id.RelationShip_fieldR)).getSelectedItem());
    }

    @Test
    public void theChooserAnswersACameraPictureAndAGalleryPickWithAFilePath() throws Exception {
        Selection_Between_Camera_And_Already_Pics camera = Robolectric.buildActivity(Selection_Between_Camera_And_Already_Pics.class).setup().get();
        camera.findViewById(R.id.CameraButton).performClick();
        Intent asked = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // The camera answer carries its bitmap in the "data" extra. The chooser must reply with
        // RESULT_OK and an Image_Url path pointing at a non-empty file it wrote.
        shadowOf(camera).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra(AppParameters.Image_Url)).length() > 0);

        Selection_Between_Camera_And_Already_Pics gallery = Robolectric.buildActivity(Selection_Between_Camera_And_Already_Pics.class).setup().get();
        gallery.findViewById(R.id.GalleryButton).performClick();
        asked = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        Uri picked = Uri.parse("content://gallery/1");
        // The shadow content resolver serves these bytes for the Uri, and the chooser must copy
        // exactly those bytes into the file whose path it returns.
        shadowOf(gallery.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("picture".getBytes()));
        shadowOf(gallery).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picked));
        File answered = new File(shadowOf(gallery).getResultIntent().getStringExtra(AppParameters.Image_Url));
        assertArrayEquals("picture".getBytes(), Files.readAllBytes(answered.toPath()));
    }

    @Test
    public void addFamilyMemberShowsThePlaceholderOfTheGenderUntilAPictureIsChosen() throws Exception {
        AddFamilyMember add = Robolectric.buildActivity(AddFamilyMember.class, forMember()).setup().get();
        // Idling the main looper lets the screen's posted image work finish before the button's
        // drawable is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageButton picture = add.findViewById(R.id.Image_Of_User_Button);
        Spinner gender = add.findViewById(R.id.Gender_fieldR);
        assertTrue(shown(picture).contains("drawable/youth_male"));
        // Gender position 0 shows the male placeholder and position 1 the female one.
        gender.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(picture).contains("drawable/youth_female"));

        File file = new File(add.getFilesDir(), "chosen.jpg");
        // A real JPEG is written into the app's files directory, so the screen has a file to
        // decode once it is chosen.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(file));
        picture.performClick();
        Intent asked = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Selection_Between_Camera_And_Already_Pics.class.getName(), asked.getComponent().getClassName());
        // The chooser's reply is fed in directly with the file path, without running the chooser
        // screen.
        shadowOf(add).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(AppParameters.Image_Url, file.getPath()));
        // Switching gender after a picture has been chosen must leave the chosen picture in place
        // rather than bring back a placeholder.
        gender.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's legacy graphics draw no pixels: the bitmap's description tells what was drawn into it.
        assertTrue(shown(picture).contains("Bitmap transformed by Matrix"));
        assertFalse(shown(picture).contains("drawable/youth"));
        assertEquals("file:///" + file.getPath(), add.Member_Image_URl);
    }

    /** The stored picture is turned upright by its own EXIF orientation; one that is no file keeps its orientation and shows. */
    @Test
    public void modifyFamilyMemberTurnsTheStoredPictureByItsOrientation() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "portrait.jpg");
        // The JVM's ImageIO writes a real 40x30 JPEG, which gives ExifInterface a file it can tag.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getPath());
        // A rotate-90 tag is expected to show up in the drawn bitmap's description as
        // "post=[rotate 90.0]".
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication(), AppParameters.PathDataBase, null, AppParameters.DataBaseVersion);
        db.addFamilyMember(new FamilyMemberData("p1", "f1", "u1", "Sam", "", "0123456789", "Married", "Kuwait", "Female", "file:///" + file.getPath()));
        ModifyFamilyMember modify = Robolectric.buildActivity(ModifyFamilyMember.class, forMember()).setup().get();
        assertTrue(shown(modify.findViewById(R.id.Image_Of_User_Button)).contains("post=[rotate 90.0]"));

        Uri gallery = Uri.parse("content://gallery/2");
        // The shadow resolver serves the tagged file's bytes for a content Uri, so the second
        // screen loads its picture through the resolver rather than from a file path.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(gallery, new FileInputStream(file));
        db.addFamilyMember(new FamilyMemberData("p1", "f1", "u1", "Sam", "", "0123456789", "Married", "Kuwait", "Female", gallery.toString()));
        modify = Robolectric.buildActivity(ModifyFamilyMember.class, forMember()).setup().get();
        // Here only a matrix transform is required, with no particular rotation.
        assertTrue(shown(modify.findViewById(R.id.Image_Of_User_Button)).contains("Bitmap transformed by Matrix"));
    }
}
