/*
 * Fetches the logged-in driver's earnings and trip counts for today, this week and this month, and
 * shows them on one screen. onCreate inflates the layout, sets the localized labels and date
 * ranges, then starts the request. The response callback parses each period's first entry into its
 * own Stat field. setStats then writes those three fields into the views, using "0" for any period
 * that has no data.
 */
package com.solrebex.driverapp.myEarningModule

import android.os.Bundle
import android.widget.Toast
import com.android.volley.VolleyError
import com.solrebex.driverapp.BaseCompatActivity
import com.solrebex.driverapp.databinding.ActivityMyEarningBinding
import com.solrebex.driverapp.utils.Utils
import com.solrebex.driverapp.webservice.Constants
import com.solrebex.merged.common.Controller
import com.solrebex.merged.common.Localizer
import com.solrebex.merged.common.grepixutils.WebService
import com.google.gson.Gson
import java.util.Calendar
import java.util.HashMap
import org.json.JSONObject

class MyEarningActivity : BaseCompatActivity() {

    private lateinit var controller: Controller
    private lateinit var binding: ActivityMyEarningBinding
    /**
     * Each of the three period fields is null until the response fills it. setStats reads null as
     * "0".
     */
    private var todayStat: Stat? = null
    private var weekStat: Stat? = null
    private var monthStat: Stat? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyEarningBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The application context is cast to Controller. It supplies the logged driver, forced
        // logout and currency formatting, and is also used as the Toast context.
        controller = applicationContext as Controller

        binding.lnBtBack.setOnClickListener { onBackPressed() }

        // Labels and dates are set before the fetch, so headings are visible while the progress
        // bar shows.
        setLocalizeData()



