package com.bytedance.forest.utils
