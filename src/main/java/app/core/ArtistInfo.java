/*
 * Holds one artist's data for the discovery pages as a mutable bean. String fields start empty
 * rather than null, and the drawing list starts as an empty ArrayList. updateTime has two sets of
 * accessors: getLastAddDrawingTime and setLastAddDrawingTime read and write the same field as
 * getUpdateTime and setUpdateTime. isMix and showsAllDrawings return the same flag.
 */
package app.core;

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One artist of the discovery pages: name, description, theme colour and the artist's drawings.
 */
public class ArtistInfo {
    private String artistId = "";
    private String name = "";
    private String instruction = "";
    private String type = "";
    private String groupId = "";
    private String groupName = "";
    private boolean subscribe;
    /**
     * Stored apart from drawingList; nothing here keeps it equal to the list's size.
     */
    private int drawingNum;
    private boolean mix;
    private String themeColor = "";
    private String artistIcon = "";
    /** When the artist last added a drawing: the artists' list sets it as lastAddDrawingTime, their rows show it as updateTime. */
    private long updateTime;
    /**
     * setDrawingList stores the given list itself, so a null or a shared list goes straight into
     * this field.
     */
    private List<ColoringEntity> drawingList = new ArrayList<>();

    public String getArtistId() { return artistId; }

    public void setArtistId(String artistId) { this.artistId = artistId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getInstruction() { return instruction; }

    public void setInstruction(String instruction) { this.instruction = instruction; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getGroupId() { return groupId; }

    public void setGroupId(String groupId) { this.groupId = groupId; }

    public String getGroupName() { return groupName; }

    public void setGroupName(String groupName) { this.groupName = groupName; }

    public boolean getSubscribe() { return subscribe; }

    public void setSubscribe(boolean subscribe) { this.subscribe = subscribe; }

    public int getDrawingNum() { return drawingNum; }

    public void setDrawingNum(int drawingNum) { this.drawingNum = drawingNum; }

    public boolean isMix() { return mix; }

    public void setMix(boolean mix) { this.mix = mix; }

    /** A mixed artist shows square and non-square drawings alike. */
    public boolean showsAllDrawings() { return mix; }

    public String getThemeColor() { return themeColor; }

    public void setThemeColor(String themeColor) { this.themeColor = themeColor; }

    public String getArtistIcon() { return artistIcon; }

    public void setArtistIcon(String artistIcon) { this.artistIcon = artistIcon; }

    public long getUpdateTime() { return updateTime; }

    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    /**
     * Returns the same field as getUpdateTime, so a value set under either name is read back under
     * both.
     */
    public long getLastAddDrawingTime() { return updateTime; }

    public void setLastAddDrawingTime(long lastAddDrawingTime) { this.updateTime = lastAddDrawingTime; }

    public List<ColoringEntity> getDrawingList() { return drawingList; }

    /**
     * Replaces the reference only; later changes the caller makes to that list also appear through
     * getDrawingList.
     */
    public void setDrawingList(List<ColoringEntity> drawingList) { this.drawingList = drawingList; }
}