        getDailyUpdates()
    }

    fun setLocalizeData() {
        binding.myEarningsTV.text = Localizer.getLocalizerString("k_1_s13_my_earnings")
        binding.tvToday.text = Localizer.getLocalizerString("k_s6_today")
        binding.tvThisWeek.text = Localizer.getLocalizerString("k_s6_week")
        binding.tvThisMonth.text = Localizer.getLocalizerString("k_s6_month")
        binding.tvTotalTodayLabel.text = Localizer.getLocalizerString("k_4_s13_total_amount")
        binding.tvTotalThisWeekLabel.text = Localizer.getLocalizerString("k_4_s13_total_amount")
        binding.tvTotalThisMonthLabel.text = Localizer.getLocalizerString("k_4_s13_total_amount")
        binding.tvTotalCountTodayLabel.text = Localizer.getLocalizerString("k_3_s13_total_trip")
        binding.tvTotalCountThisWeekLabel.text = Localizer.getLocalizerString("k_3_s13_total_trip")
        binding.tvTotalCountThisMonthLabel.text = Localizer.getLocalizerString("k_3_s13_total_trip")
        binding.tvAcceptedCountTodayLabel.text = Localizer.getLocalizerString("k_3_s13_total_acptd")
        binding.tvAcceptedCountThisWeekLabel.text = Localizer.getLocalizerString("k_3_s13_total_acptd")
        binding.tvAcceptedCountThisMonthLabel.text = Localizer.getLocalizerString("k_3_s13_total_acptd")
        binding.tvCancelledCountTodayLabel.text = Localizer.getLocalizerString("k_3_s13_total_cncld")
        binding.tvCancelledCountThisWeekLabel.text = Localizer.getLocalizerString("k_3_s13_total_cncld")
        binding.tvCancelledCountThisMonthLabel.text = Localizer.getLocalizerString("k_3_s13_total_cncld")
        binding.tvCompletedCountTodayLabel.text = Localizer.getLocalizerString("k_3_s13_total_cmpltd")
        binding.tvCompletedCountThisWeekLabel.text = Localizer.getLocalizerString("k_3_s13_total_cmpltd")
        binding.tvCompletedCountThisMonthLabel.text = Localizer.getLocalizerString("k_3_s13_total_cmpltd")

        val calendar = Calendar.getInstance()
        binding.tvTodayDate.text = Utils.dateOnlyToString(calendar.time)
        // The week cell shows the start and end dates from Utils, joined as "start - end". The
        // month cell shows only the month and year.
        binding.tvThisWeekDate.text = String.format("%s - %s", Utils.dateOnlyToString(Utils.getWeekStartDate(calendar.time)), Utils.dateOnlyToString(Utils.getWeekEndDate(calendar.time)))
        binding.tvThisMonthDate.text = Utils.monthYearOnlyToString(calendar.time)
    }

    private fun getDailyUpdates() {
        // With no logged driver, the code forces a logout and returns. No progress bar is shown
        // and no request is sent.
        if (controller.loggedDriver == null) {
            controller.forceLogoutRider()
            return
        }
        // The callback hides the progress bar as its first step, whether the request succeeded or
        // failed.
        showProgressBar()

        val params = HashMap<String, String>()
        // A missing API key or driver id is sent as an empty string, not left out of the params.
        params[Constants.Keys.API_KEY] = controller.loggedDriver.getApiKey() ?: ""
        params[Constants.Keys.DRIVER_ID] = controller.loggedDriver.getDriverId() ?: ""

        WebService.executeRequestWithNoAlert(
            this, params, Constants.Urls.URL_GET_MY_EARNINGS
        ) { reqServer: Any?, status: Boolean, error: VolleyError? ->
            hideProgressBar()
            if (status) {
                try {
                    // Expects a top-level "response" object. If it is missing or the body is not
                    // JSON, a JSONException is thrown and the catch below handles it.
                    val jsonObject =
                        JSONObject(reqServer.toString()).getJSONObject("response")
                    // optJSONArray returns null when a key is absent or is not an array. Each
                    // period is checked on its own, so one missing period does not block the
                    // others.
                    val TodayJsonArray = jsonObject.optJSONArray("Today")
                    val WeekJsonArray = jsonObject.optJSONArray("Week")
                    val MonthJsonArray = jsonObject.optJSONArray("Month")


                    // Only the first element of the array is read. An empty array leaves the stat
                    // null.
                    if (TodayJsonArray != null && TodayJsonArray.length() > 0) {
                        val statsObj: JSONObject = TodayJsonArray.getJSONObject(0)
                        val gson = Gson()
                        todayStat = gson.fromJson(statsObj.toString(), Stat::class.java)

                    }
                    if (WeekJsonArray != null && WeekJsonArray.length() > 0) {
                        val statsObj: JSONObject = WeekJsonArray.getJSONObject(0)
                        val gson = Gson()
                        weekStat = gson.fromJson(statsObj.toString(), Stat::class.java)

                    }
                    if (MonthJsonArray != null && MonthJsonArray.length() > 0) {
                        val statsObj: JSONObject = MonthJsonArray.getJSONObject(0)
                        val gson = Gson()
                        monthStat = gson.fromJson(statsObj.toString(), Stat::class.java)

                    }

                } catch (e: Exception) {
                    // If parsing fails partway, stats already assigned keep their values and the
                    // rest stay null. The screen then shows a mix of real values and "0".
                    e.printStackTrace()
                    Toast.makeText(controller, "Retry", Toast.LENGTH_SHORT).show()
                }
            } else {
                // A failed request leaves all three stats as they were, which is null on the first
                // load, and shows the same retry toast.
                Toast.makeText(controller, "Retry", Toast.LENGTH_SHORT).show()
            }

            // Runs after success, a parse error or a failed request. The value views always get
            // text, "0" when data is missing, instead of staying blank.
            setStats()
        }
    }

    private fun setStats() {

        // The "0" default goes through formatAmountWithCurrencyUnit, so an empty amount uses the
        // same currency format as a real one.
        binding.tvTotalToday.text =
            controller.formatAmountWithCurrencyUnit(todayStat?.getTotalPayAmt() ?: "0")
        // Trip counts are shown as the raw strings from Stat, with no number formatting.
        binding.tvTotalCountToday.text = todayStat?.getTotalTrips() ?: "0"
        binding.tvAcceptedCountToday.text = todayStat?.getTotalAcceptedTrips() ?: "0"
        binding.tvCancelledCountToday.text = todayStat?.getTotalCancelledTrips() ?: "0"
        binding.tvCompletedCountToday.text = todayStat?.getTotalCompletedTrips() ?: "0"



        binding.tvTotalThisWeek.text =
            controller.formatAmountWithCurrencyUnit(weekStat?.getTotalPayAmt() ?: "0")
        binding.tvTotalCountThisWeek.text = weekStat?.getTotalTrips() ?: "0"
        binding.tvAcceptedCountThisWeek.text = weekStat?.getTotalAcceptedTrips() ?: "0"
        binding.tvCancelledCountThisWeek.text = weekStat?.getTotalCancelledTrips() ?: "0"
        binding.tvCompletedCountThisWeek.text = weekStat?.getTotalCompletedTrips() ?: "0"


        binding.tvTotalThisMonth.text =
            controller.formatAmountWithCurrencyUnit(monthStat?.getTotalPayAmt() ?: "0")
        binding.tvTotalCountThisMonth.text = monthStat?.getTotalTrips() ?: "0"
        binding.tvAcceptedCountThisMonth.text = monthStat?.getTotalAcceptedTrips() ?: "0"
        binding.tvCancelledCountThisMonth.text = monthStat?.getTotalCancelledTrips() ?: "0"
        binding.tvCompletedCountThisMonth.text = monthStat?.getTotalCompletedTrips() ?: "0"
    }
}
