/*
 * Lets subclasses get a picture from the camera or the gallery, optionally crop it to a square,
 * and receive it as a Bitmap in pictureBitmap. selectImage offers the choice. The camera route
 * goes through checkAndOpenCamera, which picks a capture method by API level and permission state.
 * The gallery route goes through openFileExplorer, which uses the new photo picker when available
 * and ACTION_PICK otherwise. Each camera and crop launch first stores its target file in
 * tempCameraImagePath, and the result handlers read or delete that same file. Results reach
 * subclasses through onCameraImageResult, onStorageImageResult and onCropImageResult, which do
 * nothing unless overridden.
 */
package com.solrebex.merged.common.baseFragment

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.DialogInterface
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
import com.solrebex.merged.common.BaseCompatActivity
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.NewPhotoPickerWrapper
import com.solrebex.merged.common.UtilsKt
import com.solrebex.merged.common.custom.cropper.CropImage
import com.solrebex.merged.common.launchRequestMultiplePermissions

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Calendar

/**
 * Abstract base: subclasses call selectImage or cropImage and override the result hooks. Every
 * launch goes through the host activity's launchers, so the host must be a BaseCompatActivity.
 */
abstract class BaseViewModelFragment : androidx.fragment.app.Fragment() {

    /**
     * This is always the simple name of the base class, even in subclasses. It serves as the log
     * tag and also as the subfolder name for temporary photos, so changing it moves where those
     * files are written.
     */
    val tagStr: String = BaseViewModelFragment::class.simpleName ?: "BaseViewModelFragment"
    /**
     * Used as the Context for every Toast here, so messages do not depend on the fragment still
     * being attached.
     */
    val controller: Controller
    /**
     * Absolute path of the file the camera or cropper writes to. It is set before each launch so
     * that the result callback can find the file, and the callback deletes the file on cancel.
     */
    var tempCameraImagePath: String? = null

    /**
     * The latest decoded image. It is assigned before each result hook runs, so hooks can read it
     * directly.
     */
    var pictureBitmap: Bitmap? = null
    var imageSelectionFor = "Profile"
    /**
     * Passed as the size argument to Utils.getResizedBitmap for camera and gallery images. Cropped
     * output is loaded without it.
     */
    var resizeMax: Int = 512

