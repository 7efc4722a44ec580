/*
 * Texts, type and style for the biometric pre-guide, plus whether the option starts selected.
 */
package cashdesk.sdk.model;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * 生物识别授权丶生物识别验证页面的展示信息
 */
public class PreBioGuideInfo implements ModelMarker {

        public String apple_verify_type = ""; //苹果原生生物识别类型
        public String title = "";
        public String bio_type ="";
        public String btn_desc ="";
        public String style = ""; //样式
        /**
         * A primitive boolean, so it stays false when the response leaves it out.
         */
        public boolean choose; //是否选中
}
