/*
 * Shows the signed-in user's id from AppShareData, and signs out by resetting that id and closing.
 */
package tsou.lib.activity;

import activity.shanximeitanw.R;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tsou.lib.base.AppShareData;

/**
 * Who is signed in, and sign-out.
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center);
        ((TextView) findViewById(R.id.personal_user)).setText(getString(R.string.personal_user, AppShareData.userId));
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Resets the id to the value AppShareData documents for nobody signed in; screens that
        // read the id later see the sign-out.
        AppShareData.userId = "";
        finish();
    }
}
