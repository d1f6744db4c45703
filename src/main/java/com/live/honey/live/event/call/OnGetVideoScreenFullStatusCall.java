package com.live.honey.live.event.call;

import com.welvavik.core.common.component.call.CmpCall;

/**
 * Asks the video player whether it plays full screen.
 */
public class OnGetVideoScreenFullStatusCall implements CmpCall<Boolean> {
}
