/*
 * Marker interface accepted by BindingDialogFragment.setOnCancelListener.
 */
package com.elmelin.hiui.dialog.fragment

interface DialogCancelListener
