/*
 * Lets the user choose a light, dark or automatic appearance, stored as a string in
 * controller.pref.theme. Each choice opens a confirmation dialog that cannot be cancelled by
 * tapping outside it. When the user presses OK, the new value is saved and the radio buttons and
 * switch are redrawn from the stored value. Then controller.setThemeMode runs and the splash
 * screen is started again. The screen also has a full-screen image preview, which the back button
 * closes before it leaves the screen.
 */
package com.solrebex.merged.common.appSettingsModule

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.solrebex.driverapp.R
import com.solrebex.driverapp.databinding.ActivityAppThemeBinding
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.DebouncedOnClickListener
import com.solrebex.merged.common.Localizer
import com.solrebex.riderapp.SplashScreenActivity

class AppThemeActivity : AppCompatActivity() {
    private val tagStr: String = AppThemeActivity::class.simpleName!!

    private lateinit var binding: ActivityAppThemeBinding
    private var themeChangePopup: AlertDialog? = null
    var isThemeChanging = false
    lateinit var controller: Controller

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppThemeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The rest of the screen reads and writes the theme through this shared instance, so it
        // must be set before setLayoutStyles or any click handler runs.
        controller = Controller.getInstance()

        setLocalizedText()
        setLayoutStyles()

        binding.recancel.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.layoutLight.setOnClickListener {
            val currentTheme = controller.pref.theme
            // The check ignores case, so tapping the theme that is already stored opens no dialog
            // and changes nothing.
            if (!currentTheme.equals("light", true)) {
                showThemeChangePopup(
                    {
                        val theme = "light"
                        // Save the value before calling setLayoutStyles, because that method reads
                        // the preference rather than this local value.
                        controller.pref.theme = theme
                        setLayoutStyles()
                        controller.setThemeMode()
                    }
                )
            }
        }

        binding.layoutDark.setOnClickListener {
            val currentTheme = controller.pref.theme
            if (!currentTheme.equals("dark", true)) {
                showThemeChangePopup(
                    {
                        val theme = "dark"
                        controller.pref.theme = theme
                        setLayoutStyles()
                        controller.setThemeMode()
                    }
                )
            }
        }
        // Toggling is handled by the overlay on top of the switch
        binding.switchAuto.setOnToggledListener { toggleableView, isOn -> }

        // The auto setting changes only through this overlay, because the switch's own toggle
        // listener above does nothing.
        binding.overlaySwitchAuto.setOnClickListener(object : DebouncedOnClickListener() {
            override fun onDebouncedClick(v: View?) {
                // This works as a toggle: a stored "dark" or "light" becomes "auto", and a stored
                // "auto" becomes "light".
                showThemeChangePopup(
                    onPositiveAction = {
                        isThemeChanging = false
                        if (controller.pref.theme != "auto") {
                            val theme = "auto"
                            controller.pref.theme = theme
                            setLayoutStyles()
                        } else {
                            val theme = "light"
                            controller.pref.theme = theme
                            setLayoutStyles()
                        }
                        controller.setThemeMode()

                    }
                )
            }
        })



        // Both thumbnails share one preview view; only the image resource differs.
        binding.ivFullLight.setOnClickListener {
            binding.ivFullImage.setImageResource(R.drawable.light_appearance)
            binding.fmImageView.visibility = View.VISIBLE
        }

        binding.ivFullDark.setOnClickListener {
            binding.ivFullImage.setImageResource(R.drawable.dark_appearance)
            binding.fmImageView.visibility = View.VISIBLE
        }

        binding.ivCloseImage.setOnClickListener { binding.fmImageView.visibility = View.GONE }
    }



    private fun appRestart() {
        val restartIntent = Intent(applicationContext, SplashScreenActivity::class.java)
        // If the splash activity is already in the task, the activities above it are closed and
        // that instance receives the intent; otherwise a new one starts.
        restartIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(restartIntent)
    }

    private fun showThemeChangePopup(onPositiveAction: () -> Unit, onNegativeAction: (() -> Unit)? = null) {
        // Repeated taps while a dialog is open are ignored, so two dialogs never stack.
        if (themeChangePopup?.isShowing == true) return

        themeChangePopup = AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(Localizer.getLocalizerString("k_3_s16_app_restart_required"))
            .setPositiveButton(Localizer.getLocalizerString("k_r8_s8_ok")) { dialog, _ ->
                dialog.dismiss()

                // This action runs before appRestart, so the new theme is already saved when the
                // splash screen starts.
                onPositiveAction()
                appRestart()
            }
            .setNegativeButton(Localizer.getLocalizerString("k_30_s6_cancel_j")) { dialog, _ ->
                dialog.dismiss()
                // No caller here passes a cancel action, so Cancel only closes the dialog and the
                // stored theme stays the same.
                onNegativeAction?.invoke()
            }
            .create()
        themeChangePopup?.show()
    }

    private fun setLocalizedText() {
        binding.tvLight.text = Localizer.getLocalizerString("k_s40_light")
        binding.tvDark.text = Localizer.getLocalizerString("k_s40_dark")
        binding.tvAppearance.text = Localizer.getLocalizerString("k_s40_appearance")
        binding.title.text = Localizer.getLocalizerString("k_s40_dis_mode")
        binding.tvAutomatic.text = Localizer.getLocalizerString("k_s40_automatic")
    }

    internal fun setLayoutStyles() {
        val theme = controller.pref.theme
        // When the stored value matches one of the three names, exactly one control is on; any
        // other value turns all three off.
        binding.rbDark.isChecked = theme.equals("dark", true)
        binding.rbLight.isChecked = theme.equals("light", true)
        binding.switchAuto.setOn(theme.equals("auto", true))
    }

    override fun onBackPressed() {
        // Back closes an open preview first; only a second press leaves the screen.
        if (binding.fmImageView.visibility == View.VISIBLE) {
            binding.fmImageView.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }
}
