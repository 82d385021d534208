/*
 * Lets the user pick a location by panning a map whose centre is reverse-geocoded, then accepts
 * that point in a way that depends on the launch mode. onCreate reads the mode and a starting
 * coordinate from the intent, binds views and LiveData observers, and asks for the map
 * asynchronously. onMapReady centres the camera, and every camera-idle event geocodes the new
 * centre through the Android Geocoder, falling back to the view model's backend lookup when that
 * returns nothing. The result is kept both as lat/lng and as a locality-only Address in the view
 * model. Confirming runs an outlet-area check first when the cart has items, then chooseLocation
 * either opens the address form sheet or closes the screen.
 */
package com.galtatia.location

import android.app.Activity
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.fr.settings.AppSettings
import com.fr.settings.SharedPrefs
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.gson.Gson
import com.galtatia.ProjectApplication
import com.galtatia.LocationClientV2
import com.galtatia.R
import com.galtatia.activities.PlacesResultActivity
import com.galtatia.analytics.Events
import com.galtatia.cart.CartViewModel
import com.galtatia.dialogbox.AlertDialogBox
import com.galtatia.models.customer.Address
import com.galtatia.models.location.Coordinate
import com.galtatia.models.location.Geocode
import com.galtatia.models.pass.Pass
import com.galtatia.models.meta.Meta
import com.galtatia.util.AddressUtil
import com.galtatia.util.Navigator
import com.galtatia.util.Util
import java.util.Locale
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject

/**
 * Implements OnMapReadyCallback so the getMapAsync call in onCreate can deliver the map to
 * onMapReady.
 */
class AddressActivity : Hilt_AddressActivity(), OnMapReadyCallback {

    companion object {
        private const val TAG = "AddressActivity"
        /**
         * Zoom level for every camera move in this class, converted to Float at each use.
         */
        private const val ZOOM = 18
        /**
         * Values of the MODE extra. Every mode except SELECT_PREDICTION makes requireAddressForm
         * true and routes chooseLocation to the address form or to a plain result.
         */
        const val SELECT_PREDICTION = "SELECT_PREDICTION" //Default mode when none is passed.
        const val NOF_MAP = "NOF_MAP"
        const val CART_ADDRESS = "CART_ADDRESS"
        const val EDIT_CART_ADDRESS = "EDIT_CART_ADDRESS"
        const val ADD_ADDRESS = "ADD_ADDRESS"
        const val EDIT_ADDRESS = "EDIT_ADDRESS"
        /**
         * Extra keys: ADDRESS, LATITUDE, LONGITUDE and MODE are read from the launching intent,
         * LATITUDE and LONGITUDE also from the places search result, and IS_NEW_ADDRESS and
         * ADDRESS go on the result intent.
         */
        const val IS_NEW_ADDRESS = "isNewAddress"
        const val ADDRESS = "address"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val MODE = "mode"
    }

    //Flags set once the matching API request has been made.
    private var geocodeApiRequest = false
    /**
     * Each flag is set only just before its request, so its observer ignores any value the shared
     * view model already holds, because LiveData replays its last value to a new observer. Neither
     * flag is set back to false, so every later emission is handled too.
     */
    private var insideOutletApiRequest = false

    //ViewModels
    private lateinit var addressViewModel: AddressViewModel
    private lateinit var cartViewModel: CartViewModel


    //View Initialization
    private lateinit var locationHeading: AppCompatTextView
    private lateinit var locationDescription: AppCompatTextView
    private lateinit var backButton: AppCompatTextView
    private lateinit var searchBox: AppCompatTextView
    private lateinit var locateButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView
    private lateinit var locationMarker: AppCompatImageView
    private lateinit var locationMarkerText: AppCompatTextView
    private lateinit var locationContainer: ConstraintLayout
    private lateinit var progressLoader: RelativeLayout
    /**
     * Assigned in getDataFromIntent, which onCreate calls before any listener or observer can read
     * it.
     */
    private lateinit var entry : String
    private lateinit var locationClient: LocationClientV2

