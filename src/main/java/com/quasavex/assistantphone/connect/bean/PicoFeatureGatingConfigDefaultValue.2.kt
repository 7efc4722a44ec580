package com.quasavex.assistantphone.connect.bean

/**
 * Fallback gating JSON; the new server-info strategy stays off unless remote config enables it.
 */
const val DEFAULT_PICO_FEATURE_GATING_CONFIG = """
{
    "new_server_info_strategy": {
        "enabled": false
    }
}
"""
