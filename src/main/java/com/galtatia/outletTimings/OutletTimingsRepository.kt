/*
 * Keeps per-brand outlet timings in a process-wide map and answers questions about several brands
 * at once: their shared business window, the largest slot interval, whether the outlet is open
 * now, whether pre-order or deliver-now applies, and the earliest opening time.
 * refreshOutletTimings is the only method here that writes the map. It fills the map from the
 * catalog API on the IO dispatcher and, for requested brands, pushes the supported service types
 * into OutletUtils. The time-based readers use the first entry of a brand's outletTimings and
 * parse its start and end with the pattern yyyy-MM-dd HH:mm:ss. All readers skip brand ids missing
 * from the map, so they reflect whatever the last successful refresh stored.
 */
package com.galtatia.outletTimings

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.analytics.FabricAnalytics
import com.galtatia.models.outlet.OutletServiceType
import com.galtatia.networkinterface.RetrofitGenerator
import com.galtatia.util.Constants
import com.galtatia.util.OutletUtils
import com.galtatia.util.Util
import com.wdullaer.materialdatetimepicker.time.Timepoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * As a singleton, the map and the API service are shared by every caller in the process.
 */
object OutletTimingsRepository {

    /**
     * Maps a brand id to its latest timings. A ConcurrentHashMap lets the refresh on the IO
     * dispatcher write while other threads read.
     */
    val outletTimingsMap: MutableMap<Int, BrandSpecificOutletTimings> = ConcurrentHashMap()

    /**
     * Created once, when the object is first initialized, against the catalog base URL.
     */
    private val apiService =
        RetrofitGenerator.create(OutletTimingsApiService::class.java, Constants.ENDPOINT_CATALOG_BASE_URL)

    /**
     * Intersects the brands' business windows by keeping the latest start and the earliest end.
     * For example, 09:00–22:00 and 11:00–23:00 give 11:00–22:00. An empty merged string is taken
     * as "nothing yet", so the first brand found is copied as is. If no listed brand is in the
     * map, both values stay empty.
     */
    @JvmStatic
    fun getMergedOutletTimings(brandIdList: List<Int>): OutletTimingValues {

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        var mergedStartOfBusiness = ""
        var mergedEndOfBusiness = ""

        brandIdList.forEach {

            // Only the first timing entry of each brand counts. Values are compared as full
            // date-times, not as times of day.
            outletTimingsMap[it]?.outletTimings?.get(0)?.let { outletTimings ->

                if (mergedStartOfBusiness.isEmpty() || sdf.parse(mergedStartOfBusiness)
                        .compareTo(sdf.parse(outletTimings.startOfBusiness)) < 0
                ) {

                    mergedStartOfBusiness = outletTimings.startOfBusiness

                }

                // A later end never replaces an earlier one, so the merged end is the earliest.
                if (mergedEndOfBusiness.isEmpty() || sdf.parse(mergedEndOfBusiness)
                        .compareTo(sdf.parse(outletTimings.endOfBusiness)) > 0
                ) {

                    mergedEndOfBusiness = outletTimings.endOfBusiness

                }

            }

        }

        return OutletTimingValues(mergedStartOfBusiness, mergedEndOfBusiness)

    }

    /**
     * Returns the largest interval among listed brands present in the map, for example 30 for
     * brands with 15 and 30. It returns 0 when none are present.
     */
    @JvmStatic
    fun getMergedSlotInterval(brandIdList: List<Int>): Int {
        var interval = 0
        brandIdList.forEach {
            if (outletTimingsMap.containsKey(it)) {
                if (interval < (outletTimingsMap[it]!!).interval)
                    interval = (outletTimingsMap[it]!!).interval
            }
        }
        return interval

    }

