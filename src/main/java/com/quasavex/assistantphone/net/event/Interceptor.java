/*
 * Maps a server error number to a display message, with a default message for any number outside
 * 40001 to 40007.
 */
package com.quasavex.assistantphone.net.event;

public class Interceptor {

    public static String dispatchCode(int errno){


        // This is the default for unlisted numbers; for example, 0 or 50004 matches no case and
        // returns this text.
        String errmsg = "哎呦,服务器开小差了";

        switch (errno){

            case 40001:

                errmsg = "活动已结束";

                break;

            // 40002 returns the same message as 40001.
            case 40002:

                errmsg = "活动已结束";

                break;

            case 40003:

                errmsg = "用户不存在";

                break;

            case 40004:

                errmsg = "已报名";

                break;

            case 40005:

                errmsg = "报名失败";

                break;

            case 40006:

                errmsg = "未注册";

                break;

            case 40007:

                errmsg = "取消报名失败";

                break;

        }

        return errmsg;

    }

}
