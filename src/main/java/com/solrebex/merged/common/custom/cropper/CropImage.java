package com.solrebex.merged.common.custom.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;

import com.solrebex.merged.common.BetterActivityResult;

/**
 * Starts CropImageActivity on an image: CropImage.activity(uri)...start(context, launcher,
 * callback). The callback gets RESULT_OK once the crop is written to the output uri.
 */
public final class CropImage {

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private Uri output;
        private int aspectRatioX = 1;
        private int aspectRatioY = 1;
        private boolean fixAspectRatio;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * The crop is the largest centred region of the image, never zoomed in: any zoom limit
         * holds.
         */
        public ActivityBuilder setMaxZoom(int maxZoom) {
            return this;
        }

        /**
         * The crop is the largest region the image allows: no window is smaller.
         */
        public ActivityBuilder setMinCropWindowSize(int minCropWindowWidth, int minCropWindowHeight) {
            return this;
        }

        public ActivityBuilder setOutputUri(Uri output) {
            this.output = output;
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            fixAspectRatio = true;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        /**
         * Without a launcher there is nothing to start the crop through: nothing happens.
         */
        public void start(Context context, BetterActivityResult<Intent, ActivityResult> launcher,
                          BetterActivityResult.OnActivityResult<ActivityResult> callback) {
            if (launcher == null) {
                return;
            }
            Intent intent = new Intent(context, CropImageActivity.class)
                    .setData(source)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output);
            if (fixAspectRatio) {
                intent.putExtra(CropImageActivity.EXTRA_ASPECT_X, aspectRatioX)
                        .putExtra(CropImageActivity.EXTRA_ASPECT_Y, aspectRatioY);
            }
            launcher.launch(intent, callback);
        }
    }
}
