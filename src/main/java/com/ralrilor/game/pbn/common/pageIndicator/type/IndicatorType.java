package com.ralrilor.game.pbn.common.pageIndicator.type;

/**
 * The indicator's animation between pages.
 */
public enum IndicatorType {NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN}
