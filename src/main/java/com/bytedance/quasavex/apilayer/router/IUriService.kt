/*
 * Contract for opening schema and http strings in a given context, each returning a Boolean, plus
 * the host schema.
 */
package com.bytedance.quasavex.apilayer.router

import android.content.Context
import com.bytedance.news.common.service.manager.IService

interface IUriService : IService {
    fun handleSchema(context: Context, bundle: String): Boolean
    fun handlerHttp(context: Context, bundle: String): Boolean
    fun getHostSchema(): String
}
