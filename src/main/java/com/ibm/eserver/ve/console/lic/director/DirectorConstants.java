/*
 * Holds string constants shared by the console package: property key names for a task command
 * (task, subtask, system and group), descriptive _INFO texts for several of those keys, and
 * task/subtask identifier pairs for individual console tasks. Each TASKID/SUBTASKID pair has the
 * same shape as the taskId and subtaskId a DirectorTask holds. All members are static, so the
 * class is used without an instance.
 */
package com.ibm.eserver.ve.console.lic.director;

import com.ibm.eserver.ve.console.lic.ConsoleConstants;

/**
 * Constants used by many classes to communicate and interface with Director Console.
 */
public class DirectorConstants extends ConsoleConstants {

    // TODO: perhaps these should be part of each director console's
    //       instance 
	public static String CONSOLE_TYPE = "director.Director";

	/**
	 * This is the property name under which a task id is supplied, not a task id itself;
	 * TASK_ID_KEY_INFO gives sample values for it.
	 */
	public static final String TASK_ID_KEY = "taskId";
	/**
	 * The samples are comma-separated, and each one is built from segments joined by '|', the same
	 * form the TASKID constants below use.
	 */
	public static final String TASK_ID_KEY_INFO = "Examples: Tivoli|Eventmgr|TWGEventPlanCfg, Tivoli|TWGSchedulerConsole, Tivoli|TWGFtransTask, Tivoli|TWGInventory, Tivoli|RemoteSession, Tivoli|TWGRCConsole, Tivoli|ProcMan";
	public static final String ASSETID_TASKID = "itdcim|AssetIDDirect";
	public static final String ASSETID_SUBTASKID = "AssetCareSubtaskDirect";
	public static final String SWITCH_MANAGEMENT_LAUNCHPAD_TASKID = "SwitchMgtLauncher";
	public static final String SWITCH_MANAGEMENT_LAUNCHPAD_SUBTASKID = "SMLauncherSubtask";
	public static final String CONFIGURE_SNMP_AGENT_TASKID = "itdcim|CimSNMPDirect";
	public static final String CONFIGURE_SNMP_AGENT_SUBTASKID = "CimSNMPSubtaskDirect";
	/**
	 * The builder and the wizard share this task id and differ only in their subtask id, so a task
	 * is identified by the pair, not by the task id alone.
	 */
	public static final String EVENT_ACTION_PLANS_BUILDER_TASKID = "Tivoli|Eventmgr|TWGEventPlanMgmt";
	public static final String EVENT_ACTION_PLANS_BUILDER_SUBTASKID = "TWGEventCfgSubtask";                      		
	public static final String EVENT_ACTION_PLAN_WIZARD_TASKID = "Tivoli|Eventmgr|TWGEventPlanMgmt"; 
	public static final String EVENT_ACTION_PLAN_WIZARD_SUBTASKID = "EAPWizardLauncher";     
	public static final String FILE_TRANSFER_TASKID = "Tivoli|TWGFtransTask";		
    /**
     * File transfer has two subtasks under one task id, numbered from 0.
     */
    public static final String FILE_TRANSFER_SUBTASKID_0 = "Subtask0";     
	public static final String FILE_TRANSFER_SUBTASKID_1 = "Subtask1";   
	public static final String HARDWARE_STATUS_TASKID = "ibm|sysmgt|SystemHealthGUI";		
	public static final String HARDWARE_STATUS_SUBTASKID = "SystemHealthGUISubtask";  
	public static final String INVENTORY_QUERY_BROWSER_TASKID = "Tivoli|TWGInventory"; 
	public static final String INVENTORY_QUERY_BROWSER_SUBTASKID = "TWGInvBrowseQueries";                          
    /**
     * The inventory task id also serves the browse-queries subtask, so three subtasks share it.
     */
    public static final String INV_CREATE_CUSTOME_COLLECTION_TASKID = "Tivoli|TWGInventory";
    public static final String INV_CREATE_CUSTOME_COLLECTION_SUBTASKID = "TWGInvCustomCollection";  
    public static final String INV_CREATE_HARDWARE_MONITOR_TASKID = "Tivoli|TWGInventory"; 
    public static final String INV_CREATE_HARDWARE_MONITOR_SUBTASKID = "TWGInvHardwareMonitor";                    
	public static final String NETWORK_CONFIGURATION_TASKID = "itdcim|networkDirect";				
	public static final String NETWORK_CONFIGURATION_SUBTASKID = "networkSubtaskDirect";       
	public static final String PROCESS_MANAGEMENT_TASKID = "Tivoli|ProcMan";			
	public static final String PROCESS_MANAGEMENT_SUBTASKID = "ProcessMgmt";                                    
	public static final String PM_PROCESS_TASKS_TASKID = "Tivoli|ProcMan|NIT";		
	public static final String PM_PROCESS_TASKS_SUBTASKID = "NITEdit";                                  
	public static final String PM_PROCESS_MONITORS_TASKID = "Tivoli|ProcMan|Mon";		
	/**
	 * Process monitors has two subtask ids under a single task id.
	 */
	public static final String PM_PROCESS_MONITORS_SUBTASKID_0 = "MonEdit";   
	public static final String PM_PROCESS_MONITORS_SUBTASKID_1 = "TargetedMonEdit";                      	
	public static final String REMOTE_CONTROL_TASKID = "Tivoli|TWGRCConsole";		
	public static final String REMOTE_CONTROL_SUBTASKID = "RCConsoleID";   
	public static final String REMOTE_SESSION_TASKID = "Tivoli|RemoteSession";		
	public static final String REMOTE_SESSION_SUBTASKID = "RemoteSessionID";                                   
    public static final String RESOURCE_MONITORS_TASKID = "Tivoli|TWGMonitors";
    public static final String RESOURCE_MONITORS_SUBTASKID = "ConsoleTask";                         
    public static final String RM_ALL_RECORDINGS_TASKID = "Tivoli|TWGMonRecording";
    public static final String RM_ALL_RECORDINGS_SUBTASKID = "TWGMonAllRecordings";                        
    public static final String RM_ALL_THRESHOLDS_TASKID = "Tivoli|TWGMonThreshold";  
    public static final String RM_ALL_THRESHOLDS_SUBTASKID = "TWGMonAllThresholds";                       
    public static final String SOFTWARE_DISTRIBUTION_TASKID = "Tivoli|TWGSwPackageTask";               
    /**
     * "Subtask0" is also the first file transfer subtask id; the two pairs differ only by task id,
     * so subtask ids are not unique on their own.
     */
    public static final String SOFTWARE_DISTRIBUTION_SUBTASKID = "Subtask0";                                                                                                                                              
    /**
     * This and the next two task ids repeat the software distribution task id, giving four
     * subtasks under it.
     */
    public static final String SD_FILE_DISTRIBUTION_SERVERS_MANAGER_TASKID = "Tivoli|TWGSwPackageTask"; 
    public static final String SD_FILE_DISTRIBUTION_SERVERS_MANAGER_SUBTASKID = "ShareMgr";                          
    public static final String SD_PACKAGE_AUDIT_LOG_TASKID = "Tivoli|TWGSwPackageTask"; 
    public static final String SD_PACKAGE_AUDIT_LOG_SUBTASKID = "auditLog";                          
    public static final String SD_NEW_PACKAGE_CATEGORY_TASKID = "Tivoli|TWGSwPackageTask";
    public static final String SD_NEW_PACKAGE_CATEGORY_SUBTASKID = "newPkgCatTask";                         

