/*
 * Builds an Android intent that opens one of several navigation apps on a route to given
 * coordinates, and checks whether that app's package is installed, opening the market page for it
 * when it is not. setDestination picks the prebuilt static intent for the chosen app, fills its
 * data or extras from the points and keeps it in mIntent. guideMe then launches that stored
 * intent, so setDestination must run first. LatLng normalizes coordinates before they are
 * formatted into the URIs.
 */
package com.solrebex.driverapp.MapHelper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

public final class NavigationApps extends ContextWrapper {
    /**
     * Patterns are filled with String.format, and a double passed as %s prints through
     * Double.toString, so 55.7 becomes "55.7".
     */
    private static final String MARKET_LINK = "market://details?id=%s";
    private static final String GOOGLE_NAVIGATION = "google.navigation:ll=%s,%s";
    private static final String GOOGLE_MAP_NAVIGATION = "http://maps.google.com/maps?%s";
    private static final String WAZE_NAVIGATION = "waze://?ll=%s,%s&navigate=yes";
    private static final String CITYGUIDE_NAVIGATION = "cgcmd delroute setroute %s";
    private static final String TWOGIS_NAVIGATION = "dgis://2gis.ru/routeSearch/rsType/car/to/%s,%s";
    private static final String TWOGIS_MAP_NAVIGATION = "dgis://2gis.ru/routeSearch/rsType/car/%s";

    public static enum Apps {
        GOOGLE,
        WAZE,
        OSMAND,
        MAPSME,
        NAVITEL,
        CITYGUIDE,
        YANDEX,
        TWOGIS
    }

    /**
     * There is one prebuilt intent per app, bound to that app's package. setDestination and
     * guideMe change these same static objects rather than copies, so every instance of this class
     * shares them.
     */
    private static final Intent GOOGLE = new Intent(Intent.ACTION_VIEW).setPackage("com.google.android.apps.maps");
    private static final Intent WAZE = new Intent(Intent.ACTION_VIEW).setPackage("com.waze");
    private static final Intent MAPSME = new Intent("com.mapswithme.maps.pro.action.BUILD_ROUTE").setPackage("com.mapswithme.maps.pro");
    private static final Intent NAVITEL = new Intent(Intent.ACTION_VIEW).setPackage("com.navitel");
    private static final Intent CITYGUIDE = new Intent(Intent.ACTION_SEND).setType("vnd.android.cursor.item/vnd.net.probki.cityguide.cmd").setPackage("cityguide.probki.net");
    private static final Intent OSMAND = new Intent(Intent.ACTION_VIEW).setPackage("net.osmand");
    private static final Intent YANDEX = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP").setPackage("ru.yandex.yandexnavi");
    private static final Intent TWOGIS = new Intent(Intent.ACTION_VIEW).setPackage("ru.dublgis.dgismobile");

    /**
     * Holds the intent prepared by the latest setDestination call and stays null until then.
     */
    private Intent mIntent;

    public NavigationApps(Context base) {
        super(base);
    }

