// Stand-in for the hybrid kit's server-side-render config of a Lynx page.
package com.bytedance.lynx.hybrid.param

class LynxSSRConfig
