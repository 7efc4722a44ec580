package com.quasavex.assistantphone.business.douyin.sdk

import android.app.Activity

/** The page the partner app answers an authorization to (named in each request as its local entry). */
class DouYinEntryActivity : Activity()
