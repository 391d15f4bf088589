package com.solrebex.merged.common.custom.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image of the intent's data uri to the largest centred region of the aspect ratio in
 * EXTRA_ASPECT_X / EXTRA_ASPECT_Y (the whole image without them), writes it as JPEG to the
 * MediaStore.EXTRA_OUTPUT uri and finishes with RESULT_OK; RESULT_CANCELED if either fails.
 */
public class CropImageActivity extends Activity {
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        setResult(RESULT_CANCELED);
        // The source is read whole before the output is opened: the two may be the same file.
        Bitmap image = null;
        if (intent.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
                image = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("CropImageActivity", "read: " + e.getMessage(), e);
            }
        }
        if (image != null && output != null) {
            int width = image.getWidth();
            int height = image.getHeight();
            int aspectX = intent.getIntExtra(EXTRA_ASPECT_X, 0);
            int aspectY = intent.getIntExtra(EXTRA_ASPECT_Y, 0);
            if (aspectX > 0 && aspectY > 0) {
                height = Math.min(image.getHeight(), width * aspectY / aspectX);
                width = Math.min(width, height * aspectX / aspectY);
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().setData(output));
            } catch (Exception e) {
                Log.e("CropImageActivity", "write: " + e.getMessage(), e);
            }
        }
        finish();
    }
}
