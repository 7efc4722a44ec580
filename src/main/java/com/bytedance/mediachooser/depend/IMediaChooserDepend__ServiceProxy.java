/*
 * Supplies the MediaChooserDepend implementation of IMediaChooserDepend to the service manager:
 * collectService maps the interface name to the class name, and newInstance builds a new object on
 * each call.
 */
package com.bytedance.mediachooser.depend;

import com.bytedance.mpaas.mediachooser.MediaChooserDepend;
import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IMediaChooserDepend__ServiceProxy implements IServiceProxy<IMediaChooserDepend> {
  @Override
  public void collectService(Map<String, String> map) {
    map.put("com.bytedance.mediachooser.depend.IMediaChooserDepend", "com.bytedance.mpaas.mediachooser.MediaChooserDepend");
  }

  @Override
  public IMediaChooserDepend newInstance() {
    return new com.bytedance.mpaas.mediachooser.MediaChooserDepend();
  }
}
