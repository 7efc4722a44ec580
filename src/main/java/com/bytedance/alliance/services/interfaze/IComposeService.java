package com.bytedance.alliance.services.interfaze;

import android.util.Pair;

import com.bytedance.alliance.bean.PassData;

public interface IComposeService {
  void tryRequestComposeData();

  void setUseComposeData(boolean useComposeData);

  void setCurPassData(PassData curPassData);

  void setPartnerAidAndDidOnce(String aid, String did);

  Pair<String, String> getPartnerAidAndDidPair();

}
