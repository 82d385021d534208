/*
 * Turns a Google Directions JSON response into lists of coordinate maps. parse walks the routes,
 * their legs and then their steps, and passes each step's encoded polyline to decodePoly. Every
 * decoded LatLng becomes a map with "lat" and "lng" string values, appended to the path of its
 * route.
 */
package com.galtatia.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A class to parse Google Directions responses in JSON format
 */
public class DirectionsJSONParser {

    /**
     * Receives a JSONObject and returns a list of lists containing latitude and
     * longitude
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {

        // On a parse failure, the routes added so far are returned and the exception is sent to
        // Crashlytics instead of being thrown.
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes;
        JSONArray jLegs;
        JSONArray jSteps;

        try {

            jRoutes = jObject.getJSONArray("routes");

            /* Traversing all routes */
            for (int i = 0; i < jRoutes.length(); i++) {
                jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
                // One path list per route collects the points of all its legs and steps in order.
                List<HashMap<String, String>> path = new ArrayList<>();

                /* Traversing all legs */
                for (int j = 0; j < jLegs.length(); j++) {
                    jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");

                    /* Traversing all steps */
                    for (int k = 0; k < jSteps.length(); k++) {
                        String polyline;
                        polyline = (String) ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get("points");
                        List list = decodePoly(polyline);

                        /* Traversing all points */
                        for (int l = 0; l < list.size(); l++) {
                            HashMap<String, String> hm = new HashMap<>();
                            // Coordinates are stored as Double.toString text, so readers must
                            // parse them back into numbers.
                            hm.put("lat", Double.toString(((LatLng) list.get(l)).latitude));
                            hm.put("lng", Double.toString(((LatLng) list.get(l)).longitude));
                            path.add(hm);
                        }
                    }
                    routes.add(path);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return routes;
    }

    /**
     * Method to decode polyline points
     */
    private List decodePoly(String encoded) {

        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        // Follows the Encoded Polyline Algorithm Format: each character minus 63 carries 5 bits,
        // and a chunk of 0x20 or more means more chunks follow; truncated input throws
        // StringIndexOutOfBoundsException, which parse catches.
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // Zigzag sign decoding: an odd result is negative, so 3 gives ~1 = -2, and 4 gives 2.
            int dLat = (((result & 1) != 0 ? ~(result >> 1) : (result >> 1)));
            // Each value is a delta from the previous point, so lat and lng accumulate across the
            // loop.
            lat += dLat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dLng = (((result & 1) != 0 ? ~(result >> 1) : (result >> 1)));
            lng += dLng;

            // Coordinates are integers scaled by 1E5, so 3850000 becomes 38.5.
            LatLng p = new LatLng((lat / 1E5), (lng / 1E5));
            poly.add(p);
        }

        return poly;
    }
}