    /**
     * Current target coordinate. It can come from the intent, a places search result, a location
     * fix or the geocoded map centre in handleGeocode. The outlet check and chooseLocation both
     * send it.
     */
    private var lat = 0.0
    private var lng = 0.0
    /**
     * Becomes non-null in onMapReady. mapReady turns true only later, in the map's loaded
     * callback.
     */
    private var map: GoogleMap? = null
    private var isCartPresent = false
    private var mapReady = false

    /**
     * While true, the next non-null location fix moves the camera. The flag then clears, so later
     * fixes do not pull the map away from where the user panned.
     */
    private var useCurrentLocation = false
    /**
     * Forwarded with every backend geocode request.
     */
    private var requireAddressForm = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the reverse slide in onBackPressed.
        this.overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
        setContentView(R.layout.address_activity)
        addressViewModel = ViewModelProvider(this).get(AddressViewModel::class.java)
        cartViewModel = ViewModelProvider(this).get(CartViewModel::class.java)
        // The addressLD observer acts only while this is true, so a stale saved address in the
        // view model cannot close this screen.
        addressViewModel.addressApiRequest = false

        // getDataFromIntent must run first because it sets entry, lat/lng and useCurrentLocation,
        // which later code reads. initializeViews must come before attachObservers so the
        // observers find their views bound.
        getDataFromIntent()
        initializeViews()
        attachObservers()