    init {
        controller = Controller.getInstance()
    }


    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

    }


    /**
     * Builds a three-item chooser. A tap on an item dismisses the dialog first and then starts the
     * matching flow.
     */
    fun selectImage() {
        try {
            val options = arrayOf<CharSequence>(
                Localizer.getLocalizerString("k_28_s6_camera_j"),
                Localizer.getLocalizerString("k_29_s6_gallery_j"),
                Localizer.getLocalizerString("k_30_s6_cancel_j")
            )

            val builder = AlertDialog.Builder(requireContext())

            builder.setTitle(Localizer.getLocalizerString("k_r18_s5_chse_img"))
            builder.setItems(options) { dialog, which ->
                when {
                    // Matching is by item text, not by index, so if two localized strings were
                    // equal the first branch listed here would handle both.
                    options[which] == Localizer.getLocalizerString("k_28_s6_camera_j") -> {
                        dialog.dismiss()
                        checkAndOpenCamera()

                    }

                    options[which] == Localizer.getLocalizerString("k_29_s6_gallery_j") -> {
                        dialog.dismiss()
                        openFileExplorer()
                    }

                    options[which] == Localizer.getLocalizerString("k_30_s6_cancel_j") -> {
                        dialog.dismiss()
                    }
                }

            }
            builder.show()
        } catch (e: Exception) {
            // requireContext throws IllegalStateException when the fragment is detached. That
            // failure, and any failure from the builder, is logged instead of crashing.
            Log.e(tagStr, "Camera Permission error: ${e.message}", e)
        }
    }

    /**
     * On API 33 and above only CAMERA is checked, and capture goes through NewPhotoPickerWrapper.
     * Below that, CAMERA and WRITE_EXTERNAL_STORAGE must both be granted. The permission callbacks
     * call this method again after a grant, so every check is redone.
     */
    fun checkAndOpenCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkCameraPermission()) {
                // The name is "TEMP_" plus the current time in milliseconds plus ".jpg". The file
                // itself is created later by the camera app.
                val photoFileUri =
                    getPhotoFileUri("TEMP_" + Calendar.getInstance().timeInMillis + ".jpg")

                // FileProvider turns the private file into a content Uri that the camera app may
                // write to. The authority string must match a provider declared for the app.
                val newTempCameraImagePathPath =
                    FileProvider.getUriForFile(
                        requireContext(),
                        "com.solrebex.driverapp.fileprovider",
                        photoFileUri
                    )
                // Stored before the capture starts, because processTakePictureImage reads this
                // path when the success callback fires.
                tempCameraImagePath = photoFileUri.absolutePath
                (activity as? BaseCompatActivity)?.newPhotoPickerWrapper?.takePicture(
                    newTempCameraImagePathPath,
                    { isSuccess -> processTakePictureImage(isSuccess) },
                    { Toast.makeText(Controller.getInstance(), "Failed to Capture", Toast.LENGTH_SHORT).show() }
                )
            } else {
                // A grant re-enters checkAndOpenCamera through the callback in
                // requestCameraPermission.
                requestCameraPermission()
            }
        } else {
            if (checkCameraAndStoragePermission()) {
                // Below API 24 the capture writes to a file Uri in shared external storage. That
                // is why this branch also needs WRITE_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    // This is the API 23 and lower path, which writes into shared storage under
                    // Pictures/Temp.
                    captureCameraImage()
                } else {
                    // API 24 to 32: the capture intent receives a FileProvider Uri into the
                    // app-specific folder.
                    onLaunchCamera()
                }

            } else {
                requestCameraAndStoragePermission()
            }
        }
    }

    /**
     * Gallery images do not use a temporary file, so the path is cleared and no earlier camera
     * file stays linked to this selection.
     */
    private fun openFileExplorer() {
        tempCameraImagePath = null
        if (NewPhotoPickerWrapper.isNewPickerAvailable()) {
            (activity as? BaseCompatActivity)?.newPhotoPickerWrapper?.singleImage(
                { uri -> processNewPickerImage(uri) },
                {
                    Toast.makeText(Controller.getInstance(), "Select nothing", Toast.LENGTH_SHORT)
                        .show()
                }
            )
        } else {

            // The legacy picker is gated on WRITE_EXTERNAL_STORAGE. If it is missing, a request is
            // made, and a grant re-enters this method.
            if (checkPermissionStorage()) {
                try {
                    val photoPickerIntent =
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    (activity as? BaseCompatActivity)?.activityLauncher?.launch(photoPickerIntent) { result ->
                        processStorageImage(
                            result
                        )
                    }
                } catch (exception: Exception) {
                    // Any failure to launch the picker intent is reported with the invalid-format
                    // message.
                    Toast.makeText(
                        controller,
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
     * Handles the legacy picker. Only RESULT_OK with data goes further; a cancel does nothing.
     */
    private fun processStorageImage(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            if (result.data != null) {
                try {
                    val selectedImage = result.data?.data

                    // If the result carries no Uri, or the resolver cannot be reached, the stream
                    // is null and the method ends silently.
                    val imageStream = selectedImage?.let {
                        activity?.contentResolver?.openInputStream(
                            selectedImage
                        )
                    }
                    if (imageStream != null) {
                        // The stream is closed by use after decoding. The Uri is passed on so that
                        // rotation can be applied before resizing.
                        pictureBitmap = Utils.getResizedBitmap(
                            Utils.rotateImageIfRequired(
                                imageStream.use { BitmapFactory.decodeStream(it) },
                                context, selectedImage
                            ), resizeMax
                        )
                        // The hook runs only when decoding produced a bitmap, so an unreadable
                        // file ends without a callback.
                        if (pictureBitmap != null) {
                            onStorageImageResult(selectedImage)
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions from the resolver or from decoding are logged, and a generic
                    // error toast is shown.
                    Log.e(tagStr, "onActivityResult: ${e.message}", e)
                    Toast.makeText(
                        controller,
                        Localizer.getLocalizerString("k_33_s6_something_went_wrong_j"),
                        Toast.LENGTH_LONG
                    ).show()
                }

            }
        }
    }

    /**
     * Handles the new photo picker. Unlike processStorageImage, this path applies no rotation step
     * before resizing. A null Uri does nothing here, since the picker's own empty callback shows
     * the toast.
     */
    private fun processNewPickerImage(pictureUri: Uri?) {
        if (pictureUri != null) {
            try {

                val imageStream = activity?.contentResolver?.openInputStream(pictureUri)
                if (imageStream != null) {
                    pictureBitmap =
                        Utils.getResizedBitmap(imageStream.use { BitmapFactory.decodeStream(it) }, resizeMax)
                    if (pictureBitmap != null) {
                        onStorageImageResult(pictureUri)
                    }
                }
            } catch (e: Exception) {
                Log.e(tagStr, "onActivityResult: ${e.message}", e)
                Toast.makeText(
                    controller,
                    Localizer.getLocalizerString("k_33_s6_something_went_wrong_j"),
                    Toast.LENGTH_LONG
                ).show()
            }

        }
    }

    /**
     * Uses the write permission as the single storage check for both the legacy picker and the
     * older camera path.
     */
    private fun checkPermissionStorage(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Both branches make the same request and treat the result in the same way. The rationale
     * check only decides which branch runs.
     */
    private fun requestPermissionStorage() {
        activity?.apply {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // A request counts as granted when the result map holds no false, so an empty map
                // also counts as granted. For example, {WRITE_EXTERNAL_STORAGE=false} leads to the
                // storage settings dialog.
                launchRequestMultiplePermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) { rationalResultMap ->
                    val permissionGranted = !rationalResultMap.containsValue(false)
                    if (permissionGranted) {
                        openFileExplorer()
                    } else {
                        showPermissionDeniedPopup("storage")
                    }
                }
            } else {
                launchRequestMultiplePermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) { resultMap ->
                    val permissionGranted = !resultMap.containsValue(false)
                    if (permissionGranted) {
                        openFileExplorer()
                    } else {
                        showPermissionDeniedPopup("storage")
                    }
                }
            }
        }
    }

    /**
     * Used on API levels below 24
     */

    private fun captureCameraImage() {
        // Create intent to Open Camera
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Shared external storage, which is why this older path needs WRITE_EXTERNAL_STORAGE. The
        // result of mkdirs is ignored, so a missing folder appears as an IOException from
        // createTempFile.
        val mediaStorageDir =
            File(Environment.getExternalStorageDirectory(), "Pictures/Temp")

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs()
        }

        try {
            // createTempFile inserts extra random characters between the "TEMP_<millis>" prefix
            // and ".jpg", so names stay unique even within one millisecond.
            val newPhoto =
                File.createTempFile("TEMP_" + Calendar.getInstance().timeInMillis, ".jpg", mediaStorageDir)

            // A plain file Uri is handed to the camera app here. This is only reached below API
            // 24, through checkAndOpenCamera.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newPhoto))

            // Start activity for result
            tempCameraImagePath = newPhoto.absolutePath
            (activity as? BaseCompatActivity)?.activityLauncher?.launch(intent) { result ->
                processTakePictureImage(
                    result.resultCode == RESULT_OK
                )
            }
        } catch (e: IOException) {
            // Only logged: if the file cannot be created, the camera is never launched and the
            // user gets no message.
            Log.e(tagStr, "captureCameraImage: ${e.message}", e)
        }
    }

    private fun checkCameraAndStoragePermission(): Boolean {
        val permissionCameraGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        val permissionStorageGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        // Both permissions must be granted. One denied permission sends the flow to
        // requestCameraAndStoragePermission.
        return permissionCameraGranted && permissionStorageGranted
    }

    private fun checkCameraPermission(): Boolean {
        val permissionCameraGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        return permissionCameraGranted
    }

    /**
     * The rationale branch runs if either permission needs a rationale. A grant means neither
     * entry in the result is false; otherwise the default "camera or storage" wording is shown.
     */
    private fun requestCameraAndStoragePermission() {
        activity?.apply {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                ) || ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {

                launchRequestMultiplePermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) { rationalResultMap ->
                    val permissionGranted = !rationalResultMap.containsValue(false)
                    if (permissionGranted) {
                        checkAndOpenCamera()
                    } else {
                        showPermissionDeniedPopup()
                    }
                }

            } else {
                launchRequestMultiplePermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) { resultMap ->
                    val permissionGranted = !resultMap.containsValue(false)
                    if (permissionGranted) {
                        checkAndOpenCamera()
                    } else {
                        showPermissionDeniedPopup()
                    }
                }
            }
        }
    }

    /**
     * Camera-only request, used on API 33 and above. On a grant it re-enters checkAndOpenCamera,
     * which this time passes the check.
     */
    private fun requestCameraPermission() {
        activity?.apply {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                launchRequestMultiplePermissions(
                    arrayOf(Manifest.permission.CAMERA)
                ) { rationalResultMap ->
                    val permissionGranted = !rationalResultMap.containsValue(false)
                    if (permissionGranted) {
                        checkAndOpenCamera()
                    } else {
                        showPermissionDeniedPopup("camera")
                    }
                }

            } else {

                launchRequestMultiplePermissions(
                    arrayOf(Manifest.permission.CAMERA)
                ) { resultMap ->
                    val permissionGranted = !resultMap.containsValue(false)
                    if (permissionGranted) {
                        checkAndOpenCamera()
                    } else {
                        showPermissionDeniedPopup("camera")
                    }
                }
            }
        }
    }

    /**
     * The permission word is put into the message before the Localizer lookup. The dialog cannot
     * be cancelled and its only button opens the app's settings screen.
     */
    private fun showPermissionDeniedPopup(permission: String = "camera or storage") {
        activity?.apply {
            AlertDialog.Builder(this)
                .setTitle(Localizer.getLocalizerString("k_33_s7_alert"))
                .setMessage(Localizer.getLocalizerString("Can't access $permission permission please check setting and make sure to grant access to required permissions"))
                .setPositiveButton(Localizer.getLocalizerString("k_com_s18_check_setting")) { dialog: DialogInterface?, _: Int ->
                    dialog?.dismiss()
                    // This is the activity from apply, not the fragment, because the settings
                    // helper receives the activity.
                    UtilsKt.openApplicationSettings(this)
                }
                .setCancelable(false).show()
        }
    }

    /**
     * Capture path for API 24 to 32. The hard cast throws ClassCastException if the host is not a
     * BaseCompatActivity, and the catch below only logs it.
     */
    private fun onLaunchCamera() {
        try {
            // Create intent to Open Camera
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val photoFileUri =
                getPhotoFileUri("TEMP_" + Calendar.getInstance().timeInMillis + ".jpg")
            // Wrap File object into a content provider, required for API >= 24
            val fileProvider =
                FileProvider.getUriForFile(
                    requireContext(),
                    "com.solrebex.driverapp.fileprovider",
                    photoFileUri
                )
            // EXTRA_OUTPUT makes the camera app write the full-size image to the file, so the
            // result intent carries no image data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider)
            // Set before the check below. If no camera app resolves, nothing launches and the path
            // stays pointing at a file that was never written.
            tempCameraImagePath = photoFileUri.absolutePath
            // If you call startActivityForResult() using an intent that no app can handle, your app will crash.
            // So as long as the result is not null, it's safe to use the intent.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                // Start the image capture intent to take photo
                (activity as BaseCompatActivity).activityLauncher.launch(intent) { result ->
                    processTakePictureImage(
                        result.resultCode == RESULT_OK
                    )
                }

            }
        } catch (e: Exception) {
            Log.e(tagStr, "onLaunchCamera: ${e.message}", e)
        }
    }

    /**
     * Returns a File, not a Uri: <app external files>/Pictures/<tagStr>/<fileName>. It creates the
     * folder if needed but never creates the file.
     */
    private fun getPhotoFileUri(fileName: String): File {
        // Get safe storage directory for photos
        // Use `getExternalFilesDir` on Context to access package-specific directories.
        // This way, we don't need to request external read/write runtime permissions.
        val mediaStorageDir =
            File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), tagStr)

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            // A failed mkdirs is only logged, and the returned path is still used.
            Log.d(tagStr, "failed to create directory")
        }
        // Return the file target for the photo based on filename
        return File(mediaStorageDir.path + File.separator + fileName)
    }

    /**
     * Shared by all three capture paths. true means the camera reported success, so the file at
     * tempCameraImagePath is read, rotated and resized.
     */
    private fun processTakePictureImage(captureResult: Boolean) {
        if (captureResult) {
            if (tempCameraImagePath != null) {
                try {
                    // The image is decoded from the stored path rather than from the result
                    // intent, because EXTRA_OUTPUT sent the photo to that file.
                    var bitmap = Utils.getRotatedImage(tempCameraImagePath!!)
                    if (bitmap != null) {
                        bitmap = Utils.getResizedBitmap(bitmap, resizeMax)
                    }

                    if (bitmap != null) {
                        pictureBitmap = bitmap
                        onCameraImageResult()
                    } else {
                        // A null bitmap here means the file could not be read after a reported
                        // success.
                        Toast.makeText(controller, "File not found", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    // Failures while decoding are only logged; no hook is called and pictureBitmap
                    // keeps its previous value.
                    Log.e(tagStr, e.message, e)
                }
            } else {
                Toast.makeText(
                    controller,
                    "Error while capturing photo",
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            // On cancel or failure, the temporary file is removed when it exists. It may never
            // have been created if the camera wrote nothing.
            tempCameraImagePath?.let {
                val fdelete = File(it)
                if (fdelete.exists()) {
                    if (fdelete.delete()) {
                        Log.d(tagStr, "onActivityResult: file deleted")
                    }
                }
            }
        }
    }

    /**
     * Called after pictureBitmap holds the captured, rotated and resized photo.
     */
    open fun onCameraImageResult() {}
    /**
     * Receives the source Uri so a subclass can pass it on to cropImage.
     */
    open fun onStorageImageResult(pictureUri: Uri?) {}


    /**
     * Called by subclasses, usually from a result hook. For a camera photo the cropper reads and
     * writes the same file. For a gallery image it reads uriFile, or pictureBitmap saved to the
     * MediaStore, and writes a new file. The crop is fixed at 1:1, with at least 512x512 and up to
     * 4x zoom.
     */
    open fun cropImage(isFromCamera: Boolean, uriFile: Uri?) {
        activity?.let {
            val file = if (isFromCamera) {
                // The cast throws if no camera path is stored, so this branch requires a capture
                // to have run first.
                File(tempCameraImagePath as String)
            } else {
                // A new target in the same folder that getPhotoFileUri uses for camera captures.
                getPhotoFilePath("TEMP_" + Calendar.getInstance().timeInMillis + ".jpg")
            }

            // Wrap File object into a content provider, required for API >= 24
            val cropImageUri =
                FileProvider.getUriForFile(it, "com.solrebex.driverapp.fileprovider", file)
            // processCroppedImage reads this path, so it must name the crop's output file before
            // the cropper starts.
            tempCameraImagePath = file.absolutePath
            val tempUri = if (isFromCamera) {
                cropImageUri
            } else {
                // When no Uri was given, the bitmap is inserted into the shared MediaStore so that
                // the cropper gets a readable Uri.
                uriFile ?: getImageUri(it, pictureBitmap)
            }
            CropImage
                .activity(tempUri)
                .setMaxZoom(4)
                .setOutputUri(cropImageUri)
                .setAspectRatio(1, 1)
                .setFixAspectRatio(true)
                .setMinCropWindowSize(512, 512)
                .start(
                    it,
                    (activity as? BaseCompatActivity)?.activityLauncher
                ) { result -> processCroppedImage(result, tempUri) }
        }
    }

    /**
     * A null bitmap returns null. Otherwise the image is added to the device's shared image
     * collection under the title "Title", and the Uri string returned for it is parsed.
     */
    private fun getImageUri(inContext: Context, inImage: Bitmap?): Uri? {
        return if (inImage != null) {
            val bytes = ByteArrayOutputStream()
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val path: String = MediaStore.Images.Media.insertImage(
                inContext.contentResolver, inImage, "Title", null
            )
            Uri.parse(path)
        } else {
            null
        }

    }

    /**
     * getPhotoFilePath will use for getting photo path
     *
     * @param fileName save name
     * @return return file with path
     */
    private fun getPhotoFilePath(fileName: String): File {
        // Get safe storage directory for photos
        // Use `getExternalFilesDir` on Context to access package-specific directories.
        // This way, we don't need to request external read/write runtime permissions.
        val mediaStorageDir =
            File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), tagStr)

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            // A failed mkdirs is only logged; the cropper later writes to this path either way.
            Log.d(tagStr, "failed to create directory")
        }
        // Return the file target for the photo based on filename
        return File(mediaStorageDir.path + File.separator + fileName)
    }

    /**
     * Loads the cropped output from tempCameraImagePath without resizing. On cancel it deletes
     * that file, and for a camera crop that file is the captured photo itself.
     */
    private fun processCroppedImage(result: ActivityResult, uriFile: Uri?) {
        if (result.resultCode == RESULT_OK) {
            if (tempCameraImagePath != null) {
                try {
                    // Exceptions are logged and no hook runs, so pictureBitmap may stay unset or
                    // keep its earlier image.
                    pictureBitmap = Utils.getImageFromStorage(tempCameraImagePath!!)

                    if (pictureBitmap != null) {
                        onCropImageResult()
                    }
                } catch (e: Exception) {
                    Log.e(tagStr, e.message, e)
                }
            } else {
                Toast.makeText(
                    controller,
                    "Error while capturing photo",
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            tempCameraImagePath?.let {
                val fdelete = File(it)
                if (fdelete.exists()) {
                    if (fdelete.delete()) {
                        Log.d(tagStr, "onActivityResult: file deleted")
                    }
                }
            }
        }
    }

    /**
     * Called after pictureBitmap holds the cropped square image.
     */
    open fun onCropImageResult() {}

}
