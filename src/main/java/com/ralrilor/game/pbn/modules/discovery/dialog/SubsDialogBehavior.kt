package com.ralrilor.game.pbn.modules.discovery.dialog

import app.core.PaddedDialogBehavior

/**
 * Both paddings are 0, so the full-screen layout reaches the edges.
 */
class SubsDialogBehavior : PaddedDialogBehavior(0, 0)
