/*
 * Lets a subclass get an image from the camera or the gallery, optionally crop it to a square, and
 * receive it as a bitmap in pictureBitmap through overridable hook methods. selectImage offers the
 * choice and calls checkAndOpenCamera or openFileExplorer. The permission-request methods call
 * those same entry points again once access is granted. Results are decoded, rotated where needed,
 * shrunk with resizeMax, stored in pictureBitmap, and then onCameraImageResult or
 * onStorageImageResult runs. tempCameraImagePath is shared state: it is set before a camera launch
 * or crop, read when the result comes back, and cleared when a gallery pick starts.
 */
package com.solrebex.merged.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.solrebex.driverapp.utils.Utils
import com.solrebex.merged.common.custom.cropper.CropImage

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Calendar

/**
 * Open base class whose subclasses override the empty hooks below and call cropImage from them;
 * newPhotoPickerWrapper, activityLauncher, launchRequestMultiplePermissions, Localizer and
 * Controller are used here without being declared in this class.
 */
open class BasePickerCompatActivity : BaseCompatActivity() {

    /**
     * Built from the class literal, so it stays "BasePickerCompatActivity" even in subclasses; it
     * is also the subfolder name under the app's Pictures directory.
     */
    val tagStr: String = BasePickerCompatActivity::class.simpleName ?: "BasePickerCompatActivity"
    /**
     * Absolute path of the file the camera or cropper writes into; null means no such file is
     * pending, and the cancel paths delete the file it names.
     */
    var tempCameraImagePath: String? = null

    var imageSelectionFor: String = "Profile"

    /**
     * Holds the latest decoded image; it is assigned just before each result hook runs, so hooks
     * read it from here.
     */
    var pictureBitmap: Bitmap? = null

    /**
     * Size limit passed to Utils.getResizedBitmap for camera and gallery images; cropped results
     * are not resized with it.
     */
    var resizeMax: Int = 512

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The chosen item is matched by comparing its label with freshly looked-up localized strings
     * rather than by index, so the three labels must differ for each branch to be reachable.
     */
    open fun selectImage() {
        try {

            val options = arrayOf<CharSequence>(
                Localizer.getLocalizerString("k_28_s6_camera_j"),
                Localizer.getLocalizerString("k_29_s6_gallery_j"),
                Localizer.getLocalizerString("k_30_s6_cancel_j")
            )
            val builder = AlertDialog.Builder(this@BasePickerCompatActivity)
            builder.setTitle(Localizer.getLocalizerString("k_r18_s5_chse_img"))
            builder.setItems(options) { dialog, item ->
                if (options[item] == Localizer.getLocalizerString("k_28_s6_camera_j"))
                {
                    dialog.dismiss()
                   checkAndOpenCamera()
                }
                else if (options[item] == Localizer.getLocalizerString("k_29_s6_gallery_j"))
                {
                    dialog.dismiss()
                    openFileExplorer()
                }
                else if (options[item] == Localizer.getLocalizerString("k_30_s6_cancel_j"))
                {
                    dialog.dismiss()
                }
            }
            builder.show()
        } catch (e: Exception) {
            // Only problems while building or showing the dialog end up here; the log text
            // mentions the camera whatever the cause.
            Log.e(tagStr, "Camera Permission error: " + e.message, e)
        }
    }

