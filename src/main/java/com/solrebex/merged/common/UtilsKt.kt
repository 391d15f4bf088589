/*
 * Gathers permission checks, settings shortcuts and text styling in a companion object, so Java
 * code calls them as UtilsKt.Companion without making an instance. The location checks hand off to
 * Utils and Controller, and the notification check asks the OS directly. The two openers start
 * system settings activities with FLAG_ACTIVITY_NEW_TASK. The text helpers build a SpannableString
 * over the first match of each part and set it on the TextView. No helper keeps state between
 * calls.
 */
package com.solrebex.merged.common

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.solrebex.driverapp.utils.Utils

/**
 * Small helpers shared by the rider and driver screens (called as UtilsKt.Companion from Java).
 */
class UtilsKt {
    companion object {

        fun hasLocationPermission(context: Context): Boolean = Utils.hasLocationPermission(context)

        /**
         * Notifications need no permission before Android 13.
         */
        fun hasNotificationPermission(context: Context): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

        /**
         * Hands off to the shared Controller instance, so the answer follows its rules, not a
         * check made here.
         */
        fun isLocationEnabled(context: Context): Boolean = Controller.getInstance().isLocationEnabled(context)

        /**
         * Opens this app's page of the given settings screen.
         */
        fun openApplicationSettings(context: Context, action: String = Settings.ACTION_APPLICATION_DETAILS_SETTINGS) {
            // The package uri picks this app's page; EXTRA_APP_PACKAGE carries the same name for
            // screens such as notification settings, which read the extra rather than the data.
            val intent = Intent(action)
                .setData(Uri.fromParts("package", context.packageName, null))
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // NEW_TASK lets any Context start this, the application included; an action no
            // activity handles throws ActivityNotFoundException, and nothing here catches it.
            context.startActivity(intent)
        }

        fun openLocationSettings(context: Context) {
            // NEW_TASK, as above, so a non-activity Context may call this too.
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /**
         * Only null and "" count as empty here; "null" and blanks are values.
         */
        fun isNullOrEmptyOnly(value: String?): Boolean = value == null || value.isEmpty()

        /**
         * Epoch millis count from UTC, so the value is the same instant whatever the device's time
         * zone.
         */
        fun getCurrentGMTTimeInMills(): Long = System.currentTimeMillis()

        /**
         * Shows the text with each part clickable through its span.
         */
        fun customTextView(textView: TextView, text: String, parts: Array<String>, spans: Array<MyClickableSpan>) {
            val spannable = SpannableString(text)
            // spans needs at least as many entries as parts, or spans[i] throws
            // ArrayIndexOutOfBoundsException; extra spans go unused.
            for (i in parts.indices) {
                // Only the first occurrence is linked, and a part not found is skipped; in "Accept
                // Terms and Privacy", "Terms" spans 7 to 12 and "Privacy" 17 to 24.
                val start = text.indexOf(parts[i])
                if (start >= 0) {
                    spannable.setSpan(spans[i], start, start + parts[i].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            textView.text = spannable
            // Without LinkMovementMethod the TextView does not pass taps on to clickable spans.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        fun customTextView(textView: TextView, text: String, part: String, span: MyClickableSpan) {
            // Wraps the single part and span in arrays so both overloads share the same loop.
            customTextView(textView, text, arrayOf(part), arrayOf(span))
        }

        /**
         * Shows the text with the given parts in bold.
         */
        fun getPartialBoldText(textView: TextView, text: String, vararg boldParts: String) {
            val spannable = SpannableString(text)
            for (part in boldParts) {
                val start = text.indexOf(part)
                // Only the first match is bolded; an empty part would match at index 0 with no
                // length, so it is skipped.
                if (part.isNotEmpty() && start >= 0) {
                    spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // Replaces the text and any spans the view had before.
            textView.text = spannable
        }
    }
}
