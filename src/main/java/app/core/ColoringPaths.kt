package app.core

import android.text.TextUtils
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * A util class collecting all used paths related to a coloring.
 */
object ColoringPaths {

    /**
     * The thumbnail file name.
     */
    const val THUMBNAIL_FILE_NAME = "thumb.jpg"

    /**
     * The file a name.
     */
    const val FILE_A_NAME = "a"

    /**
     * The file b name.
     */
    const val FILE_B_NAME = "b"

    /**
     * The file c name.
     */
    const val FILE_C_NAME = "c"

    /**
     * The file d name.
     */
    const val FILE_D_NAME = "d"

    /**
     * The finished coloring file name.
     */
    const val FINISHED_IMAGE_FILE_NAME = "finish_colored.jpg"

    /**
     * Get coloring directory path string for specific coloring entity and the current user.
     */
    @JvmStatic
    fun getColoringDirectory(coloringEntity: ColoringEntity): String {
        // This path ends in the valid user id, so the thumbnail kept here is separate per user.
        return com.blankj.utilcode.util.PathUtils.getInternalAppFilesPath() + File.separator + coloringEntity.coloringId + File.separator + UserManager.validUserId
    }

    /**
     * Get zip file base name.
     */
    private fun getZipBaseName(coloringEntity: ColoringEntity): String {
        // Stays empty when zipFile is empty or parsing throws, which makes getColoringPath fall
        // back to coloringId.
        var zipPrefix = ""
        val zipFile = coloringEntity.zipFile
        if (!TextUtils.isEmpty(zipFile)) {
            try {
                // Takes the last path segment up to its first dot, e.g. "dir/pack_01.v2.zip" gives
                // "pack_01".
                zipPrefix =
                    zipFile.substring(zipFile.lastIndexOf("/") + 1).split(".")[0]
            } catch (e: Exception) {
            }
        }
        return zipPrefix
    }

    /**
     * Whether there are all resource files.
     */
    fun hasAllResourceFiles(resDirPath: String): Boolean {
        // File a is not checked. A zero-length b, c or d counts the same as a missing one.
        val fileB = File(resDirPath, FILE_B_NAME)
        val fileC = File(resDirPath, FILE_C_NAME)
        val fileD = File(resDirPath, FILE_D_NAME)
        return com.blankj.utilcode.util.FileUtils.isFileExists(fileB) && com.blankj.utilcode.util.FileUtils.isFileExists(fileC)
                && com.blankj.utilcode.util.FileUtils.isFileExists(fileD)
                && fileB.length() > 0 && fileC.length() > 0 && fileD.length() > 0
    }

    /**
     * Get the root dynamic wallpaper directory.
     */
    fun getWallpaperDirectory(): String {
        return com.blankj.utilcode.util.PathUtils.getInternalAppFilesPath() + File.separator + "dynamicWallpaper"
    }

    /**
     * Get the finished image file.
     */
    fun getFinishedImageFile(coloringEntity: ColoringEntity): File {
        // Unlike getColoringDirectory, this path has no user id, so all users share one finished
        // image per coloring.
        return File(
            com.blankj.utilcode.util.PathUtils.getInternalAppFilesPath() + File.separator + coloringEntity.coloringId,
            FINISHED_IMAGE_FILE_NAME
        )
    }

    /**
     * Get the thumbnail file.
     *
     * @param coloringEntity the coloring entity.
     * @return the thumbnail file.
     */
    fun getThumbnailFile(coloringEntity: ColoringEntity): File {
        return File(getColoringDirectory(coloringEntity), THUMBNAIL_FILE_NAME)
    }

    /**
     * Get project resource root path.
     *
     * Get coloring root path with coloring entity.
     */
    fun getColoringPath(coloringEntity: ColoringEntity): String {
        val coloringId = coloringEntity.coloringId
        val zipPrefix = getZipBaseName(coloringEntity)
        // Colorings whose zip files share a base name resolve to the same directory.
        val name =
            if (!TextUtils.isEmpty(zipPrefix)) zipPrefix else coloringId
        return com.blankj.utilcode.util.PathUtils.getInternalAppFilesPath() + File.separator + name
    }

    /**
     * Get root directory.
     */
    fun getRootDirectory(): String? {
        return com.blankj.utilcode.util.PathUtils.getInternalAppFilesPath()
    }

}
