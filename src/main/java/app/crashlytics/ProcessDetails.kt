/*
 * Builds SessionProto process-info records for the app's processes. getSameUidProcesses asks
 * ActivityManager for the running processes and keeps those that share the app's uid. It marks as
 * default the one whose name equals the application's processName. getCurrentProcess picks the
 * entry matching this process's pid. When none matches, for example because the system service or
 * list is unavailable, it builds a record from getProcessName instead.
 */
package app.crashlytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.SessionProto

object ProcessDetails {

  /**
   * Delegates with the default-process flag left false.
   */
  fun getProcessInfo(
    processName: String,
    pid: Int,
    importance: Int
  ): SessionProto.Session.Event.App.ProcessInfo {
    return  buildProcessInfo(processName, pid, importance)
  }

  fun buildProcessInfo(
    processName: String,
    pid: Int = 0,
    importance: Int = 0,
    isSameProcess: Boolean = false
  ): SessionProto.Session.Event.App.ProcessInfo {
    return SessionProto.Session.Event.App.ProcessInfo.builder()
      .setProcessName(processName)
      .setPid(pid)
      .setImportance(importance)
      .setDefaultProcess(isSameProcess)
      .build()
  }

  fun getSameUidProcesses(context: Context): List<SessionProto.Session.Event.App.ProcessInfo> {
    val uid = context.applicationInfo.uid
    val processName = context.applicationInfo.processName
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    // A missing ActivityManager or a null process list yields an empty result instead of failing.
    val list = activityManager?.runningAppProcesses ?: emptyList<ActivityManager.RunningAppProcessInfo?>()
    return list.filterNotNull().filter { runningAppProcess  ->
      runningAppProcess.uid == uid}.map { processes ->
      SessionProto.Session.Event.App.ProcessInfo.builder()
        .setProcessName(processes.processName)
        .setPid(processes.pid)
        .setImportance(processes.importance)
        .setDefaultProcess(processes.processName == processName)
        .build()
    }
  }

  fun getCurrentProcess(context: Context): SessionProto.Session.Event.App.ProcessInfo {
    val currentPid = Process.myPid()

    return getSameUidProcesses(context)
      .firstOrNull { it.pid == currentPid }
      ?: buildProcessInfo(getProcessName(), currentPid)
  }

  fun getProcessName(): String {
    return when {
      Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
      // From P onward, Application.getProcessName is used and null becomes an empty string; below
      // P the name is always empty.
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
      else -> ""
    }
  }
}
