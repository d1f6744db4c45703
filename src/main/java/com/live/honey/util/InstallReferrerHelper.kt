/*
 * Opens a one-time connection to the Play Install Referrer service and closes it again once setup
 * reports any result or the service disconnects. Only the setup outcome is logged, and no referrer
 * details are read. A stored flag is set before connecting, so later calls skip everything even if
 * this attempt fails.
 */
package com.live.honey.util

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.welvavik.core.util.utilcode.util.SpUtils
import app.log.LoganLogger

object InstallReferrerHelper {

    private var installReferrerClient: InstallReferrerClient ?=null

    fun connect(context: Context) {
        val isGot = SpUtils.getInstance().getBoolean("SP_KEY_GOT_REFER", false)
        if (isGot) return
        SpUtils.getInstance().put("SP_KEY_GOT_REFER",true);
        val client = InstallReferrerClient.newBuilder(context).build()
        installReferrerClient=client
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerServiceDisconnected() {
                disconnect()
            }

            override fun onInstallReferrerSetupFinished(result: Int) {
                // Other response codes fall through without a log line but still disconnect.
                when (result) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        LoganLogger.debug("ReferUtil", "refer service ok")
                    }

                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        LoganLogger.info("ReferUtil", "refer service not supported")
                    }

                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        LoganLogger.info("ReferUtil", "refer service unavailable")
                    }
                }
                disconnect()
            }
        })
    }

    /**
     * Does nothing until connect has built a client; the ended client is still kept in the field.
     */
    fun disconnect(){
        installReferrerClient?.endConnection()
    }


}
