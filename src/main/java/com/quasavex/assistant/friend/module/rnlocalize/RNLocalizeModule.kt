package com.quasavex.assistant.friend.module.rnlocalize

import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import java.util.Currency
import java.util.Locale
import java.util.TimeZone

/**
 * The localize module of the React Native pages: the phone's locale, country, currency, time zone
 * and clock style, read when the page asks for the module's constants.
 */
class RNLocalizeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "RNLocalize"

    override fun hasConstants(): Boolean = true

    override fun getConstants(): Map<String, Any> {
        val locale = Locale.getDefault()
        val currency = try {
            Currency.getInstance(locale).currencyCode
        } catch (e: IllegalArgumentException) {
            // A locale without a country has no currency.
            ""
        }
        return mapOf(
            "languageCode" to locale.language,
            "countryCode" to locale.country,
            "languageTag" to locale.toLanguageTag(),
            "isRTL" to (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL),
            "currencies" to listOf(currency).filter { it.isNotEmpty() },
            "timeZone" to TimeZone.getDefault().id,
            "uses24HourClock" to DateFormat.is24HourFormat(reactApplicationContext)
        )
    }
}
