package com.live.honey.live.component.bottombar

import com.live.honey.live.component.AbsComponentViewModel

/**
 * View model the room fragment attaches to the bottom bar; the bar keeps its state in its
 * component and view, so this one only joins the component's bus and dispatcher.
 */
class BottomBarComponentViewModel : AbsComponentViewModel<BottomBarComponent>()
