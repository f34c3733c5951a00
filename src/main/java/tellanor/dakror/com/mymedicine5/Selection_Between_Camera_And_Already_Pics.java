/*
 * Lets the user choose between the camera and the gallery through two buttons. Each button starts
 * the matching activity for a result. onActivityResult writes the returned picture as a file in
 * the app's private files folder. It then answers RESULT_OK with the file's absolute path under
 * Image_Url and closes. A cancelled pick or a failed write leaves the screen open without a
 * result.
 */
package tellanor.dakror.com.mymedicine5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a picture with the camera or picks one from the gallery, saves it in the app's files
 * folder and answers its path in Image_Url. Back answers RESULT_CANCELED.
 */
public class Selection_Between_Camera_And_Already_Pics extends AppCompatActivity implements View.OnClickListener {
    /**
     * These request codes let onActivityResult tell the camera's answer from the gallery's.
     */
    static final int Camera = 1, Gallery = 2;
    int Lang = AppParameters.Lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_picture);
        Button Camera_Button = findViewById(R.id.CameraButton);
        Button Gallery_Button = findViewById(R.id.GalleryButton);
        Camera_Button.setText(getResources().getStringArray(R.array.Camera)[Lang]);
        Gallery_Button.setText(getResources().getStringArray(R.array.Gallery)[Lang]);
        Camera_Button.setOnClickListener(this);
        Gallery_Button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.CameraButton:
                // Without an output location, the camera returns only a small bitmap in the "data"
                // extra, and that bitmap is what gets saved.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Camera);
                break;
            case R.id.GalleryButton:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Gallery);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and leaves this screen open for another try.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The millisecond timestamp gives each picture its own file name.
        File picture = new File(getFilesDir(), "Picture_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(picture);
            if (requestCode == Camera) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else {
                InputStream in = getContentResolver().openInputStream(data.getData());
                byte[] buffer = new byte[8192];
                // Copies the data in chunks of up to 8192 bytes until read returns -1 at the end
                // of the stream.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the method returns without setting a result, so the screen stays
            // open.
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(AppParameters.Image_Url, picture.getAbsolutePath()));
        finish();
    }
}
