/*
 * Immutable holder that pairs a task id and subtask id with a targets string and a default target.
 * All four are set only by the constructor and then read through getters, with no validation, so
 * any of them may be null.
 */
package com.ibm.eserver.ve.console.lic.director;

//Helper class
class DirectorTask {
    private String taskId = null;
    private String subtaskId = null;
    private String targets = null;
    private String defaultTarget;
    
    public DirectorTask(String taskId, String subtaskId, String targets,
            String defaultTarget) {
        this.taskId = taskId;
        this.subtaskId = subtaskId;
        this.targets = targets;
        this.defaultTarget = defaultTarget;
    }

    public String getTaskId() {
        return taskId;
    }
    
    public String getSubtaskId() {
        return subtaskId;
    }
    
    public String getTargets() {
        return targets;
    }
    
    public String getDefaultTarget() {
        return defaultTarget;
    }
}
