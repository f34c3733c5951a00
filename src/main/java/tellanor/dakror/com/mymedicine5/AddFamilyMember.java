/*
 * Collects a new family member's details, checks name and phone, posts the record to a server, and
 * on approval stores it locally and closes. onCreate finds the views, fills labels and spinners
 * from string arrays by the Lang index, and attaches listeners. A register press builds a
 * FamilyMemberData, validates it, and starts a worker thread whose JSON reply, through its
 * Allowing value, selects a local save or an error toast. A picked photo is rotated by its EXIF
 * tag, scaled to a square and clipped to a circle; until then a default avatar follows the gender
 * spinner.
 */
package tellanor.dakror.com.mymedicine5;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFamilyMember extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Rebuilt on each register press by getStringsFromFields and read by both the background
     * upload and the local insert.
     */
    FamilyMemberData familyMemberData;
    EditText Username_f, Email_f, Phone_f;
    Spinner Country_f, Gender_f, RelationShip_F;
    Button Register_Button;
    ImageButton UserImage_B;
    public DBHandler dbHandler;
    private String TAG = "MedicalAPP_AddNewF";
    private AdView mAdView;


    String Member_Image_URl = "";
    /**
     * Both GUIDs come from the launching intent's extras and are copied into every record built
     * here; an absent extra gives null.
     */
    String User_GUID = "";
    String Patient_GUID = "";

    ///Language Indexes
    int Lang = AppParameters.Lang;
    int[] Genders_Lang = {R.array.Genders_En_R, R.array.Genders_Ar_R};
    int[] RelationShip_Lang = {R.array.RelationShips_En_R, R.array.RelationShips_Ar_R};

    /**
     * Shared singleton; onCreate initialises it with a default configuration before any image is
     * loaded through it.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Set once a picked photo is shown; after that, gender changes no longer replace the picture
     * with a default avatar.
     */
    boolean imageChoosen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the crash handler only when the current default is not already of that type, so
        // reopening the activity does not replace it with a new instance.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)) {


            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(
                    AppParameters.PathLogFile, AppParameters.upload_Link));


        }

        setContentView(R.layout.activity_add_new_familymember);
        mAdView = findViewById(R.id.adView);
        // The banner stays hidden until the listener below reports a loaded ad.
        mAdView.setVisibility(View.GONE);
        AdRequest mAdRequestBanner = AppParameters.ReturnActionForAd();
        mAdView.loadAd(mAdRequestBanner);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);

            }
        });

        Intent thisActivity = getIntent();
        User_GUID = thisActivity.getStringExtra(AppParameters.UserGUID);
        Patient_GUID = thisActivity.getStringExtra(AppParameters.PatientGUID);
        dbHandler = new DBHandler(this, AppParameters.PathDataBase, null, AppParameters.DataBaseVersion);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);
        InitializingViewsOfAddingFamillyMember();
        ActionForViewsSetting();

    }

    /**
     * Register uses a touch listener rather than a click listener, so submission starts on
     * finger-down; the image button uses onClick.
     */
    private void ActionForViewsSetting() {
        Register_Button.setOnTouchListener(this);
        UserImage_B.setOnClickListener(this);


        Gender_f.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The spinner also reports its first selection once its adapter is shown, which places
            // the default avatar on the button at startup.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SetImageToGender(UserImage_B, Gender_f.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void InitializingViewsOfAddingFamillyMember() {
        Username_f = findViewById(R.id.UserName_fieldR);
        Email_f = findViewById(R.id.Email_fieldR);
        Phone_f = findViewById(R.id.Phone_fieldR);
        Country_f = findViewById(R.id.Counrty_fieldR);
        Gender_f = findViewById(R.id.Gender_fieldR);
        RelationShip_F = findViewById(R.id.RelationShip_fieldR);
        Register_Button = findViewById(R.id.RegisterTheDetailsOfUser);
        UserImage_B = findViewById(R.id.Image_Of_User_Button);

        SetLanguageForViews(Lang);


    }

    /**
     * Hints and the button label are picked by the lang argument while the spinner lists use the
     * Lang field; onCreate passes Lang, so both agree.
     */
    private void SetLanguageForViews(int lang) {
        Username_f.setHint(getResources().getStringArray(R.array.Username_Hint_R)[lang]);
        Email_f.setHint(getResources().getStringArray(R.array.Email_R)[lang]);
        Phone_f.setHint(getResources().getStringArray(R.array.Telephone_R)[lang]);
        ArrayAdapter<String> GenderSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(Genders_Lang[Lang]));
        Gender_f.setAdapter(GenderSpinnerAdapter);
        ArrayAdapter<String> RelationShipSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(RelationShip_Lang[Lang]));
        RelationShip_F.setAdapter(RelationShipSpinnerAdapter);
        Register_Button.setText(getResources().getStringArray(R.array.Register_R)[lang]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Image_Of_User_Button:

                SelectURLForImage();
                break;
        }
    }

    /**
     * Both checks are evaluated before the && so name and phone errors are marked on their fields
     * together; only when both pass does the upload start.
     */
    private void checkValidationAndCheckThroughInternet(FamilyMemberData familyMemberData) {

        boolean Check0 = UserNameValidation(familyMemberData.getF_Name());
        boolean Check2 = PhoneValidation(familyMemberData.getF_PhoneNumber());


        if (Check0 && Check2) {
            CheckingThroughInternetAndAddToServerDatabase();
        }

    }


    /**
     * Called from the upload thread; the insert and the success toast are posted to run on the UI
     * thread.
     */
    private void addFamilyMemberForDataBaseInternal() {


        runOnUiThread(new Runnable() {


            @Override
            public void run() {
                dbHandler.addFamilyMember(familyMemberData);
                Toast.makeText(AddFamilyMember.this, getResources().getStringArray(R.array.SuccesfulReg)[Lang], Toast.LENGTH_LONG).show();


            }
        });
    }

    private void CheckingThroughInternetAndAddToServerDatabase() {

        // Without an active, connected network only an error toast appears and nothing is sent or
        // saved.
        if (isNetworkAvailable()) {
            final Thread thread1 = new Thread(new Runnable() {

                @Override
                public void run() {


                    // One-element array so the UI-thread runnable can store the dialog and later
                    // runnables can dismiss it, since a captured local cannot be reassigned from
                    // an inner class.
                    final ProgressDialog[] dialog = new ProgressDialog[1];
                    try {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog[0] = ProgressDialog.show(AddFamilyMember.this, "", getResources().getStringArray(R.array.Loading)[Lang], true);
                            }
                        });


                        // Blocking network call on this worker thread; it returns an empty string
                        // on any network failure, which the next step turns into a refusal.
                        String OutputFromTheServer = registerFamilyMember(familyMemberData);
                        if (OutputFromTheServer.equalsIgnoreCase("")) {
                            OutputFromTheServer = "{\"Allowing\":\"NotAllowed\"}";
                        }

                        // A reply that is not JSON or lacks the Allowing key throws JSONException
                        // and reaches the catch below. A reply of {"Allowing":"allowed"} passes,
                        // because the test ignores case.
                        JSONObject jsonObject = new JSONObject(OutputFromTheServer);
                        String booleanVal = jsonObject.getString("Allowing");

                        if (booleanVal.equalsIgnoreCase("Allowed")) {
                            addFamilyMemberForDataBaseInternal();
                            // The dialog is made on the UI thread, after this thread started: dismiss it there too.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog[0].dismiss();
                                }
                            });
                            // Closes the form after the save has been posted; the record goes to
                            // the server first and into the local database only on approval.
                            finish();
                        } else {
                            // Any other Allowing value, including the substituted NotAllowed, is
                            // reported with the internet error message.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AddFamilyMember.this, getResources().getStringArray(R.array.Internet_Error)[Lang], Toast.LENGTH_LONG).show();
                                    dialog[0].dismiss();
                                }
                            });

                        }

                    } catch (final UnsupportedEncodingException e) {

                        // This exception comes from URLEncoder inside registerFamilyMember; its
                        // text is appended to the localized error label.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AddFamilyMember.this, getResources().getStringArray(R.array.Error)[Lang] + e.toString(), Toast.LENGTH_LONG).show();
                                dialog[0].dismiss();
                            }
                        });


                    } catch (final JSONException e) {


                        e.printStackTrace();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AddFamilyMember.this, getResources().getStringArray(R.array.Error)[Lang] + e.toString(), Toast.LENGTH_LONG).show();
                                dialog[0].dismiss();
                            }
                        });
                    }
                }
            });
            thread1.start();
        } else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AddFamilyMember.this, getResources().getStringArray(R.array.Internet_Error)[Lang], Toast.LENGTH_LONG).show();

                }
            });

        }
    }


    /**
     * This and the two checks after it return false only for an empty string and mark no field.
     */
    private boolean countryValidation(String country) {
        boolean country_boolean = true;
        if (!country.equalsIgnoreCase("")) {

        } else {
            country_boolean = false;
        }

        return country_boolean;
    }

    private boolean genderValidation(String gender) {
        boolean gender_boolean = true;
        if (!gender.equalsIgnoreCase("")) {
            gender_boolean = true;
        } else {
            gender_boolean = false;
        }

        return gender_boolean;
    }

    private boolean relationshipValidation(String relationShip) {
        boolean relationship_boolean = true;
        if (!relationShip.equalsIgnoreCase("")) {
            relationship_boolean = true;
        } else {
            relationship_boolean = false;
        }

        return relationship_boolean;
    }


    /**
     * Prefixes a plus, strips every match of AppParameters.Regex, and accepts when 6 to 13
     * characters remain: 10 remaining characters pass, while 5 or 14 fail and put the
     * Phone_V_Check message on the phone field. The rebuilt plus-prefixed number is not returned,
     * so the raw field text is what gets sent.
     */
    private boolean PhoneValidation(String phone) {
        boolean PhoneBoolean = false;
        String phonecode1 = "+" + phone;


        if (!phonecode1.equalsIgnoreCase("")) {
            String phonecode = phonecode1.replaceAll(AppParameters.Regex, "");

            if (phonecode.length() >= 6 && phonecode.length() <= 13) {
                phonecode = "+".concat(phonecode);
                PhoneBoolean = true;
            } else {
                Phone_f.setError(getResources().getStringArray(R.array.Phone_V_Check)[Lang]);
            }

        } else {
            Phone_f.setError(getResources().getStringArray(R.array.Phone_V_Check)[Lang]);
        }
        return PhoneBoolean;
    }

    /**
     * Returns true for any non-empty address and otherwise marks the email field; no address
     * format is checked.
     */
    private boolean EmailValidation(String email) {
        boolean email_boolean = false;
        if (!email.equalsIgnoreCase("")) {

            if (!(email.length() <= 0)) {
                email_boolean = true;
            } else {
                Email_f.setError(getResources().getStringArray(R.array.Email_V_Check)[Lang]);
            }

        } else {
            Email_f.setError(getResources().getStringArray(R.array.Email_V_Check)[Lang]);
        }


        return email_boolean;
    }

    /**
     * Any non-empty name passes, including one made only of spaces; an empty one marks the name
     * field.
     */
    private boolean UserNameValidation(String username) {
        boolean userName_Boolean = false;
        if (!username.equalsIgnoreCase("")) {
            userName_Boolean = true;

        } else {

            Username_f.setError(getResources().getStringArray(R.array.UserName_Check)[Lang]);
        }

        return userName_Boolean;
    }


    /**
     * Returns false and shows a toast when no image URI has been recorded.
     */
    private boolean imageValidation(String patient_Image_URl) {
        boolean chosen = true;

        if (patient_Image_URl.equalsIgnoreCase("")) {
            Toast.makeText(this, getResources().getStringArray(R.array.Image_Check)[Lang], Toast.LENGTH_LONG).show();
            chosen = false;

        }


        return chosen;

    }

    /**
     * Each call draws a new random UUID for the member, so every register press produces a record
     * with a different F_GUID.
     */
    private void getStringsFromFields() {

        String FamilyMemberGUID = UUID.randomUUID().toString();
        familyMemberData = new FamilyMemberData(Patient_GUID, FamilyMemberGUID, User_GUID, Username_f.getText().toString(), Email_f.getText().toString(), Phone_f.getText().toString(), RelationShip_F.getSelectedItem().toString(), Country_f.getSelectedItem().toString(), Gender_f.getSelectedItem().toString(), Member_Image_URl);
    }

    /**
     * The chooser activity returns the picked file path in the AppParameters.Image_Url extra,
     * which onActivityResult reads.
     */
    private void SelectURLForImage() {
        Intent SelectBetweenCamera_AndAlreadPic = new Intent(AddFamilyMember.this, Selection_Between_Camera_And_Already_Pics.class);
        startActivityForResult(SelectBetweenCamera_AndAlreadPic, AppParameters.Chooser_Image_User);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_CANCELED is taken as a returned image path.
        if (requestCode == AppParameters.Chooser_Image_User && resultCode != RESULT_CANCELED) {

            String Uri_Image_String = data.getStringExtra(AppParameters.Image_Url);
            // Decodes synchronously on the UI thread through the image loader, using a file URI; a
            // null result means the path could not be decoded.
            Bitmap bitmap = imageLoader.loadImageSync("file:///" + Uri_Image_String);
            if (bitmap != null) {

                ExifInterface ei = null;
                try {
                    // The picked file itself: a re-encoded copy would carry no orientation.
                    ei = new ExifInterface(Uri_Image_String);


                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap rotatedBitmap = null;

                // A missing EXIF reader counts as undefined orientation, so the image is used as
                // decoded. Tags for 90, 180 and 270 rotate by that angle; every other tag,
                // including flips, falls to the default and is left unrotated.
                switch (ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED)) {

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotatedBitmap = rotateImage(bitmap, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotatedBitmap = rotateImage(bitmap, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotatedBitmap = rotateImage(bitmap, 270);
                        break;

                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                        rotatedBitmap = bitmap;
                }


                Display display = getWindowManager().getDefaultDisplay();
                // Find max size
                int maxSize = AppParameters.return_Screen_SizeMaximum(display);
                // Forces a square of the screen-derived size, stretching a non-square photo, so
                // the circle crop fills the button exactly.
                Bitmap bmp = scaleBitmap(rotatedBitmap, maxSize, maxSize);
                UserImage_B.setImageBitmap(getCroppedBitmap(bmp));
                imageChoosen = true;


            } else {

                // An undecodable pick falls back to the gender avatar, which still applies because
                // imageChoosen stays false.
                SetImageToGender(UserImage_B, Gender_f.getSelectedItem().toString());

            }
            // Recorded even when decoding failed, so the path is sent to the server either way.
            Member_Image_URl = "file:///" + Uri_Image_String;

        }
    }

    /**
     * Paints an opaque circle centred in the bitmap with a radius of half its width, then draws
     * the source with SRC_IN so its pixels survive only inside the circle and the corners stay
     * transparent. A 400 by 400 input gives a circle at (200, 200) with radius 200.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Builds a form-encoded body of ten fields with each key and value UTF-8 encoded, so a name of
     * New Member becomes F_Name=New+Member. Writing to the connection's output sends it as a POST.
     * Each response line is appended with a trailing newline. Any network or read exception is
     * swallowed and the method returns an empty string; only encoding errors are thrown.
     */
    String registerFamilyMember(FamilyMemberData familyMemberData) throws UnsupportedEncodingException {

        BufferedReader reader = null;
        String DataOutPut = "";


        String data = URLEncoder.encode("F_GUID", "UTF-8") + "=" + URLEncoder.encode(familyMemberData.getF_GUID(), "UTF-8");
        data += "&" + URLEncoder.encode("RUD_GUID", "UTF-8") + "=" + URLEncoder.encode(familyMemberData.getRUD_GUID(), "UTF-8");
        data += "&" + URLEncoder.encode("P_GUID", "UTF-8") + "=" + URLEncoder.encode(familyMemberData.getP_GUID(), "UTF-8");
        data += "&" + URLEncoder.encode("F_Name", "UTF-8") + "=" + URLEncoder.encode(familyMemberData.getF_Name(), "UTF-8");
        data += "&" + URLEncoder.encode("F_EmailAddress", "UTF-8") + "=" + URLEncoder.encode(familyMemberData.getF_EmailAddress(), "UTF-8");
        data += "&" + URLEncoder.encode("F_Gender", "UTF-8") + "=" + URLEncoder.encode(familyMemberData.getF_Gender(), "UTF-8");
        data += "&" + URLEncoder.encode("F_PhoneNumber", "UTF-8") + "=" + URLEncoder.encode(familyMemberData.getF_PhoneNumber(), "UTF-8");
        data += "&" + URLEncoder.encode("F_RelationShip", "UTF-8") + "=" + URLEncoder.encode(familyMemberData.getF_RelationShip(), "UTF-8");
        data += "&" + URLEncoder.encode("F_Image", "UTF-8") + "=" + URLEncoder.encode(familyMemberData.getF_Image(), "UTF-8");
        data += "&" + URLEncoder.encode("F_Country", "UTF-8") + "=" + URLEncoder.encode(familyMemberData.getF_Country(), "UTF-8");


        try {
            // Defined URL  where to send data
            URL url = new URL(AppParameters.AddFamilyMember_Link);
            // Send POST data request
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            // Get the server response
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String line = null;
            // Read Server Response
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line + "\n");
            }

            // Append Server Response To Content String
            DataOutPut = sb.toString();

        } catch (Exception Ex) {
        } finally {
            try {
                // Any error while closing is ignored.
                reader.close();
            } catch (Exception ex) {
            }
        }
        return DataOutPut;
    }


    /**
     * Submission happens on ACTION_DOWN, so one press sends one request, and ACTION_UP only
     * restores the colour. Returning false leaves the event unconsumed, so the button's normal
     * press handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.RegisterTheDetailsOfUser:
                if (event.getAction() == event.ACTION_DOWN) {
                    //Set the pressed text colour
                    Register_Button.setTextColor(getResources().getColor(R.color.Color_When_Pressed));
                    getStringsFromFields();
                    checkValidationAndCheckThroughInternet(familyMemberData);
                } else if (event.getAction() == event.ACTION_UP) {
                    //Restore the text colour
                    Register_Button.setTextColor(getResources().getColor(R.color.Color_When_unPressed));

                }
                break;
        }


        return false;
    }

    // for getting bitmap
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        // Scales x and y independently to fill the target, so the aspect ratio is not kept: an 800
        // by 600 bitmap drawn into 400 by 400 uses factors 0.5 and about 0.667.
        Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Matrix m = new Matrix();
        m.setScale((float) wantedWidth / bitmap.getWidth(), (float) wantedHeight / bitmap.getHeight());
        canvas.drawBitmap(bitmap, m, new Paint());

        return output;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns a new, filtered bitmap; for 90 or 270 degrees its width and height are swapped
     * relative to the source.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Does nothing once a photo has been chosen. Either literal in the first test selects
     * YouthMale and any other label selects YouthFemale; the avatar then gets the same square
     * scale and circle crop as a picked photo.
     */
    public void SetImageToGender(ImageButton imageButton, String gender) {
        if (!imageChoosen) {
            Bitmap bmp = null;

            if (gender.equalsIgnoreCase("Male") || gender.equalsIgnoreCase("ذكر")) {
                bmp = BitmapFactory.decodeResource(getResources(), AppParameters.YouthMale);


            } else {
                bmp = BitmapFactory.decodeResource(getResources(), AppParameters.YouthFemale);


            }
            if (bmp != null) {
                Display display = getWindowManager().getDefaultDisplay();
                // Find max size
                int maxSize = AppParameters.return_Screen_SizeMaximum(display);
                Bitmap bitmap = scaleBitmap(bmp, maxSize, maxSize);
                imageButton.setImageBitmap(getCroppedBitmap(bitmap));


            } else {

            }


        }


    }
}
