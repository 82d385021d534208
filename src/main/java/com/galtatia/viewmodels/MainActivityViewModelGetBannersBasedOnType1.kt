package com.galtatia.viewmodels

import com.fr.settings.AppSettings
import com.galtatia.util.AddressUtil

suspend fun MainActivityViewModel.getBannersBasedOnType(
    appId: String?,
    types: List<String>
) {
    // A null or blank appId becomes 13. A non-numeric value makes toInt throw
    // NumberFormatException.
    val appIdForReq = appId?.takeIf { it.isNotBlank() }?.toInt() ?: 13

    // A null coordinate throws here. A blank one is sent as "0.0".
    val lat = AddressUtil.getLat()!!.takeIf { it.isNotBlank() } ?: "0.0"
    val lon = AddressUtil.getLon()!!.takeIf { it.isNotBlank() } ?: "0.0"

    val outletId: String? = AppSettings.getValue(context.get(), "PREF_OUTLET_ID", null)
    val agentOffer: String? = AppSettings.getValue(context.get(), "PREF_AGENT_OFFER_ID", null)

    val rawCatalogServiceType: String? = AppSettings.getValue(context.get(), "CATALOG_REQ_SERVICE_TYPE", null)

    // A blank catalog service type falls back to the stored service type
    val serviceType = rawCatalogServiceType?.takeIf { it.isNotBlank() }
        ?: AppSettings.getValue(context.get(), "PREF_SERVICE_TYPE", null)

    cctRepository.getBannersBasedOnType(
        bannerTypes = types,
        requestSource = 13,
        application = appIdForReq,
        agentOffer = agentOffer,
        latitude = lat,
        longitude = lon,
        outlet = outletId,
        serviceType = serviceType
    )
}
