package app.activities.usecase

/**
 * 业务内部使用的数据模型
 */
data class PicoPassInfo(val name: String, val url: String)
