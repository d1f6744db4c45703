package app.metadata

import app.svga.util.ServiceLocator

/**
 * The receiver is unused; the result comes only from PhotoPickerLauncher.getInstance().
 */
fun ServiceLocator.getDefaultInstance(): PhotoPickerLauncher {
  return PhotoPickerLauncher.getInstance()
}
