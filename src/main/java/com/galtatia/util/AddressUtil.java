package com.galtatia.util;

import android.content.Context;
import android.location.Geocoder;
import android.text.TextUtils;

import com.fr.settings.AppSettings;
import com.galtatia.ProjectApplication;
import com.galtatia.models.customer.Address;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The delivery address the app works with (kept in memory and in the saved settings), the
 * customer's saved addresses, and the chosen delivery time.
 */
public class AddressUtil {

    private static final String PREF_DELIVERY_TIME = "PREF_DELIVERY_TIME";
    private static final String ADDRESS_TYPE_CORPORATE = "corporate";

    private static Address address;

    private AddressUtil() {
    }

    private static Context context() {
        return ProjectApplication.getInstance();
    }

    /**
     * The current delivery address: the one set in this run, else the saved one, else null.
     */
    public static Address getAddress() {
        if (address == null && context() != null) {
            String saved = AppSettings.getValue(context(), AppSettings.PREF_USER_ADDRESS, "");
            if (!TextUtils.isEmpty(saved)) {
                try {
                    address = new Gson().fromJson(saved, Address.class);
                } catch (RuntimeException ignored) {
                    address = null;
                }
            }
        }
        return address;
    }

    public static void setAddress(Address newAddress) {
        address = newAddress;
        Context context = context();
        if (context == null) return;
        if (newAddress == null) {
            AppSettings.setValue(context, AppSettings.PREF_USER_ADDRESS, "");
            return;
        }
        AppSettings.setValue(context, AppSettings.PREF_USER_ADDRESS, new Gson().toJson(newAddress));
        if (newAddress.getLat() != null) AppSettings.setValue(context, AppSettings.PREF_LATITUDE, String.valueOf(newAddress.getLat()));
        AppSettings.setValue(context, AppSettings.PREF_LONGITUDE, String.valueOf(newAddress.getLon()));
        if (newAddress.getOutletServiceCode() != null) {
            AppSettings.setValue(context, AppSettings.PREF_SERVICE_TYPE, newAddress.getOutletServiceCode());
        }
    }

    public static String getLat() {
        Address current = getAddress();
        if (current != null && current.getLat() != null) return String.valueOf(current.getLat());
        return context() == null ? "" : AppSettings.getValue(context(), AppSettings.PREF_LATITUDE, "");
    }

    public static String getLon() {
        Address current = getAddress();
        if (current != null && current.getLat() != null) return String.valueOf(current.getLon());
        return context() == null ? "" : AppSettings.getValue(context(), AppSettings.PREF_LONGITUDE, "");
    }

    /**
     * "lat,lon" of the current address ("0.0,0.0" when none is known).
     */
    public static String getLatLng() {
        String lat = getLat();
        String lon = getLon();
        return (TextUtils.isEmpty(lat) ? "0.0" : lat) + "," + (TextUtils.isEmpty(lon) ? "0.0" : lon);
    }

    /**
     * How the order is served at the current address (delivery, take-away, dine-in code).
     */
    public static String getOutletServiceCode() {
        Address current = getAddress();
        if (current != null && !TextUtils.isEmpty(current.getOutletServiceCode())) return current.getOutletServiceCode();
        return context() == null ? "" : AppSettings.getValue(context(), AppSettings.PREF_SERVICE_TYPE, "");
    }

    public static boolean isCorporateAddress() {
        Address current = getAddress();
        return current != null && ADDRESS_TYPE_CORPORATE.equalsIgnoreCase(current.getAddress_type());
    }

    public static void setSavedAddresses(Context context, List<Address> addresses) {
        AppSettings.setValue(context, AppSettings.PREF_SAVED_ADDRESSES, addresses == null ? "" : new Gson().toJson(addresses));
    }

    public static ArrayList<Address> getSavedAddresses(Context context) {
        if (context == null) return new ArrayList<>();
        String saved = AppSettings.getValue(context, AppSettings.PREF_SAVED_ADDRESSES, "");
        if (TextUtils.isEmpty(saved)) return new ArrayList<>();
        try {
            ArrayList<Address> list = new Gson().fromJson(saved, new TypeToken<ArrayList<Address>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /**
     * One line describing an address: its text, then locality and landmark where present.
     */
    public static String getAddressDescription(Address address) {
        if (address == null) return "";
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(address.getAddress_line())) builder.append(address.getAddress_line());
        Object landmark = address.getFormatted_landmark();
        String landmarkText = landmark instanceof Iterable ? TextUtils.join(", ", (Iterable<?>) landmark)
                : landmark == null ? "" : landmark.toString();
        if (!landmarkText.isEmpty()) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(landmarkText);
        }
        if (!TextUtils.isEmpty(address.getFormatted_locality())) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(address.getFormatted_locality());
        }
        return builder.toString();
    }

    /**
     * The address's label: its tag ("Home", "Work"...) or else its type.
     */
    public static String getAddressTag(Address address) {
        if (address == null) return "";
        if (!TextUtils.isEmpty(address.getTag())) return address.getTag();
        String type = address.getAddress_type();
        if (TextUtils.isEmpty(type)) return "Other";
        return type.substring(0, 1).toUpperCase(Locale.US) + type.substring(1);
    }

    /**
     * Finds the street address of the saved coordinates with the platform geocoder, saves it as
     * the address text and returns it ("" when none is found).
     */
    public static String getAndSaveAddressFromLatLng(Context context) {
        try {
            double lat = Double.parseDouble(getLat());
            double lon = Double.parseDouble(getLon());
            List<android.location.Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lon, 1);
            if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                String line = found.get(0).getAddressLine(0);
                Address current = getAddress();
                if (current == null) {
                    current = new Address();
                    current.setLat(String.valueOf(lat));
                    current.setLon(String.valueOf(lon));
                }
                current.setAddress_line(line);
                setAddress(current);
                return line;
            }
        } catch (Exception e) {
            LogUtils.warn(Util.LOG_TAG, "No address for the saved location: " + e.getMessage());
        }
        return "";
    }

    /**
     * The chosen later delivery time, or null to deliver now (also when the chosen time has
     * passed).
     */
    public static Calendar getDeliveryTime() {
        if (Constants.preorder_time != null) return Constants.preorder_time;
        Context context = context();
        if (context == null) return null;
        String saved = AppSettings.getValue(context, PREF_DELIVERY_TIME, "");
        if (TextUtils.isEmpty(saved)) return null;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(saved));
            return calendar.after(Calendar.getInstance()) ? calendar : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String getReadableDeliveryTime(Context context) {
        Calendar time = getDeliveryTime();
        if (time == null) return "Now";
        return new SimpleDateFormat("EEE, dd MMM hh:mm a", Locale.US).format(time.getTime());
    }
}
