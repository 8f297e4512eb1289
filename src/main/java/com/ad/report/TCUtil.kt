/*
 * Receives ad lifecycle callbacks from the mediation SDK and turns each impression payload into a
 * CurrentAdData. That data is sent as an analytics event to Firebase and BytePlus, and revenue
 * events also go to AppsFlyer. While report_admob_ad_value is on, impressions whose mediation
 * network matches AdNames.sdkName("2") are held until sendImpData supplies revenue for the same
 * mPid through pendingAds. Recorded impressions are cached by adUnitId so a later click can reuse
 * their fields. Each impression's eCPM then feeds reportAdKeyEvent, which keeps running totals in
 * AdPresenceStore. registerAdListener must run first, because it initializes that store.
 */
package com.ad.report

import ads.mediation.sdk.AdManager
import ads.mediation.sdk.AdmobImpressionData
import ads.mediation.sdk.ApplovinImpressionData
import ads.mediation.sdk.MopubImpressionData
import ads.mediation.sdk.NetworkImpressionData
import ads.mediation.sdk.analytics.EventReporter
import ads.mediation.sdk.listener.AdListener
import ads.mediation.sdk.log.Logger
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import com.ad.report.applovin.ApplovinParser
import com.ad.report.common.AdNames
import com.ad.report.mopub.MopubParser
import com.ad.report.network.NetworkParser
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

object TCUtil {
    /**
     * Formats today's date in the device locale for the daily total key. It is read only through
     * dailyEcpmKey.
     */
    private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Holds the last recorded impression for each adUnitId, overwritten by every new impression of
     * the same key, so onAdClick can report a click with the impression's fields. It is a
     * synchronized map because SDK callbacks and the IO coroutine both write to it.
     */
    val impAdCache: MutableMap<String?, CurrentAdData?> = Collections.synchronizedMap(HashMap())
    /**
     * Holds revenue records from sendImpData, keyed by adunit_id. Consumers clear an entry by
     * setting it to null rather than removing it, and a lookup treats that the same as an absent
     * key.
     */
    val pendingAds: MutableMap<String?, CurrentAdData?> = Collections.synchronizedMap(HashMap())


    /**
     * Receives outward notifications for loads and impressions. onAdImpressed is always given the
     * registration context, not the callback's own context.
     */
    interface AdStateListener {
        fun onAdLoaded(context: Context?, adKey: String?)
        fun onAdImpressed(context: Context?, adKey: String?)
    }

    /**
     * Optional receiver for AdStateListener events. While it is null, load and impression
     * callbacks only log.
     */
    var listener: AdStateListener? = null

