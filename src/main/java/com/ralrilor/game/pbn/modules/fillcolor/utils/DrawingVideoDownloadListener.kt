package com.ralrilor.game.pbn.modules.fillcolor.utils

import app.core.NoOpDownloadListener

/**
 * Adds no overrides, so every callback is inherited from NoOpDownloadListener.
 */
class DrawingVideoDownloadListener : NoOpDownloadListener()
