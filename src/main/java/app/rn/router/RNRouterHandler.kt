/*
 * Opens RN pages from links. isRnUrl delegates to a link matcher. openRnPage parses the URL query
 * into a route name, page options and three container flags, then starts the RN container activity
 * with them. Links coming from a local push also fire a click report in the background without
 * waiting for it. openRnPage returns true once startActivity has returned.
 */
package app.rn.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.bbs.url.isPicoRnViewLink
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.lynx.spark.schema.util.safeToUri
import com.quasavex.assistant.friend.react.PicoRNActivity
import kotlinx.coroutines.launch
import java.util.UUID

class RNRouterHandler : RouteHandler {
    override fun isRnUrl(url: String): Boolean {
        return isPicoRnViewLink(url)
    }

    override fun openRnPage(context: Context, url: String): Boolean {
        val uri = url.safeToUri()
        val queryParameters = mutableMapOf<String, String>()
        // For a repeated query name, getQueryParameter yields only the first value, so each key is
        // stored once.
        for (queryName in uri.queryParameterNames) {
            uri.getQueryParameter(queryName)?.let { queryParameters[queryName] = it }
        }
        val rnParams = Bundle()
        val rnOptions = Bundle()
        var clearStackExceptHome = false
        var noAnimation = false
        var translucent = false
        // Every parameter except the four control keys is copied into rnOptions, so enterFrom,
        // pushId and similar keys also reach the page. A flag turns on only for the exact value
        // "true", so noAnimation=1 leaves it off.
        queryParameters.entries.forEach { entry ->
            if (!setOf("routeName", "clearStackExceptHome", "noAnimation", "translucent").contains(entry.key)) {
                rnOptions.putString(entry.key, entry.value)
            }
            if (entry.key == "clearStackExceptHome" && entry.value == "true") {
                clearStackExceptHome = true
            }
            if (entry.key == "noAnimation" && entry.value == "true") {
                noAnimation = true
            }
            if (entry.key == "translucent" && entry.value == "true") {
                translucent = true
            }
        }
        // routeName goes at the top level of rnParams rather than into the options bundle.
        queryParameters["routeName"]?.let { rnParams.putString("routeName", it) }
        if (queryParameters["enterFrom"] == "local_push") {
            val categoryName = queryParameters["categoryName"]
            com.bytedance.android.standard.tools.logging.Logger.i(
                "RNRouterHandler",
                "click local push:$categoryName"
            )
            // An empty or missing pushId falls back to applicationId, and accountId falls back to
            // uid the same way. With no user id at all, nothing is reported.
            val pushId =
                queryParameters["pushId"]?.takeIf { it.isNotEmpty() } ?: queryParameters["applicationId"]
            val userId =
                queryParameters["accountId"]?.takeIf { it.isNotEmpty() } ?: queryParameters["uid"]
            userId?.let {
                // The report runs on the process lifecycle scope, so it does not delay the page
                // launch and is not tied to the calling activity.
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    val response =
                        ForumRnBizServiceProvider.get()
                            .clickOnLocalPush(categoryName, pushId, userId)
                    if (response.isSuccess) {
                        Logger.i("RNRouterHandler", "click local push: report success")
                    } else {
                        Logger.i(
                            "RNRouterHandler",
                            "click local push: report failed, c:${response.code}, m:${response.message}"
                        )
                    }

                }
            }
        }
        rnParams.putBundle("params", rnOptions)
        com.bytedance.android.standard.tools.logging.Logger.i(
            "RNRouterHandler",
            "Start RN Page $uri"
        )
        val containerOption = PicoRNActivity.ContainerOption(clearStackExceptHome,
            noAnimation, translucent)
        val intent = Intent(context, PicoRNActivity::class.java)
        // The same flag is also handed to the container through ContainerOption.
        if (clearStackExceptHome) {
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Not start from activity, add FLAG_ACTIVITY_NEW_TASK
        if (context !is Activity) {
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("rn_route_params", rnParams)
        // A fresh random id on every launch gives two opens of the same link distinct component
        // ids.
        intent.putExtra("KEY_COMPONENT_ID", UUID.randomUUID().toString())
        intent.putExtra("container_option", containerOption)
        context.startActivity(intent)

        // overridePendingTransition only works on an Activity and right after startActivity, so a
        // non-Activity context keeps the default animation.
        if (noAnimation && context is Activity) {
            // noAnimation 的路由跳转去除转场动画
            context.overridePendingTransition(0, 0)
        }

        return true
    }
}
