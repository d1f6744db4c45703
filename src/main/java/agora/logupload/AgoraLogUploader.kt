package agora.logupload

import kit.KitModule

/**
 * Declares nothing, so all behaviour comes from KitModule.
 */
class AgoraLogUploader : KitModule()
