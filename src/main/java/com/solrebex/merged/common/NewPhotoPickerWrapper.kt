package com.solrebex.merged.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The system photo picker (Android 13 and later) and the camera, registered while the activity is
 * built. maxItems is the most pictures a multiple pick may return; the app only picks single ones.
 */
class NewPhotoPickerWrapper(activity: ComponentActivity, @Suppress("UNUSED_PARAMETER") maxItems: Int) {

    private var onPicked: ((Uri?) -> Unit)? = null
    private var onNothingPicked: (() -> Unit)? = null
    private var onPictureTaken: ((Boolean) -> Unit)? = null

    private val pickImages = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            onPicked?.invoke(uri)
        } else {
            onNothingPicked?.invoke()
        }
    }

    private val takePicture = activity.registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
        onPictureTaken?.invoke(isSuccess)
    }

    /**
     * Lets the user pick one image; onNothing runs when the picker is closed without one.
     */
    fun singleImage(onPicked: (Uri?) -> Unit, onNothing: () -> Unit) {
        this.onPicked = onPicked
        this.onNothingPicked = onNothing
        val intent = Intent(MediaStore.ACTION_PICK_IMAGES).setType("image/*")
        try {
            pickImages.launch(intent)
        } catch (e: ActivityNotFoundException) {
            onNothing()
        }
    }

    /**
     * Takes a picture into the given uri; onFailed runs when no camera can be started.
     */
    fun takePicture(uri: Uri, onResult: (Boolean) -> Unit, onFailed: () -> Unit) {
        onPictureTaken = onResult
        try {
            takePicture.launch(uri)
        } catch (e: ActivityNotFoundException) {
            onFailed()
        }
    }

    companion object {
        @JvmStatic
        fun isNewPickerAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
