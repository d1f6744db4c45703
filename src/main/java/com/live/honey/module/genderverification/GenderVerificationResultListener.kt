package com.live.honey.module.genderverification

/**
 * Callback through which face recognition reports its outcome; the message defaults to null.
 */
interface GenderVerificationResultListener {
    fun onGenderVerificationResult(success: Boolean, message: String? = null)
}
