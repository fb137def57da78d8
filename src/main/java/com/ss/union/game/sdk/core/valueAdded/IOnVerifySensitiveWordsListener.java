package com.ss.union.game.sdk.core.valueAdded;

public interface IOnVerifySensitiveWordsListener {
    /** code is the check's result code; -1 when the check could not run. */
    void onResult(int code);
}
