/*
 * Checks one word and reports the outcome to an IOnVerifySensitiveWordsListener.
 */
package com.ss.union.game.sdk.core.valueAdded;

public interface IValueAddedService {
    void verifySensitiveWords(String word, IOnVerifySensitiveWordsListener listener);
}
