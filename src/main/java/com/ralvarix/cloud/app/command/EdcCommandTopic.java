package com.ralvarix.cloud.app.command;

/**
 * Command Constant Topic Name Definitions
 *
 */
public class EdcCommandTopic {
	// Reserved topic name ending for Command requests (subscribe)
	public static final String EDC_COMMAND_REQ_TOPIC = "CMD/command_req";
	
	// Reserved topic name ending for Command responses (publish)
	public static final String EDC_COMMAND_RESP_TOPIC = "CMD/command_resp";
}
