/*
 * Declares an empty KitModule subclass that adds no members of its own.
 */
package app.debug

import app.kit.KitModule

class DebugPageThree : KitModule()
