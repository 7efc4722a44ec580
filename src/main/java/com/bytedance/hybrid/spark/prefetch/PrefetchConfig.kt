/*
 * Describes one prefetch request: a Builder gathers the path, URL, HTTP method, expiry time,
 * common-params flag and ordered query and static parameter pairs through chained setters, and
 * build wraps that builder in a PrefetchConfig. The config keeps the builder itself, so later
 * builder calls still show through it. The companion also holds a work Executor and an
 * INetworkExecutor shared by every config; both stay null until their setters run.
 */
package com.bytedance.hybrid.spark.prefetch

import com.bytedance.ies.tools.prefetch.INetworkExecutor
import java.util.concurrent.Executor

internal class PrefetchConfig private constructor(
  internal val builder: Builder
) {

  companion object {
    internal var workExecutor: Executor? = null;
    internal var networkExecutor: INetworkExecutor? = null;
    fun setExecutor(executor: Executor) {
      workExecutor = executor
    }

    fun setNetworkExecutor(executor: INetworkExecutor) {
      networkExecutor = executor
    }

    public enum class Method {
      POST, GET,
      ;


    }

    public class Builder(
      internal val pathString: String,
      internal val url: String
    ) {
      /**
       * A null value, the default in appendQueryParams, records only the name; entries keep
       * insertion order and duplicates.
       */
      internal val queryParamsList: ArrayList<Pair<String, String?>> = ArrayList()

      internal val staticParamsList: ArrayList<Pair<String, String>> = ArrayList()

      internal var method: Method = Method.GET

      internal var expiredTime: Long = 0

      internal var isCommonParamsNeeded: Boolean = false

      fun setMethod(method: Method): Builder {
        this.method = method
        return this
      }

      fun setExpiredTime(expiredTime: Long): Builder {
        this.expiredTime = expiredTime
        return this
      }

      fun setCommonParamsNeeded(isCommonParamsNeeded: Boolean): Builder{
          this.isCommonParamsNeeded = isCommonParamsNeeded
          return this
      }

      fun appendQueryParams(queryName: String, value: String? = null): Builder {
        this.queryParamsList.add(Pair(queryName, value))
        return this
      }

      fun appendStaticParams(paramName: String, value: String): Builder {
        staticParamsList.add(Pair(paramName, value))
        return this
      }

      fun build(): PrefetchConfig {
        return PrefetchConfig(this)
      }
    }
  }
}
