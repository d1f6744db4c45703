/*
 * Declares a kit module that adds nothing of its own to KitModule.
 */
package agora.logupload

import app.kit.KitModule

class AgoraLogUploader2 : KitModule()
