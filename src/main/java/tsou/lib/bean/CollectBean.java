/*
 * One saved entry of a user's collection: the collected item's infotitle, infologo and infotype,
 * and a regtime, besides TsouBean's fields.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class CollectBean extends TsouBean {
    private String infotitle;
    private String infologo;
    private String infotype;
    private String regtime;

    public String getInfotitle() {
        return infotitle;
    }

    public String getInfologo() {
        return infologo;
    }

    public String getInfotype() {
        return infotype;
    }

    public String getRegtime() {
        return regtime;
    }
}
