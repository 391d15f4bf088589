/*
 * Holds a bitmap, camera image path, selection label and resize value in a ViewModel so they
 * survive configuration changes.
 */
package com.solrebex.merged.common.baseFragment

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel

class BaseFragmentViewModel : ViewModel() {

    var pictureBitmap: Bitmap? = null
    var tempCameraImagePath: String? = null
    var imageSelectionFor: String = "Profile"
    var resizeMax = 512
}
