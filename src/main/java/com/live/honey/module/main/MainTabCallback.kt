/*
 * Adds debug tab switch and mode setters to SwitchSetter; DebugMainUiConfig implements them.
 */
package com.live.honey.module.main

import app.debug.SwitchSetter

interface MainTabCallback : SwitchSetter {
    fun setUseDebugTab(useDebugTab: Boolean)
    fun setDebugTabMode(mode: Int)
}
