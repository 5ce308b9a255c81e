package onboarding;

import android.content.Context;

import app.pelnenor.mobile.consent.OnboardingActivity;

import checks.Assert;

public final class ConsentResultAdapter implements androidx.activity.result.ActivityResultCallback, sqlite.OpenHelperFactory {
	public final Object target;

	public ConsentResultAdapter(Object obj) {
		target = obj;
	}

	@Override public void onActivityResult(Object obj) {
		Boolean result = (Boolean) obj;
		int i = OnboardingActivity.INITIAL_STEP;
		OnboardingStep step = OnboardingStep.ACESSIBILIDADE;
		((OnboardingActivity) target).showStep(step);
		return;
	}

	@Override public sqlite.OpenHelper create(sqlite.OpenHelperConfiguration configuration) {
		Context context = (Context) target;
		Assert.checkParameterNotNull("$context", context);
		db.DatabaseCallback callback = configuration.callback;
		Assert.checkParameterNotNull("callback", callback);
		String str = configuration.name;
		if (str == null || str.length() == 0)
			throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.".toString());
		return new sqliteimpl.FrameworkOpenHelper(context, str, callback, true, true);
	}
}