    /**
     * Returns this so it can be chained before guideMe. WAZE, MAPSME, NAVITEL, OSMAND and YANDEX
     * read only latLngs[0] and throw ArrayIndexOutOfBoundsException on an empty array. GOOGLE,
     * CITYGUIDE and TWOGIS also accept several points.
     */
    public NavigationApps setDestination(Apps app, LatLng... latLngs) {
        mIntent = new Intent();
        switch (app) {
            default:
                break;
            case GOOGLE: {
                if (latLngs.length == 1) {
                    // For example, the point (55.7, 37.6) gives "google.navigation:ll=55.7,37.6".
                    mIntent = GOOGLE.setData(Uri.parse(String.format(GOOGLE_NAVIGATION, latLngs[0].latitude, latLngs[0].longitude)));
                } else {
                    final StringBuilder sb = new StringBuilder();
                    for (int i = 0, n = latLngs.length; i < n; i++) {
                        final LatLng latlng = latLngs[i];
                        if (i == 0) {
                            sb.append("&daddr=").append(latlng.toString());
                        } else {
                            sb.append("+to:").append(latlng.toString());
                        }
                    }

                    mIntent = GOOGLE.setData(Uri.parse(String.format(GOOGLE_MAP_NAVIGATION, sb.toString())));
                }
            } break;
            case WAZE: {
                mIntent = WAZE.setData(Uri.parse(String.format(WAZE_NAVIGATION, latLngs[0].latitude, latLngs[0].longitude)));
            } break;
            case MAPSME: {
                // MAPS.ME and Yandex take the destination as extras instead of a data URI, and
                // only these two also write a router or other named key.
                mIntent = MAPSME;
                mIntent.putExtra("lat_to", latLngs[0].latitude);
                mIntent.putExtra("lon_to", latLngs[0].longitude);
                mIntent.putExtra("router", "vehicle");
            } break;
            case NAVITEL: {
                // Navitel, like OsmAnd below, reuses the Google navigation URI pattern.
                mIntent = NAVITEL.setData(Uri.parse(String.format(GOOGLE_NAVIGATION, latLngs[0].latitude, latLngs[0].longitude)));
            } break;
            case CITYGUIDE: {
                mIntent = CITYGUIDE;
                final StringBuilder sb = new StringBuilder();
                // The command is a point count followed by latitude and longitude pairs, and the
                // count is written only when there are several points, otherwise 0. So (1, 2) and
                // (3, 4) give "cgcmd delroute setroute 2 1.0 2.0 3.0 4.0", while one point gives
                // "cgcmd delroute setroute 0 1.0 2.0".
                sb.append(latLngs.length > 1 ? latLngs.length : 0);
                for (final LatLng latlng : latLngs) {
                    sb.append(" ").append(latlng.latitude).append(" ").append(latlng.longitude);
                }
                mIntent.putExtra(Intent.EXTRA_TEXT, String.format(CITYGUIDE_NAVIGATION, sb.toString()));
            } break;
            case OSMAND: {
                mIntent = OSMAND.setData(Uri.parse(String.format(GOOGLE_NAVIGATION, latLngs[0].latitude, latLngs[0].longitude)));
            } break;
            case YANDEX: {
                mIntent = YANDEX;
                mIntent.putExtra("lat_to", latLngs[0].latitude);
                mIntent.putExtra("lon_to", latLngs[0].longitude);
            } break;
            case TWOGIS: {
                if (latLngs.length == 1) {
                    mIntent = TWOGIS.setData(Uri.parse(String.format(TWOGIS_NAVIGATION, latLngs[0].longitude, latLngs[0].latitude)));
                } else {
                    final StringBuilder sb = new StringBuilder();
                    // 2GIS takes only a start and one destination
                    for (int i = 0, n = latLngs.length; i < n; i++) {
                        if (i <= 1) {
                            final LatLng latlng = latLngs[i];
                            if (i == 0) {
                                sb.append(String.format("from/%s,%s", latlng.longitude, latlng.latitude));
                            } else {
                                sb.append(String.format("/to/%s,%s", latlng.longitude, latlng.latitude));
                            }
                        } else break;
                    }
                    mIntent = TWOGIS.setData(Uri.parse(String.format(TWOGIS_MAP_NAVIGATION, sb.toString())));
                }
            } break;
        }
        return this;
    }

