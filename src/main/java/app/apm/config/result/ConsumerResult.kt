package app.apm.config.result

/**
 * Outcome of handing log files to the monitoring service.
 */
data class ConsumerResult(val isSuccess: Boolean, val errorInfo: String, val lastFetchInfo: String?)
