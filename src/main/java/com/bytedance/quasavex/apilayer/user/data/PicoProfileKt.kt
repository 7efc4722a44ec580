/*
 * Top-level status code constants, reached from Java through the class name PicoProfileKt.
 */
@file:JvmName("PicoProfileKt")

package com.bytedance.quasavex.apilayer.user.data

const val USER_STATUS_UNKNOWN = -1

const val USER_ONLINE = 1

const val USER_OFFLINE = 2

const val USER_LEAVE = 3

const val USER_STEALTH = 4
