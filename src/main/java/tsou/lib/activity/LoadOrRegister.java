/*
 * Signs a user in, or registers one, from the same name and password fields; the button pressed
 * picks the call. On success the returned id goes into AppShareData, the caller gets RESULT_OK and
 * the screen closes.
 */
package tsou.lib.activity;

import activity.shanximeitanw.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import tsou.lib.base.AppShareData;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.Async;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;

/**
 * Signs in, or registers, at the server; with TASK_SPECIAL_PERSONAL in "Extra" the personal centre
 * opens after.
 */
public class LoadOrRegister extends BaseActivity implements View.OnClickListener {
    /**
     * Compared with the intent's int extra Extra, which defaults to 0.
     */
    public static final int TASK_SPECIAL_PERSONAL = 1;

    private EditText mName;
    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_register);
        mName = (EditText) findViewById(R.id.login_name);
        mPassword = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the name is trimmed; spaces in the password are kept.
        final String name = mName.getText().toString().trim();
        final String password = mPassword.getText().toString();
        // Empty fields stop here, before any network call.
        if (HelpClass.isEmpty(name) || HelpClass.isEmpty(password)) {
            toast(R.string.login_empty);
            return;
        }
        final boolean register = v.getId() == R.id.btn_register;
        Async.run(this, new Async.Task<String>() {
            @Override
            public String load() throws Exception {
                Protocol protocol = new Protocol(LoadOrRegister.this);
                return register ? protocol.register(name, password) : protocol.login(name, password);
            }
        }, new Async.TaskStatusListener<String>() {
            @Override
            public void onResult(AsyncResult.ResultType status, String userId, Async.LoadedFrom loadedFrom) {
                // loaded has already shown a toast for a failed call or no network.
                if (!loaded(status)) {
                    return;
                }
                // null means the server answered with a status other than 200, or sent no msg; the
                // toast names the action that was tried.
                if (userId == null) {
                    toast(register ? R.string.register_failed : R.string.login_failed);
                    return;
                }
                AppShareData.userId = userId;
                // Set before finish, so a screen that started this one for a result sees success.
                setResult(RESULT_OK);
                if (getIntent().getIntExtra("Extra", 0) == TASK_SPECIAL_PERSONAL) {
                    startActivity(new Intent(LoadOrRegister.this, PersonalCenterActivity.class)
                            .putExtra("ExtraHasBack", true));
                }
                finish();
            }
        });
    }
}
