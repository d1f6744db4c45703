package app.logging3

import app.kit.KitModule

/**
 * Debug-drawer page of the logging performance tools.
 */
class LoggingPerfPage : KitModule()