        try {
            // Uses the framework fragment manager and MapFragment. If the lookup or cast fails,
            // the exception is recorded, onMapReady never runs, and no geocoding takes place.
            val mapFragment =
                fragmentManager.findFragmentById(R.id.map_container) as MapFragment
            mapFragment.getMapAsync(this)
        } catch (e : Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // A fix moves the camera only when useCurrentLocation is set and the map exists. The
        // camera-idle listener then geocodes the new position.
        locationClient = (application as ProjectApplication).getLocationClient()
        locationClient.getCurrentLocation().observe(this) { location : Location? ->
            if (location != null && useCurrentLocation && map != null) {
                lat = location.latitude
                lng = location.longitude
                val latLng = LatLng(lat, lng)
                map!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM.toFloat()))
                useCurrentLocation = false
            }
        }
    }

    private fun attachObservers() {

        // Only whether the cart is empty is kept. In the confirm button, this decides whether an
        // outlet-area check comes before chooseLocation.
        cartViewModel.cartItemsLiveData.observe(this, {
            isCartPresent = it.isNotEmpty()
        })

        //Observe the geocode api result.
        addressViewModel.geocodeLD.observe(this) { geocodes : ArrayList<Geocode>? ->
            if (geocodeApiRequest) {
                // Only the first geocode in the list is used. With a null or empty list, the view
                // model's toast text is shown, or a fixed message when that is null.
                showLoader(false)
                if (geocodes.isNullOrEmpty()) {
                    Util.intentCreateToast(
                        this@AddressActivity,
                        null,
                        addressViewModel.toast ?: "Oops. Something went wrong!",
                        0
                    )
                } else {
                    handleGeocode(
                        geocodes[0]
                    )
                }
            }
        }

        //Observe the outlet service area check result.
        addressViewModel.outletCheckLD.observe(this) { meta : Meta? ->
            if (insideOutletApiRequest && meta != null) {
                // An error Meta means the point lies outside the service area, so the user is
                // asked whether to reset the cart. Any other Meta accepts the location.
                when {
                    meta.isError -> showOutsideDialog()
                    else -> chooseLocation()
                }
            }
        }

        //Register or Update the new address.
        addressViewModel.addressLD.observe(this) { address : Address? ->
            if (addressViewModel.addressApiRequest) {
                if (address == null) {
                    Util.intentCreateToast(
                        this@AddressActivity,
                        null,
                        addressViewModel.toast ?: "Oops. Something went wrong!",
                        0
                    )
                } else {
                    // A successful save marks the service type as delivery, both in settings and
                    // on the address, before the address becomes the selected one.
                    AppSettings.setValue(this, "PREF_SERVICE_TYPE", getString(R.string.msg_delivery))
                    address.outletServiceCode = getString(R.string.msg_delivery)
                    addressViewModel.userAddress = address
                    AddressUtil.setAddress(address)
                    val addressIntent = Intent("ACTION_ADDRESS_FILTER")
                    // Edit modes report an existing address and add modes a new one.
                    // SELECT_PREDICTION and NOF_MAP put no IS_NEW_ADDRESS extra.
                    when (entry) {
                        EDIT_CART_ADDRESS -> {
                            addressIntent.putExtra(IS_NEW_ADDRESS, false)
                        }
                        EDIT_ADDRESS -> {
                            addressIntent.putExtra(IS_NEW_ADDRESS, false)
                        }
                        CART_ADDRESS -> {
                            addressIntent.putExtra(IS_NEW_ADDRESS, true)
                        }
                        ADD_ADDRESS -> {
                            addressIntent.putExtra(IS_NEW_ADDRESS, true)
                        }
                    }
                    // The saved address is serialised with Gson so the caller can rebuild it from
                    // the ADDRESS extra.
                    addressIntent.putExtra(
                        ADDRESS,
                        Gson().toJson(addressViewModel.userAddress, Address::class.java)
                    )
                    // setResult comes before onBackPressed so that the result is in place when the
                    // activity finishes.
                    setResult(Activity.RESULT_OK, addressIntent)
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Accepts the current pin. It makes the locality-only address built by setLocAddress the
     * selected address, requests a backend geocode for lat/lng, and then branches on entry.
     * Address modes keep this screen open under the form sheet. SELECT_PREDICTION sets the home
     * redirect flag and closes. NOF_MAP closes with RESULT_OK and no data.
     */
    private fun chooseLocation() {
        AddressUtil.setAddress(addressViewModel.locAddress)
        getGeocodeByLatLng(lat, lng)
        when (entry) {
            CART_ADDRESS, EDIT_CART_ADDRESS, ADD_ADDRESS, EDIT_ADDRESS -> {
                openAddressBottomSheet()
            }
            SELECT_PREDICTION -> {
                Util.setShouldRedirectHomeFromPla(true)
                onBackPressed()
            }
            NOF_MAP -> {
                setResult(RESULT_OK)
                onBackPressed()
            }
        }
    }

    /**
     * Resolves entry and the starting coordinate. The sources are tried in order:
     * LATITUDE/LONGITUDE extras, the lat/lon of the ADDRESS extra, a "lat,lng" string from
     * AddressUtil, the cached address, then fixed coordinates. The last two also set
     * useCurrentLocation, so a real fix replaces them.
     */
    private fun getDataFromIntent() {
        //First get entry origin
        try {
            entry = intent.getStringExtra(MODE) ?: SELECT_PREDICTION
        } catch (e : Exception) {
            entry = SELECT_PREDICTION
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // A mode that is missing or unreadable has already become SELECT_PREDICTION here, so only
        // explicit other modes request the address form.
        requireAddressForm = (entry != SELECT_PREDICTION)

        //Now retrieve lat-lng if available.
        val bundle = intent.extras
        val addressExtra = intent.getStringExtra(ADDRESS)
        val address = if (addressExtra == null) null else Gson().fromJson(addressExtra, Address::class.java)
        addressViewModel.userAddress = Gson().fromJson(addressExtra, Address::class.java)
        val cachedAddress = AddressUtil.getAddress()
        // isUseMyLocation is read before the coordinate chain, because the AddressUtil branch is
        // skipped when a live fix is wanted.
        if (bundle != null && bundle.getBoolean("isUseMyLocation")) {
            useCurrentLocation = true
        }

        Events.firebaseEvent(
            this,
            "start_screen",
            mapOf(
                "object_name" to "map_location",
                "use_current_location" to useCurrentLocation.toString(),
                "mode" to entry
            )
        )

        //lat long available with entry origin.
        if (bundle != null && bundle.containsKey(LATITUDE) && bundle.containsKey(LONGITUDE)) {
            lat = bundle.getDouble(LATITUDE)
            lng = bundle.getDouble(LONGITUDE)
        }

        //lat lng from address model i.e for edit address or other flows
        else if (!address?.lat.isNullOrEmpty() && !address?.lon.isNullOrEmpty()) {
            lat = address!!.lat.toDouble()
            lng = address.lon.toDouble()
        }

        //lat lng stored as "lat,lng" in AddressUtil.
        else if (!useCurrentLocation && AddressUtil.getLatLng().isNotEmpty()) {
            // Example: "1.5,2.5" splits into two non-empty parts and sets lat 1.5 and lng 2.5.
            // "1.5," leaves the second part empty, so the stored value is ignored and a live fix
            // is requested instead.
            val latLng = AddressUtil.getLatLng().split(",")
            if (latLng.size > 1 && latLng[0].isNotEmpty() && latLng[1].isNotEmpty()) {
                lat = latLng[0].toDouble()
                lng = latLng[1].toDouble()
            } else useCurrentLocation = true
        }

        //Case: previously selected address is available.
        else if (!cachedAddress?.lat.isNullOrEmpty() && !cachedAddress?.lon.isNullOrEmpty()) {
            lat = cachedAddress!!.lat.toDouble()
            lng = cachedAddress.lon.toDouble()
            useCurrentLocation = true
        }

        //Case: Nothing available.
        else {
            // Fixed fallback coordinates. useCurrentLocation lets the first location fix replace
            // them.
            lat = 20.5937
            lng = 78.9629
            useCurrentLocation = true
        }
    }


    /**
     * Marks the geocode request as this screen's own before calling the view model, so the
     * geocodeLD observer handles the reply. The agent offer id from settings is sent along and is
     * empty when unset.
     */
    private fun getGeocodeByLatLng(lat: Double, lng: Double) {
        geocodeApiRequest = true
        val agentID =
            AppSettings.getValue(this, "PREF_AGENT_OFFER_ID", "")
        addressViewModel.fetchGeocodeByLatLng(lat, lng, requireAddressForm, agentID)
    }

    /**
     * Builds the JSON string stored in formatted_locality. It holds a location object with the
     * current lat/lng, line0 from the formatted address with double quotes changed to single
     * quotes, two empty lines, and accurate set to true. A failure is recorded, and whatever was
     * built up to that point is returned.
     */
    private fun getJSONAddress(geocode: Geocode): String {
        val json = JSONObject()
        try {
            val location = JSONObject()
            location.put("lat", lat)
            location.put("lng", lng)
            json.put("location", location)
            json.put("line0", geocode.formatted_address.replace("\"", "'"))
            json.put("line1", "")
            json.put("line2", "")
            json.put("accurate", true)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return json.toString()
    }

    /**
     * Makes a geocode the current selection. It moves lat/lng to the geocode's coordinate and
     * shows its address. heading_text becomes the heading when present; otherwise the heading is
     * hidden and a marker icon is shown beside the description. It then rebuilds locAddress and
     * hides the loader. The next showLoader(true) makes the heading visible again.
     */
    private fun handleGeocode(geocode: Geocode) {
        addressViewModel.geocoderAddress = geocode
        lat = geocode.location.lat.toDouble()
        lng = geocode.location.lng.toDouble()
        locationDescription.visibility = View.VISIBLE
        locationDescription.text = geocode.formatted_address
        if(!geocode.heading_text.isNullOrEmpty()){
            locationHeading.text = geocode.heading_text
            locationDescription.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            Events.firebaseEvent(
                this@AddressActivity,
                "location_heading_missing",
                mapOf(
                    "mode" to entry
                )
            )
            locationHeading.visibility = View.GONE
            locationDescription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_marker, 0, 0, 0)
        }
        setLocAddress(geocode)
        showLoader(false)
    }

    /** Builds a Geocode from the Android Geocoder result and handles it. */
    private fun handleGeocoder(addresses: List<android.location.Address>) {
        // Both callers pass only non-empty lists, so index 0 exists.
        val address = addresses[0]
        var result = address.getAddressLine(0)
        val max = address.maxAddressLineIndex
        for (i in 1..max) result += ", " + address.getAddressLine(i)
        // The heading is the most specific non-empty part, checked in order: premises,
        // thoroughfare, sub-locality, then locality. With none of them it is null, and
        // handleGeocode hides the heading.
        var heading = when {
            !address.premises.isNullOrEmpty() -> {
                address.premises
            }
            !address.thoroughfare.isNullOrEmpty() -> {
                address.thoroughfare
            }
            !address.subLocality.isNullOrEmpty() -> {
                address.subLocality
            }
            !address.locality.isNullOrEmpty() -> {
                address.locality
            }
            else -> {
                Events.firebaseEvent(
                    this@AddressActivity,
                    "location_heading_missing",
                    mapOf(
                        "origin" to "android_geocoder",
                        "mode" to entry
                    )
                )
                null
            }
        }
        val geocode = Geocode()
        geocode.location = Coordinate()
        // Coordinates are stored as strings to match Geocode's fields, and handleGeocode parses
        // them back.
        geocode.location.lat = address.latitude.toString()
        geocode.location.lng = address.longitude.toString()
        geocode.formatted_address = result
        geocode.heading_text = heading
        handleGeocode(geocode)
    }

    /**
     * Logs the form opening, then shows the address form sheet over this screen through the
     * support fragment manager.
     */
    private fun openAddressBottomSheet() {

        Events.firebaseEvent(
            this,
            "start_screen",
            mapOf(
                "object_name" to "address_form",
            )
        )

        val addressFormBottomSheet = AddressBottomSheet()
        val fManager: FragmentManager = supportFragmentManager
        addressFormBottomSheet.show(fManager, "AddressBottomSheet")
    }

    /**
     * Builds the locality-only Address that chooseLocation later makes the selected address.
     * lat/lng already hold the geocode's coordinate here, because handleGeocode sets them first.
     */
    private fun setLocAddress(geocode: Geocode) {
        val address = Address()
        address.isOnlyLocality = true
        address.formatted_locality = getJSONAddress(geocode)
        address.address_line = geocode.formatted_address
        address.lat = lat.toString()
        address.lon = lng.toString()
        addressViewModel.locAddress = address
    }

    /**
     * true marks a running lookup: it hides the pin, shows the spinner and a "Locating..."
     * heading, and greys the confirm button. false restores the pin and the button tint and leaves
     * the heading and description to handleGeocode. Only the tint changes, so the confirm click
     * listener stays active during a lookup.
     */
    private fun showLoader(show: Boolean) {
        if (show) {
            locationMarker.visibility = View.INVISIBLE
            locationMarkerText.visibility = View.INVISIBLE
            progressLoader.visibility = View.VISIBLE
            locationHeading.visibility = View.VISIBLE
            locationHeading.text = "Locating..."
            locationDescription.visibility = View.INVISIBLE
            confirmButton.backgroundTintList = ContextCompat.getColorStateList(
                this@AddressActivity, R.color.colorcbced5
            )
        } else {
            locationMarker.visibility = View.VISIBLE
            locationMarkerText.visibility = View.VISIBLE
            progressLoader.visibility = View.GONE
            confirmButton.backgroundTintList = ContextCompat.getColorStateList(
                this@AddressActivity, R.color.color0c0d0d
            )
        }
    }

    /**
     * Asks whether to reset the cart when the point is outside the service area. Cancel only logs
     * the choice. Proceed resets the pass-in-cart id, clears the cart-update message flag and the
     * agent offer id, clears the cart, accepts the location, and reopens the main screen on its
     * home fragment with the back stack cleared.
     */
    private fun showOutsideDialog() {
        Events.firebaseEvent(
            this,
            "outlet_service_area_check",
            mapOf(
                "object_name" to "show_dialog",
                "mode" to entry
            )
        )
        AlertDialogBox.Builder()
            .setTitle(getString(R.string.msg_rebuild_cart))
            .setTextNegativeAction(getString(R.string.button_text_cancel))
            .setTextPositiveAction(getString(R.string.button_proceed))
            .setAlertDialogDoubleActionListener(object : AlertDialogBox.AlertDialogDoubleActionListener {
                override fun onNegativeActionAlert() {
                    Events.firebaseEvent(
                        this@AddressActivity,
                        "outlet_service_area_check",
                        mapOf(
                            "object_name" to "select_option",
                            "object_value" to "dismiss_dialog",
                            "mode" to entry
                        )
                    )
                }
                override fun onPositiveActionAlert() {
                    Events.firebaseEvent(
                        this@AddressActivity,
                        "outlet_service_area_check",
                        mapOf(
                            "object_name" to "select_option",
                            "object_value" to "reset_cart",
                            "mode" to entry
                        )
                    )
                    // The first purchased pass, if any, becomes the pass in the cart. A null or
                    // empty list sets the id to 0.
                    val passList: List<Pass>? = SharedPrefs.getPurchasedPassList(this@AddressActivity, "PREF_PURCHASED_PASS", null)
                    if (passList != null && passList.isNotEmpty()) {
                        SharedPrefs.setPassId(
                            this@AddressActivity,
                            "PREF_PASS_IN_CART_ID",
                            passList[0].product_id
                        )
                    } else {
                        SharedPrefs.setPassId(this@AddressActivity, "PREF_PASS_IN_CART_ID", 0)
                    }
                    AppSettings.setValue(
                        this@AddressActivity, "PREF_SHOWMSG_CARTUPDATE", "false"
                    )
                    AppSettings.setValue(this@AddressActivity, "PREF_AGENT_OFFER_ID", "")
                    Util.setShouldRedirectHomeFromPla(true)
                    cartViewModel.clearCart()
                    chooseLocation()
                    Navigator.opeMainActivityAndClearAllStackedActivity(this@AddressActivity, "homefragment");
                }
            }).setTitleTextFont("Regular")
            .setNegativeActionButtonFont("Bold")
            .setPositiveActionButtonFont("Bold")
            .setCancelable(false)
            .buildDialog(this)
    }


    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, as the result API requires. A result with both coordinates replaces
     * lat/lng. The camera moves only once mapReady is true; before that, only the fields change.
     */
    private val placesActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data ?: return@registerForActivityResult
            if (intent.hasExtra(LATITUDE) && intent.hasExtra(LONGITUDE)) {
                lat = intent.extras!!.getDouble(LATITUDE)
                lng = intent.extras!!.getDouble(LONGITUDE)
                if (mapReady)
                    map!!.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), ZOOM.toFloat()))
            }
        }
    }

    /**
     * Binds the views, starts in the loading state because the first geocode is still pending, and
     * attaches the click listeners.
     */
    override fun initializeViews() {
        backButton = findViewById(R.id.back_button)
        searchBox = findViewById(R.id.search_box)
        locateButton = findViewById(R.id.locate_button)
        locationContainer = findViewById(R.id.location_container)
        locationHeading = findViewById(R.id.location_heading)
        locationDescription = findViewById(R.id.location_description)
        confirmButton = findViewById(R.id.confirm_button)
        locationMarker = findViewById(R.id.location_marker)
        locationMarkerText = findViewById(R.id.location_marker_text)
        progressLoader = findViewById(R.id.progress_loader)
        showLoader(true)

        // Back clears the home redirect flag before closing.
        backButton.setOnClickListener {
            Util.setShouldRedirectHomeFromPla(false)
            onBackPressed()
        }

        searchBox.setOnClickListener {
            Events.firebaseEvent(
                this,
                "search_from_map",
                mapOf(
                    "mode" to entry
                )
            )
            // In SELECT_PREDICTION mode, search returns to the caller. Other modes open
            // PlacesResultActivity and receive its coordinates through placesActivityLauncher.
            if(entry == SELECT_PREDICTION) {
                Util.setShouldRedirectHomeFromPla(false)
                onBackPressed()
            } else {
                val i = Intent(this@AddressActivity, PlacesResultActivity::class.java)
                placesActivityLauncher.launch(i)
            }
        }

        locateButton.setOnClickListener {
            Events.firebaseEvent(
                this,
                "button_click",
                mapOf(
                    "object_name" to "locate_me",
                    "mode" to entry
                )
            )
            // The loader stays up until a fix moves the camera and the following geocode
            // completes. The observer set in onCreate acts on that fix because useCurrentLocation
            // is now true.
            showLoader(true)
            useCurrentLocation = true
            locationClient.attachToLocationClient(this)
            locationClient.startLocationUpdates()
            locationClient.startSettingUpdates(true)
        }

        confirmButton.setOnClickListener {
            Events.firebaseEvent(
                this,
                "button_click",
                mapOf(
                    "object_name" to "confirm_location",
                    "mode" to entry
                )
            )
            // With items in the cart, the outlet-area check for the current lat/lng runs first,
            // and its observer either accepts the location or shows showOutsideDialog. An empty
            // cart accepts the location directly.
            when {
                isCartPresent -> {
                    Events.firebaseEvent(
                        this,
                        "outlet_service_area_check",
                        mapOf(
                            "object_name" to "api_request",
                            "mode" to entry
                        )
                    )
                    insideOutletApiRequest = true
                    addressViewModel.checkOutletArea(lat, lng)
                }
                else -> chooseLocation()
            }
        }
    }

    /**
     * Stores and styles the map, enables gestures, and moves to the starting coordinate. The idle
     * listener set below geocodes wherever the camera settles.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setMapStyle(MapStyleOptions(resources.getString(R.string.map_style_json)))
        googleMap.uiSettings.setZoomGesturesEnabled(true)
        googleMap.uiSettings.setAllGesturesEnabled(true)
        // mapReady gates camera moves from the places search result until the map has loaded.
        googleMap.setOnMapLoadedCallback { mapReady = true }
        try {
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(lat, lng),
                    ZOOM.toFloat()
                )
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // A single Geocoder with the default locale serves every idle event.
        val geocoder = Geocoder(this, Locale.getDefault())
        // Fires after each camera stop, including programmatic moves, so every move leads to one
        // reverse geocode of the map centre.
        googleMap.setOnCameraIdleListener {
            try {
                showLoader(true)
                val latLng = googleMap.cameraPosition.target
                //Try the Android Geocoder first and fall back to the backend geocoder when it returns nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and above, the listener form of getFromLocation may deliver
                    // results on another thread, so the handling is posted back with runOnUiThread
                    // before it touches views.
                    geocoder.getFromLocation(
                        latLng.latitude,
                        latLng.longitude,
                        1
                    ) { mutableList ->
                        runOnUiThread {
                            when {
                                !mutableList.isNullOrEmpty() -> {
                                    Events.firebaseEvent(
                                        this,
                                        "geocoder_result",
                                        mapOf(
                                            "origin" to "android_geocoder",
                                            "api_level" to "33+",
                                            "mode" to entry
                                        )
                                    )
                                    handleGeocoder(mutableList)
                                }
                                else -> {//Android Geocoder returned nothing
                                    Events.firebaseEvent(
                                        this,
                                        "geocoder_result",
                                        mapOf(
                                            "origin" to "backend_geocoder",
                                            "api_level" to "33+",
                                            "mode" to entry
                                        )
                                    )
                                    getGeocodeByLatLng(latLng.latitude, latLng.longitude)
                                }
                            }
                        }
                    }
                } else {
                    // Below API 33 only the blocking call exists, so it runs on a new background
                    // thread. A failure there is recorded, hides the loader, and ends the lookup
                    // without the backend fallback.
                    Thread {
                    val mutableList = try {
                        geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        runOnUiThread { showLoader(false) }
                        return@Thread
                    }
                    runOnUiThread {
                        when {
                            !mutableList.isNullOrEmpty() -> {
                                Events.firebaseEvent(
                                    this,
                                    "geocoder_result",
                                    mapOf(
                                        "origin" to "android_geocoder",
                                        "api_level" to "<33",
                                        "mode" to entry
                                    )
                                )
                                handleGeocoder(mutableList)
                            }
                            else -> {//Android Geocoder returned nothing
                                Events.firebaseEvent(
                                    this,
                                    "geocoder_result",
                                    mapOf(
                                        "origin" to "backend_geocoder",
                                        "api_level" to "<33",
                                        "mode" to entry
                                    )
                                )
                                getGeocodeByLatLng(latLng.latitude, latLng.longitude)
                            }
                        }
                    }
                    }.start()
                }
            } catch (e: Exception) {
                // A throw from the Geocoder, such as an IOException when no network is available,
                // lands here or in the background lookup's catch. This path does not fall back to
                // the backend geocoder.
                showLoader(false)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Plays the slide-up exit after the default back handling, mirroring the entry animation set
     * in onCreate.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }
}
