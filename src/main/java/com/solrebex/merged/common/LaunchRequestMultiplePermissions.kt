package com.solrebex.merged.common

import androidx.fragment.app.FragmentActivity

/**
 * Asks for the permissions through the activity's multiPermissionLauncher (registered while the
 * activity was built) and hands the answer, permission to granted, to onResult.
 */
fun FragmentActivity.launchRequestMultiplePermissions(permissions: Array<String>, onResult: (Map<String, Boolean>) -> Unit) {
    (this as BaseCompatActivity).multiPermissionLauncher.launch(permissions) { onResult(it) }
}
