package core

import app.core.RewardConfig

/** Work done off the main thread while the splash shows. */
object StartupInitializer {
    fun warmUp() {
        // Loads the reward and ad config before the first screen reads it.
        RewardConfig.refresh(null)
    }
}
