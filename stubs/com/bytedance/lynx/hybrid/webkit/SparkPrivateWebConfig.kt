// Stand-in for the hybrid kit's private web settings of a Spark page.
package com.bytedance.lynx.hybrid.webkit

class SparkPrivateWebConfig
