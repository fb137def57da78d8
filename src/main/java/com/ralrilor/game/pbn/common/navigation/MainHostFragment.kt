package com.ralrilor.game.pbn.common.navigation

import androidx.navigation.fragment.NavHostFragment

/**
 * The navigation host of the colouring screen; FillColorActivity sets its graph at runtime.
 */
class MainHostFragment : NavHostFragment()