    @JvmStatic
    fun registerAdListener(appContext: Context) {
        AdPresenceStore.getInstance().init(appContext)
        // The SDK calls sendImpData back by reflection with the raw impression JSON
        AdManager.get(appContext).registerImpDataReceiver(javaClass.name, "sendImpData")
        AdManager.get(appContext).setAdListener(object : AdListener() {
            // If AdMob value reporting is on and the mediation network is sdkName("2"), the
            // impression waits for revenue from sendImpData. Otherwise it is recorded at once.
            // When buildAdData returns null, the null data still reaches recordImpression and
            // sends an event with no fields.
            override fun onAdImpData(context: Context?, adKey: String?, ad: NetworkImpressionData?) {
                val data = buildAdData(adKey, ad)
                if (isAdmobReportEnabled(appContext, true) &&
                    TextUtils.equals(data?.mSdkName, AdNames.sdkName("2"))) {
                    reportPendingAd(appContext, data)
                } else {
                    recordImpression(appContext, data, "w_ad_imp")
                }
            }

            override fun onAdShow(
                context: Context?,
                adKey: String?,
                adUnitId: String?,
                plmId: String,
                map: Map<String, String>?
            ) {
                Logger.debug("onAdShow s : $adKey")
            }

            // Unlike the other impression paths, this one passes the callback's context, so a null
            // context here means sendAdEvent sends nothing.
            override fun onAdImpDataMopub(context: Context?, adKey: String?, ad: MopubImpressionData?) {
                Logger.debug("onAdImpDataMopub s : $adKey")
                val data = buildAdData(adKey, ad)
                if (isAdmobReportEnabled(context, true) &&
                    TextUtils.equals(data?.mSdkName, AdNames.sdkName("2"))) {
                    reportPendingAd(context, data)
                    return
                }
                recordImpression(context, data, "w_ad_imp")
            }

            override fun onAdLoaded(
                context: Context?,
                adKey: String?,
                adUnitId: String?,
                plmId: String?,
                map: Map<String, String>?
            ) {
                Logger.debug("onAdLoaded s : $adKey")
                listener?.onAdLoaded(context, adKey)
            }

            // AdMob payloads are recorded immediately, with no pending revenue lookup.
            override fun onAdImpDataAdmob(context: Context?, adKey: String?, ad: AdmobImpressionData?) {
                Logger.debug("onAdImpDataAdmob s : $adKey")
                val data = buildAdData(adKey, ad)
                recordImpression(context, data, "w_ad_imp")
            }

            // Only forwards to the listener; the impression event itself is sent from the
            // impression-data callbacks.
            override fun onAdImp(
                context: Context?, adKey: String?, adUnitId: String?, plmId: String?,
                plmName: String?, adValue: String?, map: Map<String, String>?
            ) {
                Logger.debug("onAdImp s : $adKey")
                listener?.onAdImpressed(appContext, adKey)
            }

            override fun onAdLoadFailed(
                context: Context?,
                adKey: String?,
                adUnitId: String?,
                plmId: String?,
                error: String?,
                map: Map<String, String>?
            ) {
                Logger.debug("onAdLoadFailed s : $adKey , e : $error")
            }

            override fun onAdImpDataApplovin(context: Context?, adKey: String?, ad: ApplovinImpressionData?) {
                Logger.debug("onAdImpDataApplovin s : $adKey")
                val data = buildAdData(adKey, ad)
                if (isAdmobReportEnabled(appContext, true) && TextUtils.equals(data?.mSdkName, AdNames.sdkName("2"))) {
                    reportPendingAd(appContext, data)
                    return
                }
                recordImpression(appContext, data, "w_ad_imp")
            }

            override fun onAdRequest(
                context: Context?,
                adKey: String?,
                adUnitId: String?,
                plmId: String?,
                map: Map<String, String>?
            ) {
                Logger.debug("onAdRequest s : $adKey")
            }

            override fun onAdClick(
                context: Context?,
                adKey: String?,
                plmId: String?,
                plmName: String?,
                adUnitId: String?,
                extra: String?,
                map: Map<String, String>?
            ) {
                Logger.debug("onAdClick s : $adKey, $plmId, $plmName, $adUnitId, $extra")
                // Clicks are reported only for keys that already had a recorded impression.
                // Because the event name is not w_ad_imp, a click neither re-caches the data nor
                // adds revenue.
                val pendingData = impAdCache[adKey] ?: return
                recordImpression(appContext, pendingData, "w_ad_click")
            }
        })
    }

    @JvmStatic
    @Keep
    fun sendImpData(context: Context?, impDataStr: String) {
        if (!isAdmobReportEnabled(context, true)) {
            return
        }
        try {
            val jsonObject = JSONObject(impDataStr)
            val mSdkName = AdNames.sdkName("2")
            val type = MopubParser.formatType(jsonObject.optString("adunit_format")).toString()
            val sdkName = AdNames.sdkName("2")
            val mPid = jsonObject.optString("adunit_id")
            // publisher_revenue is divided by 1000, so 2.5 becomes 0.0025. If the field is
            // missing, optDouble yields NaN, which reportAdKeyEvent later rejects.
            val revenue = jsonObject.optDouble("publisher_revenue") / 1000.0

            val adData = CurrentAdData("", "", type, sdkName, mSdkName, mPid, revenue, revenue.toString())
            // A missing adunit_id is stored under the empty-string key, which reportPendingAd
            // never looks up, since it returns early on an empty mPid.
            pendingAds[mPid] = adData
        } catch (ignored: Exception) {

        }
    }

    /**
     * Every caller passes true as the default, so only an explicit non-true config value turns
     * reporting off.
     */
    private fun isAdmobReportEnabled(context: Context?, default: Boolean): Boolean {
        return getBooleanConfig(context, "report_admob_ad_value", default)
    }


