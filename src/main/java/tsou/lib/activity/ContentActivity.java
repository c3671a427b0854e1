/*
 * Shows one item's page from the TsouBean in the intent's ExtraBean: the title always, the picture
 * unless the logo is empty or 0.gif, and a text that depends on the bean's class.
 */
package tsou.lib.activity;

import activity.shanximeitanw.R;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

/**
 * An item's page: its title, picture and text, and a product's price.
 */
public class ContentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity);
        TsouBean bean = (TsouBean) getIntent().getSerializableExtra("ExtraBean");
        ((TextView) findViewById(R.id.content_title)).setText(bean.getTitle());
        XImageView image = (XImageView) findViewById(R.id.content_image);
        if (HelpClass.isEmpty(bean.getLogo()) || bean.getLogo().equals("0.gif")) {
            image.setVisibility(View.GONE);
        } else {
            image.setImageURL(bean.getLogo());
        }
        TextView text = (TextView) findViewById(R.id.content_text);
        // The three classes are separate TsouBean subclasses, so at most one branch runs. ADBean,
        // being an ImageListBean, takes the second; any other class leaves the text as the layout
        // has it.
        if (bean instanceof NewsListBean) {
            NewsListBean news = (NewsListBean) bean;
            // News prefers its content rendered as HTML and falls back to des when the content is
            // empty.
            text.setText(HelpClass.isEmpty(news.getContent()) ? news.getDes() : Html.fromHtml(news.getContent()));
        } else if (bean instanceof ImageListBean) {
            ImageListBean item = (ImageListBean) bean;
            text.setText(item.getDes());
            // Only a product shows the price, as decided by the intent's ExtraType; for example, a
            // price2 of 12.5 reads ￥12.5.
            if (TypeConstant.PRODUCT.equals(getIntent().getStringExtra("ExtraType"))) {
                ((TextView) findViewById(R.id.content_price)).setText("￥" + item.getPrice2());
            }
        } else if (bean instanceof BlogBean) {
            text.setText(((BlogBean) bean).getRegtime());
        }
    }
}
