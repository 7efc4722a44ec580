/*
 * Three check outcomes in ordinal order: PASS, WARNING, BLOCK.
 */
package d.b.d.m.status

enum class CheckLevel { PASS, WARNING, BLOCK }
