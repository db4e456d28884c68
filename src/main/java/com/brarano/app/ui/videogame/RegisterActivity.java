/*
 * Finishes account sign-up for one of several credential kinds taken from the launching intent.
 * onCreate reads the credentials, shows a SignUpFirstFragment and closes the screen if the
 * credentials that loginType needs are missing. When an EventMessage carrying a bundle of profile
 * choices arrives, onStepChange shows a progress dialog and registerByLoginType sends the matching
 * AuthManager registration. The AuthEvent that follows drives the rest. On success, the same
 * credentials are used to log in and the main screen is opened; otherwise the dialog is dismissed
 * and a message may be shown.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.logic.AuthManager;
import com.brarano.app.logic.event.EventBusManager;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.event.EventMessage;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.signup.SignUpFirstFragment;

import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity {
    private int currentStep = 1;
    String nickName;
    private SignUpFirstFragment signUpFragment;

    /**
     * Selects the credential kind. Only "7", "8" and "3" lead to a registration call, and onCreate
     * checks for missing credentials only when the value is "1" or "7".
     */
    String loginType = "7";
    String avatar;
    String countryCode;
    String phoneNumber;
    String password;
    String openId;
    String accessToken;
    String accountName;
    String authId;
    String[] stepValues = new String[2];
    String pendingValue = null;
    @BindView(R.id.progress_1)
    View progress1;
    @BindView(R.id.progress_2)
    View progress2;
    @BindView(R.id.progress_3)
    View progress3;

    /**
     * The password argument is used only for "7". For "8" and "3" accessToken is sent instead,
     * along with accountName for "8" and authId for "3". Any other loginType sends nothing.
     */
    protected void registerByLoginType(String nickName, String password, String avatarCode, String gender, String genderCondition, String birthday) {
        if ("7".equals(loginType)) {
            AuthManager.getInstance().registerWithPassword(accountName, password, nickName, avatarCode, gender, birthday, genderCondition);
        } else if ("8".equals(loginType)) {
            AuthManager.getInstance().registerWithToken(accountName, accessToken, nickName, avatarCode, gender, birthday, genderCondition);
        } else if ("3".equals(loginType)) {
            AuthManager.getInstance().registerWithAuthId(authId, accessToken, nickName, avatarCode, gender, birthday, genderCondition);
        }
    }

    private void finishRegistration() {

        // The main screen is started before this activity finishes, so back navigation from main
        // does not return to sign-up.
        AppRouter.openMain();

        finish();
    }

    @Subscribe
    public void onAuthMgrEvent(AuthManager.AuthEvent authEvent) {
        final int type = authEvent.getEventType();
        // Only type 4 events are handled here. A result of 0 takes the success path; any other
        // result takes the failure path.
        if(type == 4){
            if (authEvent.getResult() == 0 ) {
                // registered: sign in with the same credentials
                if ("7".equals(loginType)) {
                    // The login request is only sent here. finishRegistration runs straight
                    // afterwards without waiting for the login's outcome. The two boolean flags
                    // are false for "7" but true for "8" and "3".
                    AuthManager.getInstance().loginWithPassword(accountName, password, false, false);
                } else if ("8".equals(loginType)) {
                    AuthManager.getInstance().loginWithToken(accountName, accessToken, true, true);
                } else if ("3".equals(loginType)) {
                    AuthManager.getInstance().loginWithAuthId(authId, accessToken, true, true);
                }
                dismissProcessDialog();
                finishRegistration();
            } else {
                dismissProcessDialog();
                // The failure message appears only when the event carries a non-empty account;
                // otherwise the dialog simply closes.
                if (!StringUtils.isEmpty(authEvent.getAccount())) {
                    ToastUtils.show(authEvent.getMessage());
                }
            }
        }
    }
    @Override
    protected boolean registerEventBus() {
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().getCurrent().release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras the lookup throws and the exception is swallowed. Every other field then
        // stays null and loginType keeps its "7", so the password check below closes the screen.
        Bundle extras = getIntent().getExtras();
        try {
            loginType = extras.getString("loginType", "7");
            countryCode = extras.getString("countryCode");
            phoneNumber = extras.getString("phoneNumber");
            password = extras.getString("password");
            openId = extras.getString("openId");
            accessToken = extras.getString("accessToken");
            accountName = extras.getString("accountName");
            authId = extras.getString("authId");
            nickName = extras.getString("nickName");
        } catch (Exception ignored) {
        }

        // avatar has not been assigned at this point, so the fragment receives null for it. The
        // fragment is added before the credential check, so it is attached even when the screen
        // then finishes.
        signUpFragment = SignUpFirstFragment.newInstance(nickName, avatar);
        FragmentUtils.replace(getSupportFragmentManager(), R.id.replace, signUpFragment);

        // leave when the credentials required by the login type are missing
        if("1".equals(loginType)){
            if (StringUtils.isEmpty(countryCode) || StringUtils.isEmpty(phoneNumber) || StringUtils.isEmpty(password)) {
                finish();
                return;
            }
        }else if("7".equals(loginType) ){
            if (  StringUtils.isEmpty(password) ) {
                finish();
                return;
            }
        }

    }
    @Subscribe
    public void onStepChange(EventMessage eventMessage){
        // Messages without a bundle are ignored and no dialog is shown. The keys read are
        // nickname, gender, wantGender, avatar and birthday.
        if(eventMessage.bundle!=null){
            showProcessDialog();

            Bundle bundle = eventMessage.bundle;
            String nickName = bundle.getString("nickname");
            String gender = bundle.getString("gender");
            String genderCondition = bundle.getString("wantGender");
            String avatarCode = bundle.getString("avatar");
            String birthday = bundle.getString("birthday");
            // The password comes from the intent extras, not from the bundle. The nickname passed
            // is the bundle's value, which shadows the field.
            registerByLoginType(nickName, password, avatarCode, gender, genderCondition, birthday);

        }
    }
}
