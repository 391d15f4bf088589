/*
 * Connects the activity's drawer to the action bar toggle, using the menu drawable and the app
 * name for both accessibility strings, and rebuilds the options menu whenever the drawer closes.
 */
package com.solrebex.riderapp

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.legacy.app.ActionBarDrawerToggle
import com.solrebex.driverapp.R

class LeftSliderToggle(private val activity: MainScreenActivity, layout: DrawerLayout) :
    ActionBarDrawerToggle(activity, layout, R.drawable.menu, R.string.app_name, R.string.app_name){
    override fun onDrawerClosed(view: View) {
        activity.invalidateOptionsMenu() // creates call to  onPrepareOptionsMenu()
    }

    override fun onDrawerOpened(drawerView: View) {
    }
}
