package com.bytedance.express.quick
