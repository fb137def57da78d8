/*
 * Reads a string of key:value entries separated by "|" into an SvgInfo: width and height are
 * stored as they are found, and pathData is turned into an android Path. The path is set only when
 * the path data produces at least one node.
 */
package com.ralrilor.game.pbn.common.svg

import android.graphics.Path
import androidx.core.graphics.PathParser
import app.core.SvgInfo

object SvgFactory {
    fun parserPath(jsonData: String, mSvgInfo: SvgInfo) {
        val split = jsonData.split("|")
        var pathData: String = ""

        split.forEach {
            val list = it.split(":")
            if (list.size < 2) {
                return@forEach
            }
            // The value is the text after the last colon, so a value that itself contains ":"
            // keeps only its final part. A width or height that is not a number becomes 0.
            if (list.contains("pathData")) {
                pathData = list.last()
            } else if (list.contains("width")) {
                mSvgInfo.width = list.last().toFloatOrNull() ?: 0f
            } else if (list.contains("height")) {
                mSvgInfo.height = list.last().toFloatOrNull() ?: 0f
            }
        }

        val pathNodes = PathParser.createNodesFromPathData(pathData)
        val path = Path()
        if (pathNodes != null && pathNodes.isNotEmpty()) {
            try {
                PathParser.PathDataNode.nodesToPath(pathNodes, path)
                mSvgInfo.path = path
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing ", e)
            }
        }
    }
}
