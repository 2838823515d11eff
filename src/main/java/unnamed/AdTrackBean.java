/*
 * Holds tracking values as plain getter and setter pairs, with no validation, copying or logic
 * linking one field to another. The class is abstract but declares no abstract members, so it can
 * only be used through a subclass that inherits these accessors. Every field stays null, or 0 for
 * the int, until its setter is called.
 */
package unnamed;

public abstract class AdTrackBean {
    private String stgId;

    /**
     * Separate from vadPosName below despite the similar spelling; its accessors are spelled
     * setVAdPosId and getVAdPosId, with a capital V.
     */
    private String vAdPosId;
    private String stgName;
    /**
     * The only primitive field, so it defaults to 0 rather than null, and an unset value cannot be
     * told apart from an explicit 0.
     */
    private int adPositionType;
    private String adPositionTypeName;
    private String vadPosName;

    private String adPosName;


    private String crowdId;

    private String autoStrategyId;

    private String autoStrategyType;


    /**
     * Stored and read back as given; nothing in this class generates or checks it.
     */
    private String sessionId;


    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }


    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public String getAutoStrategyType() {
        return autoStrategyType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getStgName() {
        return stgName;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setAutoStrategyType(String autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public String getSessionId() {
        return sessionId;
    }
}
