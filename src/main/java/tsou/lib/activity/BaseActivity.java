package tsou.lib.activity;

import activity.shanximeitanw.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import tsou.lib.bean.AsyncResult;
import tsou.lib.util.HelpClass;

/**
 * Base of the screens: ExtraTitle gives the title, ExtraHasBack a back button in the action bar.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("ExtraTitle");
        if (!HelpClass.isEmpty(title)) {
            setTitle(title);
        }
        if (getIntent().getBooleanExtra("ExtraHasBack", false)) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Whether a load succeeded; a failure or no network is told in a toast. */
    protected boolean loaded(AsyncResult.ResultType status) {
        if (status == AsyncResult.ResultType.SUCCESS) {
            return true;
        }
        toast(status == AsyncResult.ResultType.NO_NET ? R.string.waiting_no_net : R.string.load_failed);
        return false;
    }

    protected void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
