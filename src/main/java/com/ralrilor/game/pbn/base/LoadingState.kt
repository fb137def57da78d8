/*
 * Loading states; DataEmpty is an outcome separate from LoadingSuc and LoadingFail.
 */
package com.ralrilor.game.pbn.base

enum class LoadingState {
    Invalid,
    StartLoading,
    LoadingSuc,
    LoadingFail,
    DataEmpty
}
