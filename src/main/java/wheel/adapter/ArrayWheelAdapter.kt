/*
 * Serves wheel items from a list by position; getItem throws outside 0 until size.
 */
package wheel.adapter

/**
 * DESC：滚轮数据适配器
 */
class ArrayWheelAdapter<T>(val items: List<T>) : WheelAdapter<T> {

    /**
     * 根据索引获取Item
     */
    fun getItem(index: Int): T {
        return items[index]
    }

    /**
     * 获取Item个数
     */
    fun getItemCount(): Int {
        return items.size
    }

}
