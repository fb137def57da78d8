/*
 * Turns region text such as "1,2#FF0000|3#00FF00" into a ParseResult: each '|' segment becomes a
 * ColorRegion with its cell ids and an opaque color. parseColorRegions runs the loop and calls two
 * helpers for each region, both writing into the one shared ParseResult. collectColoredIds sorts
 * the region's cells against the ColorRecord's list of colored ids, and collectAllIds adds every
 * cell as an (id, color) pair. When the record already holds at least getAreaCount() ids,
 * uncolored cells count as colored too. The record's list is rewritten whenever any cell ends up
 * colored.
 */
package app.core;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ralrilor.game.pbn.modules.home.dao.ColorRecord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ColorRegionParser {
    /**
     * 解析用逗号分隔的ID列表
     */
    private static HashSet<Integer> parseIdSet(String idString) {
        // Null or empty input gives an empty set. Each comma-separated part goes through
        // Integer.valueOf, so a space or a non-numeric part throws NumberFormatException, and a
        // repeated id is kept once.
        if (TextUtils.isEmpty(idString)) {
            return new HashSet<>();
        }
        HashSet<Integer> idSet = new HashSet<>();
        String[] parts = idString.split(",");
        for (String part : parts) {
            idSet.add(Integer.valueOf(part));
        }
        return idSet;
    }

    /**
     * 解析颜色区域文本，生成解析结果
     */
    public static ParseResult parseColorRegions(@Nullable String sourceText, @Nullable ColorRecord record) {
        ParseResult result = new ParseResult();

        // Null or empty text returns the fresh result: no regions, totalCells 0 and
        // firstUnpaintedRegion -1.
        if (TextUtils.isEmpty(sourceText)) {
            return result;
        }

        // 按"|"分割每个颜色区域段
        String[] segments = sourceText.split("\\|");
        int segmentCount = segments.length;
        ColorRegion[] regions = new ColorRegion[segmentCount];

        // 记录已覆盖全部区域时，未着色的格子也一并收集
        List<Integer> cachedItems = new ArrayList<>();
        ArrayList<Integer> updatedItems = null;

        if (record != null) {
            cachedItems = record.getRecordList();
            // updatedItems stays null unless the record already lists at least getAreaCount() ids;
            // a non-null list is what tells collectColoredIds to treat uncolored cells as colored.
            if (cachedItems.size() >= record.getAreaCount()) {
                updatedItems = new ArrayList<>();
            }
        }

        int totalCritters = 0;
        List<Integer> completedItems = new ArrayList<>();

        // 解析每个颜色区域
        for (int i = 0; i < segmentCount; i++) {
            String segment = segments[i];
            // A segment must be ids, then '#', then a hex color; without '#', components[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] components = segment.split("#");

            ColorRegion region = new ColorRegion();
            HashSet<Integer> critterIds = parseIdSet(components[0]);
            region.cellIds = critterIds;
            totalCritters += critterIds.size();

            // #号后面是16进制颜色码，补FF表示完全不透明
            region.colorHex = "#FF" + components[1];

            region.index = i;
            regions[i] = region;

            // 添加到结果集合
            result.regionCells.append(i, region.cellIds);
            result.allCells.addAll(region.cellIds);

            // 区分已着色和未着色的格子
            collectColoredIds(i, region, cachedItems, result, completedItems, updatedItems);

            collectAllIds(region, result);
        }

        if (updatedItems != null) {
            completedItems.addAll(updatedItems);
        }

        // 没有已着色的格子时，从第一个区域开始
        if (ListUtils.isEmpty(completedItems)) {
            result.firstUnpaintedRegion = 0;
            result.pendingCells.addAll(regions[0].cellIds);
        } else {
            if (record != null) {
                // The record's list is replaced by completedItems, which also holds the uncolored
                // ids when the record was full.
                record.setRecordList(completedItems);
            }
            result.recordedCells.addAll(completedItems);
        }

        result.regions = regions;
        result.totalCells = totalCritters;

        return result;
    }

    /**
     * 收集已着色格子的 (id, color) 对，并确定第一个未着色的区域
     */
    private static void collectColoredIds(int regionIndex, ColorRegion region, List<Integer> cachedItems,
                                      ParseResult result, List<Integer> completedItems, List<Integer> updatedItems) {
        // With no cached ids nothing is classified: paintedPairs, pendingCells and completedItems
        // get nothing from this region, and firstUnpaintedRegion is left alone.
        if (ListUtils.isEmpty(cachedItems)) {
            return;
        }

        for (Integer id : region.cellIds) {
            // 未着色的格子
            if (!cachedItems.contains(id)) {
                // 找到第一片要填色的区域
                if (result.firstUnpaintedRegion == -1) {
                    timber.log.Timber.d("第一个未着色的区域：" + regionIndex);
                    // This is set only once, at the first uncached cell of the earliest region in
                    // loop order.
                    result.firstUnpaintedRegion = regionIndex;
                }

                // 记录已覆盖全部区域时，按已着色处理
                if (updatedItems != null) {
                    updatedItems.add(id);
                    region.paintedIds.add(id);
                    // substring(3) drops the "#FF" prefix: "#FFFF0000" gives "FF0000", parsed as
                    // 16711680. Pairs therefore alternate id then color, e.g. [1, 16711680] for
                    // cell 1.
                    String hex = region.colorHex.substring(3);
                    result.paintedPairs.add(id);
                    // 将十六进制颜色转换为整数颜色码
                    result.paintedPairs.add(Integer.parseInt(hex, 16));
                }
            }
            // 已着色的格子
            else {
                region.paintedIds.add(id);
                String hex = region.colorHex.substring(3);
                result.paintedPairs.add(id);
                // 将十六进制颜色转换为整数颜色码
                result.paintedPairs.add(Integer.parseInt(hex, 16));
                // 收集已着色的格子
                completedItems.add(id);
            }

            // 第一个未着色区域中尚未着色的格子
            if (regionIndex == result.firstUnpaintedRegion && !cachedItems.contains(id)) {
                // firstUnpaintedRegion is set at this region's first uncached cell, and the cells
                // before it were cached, so every uncached cell of that region lands here. For
                // example, cached [1] with "1,2#FF0000|3#00FF00" makes region 0 the first and
                // gives pendingCells [2].
                result.pendingCells.add(id);
            }
        }
    }

    private static void collectAllIds(ColorRegion region, ParseResult result) {
        // Every cell is added whether colored or not, so allPairs ends with 2 × totalCells
        // entries.
        for (Integer id : region.cellIds) {
            String hex = region.colorHex.substring(3);
            result.allPairs.add(id);
            result.allPairs.add(Integer.parseInt(hex, 16));
        }
    }

    /**
     * 解析结果数据类
     */
    public static class ParseResult {
        public ColorRegion[] regions = new ColorRegion[0];
        public int totalCells = 0;
        public SparseArray<HashSet<Integer>> regionCells = new SparseArray<>();
        public int firstUnpaintedRegion = -1;
        public ArrayList<Integer> pendingCells = new ArrayList<>();
        public HashSet<Integer> recordedCells = new HashSet<>();

        // 已着色的 (id, color) 对
        public ArrayList<Integer> paintedPairs  = new ArrayList<Integer>();
        public ArrayList<Integer> allCells = new ArrayList<>();
        public ArrayList<Integer> allPairs = new ArrayList<Integer>();
    }
}
