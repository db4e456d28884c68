/*
 * The request carries one code string. The reply is an array of TaskItem, each with an id, a name,
 * an int reward and an int status.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import java.io.Serializable;

/**
 * The task list with the user's status of each: 0 to do, 1 done, 2 rewarded (what 119).
 */
public class TaskListMessages {

	public static class TaskListRequest extends ApiRequest {
		private String code;

		public void setCode(String code) {
			this.code = code;
		}
	}

	public static class TaskListResponse extends ApiResponse<TaskItem[]> {
	}

	public static class TaskItem implements Serializable {
		private String taskId;
		private String name;
		private int reward;
		private int status;

		public String getTaskId() {
			return taskId;
		}

		/**
		 * Changes only this object, for example from 1 (done) to 2 (rewarded); nothing here
		 * reports the change to the server.
		 */
		public void setStatus(int status) {
			this.status = status;
		}
	}
}