    /**
     * On API 33 and later only CAMERA is required and the photo goes to the app-specific folder.
     * Below that, both CAMERA and WRITE_EXTERNAL_STORAGE are required. Below API 24 the plain file
     * path variant runs, and from 24 to 32 the FileProvider variant runs. When permission is
     * missing, the request callbacks call this method again after it is granted.
     */
    fun checkAndOpenCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkCameraPermission()) {
                // The name is "TEMP_" plus the current milliseconds plus ".jpg", so each capture
                // gets its own file.
                val photoFile = getPhotoFileUri("TEMP_" + Calendar.getInstance().timeInMillis + ".jpg")
                // FileProvider.getUriForFile throws IllegalArgumentException if no provider with
                // this authority is configured for the file's directory.
                val photoPath: Uri =
                    FileProvider.getUriForFile(
                        this,
                        "com.solrebex.driverapp.fileprovider",
                        photoFile
                    )
                // Stored before launching so processTakePictureImage can find the file when the
                // camera reports back with only a boolean.
                tempCameraImagePath = photoFile.absolutePath
                newPhotoPickerWrapper.takePicture(photoPath, {
                    processTakePictureImage(it)
                }, {
                    Toast.makeText(
                        Controller.getInstance(),
                        "Failed to Capture",
                        Toast.LENGTH_SHORT
                    ).show()
                })
            } else {
                requestCameraPermission()
            }
        } else {
            if (checkCameraAndStoragePermission()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) captureCameraImage() else onLaunchCamera()
            } else {
                requestCameraAndStoragePermission()
            }
        }
    }

    /**
     * Gallery flows never set a file path, so any path left from a camera capture is dropped here.
     */
    fun openFileExplorer() {
        tempCameraImagePath = null
        // The new system picker needs no storage permission and hands back a content uri directly;
        // the failure callback only shows a toast.
        if (NewPhotoPickerWrapper.isNewPickerAvailable()) {
            newPhotoPickerWrapper.singleImage({ uri ->
                processNewPickerImage(uri)
            }, {
                Toast.makeText(Controller.getInstance(), "Select nothing", Toast.LENGTH_SHORT).show()
            })
        } else {
            // The older path picks from MediaStore external images and is guarded by
            // WRITE_EXTERNAL_STORAGE.
            if (checkPermissionStorage()) {
                try {
                    val galleryIntent =
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    activityLauncher.launch(galleryIntent, {
                        processStorageImage(it)
                    })
                } catch (e: Exception) {
                    // Any exception while launching the pick intent is reported with the
                    // invalid-format message.
                    Toast.makeText(
                        Controller.getInstance(),
                        Localizer.getLocalizerString("k_15_s7_invalid_image_format"),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                requestPermissionStorage()
            }
        }
    }

    /**
     * Runs only for RESULT_OK with result data. The stream is closed by use after decoding, then
     * the bitmap is rotated with the source uri and shrunk. The hook fires only if a bitmap
     * survives those steps; any exception is logged and shown as a generic error toast.
     */
    private fun processStorageImage(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
            try {
                val selectedImage: Uri? = activityResult.data!!.data
                var imageStram: InputStream? = null
                if (selectedImage != null) {
                    imageStram = contentResolver.openInputStream(selectedImage)
                }
                if (imageStram != null) {
                    pictureBitmap = imageStram.use { BitmapFactory.decodeStream(it) }
                    pictureBitmap = Utils.rotateImageIfRequired(pictureBitmap, this, selectedImage)

                    pictureBitmap = Utils.getResizedBitmap(pictureBitmap, resizeMax)
                    if (pictureBitmap != null) {
                        onStorageImageResult(selectedImage)
                    }
                }
            } catch (e: Exception) {
                Log.e(tagStr, "onActivityResult: " + e.message, e)
                Toast.makeText(
                    Controller.getInstance(), Localizer.getLocalizerString("k_33_s6_something_went_wrong_j"),

                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Same decode-and-shrink sequence as processStorageImage but without the rotation step; a null
     * uri returns silently.
     */
    private fun processNewPickerImage(result: Uri?) {
        if (result != null) {
            try {
                val imageStram: InputStream? = contentResolver.openInputStream(result)
                if (imageStram != null) {
                    pictureBitmap = imageStram.use { BitmapFactory.decodeStream(it) }

                    pictureBitmap = Utils.getResizedBitmap(pictureBitmap, resizeMax)
                    if (pictureBitmap != null) {
                        onStorageImageResult(result)
                    }
                }
            } catch (e: Exception) {
                Log.e(tagStr, "onActivityResult: " + e.message, e)
                Toast.makeText(
                    Controller.getInstance(), Localizer.getLocalizerString("k_33_s6_something_went_wrong_j"),

                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun checkPermissionStorage(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Both branches make the identical request. A map containing any false value means at least
     * one denial and leads to the settings popup. Otherwise openFileExplorer runs again and
     * rechecks permission.
     */
    private fun requestPermissionStorage() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {

            launchRequestMultiplePermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            ) { rationalResultMap ->
                if (rationalResultMap.containsValue(false)) {
                    showPermissionDeniedPopup("storage")
                } else {
                    openFileExplorer()
                }

            }


        } else {

            launchRequestMultiplePermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            ) { resultMap ->
                if (resultMap.containsValue(false)) {
                    showPermissionDeniedPopup("storage")
                } else {
                    openFileExplorer()
                }
            }
        }
    }

    private fun captureCameraImage() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Public external Pictures/Temp rather than the app-specific folder, which is why this
        // path needs the storage permission.
        val tempDir = File(Environment.getExternalStorageDirectory(), "Pictures/Temp")
        if (!tempDir.exists()) tempDir.mkdirs()
        try {
            val photo =
                File.createTempFile("TEMP_" + Calendar.getInstance().timeInMillis, ".jpg", tempDir)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo))
            tempCameraImagePath = photo.absolutePath
            activityLauncher.launch(cameraIntent,{ activityResult ->
                processTakePictureImage(activityResult.resultCode == Activity.RESULT_OK)
            })
        } catch (e: IOException) {
            Log.e(tagStr, "captureCameraImage: " + e.message, e)
        }
    }

    /**
     * Both permissions must be granted for the pre-33 camera paths to open directly.
     */
    private fun checkCameraAndStoragePermission(): Boolean {
        val camera = ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        val storage = ContextCompat.checkSelfPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        return camera && storage
    }

    private fun checkCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Both branches request CAMERA and WRITE_EXTERNAL_STORAGE together. Any single denial shows
     * the popup. Full grant re-enters checkAndOpenCamera, which now passes its check.
     */
    private fun requestCameraAndStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.CAMERA
            ) || ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            launchRequestMultiplePermissions(
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) { rationalResultMap ->
                if (rationalResultMap.containsValue(false)) {
                    showPermissionDeniedPopup("camera or storage")
                } else {
                    checkAndOpenCamera()
                }

            }
        } else {
            launchRequestMultiplePermissions(
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) { resultMap ->
                if (resultMap.containsValue(false)) {
                    showPermissionDeniedPopup("camera or storage")
                } else {
                    checkAndOpenCamera()
                }

            }
        }
    }

    /**
     * Camera-only request used on API 33 and later; success loops back into checkAndOpenCamera.
     */
    private fun requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.CAMERA
            )
        ) {
            launchRequestMultiplePermissions(
                arrayOf(Manifest.permission.CAMERA)
            ) { rationalResultMap ->
                if (rationalResultMap.containsValue(false)) {
                    showPermissionDeniedPopup("camera")
                } else {
                    checkAndOpenCamera()
                }

            }
        } else {
            launchRequestMultiplePermissions(
                arrayOf(Manifest.permission.CAMERA)
            ) { resultMap ->
                if (resultMap.containsValue(false)) {
                    showPermissionDeniedPopup("camera")
                } else {
                    checkAndOpenCamera()
                }

            }
        }
    }


    /**
     * Non-cancelable, and the only button leads to the app settings screen. The permission name is
     * interpolated into the text before it is passed to Localizer as a key.
     */
    private fun showPermissionDeniedPopup(permission: String = "camera or storage") {
        AlertDialog.Builder(this@BasePickerCompatActivity)
            .setTitle(Localizer.getLocalizerString("k_33_s7_alert"))
            .setMessage(
                Localizer.getLocalizerString(
                    "Can't access $permission permission please check setting and make sure to grant access to required permissions"
                )
            ).setPositiveButton(
                Localizer.getLocalizerString("k_com_s18_check_setting")
            ) { di, _ ->
                di?.dismiss()
                UtilsKt.openApplicationSettings(this@BasePickerCompatActivity)
            }.setCancelable(false).show()
    }

    /**
     * API 24 to 32 path: the photo goes to the app-specific folder and is shared through a content
     * uri. If no app resolves the intent, nothing launches, no callback arrives, and
     * tempCameraImagePath stays set.
     */
    private fun onLaunchCamera() {
        try {
            // create Intent to take a picture and return control to the calling application
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            // Create a File reference for future access
            val photoFile = getPhotoFileUri("TEMP_" + Calendar.getInstance().timeInMillis + ".jpg")

            // wrap File object into a content provider
            val photoPath: Uri =
                FileProvider.getUriForFile(this, "com.solrebex.driverapp.fileprovider", photoFile)

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoPath)
            tempCameraImagePath = photoFile.absolutePath

            // Only launch when some app can handle the intent.
            if (intent.resolveActivity(packageManager) != null) {
                activityLauncher.launch(intent,{ activityResult ->
                    processTakePictureImage(activityResult.resultCode == Activity.RESULT_OK)
                })
            }
        } catch (e: Exception) {
            Log.e(tagStr, "onLaunchCamera: " + e.message, e)

        }
    }

    /**
     * Returns a File, not a Uri, under the app-specific external Pictures/BasePickerCompatActivity
     * folder. A failed mkdirs is only logged, and the File is still returned.
     */
    private fun getPhotoFileUri(fileName: String): File {
        // Get safe storage directory for photos
        // Use `getExternalFilesDir` on Context to access package-specific directories.
        // This way, we don't need to request external read/write runtime permissions.
        val mediaStorageDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), tagStr)

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d(tagStr, "failed to create directory")
        }

        // Return the file target for the photo based on filename
        return File(mediaStorageDir.path + File.separator + fileName)
    }

    /**
     * On success the image at tempCameraImagePath is read through Utils.getRotatedImage and
     * shrunk, and the hook runs; the path is kept so cropImage(true, …) can reuse the file. On
     * cancel or failure, the file the camera may already have created is deleted.
     */
    private fun processTakePictureImage(value: Boolean) {
        if (value) {
            if (tempCameraImagePath != null) {
                try {
                    var photo = Utils.getRotatedImage(tempCameraImagePath!!)
                    if (photo != null) {
                        photo = Utils.getResizedBitmap(photo, resizeMax)
                    }
                    if (photo != null) {
                        pictureBitmap = photo
                        onCameraImageResult()
                    } else {
                        // Reached when either the rotated read or the resize yields null.
                        Toast.makeText(
                            Controller.getInstance(),
                            "File not found",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                    Log.e(tagStr, e.message, e)
                }
            } else {
                Toast.makeText(
                    Controller.getInstance(),
                    "Error while capturing photo",
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            if (tempCameraImagePath != null) {
                val fileCreated = File(tempCameraImagePath!!)
                if (fileCreated.exists()) if (fileCreated.delete()) Log.d(
                    tagStr, "onActivityResult: file deleted"
                )
            }
        }
    }

    /**
     * Empty hook called after a camera photo lands in pictureBitmap.
     */
    open fun onCameraImageResult() {

    }

    /**
     * Empty hook given the source content uri, which a subclass can pass on to cropImage.
     */
    open fun onStorageImageResult(result: Uri?) {

    }

    /**
     * Requires tempCameraImagePath to be set when isFromCamera is true, i.e. after a camera
     * result. A camera crop writes its output over the captured file itself; otherwise a new TEMP
     * file is used. The crop is fixed to 1:1 with a 512×512 minimum window and 4× zoom, and the
     * result goes to processCroppedImage.
     */
    open fun cropImage(isFromCamera: Boolean, uriFile: Uri?) {


        val photoFile = if (isFromCamera) File(tempCameraImagePath!!) else getPhotoFilePath("TEMP_" + Calendar.getInstance().timeInMillis + ".jpg")

        val photoPath: Uri =
            FileProvider.getUriForFile(this, "com.solrebex.driverapp.fileprovider", photoFile)
        // Points the shared path at the crop output so processCroppedImage loads the cropped file,
        // not the source.
        tempCameraImagePath = photoFile.absolutePath

        // Fall back to a MediaStore copy of the current bitmap when no source uri is available
        val uriFileToSend = (if (isFromCamera) photoPath else uriFile) ?: getImageUri(this, pictureBitmap)
        CropImage.activity(uriFileToSend)
            .setMaxZoom(4)
            .setOutputUri(photoPath)
            .setAspectRatio(1, 1)
            .setFixAspectRatio(true)
            .setMinCropWindowSize(512, 512)
            .start(this, activityLauncher, {
                processCroppedImage(it!!, uriFileToSend)

            }
            )
    }

    /**
     * Saves the bitmap to MediaStore under the title "Title" and returns the uri string
     * insertImage gives back, parsed; a null bitmap yields null.
     */
    private fun getImageUri(inContext: Context, inImage: Bitmap?): Uri? {
        if (inImage != null) {
            val bytes = ByteArrayOutputStream()
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            return Uri.parse(
                MediaStore.Images.Media.insertImage(
                    inContext.contentResolver, inImage, "Title", null
                )
            )
        }
        return null
    }

    /**
     * Builds the same app-specific path as getPhotoFileUri and likewise still returns the File if
     * the folder cannot be created.
     */
    private fun getPhotoFilePath(fileName: String): File {
        // Get safe storage directory for photos
        // Use `getExternalFilesDir` on Context to access package-specific directories.
        // This way, we don't need to request external read/write runtime permissions.
        val mediaStorageDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), tagStr)

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d(tagStr, "failed to create directory")
        }

        // Return the file target for the photo based on filename
        return File(mediaStorageDir.path + File.separator + fileName)
    }

    /**
     * On RESULT_OK the cropped file at tempCameraImagePath is loaded without resizing, and
     * onCropImageResult runs only if loading gives a bitmap. Otherwise the output file is deleted.
     * For a camera crop that file is also the original capture, so cancelling the crop removes the
     * photo as well.
     */
    private fun processCroppedImage(activityResult: ActivityResult, uriFile: Uri?) {

        if (activityResult.resultCode == RESULT_OK) {
            if (tempCameraImagePath != null) {
                try {
                    pictureBitmap = Utils.getImageFromStorage(tempCameraImagePath!!)
                    if (pictureBitmap != null) {
                        onCropImageResult()
                    }
                } catch (e: Exception) {
                    Log.e(tagStr, e.message, e)
                }
            } else {
                Toast.makeText(
                    Controller.getInstance(),
                    "Error while capturing photo",
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            if (tempCameraImagePath != null) {
                val fileCreated = File(tempCameraImagePath!!)
                if (fileCreated.exists()) {
                    if (fileCreated.delete()) {
                        Log.d(tagStr, "onActivityResult: file deleted")
                    }
                }
            }
        }
    }

    /**
     * Empty hook called after the cropped image lands in pictureBitmap.
     */
    open fun onCropImageResult() {

    }
}