    /**
     * Picks a parser by the payload's runtime type, and the first matching branch wins. sdkName is
     * fixed per branch, while mSdkName, mPid and the eCPM come from the parsed result and stay
     * null when the parser returns null. Any exception yields null.
     */
    private fun buildAdData(adKey: String?, adValue: Any?): CurrentAdData? {
        try {
            return when (adValue) {
                is MopubImpressionData -> {
                    val info = MopubParser.parseMopub("TAICHI", adValue)
                    CurrentAdData(
                        adValue.adUnitName(),
                        adKey,
                        MopubParser.formatType(adValue.adFormat()).toString(),
                        AdNames.sdkName("7"),
                        info?.let { AdNames.sdkName(it.network().id().toString()) },
                        info?.placementId(),
                        info?.ecpm(),
                        info?.ecpm()?.toString()
                    )
                }

                is AdmobImpressionData -> {
                    val info = MopubParser.parseAdmob("TAICHI", adValue)
                    CurrentAdData(
                        adValue.adUnitName(),
                        adKey,
                        MopubParser.formatType(adValue.adFormat()).toString(),
                        AdNames.sdkName("2"),
                        info?.let { AdNames.sdkName(it.network().id().toString()) },
                        info?.placementId(),
                        info?.ecpm(),
                        info?.ecpm()?.toString()
                    )
                }

                is ApplovinImpressionData -> {
                    val info = ApplovinParser.parse("TAICHI", adValue)
                    CurrentAdData(
                        adValue.adUnitName(),
                        adKey,
                        ApplovinParser.formatType(adValue.adFormat()).toString(),
                        AdNames.sdkName("47"),
                        info?.let { AdNames.sdkName(it.network().id().toString()) },
                        info?.placementId(),
                        info?.ecpm(),
                        info?.ecpm()?.toString()
                    )
                }

                is NetworkImpressionData -> {
                    val info = NetworkParser.parse("TAICHI", adValue)
                    CurrentAdData(
                        adValue.adUnitName(),
                        adKey,
                        ApplovinParser.formatType(adValue.adFormat()).toString(),
                        AdNames.sdkName("56"),
                        info?.let { AdNames.sdkName(it.network().id().toString()) },
                        info?.placementId(),
                        info?.ecpm(),
                        info?.ecpm()?.toString()
                    )
                }

                else -> null
            }
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * Parses c_e_value as pipe-separated numbers, so "0.5|1|2" becomes [0.5, 1.0, 2.0], and the
     * list order decides which event each bound fires. An empty config gives null, and so does a
     * single non-numeric item, which discards the whole list.
     */
    private fun getEcpmList(context: Context?): List<Double>? {
        return try {
            val config = getConfigString(context, "c_e_value")
            if (!TextUtils.isEmpty(config)) {
                val split = config.split("|")
                val ecpmList: MutableList<Double> = ArrayList()
                for (item in split) {
                    ecpmList.add(item.toDouble())
                }
                return ecpmList
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Impressions are cached by adUnitId and their eCPM feeds the revenue totals. Clicks skip both
     * steps, so a click never counts revenue twice.
     */
    private fun recordImpression(
        context: Context?,
        data: CurrentAdData?,
        eventName: String
    ) {
        sendAdEvent(context, data, eventName)
        if (TextUtils.equals(eventName, "w_ad_imp")) {
            impAdCache[data?.adUnitId] = data
            if (data?.doubleEcpm != null) {
                reportAdKeyEvent(context, data.doubleEcpm!!)
            }
        }
    }

    /**
     * With a null context nothing is sent. Null fields are left out of the map rather than sent as
     * null, and type is translated through AdNames.typeName first.
     */
    private fun sendAdEvent(
        context: Context?,
        data: CurrentAdData?,
        eventName: String
    ) {
        if (context == null) {
            return
        }
        val map = HashMap<String, Any>()
        val extras: MutableMap<String, String?> = HashMap()
        if (data != null) {
            data.adUnitName?.let { map["item_id"] = it }
            data.adUnitName?.let { extras.put("item_id", it) }
        }

        if (data != null) {
            data.adUnitId?.let { map["pid"] = it }
            data.adUnitId?.let { extras.put("pid", it) }
        }
        if (data != null) {
            data.type?.let { map["type"] = AdNames.typeName(it) }
            data.type?.let { extras.put("type", AdNames.typeName(it)) }
        }
        if (data != null) {
            data.sdkName?.let { map["sdk_name"] = it }
            data.sdkName?.let { extras.put("sdk_name", it) }
        }
        if (data != null) {
            data.mSdkName?.let { map["m_sdk_name"] = it }
            data.mSdkName?.let { extras.put("m_sdk_name", it) }
        }
        if (data != null) {
            data.mPid?.let { map["m_pid"] = it }
            data.mPid?.let { extras.put("m_pid", it) }
        }
        if (data != null) {
            data.ecpm?.let { map["m_ecpm"] = it }
            data.ecpm?.let { extras.put("m_ecpm", it) }
        }
        // Each platform has its own config switch, which is on by default.
        if (isPlatformEnabled(context, "report_platform_firebase", true)) {
            EventReporter.reportFirebase(context, eventName, null, map)
        }
        if (isPlatformEnabled(context, "report_platform_byteplus", true)) {
            EventReporter.reportBytePlus(context, eventName, null, map)
        }
    }

    private fun isPlatformEnabled(
        context: Context?,
        key: String,
        default: Boolean
    ): Boolean {
        return getBooleanConfig(context, key, default)
    }

    /**
     * Sends a value-and-USD-currency event to Firebase, AppsFlyer and BytePlus, each behind its
     * own switch. Every caller in this object passes a non-null revenue.
     */
    private fun reportRevenueEvent(context: Context?, eventName: String, revenue: Double?) {
        if (context == null) {
            return
        }

        val map = HashMap<String, Any>()
        map["currency"] = "USD"
        map["value"] = revenue!!
        if (isPlatformEnabled(context, "report_platform_firebase", true)) {
            EventReporter.reportFirebase(context, eventName, null, map)
        }
        if (isPlatformEnabled(context, "report_platform_appsflyer", true)) {
            EventReporter.reportAppsFlyer(context, eventName, null, map)
        }
        if (isPlatformEnabled(context, "report_platform_byteplus", true)) {
            EventReporter.reportBytePlus(context, eventName, null, map)
        }
    }

    /**
     * Accumulates revenue in TaichiTroasCache until the total reaches g_t_e_value, then reports
     * that total and resets it to 0. For example, with a threshold of 0.01, a cached 0.007 plus
     * 0.004 gives 0.011, which is reported before the reset. A missing or non-positive threshold
     * returns before anything accumulates. The total is stored as a Float, so small amounts lose
     * precision.
     */
    private fun reportGrandTotalRevenue(context: Context?, revenue: Double) {
        if (revenue <= 0 || revenue.isNaN()) return

        val grandTotalValue = getGrandTotalEcpm(context)
        if (grandTotalValue <= 0) return

        Log.d("TCUtil", "grandTotalEcpm: $grandTotalValue")

        val cache = AdPresenceStore.getInstance()
        val cached = cache.getFloat("TaichiTroasCache", 0).toDouble()
        val totalCached = cached + revenue
        if (totalCached >= grandTotalValue) {
            reportRevenueEvent(context, "Total_Ads_Revenue_001", totalCached)
            AdPresenceStore.getInstance().putFloat("TaichiTroasCache", 0f)
        } else {
            AdPresenceStore.getInstance().putFloat("TaichiTroasCache", totalCached.toFloat())
        }
    }

    /**
     * The date suffix changes at local midnight, so each day's total starts from 0 under a new
     * key.
     */
    val dailyEcpmKey: String
        get() = "KEY_CURRENT_ONE_DAY_AD_ALL_ECPM_" + dateFormat.format(
            Date()
        )

    /**
     * Any SDK failure becomes the empty string, which callers treat as an absent value.
     */
    fun getConfigString(context: Context?, key: String): String {
        return try {
            AdManager.get(context).getString(key)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * String.toBoolean is true only for "true" in any letter case. Any other non-empty value, such
     * as "yes", gives false rather than the default.
     */
    private fun getBooleanConfig(context: Context?, key: String, default: Boolean): Boolean {
        val config = getConfigString(context, key)
        return try {
            if (!TextUtils.isEmpty(config)) config.toBoolean() else default
        } catch (e: Exception) {
            default
        }
    }

    /**
     * An empty or non-numeric value returns -1.0, which reportGrandTotalRevenue treats as switched
     * off.
     */
    fun getGrandTotalEcpm(context: Context?): Double {
        try {
            return getConfigString(context, "g_t_e_value").toDouble()
        } catch (ignored: Exception) {
        }
        return -1.0
    }

    /**
     * Runs only for positive, non-NaN values. The running total is updated before the eCPM list is
     * checked, so a missing or bad c_e_value still feeds Total_Ads_Revenue_001. One call runs at a
     * time, as the stored totals and the daily key's date format are shared between threads.
     */
    @Synchronized
    fun reportAdKeyEvent(context: Context?, value: Double) {
        Log.d("TCUtil", "ready report reportADKeyEvent")
        if (value <= 0 || value.isNaN()) return
        reportGrandTotalRevenue(context, value)
        // Without bounds the daily total is not updated at all, though the grand total above
        // already was.
        val ecpms = getEcpmList(context) ?: return
        Log.d("TCUtil", "has get ecpms data: $ecpms")
        val dailyEcpmKey = dailyEcpmKey
        val cache = AdPresenceStore.getInstance()
        val cachedValue = cache.getFloat(dailyEcpmKey, 0)
        val cached = cachedValue.toDouble()
        // The new daily total is stored before the bounds are checked. A later call therefore sees
        // this total as its starting value, and a bound that was already crossed does not fire
        // again that day.
        val total = (cached + value).toFloat()
        AdPresenceStore.getInstance().putFloat(dailyEcpmKey, total)
        Log.d("TCUtil", "$ecpms, $cachedValue, $value")
        var index = 0
        for (bound in ecpms) {
            // A bound fires when this value carries the total from below it to at or above it.
            // With bounds [1, 2, 3], a cached 1.5 and a value of 2, the total is 3.5. That fires
            // index 1 (Top40) and index 2 (Top30), but not index 0, since 1.5 was already at or
            // above 1.
            if (cached < bound && total >= bound) {
                val event = when (index) {
                    0 -> "AdLTV_OneDay_Top50Percent"
                    1 -> "AdLTV_OneDay_Top40Percent"
                    2 -> "AdLTV_OneDay_Top30Percent"
                    3 -> "AdLTV_OneDay_Top20Percent"
                    else -> "AdLTV_OneDay_Top10Percent"
                }
                Log.d("TCUtil", "$index, $event, $value, $ecpms")
                // The event reports the crossed bound, not the day's total.
                reportRevenueEvent(context, event, bound)
            }
            index++
        }
    }

    private fun reportPendingAd(context: Context?, data: CurrentAdData?) {
        // With no mPid the impression is dropped entirely, because neither branch below runs.
        if (TextUtils.isEmpty(data?.mPid)) return

        val pending = pendingAds[data?.mPid]
        if (pending != null) {
            data?.doubleEcpm = pending.doubleEcpm
            // If the pending revenue was NaN, the string becomes "NaN" and reportAdKeyEvent skips
            // it.
            data?.doubleEcpm.toString().also { data?.ecpm = it }
            recordImpression(context, data, "w_ad_imp")
            // The pending record is cleared after use so a later impression for the same mPid
            // cannot take the same revenue.
            pendingAds[data?.mPid] = null
            return
        }
        // Wait for the matching impression JSON to arrive through sendImpData
        GlobalScope.launch(Dispatchers.IO) {
            // The loop checks up to seven times, 500 ms apart, for about 3.5 seconds in all. When
            // nothing arrives, the impression is still recorded with the eCPM that buildAdData
            // parsed.
            var retryCount = 0
            var cached: CurrentAdData?
            do {
                cached = pendingAds[data?.mPid]
                if (cached != null) break
                delay(500)
                retryCount++
            } while (retryCount <= 6)
            cached?.let {
                data?.doubleEcpm = it.doubleEcpm
                data?.doubleEcpm.toString().also { ecpm -> data?.ecpm = ecpm }
                pendingAds[data?.mPid] = null
            }
            recordImpression(context, data, "w_ad_imp")
        }
    }

    /**
     * Carries the fields of one impression between the parsers, the caches and the event maps.
     * doubleEcpm and ecpm stay mutable because reportPendingAd overwrites them with revenue from
     * sendImpData.
     */
    class CurrentAdData(
        val adUnitName: String?,
        val adUnitId: String?,
        val type: String?,
        val sdkName: String?,
        val mSdkName: String?,
        val mPid: String?,
        var doubleEcpm: Double?,
        var ecpm: String?
    ) {

        /**
         * Compares all eight fields, including the two mutable eCPM fields, so changing them
         * alters equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is CurrentAdData) return false

            if (adUnitName != other.adUnitName) return false
            if (adUnitId != other.adUnitId) return false
            if (type != other.type) return false
            if (sdkName != other.sdkName) return false
            if (mSdkName != other.mSdkName) return false
            if (mPid != other.mPid) return false
            if (doubleEcpm != other.doubleEcpm) return false
            if (ecpm != other.ecpm) return false

            return true
        }

        override fun hashCode(): Int {
            // Mixes the fields in declaration order with factor 31, counting null as 0, to match
            // equals.
            var result = 0
            result = 31 * result + (adUnitName?.hashCode() ?: 0)
            result = 31 * result + (adUnitId?.hashCode() ?: 0)
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (sdkName?.hashCode() ?: 0)
            result = 31 * result + (mSdkName?.hashCode() ?: 0)
            result = 31 * result + (mPid?.hashCode() ?: 0)
            result = 31 * result + (doubleEcpm?.hashCode() ?: 0)
            result = 31 * result + (ecpm?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "CurrentAdData(adUnitName=$adUnitName, adUnitId=$adUnitId, type=$type, sdkName=$sdkName, mSdkName=$mSdkName, mPid=$mPid, mDoubleEcpm=$doubleEcpm, mEcpm=$ecpm)"
        }


    }
}
