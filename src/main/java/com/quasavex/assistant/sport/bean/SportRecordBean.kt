/*
 * Models a server response for a sport record, with a code and msg envelope around a Data payload
 * that Gson fills through the @SerializedName keys. The payload holds calorie and duration totals,
 * their plans, week counts, per-app entries and a Libra flag. The four getters on the outer class
 * read through the nullable data.
 */
package com.quasavex.assistant.sport.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SportRecordBean(
    @SerializedName("code") var code: Int?,
    @SerializedName("data") var data: Data?,
    @SerializedName("msg") var msg: String?
) {
    /**
     * When data is null this and the next three getters return 0 or 0.0, so callers need no null
     * checks. Otherwise they return the field's value unchanged.
     */
    fun getCalorie(): Double {
        return data?.calorie ?: 0.0
    }

    fun getCaloriePlan(): Double {
        return data?.caloriePlan ?: 0.0
    }

    fun getDuration() : Int {
        return data?.duration ?: 0
    }

    fun getDurationPlan() : Int {
        return data?.durationPlan ?: 0
    }

    @Keep
    data class Data(
        @SerializedName("app_detail") var appDetail: List<AppDetail>?,
        @SerializedName("calorie") var calorie: Double = 0.0,
        @SerializedName("calorie_plan") var caloriePlan: Double = 0.0,
        @SerializedName("date") var date: Int?,
        @SerializedName("duration") var duration: Int = 0,
        @SerializedName("duration_plan") var durationPlan: Int = 0,
        @SerializedName("libra") var libra: Libra?,
        @SerializedName("week_done") var weekDone: Int?,
        @SerializedName("week_plan") var weekPlan: Int?
    ) {
        /**
         * Each entry in app_detail maps to one of these. Every field is nullable, so a key missing
         * from the JSON is left null.
         */
        @Keep
        data class AppDetail(
            @SerializedName("app_name") var appName: String?,
            @SerializedName("app_package_name") var appPackageName: String?,
            @SerializedName("calorie") var calorie: Double?,
            @SerializedName("duration") var duration: Int?,
            @SerializedName("icon") var icon: String?,
            @SerializedName("updated_at") var updatedAt: Int?
        )

        @Keep
        data class Libra(
            @SerializedName("sports_center_show") var sportsCenterShow: Boolean?
        )
    }
}
