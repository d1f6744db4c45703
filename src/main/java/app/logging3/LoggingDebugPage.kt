package app.logging3

import app.kit.KitModule

/**
 * Debug-drawer page of the logging tools.
 */
class LoggingDebugPage : KitModule()
