/*
 * Holds the sound-type constants for the journey module as a source-only @IntDef annotation,
 * alongside two int-keyed maps and a SoundPool that callers must assign before it is read.
 */
package com.ralrilor.game.pbn.modules.journey.utils

import android.media.SoundPool
import androidx.annotation.IntDef

/**
 * 描述：
 * 音频播放工具类
 */
object AudioPlayer {
  //音频类型
  @IntDef(
    AUDIOTYPE.TYPE_NEW_SCENE, AUDIOTYPE.TYPE_CLICK, AUDIOTYPE.TYPE_PASS_STAGE,
    AUDIOTYPE.TYPE_BRIGHT_STAR, AUDIOTYPE.TYPE_BRIGHT_NEW_STAGE, AUDIOTYPE.TYPE_MATCH_GAME_CLICK_BTN,
    AUDIOTYPE.TYPE_MATCH_GAME_CLICK_CELL, AUDIOTYPE.TYPE_MATCH_GAME_REMOVE, AUDIOTYPE.TYPE_MATCH_GAME_SUC
    , AUDIOTYPE.TYPE_MATCH_GAME_FAIL,
    flag = false
  )
  /**
   * SOURCE retention keeps the annotation out of the compiled classes; it only lets lint flag
   * plain ints outside the ten listed values.
   */
  @Retention(AnnotationRetention.SOURCE)
  annotation class AUDIOTYPE {
    companion object {
      const val TYPE_NEW_SCENE = 1
      const val TYPE_CLICK = 2

      //通过
      const val TYPE_PASS_STAGE = 3

      //点亮星星
      const val TYPE_BRIGHT_STAR = 4

      //点亮新的关卡
      const val TYPE_BRIGHT_NEW_STAGE = 5

      //连连看点击按钮
      const val TYPE_MATCH_GAME_CLICK_BTN = 6

      //连连看点击格子
      const val TYPE_MATCH_GAME_CLICK_CELL = 7

      //消除失败
      const val TYPE_MATCH_GAME_FAIL = 8

      //消除成功
      const val TYPE_MATCH_GAME_SUC = 9

      //消除
      const val TYPE_MATCH_GAME_REMOVE = 10
    }
  }

  private val loadedSounds = HashMap<Int, Int>()
  private val loadedFlags = HashMap<Int, Boolean>()

  /**
   * Reading this before a caller assigns it throws UninitializedPropertyAccessException.
   */
  lateinit var soundPool: SoundPool

  fun playSound(@AUDIOTYPE audioType: Int) {
  }

  fun release() {
  }
}
