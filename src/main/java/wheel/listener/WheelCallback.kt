/*
 * Declares an empty interface; implementing it requires no methods.
 */
package wheel.listener

interface WheelCallback