    /**
     * Decides whether at least one pre-order slot fits between a first slot and a last slot, both
     * derived from the brand's first timing entry and the current time. Any parse or other
     * exception is logged to analytics and Crashlytics and yields false.
     */
    private fun checkForPreOrderSlots(outletTiming: BrandSpecificOutletTimings): Boolean {

        val interval = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        var openingCalendar = Calendar.getInstance()
        var closingCalendar = Calendar.getInstance()

        // Earliest pre-order time: the next quarter hour, one hour from now
        var startPreOrderHour = calendar.get(Calendar.HOUR_OF_DAY) + 1
        // At 10:20, 20/15=1 gives (15+15)%60=30 and hour 11, so 11:30. At 10:50, 50/15=3 wraps the
        // minute to 0 and the next line raises the hour to 12, so 12:00.
        val startPreOrderMinute = ((calendar.get(Calendar.MINUTE) / 15) * 15 + 15) % 60
        if (calendar.get(Calendar.MINUTE) / 15 == 3) {
            startPreOrderHour++
        }

        var isSlotAvailable = false

        try {

            val brandOutletInfo = outletTiming.outletTimings[0]
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

            var stringDate = brandOutletInfo.startOfBusiness
            val startOfBusiness = sdf.parse(stringDate)

            stringDate = brandOutletInfo.endOfBusiness
            val endOfBusiness = sdf.parse(stringDate)

            openingCalendar.time = startOfBusiness
            closingCalendar.time = endOfBusiness

            interval.time = sdf.parse(brandOutletInfo.startOfBusiness)
            stringDate = brandOutletInfo.startOfBusiness
            val startOfBusinessFromApi = sdf.parse(stringDate)
            openingCalendar = Calendar.getInstance()
            openingCalendar.time = startOfBusinessFromApi

            var firstSlotTime: Timepoint
            val lastSlotTime: Timepoint

            when {
                // The opening day of month differs from today's. startPreOrderHour is at least 1,
                // so the check below always passes and the first slot becomes the pre-order start.
                // The last slot is the closing time.
                calendar.get(Calendar.DAY_OF_MONTH) != openingCalendar.get(Calendar.DAY_OF_MONTH) -> {
                    firstSlotTime = Timepoint(0, 0)
                    if (startPreOrderHour >= firstSlotTime.hour) {
                        firstSlotTime = Timepoint(startPreOrderHour, startPreOrderMinute)
                    }
                    lastSlotTime = Timepoint(closingCalendar.get(Calendar.HOUR_OF_DAY), closingCalendar.get(Calendar.MINUTE), 0)
                }

                // Start and end fall on the same day of month. From 22:46 onward no slot is
                // offered. Otherwise the first slot is one hour after opening, or two hours
                // rounded down to :00 when opening is at :45 or later. For example, opening 10:30
                // gives 11:30 and opening 10:50 gives 12:00.
                startOfBusiness.date == endOfBusiness.date -> if (calendar.get(
                        Calendar.HOUR_OF_DAY
                    ) > 22 || calendar.get(Calendar.HOUR_OF_DAY) >= 22 && calendar.get(
                        Calendar.MINUTE
                    ) > 45
                ) return false else {
                    if (openingCalendar.get(Calendar.MINUTE) / 15 > 2) {
                        firstSlotTime = Timepoint(openingCalendar.get(Calendar.HOUR_OF_DAY) + 2, 0)
                    } else {
                        firstSlotTime = Timepoint(
                            openingCalendar.get(Calendar.HOUR_OF_DAY) + 1,
                            openingCalendar.get(Calendar.MINUTE)
                        )
                    }
                    // When the brand is open or not active, and the pre-order start hour is not
                    // before the first slot's hour, the pre-order start replaces the first slot.
                    // Only hours are compared. For example, opening 09:00 gives 10:00, but at
                    // 13:10 the pre-order start of 14:15 replaces it.
                    if (startPreOrderHour >= firstSlotTime.hour && (outletTiming.open || (outletTiming.active).not())) {
                        firstSlotTime =
                            Timepoint(startPreOrderHour, startPreOrderMinute)
                    }
                    lastSlotTime = Timepoint(closingCalendar.get(Calendar.HOUR_OF_DAY), closingCalendar.get(Calendar.MINUTE), 0)
                }

                // The window ends on a later day and it is after 22:45, so the first slot is based
                // on the current time, with hours wrapping past midnight. For example, 22:50 gives
                // (22+2)%24 = 00:00 and 23:10 gives 00:15.
                calendar.get(Calendar.HOUR_OF_DAY) > 22 || calendar.get(
                    Calendar.HOUR_OF_DAY
                ) >= 22 && calendar.get(
                    Calendar.MINUTE
                ) > 45 -> {
                    firstSlotTime = if (calendar.get(Calendar.MINUTE) / 15 > 2) {
                        Timepoint((calendar.get(Calendar.HOUR_OF_DAY) + 2) % 24, 0)
                    } else {
                        Timepoint(
                            (calendar.get(Calendar.HOUR_OF_DAY) + 1) % 24,
                            startPreOrderMinute
                        )
                    }
                    lastSlotTime = Timepoint(closingCalendar.get(Calendar.HOUR_OF_DAY), closingCalendar.get(Calendar.MINUTE), 0)
                }

                else -> {
                    // The window ends on a later day and it is 22:45 or earlier. The first slot is
                    // chosen as in the same-day case, but the last slot is 23:59:59 instead of the
                    // closing time.
                    if (openingCalendar.get(Calendar.MINUTE) / 15 > 2) {
                        firstSlotTime = Timepoint(openingCalendar.get(Calendar.HOUR_OF_DAY) + 2, 0)
                    } else {
                        firstSlotTime = Timepoint(
                            openingCalendar.get(Calendar.HOUR_OF_DAY) + 1,
                            openingCalendar.get(Calendar.MINUTE)
                        )
                    }
                    if (startPreOrderHour >= firstSlotTime.hour && (outletTiming.open || (outletTiming.active).not())) {
                        firstSlotTime =
                            Timepoint(startPreOrderHour, startPreOrderMinute)
                    }
                    lastSlotTime = Timepoint(23, 59, 59)
                }
            }

            // Compares the hour, then the minute, and ignores seconds. For example, a first slot
            // of 14:15 against a last slot of 14:00 gives false.
            isSlotAvailable = if (firstSlotTime.hour > lastSlotTime.hour) {
                false
            } else {
                firstSlotTime.hour != lastSlotTime.hour || firstSlotTime.minute <= lastSlotTime.minute
            }

        } catch (e: Exception) {
            // On this path isSlotAvailable keeps its initial false.
            e.printStackTrace()
            FabricAnalytics.eventCrashCatch(e.message, e.localizedMessage)
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return isSlotAvailable
    }

    /**
     * smallesStartTime is replaced by any later start and largestEndTime by any earlier end, so
     * true means now lies strictly inside every found brand's window. For example, with
     * 09:00–22:00 and 11:00–23:00 it is false at 10:30. A null list, or no timings found, gives
     * false.
     */
    fun getOutletCurrentStatus(brandOutletIds: List<Int>?): Boolean {

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        var smallesStartTime: Date? = null
        var largestEndTime: Date? = null

        if (brandOutletIds != null) {
            for (brandId in brandOutletIds) {

                val startTime = outletTimingsMap[brandId]?.outletTimings?.get(0)?.startOfBusiness
                val endtime = outletTimingsMap[brandId]?.outletTimings?.get(0)?.endOfBusiness

                if (startTime != null) {
                    val tempStart = sdf.parse(startTime)
                    if (smallesStartTime == null) {
                        smallesStartTime = tempStart
                    }

                    if (tempStart != null && tempStart.compareTo(smallesStartTime) > 0) {
                        smallesStartTime = tempStart
                    }
                }

                if (endtime != null) {
                    val tempEnd = sdf.parse(endtime)

                    if (largestEndTime == null) {
                        largestEndTime = tempEnd
                    }

                    if (tempEnd != null && tempEnd.compareTo(largestEndTime) < 0) {
                        largestEndTime = tempEnd
                    }
                }
            }
        }

        val currentDateTime = Calendar.getInstance()

        return smallesStartTime != null && currentDateTime.time.after(smallesStartTime) && largestEndTime != null && currentDateTime.time.before(
            largestEndTime as Date
        )
    }

    /**
     * Unlike getOutletCurrentStatus, this keeps the earliest start among the listed brands,
     * because it replaces only when compareTo is below 0.
     */
    fun getOutletOpeningTiming(brandOutletIds: List<Int>?): String? {

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        var smallesStartTime: Date? = null

        if (brandOutletIds != null) {
            for (brandId in brandOutletIds) {

                val startTime = outletTimingsMap[brandId]?.outletTimings?.get(0)?.startOfBusiness

                if (startTime != null) {
                    val tempStart = sdf.parse(startTime)

                    if (smallesStartTime == null) {
                        smallesStartTime = tempStart
                    }

                    if (tempStart != null && tempStart.compareTo(smallesStartTime) < 0) {
                        smallesStartTime = tempStart
                    }
                }

            }
        }

        // Date.toString() has the form EEE MMM dd HH:mm:ss zzz yyyy, so characters 11 to 16 are
        // HH:mm in 24-hour time, such as 09:30. With no data, the fixed string 11:00 AM is
        // returned.
        return smallesStartTime?.toString()?.substring(11, 16) ?: "11:00 AM"
    }

    /**
     * Returns false when the map is empty. Otherwise it returns true unless a listed brand present
     * in the map has preOrderAvailable off or no slot. Brands absent from the map are ignored, so
     * an empty list or only unknown ids give true.
     */
    fun isPreOrderAvailable(brandOutletIds: List<Int>): Boolean {

        if (outletTimingsMap.isEmpty())
            return false

        var isPreOrderAvailable = true

        for (brandId in brandOutletIds) {

            val outletTiming = outletTimingsMap[brandId]
            // Short-circuits, so checkForPreOrderSlots runs only for brands that allow pre-order.
            if (outletTiming != null && (outletTiming.preOrderAvailable.not() || !checkForPreOrderSlots(
                    outletTiming
                ))
            ) {
                isPreOrderAvailable = false
                break
            }

        }

        return isPreOrderAvailable
    }

    /**
     * Returns false when the map is empty. Otherwise each listed brand present in the map must be
     * not dflt, active and open, and the loop stops at the first one that fails. If no listed
     * brand is in the map, the result stays true.
     */
    fun shouldShowDeliverNow(brandOutletIds: List<Int>): Boolean {

        if (outletTimingsMap.isEmpty())
            return false

        var showDeliveryNow = true

        for (brandId in brandOutletIds) {

            if(outletTimingsMap[brandId] != null) {

                showDeliveryNow = outletTimingsMap[brandId]?.dflt!!.not() && outletTimingsMap[brandId]?.active!!.and(
                    outletTimingsMap[brandId]?.open!!
                )

                if(showDeliveryNow.not())
                    break
            }

        }

        return showDeliveryNow

    }

    /**
     * Matches each service code case-insensitively against the localized delivery, take-away and
     * dine-in strings, then writes all three flags to the shared OutletUtils detail, replacing
     * earlier values. Unknown codes are ignored. If the context has been collected, getString is
     * skipped and each non-null code compares unequal, so all flags end false.
     */
    internal fun setOutletServiceTypeForSpecificBrand(
        brandServiceTypes: List<OutletServiceType>,
        outletTimingBottomSheet: WeakReference<Context>
    ) {

        val context = outletTimingBottomSheet.get()

        var delivery = false
        var pickup = false
        var dineIn = false

        for (outletServiceType in brandServiceTypes) {

            if (outletServiceType.code.equals(context
                    ?.getString(R.string.msg_delivery), ignoreCase = true)
            )
                delivery = true
            else if (outletServiceType.code.equals(
                    context?.getString(R.string.msg_take_away),
                    ignoreCase = true
                )
            )
                pickup = true
            else if (outletServiceType.code.equals(
                    context?.getString(R.string.msg_dine_in),
                    ignoreCase = true
                )
            )
                dineIn = true

        }

        // Reads the shared detail, changes only the three flags and stores it back.
        val outletServiceTypeDetail = OutletUtils.getOutletServiceTypeDetail()
        outletServiceTypeDetail.isDelivery = delivery
        outletServiceTypeDetail.isTakeAway = pickup
        outletServiceTypeDetail.isDineIn = dineIn

        OutletUtils.setOutletServiceTypeDetail(outletServiceTypeDetail)

    }

    /**
     * Runs on Dispatchers.IO. The body {"menus":[{"brand_id":id},...]} is serialized by Gson and
     * sent as a string, together with the location, the utm_source, utm_medium and utm_campaign
     * values, "android" and the current outlet id. Exceptions from the call are not caught here
     * and reach the caller.
     */
    suspend fun refreshOutletTimings(
        latitude: String,
        longitude: String,
        brandId: ArrayList<Int>,
        contextReference: WeakReference<Context>
    ) {

        withContext(Dispatchers.IO) {

            val userInfoRequestBody = HashMap<String, Any>()

            val selectedBrands = arrayListOf<HashMap<String, Int>>()
            for (brandIdItem in brandId) {
                val selectedBrand = HashMap<String, Int>()
                selectedBrand["brand_id"] = brandIdItem
                selectedBrands.add(selectedBrand)
            }
            userInfoRequestBody["menus"] = selectedBrands

            val outletId = OutletUtils.getOutletId()

            val response = apiService.getOutletTimings(
                13,
                latitude,
                longitude,
                Util.getSpecificUtmParameter("utm_source"),
                Util.getSpecificUtmParameter("utm_medium"),
                Util.getSpecificUtmParameter("utm_campaign"),
                "android",
                outletId,
                Gson().toJson(userInfoRequestBody)
            )

            // Both the meta error flag and code 200 must agree before anything is stored.
            if(response.meta.isError.not() && response.meta.code == 200) {

                // The map is refilled and stale brands removed only after a successful response,
                // so a failed call keeps the previous timings.

                response.outletTimingsList.forEach { brandOutletDetails ->

                    outletTimingsMap[brandOutletDetails.brandId] = brandOutletDetails

                    // Only requested brands set service types. Each call overwrites the shared
                    // flags, so the last requested brand in response order decides them.
                    if(brandId.contains(brandOutletDetails.brandId))
                        setOutletServiceTypeForSpecificBrand(brandOutletDetails.outletServiceTypes, contextReference)

                }
                // The keys view writes through to the map, so any brand absent from the response,
                // requested or not, is removed.
                outletTimingsMap.keys.retainAll(response.outletTimingsList.map { it.brandId }.toSet())
            }

        }

    }


}
