package com.live.honey.module.main

import tracking.BaseTracker

/**
 * Single shared tracker for the main module. All behaviour comes from BaseTracker.
 */
object MainModule : BaseTracker()
