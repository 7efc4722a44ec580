package com.bytedance.ies.powerpermissions
