/*
 * Edits one stored family member: the record is read from the local database by user and member
 * GUID, shown in text fields and spinners, and sent back as a form POST when the register button
 * is pressed. A picture comes either from the stored image link or from a chooser activity. Each
 * is loaded synchronously, turned upright by its EXIF orientation, stretched to a screen-sized
 * square and clipped to a circle, with a male or female default picture when nothing loads.
 * Submission rebuilds familyMemberData from the views, checks name and phone, and runs the network
 * call on a worker thread. Only a JSON reply whose Allowing value is Allowed leads to the local
 * database write and the activity closing; other replies and errors are reported with toasts.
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
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyFamilyMember extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Created in SetLanguageForViews and read by SetTheViewsToTheLastValues for getPosition, so
     * the language setup has to run first.
     */
    ArrayAdapter<String> GenderSpinnerAdapter;
    ArrayAdapter<String> RelationShipSpinnerAdapter;
    Spinner Country_f;
    Spinner Gender_f;
    Spinner RelationShip_F;
    /**
     * Index into every per-language string array used here and into Genders_Lang and
     * RelationShip_Lang; those hold two entries, so only 0 and 1 work.
     */
    int Lang;
    String Member_Image_URl;
    EditText Phone_f;
    EditText Email_f;
    Button Register_Button;
    EditText Username_f;
    public DBHandler dbHandler;
    FamilyMemberData familyMemberData;
    ImageButton UserImage_B;
    String FamilyMember_GUID;
    String Patient_GUID;
    String User_GUID;
    private AdView mAdView;
    private String TAG = "MedicalAPP_AddNewF";
    ImageLoader imageLoader;
    int[] Genders_Lang;
    int[] RelationShip_Lang;
    /**
     * Set true once a real picture is shown, after which SetImageToGender draws nothing; after
     * onCreate it is never set back to false.
     */
    boolean imageChoosen;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Member_Image_URl = "";
        User_GUID = "";
        Patient_GUID = "";
        FamilyMember_GUID = "";
        Lang = AppParameters.Lang;
        Genders_Lang = new int[]{R.array.Genders_En_R, R.array.Genders_Ar_R};
        RelationShip_Lang = new int[]{R.array.RelationShips_En_R, R.array.RelationShips_Ar_R};
        imageLoader = ImageLoader.getInstance();
        imageChoosen = false;
        // The crash handler is installed only when the current default is not already one, so
        // creating the activity again does not install another.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler))
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(AppParameters.PathLogFile, AppParameters.upload_Link));
        setContentView(R.layout.activity_modify_familymember);
        mAdView = findViewById(R.id.adView);
        // The banner stays hidden until the listener below reports a loaded ad, so a failed load
        // takes no space in the layout.
        mAdView.setVisibility(View.GONE);
        AdRequest mAdRequestBanner = AppParameters.ReturnActionForAd();
        mAdView.loadAd(mAdRequestBanner);
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        Intent thisActivity = getIntent();
        // Both GUIDs come from the launching intent and are the lookup key used by
        // LoadAllFamilyMememberData.
        User_GUID = thisActivity.getStringExtra(AppParameters.UserGUID);
        FamilyMember_GUID = thisActivity.getStringExtra(AppParameters.Family_F_GUID);
        dbHandler = new DBHandler(this, AppParameters.PathDataBase, null, AppParameters.DataBaseVersion);
        // The ImageLoader singleton is configured before the views are filled, because
        // SetTheViewsToTheLastValues loads the stored picture through it.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);
        // Order matters: data first, since the views are filled from familyMemberData; views next;
        // listeners last, so they are attached after the saved selections are applied.
        LoadAllFamilyMememberData();
        InitializingViewsOfAddingFamillyMember();
        ActionForViewsSetting();
    }

    private void ActionForViewsSetting() {
        Register_Button.setOnTouchListener(this);
        UserImage_B.setOnClickListener(this);
        // Redraws the default picture when the gender changes. Android can also call this for the
        // initial selection; once a real picture is shown, SetImageToGender leaves it alone.
        Gender_f.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SetImageToGender(UserImage_B, Gender_f.getSelectedItem().toString());
            }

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
        // Must come before SetTheViewsToTheLastValues, which looks up positions in the adapters
        // created here.
        SetLanguageForViews(Lang);
        SetTheViewsToTheLastValues();
    }

    private void LoadAllFamilyMememberData() {
        // Loads the one record for this user and member; its image link is kept as the link to
        // send unless a new picture is picked.
        familyMemberData = dbHandler.Select_Data_Of_FamilyWiTh_Exact_Guid_With_GUID(User_GUID, FamilyMember_GUID);
        Member_Image_URl = familyMemberData.getF_Image();
    }

    private void SetTheViewsToTheLastValues() {
        Username_f.setText(familyMemberData.getF_Name());
        Email_f.setText(familyMemberData.getF_EmailAddress());
        Phone_f.setText(familyMemberData.getF_PhoneNumber());
        // This adapter is only a lookup over the countries array and is not attached; its position
        // is applied to Country_f, so the spinner needs the same entries in the same order.
        ArrayAdapter<String> array_countryadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.countries_array_R));
        Country_f.setSelection(array_countryadapter.getPosition(familyMemberData.getF_Country()));
        // Stored gender and relationship are matched as exact text in the current language's
        // arrays; text saved in the other language is not found and getPosition returns -1.
        Gender_f.setSelection(GenderSpinnerAdapter.getPosition(familyMemberData.getF_Gender()));
        RelationShip_F.setSelection(RelationShipSpinnerAdapter.getPosition(familyMemberData.getF_RelationShip()));
        setImageToUserImage(familyMemberData.getF_Image());
    }

    public void setImageToUserImage(String Url) {
        // Synchronous load on the UI thread during onCreate; a null result leads to the gender
        // default below.
        Bitmap bitmap = imageLoader.loadImageSync(Url);
        if (bitmap != null) {
            ExifInterface ei = null;
            try {
                ei = new ExifInterface(Uri.parse(Url).getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap rotatedBitmap;
            // The EXIF orientations ROTATE_180, ROTATE_90 and ROTATE_270 turn the picture 180, 90
            // and 270 degrees. Any other value, including a missing tag, keeps it as is.
            switch (ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    Log.v(TAG, "Oientation: 3");
                    rotatedBitmap = rotateImage(bitmap, 180.0f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    Log.v(TAG, "Oientation: 4");
                    rotatedBitmap = rotateImage(bitmap, 90.0f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    Log.v(TAG, "Oientation: 7");
                    rotatedBitmap = rotateImage(bitmap, 270.0f);
                    break;
                default:
                    Log.v(TAG, "Oientation: 2");
                    rotatedBitmap = bitmap;
                    break;
            }
            // The picture is stretched to a square whose side comes from the screen size, then
            // clipped to a circle that fills it.
            int maxSize = AppParameters.return_Screen_SizeMaximum(getWindowManager().getDefaultDisplay());
            Bitmap bmp = scaleBitmap(rotatedBitmap, maxSize, maxSize);
            UserImage_B.setImageBitmap(getCroppedBitmap(bmp));
            imageChoosen = true;
            return;
        }
        // When no bitmap loads, the gender default is drawn instead and imageChoosen stays false,
        // so later gender changes still replace it.
        try {
            SetImageToGender(UserImage_B, Gender_f.getSelectedItem().toString());
        } catch (Error e) {
        }
    }

    private void SetLanguageForViews(int lang) {
        Username_f.setHint(getResources().getStringArray(R.array.Username_Hint_R)[lang]);
        Email_f.setHint(getResources().getStringArray(R.array.Email_R)[lang]);
        Phone_f.setHint(getResources().getStringArray(R.array.Telephone_R)[lang]);
        // The hints use the parameter lang while the spinner arrays use the field Lang; the only
        // caller passes Lang, so both pick the same language.
        GenderSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(Genders_Lang[Lang]));
        Gender_f.setAdapter(GenderSpinnerAdapter);
        RelationShipSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(RelationShip_Lang[Lang]));
        RelationShip_F.setAdapter(RelationShipSpinnerAdapter);
        Register_Button.setText(getResources().getStringArray(R.array.Register_R)[lang]);
    }

    public void onClick(View v) {
        // Only the image button is registered for clicks; the register button works through
        // onTouch.
        switch (v.getId()) {
            case R.id.Image_Of_User_Button:
                SelectURLForImage();
                break;
        }
    }

    private void checkValidationAndCheckThroughInternet(FamilyMemberData familyMemberData) {
        // Only name and phone gate submission; && short-circuits, so an empty name skips the phone
        // check and its error message.
        if (UserNameValidation(familyMemberData.getF_Name()) && PhoneValidation(familyMemberData.getF_PhoneNumber())) {
            CheckingThroughInternetAndAddToServerDatabase();
        }
    }

    private void addFamilyMemberForDataBaseInternal() {
        // Posted from the worker thread; it runs on the UI thread after the dialog-show post and
        // before the dismiss post that follows it.
        runOnUiThread(new Runnable() {
            public void run() {
                dbHandler.addFamilyMember(familyMemberData);
                Toast.makeText(ModifyFamilyMember.this, getResources().getStringArray(R.array.SuccesfulReg)[Lang], Toast.LENGTH_LONG).show();
            }
        });
    }

    private void CheckingThroughInternetAndAddToServerDatabase() {
        if (isNetworkAvailable()) {
            new Thread(new Runnable() {
                public void run() {
                    // One-element array so the posted runnables can store and later read the
                    // dialog through a final local.
                    final ProgressDialog[] dialog = new ProgressDialog[1];
                    try {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dialog[0] = ProgressDialog.show(ModifyFamilyMember.this, "", getResources().getStringArray(R.array.Loading)[Lang], true);
                            }
                        });
                        // Blocking network call on the worker thread; an I/O failure inside it
                        // yields an empty string.
                        String OutputFromTheServer = registerFamilyMember(familyMemberData);
                        // An empty reply is replaced so it takes the not-allowed path and shows
                        // the network error toast instead of a JSON parse error.
                        if (OutputFromTheServer.equalsIgnoreCase("")) {
                            OutputFromTheServer = "{\"Allowing\":\"NotAllowed\"}";
                        }
                        // The reply ends with a newline added by the reader, which JSONObject
                        // accepts. A reply that is not JSON, or lacks the Allowing key, throws
                        // JSONException and shows the Error toast.
                        JSONObject jsonobject = new JSONObject(OutputFromTheServer);
                        if (jsonobject.getString("Allowing").equalsIgnoreCase("Allowed")) {
                            addFamilyMemberForDataBaseInternal();
                            // The dialog is made on the UI thread, after this thread started: dismiss it there too.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    dialog[0].dismiss();
                                }
                            });
                            // The database write and the dismiss are already queued to the UI
                            // thread when finish is called here.
                            finish();
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(ModifyFamilyMember.this, getResources().getStringArray(R.array.Internet_Error)[Lang], Toast.LENGTH_LONG).show();
                                dialog[0].dismiss();
                            }
                        });
                    } catch (final UnsupportedEncodingException e) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(ModifyFamilyMember.this, getResources().getStringArray(R.array.Error)[Lang] + e.toString(), Toast.LENGTH_LONG).show();
                                dialog[0].dismiss();
                            }
                        });
                    } catch (final JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(ModifyFamilyMember.this, getResources().getStringArray(R.array.Error)[Lang] + e.toString(), Toast.LENGTH_LONG).show();
                                dialog[0].dismiss();
                            }
                        });
                    }
                }
            }
            ).start();
        } else {
            // Without an active connection nothing is sent and no dialog is shown, only the
            // network error toast.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(ModifyFamilyMember.this, getResources().getStringArray(R.array.Internet_Error)[Lang], Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Like the two validators below, this only rejects the exact empty string.
     */
    private boolean countryValidation(String country) {
        return !country.equalsIgnoreCase("");
    }

    private boolean genderValidation(String gender) {
        return !gender.equalsIgnoreCase("");
    }

    private boolean relationshipValidation(String relationShip) {
        return !relationShip.equalsIgnoreCase("");
    }

    private boolean PhoneValidation(String phone) {
        boolean Check = false;
        // The length check counts what is left of "+" plus the input after removing whatever
        // AppParameters.Regex matches, and accepts 6 to 13 characters. If the regex removes only
        // non-digits, "0123456" leaves 7 and passes, while "12345" leaves 5 and fails.
        String PhoneNumberWrite = "+" + phone;
        if (!PhoneNumberWrite.equalsIgnoreCase("")) {
            String PhoneDigits = PhoneNumberWrite.replaceAll(AppParameters.Regex, "");
            if (PhoneDigits.length() < 6 || PhoneDigits.length() > 13) {
                Phone_f.setError(getResources().getStringArray(R.array.Phone_V_Check)[Lang]);
            } else {
                PhoneNumberWrite = "+".concat(PhoneDigits);
                Check = true;
            }
        } else {
            Phone_f.setError(getResources().getStringArray(R.array.Phone_V_Check)[Lang]);
        }
        return Check;
    }

    /**
     * Any non-empty text passes; the format of the address is not checked.
     */
    private boolean EmailValidation(String email) {
        boolean Check = false;
        if (!email.equalsIgnoreCase("")) {
            if (email.length() > 0) {
                Check = true;
            } else {
                Email_f.setError(getResources().getStringArray(R.array.Email_V_Check)[Lang]);
            }
        } else {
            Email_f.setError(getResources().getStringArray(R.array.Email_V_Check)[Lang]);
        }
        return Check;
    }

    private boolean UserNameValidation(String username) {
        boolean Check = false;
        // Only the exact empty string is rejected, so a name of spaces passes.
        if (!username.equalsIgnoreCase("")) {
            return true;
        }
        Username_f.setError(getResources().getStringArray(R.array.UserName_Check)[Lang]);
        return Check;
    }

    private boolean imageValidation(String patient_Image_URl) {
        boolean Check = true;
        // A missing image is reported by a toast rather than a field error, since there is no text
        // field to mark.
        if (patient_Image_URl.equalsIgnoreCase("")) {
            Check = false;
            Toast.makeText(this, getResources().getStringArray(R.array.Image_Check)[Lang], Toast.LENGTH_LONG).show();
        }
        return Check;
    }

    private void getStringsFromFields() {
        // Replaces the loaded record with a new object: P_GUID is carried over from the loaded
        // one, the texts and selections come from the views and the image from Member_Image_URl,
        // so this needs LoadAllFamilyMememberData to have run.
        familyMemberData = new FamilyMemberData(familyMemberData.getP_GUID(), FamilyMember_GUID, User_GUID, Username_f.getText().toString(), Email_f.getText().toString(), Phone_f.getText().toString(), RelationShip_F.getSelectedItem().toString(), Country_f.getSelectedItem().toString(), Gender_f.getSelectedItem().toString(), Member_Image_URl);
    }

    private void SelectURLForImage() {
        // The result comes back to onActivityResult under the same request code.
        startActivityForResult(new Intent(this, Selection_Between_Camera_And_Already_Pics.class), AppParameters.Chooser_Image_User);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_CANCELED is treated as a picked image.
        if (requestCode == AppParameters.Chooser_Image_User && resultCode != RESULT_CANCELED) {
            String Uri_Image_String = data.getStringExtra(AppParameters.Image_Url);
            Bitmap bitmap = imageLoader.loadImageSync("file:///" + Uri_Image_String);
            if (bitmap != null) {
                ExifInterface ei = null;
                try {
                    ei = new ExifInterface(Uri_Image_String);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap rotatedBitmap;
                // Same orientation handling as setImageToUserImage: 180, 90 and 270 degree tags
                // rotate, and anything else, including a failed EXIF read, leaves the picture as
                // is.
                switch (ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        Log.v(TAG, "Oientation: 3");
                        rotatedBitmap = rotateImage(bitmap, 180.0f);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        Log.v(TAG, "Oientation: 4");
                        rotatedBitmap = rotateImage(bitmap, 90.0f);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        Log.v(TAG, "Oientation: 7");
                        rotatedBitmap = rotateImage(bitmap, 270.0f);
                        break;
                    default:
                        Log.v(TAG, "Oientation: 2");
                        rotatedBitmap = bitmap;
                        break;
                }
                int maxSize = AppParameters.return_Screen_SizeMaximum(getWindowManager().getDefaultDisplay());
                Bitmap bmp = scaleBitmap(rotatedBitmap, maxSize, maxSize);
                UserImage_B.setImageBitmap(getCroppedBitmap(bmp));
                // From now on gender changes no longer replace the picked picture.
                imageChoosen = true;
            } else {
                // Drawn only while imageChoosen is false, so an earlier picked picture stays on
                // screen if this new file fails to decode.
                SetImageToGender(UserImage_B, Gender_f.getSelectedItem().toString());
            }
            // Stored even when decoding failed, so that path is still sent on the next submission.
            Member_Image_URl = "file:///" + Uri_Image_String;
        }
    }

    /**
     * Draws an opaque circle of radius width/2 at the centre, then draws the bitmap with SRC_IN,
     * which keeps its pixels only where the circle is and leaves the rest transparent; for an
     * 800x800 input the circle has centre (400,400) and radius 400, so it fills the square that
     * scaleBitmap produces.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Builds a form body of ten key=value pairs joined by "&", each part URL-encoded as UTF-8, so
     * every getter must return non-null text because URLEncoder.encode rejects null. Reply lines
     * are joined with "\n"; any exception while sending or reading leaves the result as the empty
     * string, since it is only set after the whole reply is read.
     */
    String registerFamilyMember(FamilyMemberData familyMemberData) throws UnsupportedEncodingException {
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
        BufferedReader reader = null;
        try {
            URLConnection conn = new URL(AppParameters.AddFamilyMember_Link).openConnection();
            // For an HTTP link, enabling output makes the request a POST carrying the body written
            // below.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            DataOutPut = sb.toString();
        } catch (Exception e) {
        } finally {
            // reader is still null when the connection fails before the reply is opened; the
            // NullPointerException from close is swallowed by the catch.
            try {
                reader.close();
            } catch (Exception e1) {
            }
        }
        return DataOutPut;
    }

    /**
     * Returns false so the touch is not consumed and the button still gets its normal press
     * handling.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.RegisterTheDetailsOfUser:
                // Submission starts on the press, not the release, and every new press starts
                // another submission.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Register_Button.setTextColor(getResources().getColor(R.color.Color_When_Pressed));
                    getStringsFromFields();
                    checkValidationAndCheckThroughInternet(familyMemberData);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Register_Button.setTextColor(getResources().getColor(R.color.Color_When_unPressed));
                }
                break;
        }
        return false;
    }

    /**
     * Width and height are scaled separately, so the aspect ratio is not kept: a 400x200 bitmap
     * drawn into 800x800 is scaled by 2.0 across and 4.0 down. The float casts keep the fractional
     * factors.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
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
     * Returns a new bitmap; for 90 or 270 degrees the sides swap, so 400x300 becomes 300x400, and
     * the filter flag smooths the resampled pixels.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Acts only while imageChoosen is false. "Male" in any letter case or the Arabic literal picks
     * the male picture; any other text, including an empty selection, picks the female one, and a
     * resource that fails to decode draws nothing.
     */
    public void SetImageToGender(ImageButton imageButton, String gender) {
        if (!imageChoosen) {
            Bitmap bmp;
            if (gender.equalsIgnoreCase("Male") || gender.equalsIgnoreCase("ذكر")) {
                bmp = BitmapFactory.decodeResource(getResources(), AppParameters.YouthMale);
            } else {
                bmp = BitmapFactory.decodeResource(getResources(), AppParameters.YouthFemale);
            }
            if (bmp != null) {
                int maxSize = AppParameters.return_Screen_SizeMaximum(getWindowManager().getDefaultDisplay());
                Bitmap bitmap = scaleBitmap(bmp, maxSize, maxSize);
                imageButton.setImageBitmap(getCroppedBitmap(bitmap));
            }
        }
    }
}
