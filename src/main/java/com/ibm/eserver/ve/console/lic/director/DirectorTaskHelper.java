/*
 * Keeps a static table of Director tasks keyed by "taskID--subtaskID", each mapped to a
 * DirectorTask holding its valid and default instance types. isLICTask fills the table on its
 * first call, then answers by key lookup. getTasksData does not fill the table, so it relies on an
 * earlier isLICTask call having run init.
 */
package com.ibm.eserver.ve.console.lic.director;

import java.util.Hashtable;

//
// Determines which Director tasks are installation- (LIC-) related.
// Tasks are keyed by "taskID--subtaskID".
//
public class DirectorTaskHelper
{
	/**
	 * Shared by all callers, null until the first isLICTask call builds it; keys are the joined
	 * IDs and values are DirectorTask objects.
	 */
	private static Hashtable ht = null;


	public static boolean isLICTask(String taskID, String subtaskID)
	{
		// The null check makes the entries below get built once, the first time a lookup is made.
		if (ht == null) init();

		// For example "Tivoli|TWGFtransTask" and "Subtask0" form the key
		// "Tivoli|TWGFtransTask--Subtask0", which init stored. A null ID turns into the text
		// "null" in the key, so the call returns false rather than throwing.
		return ht.containsKey(new String(taskID + "--" + subtaskID));
	}


	public static Hashtable getTasksData()
	{
		// Hashtable.clone is shallow, so callers may add or remove keys freely, but the
		// DirectorTask values are the same objects the table holds.
		return (Hashtable) ht.clone();
	}


	private static void init()
	{
		// 34 entries are inserted below; a capacity of 50 with the default 0.75 load factor allows
		// 37 before a rehash.
		ht = new Hashtable(50);

		// taskID
		// subtaskID
		// validInstanceTypes
		// defaultInstanceType

		insert("itdcim|AssetIDDirect",
			   "AssetCareSubtaskDirect",
			   "one|multi",
			   "one");

		// In every entry the last argument is one of the '|'-separated types in the third.
		insert("itdcim|CimSNMPDirect",
			   "CimSNMPSubtaskDirect",
			   "one|multi",
			   "one");

		insert("Tivoli|Eventmgr|TWGEventPlanMgmt",
			   "EAPWizardLauncher",
			   "none",
			   "none");

		insert("Tivoli|Eventmgr|TWGEventPlanMgmt",
			   "TWGEventCfgSubtask",
			   "none",
			   "none");

		insert("Tivoli|TWGFtransTask",
			   "Subtask0",
			   "one",
			   "one");

		insert("Tivoli|TWGFtransTask",
			   "Subtask1",
			   "none",
			   "none");

		insert("Tivoli|TWGInventory",
			   "TWGInvCustomCollection",
			   "none",
			   "none");

		insert("Tivoli|TWGInventory",
			   "TWGInvHardwareMonitor",
			   "none",
			   "none");

		insert("Tivoli|TWGInventory",
			   "TWGInvBrowseQueries",
			   "none|one|multi",
			   "one");

		insert("itdcim|networkDirect",
			   "networkSubtaskDirect",
			   "one|multi",
			   "one");

		insert("Tivoli|ProcMan|Mon",
			   "MonEdit",
			   "none",
			   "none");

		insert("Tivoli|ProcMan|Mon",
			   "TargetedMonEdit",
			   "one",
			   "one");

		insert("Tivoli|ProcMan|NIT",
			   "NITEdit",
			   "one",
			   "one");

		insert("Tivoli|ProcMan",
			   "ProcessMgmt",
			   "one",
			   "one");

		insert("Tivoli|TWGRCConsole",
			   "RCConsoleID",
			   "one",
			   "one");

		insert("Tivoli|RemoteSession",
			   "RemoteSessionID",
			   "one",
			   "one");

		insert("Tivoli|TWGMonitors",
			   "ConsoleTask",
			   "one|multi",
			   "one");

		insert("Tivoli|TWGMonRecording",
			   "TWGMonAllRecordings",
			   "none|one|multi",
			   "one");

		insert("Tivoli|TWGMonThreshold",
			   "TWGMonAllThresholds",
			   "none|one|multi",
			   "one");

		insert("dirwinusers|winusersConfig",
			   "WinusersSubtaskDirect",
			   "one|multi",
			   "one");

		insert("SwitchMgtLauncher",
			   "SMLauncherSubtask",
			   "one",
			   "one");

		insert("Tivoli|TWGSwPackageTask",
			   "Subtask0",
			   "none",
			   "none");

		insert("Tivoli|TWGSwPackageTask",
			   "ShareMgr",
			   "none",
			   "none");

		insert("Tivoli|TWGSwPackageTask",
			   "auditLog",
			   "none",
			   "none");

		insert("Tivoli|TWGSwPackageTask",
			   "newPkgCatTask",
			   "none",
			   "none");

		insert("SysAvail|Server|SysAvailServer",
			   "SysAvailServer",
			   "one|multi",
			   "one");

		insert("DirectorDiscovery",
			   "AllSystemsAndDevices",
			   "none",
			   "none");

		// Subtask IDs may hold '|' as well; only the "--" joiner divides the two parts.
		insert("ZvmCenter|ZvmCenterTask",
			   "ZvmCenter|ZvmCenterServerComplexTask",
			   "one",
			   "one");

		insert("ZvmCenter|ZvmCenterTask",
			   "ZvmCenter|ZvmCenterVirtualServerDeploymentTask",
			   "one",
			   "one");

		insert("DirectorSelect",
			   "GroupSelect",
			   "one",
			   "one");

		insert("ibm|sysmgt|SystemHealthGUI",
			   "SystemHealthGUISubtask",
			   "none|one|multi",
			   "none");

		insert("ResourceGrouping",
                       "NewStaticGroup",
                       "none",
                       "none");
		insert("ResourceGrouping",
                       "NewDynamicGroup",
                       "none",
                       "none");
		insert("ResourceGrouping",
                       "NewTaskGroup",
                       "none",
                       "none");

	}


	private static void insert(String taskID,
							   String subtaskID,
							   String validInstanceTypes,
							   String defaultInstanceType)
	{
		// Hashtable.put replaces any earlier entry with the same key, so a repeated task and
		// subtask pair keeps only its last values.
		ht.put(new String(taskID + "--" + subtaskID),
			   new DirectorTask(
				   taskID,
				   subtaskID,
				   validInstanceTypes,
				   defaultInstanceType));
	}


}
