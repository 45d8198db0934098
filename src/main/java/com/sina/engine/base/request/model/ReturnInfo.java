/*
 * Records where a task's result came from, starting as the network until set otherwise.
 */
package com.sina.engine.base.request.model;

import com.sina.engine.base.enums.TaskTypeEnum;

/**
 * 任务结果的来源
 */
public class ReturnInfo {
    private TaskTypeEnum taskType = TaskTypeEnum.getNet;

    public TaskTypeEnum getTaskType() {
        return taskType;
    }

    public void setTaskType(TaskTypeEnum taskType) {
        this.taskType = taskType;
    }
}
