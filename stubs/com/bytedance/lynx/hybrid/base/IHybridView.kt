// Stand-in for the hybrid kit's reusable hybrid view.
package com.bytedance.lynx.hybrid.base

interface IHybridView
