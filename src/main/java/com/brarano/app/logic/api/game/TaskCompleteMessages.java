/*
 * The request names one task by taskId, which can be read back after it is set. The reply's data
 * is an untyped Object.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;

/**
 * A done task's reward taken (what 120).
 */
public class TaskCompleteMessages {

	public static class TaskCompleteRequest extends ApiRequest {
		private String taskId;

		public void setTaskId(String taskId) {
			this.taskId = taskId;
		}

		public String getTaskId() {
			return taskId;
		}
	}

	public static class TaskCompleteResponse extends ApiResponse<Object> {
	}
}
