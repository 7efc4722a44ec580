/*
 * Switches for full-text search and tokenizing, plus a converter from any object to FTS entities.
 */
package com.bytedance.im.core.client;

import com.bytedance.im.core.model.fts.FTSEntity;

import java.util.List;

public interface IFTSProxy {


  /**
   * 是否使用fts
   */
  boolean enableFTS();

  /**
   * 是否支持分词
   */
  boolean enableTokenizer();


  List<FTSEntity> generateFTSEntity(Object obj);

}
