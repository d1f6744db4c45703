/*
 * Adds access to the current pipeline to the LinkListener lifecycle commands.
 */
package cydevex;

import media.pipe.PipelineController;

public interface CydeVexApi extends LinkListener {
    PipelineController getChannel();
}
