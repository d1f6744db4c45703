package app.monitor

import kit.KitModule

/**
 * 监控支撑模块
 */
class MonitorSupport : KitModule()
