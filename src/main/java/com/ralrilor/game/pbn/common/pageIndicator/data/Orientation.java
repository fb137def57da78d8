/*
 * Declares two layout axes, HORIZONTAL and VERTICAL, as enum constants.
 */
package com.ralrilor.game.pbn.common.pageIndicator.data;

public enum Orientation {HORIZONTAL, VERTICAL}
