package app.core;

/**
 * One loaded ad slot to report: the network, the slot's id and its type.
 */
public class AdReportInfo extends BaseModel {
    public AdInfo adInfo;
    public String ritId;
    public AdSlotType slotType;
}
