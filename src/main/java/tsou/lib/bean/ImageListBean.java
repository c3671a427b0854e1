/*
 * A picture item, parsed for product and company lists and extended by ADBean: des, tel, price2
 * and the isHot and isNew values, all strings.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ImageListBean extends TsouBean {
    private String des;
    private String tel;
    private String price2;
    private String isHot;
    private String isNew;

    public String getDes() {
        return des;
    }

    public String getTel() {
        return tel;
    }

    public String getPrice2() {
        return price2;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getIsNew() {
        return isNew;
    }
}
