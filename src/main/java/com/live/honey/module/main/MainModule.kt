/*
 * A singleton whose only behavior is what BaseTracker provides.
 */
package com.live.honey.module.main

import tracker.BaseTracker

object MainModule : BaseTracker()
