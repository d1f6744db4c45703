package app.monitor

import app.kit.KitModule

/**
 * 监控支撑模块
 */
class MonitorSupport : KitModule()
