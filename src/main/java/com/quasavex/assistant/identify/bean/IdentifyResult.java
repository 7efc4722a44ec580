/*
 * Holds the outcome of a verification submit as a return code and message, with constants naming
 * known error codes.
 */
package com.quasavex.assistant.identify.bean;

public class IdentifyResult {

	public static final String PARAMETER_MISSING_TOKEN = "parameter_missing_token";
	public static final String ERROR_SERVER_ERROR = "server_error";
	public static final String USER_UNDER_14 = "user_under_14";
	public static final String USER_INFO_ERROR = "user_info_error";
	public static final String USER_NOT_EXISTS = "user_not_exists";


	private String ret_msg = "";

	private String ret_code = "";


	public String getRet_code() {
		return ret_code;
	}

	public void setRet_msg(String ret_msg) {
		this.ret_msg = ret_msg;
	}

	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}


	public boolean isSuccess() {
		boolean ret = "success".equalsIgnoreCase(ret_code);
		// A duplicate-identity code counts as success too; both compares ignore case and are false
		// for a null code.
		ret = ret || ("user_identity_dup".equalsIgnoreCase(ret_code));


		return ret;
	}


	public String getRet_msg() {


		// Unlike isSuccess, this call needs a non-null ret_code. For server_error the stored
		// message is replaced by a fixed text.
		if (ret_code.equalsIgnoreCase(IdentifyResult.ERROR_SERVER_ERROR)){
			return "信息错误，认证失败";
		}
		return ret_msg;
	}






}
