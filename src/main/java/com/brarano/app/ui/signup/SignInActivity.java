package com.brarano.app.ui.signup;

import android.os.Bundle;

import com.brarano.app.R;
import com.brarano.app.logic.AuthManager;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.EventMessage;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * The way in with no signed-in account: the e-mail (SignInEmailFragment, step type 0) gets a code
 * sent by the server, the code typed (SignInEmailCodeFragment, type 1) is checked by it. An
 * account with that e-mail is signed in and goes home; a new e-mail goes on to sign-up
 * (RegisterActivity, login type "8") with the access token the check gave.
 */
public class SignInActivity extends BaseActivity {
	private String email;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentUtils.replace(getSupportFragmentManager(), R.id.replace, new SignInEmailFragment());
	}

	@Subscribe
	public void onStep(EventMessage step) {
		if (step.bundle == null || isFinishing()) {
			return;
		}
		showProcessDialog();
		if (step.type == 0) {
			email = step.bundle.getString("email");
			AuthManager.getInstance().requestEmailCode(email);
		} else {
			AuthManager.getInstance().loginWithEmailCode(email, step.bundle.getString("code"));
		}
	}

	@Subscribe
	public void onAuthEvent(AuthManager.AuthEvent event) {
		int type = event.getEventType();
		if (isFinishing() || type != AuthManager.EMAIL_CODE && type != AuthManager.EMAIL_LOGIN) {
			return;
		}
		dismissProcessDialog();
		if (event.getResult() != 0) {
			ToastUtils.show(event.getMessage());
		} else if (type == AuthManager.EMAIL_CODE) {
			FragmentUtils.replace(getSupportFragmentManager(), R.id.replace, SignInEmailCodeFragment.newInstance(email));
		} else {
			if (event.isNew()) {
				AppRouter.openSignUp(email, event.getAccessToken());
			} else {
				AppRouter.openMain();
			}
			finish();
		}
	}
}