	public static final String SYSTEM_ACCOUNTS_TASKID = "dirwinusers|winusersConfig";
	public static final String SYSTEM_ACCOUNTS_SUBTASKID = "WinusersSubtaskDirect";
	public static final String SYSTEM_AVAILABILITY_TASKID = "SysAvail|Server|SysAvailServer";
	public static final String SYSTEM_AVAILABILITY_SUBTASKID = "SysAvailServer";                         
	/**
	 * Unlike most task ids, the group-select and grouping ids are single words with no '|'
	 * segments.
	 */
	public static final String DIRECTOR_GROUP_SELECT_TASKID = "DirectorSelect";   
	public static final String DIRECTOR_GROUP_SELECT_SUBTASKID = "GroupSelect";   
                       
	public static final String RESOURCE_GROUPING_TASKID = "ResourceGrouping";  
	/**
	 * The grouping subtasks are numbered from 1, unlike the file transfer and monitor subtasks,
	 * which start at 0.
	 */
	public static final String RESOURCE_GROUPING_SUBTASKID_1 = "NewStaticGroup";  
	public static final String RESOURCE_GROUPING_SUBTASKID_2 = "NewDynamicGroup";
	public static final String RESOURCE_GROUPING_SUBTASKID_3 = "NewTaskGroup"; 
	
	public static final String DISCOVER_ALL_SYSTEMS_DEVICES_TASKID = "DirectorDiscovery";
	public static final String DISCOVER_ALL_SYSTEMS_DEVICES_SUBTASKID = "AllSystemsAndDevices";
     
	/**
	 * Both pairs share one task id, and their subtask ids carry the same leading segment followed
	 * by '|'.
	 */
	public static final String zVM_CENTER_VIRTUAL_DEPLOYMENT_TASKID = "ZvmCenter|ZvmCenterTask";
	public static final String zVM_CENTER_VIRTUAL_DEPLOYMENT_SUBTASKID = "ZvmCenter|ZvmCenterVirtualServerDeploymentTask";
	
	public static final String zVM_CENTER_COMPLEX_TASKID = "ZvmCenter|ZvmCenterTask";
	public static final String zVM_CENTER_COMPLEX_SUBTASKID = "ZvmCenter|ZvmCenterServerComplexTask";
			
	public static final String DIRECTOR_LAUNCH_MAINGUI_TASKID = "Director";
	public static final String DIRECTOR_LAUNCH_MAINGUI_SUBTASKID = "LaunchMainGUI";

	/**
	 * The property name for the subtask id, paired with TASK_ID_KEY to select one subtask of a
	 * task.
	 */
	public static final String SUBTASK_ID_KEY = "subtaskId";

	/**
	 * The name keys are alternatives to the id keys, and according to the INFO texts a system
	 * target and a group target are not to be given together.
	 */
	public static final String SYSTEM_ID_KEY = "systemId";
	public static final String SYSTEM_ID_KEY_INFO = "The target of the task.  Do not use if a group target is specified.";
	public static final String SYSTEM_NAME_KEY = "systemName";
	public static final String SYSTEM_NAME_KEY_INFO = "Alternative to systemId.  Only used for testing convenience; systemId is used internally.";

	public static final String GROUP_ID_KEY = "groupId";
	public static final String GROUP_ID_KEY_INFO = "The target of the task.  Do not use if a system target is specified.";
	public static final String GROUP_NAME_KEY = "groupName";
	public static final String GROUP_NAME_KEY_INFO = "Alternative to groupId.  Only used for testing convenience; groupId is used internally.";
}
