/*
 * Returns a new, empty MutableLiveData of DownloadInfo on each invocation rather than a shared
 * one.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import androidx.lifecycle.MutableLiveData
import app.core.DownloadInfo

internal object ValueLiveData : () -> MutableLiveData<DownloadInfo> {
    override fun invoke(): MutableLiveData<DownloadInfo> {
        return MutableLiveData<DownloadInfo>()
    }
}