    /**
     * Reports whether the app's package is installed without launching anything, and any failure
     * is swallowed and read as false.
     */
    public boolean checkPackageOnly(Apps app) {
        final Intent intent;

        switch (app) {
            default:
                return false;
            case GOOGLE:
                intent = GOOGLE;
                break;
            case WAZE:
                intent = WAZE;
                break;
            case MAPSME:
                intent = MAPSME;
                break;
            case NAVITEL:
                intent = NAVITEL;
                break;
            case CITYGUIDE:
                intent = CITYGUIDE;
                break;
            case OSMAND:
                intent = OSMAND;
                break;
            case YANDEX:
                intent = YANDEX;
                break;
            case TWOGIS:
                intent = TWOGIS;
                break;
        }

        try {
            return isPackageInstalled(intent);
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Does nothing when the app is installed and otherwise opens its market page. startActivity
     * throws ActivityNotFoundException when nothing handles the market link, and that exception
     * propagates.
     */
    public void checkPackage(Apps app) throws ActivityNotFoundException {
        final Intent intent;

        switch (app) {
            default:
                return ;
            case GOOGLE:
                intent = GOOGLE;
                break;
            case WAZE:
                intent = WAZE;
                break;
            case MAPSME:
                intent = MAPSME;
                break;
            case NAVITEL:
                intent = NAVITEL;
                break;
            case CITYGUIDE:
                intent = CITYGUIDE;
                break;
            case OSMAND:
                intent = OSMAND;
                break;
            case YANDEX:
                intent = YANDEX;
                break;
            case TWOGIS:
                intent = TWOGIS;
                break;
        }

        if (!isPackageInstalled(intent)) {
            openMarket(intent);
        }
    }

    /**
     * Starts the intent only when its package is installed. NEW_TASK is needed because the wrapped
     * context may not be an activity, and the other flags bring an existing instance forward and
     * clear activities above it. When the app is missing, the argument chooses between opening the
     * market page and throwing ActivityNotFoundException.
     */
    public void guideMe(boolean openMarketIfNotInstalled) throws ActivityNotFoundException {
        if (isPackageInstalled(mIntent)) {
            startActivity(mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (openMarketIfNotInstalled) {
            openMarket(mIntent);
        } else {
            throw new ActivityNotFoundException();
        }
    }

    /**
     * getPackageInfo throws when the package is absent, and that is caught and reported as false.
     * The returned name is then compared with the intent's package ignoring case.
     */
    private boolean isPackageInstalled(Intent intent) {
        try {
            final String pkg = getApplicationContext().getPackageManager().getPackageInfo(intent.getPackage(), 0).packageName;
            return pkg.equalsIgnoreCase(intent.getPackage());
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Opens the store page for the intent's package through the market: scheme, using the same
     * launch flags as guideMe.
     */
    private void openMarket(Intent intent) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(MARKET_LINK, intent.getPackage())))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * The constructors normalize through setLatLng, but the public fields can still be assigned
     * directly without it.
     */
    public static class LatLng implements Serializable {
        public double latitude;
        public double longitude;

        public LatLng(double latitude, double longitude) {
            this.setLatLng(latitude, longitude);
        }

        /**
         * Double.parseDouble throws NumberFormatException for unparsable text and
         * NullPointerException for null.
         */
        public LatLng(String latitude, String longitude) {
            this.setLatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }

        public void setLatLng(double latitude, double longitude) {
            // Longitude is wrapped into [-180, 180). For 190: (10 % 360 + 360) % 360 - 180 = -170,
            // and 180 gives -180. The + 360 corrects Java's sign-following %, so -190 gives (-10 +
            // 360) % 360 - 180 = 170.
            if (longitude >= -180 && longitude < 180) {
                this.longitude = longitude;
            } else this.longitude = ((((longitude - 180) % 360) + 360) % 360) - 180;

            // Latitude is clamped rather than wrapped, so 95 becomes 90 and -100 becomes -90.
            this.latitude = Math.max(-90, Math.min(90, latitude));
        }

        @Override
        public final int hashCode() {
            // Hashing the raw bit patterns matches equals, so 0.0 and -0.0 differ while NaN equals
            // NaN.
            final long latitudeBits = Double.doubleToLongBits(latitude);
            final long longitudeBits = Double.doubleToLongBits(longitude);

            int hash = 31 + (int) (latitudeBits ^ (latitudeBits >>> 32));
            hash = 31 * hash + (int) (longitudeBits ^ (longitudeBits >>> 32));

            return hash;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof LatLng)) {
                return false;
            } else {
                final LatLng other = (LatLng) obj;
                return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
                        && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
            }
        }

        @Override
        public final String toString() {
            // Prints "lat, lng", for example "1.0, 2.0", and the Google multi-point URL embeds
            // this text unchanged.
            return String.format("%s, %s", latitude, longitude);
        }
    }
}
