package com.syvetor.basis.componentprovider.syh.bean;

/** The device's advertising identifiers (OAID, CDID) as the MSA identifier service reports them. */
public class MdidInfoBean {

    private final String oaid;
    private final String cdid;

    /**
     * Both values are stored as given and never changed; null is not checked.
     */
    public MdidInfoBean(String oaid, String cdid) {
        this.oaid = oaid;
        this.cdid = cdid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getCdid() {
        return cdid;
    }
}
