/*
 * Measures and clears two groups of on-disk data for a settings screen and reports the results
 * through LiveData. The first group is the four cacheDirs paths. The second is 32-character-named
 * files in the app files directory plus the wallpaper directory. Every calculation and deletion
 * runs on the IO dispatcher in viewModelScope and posts its result. Each clear call first sets
 * loadingState to loading on the calling thread, then posts an outcome code when it finishes.
 */
package com.ralrilor.game.pbn.modules.setting.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import app.core.ColoringPaths
import app.core.AppDispatchers as DispatcherProvider
import kotlinx.coroutines.launch
import java.io.File

class CacheClearViewModel : ViewModel() {
    private val cacheRootDir = PathUtils.getInternalAppFilesPath()
    /**
     * Index 0 is Glide's disk cache, which clearDiskCaches empties through Glide rather than by
     * path. The indices used there must stay aligned with this order.
     */
    private val cacheDirs by lazy {
        listOf(
            PathUtils.getInternalAppCachePath() + File.separator + "image_manager_disk_cache",
            PathUtils.getExternalAppCachePath() + File.separator + "log",
            PathUtils.getExternalAppCachePath() + File.separator + "share",
            PathUtils.getExternalAppCachePath() + File.separator + "feedback",
        )
    }

    val sizeText by lazy {
        MutableLiveData<String>()
    }
    val imageSizeText by lazy {
        MutableLiveData<String>()
    }

    val loadingState: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val hasCache by lazy {
        MutableLiveData<Boolean>()
    }
    val hasImageCache by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Sizes use 1024-based steps and are rounded to whole units. For example, 1536 bytes is 1.5 KB
     * and prints as "2 KB". Any negative input prints as "0 B".
     */
    private fun formatByteSize(byteSize: Long): String = when {
        byteSize < 0 -> "0 B"
        byteSize < 1024 -> String.format("%.0f B", byteSize.toDouble())
        byteSize < 1048576 -> String.format("%.0f KB", byteSize.toDouble() / 1024)
        byteSize < 1073741824 -> String.format("%.0f MB", byteSize.toDouble() / 1048576)
        else -> String.format("%.0f GB", byteSize.toDouble() / 1073741824)
    }

    fun clearDiskCaches() {
        // 1：加载中，2：清理成功，4：清理失败
        loadingState.value = 1
        viewModelScope.launch(DispatcherProvider.io()) {
            // Glide's own outcome is not checked, so success depends only on the three directory
            // deletions below.
            Glide.get(Utils.getApp()).clearDiskCache()
            val b1 = FileUtils.deleteAllInDir(cacheDirs[1])
            val b2 = FileUtils.deleteAllInDir(cacheDirs[2])
            val b3 = FileUtils.deleteAllInDir(cacheDirs[3])
            if (b1 && b2 && b3) {
                loadingState.postValue(2)
            } else {
                loadingState.postValue(4)
            }
        }

    }

    /**
     * 删除渲染图缓存和壁纸缓存，任一删除失败后会返回失败
     */
    fun clearCacheFiles() {
        // 1：加载中，3：删除成功，5：删除失败
        loadingState.value = 1
        viewModelScope.launch(DispatcherProvider.io()) {
            // Only matching files directly in the files root are removed. The filter rejects
            // directories, whereas the whole wallpaper directory is deleted with its contents.
            val b1 = FileUtils.deleteFilesInDirWithFilter(cacheRootDir, { isHashNamedFile(it) })
            val b2 = FileUtils.delete(ColoringPaths.getWallpaperDirectory())
            if (b1 && b2) {
                loadingState.postValue(3)
            } else {
                loadingState.postValue(5)
            }
        }
    }

    /**
     * 判断是否是渲染图（文件名长度为32个字符）
     */
    private fun isHashNamedFile(file: File): Boolean {
        return FileUtils.isFile(file) && file.name.length == 32
    }

    fun calculateCacheDirsSize() {
        viewModelScope.launch(DispatcherProvider.io()) {
            var sum = 0L
            cacheDirs.forEach {
                // The sum covers all four paths, including the Glide cache that clearDiskCaches
                // empties through Glide.
                sum += FileUtils.getLength(it)
            }
            sizeText.postValue(formatByteSize(sum))
            hasCache.postValue(sum > 0)
        }
    }

    /**
     * 图片缓存分为：
     * 1、渲染图缓存（根目录）
     * 2、壁纸缓存（wallpaper文件夹）
     */
    fun calculateImageCacheSize() {
        viewModelScope.launch(DispatcherProvider.io()) {
            var sum = 0L
            // 直接把非目录的文件都查出来
            FileUtils.listFilesInDirWithFilter(cacheRootDir, { isHashNamedFile(it) }).map {
                sum += FileUtils.getLength(it)
            }
            // The true argument lists the wallpaper tree recursively, while the root scan above
            // uses the filter call's default.
            val files = FileUtils.listFilesInDir(ColoringPaths.getWallpaperDirectory(), true)
            files.map { sum += FileUtils.getLength(it) }
            imageSizeText.postValue(formatByteSize(sum))
            hasImageCache.postValue(sum > 0)
        }
    }
}
