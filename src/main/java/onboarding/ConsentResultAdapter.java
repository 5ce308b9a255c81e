package onboarding;

import checks.Assert;
import android.content.Context;

import app.pelnenor.mobile.consent.OnboardingActivity;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;


public final class ConsentResultAdapter implements androidx.activity.result.ActivityResultCallback, SupportSQLiteOpenHelper.Factory {
	public final Object target;

	public ConsentResultAdapter(Object obj) {
		target = obj;
	}

	@Override public void onActivityResult(Object obj) {
		Boolean result = (Boolean) obj;
		int i = OnboardingActivity.INITIAL_STEP;
		ConsentStep step = ConsentStep.ACESSIBILIDADE;
		((OnboardingActivity) target).showStep(step);
		return;
	}

	@Override public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
		Context context = (Context) target;
		Assert.checkParameterNotNull("$context", context);
		SupportSQLiteOpenHelper.Callback callback = configuration.callback;
		Assert.checkParameterNotNull("callback", callback);
		String str = configuration.name;
		if (str == null || str.length() == 0)
			throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.".toString());
		return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(callback).noBackupDirectory(true).allowDataLossOnRecovery(true).build());
	}
}
