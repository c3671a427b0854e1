/*
 * A blog entry: TsouBean's fields plus a channel id and regtime.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class BlogBean extends TsouBean {
    private String chid;
    private String regtime;

    public String getChid() {
        return chid;
    }

    public String getRegtime() {
        return regtime;
    }
}
