/*
 * Declares three RtlMode values, On, Off and Auto, with ordinals 0 to 2.
 */
package com.ralrilor.game.pbn.common.pageIndicator.data;

public enum RtlMode {On, Off, Auto}
