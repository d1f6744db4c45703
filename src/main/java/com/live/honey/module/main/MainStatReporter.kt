package com.live.honey.module.main

import tracker.BaseTracker

/** Events of the main screens (tabs, network state). */
object MainStatReporter : BaseTracker()
