package wheel.adapter

/**
 * DESC：滚轮适配器
 * Per instance content adapter
 */
interface WheelAdapter<T>
