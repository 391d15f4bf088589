/*
 * Prices a trip from elapsed minutes, distance covered, the driver's category rates, the city tax,
 * an optional special surcharge read from JSON and a prime-time percentage. Construct it with the
 * Controller, the distance in km and the special JSON, then call calculateFare. That call also
 * stores the elapsed minutes, so read getTotalMinutes only after it. The result is a TripFare
 * holding the total and the tax part, or null when any step throws.
 */
package com.solrebex.driverapp.utils;

import com.solrebex.driverapp.GetPriceBeanClass;
import com.solrebex.driverapp.GetPriceJson;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.models.CategoryModel;

import java.util.Date;
import java.util.List;

public class TripFareCalculator {

    private final Controller controller;
    private final float distanceCoverInKm;
    private final String jsonSpecial;
    /**
     * Stays 1 until calculateFare runs; it then holds the rounded-up elapsed minutes from before
     * waiting minutes are taken off.
     */
    private double minutesTotal = 1;

    public TripFareCalculator(Controller controller, float distanceCoverInKm, String jsonSpecial) {
        this.controller = controller;
        this.distanceCoverInKm = distanceCoverInKm;
        this.jsonSpecial = jsonSpecial;
    }

    /**
     * Same as the two-argument form with no waiting minutes.
     */
    public TripFare calculateFare(String endTime) {
        return calculateFare(0, endTime);
    }

    /**
     * Gives null when the fare can't be worked out (a category rate that isn't a number), rather than a free trip.
     */
    public TripFare calculateFare(int waitingMin, String endTime) {
        try {
            Date startTripDate = null;
            // The start of the timed span is endTime when given, otherwise the saved trip start
            // time; the span always runs up to now.
            if (endTime == null) {
                startTripDate = Utils.stringToDate(controller.pref.getTripStartTime());
            } else {
                startTripDate = Utils.stringToDate(endTime);
            }

            Date tripEndDate = new Date();
            int mins = 1;
            double minutes = 1;
            // Part minutes round up: 4.25 elapsed gives 5. If the start cannot be parsed, both
            // counters stay at 1.
            if (startTripDate != null) {
                minutes = (float) AppUtil.getTimeBetweenTwoDateDifference(startTripDate, tripEndDate);
                mins = (int) minutes;

                if (minutes - mins > 0) {
                    mins++;
                    minutes = mins;
                }
            }

            minutesTotal = minutes;

            // Waiting minutes are removed from the timed minutes only when fewer than the total:
            // 10 elapsed with 3 waiting bills 7 at the per-minute rate. The waiting minutes are
            // added at the wait rate further down.
            if (waitingMin > 0 && waitingMin < minutes) {
                mins -= waitingMin;
                minutes -= waitingMin;
            }

            String categoryId = controller.getLoggedDriver().getCategory_id();
            List<CategoryModel> resCat = controller.getCategoryResponseList();
            CategoryModel category = null;
            // The first category whose id matches, ignoring case, is used. With no match, a
            // TripFare with both values at 0 is returned.
            for (CategoryModel categoryModel : resCat) {
                if (categoryModel.getCategory_id().equalsIgnoreCase(categoryId)) {
                    category = categoryModel;
                    break;
                }
            }
            TripFare tripFare = new TripFare();
            if (category != null) {
                float distance = distanceCoverInKm;

                // The distance is converted to the controller's unit before it is compared with
                // the base-included distance.
                distance = controller.convertDistanceKmToUnit(distance);

                float price = 0;
                price = Float.parseFloat(category.getCat_base_price());
                float basePriceDistance = Float.parseFloat(category.getCat_base_includes());
                float farePerKm = Float.parseFloat(category.getCat_fare_per_km());
                // Only the distance beyond the included part is charged: base 50, 2 included, 10
                // per unit and 5 covered gives 50 + 3 × 10 = 80.
                if (distance > basePriceDistance) {
                    float remDist = (distance - basePriceDistance);
                    price = price + (remDist) * farePerKm;
                }

                //time
                price = price + (mins) * Float.parseFloat(category.getCat_fare_per_min());

                if (waitingMin > 0) {
                    price += waitingMin * category.getWait_per_min();
                }

                // the special charge is taken on the price before tax
                float priceBeforeTax = price;
                // Tax is the city tax percent of the price so far, which already includes the time
                // and waiting charges.
                tripFare.tripTax = ((controller.getCityTax() * price) / 100);
                price += tripFare.tripTax;

                // Calls the float overload, which works out the special surcharge.
                price = price + calculateFare(priceBeforeTax);

                // Prime time applies only when the category is not fixed price, and it is taken on
                // the price after tax and surcharge: 100 at 10 percent becomes 110.
                if (category.getCat_is_fixed_price().equals("0")) {
                    price = price + ((price * Float.parseFloat(category.getCat_prime_time_percentage())) / 100);
                }
                tripFare.totalPrice = price;
            }
            return tripFare;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the special JSON on every call and takes the entry for the current time. Its
     * price_per_km value is used as a percent of totalCost: 80 with "5" gives 4. Returns 0 when
     * there is no JSON, no entry or no value.
     */
    private float calculateFare(float totalCost) {
        if (jsonSpecial == null) {
            return 0;
        }
        GetPriceJson json = new GetPriceJson(jsonSpecial);
        json.parseJsonFile();
        GetPriceBeanClass priceBeanClass = json.getPrice(new Date());
        if (priceBeanClass != null) {
            float extraCharge = 0;
            if (priceBeanClass.getPrice_per_km() != null) {
                extraCharge = Float.parseFloat(priceBeanClass.getPrice_per_km());
                return ((totalCost * extraCharge) / 100);
            }
        }


        return 0;
    }

    public double getTotalMinutes() {
        return minutesTotal;
    }

    /**
     * Inner class, so each instance is tied to its calculator; its fields are set only by
     * calculateFare.
     */
    public class TripFare {
        private float totalPrice;
        private float tripTax;

        public float getTripTax() {
            return tripTax;
        }

        public float getTotalPrice() {
            return totalPrice;
        }
    }
}
