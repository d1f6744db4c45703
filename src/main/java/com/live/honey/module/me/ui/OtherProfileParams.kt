/*
 * Holds serializable display options for a profile screen: a source tag, three button-visibility
 * flags and a tab index. Each setter stores its value and returns the same instance, so calls can
 * be chained. ParamsCopier builds a new instance field by field, and createDefault and
 * defaultParams run it over a fresh instance, so both return the field defaults. toString reports
 * only the menu and follow flags.
 */
package com.live.honey.module.me.ui

import java.io.Serializable

class OtherProfileParams : Serializable {
    /**
     * Starts as NORMAL; setProfileSrc stores any string, not just the companion constants.
     */
    @JvmField
    var profileSrc: String = NORMAL

    /** Whether the related button is visible */
    @JvmField
    var isMenuButtonVisible = true
    @JvmField
    var isFollowButtonVisible = true
    @JvmField
    var isEditButtonVisible = true

    /**
     * Starts at -1; setTabIndex stores any Int without a range check.
     */
    @JvmField
    var tabIndex = -1

    fun setEditButtonVisible(isEditButtonVisible: Boolean): OtherProfileParams {
        this.isEditButtonVisible = isEditButtonVisible
        return this
    }

    fun setFollowButtonVisible(isFollowButtonVisible: Boolean): OtherProfileParams {
        this.isFollowButtonVisible = isFollowButtonVisible
        return this
    }

    fun setMenuButtonVisible(isMenuButtonVisible: Boolean): OtherProfileParams {
        this.isMenuButtonVisible = isMenuButtonVisible
        return this
    }

    fun setProfileSrc(src: String): OtherProfileParams {
        profileSrc = src
        return this
    }

    fun setTabIndex(tabIndex: Int): OtherProfileParams {
        this.tabIndex = tabIndex
        return this
    }

    override fun toString(): String {
        return ("OtherProfileParams" +
                "{, isMenuButtonVisible="
                + isMenuButtonVisible +
                ", isFollowButtonVisible="
                + isFollowButtonVisible +
                '}')
    }

    class ParamsCopier {
        /**
         * Copies all five fields; a field added to the class needs a line here, or copies keep its
         * default instead of the source value.
         */
        fun copy(params: OtherProfileParams): OtherProfileParams {
            val newParams = OtherProfileParams()
            newParams.profileSrc = params.profileSrc
            newParams.isMenuButtonVisible = params.isMenuButtonVisible
            newParams.isFollowButtonVisible = params.isFollowButtonVisible
            newParams.isEditButtonVisible = params.isEditButtonVisible
            newParams.tabIndex = params.tabIndex
            return newParams
        }
    }

    companion object {
        const val NORMAL: String = "normal"
        const val CARD: String = "card"
        const val ROOM_MASTER_PROFILE: String = "roomMasterProfile"
        const val MINI_PROFILE: String = "miniProfile"
        const val VOICE_CALL_LIST: String = "voiceCallList"
        const val VOICE_CALL: String= "voiceCall"

        /**
         * JvmStatic lets Java call OtherProfileParams.defaultParams() without going through
         * Companion.
         */
        @JvmStatic
        fun defaultParams(): OtherProfileParams {
            return createDefault()
        }

        fun createDefault(): OtherProfileParams {
            return ParamsCopier().copy(OtherProfileParams())
        }
    }
}
