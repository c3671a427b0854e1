package tsou.lib.bean;

import java.util.List;

import tsou.lib.base.TsouBean;

/**
 * A channel: its type and type id pick the list screen's adapter and layout.
 */
public class ChannelBean extends TsouBean {
    private String chid;
    private String type;
    private String typeid;
    private List<ChannelBean> son;

    public String getChid() {
        return chid;
    }

    public String getType() {
        return type;
    }

    public String getTypeid() {
        return typeid;
    }

    public List<ChannelBean> getSon() {
        return son;
    }
}
