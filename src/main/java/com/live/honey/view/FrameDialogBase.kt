package com.live.honey.view

import com.live.honey.util.glide.ViewRecycledHelper

/**
 * Frame dialog base class with all WindowInsets apply.
 *
 */
abstract class FrameDialogBase : DarkSystemUiDialog() {
  override fun onDestroyView() {
    // Recycling runs after the parent teardown and still reads mViewBinding.root.
    super.onDestroyView()
    ViewRecycledHelper.recycle(mViewBinding.root, javaClass.simpleName)
  }
}
