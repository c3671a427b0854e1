/*
 * A news item: channel id, des, regtime and content, which ContentActivity renders as HTML in
 * place of des when it is not empty.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class NewsListBean extends TsouBean {
    private String chid;
    private String des;
    private String regtime;
    private String content;

    public String getChid() {
        return chid;
    }

    public String getDes() {
        return des;
    }

    public String getRegtime() {
        return regtime;
    }

    public String getContent() {
        return content;
    }
}
