// Stand-in for the hybrid kit's service marker.
package com.bytedance.lynx.hybrid.service.api

interface IService
